package com.obvato.idealhome.activity.home.equityV2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.obvato.idealhome.R;

/**
 * 卡券已领完提示，点击关闭
 */
public class NoSurplusDialog extends Dialog {

    public NoSurplusDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_no_surplus);
        findViewById(R.id.tv_no_surplus_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
