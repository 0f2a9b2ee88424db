// Part of the stub backend (stubs/server): log in and out, and the logged-in user's info (user/cacheInfo.do).
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

class UserRoutes {

    /** The answer when a token is unknown or its session ended (the app then clears its login). */
    static final String SESSION_ENDED = "6005";

    /** The answer when the user has since logged in on another device (the app shows the kicked-off dialog). */
    static final String LOGGED_IN_ELSEWHERE = "0912";

    static void register(StubServer server) {
        Store store = server.store;

        server.route("user/login", req -> {
            Store.User user = store.user(req.param("phoneNumber"));
            if (user == null) {
                return StubServer.fail("6007", "用户不存在");
            }
            if (!user.password.equals(req.param("password"))) {
                return StubServer.fail("6004", "密码错误");
            }
            user.info.put("lastLogintime", String.valueOf(System.currentTimeMillis()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", store.startSession(user, req.param("deviceId")));
            return StubServer.ok(data);
        });

        server.route("user/logout", req -> {
            if (store.session(req.param("token")) == null) {
                return StubServer.fail(SESSION_ENDED, "登录已失效");
            }
            store.endSession(req.param("token"));
            return StubServer.ok("");
        });

        server.route("user/cacheInfo.do", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null && store.replaced(req.param("token"))) {
                return ended(LOGGED_IN_ELSEWHERE, "您的账号已在另一台设备登录");
            }
            if (user == null) {
                // a guest (no token) has no session that could end
                return req.param("token").isEmpty() ? StubServer.fail(SESSION_ENDED, "登录已失效，请重新登录")
                        : ended(SESSION_ENDED, "登录已失效，请重新登录");
            }
            user.info.put("bsbxUrl", store.setting("bsbx.url." + user.info.get("communityId"), "")); // his community's repair form
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userInfo", user.info);
            data.put("houseinfolist", user.houses);
            data.put("dataMd5Code", Store.md5(Json.write(data)));
            return StubServer.ok(data);
        });
    }

    /** A session that ended; data null, as the app's polling service reads this answer into its user-info bean. */
    private static Map<String, Object> ended(String event, String message) {
        Map<String, Object> answer = StubServer.fail(event, message);
        answer.put("data", null);
        return answer;
    }
}
