package com.obvato.idealhome.activity.idvalidate.selectSite.dialog;

/**
 * Callbacks for the two DoubleSelectDialog buttons; the dialog stays open after either one.
 */
public interface SelectListener {
    void onNext();

    void onModify();
}
