// Part of the stub backend (stubs/server): courier pickups. A member's bookings are "courierOrder" records; the list
// (courier/getCourierOnlineOrders) shows the member's own, newest first, and the detail (courier/getCourierOrderDetail)
// answers only for the member's own order code. Booking (courier/orderOnline) adds one; courier/sendCourierInfo gives the
// choices it needs. The address book (courier/getUserAddressList and the paths that change it) keeps a member's sender
// (tag 0) and receiver (tag 1) addresses: type 0 is the house's door address (kept by the property, not deleted here),
// type 1 one the member added. Tracking (courier/getCourierOrders, courier/getCourierOrderByLogisticCode) reads parcels
// and their steps.
// Seed: courier.order.N=<phone>|<order code>|<type 1 寄件>|<created yyyy-MM-dd HH:mm>|<receiver name>|<receiver address>
// |<sender name>|<logistic company>|<pickup start HH:mm>|<pickup end HH:mm>|<quantity>|<pay type 1 现付, 2 到付>|<remark>|<goods>;
// courier.company.N=<code>|<name>|<pinyin> (courier/getLogisticCompanys);
// courier.address.N=<phone>|<tag>|<type>|<name>|<phone>|<province>|<city>|<district>|<street>|<default 1/0>;
// courier.parcel.N=<phone>|<order id>|<logistic code>|<company code>|<status>; courier.track.N=<logistic code>|<company
// code>|<time yyyy-MM-dd HH:mm:ss>|<station>; courier.quantity, courier.payType, courier.slots: comma lists.
package stub.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CourierRoutes {

    private static final String[] FIELDS = {"phone", "orderCode", "type", "createTime", "receiverName", "address", "senderName",
            "logisticName", "startTime", "endTime", "quantity", "payType", "remark", "goodsName"};

    private static final String[] ADDRESS = {"phone", "tag", "type", "name", "addressPhone", "provinceName", "cityName",
            "villageName", "address", "isDefault"};
    private static final String[] PARCEL = {"phone", "orderId", "logisticCode", "shipperCode", "status"};
    private static final String[] STEP = {"logisticCode", "shipperCode", "acceptTime", "acceptStation"};
    private static final String[] BOOKING = {"SenderName", "SenderPhone", "SenderAddress", "SenderProvinceName", "SenderCityName",
            "SenderExpAreaName", "ReceiverName", "ReceiverPhone", "ReceiverAddress", "ReceiverProvinceName", "ReceiverCityName",
            "ReceiverExpAreaName", "StartDate", "EndDate", "ShipperCode", "Quantity", "PayType", "GoodsName"};
    private static int nextAddress = 1;
    private static int nextOrder = 1;

    private static void seed(Store store, String key, String kind, String[] fields) {
        for (int n = 1; store.setting(key + n, null) != null; n++) {
            String[] f = store.setting(key + n, "").split("\\|", -1);
            Map<String, Object> record = new LinkedHashMap<>();
            for (int i = 0; i < fields.length; i++) {
                record.put(fields[i], f[i]);
            }
            if (kind.equals("courierAddress")) {
                record.put("addressId", "CA" + n);
            }
            store.records(kind).add(record);
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        seed(store, "courier.address.", "courierAddress", ADDRESS);
        seed(store, "courier.parcel.", "courierParcel", PARCEL);
        seed(store, "courier.track.", "courierTrack", STEP);
        seed(store, "courier.order.", "courierOrder", FIELDS);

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

        // what a booking may choose: package counts, pay types, the member's default sender address, and the pickup slots of
        // today, tomorrow and the day after (type 1 to 3; isValid "0" while the slot has not ended)
        server.route("courier/sendCourierInfo", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Object> defaults = new ArrayList<>();
            for (Map<String, Object> address : addresses(store, user, "0")) {
                if ("1".equals(address.get("isDefault"))) {
                    defaults.add(view(address));
                }
            }
            List<Object> slots = new ArrayList<>();
            for (int day = 1; day <= 3; day++) {
                for (String slot : store.setting("courier.slots", "").split(",")) {
                    LocalTime end = LocalTime.parse(slot.substring(slot.indexOf('-') + 1));
                    Map<String, Object> crumb = new LinkedHashMap<>();
                    crumb.put("dateStr", slot);
                    crumb.put("isValid", day > 1 || end.isAfter(LocalTime.now()) ? "0" : "1");
                    crumb.put("type", String.valueOf(day));
                    slots.add(crumb);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("quantity", Arrays.asList(store.setting("courier.quantity", "").split(",")));
            data.put("payType", Arrays.asList(store.setting("courier.payType", "").split(",")));
            data.put("defaultAddress", defaults);
            data.put("dateList", slots);
            return StubServer.ok(data);
        });

        // books a pickup: every field but the remark is needed, the company must be known and the pickup must not end
        // before it starts; the booking joins the member's records
        server.route("courier/orderOnline", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            for (String field : BOOKING) {
                if (req.param(field).trim().isEmpty()) {
                    return StubServer.fail("0002", "寄件信息不完整");
                }
            }
            String company = company(store, req.param("ShipperCode"));
            if (company == null) {
                return StubServer.fail("0002", "快递公司不存在");
            }
            DateTimeFormatter minute = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            LocalDateTime start;
            LocalDateTime end;
            try {
                start = LocalDateTime.parse(req.param("StartDate"), minute);
                end = LocalDateTime.parse(req.param("EndDate"), minute);
            } catch (DateTimeParseException e) {
                return StubServer.fail("0002", "上门时间有误");
            }
            if (end.isBefore(start)) {
                return StubServer.fail("0002", "上门时间有误");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("phone", user.phone);
            order.put("orderCode", "KD" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", nextOrder++));
            order.put("type", "1");
            order.put("createTime", LocalDateTime.now().format(minute));
            order.put("receiverName", req.param("ReceiverName"));
            order.put("address", req.param("ReceiverProvinceName") + req.param("ReceiverCityName") + req.param("ReceiverExpAreaName")
                    + req.param("ReceiverAddress"));
            order.put("senderName", req.param("SenderName"));
            order.put("logisticName", company);
            order.put("startTime", start.format(DateTimeFormatter.ofPattern("HH:mm")));
            order.put("endTime", end.format(DateTimeFormatter.ofPattern("HH:mm")));
            order.put("quantity", req.param("Quantity"));
            order.put("payType", req.param("PayType"));
            order.put("remark", req.param("Remark"));
            order.put("goodsName", req.param("GoodsName"));
            store.records("courierOrder").add(order);
            return StubServer.ok(order.get("orderCode"));
        });

        // the member's sender (tag 0) or receiver (tag 1) addresses
        server.route("courier/getUserAddressList", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> address : addresses(store, user, req.param("tag"))) {
                list.add(view(address));
            }
            return StubServer.ok(list);
        });

        // makes one of the member's addresses of a tag the default of that tag
        server.route("courier/setUserDefaultAddress", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> list = addresses(store, user, req.param("tag"));
            if (find(list, req.param("addressId")) == null) {
                return StubServer.fail("0002", "地址不存在");
            }
            for (Map<String, Object> address : list) {
                address.put("isDefault", address.get("addressId").equals(req.param("addressId")) ? "1" : "0");
            }
            return StubServer.ok(null);
        });

        // removes an address the member added; the door address stays
        server.route("courier/deleteAddress", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, Object> address = find(addresses(store, user, null), req.param("addressId"));
            if (address == null || !"1".equals(address.get("type"))) {
                return StubServer.fail("0002", "地址不能删除");
            }
            store.records("courierAddress").remove(address);
            return StubServer.ok(null);
        });

        // adds an address under a tag, or changes one the member added
        StubServer.Route save = req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            for (String field : new String[]{"name", "phone", "provinceName", "cityName", "villageName", "address"}) {
                if (req.param(field).trim().isEmpty()) {
                    return StubServer.fail("0002", "地址信息不完整");
                }
            }
            Map<String, Object> address;
            if (req.path.endsWith("addUserAddress")) {
                if (!req.param("tag").matches("[01]")) {
                    return StubServer.fail("0002", "地址类型为空");
                }
                address = new LinkedHashMap<>();
                address.put("phone", user.phone);
                address.put("tag", req.param("tag"));
                address.put("type", "1");
                address.put("isDefault", "0");
                address.put("addressId", "CN" + nextAddress++);
                store.records("courierAddress").add(address);
            } else {
                address = find(addresses(store, user, null), req.param("addressId"));
                if (address == null || !"1".equals(address.get("type"))) {
                    return StubServer.fail("0002", "地址不存在");
                }
            }
            address.put("name", req.param("name"));
            address.put("addressPhone", req.param("phone"));
            address.put("provinceName", req.param("provinceName"));
            address.put("cityName", req.param("cityName"));
            address.put("villageName", req.param("villageName"));
            address.put("address", req.param("address"));
            return StubServer.ok(null);
        };
        server.route("courier/addUserAddress", save);
        server.route("courier/updateUserAddress", save);

        // the member's parcels with their latest step, the most recently moved first
        server.route("courier/getCourierOrders", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> parcel : store.records("courierParcel")) {
                if (user.phone.equals(parcel.get("phone"))) {
                    Map<String, Object> item = new LinkedHashMap<>(parcel);
                    item.remove("phone");
                    List<Map<String, Object>> steps = steps(store, (String) parcel.get("logisticCode"), (String) parcel.get("shipperCode"));
                    item.put("logisticName", company(store, (String) parcel.get("shipperCode")));
                    item.put("logisticImage", "");
                    item.put("selectTime", steps.isEmpty() ? "" : steps.get(0).get("acceptTime"));
                    item.put("acceptStation", steps.isEmpty() ? "" : steps.get(0).get("acceptStation"));
                    list.add(item);
                }
            }
            list.sort((x, y) -> y.get("selectTime").toString().compareTo(x.get("selectTime").toString()));
            return StubServer.ok(list);
        });

        // a parcel's steps by its number and company, newest first
        server.route("courier/getCourierOrderByLogisticCode", req -> {
            if (store.session(req.param("token")) == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> steps = steps(store, req.param("logisticCode"), req.param("shipperCode"));
            if (steps.isEmpty()) {
                return StubServer.fail("0002", "暂无物流信息");
            }
            List<Object> acceptList = new ArrayList<>();
            for (Map<String, Object> step : steps) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("acceptStation", step.get("acceptStation"));
                item.put("acceptTime", step.get("acceptTime"));
                acceptList.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("acceptList", acceptList);
            return StubServer.ok(data);
        });
    }

    /** The company's name by its code, null for an unknown code. */
    private static String company(Store store, String code) {
        for (int n = 1; store.setting("courier.company." + n, null) != null; n++) {
            String[] f = store.setting("courier.company." + n, "").split("\\|", -1);
            if (f[0].equals(code)) {
                return f[1];
            }
        }
        return null;
    }

    /** The member's addresses of a tag (all of them for null), in the order they were added. */
    private static List<Map<String, Object>> addresses(Store store, Store.User user, String tag) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store.records("courierAddress")) {
            for (Map<String, Object> address : store.records("courierAddress")) {
                if (user.phone.equals(address.get("phone")) && (tag == null || tag.equals(address.get("tag")))) {
                    list.add(address);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> find(List<Map<String, Object>> addresses, String addressId) {
        for (Map<String, Object> address : addresses) {
            if (address.get("addressId").equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    /** An address as the app reads it. */
    private static Map<String, Object> view(Map<String, Object> address) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String field : new String[]{"addressId", "name", "provinceName", "cityName", "villageName", "address", "isDefault", "type"}) {
            item.put(field, address.get(field));
        }
        item.put("phone", address.get("addressPhone"));
        return item;
    }

    /** A parcel's steps, newest first. */
    private static List<Map<String, Object>> steps(Store store, String logisticCode, String shipperCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> step : store.records("courierTrack")) {
            if (step.get("logisticCode").equals(logisticCode) && step.get("shipperCode").equals(shipperCode)) {
                list.add(step);
            }
        }
        list.sort((x, y) -> y.get("acceptTime").toString().compareTo(x.get("acceptTime").toString()));
        return list;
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
