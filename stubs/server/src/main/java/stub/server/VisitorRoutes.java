// Part of the stub backend (stubs/server): visitors. A resident invites visitors to one of their houses for up to 7
// days (visitor/visitorInvite): each visitor becomes one of the resident's frequent visitors (visitor/visitorList) and
// gets an authorisation with a share link, a page this server serves (vistor/vistorAuthorizeList). The gates report
// the visitors' entries and exits (vistor/vistorHistoryList); a car the resident pays for owes a parking fee once it
// has left (vistor/vistorParkingList), paid from the wallet balance or with a bound card (purse/balanceInfo,
// purse/myBankCards.do, unionPay/acp/tokenConsumeSMS, shop/pay.do; the cards, pay password and bank: AccountRoutes).
// Seed: visitor.pass.N=<houseId>|<type 0 door, 1 car>|<name>|<phone>|<car number>|<who pays parking: 0 resident,
// 1 visitor>|<entered yyyy-MM-dd HH:mm:ss>|<left, empty while inside>; visitor.parkingFee = the fee per started hour.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VisitorRoutes {

    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] VISITOR = {"name", "phoneNumber", "carNumber", "payType"};

    @SuppressWarnings("unchecked")
    static void register(StubServer server) {
        Store store = server.store;

        server.route("visitor/visitorInvite", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            Map<String, Object> invite = (Map<String, Object>) Json.read(req.param("data"));
            String houseId = text(invite, "houseId");
            Map<String, Object> house = house(user, houseId);
            if (house == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            String roles = String.valueOf(user.info.get("visitorInviteRole"));
            if (!roles.isEmpty() && !roles.contains(String.valueOf(house.get("userRole")))) {
                return StubServer.fail("0006", "您在该房屋的角色不能邀请访客");
            }
            List<Map<String, Object>> visitors = (List<Map<String, Object>>) invite.get("visitorList");
            if (visitors == null || visitors.isEmpty()) {
                return StubServer.fail("0002", "请添加访客");
            }
            for (Map<String, Object> visitor : visitors) {
                if (text(visitor, "name").trim().isEmpty() || text(visitor, "phoneNumber").isEmpty()) {
                    return StubServer.fail("0002", "访客姓名和手机号不能为空");
                }
            }
            LocalDate start;
            LocalDate end;
            try {
                start = LocalDate.parse(text(invite, "startDateTime"));
                end = LocalDate.parse(text(invite, "endDateTime"));
            } catch (RuntimeException e) {
                return StubServer.fail("0002", "时间格式错误");
            }
            if (start.isBefore(LocalDate.now())) {
                return StubServer.fail("0002", "开始时间不能小于当前时间");
            }
            if (end.isBefore(start)) {
                return StubServer.fail("0002", "结束时间不能小于开始时间");
            }
            if (ChronoUnit.DAYS.between(start, end) >= 7) {
                return StubServer.fail("0002", "邀请访客有效期最长为7天");
            }
            String now = LocalDateTime.now().format(SECOND);
            for (Map<String, Object> visitor : visitors) {
                Map<String, Object> known = null;
                for (Map<String, Object> each : mine(store.records("visitor"), user)) {
                    if (text(visitor, "phoneNumber").equals(each.get("phoneNumber"))) {
                        known = each;
                    }
                }
                if (known == null) {
                    known = new LinkedHashMap<>();
                    known.put("owner", user.phone);
                    known.put("visitorId", String.valueOf(store.records("visitor").size() + 1));
                    store.records("visitor").add(known);
                }
                Map<String, Object> grant = new LinkedHashMap<>();
                grant.put("owner", user.phone);
                grant.put("houseId", houseId);
                for (String key : VISITOR) {
                    known.put(key, text(visitor, key));
                    grant.put(key, text(visitor, key));
                }
                grant.put("startTime", start + " 00:00:00");
                grant.put("endTime", end + " 23:59:59");
                grant.put("createTime", now);
                String page = "<html><body><p>" + house.get("houseAddressName") + "</p><p>" + grant.get("name") + "</p><p>"
                        + start + " ~ " + end + "</p></body></html>";
                grant.put("shareUrl", store.putFile("key.html", page.getBytes(StandardCharsets.UTF_8)));
                store.records("visitorAuthorize").add(grant);
            }
            return StubServer.ok("");
        });

        server.route("visitor/visitorList", req -> {
            Store.User user = store.session(req.param("token"));
            return user == null ? ended() : list(mine(store.records("visitor"), user));
        });

        // newest first; month (yyyy-MM) and houseId narrow the list when given
        server.route("vistor/vistorAuthorizeList", req -> {
            Store.User user = store.session(req.param("token"));
            return user == null ? ended() : list(filter(mine(store.records("visitorAuthorize"), user), req));
        });

        server.route("vistor/vistorHistoryList", req -> {
            Store.User user = store.session(req.param("token"));
            return user == null ? ended() : list(filter(passes(store, user), req));
        });

        server.route("vistor/vistorParkingList", req -> {
            Store.User user = store.session(req.param("token"));
            return user == null ? ended() : list(parkingOrders(store, user));
        });

        server.route("purse/balanceInfo", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", user.info.get("walletBalance"));
            return StubServer.ok(data);
        });

        // the cards the user bound (AccountRoutes keeps them as "bankCard" records), then the wallet's own card
        for (String path : new String[]{"purse/myBankCards.do", "purse/myBankCards"}) {
            server.route(path, req -> {
                Store.User user = store.session(req.param("token"));
                if (user == null) {
                    return ended();
                }
                List<Map<String, Object>> cards = mine(store.records("bankCard"), user);
                Map<String, Object> own = WalletRoutes.walletCard(store, user);
                if (own != null) {
                    cards.add(own);
                }
                return StubServer.ok(cards);
            });
        }

        // an SMS code, to the card's phone, for paying an order with that card
        server.route("unionPay/acp/tokenConsumeSMS", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            Map<String, Object> card = card(store, user, req.param("bankCard"));
            if (card == null) {
                return StubServer.fail("6016", "暂不支持该银行卡");
            }
            if (unpaid(store, user, req.param("orderId")) == null) {
                return StubServer.fail("0002", "订单不存在或已支付");
            }
            store.issueCode(String.valueOf(card.get("phoneNumber")));
            return StubServer.ok("");
        });

        // pays a parking fee: type 1 from the wallet balance and 2 with a debit card, both with the pay password; 3 with a
        // card and the SMS code sent for it. A card payment is billing: the bank declines it unless bank.accept=1.
        server.route("shop/pay.do", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            Map<String, Object> order = unpaid(store, user, req.param("orderid"));
            if (order == null) {
                return StubServer.fail("0002", "订单不存在或已支付");
            }
            String type = req.param("type");
            if (!"3".equals(type) && !store.readPayload(user, req.param("password")).equals(store.setting("wallet.payPassword." + user.phone, null))) {
                return StubServer.fail("6004", "支付密码错误，请重新输入");
            }
            if ("1".equals(type)) {
                synchronized (user) {
                    double balance = Double.parseDouble(String.valueOf(user.info.get("walletBalance")));
                    double fee = Double.parseDouble(String.valueOf(order.get("fee")));
                    if (balance < fee) {
                        return StubServer.fail("0006", "余额不足");
                    }
                    WalletRoutes.move(store, user, new java.math.BigDecimal(String.valueOf(order.get("fee"))).negate(), "停车费 " + order.get("carNumber"));
                }
            } else {
                Map<String, Object> card = card(store, user, store.readPayload(user, req.param("bankCardNo")));
                if (card == null) {
                    return StubServer.fail("6016", "暂不支持该银行卡");
                }
                String problem = "3".equals(type) ? store.checkCode(String.valueOf(card.get("phoneNumber")), req.param("verification")) : null;
                if (problem != null) {
                    return StubServer.fail("0005", problem);
                }
                if (!"1".equals(store.setting("bank.accept", null))) {
                    return StubServer.fail("6019", "银行扣款未成功，请更换支付方式");
                }
            }
            paid(store, user, order, type);
            return StubServer.ok("");
        });
    }

    private static void paid(Store store, Store.User user, Map<String, Object> order, String type) {
        Map<String, Object> paid = new LinkedHashMap<>();
        paid.put("owner", user.phone);
        paid.put("orderNo", order.get("orderNo"));
        paid.put("type", type);
        store.records("parkingPaid").add(paid);
    }

    /** A card bound for an order (purse/binding and the UnionPay page send its orderId) pays it once the bank accepted. */
    static Map<String, Object> paidOnBinding(Store store, Store.User user, String orderNo, String type, Map<String, Object> bound) {
        Map<String, Object> order = unpaid(store, user, orderNo);
        if ("0000".equals(bound.get("event")) && order != null) {
            paid(store, user, order, type);
        }
        return bound;
    }

    private static Map<String, Object> unpaid(Store store, Store.User user, String orderNo) {
        for (Map<String, Object> order : parkingOrders(store, user)) {
            if (orderNo.equals(order.get("orderNo")) && "1".equals(order.get("payStatus"))) {
                return order;
            }
        }
        return null;
    }

    /** One of the user's cards: a bound one or the wallet's own. */
    static Map<String, Object> card(Store store, Store.User user, String cardNo) {
        for (Map<String, Object> card : mine(store.records("bankCard"), user)) {
            if (cardNo.equals(card.get("bankCardNo"))) {
                return card;
            }
        }
        return cardNo.equals(user.info.get("walletCardNo")) ? WalletRoutes.walletCard(store, user) : null;
    }

    /** The gates' reports for the user's houses, as the records list answers them. */
    static List<Map<String, Object>> passes(Store store, Store.User user) {
        List<Map<String, Object>> passes = new ArrayList<>();
        for (int i = 1; store.setting("visitor.pass." + i, null) != null; i++) {
            String[] f = store.setting("visitor.pass." + i, "").split("\\|", -1);
            if (house(user, f[0]) == null) {
                continue;
            }
            Map<String, Object> pass = new LinkedHashMap<>();
            pass.put("pass", i);
            pass.put("houseId", f[0]);
            pass.put("type", f[1]);
            pass.put("name", f[2]);
            pass.put("phoneNumber", f[3]);
            pass.put("carNumber", f[4]);
            pass.put("payType", f[5]);
            pass.put("createTime", f[6]);
            pass.put("left", f[7]);
            pass.put("parkingHistory", f[7].isEmpty() ? f[6] : f[6] + "\n" + f[7]);
            passes.add(0, pass);
        }
        return passes;
    }

    /** One order a car the user pays for (type 1, payType 0) that has left: payStatus 1 to pay, 2 paid. */
    static List<Map<String, Object>> parkingOrders(Store store, Store.User user) {
        double perHour = Double.parseDouble(store.setting("visitor.parkingFee", "0"));
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> pass : passes(store, user)) {
            String left = String.valueOf(pass.get("left"));
            if (!"1".equals(pass.get("type")) || !"0".equals(pass.get("payType")) || left.isEmpty()) {
                continue;
            }
            long minutes = Duration.between(LocalDateTime.parse(String.valueOf(pass.get("createTime")), SECOND),
                    LocalDateTime.parse(left, SECOND)).toMinutes();
            Map<String, Object> order = new LinkedHashMap<>(pass);
            order.put("orderNo", "PK" + pass.get("pass"));
            order.put("orderCreateTime", left);
            order.put("fee", String.format("%.2f", (minutes + 59) / 60 * perHour));
            order.put("payStatus", "1");
            for (Map<String, Object> paid : mine(store.records("parkingPaid"), user)) {
                if (order.get("orderNo").equals(paid.get("orderNo"))) {
                    order.put("payStatus", "2");
                }
            }
            orders.add(order);
        }
        return orders;
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> records, Store.User user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (records) {
            for (Map<String, Object> record : records) {
                if (user.phone.equals(record.get("owner"))) {
                    mine.add(0, record);
                }
            }
        }
        return mine;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> records, StubServer.Req req) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (String.valueOf(record.get("createTime")).startsWith(req.param("month"))
                    && (req.param("houseId").isEmpty() || req.param("houseId").equals(record.get("houseId")))) {
                kept.add(record);
            }
        }
        return kept;
    }

    static Map<String, Object> house(Store.User user, String houseId) {
        for (Map<String, Object> house : user.houses) {
            if (houseId.equals(house.get("houseid"))) {
                return house;
            }
        }
        return null;
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> list(List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return StubServer.ok(data);
    }

    static Map<String, Object> ended() {
        return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
    }
}
