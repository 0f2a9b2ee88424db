package com.obvato.idealhome.me;

import static com.brabevel.common.LocalServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.Register.UserMessageActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.AuditSucceActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Test helper: the stub server (the app pointed at it) and its seeded resident 13800000001, logged in and verified
 * through the app's own screens as the registered owner of room H002 (幸福小区3栋1单元503; the property also lists 李娜
 * there); his wallet as the seed gives it (card come, not activated) until activate.
 */
final class Owner {

    static final String PHONE = "13800000001";
    static final String NAME = "Test Resident";
    static final String ID_NO = "44030519900101123X";
    static final String PAY_PASSWORD = "246810";

    final StubServer server;
    final Store.User user;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    Owner() throws Exception {
        // ButterKnife's debounce flag is static: a tap an earlier test left pending would swallow this test's first tap
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the screens' AsyncTasks run as they are started
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
        user = server.store.user(PHONE);
        verify(RuntimeEnvironment.getApplication(), PHONE, NAME);
    }

    /** Logs in and verifies as the main tabs send a new member: house form, address pickers, own name; the ID is the property's. */
    void verify(Context context, String phone, String name) throws Exception {
        UserSession.getInstance(context).clearUserInfo();
        new LoginManager(context).login(phone, "secret123");
        await(() -> "1".equals(UserSession.getInstance(context).getRole()));
        Activity form = open(SelectHouseActivity.class, new Intent(context, SelectHouseActivity.class).putExtra("type1", "2"));
        click(form.findViewById(R.id.ll_select_site_shengshi));
        for (int level = 0; level < 6; level++) { // province, city, district, street, community, room 3栋1单元503
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Activity picker = next();
            ((ListView) picker.findViewById(R.id.lv_idvaldata_select_city)).performItemClick(null, level < 5 ? 0 : 1, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) form.findViewById(R.id.et_idvalidata_name)).setText(name);
        click(form.findViewById(R.id.next_know));
        Activity identity = next(UserMessageActivity.class);
        if (identity.findViewById(R.id.tv_select_relation).isEnabled()) { // not the owner: picks the first relation offered
            click(identity.findViewById(R.id.tv_select_relation));
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_relation_select)).performItemClick(null, 0, 0);
        }
        click(identity.findViewById(R.id.btn_confirm));
        next(AuditSucceActivity.class); // it loads the member's info again
    }

    /** A house as user/cacheInfo.do lists it; userRole "0" = owner. */
    static Map<String, Object> house(Store.User user, String id, String address, String role) {
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("houseid", id);
        house.put("houseAddressName", address);
        house.put("communityId", "C001");
        house.put("houseStatus", "1");
        house.put("userRole", role);
        house.put("status", "1");
        house.put("refresh", "0");
        house.put("voiceKey", new LinkedHashMap<>());
        house.put("blueKeys", new ArrayList<>());
        house.put("newVoiceKey", new ArrayList<>());
        return house;
    }

    /** Starts a session and loads the user info as the app does (with the key it encrypts payloads under). */
    void logIn(Context context) throws Exception {
        UserSession session = UserSession.getInstance(context);
        session.clearUserInfo();
        String token = server.store.startSession(user);
        BaseApplication.token = token;
        PrefsUtils.putString(context, "token", token);
        session.fetchUserInfo();
        await(() -> session.loadUserInfo() != null);
    }

    /** Activates his wallet with the requests its activation screen sends (SMS code, pay password), then loads his info. */
    void activate(Context context) throws Exception {
        String code = smsCode(context, PHONE);
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("verification", code);
        params.put("password", PAY_PASSWORD);
        HttpUtils2.request(context, ServerConfig.getApiUrl() + "purse/activate", params);
        logIn(context);
    }

    /** A new account for the phone (password secret123), with the requests the register screen sends: SMS code, then register. */
    void register(Context context, String phone) throws Exception {
        String code = smsCode(context, phone);
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("phoneNumber", phone);
        params.put("verifyCode", code);
        params.put("password", "secret123");
        HttpUtils2.request(context, ServerConfig.getApiUrl() + "user/register", params);
    }

    /** Asks for an SMS code for the phone as the screens do; answers the code the stub server prints. */
    private static String smsCode(Context context, String phone) throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true, "UTF-8"));
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("phoneNumber", phone);
        HttpUtils2.request(context, ServerConfig.getApiUrl() + "sendmsg/sendVerifyCode", params);
        System.setOut(out);
        return console.toString("UTF-8").replaceAll("(?s).*SMS code for " + phone + ": (\\d{6}).*", "$1");
    }

    /** Someone applying to live in the owner's room, as VerifyRoutes and MeRoutes keep applications. */
    Map<String, Object> applicant(String id, String phone, String name, String relation, String desc) {
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("id", id);
        apply.put("houseId", "H002");
        apply.put("relation", relation);
        apply.put("name", name);
        apply.put("phone", phone);
        apply.put("idNo", "440305199105052013");
        apply.put("desc", desc);
        apply.put("validTime", "");
        apply.put("ownerPhone", PHONE);
        apply.put("status", "0");
        apply.put("reason", "");
        server.store.records("houseApply").add(apply);
        return apply;
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        Requests.settle();
        return controller.get();
    }

    /** Opens the screen the app started last (of any class), as Android would. */
    Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Opens the last screen of that class the app started (screens it started before are passed over). */
    <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        if (found == null) {
            throw new AssertionError(screen.getSimpleName() + " not started");
        }
        return open(screen, found);
    }

    /** A tap; then the main looper and the requests it started run to their end. */
    static void click(View view) throws Exception {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Requests.settle();
    }

    /** Lays a list out so that its rows exist. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Picks item `index` of a material spinner as a tap in its drop-down does (the shown item is left out there). */
    static void pick(com.jaredrummler.materialspinner.MaterialSpinner spinner, int index) throws Exception {
        Field field = com.jaredrummler.materialspinner.MaterialSpinner.class.getDeclaredField("listView");
        field.setAccessible(true);
        ListView list = (ListView) field.get(spinner);
        list.performItemClick(null, index > spinner.getSelectedIndex() ? index - 1 : index, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Requests.settle();
    }

    /**
     * Destroys the opened screens, last first, lets what they started run out, and stops the server. The home tab
     * stays subscribed to EventBus after its screen is gone (the app never leaves it): a fresh EventBus keeps it from
     * answering the next test's events.
     */
    void stop() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        Requests.settle();
        server.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
