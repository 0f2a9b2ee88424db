/*
 * Shows a centered, dimmed two-button dialog with a message from the caller and passes each button
 * press to a SelectListener. The constructor only stores the message and listener. The views are
 * built when Android calls onCreate on first show, so the text is fixed from then on. Neither
 * button dismisses the dialog here, so the listener is expected to close it.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;

public class DoubleSelectDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private TextView hintView;
    private TextView nextButton;
    private TextView modifyButton;

    private String message;
    private SelectListener listener;
    private String note;

    public DoubleSelectDialog(Context context, String message ,SelectListener l) {
        super(context);
        this.message = message;
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_double_select);
        initViews();
    }

    private void initViews() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        // Nearly full screen width, leaving a margin of 100px
        lp.width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 100;
        // Writing the params back applies the gravity, dim and width; on a 1080px-wide display the
        // dialog ends up 980px wide.
        dialogWindow.setAttributes(lp);

        messageView = (TextView) findViewById(R.id.tv_text1);
        messageView.setText(message);
        modifyButton = (TextView) findViewById(R.id.tv_dialog_select_modification);
        modifyButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.tv_dialog_select_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and only the two buttons registered in initViews reach here.
        switch (v.getId()) {
            case R.id.tv_dialog_select_modification:
                listener.onModify();
                break;
            case R.id.tv_dialog_select_next:
                listener.onNext();
                break;
        }
    }
}
