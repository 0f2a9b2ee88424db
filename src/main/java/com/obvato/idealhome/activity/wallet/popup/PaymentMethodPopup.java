/*
 * Popup for choosing a payment method. It lists bank cards in a RecyclerView through
 * WalletCardV2Adapter. The adapter gets a CardSelectHandler, which forwards the chosen card and
 * position to the OnItemCallback and then dismisses. The new-card row calls onClear and leaves the
 * popup showing. Back only dismisses.
 */
package com.obvato.idealhome.activity.wallet.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.callback.OnItemCallback;
import com.obvato.idealhome.activity.wallet.callback.OnItemSelectCallback;
import com.obvato.idealhome.adapter.WalletCardV2Adapter;
import com.obvato.idealhome.bean.BankCard;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodPopup extends PopupWindow implements View.OnClickListener {

    private TextView backButton;
    private TextView titleView;
    private RecyclerView cardListView;
    private Context context;
    private View contentView;
    private OnItemCallback listener;
    private WalletCardV2Adapter adapter;
    private List<BankCard> cards=new ArrayList<>();
    private LinearLayout newCardButton;

    /**
     * The cards list goes straight to the adapter, and paymentCallback receives both the selection
     * and the new-card events.
     */
    public PaymentMethodPopup(Context context, List<BankCard> cards,OnItemCallback paymentCallback) {
        super();
        this.context = context;
        this.listener=paymentCallback;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载选择付款方式布局

        contentView = inflater.inflate(R.layout.dialog_select_bank_card2, null);
        backButton = (TextView) contentView.findViewById(R.id.tv_tab_back);
        titleView = (TextView) contentView.findViewById(R.id.tv_tab_title);
        cardListView = (RecyclerView) contentView.findViewById(R.id.lv_bank);
        newCardButton = (LinearLayout) contentView.findViewById(R.id.ll_new_card);
        titleView.setText("选择付款方式");

        // RecyclerView lays out no items until it has a layout manager, so this is set before the
        // adapter.
        cardListView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter also receives this popup as a click listener, along with the selection
        // handler.
        adapter=new WalletCardV2Adapter(context,new CardSelectHandler(),this);
        cardListView.setAdapter(adapter);
        adapter.setCards(cards);
        backButton.setOnClickListener(this);
        cardListView.setOnClickListener(this);
        newCardButton.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.anim.bottom_in);

        Drawable dw = ContextCompat.getDrawable(context, R.color.white_FFFFFF);

        setBackgroundDrawable(dw);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.update();
    }

    /**
     * 卡片选择回调
     *
     */
    public class CardSelectHandler implements OnItemSelectCallback {

        @Override
        public void onItemSelected(BankCard card, int position) {
            // Forwards before dismissing, so the listener acts while the popup is still showing.
            listener.onItemSelected(card, position);
            dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                dismiss();
                break;
            case R.id.ll_new_card:
                // Does not dismiss. The listener decides whether to close the popup before adding
                // a card.
                listener.onClear();
                break;
        }
    }

}
