package com.obvato.idealhome.equity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obvato.idealhome.Requests;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.ApiRequestParams;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.Store;
import stub.server.StubServer;

/** Shared set-up of the rights, coupon and points tests: the stub server and a member logged in on it. */
public abstract class EquityFixture {

    static final String PHONE = "13800000001";

    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife turns clicks off until a re-enable posted to the looper runs; a test that ended first leaves them off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy(); // screens left alive stay subscribed to EventBus in later tests
        }
        server.stop();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen by its Intent, as the app does. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Logs the member in with the given role ("3" = verified) and loads his info as the app does. */
    Store.User logIn(String phone, String role) throws Exception {
        Store.User user = server.store.user(phone);
        if (user == null) {
            user = server.store.addUser(phone, "pw", "Member");
        }
        user.info.put("role", role);
        PrefsUtils.putString(app, "token", server.store.startSession(user));
        UserSession.getInstance(app).fetchUserInfo();
        Requests.settle();
        return user;
    }

    /** Calls one of the server's paths as the app does (common parameters + the given ones). */
    String post(String path, String... keyValues) throws Exception {
        Map<String, String> params = ApiRequestParams.buildParams(app);
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return HttpUtils2.post(app, path, params);
    }
}
