/*
 * Callback contract for a chosen date crumb or a reset.
 */
package com.obvato.idealhome.activity.courier;

import com.obvato.idealhome.bean.DateBreadCrumb;

public interface BreadCrumbCallback {
    void onDateSelected(DateBreadCrumb dateBreadCrumb);
    void onReset();
}
