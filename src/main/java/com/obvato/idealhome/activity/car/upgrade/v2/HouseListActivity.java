/*
 * Shows the user's houses, taken from the UserSession house info list, as a tappable list.
 * initViews fills houses and attaches HouseAdapter, which shows each house's address name and
 * stores its house id as the row view's tag. Tapping a row posts a DreamLifeEvent with the shown
 * name and that id on the default EventBus, then closes the screen. The back tab just closes it.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseListActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.rl_house_list)
    RecyclerView rlHouseList;

    /**
     * Replaced in initViews by the session's list. The adapter reads this field on each call, so
     * it sees whichever list is assigned.
     */
    private List<UserInformationBean.DataBean.HouseinfolistBean> houses = new ArrayList<>();

    private UserSession houseManager;

    private HouseAdapter houseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        houseManager = UserSession.getInstance(appContext);
        tvTabTitle.setText("选择房产");
        // Loaded before the adapter is attached, so the first layout pass already counts these
        // houses.
        houses = houseManager.getHouseInfoList();
        rlHouseList.setLayoutManager(new LinearLayoutManager(this));
        rlHouseList.setAdapter(houseAdapter = new HouseAdapter());
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    class HouseAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((HouseViewHolder) holder, position);
        }

        public HouseAdapter.HouseViewHolder createHolder(ViewGroup parent, int viewType) {
            // Each row uses the item_parking layout, and only its tv_item_parking_text view is
            // filled.
            return new HouseAdapter.HouseViewHolder(LayoutInflater.from(HouseListActivity.this).inflate(R.layout.item_parking, parent, false));
        }

        public void bindHolder(HouseAdapter.HouseViewHolder holder, int position) {
            holder.nameView.setText(houses.get(position).getHouseAddressName());
            // The click listener in HouseViewHolder sends this tag as the house id, so it is set
            // on every bind because holders are reused for other positions.
            holder.nameView.setTag(houses.get(position).getHouseid());
        }

        @Override
        public int getItemCount() {
            // An empty session list yields no rows.
            return houses.size();
        }

        class HouseViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;

            public HouseViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_item_parking_text);
                // Set once per holder. It reads text and tag at click time, so it reports the row
                // the holder is bound to at that moment.
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the tag holds the house id set in bindHolder
                        EventBus.getDefault().post(new DreamLifeEvent(nameView.getText().toString(), 31, v.getTag().toString(), ""));
                        finish();
                    }
                });
            }
        }
    }
}
