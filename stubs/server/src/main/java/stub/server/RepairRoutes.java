// Part of the stub backend (stubs/server): repair reports ("报事报修") — a resident files one with photos and a service
// type, lists, cancels and follows it, and rates it once the property staff have finished it. The staff side is
// crm/handleFeedBackOrder (key = seed crm.key). Seed: repair.types.<villageId> = id:name>id:name,id:name;...
// (first-level types, each with its second-level ones after '>'). States: 1 submitted, 2 in hand, 3 finished,
// 4 rated, 6 cancelled.
package stub.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RepairRoutes {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int PAGE_SIZE = 10;

    static class Order {
        String id, num, phone, serviceName, address, remarks, createDate, state = "1";
        final List<String> images = new ArrayList<>();
        final List<Map<String, Object>> schedule = new ArrayList<>(); // newest first
        Map<String, String> rating;

        void log(String operateName) {
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("operateName", operateName);
            step.put("operateDate", LocalDateTime.now().format(MINUTE));
            schedule.add(0, step);
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        List<Order> orders = new ArrayList<>();

        server.route("newspaperReport/getVillageIdByHouseId", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            for (Map<String, Object> house : user.houses) {
                if (req.param("houseId").equals(house.get("houseid"))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("villageId", house.get("communityId"));
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail("0002", "房屋不存在");
        });

        server.route("rest/crmFeedBackInfoJoin/serviceTypeList", req -> {
            if (req.param("projectId").isEmpty()) {
                return StubServer.fail("0002", "社区不能为空");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", types(store, req.param("projectId")));
            return StubServer.ok(data);
        });

        // multipart: remarks, address, projectId, serviceId, type, photos as file parts
        server.route("rest/crmFeedBackInfoJoin/addFeedBackOrder", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            String remarks = req.param("remarks").trim();
            if (remarks.isEmpty() || remarks.length() > 300) {
                return StubServer.fail("0002", "请简要描述您的问题，300字以内");
            }
            String serviceName = null;
            for (Map<String, Object> type : types(store, req.param("projectId"))) {
                for (Object item : (List<?>) type.get("items")) {
                    if (req.param("serviceId").equals(((Map<?, ?>) item).get("serviceId"))) {
                        serviceName = type.get("serviceName") + "-" + ((Map<?, ?>) item).get("serviceName");
                    }
                }
            }
            if (serviceName == null) {
                return StubServer.fail("0002", "该社区不提供此服务");
            }
            boolean ownHouse = false;
            for (Map<String, Object> house : user.houses) {
                ownHouse |= req.param("address").equals(house.get("houseAddressName"))
                        && req.param("projectId").equals(house.get("communityId"));
            }
            if (!ownHouse) {
                return StubServer.fail("0002", "地址不是您的房屋");
            }
            Order order = new Order();
            synchronized (orders) {
                order.id = String.valueOf(orders.size() + 1);
                order.num = "BX" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", orders.size() + 1);
                orders.add(order);
            }
            order.phone = user.phone;
            order.serviceName = serviceName;
            order.address = req.param("address");
            order.remarks = remarks;
            order.createDate = LocalDateTime.now().format(MINUTE);
            for (StubServer.Part part : req.files) {
                order.images.add(store.putFile(part.fileName, part.bytes));
            }
            order.log("已提交，等待物业受理");
            return StubServer.ok("");
        });

        server.route("rest/crmFeedBackInfoJoin/feedBackOrderList", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            List<Order> mine = new ArrayList<>();
            synchronized (orders) {
                for (Order order : orders) {
                    if (order.phone.equals(user.phone)) {
                        mine.add(0, order);
                    }
                }
            }
            int page = req.param("pageNum").matches("[1-9][0-9]*") ? Integer.parseInt(req.param("pageNum")) : 1;
            List<Map<String, Object>> result = new ArrayList<>();
            for (Order order : mine.subList(Math.min(mine.size(), (page - 1) * PAGE_SIZE), Math.min(mine.size(), page * PAGE_SIZE))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderId", order.id);
                item.put("orderNum", order.num);
                item.put("serviceName", order.serviceName);
                item.put("stateId", order.state);
                item.put("address", order.address);
                item.put("createDate", order.createDate);
                result.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", result);
            return StubServer.ok(data);
        });

        server.route("rest/crmFeedBackInfoJoin/feedBackOrderDetail", req -> {
            Order order = own(store, orders, req, req.param("orderId"));
            if (order == null) {
                return StubServer.fail("0002", "工单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderNum", order.num);
            data.put("remarks", order.remarks);
            data.put("imagePathList", order.images);
            data.put("scheduleStr", order.schedule);
            return StubServer.ok(data);
        });

        server.route("rest/crmFeedBackInfoJoin/cancelOrder", req -> {
            Order order = own(store, orders, req, req.param("orderId"));
            if (order == null) {
                return StubServer.fail("0002", "工单不存在");
            }
            synchronized (order) {
                if (!order.state.equals("1") && !order.state.equals("2")) {
                    return result("0", "物业已处理完该事件，不能取消");
                }
                order.state = "6";
                order.log("业主已取消");
            }
            return result("1", "");
        });

        // scores 1-5 for attitude, efficiency and quality, remark at most 200 characters
        server.route("rest/crmFeedBackInfoJoin/evaluateFeedBack", req -> {
            Order order = own(store, orders, req, req.param("recordId"));
            if (order == null) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("result", "0");
                data.put("message", "工单不存在");
                Map<String, Object> answer = StubServer.ok(data);
                answer.put("event", "0002");
                answer.put("message", "工单不存在");
                return answer;
            }
            Map<String, String> rating = new LinkedHashMap<>();
            for (String key : new String[]{"serviceAttitude", "serviceEfficiency", "serviceQuality"}) {
                if (!req.param(key).matches("[1-5]")) {
                    return result("0", "请为每项服务打分");
                }
                rating.put(key, req.param(key));
            }
            if (req.param("remark").length() > 200) {
                return result("0", "评价内容最多200个字");
            }
            rating.put("remark", req.param("remark"));
            synchronized (order) {
                if (!order.state.equals("3") && !order.state.equals("5")) {
                    return result("0", "该事件尚未完成或已评价");
                }
                order.rating = rating;
                order.state = "4";
                order.log("业主已评价");
            }
            return result("1", "");
        });

        // the property staff's side: take an order in hand (stateId 2) or finish it (3), with the step's description
        server.route("crm/handleFeedBackOrder", req -> {
            if (store.setting("crm.key", null) == null || !req.param("key").equals(store.setting("crm.key", null))) {
                return StubServer.fail("0001", "无权操作");
            }
            Order found = null;
            synchronized (orders) {
                for (Order order : orders) {
                    found = order.id.equals(req.param("orderId")) ? order : found;
                }
            }
            if (found == null || !req.param("stateId").matches("[23]")) {
                return StubServer.fail("0002", "参数错误");
            }
            synchronized (found) {
                if (!found.state.equals("1") && !found.state.equals("2")) {
                    return StubServer.fail("0006", "工单已结束");
                }
                found.state = req.param("stateId");
                found.log(req.param("operateName"));
            }
            return StubServer.ok("");
        });
    }

    private static Map<String, Object> ended() {
        return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
    }

    /** The caller's own order with that id, or null. */
    private static Order own(Store store, List<Order> orders, StubServer.Req req, String id) {
        Store.User user = store.session(req.param("token"));
        synchronized (orders) {
            for (Order order : orders) {
                if (user != null && order.id.equals(id) && order.phone.equals(user.phone)) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The answer the app reads for cancelling and rating: data.result "1" done, else "0" with msg why not. */
    private static Map<String, Object> result(String result, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        data.put("msg", msg);
        return StubServer.ok(data);
    }

    /** The village's service types: {serviceId, serviceName, items: [second level]}. */
    private static List<Map<String, Object>> types(Store store, String villageId) {
        List<Map<String, Object>> types = new ArrayList<>();
        String seeded = store.setting("repair.types." + villageId, "");
        for (String first : seeded.isEmpty() ? new String[0] : seeded.split(";")) {
            String[] parts = first.split(">", 2);
            Map<String, Object> type = type(parts[0]);
            List<Map<String, Object>> items = new ArrayList<>();
            for (String second : parts.length > 1 ? parts[1].split(",") : new String[0]) {
                items.add(type(second));
            }
            type.put("items", items);
            types.add(type);
        }
        return types;
    }

    private static Map<String, Object> type(String idAndName) {
        String[] field = idAndName.split(":", 2);
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("serviceId", field[0]);
        type.put("serviceName", field[1]);
        return type;
    }
}
