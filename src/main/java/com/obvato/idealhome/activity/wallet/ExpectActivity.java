/*
 * Screen with only a title bar: it sets its title text and closes when the back view is tapped,
 * and initData does nothing.
 */
package com.obvato.idealhome.activity.wallet;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class ExpectActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect);
        // Binding after setContentView fills tvTabBack and tvTabTitle and hooks the back click to
        // onClick, which calls finish.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("敬请期待");
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
