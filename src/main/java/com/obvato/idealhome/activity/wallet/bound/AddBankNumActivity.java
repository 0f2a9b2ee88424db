/*
 * Collects a holder name and card number for a new bank card; the next button becomes usable only
 * when both are non-empty. Two text watchers keep that rule: each enables the button when its own
 * field and the other are filled, and disables it when its own field is emptied. A tap on next
 * starts AddBankPhoneActivity with the card number and name as extras. The same tap also shows a
 * short toast through the second click handler.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.ToastUtils;

/**
 * 添加银行卡
 * 输入银行卡号
 */
public class AddBankNumActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_wallet_bank_name)
    EditText etWalletBankName;
    @BindView(R.id.et_wallet_bank_number)
    EditText etWalletBankNumber;
    @BindView(R.id.btn_wallet_bank_check_next)
    Button btnWalletBankCheckNext;

    private String bankName;                     //银行名
    private String cardNumber;                   //卡号

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bank_add01);
        ButterKnife.bind(this);

    }


    @Override
    protected void initViews() {
        tvTabTitle.setText("添加银行卡");
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_wallet_bank_check_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.btn_wallet_bank_check_next:
                // The extras are named bankCardNo and name, and the receiving screen must read
                // those exact keys. The texts are sent as typed, with no trimming or format check.
                startActivity(new Intent(getApplicationContext(), AddBankPhoneActivity.class)
                        .putExtra("bankCardNo",etWalletBankNumber.getText().toString())
                        .putExtra("name",etWalletBankName.getText().toString()));
                break;
        }
    }

    @Override
    protected void initData() {
        etWalletBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with the number field holding "62" and the name empty, typing "A" here
                // enables the button; clearing the name again disables it, whatever the number
                // field holds.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.isEmpty(etWalletBankNumber.getText().toString())) {
                        enableNextButton();
                    }
                } else {
                    disableNextButton();
                }
            }
        });
        etWalletBankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the name watcher with the two fields swapped.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.isEmpty(etWalletBankName.getText().toString())) {
                        enableNextButton();
                    }
                } else {
                    disableNextButton();
                }
            }
        });
    }


    /**
     * Bound to the same button as onClick(View); the binder calls it right after that method on
     * each tap.
     */
    @OnClick(R.id.btn_wallet_bank_check_next)
    public void onClick() {
        ToastUtils.showShortToast(appContext,"下一步");
    }

    /**
     * 输入更改，启动下一步按钮
     */
    private void enableNextButton() {
        btnWalletBankCheckNext.setEnabled(true);
        btnWalletBankCheckNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    /**
     * 禁用下一步按钮
     */
    private void disableNextButton() {
        btnWalletBankCheckNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnWalletBankCheckNext.setEnabled(false);
    }
}
