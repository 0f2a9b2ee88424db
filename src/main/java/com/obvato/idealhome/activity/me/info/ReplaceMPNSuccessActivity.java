/*
 * Confirms a changed bound phone number. initViews sets the title and shows the "phone_number"
 * extra. The back tab, the next-step view and the hardware back key all open TestMainActivity and
 * finish this screen instead of returning to the previous one.
 */
package com.obvato.idealhome.activity.me.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.base.BaseActivity;

public class ReplaceMPNSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_new_phone_number)
    TextView tvNewPhoneNumber;
    @BindView(R.id.next_step)
    TextView nextStep;

    /**
     * Starts empty so the text view shows nothing when the extra cannot be read.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info_replace_mp_success);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("更换绑定手机");
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras; the resulting exception is
        // swallowed and phoneNumber keeps its empty default. A bundle that lacks the key yields
        // null instead.
        try {
            phoneNumber = intent.getExtras().getString("phone_number");
        } catch (Exception e) {

        }

        tvNewPhoneNumber.setText(phoneNumber);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                goToMain();
                break;
            case R.id.next_step:
                goToMain();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled here without calling super, so goToMain replaces the default
        // back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToMain();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToMain() {
        startActivity(new Intent(this, TestMainActivity.class));
        this.finish();
    }

}
