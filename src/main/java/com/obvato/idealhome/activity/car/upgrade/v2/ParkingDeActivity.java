/*
 * Lists the child nodes of the NodeBean chosen in ParkingActivity and asks the server whether a
 * tapped seat is still free. A tap stores the seat in selectedNode and calls checkSeat; a "0000"
 * reply makes the callback post 16 to handler. handler then posts a DreamLifeEvent carrying the
 * chosen seat and its parent node and closes both this screen and ParkingActivity.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.NodeBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 车位列表界面
 */
public class ParkingDeActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rl_parking_list)
    RecyclerView rlParkingList;
    private SeatAdapter seatAdapter;

    /**
     * Its getData() list supplies the rows, so it must be set before the adapter asks for its item
     * count.
     */
    private NodeBean rootNode;
    /**
     * Overwritten on each tap before the check is sent; if a second seat is tapped before the
     * first reply, the later seat is the one sent in the event.
     */
    private NodeBean selectedNode;
    public static ParkingDeActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_list);
        ButterKnife.bind(this);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("选择车位");
        Bundle bundle = getIntent().getExtras();
        // Reads the node that ParkingActivity put under "nodeBean".
        rootNode = (NodeBean) getIntent().getSerializableExtra("nodeBean");
        rlParkingList.setLayoutManager(new LinearLayoutManager(this));
        rlParkingList.setAdapter(seatAdapter = new SeatAdapter());
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    // 16: the selected seat is available, pass it back and close both pickers
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    // The event carries the empty string and 32 as its first two values, then the
                    // chosen seat and the parent node.
                    EventBus.getDefault().post(new DreamLifeEvent("", 32, selectedNode, rootNode));
                    // Closes the first picker through its static handle, then this screen, so both
                    // picker screens close together.
                    ParkingActivity.instance.finish();
                    ParkingDeActivity.this.finish();
                    break;
            }
        }
    };

    private void checkSeat(String parkId) {
        String url = ServerConfig.getApiV5Url() + "car/checkParkSeat";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        // Only the seat's node ID is sent, along with the common parameters.
        params.put("parkId", parkId);
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network error only shows a toast; no event is posted and the screen stays
                // open.
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult response) {
                // A null response ends without a toast or a message.
                if (response != null) {
                    if ("0000".equals(response.getEvent())) {
                        Message message = Message.obtain();
                        message.what = 16;
                        handler.sendMessage(message);
                    } else {
                        // Any event other than "0000" is treated as the seat being taken; the
                        // screen stays open so another seat can be picked.
                        ToastUtils.showShortToast(appContext, "该车位已被人提交，如有问题，请您尽快联系物业");
                    }
                }
            }
        });
    }

    class SeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The row count comes straight from the root node's children.
            return rootNode.getData().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public SeatHolder createHolder(ViewGroup parent, int viewType) {
            return new SeatHolder(LayoutInflater.from(ParkingDeActivity.this).inflate(R.layout.item_parking, parent, false));
        }

        class SeatHolder extends RecyclerView.ViewHolder {
            TextView label;

            public SeatHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.tv_item_parking_text);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedNode = (NodeBean) v.getTag();
                        // Reads the tag again rather than selectedNode; both hold the same node at
                        // this point.
                        checkSeat(((NodeBean) v.getTag()).getNodeid());
                    }
                });
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((SeatHolder) holder, position);
        }

        public void bindHolder(SeatHolder holder, int position) {
            // Each row shows a child node's name and keeps that node as the tag the click handler
            // reads.
            holder.label.setText(rootNode.getData().get(position).getNodename().toString());
            holder.label.setTag(rootNode.getData().get(position));
        }
    }

}
