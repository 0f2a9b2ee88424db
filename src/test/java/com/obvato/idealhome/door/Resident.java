package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;

import android.content.Context;

import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Store;
import stub.server.StubServer;

/** Test helper: the stub server and its seeded resident, logged in, with the houses the door tab shows. */
final class Resident {

    final StubServer server;
    final Store.User user;

    Resident() throws Exception {
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
        user = server.store.user("13800000001");
    }

    /** A house as user/cacheInfo.do lists it: status "0" = not approved; community C001 has two doors in the seed. */
    Map<String, Object> house(String id, String address, String status, String keyVersion) {
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("houseid", id);
        house.put("houseAddressName", address);
        house.put("houseStatus", "0");
        house.put("houseValidity", "2030-12-31");
        house.put("communityId", "C001");
        house.put("userRole", "1");
        house.put("status", status);
        house.put("refresh", "1");
        house.put("keyVersion", keyVersion);
        house.put("sipSwitch", "0");
        house.put("voiceKey", new LinkedHashMap<>());
        house.put("blueKeys", new ArrayList<>());
        house.put("newVoiceKey", new ArrayList<>());
        user.houses.add(house);
        return house;
    }

    /** Gives the house a key v2 for each door of its community, as user/refreshKeys issues them. */
    static void keys(Map<String, Object> house, String... deviceCodes) {
        List<Map<String, Object>> keys = new ArrayList<>();
        for (String code : deviceCodes) {
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("companyCode", "ck01");
            key.put("deviceCode", code);
            key.put("audioPwd", "123456");
            key.put("code", code);
            key.put("deviceId", "D" + code);
            key.put("desc", "door " + code);
            keys.add(key);
        }
        house.put("newVoiceKey", keys);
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

    void stop() {
        server.stop();
    }
}
