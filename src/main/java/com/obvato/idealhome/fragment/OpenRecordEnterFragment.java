/*
 * Shows a house's entry and exit history for one month in a RecyclerView, with a text line that
 * replaces the list when there is nothing to show. After the view is created, loadRecords builds
 * request parameters from the month and houseId arguments and starts HistoryLoadTask, which posts
 * them and, when it completes, parses the reply, splits and formats each record's times and
 * refills the shared records list. It then messages messageHandler, which chooses between the
 * empty-state text and the list and notifies RecordAdapter, whose rows read records by position.
 * reloadRecords runs the same load for another month.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.ParkingRecord;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OpenRecordEnterFragment extends Fragment {
    private View rootView;
    @BindView(R.id.rv_carcost_list)
    RecyclerView rvCarcostList;
    @BindView(R.id.tv_new_information)
    TextView tvNewInformation;
    private RecordAdapter adapter;
    private String houseId;
    private RequestHelper authChecker;

    /**
     * 获取当前月份
     */
    public static String getCurrentMonth() {
        // Formats the device's current date as a four-digit year, a hyphen and a two-digit month,
        // the same form that loadRecords sends as the month parameter.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        return dateFormat.format(date);
    }

    /**
     * Storing month and houseId in the arguments bundle lets them survive fragment re-creation;
     * houseId is read in onAttach and month in onViewCreated.
     */
    public static OpenRecordEnterFragment newInstance(String month, String houseId) {
        OpenRecordEnterFragment openRecordEnterFragment = new OpenRecordEnterFragment();
        Bundle args = new Bundle();
        args.putString("month", month);
        args.putString("houseId", houseId);
        openRecordEnterFragment.setArguments(args);
        return openRecordEnterFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is used without a null check, so the fragment must come from newInstance;
        // a missing houseId becomes an empty string, which loadRecords then leaves out of the
        // request.
        houseId = getArguments().getString("houseId", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_recyclerview, container, false);
        ButterKnife.bind(this, rootView);
        // authChecker has to exist before onViewCreated, which uses it for the network check.
        authChecker = new RequestHelper(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvCarcostList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load is asynchronous and its result reaches the list through messageHandler on the
        // main thread, so the adapter assigned just below is already in place when
        // notifyDataSetChanged runs.
        // An empty month argument starts on the current month; reloadRecords("") lists all months.
        String month = getArguments().getString("month");
        loadRecords(TextUtils.isEmpty(month) ? getCurrentMonth() : month);
        adapter = new RecordAdapter();
        rvCarcostList.setAdapter(adapter);
        // With no network the empty-state text appears at once, but the load has already started,
        // and a later result can still replace this state.
        if (!authChecker.checkNetwork()) {
            tvNewInformation.setText("您暂时没有授权记录");
            tvNewInformation.setVisibility(View.VISIBLE);
        } else {
            tvNewInformation.setVisibility(View.GONE);
        }
    }

    private void loadRecords(String month) {
        // The base parameters from ApiRequestParams are always sent, while month and houseId are
        // added only when non-empty, so an empty value drops that filter instead of sending a
        // blank one.
        String url = ServerConfig.getApiUrl() + "vistor/vistorHistoryList";
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        if (!TextUtils.isEmpty(month))
            params.put("month", month);
        if (!TextUtils.isEmpty(houseId))
            params.put("houseId", houseId);
        // Each call starts a new task, and every task that finishes replaces records in full, so
        // overlapping loads apply in whatever order they complete.
        new HistoryLoadTask(getActivity()).execute(url, params);
    }

    /**
     * Callable only after onCreateView, because the task's completion uses the bound text view and
     * the handler uses the adapter.
     */
    public void reloadRecords(String month) {
        loadRecords(month);
    }

    /**
     * The adapter reads this field directly, so refilling it and then notifying is enough to
     * refresh the list.
     */
    private List<ParkingRecord> records = new ArrayList<>();

    /**
     * Expects the url and the parameter map as its two execute arguments, in that order, and
     * yields the raw response body as a string.
     */
    public class HistoryLoadTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public HistoryLoadTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... objects) {
            // objects[1] must be the Map<String, String> built by loadRecords, since the unchecked
            // cast is not checked until the map is used.
            Object url = objects[0];
            String json = "";
            try {
                json = HttpUtils2.post(getActivity(), url.toString(), (Map<String, String>) objects[1]);
                RequestUtils.close(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onTargetPostExecute(Context target, String s) {
            super.onTargetPostExecute(target, s);
            // A failed request leaves s empty and shows the same text as the offline case.
            if (TextUtils.isEmpty(s)) {
                tvNewInformation.setText("您暂时没有授权记录");
                tvNewInformation.setVisibility(View.VISIBLE);
                return;
            }
            try {
                JsonResult jsonResult = JSON.parseObject(s, JsonResult.class);
                // Only an event equal to "0000" leads to parsing; any other event leaves records
                // and the empty-state text as they were.
                if ("0000".equals(jsonResult.getEvent())) {
                    // Turning data and its list back into JSON text lets fastjson rebuild them as
                    // GetResult and ParkingRecord objects, whatever type JsonResult held them as.
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    List<ParkingRecord> loaded = JSON.parseArray(JSON.toJSONString(getResult.getList()), ParkingRecord.class);
                    Calendar calendar = Calendar.getInstance();
                    for (ParkingRecord record : loaded) {
                        // parkingHistory holds the entry time and, after a line break, the exit time
                        if (record.getParkingHistory().contains("\n")) {
                            record.setStartTime(record.getParkingHistory().split("\n")[0]);
                            // The limit -1 keeps trailing empty strings, so "08:00\n" still gives
                            // an element 1 (an empty end time) instead of an out-of-range index.
                            record.setEndTime(record.getParkingHistory().split("\n", -1)[1]);
                        } else {
                            // With no line break the whole text becomes the start time and the end
                            // time stays blank.
                            record.setStartTime(record.getParkingHistory());
                            record.setEndTime("");
                        }
                        // createTime must match yyyy-MM-dd HH:mm:ss; one ending in 14:05:30 gives
                        // time "14:05", and its month and day give the MM-dd date. Any other
                        // format throws, and the outer catch swallows that before records is
                        // touched, so one bad record discards the whole response.
                        calendar.setTime(dateTimeFormat.parse(record.getCreateTime()));
                        record.setDate(dayFormat.format(calendar.getTime()));
                        record.setTime(timeFormat.format(calendar.getTime()));
                    }
                    // records is replaced only after every record has parsed, so the adapter never
                    // sees a half-built list from this response.
                    records.clear();
                    records.addAll(loaded);
                    // The refresh goes through messageHandler with what set to 1, the only code it
                    // handles.
                    Message message = Message.obtain();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dateTimeFormat parses the server's createTime, and dayFormat and timeFormat split the parsed
     * moment into each row's date and time columns.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * 记录加载完成后刷新列表
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // An empty result shows the no-entry-exit text, and the adapter is notified
                    // either way, so rows from an earlier load disappear.
                    if (records.size() == 0) {
                        tvNewInformation.setText("您暂时没有进出记录");
                        tvNewInformation.setVisibility(View.VISIBLE);
                    } else {
                        tvNewInformation.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Holds no copy of its own: every bind and the item count read the outer records list
     * directly.
     */
    class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_open_record_enter, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordViewHolder holder, int position) {
            holder.dayText.setText(records.get(position).getDate());
            holder.timeText.setText(records.get(position).getTime());
            holder.nameText.setText(records.get(position).getName());
            if (records.get(position).getCarNumber() == null) {
                holder.carNumberText.setText("");
            } else {
                holder.carNumberText.setText(records.get(position).getCarNumber());
            }
            holder.phoneText.setText(records.get(position).getPhoneNumber());
            // Type "0" hides the payer row and shows the door icon; type "1" shows the payer row,
            // labelled 业主 for payType "0" or 访客 for payType "1", with the car icon.
            if (records.get(position).getType().equals("0")) {
                holder.payObjLayout.setVisibility(View.GONE);
                holder.comeIcon.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ic_jcjl_door));
            } else if (records.get(position).getType().equals("1")) {
                holder.payObjLayout.setVisibility(View.VISIBLE);
                if (records.get(position).getPayType().equals("0")) {
                    holder.personTypeText.setText("业主");
                } else if (records.get(position).getPayType().equals("1")) {
                    holder.personTypeText.setText("访客");
                }
                holder.comeIcon.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ic_jcjl_car));
            }
            // This view gets the full parkingHistory text, both lines included, rather than the
            // split end time.
            holder.exitTimeText.setText(records.get(position).getParkingHistory());
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class RecordViewHolder extends RecyclerView.ViewHolder {
            TextView dayText;
            TextView timeText;
            TextView nameText;
            TextView carNumberText;
            TextView phoneText;
            TextView exitTimeText;
            TextView personTypeText;
            TextView spareLabel, spareValue;
            ImageView comeIcon;
            LinearLayout payObjLayout;

            /**
             * Each row's views are looked up once here, so binding can reuse them whenever the row
             * is recycled.
             */
            public RecordViewHolder(View itemView) {
                super(itemView);
                dayText = (TextView) itemView.findViewById(R.id.tv_day);
                comeIcon = (ImageView) itemView.findViewById(R.id.tv_record_enter_come);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                phoneText = (TextView) itemView.findViewById(R.id.tv_record_phone_number);
                carNumberText = (TextView) itemView.findViewById(R.id.tv_record_car_number);
                exitTimeText = (TextView) itemView.findViewById(R.id.tv_record_exit_time);
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
                personTypeText = (TextView) itemView.findViewById(R.id.tv_record_person_type);
                payObjLayout = (LinearLayout) itemView.findViewById(R.id.ll_pay_obj);
            }
        }

    }

}
