package com.obvato.idealhome.utils;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.bean.UserInfoBean;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.LoginManager;
import com.obvato.idealhome.core.UserInfoLoader;
import com.obvato.idealhome.core.callback.ActionCallback;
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

/** Job 7: a payload encrypted under the logged-in user's public key is read by the server's private key. */
@RunWith(RobolectricTestRunner.class)
public class DesPayloadEncryptorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverReadsThePayload() throws Exception {
        List<Object> done = new ArrayList<>();
        new LoginManager(app, new ActionCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onValue(Object value) {
                done.add("logged in");
            }

            @Override
            public void onText(String text) {
            }
        }).login("13800000001", "secret123");
        await(() -> !done.isEmpty());
        new UserInfoLoader(app, new ReadyCallback() {
            @Override
            public void onReady() {
            }

            @Override
            public void onValue(Object value) {
                done.add(value);
            }

            @Override
            public void onText(String text) {
            }
        }).fetchUserInfo("1");
        await(() -> done.size() == 2);

        String payload = DesPayloadEncryptor.encryptPayload("6222 0212 3456 7890");

        assertTrue(payload.startsWith("DES986CKP"));
        assertEquals("6222 0212 3456 7890", server.store.readPayload(server.store.user("13800000001"), payload));
    }

    @Test
    public void withoutAKeyThePayloadStaysPlain() {
        BaseApplication.useBean = new UserBean();
        BaseApplication.useBean.setUserInfoBean(new UserInfoBean());
        BaseApplication.useBean.getUserInfoBean().setRsaPublicKey("null");

        assertEquals("123456", DesPayloadEncryptor.encryptPayload("123456"));
    }
}
