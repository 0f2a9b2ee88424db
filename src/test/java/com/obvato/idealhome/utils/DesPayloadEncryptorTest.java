package com.obvato.idealhome.utils;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** A payload encrypted under the logged-in user's public key is read by the server's private key. */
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
        UserBean before = BaseApplication.useBean;
        new LoginManager(app).login("13800000001", "secret123");
        await(() -> BaseApplication.useBean != before); // the user info the login loads, with the user's public key

        String payload = DesPayloadEncryptor.encryptPayload("6222 0212 3456 7890");

        assertTrue(payload.startsWith("DES986CKP"));
        assertEquals("6222 0212 3456 7890", server.store.readPayload(server.store.user("13800000001"), payload));
    }
}
