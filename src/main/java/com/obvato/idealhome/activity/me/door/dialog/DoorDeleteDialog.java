/*
 * Shows a centred, dimmed confirmation dialog that displays a door name with delete and cancel
 * buttons. Delete calls the supplied callback's start() and then closes the dialog, while cancel
 * only closes it. onCreate sets the layout first, and setupViews then sizes the window, fills the
 * name and wires both buttons to this class's onClick.
 */
package com.obvato.idealhome.activity.me.door.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.callback.Callback;

public class DoorDeleteDialog extends Dialog implements View.OnClickListener{


    private String doorName;
    private TextView nameText;
    private TextView deleteButton;
    private TextView cancelButton;

    private Callback callback;
    public DoorDeleteDialog(Context context,Callback callback, String doorName) {
        super(context);
        this.doorName = doorName;
        this.callback=callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because Android refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_me_dwll_door);
        setupViews();
    }

    private void setupViews() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // A dim amount of 0.5 darkens the content behind the dialog to half brightness.
        lp.dimAmount = 0.5f;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The width comes from the default display in pixels, so on a 1080 px wide screen the
        // dialog is 980 px wide, leaving 50 px on each side when centred.
        int width = windowManager.getDefaultDisplay().getWidth();
        lp.width = width - 100;
        dialogWindow.setAttributes(lp);

        // These lookups only find views after setContentView in onCreate, which is why setupViews
        // runs after it.
        nameText = (TextView) findViewById(R.id.tv_me_dwll_name);
        nameText.setText(doorName);

        deleteButton = (TextView) findViewById(R.id.tv_dialog_me_dwll_delete);
        deleteButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.tv_dialog_me_dwll_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_dialog_me_dwll_delete:
                // The callback runs before the dialog closes, so it sees the dialog still showing.
                callback.start();
                dismiss();
                break;
            case R.id.tv_dialog_me_dwll_cancel:
                dismiss();
                break;
        }
    }
}
