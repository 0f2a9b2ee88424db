/*
 * Lets the user tick household members to grant door permission and submits the choice to the
 * server. initViews builds a MemberAccreditAdapter from the "list" and "relation" intent extras.
 * Its MemberChangeListener adds or removes KeyValuePair entries in selectedMembers as members are
 * checked or unchecked. Confirm posts that selection with the "houseId" extra through
 * AddMembersTask, then closes DwellCheckActivity and this screen, while the right tab button only
 * closes this screen. onDoorDataEvent keeps the last non-null DoorDataBean posted in a
 * DoorDataHolder.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.dwellmessage.listener.DwellMessageCallback;
import com.obvato.idealhome.adapter.DoorDataBean;
import com.obvato.idealhome.adapter.MemberAccreditAdapter;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.HouseListBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.MemberListBean;
import com.obvato.idealhome.bean.state.DoorDataHolder;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AccreditLiveKeyActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.lv_accredit_key)
    ListView lvAccreditKey;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private Bundle extras;
    private Map<String, String> params = new HashMap<>();
    private HouseListBean houseBean;
    private DoorDataBean eventDoorData;
    private DoorDataBean doorData;
    private List<MemberListBean> members;
    //选中的成员集合
    private List<KeyValuePair> selectedMembers = new ArrayList<>();

    private MemberAccreditAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_door_accredit_key);
        getIntent();
        // Binding has to follow setContentView, because the annotated fields can only be filled
        // from views that already exist, and they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("全部");
        tvTabRight.setText("取消");
        // Making the title focusable and requesting focus gives it the initial focus, so no other
        // view in the layout takes focus when the screen opens.
        tvTabTitle.setFocusable(true);
        tvTabTitle.setFocusableInTouchMode(true);
        tvTabTitle.requestFocus();
        this.extras = getIntent().getExtras();
        ArrayList<MemberListBean> mem = this.extras
                .getParcelableArrayList("list");
        String relation = this.extras.getString("relation");
        if (extras != null) {
            this.adapter = new MemberAccreditAdapter(this, mem, relation,
                    new MemberChangeListener());
        }
        this.lvAccreditKey.setAdapter(this.adapter);
        ListViewHelper.setListViewHeight(lvAccreditKey);
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.btn_confirm, R.id.tv_tab_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_right:
                //fanhui
                finish();
                break;
            case R.id.btn_confirm:
                extras = getIntent().getExtras();
                adapter.getSelectedRoles();
                extras.getParcelableArrayList("doorDataBeen");


                // With nothing selected, a toast is shown and the method returns early, so neither
                // this screen nor DwellCheckActivity is closed.
                if (selectedMembers.size() != 0) {
                    // submitMembers only starts the background task and returns, so the finish
                    // calls below run before the server replies.
                    submitMembers(extras.getString("houseId"),selectedMembers);
                } else {
                    ToastUtils.showShortToast(appContext, "至少选择一位需要授权的成员");
                    return;
                }
                BaseApplication.destroyActivityByActivityName(new DwellCheckActivity());
                finish();
                break;
        }
    }

    @Subscribe
    public void onDoorDataEvent(DoorDataHolder holder) {

        DoorDataBean bean = holder.getDoorDataBean();

        // A null bean is ignored, so the previously received door data is kept.
        if (bean != null) {
            eventDoorData = bean;
        }
    }


    /**
     * onConfirm appends the pair and onCancel removes the first equal pair. Adding does not check
     * for duplicates, so a pair confirmed twice is stored twice.
     */
    private class MemberChangeListener implements DwellMessageCallback {
        @Override
        public void onConfirm(KeyValuePair pair) {
            AccreditLiveKeyActivity.this.selectedMembers.add(pair);
        }

        @Override
        public void onCancel(KeyValuePair pair) {

            AccreditLiveKeyActivity.this.selectedMembers.remove(pair);
        }
    }

    /**
     * Starts from the common request parameters, adds houseId, and adds the whole selection
     * serialised as a Gson JSON array under "data".
     */
    private void submitMembers(String houseId, List list) {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        Gson gson = new Gson();
        params.put("houseId", houseId);
        params.put("data", gson.toJson(list));
        String url = ServerConfig.getApiUrl() + "doorPermission/addMember";
        AddMembersTask task = new AddMembersTask(this);
        task.execute(url, params);
    }


    /**
     * Expects params[0] to be the URL and params[1] to be the form map, the order in which
     * submitMembers passes them to execute.
     */
    public class AddMembersTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public AddMembersTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            String url = params[0].toString();
            // If the POST throws IOException, the empty string is returned in place of a server
            // reply.
            String response = "";
            try {
                response = HttpUtils2.post(AccreditLiveKeyActivity.this, url, (Map<String, String>) params[1]);
                // The request is logged only after the POST returns without an exception.
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onTargetPostExecute(Context context, String response) {
            super.onTargetPostExecute(context, response);
            try {
                // An empty response, such as the one returned after an IOException, parses to null
                // with fastjson and leads to the network-failure toast.
                JsonResult result = JSON.parseObject(response, JsonResult.class);
                if (result == null) {
                    UiUtils.showToast(AccreditLiveKeyActivity.this, "网络异常，授权失败");
                    return;
                }
                // The server's message is shown whatever event code it carries.
                UiUtils.showToast(AccreditLiveKeyActivity.this, result.getMsg());
                if ("0000".equals(result.getEvent())) {

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures are shown to the user as the exception's message.
                UiUtils.showToast(context, e.getMessage());
            }

        }
    }
}
