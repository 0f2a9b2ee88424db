package com.obvato.idealhome.tinker.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvato.idealhome.Requests;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import stub.server.StubServer;

/**
 * PatchUpdater asks common/patchVersion, downloads a newer patch, checks its MD5 and hands it to Tinker.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchUpdaterTest {

    private static final byte[] PATCH = "patch body".getBytes(StandardCharsets.UTF_8);

    private StubServer server;
    private Application app;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        app = RuntimeEnvironment.getApplication();
        url = server.url() + "/app/api/v5/common/patchVersion";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerPatchIsDownloadedCheckedAndHandedToTinker() throws Exception {
        publish("3", md5(PATCH));
        PatchUpdater.getInstance().checkPatch(app, url);
        Requests.settle();
        File patch = new File(app.getFilesDir(), "patch/patch_3.apk");
        assertEquals(patch, Tinker.with(app).getReceivedPatch());
        assertArrayEquals(PATCH, Files.readAllBytes(patch.toPath()));

        // the same patch is not fetched twice
        assertTrue(patch.delete());
        PatchUpdater.getInstance().checkPatch(app, url);
        Requests.settle();
        assertFalse(patch.exists());
    }

    @Test
    public void patchWithWrongMd5IsDroppedAndNothingIsInstalled() throws Exception {
        publish("3", md5("other".getBytes(StandardCharsets.UTF_8)));
        PatchUpdater.getInstance().checkPatch(app, url);
        Requests.settle();
        assertFalse(new File(app.getFilesDir(), "patch/patch_3.apk").exists());
        assertNull(Tinker.with(app).getReceivedPatch());
    }

    @Test
    public void noPatchPublishedOrServerDownOrPatchingOffDoesNothing() throws Exception {
        PatchUpdater.getInstance().checkPatch(app, url);
        Requests.settle();
        server.stop();
        PatchUpdater.getInstance().checkPatch(app, url);
        Requests.settle();
        TinkerManager.setPatchEnabled(false);
        try {
            server = new StubServer(0).start();
            publish("3", md5(PATCH));
            PatchUpdater.getInstance().checkPatch(app, server.url() + "/app/api/v5/common/patchVersion");
            Requests.settle();
        } finally {
            TinkerManager.setPatchEnabled(true);
        }
        assertFalse(new File(app.getFilesDir(), "patch").exists());
        assertNull(Tinker.with(app).getReceivedPatch());
    }

    private void publish(String tinkerCode, String hash) {
        String fileUrl = server.store.putFile("patch.apk", PATCH);
        server.store.putSetting("patch.tinkerId", "1.0.9");
        server.store.putSetting("patch.tinkerCode", tinkerCode);
        server.store.putSetting("patch.hash", hash);
        server.store.putSetting("patch.url", fileUrl.substring(server.url().length() + 1));
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
