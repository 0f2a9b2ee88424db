/*
 * Lists the user's cards in a RecyclerView, showing the bank name and card number and reporting
 * the tapped card. setCards replaces the list and rebinds every row. Each bind chooses how to show
 * the number from the card's flag and attaches a click listener that holds the position. A click
 * passes the card now at that position, together with the position, to the selection handler.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.popup.PaymentMethodPopup;
import com.obvato.idealhome.bean.BankCard;
import com.obvato.idealhome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用语显示我的卡(银行卡)数据的适配器
 */

public class WalletCardAdapter extends RecyclerView.Adapter {

    private List<BankCard> cards;
    // 点击回调事件
    private PaymentMethodPopup.CardSelectHandler listener;
    private Context context;
    private PaymentMethodPopup presenter;

    public WalletCardAdapter(Context context, PaymentMethodPopup.CardSelectHandler listener, PaymentMethodPopup presenter) {
        // Starting empty lets getItemCount return 0 before setCards is called.
        cards = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.presenter = presenter;
    }

    /**
     * 设置银行卡列表
     *
     * @param cards 银行卡集合
     */
    public void setCards(List<BankCard> cards) {
        // Stores the caller's list, so later edits to it show after the next notify.
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    public WalletCardViewHolder createCardHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_wallet_my_card, viewGroup, false);
        return new WalletCardViewHolder(layoutView);
    }

    public void bindCard(final WalletCardViewHolder holder, int position) {
        holder.bankNameView.setText(cards.get(position).getBankName().toString());
        // Only a flag of "2" sends the number through StringUtils.formatBankCardNo; any other flag
        // shows the number as stored, and "2".equals keeps a null flag from throwing.
        if ("2".equals(cards.get(position).getFlag())) {
            holder.cardNoView.setText(StringUtils.formatBankCardNo(cards.get(position).getBankCardNo().toString()));
        } else {
            holder.cardNoView.setText(cards.get(position).getBankCardNo().toString());
        }
        // A new listener on every bind keeps a reused holder reporting the position it now shows.
        holder.containerView.setOnClickListener(new WalletCardClickListener(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletCardAdapter.WalletCardViewHolder heroViewHolder = (WalletCardAdapter.WalletCardViewHolder) holder;
        bindCard(heroViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    class WalletCardViewHolder extends RecyclerView.ViewHolder {
        // 银行名称
        TextView bankNameView;
        // 尾号
        TextView cardNoView;
        // 标题
        TextView titleView;
        // 点击范围
        LinearLayout containerView;
        // logo
        ImageView logoView;

        public WalletCardViewHolder(View itemView) {
            super(itemView);
            bankNameView = (TextView) itemView.findViewById(R.id.tv_wallet_bank_card_name);
            cardNoView = (TextView) itemView.findViewById(R.id.tv_wallet_bank_end);
            logoView = (ImageView) itemView.findViewById(R.id.iv_wallwt_bank_logo);
            containerView = (LinearLayout) itemView.findViewById(R.id.ll_wallet_my_card_all);
        }
    }

    private class WalletCardClickListener implements View.OnClickListener {

        // 当前点击卡的位置
        private int position;

        public WalletCardClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the card at click time from the current list.
            listener.onItemSelected(cards.get(position), position);
        }
    }
}
