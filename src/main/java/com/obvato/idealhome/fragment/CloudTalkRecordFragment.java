/*
 * Shows one house's call records for a month, loaded from the server. newInstance stores month and
 * houseId as arguments, and onAttach reads houseId back. onCreateView binds the views and creates
 * the RequestHelper, and onViewCreated then starts the request and attaches the adapter.
 * HistoryLoadTask posts in the background, fills each record's start, end, date and time, swaps in
 * the new list and sends message 1 to uiHandler. uiHandler then toggles the notice text and
 * refreshes the adapter.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.ParkingRecord;
import com.obvato.idealhome.base.BaseAsyncTask;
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

public class CloudTalkRecordFragment extends Fragment {

    private View rootView;

    @BindView(R.id.rv_carcost_list)
    RecyclerView rvCarcostList;

    /**
     * Starts empty, so the adapter reports zero rows until a load succeeds; it is only ever
     * replaced whole, never appended to.
     */
    private List<ParkingRecord> historyList = new ArrayList<>();
    private HistoryAdapter adapter;
    private RequestHelper helper;
    /**
     * Parses the server's createTime; the two formats below reduce it to month-day and
     * hour-minute.
     */
    private SimpleDateFormat createTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private String houseId;

    @BindView(R.id.tv_new_information)
    TextView tvNewInformation;

    /**
     * Build the fragment through this factory: onAttach and onViewCreated read these arguments,
     * and without them getArguments() returns null and onAttach throws.
     */
    public static CloudTalkRecordFragment newInstance(String month, String houseId) {
        CloudTalkRecordFragment fragment = new CloudTalkRecordFragment();
        Bundle args = new Bundle();
        args.putString("month", month);
        args.putString("houseId", houseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing key yields an empty string, which loadHistory then leaves out of the request.
        houseId = getArguments().getString("houseId", "");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_recyclerview, container, false);
        ButterKnife.bind(this, rootView);
        // Created here because onViewCreated calls checkNetwork on it right after.
        helper = new RequestHelper(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvCarcostList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is filled through a message handled later on the looper. The adapter set just
        // below exists by the time that message runs.
        // An empty month argument starts on the current month.
        String month = getArguments().getString("month");
        loadHistory(TextUtils.isEmpty(month) ? currentMonth() : month);
        adapter = new HistoryAdapter();
        rvCarcostList.setAdapter(adapter);
        // The notice shows when offline even though the request has already started; a successful
        // load later hides or reshows it through uiHandler.
        if (!helper.checkNetwork()) {
            tvNewInformation.setText("您暂时没有门禁呼叫记录");
            tvNewInformation.setVisibility(View.VISIBLE);
        } else {
            tvNewInformation.setVisibility(View.GONE);
        }
    }

    // Changing the month does not reload the list.
    public void onMonthChanged(String selectMonth) {

    }

    private void loadHistory(String month) {
        // Month and houseId are added to the shared parameter set only when non-empty, so empty
        // values are simply not sent.
        String apiUrl = ServerConfig.getApiUrl() + "vistor/vistorHistoryList";
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        if (!TextUtils.isEmpty(month)) {
            params.put("month", month);
        }
        if (!TextUtils.isEmpty(houseId)) {
            params.put("houseId", houseId);
        }
        // The arguments are positional: the task reads index 0 as the URL and index 1 as the
        // parameter map.
        new HistoryLoadTask(getActivity()).execute(apiUrl, params);
    }

    /**
     * Returns the current month as yyyy-MM in the device's default time zone.
     */
    public static String currentMonth() {
        Date date = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM");
        return formater.format(date);
    }

    public class HistoryLoadTask extends BaseAsyncTask<Object, Integer, String, Context> {

        /**
         * Set in the background step only when the post throws IOException, which leaves the
         * result as the empty string; it is checked before any parsing.
         */
        private boolean requestFailed;

        public HistoryLoadTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            String result = "";
            Object requestUrl = params[0];
            try {

                result = HttpUtils2.post(getActivity(), requestUrl.toString(), (Map<String, String>) params[1]);
                // Logged only after a successful post, since an IOException skips this line.
                RequestUtils.logRequest(requestUrl);
            } catch (IOException e) {
                e.printStackTrace();
                requestFailed = true;
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            // On a network failure the notice is shown and the old list is kept.
            if (requestFailed) {
                tvNewInformation.setText("您暂时没有门禁呼叫记录");
                tvNewInformation.setVisibility(View.VISIBLE);
                return;
            }
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // Only event "0000" updates the list; any other code leaves the list and views as
                // they are, and no message is sent.
                if ("0000".equals(jsonResult.getEvent())) {
                    // Data and list arrive as untyped JSON values, so each is serialized back to
                    // text and parsed again into its target class.
                    GetResult timeLineResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    List<ParkingRecord> loaded = JSON.parseArray(JSON.toJSONString(timeLineResult.getList()), ParkingRecord.class);
                    Calendar calendar = Calendar.getInstance();
                    for (ParkingRecord record : loaded) {
                        // Start and end time are separated by a line break
                        if (record.getParkingHistory().contains("\n")) {
                            record.setStartTime(record.getParkingHistory().split("\n")[0]);
                            // The -1 limit keeps a trailing empty part: "08:00\n" splits into
                            // "08:00" and "", so the end time becomes empty; without the limit the
                            // array would hold one element and index 1 would throw.
                            record.setEndTime(record.getParkingHistory().split("\n", -1)[1]);
                        } else {
                            record.setStartTime(record.getParkingHistory());
                            record.setEndTime("");
                        }
                        // A createTime not in yyyy-MM-dd HH:mm:ss form, or a null parkingHistory
                        // or createTime, throws into the catch below, so one bad record cancels
                        // the whole update.
                        calendar.setTime(createTimeFormat.parse(record.getCreateTime()));
                        record.setDate(dateFormat.format(calendar.getTime()));
                        record.setTime(timeFormat.format(calendar.getTime()));
                    }
                    // Replaces the list object only once every record is filled in. The adapter
                    // reads the field on every call, so it picks up the new list.
                    historyList = loaded;

                    Message message = Message.obtain();
                    message.what = 1;
                    uiHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built with no looper argument during field initialization, so it handles messages on the
     * looper of the thread that creates the fragment.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // An empty successful result shows the notice; a non-empty one hides it, which
                    // also clears the offline notice set in onViewCreated.
                    if (historyList.size() == 0) {
                        tvNewInformation.setText("您暂时没有门禁呼叫记录");
                        tvNewInformation.setVisibility(View.VISIBLE);
                    } else {
                        tvNewInformation.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryItemHolder> {

        @Override
        public HistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cloud_talk, parent, false);
            return new HistoryItemHolder(view);
        }

        // No item data is bound to the row views.
        @Override
        public void onBindViewHolder(final HistoryItemHolder holder, final int position) {
        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }

        class HistoryItemHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView timeView;
            TextView statusView;

            public HistoryItemHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_type);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                statusView = (TextView) itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
