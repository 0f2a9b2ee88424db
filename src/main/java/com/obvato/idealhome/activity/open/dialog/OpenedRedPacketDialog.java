/*
 * Displays the contents of an opened red packet (title, a type label, open type and an integral
 * amount), using values given to setData. onCreate inflates the layout, and initView copies those
 * fields into the views once. setData must therefore run before the dialog is first shown; later
 * calls do not refresh a dialog that has already been created. Tapping the packet area cancels the
 * dialog.
 */
package com.obvato.idealhome.activity.open.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;

public class OpenedRedPacketDialog extends Dialog {
    private String title;
    private String type;
    private String openType;
    private String integral;
    private String code;
    /**
     * Starts empty and is filled by mapCodeToDescription, which initView only calls when type is
     * "2".
     */
    private String description = "";
    private TextView titleView;
    private TextView typeView;
    private TextView openTypeView;
    private TextView integralView;
    private LinearLayout redPacketLayout;

    public OpenedRedPacketDialog(Context context) {
        super(context);
    }

    public void setData(String title, String type, String openType, String integral, String code) {
        this.title = title;
        this.type = type;
        this.openType = openType;
        this.integral = integral;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_opened);
        initView();
    }

    private void initView() {
        this.setCancelable(true);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_red_stroke);
        titleView = (TextView) findViewById(R.id.tv_title);
        typeView = (TextView) findViewById(R.id.tv_type);
        openTypeView = (TextView) findViewById(R.id.tv_open_type);
        integralView = (TextView) findViewById(R.id.tv_integral);
        redPacketLayout = (LinearLayout) findViewById(R.id.ll_hb);
        titleView.setText(title);
        // type must be non-null here. "1" shows a fixed daily-packet label, "2" shows the mapped
        // description inside corner brackets, and any other value leaves the layout's default
        // text.
        if (type.equals("1")) {
            typeView.setText("每日红包");
        } else if (type.equals("2")) {
            // map code to respective description
            mapCodeToDescription(code);
            typeView.setText("「" + description + "」");
        }
        openTypeView.setText(openType);
        integralView.setText(integral);
        redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel notifies any OnCancelListener and then dismisses the dialog.
                cancel();
            }
        });
    }

    /**
     * Stores the label in the description field as well as returning it. Any code not listed, such
     * as "1002", gets the default label. code must be non-null, because a switch on a null String
     * throws NullPointerException.
     */
    private String mapCodeToDescription(String code) {
        switch (code) {
            case "1001":
                description = "注册送积分";
                break;
            case "1004":
                description = "APP门禁使用送积分";
                break;
            case "1007":
                description = "邀请访客送积分";
                break;
            case "1009":
                description = "升级车禁送积分";
                break;
            case "1010":
                description = "认证送积分";
                break;
            default:
                description = "使用手机端开门";
                break;
        }
        return description;
    }
}
