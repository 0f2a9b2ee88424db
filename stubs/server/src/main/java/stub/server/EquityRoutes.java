// Part of the stub backend (stubs/server): membership rights and claiming them as vouchers, the member's coupons,
// daily sign-in with its streak, the points history and the points-mall login link.
// Seed (stubs/server/seed.properties): equity.type.N, equity.N, equity.levelsPic(Spec), equity.voucher.N, equity.points.N,
// equity.sign.N, equity.signScore (see the comments there).
package stub.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class EquityRoutes {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A right the member can claim; stock counts the vouchers left. */
    static class Equity {
        String id, type, actionType, title, name, desc, condition, merchant, money, prodType, page;
        int validDays, stock;
    }

    /** A claimed voucher; used is null until the merchant redeems it. */
    static class Voucher {
        String id, code;
        Equity equity;
        LocalDate expires, used;
    }

    /** Sign-in, points and vouchers of one member. */
    static class Member {
        final List<Voucher> vouchers = new ArrayList<>();
        final List<String[]> points = new ArrayList<>(); // createTime, integralMsg, text, type
        LocalDate lastSign;
        int streak;
    }

    private final Store store;
    private final Map<String, String[]> types = new TreeMap<>(); // type no -> title, image
    private final Map<String, Equity> equities = new TreeMap<>();
    private final Map<String, Member> members = new ConcurrentHashMap<>();
    private int nextVoucher = 1;

    private EquityRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        EquityRoutes routes = new EquityRoutes(server.store);
        routes.seed(server.store);

        // the rights catalogue by type; status "1" = the member may still claim it; count = the member's unused vouchers
        server.route("rights/all2", req -> {
            Store.User user = server.store.session(req.param("token"));
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String[]> type : routes.types.entrySet()) {
                List<Object> items = new ArrayList<>();
                for (Equity equity : routes.equities.values()) {
                    if (equity.type.equals(type.getKey())) {
                        items.add(routes.equityJson(equity, user, type.getValue(), server));
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", type.getKey());
                item.put("typeTitle", type.getValue()[0]);
                item.put("typeImage", routes.image(server, type.getValue()[1]));
                item.put("equityList", items);
                list.add(item);
            }
            int count = 0;
            if (user != null) {
                for (Voucher voucher : routes.member(user).vouchers) {
                    count += "3".equals(routes.status(voucher)) ? 1 : 0;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", count);
            data.put("list", list);
            return StubServer.ok(data);
        });

        // claim a right (pid) as a voucher: verified members only, once each, while stock lasts
        server.route("community/getVoucher", req -> {
            Store.User user = server.store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (!"3".equals(user.info.get("role"))) {
                return StubServer.fail("0006", "请先实名认证");
            }
            Equity equity = routes.equities.get(req.param("pid"));
            if (equity == null || !"0".equals(equity.actionType)) {
                return StubServer.fail("0002", "没有这项可领取的权益");
            }
            synchronized (routes) {
                if (routes.claimed(user, equity)) {
                    return StubServer.fail("0922", "您已领取过"); // JsonResult.MAXIMUN: the claim limit
                }
                if (equity.stock <= 0) {
                    return StubServer.fail("0006", "已领完");
                }
                equity.stock--;
                routes.addVoucher(user, equity, routes.today(), null);
            }
            return StubServer.ok("");
        });

        // the home tab's coupon cards: the rights claimed here, status "1" when this user holds one, surplusCount = stock
        server.route("member/discountCouponList", req -> {
            Store.User user = server.store.session(req.param("token"));
            List<Object> list = new ArrayList<>();
            for (Equity equity : routes.equities.values()) {
                if ("0".equals(equity.actionType)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", equity.id);
                    item.put("name", equity.name);
                    item.put("money", equity.money);
                    item.put("merchantName", equity.merchant);
                    item.put("qualification", equity.condition);
                    item.put("detail", equity.desc);
                    item.put("date", routes.today() + " ~ " + routes.today().plusDays(equity.validDays));
                    item.put("type", equity.type);
                    item.put("status", user != null && routes.claimed(user, equity) ? "1" : "0");
                    item.put("surplusCount", String.valueOf(equity.stock));
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the member's vouchers with the given status: "3" unused, "4" used, "2" expired
        server.route("my/allVoucher", req -> {
            Store.User user = server.store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Object> list = new ArrayList<>();
            for (Voucher voucher : routes.member(user).vouchers) {
                if (routes.status(voucher).equals(req.param("status"))) {
                    list.add(routes.voucherJson(voucher));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the picture of all member levels (seed equity.levelsPic, equity.levelsPicSpec "width*height")
        server.route("member/vipRightPic", req -> {
            String pic = server.store.setting("equity.levelsPic", null);
            if (pic == null) {
                return StubServer.fail("0006", "暂无会员等级说明");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", routes.image(server, pic));
            data.put("spec", server.store.setting("equity.levelsPicSpec", ""));
            return StubServer.ok(data);
        });

        server.route("sign/record", req -> {
            Store.User user = server.store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Member member = routes.member(user);
            if (!routes.today().equals(member.lastSign)) {
                user.info.put("isSigned", "0");
            }
            return StubServer.ok(routes.signJson(member, null));
        });

        // one sign-in a day; the streak grows on consecutive days, the score is equity.signScore times the streak (at most 5)
        server.route("sign/signIn", req -> {
            Store.User user = server.store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Member member = routes.member(user);
            synchronized (member) {
                LocalDate today = routes.today();
                if (today.equals(member.lastSign)) {
                    return StubServer.fail("0006", "今天已签到");
                }
                member.streak = today.minusDays(1).equals(member.lastSign) ? member.streak + 1 : 1;
                member.lastSign = today;
                int score = Integer.parseInt(server.store.setting("equity.signScore", "2")) * Math.min(member.streak, 5);
                routes.addPoints(user, LocalDateTime.now().format(MINUTE), score, "签到");
                user.info.put("isSigned", String.valueOf(score));
                return StubServer.ok(routes.signJson(member, String.valueOf(score)));
            }
        });

        // the points history grouped by month, newest first
        server.route("member/getIntegralRecordList", req -> {
            Store.User user = server.store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, List<Object>> months = new TreeMap<>(java.util.Collections.reverseOrder());
            List<String[]> points = new ArrayList<>(routes.member(user).points);
            points.sort((a, b) -> b[0].compareTo(a[0]));
            for (String[] record : points) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("createTime", record[0]);
                item.put("integralMsg", record[1]);
                item.put("text", record[2]);
                item.put("type", record[3]);
                months.computeIfAbsent(record[0].substring(0, 7), m -> new ArrayList<>()).add(item);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> month : months.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("month", month.getKey());
                group.put("list", month.getValue());
                list.add(group);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the points mall (a third-party shop) opened already logged in: a page for this member with his points
        server.route("duiba/autoLogin", req -> {
            Store.User user = server.store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", server.store.putFile("mall.html", ("<html><body><h3>积分商城</h3><p>" + user.info.get("realName")
                    + "，可用积分 " + user.info.get("vipScore") + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return StubServer.ok(data);
        });
    }

    private void seed(Store store) {
        for (int n = 1; store.setting("equity.type." + n, null) != null; n++) {
            types.put(String.valueOf(n), (store.setting("equity.type." + n, "") + "|").split("\\|", -1));
        }
        for (int n = 1; store.setting("equity." + n, null) != null; n++) {
            String[] f = store.setting("equity." + n, "").split("\\|", -1);
            Equity equity = new Equity();
            equity.id = String.valueOf(n);
            equity.type = f[0];
            equity.actionType = f[1];
            equity.title = f[2];
            equity.name = f[3];
            equity.desc = f[4];
            equity.condition = f[5];
            equity.merchant = f[6];
            equity.money = f[7];
            equity.validDays = Integer.parseInt(f[8]);
            equity.stock = Integer.parseInt(f[9]);
            equity.prodType = f[10];
            if (f[11].equals("page")) { // its web page: the right, with "done" and "my orders" calling the app back
                equity.page = store.putFile("equity-" + n + ".html", ("<html><body><h3>" + equity.title.replace("#", "") + "</h3><p>"
                        + equity.desc + "</p><a href=\"javascript:android.back(0)\">完成</a> <a href=\"javascript:android.back(1)\">我的订单</a>"
                        + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            equities.put(equity.id, equity);
        }
        for (int n = 1; store.setting("equity.voucher." + n, null) != null; n++) { // phone|equity no|claimed yyyy-MM-dd|used or empty
            String[] f = store.setting("equity.voucher." + n, "").split("\\|", -1);
            addVoucher(store.user(f[0]), equities.get(f[1]), LocalDate.parse(f[2]), f[3].isEmpty() ? null : LocalDate.parse(f[3]));
        }
        for (int n = 1; store.setting("equity.points." + n, null) != null; n++) { // phone|yyyy-MM-dd HH:mm|amount|text
            String[] f = store.setting("equity.points." + n, "").split("\\|", -1);
            addPoints(store.user(f[0]), f[1], Integer.parseInt(f[2]), f[3]);
        }
        for (int n = 1; store.setting("equity.sign." + n, null) != null; n++) { // phone|days signed in a row up to yesterday
            String[] f = store.setting("equity.sign." + n, "").split("\\|", -1);
            member(store.user(f[0])).streak = Integer.parseInt(f[1]);
            member(store.user(f[0])).lastSign = today().minusDays(1);
        }
    }

    private Member member(Store.User user) {
        return members.computeIfAbsent(user.phone, p -> new Member());
    }

    private LocalDate today() {
        return LocalDate.now();
    }

    private synchronized void addVoucher(Store.User user, Equity equity, LocalDate claimed, LocalDate used) {
        Voucher voucher = new Voucher();
        voucher.id = String.valueOf(nextVoucher++);
        voucher.code = String.format("%04d%08d", Integer.parseInt(voucher.id), (long) (Math.random() * 1e8));
        voucher.equity = equity;
        voucher.expires = claimed.plusDays(equity.validDays);
        voucher.used = used;
        member(user).vouchers.add(voucher);
    }

    /** Adds a points record and keeps the member's points (vipScore) in step. */
    private void addPoints(Store.User user, String time, int amount, String text) {
        member(user).points.add(new String[]{time, (amount < 0 ? "" : "+") + amount, text, amount < 0 ? "2" : "1"});
        user.info.put("vipScore", String.valueOf(Integer.parseInt(String.valueOf(user.info.get("vipScore"))) + amount));
    }

    private boolean claimed(Store.User user, Equity equity) {
        for (Voucher voucher : member(user).vouchers) {
            if (voucher.equity == equity) {
                return true;
            }
        }
        return false;
    }

    private String status(Voucher voucher) {
        return voucher.used != null ? "4" : voucher.expires.isBefore(today()) ? "2" : "3";
    }

    private String image(StubServer server, String path) {
        return path.isEmpty() ? "" : server.url() + "/" + path;
    }

    private Map<String, Object> equityJson(Equity equity, Store.User user, String[] type, StubServer server) {
        LocalDate today = today();
        boolean open = equity.stock > 0 && (user == null || !claimed(user, equity));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("equityid", equity.id);
        item.put("title", equity.title);
        item.put("name", equity.name);
        item.put("desc", equity.desc);
        item.put("condition", equity.condition);
        item.put("rank", "0");
        item.put("img", "");
        item.put("sortId", equity.id);
        item.put("type", equity.type);
        item.put("actionUrl", equity.page == null ? "" : equity.page);
        item.put("cityId", "");
        item.put("provinceId", "");
        item.put("villageId", "");
        item.put("validDateTime", today + " ~ " + today.plusDays(equity.validDays));
        item.put("strEffectTime", today.toString());
        item.put("strExpireTime", today.plusDays(equity.validDays).toString());
        item.put("prodSpecId", "");
        item.put("actionType", equity.actionType);
        item.put("typeImage", image(server, type[1]));
        item.put("typeTitle", type[0]);
        item.put("", String.valueOf(equity.stock)); // the app reads this key for the limit (lmt, lmtType)
        item.put("status", open ? "1" : "0");
        item.put("merchantId", equity.merchant);
        return item;
    }

    private Map<String, Object> voucherJson(Voucher voucher) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", voucher.id);
        item.put("name", voucher.equity.name);
        item.put("money", voucher.equity.money);
        item.put("merchantName", voucher.equity.merchant);
        item.put("qualification", voucher.equity.condition);
        item.put("detail", voucher.equity.desc);
        item.put("date", voucher.expires.minusDays(voucher.equity.validDays) + " ~ " + voucher.expires);
        item.put("prodType", voucher.equity.prodType);
        item.put("status", status(voucher));
        item.put("surplusCount", "1");
        item.put("type", voucher.equity.type);
        item.put("url", voucher.equity.page == null ? "" : voucher.equity.page);
        item.put("verifCode", voucher.code);
        return item;
    }

    private Map<String, Object> signJson(Member member, String score) {
        LocalDate today = today();
        boolean signedToday = today.equals(member.lastSign);
        boolean current = signedToday || today.minusDays(1).equals(member.lastSign);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasSignToday", signedToday ? "1" : "0");
        data.put("timeOfDuration", String.valueOf(current ? member.streak : 0));
        if (score != null) {
            data.put("score", score);
        }
        return data;
    }
}
