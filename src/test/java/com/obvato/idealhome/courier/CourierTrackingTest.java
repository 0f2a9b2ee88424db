package com.obvato.idealhome.courier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.courier.DeliveryDetailActivity;
import com.obvato.idealhome.bean.SearchCompanyItem;
import com.obvato.idealhome.bean.SearchDeliveryResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 110 (tracking): a parcel's tracking steps, the newest marked apart; no result shows a hint. */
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
