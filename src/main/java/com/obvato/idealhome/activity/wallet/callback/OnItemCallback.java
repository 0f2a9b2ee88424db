/*
 * Listener receiving a BankCard with its index, plus an argument-free onClear call.
 */
package com.obvato.idealhome.activity.wallet.callback;

import com.obvato.idealhome.bean.BankCard;

public interface OnItemCallback {
    void onItemSelected(BankCard item, int index);

    void onClear();
}
