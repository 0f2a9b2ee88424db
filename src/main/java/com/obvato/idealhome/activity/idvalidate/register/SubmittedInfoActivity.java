/*
 * Shows the audit result of a registration, picking the passed or failed layout from the
 * "audit_status" extra. The status is kept in a field so the next step click can act on it. With
 * status 1, that click closes the screen.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class SubmittedInfoActivity extends BaseActivity {

    @BindView(R.id.next_step)
    TextView nextStep;

    private int auditStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // A missing key yields 0, the passed case, but extras itself must be present.
        auditStatus = extras.getInt("audit_status", 0);
        // Values other than 0 and 1 leave no layout set.
        if (auditStatus == 0) {
            setContentView(R.layout.activity_register_audit_passed); //审核成功的界面
        } else if (auditStatus == 1) {
            setContentView(R.layout.activity_register_audit_failed); //审核失败的界面
        }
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
                if (auditStatus == 0) {

                } else if (auditStatus == 1) {
                    // Only status 1 closes the screen here.
                    finish();
                }
                break;
            }
        }
    }
}
