package com.obvato.idealhome.courier;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.courier.CourierServiceActivity;
import com.obvato.idealhome.activity.courier.DeliverySuccessActivity;
import com.obvato.idealhome.activity.courier.ExpectTimeActivity;
import com.obvato.idealhome.activity.courier.OrderMeDetailActivity;
import com.obvato.idealhome.activity.courier.PtRcAddressActivity;
import com.obvato.idealhome.activity.courier.SearchCompanyActivity;
import com.obvato.idealhome.bean.OrderHistoryBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Book a courier pickup: sender from the default address, receiver from the address book, time, company, count and pay type. */
@RunWith(RobolectricTestRunner.class)
public class CourierBookingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;

    @After
    public void tearDown() {
        member.stop();
    }

    private CourierServiceActivity open(String phone) throws Exception {
        member = new Member(phone);
        member.logIn(app);
        return Robolectric.buildActivity(CourierServiceActivity.class, new Intent(app, CourierServiceActivity.class)).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Starts the screen the booking page asked for and hands its result back to the booking page. */
    private static Activity follow(CourierServiceActivity service, Class<? extends Activity> type) {
        Intent asked = shadowOf(service).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked).setup().get();
    }

    private static void handBack(CourierServiceActivity service, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(service).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void pick(int position) {
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_option_items);
        shadowOf(items).performItemClick(position);
    }

    @Test
    public void aBookingJoinsTheMembersRecords() throws Exception {
        CourierServiceActivity service = open("13800000001");
        await(() -> text(service, R.id.tv_sent_address).equals("广东省广州市天河区幸福小区3栋1单元502"));
        assertEquals("张三", text(service, R.id.tv_name));

        click(service.findViewById(R.id.tv_contact_receiver));
        Activity book = follow(service, PtRcAddressActivity.class);
        RecyclerView receivers = (RecyclerView) book.findViewById(R.id.rv_door_cus);
        await(() -> receivers.getAdapter().getItemCount() == 2);
        receivers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        receivers.layout(0, 0, 1080, 1920);
        click(receivers.getChildAt(0));
        handBack(service, book);
        assertEquals("王五", text(service, R.id.tv_receiver_name));

        click(service.findViewById(R.id.tv_time));
        Activity time = follow(service, ExpectTimeActivity.class);
        click(time.findViewById(R.id.tv_add_address)); // within four hours, ticked from the start
        handBack(service, time);
        assertEquals("4小时内", text(service, R.id.tv_time));

        click(service.findViewById(R.id.tv_company_name));
        Activity companies = follow(service, SearchCompanyActivity.class);
        ListView all = (ListView) companies.findViewById(R.id.listview_all_city);
        await(() -> all.getAdapter() != null); // the full list first: a later reply to it would fill the search results
        ((EditText) companies.findViewById(R.id.et_search)).setText("顺丰");
        ListView found = (ListView) companies.findViewById(R.id.listview_search_result);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        handBack(service, companies);

        click(service.findViewById(R.id.tv_number));
        pick(1);
        click(service.findViewById(R.id.tv_pay_type));
        pick(0);
        assertEquals("现付", text(service, R.id.tv_pay_type));
        ((EditText) service.findViewById(R.id.et_goods)).setText("文件");
        click(service.findViewById(R.id.next_step));
        await(service::isFinishing);
        assertEquals(DeliverySuccessActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        List<Map<String, Object>> orders = member.server.store.records("courierOrder");
        Map<String, Object> booked = orders.get(orders.size() - 1);
        assertEquals("顺丰速运", booked.get("logisticName"));
        assertEquals("广东省广州市天河区体育西路1号", booked.get("address"));
        assertEquals("2", booked.get("quantity"));
        OrderHistoryBean record = new OrderHistoryBean();
        record.setOrderCode((String) booked.get("orderCode"));
        OrderMeDetailActivity detail = Robolectric.buildActivity(OrderMeDetailActivity.class,
                new Intent(app, OrderMeDetailActivity.class).putExtra("order_info", record)).setup().get();
        await(() -> !text(detail, R.id.tv_sender).isEmpty());
        assertEquals("王五", text(detail, R.id.tv_receiver));
        assertEquals("现付", text(detail, R.id.tv_pay_type)); // as booked
        assertEquals("文件", text(detail, R.id.tv_goods));
    }

    @Test
    public void aSlotOfTomorrowGivesItsRangeAndAGreyedSlotCannotBePicked() throws Exception {
        member = new Member("13800000001");
        String slots = "[{\"dateStr\":\"09:00-11:00\",\"isValid\":\"0\",\"type\":\"2\"},{\"dateStr\":\"11:00-13:00\",\"isValid\":\"1\",\"type\":\"2\"}]";
        ExpectTimeActivity time = Robolectric.buildActivity(ExpectTimeActivity.class,
                new Intent(app, ExpectTimeActivity.class).putExtra("date_list", slots)).setup().get();
        ExpandableListView days = (ExpandableListView) time.findViewById(R.id.elv_expect_time);
        days.expandGroup(1);
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        GridView grid = (GridView) days.findViewById(R.id.gridview_item_time);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(false, grid.getChildAt(1).findViewById(R.id.tv_segment_time).isEnabled());
        click(grid.getChildAt(0).findViewById(R.id.tv_segment_time));
        click(time.findViewById(R.id.tv_add_address));
        assertTrue(time.isFinishing());
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        Intent result = shadowOf(time).getResultIntent();
        assertEquals(tomorrow + " 09:00-11:00", result.getStringExtra("time"));
        assertEquals(tomorrow + " 09:00", result.getStringExtra("segment_start"));
        assertEquals(tomorrow + " 11:00", result.getStringExtra("segment_end"));
    }

    @Test
    public void aSlotTappedAgainIsNoLongerPicked() throws Exception {
        CourierServiceActivity service = open("13800000001");
        await(() -> text(service, R.id.tv_sent_address).equals("广东省广州市天河区幸福小区3栋1单元502"));
        click(service.findViewById(R.id.tv_time));
        Activity time = follow(service, ExpectTimeActivity.class);
        ExpandableListView days = (ExpandableListView) time.findViewById(R.id.elv_expect_time);
        days.expandGroup(1);
        for (int tap = 0; tap < 2; tap++) {
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            days.layout(0, 0, 1080, 1920);
            GridView grid = (GridView) days.findViewById(R.id.gridview_item_time);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            grid.layout(0, 0, 1080, 1920);
            click(grid.getChildAt(0).findViewById(R.id.tv_segment_time));
        }
        click(time.findViewById(R.id.tv_add_address));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertFalse(time.isFinishing());
    }

    @Test
    public void withoutADefaultAddressTheSenderIsAskedFor() throws Exception {
        CourierServiceActivity service = open("13800000002");
        await(() -> text(service, R.id.tv_sent_address).equals("寄件地址"));
        assertEquals(View.GONE, service.findViewById(R.id.ll_sender).getVisibility());
        click(service.findViewById(R.id.next_step));
        assertEquals("寄件人信息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(false, service.isFinishing());
    }
}
