package com.obvato.idealhome.visitor;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.Newcomer;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.CarHistoriesActivity;
import com.obvato.idealhome.fragment.CloudTalkRecordFragment;
import com.obvato.idealhome.fragment.OpenCarAccreditFragment;
import com.obvato.idealhome.fragment.OpenRecordEnterFragment;
import com.obvato.idealhome.utils.HttpUtils2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Visitor authorisations with their share link, entry/exit records, cloud-talk records. */
@RunWith(RobolectricTestRunner.class)
public class VisitorRecordsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Visits visits;
    private Newcomer newcomer;

    private void loggedIn() throws Exception {
        visits = new Visits();
        visits.logIn(app);
    }

    @After
    public void tearDown() throws Exception {
        if (visits != null) {
            visits.stop();
        }
        if (newcomer != null) {
            newcomer.stop();
        }
    }

    /** Opened as the house page's "records" link does, for house H001. */
    private CarHistoriesActivity open() {
        Intent intent = new Intent(app, CarHistoriesActivity.class).putExtra("houseId", "H001");
        return Robolectric.buildActivity(CarHistoriesActivity.class, intent).setup().get();
    }

    private static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.rv_carcost_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks a row of the month menu: 0 is "all months", 1 this month, 2 the month before, ... */
    private void pickMonth(CarHistoriesActivity screen, int row) {
        screen.findViewById(R.id.tv_popup_window).performClick();
        ListView months = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lvGrouptime);
        months.getAdapter().getView(row, null, months).findViewById(R.id.groupItemzon).performClick();
    }

    @Test
    public void authorisationsAreListedAndTheirLinkOpensInTheBrowser() throws Exception {
        loggedIn();
        visits.invite(app, Visits.visitor("Alice", "13900000011", "粤B11111", "0"), Visits.visitor("Bob", "13900000012", "", "1"));
        CarHistoriesActivity screen = open();
        View page = page(screen, OpenCarAccreditFragment.class);
        await(() -> list(page).getAdapter().getItemCount() == 2);

        View bob = list(page).getChildAt(0);
        assertEquals("Bob", text(bob, R.id.tv_car_accredit_name));
        assertEquals(Visits.today(), text(bob, R.id.tv_car_accredit_startTime));
        assertEquals(View.GONE, bob.findViewById(R.id.ll_pay_type).getVisibility());
        assertEquals(View.VISIBLE, list(page).getChildAt(1).findViewById(R.id.ll_pay_type).getVisibility());

        // WeChat is not installed here; the other choice opens the link in the browser
        bob.findViewById(R.id.tv_share_url).performClick();
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.iv_friend).performClick();
        assertEquals("未安装微信，不支持分享", ShadowToast.getTextOfLatestToast());
        bob.findViewById(R.id.tv_share_url).performClick();
        share.getContentView().findViewById(R.id.iv_friend_community).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String link = browser.getDataString();
        assertTrue(HttpUtils2.post(app, link, new HashMap<String, String>()).contains("Bob"));
    }

    @Test
    public void aMonthWithoutAuthorisationsShowsTheEmptyTip() throws Exception {
        loggedIn();
        visits.invite(app, Visits.visitor("Alice", "13900000011", "", "1"));
        CarHistoriesActivity screen = open();
        View page = page(screen, OpenCarAccreditFragment.class);
        await(() -> list(page).getAdapter().getItemCount() == 1);

        pickMonth(screen, 2);
        await(() -> list(page).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_new_information).getVisibility());
        assertEquals("您暂时没有授权记录", text(page, R.id.tv_new_information));
    }

    @Test
    public void entriesAndExitsOfTheHouseByMonth() throws Exception {
        loggedIn();
        CarHistoriesActivity screen = open();
        View page = page(screen, OpenRecordEnterFragment.class);
        // the gates reported nothing this month
        await(() -> page.findViewById(R.id.tv_new_information).getVisibility() == View.VISIBLE);
        assertEquals("您暂时没有进出记录", text(page, R.id.tv_new_information));

        pickMonth(screen, 0);
        await(() -> list(page).getAdapter().getItemCount() == 3);
        View car = list(page).getChildAt(0);
        assertEquals("王五", text(car, R.id.tv_name));
        assertEquals("粤B54321", text(car, R.id.tv_record_car_number));
        assertEquals("访客", text(car, R.id.tv_record_person_type));
        assertEquals("2024-06-03 08:00:00\n2024-06-03 09:00:00", text(car, R.id.tv_record_exit_time));
        assertEquals("06-03", text(car, R.id.tv_day));
        assertEquals("业主", text(list(page).getChildAt(1), R.id.tv_record_person_type));
        View walker = list(page).getChildAt(2);
        assertEquals(View.GONE, walker.findViewById(R.id.ll_pay_obj).getVisibility());
        assertEquals("2024-05-01 09:00:00", text(walker, R.id.tv_record_exit_time));
    }

    /**
     * From the launcher: 访客记录 on the house page of a member verified through the app; its third page is the
     * cloud-talk records of this month (the seed has none for H002 this month).
     */
    @Test
    public void cloudTalkRecordsOfAMemberVerifiedInTheApp() throws Exception {
        newcomer = new Newcomer();
        Newcomer.click(newcomer.verified().findViewById(R.id.record_tv));
        CarHistoriesActivity screen = newcomer.next(newcomer.started(CarHistoriesActivity.class.getName()));
        ((ViewPager) screen.findViewById(R.id.vp_me_activity_pager)).setCurrentItem(2);
        View page = page(screen, CloudTalkRecordFragment.class);
        await(() -> page.findViewById(R.id.tv_new_information).getVisibility() == View.VISIBLE);
        assertEquals("您暂时没有门禁呼叫记录", text(page, R.id.tv_new_information));
    }
}
