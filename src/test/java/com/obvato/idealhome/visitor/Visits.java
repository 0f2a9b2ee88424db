package com.obvato.idealhome.visitor;

import static com.brabevel.common.LocalServer.await;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.VisitorBean;
import com.obvato.idealhome.bean.VisitorInviteRequest;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.server.Store;
import stub.server.StubServer;

/** Test helper: the stub server and its seeded resident with house H001 (the seed's gate records are for it), logged in. */
final class Visits {

    final StubServer server;
    final Store.User user;
    final Map<String, Object> house = new LinkedHashMap<>();

    Visits() throws Exception {
        server = com.obvato.idealhome.Resident.startServer(); // also lets ButterKnife take taps again
        user = server.store.user("13800000001");
        house.put("houseid", "H001");
        house.put("houseAddressName", "Garden 1-101");
        house.put("houseStatus", "1");
        house.put("refresh", "0");
        house.put("userRole", "1");
        house.put("keyVersion", "2");
        house.put("voiceKey", new LinkedHashMap<>());
        house.put("blueKeys", new ArrayList<>());
        house.put("newVoiceKey", new ArrayList<>());
        user.houses.add(house);
    }

    /** Starts a session as login does and loads the user info the app keeps (user/cacheInfo.do). */
    void logIn(Context context) throws Exception {
        UserSession session = UserSession.getInstance(context);
        session.clearUserInfo();
        String token = server.store.startSession(user);
        BaseApplication.token = token;
        PrefsUtils.putString(context, "token", token);
        session.fetchUserInfo();
        await(() -> session.loadUserInfo() != null);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static VisitorBean visitor(String name, String phone, String car, String payType) {
        VisitorBean visitor = new VisitorBean();
        visitor.setName(name);
        visitor.setPhoneNumber(phone);
        visitor.setCarNumber(car);
        visitor.setPayType(payType);
        return visitor;
    }

    /** An invitation for today sent as the invite screen sends it; answers the server's reply. */
    String invite(Context context, VisitorBean... visitors) throws Exception {
        VisitorInviteRequest request = new VisitorInviteRequest();
        request.setHouseId("H001");
        request.setStartDateTime(today());
        request.setEndDateTime(today());
        for (VisitorBean visitor : visitors) {
            request.getVisitorList().add(visitor);
        }
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("data", JSON.toJSONString(request));
        return HttpUtils2.post(context, ServerConfig.getApiUrl() + "visitor/visitorInvite", params);
    }

    void stop() {
        server.stop();
    }
}
