// Part of the stub backend (stubs/server): goods and their specs, the member's delivery addresses, placing an order
// (appointment), the member's orders with their detail, and cancelling an order not yet taken in hand.
// Seed (stubs/server/seed.properties): shop.product.N, shop.item.<productId>.N, shop.address.N, shop.order.N (see the comments there).
package stub.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopRoutes {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] STATUS_MSG = {"订单处理中，请耐心等待", "订单已受理", "订单已完成", "订单已取消"};

    /** A product: its specs, type "0" trial centre / "1" new home (asks for a house project), and whether own addresses may be used. */
    static class Product {
        String id, type, customAddress, note;
        List<String> projects;
        final List<Map<String, Object>> items = new ArrayList<>();
    }

    /** A delivery address: type "0" the house's door (kept by the property), "1" one the member added. */
    static class Address {
        String id, phone, type, recipients, contact, address, isDefault;
    }

    /** An order: status "0" pending, "1" accepted, "2" completed, "3" cancelled. */
    static class Order {
        String id, phone, status, reservationTime, createTime, server, serverTime, remark;
        Product product;
        Map<String, Object> item;
        Address address;
    }

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextAddress = 1;
    private int nextOrder = 1;

    static void register(StubServer server) {
        Store store = server.store;
        ShopRoutes routes = new ShopRoutes();
        routes.seed(server);

        // a product's specs (data.item), open to everyone
        server.route("productInfo", req -> {
            Product product = routes.products.get(req.param("productId"));
            if (product == null) {
                return StubServer.fail("0002", "商品不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("item", product.items);
            return StubServer.ok(data);
        });

        // the addresses the member may use for a product, the default first; customAddress "0" = own addresses allowed
        server.route("address/getUserAddress", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Product product = routes.products.get(req.param("productId"));
            if (product == null) {
                return StubServer.fail("0002", "商品不存在");
            }
            List<Object> list = new ArrayList<>();
            synchronized (routes) {
                for (Address address : routes.usable(user, product)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("addressId", address.id);
                    item.put("recipients", address.recipients);
                    item.put("contact", address.contact);
                    item.put("address", address.address);
                    item.put("defaultAddress", address.isDefault);
                    item.put("type", address.type);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customAddress", product.customAddress);
            data.put("list", list);
            return StubServer.ok(data);
        });

        // add an own address, or change one (addressId given); address is "<area>;<street>"
        server.route("address/addAddress", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (req.param("recipients").trim().isEmpty() || req.param("address").replace(";", "").trim().isEmpty()) {
                return StubServer.fail("0002", "收件人和地址不能为空");
            }
            if (!req.param("contact").matches("1[3-9]\\d{9}")) {
                return StubServer.fail("0002", "手机号格式不合法");
            }
            synchronized (routes) {
                Address address;
                if (req.param("addressId").isEmpty()) {
                    address = new Address();
                    address.id = "A" + routes.nextAddress++;
                    address.phone = user.phone;
                    address.type = "1";
                    address.isDefault = "1".equals(req.param("default")) ? "1" : "0";
                    routes.addresses.add(address);
                } else {
                    address = routes.own(user, req.param("addressId"));
                    if (address == null) {
                        return StubServer.fail("0006", "只能修改自己添加的地址");
                    }
                }
                address.recipients = req.param("recipients");
                address.contact = req.param("contact");
                address.address = req.param("address");
            }
            return StubServer.ok("");
        });

        server.route("address/deleteAddress", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            synchronized (routes) {
                Address address = routes.own(user, req.param("addressId"));
                if (address == null) {
                    return StubServer.fail("0006", "只能删除自己添加的地址");
                }
                routes.addresses.remove(address);
            }
            return StubServer.ok("");
        });

        // place an order for one spec: it must be on sale, num within its limit, the address one the product allows,
        // a time chosen, and for new homes one of the product's house projects
        server.route("transaction/submitOrder", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Product product = routes.products.get(req.param("productId"));
            Map<String, Object> item = product == null ? null : routes.item(product, req.param("itemId"));
            if (item == null) {
                return StubServer.fail("0002", "商品不存在");
            }
            if (!"1".equals(item.get("enable"))) {
                return StubServer.fail("0006", "该规格已售罄");
            }
            if (!req.param("num").matches("\\d{1,4}") || Integer.parseInt(req.param("num")) < 1
                    || Integer.parseInt(req.param("num")) > Integer.parseInt((String) item.get("lmt"))) {
                return StubServer.fail("0002", "购买数量应为1至" + item.get("lmt"));
            }
            if (!req.param("deliveryDate").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}(:\\d{2})?")) {
                return StubServer.fail("0002", "请选择预约时间");
            }
            if ("1".equals(product.type) && !product.projects.isEmpty() && !product.projects.contains(req.param("project"))) {
                return StubServer.fail("0002", "请选择签约购房项目");
            }
            Order order = new Order();
            synchronized (routes) {
                for (Address address : routes.usable(user, product)) {
                    if (address.id.equals(req.param("addressId"))) {
                        order.address = address;
                    }
                }
                if (order.address == null) {
                    return StubServer.fail("0002", "请选择收货地址");
                }
                order.id = String.format("%s%04d", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), routes.nextOrder++);
                order.phone = user.phone;
                order.status = "0";
                order.product = product;
                order.item = item;
                order.reservationTime = req.param("deliveryDate");
                order.createTime = LocalDateTime.now().format(MINUTE);
                order.remark = "1".equals(product.type) ? req.param("project") : req.param("memo");
                routes.orders.add(order);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderState", order.status);
            data.put("orderDesc", product.note);
            return StubServer.ok(data);
        });

        // the member's orders, newest first
        server.route("dealer/orderList", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Object> list = new ArrayList<>();
            synchronized (routes) {
                for (Order order : routes.orders) {
                    if (order.phone.equals(user.phone)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("orderId", order.id);
                        item.put("title", order.item.get("title"));
                        item.put("status", order.status);
                        item.put("reservationTime", order.reservationTime);
                        item.put("image", routes.picture(order));
                        list.add(0, item);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // orderType "0" = a new-home visit (remark: the house project), "1" = a trial-centre service (remark: the note)
        server.route("dealer/orderDetail", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Order order = routes.order(user, req.param("orderId"));
            if (order == null) {
                return StubServer.fail("0002", "订单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", order.id);
            data.put("orderType", "1".equals(order.product.type) ? "0" : "1");
            data.put("status", order.status);
            data.put("statusMsg", STATUS_MSG[Integer.parseInt(order.status)]);
            data.put("title", order.item.get("title"));
            data.put("userName", order.address.recipients);
            data.put("phone", order.address.contact);
            data.put("address", order.address.address.replace(";", ""));
            data.put("createTime", order.createTime);
            data.put("reservationTime", order.reservationTime);
            data.put("server", order.server);
            data.put("serverTime", order.serverTime);
            data.put("remark", order.remark);
            data.put("imgUrl", routes.picture(order));
            return StubServer.ok(data);
        });

        // only an order still pending may be cancelled
        server.route("order/appointment/cancelOrder2", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            synchronized (routes) {
                Order order = routes.order(user, req.param("orderId"));
                if (order == null) {
                    return StubServer.fail("0002", "订单不存在");
                }
                if (!"0".equals(order.status)) {
                    return StubServer.fail("0006", "3".equals(order.status) ? "订单已取消" : "订单已受理，不能取消");
                }
                order.status = "3";
            }
            return StubServer.ok("");
        });
    }

    /** The member's addresses a product allows (door addresses, plus own ones where customAddress is "0"), the default first. */
    private List<Address> usable(Store.User user, Product product) {
        List<Address> list = new ArrayList<>();
        for (Address address : addresses) {
            if (address.phone.equals(user.phone) && ("0".equals(address.type) || "0".equals(product.customAddress))) {
                list.add("1".equals(address.isDefault) ? 0 : list.size(), address);
            }
        }
        return list;
    }

    private Address own(Store.User user, String id) {
        for (Address address : addresses) {
            if (address.id.equals(id) && address.phone.equals(user.phone) && "1".equals(address.type)) {
                return address;
            }
        }
        return null;
    }

    private Map<String, Object> item(Product product, String itemId) {
        for (Map<String, Object> item : product.items) {
            if (item.get("itemId").equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    private Order order(Store.User user, String id) {
        for (Order order : orders) {
            if (order.id.equals(id) && order.phone.equals(user.phone)) {
                return order;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private String picture(Order order) {
        List<String> pictures = (List<String>) order.item.get("screenShot");
        return pictures.isEmpty() ? "" : pictures.get(0);
    }

    private void seed(StubServer server) {
        Store store = server.store;
        for (int p = 1; store.setting("shop.product." + p, null) != null; p++) { // productId|type|customAddress|projects|note
            String[] f = store.setting("shop.product." + p, "").split("\\|", -1);
            Product product = new Product();
            product.id = f[0];
            product.type = f[1];
            product.customAddress = f[2];
            product.projects = f[3].isEmpty() ? new ArrayList<>() : Arrays.asList(f[3].split(";"));
            product.note = f[4];
            for (int n = 1; store.setting("shop.item." + product.id + "." + n, null) != null; n++) {
                // title|content|price|discount|discountInfo|discountType|condition|enable|lmt|remind|pictures
                String[] i = store.setting("shop.item." + product.id + "." + n, "").split("\\|", -1);
                List<String> pictures = new ArrayList<>();
                for (String path : i[10].split(";")) {
                    if (!path.isEmpty()) {
                        pictures.add(server.url() + "/" + path);
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("itemId", product.id + "-" + n);
                item.put("type", product.type);
                item.put("title", i[0]);
                item.put("content", i[1]);
                item.put("price", i[2]);
                item.put("discount", i[3]);
                item.put("discountInfo", i[4]);
                item.put("discountType", i[5]);
                item.put("condition", i[6]);
                item.put("enable", i[7]);
                item.put("lmt", i[8]);
                item.put("remind", i[9]);
                item.put("icon", pictures.isEmpty() ? "" : pictures.get(0));
                item.put("screenShot", pictures);
                item.put("descriptionShot", pictures);
                item.put("project", product.projects);
                product.items.add(item);
            }
            products.put(product.id, product);
        }
        for (int n = 1; store.setting("shop.address." + n, null) != null; n++) { // phone|type|recipients|contact|address|default
            String[] f = store.setting("shop.address." + n, "").split("\\|", -1);
            Address address = new Address();
            address.id = "A" + nextAddress++;
            address.phone = f[0];
            address.type = f[1];
            address.recipients = f[2];
            address.contact = f[3];
            address.address = f[4];
            address.isDefault = f[5];
            addresses.add(address);
        }
        // phone|productId|spec n|status|reservation time|created|staff|staff service time
        for (int n = 1; store.setting("shop.order." + n, null) != null; n++) {
            String[] f = store.setting("shop.order." + n, "").split("\\|", -1);
            Order order = new Order();
            order.id = String.format("20240101%04d", nextOrder++);
            order.phone = f[0];
            order.product = products.get(f[1]);
            order.item = order.product.items.get(Integer.parseInt(f[2]) - 1);
            order.status = f[3];
            order.reservationTime = f[4];
            order.createTime = f[5];
            order.server = f[6];
            order.serverTime = f[7];
            order.remark = "";
            for (Address address : addresses) {
                if (address.phone.equals(f[0]) && "0".equals(address.type) && order.address == null) {
                    order.address = address;
                }
            }
            orders.add(order);
        }
    }
}
