// Part of the stub backend (stubs/server): the old rights and points screens and the web repair form — a right's detail
// pages (right/rightDetail), the ways to earn points (scoreActivity/getScoreActivitiesList: the daily ones are the server's
// own rules, equity.signScore and door.openScore; the others are seeded) and the community's repair-form page.
// Seed (stubs/server/seed.properties): equity.detail.<right N>.M, equity.task.N, bsbx.form.<communityId> (see the comments
// there). The form's address is published as the setting bsbx.url.<communityId>: the user info's bsbxUrl of that community.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OldEquityRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        for (int n = 1; store.setting("address." + n, null) != null; n++) { // the communities: address.N=<communityId>|...
            String community = store.setting("address." + n, "").split("\\|")[0];
            if (store.setting("bsbx.form." + community, null) != null) {
                String page = "<html><body><h3>" + store.setting("bsbx.form." + community, "") + "</h3><form>"
                        + "<input name=\"address\"><input name=\"linkName\"><textarea name=\"content\"></textarea></form>"
                        + "<script>var q=new URLSearchParams(location.search);for(var k of ['address','linkName'])"
                        + "document.getElementsByName(k)[0].value=q.get(k)||'';</script>"
                        + "<a href=\"javascript:android.back()\">返回</a></body></html>";
                store.putSetting("bsbx.url." + community, store.putFile("bsbx-" + community + ".html", page.getBytes(StandardCharsets.UTF_8)));
            }
        }

        // the detail pages of a right (equity.N): title, picture, text, and the right's type (its rights tab)
        server.route("right/rightDetail", req -> {
            String right = store.setting("equity." + req.param("rightId"), null);
            if (right == null) {
                return StubServer.fail("0002", "没有这项权益");
            }
            List<Object> list = new ArrayList<>();
            for (int m = 1; store.setting("equity.detail." + req.param("rightId") + "." + m, null) != null; m++) {
                String[] f = store.setting("equity.detail." + req.param("rightId") + "." + m, "").split("\\|", -1);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", f[0]);
                item.put("img", f[1].isEmpty() ? "" : server.url() + "/" + f[1]);
                item.put("desc", f[2]);
                item.put("type", right.split("\\|")[0]);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // how to earn points: list1 the daily ways (the server's own point rules), list2 the activities; total = his points
        server.route("scoreActivity/getScoreActivitiesList", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            int sign = Integer.parseInt(store.setting("equity.signScore", "2"));
            List<Object> daily = new ArrayList<>();
            daily.add(task("每日签到", "每天签到得" + sign + "积分，连续签到每天多得" + sign + "积分，最多" + sign * 5 + "积分"));
            daily.add(task("每日开门", "每天首次开门得" + store.setting("door.openScore", "0") + "积分"));
            List<Object> activities = new ArrayList<>();
            for (int n = 1; store.setting("equity.task." + n, null) != null; n++) {
                String[] f = store.setting("equity.task." + n, "").split("\\|", -1);
                activities.add(task(f[0], f[1]));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list1", daily);
            data.put("list2", activities);
            data.put("total", String.valueOf(user.info.get("vipScore")));
            return StubServer.ok(data);
        });
    }

    private static Map<String, Object> task(String title, String text) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("text", text);
        return item;
    }
}
