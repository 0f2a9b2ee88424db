/*
 * A popup window offering three choices: take a photo, pick from the album, or cancel. The
 * constructor inflates the layout, attaches this class as the click handler of its three text
 * views, and sets the window's size, focus and background. onClick passes a photo or album choice
 * to the PhotoPickListener before dismissing the popup; cancel only dismisses it.
 */
package com.obvato.idealhome.activity.me.info.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.info.listener.PhotoPickListener;

/**
 * 拍照&从相册选择图片的弹窗
 */
public class PhotoPickPopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    /**
     * onClick calls this without a null check, so a non-null listener must be passed to the
     * constructor.
     */
    private PhotoPickListener listener;

    public PhotoPickPopupWindow(Activity activity, PhotoPickListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, so the layout's root layout params are not applied; the window size
        // is set explicitly below.
        contentView = inflater.inflate(R.layout.window_me_info, null);
        TextView tvPhotograph = (TextView) contentView.findViewById(R.id.tv_photograph);
        TextView tvFromAlbum = (TextView) contentView.findViewById(R.id.tv_from_album);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvPhotograph.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Once the background drawable set below is in place, a focusable PopupWindow takes key
        // focus and is dismissed by the back key or a touch outside it.
        setFocusable(true);
        setAnimationStyle(R.anim.bottom_in);
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.gray_ecf0f1));
        WindowManager manager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        // Replaces the MATCH_PARENT width set above. For example, a display 1080 pixels wide gives
        // a popup 1000 pixels wide.
        setWidth(manager.getDefaultDisplay().getWidth() - 80);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Applies the new settings if the popup is already showing.
        update();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photograph:
                // The listener is called first and the popup is dismissed after it.
                listener.onPhotograph();
                dismiss();
                break;
            case R.id.tv_from_album:
                listener.onAlbumSelected();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
