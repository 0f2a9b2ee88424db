/*
 * Confirms a submitted registration by choosing one of two success layouts from the "type" extra.
 * Tapping next step and pressing Back both end the screen through finishWithResult, so the caller
 * gets result code 131 either way.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

//账号申请提交成功
public class RegisterSubSuccessActivity extends BaseActivity {
    @BindView(R.id.next_step)
    TextView nextStep;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // getExtras must not be null here, and a missing "type" key reads as 0.
        type = extras.getInt("type");
        // 0 picks the owner layout, and any other value, such as 1, picks the visitor layout.
        if (type == 0)
            setContentView(R.layout.activity_register_owner_success);
        else
            setContentView(R.layout.activity_register_visitor_success);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.next_step)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step: {
                finishWithResult();
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            // Returning true keeps the superclass from also handling Back after the result is set.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishWithResult() {
        setResult(131);
        finish();
    }
}
