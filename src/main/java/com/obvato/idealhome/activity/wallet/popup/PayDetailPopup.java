/*
 * Payment-details popup built on the same layout as PayDetailBankPopup, with a fixed title. It
 * does not fill in the order, type or fee views. Back dismisses it. Next step notifies the
 * listener's onComplete and then dismisses, so the listener must be non-null.
 */
package com.obvato.idealhome.activity.wallet.popup;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.callback.OnCompleteCallback;

public class PayDetailPopup extends PopupWindow implements View.OnClickListener {

    private TextView backButton;
    private TextView nextStepButton;
    private TextView titleView;
    private TextView orderInfoView;
    private TextView typeView;
    private TextView feeView;
    private View contentView;
    private OnCompleteCallback listener;

    public PayDetailPopup(final Activity activity, OnCompleteCallback listener) {
        super();
        this.listener=listener;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        // 加载付款详情布局

        contentView = inflater.inflate(R.layout.dialog_pay_detail, null);
        backButton = (TextView) contentView.findViewById(R.id.tv_tab_back);
        titleView = (TextView) contentView.findViewById(R.id.tv_tab_title);
        nextStepButton = (TextView) contentView.findViewById(R.id.next_step);
        titleView.setText("付款详情");

        orderInfoView = (TextView) contentView.findViewById(R.id.tv_paydetail_pop_orderinfo);
        typeView = (TextView) contentView.findViewById(R.id.tv_paydetail_pop_type);
        feeView = (TextView) contentView.findViewById(R.id.tv_paydetail_pop_fee);

        backButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable lets the popup take key events such as Back while it shows.
        setFocusable(true);

        setAnimationStyle(R.anim.bottom_in);

        // A transparent background drawable lets the layout's own background show.
        Drawable dw = ContextCompat.getDrawable(activity, R.color.transparent);

        setBackgroundDrawable(dw);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.update();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_tab_back:
                dismiss();
                break;

            case R.id.next_step:
                // The listener runs before dismiss, so it sees the popup still showing.
                listener.onComplete();
                dismiss();
                break;
        }
    }
}
