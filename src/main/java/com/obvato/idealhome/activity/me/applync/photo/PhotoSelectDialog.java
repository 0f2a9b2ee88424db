/*
 * Shows a centred, untitled dialog with two choices, taking a photo or picking from the album. A
 * click on either reports source 0 or 1 to the PhotoSelectListener, with the owner, house and room
 * ids from setIds, and then dismisses the dialog.
 */
package com.obvato.idealhome.activity.me.applync.photo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.applync.callback.PhotoSelectListener;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    private PhotoSelectListener listener;
    private TextView photographView;
    private TextView albumView;
    /**
     * These ids are stored only to be passed back in onSourceSelected, and they stay 0 unless
     * setIds is called before a click.
     */
    private int ownerId;
    private int houseId;
    private int roomId;

    public PhotoSelectDialog(Context context, PhotoSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setIds(int owner,int house,int room){
        this.ownerId = owner;
        this.houseId = house;
        this.roomId = room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_pic);
        // The views are looked up only after setContentView has inflated the layout; before that,
        // findViewById would return null.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        photographView = findViewById(R.id.tv_photograph);
        albumView = findViewById(R.id.tv_from_album);

        photographView.setOnClickListener(this);
        albumView.setOnClickListener(this);

        // Back press or a touch outside closes the dialog without any callback from this class,
        // because listener is called only from onClick.
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is in pixels, so on a 1080-pixel-wide display the dialog becomes 980 pixels
        // wide.
        params.width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth()-100; //设置宽度为屏幕宽度-100
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.border_corner_white);
    }

    @Override
    public void onClick(View v) {
        // source: 0 = take photo, 1 = pick from album
        switch (v.getId()) {
            case R.id.tv_photograph:
                // listener is used without a null check, so a non-null one must be passed to the
                // constructor.
                listener.onSourceSelected(0,ownerId,houseId,roomId);
                dismiss();
                break;
            case R.id.tv_from_album:
                listener.onSourceSelected(1,ownerId,houseId,roomId);
                dismiss();
                break;
            default:
                break;
        }
    }
}
