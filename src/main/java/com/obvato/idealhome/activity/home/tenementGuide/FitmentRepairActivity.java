/*
 * Shows one guide screen with a fixed layout, sets the header title and closes itself when the
 * back view is tapped.
 */
package com.obvato.idealhome.activity.home.tenementGuide;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

/**
 * 装饰装修
 */
public class FitmentRepairActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fitment_repair);
        // This must follow setContentView, because binding looks the views up in the content that
        // was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // tvTabTitle must already be bound by ButterKnife.bind in onCreate; if this runs earlier,
        // the field is null and this throws.
        tvTabTitle.setText("装饰装修");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
