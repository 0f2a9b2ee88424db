/*
 * Shows the third level of the area picker: the children of the bean passed in as
 * "bankAreaCodeBean", with the parent's own name as the list header. Every pick made here ends the
 * flow. Tapping the header selects the parent bean, and tapping a row selects that row's bean.
 * Each path finishes the first two screens through their static instance fields, posts a
 * DreamLifeEvent with code 62 carrying the chosen bean on the default EventBus, and finishes this
 * screen. The back view only closes this screen.
 */
package com.obvato.idealhome.activity.wallet.bound;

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
import com.obvato.idealhome.bean.BankAreaCodeBean;
import com.obvato.idealhome.event.DreamLifeEvent;

import org.greenrobot.eventbus.EventBus;

public class BankDiquTrActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rl_wallet_bank_diqu_list)
    RecyclerView rlWalletBankDiquList;
    @BindView(R.id.tv_wallet_bank_diqu_top)
    TextView tvWalletBankDiquTop;
    public static BankDiquTrActivity instance;
    private BranchAdapter adapter;
    /**
     * Taken from the intent in initViews; its name fills the header and its list feeds the
     * adapter.
     */
    private BankAreaCodeBean bankArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bank_diqu);
        ButterKnife.bind(this);
        // Set so that other screens can reach this one while it is alive.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Only clears the reference if it still points at this activity.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("开户地区");
        getIntent().getExtras();
        bankArea = (BankAreaCodeBean) getIntent().getSerializableExtra("bankAreaCodeBean");
        // The header shows the parent's name because tapping it selects the parent itself, as
        // handled in onClick(View).
        tvWalletBankDiquTop.setText(bankArea.getNodeName());
        rlWalletBankDiquList.setLayoutManager(new LinearLayoutManager(BankDiquTrActivity.this));
        rlWalletBankDiquList.setAdapter(adapter = new BranchAdapter());
    }

    @Override
    protected void initData() {

    }


    /**
     * Dispatches on the view id, since one method serves both the back view and the header.
     */
    @OnClick({R.id.tv_tab_back, R.id.tv_wallet_bank_diqu_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_wallet_bank_diqu_top:
                // Picking the header selects the parent area itself and closes the picker
                BankDiquActivity.instance.finish();
                // Both earlier picker screens are closed before the event is posted, and this
                // screen finishes last.
                BankDiquDeActivity.instance.finish();
                EventBus.getDefault().post(new DreamLifeEvent("", 62, bankArea, ""));
                finish();
                break;
        }
    }

    @OnClick(R.id.tv_wallet_bank_diqu_top)
    public void onClick() {
    }

    class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchViewHolder> {
        @Override
        public void onBindViewHolder(BranchViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public BranchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BranchViewHolder createHolder(ViewGroup parent, int viewType) {
            return new BranchViewHolder(LayoutInflater.from(BankDiquTrActivity.this).inflate(R.layout.item_parking, parent, false));

        }

        /**
         * Rows follow the second screen's pattern: the node name as text and the bean as tag,
         * which the row's click listener reads back.
         */
        public void bindHolder(BranchViewHolder holder, int position) {
            holder.label.setText(bankArea.getList().get(position).getNodeName().toString());
            holder.label.setTag(bankArea.getList().get(position));
        }

        @Override
        public int getItemCount() {
            // The row count follows the parent's list, so a parent with three children shows three
            // rows.
            return bankArea.getList().size();
        }

        class BranchViewHolder extends RecyclerView.ViewHolder {

            TextView label;

            public BranchViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.tv_item_parking_text);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Whether or not the tapped bean has children, the pick ends on this
                        // screen with that bean as the result.
                        if (((BankAreaCodeBean) view.getTag()).getList().size() == 0) {
                            BankDiquActivity.instance.finish();
                            BankDiquDeActivity.instance.finish();
                            EventBus.getDefault().post(new DreamLifeEvent("", 62, view.getTag(), ""));
                            finish();
                        } else {
                            BankDiquActivity.instance.finish();
                            BankDiquDeActivity.instance.finish();
                            EventBus.getDefault().post(new DreamLifeEvent("", 62, view.getTag(), ""));
                            finish();
                        }


                    }
                });
            }
        }

    }

}
