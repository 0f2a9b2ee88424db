/*
 * Shows a centered notice dialog whose title, text and visible buttons depend on a status string
 * passed at construction. The constructor only stores the status, listener and extra info.
 * onCreate inflates the layout, and initViews then sizes the window and fills the views, so the
 * content is fixed once the dialog is first created. The close icon dismisses the dialog directly,
 * while the text button hands control to the CancelListener and does not dismiss here.
 */
package com.obvato.idealhome.activity.me.dwellmessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.dialog.confirm.CancelListener;

/**
 * 授权说明提示框
 */
public class AuditResultDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private TextView noCloseButton;
    private ImageView closeImage;
    private String status, extraInfo;
    private CancelListener listener;

    public AuditResultDialog(Context context, CancelListener listener, String status, String extraInfo) {
        super(context);
        this.listener = listener;
        this.status = status;
        this.extraInfo = extraInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_me_dwell_untrue);
        initViews();
    }

    private void initViews() {

        Window m = getWindow();
        WindowManager.LayoutParams p = m.getAttributes();
        p.gravity = Gravity.CENTER;
        //背景昏暗度0-1，0为全透明，1为全黑
        p.dimAmount = 0.5f;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        // getWidth returns pixels, so a 1080-pixel-wide screen gives a 980-pixel-wide dialog.
        p.width = d.getWidth() - 100;
        m.setAttributes(p);

        noCloseButton = (TextView) findViewById(R.id.tv_dialog_home_audit_no_close);
        noCloseButton.setOnClickListener(this);

        closeImage = (ImageView) findViewById(R.id.iv_close_dialog);
        closeImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_untrue_dialog_tilte);
        contentText = (TextView) findViewById(R.id.tv_content);

        // Only the strings "1" to "4" are handled, and any other status, null included, keeps the
        // layout's own texts and visibility. "1" shows only the close icon. "2", "3" and "4" show
        // only the text button, and "3" and "4" also replace its label and the title.
        if ("1".equals(status)) {
            closeImage.setVisibility(View.VISIBLE);
            noCloseButton.setVisibility(View.GONE);
            contentText.setText("您授权验证后的申请者，说明您认可其成为您的房屋的合法居住者。物业将不负责进行身份的核验，只进行证件照片正确与人是否匹配以及是否清晰性的核实。");
        } else if ("2".equals(status)) {
            closeImage.setVisibility(View.GONE);
            noCloseButton.setVisibility(View.VISIBLE);
            contentText.setText("您授权验证后的申请者，说明您认可其成为您的房屋的合法居住者。物业将不负责进行身份的核验，只进行证件照片正确与人是否匹配以及是否清晰性的核实。请您知悉。");
        } else if ("3".equals(status)) {
            closeImage.setVisibility(View.GONE);
            noCloseButton.setVisibility(View.VISIBLE);
            contentText.setText("申请者还需等待物业审核，物业审核通过后，申请者将拥有该房屋的APP门禁及星河俱乐部会员权益。");
            contentText.setTextColor(Color.rgb(51,51,51));
            noCloseButton.setText("关闭");
            titleText.setText("授权成功");
            titleText.setTextColor(Color.rgb(254,107,138));
        } else if ("4".equals(status)) {
            closeImage.setVisibility(View.GONE);
            noCloseButton.setVisibility(View.VISIBLE);

            contentText.setText("1）您授权该房屋的申请者，说明您认可他(她)成为该房屋的合法居住者" +
                    "\n\n2）您授权申请者后，物业将不再核实申请者身份，只负责核实申请者与提交的资料是否吻合，以及证件照片的清晰性、完整性。" +
                    "\n\n3）一旦您授权该房屋的申请者，物业审核通过后，申请者将拥有该房屋的APP门禁及星河俱乐部会员权益。" +
                    "\n\n4）如您不认可该申请者，请拒绝该申请。");
            noCloseButton.setText("我知道了");
            titleText.setText("业主授权须知");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.tv_dialog_home_audit_no_close:
                // Unlike the close icon, this button does not call dismiss, so closing is left to
                // the listener. A null listener would throw here.
                listener.onCancel();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        // Any key, not only back, dismisses the dialog before the event goes on to the default key
        // handling.
        dismiss();
        return super.onKeyDown(keyCode, event);
    }



}
