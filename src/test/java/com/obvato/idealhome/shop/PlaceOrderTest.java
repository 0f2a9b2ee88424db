package com.obvato.idealhome.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.me.orders.MeOrdersActivity;
import com.obvato.idealhome.activity.order.ReceiverAddressActivity;
import com.obvato.idealhome.activity.subscribe.GoodsDataActivity;
import com.obvato.idealhome.activity.subscribe.GoodsIndentActivity;
import com.obvato.idealhome.activity.subscribe.SubmitSucceedActivity;
import com.obvato.idealhome.event.OrderSiteEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order (appointment) screen — address, time, totals, submit, the success page. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest extends ShopFixture {

    /** Opens the product, picks the spec and quantity in its popup and goes on to the order screen. */
    private GoodsIndentActivity orderScreen(String productId, int spec, int plusTaps) throws Exception {
        GoodsDataActivity goods = start(GoodsDataActivity.class, new Intent(app, GoodsDataActivity.class).putExtra("productId", productId));
        Requests.settle();
        View popup = GoodsTest.popup(goods);
        for (int i = 0; i < plusTaps; i++) {
            click(popup.findViewById(R.id.tv_dialog_right_click));
        }
        GoodsTest.spec(popup, spec);
        click(popup.findViewById(R.id.tv_confirm_bill));
        GoodsIndentActivity screen = start(GoodsIndentActivity.class, shadowOf(goods).getNextStartedActivity());
        Requests.settle();
        return screen;
    }

    /** Opens the time picker and takes what it offers (now). */
    private static void chooseTime(GoodsIndentActivity screen) {
        click(screen.findViewById(R.id.rl_goods_indent_subscribe_time_select));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_confirm));
    }

    private int orders() throws Exception {
        return JSON.parseObject(post("dealer/orderList")).getJSONObject("data").getJSONArray("list").size();
    }

    @Test
    public void orderASpecAndSeeItSucceed() throws Exception {
        GoodsIndentActivity screen = orderScreen("3", 1, 1);
        View page = screen.getWindow().getDecorView();
        assertEquals("Test Resident", text(page, R.id.tv_goods_indent_name));
        assertEquals("幸福小区3栋1单元502", text(page, R.id.tv_tv_goods_indent_default_site));
        assertEquals("数量：× 2", text(page, R.id.tv_goods_indent_commodity_number));
        assertEquals("¥ 160", text(page, R.id.tv_order_money));
        assertEquals("- ¥ 40", text(page, R.id.tv_order_member));
        assertEquals("¥ 120", text(page, R.id.tv_server_time));

        chooseTime(screen);
        assertTrue(text(page, R.id.tv_goods_indent_subscribe_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:00"));
        click(screen.findViewById(R.id.ll_submit_subscribe));
        Requests.settle();

        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubmitSucceedActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(3, orders());
        SubmitSucceedActivity success = start(SubmitSucceedActivity.class, done);
        assertEquals("¥ 120", text(success.getWindow().getDecorView(), R.id.tv_subscribe_money));
        assertEquals("服务人员将在预约时间上门，请保持电话畅通", text(success.getWindow().getDecorView(), R.id.tv_attention_matter));
        click(success.findViewById(R.id.tv_go_subscribe));
        Intent myOrders = shadowOf(success).getNextStartedActivity();
        assertEquals(MeOrdersActivity.class.getName(), myOrders.getComponent().getClassName());
        assertEquals("1", myOrders.getStringExtra("type"));
    }

    @Test
    public void noTimeNoOrderAndTheServerHoldsTheSpecsLimit() throws Exception {
        GoodsIndentActivity screen = orderScreen("3", 1, 2); // 3 of a spec that sells at most 2
        click(screen.findViewById(R.id.ll_submit_subscribe));
        assertEquals("请选择预约服务时间", ShadowToast.getTextOfLatestToast());

        chooseTime(screen);
        click(screen.findViewById(R.id.ll_submit_subscribe));
        Requests.settle();
        assertEquals("购买数量应为1至2", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(2, orders());
    }

    @Test
    public void anotherAddressIsUsedAndAHouseVisitNeedsItsProject() throws Exception {
        GoodsIndentActivity screen = orderScreen("9", 0, 0);
        click(screen.findViewById(R.id.rl_door_change));
        Intent addresses = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReceiverAddressActivity.class.getName(), addresses.getComponent().getClassName());
        assertEquals("9", addresses.getStringExtra("product_id"));
        EventBus.getDefault().post(new OrderSiteEvent("1", "A2", "广东省广州市白云区白云大道100号")); // picked there
        assertEquals("广东省广州市白云区白云大道100号", text(screen.getWindow().getDecorView(), R.id.tv_tv_goods_indent_default_site));

        chooseTime(screen);
        click(screen.findViewById(R.id.ll_submit_subscribe));
        Requests.settle();
        assertEquals("请选择签约购房项目", ShadowToast.getTextOfLatestToast());
        assertEquals(2, orders());
    }
}
