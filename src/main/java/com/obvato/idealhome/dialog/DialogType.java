/*
 * A serializable bundle of colors, texts and image references that describes how a dialog should
 * look. Callers fill it through its setters and can pass it as a Serializable extra between
 * Android components. It does no validation of its own: int fields start at 0 and strings at null
 * until they are set, and nothing checks whether the values are consistent with each other.
 */
package com.obvato.idealhome.dialog;

import java.io.Serializable;

public class DialogType implements Serializable {

    /**
     * 背景颜色
     */
    private int cancelBg;
    /**
     * Pairs with cancelBg above under the same background comment; the two are stored separately
     * so each button can differ.
     */
    private int okBg;

    /**
     * The text colors of the two buttons are kept apart from both pairs of background fields.
     */
    private int okTextColor;

    private int cancelTextColor;

    /**
     * 按钮背景颜色
     */
    private int okBgColor;
    /**
     * A second background value per button, beside okBg and cancelBg; this holder does not decide
     * which of the two a dialog applies.
     */
    private int cancelBgColor;

    /**
     * 头部标题颜色
     */
    private int firstTitleColor;

    /**
     * 提示语颜色
     */
    private int contentColor;

    /**
     * 二级标题颜色
     */
    private int secondColor;

    /**
     * 提示类型
     */
    private int type;

    /**
     * 主标题文字
     */
    private String firstTitle;

    /**
     * 提示语
     */
    private String content;

    /**
     * 二级标题文字
     */
    private String secondTitle;

    /**
     * 主按钮文字
     */
    private String okBtnText;

    /**
     * 副按钮文字
     */
    private String cancelBtnText;

    /**
     * 顶部图标
     */
    private int topImgRes;

    /**
     * A string reference for the top image; null until it is set.
     */
    private String topImgUri;

    /**
     * The only field for a left-side image; null when unset.
     */
    private String leftImgUri;

    /**
     * The accessors store and return values unchanged, so null strings and zero ints pass straight
     * through.
     */
    public int getCancelTextColor() {
        return cancelTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public int getOkTextColor() {
        return okTextColor;
    }

    public void setOkTextColor(int okTextColor) {
        this.okTextColor = okTextColor;
    }

    public int getTopImgRes() {
        return topImgRes;
    }

    public void setTopImgRes(int topImgRes) {
        this.topImgRes = topImgRes;
    }

    public int getOkBgColor() {
        return okBgColor;
    }

    public void setOkBgColor(int okBgColor) {
        this.okBgColor = okBgColor;
    }

    public int getCancelBgColor() {
        return cancelBgColor;
    }

    public void setCancelBgColor(int cancelBgColor) {
        this.cancelBgColor = cancelBgColor;
    }

    public int getOkBg() {
        return okBg;
    }

    public void setOkBg(int okBg) {
        this.okBg = okBg;
    }

    public int getCancelBg() {
        return cancelBg;
    }

    public void setCancelBg(int cancelBg) {
        this.cancelBg = cancelBg;
    }

    public String getTopImgUri() {
        return topImgUri;
    }

    public void setTopImgUri(String topImgUri) {
        this.topImgUri = topImgUri;
    }

    public String getLeftImgUri() {
        return leftImgUri;
    }

    public void setLeftImgUri(String leftImgUri) {
        this.leftImgUri = leftImgUri;
    }

    public int getFirstTitleColor() {
        return firstTitleColor;
    }

    public void setFirstTitleColor(int firstTitleColor) {
        this.firstTitleColor = firstTitleColor;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getOkBtnText() {
        return okBtnText;
    }

    public void setOkBtnText(String okBtnText) {
        this.okBtnText = okBtnText;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }
}
