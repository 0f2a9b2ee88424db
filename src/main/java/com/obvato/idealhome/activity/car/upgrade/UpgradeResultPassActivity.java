/*
 * Shows the pass-result screen for a car upgrade. onCreate sets the pass layout and binds the
 * annotated views, initViews sets the title, and any of the three clickable views closes the
 * screen.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class UpgradeResultPassActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.ll_car_upgrade_result_gomy)
    LinearLayout llCarUpgradeResultGomy;
    @BindView(R.id.btn_car_upgrade_result_ok)
    Button btnCarUpgradeResultOk;

    private String carNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_upgrade_result_pass);
        // Binding must come after setContentView, because the views are looked up in the layout
        // just set. Until this call the fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Only the title is filled here, and no car number is shown on this screen.
        tvTabTitle.setText("升级车禁");

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_car_upgrade_result_gomy, R.id.btn_car_upgrade_result_ok, R.id.tv_tab_back})
    public void onClick(View view) {
        // Every case ends in finish(), and an id outside the three matches no case and does
        // nothing.
        switch (view.getId()) {

            case R.id.ll_car_upgrade_result_gomy:
                finish();
                break;
            case R.id.btn_car_upgrade_result_ok:
                finish();
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }
}
