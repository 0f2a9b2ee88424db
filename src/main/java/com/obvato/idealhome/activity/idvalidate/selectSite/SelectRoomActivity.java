/*
 * First step of choosing a residence: it lists the communities passed in under "unityList" and
 * opens SelectRoom2Acitivity with request code 1 for the tapped one. onActivityResult stores the
 * building name and id that come back. onRestart later hands them, with the community name, to
 * this screen's own caller and finishes. The state shared across these steps is unitName,
 * returnedName and returnedId.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.AreaDetailAdapter;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.CommunityDetailBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择小区
 */
public class SelectRoomActivity extends BaseHandlerActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;

    private List<String> stringList = new ArrayList<>();


    private AreaDetailAdapter communityAdapter;
    private List<CommunityDetailBean> communityList;
    //回传给上一页的值
    private String returnedId, returnedName, unitName;

    private ArrayList itemList;
    private CommunityDetailBean selectedCommunity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
    }

    /**
     * No messages are handled; the body is intentionally empty of behaviour.
     */
    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("住户认证");

        Intent intent = getIntent();
       //获取到的是小区列表
        communityList = (List<CommunityDetailBean>) intent.getSerializableExtra("unityList");
        communityAdapter = new AreaDetailAdapter(this, communityList);
        lvIdvaldataSelectCity.setAdapter(communityAdapter);
    }

    @Override
    protected void initData() {

        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                //传小区Id到下一页
                String id = communityList.get(position).getId();
                // Kept in a field because onRestart sends it later as "unityName"; a later tap
                // overwrites it.
                unitName = communityList.get(position).getAreaName();

                //传小区名字和小区id
                Bundle bundle = new Bundle();
                Intent intent1 = new Intent(appContext, SelectRoom2Acitivity.class);
                bundle.putString("id", id);
                bundle.putString("name", unitName);
                intent1.putExtras(bundle);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent1, 1);
            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_idvaldate_select_city})
    public void onClick(View v) {
        // Only the back tab closes the screen; taps on the city label fall through with no effect.
        switch (v.getId()) {
            case R.id.tv_tab_back:
                this.finish();
                break;
        }
    }

    //接收从SelectRoom2Acitivity传回来的名称和id
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a different request code leaves the stored values as they were; this
        // method only records and never closes the screen.
        if (1 == requestCode && resultCode == RESULT_OK) {
            returnedName = data.getStringExtra("name");
            returnedId = data.getStringExtra("id");

        }
    }

    @Override
    protected void onRestart() {
        // Runs whenever this screen comes back from being stopped. It passes the stored building
        // name and id, plus the community name as "unityName", to its own caller and closes,
        // once a building selection has come back.
        if (returnedId != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putString("name", returnedName);
            bundle.putString("id", returnedId);
            bundle.putString("unityName", unitName);
            intent.putExtras(bundle);
            // setResult comes before finish so that the caller receives these extras.
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onRestart();
    }
}
