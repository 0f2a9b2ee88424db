package com.obvato.idealhome.utils;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;

import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.ReadyCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** Log in (session and user info kept), refresh the info, log out; and the failure paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret123";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private StubServer server;

    /** A screen that hears the login and logout results. */
    private class Screen extends ContextWrapper implements LoginManager.LoginListener, LoginManager.LogoutListener {
        Screen() {
            super(app);
        }

        @Override
        public void onLoginSucceeded() {
            results.add("login ok");
        }

        @Override
        public void onLoginFailed() {
            results.add("login failed");
        }

        @Override
        public void onLogoutSucceeded() {
            results.add("logout ok");
        }

        @Override
        public void onLogoutFailed() {
            results.add("logout failed");
        }
    }

    @Before
    public void setUp() throws Exception {
        com.obvato.idealhome.Requests.resetEventBus();
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UserSession logIn(String phone, String password) throws Exception {
        Screen screen = new Screen();
        LoginManager manager = new LoginManager(screen);
        manager.setLoginListener(screen);
        manager.login(phone, password);
        await(() -> !results.isEmpty());
        return UserSession.getInstance(app);
    }

    private final ReadyCallback loaded = new ReadyCallback() {
        @Override
        public void onReady() {
        }

        @Override
        public void onValue(Object value) {
            results.add("info loaded");
        }

        @Override
        public void onText(String text) {
            results.add(text);
        }
    };

    /** Logs in and waits until the reply of user/cacheInfo.do has also been read into BaseApplication.useBean. */
    private UserBean logInAndLoad() throws Exception {
        UserBean before = BaseApplication.useBean;
        UserSession session = logIn(PHONE, PASSWORD);
        await(() -> BaseApplication.useBean != before && session.loadUserInfo() != null);
        return BaseApplication.useBean;
    }

    @Test
    public void logInRefreshInfoAndLogOut() throws Exception {
        UserBean loaded = logInAndLoad();
        UserSession session = UserSession.getInstance(app);
        assertEquals("login ok", results.get(0));
        assertEquals("1", session.getRole());
        assertEquals("Test Resident", session.getUserInfoBean().getRealName());
        String token = session.getSavedToken();
        assertEquals(PHONE, server.store.session(token).phone);
        // the same reply: the user the old screens read, his role and the key payloads are encrypted under
        assertEquals(PHONE, loaded.getUserInfoBean().getPhoneNumber());
        assertEquals("1", BaseApplication.ROLE);
        assertEquals(server.store.user(PHONE).info.get("rsaPublicKey"), loaded.getUserInfoBean().getRsaPublicKey());

        new LoginManager(new Screen()).logout();
        await(() -> results.size() == 2);
        assertEquals("logout ok", results.get(1));
        assertEquals("0", session.getRole());
        assertEquals("", session.getSavedToken());
        assertNull(server.store.session(token));
    }

    @Test
    public void wrongPasswordFailsAndForgetsSavedCredentials() throws Exception {
        PrefsUtils.putString(app, "PHONE_NUMBER", PHONE);
        PrefsUtils.putString(app, "PASSWORD", "old password");

        UserSession session = logIn(PHONE, "wrong");

        assertEquals("login failed", results.get(0));
        assertEquals("", session.getSavedToken());
        assertEquals("", PrefsUtils.getString(app, "PASSWORD"));
    }

    @Test
    public void unknownPhoneOrServerDownFails() throws Exception {
        logIn("13900000000", PASSWORD);
        server.stop();
        logIn(PHONE, PASSWORD);

        assertEquals("login failed", results.get(0));
        await(() -> results.size() == 2);
        assertEquals("login failed", results.get(1));
    }

    @Test
    public void sessionEndedOnServerClearsTheLogin() throws Exception {
        UserSession session = logIn(PHONE, PASSWORD);
        await(() -> "1".equals(session.getRole()));

        server.store.endSession(session.getSavedToken());
        session.fetchUserInfo();

        await(() -> "0".equals(session.getRole()));
        assertEquals("", session.getSavedToken());
    }

    @Test
    public void offlineTheCachedUserInfoIsUsed() throws Exception {
        UserBean online = logInAndLoad();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        new RequestHelper(app).fetchUserInfo("1", loaded);

        assertNotSame(online, BaseApplication.useBean);
        assertEquals(PHONE, BaseApplication.useBean.getUserInfoBean().getPhoneNumber());
        assertEquals("1", BaseApplication.ROLE);
    }
}
