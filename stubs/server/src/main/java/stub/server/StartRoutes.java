// Part of the stub backend (stubs/server): the main tabs' red dot — how many applications to the user's houses
// wait for the user (as the house owner) to authorise them. Applications are records("houseApply"):
// {houseId, ownerPhone, phone, name, relation, status "0" waiting / "1" authorised / "2" refused}.
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

class StartRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        server.route("house/getAuthorizationNum", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            int waiting = 0;
            synchronized (store.records("houseApply")) {
                for (Map<String, Object> apply : store.records("houseApply")) {
                    if (user.phone.equals(apply.get("ownerPhone")) && "0".equals(apply.get("status"))) {
                        waiting++;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("authorizationNum", waiting);
            return StubServer.ok(data);
        });
    }
}
