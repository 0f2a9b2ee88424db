/*
 * Shows the first house-selection screen, with a tab bar and a province-city row, and routes taps
 * according to the "type1" extra it was started with.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.base.BaseActivity;

public class SelectHouse01Activity extends BaseActivity {
    @BindView(R.id.tv_select_site_city)
    TextView tvSelectSiteCity;
    @BindView(R.id.ll_select_site_shengshi)
    LinearLayout llSelectSiteShengshi;
    @BindView(R.id.tv_select_site_district)
    TextView tvSelectSiteDistrict;
    @BindView(R.id.ll_select_site_xiaoqu)
    LinearLayout llSelectSiteXiaoqu;
    @BindView(R.id.tv_select_site_floor)
    TextView tvSelectSiteFloor;
    @BindView(R.id.ll_select_site_loudong)
    LinearLayout llSelectSiteLoudong;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    private String houseInfo;
    private String houseType;


    @Override
    protected void initViews() {
        tvTabTitle.setText("住户认证");
        tvTabRight.setText("退出");

        // getExtras is dereferenced directly, so this screen must be started with an extras
        // bundle. type1 decides where the right tab leads.
        houseType = getIntent().getExtras().getString("type1");

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidata_select_house);
        // Binding after setContentView lets the binder find these ids in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_tab_right, R.id.ll_select_site_shengshi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_tab_right:
                // Type "2" only closes this screen, and "1" opens TestMainActivity first. Any
                // other value, including null, leaves the screen open.
                if ("2".equals(houseType)){
                    finish();
                }else if ("1".equals(houseType)){
                    openActivity(TestMainActivity.class);
                    finish();
                }
                break;
            case R.id.ll_select_site_shengshi:
                // type1 is passed on unchanged, so SelectHouseActivity gets the same mode, and
                // this screen then closes behind it.
                Bundle bundle = new Bundle();
                bundle.putString("type1", houseType);
                openActivity(SelectHouseActivity.class, bundle);
                finish();
                break;
        }
    }
}
