package com.obvato.idealhome.community;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.community.TelephoneActivity;
import com.obvato.idealhome.activity.home.GuideActivity;
import com.obvato.idealhome.activity.home.MyHouseActivity;
import com.obvato.idealhome.activity.home.faHouse.FaHouseActivity;
import com.obvato.idealhome.activity.home.tenementGuide.FitmentRepairActivity;
import com.obvato.idealhome.activity.home.tenementGuide.FloorProcedActivity;
import com.obvato.idealhome.activity.home.tenementGuide.NameManageActivity;
import com.obvato.idealhome.activity.home.tenementGuide.OwnerCardActivity;
import com.obvato.idealhome.activity.home.tenementGuide.ProjectconActivity;
import com.obvato.idealhome.activity.home.tenementGuide.TenGuideActivity;
import com.obvato.idealhome.fragment.CommunityTelFragment;
import com.obvato.idealhome.fragment.CommunityTelListFragment;
import com.obvato.idealhome.fragment.CommunityTelPanelFragment;
import com.obvato.idealhome.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The community service hub, its phone numbers (3 tabs), the property guides and the house pages. */
@RunWith(RobolectricTestRunner.class)
public class CommunityServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static String clickAndNextScreen(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static WebView page(Activity activity) {
        return activity instanceof MyHouseActivity ? (WebView) activity.findViewById(R.id.wv_home_wdfz)
                : (WebView) ((LinearLayout) activity.findViewById(R.id.ll_container)).getChildAt(0);
    }

    private static ListView tab(TelephoneActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return (ListView) fragment.getView().findViewById(R.id.lv_common_list);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void serviceHubOpensPhoneNumbersAndGuides() {
        GuideActivity hub = open(GuideActivity.class, new Intent(app, GuideActivity.class).putExtra("communityId", "C001"));

        hub.findViewById(R.id.iv_community_phone).performClick();
        Intent phones = shadowOf(hub).getNextStartedActivity();
        assertEquals(TelephoneActivity.class.getName(), phones.getComponent().getClassName());
        assertEquals("C001", phones.getStringExtra("communityId"));
        idle();
        assertEquals(TenGuideActivity.class.getName(), clickAndNextScreen(hub, R.id.iv_guide));
    }

    @Test
    public void phoneNumbersAreSortedIntoThreeTabsAndATapCalls() {
        PrefsUtils.putString(app, "community_id", "C001");
        List<Runnable> request = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(request::add);
        TelephoneActivity phones = open(TelephoneActivity.class, new Intent(app, TelephoneActivity.class));
        request.forEach(Runnable::run); // the numbers arrive once the tabs are shown
        idle();

        ListView service = tab(phones, CommunityTelFragment.class);
        ListView management = tab(phones, CommunityTelListFragment.class);
        ListView emergency = tab(phones, CommunityTelPanelFragment.class);
        assertEquals(2, service.getAdapter().getCount());
        assertEquals("快递代收点", text(service, 1, R.id.tv_community_telephone_item_name));
        assertEquals("0755-86000002", text(management, 1, R.id.tv_community_telephone_item_phone));
        assertEquals("120", text(emergency, 1, R.id.tv_community_telephone_item_phone));

        service.performItemClick(null, 0, 0);
        Intent call = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-86000003", call.getDataString());
    }

    @Test
    public void withoutACommunityNoNumbersAreShown() throws Exception {
        TelephoneActivity phones = open(TelephoneActivity.class, new Intent(app, TelephoneActivity.class));

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络不好，请重新连接网络", ShadowToast.getTextOfLatestToast());
        assertNull(tab(phones, CommunityTelFragment.class).getAdapter());
    }

    @Test
    public void eachPropertyGuideOpensWithItsTitle() {
        TenGuideActivity guides = open(TenGuideActivity.class, new Intent(app, TenGuideActivity.class));
        Object[][] pages = {
                {R.id.ll_shoulou, FloorProcedActivity.class, "收楼手续办理"},
                {R.id.ll_wuye, NameManageActivity.class, "物业转名手续办理"},
                {R.id.ll_yezhu, OwnerCardActivity.class, "业主卡、长期住户卡办理"},
                {R.id.ll_dangxian, ProjectconActivity.class, "单项工程施工"},
                {R.id.ll_zhuangshi, FitmentRepairActivity.class, "装饰装修"}};
        for (Object[] page : pages) {
            guides.findViewById((Integer) page[0]).performClick();
            Intent intent = shadowOf(guides).getNextStartedActivity();
            idle();
            assertEquals(((Class<?>) page[1]).getName(), intent.getComponent().getClassName());
            Activity guide = open((Class<? extends Activity>) page[1], intent);
            assertEquals(page[2], ((TextView) guide.findViewById(R.id.tv_tab_title)).getText().toString());
            guide.findViewById(R.id.tv_tab_back).performClick();
            assertTrue(guide.isFinishing());
            idle();
        }
    }

    @Test
    public void myHouseShowsTheThirdPartyPageFromTheServer() throws Exception {
        Resident.logIn(server);
        MyHouseActivity house = open(MyHouseActivity.class, new Intent(app, MyHouseActivity.class));

        await(() -> shadowOf(page(house)).getLastLoadedUrl() != null);
        String url = shadowOf(page(house)).getLastLoadedUrl();
        assertTrue(url.startsWith(server.url()));
        assertTrue(fetch(url).contains("我的房子"));
    }

    @Test
    public void houseListingsShowTheThirdPartyPageFromTheServer() throws Exception {
        Resident.logIn(server);
        FaHouseActivity listings = open(FaHouseActivity.class, new Intent(app, FaHouseActivity.class));

        await(() -> shadowOf(page(listings)).getLastLoadedUrl() != null);
        assertTrue(fetch(shadowOf(page(listings)).getLastLoadedUrl()).contains("房源信息"));
    }

    @Test
    public void loggedOutTheHousePagesStayEmpty() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MyHouseActivity house = open(MyHouseActivity.class, new Intent(app, MyHouseActivity.class));
        FaHouseActivity listings = open(FaHouseActivity.class, new Intent(app, FaHouseActivity.class));

        assertNull(shadowOf(page(house)).getLastLoadedUrl());
        assertNull(shadowOf(page(listings)).getLastLoadedUrl());
    }
}
