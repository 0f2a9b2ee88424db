// Part of the stub backend (stubs/server): moving a lost phone's account to a new number (common/reportloss). The
// logged-in account takes newPhone and password once verifyCode (sendmsg/sendVerifyCode to newPhone) matches; a number
// another account uses is refused.
package stub.server;

class ReportLossRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("common/reportloss", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return StubServer.fail(UserRoutes.SESSION_ENDED, "登录已失效，请重新登录");
            }
            String phone = req.param("newPhone");
            if (store.user(phone) != null) {
                return StubServer.fail("0003", "该手机号已注册");
            }
            String problem = store.checkCode(phone, req.param("verifyCode"));
            if (problem != null) {
                return StubServer.fail("0005", problem);
            }
            store.changePhone(user, phone);
            user.password = req.param("password");
            return StubServer.ok("");
        });
    }
}
