// Part of the stub backend (stubs/server): lifting a loss report (user/checkLossInfo, user/removeLoss), the address
// picker (address/cityComnunity, address/communityHouseDetail), the invite link and invite records (share/getUrl,
// invite/myInviteRecord), and binding a bank card (purse/checkBankCard, purse/areaCode/getList, purse/binding and the
// UnionPay card pages; a card bound for a parking order pays it). The bank's side is billing: it declines every card until a test sets "bank.accept" to "1".
// Seed: address.N, invite.N, invite.credit, bank.bin.<first 6 digits>, bank.area.N,
// wallet.payPassword.<phone> (see seed.properties). A loss report is a "lossReport" record {phone}.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountRoutes {

    /** A node of the address tree: province, city, district, street, community. */
    static class Node {
        String id, name;
        final Map<String, Node> children = new LinkedHashMap<>();
        final List<Map<String, Object>> houses = new ArrayList<>();
    }

    static void register(StubServer server) {
        Store store = server.store;
        Map<String, Node> provinces = new LinkedHashMap<>();
        Map<String, Node> communities = new LinkedHashMap<>();
        seed(store, provinces, communities);
        Map<String, Store.User> lossTokens = new ConcurrentHashMap<>();

        // check the account a loss was reported for: phone, real name and ID number must match; answers a token
        server.route("user/checkLossInfo", req -> {
            Store.User user = store.user(req.param("phoneNumber"));
            if (user == null) {
                return StubServer.fail("6007", "用户不存在");
            }
            if (!reportedLost(store, user.phone)) {
                return StubServer.fail("6020", "该账户未挂失");
            }
            String idNo = String.valueOf(user.info.get("idNo"));
            if (idNo.isEmpty() || !idNo.equalsIgnoreCase(req.param("idNo")) || !req.param("realName").equals(user.info.get("realName"))) {
                return StubServer.fail("6021", "姓名或身份证号与挂失账户不符");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            lossTokens.put(token, user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            return StubServer.ok(data);
        });

        // the new account: the phone's SMS code must match; the account moves to the new phone and password
        server.route("user/removeLoss", req -> {
            Store.User user = lossTokens.get(req.param("token"));
            if (user == null) {
                return StubServer.fail("0001", "请重新核实挂失账户");
            }
            String phone = req.param("newPhone");
            Store.User other = store.user(phone);
            if (other != null && other != user) {
                return StubServer.fail("6005", "该手机号已注册");
            }
            if (!req.param("password").matches("[^\\s]{6,20}")) {
                return StubServer.fail("0002", "密码要求6-20位且非空格");
            }
            String problem = store.checkCode(phone, req.param("verifyCode"));
            if (problem != null) {
                return StubServer.fail("0005", problem);
            }
            lossTokens.remove(req.param("token"));
            store.records("lossReport").removeIf(report -> user.phone.equals(report.get("phone")));
            store.changePhone(user, phone);
            user.password = req.param("password");
            return StubServer.ok("");
        });

        // the whole address tree; every node carries a list, a community's is empty
        server.route("address/cityComnunity", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", nodes(provinces));
            return StubServer.ok(data);
        });

        // the houses of a community
        server.route("address/communityHouseDetail", req -> {
            Node community = communities.get(req.param("id"));
            if (community == null) {
                Map<String, Object> rooms = MeRoutes.unitRooms(store, req.param("id")); // a unit of the old door page's picker
                return rooms != null ? rooms : StubServer.fail("0002", "小区不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("area", community.houses);
            return StubServer.ok(data);
        });

        // the user's invite link: a page on this server naming the inviter
        server.route("share/getUrl", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            String page = "<html><body><p>" + user.info.get("realName") + " 邀请您注册</p><p>邀请码 " + user.phone + "</p></body></html>";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", store.putFile("invite.html", page.getBytes(StandardCharsets.UTF_8)));
            return StubServer.ok(data);
        });

        // the people the user invited and the points earned (invite.credit each)
        server.route("invite/myInviteRecord", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store.records("invite")) {
                for (Map<String, Object> invite : store.records("invite")) {
                    if (user.phone.equals(invite.get("inviter"))) {
                        Map<String, Object> item = new LinkedHashMap<>(invite);
                        item.remove("inviter");
                        list.add(item);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("people", String.valueOf(list.size()));
            data.put("credit", String.valueOf(list.size() * Integer.parseInt(store.setting("invite.credit", "0"))));
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the bank and card type of a card number, by its first six digits
        server.route("purse/checkBankCard", req -> {
            if (store.session(req.param("token")) == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            Map<String, Object> bank = bank(store, req.param("bankCard"));
            return bank == null ? StubServer.fail("6016", "暂不支持该银行卡") : StubServer.ok(bank);
        });

        // the areas an account can be opened in: province, city, district
        server.route("purse/areaCode/getList", req -> {
            Map<String, Map<String, Object>> byPath = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            for (int n = 1; store.setting("bank.area." + n, null) != null; n++) { // <code>|<province>[/<city>[/<district>]]
                String[] area = store.setting("bank.area." + n, "").split("\\|", -1);
                String path = area[1];
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("nodeid", area[0]);
                node.put("nodeName", path.substring(path.lastIndexOf('/') + 1));
                node.put("displayName", path.replace("/", ""));
                node.put("list", new ArrayList<>());
                byPath.put(path, node);
                Map<String, Object> parent = path.contains("/") ? byPath.get(path.substring(0, path.lastIndexOf('/'))) : null;
                @SuppressWarnings("unchecked")
                List<Object> siblings = parent == null ? list : (List<Object>) parent.get("list");
                siblings.add(node);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // bind a debit card: the wallet's pay password must match, then the bank decides (declines unless bank.accept)
        server.route("purse/binding", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (!payload(store, user, req.param("password")).equals(store.setting("wallet.payPassword." + user.phone, null))) {
                return StubServer.fail("6004", "支付密码错误，请重新输入");
            }
            String cardNo = payload(store, user, req.param("bankCardNo"));
            Map<String, Object> bank = bank(store, cardNo);
            if (bank == null || !bank.get("bankNo").equals(req.param("bankNo"))) {
                return StubServer.fail("6016", "暂不支持该银行卡");
            }
            if (req.params.containsKey("areaCode") && req.param("areaCode").isEmpty()) { // the old bind steps send no area
                return StubServer.fail("0002", "开户地区未选择");
            }
            return VisitorRoutes.paidOnBinding(store, user, req.param("orderId"), "2", bind(store, user, cardNo, bank, payload(store, user, req.param("phoneNumber"))));
        });

        // the UnionPay pages that open a credit card (and pay an order with it); the bank decides as above
        for (String page : new String[]{"unionPay/acp/tokenOpenFront", "unionPay/acp/tokenOpenAndConsume"}) {
            server.route(page, req -> {
                Store.User user = store.session(req.param("token"));
                if (user == null) {
                    return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
                }
                Map<String, Object> bank = bank(store, req.param("bankCard"));
                if (bank == null) {
                    return StubServer.fail("6016", "暂不支持该银行卡");
                }
                return VisitorRoutes.paidOnBinding(store, user, req.param("orderId"), "3", bind(store, user, req.param("bankCard"), bank, req.param("phoneNumber")));
            });
        }
    }

    private static boolean reportedLost(Store store, String phone) {
        synchronized (store.records("lossReport")) {
            for (Map<String, Object> report : store.records("lossReport")) {
                if (phone.equals(report.get("phone"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app encrypts a payload under the user's key once it holds the key, and sends it as it is before. */
    static String payload(Store store, Store.User user, String value) throws Exception {
        return value.startsWith("DES986CKP") ? store.readPayload(user, value) : value;
    }

    /** A card the bank accepted is added to the user's "bankCard" records. */
    private static Map<String, Object> bind(Store store, Store.User user, String cardNo, Map<String, Object> bank, String phone) {
        if (!"1".equals(store.setting("bank.accept", null))) {
            return StubServer.fail("6019", "银行验证未通过，绑定失败");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("owner", user.phone);
        card.put("bankCardNo", cardNo);
        card.put("bankName", bank.get("bankName"));
        card.put("phoneNumber", phone);
        card.put("main", "0");
        store.records("bankCard").add(card);
        return StubServer.ok("");
    }

    /** bank.bin.<6 digits>=<bankNo>|<bank name>|<brief code>|<card name>|<card type 1 debit, 2 credit> */
    static Map<String, Object> bank(Store store, String cardNo) {
        String bin = store.setting("bank.bin." + (cardNo.length() < 6 ? cardNo : cardNo.substring(0, 6)), null);
        if (bin == null || cardNo.length() < 12) {
            return null;
        }
        String[] f = bin.split("\\|", -1);
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("bankNo", f[0]);
        bank.put("bankName", f[1]);
        bank.put("bankBriefCode", f[2]);
        bank.put("bardName", f[3]);
        bank.put("bardType", f[4]);
        return bank;
    }

    /**
     * address.N=<communityId>|<province>/<city>/<district>/<street>/<community>|<house id>:<building>/<unit>/<room>;...
     * invite.N=<inviter phone>|<name>|<yyyy-MM-dd HH:mm>|<share type>
     */
    private static void seed(Store store, Map<String, Node> provinces, Map<String, Node> communities) {
        int next = 1;
        for (int n = 1; store.setting("address." + n, null) != null; n++) {
            String[] f = store.setting("address." + n, "").split("\\|", -1);
            String[] path = f[1].split("/");
            Map<String, Node> level = provinces;
            Node node = null;
            for (int i = 0; i < path.length; i++) {
                node = level.get(path[i]);
                if (node == null) {
                    node = new Node();
                    node.id = i == path.length - 1 ? f[0] : "N" + next++;
                    node.name = path[i];
                    level.put(path[i], node);
                }
                level = node.children;
            }
            communities.put(node.id, node);
            for (String house : f[2].split(";")) {
                String[] h = house.split(":", 2);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", h[0]);
                item.put("parentId", node.id);
                item.put("city", path[1]);
                item.put("community", node.name);
                item.put("areaName", h[1].replace("/", ""));
                item.put("addressName", node.name + h[1].replace("/", ""));
                node.houses.add(item);
            }
        }
        for (int n = 1; store.setting("invite." + n, null) != null; n++) {
            String[] f = store.setting("invite." + n, "").split("\\|", -1);
            Map<String, Object> invite = new LinkedHashMap<>();
            invite.put("inviter", f[0]);
            invite.put("name", f[1]);
            invite.put("datetime", f[2]);
            invite.put("shareType", f[3]);
            store.records("invite").add(invite);
        }
    }

    private static List<Object> nodes(Map<String, Node> level) {
        List<Object> list = new ArrayList<>();
        for (Node node : level.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("nodeid", node.id);
            item.put("nodeName", node.name);
            item.put("list", nodes(node.children));
            list.add(item);
        }
        return list;
    }
}
