/*
 * Payment-details popup that fills in the order number, pay type and fee from an OrderInfo.
 * Tapping the type row hands the stored position back through onIndexSelected so the caller can
 * offer a card choice. The caller then calls setSelectedCard, which rewrites the type text with
 * the card. The next-step button calls onReset and, unlike the back button, leaves the popup
 * showing.
 */
package com.obvato.idealhome.activity.wallet.popup;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.callback.OnIndexCallback;
import com.obvato.idealhome.bean.BankCard;
import com.obvato.idealhome.bean.OrderInfo;
import com.obvato.idealhome.utils.StringUtils;

public class PayDetailBankPopup extends PopupWindow implements View.OnClickListener {

    private TextView backButton;
    private TextView nextButton;
    private TextView titleView;
    private TextView orderInfoView;
    private TextView typeView;
    private TextView feeView;
    private LinearLayout typeLayout;
    private View contentView;
    private OnIndexCallback listener;
    OrderInfo payInfo;
    /**
     * Stored from the constructor and passed back unchanged when the type row is tapped.
     */
    private int position;
    private BankCard selectedCard;


    public PayDetailBankPopup(final Activity activity, OrderInfo payInfo, OnIndexCallback listener, int position) {
        super();
        this.listener=listener;
        this.payInfo=payInfo;
        this.position=position;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        // 加载付款详情布局

        contentView = inflater.inflate(R.layout.dialog_pay_detail, null);
        backButton = (TextView) contentView.findViewById(R.id.tv_tab_back);
        titleView = (TextView) contentView.findViewById(R.id.tv_tab_title);
        nextButton = (TextView) contentView.findViewById(R.id.next_step);
        titleView.setText("付款详情");

        typeLayout = (LinearLayout) contentView.findViewById(R.id.ll_pay_detail_type);
        orderInfoView = (TextView) contentView.findViewById(R.id.tv_paydetail_pop_orderinfo);
        typeView = (TextView) contentView.findViewById(R.id.tv_paydetail_pop_type);
        feeView = (TextView) contentView.findViewById(R.id.tv_paydetail_pop_fee);
        // payInfo must be non-null here. Its three values are shown directly as the initial text.
        orderInfoView.setText(payInfo.getOrderNo());
        typeView.setText(payInfo.getType());
        feeView.setText(payInfo.getFee());

        typeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.anim.bottom_in);

        // A transparent background drawable lets the layout's own background show.
        Drawable dw = ContextCompat.getDrawable(activity, R.color.transparent);

        setBackgroundDrawable(dw);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.update();
    }

    public void setSelectedCard(BankCard selectedCard) {
        this.selectedCard = selectedCard;
        // selectedCard must be non-null. The type text becomes the bank name followed by the card
        // number, masked by StringUtils.mask with 4, in parentheses: name(masked).
        typeView.setText(selectedCard.getBankName()+"("+ StringUtils.mask(selectedCard.getBankCardNo(), 4)+")");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_tab_back:
                dismiss();
                break;

            case R.id.ll_pay_detail_type:
                // The popup stays showing, so a card picker opened by the caller appears with this
                // popup still up.
                listener.onIndexSelected(position);
                break;
            case R.id.next_step:
                // Does not dismiss. Closing the popup is left to the listener.
                listener.onReset();
                break;
        }
    }
}
