package com.obvato.idealhome.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.me.orders.MeOrdersActivity;
import com.obvato.idealhome.activity.me.orders.OrdersDetailsActivity;
import com.obvato.idealhome.fragment.order.AcceptedOrdersFragment;
import com.obvato.idealhome.fragment.order.CompletedOrdersFragment;
import com.obvato.idealhome.fragment.order.PendingOrdersFragment;
import com.obvato.idealhome.fragment.order.ProcessingOrdersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My orders by status (processing, accepted, completed, all), opening one, cancelling a processing one. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends ShopFixture {

    private MeOrdersActivity openOrders(String type) throws Exception {
        MeOrdersActivity activity = start(MeOrdersActivity.class, new Intent(app, MeOrdersActivity.class).putExtra("type", type));
        Requests.settle();
        return activity;
    }

    private static View tab(MeOrdersActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ListView list(MeOrdersActivity activity, Class<? extends Fragment> type) {
        return (ListView) tab(activity, type).findViewById(R.id.lv_common_list);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void ordersByStatusOpenOneAndCancelOne() throws Exception {
        post("transaction/submitOrder", "productId", "3", "itemId", "3-2", "num", "1", "deliveryDate", "2030-01-02 10:00", "addressId", "A1");
        MeOrdersActivity activity = openOrders("1");
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_community_activity_pager)).getCurrentItem());
        ListView processing = list(activity, ProcessingOrdersFragment.class);
        assertEquals(1, processing.getAdapter().getCount());
        assertEquals("精致洗车", text(row(processing, 0), R.id.tv_orders_tiltl));
        assertEquals("处理中", text(row(processing, 0), R.id.tv_orders_state));
        assertEquals("已受理", text(row(list(activity, AcceptedOrdersFragment.class), 0), R.id.tv_orders_state));
        assertEquals("已完成", text(row(list(activity, CompletedOrdersFragment.class), 0), R.id.tv_orders_state));
        assertEquals(3, list(activity, PendingOrdersFragment.class).getAdapter().getCount()); // all orders

        ListView accepted = list(activity, AcceptedOrdersFragment.class);
        accepted.performItemClick(row(accepted, 0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrdersDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202401010001", detail.getStringExtra("id"));

        click(row(processing, 0).findViewById(R.id.tv_cancel_orders));
        Requests.settle(); // the lists reload after the cancel
        assertEquals(0, list(activity, ProcessingOrdersFragment.class).getAdapter().getCount());
        assertEquals("您暂时没有处理中的订单", text(tab(activity, ProcessingOrdersFragment.class), R.id.tv_new_information));
        assertEquals("已取消", text(row(list(activity, PendingOrdersFragment.class), 0), R.id.tv_orders_state));
    }

    @Test
    public void aCancelTheServerRefusesChangesNothing() throws Exception {
        post("transaction/submitOrder", "productId", "3", "itemId", "3-2", "num", "1", "deliveryDate", "2030-01-02 10:00", "addressId", "A1");
        MeOrdersActivity activity = openOrders("3");
        ListView all = list(activity, PendingOrdersFragment.class);
        String id = text(row(all, 0), R.id.tv_orders_id).substring("订单编号：".length());
        post("order/appointment/cancelOrder2", "orderId", id); // e.g. from another phone

        click(row(all, 0).findViewById(R.id.tv_cancel_orders));
        Requests.settle();

        assertEquals("处理中", text(row(list(activity, PendingOrdersFragment.class), 0), R.id.tv_orders_state)); // not reloaded
    }

    @Test
    public void aRefusedCancelOnTheProcessingTabTakesTheLoadingAway() throws Exception {
        post("transaction/submitOrder", "productId", "3", "itemId", "3-2", "num", "1", "deliveryDate", "2030-01-02 10:00", "addressId", "A1");
        MeOrdersActivity activity = openOrders("1");
        ListView processing = list(activity, ProcessingOrdersFragment.class);
        String id = text(row(processing, 0), R.id.tv_orders_id).substring("订单编号：".length());
        post("order/appointment/cancelOrder2", "orderId", id); // e.g. from another phone

        click(row(processing, 0).findViewById(R.id.tv_cancel_orders));
        Requests.settle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
