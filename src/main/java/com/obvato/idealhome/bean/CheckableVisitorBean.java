/*
 * Pairs a VisitorBean with a checked flag, so each visitor can carry a selection state without
 * changing VisitorBean itself.
 */
package com.obvato.idealhome.bean;

/**
 * 访客数据类，带选中状态
 */
public class CheckableVisitorBean {
    private VisitorBean visitorBean;
    /**
     * New instances start unchecked, while the wrapped visitor stays null until set.
     */
    private boolean isChecked = false;

    public VisitorBean getVisitorBean() {
        return visitorBean;
    }

    public void setVisitorBean(VisitorBean visitorBean) {
        this.visitorBean = visitorBean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
