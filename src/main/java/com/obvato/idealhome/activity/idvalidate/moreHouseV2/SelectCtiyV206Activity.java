/*
 * Last list in this selection chain: shows the GainCtiy6Bean children that SelectCtiyV205Activity
 * passes under "gainCtiy6BeanList", using the same layout and back button. It reads the relation
 * and type extras, but nothing here passes them on. List taps start nothing, so leaving this
 * screen goes through the back button, which finishes it.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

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
import com.obvato.idealhome.adapter.NodeAdapter6;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.GainCtiy2Bean;
import com.obvato.idealhome.bean.GainCtiy4Bean;
import com.obvato.idealhome.bean.GainCtiy5Bean;
import com.obvato.idealhome.bean.GainCtiy6Bean;
import com.obvato.idealhome.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋【小区】
 */

public class SelectCtiyV206Activity  extends BaseActivity {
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
    private List<GainCtiy2Bean> provinceList;
    private ArrayList<GainCtiy4Bean> countyList;
    private ArrayList<GainCtiy5Bean> districtList;
    private ArrayList<GainCtiy6Bean> subDistrictList;
    private NodeAdapter6 adapter;
    private String relationType;
    private String type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
        // Registered on the shared activity stack here and removed again in onDestroy.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        // The cast requires the extra to be an ArrayList of GainCtiy6Bean; the adapter shows
        // exactly this list.
        subDistrictList = (ArrayList<GainCtiy6Bean>) getIntent().getSerializableExtra("gainCtiy6BeanList");
        adapter = new NodeAdapter6(appContext);
        adapter.setNodes(subDistrictList);
        lvIdvaldataSelectCity.setAdapter(adapter);

        // The extras bundle comes from the same intent as the list above; relation and type are
        // kept in fields only.
        Bundle bundle = getIntent().getExtras();
        relationType = bundle.getString("relation");
        type = bundle.getString("type");
        // The title text matches the one on the previous list screen.
        tvTabTitle.setText("住户认证");
    }

    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selecting an item here does nothing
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
        ActivityStack.removeActivity(this);
    }

}
