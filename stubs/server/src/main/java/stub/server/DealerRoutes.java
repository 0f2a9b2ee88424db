// Part of the stub backend (stubs/server): merchants. A member applies to become a merchant with a licence photo and
// a community (dealer/communityList, user/submitDealerInfo; the operator's approval is dealerStatus "2"). A merchant
// redeems a customer's coupon code (dealer/checkIn) and sees the check-ins by day and by month (dealer/checkinListByday,
// dealer/checkinList). A merchant also logs in on its own (dealer/login) and registers with an SMS code (dealer/register).
// Coupon codes are "voucherCode" records {code, phone, price, used}; check-ins are "checkIn" records.
// Seed: dealer.N=<phone>|<merchant name> (approved merchants); dealer.code.N=<code>|<customer phone>|<price>
// |<merchant who redeemed it, or empty>|<redeemed yyyy-MM-dd HH:mm:ss, or empty>; communities come from address.N.
package stub.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class DealerRoutes {

    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        Store store = server.store;
        seed(store);

        // the communities of a province (by name, e.g. 广东省), by city; all of them when the province is not known
        server.route("dealer/communityList", req -> {
            String province = req.param("proviceStr");
            boolean known = false;
            for (int n = 1; store.setting("address." + n, null) != null; n++) {
                known |= !province.isEmpty() && store.setting("address." + n, "").split("\\|")[1].startsWith(province);
            }
            Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
            for (int n = 1; store.setting("address." + n, null) != null; n++) {
                String[] f = store.setting("address." + n, "").split("\\|", -1);
                String[] path = f[1].split("/");
                if (known && !f[1].startsWith(province)) {
                    continue;
                }
                Map<String, Object> city = cities.computeIfAbsent(path[1], name -> {
                    Map<String, Object> node = new LinkedHashMap<>();
                    node.put("nodeid", name);
                    node.put("displayName", name);
                    node.put("list", new ArrayList<>());
                    return node;
                });
                Map<String, Object> community = new LinkedHashMap<>();
                community.put("nodeid", f[0]);
                community.put("displayName", path[path.length - 1]);
                community.put("list", new ArrayList<>());
                list(city).add(community);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(cities.values()));
            return StubServer.ok(data);
        });

        // apply to become a merchant: shop name, licence photo uploaded here, a known community, address
        server.route("user/submitDealerInfo", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if ("1".equals(user.info.get("dealerStatus")) || "2".equals(user.info.get("dealerStatus"))) {
                return StubServer.fail("6023", "您已提交过商户认证");
            }
            String licence = req.param("ShopImageYYZZ");
            if (req.param("shopName").isEmpty() || req.param("shopAddress").isEmpty() || !licence.startsWith(server.url() + "/files/")
                    || store.file(licence.substring((server.url() + "/files/").length())) == null) {
                return StubServer.fail("0002", "商户信息不完整");
            }
            if (!isCommunity(store, req.param("communityid"))) {
                return StubServer.fail("0002", "所属小区不存在");
            }
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("phone", user.phone);
            for (String key : new String[]{"shopName", "ShopImageYYZZ", "communityid", "shopAddress"}) {
                apply.put(key, req.param(key));
            }
            store.records("dealerApply").add(apply);
            user.info.put("dealerStatus", "1");
            user.info.put("merchantName", req.param("shopName"));
            return StubServer.ok("");
        });

        // redeem a customer's coupon code, once
        server.route("dealer/checkIn", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (!"2".equals(user.info.get("dealerStatus"))) {
                return StubServer.fail("6022", "您还不是认证商户");
            }
            Map<String, Object> code = null;
            synchronized (store.records("voucherCode")) {
                for (Map<String, Object> c : store.records("voucherCode")) {
                    if (c.get("code").equals(req.param("cardNo"))) {
                        code = c;
                    }
                }
                if (code == null) {
                    return StubServer.fail("6024", "优惠券编码无效");
                }
                if (!"".equals(code.get("used"))) {
                    return StubServer.fail("6025", "该优惠券已核销");
                }
                code.put("used", LocalDateTime.now().format(SECOND));
            }
            checkIn(store, user.phone, code);
            return StubServer.ok("");
        });

        // one day's check-ins of the merchant (day yyyy-MM-dd) with their count and total
        server.route("dealer/checkinListByday", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> record : checkIns(store, user.phone)) {
                if (record.get("doneTime").toString().startsWith(req.param("day") + " ")) {
                    list.add(record);
                }
            }
            Map<String, Object> data = summary(req.param("day"), list);
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the merchant's check-ins by month, newest first, each with its days
        server.route("dealer/checkinList", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            TreeMap<String, TreeMap<String, List<Map<String, Object>>>> months = new TreeMap<>();
            for (Map<String, Object> record : checkIns(store, user.phone)) {
                String day = record.get("doneTime").toString().substring(0, 10);
                months.computeIfAbsent(day.substring(0, 7), m -> new TreeMap<>()).computeIfAbsent(day, d -> new ArrayList<>()).add(record);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, TreeMap<String, List<Map<String, Object>>>> month : months.descendingMap().entrySet()) {
                List<Map<String, Object>> all = new ArrayList<>();
                List<Object> days = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> day : month.getValue().entrySet()) {
                    all.addAll(day.getValue());
                    days.add(summary(day.getKey(), day.getValue()));
                }
                Map<String, Object> sums = summary(month.getKey(), all);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("month", month.getKey());
                item.put("count", sums.get("count"));
                item.put("sum", sums.get("totalmoney"));
                item.put("list", days);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the separate merchant login: an approved merchant's phone and password; sets the dealer token
        server.route("dealer/login", req -> {
            Store.User user = store.user(req.param("phoneNumber"));
            if (user == null || !user.password.equals(req.param("password"))) {
                return StubServer.fail("6007", "手机号或密码错误");
            }
            if (!"2".equals(user.info.get("dealerStatus"))) {
                return StubServer.fail("6022", "您还不是认证商户");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", store.startSession(user));
            return StubServer.ok(data);
        });

        // a new merchant account (not yet approved); the phone's SMS code must match
        server.route("dealer/register", req -> {
            String phone = req.param("phone");
            if (store.user(phone) != null) {
                return StubServer.fail("6001", "手机号已被绑定");
            }
            if (!phone.matches("1\\d{10}") || !req.param("password").matches("[^\\s]{6,20}")) {
                return StubServer.fail("0002", "手机号或密码不合法");
            }
            String problem = store.checkCode(phone, req.param("verifyCode"));
            if (problem != null) {
                return StubServer.fail("0005", problem);
            }
            Store.User user = store.addUser(phone, req.param("password"), "");
            user.info.put("dealerStatus", "0");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", store.startSession(user));
            return StubServer.ok(data);
        });
    }

    private static void checkIn(Store store, String dealer, Map<String, Object> code) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("dealer", dealer);
        record.put("verifCode", code.get("code"));
        record.put("phone", code.get("phone"));
        record.put("price", code.get("price"));
        record.put("doneTime", code.get("used"));
        store.records("checkIn").add(record);
    }

    private static List<Map<String, Object>> checkIns(Store store, String dealer) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store.records("checkIn")) {
            for (Map<String, Object> record : store.records("checkIn")) {
                if (dealer.equals(record.get("dealer"))) {
                    Map<String, Object> item = new LinkedHashMap<>(record);
                    item.remove("dealer");
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> summary(String timestamp, List<Map<String, Object>> records) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> record : records) {
            total = total.add(new BigDecimal(record.get("price").toString()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", timestamp);
        data.put("totalmoney", total.stripTrailingZeros().toPlainString());
        data.put("count", String.valueOf(records.size()));
        return data;
    }

    private static boolean isCommunity(Store store, String id) {
        for (int n = 1; store.setting("address." + n, null) != null; n++) {
            if (store.setting("address." + n, "").startsWith(id + "|")) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> node) {
        return (List<Object>) node.get("list");
    }

    private static void seed(Store store) {
        for (int n = 1; store.setting("dealer." + n, null) != null; n++) {
            String[] f = store.setting("dealer." + n, "").split("\\|", -1);
            Store.User user = store.user(f[0]);
            user.info.put("dealerStatus", "2");
            user.info.put("merchantName", f[1]);
        }
        for (int n = 1; store.setting("dealer.code." + n, null) != null; n++) {
            String[] f = store.setting("dealer.code." + n, "").split("\\|", -1);
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("code", f[0]);
            code.put("phone", f[1]);
            code.put("price", f[2]);
            code.put("used", f[4]);
            store.records("voucherCode").add(code);
            if (!f[3].isEmpty()) {
                checkIn(store, f[3], code);
            }
        }
    }
}
