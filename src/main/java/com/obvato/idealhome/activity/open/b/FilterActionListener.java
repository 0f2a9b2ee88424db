/*
 * Callback with two no-argument methods; FilterPopup calls one per tapped row.
 */
package com.obvato.idealhome.activity.open.b;

public interface FilterActionListener {
    void onParkFeeClick();

    void onHistoryClick();
}
