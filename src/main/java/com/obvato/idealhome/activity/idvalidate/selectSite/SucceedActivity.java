/*
 * Confirmation screen shown after verification. It only displays its layout and closes when the
 * back tab or the next-step button is pressed. initViews and initData are left empty, so nothing
 * is read from the launching Intent.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class SucceedActivity extends BaseActivity {

    //注册成功
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_verify_next_step)
    TextView tvVerifyNextStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_register_succeed);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }


    @OnClick({R.id.tv_tab_back, R.id.tv_verify_next_step})
    public void onClick(View view) {
        // Both buttons just finish the screen, and neither sets a result for the caller.
        switch (view.getId()) {
            //认证成功后退出
            case R.id.tv_verify_next_step:
                this.finish();
                break;
            case R.id.tv_tab_back:
                this.finish();
                break;
        }
    }
}
