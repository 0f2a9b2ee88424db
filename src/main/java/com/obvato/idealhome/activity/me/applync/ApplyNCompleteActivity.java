/*
 * Shows the completion screen of the new-card application with a fixed title. The back button, the
 * confirm button and the hardware back key all just finish the activity.
 */
package com.obvato.idealhome.activity.me.applync;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class ApplyNCompleteActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_nc_completed);
        // Binds the annotated fields and the click handler, and tvTabTitle stays null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请新卡");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.tv_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_tab_back:
            case R.id.tv_ok:
                // 返回+确认
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
