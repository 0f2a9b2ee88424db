/*
 * Callbacks VisitorSelectionPopup fires outward: a request for a new visitor, an edit by list
 * position, and the confirmed list.
 */
package com.obvato.idealhome.activity.open.b;

import com.obvato.idealhome.bean.VisitorBean;

import java.util.List;

public interface VisitorDialogListener {
    void onAddNewVisitor();

    void onVisitorUpdated(VisitorBean visitor, int position);

    void onVisitorsConfirmed(List<VisitorBean> visitors);
}
