package com.obvato.idealhome.activity.open.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.InputCallback;
import com.obvato.idealhome.activity.open.b.ShareContentListener;

/**
 * Plate number input: the province from AbbreviationDialog, the letter from LetterListDialog, the rest typed.
 * Confirm hands (province, letter, whole plate) to the listener; the special-plates entry of the province list
 * closes this dialog and calls the listener's onShareCancel.
 */
public class PlateInputDialog extends Dialog implements View.OnClickListener {

    private ShareContentListener listener;
    private TextView provinceText;
    private TextView letterText;
    private EditText numberInput;
    private String province = "";
    private String letter = "";
    private String number = "";

    public PlateInputDialog(Context context) {
        super(context);
    }

    public void setListener(ShareContentListener listener) {
        this.listener = listener;
    }

    /**
     * Prefills the next showing.
     */
    public void setPlate(String province, String letter, String number) {
        this.province = province;
        this.letter = letter;
        this.number = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plate_input);
        provinceText = (TextView) findViewById(R.id.tv_province);
        letterText = (TextView) findViewById(R.id.tv_letter);
        numberInput = (EditText) findViewById(R.id.et_car_number);
        provinceText.setOnClickListener(this);
        letterText.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        provinceText.setText(province);
        letterText.setText(letter);
        numberInput.setText(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                new AbbreviationDialog(getContext(), new InputCallback() {
                    @Override
                    public void onInput(String text) {
                        provinceText.setText(text);
                    }

                    @Override
                    public void onConfirm() {
                        dismiss();
                        listener.onShareCancel();
                    }
                }).show();
                break;
            case R.id.tv_letter:
                new LetterListDialog(getContext(), new InputCallback() {
                    @Override
                    public void onInput(String text) {
                        letterText.setText(text);
                    }

                    @Override
                    public void onConfirm() {
                    }
                }).show();
                break;
            case R.id.tv_ok:
                String plate = provinceText.getText().toString() + letterText.getText().toString() + numberInput.getText();
                listener.onShareContent(provinceText.getText().toString(), letterText.getText().toString(), plate);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
