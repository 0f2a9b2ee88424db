// Part of the stub backend (stubs/server): resident verification. The people the property registered on each room
// (user/getOwnerAndFamilyInfo); checking an ID card number (user/idCardValidate); the user's own identity
// (user/selfSubmitUserInfo) and a family member's (user/submitOwnerFamilyInfo): without ID photos they must match the
// property's record (else "6008", and the app asks for photos), with photos they are kept as an application for the
// property to review; ID photo upload (common/uploadIdCard); applying for the doors of another room
// (doorPermission/submitRoomInfo2). Rooms are the houses of the address seed (address.N).
// Seed: verify.member.N=<room id>|<relation 0 owner, 1 family, 2 tenant, 3 other>|<name>|<cellphone>|<ID number>.
// Kept: "verified" {phone, roomId, relation} records, "application" records (the submitted data plus phone and kind
// "self"/"family"), "roomApplication" records {phone, roomId, relation, relationDesc}.
// The legacy editors' user/submitSuperUserInfo2 and user/editTimeSuperUserInfo keep "application" records too;
// their ID photos go up through the v2 API's common/uploadIdCard, which answers plain URLs.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VerifyRoutes {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    static void register(StubServer server) {
        Store store = server.store;
        Map<String, Map<String, Object>> rooms = rooms(store);
        List<Map<String, Object>> members = new ArrayList<>();
        for (int n = 1; store.setting("verify.member." + n, null) != null; n++) {
            String[] f = store.setting("verify.member." + n, "").split("\\|", -1);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("roomId", f[0]);
            member.put("relation", f[1]);
            member.put("name", f[2]);
            member.put("cellphone", f[3]);
            member.put("idNo", f[4]);
            Map<String, Object> room = rooms.get(f[0]);
            member.put("communityName", room == null ? "" : room.get("community"));
            members.add(member);
        }

        server.route("user/getOwnerAndFamilyInfo", req -> {
            if (store.session(req.param("token")) == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (!rooms.containsKey(req.param("roomId"))) {
                return StubServer.fail("0002", "房屋不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> member : members) {
                if (req.param("roomId").equals(member.get("roomId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(member);
                    item.remove("roomId");
                    list.add(item);
                }
            }
            return StubServer.ok(list);
        });

        server.route("user/idCardValidate", req -> {
            if (store.session(req.param("token")) == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            return validIdNo(req.param("idNo")) ? StubServer.ok("") : StubServer.fail("6013", "身份证号码不正确，请核对");
        });

        server.route("common/uploadIdCard", req -> {
            if (store.session(req.param("token")) == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (req.files.isEmpty()) {
                return StubServer.fail("0002", "没有文件");
            }
            List<Object> urls = new ArrayList<>();
            for (StubServer.Part part : req.files) {
                String field = part.name.endsWith(".jpg") ? part.name.substring(0, part.name.length() - 4) + "Url" : "";
                if (!field.equals("idCardFrontUrl") && !field.equals("idCardReverseUrl") && !field.equals("cardHeadImgUrl")) {
                    return StubServer.fail("0002", "未知的证件图片：" + part.name);
                }
                if (part.bytes.length == 0) {
                    return StubServer.fail("0002", "图片为空，请重新拍摄");
                }
                Map<String, Object> url = new LinkedHashMap<>();
                url.put(field, store.putFile(part.fileName, part.bytes));
                urls.add(url);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("urls", urls);
            return StubServer.ok(data);
        });

        server.route("user/selfSubmitUserInfo", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, Object> data = data(req);
            Map<String, Object> problem = check(data, rooms, server);
            if (problem != null) {
                return problem;
            }
            String roomId = text(data, "roomId");
            if (!text(data, "idCardFrontUrl").isEmpty()) {
                return application(store, user, data);
            }
            if (registered(members, roomId, text(data, "name"), text(data, "idNo")) == null) {
                return StubServer.fail("6008", "物业没有与您匹配的登记信息，请上传证件照片认证");
            }
            Map<String, Object> room = rooms.get(roomId);
            if (VisitorRoutes.house(user, roomId) == null) {
                Map<String, Object> house = new LinkedHashMap<>();
                house.put("houseid", roomId);
                house.put("houseAddressName", room.get("addressName"));
                house.put("communityId", room.get("communityId"));
                house.put("houseStatus", "1");
                house.put("userRole", text(data, "relation"));
                house.put("refresh", "1");
                house.put("voiceKey", new LinkedHashMap<>());
                house.put("blueKeys", new ArrayList<>());
                // the door tab's fields: no keys yet (user/refreshKeys issues them), the doors' validity, the intercom
                house.put("keyVersion", store.setting("door.keyVersion." + room.get("communityId"), "1"));
                house.put("newVoiceKey", new ArrayList<>());
                house.put("newBlueKeys", new ArrayList<>());
                house.put("houseValidity", store.setting("door.validity", ""));
                house.put("sipSwitch", "0");
                if (!store.setting("sip.server." + room.get("communityId"), "").isEmpty()) {
                    house.put("sipUser", roomId + user.info.get("id"));
                    house.put("sipPassWord", DoorRoutes.hex(8));
                }
                user.houses.add(house);
            }
            user.info.put("realName", text(data, "name"));
            user.info.put("idType", text(data, "idType"));
            user.info.put("idNo", text(data, "idNo"));
            user.info.put("houseid", roomId);
            user.info.put("houseName", room.get("addressName"));
            user.info.put("communityId", room.get("communityId"));
            user.info.put("communityName", room.get("community"));
            user.info.put("role", "3");
            store.records("verified").add(verified(user.phone, roomId, text(data, "relation")));
            return StubServer.ok(new LinkedHashMap<>());
        });

        server.route("user/submitOwnerFamilyInfo", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, Object> data = data(req);
            Map<String, Object> problem = check(data, rooms, server);
            if (problem != null) {
                return problem;
            }
            String roomId = text(data, "roomId");
            if (!ownerOf(members, roomId, user)) {
                return StubServer.fail("6014", "只有业主本人可以添加居住成员");
            }
            if (!text(data, "cellphone").matches("1\\d{10}")) {
                return StubServer.fail("0002", "请输入合法手机号码");
            }
            if (!text(data, "idCardFrontUrl").isEmpty()) {
                data.put("phone", user.phone);
                data.put("kind", "family");
                store.records("application").add(data);
                return StubServer.ok(new LinkedHashMap<>());
            }
            if (registered(members, roomId, text(data, "name"), text(data, "idNo")) == null) {
                return StubServer.fail("6008", "物业没有与该成员匹配的登记信息，请上传证件照片认证");
            }
            store.records("verified").add(verified(text(data, "cellphone"), roomId, text(data, "relation")));
            return StubServer.ok(new LinkedHashMap<>());
        });

        server.route("doorPermission/submitRoomInfo2", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            String roomId = req.param("roomid");
            if (!rooms.containsKey(roomId)) {
                return StubServer.fail("0002", "房屋不存在");
            }
            if (req.param("relation").isEmpty()) {
                return StubServer.fail("0002", "请选择您与业主的关系");
            }
            if (VisitorRoutes.house(user, roomId) != null) {
                return StubServer.fail("6009", "您已拥有该房屋的门禁");
            }
            synchronized (store.records("roomApplication")) {
                for (Map<String, Object> application : store.records("roomApplication")) {
                    if (user.phone.equals(application.get("phone")) && roomId.equals(application.get("roomId"))) {
                        return StubServer.fail("6012", "您已申请该房屋的门禁，请等待物业审核");
                    }
                }
            }
            Map<String, Object> application = new LinkedHashMap<>();
            application.put("phone", user.phone);
            application.put("roomId", roomId);
            application.put("relation", req.param("relation"));
            application.put("relationDesc", req.param("relationDesc"));
            store.records("roomApplication").add(application);
            MeRoutes.apply(store, roomId, user, req.param("relation"), req.param("relationDesc")); // the room's owner decides too
            return StubServer.ok("");
        });

        // the v2 API's ID photo upload (NewApplyDtV2/V3): any file names, no token, answers the plain URLs
        server.route("v2/common/uploadIdCard", req -> {
            if (req.files.isEmpty()) {
                return StubServer.fail("0002", "没有文件");
            }
            List<Object> urls = new ArrayList<>();
            for (StubServer.Part part : req.files) {
                urls.add(store.putFile(part.fileName, part.bytes));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("urls", urls);
            return StubServer.ok(data);
        });

        // the legacy editors: the user's own identity with ID photos, as one JSON (user/submitSuperUserInfo2) or as
        // form fields (user/editTimeSuperUserInfo: the app writes a trailing space, which its HTTP client drops);
        // kept as applications
        server.route("user/submitSuperUserInfo2", req -> legacyApplication(store, data(req), req, rooms, server));
        server.route("user/editTimeSuperUserInfo", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"roomId", "name", "relation", "phoneNumber", "idNo", "idCardFrontUrl", "idCardReverseUrl"}) {
                data.put(key, req.param(key));
            }
            return legacyApplication(store, data, req, rooms, server);
        });
    }

    private static Map<String, Object> legacyApplication(Store store, Map<String, Object> data, StubServer.Req req,
                                                         Map<String, Map<String, Object>> rooms, StubServer server) {
        Store.User user = store.session(req.param("token"));
        if (user == null) {
            return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
        }
        Map<String, Object> problem = check(data, rooms, server);
        if (problem != null) {
            return problem;
        }
        if (text(data, "idCardFrontUrl").isEmpty()) {
            return StubServer.fail("0002", "请上传证件照片");
        }
        return application(store, user, data);
    }

    /** Keeps the user's own identity with ID photos as an application for the staff; he waits for the decision (role 2). */
    private static Map<String, Object> application(Store store, Store.User user, Map<String, Object> data) {
        data.put("phone", user.phone);
        data.put("kind", "self");
        store.records("application").add(data);
        if ("1".equals(user.info.get("role"))) {
            user.info.put("role", "2");
        }
        return StubServer.ok(new LinkedHashMap<>());
    }

    /** The checks every identity submission passes: a known room, a name, an ID number (checked for ID cards). */
    private static Map<String, Object> check(Map<String, Object> data, Map<String, Map<String, Object>> rooms, StubServer server) {
        if (data == null) {
            return StubServer.fail("0002", "提交的资料不完整");
        }
        if (!rooms.containsKey(text(data, "roomId"))) {
            return StubServer.fail("0002", "房屋不存在");
        }
        if (text(data, "name").trim().length() < 2) {
            return StubServer.fail("0002", "请输入合法的姓名");
        }
        if (text(data, "idNo").isEmpty()) {
            return StubServer.fail("0002", "请输入证件号码");
        }
        if ("1".equals(text(data, "idType")) && !validIdNo(text(data, "idNo"))) {
            return StubServer.fail("6013", "身份证号码不正确，请核对");
        }
        for (String photo : new String[]{"idCardFrontUrl", "idCardReverseUrl", "cardHeadImgUrl"}) {
            if (!text(data, photo).isEmpty() && !text(data, photo).startsWith(server.url() + "/files/")) {
                return StubServer.fail("0002", "请上传证件照片");
            }
        }
        return null;
    }

    /** An 18-character resident ID number: 17 digits with a real date of birth, then its check character. */
    static boolean validIdNo(String idNo) {
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            java.time.LocalDate.parse(idNo.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }

    private static Map<String, Object> registered(List<Map<String, Object>> members, String roomId, String name, String idNo) {
        for (Map<String, Object> member : members) {
            if (roomId.equals(member.get("roomId")) && name.trim().equals(member.get("name"))
                    && idNo.trim().equalsIgnoreCase(String.valueOf(member.get("idNo")))) {
                return member;
            }
        }
        return null;
    }

    private static boolean ownerOf(List<Map<String, Object>> members, String roomId, Store.User user) {
        for (Map<String, Object> member : members) {
            if (roomId.equals(member.get("roomId")) && "0".equals(member.get("relation")) && user.phone.equals(member.get("cellphone"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> verified(String phone, String roomId, String relation) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("phone", phone);
        record.put("roomId", roomId);
        record.put("relation", relation);
        return record;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(StubServer.Req req) {
        try {
            Object data = Json.read(req.param("data"));
            return data instanceof Map ? (Map<String, Object>) data : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The rooms of the address seed by id: community id and name, and the room's address. */
    private static Map<String, Map<String, Object>> rooms(Store store) {
        Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
        for (int n = 1; store.setting("address." + n, null) != null; n++) {
            String[] f = store.setting("address." + n, "").split("\\|", -1);
            String[] path = f[1].split("/");
            for (String house : f[2].split(";")) {
                String[] h = house.split(":", 2);
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("communityId", f[0]);
                room.put("community", path[path.length - 1]);
                room.put("addressName", path[path.length - 1] + h[1].replace("/", ""));
                rooms.put(h[0], room);
            }
        }
        return rooms;
    }
}
