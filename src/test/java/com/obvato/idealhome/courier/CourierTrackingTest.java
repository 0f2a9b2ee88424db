package com.obvato.idealhome.courier;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.courier.CourierServiceActivity;
import com.obvato.idealhome.activity.courier.DeliveryDetailActivity;
import com.obvato.idealhome.bean.SearchCompanyItem;
import com.obvato.idealhome.bean.SearchDeliveryResultBean;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Courier tracking: the member's parcels, one tracked by its row or by number and company; a parcel's steps, the newest marked apart. */
@RunWith(RobolectricTestRunner.class)
public class CourierTrackingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static SearchCompanyItem step(String station, String time) {
        SearchCompanyItem item = new SearchCompanyItem();
        item.setAcceptStation(station);
        item.setAcceptTime(time);
        return item;
    }

    @Test
    public void parcelsAreListedAndTrackedByRowOrByNumber() throws Exception {
        Member member = new Member("13800000001");
        try {
            member.logIn(app);
            CourierServiceActivity service = Robolectric.buildActivity(CourierServiceActivity.class, new Intent(app, CourierServiceActivity.class)).setup().get();
            RecyclerView parcels = (RecyclerView) service.findViewById(R.id.rv_search_result);
            await(() -> parcels.getAdapter() != null);
            assertEquals(2, parcels.getAdapter().getItemCount());
            parcels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            parcels.layout(0, 0, 1080, 1920);
            View newest = parcels.getChildAt(0);
            assertEquals("KD20240503002", ((TextView) newest.findViewById(R.id.tv_order_number)).getText().toString());
            assertEquals("在途中", ((TextView) newest.findViewById(R.id.tv_order_status)).getText().toString());
            assertEquals("08:15", ((TextView) newest.findViewById(R.id.tv_order_time)).getText().toString());

            click(newest.findViewById(R.id.ll_search_item));
            await(() -> shadowOf(service).peekNextStartedActivity() != null);
            SearchDeliveryResultBean steps = (SearchDeliveryResultBean) shadowOf(service).getNextStartedActivity().getSerializableExtra("delivery_info");
            assertEquals("深圳转运中心", steps.getAcceptList().get(0).getAcceptStation());
            assertEquals(2, steps.getAcceptList().size());

            View search = (View) parcels.getParent(); // the tracking tab: the booking tab has a company field too
            ((EditText) search.findViewById(R.id.et_order_number)).setText("SF0000000");
            click(search.findViewById(R.id.tv_company_name));
            Intent asked = shadowOf(service).getNextStartedActivityForResult().intent;
            LogisticCompanyBean company = new LogisticCompanyBean();
            company.setLogisticCode("SF");
            company.setLogisticName("顺丰速运");
            shadowOf(service).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent().putExtra("picked_city", company));
            assertEquals(true, search.findViewById(R.id.btn_search).isEnabled());
            click(search.findViewById(R.id.btn_search));
            await(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            member.stop();
        }
    }

    @Test
    public void stepsAreListedWithTheFirstMarkedApart() {
        SearchDeliveryResultBean result = new SearchDeliveryResultBean();
        result.setAcceptList(Arrays.asList(step("广州天河派件中", "2024-05-03 18:00"), step("广州转运中心", "2024-05-03 09:00")));
        Intent intent = new Intent(app, DeliveryDetailActivity.class).putExtra("delivery_info", result);
        DeliveryDetailActivity screen = Robolectric.buildActivity(DeliveryDetailActivity.class, intent).setup().get();
        RecyclerView steps = (RecyclerView) screen.findViewById(R.id.rc_logistics_list);
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 1920);
        assertEquals(2, steps.getChildCount());
        assertEquals("广州转运中心", ((TextView) steps.getChildAt(1).findViewById(R.id.tv_detail_address)).getText().toString());
        assertEquals(R.mipmap.kd_sjz_dd, shadowOf(((ImageView) steps.getChildAt(0).findViewById(R.id.iv_indicate)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.kd_sjz_wc, shadowOf(((ImageView) steps.getChildAt(1).findViewById(R.id.iv_indicate)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noResultShowsTheHint() {
        Robolectric.buildActivity(DeliveryDetailActivity.class, new Intent(app, DeliveryDetailActivity.class)).setup();
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
    }
}
