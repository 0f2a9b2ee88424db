package com.obvato.idealhome;

import static com.brabevel.common.LocalServer.await;

import android.app.Application;

import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.UserSession;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Test helper: starts the stub server (the app pointed at it) and logs the seeded resident in through the app's
 * LoginManager as the owner (role "3") of house H1 in community C001.
 */
public final class Resident {

    public static final String PHONE = "13800000001";
    public static final String ADDRESS = "1栋1单元101";

    private Resident() {
    }

    public static StubServer startServer() throws Exception {
        Requests.resetEventBus();
        // ButterKnife's debounce flag is static: a tap an earlier test left pending would swallow this test's first tap
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        StubServer server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
        return server;
    }

    public static void logIn(StubServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User user = server.store.user(PHONE);
        user.info.put("role", "3");
        user.info.put("communityId", "C001");
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("houseid", "H1");
        house.put("houseAddressName", ADDRESS);
        house.put("communityId", "C001");
        user.houses.add(house);
        new LoginManager(app).login(PHONE, "secret123");
        await(() -> "3".equals(UserSession.getInstance(app).getRole()));
    }
}
