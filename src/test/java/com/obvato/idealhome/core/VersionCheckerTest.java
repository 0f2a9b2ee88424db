package com.obvato.idealhome.core;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;

import com.obvato.idealhome.bean.VersionUpBean;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** VersionChecker asks common/version for the latest release. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    private final List<Object> results = new ArrayList<>();
    private StubServer server;

    private final VersionChecker.VersionCheckListener listener = new VersionChecker.VersionCheckListener() {
        @Override
        public void onUpdateAvailable(VersionUpBean versionUpBean) {
            results.add(versionUpBean);
        }

        @Override
        public void onNoUpdate() {
            results.add("no update");
        }
    };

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
    public void latestReleaseIsReported() throws Exception {
        new VersionChecker(RuntimeEnvironment.getApplication(), listener).checkVersion();
        await(() -> !results.isEmpty());

        VersionUpBean latest = (VersionUpBean) results.get(0);
        assertEquals("2", latest.getVersionCode());
        assertEquals(server.url() + "/files/release/app.apk", latest.getAppDownLoadUrl());
        assertEquals(200, ((HttpURLConnection) new URL(latest.getAppDownLoadUrl()).openConnection()).getResponseCode());
    }

    @Test
    public void serverDownMeansNoUpdate() throws Exception {
        server.stop();
        new VersionChecker(RuntimeEnvironment.getApplication(), listener).checkVersion();
        await(() -> !results.isEmpty());

        assertEquals("no update", results.get(0));
    }
}
