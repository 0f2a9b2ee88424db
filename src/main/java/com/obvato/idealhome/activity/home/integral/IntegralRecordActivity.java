/*
 * Shows the member's points history. initViews sends analytics, fills the score, member level and
 * avatar from UserSession, then requests the record list. The JSON response is walked month by
 * month: each record goes into its month group and into one flat list, and message 1 to the
 * activity's own Handler then attaches a RecordAdapter that shows the flat list. A score refresh
 * arrives through EventBus in onUserInfoEvent, which is registered in initViews and unregistered
 * in onDestroy.
 */
package com.obvato.idealhome.activity.home.integral;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.IntegralMonthGroup;
import com.obvato.idealhome.bean.IntegralRecord;
import com.obvato.idealhome.bean.MonthlyConsumption;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.utils.ImageLoader;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分记录
 */
public class IntegralRecordActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_huiyuan)
    TextView tvHuiYuan;
    @BindView(R.id.tv_jifeng)
    TextView tvJiFeng;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.lv_home_integral_record_list)
    RecyclerView lvHomeIntegralRecordList;
    @BindView(R.id.tv_normal_avatar)
    ImageView tvNormalAvatar;
    RelativeLayout rootLayout;
    /**
     * Month groups, kept in the order the response lists them, each holding that month's records.
     */
    private List<IntegralMonthGroup> monthlyRecords = new ArrayList<>();
    private List<MonthlyConsumption> monthGroups = new ArrayList<>();
    /**
     * Every record from every month, flattened in response order; this list backs RecordAdapter.
     */
    private List<IntegralRecord> integralRecords = new ArrayList<>();
    private ConsumptionAdapter consumptionAdapter;
    private RecordAdapter recordAdapter;
    private List<String> tempNames = new ArrayList<>();
    private List<String> consumptionLocations = new ArrayList<>();
    private List<IntegralRecord> filteredRecords = new ArrayList<>();
    private RequestHelper progressHelper;// 提示接口

    int pageIndex;
    int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_integral_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        //注册eventbus
        EventBus.getDefault().register(this);

        tvTabTitle.setText("");

        progressHelper = new RequestHelper(this);

        String type = getIntent().getStringExtra("type");
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext,"");
        Map<String, Object> hashmap = new HashMap<>();
        hashmap.put("pageName", "");
        if("1".equals(type)){
            hashmap.put("from","");
        }else if ("2".equals(type)){
            hashmap.put("from","");
        }else if ("3".equals(type)){
            hashmap.put("from","");
        }
        hashmap.put("mobile",
                UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", hashmap);
        Analytics.onEvent(appContext, "", "", hashmap);

        //获取用户信息
        if (UserSession.getInstance(this).getUserInfoBean().getVipScore() == null) {
            tvJiFeng.setText("0");
        } else {
            UserSession.getInstance(this).fetchUserInfo();
        }
        if (UserSession.getInstance(this).getUserInfoBean().getVipType() == null) {
            tvHuiYuan.setText("");
        } else {
            String vipType = UserSession.getInstance(this).getUserInfoBean().getVipType();
            if ("0".equals(vipType)) {
                tvHuiYuan.setText("");
            } else if ("1".equals(vipType)) {
                tvHuiYuan.setText("");
            } else if ("2".equals(vipType)) {
                tvHuiYuan.setText("");
            } else if ("3".equals(vipType)) {
                tvHuiYuan.setText("");
            }
        }

        ImageLoader.loadTransformedImageWithSize(appContext, UserSession.getInstance(this).getUserInfoBean().getAvator(), tvNormalAvatar, R.mipmap.wd_logo_);
        // Runs last, so the header views are already filled before the records request starts.
        loadIntegralRecords();

    }

    @Override
    protected void initData() {

    }

    /**
     * Reached through the debouncing listener that the binder attaches to the back view; it simply
     * closes the screen.
     */
    @OnClick({R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            default:
                break;
        }
    }

    //eventbus通知刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInformationBean userInformationBean) {
        if (!"0000".equals(userInformationBean.getEvent())) {
            ToastUtils.showShortToast(getApplicationContext(), userInformationBean.getMessage());
        } else {
            tvJiFeng.setText(UserSession.getInstance(this).getUserInfoBean().getVipScore());
        }
    }

    /**
     * 接口加载积分记录
     */
    private void loadIntegralRecords() {

        // Only the standard parameters built here are sent, with no paging values.
        Map<String, String> mappingMap = ApiRequestParams.buildParams(appContext);

        HttpUtils.request(ServerConfig.getApiUrl() + "member/getIntegralRecordList", mappingMap, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // "0000" marks success; anything else shows the server message. A
                    // JSONException is only logged, so records parsed before it stay in the lists.
                    if (object.getString("event").equals("0000")) {
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("list");
                        // The lists are added to and never cleared, so each call appends to
                        // whatever earlier calls stored.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            IntegralMonthGroup monthGroup = new IntegralMonthGroup();

                            monthGroup.setMonth(jsonObject.getString("month"));
                            JSONArray jsonArray1 = jsonObject.getJSONArray("list");
                            List<IntegralRecord> intlPsonMonthBeen = new ArrayList<>();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                IntegralRecord record = new IntegralRecord();
                                record.setCreateTime(jsonObject1.getString("createTime"));
                                record.setIntegralMsg(jsonObject1.getString("integralMsg"));
                                record.setText(jsonObject1.getString("text"));
                                record.setType(jsonObject1.getString("type"));
                                intlPsonMonthBeen.add(record);

                                // Each record is stored twice, in its month group and in the flat
                                // list, and only the flat list is displayed.
                                integralRecords.add(record);
                            }
                            monthGroup.setIntlPsonMonthBeen(intlPsonMonthBeen);

                            monthlyRecords.add(monthGroup);

                        }
                        // obtain() reuses a pooled Message; what = 1 matches the case in handler
                        // below.
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(appContext, object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so case 1
     * runs there and may touch the RecyclerView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The layout manager and adapter are attached only after the data arrives, so
                    // until then the list shows nothing.
                    lvHomeIntegralRecordList.setLayoutManager(new LinearLayoutManager(IntegralRecordActivity.this));
                    lvHomeIntegralRecordList.setAdapter(
                            recordAdapter = new RecordAdapter());
                    recordAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    //消費記錄
    class ConsumptionAdapter extends RecyclerView.Adapter {

        /**
         * Passing false to inflate leaves the row unattached, because RecyclerView adds rows
         * itself.
         */
        public ConsumptionViewHolder createConsumptionViewHolder(ViewGroup parent, int viewType) {
            return new ConsumptionViewHolder(
                    LayoutInflater.from(IntegralRecordActivity.this)
                            .inflate(R.layout.item_wallet_bill_consumption, parent, false));
        }

        public void bindConsumptionViewHolder(final ConsumptionViewHolder holder, int position) {
            holder.locationText.setText(consumptionLocations.get(position));
        }

        @Override
        public int getItemCount() {
            // The row count follows consumptionLocations, one row per location string.
            return consumptionLocations.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createConsumptionViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast always holds, because onCreateViewHolder only returns
            // ConsumptionViewHolder.
            bindConsumptionViewHolder((ConsumptionViewHolder) holder, position);
        }

        class ConsumptionViewHolder extends RecyclerView.ViewHolder {

            TextView locationText;

            public ConsumptionViewHolder(View rootView) {
                super(rootView);
                this.locationText = (TextView) rootView.findViewById(R.id.tv_location);
            }

        }
    }

    /**
     * Shows one row per entry of integralRecords, using the same row layout as ConsumptionAdapter.
     */
    class RecordAdapter extends RecyclerView.Adapter {

        public RecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
            return new RecordViewHolder(
                    LayoutInflater.from(IntegralRecordActivity.this)
                            .inflate(R.layout.item_wallet_bill_consumption, parent, false));
        }

        /**
         * text is the adapter position. For a createTime shaped like "YYYY-MM-DD hh:mm", dayText
         * gets "MM-DD" and dateText gets "hh:mm" (the last five characters). A value with no space
         * makes indexOf return -1 and substring throw.
         */
        public void bindRecordViewHolder(RecordViewHolder holder, int text) {
            String time = integralRecords.get(text).getCreateTime();
            String dateyy = time.substring(time.indexOf("-") + 1, time.indexOf(" "));
            String datess = time.substring(time.length() - 5, time.length());
            holder.locationText.setText(integralRecords.get(text).getText());
            holder.integralMsgText.setText(integralRecords.get(text).getIntegralMsg());
            holder.dayText.setText(dateyy);
            holder.dateText.setText(datess);

            String ty = integralRecords.get(text).getType();
            // The first character of integralMsg picks the icon: "+" shows the gain icon and "-"
            // the exchange icon. Any other character leaves the recycled holder's earlier icon,
            // and an empty message throws.
            if (integralRecords.get(text).getIntegralMsg().subSequence(0, 1).equals("+")) {
                holder.iconView.setImageResource(R.mipmap.hy_jfjl_zjhjf);
            } else if (integralRecords.get(text).getIntegralMsg().subSequence(0, 1).equals("-")) {
                holder.iconView.setImageResource(R.mipmap.hy_jfjl_jfdh);
            }
        }

        @Override
        public int getItemCount() {

            // The size is read on every call, so records added to the list show up after a notify.
            return integralRecords.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRecordViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast always holds, because onCreateViewHolder only returns RecordViewHolder.
            bindRecordViewHolder((RecordViewHolder) holder, position);
        }

        class RecordViewHolder extends RecyclerView.ViewHolder {

            TextView locationText;
            TextView integralMsgText;
            ImageView iconView;
            TextView dayText;
            TextView dateText;

            public RecordViewHolder(View rootView) {
                super(rootView);
                this.locationText = (TextView) rootView.findViewById(R.id.tv_location);
                this.integralMsgText = (TextView) rootView.findViewById(R.id.tv_integralMsg);
                this.iconView = (ImageView) rootView.findViewById(R.id.im_icom);
                this.dayText = (TextView) rootView.findViewById(R.id.tv_day);
                this.dateText = (TextView) rootView.findViewById(R.id.tv_data);
            }

        }
    }
    /**
     * Formats the current time as a four-digit year, a hyphen and a two-digit month, in the
     * default time zone. A new formatter is made on every call, so no SimpleDateFormat is shared
     * between threads.
     */
    public static String getCurrentYearMonth() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(date);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext,"");
        //解注册eventbus
        EventBus.getDefault().unregister(this);
    }

}
