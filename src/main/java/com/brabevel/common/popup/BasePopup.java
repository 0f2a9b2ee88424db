/*
 * Wraps an AnchoredPopupWindow whose content comes from getLayoutId, with a translucent dark
 * background, outside touch and focus turned on, and this object as its dismiss listener. By
 * default a click on the content view dismisses it. onDismiss records the dismiss time. hidePopup,
 * showAsDropDown and toggle then ignore calls made within 200 ms of that time unless the window's
 * touchModal is set. showAtLocation skips that check.
 */
package com.brabevel.common.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.brabevel.common.R;
import com.brabevel.common.widget.AnchoredPopupWindow;

import java.util.HashMap;

public class BasePopup implements View.OnClickListener,PopupWindow.OnDismissListener{
    public AnchoredPopupWindow popupWindow;
    protected OnDataListener listener;
    private OnDismissCallback dismissCallback;

    private View contentView;
    private Activity activity;
    private long lastDismissTime = 0;

    public BasePopup(final Context context, View anchor){

        // The context must be an Activity, or the cast throws ClassCastException.
        activity = (Activity)context;
        // getLayoutId is called from the constructor, before any subclass fields are set, so a
        // subclass override must not rely on them; it must also return a real layout in place of
        // the default 0.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(),null,false);
        popupWindow = new AnchoredPopupWindow(context,contentView,anchor);
        popupWindow.setFullScreen(canDismissOnOutsideTouch());
        // Semi-transparent black with alpha 0x50 out of 0xFF.
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#50000000"));

        popupWindow.setBackgroundDrawable(cd);

        popupWindow.setBackgroundEnabled(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Subclasses override bindEvents to wire their views, which replaces the default dismiss
        // on a content click.
        bindEvents(context,contentView);
        popupWindow.applyTouchModal(false);
        popupWindow.setAnimationStyle(R.style.popupWindow_VolumePanel);
    }

    public static interface OnDismissCallback {

        void onDismissed();
    }


    protected int getLayoutId(){
        return 0;
    }

    protected void bindEvents(Context context,View contentView){
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public void setOnDismissCallback(OnDismissCallback callback) {
        dismissCallback = callback;
    }

    public void hidePopup()
    {
        if(!isRecentlyDismissed()) {
            dismiss();
        }
    }
    public void showAsDropDown(View anchor) {
        if(!isRecentlyDismissed()) {

            popupWindow.showAsDropDown(anchor);
        }
    }

    private boolean isRecentlyDismissed() {

        // Example: after a dismiss at t=1000 ms, a toggle at 1150 is ignored and one at 1250 acts.
        return !popupWindow.touchModal && System.currentTimeMillis() - lastDismissTime < 200;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent,gravity,x,y);

    }
    public void toggle(View v) {
        if(!isRecentlyDismissed()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                // A showing window is closed here only when touchModal is set; otherwise closing
                // is left to the outside-touch dismiss.
                if (popupWindow.touchModal) {
                    popupWindow.dismiss();
                }
            } else {
                popupWindow.showAsDropDown(v);
            }
        }
    }

    public void setAnimationStyle(int resId){
        popupWindow.setAnimationStyle(resId);
    }

    public void dismiss(){

        if(popupWindow!=null){

            popupWindow.dismiss();

        }
    }

    public boolean isShowing(){

        return popupWindow.isShowing();
    }

    protected boolean canDismissOnOutsideTouch() {

        return true;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the popup, whatever the view id.
        switch (v.getId()){
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {

        if(dismissCallback != null) {
            // The time is updated only when outside the 200 ms window, so rapid repeated dismisses
            // do not extend it.
            if(!isRecentlyDismissed()) {
                lastDismissTime = System.currentTimeMillis();
            }
            dismissCallback.onDismissed();
        } else {
            if(!isRecentlyDismissed()) {
                lastDismissTime = System.currentTimeMillis();
            }
        }
    }

    protected boolean isTouchable(){

        return true;
    }

    public void setDataListener(OnDataListener listener) {

        this.listener = listener;
    }

    public static interface OnDataListener {

        void onDataReceived(String id, HashMap<String, String> values);
    }

}
