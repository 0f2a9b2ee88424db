/*
 * Shows the signed-in user's houses in a spinner and the selected house's members in a
 * swipe-to-delete list. loadHouseAndUsers fetches everything and reports through uiHandler: code 1
 * rebuilds the spinner, member rows and confirm button, and the other codes only hide the loading
 * indicator. A swipe delete goes through MemberDeleteDialog, then DeleteMemberCallback and
 * deleteMember, and ends with code 272 removing the row. The confirm button opens a house dialog
 * whose ConfirmHouseCallback runs OwnerInfoTask, which opens MemberMessageActivity. All these
 * paths share houseList, memberList, selectedHouseIndex and selectedHouseId, and EventBus events
 * trigger reloads.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.Register.MemberMessageActivity;
import com.obvato.idealhome.activity.community.callback.Callback;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.GrantedHouseDialog;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.HouseOwnerDialog;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.MemberDeleteDialog;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.SubmitSucceedDialog;
import com.obvato.idealhome.adapter.MemberListAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.AddSleHouseBean;
import com.obvato.idealhome.bean.CityInfoBean;
import com.obvato.idealhome.bean.GetHouseMesBean;
import com.obvato.idealhome.bean.HouseListBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.MemberListBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.event.InsertingCoilEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.SpaceItemDecoration;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DwellCheckV2Activity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.sp_me_site)
    MaterialSpinner spMeSite;
    @BindView(R.id.lv_dwell)
    SwipeMenuRecyclerView lvDwell;
    @BindView(R.id.btn_me_conf_next)
    Button btnMeFozenConfNext;

    private ListView listView;
    /**
     * The adapter is built over memberList, and later setMembers calls pass that same list, so the
     * rows always reflect memberList.
     */
    private MemberListAdapter memberAdapter;
    private RequestHelper loadingDialog;
    private JsonResult jsonResult;

    private List<CityInfoBean> beanList = new ArrayList<>();
    /**
     * One entry per house from the last successful load; it is cleared only when a load succeeds,
     * so a failed load leaves the previous houses in place.
     */
    private List<HouseListBean> houseList = new ArrayList<>();
    /**
     * Each successful load appends the house matching selectedHouseId, and nothing in this class
     * clears it.
     */
    private List<HouseListBean> grantedHouseList = new ArrayList<>();
    /**
     * Rows currently shown: the members of the house at selectedHouseIndex, or of house 0 right
     * after a plain load.
     */
    private List<MemberListBean> memberList = new ArrayList<>();
    private List<MemberListBean> houseMemberList = new ArrayList<>();
    private List<MemberListBean> memberBuffer = new ArrayList<>();
    private List<MemberListBean> allMemberList = new ArrayList<>();
    private List<GetHouseMesBean> houseMesList = new ArrayList<>();

    private Bundle stateBundle = new Bundle();
    /**
     * Set to "1" by onHoAddperEvent and never reset, so once such an event arrives, every later
     * successful load restores the house at selectedHouseIndex.
     */
    private String lastEventType = "";
    /**
     * Index into houseList chosen in the spinner; it starts at 0 and is read by the confirm,
     * delete and owner-info paths.
     */
    private int selectedHouseIndex = 0;
    /**
     * Adapter position of the row whose delete was requested; DeleteMemberCallback reads it after
     * the dialog confirms.
     */
    private int selectedMemberPosition;
    private String cachedHouseId;
    private String selectedHouseId;
    /**
     * Name from the last HoAddperEvent, shown once in SubmitSucceedDialog after the next
     * successful load.
     */
    private String eventName = "";

    private HouseOwnerDialog houseConfirmDialog;
    private SubmitSucceedDialog messageDialog;
    private MemberDeleteDialog deleteMemberDialog;
    private GrantedHouseDialog grantedDialog;
    private HouseListBean selectedHouse;

    /**
     * Message codes: 1 = house load succeeded, 2 = house load failed, 20 = delete failed, 272 =
     * delete succeeded with the removed position in arg1.
     */
    Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With no houses, the rows are emptied and loading hidden; the spinner items
                    // and confirm button keep their earlier state.
                    if (houseList.isEmpty()) {
                        memberList.clear();
                        memberAdapter.setMembers(memberList);
                        loadingDialog.hideLoading();
                        break;
                    }
                    spMeSite.setItems(houseList);
                    // After setItems, the spinner's selected index picks the house whose id is
                    // recorded in grantedHouseList and in stateBundle.
                    selectedHouseId = houseList.get(spMeSite.getSelectedIndex())
                            .getHouseId();
                    addGrantedHouse(selectedHouseId);
                    stateBundle.putString("houseId", selectedHouseId);
                    memberList.clear();
                    if (houseList.size() > 0) {
                        // A plain load shows the first house's members regardless of which spinner
                        // item is selected.
                        for (MemberListBean member : houseList.get(0)
                                .getMemberList()) {
                            memberList.add(member);
                        }
                    }
                    memberAdapter.setMembers(memberList);
                    // The user flag Ap0001 gates the button: "1" shows it only when the first
                    // house's grantState is "0", "0" always hides it, and any other value leaves
                    // visibility unchanged.
                    if ("1".equals(UserSession.getInstance(DwellCheckV2Activity.this).getUserInfoBean().getAp0001())) {
                        if ("0".equals(houseList.get(0).getGrantState())) {
                            btnMeFozenConfNext.setVisibility(View.VISIBLE);
                        } else {
                            btnMeFozenConfNext.setVisibility(View.GONE);
                        }
                    } else if ("0".equals(UserSession.getInstance(DwellCheckV2Activity.this).getUserInfoBean().getAp0001())) {
                        btnMeFozenConfNext.setVisibility(View.GONE);
                    }
                    // After an event-driven reload, the selection at selectedHouseIndex is
                    // restored instead of house 0; for example index 2 shows houseList.get(2)'s
                    // members. This relies on the index still lying within the reloaded list, and
                    // this branch sets the button from grantState without checking Ap0001.
                    if (!TextUtils.isEmpty(lastEventType)) {
                        memberList.clear();
                        for (MemberListBean member : houseList.get(selectedHouseIndex)
                                .getMemberList()) {
                            memberList.add(member);
                        }
                        if ("0".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                            btnMeFozenConfNext.setVisibility(View.VISIBLE);
                        } else {
                            btnMeFozenConfNext.setVisibility(View.GONE);
                        }
                        selectedHouseId = houseList.get(selectedHouseIndex).getHouseId();
                        memberAdapter.setMembers(memberList);
                    }
                    loadingDialog.hideLoading();
                    // eventName is only ever set by onHoAddperEvent, so the next successful load
                    // after it is set shows this dialog once.
                    if (!TextUtils.isEmpty(eventName)) {
                        messageDialog = new SubmitSucceedDialog(DwellCheckV2Activity.this, eventName);
                        messageDialog.show();
                        eventName = "";
                    }
                    break;
                case 2:
                    loadingDialog.hideLoading();
                    break;
                case 20:
                    loadingDialog.hideLoading();
                    break;
                case 272:
                    // a member was deleted; arg1 holds its position in the list
                    int index = msg.arg1;
                    // When the last row is removed, the houses are refetched; hideLoading runs
                    // right after that request starts.
                    memberList.remove(index);
                    memberAdapter.notifyDataSetChanged();
                    if (memberList.size() == 0) {
                        loadHouseAndUsers();
                    }
                    loadingDialog.hideLoading();
                    break;
                default:
                    break;
            }
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Each row gets a single right-side delete item whose width comes from a dimension
            // resource and whose height is -1, the same value as MATCH_PARENT.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen190px);
            SwipeMenuItem deleteItem = new SwipeMenuItem(appContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private OnSwipeMenuItemClickListener swipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before acting, whichever side was tapped.
            menuBridge.smoothCloseMenu();

            if (direction == -1) { // 右侧菜单。
                // The position is stored so DeleteMemberCallback can act on it after the dialog is
                // confirmed.
                selectedMemberPosition = adapterPosition;
                // Members whose type is the owner value are refused with a toast; any other member
                // gets the delete confirmation dialog.
                if ("业主".equals(memberList.get(adapterPosition).getMemberTyp())) {
                    ToastUtils.showShortToast(appContext, "无法删除业主");
                } else {
                    deleteMemberDialog = new MemberDeleteDialog(
                            DwellCheckV2Activity.this,
                            new DeleteMemberCallback(),
                            memberList.get(adapterPosition).getMemberName(), "1");
                    deleteMemberDialog.show();
                }
            } else if (direction == 1) { // 左侧菜单。
                Toast.makeText(appContext, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwellmessage_check);
        // Registered here and unregistered in onDestroy, so the EventBus subscribers below receive
        // events only while this activity lives.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        TCAgent.onPageStart(appContext, "居住成员");
        Analytics.onPageStart(appContext, "居住成员");
    }

    @Override
    protected void initViews() {
        // The loading indicator is created first because the initial load below and every later
        // request show or hide it.
        loadingDialog = new RequestHelper(this);
        tvTabTitle.setText("居住成员");
        tvTabTitle.setFocusable(true);
        tvTabTitle.setFocusableInTouchMode(true);
        tvTabTitle.requestFocus();
        grantedDialog = new GrantedHouseDialog(this, new ConfirmHouseCallback());

        // The adapter must be attached before the first load, since handler code 1 updates it
        // through setMembers.
        memberAdapter = new MemberListAdapter(memberList);
        lvDwell.setAdapter(memberAdapter);
        lvDwell.setLayoutManager(new LinearLayoutManager(this));
        lvDwell.setHasFixedSize(true);
        lvDwell.setItemAnimator(new DefaultItemAnimator());
        lvDwell.addItemDecoration(new SpaceItemDecoration());

        lvDwell.setSwipeMenuCreator(swipeMenuCreator);
        lvDwell.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("pageName", "居住成员");
        eventMap.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "页面浏览", "页面名", eventMap);
        Analytics.onEvent(appContext, "页面浏览", "页面名", eventMap);
        // The first load starts only if no loading indicator is already showing.
        if (!loadingDialog.isLoadingShowing()) {
            loadingDialog.showLoading();
            loadHouseAndUsers();
        }
    }

    @Override
    protected void initData() {

        // A spinner pick refreshes the rows, the confirm button and selectedHouseId from the
        // chosen house, using the same Ap0001 and grantState rules as handler code 1.
        spMeSite.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id,
                          Object item) {
                selectedHouseIndex = position;
                memberList.clear();
                for (MemberListBean member : houseList.get(position)
                        .getMemberList()) {
                    memberList.add(member);
                }

                if ("1".equals(UserSession.getInstance(DwellCheckV2Activity.this).getUserInfoBean().getAp0001())) {
                    if ("0".equals(houseList.get(position).getGrantState())) {
                        btnMeFozenConfNext.setVisibility(View.VISIBLE);
                    } else {
                        btnMeFozenConfNext.setVisibility(View.GONE);
                    }
                } else if ("0".equals(UserSession.getInstance(DwellCheckV2Activity.this).getUserInfoBean().getAp0001())) {
                    btnMeFozenConfNext.setVisibility(View.GONE);
                }
                selectedHouseId = houseList.get(position).getHouseId();
                memberAdapter.setMembers(memberList);
            }
        });
    }

    /**
     * Appends every house whose id equals houseId; repeated loads add the same house again because
     * the list is never cleared.
     */
    private void addGrantedHouse(String houseId) {
        for (HouseListBean house : houseList) {
            if (house.getHouseId().equals(houseId)) {
                grantedHouseList.add(house);
            }
        }
    }

    /**
     * Fetches houses with their members and the full member list, then posts code 1 when the event
     * is "0000" and code 2 on a server error, a failed request or malformed JSON.
     */
    private void loadHouseAndUsers() {
        Map<String, String> params = ApiRequestParams
                .buildParams(appContext);

        String url = ServerConfig.getApiUrl() + "house/getHouseAndUser";
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<String>() {

            @Override
            public void onFailure(Request response, Exception e) {
                ToastUtils.showShortToast(appContext,
                        "网络不好，请重新连接网络");
                Message msg = Message.obtain();
                msg.what = 2;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String text) {
                try {
                    CityInfoBean cityInfoBean = new CityInfoBean();
                    JSONObject obj = new JSONObject(text);
                    // A missing key makes getString or getJSONArray throw JSONException, which
                    // lands in the catch and posts code 2.
                    if (obj.getString("event").equals("0000")) {
                        JSONArray array = obj.getJSONObject("data")
                                .getJSONArray("houseList");
                        // Cleared just before refilling, so the spinner only gets houses from this
                        // response.
                        houseList.clear();
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject obj1 = array.getJSONObject(j);
                            HouseListBean houseListBean = new HouseListBean();
                            houseListBean.setHouseId(obj1.getString("houseId"));
                            houseListBean.setHouseProvince(obj1
                                    .getString("houseProvince"));
                            houseListBean.setHouseAddress(obj1
                                    .getString("houseAddress"));
                            houseListBean.setGrantState(obj1
                                    .getString("grantState"));
                            JSONArray memberArray = obj1
                                    .getJSONArray("memberList");
                            // Each house gets its own member list; the same beans are also
                            // appended to houseMemberList, which is never cleared here.
                            List<MemberListBean> bList = new ArrayList<>();
                            for (int z = 0; z < memberArray.length(); z++) {
                                JSONObject memberObj = memberArray
                                        .getJSONObject(z);
                                MemberListBean memberListBean = new MemberListBean();
                                memberListBean.setMemberId(memberObj
                                        .getString("memberId"));
                                memberListBean.setMemberTyp(memberObj
                                        .getString("memberType"));
                                memberListBean.setMemberName(memberObj
                                        .getString("memberName"));
                                memberListBean.setMemberPhone(memberObj
                                        .getString("memberPhone"));
                                memberListBean.setMemberStatus(memberObj
                                        .getString("memberStatus"));
                                bList.add(memberListBean);
                                houseMemberList.add(memberListBean);
                            }
                            houseListBean.setMemberList(bList);
                            houseList.add(houseListBean);
                        }

                        // Entries of allMemberList are parsed without a status and appended to
                        // allMemberList without clearing it first.
                        JSONArray allMemberArray = obj.getJSONObject("data").getJSONArray("allMemberList");
                        for (int m = 0; m < allMemberArray.length(); m++) {
                            JSONObject mObj = allMemberArray.getJSONObject(m);
                            MemberListBean amBean = new MemberListBean();
                            amBean.setMemberId(mObj.getString("memberId"));
                            amBean.setMemberTyp(mObj.getString("memberType"));
                            amBean.setMemberName(mObj.getString("memberName"));
                            amBean.setMemberPhone(mObj.getString("memberPhone"));
                            allMemberList.add(amBean);
                        }

                        // Code 1 is posted only after houseList is fully rebuilt, so the handler
                        // never sees a partial list.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        uiHandler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(appContext,
                                obj.getString("message"));
                        Message msg = Message.obtain();
                        msg.what = 2;
                        uiHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 2;
                    uiHandler.sendMessage(msg);
                }
            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_me_conf_next})
    public void onClick(View view) {
        new ArrayList<>();
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.btn_me_conf_next:
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("stage", "点击 业主专属");
                eventMap.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
                TCAgent.onEvent(appContext, "添加家庭成员", "居住成员信息", eventMap);
                Analytics.onEvent(appContext, "添加家庭成员", "居住成员信息", eventMap);
                // grantState "0" opens the owner dialog with the house address, "1" opens the
                // already-granted dialog, and any other value does nothing.
                if ("0".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                    houseConfirmDialog = new HouseOwnerDialog(this, new ConfirmHouseCallback(), houseList.get(selectedHouseIndex).getHouseAddress());
                    houseConfirmDialog.show();
                } else if ("1".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                    grantedDialog.show();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHoAddperEvent(HoAddperEvent event) {
        switch (event.getType()) {
            case "1":
                lastEventType = event.getType();
                eventName = event.getName();
                loadHouseAndUsers();
                break;
            default:
                break;
        }
    }

    /**
     * This callback is shared by HouseOwnerDialog and grantedDialog. It proceeds only when the
     * selected house's grant state is "0" and isLoadingShowing() returns false.
     */
    private class ConfirmHouseCallback implements Callback {

        @Override
        public void start() {
            if ("0".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                if (!loadingDialog.isLoadingShowing()) {
                    loadOwnerAndFamilyInfo();
                }
            }
        }

        @Override
        public void cancel() {

        }

    }

    /**
     * Bridges the delete confirmation dialog to deleteMember, using the position stored when the
     * row was swiped.
     */
    private class DeleteMemberCallback implements Callback {

        @Override
        public void start() {
            deleteMember(selectedMemberPosition);
        }

        @Override
        public void cancel() {

        }
    }

    /**
     * Sends the selected house id and the member id at position; success posts code 272 with that
     * same position, so memberList must keep its order until the reply arrives or a different row
     * is removed.
     */
    private void deleteMember(final int position) {

        // This endpoint is built from getImageUrl, unlike the house list, which uses getApiUrl.
        String url = ServerConfig.getImageUrl() + "house/deleteHouseUser";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("houseId", houseList.get(selectedHouseIndex).getHouseId());
        params.put("memberId", memberList.get(position).getMemberId());
        loadingDialog.showLoading();
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {

            @Override
            public void onFailure(Request response, Exception e) {
                ToastUtils.showShortToast(appContext,
                        "网络不好，请重新连接网络");
                Message msg = Message.obtain();
                msg.what = 20;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    // This local eventName hides the field of the same name, so the pending
                    // success-dialog name is left untouched.
                    String eventName = jsonResult.getEvent();
                    Message msg = Message.obtain();
                    if ("0000".equals(eventName)) {
                        ToastUtils.showShortToast(appContext,
                                "删除成功");
                        msg.what = 272;
                        msg.arg1 = position;
                        // The position travels in arg1 so the handler removes exactly the row that
                        // was sent to the server.
                        uiHandler.sendMessage(msg);
                    } else {
                        // Any non-"0000" event hides loading and shows the server's message.
                        msg.what = 20;
                        uiHandler.sendMessage(msg);
                        ToastUtils.showShortToast(appContext,
                                jsonResult.getMsg());
                    }
                } else {
                    Message msg = Message.obtain();
                    msg.what = 20;
                    uiHandler.sendMessage(msg);
                    ToastUtils.showShortToast(appContext,
                            "网络不好，请重新连接网络");

                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertingCoilEvent(InsertingCoilEvent event) {
        switch (event.getType()) {
            case "99":
                loadHouseAndUsers();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops event-driven reloads from running while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(appContext, "居住成员");
        com.obvato.analytics.Analytics.onPageEnd(appContext, "居住成员");
        super.onDestroy();
    }

    /**
     * Loading is shown here and hidden by OwnerInfoTask's result handling; the selected house id
     * is sent under the key roomId.
     */
    private void loadOwnerAndFamilyInfo() {
        loadingDialog.showLoading();
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("roomId", selectedHouseId);

        String apiUrl = ServerConfig.getImageUrl() + "user/getOwnerAndFamilyInfo";
        new OwnerInfoTask(this).execute(apiUrl, params);
    }

    /**
     * runInBackground posts the form and returns the response body, or an empty string if the post
     * throws IOException; onTargetPostExecute then parses that result.
     */
    public class OwnerInfoTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public OwnerInfoTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // params[0] is the URL and params[1] the form map, in the order loadOwnerAndFamilyInfo
            // passes them.
            String url = params[0].toString();
            String response = "";
            try {
                response = HttpUtils2.post(DwellCheckV2Activity.this, url,
                        (Map<String, String>) params[1]);
                RequestUtils.cancel(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // An empty or malformed result, or an empty data list, throws here or below and
                // ends in the catch, which hides loading and shows the failure toast.
                jsonResult = JSON.parseObject(result, JsonResult.class);
                if (!"0000".equals(jsonResult.getEvent())) {
                    loadingDialog.hideLoading();
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.hideLoading();
                    // data is written back out as JSON and parsed as a list of GetHouseMesBean, so
                    // any shape the JSON library can map is accepted.
                    houseMesList = JSON.parseArray(JSON.toJSONString(jsonResult.getData()), GetHouseMesBean.class);

                    AddSleHouseBean addSleHouseBean = new AddSleHouseBean();
                    addSleHouseBean.setRoomId(selectedHouseId);

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(DwellCheckV2Activity.this.appContext, MemberMessageActivity.class);
                    bundle.putSerializable("addSleHouseBean", addSleHouseBean);
                    // MemberMessageActivity gets the room id, the parsed list, the first entry's
                    // community name and type1 "3".
                    bundle.putSerializable("getHouseMesList", (ArrayList) houseMesList);
                    intent.putExtra("getAddressName", houseMesList.get(0).getCommunityName());
                    bundle.putString("type1", "3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                loadingDialog.hideLoading();
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }


    }

}
