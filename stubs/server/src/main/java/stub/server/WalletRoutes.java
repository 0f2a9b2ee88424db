// Part of the stub backend (stubs/server): the wallet. A user's wallet is user.info walletStatus ("0" card on its way,
// "1" not activated, "2" in use, "3" frozen, "4" lost, "5" disabled, "6" reissued), walletCardNo (the wallet's own
// debit card: its payment code, what others scan to transfer to it, where withdrawals go), walletBalance, and the pay
// password (setting wallet.payPassword.<phone>). Activating (purse/activate) takes an SMS code and sets the pay
// password; moving balance between wallets (purse/card2card) is the wallet's own logic. Money in from a bank card
// (purse/recharge) or out to one (purse/withdraw) is billing: the bank declines it unless a test sets "bank.accept"
// to "1". Every balance change adds a line to the monthly bill (purse/bill, "walletBill" records). Also: the
// community's privileged shops (shop/ShopList, shop/shopDetail), the payee of a scanned card (user/userBasicInfo),
// the banks cards can be bound at (purse/getBanks) and unbinding a card (purse/unbinding). Bound cards, the area
// picker and binding: AccountRoutes; the balance, the card list and paying a parking fee: VisitorRoutes.
// Seed: wallet.N=<phone>|<walletStatus>|<walletCardNo>|<balance>, wallet.shop.N (see seed.properties).
package stub.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        for (int n = 1; store.setting("wallet." + n, null) != null; n++) {
            String[] f = store.setting("wallet." + n, "").split("\\|", -1);
            Store.User user = store.user(f[0]);
            user.info.put("walletStatus", f[1]);
            user.info.put("walletCardNo", f[2]);
            user.info.put("walletBalance", f[3]);
        }

        // the wallet's card has arrived (status 1): the SMS code sent to the user's phone and a 6-digit pay password
        server.route("purse/activate", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            if ("2".equals(user.info.get("walletStatus"))) {
                return StubServer.fail("0006", "钱包已激活");
            }
            if (!"1".equals(user.info.get("walletStatus"))) {
                return StubServer.fail("6015", "钱包暂不能激活");
            }
            if (!req.param("password").matches("\\d{6}")) {
                return StubServer.fail("0002", "支付密码须为6位数字");
            }
            String problem = store.checkCode(user.phone, req.param("verification"));
            if (problem != null) {
                return StubServer.fail("0005", problem);
            }
            store.putSetting("wallet.payPassword." + user.phone, req.param("password"));
            user.info.put("walletStatus", "2");
            return StubServer.ok("");
        });

        // the privileged shops of a community, newest offers last as seeded
        server.route("shop/ShopList", req -> {
            if (store.session(req.param("token")) == null) {
                return VisitorRoutes.ended();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> shop : shops(server)) {
                if ("*".equals(shop.get("communityId")) || req.param("communityid").equals(shop.get("communityId"))) {
                    list.add(shop);
                }
            }
            return list(list);
        });

        server.route("shop/shopDetail", req -> {
            for (Map<String, Object> shop : shops(server)) {
                if (req.param("shopid").equals(shop.get("shopid"))) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    list.add(shop);
                    return list(list);
                }
            }
            return StubServer.fail("0002", "商户不存在");
        });

        // the owner of a wallet card (scanned from their payment code)
        server.route("user/userBasicInfo", req -> {
            if (store.session(req.param("token")) == null) {
                return VisitorRoutes.ended();
            }
            Store.User payee = holder(store, req.param("transCard"));
            if (payee == null) {
                return StubServer.fail("6016", "收款账户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("phoneNumber", payee.phone);
            data.put("userName", payee.info.get("realName"));
            data.put("avator", payee.info.get("avator"));
            return StubServer.ok(data);
        });

        // moves balance to the wallet whose card was scanned
        server.route("purse/card2card", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> refused = usable(store, user, req.param("password"));
            if (refused != null) {
                return refused;
            }
            Store.User payee = holder(store, AccountRoutes.payload(store, user, req.param("transCard")));
            if (payee == null || payee == user || !"2".equals(payee.info.get("walletStatus"))) {
                return StubServer.fail("6016", "收款账户不可用");
            }
            BigDecimal money = amount(req.param("money"), null);
            if (money == null) {
                return StubServer.fail("0002", "金额不正确");
            }
            Store.User first = user.phone.compareTo(payee.phone) < 0 ? user : payee;
            synchronized (first) {
                synchronized (first == user ? payee : user) {
                    if (balance(user).compareTo(money) < 0) {
                        return StubServer.fail("6017", "余额不足，请充值");
                    }
                    move(store, user, money.negate(), "转账给" + payee.info.get("realName"));
                    move(store, payee, money, "收到" + user.info.get("realName") + "的转账");
                }
            }
            return StubServer.ok("");
        });

        // money in from one of the user's cards; the bank (billing) declines it unless bank.accept=1
        server.route("purse/recharge", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> refused = usable(store, user, req.param("password"));
            if (refused != null) {
                return refused;
            }
            Map<String, Object> card = VisitorRoutes.card(store, user, AccountRoutes.payload(store, user, req.param("bankCardNo")));
            if (card == null) {
                return StubServer.fail("6016", "该银行卡暂不支持此业务");
            }
            BigDecimal amt = amount(req.param("amt"), new BigDecimal("50000"));
            if (amt == null) {
                return StubServer.fail("0002", "充值金额需在0.1元至50000元之间");
            }
            if (!"1".equals(store.setting("bank.accept", null))) {
                return StubServer.fail("6019", "银行扣款未成功，充值失败");
            }
            synchronized (user) {
                move(store, user, amt, "充值 " + card.get("bankName"));
            }
            return StubServer.ok("");
        });

        // money out to the wallet's card; the balance must cover it, then the bank decides as above
        server.route("purse/withdraw", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> refused = usable(store, user, req.param("password"));
            if (refused != null) {
                return refused;
            }
            BigDecimal amt = amount(req.param("amt"), new BigDecimal("50000"));
            if (amt == null) {
                return StubServer.fail("0002", "提现金额需在0.1元至50000元之间");
            }
            synchronized (user) {
                if (balance(user).compareTo(amt) < 0) {
                    return StubServer.fail("6017", "余额不足");
                }
                if (!"1".equals(store.setting("bank.accept", null))) {
                    return StubServer.fail("6019", "银行处理未成功，提现失败");
                }
                move(store, user, amt.negate(), "提现到银行卡");
            }
            return StubServer.ok("");
        });

        // the user's bill lines of a month (date yyyy-MM), newest first
        server.route("purse/bill", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store.records("walletBill")) {
                for (Map<String, Object> line : store.records("walletBill")) {
                    if (user.phone.equals(line.get("owner")) && String.valueOf(line.get("dateTime")).startsWith(req.param("date") + "-")) {
                        Map<String, Object> item = new LinkedHashMap<>(line);
                        item.remove("owner");
                        list.add(0, item);
                    }
                }
            }
            return list(list);
        });

        // the banks a card can be bound at (bank.bin seeds), each once
        server.route("purse/getBanks", req -> {
            Map<Object, Map<String, Object>> banks = new LinkedHashMap<>();
            for (String key : store.settingNames("bank.bin.")) {
                Map<String, Object> bank = AccountRoutes.bank(store, key.substring("bank.bin.".length()) + "000000");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bankNo", bank.get("bankNo"));
                item.put("bankName", bank.get("bankName"));
                banks.put(bank.get("bankNo"), item);
            }
            return StubServer.ok(new ArrayList<>(banks.values()));
        });

        // unbinds a bound card; a debit card needs the pay password (a credit card was bound on the bank's page without it)
        server.route("purse/unbinding", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            String cardNo = AccountRoutes.payload(store, user, req.param("bankCardNo"));
            if (cardNo.equals(user.info.get("walletCardNo"))) {
                return StubServer.fail("0006", "主卡不能解除绑定");
            }
            Map<String, Object> card = VisitorRoutes.card(store, user, cardNo);
            if (card == null) {
                return StubServer.fail("6016", "未绑定该银行卡");
            }
            Map<String, Object> bank = AccountRoutes.bank(store, cardNo);
            if ((bank == null || "1".equals(bank.get("bardType")))
                    && !AccountRoutes.payload(store, user, req.param("password")).equals(store.setting("wallet.payPassword." + user.phone, null))) {
                return StubServer.fail("6004", "支付密码错误，请重新输入");
            }
            store.records("bankCard").remove(card);
            return StubServer.ok("");
        });
    }

    /** The wallet's own card as the card list shows it (main "1": it cannot be unbound), or null before the card is issued. */
    static Map<String, Object> walletCard(Store store, Store.User user) {
        String cardNo = String.valueOf(user.info.get("walletCardNo"));
        Map<String, Object> bank = AccountRoutes.bank(store, cardNo);
        if (bank == null) {
            return null;
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("owner", user.phone);
        card.put("bankCardNo", cardNo);
        card.put("bankName", bank.get("bankName"));
        card.put("phoneNumber", user.phone);
        card.put("main", "1");
        return card;
    }

    /** Changes the balance (the caller holds the user's lock) and adds the bill line. */
    static void move(Store store, Store.User user, BigDecimal amt, String desc) {
        user.info.put("walletBalance", balance(user).add(amt).setScale(2).toPlainString());
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("owner", user.phone);
        line.put("dateTime", LocalDateTime.now().format(VisitorRoutes.SECOND));
        line.put("amt", (amt.signum() > 0 ? "+" : "") + amt.setScale(2).toPlainString());
        line.put("desc", desc);
        store.records("walletBill").add(line);
    }

    static BigDecimal balance(Store.User user) {
        return new BigDecimal(String.valueOf(user.info.get("walletBalance")));
    }

    /** Why the wallet can't pay now (not in use, wrong pay password), or null. */
    private static Map<String, Object> usable(Store store, Store.User user, String password) throws Exception {
        if (!"2".equals(user.info.get("walletStatus"))) {
            return StubServer.fail("6015", "钱包处于非激活状态");
        }
        if (!AccountRoutes.payload(store, user, password).equals(store.setting("wallet.payPassword." + user.phone, null))) {
            return StubServer.fail("6004", "支付密码错误，请重新输入");
        }
        return null;
    }

    /** A money amount with at most two decimals, at least 0.1 and at most max (when given), or null. */
    private static BigDecimal amount(String text, BigDecimal max) {
        if (!text.matches("\\d+(\\.\\d{1,2})?")) {
            return null;
        }
        BigDecimal amt = new BigDecimal(text).setScale(2);
        return amt.compareTo(new BigDecimal("0.1")) < 0 || max != null && amt.compareTo(max) > 0 ? null : amt;
    }

    private static Store.User holder(Store store, String cardNo) {
        for (Store.User user : store.users()) {
            if (!cardNo.isEmpty() && cardNo.equals(user.info.get("walletCardNo"))) {
                return user;
            }
        }
        return null;
    }

    /** wallet.shop.N=<communityId or *>|<shopid>|<name>|<offer>|<icon path>|<album path>|<from yyyy-MM-dd>|<to yyyy-MM-dd> */
    private static List<Map<String, Object>> shops(StubServer server) {
        List<Map<String, Object>> shops = new ArrayList<>();
        for (int n = 1; server.store.setting("wallet.shop." + n, null) != null; n++) {
            String[] f = server.store.setting("wallet.shop." + n, "").split("\\|", -1);
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("communityId", f[0]);
            shop.put("shopid", f[1]);
            shop.put("shopName", f[2]);
            shop.put("desc", f[3]);
            shop.put("icon", server.url() + "/" + f[4]);
            shop.put("alumnUrl", server.url() + "/" + f[5]);
            shop.put("shopstarttime", f[6]);
            shop.put("shopendtime", f[7]);
            shops.add(shop);
        }
        return shops;
    }

    private static Map<String, Object> list(List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return StubServer.ok(data);
    }
}
