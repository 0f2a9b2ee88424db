/*
 * Screen where the logged-in merchant enters or scans a code, submits it, and sees today's list of
 * checked-in records with a count and a total. initViews shows the session user's phone and
 * merchant name, pre-fills the code from a "dealer_id" extra if one is present, and starts loading
 * today's list. initData keeps the check button enabled only while the input is non-empty.
 * CheckInTask posts the trimmed code to dealer/checkIn; when the reply has event "0000" the input
 * is cleared and CheckinListTask reloads the list from dealer/checkinListByday.
 */
package com.obvato.idealhome.activity.dealer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.MipcaActivityCaptureActivity;
import com.obvato.idealhome.adapter.DealerListAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.MoneyDetailBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UserSession;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DealerMainActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)TextView tvTabBack ;
    @BindView(R.id.tv_tab_title)TextView tvTabTitle ;
    @BindView(R.id.tv_dealer_phone)TextView tvDealerPhone ;
    @BindView(R.id.tv_dealer_name)TextView tvDealerName ;
    @BindView(R.id.et_dealer_code_input)EditText etDealerCodeInput ;
    @BindView(R.id.lv_dealer_main_list)ListView lvDealerMainList ;
    @BindView(R.id.btn_dealer_code_check)Button btnDealerCodeCheck ;
    @BindView(R.id.iv_dealer_code_scan)ImageView ivDealerCodeScan ;

    @BindView(R.id.tv_dealer_bot_count)TextView tvDealerBotCount ;
    @BindView(R.id.tv_dealer_bot_money)TextView tvDealerBotMoney ;
    @BindView(R.id.tv_dealer_his)TextView tvDealerHis ;

    /**
     * Session store the header details come from; set in initViews.
     */
    private UserSession userManager ;
    private UserInformationBean.DataBean.UserInfoBean userInfo ;
    private DealerListAdapter adapter ;
    /**
     * Last parsed list reply; each reload with event "0000" replaces it.
     */
    private MoneyDetailBean checkinData ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_main);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        userManager = UserSession.getInstance(appContext) ;
        userInfo = userManager.getUserInfoBean() ;

        tvTabTitle.setText("优惠券核销");
        tvDealerPhone.setText(userInfo.getPhoneNumber());
        tvDealerName.setText(userInfo.getMerchantName());

        Bundle bundle = getIntent().getExtras();
        // The extra is read with an empty default, so a missing key and an empty value both skip
        // the pre-fill.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("dealer_id", ""))) {
            etDealerCodeInput.setText(bundle.getString("dealer_id", ""));
            // Puts the cursor after the pre-filled text, for example at position 6 for a
            // six-character code.
            etDealerCodeInput.setSelection(bundle.getString("dealer_id", "").length());

            // The button is enabled directly here rather than left to the text watcher.
            enableCheckButton() ;
        }

        loadCheckinList();
    }

    @Override
    protected void initData() {
        etDealerCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button; clearing the field disables it again.
                if (!TextUtils.isEmpty(s.toString())) {
                    s.length();

                    enableCheckButton();
                } else {
                    disableCheckButton() ;
                }
            }
        });
    }

    /**
     * Passed to the scan screen; onActivityResult checks for the literal 1, so the two values must
     * stay equal.
     */
    final int requestCode = 1;

    @OnClick({R.id.iv_dealer_code_scan,R.id.btn_dealer_code_check, R.id.tv_dealer_his, R.id.tv_tab_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dealer_code_scan:
                Intent intent = new Intent(this, MipcaActivityCaptureActivity.class);
                this.startActivityForResult(intent, requestCode);
                break;
            case R.id.btn_dealer_code_check:
                // The empty check still runs on click, so an empty code shows a toast and no
                // request is sent.
                if (TextUtils.isEmpty(etDealerCodeInput.getText().toString())) {
                    Toast.makeText(appContext, "您未输入优惠券编码", Toast.LENGTH_SHORT).show();
                } else {
                    checkInDealerCode();
                }
                break;
            case R.id.tv_dealer_his:
                openActivity(DealerHistoryActivity.class);
                break;
            case R.id.tv_tab_back:
                finish() ;
                break;
        }
    }

    private void checkInDealerCode() {
        //商家核销订单
        Map<String, String> para = ApiRequestParams.buildParams(getApplicationContext());
        para.put("cardNo", etDealerCodeInput.getText().toString().trim());

        String url = ServerConfig.getBaseUrl() + "dealer/checkIn";
        // The URL must come first and the map second, because runInBackground reads params[0] as
        // the URL and params[1] as the map.
        new CheckInTask(this).execute(url, para);
    }

    private void loadCheckinList() {
        Map<String, String> para = ApiRequestParams.buildParams(getApplicationContext());
        // Only records for the current day are requested, with the date formatted as yyyy-MM-dd.
        para.put("day", getCurrentDate());

        String url = ServerConfig.getBaseUrl() + "dealer/checkinListByday";
        new CheckinListTask(this).execute(url, para);
    }

    /**
     * 商家核销异步
     */
    public class CheckInTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public CheckInTask(Context mainViewMyActivity){
            super(mainViewMyActivity);
        }

        @Override
        protected String runInBackground(Context context, Object... params){
            String queryURL = params[0].toString();
            // After an IOException the empty string is returned, and onTargetPostExecute then
            // shows a failure toast for it.
            String result = "";
            try {
                result= HttpUtils2.post(DealerMainActivity.this, queryURL, (Map) params[1]);
                // Reached only when post returns without an IOException.
                RequestUtils.cancelRequest(queryURL);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result){
            super.onTargetPostExecute(context, result);
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(context, "核销失败，请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JsonResult jsonResult= JSON.parseObject(result, JsonResult.class);
                // Only event "0000" clears the input and reloads the list; any other event shows
                // the reply's msg as a toast.
                if ("0000".equals(jsonResult.getEvent())) {
                    Toast.makeText(context, "核销成功", Toast.LENGTH_SHORT).show();
                    // Clearing the input also fires the text watcher, if initData has registered
                    // it, which disables the button.
                    etDealerCodeInput.setText("");

                    loadCheckinList() ;
                } else {
                    Toast.makeText(context, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A reply that cannot be parsed is only logged, so the user sees no toast.
                e.printStackTrace();
            }
        }
    }

    /**
     * 商家当日核销记录异步
     */
    public class CheckinListTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public CheckinListTask(Context mainViewMyActivity){
            super(mainViewMyActivity);
        }

        @Override
        protected String runInBackground(Context context, Object... params){
            String queryURL = params[0].toString();
            String result = "";
            try {
                result= HttpUtils2.post(DealerMainActivity.this, queryURL, (Map) params[1]);
                RequestUtils.cancelRequest(queryURL);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result){
            super.onTargetPostExecute(context, result);
            // No empty-result guard here: a failed request or an unparsable reply ends in the
            // catch, and the screen keeps its previous list.
            try {
                JsonResult jsonResult= JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {
                    // The generic data is serialised back to JSON and parsed again to turn it into
                    // a MoneyDetailBean.
                    checkinData = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), MoneyDetailBean.class);

                    // With an empty list, the previous adapter, count and total stay on screen
                    // unchanged.
                    if (checkinData.getList().size() > 0) {
                        // A new adapter is built for each reload rather than refilling the old
                        // one.
                        adapter = new DealerListAdapter(DealerMainActivity.this, checkinData.getList()) ;
                        lvDealerMainList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // Count and total are shown exactly as the server returned them, with a
                        // suffix and a prefix added.
                        tvDealerBotCount.setText(checkinData.getCount() + "张优惠券") ;
                        tvDealerBotMoney.setText("总额：￥" + checkinData.getTotalmoney()) ;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i("DealerMainActivity", "onActivityResultrequestCode" + requestCode + "\n resultCode=" + resultCode);
        // Only a scan that ended with RESULT_OK for request 1 fills the input, using its "result"
        // extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            etDealerCodeInput.setText(result);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前时间，格式：yyyy-MM-dd
     */
    public static String getCurrentDate() {
        // Uses the device's default locale and time zone, so "today" is the device's local date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd") ;
        return simpleDateFormat.format(new Date()) ;
    }

    private void enableCheckButton() {
        // The enabled state and the orange background are changed together so the look always
        // matches whether the button can be clicked.
        btnDealerCodeCheck.setEnabled(true);
        btnDealerCodeCheck.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableCheckButton() {
        // The gray background goes with the disabled state.
        btnDealerCodeCheck.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnDealerCodeCheck.setEnabled(false);
    }
}
