/*
 * Callback interface through which a single String result is passed back.
 */
package com.obvato.idealhome.activity.me.info.listener;

/**
 * 传回文本结果的回调接口
 */

public interface TextResultListener {

    void onResult(String result);
}
