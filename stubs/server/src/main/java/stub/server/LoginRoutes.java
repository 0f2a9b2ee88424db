// Part of the stub backend (stubs/server): the account screens — is a phone registered (user/checkPhoneNumber), who
// invited a phone (share/inviter), register (user/register), set a new login password (user/changePassword), change
// the bound phone (user/changePhoneNumber) and edit avatar and birthday (user/updateMyInfo.do).
// Seed: invited.<phone>=<inviter phone> (see seed.properties). Registering with an inviter adds an "invite" record.
package stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class LoginRoutes {

    /** The register answer's status for a new account without a house: the app then starts binding a house. */
    static final int STATUS_NO_HOUSE = 4;

    static void register(StubServer server) {
        Store store = server.store;

        // "6001" the phone has an account, "0925" it is free
        server.route("user/checkPhoneNumber", req -> {
            if (store.user(req.param("phoneNumber")) != null) {
                return StubServer.fail("6001", "手机号已被绑定");
            }
            return StubServer.fail("0925", "手机号可以注册");
        });

        // the member who invited this phone
        server.route("share/inviter", req -> {
            Store.User inviter = store.user(store.setting("invited." + req.param("mobile"), ""));
            if (inviter == null) {
                return StubServer.fail("0006", "没有邀请人");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", inviter.info.get("realName"));
            data.put("phone", inviter.phone);
            return StubServer.ok(data);
        });

        // a new account; the phone's SMS code must match
        server.route("user/register", req -> {
            String phone = req.param("phoneNumber");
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
            user.info.put("firstLogintime", String.valueOf(System.currentTimeMillis()));
            Store.User inviter = store.user(req.param("invite"));
            if (inviter != null) {
                Map<String, Object> invite = new LinkedHashMap<>();
                invite.put("inviter", inviter.phone);
                invite.put("name", phone.substring(0, 3) + "****" + phone.substring(7));
                invite.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                invite.put("shareType", "");
                store.records("invite").add(invite);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", store.startSession(user));
            data.put("status", STATUS_NO_HOUSE);
            return StubServer.ok(data);
        });

        // type 1 the logged-in account, type 2 the account of phoneNumber; its phone must have just passed a code check
        server.route("user/changePassword", req -> {
            Store.User user = "1".equals(req.param("type")) ? store.session(req.param("token")) : store.user(req.param("phoneNumber"));
            if (user == null) {
                return StubServer.fail("6007", "用户不存在");
            }
            synchronized (store.records("lossReport")) {
                for (Map<String, Object> report : store.records("lossReport")) {
                    if (user.phone.equals(report.get("phone"))) {
                        return StubServer.fail("6011", "账号处于挂失状态");
                    }
                }
            }
            if (!req.param("password").matches("[^\\s]{6,20}")) {
                return StubServer.fail("0002", "密码要求6-20位且非空格");
            }
            if (!store.takeProven(user.phone)) {
                return StubServer.fail("0005", "请先验证手机号");
            }
            user.password = req.param("password");
            return StubServer.ok("");
        });

        // the logged-in account moves to newPhone: its ID number must match and newPhone's SMS code too
        server.route("user/changePhoneNumber", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            String phone = req.param("newPhone");
            if (store.user(phone) != null) {
                return StubServer.fail("6001", "手机号已被绑定");
            }
            String idNo = String.valueOf(user.info.get("idNo"));
            if (idNo.isEmpty() || !idNo.equalsIgnoreCase(req.param("idNo"))) {
                return StubServer.fail("6021", "证件号码与账户不符");
            }
            String problem = store.checkCode(phone, req.param("verifyCode"));
            if (problem != null) {
                return StubServer.fail("0005", problem);
            }
            store.changePhone(user, phone);
            return StubServer.ok("");
        });

        // avatar (herdPortraitUrl) or birthday (yyyy-MM-dd, not in the future)
        server.route("user/updateMyInfo.do", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            if (req.params.containsKey("birthday")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                format.setLenient(false);
                try {
                    if (format.parse(req.param("birthday")).after(new Date())) {
                        return StubServer.fail("0002", "生日不合法");
                    }
                } catch (ParseException e) {
                    return StubServer.fail("0002", "生日不合法");
                }
                user.info.put("birthday", req.param("birthday"));
            }
            if (req.params.containsKey("herdPortraitUrl")) {
                user.info.put("avator", req.param("herdPortraitUrl"));
            }
            return StubServer.ok("");
        });
    }
}
