package com.obvato.idealhome.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.TestMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import stub.server.StubServer;

/**
 * The update accepted on the main tabs is downloaded; when that download finishes, the receiver named
 * in the manifest opens the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void acceptedUpdateOpensInstallerWhenItsDownloadFinishesOtherDownloadsDoNot() throws Exception {
        StubServer server = Resident.startServer();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long other = manager.enqueue(new DownloadManager.Request(Uri.parse(server.url() + "/static/other.png"))); // queued before
        ActivityController<TestMainActivity> main = Robolectric.buildActivity(TestMainActivity.class, new Intent(app, TestMainActivity.class)).setup();
        Requests.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick(); // 确定更新吗？
        assertEquals(Uri.parse(server.url() + "/files/release/app.apk"), shadowOf(shadowOf(manager).getRequest(other + 1)).getUri());
        shadowOf(app).clearNextStartedActivities();

        assertNull(complete(other));
        ShadowDownloadManager.ShadowRequest update = shadowOf(shadowOf(manager).getRequest(other + 1));
        update.setStatus(DownloadManager.STATUS_FAILED);
        assertNull(complete(other + 1)); // a failed download has no file to install
        update.setStatus(DownloadManager.STATUS_SUCCESSFUL); // the device finished it
        Intent install = complete(other + 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        main.pause().stop().destroy();
        server.stop();
    }
}
