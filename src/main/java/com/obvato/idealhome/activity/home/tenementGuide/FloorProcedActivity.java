/*
 * Shows one guide screen from a fixed layout, titles its header and finishes when the back view is
 * clicked.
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
 * 收楼手续办理
 */

public class FloorProcedActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_floor_proced);
        // This binds the annotated fields and the click handler, so it must come after
        // setContentView has built the views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // This depends on tvTabTitle being bound already; called before ButterKnife.bind, it would
        // hit a null field.
        tvTabTitle.setText("收楼手续办理");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
