/*
 * Shows the entries of a NodeBean, passed in the launching intent, as a vertical list of tappable
 * names. Tapping a row posts that entry on the default EventBus and closes this screen along with
 * the ParkingActivity and ParkingDeActivity instances. onCreate sets the layout and binds the
 * views, and the initViews override reads nodeBean and attaches the adapter. The adapter reads
 * nodeBean on every count and bind, so it must be set before the list lays out.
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
import com.obvato.idealhome.bean.NodeBean;
import com.obvato.idealhome.event.DreamLifeEvent;

import org.greenrobot.eventbus.EventBus;

public class ParkingTrActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rl_parking_list)
    RecyclerView rlParkingList;

    private NodeBean nodeBean;
    private ParkingAdapter adapter;

    public static ParkingTrActivity newInstance() {
        return new ParkingTrActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_list);
        // Fills the @BindView fields through the generated binder, and must follow setContentView
        // so the views already exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        tvTabTitle.setText("");

        Bundle data = getIntent().getExtras();
        // The extra under key "nodeBean" is cast to NodeBean, and the adapter reads it with no
        // null check, so callers must supply it.
        nodeBean = (NodeBean) getIntent().getSerializableExtra("nodeBean");

        rlParkingList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParkingAdapter();
        rlParkingList.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    /**
     * Has one row per entry of nodeBean.getData(), and both the row count and the row text are
     * read live from that list.
     */
    class ParkingAdapter extends RecyclerView.Adapter<ParkingAdapter.ParkingItemHolder> {

        @Override
        public void onBindViewHolder(ParkingItemHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        @Override
        public ParkingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ParkingItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View v;
            ParkingItemHolder holder;
            v = LayoutInflater.from(ParkingTrActivity.this).inflate(R.layout.item_parking, parent, false);
            holder = new ParkingItemHolder(v);
            return holder;
        }

        public void bindItemHolder(ParkingItemHolder holder, int position) {
            // Shows the entry's node name, and the whole entry goes in the tag so the click
            // handler can post it without knowing the position.
            holder.itemText.setText(nodeBean.getData().get(position).getNodename().toString());
            holder.itemText.setTag(nodeBean.getData().get(position));
        }

        @Override
        public int getItemCount() {
            return nodeBean.getData().size();
        }

        class ParkingItemHolder extends RecyclerView.ViewHolder {

            TextView itemText;

            public ParkingItemHolder(View itemView) {
                super(itemView);
                // The listener is set once per holder and reads the tag at click time, so a
                // recycled holder posts whichever entry is currently bound to it.
                itemText = (TextView) itemView.findViewById(R.id.tv_item_parking_text);

                itemText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the tapped entry, taken from the view's tag, inside a
                        // DreamLifeEvent with code 32 to subscribers of the default EventBus
                        // before any screen closes.
                        EventBus.getDefault().post(new DreamLifeEvent("", 32, v.getTag(), ""));
                        // Finishes the static instances of both other parking screens and then
                        // this one, so those instances must be set when a row is tapped.
                        ParkingActivity.instance.finish();
                        ParkingDeActivity.instance.finish();
                        ParkingTrActivity.this.finish();
                    }
                });
            }
        }
    }

}
