/*
 * Loads the parking nodes of one house and lists them by name as the first screen of a seat
 * picker. initViews reads "houseId" from the extras and starts LoadParkingTask, which fetches the
 * list off the main thread and, when it returns, replaces nodes and refreshes the adapter. Tapping
 * a row opens ParkingDeActivity with that row's NodeBean. The static instance field lets
 * ParkingDeActivity close this screen once a seat is confirmed.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.NodeBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.LogUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车位列表界面
 */
public class ParkingActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rl_parking_list)
    RecyclerView rlParkingList;
    private ParkingAdapter parkingAdapter;

    /**
     * Starts empty, so the list shows no rows until the task replaces this reference; the adapter
     * reads the field on every call, so it sees the new list.
     */
    private List<NodeBean> nodes = new ArrayList<>();

    private String houseId = "";

    /**
     * Static handle to the live screen, read by ParkingDeActivity to finish it after a seat is
     * chosen.
     */
    public static ParkingActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_list);
        ButterKnife.bind(this);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that has already replaced it
        // keeps its handle.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("选择车位");
        // Extras are read without a null check, so the screen must be started with a "houseId"
        // extra.
        houseId = getIntent().getExtras().getString("houseId");
        loadParkingSeats();
        rlParkingList.setLayoutManager(new LinearLayoutManager(this));
        rlParkingList.setAdapter(parkingAdapter = new ParkingAdapter());
    }

    @Override
    protected void initData() {

    }

    private void loadParkingSeats() {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("houseId", houseId);
        String url = ServerConfig.getApiV5Url() + "car/parkSeat";
        new LoadParkingTask(ParkingActivity.this).execute(url, params);
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    private class LoadParkingTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public LoadParkingTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // params holds the URL at index 0 and the parameter map at index 1, the order in which
            // loadParkingSeats passes them to execute.
            Object url = params[0];
            String response = "";
            try {
                response = HttpUtils2.request(ParkingActivity.this, url.toString(), (Map<String, String>) params[1]);
                LogUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onTargetPostExecute(Context context, String response) {
            super.onTargetPostExecute(context, response);
            try {
                JsonResult jr = JSON.parseObject(response, JsonResult.class);
                if ("0000".equals(jr.getEvent())) {
                    // getData() arrives as a generic JSON structure, so it is written back to a
                    // string and parsed again into a typed GetResult; its list takes the same
                    // round trip into NodeBean objects.
                    GetResult g = JSON.parseObject(JSON.toJSONString(jr.getData()), GetResult.class);
                    nodes = JSON.parseArray(JSON.toJSONString(g.getList()), NodeBean.class);
                    // nodes now points to the parsed list, and the refresh makes the adapter
                    // reread its size and rows.
                    parkingAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ParkingActivity.this, "车位加载失败", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(ParkingActivity.this, "车位加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ParkingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return nodes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ParkingHolder createHolder(ViewGroup parent, int viewType) {
            return new ParkingHolder(LayoutInflater.from(ParkingActivity.this).inflate(R.layout.item_parking, parent, false));
        }

        class ParkingHolder extends RecyclerView.ViewHolder {
            TextView label;

            public ParkingHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.tv_item_parking_text);
                // The row's NodeBean is read from the tag at click time because holders are reused
                // for other positions; bindHolder sets that tag.
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // ParkingDeActivity reads this back with getSerializableExtra under the
                        // same "nodeBean" key.
                        bundle.putSerializable("nodeBean", (NodeBean) v.getTag());
                        openActivity(ParkingDeActivity.class, bundle);
                    }
                });
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ParkingHolder) holder, position);
        }

        public void bindHolder(ParkingHolder holder, int position) {
            // Each row shows its node's name and keeps the node itself as the tag for the click
            // handler.
            holder.label.setText(nodes.get(position).getNodename().toString());
            holder.label.setTag(nodes.get(position));
        }
    }
}
