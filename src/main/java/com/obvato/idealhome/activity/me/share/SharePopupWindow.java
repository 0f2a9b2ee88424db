/*
 * A bottom-sheet style popup offering four share targets, with every tap forwarded to a
 * caller-supplied ShareActionListener. The constructor inflates the layout, registers this object
 * as the click listener on the four share icons, and sizes and styles the window. onClick maps the
 * tapped icon's id to one listener method and then closes the popup. The caller owns the listener
 * and decides what each share action does; the popup itself holds no state beyond it.
 */
package com.obvato.idealhome.activity.me.share;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obvato.idealhome.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private ShareActionListener listener;

    /**
     * The listener is called on every share tap with no null check, so a non-null listener must be
     * passed here.
     */
    public SharePopupWindow(Context context, ShareActionListener listener) {
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_window_share_yq, null);

        ImageView iv_friend = (ImageView) contentView.findViewById(R.id.iv_friend);
        iv_friend.setOnClickListener(this);

        ImageView iv_friend_community = (ImageView) contentView.findViewById(R.id.iv_friend_community);
        iv_friend_community.setOnClickListener(this);

        ImageView iv_friend_pyq = (ImageView) contentView.findViewById(R.id.iv_friend_pyq);
        iv_friend_pyq.setOnClickListener(this);

        ImageView iv_iv_friend_qq = (ImageView) contentView.findViewById(R.id.iv_iv_friend_qq);
        iv_iv_friend_qq.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is a third of the default display's height in pixels. On a 1920-pixel-tall
        // screen, for example, the popup is 640 pixels high.
        setHeight(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 3);
        setFocusable(true);
        setAnimationStyle(R.anim.bottom_in);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.gray_ecf0f1));
        // Outside touch dismissal depends on the background drawable set just above, as well as on
        // focusability. update() then applies these settings to the window.
        setOutsideTouchable(true);
        update();
    }

    @Override
    public void onClick(View v) {

        // Each recognised icon first runs its listener callback and then dismisses the popup, so
        // the listener runs while the window is still showing. An unmatched id does nothing.
        switch (v.getId()) {
            case R.id.iv_friend_community:
                listener.shareCommunity();
                dismiss();
                break;
            case R.id.iv_friend:
                listener.shareWeChatFriend();
                dismiss();
                break;
            case R.id.iv_friend_pyq:
                listener.shareMoments();
                dismiss();
                break;
            case R.id.iv_iv_friend_qq:
                listener.shareQq();
                dismiss();
                break;
            default:
                break;
        }
    }
}
