package com.obvato.idealhome.activity.home.equityV2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.obvato.idealhome.R;

/**
 * 卡券领取成功提示，点击关闭
 */
public class VoucherSuccessDialog extends Dialog {

    public VoucherSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_voucher_success);
        findViewById(R.id.tv_voucher_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
