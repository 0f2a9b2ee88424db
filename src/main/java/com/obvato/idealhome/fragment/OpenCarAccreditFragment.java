/*
 * Shows a house's access authorization records for one month in a list and lets the user share a
 * record's link. onViewCreated starts AuthorizeListTask, which posts the month and houseId to the
 * server off the main thread. The task then parses the reply, reformats each record's times and
 * swaps the result into items, which AccreditAdapter reads on every bind. Tapping a row's share
 * text stores the row in selectedIndex and opens SharePopup. The popup's callbacks read that index
 * to send the record's link to a WeChat chat or open it in a browser.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.ShareChannelListener;
import com.obvato.idealhome.activity.open.c.SharePopup;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.AccreditItem;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.BrowserUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OpenCarAccreditFragment extends Fragment implements IWXAPIEventHandler {

    /**
     * Created in onViewCreated; onTargetPostExecute calls notifyDataSetChanged on it after
     * replacing items.
     */
    private OpenCarAccreditFragment.AccreditAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Starts empty and is replaced wholesale, never appended to, each time a load succeeds.
     */
    private List<AccreditItem> items = new ArrayList<>();
    private TextView tipText;
    private String houseId;
    /**
     * Parses createTime from the server; it must match this exact pattern or the whole load is
     * abandoned in the catch block.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private RequestHelper networkStatus;
    private SharePopup sharePopup;
    /**
     * Written by ShareMenuClickListener before the popup shows and read by both popup callbacks,
     * so it always indexes the row whose share text was tapped last.
     */
    private int selectedIndex;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    private RelativeLayout listLayout;

    /**
     * The date is stored under the key "time" and later sent to the server as the "month"
     * parameter; an empty or null date sends no month at all.
     */
    public static OpenCarAccreditFragment newInstance(String date, String houseId) {
        OpenCarAccreditFragment fragment = new OpenCarAccreditFragment();
        Bundle args = new Bundle();
        args.putString("time", date);
        args.putString("houseId", houseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to "" when the key is absent, and loadAuthorizeList then omits houseId from
        // the request; getArguments() itself is only non-null when the fragment came from
        // newInstance.
        houseId = getArguments().getString("houseId", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_recyclerview, container, false);
        tipText = (TextView) view.findViewById(R.id.tv_new_information);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_carcost_list);
        listLayout = (RelativeLayout) view.findViewById(R.id.ll_list);
        networkStatus = new RequestHelper(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts before the adapter, popup and WeChat API below are created; only the
        // adapter is touched when the result arrives.
        loadAuthorizeList(getArguments().getString("time"));
        //分享选项窗口
        sharePopup = new SharePopup(getActivity(), new ShareChannelListener() {
            @Override
            public void onWechatFriend() {
                // wxApi is assigned further down in this method, but this callback only runs
                // later, when the user picks an option in the popup.
                if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
                    // Passes the session scene constant, which shareWebpage then matches against 0
                    // and 1 to choose the scene.
                    shareWebpage(items.get(selectedIndex).getShareUrl(), SendMessageToWX.Req.WXSceneSession);
                } else {
                    ToastUtils.showShortToast(getActivity(), "未安装微信，不支持分享");
                }
            }

            @Override
            public void onWechatCommunity() {
                // This option does not go through WeChat; it opens the same share URL in a
                // browser.
                BrowserUtils.openUrl(items.get(selectedIndex).getShareUrl(), getActivity());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new AccreditAdapter());
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // This check only sets the tip and toast; the list request has already been sent, and an
        // empty reply from it shows the same tip again.
        if (!networkStatus.checkNetwork()) {
            tipText.setText("您暂时没有授权记录");
            tipText.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast(getActivity(), "网络不好，请重新连接网络");
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 微信分享
     */
    private void shareWebpage(String webpageUrl, int wxShare) {
        // Builds a webpage message with a fixed title and description, a thumbnail decoded from
        // the app logo, and a unique transaction id.
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "邻里之家";
        msg.description = "欢迎您光临示例小区，此链接为门禁钥匙，方便您自由出入小区。";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.zy_logo);
        // The true argument lets the SDK helper recycle the decoded bitmap once it has been turned
        // into bytes.
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // A value of 0 selects a chat, 1 selects the timeline, and any other value leaves scene at
        // its default.
        if (wxShare == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxShare == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }

    private String buildTransactionId(String type) {
        // Makes each request's transaction distinct by appending the current milliseconds; for
        // example, type "webpage" at millisecond 12345 gives "webpage12345".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 第三方应用发送到微信的请求处理后，响应结果会回调到该方法
    @Override
    public void onResp(BaseResp baseReq) {
        // Each errCode maps to one string resource, and codes not listed fall to errcode_unknown,
        // so the toast below always gets a valid resource id.
        int result = 0;

        switch (baseReq.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
    }

    private void loadAuthorizeList(String time) {
        String url = ServerConfig.getApiUrl() + "vistor/vistorAuthorizeList";
        Map<String, String> params = ApiRequestParams.buildParams(getContext());
        // Both parameters are optional and are added only when non-empty, on top of the common
        // parameters from ApiRequestParams.
        if (!TextUtils.isEmpty(time)) {
            params.put("month", time);
        }
        if (!TextUtils.isEmpty(houseId)) {
            params.put("houseId", houseId);
        }
        // Arguments are passed positionally: runInBackground expects the URL at index 0 and the
        // parameter map at index 1.
        new AuthorizeListTask(getActivity()).execute(url, params);
    }

    class AccreditAdapter extends RecyclerView.Adapter<AccreditAdapter.AccreditViewHolder> {

        @Override
        public AccreditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AccreditViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_open_car_accredit, parent, false));
        }

        @Override
        public void onBindViewHolder(AccreditViewHolder holder, int position) {
            // date and time are not in the raw reply; they are derived from createTime in
            // onTargetPostExecute before items is replaced.
            holder.dayText.setText(items.get(position).getDate());
            holder.timeText.setText(items.get(position).getTime());
            holder.nameText.setText(items.get(position).getName());
            holder.phoneText.setText(items.get(position).getPhoneNumber());
            holder.carNumberText.setText(items.get(position).getCarNumber());
            holder.payTypeText.setText(items.get(position).getPayType());
            holder.startTimeText.setText(items.get(position).getStartTime());
            holder.endTimeText.setText(items.get(position).getEndTime());
            // Each bind creates a new listener carrying this row's position, so a recycled holder
            // never keeps a stale index.
            holder.shareUrlText.setOnClickListener(new ShareMenuClickListener(position));
            // Both branches set visibility because holders are reused; without the else, a row
            // with a car number could stay hidden after showing a row without one.
            if (TextUtils.isEmpty(items.get(position).getCarNumber())) {
                holder.payTypeLayout.setVisibility(View.GONE);
            } else {
                holder.payTypeLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class AccreditViewHolder extends RecyclerView.ViewHolder {
            TextView dayText;
            TextView nameText;
            TextView phoneText;
            TextView carNumberText;
            TextView payTypeText;
            TextView startTimeText;
            TextView endTimeText;
            TextView timeText;
            TextView shareUrlText;
            LinearLayout payTypeLayout;

            public AccreditViewHolder(View itemView) {
                super(itemView);
                dayText = (TextView) itemView.findViewById(R.id.tv_day);
                nameText = (TextView) itemView.findViewById(R.id.tv_car_accredit_name);
                phoneText = (TextView) itemView.findViewById(R.id.tv_car_accredit_phone);
                carNumberText = (TextView) itemView.findViewById(R.id.tv_car_accredit_car_number);
                payTypeText = (TextView) itemView.findViewById(R.id.tv_car_accredit_payType);
                startTimeText = (TextView) itemView.findViewById(R.id.tv_car_accredit_startTime);
                endTimeText = (TextView) itemView.findViewById(R.id.tv_car_accredit_endTime);
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
                shareUrlText = (TextView) itemView.findViewById(R.id.tv_share_url);
                payTypeLayout = (LinearLayout) itemView.findViewById(R.id.ll_pay_type);
            }
        }
    }

    /**
     * Carries the adapter position at bind time so the popup callbacks know which record to share.
     */
    private class ShareMenuClickListener implements View.OnClickListener {

        private int position;

        public ShareMenuClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectedIndex = this.position;
            // Anchored to the list container and shown at the bottom, centred horizontally, with
            // no offset.
            sharePopup.showAtLocation(listLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public class AuthorizeListTask extends BaseAsyncTask<Object, Integer, String, Context> {
        /**
         * @param context 注入一个上下文对象
         */
        public AuthorizeListTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... objects) {
            // The URL is only converted with toString, and the second element is cast to a map
            // without a check, matching what loadAuthorizeList passes.
            Object url = objects[0];
            String result = "";
            try {
                result = HttpUtils2.request(getActivity(), url.toString(), (Map<String, String>) objects[1]);
                // Logging runs only after the request returns; an IOException skips it and leaves
                // result as "".
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            // An empty string covers both a failed request and an empty body; either way the old
            // list stays and the no-records tip plus a network toast are shown.
            if (TextUtils.isEmpty(result)) {
                tipText.setText("您暂时没有授权记录");
                tipText.setVisibility(View.VISIBLE);
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                return;
            }
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // Only the event code "0000" updates the list; any other code leaves items, the
                // tip and the adapter as they were.
                if ("0000".equals(jsonResult.getEvent())) {
                    // data and list are turned back into JSON text and parsed again to get typed
                    // GetResult and AccreditItem objects.
                    GetResult list = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    List<AccreditItem> loaded = JSON.parseArray(JSON.toJSONString(list.getList()), AccreditItem.class);
                    Calendar calendar = Calendar.getInstance();
                    for (AccreditItem item : loaded) {
                        // Keeps the text before the first space, so a date-and-time string keeps
                        // only its date; a value without a space stays whole.
                        item.setStartTime(item.getStartTime().split(" ")[0]);
                        item.setEndTime(item.getEndTime().split(" ")[0]);
                        // One createTime string yields two display fields, month-day as MM-dd and
                        // hour-minute as HH:mm; a value in any other format throws ParseException.
                        calendar.setTime(dateTimeFormat.parse(item.getCreateTime()));
                        item.setDate(dateFormat.format(calendar.getTime()));
                        item.setTime(timeFormat.format(calendar.getTime()));
                    }
                    // Replaced only once every item is filled in. The adapter reads the items
                    // field on every call, so notifyDataSetChanged below is enough.
                    items = loaded;
                    // An empty but successful reply clears the list and shows the no-records tip.
                    if (items.size() == 0) {
                        tipText.setText("您暂时没有授权记录");
                        tipText.setVisibility(View.VISIBLE);
                    } else {
                        tipText.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前月份
     */
    public static String currentMonth() {
        Date now = new Date();
        // Formats the current device time as year and month, for example "2024-05" in the pattern
        // yyyy-MM.
        return new SimpleDateFormat("yyyy-MM").format(now);
    }

    /**
     * 刷新列表
     */
    public void refreshList(String date) {
        // Sends a new request for the given month; houseId is kept from the arguments, and items
        // changes only when the reply succeeds.
        loadAuthorizeList(date);
    }

}
