package com.eldedor.jni;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Toast;

import com.eldedor.util.PrefsStore;
import com.eldedor.util.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Sound settings on the native stand-ins, and the eldedor prefs and toast helpers. */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingsTest {

    @Test
    public void settingsReachTheNativeStandInsWhichAnswerTheirErrorCode() {
        assertEquals(-1, new MyJNI().applyParams(2, 0, 100, 0, 0));
        assertEquals(-1, new com.android.audiotransceive.jni.MyJNI().setParams(1, 0, 1, 44100, 16));
        assertEquals(-1, new MyJNI().fft(new short[128], new long[2]));
    }

    @Test
    public void prefsStoreKeepsValuesAndAnswersMinusOneForMissingNumbers() {
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        prefs.putLong("t", 5L);
        prefs.putInt("n", 7);
        prefs.putString("s", "v");
        assertEquals(5L, prefs.getLong("t"));
        assertEquals(7, prefs.getInt("n"));
        assertEquals("v", prefs.getString("s"));
        prefs.remove("t");
        prefs.clearKey("n");
        assertEquals(-1L, prefs.getLong("t"));
        assertEquals(-1, prefs.getInt("n"));
        assertEquals("", prefs.getString("missing"));
    }

    @Test
    public void toastHelperReusesOneToastAndNumbersLongMessages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Method showShort = ToastHelper.class.getDeclaredMethod("showShort", Context.class, String.class);
        Method showLong = ToastHelper.class.getDeclaredMethod("showLong", Context.class, String.class);
        showShort.setAccessible(true);
        showLong.setAccessible(true);
        showShort.invoke(null, context, "a");
        Toast first = ShadowToast.getLatestToast();
        showShort.invoke(null, context, "b");
        assertEquals(first, ShadowToast.getLatestToast());
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        showShort.invoke(null, null, "c");
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        showLong.invoke(null, context, "ok");
        int count = Integer.parseInt(ShadowToast.getTextOfLatestToast().replace("ok", ""));
        showLong.invoke(null, context, "ok");
        assertEquals((count + 1) + "ok", ShadowToast.getTextOfLatestToast());
    }
}
