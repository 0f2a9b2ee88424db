/*
 * Shows a dialog at the bottom of the screen that uses the goods-data layout to show one goods
 * item and a list of all items. onCreate sets the layout, then initWindow places the window, finds
 * the icon, title and price views and attaches a list adapter over goodsList. Tapping a list row
 * loads that row's icon, price and title into the header. onClick handles the minus and plus view
 * IDs, keeping the count at 1 or more on minus and setting no upper bound on plus.
 */
package com.obvato.idealhome.activity.subscribe.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.GoodsDataRecyclerAdapter;
import com.obvato.idealhome.bean.GoodsDataBean;
import com.obvato.idealhome.dialog.confirm.PaymentListener;
import com.brabevel.common.widget.FullyLinearLayoutManager;
import com.obvato.idealhome.utils.ToastUtils;
import com.brabevel.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecHolder extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView iconView;
    private TextView titleView, priceView,subtotalView,numberView,descView;
    private LinearLayout topLayout,bottomLayout;
    private List<GoodsDataBean> goodsList = new ArrayList<GoodsDataBean>();
    private int quantity;
    private PaymentListener listener;
    private RecyclerView recyclerView;
    private GoodsDataRecyclerAdapter adapter;

    /**
     * The list reference is stored as given, so the adapter later shows that same list.
     */
    public ProductSpecHolder(Context context, List<GoodsDataBean> goodsList) {
        super(context);
        this.context = context;
        this.goodsList = goodsList;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initWindow so its findViewById calls can resolve the views.
        super.setContentView(R.layout.dialog_subscribe_goods_data);
        initWindow();
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is pinned to the bottom edge, and a dimAmount of 0 leaves the screen behind
        // it undarkened.
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0;
        lp.verticalMargin = 0;
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        // lp.width is the display width minus one pixel (1080 gives 1079). It is set before
        // setLayout requests full width and height, and setAttributes then applies lp.
        lp.width = display.getWidth() - 1;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setAttributes(lp);

        iconView = (ImageView) findViewById(R.id.sdv_goods_data_icon);
        titleView = (TextView) findViewById(R.id.tv_dialog_goods_data_title);
        priceView = (TextView) findViewById(R.id.tv_dialog_goods_data_price);

        // 设置recyclerView
        adapter = new GoodsDataRecyclerAdapter(goodsList, new ItemClickHandler());
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_left_click:
                // Minus stops at 1 with a toast. Plus has no limit here, unlike the popup.
                if (quantity == 1) {
                    ToastUtils.showShortToast(context, "数量最少位 1 ");
                } else {
                    quantity--;
                    numberView.setText(Integer.toString(quantity));
                }
                break;

            case R.id.tv_dialog_right_click:
                quantity++;
                numberView.setText(Integer.toString(quantity));
                break;
        }
    }

    private class ItemClickHandler implements GoodsDataRecyclerAdapter.GoodsRecyclerClickListener {

        @Override
        public void onItemClick(int position) {
            // 点击列表后相应更改详情
            ImageLoader.loadImageWithPlaceholder(context, goodsList.get(position).getIcon(), iconView, R.mipmap.place_holder_image);
            // This header shows getPrice, whereas GoodsSelectPopup shows the discount.
            priceView.setText(goodsList.get(position).getPrice());
            titleView.setText(goodsList.get(position).getTitle());
        }
    }
}
