/*
 * A bottom popup with two share icons, one for sending to a friend and one for the friends' feed,
 * taking the full width and a third of the display height. Each tap calls the matching
 * ShareChannelListener method and then dismisses the popup, so the listener always runs before the
 * popup closes. The caller owns the listener and must pass a non-null one.
 */
package com.obvato.idealhome.activity.open.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.ShareChannelListener;

public class SharePopup extends PopupWindow implements View.OnClickListener {
    private ShareChannelListener listener;

    private View popupView;

    public SharePopup(Context context, ShareChannelListener listener) {
        this.listener = listener;

        popupView = LayoutInflater.from(context).inflate(R.layout.pop_window_share_wx, null);
        ImageView ivFriends = (ImageView) popupView.findViewById(R.id.iv_friend);
        ImageView ivFriendsCircle = (ImageView) popupView.findViewById(R.id.iv_friend_community);
        ivFriends.setOnClickListener(this);
        ivFriendsCircle.setOnClickListener(this);

        this.setContentView(popupView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        // A third of the default display height, e.g. 640 px on a 1920 px tall screen; integer
        // division drops any remainder.
        this.setHeight(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 3);
        this.setFocusable(true);
        this.setAnimationStyle(R.anim.bottom_in);
        // Setting a background together with outside-touchable allows a tap outside the popup to
        // close it.
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.gray_ecf0f1));
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
    }

    @Override
    public void onClick(View view) {
        int resourceId = view.getId();
        // Ids other than the two icons are ignored and leave the popup open.
        switch (resourceId) {
            case R.id.iv_friend:
                listener.onWechatFriend();
                dismiss();
                break;

            case R.id.iv_friend_community:
                listener.onWechatCommunity();
                dismiss();
                break;
        }
    }
}
