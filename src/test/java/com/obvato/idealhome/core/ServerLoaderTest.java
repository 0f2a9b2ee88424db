package com.obvato.idealhome.core;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.CallbackAdapter;
import com.obvato.idealhome.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The server lookup (agent/agent) sets the API host and saves it. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private StubServer server;

    private final CallbackAdapter listener = new CallbackAdapter() {
        @Override
        public void onValue(Object value) {
            results.add("found");
        }

        @Override
        public void onText(String text) {
            results.add(text);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = "http://127.0.0.1:1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lookupSetsHostAndSavesIt() throws Exception {
        new ServerLoader(app, listener).loadServerAddress("");
        await(() -> !results.isEmpty());

        assertEquals("found", results.get(0));
        assertEquals(server.url(), ServerConfig.HOST_URL);
        assertEquals(server.url(), PrefsUtils.getString(app, "SERVER"));
        assertEquals(server.url() + "/app/api/v5/", ServerConfig.getApiV5Url());
    }

    @Test
    public void serverDownKeepsHostAndReportsFailure() throws Exception {
        server.stop();
        new ServerLoader(app, listener).loadServerAddress("");
        await(() -> !results.isEmpty());

        assertEquals("服务器异常", results.get(0));
        assertEquals("http://127.0.0.1:1", ServerConfig.HOST_URL);
        assertEquals("", PrefsUtils.getString(app, "SERVER"));
    }
}
