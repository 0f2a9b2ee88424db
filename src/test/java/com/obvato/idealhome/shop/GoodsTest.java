package com.obvato.idealhome.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.subscribe.GoodsDataActivity;
import com.obvato.idealhome.activity.subscribe.GoodsIndentActivity;
import com.obvato.idealhome.bean.GoodsDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A product (the one a right books) with its specs; choosing spec and quantity, then ordering. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends ShopFixture {

    /** Opens the product as the rights tabs do. */
    GoodsDataActivity openProduct(String productId) throws Exception {
        GoodsDataActivity activity = start(GoodsDataActivity.class, new Intent(app, GoodsDataActivity.class).putExtra("productId", productId));
        Requests.settle();
        return activity;
    }

    static View popup(GoodsDataActivity activity) {
        click(activity.findViewById(R.id.LL_select_goods));
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a spec in the open popup. */
    static void spec(View popup, int position) {
        ListView specs = (ListView) popup.findViewById(R.id.rv_dialog_goods_data);
        click(specs.getAdapter().getView(position, null, specs).findViewById(R.id.tv_dialog_item_combo_name));
    }

    @Test
    public void showAProductChooseASpecAndQuantityAndOrderIt() throws Exception {
        GoodsDataActivity activity = openProduct("3");
        View page = activity.getWindow().getDecorView();
        assertEquals("标准洗车", text(page, R.id.tv_goods_data_tltie));
        assertEquals("¥ 10", text(page, R.id.tv_goods_data_price));
        assertEquals("价格：¥ 30", text(page, R.id.tv_goods_data_discount));
        assertEquals(2, ((ListView) page.findViewById(R.id.rv_goods_data)).getAdapter().getCount()); // long pictures

        View popup = popup(activity);
        assertEquals(3, ((ListView) popup.findViewById(R.id.rv_dialog_goods_data)).getAdapter().getCount());
        spec(popup, 2); // not on sale: nothing changes
        assertEquals("¥ 10", text(popup, R.id.tv_dialog_goods_data_price));
        spec(popup, 1);
        assertEquals("精致洗车", text(page, R.id.tv_goods_data_tltie));
        assertEquals("¥ 60", text(popup, R.id.tv_dialog_goods_data_price));
        click(popup.findViewById(R.id.tv_dialog_right_click));
        assertEquals("2", text(popup, R.id.tv_dialog_number_show));
        click(popup.findViewById(R.id.tv_confirm_bill));

        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsIndentActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("positionGoods", -1));
        assertEquals("2", order.getStringExtra("num"));
        assertEquals("3-2", order.getStringExtra("itemId"));
        assertEquals(3, ((List<?>) order.getSerializableExtra("goodsDataBean")).size());
    }

    @Test
    public void theQuantityStaysWithinOneAndTheLimit() throws Exception {
        View popup = popup(openProduct("3"));
        click(popup.findViewById(R.id.tv_dialog_left_click));
        assertEquals("数量最少为 1 ", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            click(popup.findViewById(R.id.tv_dialog_right_click));
        }
        assertEquals("3", text(popup, R.id.tv_dialog_number_show)); // spec 1 sells at most 3 per order
    }

    @Test
    public void anUnknownProductLeavesTheButtonsOffAndOfflineTheCachedCopyIsShown() throws Exception {
        GoodsDataActivity unknown = openProduct("404");
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.findViewById(R.id.ll_submit_order).isEnabled());

        openProduct("3"); // kept in the cache
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GoodsDataActivity offline = openProduct("3");
        assertEquals("标准洗车", text(offline.getWindow().getDecorView(), R.id.tv_goods_data_tltie));
        click(offline.findViewById(R.id.ll_submit_order));
        assertEquals("不好意思，您的网络不给力哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
