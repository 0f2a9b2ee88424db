/*
 * Shows the second level of the area picker: the children of the BankAreaCodeBean that
 * BankDiquActivity passes in under "bankAreaCodeBean". No request is made here; the adapter reads
 * bankArea.getList() on every call. Tapping a child whose list is empty ends the pick: the screen
 * finishes BankDiquActivity through its static instance field, posts a DreamLifeEvent with code 62
 * carrying that child on the default EventBus, and finishes itself. A child with its own list is
 * passed on to BankDiquTrActivity under the same key.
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

public class BankDiquDeActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rl_wallet_bank_diqu_list)
    RecyclerView rlWalletBankDiquList;
    @BindView(R.id.tv_wallet_bank_diqu_top)
    TextView tvWalletBankDiquTop;
    public static BankDiquDeActivity instance;
    private CityAdapter adapter;
    /**
     * Read from the intent in initViews before the adapter is attached, because getItemCount and
     * bindHolder both read its list.
     */
    private BankAreaCodeBean bankArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bank_diqu);
        ButterKnife.bind(this);
        // Set so that BankDiquTrActivity can finish this screen when the pick ends there.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still refers to this activity, so a newer instance keeps its
        // reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("开户地区");
        // Uses the same layout as the first screen; only the header text differs.
        tvWalletBankDiquTop.setText("城市");
        getIntent().getExtras();
        bankArea = (BankAreaCodeBean) getIntent().getSerializableExtra("bankAreaCodeBean");
        rlWalletBankDiquList.setLayoutManager(new LinearLayoutManager(BankDiquDeActivity.this));
        rlWalletBankDiquList.setAdapter(adapter = new CityAdapter());
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        this.finish();
    }

    class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
        @Override
        public void onBindViewHolder(CityViewHolder holder, int position) {
            bindHolder(holder, position);

        }

        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public CityViewHolder createHolder(ViewGroup parent, int viewType) {
            return new CityViewHolder(LayoutInflater.from(BankDiquDeActivity.this).inflate(R.layout.item_parking, parent, false));

        }

        /**
         * For example, a bean whose list holds three children gives three rows, and row 1 shows
         * the second child's name with that child as its tag.
         */
        public void bindHolder(CityViewHolder holder, int position) {
            holder.label.setText(bankArea.getList().get(position).getNodeName().toString());
            holder.label.setTag(bankArea.getList().get(position));
        }

        @Override
        public int getItemCount() {
            return bankArea.getList().size();

        }


        class CityViewHolder extends RecyclerView.ViewHolder {

            TextView label;

            public CityViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.tv_item_parking_text);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BankAreaCodeBean bankAreaCodeBean = (BankAreaCodeBean) view.getTag();
                        // The size check decides whether the child is a leaf: size 0 ends the pick
                        // here, and any larger size opens one more level.
                        if (((BankAreaCodeBean) view.getTag()).getList().size() == 0) {
                            // No deeper level: hand the chosen area back and close the picker
                            BankDiquActivity.instance.finish();
                            // The event is posted after the first screen's finish is requested and
                            // before this one's. finish only schedules the close, so the post and
                            // the second finish still run.
                            EventBus.getDefault().post(new DreamLifeEvent("", 62, view.getTag(), ""));
                            finish();
                        } else {
                            // Passed under the same key that BankDiquTrActivity reads in
                            // initViews.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bankAreaCodeBean", (BankAreaCodeBean) view.getTag());
                            openActivity(BankDiquTrActivity.class, bundle);
                        }


                    }
                });
            }
        }

    }


}
