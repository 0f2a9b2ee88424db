/*
 * Shows a pull-to-refresh list of messages loaded from the user/msgCenter endpoint and has two
 * modes. In normal mode a tap marks the message read and opens InforDetailsActivity. In edit mode
 * the list shows checkboxes and a bottom bar for select-all and batch delete. The current mode is
 * read from the text of the right tab button ("编辑" means normal mode). Selection is kept in
 * InformationAdapter's checked-state map, keyed by list position. Each request runs in one of
 * three BaseAsyncTask subclasses; on success it sends handler message 1 (loaded), 2 (deleted) or 3
 * (marked read), and onHandleMessage does the matching UI work.
 */
package com.obvato.idealhome.activity.home.infor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.BannerParamBean;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.InformationBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.SwipeRefreshUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InforActivity extends BaseHandlerActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.lv_information_centre)
    ListView lvInformationCentre;
    @BindView(R.id.ll_below_select)
    LinearLayout llBelowSelect;
    @BindView(R.id.rl_check_all)
    RelativeLayout rlCheckAll;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @BindView(R.id.text_quanxuan)
    TextView tvQuanXuan;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;//刷新
    @BindView(R.id.tv_new_information)
    TextView tvNewInformation;
    private int checkedCount;
    private int listType;//1为正常state状态，2为编辑状态
    private InformationAdapter adapter;
    private List<String> selectedKeys = new ArrayList<>();
    /**
     * Fields from the last tapped message are cached here because, for an unread message, the
     * details screen is opened later by handler message 3, after the mark-read request returns.
     */
    private String content;
    private String pushTime;
    private String title;
    private String urlType;
    private String url;
    private String host;
    private String userName;
    private String userId;
    private String productId;
    /**
     * Replaced as a whole by LoadTask on each successful load; list positions from the ListView
     * and the checked-state map index straight into it.
     */
    private List<InformationBean> messages = new ArrayList<>();
    /**
     * Used for network checks before loading and for the loading indicator shown while a message
     * is marked read.
     */
    private RequestHelper loginChecker;
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_information);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The right button's text doubles as the mode flag: "编辑" means normal mode and "取消" means
        // edit mode.
        tvTabTitle.setText("消息中心");
        tvTabRight.setText("编辑");
        loginChecker = new RequestHelper(this);
        // With no network, the refresh layout is not configured and no initial load is started.
        if (loginChecker.checkNetwork()) {
            SwipeRefreshUtils.configure(srlRefresh);
            loadMessages();
        }
    }

    @Override
    protected void initData() {
        // Pull-to-refresh reloads only when the network check passes; the spinner is stopped by
        // handler message 1 or by LoadTask's error paths.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loginChecker.checkNetwork()) {
                    loadMessages();
                }
            }
        });
        lvInformationCentre.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Normal mode: the tap is handled as opening a message.
                if (tvTabRight.getText().toString().trim().equals("编辑")) {
                    String messageId = messages.get(position).getId().toString();
                    content = messages.get(position).getContent().toString();
                    pushTime = messages.get(position).getPushTime().toString();
                    title = messages.get(position).getTitle().toString();
                    urlType = messages.get(position).getUrlType().toString();
                    url = messages.get(position).getUrl().toString();
                    // The link fields are replaced only when the message has a parsed param bean;
                    // otherwise they keep the values from an earlier tap.
                    if (messages.get(position).getParamBean() != null) {
                        host = messages.get(position).getParamBean().getHost();
                        userName = messages.get(position).getParamBean().getUserName();
                        userId = messages.get(position).getParamBean().getUserId();
                        productId = messages.get(position).getParamBean().getProductId();
                    }
                    // The unread marker on the tapped row is hidden straight away, before any
                    // server reply.
                    InformationAdapter.ViewHolder holder = (InformationAdapter.ViewHolder) view.getTag();
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    // Unread ("0"): the loading indicator is shown and the server is told first,
                    // and message 3 opens the details. The local status becomes "1" at once, so a
                    // second tap skips the request.
                    if (messages.get(position).getStatus().equals("0")) {
                        loginChecker.showLoading();
                        markAsRead(messageId);
                        messages.get(position).setStatus("1");
                    } else if (messages.get(position).getStatus().equals("1")) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(appContext, InforDetailsActivity.class);
                        bundle.putString("content", content);
                        bundle.putString("pushTime", pushTime);
                        bundle.putString("title", title);
                        // Only urlType "1" sends the link fields to the details screen; any other
                        // value is passed on as "0".
                        if (urlType.equals("1")) {
                            bundle.putString("urlType", "1");
                            bundle.putString("url", url);
                            bundle.putString("host", host);
                            bundle.putString("userName", userName);
                            bundle.putString("userId", userId);
                            bundle.putString("productId", productId);
                        } else {
                            bundle.putString("urlType", "0");
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (tvQuanXuan.getText().toString().trim().equals("全选")) {
                    InformationAdapter.ViewHolder holder = (InformationAdapter.ViewHolder) view.getTag();
                    holder.checkBox.toggle();
                    InformationAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());
                    int checkedNum = 0;
                    // The count scans positions 0 to size-1 of the checked-state map; e.g. with 3
                    // messages and positions 0 and 2 checked, checkedNum is 2.
                    for (int i = 0; i < messages.size(); i++) {
                        if (InformationAdapter.getCheckedStates().get(i)) {
                            checkedNum++;
                        } else if (!InformationAdapter.getCheckedStates().get(i)) {
                        }
                    }
                    // 0 checked disables delete and shows "全选"; 1 or more enables delete; all
                    // checked (e.g. 3 of 3) flips the label to "取消", otherwise (e.g. 2 of 3) it
                    // stays "全选".
                    if (checkedNum == 0) {
                        disableDeleteButton();
                        tvQuanXuan.setText("全选");
                    } else if (checkedNum >= 1) {
                        enableDeleteButton();
                        if (checkedNum == messages.size()) {
                            tvQuanXuan.setText("取消");
                        } else {
                            tvQuanXuan.setText("全选");
                        }
                    }
                } else if (tvQuanXuan.getText().toString().trim().equals("取消")) {
                    InformationAdapter.ViewHolder holder = (InformationAdapter.ViewHolder) view.getTag();
                    holder.checkBox.toggle();
                    InformationAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());
                    int checkedNum = 0;
                    for (int i = 0; i < messages.size(); i++) {
                        if (InformationAdapter.getCheckedStates().get(i)) {
                            checkedNum++;
                        }
                    }
                    if (checkedNum == 0) {
                        disableDeleteButton();
                        tvQuanXuan.setText("全选");
                    } else if (checkedNum >= 1) {
                        enableDeleteButton();
                        if (checkedNum == messages.size()) {
                            tvQuanXuan.setText("取消");
                        } else {
                            tvQuanXuan.setText("全选");
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_tab_right, R.id.rl_check_all, R.id.rl_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                // The tab back button posts the same event and finishes, exactly as the hardware
                // back key does in onKeyDown.
                EventBus.getDefault().post(new DreamLifeEvent("",0,"",""));
                finish();
                break;
            case R.id.tv_tab_right:
                // Entering edit mode is refused with a toast when there are no messages to select.
                if (tvTabRight.getText().toString().trim().equals("编辑")) {
                    if (messages.size() == 0) {
                        ToastUtils.showShortToast(appContext, "您没有动态，未能编辑");
                    } else {
                        // Refresh is disabled while editing, so a reload cannot replace the list
                        // and its adapter while items are checked.
                        srlRefresh.setEnabled(false);
                        tvTabRight.setText("取消");
                        // The bottom padding of 200 pixels keeps the last rows from sitting under
                        // the selection bar shown next.
                        lvInformationCentre.setPadding(0, 0, 0, 200);
                        llBelowSelect.setVisibility(View.VISIBLE);
                        tvQuanXuan.setText("全选");
                        // A new adapter in mode 2 (edit, per listType's meaning) replaces the
                        // normal one.
                        adapter = new InformationAdapter(getApplicationContext(), messages, 2);
                        adapter.updateData(messages, 2);
                        lvInformationCentre.setAdapter(adapter);
                        // Nothing is checked on entry, so delete starts disabled.
                        disableDeleteButton();
                    }
                } else {
                    // Leaving edit mode clears every checked position, so the next edit session
                    // starts with nothing selected. A mode-1 adapter is then restored.
                    srlRefresh.setEnabled(true);
                    for (int i = 0; i < messages.size(); i++) {
                        if (InformationAdapter.getCheckedStates().get(i)) {
                            InformationAdapter.getCheckedStates().put(i, false);
                            checkedCount--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    tvTabRight.setText("编辑");
                    lvInformationCentre.setPadding(0, 0, 0, 0);
                    llBelowSelect.setVisibility(View.GONE);
                    adapter = new InformationAdapter(appContext, messages, 1);
                    adapter.updateData(messages, 1);
                    lvInformationCentre.setAdapter(adapter);
                }
                break;
            case R.id.rl_check_all:
                // Select all marks every position 0 to size-1 as checked, enables delete and flips
                // the label to "取消".
                if (tvQuanXuan.getText().toString().trim().equals("全选")) {
                    for (int i = 0; i < messages.size(); i++) {
                        InformationAdapter.getCheckedStates().put(i, true);
                    }
                    enableDeleteButton();
                    tvQuanXuan.setText("取消");
                    checkedCount = messages.size();
                    adapter.notifyDataSetChanged();

                } else {
                    // Otherwise every checked position is cleared, delete is disabled and the
                    // label returns to "全选".
                    for (int i = 0; i < messages.size(); i++) {
                        if (InformationAdapter.getCheckedStates().get(i)) {
                            InformationAdapter.getCheckedStates().put(i, false);
                            checkedCount--;
                        }
                    }
                    disableDeleteButton();
                    tvQuanXuan.setText("全选");
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_cancel:
                // Builds a comma-separated id list from the checked positions; e.g. ids 5 and 9
                // give "5,9," and the last character is cut, leaving "5,9".
                String idArray = "";
                for (int i = 0; i < messages.size(); i++) {
                    if (InformationAdapter.getCheckedStates().get(i)) {
                        idArray += messages.get(i).getId() + ",";
                    }
                }
                deleteMessages(idArray.substring(0, idArray.length() - 1));
                break;
        }
    }

    /**
     * Sends the common request parameters to the msgCenter endpoint; the result arrives through
     * LoadTask and handler message 1.
     */
    private void loadMessages() {
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        String requestUrl = ServerConfig.getApiUrl() + "user/msgCenter";
        new LoadTask(this).execute(requestUrl, params);
    }


    /**
     * Mark a message as read
     *
     * @param messageId The message id
     */
    private void markAsRead(String messageId) {
        // The server takes the single message id under the "id" key; success leads to handler
        // message 3.
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("id", messageId);
        String requestUrl = ServerConfig.getApiUrl() + "user/msgRead";
        new MarkReadTask(this).execute(requestUrl, params);
    }

    /**
     * Delete messages
     *
     * @param idArray Message id array
     */
    private void deleteMessages(String idArray) {
        // The comma-separated ids go under "idArray"; success leads to handler message 2.
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("idArray", idArray);
        String requestUrl = ServerConfig.getApiUrl() + "user/delMsgs";
        new DeleteTask(this).execute(requestUrl, params);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        Bundle bundle;
        Intent intent;
        switch (msg.what) {
            // After a load: shows the empty-list text when nothing came back, installs a fresh
            // mode-1 adapter over the new list and stops the refresh spinner.
            case 1:
                if (messages.size() == 0) {
                    tvNewInformation.setVisibility(View.VISIBLE);
                } else {
                    tvNewInformation.setVisibility(View.GONE);
                }
                // listType is set to 1 inside the constructor call, recording normal mode.
                adapter = new InformationAdapter(getApplicationContext(), messages, listType = 1);
                lvInformationCentre.setAdapter(adapter);
                srlRefresh.setRefreshing(false);
                break;
            case 2:
                // After a delete: the list is reloaded (message 1 will then install a normal
                // adapter), and the edit-mode UI is turned back to normal right away.
                loadMessages();
                adapter.notifyDataSetChanged();
                tvTabRight.setText("编辑");
                lvInformationCentre.setPadding(0, 0, 0, 0);
                llBelowSelect.setVisibility(View.GONE);
                srlRefresh.setEnabled(true);
                disableDeleteButton();
                break;
            case 3:
                // After a successful mark-read, the details screen is built from the fields cached
                // when the row was tapped.
                bundle = new Bundle();
                intent = new Intent(appContext, com.obvato.idealhome.activity.home.infor.InforDetailsActivity.class);
                bundle.putString("content", content);
                bundle.putString("pushTime", pushTime);
                bundle.putString("title", title);
                if (urlType.equals("1")) {
                    bundle.putString("urlType", "1");
                    bundle.putString("url", url);
                    bundle.putString("host", host);
                    bundle.putString("userName", userName);
                    bundle.putString("userId", userId);
                    bundle.putString("productId", productId);
                } else {
                    bundle.putString("urlType", "0");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                // Hides the loading indicator shown when the unread row was tapped.
                loginChecker.hideLoading();
                break;
        }
    }

    /**
     * Delete is shown and enabled by swapping the background together with the enabled flag;
     * disableDeleteButton reverses both.
     */
    private void enableDeleteButton() {
        rlCancel.setEnabled(true);
        rlCancel.setBackgroundResource(R.drawable.barcode_corner_bule_01);
    }

    private void disableDeleteButton() {
        rlCancel.setBackgroundResource(R.drawable.barcode_corner_gray_bg_01);
        rlCancel.setEnabled(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the same event as the tab back button before finishing, and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new DreamLifeEvent("",0,"",""));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the message list; params[0] is the URL and params[1] the request parameter map, as
     * passed by loadMessages.
     */
    public class LoadTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public LoadTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            String response = "";

            try {
                response = HttpUtils2.request(com.obvato.idealhome.activity.home.infor.InforActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O failure the toast and spinner stop are posted with runOnUiThread,
                // because they touch views; the response stays empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showToast(target, "网络不好，请重新连接网络");
                        srlRefresh.setRefreshing(false);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);

            try {
                // The response envelope is parsed first; its data is re-serialized and parsed as
                // GetResult, and that list becomes InformationBean objects.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    messages = JSON.parseArray(JSON.toJSONString(getResult.getList()), InformationBean.class);
                    for (InformationBean bean : messages) {
                        // Each bean's param string is parsed into a BannerParamBean, which the tap
                        // handler reads for the link fields.
                        bean.setParamBean(JSON.parseObject(bean.getParam(), BannerParamBean.class));
                    }
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception ex) {
                // Any parse failure stops the spinner and shows the network toast instead of
                // updating the list.
                ex.printStackTrace();
                srlRefresh.setRefreshing(false);
                UiUtils.showToast(target, "网络不好，请重新连接网络");
            }
        }

    }

    /**
     * Sends the batch delete; an I/O failure only logs the error, and the empty response is dealt
     * with in onTargetPostExecute.
     */
    public class DeleteTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public DeleteTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            String response = "";

            try {
                response = HttpUtils2.request(com.obvato.idealhome.activity.home.infor.InforActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);

            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // Only the "0000" event triggers message 2; any other event leaves the edit-mode
                // UI unchanged.
                if ("0000".equals(jsonResult.getEvent())) {
                    handler.sendEmptyMessage(2);
                }

            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, "网络不好，请重新连接网络");
            }
        }

    }

    /**
     * Marks one message read; the loading indicator shown at tap time must be hidden on every
     * outcome.
     */
    public class MarkReadTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public MarkReadTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            String response = "";

            try {
                response = HttpUtils2.request(InforActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);

            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // On success message 3 opens the details and hides the indicator; on any other
                // event or a parse failure it is hidden here, so it never stays on screen.
                if ("0000".equals(jsonResult.getEvent())) {
                    handler.sendEmptyMessage(3);
                } else {
                    loginChecker.hideLoading();
                }

            } catch (Exception e) {
                e.printStackTrace();
                loginChecker.hideLoading();
                UiUtils.showToast(target, "网络不好，请重新连接网络");
            }
        }

    }
}
