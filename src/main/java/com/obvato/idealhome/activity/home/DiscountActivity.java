/*
 * Shows the home discount-privilege details screen. It inflates and binds its layout, sets the
 * title, and closes when the back view is tapped.
 */
package com.obvato.idealhome.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

/**
 * 首页房优惠特权详情
 *
 */
public class DiscountActivity extends BaseActivity {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_privilege_details);
        ButterKnife.bind(this);
    }


    @Override
    protected void initViews() {
        // The title is set in code, replacing whatever text the layout defines.
        tvTabTitle.setText("");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        // Bound through the generated ViewBinder's debounced click listener.
        finish();
    }
}
