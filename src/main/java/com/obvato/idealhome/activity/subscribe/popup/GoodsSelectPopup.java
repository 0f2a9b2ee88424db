/*
 * Shows a bottom popup where the user picks one goods item from a list and a quantity. The
 * constructor inflates the layout and shows the item at index id, with its first screenshot,
 * discounted price, title, the starting count and the item's limit. Tapping a list row switches
 * the shown item and reports the new selection to the listener. Plus and minus change the count
 * between 1 and the limit. Cancel reports and closes, and pay calls onPay unless the item is
 * disabled. currentPosition and the count shown in numberView are shared by every callback, and
 * any dismissal reports them once more through DismissListener.
 */
package com.obvato.idealhome.activity.subscribe.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.GoodsDataDialogAdapter;
import com.obvato.idealhome.bean.GoodsDataBean;
import com.obvato.idealhome.utils.ToastUtils;

import java.util.List;

public class GoodsSelectPopup extends PopupWindow {
    private Button closeButton;
    private Button payButton;
    private Button addButton;
    private TextView priceView, numberView;
    private View contentView;
    private ImageView imageView;
    private TextView titleView;
    private GoodsSelectListener listener;
    private LinearLayout popupLayout;
    private Context context;
    private LinearLayout confirmBill;
    private ImageView cancelView;
    private RelativeLayout leftClick;
    private RelativeLayout rightClick;
    private ListView goodsListView;
    private GoodsDataDialogAdapter adapter;

    private int selectedIndex;
    private int quantity;
    private List<GoodsDataBean> goodsList;
    private RelativeLayout goodsLayout;
    private String initialQuantity;
    private int currentPosition;

    private int limit;

    /**
     * id indexes goodsList and number is the starting count as text. Integer.parseInt throws if
     * number or the item's lmt is not numeric, and the item needs at least one screenshot.
     */
    public GoodsSelectPopup(Activity context, List<GoodsDataBean> goodsList, GoodsSelectListener othersClickListener, int id, String number) {
        super(context);
        this.goodsList = goodsList;
        currentPosition = id;
        initialQuantity = number;
        this.context = context;
        listener = othersClickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_subscribe_goods_data,
                null);
        imageView = (ImageView) contentView.findViewById(R.id.sdv_goods_data_icon);
        titleView = (TextView) contentView.findViewById(R.id.tv_dialog_goods_data_title);
        priceView = (TextView) contentView.findViewById(R.id.tv_dialog_goods_data_price);
        leftClick = (RelativeLayout) contentView.findViewById(R.id.tv_dialog_left_click);
        rightClick = (RelativeLayout) contentView.findViewById(R.id.tv_dialog_right_click);
        numberView = (TextView) contentView.findViewById(R.id.tv_dialog_number_show);
        confirmBill = (LinearLayout) contentView.findViewById(R.id.tv_confirm_bill);
        cancelView = (ImageView) contentView.findViewById(R.id.tv_cancel);
        popupLayout = (LinearLayout) contentView.findViewById(R.id.ll_popup);
        goodsListView = (ListView) contentView.findViewById(R.id.rv_dialog_goods_data);
        goodsLayout = (RelativeLayout) contentView.findViewById(R.id.rl_goods_data);


        //设置适配器
        adapter = new GoodsDataDialogAdapter(context, goodsList, new GoodsItemSwitchListener(), id);
        goodsListView.setAdapter(adapter);
        //加载数据
        Glide.with(context).load(goodsList.get(id).getScreenShot().get(0).toString()).asBitmap().placeholder(R.mipmap.place_holder_image).into(imageView);
        Log.d("进去显示图片", goodsList.get(id).getScreenShot().get(0).toString());

        priceView.setText("¥ " + goodsList.get(id).getDiscount());
        titleView.setText(goodsList.get(id).getTitle());
        numberView.setText(number);
        // The count is held both as the int quantity and as the text in numberView. Every change
        // writes both, so callbacks can read the text. For example, "3" gives quantity 3.
        quantity = Integer.parseInt(initialQuantity);
        limit = Integer.parseInt(goodsList.get(id).getLmt());
        //监听加号点击
        rightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus stops once the count reaches the limit. With limit 5, the count reaches 5
                // and further taps do nothing.
                if (quantity < limit) {
                    quantity++;
                    numberView.setText(Integer.toString(quantity));
                }
            }
        });
        //监听减号点击
        leftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus never goes below 1. From 2 a tap gives 1, and a further tap only shows a
                // toast.
                if (quantity == 1) {
                    ToastUtils.showShortToast(context, "数量最少为 1 ");
                } else {
                    quantity--;
                    numberView.setText(Integer.toString(quantity));
                }
            }
        });

        // 监听确认点击
        confirmBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // 监听取消
        cancelView.setOnClickListener(new ConfirmClickListener(selectedIndex));
        // A view holds one click listener, so the pay handler is the one the confirm button uses.
        confirmBill.setOnClickListener(new PayClickListener(selectedIndex));
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 弹出退出动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        // 设置PopupWindow关闭监听
        this.setOnDismissListener(new DismissListener());


    }

    /**
     * 监听Popup消失后获取信息
     */
    private class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Every way the popup closes, including outside touches and back, ends here and
            // reports the item and count last shown.
            listener.onSelectionChanged(currentPosition, numberView.getText().toString().trim());
        }
    }

    /**
     * 点击切换商品
     */
    private class GoodsItemSwitchListener implements GoodsDataDialogAdapter.GoodsItemClickListener {

        /**
         * 根据点击的位置获取该位置信息并加载
         */
        @Override
        public void onItemClick(int position) {
            // currentPosition is the index every callback reports, so it must follow the tapped
            // row.
            selectedIndex = position;
            currentPosition = position;
            // 点击列表后相应更改详情
            Glide.with(context).load(goodsList.get(position).getScreenShot().get(0).toString())
                    .asBitmap().placeholder(R.mipmap.place_holder_image).into(imageView);
            Log.d("点击商品切换图片", goodsList.get(position).getScreenShot().get(0).toString());
            priceView.setText("¥ " + goodsList.get(position).getDiscount());
            titleView.setText(goodsList.get(position).getTitle());
            // The adapter is refreshed with the new selected position so the list can reflect
            // which row is chosen.
            adapter.updateItems(goodsList, new GoodsItemSwitchListener(), currentPosition);

            // Switching items reports at once, keeping the count already shown.
            listener.onSelectionChanged(currentPosition, numberView.getText().toString().trim());

        }
    }

    /**
     * 回调接口
     */
    public interface GoodsSelectListener {
        /**
         * Called on item switch, cancel and dismiss, with the count passed as trimmed text.
         */
        void onSelectionChanged(
                int position, String quantity);

        /**
         * Called only from the pay button, for an item whose enable value is not "0".
         */
        void onPay(
                int position, String quantity);
    }

    /**
     * 取消消失
     */
    private class ConfirmClickListener implements View.OnClickListener {
        private int position;

        public ConfirmClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onSelectionChanged(currentPosition, numberView.getText().toString().trim());
            dismiss();
        }
    }

    /**
     * 去支付
     */
    private class PayClickListener implements View.OnClickListener {
        private int position;

        public PayClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // An item whose enable value is "0" makes the tap do nothing: no callback fires and
            // the popup stays open. A null enable value does not equal "0", so it pays.
            if (!"0".equals(goodsList.get(currentPosition).getEnable())) {
                listener.onPay(currentPosition, numberView.getText().toString().trim());
                // Dismissing after onPay also fires DismissListener, so onSelectionChanged follows
                // the payment callback.
                dismiss();
            }

        }
    }
}
