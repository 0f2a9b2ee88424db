package com.obvato.idealhome.courier;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.courier.OrderMeActivity;
import com.obvato.idealhome.activity.courier.OrderMeDetailActivity;
import com.obvato.idealhome.activity.courier.DeliverySuccessActivity;
import com.obvato.idealhome.bean.OrderHistoryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Courier booking records: the member's courier bookings, newest first, and one booking in detail. */
@RunWith(RobolectricTestRunner.class)
public class CourierRecordsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        member.logIn(app);
    }

    @After
    public void tearDown() {
        member.stop();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bookingsAreListedNewestFirstAndOpenInDetail() throws Exception {
        DeliverySuccessActivity done = Robolectric.buildActivity(DeliverySuccessActivity.class, new Intent(app, DeliverySuccessActivity.class)).setup().get();
        done.findViewById(R.id.tv_check_order).performClick();
        Intent records = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderMeActivity.class.getName(), records.getComponent().getClassName());
        done.findViewById(R.id.tv_back_home).performClick();
        assertTrue(done.isFinishing());
        OrderMeActivity list = Robolectric.buildActivity(OrderMeActivity.class, records).setup().get();
        RecyclerView orders = (RecyclerView) list.findViewById(R.id.rv_order_me);
        await(() -> orders.getAdapter() != null);
        assertEquals(2, orders.getAdapter().getItemCount());
        orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        orders.layout(0, 0, 1080, 1920);
        View first = orders.getChildAt(0);
        assertEquals("KD20240503002", ((TextView) first.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("寄件", ((TextView) first.findViewById(R.id.tv_order_type)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_data).getVisibility());

        first.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("KD20240503002", ((OrderHistoryBean) next.getSerializableExtra("order_info")).getOrderCode());
        OrderMeDetailActivity detail = Robolectric.buildActivity(OrderMeDetailActivity.class, next).setup().get();
        await(() -> !text(detail, R.id.tv_sender).isEmpty());
        assertEquals("张三", text(detail, R.id.tv_sender));
        assertEquals("中通快递", text(detail, R.id.tv_type));
        assertEquals("14:00 - 16:00", text(detail, R.id.tv_time));
        assertEquals("1件", text(detail, R.id.tv_number));
        assertEquals("现付", text(detail, R.id.tv_pay_type));
    }

    @Test
    public void detailWithoutARecordClosesAndAnotherMembersOrderIsRefused() throws Exception {
        OrderMeDetailActivity empty = Robolectric.buildActivity(OrderMeDetailActivity.class, new Intent(app, OrderMeDetailActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        OrderHistoryBean other = new OrderHistoryBean();
        other.setOrderCode("KD20240504003");
        Intent intent = new Intent(app, OrderMeDetailActivity.class).putExtra("order_info", other);
        OrderMeDetailActivity detail = Robolectric.buildActivity(OrderMeDetailActivity.class, intent).setup().get();
        await(() -> ShadowToast.showedToast("订单不存在"));
        assertEquals("", text(detail, R.id.tv_sender));
    }
}
