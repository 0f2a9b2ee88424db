/*
 * Asks the user to confirm deleting a car, shows its number and reports the stored id to an
 * OnConfirmListener on confirmation. setCarInfo stores the id and number. onCreate sizes the
 * window and wires the views once. onStart refreshes the number each time the dialog shows, so
 * setCarInfo can be called again between showings. Both buttons dismiss the dialog.
 */
package com.obvato.idealhome.activity.car.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;

/**
 * 删除车辆提示弹出框
 */
public class DeleteCarDialog extends Dialog implements View.OnClickListener {
    /**
     * Supplied at construction and called from onClick when the user confirms.
     */
    private OnConfirmListener listener;

    private TextView tvHouseName;
    private TextView tvClose;
    private TextView tvOk;
    /**
     * Stays 0 until setCarInfo is called.
     */
    private int carId;
    private String carNumber;

    public DeleteCarDialog(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_car_tip);

        initWindow();
    }

    /**
     * @param houseId 确认时回传的id
     * @param name    提示框中显示的名称
     */
    public void setCarInfo(int houseId, String name) {
        this.carId = houseId;
        this.carNumber = name;
    }


    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The dialog width is the display width minus 100 pixels. For example, a 1080-pixel-wide
        // screen gives a 980-pixel dialog.
        params.width = m.getDefaultDisplay().getWidth() - 100;//设置宽度
        window.setAttributes(params);

        tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvHouseName = (TextView) findViewById(R.id.tv_house_name);
        // Shows the number on first creation. onStart repeats this but skips an empty value, so a
        // later empty name leaves the previous text.
        tvHouseName.setText(carNumber);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, after onCreate has found tvHouseName.
        if (!TextUtils.isEmpty(carNumber)) {
            tvHouseName.setText(carNumber);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The listener gets whatever id setCarInfo last stored, and this happens before
                // the dialog is dismissed.
                listener.onConfirm(carId);
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }


    public interface OnConfirmListener {
        void onConfirm(int carId);
    }
}
