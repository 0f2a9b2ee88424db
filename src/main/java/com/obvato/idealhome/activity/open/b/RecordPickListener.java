/*
 * Callback that receives a single picked BankCard record.
 */
package com.obvato.idealhome.activity.open.b;

import com.obvato.idealhome.bean.BankCard;

public interface RecordPickListener {
    void onRecordPicked(BankCard bankCard);
}
