/*
 * Per-visitor add, remove and edit callbacks; VisitorSelectionPopup implements them to track
 * pending picks locally.
 */
package com.obvato.idealhome.activity.open.b;

import com.obvato.idealhome.bean.VisitorBean;

public interface VisitorActionListener {
    void onVisitorAdd(VisitorBean visitorBean);

    void onVisitorRemove(VisitorBean visitorBean);

    void onVisitorEdit(VisitorBean visitorBean, int position);
}
