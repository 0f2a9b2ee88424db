/*
 * Lists roads passed in by the caller and turns a tap into a SelectRoodEvent for any screen
 * listening on the default EventBus. initViews reads the road list, relation, type and city name
 * from the intent, fills a RoadAdapter and asks for coarse location permission, and initData
 * attaches the tap handler. Tapping a road closes every stacked activity and this one, then posts
 * that road's details with a code chosen by type. The activity registers on the bus in onCreate
 * and unregisters in onDestroy.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.RoadAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.GetRoodBean;
import com.obvato.idealhome.event.SelectRoodEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ToastUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectRoodV2Activity extends BaseActivity implements PermissionListener {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.ll_idvaldate_select_city)
    LinearLayout llIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;
    private RoadAdapter cityAdapter;
    private List<GetRoodBean> roodBeans = new ArrayList<>();
    private String relation;
    private String type= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initViews() {
        tvTabTitle.setText("住户认证");

        // 定位权限
        new TedPermission(this)
                .setPermissionListener(this)
                .setPermissions(permissions)
                .check();

        // Replaces the initial empty list with the caller's list, which must be an ArrayList for
        // the cast. The adapter and the tap handler share this one list, so row positions line up
        // with its indexes.
        roodBeans = (ArrayList<GetRoodBean>) getIntent().getSerializableExtra("getRoodBeenList");
        relation = getIntent().getExtras().getString("relation");
        type = getIntent().getExtras().getString("type");
        tvIdvaldateSelectCity.setText(getIntent().getExtras().getString("cityName"));
        cityAdapter = new RoadAdapter(appContext);
        cityAdapter.setRoads(roodBeans);
        lvIdvaldataSelectCity.setAdapter(cityAdapter);
    }



    /**
     * Static, so it is already set when initViews runs, even though it is declared after that
     * method.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String addressName =  roodBeans.get(position).getAddressName();
                String areaName =  roodBeans.get(position).getAreaName();
                String city =  roodBeans.get(position).getCity();
                String community =  roodBeans.get(position).getCommunity();
                String id1 =  roodBeans.get(position).getId();
                String parentId =  roodBeans.get(position).getParentId();
                // The list is disabled before closing, so a second tap while finishing cannot post
                // a second event.
                lvIdvaldataSelectCity.setEnabled(false);
                // Every activity tracked by ActivityStack is finished, then this one. The event is
                // posted only after both calls.
                ActivityStack.finishAllActivities();
                finish();
                // type selects the code in the event: null gives 32, "1" gives 31, "2" gives 16
                // and "3" gives 17, and any other value posts nothing. For example, a caller
                // passing type "2" produces SelectRoodEvent(..., 16).
                if (type == null) {
                    EventBus.getDefault().post(new SelectRoodEvent(addressName,areaName,city,community,id1,32));
                }
                else {
                    if (type.equals("1")){
                        EventBus.getDefault().post(new SelectRoodEvent(addressName,areaName,city,community,id1,31));
                    }
                    else if (type.equals("2")){
                        EventBus.getDefault().post(new SelectRoodEvent(addressName,areaName,city,community,id1,16));
                    }
                    else if (type.equals("3")){
                        EventBus.getDefault().post(new SelectRoodEvent(addressName,areaName,city,community,id1,17));
                    }
                }

            }
        });
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

@Override
protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate, so the bus stops holding this activity.
    EventBus.getDefault().unregister(this);
}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoodEvent(SelectRoodEvent event){

    }

    /**
     * Granting needs no action, because the permission is only requested here.
     */
    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onPermissionDenied(ArrayList<String> arrayList) {
        // One long toast is shown for each denied entry containing ACCESS_COARSE_LOCATION. Its
        // text places the location label between two string resources.
        for (String txt : arrayList) {
            if (txt.indexOf("ACCESS_COARSE_LOCATION") != -1) {
                ToastUtils.showLongToast(appContext, getString(R.string.permission_denied_warn_head) + " '定位' " + getString(R.string.permission_denied_warn_foot));
            }
        }
    }
}
