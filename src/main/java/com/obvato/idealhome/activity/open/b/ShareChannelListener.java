/*
 * Callback for two share targets; SharePopup calls one per tapped icon.
 */
package com.obvato.idealhome.activity.open.b;

/**
 * 分享渠道选择时的接口
 */

public interface ShareChannelListener {
    void onWechatFriend();
    void onWechatCommunity();
}
