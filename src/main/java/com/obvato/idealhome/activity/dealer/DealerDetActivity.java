/*
 * Shows the check-in details for one day, which arrives in the starting intent under "data".
 * initViews reads that day and starts DealerDetLoadTask, which posts it with the common request
 * params in the background. Back on the target, the task parses the JSON reply into a
 * MoneyDetailBean that feeds the list adapter and the header's count, total and date. The bound
 * view fields are filled by ButterKnife.bind in onCreate, and both initViews and the task's result
 * depend on them. The back label only finishes the activity.
 */
package com.obvato.idealhome.activity.dealer;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.DealerListAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.MoneyDetailBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

public class DealerDetActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.lv_dealer_det_list)
    ListView lvDealerDetList;
    @BindView(R.id.tv_dealer_det_top_count)
    TextView tvDealerDetTopCount;
    @BindView(R.id.tv_dealer_det_top_moeny)
    TextView tvDealerDetTopMoeny;
    @BindView(R.id.tv_dealer_det_top_date)
    TextView tvDealerDetTopDate;
    @BindView(R.id.ll_dealer_det_top_money)
    LinearLayout llDealerDetTopMoney;
    /**
     * Day string taken from the intent extra "data" and sent unchanged as the "day" request
     * parameter; it is null if the extra is missing.
     */
    private String checkinDay;
    /**
     * Last successfully parsed reply, replaced on each successful load.
     */
    private MoneyDetailBean dealerDetBean;
    private DealerListAdapter dealerDetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_det);
        // Fills the @BindView fields; until this call they are null, and both the title setup and
        // the task's result use them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("核销详情");

        checkinDay = this.getIntent().getStringExtra("data");
        loadDealerDetails();
    }

    @Override
    protected void initData() {

    }

    private void loadDealerDetails() {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("day", checkinDay);
        // The base URL is joined directly with the path, so any separator between them must come
        // from the base.
        String url = ServerConfig.getServerUrl()+"dealer/checkinListByday";
        // URL and params go in as the two varargs that runInBackground reads back by position, 0
        // then 1.
        new DealerDetLoadTask(this).execute(url, params);
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    public class DealerDetLoadTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public DealerDetLoadTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            String urlString = params[0].toString();
            // Starts empty so that an IOException still hands a string to onTargetPostExecute.
            // Parsing that string ends in the catch block there, which shows the failure toast.
            String resultStr = "";
            try {
                // The cast relies on loadDealerDetails passing a Map<String, String> as the second
                // argument.
                resultStr = HttpUtils2.post(DealerDetActivity.this, urlString, (Map<String, String>) params[1]);
                LogUtil.debug(urlString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onTargetPostExecute(Context target, String resultStr) {
            super.onTargetPostExecute(target, resultStr);
            try {
                JsonResult result = JSON.parseObject(resultStr, JsonResult.class);

                // Only the event code "0000" counts as success; any other code shows the failure
                // toast.
                if ("0000".equals(result.getEvent())) {
                    Object data = result.getData();
                    // Data is serialised back to JSON and parsed again to turn the generic object
                    // into a MoneyDetailBean.
                    dealerDetBean = JSON.parseObject(JSON.toJSONString(data), MoneyDetailBean.class);

                    // An empty list leaves the list and header untouched and shows no toast; a
                    // null list throws and ends in the catch below.
                    if (dealerDetBean.getList().size() > 0) {
                        dealerDetAdapter = new DealerListAdapter(DealerDetActivity.this, dealerDetBean.getList());
                        lvDealerDetList.setAdapter(dealerDetAdapter);
                        dealerDetAdapter.notifyDataSetChanged();

                        tvDealerDetTopDate.setText(dealerDetBean.getTimestamp());
                        tvDealerDetTopCount.setText(dealerDetBean.getCount());
                        // The total gets the 元 suffix appended, e.g. a total of 150.5 shows as
                        // "150.5元".
                        tvDealerDetTopMoeny.setText(dealerDetBean.getTotalmoney() + "元");

                    }
                } else {
                    Toast.makeText(target, "获取数据失败", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(target, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
