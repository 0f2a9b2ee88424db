/*
 * Callback that delivers an image URL, text and link to share, or a cancel.
 */
package com.obvato.idealhome.activity.open.b;

/**
 * 实现分享内容选择时的接口
 */

public interface ShareContentListener {
    void onShareContent(String imgUrl, String content, String url);
    void onShareCancel();
}
