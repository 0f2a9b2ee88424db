/*
 * Lets the user type a plate number, optionally prefilled through setPlateNumber, and reports the
 * result through TextInputListener. Confirm sends the typed text, the other button asks the
 * listener to clear, and cancel just closes. The dialog ignores back presses and outside taps, so
 * one of its three buttons has to end it.
 */
package com.obvato.idealhome.activity.open.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.TextInputListener;
import com.obvato.idealhome.utils.ToastUtils;

public class PlateNumberDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextInputListener listener;
    private TextView otherButton;
    private EditText plateInput;

    /**
     * Prefill value for the next showing; it is read in onStart, not onCreate.
     */
    private String plateNumber;
    private int mode;

    public PlateNumberDialog(Context context, TextInputListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_other_lpn);
        initView();
    }

    /**
     * onStart runs on every showing, so the latest setPlateNumber value is applied each time. A
     * null or empty value clears any text left from a previous showing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(plateNumber)) {
            plateInput.setText(plateNumber);
            Editable etext = plateInput.getText();
            String editTextText = etext.toString();
            if (editTextText.length() > 0)
                plateInput.setSelection(editTextText.length());
        }else {
            plateInput.setText("");
        }
    }

    private void initView() {
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.5f;
        int display_width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() - 100;
        p.width = display_width;
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        otherButton = (TextView) findViewById(R.id.tv_other);
        otherButton.setOnClickListener(this);

        plateInput = (EditText) findViewById(R.id.et_car_number);
    }

    public void setPlateNumber(String number){
       plateNumber = number;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                submit();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_other:
                // onClear is called before dismiss, and nothing from the input field is sent.
                listener.onClear();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String plate = plateInput.getText().toString();
        // Spaces are removed only for the emptiness check, so " " is rejected while " AB 12" is
        // sent unchanged, spaces included.
        if (TextUtils.isEmpty(plate.replaceAll(" ",""))) {
            ToastUtils.showShortToast(context, "车牌号不能为空");
            return;
        }
        listener.onTextInput(plate);
        dismiss();
    }
}
