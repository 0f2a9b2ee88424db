/*
 * Shows a centred dialog with no title that offers two photo sources, camera or album, for a room
 * position set beforehand. setPosition stores the building, unit, floor and room numbers. onCreate
 * inflates the layout and wires both labels to onClick. onClick hands a source code and the stored
 * position to the PhotoSelectCallback, then dismisses. The position is read only at click time, so
 * setPosition may run before or after show; any field left unset reaches the callback as 0.
 */
package com.obvato.idealhome.activity.idvalidate.register.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.register.callback.PhotoSelectCallback;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {
    private PhotoSelectCallback listener;
    private TextView photographView;
    private TextView albumView;
    private int buildingNo;
    private int unitNo;
    private int floorNo;
    private int roomNo;
    public PhotoSelectDialog(Context context, PhotoSelectCallback listener) {
        super(context);
        this.listener = listener;
    }

    public void setPosition(int buildingNo, int unitNo, int floorNo, int roomNo) {
        this.buildingNo = buildingNo;
        this.unitNo = unitNo;
        this.floorNo = floorNo;
        this.roomNo = roomNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_pic);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        photographView = (TextView)findViewById(R.id.tv_photograph);
        albumView = (TextView)findViewById(R.id.tv_from_album);
        photographView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        setCancelable(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width is the display width less 100 pixels, so on a 1080-pixel screen the dialog is 980
        // pixels wide, leaving 50 on each side when centred.
        params.width = wm.getDefaultDisplay().getWidth() - 100;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.border_corner_white);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photograph:
                // Source 0 means the photograph label and 1 the album label; the callback runs
                // before dismiss.
                listener.onSourceSelected(0,buildingNo, unitNo, floorNo, roomNo);
                this.dismiss();
                break;
            case R.id.tv_from_album:
                listener.onSourceSelected(1,buildingNo, unitNo, floorNo, roomNo);
                this.dismiss();
                break;
        }
    }
}
