// Part of the stub backend (stubs/server): courier pickups. A member's bookings are "courierOrder" records; the list
// (courier/getCourierOnlineOrders) shows the member's own, newest first, and the detail (courier/getCourierOrderDetail)
// answers only for the member's own order code.
// Seed: courier.order.N=<phone>|<order code>|<type 1 寄件>|<created yyyy-MM-dd HH:mm>|<receiver name>|<receiver address>
// |<sender name>|<logistic company>|<pickup start HH:mm>|<pickup end HH:mm>|<quantity>|<pay type 1 到付, 2 现付>|<remark>;
// courier.company.N=<code>|<name>|<pinyin> (courier/getLogisticCompanys).
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CourierRoutes {

    private static final String[] FIELDS = {"phone", "orderCode", "type", "createTime", "receiverName", "address", "senderName",
            "logisticName", "startTime", "endTime", "quantity", "payType", "remark"};

    static void register(StubServer server) {
        Store store = server.store;
        for (int n = 1; store.setting("courier.order." + n, null) != null; n++) {
            String[] f = store.setting("courier.order." + n, "").split("\\|", -1);
            Map<String, Object> order = new LinkedHashMap<>();
            for (int i = 0; i < FIELDS.length; i++) {
                order.put(FIELDS[i], f[i]);
            }
            store.records("courierOrder").add(order);
        }

        // the logistic companies of a kind (logisticType), those whose name holds logisticName when given; all of them
        // by pinyin, the first three as recommended
        server.route("courier/getLogisticCompanys", req -> {
            if (req.param("logisticType").isEmpty()) {
                return StubServer.fail("0002", "无类型");
            }
            List<Object> result = new ArrayList<>();
            for (int n = 1; store.setting("courier.company." + n, null) != null; n++) {
                String[] f = store.setting("courier.company." + n, "").split("\\|", -1);
                if (f[1].contains(req.param("logisticName"))) {
                    Map<String, Object> company = new LinkedHashMap<>();
                    company.put("logisticCode", f[0]);
                    company.put("logisticName", f[1]);
                    company.put("pinyinName", f[2]);
                    company.put("logisticImage", "");
                    result.add(company);
                }
            }
            result.sort((x, y) -> ((Map<?, ?>) x).get("pinyinName").toString().compareTo(((Map<?, ?>) y).get("pinyinName").toString()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resultList", result);
            data.put("recommendtList", new ArrayList<>(result.subList(0, Math.min(3, result.size()))));
            return StubServer.ok(data);
        });

        // the member's bookings, newest first
        server.route("courier/getCourierOnlineOrders", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> order : orders(store, user)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderCode", order.get("orderCode"));
                item.put("type", order.get("type"));
                item.put("createTime", order.get("createTime"));
                item.put("name", order.get("receiverName"));
                item.put("address", order.get("address"));
                list.add(0, item);
            }
            return StubServer.ok(list);
        });

        // one of the member's bookings by its order code
        server.route("courier/getCourierOrderDetail", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            for (Map<String, Object> order : orders(store, user)) {
                if (order.get("orderCode").equals(req.param("orderId"))) {
                    Map<String, Object> data = new LinkedHashMap<>(order);
                    data.remove("phone");
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail("6030", "订单不存在");
        });
    }

    private static List<Map<String, Object>> orders(Store store, Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store.records("courierOrder")) {
            for (Map<String, Object> order : store.records("courierOrder")) {
                if (user.phone.equals(order.get("phone"))) {
                    list.add(order);
                }
            }
        }
        return list;
    }
}
