package com.obvato.idealhome.activity.open.b;

/**
 * 输入回调接口
 */

public interface InputCallback {

    /**
     * 输入数字时的回调
     */
    void onInput(String number);

    /**
     * 点击确认时的回调
     */
    void onConfirm();
}
