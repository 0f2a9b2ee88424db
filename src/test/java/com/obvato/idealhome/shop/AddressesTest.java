package com.obvato.idealhome.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.order.AddNewAddressActivity;
import com.obvato.idealhome.activity.order.ReceiverAddressActivity;
import com.obvato.idealhome.event.OrderSiteEvent;
import com.obvato.idealhome.utils.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The delivery addresses of the order screen — list them for a product, add, change, delete, pick one. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest extends ShopFixture {

    private final List<OrderSiteEvent> picked = new ArrayList<>();

    /** Stands for the order screen, which hears the picked address. */
    public class OrderScreen {
        @Subscribe
        public void onOrderSiteEvent(OrderSiteEvent event) {
            picked.add(event);
        }
    }

    /** Opens the list as the order screen does for the product (9 allows own addresses, 3 only the house's door). */
    private ReceiverAddressActivity open(String productId) throws Exception {
        Intent intent = new Intent(app, ReceiverAddressActivity.class).putExtra("product_id", productId).putExtra("address_id", "A1");
        ReceiverAddressActivity activity = start(ReceiverAddressActivity.class, intent);
        Requests.settle();
        return activity;
    }

    private static RecyclerView list(ReceiverAddressActivity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(ReceiverAddressActivity activity, int listId, int position) {
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private AddNewAddressActivity form(Intent intent, String name, String phone, String street) {
        AddNewAddressActivity form = start(AddNewAddressActivity.class, intent);
        ((TextView) form.findViewById(R.id.tv_receiver)).setText(name);
        ((TextView) form.findViewById(R.id.tv_phone_number)).setText(phone);
        ((TextView) form.findViewById(R.id.tv_detail_address)).setText(street);
        return form;
    }

    @Test
    public void listAddPickAndDeleteAddresses() throws Exception {
        ReceiverAddressActivity activity = open("9");
        assertEquals(1, list(activity, R.id.rv_door_addr).getAdapter().getItemCount());
        assertEquals("幸福小区3栋1单元502", text(row(activity, R.id.rv_door_addr, 0), R.id.tv_address));
        assertEquals(View.VISIBLE, row(activity, R.id.rv_door_addr, 0).findViewById(R.id.tv_default_door).getVisibility());
        assertEquals("广东省广州市白云区白云大道100号", text(row(activity, R.id.rv_door_cus, 0), R.id.tv_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_add_address).getVisibility());

        click(activity.findViewById(R.id.tv_add_address));
        Intent next = shadowOf(activity).getNextStartedActivity();
        AddNewAddressActivity form = form(next, "王五", "13900000009", "幸福路8号");
        click(form.findViewById(R.id.tv_area));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_confirm));
        assertEquals("广东省广州市白云区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        click(form.findViewById(R.id.tv_tab_right));
        Requests.settle();
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Requests.settle(); // the list reloads on the saved event
        assertEquals(2, list(activity, R.id.rv_door_cus).getAdapter().getItemCount());
        View added = row(activity, R.id.rv_door_cus, 1);
        assertEquals("王五", text(added, R.id.tv_name));
        assertEquals("广东省广州市白云区幸福路8号", text(added, R.id.tv_address));

        click(row(activity, R.id.rv_door_cus, 0).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Requests.settle();
        assertEquals(1, list(activity, R.id.rv_door_cus).getAdapter().getItemCount());
        assertEquals("王五", text(row(activity, R.id.rv_door_cus, 0), R.id.tv_name));

        OrderScreen screen = new OrderScreen();
        EventBus.getDefault().register(screen);
        click(row(activity, R.id.rv_door_cus, 0));
        EventBus.getDefault().unregister(screen);
        assertEquals("1", picked.get(0).getType());
        assertEquals("广东省广州市白云区幸福路8号", picked.get(0).getAddress());
        assertTrue(activity.isFinishing());
        assertEquals(1, list(open("9"), R.id.rv_door_cus).getAdapter().getItemCount()); // as the server keeps them
    }

    @Test
    public void aDoorServiceOffersOnlyTheHousesDoorAndNoProductNoList() throws Exception {
        ReceiverAddressActivity activity = open("3");
        assertEquals(1, list(activity, R.id.rv_door_addr).getAdapter().getItemCount());
        assertEquals(0, list(activity, R.id.rv_door_cus).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_add_address).getVisibility());

        ReceiverAddressActivity none = start(ReceiverAddressActivity.class, new Intent(app, ReceiverAddressActivity.class));
        assertEquals("产品ID无效", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(none, R.id.rv_door_addr).getAdapter().getItemCount());
    }

    @Test
    public void theFormChecksThePhoneAndChangesAnOwnAddress() throws Exception {
        ReceiverAddressActivity activity = open("9");
        click(row(activity, R.id.rv_door_cus, 0).findViewById(R.id.tv_edit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("广东省广州市白云区", edit.getStringExtra("ssq"));
        assertEquals("白云大道100号", edit.getStringExtra("address_detail"));

        AddNewAddressActivity form = form(edit, "李四", "1390000", "白云大道200号");
        click(form.findViewById(R.id.tv_tab_right));
        assertEquals("手机号格式不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());

        ((TextView) form.findViewById(R.id.tv_phone_number)).setText("13900000010");
        click(form.findViewById(R.id.tv_tab_right));
        Requests.settle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        Requests.settle();
        View changed = row(activity, R.id.rv_door_cus, 0);
        assertEquals("李四", text(changed, R.id.tv_name));
        assertEquals("广东省广州市白云区白云大道200号", text(changed, R.id.tv_address));
    }

    @Test
    public void whenTheServerRefusesTheListStaysAsItWas() throws Exception {
        ReceiverAddressActivity activity = open("9");
        server.store.endSession(UserSession.getInstance(app).getSavedToken());

        click(row(activity, R.id.rv_door_cus, 0).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Requests.settle();

        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(activity, R.id.rv_door_cus).getAdapter().getItemCount());
    }
}
