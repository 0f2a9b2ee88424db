// Part of the stub backend (stubs/server): the community's phone numbers and the third-party house pages.
// Seed (stubs/server/seed.properties): contacts.<communityId> = type|name|phone;... (type 0 management,
// 1 service, 2 emergency); thirdParty.<party> = page title (wdfz "my house", thfy house listings).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CommunityRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        server.route("community/contacts", req -> {
            String communityId = req.param("communityId");
            if (communityId.isEmpty()) {
                return StubServer.fail("0002", "社区不能为空");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            String seeded = store.setting("contacts." + communityId, "");
            for (String entry : seeded.isEmpty() ? new String[0] : seeded.split(";")) {
                String[] field = entry.split("\\|", 3);
                Map<String, Object> contact = new LinkedHashMap<>();
                contact.put("id", communityId + "-" + list.size());
                contact.put("type", field[0]);
                contact.put("name", field[1]);
                contact.put("phone", field[2]);
                list.add(contact);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the third party's page for a logged-in resident, served by this server
        server.route("thirdParty/thirdPartyUrl", req -> page(server, req, req.param("party")));
        server.route("thirdParty/thfyUrl", req -> page(server, req, "thfy"));
    }

    private static Map<String, Object> page(StubServer server, StubServer.Req req, String party) {
        Store.User user = server.store.session(req.param("token"));
        if (user == null) {
            return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
        }
        String title = server.store.setting("thirdParty." + party, null);
        if (title == null) {
            return StubServer.fail("0002", "暂不支持该服务");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", server.store.putFile(party + ".html", html.getBytes(StandardCharsets.UTF_8)));
        return StubServer.ok(data);
    }
}
