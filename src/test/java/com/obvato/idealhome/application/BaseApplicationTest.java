package com.obvato.idealhome.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lzy.okhttputils.OkHttpUtils;
import com.obvato.idealhome.FhhApplication;
import com.obvato.idealhome.utils.PrefsUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app process starts through FhhApplication (the manifest's application) into BaseApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void processStartRunsBaseApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FhhApplication);
        assertSame(app, BaseApplication.application);
        assertNotNull(BaseApplication.mCache);
        assertEquals(30000, OkHttpUtils.getInstance().getOkHttpClient().readTimeoutMillis());
    }

    @Test
    public void startResumesStoppedPushAndFallsBackToSavedDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(app, "DEVICE_ID", "device-7");
        JPushInterface.stopPush(app);
        new BaseApplication(app, 7, false, 0, 0, new Intent()).onCreate();
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals("device-7", BaseApplication.REGISTRATIONID);
    }
}
