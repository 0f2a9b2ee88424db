/*
 * Shows one screen with a fixed title whose back view closes it.
 */
package com.obvato.idealhome.activity.home.equity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class DetailsEquityActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_member_eqdetails);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initViews dereferences tvTabTitle.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("权益详情");
    }

    @Override
    protected void initData() {

    }

    /**
     * Reached through the debounced listener the binder sets on the back view, so it takes no view
     * argument.
     */
    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
