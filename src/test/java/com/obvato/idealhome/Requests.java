package com.obvato.idealhome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.obvato.idealhome.utils.HttpUtils;

import java.lang.reflect.Field;

/**
 * Test helper: lets the app's HTTP calls (HttpUtils on okhttp 2, OkHttpUtils on okhttp3) and their main-thread
 * callbacks run to the end, so a test can also check that a call changed nothing.
 */
public final class Requests {

    private Requests() {
    }

    public static void settle() throws Exception {
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        com.squareup.okhttp.OkHttpClient client = (com.squareup.okhttp.OkHttpClient) field.get(null);
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (client.getDispatcher().getRunningCallCount() == 0
                    && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("requests still running after 10 s");
    }

    /** Drops the default EventBus: screens left alive by an earlier test stay subscribed to it and answer this test's events. */
    public static void resetEventBus() throws Exception {
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
