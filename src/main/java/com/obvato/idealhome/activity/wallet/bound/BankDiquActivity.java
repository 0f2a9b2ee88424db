/*
 * Shows the top level of a chain of area lists. On setup it shows a loading dialog, fetches the
 * area code list from the server in a background task, and fills a RecyclerView once the response
 * is handled in onTargetPostExecute. There, areaList is replaced and the adapter is told to
 * redraw, so the adapter field must already be set by then. Tapping a row passes that row's
 * BankAreaCodeBean to BankDiquDeActivity under the key "bankAreaCodeBean". The static instance
 * field lets the later screens finish this one when an area is finally chosen.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.content.Context;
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

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.BankAreaCodeBean;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankDiquActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rl_wallet_bank_diqu_list)
    RecyclerView rlWalletBankDiquList;
    @BindView(R.id.tv_wallet_bank_diqu_top)
    TextView tvWalletBankDiquTop;
    // Kept so the later steps of the area picker can close this screen
    public static BankDiquActivity instance;
    /**
     * Assigned in initViews; the load task's result handler calls notifyDataSetChanged on it.
     */
    private ProvinceAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Starts empty, so getItemCount returns 0 until the server list arrives. The result handler
     * replaces the whole list reference instead of filling this one, and the adapter reads the
     * field on every call, so it picks up the new list.
     */
    private List<BankAreaCodeBean> areaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bank_diqu);
        ButterKnife.bind(this);
        // Set after binding so that the later picker screens can call finish on this screen.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points at this activity, so a newer instance
        // created in the meantime is not dropped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("开户地区");
        tvWalletBankDiquTop.setText("省份");
        // Created before loadAreas, which shows it straight away.
        progressDialog = new LoadingDialog(BankDiquActivity.this);
        loadAreas();
        rlWalletBankDiquList.setLayoutManager(new LinearLayoutManager(BankDiquActivity.this));
        rlWalletBankDiquList.setAdapter(adapter = new ProvinceAdapter());
    }

    @Override
    protected void initData() {

    }


    /**
     * Builds the common request parameters from the application context and appends the area list
     * path to the API base URL. It then hands the URL and the parameters to AreaLoadTask as
     * args[0] and args[1], the order in which runInBackground reads them.
     */
    private void loadAreas() {
        progressDialog.show();
        Map<String, String> params = ApiRequestParams.buildParams(this.getApplicationContext());
        String url = ServerConfig.getApiUrl() + "purse/areaCode/getList";
        new AreaLoadTask(this).execute(url, params);
    }


    class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ProvinceViewHolder> {
        @Override
        public void onBindViewHolder(ProvinceViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ProvinceViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ProvinceViewHolder(LayoutInflater.from(BankDiquActivity.this).inflate(R.layout.item_parking, parent, false));

        }

        public void bindHolder(ProvinceViewHolder holder, int position) {
            // The row text is the node name, and the tag holds the whole bean, which the row's
            // click listener reads back.
            holder.label.setText(areaList.get(position).getNodeName().toString());
            holder.label.setTag(areaList.get(position));
        }

        @Override
        public int getItemCount() {
            return areaList.size();
        }


        class ProvinceViewHolder extends RecyclerView.ViewHolder {

            TextView label;

            public ProvinceViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.tv_item_parking_text);
                // The listener is set once per holder, not on every bind. Because it reads the
                // bean from the view's tag, a recycled holder always opens the area it currently
                // shows.
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bankAreaCodeBean", (BankAreaCodeBean) view.getTag());
                        openActivity(BankDiquDeActivity.class, bundle);
                    }
                });
            }
        }

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        this.finish();
    }


    private class AreaLoadTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public AreaLoadTask(Context 参数) {
            super(参数);
        }

        @Override
        protected String runInBackground(Context 参数, Object... args) {
            Object url = args[0];
            String result = "";
            try {
                result = HttpUtils2.request(BankDiquActivity.this, url.toString(), (Map<String, String>) args[1]);
                // Reached only when the request returned without an IOException.
                RequestUtils.record(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context 参数, String result) {
            super.onTargetPostExecute(参数, result);
            try {
                // Dismissed first, so the dialog closes even if the parsing below throws. Any
                // exception is printed, and the list is left as it was.
                progressDialog.dismissDialog();
                JsonResult baseBean = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(baseBean.getEvent())) {
                    // The data payload is serialized back to JSON and parsed as GetResult, and its
                    // list goes through the same round trip to become BankAreaCodeBean objects.
                    // When getEvent() is anything other than "0000", neither the list nor the
                    // adapter is touched.
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(baseBean.getData()), GetResult.class);
                    areaList = JSON.parseArray(JSON.toJSONString(getResult.getList()), BankAreaCodeBean.class);
                    adapter.notifyDataSetChanged();

                }
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        }

    }

}
