// Part of the stub backend (stubs/server): the door tab — door logs of opened doors (with the day's points for the
// first one), re-issuing a house's door keys, the communities' SIP servers, the cloud-intercom switch of a house, and
// feedback.
// Seed (stubs/server/seed.properties): door.devices.<communityId>=deviceId:deviceCode:desc[:mac];..., door.company,
// door.openScore, sip.server.<communityId>. A user's houses are maps in Store.User.houses (as user/cacheInfo.do answers them).
package stub.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DoorRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        Store store = server.store;

        // an opened door; the first of the user's day earns door.openScore points, later ones 0
        server.route("doorLog/addDoorLog", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (house(user, req.param("houseId")) == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            String today = LocalDate.now().toString();
            boolean firstToday = true;
            List<Map<String, Object>> logs = store.records("doorLog");
            synchronized (logs) {
                for (Map<String, Object> log : logs) {
                    firstToday &= !(user.phone.equals(log.get("phone")) && String.valueOf(log.get("time")).startsWith(today));
                }
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("phone", user.phone);
                for (String key : new String[]{"userId", "houseId", "type", "doorType", "desc"}) {
                    log.put(key, req.param(key));
                }
                log.put("time", LocalDateTime.now().toString());
                logs.add(log);
            }
            int score = firstToday ? Integer.parseInt(store.setting("door.openScore", "0")) : 0;
            user.info.put("vipScore", String.valueOf(Integer.parseInt(String.valueOf(user.info.get("vipScore"))) + score));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("score", String.valueOf(score));
            return StubServer.ok(data);
        });

        // new keys for an approved house: one key v2 per door of its community, or a key v1 (code of the first door) with a
        // Bluetooth key per door; the house then no longer offers a refresh
        server.route("user/refreshKeys", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, Object> house = house(user, req.param("houseId"));
            if (house == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            if ("0".equals(house.get("status"))) {
                return StubServer.fail("0006", "房屋未通过审核，不能获取钥匙");
            }
            String devices = store.setting("door.devices." + house.get("communityId"), "");
            if (devices.isEmpty()) {
                return StubServer.fail("0006", "该小区暂无门禁");
            }
            List<Map<String, Object>> keys = new ArrayList<>();
            List<Map<String, Object>> blueKeys = new ArrayList<>();
            for (String device : devices.split(";")) {
                String[] parts = device.split(":", 4);
                Map<String, Object> key = new LinkedHashMap<>();
                key.put("companyCode", store.setting("door.company", ""));
                key.put("deviceCode", parts[1]);
                key.put("audioPwd", hex(6));
                key.put("startTime", LocalDate.now().toString());
                key.put("endTime", String.valueOf(house.get("houseValidity")));
                key.put("code", parts[1]);
                key.put("deviceId", parts[0]);
                key.put("desc", parts.length > 2 ? parts[2] : "");
                keys.add(key);
                Map<String, Object> blueKey = new LinkedHashMap<>();
                blueKey.put("code", parts[1]);
                blueKey.put("mac", parts.length > 3 ? parts[3] : "");
                blueKey.put("pwd", hex(6));
                blueKey.put("cardpwd", hex(6));
                blueKeys.add(blueKey);
            }
            if ("2".equals(house.get("keyVersion"))) {
                house.put("newVoiceKey", keys);
            } else {
                Map<String, Object> voiceKey = new LinkedHashMap<>();
                voiceKey.put("code", keys.get(0).get("deviceCode"));
                voiceKey.put("key", hex(8));
                house.put("voiceKey", voiceKey);
                house.put("blueKeys", blueKeys);
            }
            house.put("refresh", "0");
            return StubServer.ok("");
        });

        // the SIP server of each community that has one (the cloud intercom)
        server.route("sip/getServerIp", req -> {
            if (store.session(req.param("token")) == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> servers = new ArrayList<>();
            for (String name : store.settingNames("sip.server.")) {
                Map<String, Object> community = new LinkedHashMap<>();
                community.put("communityId", name.substring("sip.server.".length()));
                community.put("serverIp", store.setting(name, ""));
                servers.add(community);
            }
            return StubServer.ok(servers);
        });

        // cloud intercom (SIP) calls to this house on ("1") or off ("0")
        server.route("sip/editDoorSwitch", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, Object> house = house(user, req.param("houseid"));
            if (house == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            if (!"0".equals(req.param("state")) && !"1".equals(req.param("state"))) {
                return StubServer.fail("0002", "参数错误");
            }
            house.put("sipSwitch", req.param("state"));
            return StubServer.ok("");
        });

        // a user's feedback: text, uploaded picture URLs and the phone's audio state
        server.route("feedbackQuestion/sendFeedbackQuestion", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (req.param("text").trim().isEmpty()) {
                return StubServer.fail("0002", "反馈内容不能为空");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("phone", user.phone);
            for (String key : new String[]{"text", "pictures", "deviceVersion", "systemVersion", "microphone", "volume"}) {
                feedback.put(key, req.param(key));
            }
            store.records("feedback").add(feedback);
            return StubServer.ok("");
        });
    }

    private static Map<String, Object> house(Store.User user, String houseId) {
        for (Map<String, Object> house : user.houses) {
            if (houseId.equals(house.get("houseid"))) {
                return house;
            }
        }
        return null;
    }

    static String hex(int digits) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            hex.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return hex.toString();
    }
}
