package com.obvato.idealhome.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.Resident;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** Shared set-up of the shop tests: the stub server, the resident logged in, and the screens opened (closed after). */
public abstract class ShopFixture {

    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the screens' AsyncTasks run as they are started
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the app's clock (Time.setToNow) agrees with new Date()
        server = Resident.startServer();
        Resident.logIn(server);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screens) {
            screen.destroy(); // leaves EventBus, which outlives the test
        }
        server.stop();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Calls one of the server's paths as the app does (common parameters + the given ones). */
    String post(String path, String... keyValues) throws Exception {
        Map<String, String> params = ApiRequestParams.buildParams(app);
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return HttpUtils2.post(app, ServerConfig.getApiUrl() + path, params);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
