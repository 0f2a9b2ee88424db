/*
 * Shows a centered, dimmed dialog that displays a new and an old car number and closes when either
 * of its two buttons is pressed. setCarNumbers must be called before the dialog is first shown.
 * initWindow copies the numbers into the views only once, during onCreate, so later calls change
 * the fields but not the text on screen.
 */
package com.obvato.idealhome.activity.car.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;

public class UnderHouseSuccessDialog extends Dialog implements View.OnClickListener {
    /**
     * Declares a no-argument callback for the OK action.
     */
    public interface OnOkListener {
        void onOk();
    }

    private TextView tvClose;
    private TextView tvOk;
    private TextView tvNewCarNum;
    private TextView tvOldCarNum;
    private String newCarNumber;
    private String oldCarNumber;

    public UnderHouseSuccessDialog(Context context) {
        super(context);
    }

    /**
     * Only stores the two values. They reach the screen when onCreate runs initWindow.
     */
    public void setCarNumbers(String newCarNumber, String oldCarNumber) {
        this.newCarNumber = newCarNumber;
        this.oldCarNumber = oldCarNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_under_house_success);

        initWindow();

    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        WindowManager m = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // The width is the display width less 100 pixels, so a 720-pixel screen gives a 620-pixel
        // dialog.
        params.width = m.getDefaultDisplay().getWidth() - 100;//设置宽度
        window.setAttributes(params);

        tvNewCarNum = ((TextView) findViewById(R.id.tv_new_car_num));
        tvOldCarNum = ((TextView) findViewById(R.id.tv_old_car_num));
        // A number that was never set is null here, which leaves its view empty.
        tvNewCarNum.setText(newCarNumber);
        tvOldCarNum.setText(oldCarNumber);
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons only dismiss the dialog, and no result is reported to the caller.
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
