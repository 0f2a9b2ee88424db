/*
 * Lists payment choices in a RecyclerView as one text line each and reports which one was tapped.
 * A flag of "2" marks a bank card, shown as its bank name with a number suffix in parentheses;
 * other entries show a wallet balance built from the card-number field. setCards replaces the list
 * and rebinds all rows. Each click passes the entry and its position to the selection handler.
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

public class WalletCardV2Adapter extends RecyclerView.Adapter {

    private List<BankCard> cards;
    // 点击回调事件
    private PaymentMethodPopup.CardSelectHandler listener;
    private Context context;
    private PaymentMethodPopup presenter;

    public WalletCardV2Adapter(Context context, PaymentMethodPopup.CardSelectHandler listener, PaymentMethodPopup presenter) {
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
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    public WalletCardV2ViewHolder createCardHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_wallet_my_card_v2, viewGroup, false);
        return new WalletCardV2ViewHolder(layoutView);
    }

    public void bindCard(final WalletCardV2ViewHolder holder, int position) {
        // "2".equals keeps a null flag from throwing and sends that entry to the balance branch.
        if ("2".equals(cards.get(position).getFlag())) {
            // The suffix is StringUtils.takeLast applied to the card number with 4, wrapped in
            // parentheses after the bank name.
            holder.bankNameView.setText(cards.get(position).getBankName().toString()+"("+StringUtils.takeLast(cards.get(position).getBankCardNo().toString(),4)+")");
        } else {
            // For non-card entries the card-number field holds the amount, so a value of "12.50"
            // shows as 钱包余额(12.50元).
            holder.bankNameView.setText("钱包余额(" + cards.get(position).getBankCardNo().toString() + "元)");
        }
        // A new listener per bind keeps a reused holder tied to its current position.
        holder.containerView.setOnClickListener(new WalletCardV2ClickListener(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletCardV2Adapter.WalletCardV2ViewHolder heroViewHolder = (WalletCardV2Adapter.WalletCardV2ViewHolder) holder;
        bindCard(heroViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    class WalletCardV2ViewHolder extends RecyclerView.ViewHolder {
        // 银行名称
        TextView bankNameView;

        // 点击范围
        LinearLayout containerView;
        // logo
        ImageView logoView;

        public WalletCardV2ViewHolder(View itemView) {
            super(itemView);
            bankNameView = (TextView) itemView.findViewById(R.id.tv_wallet_bank_card_name);
            containerView = (LinearLayout) itemView.findViewById(R.id.ll_wallet_my_card_all);
        }
    }

    private class WalletCardV2ClickListener implements View.OnClickListener {

        // 当前点击卡的位置
        private int position;

        public WalletCardV2ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The entry is read from the current list when the click happens.
            listener.onItemSelected(cards.get(position), position);
        }
    }
}
