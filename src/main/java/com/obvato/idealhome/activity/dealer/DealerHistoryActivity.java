/*
 * Lists the dealer's check-in history and opens the per-day detail screen when an EventBus event
 * asks for it. initViews starts DealerHistoryLoadTask, which posts the common request params in
 * the background. The task then parses the reply in two steps, first into a GetResult and then its
 * list into CheckinRecord items, before handing them to DealerHistoryAdapter. The activity
 * registers itself on the default EventBus in onCreate, so onDreamLifeEvent receives events on the
 * main thread. Any request or parse failure ends in one failure toast.
 */
package com.obvato.idealhome.activity.dealer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.DealerHistoryAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.CheckinRecord;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealerHistoryActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.lv_dealer_his_list)
    ListView lvDealerHisList;


    private DealerHistoryAdapter historyAdapter;
    /**
     * Starts empty, and each successful load replaces it whole rather than appending to it.
     */
    private List<CheckinRecord> checkinList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_history);
        ButterKnife.bind(this);

        // Registration is what lets onDreamLifeEvent receive posted events; EventBus needs at
        // least one @Subscribe method on a registered class, which onDreamLifeEvent supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("核销历史");
        loadHistory();
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    private void loadHistory() {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        // Only the common parameters built from the application context are sent, with nothing
        // added.
        String urlString = ServerConfig.getServerUrl() + "dealer/checkinList";
        new DealerHistoryActivity.DealerHistoryLoadTask(this).execute(urlString, params);
    }

    public class DealerHistoryLoadTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public DealerHistoryLoadTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            String urlString = params[0].toString();
            // Starts empty so that an IOException still reaches onTargetPostExecute. Parsing then
            // fails into the catch block, which shows the failure toast.
            String resultStr = "";
            try {
                resultStr = HttpUtils2.post(DealerHistoryActivity.this, urlString, (Map<String, String>) params[1]);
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

                if ("0000".equals(result.getEvent())) {
                    Object o = result.getData();
                    // data is serialised back to JSON and parsed again to get a typed GetResult
                    // from the generic object.
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(o), GetResult.class);


                    // The list goes through JSON once more so its elements become CheckinRecord
                    // objects; unlike the detail screen, an empty list still gets an adapter.
                    checkinList = JSON.parseArray(JSON.toJSONString(getResult.getList()), CheckinRecord.class);

                    // A new adapter is made on each load and replaces the previous one on the
                    // ListView.
                    historyAdapter = new DealerHistoryAdapter(DealerHistoryActivity.this, checkinList);
                    lvDealerHisList.setAdapter(historyAdapter);
                } else {
                    Toast.makeText(target, "获取数据失败", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(target, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDreamLifeEvent(DreamLifeEvent event) {
        // Only event code 41 is handled; every other code is ignored.
        switch (event.event) {
            // open the detail page for the selected day
            case 41:
                Intent toDetIntent = new Intent(DealerHistoryActivity.this, DealerDetActivity.class);
                // eventData is passed as a string under "data", which DealerDetActivity reads as
                // the day; a null eventData throws here.
                toDetIntent.putExtra("data", event.eventData.toString());
                startActivity(toDetIntent);
                break;
            default:
                break;
        }
    }
}
