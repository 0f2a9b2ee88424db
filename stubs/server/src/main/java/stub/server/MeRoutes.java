// Part of the stub backend (stubs/server): the Me tab's screens. Residents of the user's houses and the owner's
// decisions on them (house/getHouseAndUser, house/authorization, house/changeAuthorization, house/deleteHouseUser,
// doorPermission/addMember, user/submitPeopleInfo); the pay password, freezing and thawing the wallet, reissuing its
// card and reporting an account lost (purse/updatePayPassword, user/checkUserInfo, purse/frozenPurse, purse/thawPurse,
// user/makingUpCard, user/reportLoss, user/reportLossReason); the old door pages (user/setHabitHouseId, the address
// picker address/area, address/community, address/communityDetail and the rooms of a unit, and
// doorPermission/addDoorPermission, the legacy picker's address/city); applying for new resident cards
// (user/submitUserInfo).
// People on a house: "houseMember" records {id, houseId, relation, name, phone, idNo, desc, validTime}, seeded from
// verify.member.N, plus VerifyRoutes' "verified" records; applicants: "houseApply" records {id, houseId, ownerPhone,
// phone, name, relation, status "0" waiting/"1" authorised/"2" refused, idNo, desc, reason, validTime}, added when a
// user applies for the doors of a room with a registered owner (addDoorPermission here, submitRoomInfo2 in VerifyRoutes). Rooms are the houses of the address seed (address.N).
// Pay passwords and identities arrive encrypted under the user's key (AccountRoutes.payload decrypts them).
package stub.server;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MeRoutes {

    /** A thawing this soon after freezing is refused ("1014"). */
    static final long THAW_AFTER_MILLIS = 5 * 60 * 1000;

    static void register(StubServer server) {
        Store store = server.store;
        List<Map<String, Object>> members = store.records("houseMember");
        for (int n = 1; store.setting("verify.member." + n, null) != null; n++) {
            String[] f = store.setting("verify.member." + n, "").split("\\|", -1);
            members.add(person("M" + n, f[0], f[1], f[2], f[3], f[4], ""));
        }
        Map<String, Node> provinces = addressTree(store);

        // the user's houses, each with its people; applicants waiting are listed to the house's owner only
        server.route("house/getHouseAndUser", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            List<Object> houses = new ArrayList<>();
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> house : user.houses) {
                String houseId = String.valueOf(house.get("houseid"));
                boolean owner = owner(store, user, houseId);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> person : people(store, houseId)) {
                    Map<String, Object> member = member(person, "1");
                    list.add(member);
                    Map<String, Object> brief = new LinkedHashMap<>();
                    for (String key : new String[]{"memberId", "memberType", "memberName", "memberPhone"}) {
                        brief.put(key, member.get(key));
                    }
                    all.add(brief);
                }
                if (owner) {
                    for (Map<String, Object> apply : applies(store, houseId, "0")) {
                        list.add(member(apply, "0"));
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("houseId", houseId);
                String city = city(store, houseId);
                item.put("houseProvince", city == null ? "" : city);
                item.put("houseAddress", String.valueOf(house.get("houseAddressName")));
                item.put("grantState", owner ? "0" : "1");
                item.put("memberList", list);
                houses.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("houseList", houses);
            data.put("allMemberList", all);
            return StubServer.ok(data);
        });

        // the owner lets an applicant in (type 0, with the relation he chose) or refuses him (type 1, with a reason)
        server.route("house/authorization", req -> {
            Store.User user = store.session(req.param("token"));
            Map<String, Object> problem = ownerProblem(store, user, req.param("houseId"));
            if (problem != null) {
                return problem;
            }
            Map<String, Object> apply = waiting(store, req.param("houseId"), req.param("memberId"));
            if (apply == null) {
                return StubServer.fail("0002", "该申请不存在或已处理");
            }
            if ("1".equals(req.param("type"))) {
                if (req.param("refuseContent").trim().isEmpty()) {
                    return StubServer.fail("0002", "请选择拒绝原因");
                }
                apply.put("reason", req.param("refuseContent"));
                apply.put("status", "2");
                return StubServer.ok("");
            }
            if (!req.param("memberDesc").isEmpty()) {
                apply.put("desc", req.param("memberDesc"));
            }
            admit(store, apply);
            return StubServer.ok("");
        });

        // the owner lets an applicant in under another identity: owner or family (0, 1), or tenant or other (2, 3)
        // until a date (validTime yyyy-MM-dd, not in the past)
        server.route("house/changeAuthorization", req -> {
            Store.User user = store.session(req.param("token"));
            Map<String, Object> problem = ownerProblem(store, user, req.param("houseId"));
            if (problem != null) {
                return problem;
            }
            Map<String, Object> apply = waiting(store, req.param("houseId"), req.param("memberId"));
            if (apply == null) {
                return StubServer.fail("0002", "该申请不存在或已处理");
            }
            String type = req.param("memberType");
            if (!type.matches("[0-3]")) {
                return StubServer.fail("0002", "请选择申请人身份");
            }
            if (type.equals("2") || type.equals("3")) {
                try {
                    if (LocalDate.parse(req.param("validTime")).isBefore(LocalDate.now())) {
                        return StubServer.fail("0002", "到期日期不能早于今天");
                    }
                } catch (DateTimeParseException e) {
                    return StubServer.fail("0002", "请选择到期日期");
                }
                apply.put("validTime", req.param("validTime"));
            }
            apply.put("relation", type);
            admit(store, apply);
            return StubServer.ok("");
        });

        // the owner removes a person from the house (never the owner); the person loses the house's doors
        server.route("house/deleteHouseUser", req -> {
            Store.User user = store.session(req.param("token"));
            String houseId = req.param("houseId");
            Map<String, Object> problem = ownerProblem(store, user, houseId);
            if (problem != null) {
                return problem;
            }
            for (Map<String, Object> member : people(store, houseId)) {
                if (req.param("memberId").equals(member.get("id"))) {
                    if ("0".equals(member.get("relation"))) {
                        return StubServer.fail("6017", "无法删除业主");
                    }
                    store.records("houseMember").remove(member);
                    store.records("verified").removeIf(v -> member.get("phone").equals(v.get("phone")) && houseId.equals(v.get("roomId")));
                    Store.User other = store.user(String.valueOf(member.get("phone")));
                    if (other != null) {
                        other.houses.removeIf(house -> houseId.equals(house.get("houseid")));
                    }
                    return StubServer.ok("");
                }
            }
            return StubServer.fail("0002", "该成员不存在");
        });

        // the owner gives door keys to people of the house: data [{key: role 0-4, value: memberId}]
        server.route("doorPermission/addMember", req -> {
            Store.User user = store.session(req.param("token"));
            String houseId = req.param("houseId");
            Map<String, Object> problem = ownerProblem(store, user, houseId);
            if (problem != null) {
                return problem;
            }
            Object data = readJson(req.param("data"));
            if (!(data instanceof List) || ((List<?>) data).isEmpty()) {
                return StubServer.fail("0002", "至少选择一位需要授权的成员");
            }
            List<Map<String, Object>> keys = new ArrayList<>();
            for (Object item : (List<?>) data) {
                Map<?, ?> pick = (Map<?, ?>) item;
                String memberId = String.valueOf(pick.get("value"));
                if (find(people(store, houseId), memberId) == null || !String.valueOf(pick.get("key")).matches("[0-4]")) {
                    return StubServer.fail("0002", "授权的成员不属于该房屋");
                }
                Map<String, Object> key = new LinkedHashMap<>();
                key.put("houseId", houseId);
                key.put("memberId", memberId);
                key.put("role", String.valueOf(pick.get("key")));
                keys.add(key);
            }
            store.records("doorKey").addAll(keys);
            Map<String, Object> answer = StubServer.ok("");
            answer.put("message", "授权成功");
            return answer;
        });

        // the owner enters the people living in his room: data {roomId, upDwellHouseList: [{name, relation, phoneNumber, idNo, ...}]}
        server.route("user/submitPeopleInfo", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            Object data = readJson(req.param("data"));
            Map<?, ?> form = data instanceof Map ? (Map<?, ?>) data : new LinkedHashMap<>();
            String roomId = String.valueOf(form.get("roomId"));
            if (city(store, roomId) == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            if (!owner(store, user, roomId)) {
                return StubServer.fail("6014", "只有业主可以添加居住人");
            }
            Object people = form.get("upDwellHouseList");
            if (!(people instanceof List) || ((List<?>) people).isEmpty()) {
                return StubServer.fail("0002", "请添加居住人");
            }
            List<Map<String, Object>> added = new ArrayList<>();
            for (Object item : (List<?>) people) {
                Map<?, ?> person = (Map<?, ?>) item;
                String name = text(person, "name"), phone = text(person, "phoneNumber"), idNo = text(person, "idNo");
                if (name.trim().isEmpty() || !phone.matches("1\\d{10}") || idNo.trim().isEmpty()) {
                    return StubServer.fail("0002", "居住人资料不完整");
                }
                Map<String, Object> member = person("P" + (members.size() + added.size() + 1), roomId, text(person, "relation"), name, phone, idNo, "");
                member.put("validTime", text(person, "validTime"));
                added.add(member);
            }
            members.addAll(added);
            return StubServer.ok("");
        });

        // the real name and ID number of the logged-in account (before the pay-password and wallet steps)
        server.route("user/checkUserInfo", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            return identity(user, req.param("realName"), req.param("idNo")) ? StubServer.ok("") : StubServer.fail("6008", "身份信息验证错误");
        });

        // type 2: the old pay password; type 1 (forgotten): the real name and ID number; then a 6-digit new one
        server.route("purse/updatePayPassword", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            String old = store.setting("wallet.payPassword." + user.phone, null);
            if (old == null) {
                return StubServer.fail("6015", "钱包未激活，没有支付密码");
            }
            if ("2".equals(req.param("type"))) {
                if (!AccountRoutes.payload(store, user, req.param("oldPayPassword")).equals(old)) {
                    return StubServer.fail("6006", "原始支付密码错误");
                }
            } else if (!identity(user, AccountRoutes.payload(store, user, req.param("realName")), AccountRoutes.payload(store, user, req.param("idNo")))) {
                return StubServer.fail("6008", "身份信息验证错误");
            }
            String password = AccountRoutes.payload(store, user, req.param("newPayPassword"));
            if (!password.matches("\\d{6}")) {
                return StubServer.fail("0002", "支付密码须为6位数字");
            }
            store.putSetting("wallet.payPassword." + user.phone, password);
            return StubServer.ok("");
        });

        // freezing a wallet in use ("2" -> "3"), thawing a frozen one not sooner than THAW_AFTER_MILLIS later
        server.route("purse/frozenPurse", req -> {
            Store.User user = store.session(req.param("token"));
            Map<String, Object> problem = walletProblem(store, user, req);
            if (problem != null) {
                return problem;
            }
            if (!"2".equals(user.info.get("walletStatus"))) {
                return StubServer.fail("0002", "钱包当前不能冻结");
            }
            user.info.put("walletStatus", "3");
            store.records("walletFrozen").removeIf(f -> user.phone.equals(f.get("phone")));
            Map<String, Object> frozen = new LinkedHashMap<>();
            frozen.put("phone", user.phone);
            frozen.put("time", System.currentTimeMillis());
            store.records("walletFrozen").add(frozen);
            return StubServer.ok("");
        });

        server.route("purse/thawPurse", req -> {
            Store.User user = store.session(req.param("token"));
            Map<String, Object> problem = walletProblem(store, user, req);
            if (problem != null) {
                return problem;
            }
            if (!"3".equals(user.info.get("walletStatus"))) {
                return StubServer.fail("0002", "钱包未冻结");
            }
            for (Map<String, Object> frozen : store.records("walletFrozen")) {
                if (user.phone.equals(frozen.get("phone")) && System.currentTimeMillis() - (Long) frozen.get("time") < THAW_AFTER_MILLIS) {
                    return StubServer.fail("1014", "冻结钱包后要5分钟才可以解冻");
                }
            }
            user.info.put("walletStatus", "2");
            return StubServer.ok("");
        });

        // the wallet card is reported lost and a new one issued ("6" reissued, a new card number)
        server.route("user/makingUpCard", req -> {
            Store.User user = store.session(req.param("token"));
            Map<String, Object> problem = walletProblem(store, user, req);
            if (problem != null) {
                return problem;
            }
            if (!String.valueOf(user.info.get("walletStatus")).matches("[2346]")) {
                return StubServer.fail("0002", "钱包当前不能补卡");
            }
            String card = String.valueOf(user.info.get("walletCardNo"));
            String number = String.valueOf(System.currentTimeMillis());
            user.info.put("walletCardNo", (card.length() > 6 ? card.substring(0, 6) : "621483") + number.substring(number.length() - 10));
            user.info.put("walletStatus", "6");
            return StubServer.ok("");
        });

        // an account reported lost: its phone and its owner's certificate number (the app sends the number under a
        // field name its string table hides: empty in the code); only a verified account can be reported
        server.route("user/reportLoss", req -> {
            Store.User user = store.user(req.param("phoneNumber"));
            if (user == null) {
                return StubServer.fail("6007", "用户不存在");
            }
            String idNo = String.valueOf(user.info.get("idNo"));
            if (idNo.isEmpty()) {
                return StubServer.fail("6011", "账户未审核通过，无法挂失");
            }
            if (!idNo.equalsIgnoreCase(req.param("").trim())) {
                return StubServer.fail("6021", "证件号码与账户不符");
            }
            if (lossReport(store, user.phone) == null) {
                Map<String, Object> report = new LinkedHashMap<>();
                report.put("phone", user.phone);
                store.records("lossReport").add(report);
            }
            return StubServer.ok("");
        });

        server.route("user/reportLossReason", req -> {
            Map<String, Object> report = lossReport(store, req.param("phoneNumber"));
            if (report == null) {
                return StubServer.fail("6020", "该账户未挂失");
            }
            if (req.param("reason").isEmpty()) {
                return StubServer.fail("0002", "挂失原因必须选择");
            }
            report.put("reason", req.param("reason"));
            return StubServer.ok("");
        });

        // one of the user's houses becomes his default one
        server.route("user/setHabitHouseId", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            Map<String, Object> house = VisitorRoutes.house(user, req.param("houseId"));
            if (house == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            user.info.put("houseid", req.param("houseId"));
            user.info.put("houseName", house.get("houseAddressName"));
            user.info.put("communityId", house.get("communityId"));
            return StubServer.ok("");
        });

        // the old address picker: provinces (no id) or the cities of a province, the communities of a city,
        // the buildings/units/rooms of a community; each list under data.area
        server.route("address/area", req -> {
            Node parent = req.param("id").isEmpty() ? null : node(provinces, req.param("id"));
            if (!req.param("id").isEmpty() && parent == null) {
                return StubServer.fail("0002", "地区不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Node node : (parent == null ? provinces : parent.children).values()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", node.id);
                item.put("name", node.name);
                list.add(item);
            }
            return area(list);
        });

        // the legacy site picker: every province with its cities, {area: [{id, name, area: [{id, name}]}]}
        server.route("address/city", req -> {
            List<Object> list = new ArrayList<>();
            for (Node province : provinces.values()) {
                List<Object> cities = new ArrayList<>();
                for (Node city : province.children.values()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", city.id);
                    item.put("name", city.name);
                    cities.add(item);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", province.id);
                item.put("name", province.name);
                item.put("area", cities);
                list.add(item);
            }
            return area(list);
        });

        server.route("address/community", req -> {
            Node city = node(provinces, req.param("cityId"));
            if (city == null) {
                return StubServer.fail("0002", "城市不存在");
            }
            List<Object> list = new ArrayList<>();
            communities(city, list);
            return area(list);
        });

        server.route("address/communityDetail", req -> {
            Node community = community(provinces, req.param("id"));
            if (community == null) {
                return StubServer.fail("0002", "小区不存在");
            }
            return area(tree(community.children, community.id));
        });

        // a door permission applied for by room (the old page): waits for the property, and for the room's owner
        server.route("doorPermission/addDoorPermission", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return ended();
            }
            String roomId = req.param("roomId");
            if (city(store, roomId) == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            if (VisitorRoutes.house(user, roomId) != null) {
                return StubServer.fail("6009", "您已拥有该房屋的门禁");
            }
            synchronized (store.records("roomApplication")) {
                for (Map<String, Object> application : store.records("roomApplication")) {
                    if (user.phone.equals(application.get("phone")) && roomId.equals(application.get("roomId"))) {
                        return StubServer.fail("6012", "您已申请该房屋的门禁，请等待物业审核");
                    }
                }
            }
            Map<String, Object> application = new LinkedHashMap<>();
            application.put("phone", user.phone);
            application.put("roomId", roomId);
            application.put("relation", "");
            application.put("relationDesc", "");
            store.records("roomApplication").add(application);
            apply(store, roomId, user, "", "");
            return StubServer.ok("");
        });

        // a new resident card for people of one of the user's houses, each with both ID photos uploaded; without a
        // token (the old register-time entry, AddOwnerInfoActivity) the people of any room of the address seed
        server.route("user/submitUserInfo", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null && !req.param("token").isEmpty()) {
                return ended();
            }
            Object data = readJson(req.param("data"));
            Map<?, ?> form = data instanceof Map ? (Map<?, ?>) data : new LinkedHashMap<>();
            String roomId = String.valueOf(form.get("roomId"));
            if (user == null ? city(store, roomId) == null : VisitorRoutes.house(user, roomId) == null) {
                return StubServer.fail("0002", "无房产信息");
            }
            Object residents = form.get("residents");
            if (!(residents instanceof List) || ((List<?>) residents).isEmpty()) {
                return StubServer.fail("0002", "信息不允许为空");
            }
            for (Object item : (List<?>) residents) {
                Map<?, ?> resident = (Map<?, ?>) item;
                if (text(resident, "name").trim().isEmpty() || !text(resident, "phoneNumber").matches("1\\d{10}") || text(resident, "idNo").trim().isEmpty()) {
                    return StubServer.fail("0002", "住户资料不完整");
                }
                for (String photo : new String[]{"idCardFrontUrl", "idCardReverseUrl"}) {
                    if (!text(resident, photo).startsWith(server.url() + "/files/")) {
                        return StubServer.fail("0002", "请上传证件照片");
                    }
                }
            }
            Map<String, Object> application = new LinkedHashMap<>();
            application.put("phone", user == null ? "" : user.phone);
            application.put("roomId", roomId);
            application.put("residents", residents);
            store.records("cardApplication").add(application);
            return StubServer.ok("");
        });
    }

    /** The rooms of a unit (an id address/communityDetail gave), as address/communityHouseDetail answers for it, or null. */
    static Map<String, Object> unitRooms(Store store, String unitId) {
        Node unit = node(addressTree(store), unitId);
        return unit == null || unit.level != 7 ? null : area(tree(unit.children, unit.id));
    }

    private static Map<String, Object> ended() {
        return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
    }

    private static Map<String, Object> person(String id, String houseId, String relation, String name, String phone, String idNo, String desc) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("id", id);
        person.put("houseId", houseId);
        person.put("relation", relation);
        person.put("name", name);
        person.put("phone", phone);
        person.put("idNo", idNo);
        person.put("desc", desc);
        person.put("validTime", "");
        return person;
    }

    /** The user applies to live in a room: he waits for its registered owner (none: for the property only). */
    static void apply(Store store, String houseId, Store.User user, String relation, String desc) {
        String ownerPhone = null;
        for (Map<String, Object> member : people(store, houseId)) {
            if ("0".equals(member.get("relation"))) {
                ownerPhone = String.valueOf(member.get("phone"));
            }
        }
        if (ownerPhone == null) {
            return;
        }
        Map<String, Object> apply = person("A" + (store.records("houseApply").size() + 1), houseId, relation,
                String.valueOf(user.info.get("realName")), user.phone, String.valueOf(user.info.get("idNo")), desc);
        apply.put("ownerPhone", ownerPhone);
        apply.put("status", "0");
        apply.put("reason", "");
        store.records("houseApply").add(apply);
    }

    /** An authorised applicant joins the house and, when he has an account, gets its doors. */
    private static void admit(Store store, Map<String, Object> apply) {
        apply.put("status", "1");
        String houseId = String.valueOf(apply.get("houseId"));
        Map<String, Object> member = person(String.valueOf(apply.get("id")), houseId, String.valueOf(apply.get("relation")),
                String.valueOf(apply.get("name")), String.valueOf(apply.get("phone")), String.valueOf(apply.get("idNo")), String.valueOf(apply.get("desc")));
        member.put("validTime", apply.get("validTime"));
        store.records("houseMember").add(member);
        store.records("roomApplication").removeIf(a -> apply.get("phone").equals(a.get("phone")) && houseId.equals(a.get("roomId")));
        Store.User user = store.user(String.valueOf(apply.get("phone")));
        if (user != null && VisitorRoutes.house(user, houseId) == null) {
            Map<String, Object> house = new LinkedHashMap<>();
            house.put("houseid", houseId);
            house.put("houseAddressName", address(store, houseId));
            house.put("houseStatus", "1");
            house.put("userRole", member.get("relation"));
            house.put("refresh", "0");
            house.put("voiceKey", new LinkedHashMap<>());
            house.put("blueKeys", new ArrayList<>());
            house.put("keyVersion", "2");
            house.put("newVoiceKey", new ArrayList<>());
            house.put("newBlueKeys", new ArrayList<>());
            user.houses.add(house);
        }
    }

    /** The people of a house: its members and the verified people VerifyRoutes added (once per phone). */
    static List<Map<String, Object>> people(Store store, String houseId) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> phones = new ArrayList<>();
        synchronized (store.records("houseMember")) {
            for (Map<String, Object> member : store.records("houseMember")) {
                if (houseId.equals(member.get("houseId"))) {
                    list.add(member);
                    phones.add(String.valueOf(member.get("phone")));
                }
            }
        }
        synchronized (store.records("verified")) {
            for (Map<String, Object> verified : store.records("verified")) {
                if (houseId.equals(verified.get("roomId")) && !phones.contains(String.valueOf(verified.get("phone")))) {
                    Store.User user = store.user(String.valueOf(verified.get("phone")));
                    list.add(person("V" + verified.get("phone"), houseId, String.valueOf(verified.get("relation")),
                            user == null ? "" : String.valueOf(user.info.get("realName")), String.valueOf(verified.get("phone")),
                            user == null ? "" : String.valueOf(user.info.get("idNo")), ""));
                    phones.add(String.valueOf(verified.get("phone")));
                }
            }
        }
        return list;
    }

    private static List<Map<String, Object>> applies(Store store, String houseId, String status) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store.records("houseApply")) {
            for (Map<String, Object> apply : store.records("houseApply")) {
                if (houseId.equals(apply.get("houseId")) && status.equals(apply.get("status"))) {
                    list.add(apply);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> waiting(Store store, String houseId, String id) {
        return find(applies(store, houseId, "0"), id);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (id.equals(item.get("id"))) {
                return item;
            }
        }
        return null;
    }

    /** A person as house/getHouseAndUser lists him: authorisation "1" for people of the house, "0" for applicants. */
    private static Map<String, Object> member(Map<String, Object> person, String authorization) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("memberId", person.get("id"));
        member.put("memberType", person.get("relation"));
        member.put("memberDesc", person.get("desc"));
        member.put("memberName", person.get("name"));
        member.put("memberPhone", person.get("phone"));
        member.put("memberStatus", authorization);
        member.put("memberIdCard", person.get("idNo"));
        member.put("memberAuthorization", authorization);
        return member;
    }

    /** The owner of a house: its registered owner, or a user whose own house entry says so (userRole "0"). */
    private static boolean owner(Store store, Store.User user, String houseId) {
        for (Map<String, Object> member : people(store, houseId)) {
            if ("0".equals(member.get("relation")) && user.phone.equals(member.get("phone"))) {
                return true;
            }
        }
        Map<String, Object> house = VisitorRoutes.house(user, houseId);
        return house != null && "0".equals(String.valueOf(house.get("userRole")));
    }

    private static Map<String, Object> ownerProblem(Store store, Store.User user, String houseId) {
        if (user == null) {
            return ended();
        }
        return owner(store, user, houseId) ? null : StubServer.fail("6014", "只有业主可以管理居住成员");
    }

    private static boolean identity(Store.User user, String realName, String idNo) {
        String own = String.valueOf(user.info.get("idNo"));
        return !own.isEmpty() && own.equalsIgnoreCase(idNo.trim()) && realName.trim().equals(user.info.get("realName"));
    }

    private static Map<String, Object> walletProblem(Store store, Store.User user, StubServer.Req req) throws Exception {
        if (user == null) {
            return ended();
        }
        if (!identity(user, AccountRoutes.payload(store, user, req.param("realName")), AccountRoutes.payload(store, user, req.param("idNo")))) {
            return StubServer.fail("6008", "身份信息验证错误");
        }
        return null;
    }

    private static Map<String, Object> lossReport(Store store, String phone) {
        synchronized (store.records("lossReport")) {
            for (Map<String, Object> report : store.records("lossReport")) {
                if (phone.equals(report.get("phone"))) {
                    return report;
                }
            }
        }
        return null;
    }

    private static Object readJson(String text) {
        try {
            return Json.read(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value instanceof Double && (Double) value == Math.rint((Double) value)
                ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
    }

    private static Map<String, Object> area(List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("area", list);
        return StubServer.ok(data);
    }

    /** A node of the address seed, by level: 1 province, 2 city, 3 district, 4 street, 5 community, 6 building, 7 unit, 8 room. */
    static class Node {
        String id, name;
        int level;
        final Map<String, Node> children = new LinkedHashMap<>();
    }

    /** address.N=<communityId>|<province>/<city>/<district>/<street>/<community>|<house id>:<building>/<unit>/<room>;... */
    private static Map<String, Node> addressTree(Store store) {
        Map<String, Node> provinces = new LinkedHashMap<>();
        for (int n = 1; store.setting("address." + n, null) != null; n++) {
            String[] f = store.setting("address." + n, "").split("\\|", -1);
            Map<String, Node> level = provinces;
            Node node = null;
            String[] path = f[1].split("/");
            for (int i = 0; i < path.length; i++) {
                node = child(level, i == path.length - 1 ? f[0] : String.join("/", java.util.Arrays.copyOf(path, i + 1)), path[i], i + 1);
                level = node.children;
            }
            for (String house : f[2].split(";")) {
                String[] h = house.split(":", 2);
                String[] place = h[1].split("/");
                Node building = child(node.children, node.id + "/" + place[0], place[0], 6);
                Node unit = child(building.children, building.id + "/" + place[1], place[1], 7);
                child(unit.children, h[0], place[2], 8);
            }
        }
        return provinces;
    }

    private static Node child(Map<String, Node> level, String id, String name, int depth) {
        Node node = level.get(name);
        if (node == null) {
            node = new Node();
            node.id = id;
            node.name = name;
            node.level = depth;
            level.put(name, node);
        }
        return node;
    }

    private static Node node(Map<String, Node> level, String id) {
        for (Node node : level.values()) {
            Node found = id.equals(node.id) ? node : node(node.children, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Node community(Map<String, Node> provinces, String id) {
        Node node = node(provinces, id);
        return node == null || node.level != 5 ? null : node;
    }

    private static void communities(Node node, List<Object> list) {
        for (Node child : node.children.values()) {
            if (child.level == 5) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", child.id);
                item.put("communityName", child.name);
                list.add(item);
            } else if (child.level < 5) {
                communities(child, list);
            }
        }
    }

    /** Buildings, units and rooms as address/communityDetail nests them: {id, areaName, parentId, area: [...]}. */
    private static List<Object> tree(Map<String, Node> level, String parentId) {
        List<Object> list = new ArrayList<>();
        for (Node node : level.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", node.id);
            item.put("areaName", node.name);
            item.put("parentId", parentId);
            item.put("area", tree(node.children, node.id));
            list.add(item);
        }
        return list;
    }

    /** The city of a room of the address seed, or null when there is no such room. */
    private static String city(Store store, String roomId) {
        for (int n = 1; store.setting("address." + n, null) != null; n++) {
            String[] f = store.setting("address." + n, "").split("\\|", -1);
            if ((";" + f[2]).contains(";" + roomId + ":")) {
                return f[1].split("/")[1];
            }
        }
        return null;
    }

    private static String address(Store store, String roomId) {
        for (int n = 1; store.setting("address." + n, null) != null; n++) {
            String[] f = store.setting("address." + n, "").split("\\|", -1);
            for (String room : f[2].split(";")) {
                if (room.startsWith(roomId + ":")) {
                    String[] place = f[1].split("/");
                    return place[place.length - 1] + room.substring(roomId.length() + 1).replace("/", "");
                }
            }
        }
        return "";
    }
}
