/*
 * Shows a centered, dimmed notice whose text is picked from a status code and an optional owner
 * name, with a close button that dismisses the dialog itself. Both constructors only store their
 * arguments, and initViews, run from onCreate, reads them to choose the message. The two-argument
 * constructor leaves the owner name null, so it fits only the statuses that do not use the name.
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

public class MatchingDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private TextView detailView;
    private TextView closeButton;

    private String status;
    private String ownerName;

    public MatchingDialog(Context context, String status) {
        super(context);
        this.status = status;
    }

    public MatchingDialog(Context context, String status, String ownerName) {
        super(context);
        this.status = status;
        this.ownerName = ownerName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_idvalidata_matching);

        initViews();
    }

    private void initViews() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        // Nearly full screen width, leaving a margin of 100px
        lp.width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 100;
        dialogWindow.setAttributes(lp);

        messageView = (TextView) findViewById(R.id.tv_text1);
        detailView = (TextView) findViewById(R.id.tv_text2);
        // Statuses "1" and "2" show the same message about an auto-filled earlier registration and
        // differ only in showing the second text view. Status "3" says the owner is unregistered,
        // "4" embeds the owner name, and "0" uses the owner name argument as the whole message.
        // Statuses "3", "4" and "0" leave the second view's visibility as the layout sets it. Any
        // other value, including null, keeps the layout's default text.
        if ("1".equals(status)) {
            messageView.setText("该用户曾在物业登记，已自动为您填充资料，请您检查是否正确");
            detailView.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            messageView.setText("该用户曾在物业登记，已自动为您填充资料，请您检查是否正确");
            detailView.setVisibility(View.VISIBLE);
        } else if ("3".equals(status)) {
            messageView.setText("很抱歉，该房屋业主信息尚未登记，请到物业管理处登记");
        } else if ("4".equals(status)) {
            messageView.setText("业主[" + ownerName + "]并未在物业备案，请您带齐房产资料和个人身份证到物业办理业主认证。");
        } else if ("0".equals(status)) {
            messageView.setText(ownerName);
        }
        closeButton = (TextView) findViewById(R.id.tv_dialog_home_audit_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_home_audit_close:
                // The dialog closes itself here instead of calling back, so the caller is not
                // notified.
                this.dismiss();
                break;
        }
    }
}
