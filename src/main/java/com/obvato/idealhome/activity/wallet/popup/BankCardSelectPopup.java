/*
 * Bottom popup that inflates the bank-card selection layout with a fixed title, full width and
 * content height, focus and a white background. Only the back button is wired, and it dismisses
 * the popup.
 */
package com.obvato.idealhome.activity.wallet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.callback.OnCompleteCallback;
import com.obvato.idealhome.activity.wallet.callback.OnItemCallback;

public class BankCardSelectPopup extends PopupWindow implements View.OnClickListener {

    private TextView backButton;
    private TextView titleView;
    private ListView bankListView;
    private Context context;
    private View contentView;
    private OnCompleteCallback detailCallback;
    private OnItemCallback paymentCallback;

    /**
     * The activity serves as the context for inflating and for the background drawable. The given
     * callback is stored in detailCallback.
     */
    public BankCardSelectPopup(Activity activity, OnCompleteCallback detailCallback2) {
        super();
        this.context = activity;
        this.detailCallback = detailCallback2;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        // 加载选择银行卡布局

        contentView = inflater.inflate(R.layout.dialog_select_bank_card, null);
        backButton = (TextView) contentView.findViewById(R.id.tv_tab_back);
        titleView = (TextView) contentView.findViewById(R.id.tv_tab_title);
        bankListView = (ListView) contentView.findViewById(R.id.lv_bank);
        titleView.setText("付款详情");

        backButton.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable lets the popup take key events such as Back while it shows.
        setFocusable(true);

        setAnimationStyle(R.anim.bottom_in);

        // A background drawable is set. Older PopupWindow versions need one for outside touches to
        // dismiss the popup.
        Drawable dw = ContextCompat.getDrawable(activity, R.color.white_FFFFFF);

        setBackgroundDrawable(dw);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.update();
    }


    @Override
    public void onClick(View view) {
        // The back button is the only view given this listener, so its id is the only case.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                dismiss();
                break;
        }
    }

}
