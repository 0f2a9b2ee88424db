/*
 * Shows a fixed layout with a set title, and tapping the back tab closes the screen. initViews
 * writes to the bound title view, so it needs the bind done in onCreate.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

//申请流程
public class ApplyFlowActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_flow);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请流程");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick(View view) {
        // Only the back tab id is handled, and a click from any other view falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }
}
