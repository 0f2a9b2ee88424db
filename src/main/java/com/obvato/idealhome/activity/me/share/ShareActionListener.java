/*
 * Callbacks the share popup calls, one for each share destination.
 */
package com.obvato.idealhome.activity.me.share;

public   interface ShareActionListener {
    public void shareWeChatFriend();
    public void shareCommunity();
    public void shareMoments();
    public void shareQq();
}
