package com.obvato.idealhome.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.orders.OrdersDetailsActivity;
import com.obvato.idealhome.event.OrdersEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An order's detail as the order lists open it, and cancelling it while pending. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends ShopFixture {

    private final List<String> events = new ArrayList<>();

    /** Stands for the order lists, which reload when an order changes. */
    public class OrderLists {
        @Subscribe
        public void onOrdersEvent(OrdersEvent event) {
            events.add(event.getType());
        }
    }

    /** Places an order through the server as the order screen does and answers its id. */
    private String order(String productId, String itemId, String... more) throws Exception {
        List<String> params = new ArrayList<>(java.util.Arrays.asList("productId", productId, "itemId", itemId, "num", "1",
                "deliveryDate", "2030-01-02 10:00", "addressId", "A1"));
        params.addAll(java.util.Arrays.asList(more));
        assertEquals("0000", JSON.parseObject(post("transaction/submitOrder", params.toArray(new String[0]))).getString("event"));
        return JSON.parseObject(post("dealer/orderList")).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("orderId");
    }

    private OrdersDetailsActivity open(String orderId) {
        return start(OrdersDetailsActivity.class, new Intent(app, OrdersDetailsActivity.class).putExtra("id", orderId));
    }

    @Test
    public void showAPendingOrderAndCancelIt() throws Exception {
        String id = order("3", "3-1", "memo", "门口等");
        OrdersDetailsActivity detail = open(id);
        View page = detail.getWindow().getDecorView();
        assertEquals("标准洗车", text(page, R.id.tv_title));
        assertEquals("订单编号：" + id, text(page, R.id.tv_orderId));
        assertEquals("预约时间：2030-01-02 10:00", text(page, R.id.tv_reservationTime));
        assertEquals("收货地址：幸福小区3栋1单元502", text(page, R.id.tv_address));
        assertEquals("订单处理中，请耐心等待", text(page, R.id.tv_statusMsg));
        assertEquals("门口等", text(page, R.id.tv_else_explain));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_quxiao_yuyue).getVisibility());

        OrderLists lists = new OrderLists();
        EventBus.getDefault().register(lists);
        click(page.findViewById(R.id.tv_quxiao_yuyue));
        EventBus.getDefault().unregister(lists);

        assertEquals("订单已取消", text(page, R.id.tv_statusMsg));
        assertEquals(View.GONE, page.findViewById(R.id.tv_quxiao_yuyue).getVisibility());
        assertEquals("[3]", events.toString());
    }

    @Test
    public void anOrderCancelledElsewhereIsNotCancelledAgain() throws Exception {
        String id = order("3", "3-1");
        View second = open(id).getWindow().getDecorView();
        post("order/appointment/cancelOrder2", "orderId", id); // e.g. from another phone

        OrderLists lists = new OrderLists();
        EventBus.getDefault().register(lists);
        click(second.findViewById(R.id.tv_quxiao_yuyue));
        EventBus.getDefault().unregister(lists);

        assertTrue(events.isEmpty());
        assertEquals("订单处理中，请耐心等待", text(second, R.id.tv_statusMsg));
    }

    @Test
    public void aHouseVisitShowsItsProjectAndAnAcceptedOrderItsStaff() throws Exception {
        View visit = open(order("9", "9-1", "project", "云山府")).getWindow().getDecorView();
        assertEquals("购房项目：云山府", text(visit, R.id.tv_else_explain));
        assertEquals(View.GONE, visit.findViewById(R.id.ll_shouli_ren).getVisibility());

        View accepted = open("202401010001").getWindow().getDecorView();
        assertEquals("订单已受理", text(accepted, R.id.tv_statusMsg));
        assertEquals(View.GONE, accepted.findViewById(R.id.tv_quxiao_yuyue).getVisibility());
    }
}
