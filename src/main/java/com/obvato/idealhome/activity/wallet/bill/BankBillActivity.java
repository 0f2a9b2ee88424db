/*
 * Shows a month's bill records in a list and lets the user pick another month of the current year
 * from a popup. initViews labels the header with the current month and starts a request;
 * showMonthPicker builds the popup once and, on a pick, relabels the header and requests that
 * month. requestBill posts the month and a type of "0" through BillRequestTask, whose post-execute
 * step parses the reply into billRecords and sends LOAD_SUCCESS to the handler. The handler then
 * passes the list to BillAdapter, which reads the activity's billRecords field directly, so that
 * field is the state shared by task, handler and adapter.
 */
package com.obvato.idealhome.activity.wallet.bill;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.ConversionRecordAdapter;
import com.obvato.idealhome.adapter.ZoneAdapter;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.BillItem;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BankBillActivity extends BaseHandlerActivity {


    /**
     * Message code the request task sends once billRecords holds a fresh list; onHandleMessage
     * refreshes the list view when it arrives.
     */
    private final static int LOAD_SUCCESS = 1;

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_bill_time)
    TextView tvTime;
    @BindView(R.id.rl_consumption_record)
    RecyclerView rlConsumptionRecord;
    @BindView(R.id.tv_bill_data)
    TextView tvBillData;
    /**
     * PopupWindow
     */
    //时间列表
    private ListView monthListView;
    private ListView extraListView;
    //时间列表的适配器
    private ConversionRecordAdapter monthAdapter;
    private ZoneAdapter consumptionAdapter;

    private PopupWindow monthPopup;
    private PopupWindow dropdownPopup;
    private View popupView;

    private List<String> monthNames;
    private List<String> monthLabels = new ArrayList<>();

    private BillAdapter billAdapter;

    private List<BillItem> billRecords = new ArrayList<>();

    private String billType;

    private LoadingDialog loadingDialog;

    private String billDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bill);
        ButterKnife.bind(this);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_SUCCESS:
                // setRecords reassigns the same list and notifies; setting the adapter here also
                // attaches it the first time data arrives, since initViews creates it but never
                // attaches it.
                billAdapter.setRecords(billRecords);
                rlConsumptionRecord.setAdapter(billAdapter);
                break;
        }

    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("账单");
        loadingDialog = new LoadingDialog(this);
        // initHandler gives "yyyy-MM"; swapping the dash for 年 and appending 月 yields the
        // "yyyy年MM月" form that the picker's labels also use.
        String date = initHandler().replaceAll("-", "年") + "月";
        tvBillData.setText(date);
        billType = "0";
        requestBill("0", initHandler());
        rlConsumptionRecord.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new BillAdapter();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.tv_bill_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_bill_time:
                showMonthPicker(view);
                break;
        }
    }


    /**
     * 时间列表的PopupWindow
     *
     * @param v
     */
    private void showMonthPicker(View v) {
        // The popup, its list and its month labels are built only on the first open and reused
        // afterwards.
        if (monthPopup == null) {
            //LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            //自定义的布局文件
            popupView = layoutInflater.inflate(R.layout.list_home_record_conversion_right1,
                    null);
            monthListView = (ListView) popupView.findViewById(R.id.lv_bank_time);


            //初始化时间数据
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;

            int maxMonth;
            int minMonth;
            maxMonth = month;
            minMonth = 0;

            monthLabels = new ArrayList<>();
            //按时间顺序规则往后显示
            for (int i = maxMonth; i > minMonth && i > 0; i--, minMonth--) {//循环生成当前年的月份数据
                // Months below 10 get a leading zero so labels carry the same two-digit month as
                // the "yyyy-MM" format.
                if (i < 10) {
                    monthLabels.add(year + "年0" + i + "月");
                } else {
                    monthLabels.add(year + "年" + i + "月");
                }
            }
            monthAdapter = new ConversionRecordAdapter(appContext, monthLabels);
            //monthListView配置adapter
            monthListView.setAdapter(monthAdapter);
            monthPopup = new PopupWindow(popupView, 400, 500);
        }

        //获得焦点
        monthPopup.setFocusable(true);
        //点击其它位置隐藏
        monthPopup.setOutsideTouchable(true);
        // On older Android versions an outside touch dismisses a popup only when a background is
        // set, so an empty drawable is supplied.
        monthPopup.setBackgroundDrawable(new BitmapDrawable());

        //得到WindowManager
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        //获取屏幕一半的减去popupWindow的宽度的一半
        int x = windowManager.getDefaultDisplay().getWidth() / 2 - monthPopup.getWidth() / 2;
        Log.i("coder", "windowManager.getDefaultDisplay().getWidth()/2:" + windowManager.getDefaultDisplay().getWidth() / 2);
        Log.i("coder", "popupWindow.getWidth()/2:" + monthPopup.getWidth() / 2);
        Log.i("coder", "xPos:" + x);
        //显示要居中显示
        monthPopup.showAsDropDown(v, x, 0);
        // The listener is set on every open, replacing the previous one; positions index into
        // monthLabels as built above.
        monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String monthDate = monthLabels.get(position);//当前月份的日期
                // Trace: a label "yyyy年MM月" loses its last character to give "yyyy年MM", and the
                // replace turns that into "yyyy-MM", the same form initViews sends for the first
                // load.
                String month = monthDate.substring(0, monthDate.length() - 1);//去除末尾的“月”
                String date = month.replaceAll("年", "-");
                billDate = date;
                tvBillData.setText(monthDate);
                //账单查询
                requestBill("0", date);
                if (monthPopup != null) {
                    monthPopup.dismiss();
                }

            }
        });

    }


    private void requestBill(String type, String date) {
        // The dialog shown here is dismissed only in BillRequestTask's post-execute step.
        loadingDialog.show();
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("type", type);
        params.put("date", date);
        String url = ServerConfig.getApiUrl() + "purse/bill";
        // The URL and parameter map travel as the task's varargs and are read back in
        // runInBackground as params[0] and params[1], in that order.
        new BillRequestTask(this).execute(url, params);
    }


    class BillAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BillViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        /**
         * Assigns the activity's billRecords field, which bindItem and getItemCount read, then
         * redraws every row.
         */
        public void setRecords(List<BillItem> records) {
            billRecords = records;
            notifyDataSetChanged();
        }

        public BillViewHolder inflateItem(ViewGroup parent, int viewType) {
            return new BillViewHolder(LayoutInflater.from(BankBillActivity.this).inflate(R.layout.item_wallet_bill_consumption, parent, false));
        }

        public void bindItem(BillViewHolder viewHolder, int position) {
            String date = billRecords.get(position).getDateTime();
            // For a dateTime shaped like "yyyy-MM-dd HH:mm:ss", the text between the last space
            // and the last colon is "HH:mm", and from index 5 to the last space is "MM-dd". A
            // value with no space or colon after index 5 throws StringIndexOutOfBoundsException.
            String dataY = date.substring(date.lastIndexOf(" ") + 1, date.lastIndexOf(":"));
            String dataM = date.substring(5, date.lastIndexOf(" "));
            // dayText receives the month-day part and dateText the hour-minute part.
            viewHolder.dayText.setText(dataM);
            viewHolder.dateText.setText(dataY);
            viewHolder.amountText.setText(billRecords.get(position).getAmt());
            viewHolder.locationText.setText(billRecords.get(position).getDesc());
        }

        @Override
        public int getItemCount() {
            return billRecords.size();
        }


        class BillViewHolder extends RecyclerView.ViewHolder {
            TextView dayText;
            TextView dateText;
            TextView amountText;
            TextView locationText;

            public BillViewHolder(View itemView) {
                super(itemView);
                dayText = (TextView) itemView.findViewById(R.id.tv_day);
                dateText = (TextView) itemView.findViewById(R.id.tv_data);
                amountText = (TextView) itemView.findViewById(R.id.tv_integralMsg);
                locationText = (TextView) itemView.findViewById(R.id.tv_location);

            }
        }
    }

    /**
     * Formats the current time as "yyyy-MM" in the default locale and time zone.
     */
    public static String initHandler() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 账单列表的 Task
     */
    public class BillRequestTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public BillRequestTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            // Starting from an empty string means an IOException hands "" to the post-execute
            // step, where fastjson parses it to null and the catch block shows the failure toast.
            String result = "";
            Object url = params[0];
            try {
                Map<String, String> p = (Map<String, String>) params[1];
                result = HttpUtils2.post(BankBillActivity.this, url.toString(), p);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);
            try {
                // The dialog is dismissed before parsing, so it closes on both the success and
                // failure paths.
                loadingDialog.dismissDialog();
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // Only event "0000" counts as success; any other event leaves the list and screen
                // unchanged apart from closing the dialog.
                if ("0000".equals(jsonResult.getEvent())) {
                    // data comes back as a generic parsed object, so it is serialized to JSON
                    // again and reparsed into GetResult, and its list likewise into BillItem
                    // objects.
                    GetResult data = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    //查询到的列表
                    billRecords = JSON.parseArray(JSON.toJSONString(data.getList()), BillItem.class);
                    // A missing list becomes an empty one so the adapter's size and get calls stay
                    // valid.
                    if (billRecords == null) {
                        billRecords = new ArrayList<>();
                    }
                    if (billRecords.size() == 0) {
                        Toast.makeText(target, "没有对应的账单", Toast.LENGTH_SHORT).show();
                    }
                    handler.sendEmptyMessage(LOAD_SUCCESS);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(target, "账单加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
