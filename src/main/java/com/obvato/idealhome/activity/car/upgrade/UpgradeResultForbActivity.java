/*
 * Shows the forbidden-result screen for a car upgrade, sets its title and shows the car number
 * passed in the launching Intent. Every clickable view simply closes the screen.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class UpgradeResultForbActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.ll_car_upgrade_result_gomy)
    LinearLayout llCarUpgradeResultGomy;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here. The view fields are read later in initViews, so they must
        // be bound before that runs.
        setContentView(R.layout.activity_car_upgrade_result_forbidden);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("升级车禁");
        // Reads the "car_number" extra. If the Intent lacks it, the value is null and the view
        // shows no text.
        tvCarNumber.setText(getIntent().getStringExtra("car_number"));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_car_upgrade_result_gomy, R.id.bt_ok, R.id.tv_tab_back})
    public void onClick(View view) {
        // All three ids lead to finish(), so the back tab, the link row and the OK button behave
        // the same. Any other id does nothing.
        switch (view.getId()) {

            case R.id.ll_car_upgrade_result_gomy:
                finish();
                break;
            case R.id.bt_ok:
                finish();
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }
}
