/*
 * Single-method listener receiving a chosen BankCard together with its int index.
 */
package com.obvato.idealhome.activity.wallet.callback;

import com.obvato.idealhome.bean.BankCard;

public interface OnItemSelectCallback {
    void onItemSelected(BankCard item, int index);
}
