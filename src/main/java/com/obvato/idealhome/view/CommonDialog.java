package com.obvato.idealhome.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.dialog.DialogType;

/**
 * A prompt built from a DialogType: optional top image, title and content, an OK button on the left
 * and, when the type names one, a cancel button on the right. Either button closes the dialog and
 * then tells the listener. Colours and backgrounds in the type are resource ids.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private DialogButtonListener listener;

    public CommonDialog(Context context, DialogType type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_view);
        ImageView topImage = (ImageView) findViewById(R.id.iv_dialog_top);
        TextView titleText = (TextView) findViewById(R.id.tv_dialog_title);
        TextView contentText = (TextView) findViewById(R.id.tv_dialog_content);
        Button okButton = (Button) findViewById(R.id.btn_dialog_ok);
        Button cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (type == null) {
            return;
        }
        if (type.getTopImgRes() != 0) {
            topImage.setImageResource(type.getTopImgRes());
            topImage.setVisibility(View.VISIBLE);
        }
        if (type.getSecondTitle() != null) {
            titleText.setText(type.getSecondTitle());
            titleText.setVisibility(View.VISIBLE);
        }
        if (type.getSecondColor() != 0) {
            titleText.setTextColor(ContextCompat.getColor(context, type.getSecondColor()));
        }
        contentText.setText(type.getContent());
        if (type.getContentColor() != 0) {
            contentText.setTextColor(ContextCompat.getColor(context, type.getContentColor()));
        }
        if (type.getOkBtnText() != null) {
            okButton.setText(type.getOkBtnText());
        }
        if (type.getCancelBtnText() != null) {
            cancelButton.setText(type.getCancelBtnText());
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (type.getCancelBg() != 0) {
            cancelButton.setBackgroundResource(type.getCancelBg());
        }
    }

    public void setDialogButtonListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_dialog_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public interface DialogButtonListener {
        void onConfirm();

        void onCancel();
    }
}
