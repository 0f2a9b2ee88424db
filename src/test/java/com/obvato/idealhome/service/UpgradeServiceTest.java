package com.obvato.idealhome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvato.idealhome.Requests;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.UpgradeEvent;
import com.obvato.idealhome.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * On the first start UpgradeService asks common/version and announces a newer release.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {

    private final List<UpgradeEvent> events = new ArrayList<>();
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.HOST_URL = server.url();
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onUpgrade(UpgradeEvent event) {
        events.add(event);
    }

    @Test
    public void firstStartAnnouncesNewerRelease() throws Exception {
        PrefsUtils.putBoolean(app, "FIRST_ENTER", true);
        Robolectric.setupService(UpgradeService.class);
        Requests.settle();
        assertEquals(1, events.size());
        assertEquals("2", events.get(0).getVersionUpBean().getVersionCode());
        assertTrue(events.get(0).getVersionUpBean().getAppDownLoadUrl().startsWith(server.url()));
        assertFalse(PrefsUtils.getBoolean(app, "FIRST_ENTER", true));
    }

    @Test
    public void noCheckAfterFirstStartAndNoAnnouncementOfSameVersion() throws Exception {
        Robolectric.setupService(UpgradeService.class);
        Requests.settle();
        server.store.putSetting("version.code", "0");
        PrefsUtils.putBoolean(app, "FIRST_ENTER", true);
        Robolectric.setupService(UpgradeService.class);
        Requests.settle();
        assertTrue(events.isEmpty());
        assertFalse(PrefsUtils.getBoolean(app, "FIRST_ENTER", true));
    }
}
