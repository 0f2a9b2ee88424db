package com.obvato.idealhome.car;

import static com.brabevel.common.LocalServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Test helper: the stub server and its seeded resident 13800000001, owner of room H002 (the seed registers the
 * authorised car 粤B88888 on seat A001 and the waiting 粤B66666 there, and 李娜 as family) and family of room H001.
 */
final class Garage {

    final StubServer server;
    final Store.User user;
    final Map<String, Object> h002;
    final Map<String, Object> h001;
    private final List<Activity> opened = new ArrayList<>();

    Garage() throws Exception {
        // ButterKnife's debounce flag is static: a tap an earlier test left pending would swallow this test's first tap
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
        user = server.store.user("13800000001");
        user.info.put("role", "3");
        h002 = house("H002", "幸福小区3栋1单元503", "0");
        h001 = house("H001", "幸福小区3栋1单元502", "1");
    }

    /** A house as user/cacheInfo.do lists it; userRole "0" = owner. */
    private Map<String, Object> house(String id, String address, String role) {
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("houseid", id);
        house.put("houseAddressName", address);
        house.put("communityId", "C001");
        house.put("userRole", role);
        user.houses.add(house);
        return house;
    }

    void logIn(Context context) throws Exception {
        UserSession session = UserSession.getInstance(context);
        session.clearUserInfo();
        String token = server.store.startSession(user);
        BaseApplication.token = token;
        PrefsUtils.putString(context, "token", token);
        session.fetchUserInfo();
        await(() -> session.loadUserInfo() != null);
    }

    /** The server's record of a car, by its number; null when there is none. */
    Map<String, Object> car(String number) {
        for (Map<String, Object> car : server.store.records("car")) {
            if (number.equals(car.get("carNumber"))) {
                return car;
            }
        }
        return null;
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        opened.add(activity);
        Requests.settle();
        return activity;
    }

    /** Opens the screen the app started last, as Android would. */
    Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** A tap; then the main looper and the requests it started run to their end. */
    static void click(View view) throws Exception {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Requests.settle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the cell that shows `name` in a list whose rows hold several cells (the brand and series grids). */
    static void tap(ListView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (View cell : row.getTouchables()) {
                if (cell instanceof TextView && name.equals(((TextView) cell).getText().toString())) {
                    click(cell);
                    return;
                }
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Lays a list out so that its rows exist. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Picks item `index` of a material spinner as a tap in its drop-down does (the shown item is left out there). */
    static void pick(MaterialSpinner spinner, int index) throws Exception {
        Field field = MaterialSpinner.class.getDeclaredField("listView");
        field.setAccessible(true);
        ListView list = (ListView) field.get(spinner);
        list.performItemClick(null, index > spinner.getSelectedIndex() ? index - 1 : index, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Requests.settle();
    }

    void stop() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).finish();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
