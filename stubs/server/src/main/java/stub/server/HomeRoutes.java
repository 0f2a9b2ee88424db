// Part of the stub backend (stubs/server): the home tab — its banners and ads and their clicks, the communities a guest
// may switch to, the message centre (list, mark read, delete) and the door-permission list of the "manage doors" page.
// Seed (stubs/server/seed.properties): home.ad.N, home.msg.N, vendor.* (see the comments there); communities are address.N.
// The page a code scanned on the home tab opens is served at vendor/<code> (the user info's vendorUrl0001 + the code).
// A user's door settings are kept in his house maps (Store.User.houses): "doorStatus" "2" in the usual doors (default)
// or "3" left out, and "sort"; the default house is userInfo.houseid. Room applications still waiting
// (records("roomApplication"), see VerifyRoutes) are listed as unauthorised doors that the user may withdraw.
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        List<String[]> ads = new ArrayList<>();
        for (int n = 1; store.setting("home.ad." + n, null) != null; n++) {
            String[] ad = store.setting("home.ad." + n, "").split("\\|", -1);
            ad[4] = page(store, "ad-" + n + ".html", ad[2], ad[4]);
            ads.add(ad);
        }
        List<Map<String, Object>> messages = store.records("message");
        for (int n = 1; store.setting("home.msg." + n, null) != null; n++) {
            String[] f = store.setting("home.msg." + n, "").split("\\|", -1);
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("id", String.valueOf(n));
            message.put("phone", f[0]);
            message.put("title", f[1]);
            message.put("content", f[2]);
            message.put("pushTime", f[3]);
            message.put("urlType", f[4]);
            message.put("url", f[5].isEmpty() ? "" : page(store, "msg-" + n + ".html", f[1], f[5]));
            message.put("param", f[6]);
            message.put("status", "0");
            messages.add(message);
        }

        // banners (busiCode 2001) and the rights ads (2002) of the community the app asks for
        server.route("advertisement/getList", req -> {
            List<Object> list = new ArrayList<>();
            for (String[] ad : ads) { // community or *|busiCode|name|image path|page|hide title bar 1/0
                if ((ad[0].equals("*") || ad[0].equals(req.param("community"))) && ad[1].equals(req.param("busiCode"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", ad[2]);
                    item.put("adImage", server.url() + "/" + ad[3]);
                    item.put("url", ad[4]);
                    item.put("hide", ad[5]);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // a tap on an ad of a kind (the app sends no ad of its own): counted per kind
        server.route("advertisement/click", req -> {
            if (!req.param("busiCode").matches("200[12]")) {
                return StubServer.fail("0002", "未知的广告位");
            }
            Map<String, Object> click = new LinkedHashMap<>();
            Store.User user = store.session(req.param("token"));
            click.put("busiCode", req.param("busiCode"));
            click.put("phone", user == null ? "" : user.phone);
            store.records("adClick").add(click);
            return StubServer.ok("");
        });

        // the communities a guest or an unverified user may look at (proviceStr, when given, picks a province)
        server.route("user/communityist", req -> {
            List<Object> list = new ArrayList<>();
            for (int n = 1; store.setting("address." + n, null) != null; n++) {
                String[] f = store.setting("address." + n, "").split("\\|", -1);
                String[] place = f[1].split("/");
                if (req.param("proviceStr").isEmpty() || place[0].equals(req.param("proviceStr"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("communityId", f[0]);
                    item.put("community", place[place.length - 1]);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the user's messages, newest first; status "0" unread, "1" read
        server.route("user/msgCenter", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Object> list = new ArrayList<>();
            synchronized (messages) {
                for (Map<String, Object> message : messages) {
                    if (user.phone.equals(message.get("phone"))) {
                        Map<String, Object> item = new LinkedHashMap<>(message);
                        item.remove("phone");
                        list.add(0, item);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        server.route("user/msgRead", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, Object> message = message(messages, user, req.param("id"));
            if (message == null) {
                return StubServer.fail("0002", "消息不存在");
            }
            message.put("status", "1");
            return StubServer.ok("");
        });

        // deletes the messages of idArray ("12,15"): all of them or, if one is not the user's, none
        server.route("user/delMsgs", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            synchronized (messages) {
                List<Map<String, Object>> doomed = new ArrayList<>();
                for (String id : req.param("idArray").split(",")) {
                    Map<String, Object> message = message(messages, user, id);
                    if (message == null) {
                        return StubServer.fail("0002", "消息不存在");
                    }
                    doomed.add(message);
                }
                messages.removeAll(doomed);
            }
            return StubServer.ok("");
        });

        // the user's doors: his houses (status "1"; houseStatus "1" default house, "2" usual, "3" left out) by sort,
        // then his waiting room applications (status "0")
        server.route("doorPermission/getDoorPermissionList2", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> houses = new ArrayList<>(user.houses);
            houses.sort((a, b) -> Integer.compare(sort(a), sort(b)));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> house : houses) {
                String houseId = String.valueOf(house.get("houseid"));
                list.add(door(houseId, String.valueOf(house.get("houseAddressName")), "1",
                        houseId.equals(user.info.get("houseid")) ? "1" : doorStatus(house), String.valueOf(list.size())));
            }
            synchronized (store.records("roomApplication")) {
                for (Map<String, Object> application : store.records("roomApplication")) {
                    if (user.phone.equals(application.get("phone"))) {
                        list.add(door(String.valueOf(application.get("roomId")), room(store, String.valueOf(application.get("roomId"))), "0", "2", ""));
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // oldstatus -> status: 2/3 -> 1 makes the house the default one, 2 -> 3 leaves it out of the usual doors,
        // 3 -> 2 takes it back; without them, data ([{houseId, sort}]) sets the order
        server.route("doorPermission/saveDoorPermissionSet", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (!req.param("data").isEmpty()) {
                for (Object item : (List<?>) Json.read(req.param("data"))) {
                    Map<?, ?> sort = (Map<?, ?>) item;
                    Map<String, Object> house = VisitorRoutes.house(user, String.valueOf(sort.get("houseId")));
                    if (house == null) {
                        return StubServer.fail("0002", "房屋不存在");
                    }
                    house.put("sort", String.valueOf(sort.get("sort")));
                }
                return StubServer.ok("");
            }
            Map<String, Object> house = VisitorRoutes.house(user, req.param("houseId"));
            if (house == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            String now = req.param("houseId").equals(user.info.get("houseid")) ? "1" : doorStatus(house);
            String change = req.param("oldstatus") + ">" + req.param("status");
            if (!now.equals(req.param("oldstatus")) || !Arrays.asList("2>1", "3>1", "2>3", "3>2").contains(change)) {
                return StubServer.fail("0002", "门禁状态已变化，请刷新");
            }
            if (req.param("status").equals("1")) {
                Map<String, Object> old = VisitorRoutes.house(user, String.valueOf(user.info.get("houseid")));
                if (old != null) {
                    old.put("doorStatus", "2");
                }
                user.info.put("houseid", req.param("houseId"));
                user.info.put("houseName", house.get("houseAddressName"));
                user.info.put("communityId", house.get("communityId"));
            } else {
                house.put("doorStatus", req.param("status"));
            }
            return StubServer.ok("");
        });

        // withdraws a waiting room application (a door not authorised yet)
        server.route("doorPermission/deleteNotAuthorizedDoorPermission", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            synchronized (store.records("roomApplication")) {
                for (Map<String, Object> application : store.records("roomApplication")) {
                    if (user.phone.equals(application.get("phone")) && req.param("houseId").equals(application.get("roomId"))) {
                        store.records("roomApplication").remove(application);
                        return StubServer.ok("");
                    }
                }
            }
            return StubServer.fail("0002", "没有待审核的门禁申请");
        });
    }

    /** The vendor's page for a scanned code <vendor>-<product>-<serial> (seed vendor.<vendor>-<product>), or null. */
    static String vendorPage(Store store, String code) {
        String[] part = code.split("-", 3);
        String goods = part.length < 3 ? null : store.setting("vendor." + part[0] + "-" + part[1], null);
        if (goods == null) {
            return null;
        }
        String[] f = goods.split("\\|", -1);
        return "<html><body><h3>" + f[1] + "</h3><p>" + f[0] + "</p><p>编号 " + part[2] + "</p></body></html>";
    }

    /** A page of the server with a title and a text, answered by its URL. */
    private static String page(Store store, String name, String title, String text) {
        return store.putFile(name, ("<html><body><h3>" + title + "</h3><p>" + text + "</p></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Map<String, Object> message(List<Map<String, Object>> messages, Store.User user, String id) {
        synchronized (messages) {
            for (Map<String, Object> message : messages) {
                if (id.equals(message.get("id")) && user.phone.equals(message.get("phone"))) {
                    return message;
                }
            }
        }
        return null;
    }

    /** A room's address from the address seed (address.N: ...|<province>/.../<community>|<id>:<building>/<unit>/<room>;...). */
    private static String room(Store store, String roomId) {
        for (int n = 1; store.setting("address." + n, null) != null; n++) {
            String[] f = store.setting("address." + n, "").split("\\|", -1);
            for (String room : f[2].split(";")) {
                if (room.startsWith(roomId + ":")) {
                    String[] place = f[1].split("/");
                    return place[place.length - 1] + room.substring(roomId.length() + 1).replace("/", "");
                }
            }
        }
        return "";
    }

    private static String doorStatus(Map<String, Object> house) {
        Object status = house.get("doorStatus");
        return status == null ? "2" : String.valueOf(status);
    }

    private static int sort(Map<String, Object> house) {
        Object sort = house.get("sort");
        return sort == null ? Integer.MAX_VALUE : Integer.parseInt(String.valueOf(sort));
    }

    private static Map<String, Object> door(String houseId, String address, String status, String houseStatus, String sort) {
        Map<String, Object> door = new LinkedHashMap<>();
        door.put("houseId", houseId);
        door.put("houseProvince", "");
        door.put("houseAddress", address);
        door.put("houseValidity", "");
        door.put("status", status);
        door.put("houseStatus", houseStatus);
        door.put("sort", sort);
        return door;
    }
}
