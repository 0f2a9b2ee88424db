/*
 * Shows the residents of the user's houses and lets them be managed. fetchHouseAndUsers loads
 * houses with their members into houseList and posts message 1 to messageHandler. The handler
 * picks a house and splits its members into authorizedMembers (memberAuthorization "1", in the
 * swipe list) and pendingMembers ("0", in the pending list). It also sets which controls show from
 * the house's grantState and the user's Ap0001 flag. Picking another house in the spinner redoes
 * that split, and a swipe delete removes a member on the server and then locally through message
 * 272. The add button fetches owner details with OwnerInfoTask and opens MemberMessageActivity,
 * and a pending row opens DwellAccreditActivity.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.community.callback.Callback;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.AuditResultDialog;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.GrantedHouseDialog;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.HouseOwnerDialog;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.MemberDeleteDialog;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.SubmitSucceedDialog;
import com.obvato.idealhome.adapter.MemberAdapter;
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
import com.obvato.idealhome.dialog.confirm.CancelListener;
import com.obvato.idealhome.event.DwellMemRedEvent;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.event.InsertingCoilEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.CListView;
import com.obvato.idealhome.view.SpaceItemDecoration;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tendcloud.tenddata.TCAgent;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabevel.common.widget.FullyLinearLayoutManager;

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

/**
 * Click and selection handlers index houseList by selectedHouseIndex and pendingMembers by
 * pendingIndex, so these lists and indices have to agree; each load rebuilds the lists together in
 * messageHandler.
 */
public class DwellCheckActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.lv_dwell)
    SwipeMenuRecyclerView lvDwell;
    @BindView(R.id.btn_me_conf_next)
    Button btnMeFozenConfNext;
    private List<CityInfoBean> houseDataList = new ArrayList<>();
    /**
     * Houses from the last successful load, each with its full memberList; every per-house member
     * list below is copied from here.
     */
    private List<HouseListBean> houseList = new ArrayList<>();
    /**
     * Filled by filterHousesById with houses whose id matches the selected one.
     */
    private List<HouseListBean> matchedHouses=new ArrayList<>();
    /**
     * Members of the house being shown, copied from its memberList before being split by
     * authorization.
     */
    private List<MemberListBean> houseMembers = new ArrayList<>();

    /**
     * Every member of every loaded house, appended in load order; cleared only by the two reload
     * events.
     */
    private List<MemberListBean> allHouseMembers = new ArrayList<>();
    private List<MemberListBean> memberCache = new ArrayList<>();
    /**
     * Members from the response's allMemberList, holding only id, type, name and phone.
     */
    private List<MemberListBean> allMemberList = new ArrayList<>();
    /**
     * Members with memberAuthorization "1"; memberAdapter is built on this list, and deleteIndex
     * and message 272 index into it.
     */
    private List<MemberListBean> authorizedMembers = new ArrayList<>();
    /**
     * Receives the selected houseId on each load with at least one house.
     */
    private Bundle houseBundle = new Bundle();
    private String houseName;

    private RequestHelper loadingDialog;
    /**
     * Empty until a reload event sets it; while empty, message 1 searches for a default house,
     * otherwise it keeps selectedHouseIndex.
     */
    private String eventType = "";
    private int selectedHouseIndex = 0;//选择部位
    private HouseListBean selectedHouse;
    /**
     * Name carried by HoAddperEvent, waiting for the next load to show it.
     */
    private String pendingName = "";
    /**
     * Id of the shown house; fetchOwnerInfo sends it as roomId and DisposeConfirmListener as
     * houseId.
     */
    private String selectedHouseId;
    private MemberAdapter pendingAdapter;
    /**
     * Members with memberAuthorization "0"; pendingAdapter is built on this list and pendingIndex
     * indexes it.
     */
    private List<MemberListBean> pendingMembers = new ArrayList<>();
    private MemberListAdapter memberAdapter;
    /**
     * From the "type" extra, or "99" after HoAddperEvent; decides what the back button and
     * onDestroy do on leaving.
     */
    private String entryType = null;
    /**
     * Result of the default-house search; keeps its last value, 0 at start, when no house
     * qualifies.
     */
    private int defaultHouseIndex = 0;
    private JsonResult ownerInfoResult;
    private List<GetHouseMesBean> houseMesList = new ArrayList<>();
    @BindView(R.id.sp_me_site)
    MaterialSpinner spMeSite;
    @BindView(R.id.rl_to_be_authorized)
    CListView rlToBeAuthorized;
    @BindView(R.id.ll_verify_apply_title)
    TextView llVerifyApplyTitle;
    private ListView listView;
    /**
     * Created as a field with no looper argument, so it runs on the thread that creates the
     * activity; network callbacks post here instead of touching views. what 1 follows a successful
     * load, 2 a failed load, 20 a failed delete, and 272 a successful delete with the removed
     * position in arg1.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (houseList.size() != 0) {
                        // Uses the spinner's current index, so on a first load this is the
                        // spinner's initial selection, before setItems below replaces its entries.
                        selectedHouseId = houseList.get(spMeSite.getSelectedIndex()).getHouseId();
                        filterHousesById(selectedHouseId);
                        houseBundle.putString("houseId",selectedHouseId);
                    }
                    houseMembers.clear();

                    // First load: take the first house with grantState "0" that has at least one
                    // member with authorization "0". Example: grantStates ["1","0","0"], where
                    // house 1 has authorizations ["1","1"] and house 2 has ["1","0"], give
                    // defaultHouseIndex 2.
                    if (TextUtils.isEmpty(eventType)) {
                        boolean flag = false;
                        for (int i = 0; houseList.size() > i; i++) {
                            if ("0".equals(houseList.get(i).getGrantState())) {
                                for (int k = 0; houseList.get(i).getMemberList().size() > k; k++) {
                                    if ("0".equals(houseList.get(i).getMemberList().get(k).getMemberAuthorization())) {
                                        defaultHouseIndex = i;
                                        flag=true;
                                        // This break leaves only the member loop; flag then ends
                                        // the house loop at the check below.
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                            } else {
                                continue;
                            }
                            if(flag==true){
                                break;
                            }
                        }


                        selectedHouseIndex = defaultHouseIndex;
                        // The spinner gets the whole house list, then its selection is moved to
                        // the default house so it matches the members shown.
                        spMeSite.setItems(houseList);
                        if (houseList.size() > 0) {
                            spMeSite.setSelectedIndex(defaultHouseIndex);
                            for (int i = 0; i < houseList.get(defaultHouseIndex).getMemberList().size(); i++) {
                                houseMembers.add(houseList.get(defaultHouseIndex).getMemberList().get(i));
                            }
                        }
                        // Only authorization "1" goes to the swipe list; "0" is collected as
                        // pending further down, and any other value is shown in neither list.
                        for (int i = 0; i < houseMembers.size(); i++) {
                            if ("1".equals(houseMembers.get(i).getMemberAuthorization())) {
                                authorizedMembers.add(houseMembers.get(i));
                            }
                        }
                        if (houseList.size() > 0) {
                            selectedHouseId = houseList.get(defaultHouseIndex).getHouseId();
                        }
                        memberAdapter.setMembers(authorizedMembers);
                    } else {
                        for (int i = 0; i < houseList.get(selectedHouseIndex).getMemberList().size(); i++) {
                            houseMembers.add(houseList.get(selectedHouseIndex).getMemberList().get(i));
                        }
                        for (int i = 0; i < houseMembers.size(); i++) {
                            if ("1".equals(houseMembers.get(i).getMemberAuthorization())) {
                                authorizedMembers.add(houseMembers.get(i));
                            }
                        }
                        selectedHouseId = houseList.get(selectedHouseIndex).getHouseId();
                        memberAdapter.setMembers(authorizedMembers);
                    }
                    loadingDialog.hideLoading();
                    // Shows the success dialog once per HoAddperEvent; clearing the name keeps
                    // later loads from showing it again.
                    if (!TextUtils.isEmpty(pendingName)) {
                        noticeDialog = new SubmitSucceedDialog(DwellCheckActivity.this, pendingName);
                        noticeDialog.show();
                        pendingName = "";
                    }
                    // Pending members are filled only when at least one house came back. They are
                    // emptied first, as the reload after deleting the last resident leaves them.
                    if (houseList.size() > 0) {
                        pendingMembers.clear();
                        for (int i = 0; i < houseMembers.size(); i++) {
                            if ("0".equals(houseMembers.get(i).getMemberAuthorization())) {
                                pendingMembers.add(houseMembers.get(i));
                            }
                        }
                        pendingAdapter.setMembers(pendingMembers);
                        ListViewHelper.setListViewHeight(rlToBeAuthorized);
                    }
                    // Title visibility first follows the pending count; the Ap0001 checks below
                    // may override it.
                    if (pendingMembers.size() == 0) {
                        llVerifyApplyTitle.setVisibility(View.GONE);
                    } else {
                        llVerifyApplyTitle.setVisibility(View.VISIBLE);
                    }

                    // With Ap0001 "1", the add button and pending list show only for a house with
                    // grantState "0". With Ap0001 "0", the button is always hidden and the pending
                    // list follows the same grantState rule. Any other value leaves visibility as
                    // set above. These checks read the house shown, at selectedHouseIndex.
                    if ("1".equals(UserSession.getInstance(DwellCheckActivity.this).getUserInfoBean().getAp0001())) {
                        if (houseList.size() > 0 && "0".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                            btnMeFozenConfNext.setVisibility(View.VISIBLE);
                            rlToBeAuthorized.setVisibility(View.VISIBLE);
                            if (pendingMembers.size() != 0) {
                                llVerifyApplyTitle.setVisibility(View.VISIBLE);
                            } else {
                                llVerifyApplyTitle.setVisibility(View.GONE);
                            }
                        } else {
                            btnMeFozenConfNext.setVisibility(View.GONE);
                            rlToBeAuthorized.setVisibility(View.GONE);
                            llVerifyApplyTitle.setVisibility(View.GONE);
                        }
                    } else if ("0".equals(UserSession.getInstance(DwellCheckActivity.this).getUserInfoBean().getAp0001())) {
                        btnMeFozenConfNext.setVisibility(View.GONE);
                        if (houseList.size() > 0 && "0".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                            rlToBeAuthorized.setVisibility(View.VISIBLE);
                            if (pendingMembers.size() != 0) {
                                llVerifyApplyTitle.setVisibility(View.VISIBLE);
                            } else {
                                llVerifyApplyTitle.setVisibility(View.GONE);
                            }
                        } else {
                            rlToBeAuthorized.setVisibility(View.GONE);
                            llVerifyApplyTitle.setVisibility(View.GONE);
                        }
                    }
                    break;
                // A failed delete (20) or failed load (2) only hides the loading indicator; no
                // list or view is refreshed.
                case 20:
                    loadingDialog.hideLoading();
                    break;
                case 2:
                    loadingDialog.hideLoading();
                    break;
                // arg1 is the position sent with the delete request, and remove(int) drops that
                // element: arg1 1 with [A,B,C] leaves [A,C].
                case 272:
                    int nowIdentity = msg.arg1;
                    authorizedMembers.remove(nowIdentity);
                    memberAdapter.notifyDataSetChanged();
                    if (authorizedMembers.size() == 0) {
                        fetchHouseAndUsers();
                    }
                    loadingDialog.hideLoading();
                    break;
            }

        }
    };
    /**
     * Position of the last tapped pending row; DisposeConfirmListener reads it too.
     */
    private int pendingIndex;
    private HouseOwnerDialog addressDialog;
    private MemberDeleteDialog deleteDialog;
    private SubmitSucceedDialog noticeDialog;
    private GrantedHouseDialog proprietorDialog;
    /**
     * Position of the swiped authorized member, passed to deleteMember when the delete dialog
     * confirms.
     */
    private int deleteIndex;
    private AuditResultDialog actionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwellmessage_check);
        // Registration lets onHoAddperEvent and onInsertingCoilEvent receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Page start is recorded with both analytics libraries; onDestroy records the matching
        // page end.
        TCAgent.onPageStart(appContext, "居住成员");
        Analytics.onPageStart(appContext, "居住成员");
    }

    @Override
    protected void initViews() {
        // Gives the network check and the loading indicator used by every request on this screen.
        loadingDialog = new RequestHelper(this);
        tvTabTitle.setText("居住成员");
        tvTabTitle.setFocusable(true);
        tvTabTitle.setFocusableInTouchMode(true);
        tvTabTitle.requestFocus();
        // A single GrantedHouseDialog is reused for grantState "1" houses, while HouseOwnerDialog
        // is built anew on each click.
        proprietorDialog = new GrantedHouseDialog(this, new OwnerInfoConfirmListener());
        // Both adapters are built on the activity's own lists, which the handler and the spinner
        // listener refill.
        memberAdapter = new MemberListAdapter(authorizedMembers);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        lvDwell.setLayoutManager(linearLayoutManager);
        lvDwell.setAdapter(memberAdapter);
        lvDwell.setHasFixedSize(true);
        lvDwell.setItemAnimator(new DefaultItemAnimator());
        lvDwell.addItemDecoration(new SpaceItemDecoration());
        lvDwell.setSwipeMenuCreator(swipeMenuCreator);
        lvDwell.setSwipeMenuItemClickListener(swipeItemClickListener);
        pendingAdapter = new MemberAdapter(appContext, pendingMembers);
        rlToBeAuthorized.setAdapter(pendingAdapter);
        ListViewHelper.setListViewHeight(rlToBeAuthorized);
        // Page-view event with the page name and the user's phone number, sent to both analytics
        // libraries.
        Map map = new HashMap<>();
        map.put("pageName", "居住成员");
        map.put("mobile", UserSession.getInstance(DwellCheckActivity.this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "页面浏览", "页面名", map);
        Analytics.onEvent(appContext, "页面浏览", "页面名", map);
        // Without network no load runs and both member lists stay empty.
        if (loadingDialog.checkNetwork()) {
            loadingDialog.showLoading();
            fetchHouseAndUsers();
        }
        // Missing extras leave entryType null, so leaving the screen then does neither special
        // action.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entryType = bundle.getString("type");
        }
    }

    @Override
    protected void initData() {
        // Picking a house rebuilds houseMembers, authorizedMembers and pendingMembers from its
        // memberList and applies the same Ap0001 and grantState visibility rules as message 1,
        // reading the picked position directly.
        spMeSite.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                selectedHouseIndex = position;
                houseMembers.clear();
                pendingMembers.clear();
                authorizedMembers.clear();
                for (int i = 0; i < houseList.get(position).getMemberList().size(); i++) {
                    houseMembers.add(houseList.get(position).getMemberList().get(i));
                }
                for (int i = 0; i < houseMembers.size(); i++) {
                    if ("1".equals(houseMembers.get(i).getMemberAuthorization())) {
                        authorizedMembers.add(houseMembers.get(i));
                    }
                }
                for (int i = 0; i < houseMembers.size(); i++) {
                    if ("0".equals(houseMembers.get(i).getMemberAuthorization())) {
                        pendingMembers.add(houseMembers.get(i));
                    }
                }
                // selectedHouseId follows the pick, so a later owner fetch or dispose uses this
                // house.
                selectedHouseId = houseList.get(position).getHouseId();
                pendingAdapter.setMembers(pendingMembers);
                ListViewHelper.setListViewHeight(rlToBeAuthorized);
                memberAdapter.setMembers(authorizedMembers);
                if ("1".equals(UserSession.getInstance(DwellCheckActivity.this).getUserInfoBean().getAp0001())) {
                    if ("0".equals(houseList.get(position).getGrantState())) {
                        btnMeFozenConfNext.setVisibility(View.VISIBLE);
                        rlToBeAuthorized.setVisibility(View.VISIBLE);
                        if (pendingMembers.size() != 0) {
                            llVerifyApplyTitle.setVisibility(View.VISIBLE);
                        } else {
                            llVerifyApplyTitle.setVisibility(View.GONE);
                        }
                    } else {
                        btnMeFozenConfNext.setVisibility(View.GONE);
                        rlToBeAuthorized.setVisibility(View.GONE);
                        llVerifyApplyTitle.setVisibility(View.GONE);
                    }
                } else if ("0".equals(UserSession.getInstance(DwellCheckActivity.this).getUserInfoBean().getAp0001())) {
                    btnMeFozenConfNext.setVisibility(View.GONE);
                    if ("0".equals(houseList.get(position).getGrantState())) {
                        rlToBeAuthorized.setVisibility(View.VISIBLE);
                        if (pendingMembers.size() != 0) {
                            llVerifyApplyTitle.setVisibility(View.VISIBLE);
                        } else {
                            llVerifyApplyTitle.setVisibility(View.GONE);
                        }
                    } else {
                        rlToBeAuthorized.setVisibility(View.GONE);
                        llVerifyApplyTitle.setVisibility(View.GONE);
                    }
                }

            }
        });
        // A pending row opens DwellAccreditActivity with that member's name, phone, id card,
        // description and member id, plus the shown house's address and id.
        rlToBeAuthorized.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingIndex = position;
                Bundle orderBundle = new Bundle();
                Intent intent = new Intent(appContext, DwellAccreditActivity.class);
                orderBundle.putString("name", pendingMembers.get(pendingIndex).getMemberName());
                orderBundle.putString("phone", pendingMembers.get(pendingIndex).getMemberPhone());
                orderBundle.putString("house", houseList.get(selectedHouseIndex).getHouseAddress());
                orderBundle.putString("idno", pendingMembers.get(pendingIndex).getMemberIdCard());
                orderBundle.putString("desc", pendingMembers.get(pendingIndex).getMemberDesc());
                orderBundle.putString("houseId", houseList.get(selectedHouseIndex).getHouseId());
                orderBundle.putString("memberId", pendingMembers.get(pendingIndex).getMemberId());
                intent.putExtras(orderBundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Appends each house whose id equals currentId to matchedHouses; the list isn't cleared here,
     * so matches from earlier calls stay in it.
     */
    private void filterHousesById(String currentId){
        for(HouseListBean item:houseList){
            if(item.getHouseId().equals(currentId)){
                matchedHouses.add(item);
            }
        }
    }

    /**
     * On event "0000", rebuilds houseList and appends to allHouseMembers and allMemberList, then
     * posts 1. Another event toasts the server message and posts 2, and a network failure toasts
     * and posts 2.
     */
    private void fetchHouseAndUsers() {
        HttpUtils.request(ServerConfig.getApiUrl() + "house/getHouseAndUser", ApiRequestParams.buildParams(appContext), new HttpUtils.HttpCallback<String>() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                Message message = Message.obtain();
                message.what = 2;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(String in) {
                try {
                    CityInfoBean cityInfo = new CityInfoBean();
                    JSONObject jsonObject = new JSONObject(in);
                    if (jsonObject.getString("event").equals("0000")) {
                        JSONArray data = jsonObject.getJSONObject("data").getJSONArray("houseList");
                        // Only houseList is cleared here; the other two lists are only appended
                        // to, and the reload events clear them before calling.
                        houseList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            HouseListBean oneHouseInfo = new HouseListBean();
                            oneHouseInfo.setHouseId(object.getString("houseId"));
                            oneHouseInfo.setHouseProvince(object.getString("houseProvince"));
                            oneHouseInfo.setHouseAddress(object.getString("houseAddress"));
                            oneHouseInfo.setGrantState(object.getString("grantState"));
                            JSONArray array = object.getJSONArray("memberList");
                            List<MemberListBean> memberList = new ArrayList<>();
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject itemObject = array.getJSONObject(k);
                                MemberListBean oneMemberInfo = new MemberListBean();
                                oneMemberInfo.setMemberId(itemObject.getString("memberId"));
                                // The member type is stored with setMemberTyp; the swipe delete
                                // check and DisposeConfirmListener read it back with getMemberTyp.
                                oneMemberInfo.setMemberTyp(itemObject.getString("memberType"));
                                oneMemberInfo.setMemberDesc(itemObject.getString("memberDesc"));
                                oneMemberInfo.setMemberName(itemObject.getString("memberName"));
                                oneMemberInfo.setMemberPhone(itemObject.getString("memberPhone"));
                                oneMemberInfo.setMemberStatus(itemObject.getString("memberStatus"));
                                oneMemberInfo.setMemberIdCard(itemObject.getString("memberIdCard"));
                                oneMemberInfo.setMemberAuthorization(itemObject.getString("memberAuthorization"));
                                memberList.add(oneMemberInfo);
                                allHouseMembers.add(oneMemberInfo);
                            }
                            oneHouseInfo.setMemberList(memberList);
                            houseList.add(oneHouseInfo);
                        }
                        JSONArray memberall = jsonObject.getJSONObject("data").getJSONArray("allMemberList");
                        for (int i = 0; i < memberall.length(); i++) {
                            JSONObject object = memberall.getJSONObject(i);
                            MemberListBean member = new MemberListBean();
                            member.setMemberId(object.getString("memberId"));
                            member.setMemberTyp(object.getString("memberType"));
                            member.setMemberName(object.getString("memberName"));
                            member.setMemberPhone(object.getString("memberPhone"));
                            allMemberList.add(member);
                        }
                        Message message = Message.obtain();
                        message.what = 1;
                        DwellCheckActivity.this.messageHandler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(appContext, jsonObject.getString("message"));
                        Message message = Message.obtain();
                        message.what = 2;
                        DwellCheckActivity.this.messageHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    Message message = Message.obtain();
                    message.what = 2;
                    DwellCheckActivity.this.messageHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Shared click target for the add button and the back text.
     */
    @OnClick({R.id.btn_me_conf_next, R.id.tv_tab_back})
    public void onClick(View v) {
        List<String> typelist = new ArrayList<>();
        switch (v.getId()) {
            case R.id.btn_me_conf_next:
                // Analytics event for the add button, with the user's phone number.
                Map map = new HashMap<>();
                map.put("stage", "点击 业主专属");
                map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
                TCAgent.onEvent(appContext, "添加家庭成员", "居住成员信息", map);
                Analytics.onEvent(appContext, "添加家庭成员", "居住成员信息", map);
                // The dialog depends on the shown house's grantState: "0" builds a
                // HouseOwnerDialog with its address, "1" reuses proprietorDialog, and any other
                // value opens nothing. Both confirm through OwnerInfoConfirmListener.
                if ("0".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                    addressDialog = new HouseOwnerDialog(this, new OwnerInfoConfirmListener(), houseList.get(selectedHouseIndex).getHouseAddress());
                    addressDialog.show();
                } else if ("1".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                    proprietorDialog.show();
                }
                break;
            case R.id.tv_tab_back:
                // entryType "1" returns to TestMainActivity; "99" hands a DwellMemRedEvent(0,"2")
                // to EventBus before finishing. It is cleared then, so onDestroy doesn't repeat it.
                if ("1".equals(entryType)) {
                    openActivity(TestMainActivity.class);
                } else if ("99".equals(entryType)) {
                    EventBus.getDefault().post(new DwellMemRedEvent(0,"2"));
                }
                entryType = null;
                finish();
                break;
        }
    }

    /**
     * Only type "1" is handled. entryType becomes "99", so leaving posts DwellMemRedEvent, and the
     * name is kept for the success dialog. All lists are emptied and the load runs again, and
     * because eventType is now set, message 1 keeps selectedHouseIndex instead of searching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHoAddperEvent(HoAddperEvent event) {
        switch (event.getType()) {
            case "1":
                entryType = "99";
                eventType = event.getType();
                pendingName = event.getName();
                houseList.clear();
                allHouseMembers.clear();
                allMemberList.clear();
                houseMembers.clear();
                pendingMembers.clear();
                authorizedMembers.clear();
                fetchHouseAndUsers();
                break;
        }
    }

    /**
     * Gives each row one right-side delete item, its width from a dimension resource and its
     * height matching the row; this creator adds nothing to the left menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dimen190px);
            SwipeMenuItem deleteItem = new SwipeMenuItem(appContext).setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除").setTextColor(Color.WHITE).setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Closes the menu first. A right-side click records deleteIndex. Unless the member's type
     * equals the label that DisposeConfirmListener uses for code "0", it asks for confirmation
     * with MemberDeleteDialog. The request itself starts only from DeleteConfirmListener.start.
     */
    private OnSwipeMenuItemClickListener swipeItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                deleteIndex = adapterPosition;
                if ("业主".equals(authorizedMembers.get(adapterPosition).getMemberTyp())) {

                    ToastUtils.showShortToast(appContext, "无法删除业主");

                } else {

                    deleteDialog = new MemberDeleteDialog(DwellCheckActivity.this, new DeleteConfirmListener(), authorizedMembers.get(adapterPosition).getMemberName(), "1");
                    deleteDialog.show();
                }


            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                // A left-side click only shows the row and menu positions in a toast.
                Toast.makeText(appContext, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Sends the shown house's id and the id of authorizedMembers at index, with the loading
     * indicator up. Success posts 272 with index in arg1, so the handler removes that row. A
     * server error, a null result or a network failure posts 20, which only hides the indicator.
     */
    private void deleteMember(int index) {
        String deleteUrl = ServerConfig.getApiV5Url() + "house/deleteHouseUser";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("houseId", houseList.get(selectedHouseIndex).getHouseId());
        params.put("memberId", authorizedMembers.get(index).getMemberId());
        loadingDialog.showLoading();
        HttpUtils.request(deleteUrl, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                Message message = Message.obtain();
                message.what = 20;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(JsonResult result) {
                if (result != null) {
                    String event = result.getEvent();
                    Message message = Message.obtain();
                    if ("0000".equals(event)) {
                        ToastUtils.showShortToast(appContext, "删除成功");
                        message.what = 272;
                        message.arg1 = index;
                        messageHandler.sendMessage(message);
                    } else {
                        message.what = 20;
                        messageHandler.sendMessage(message);
                        ToastUtils.showShortToast(appContext, result.getMsg());
                    }
                } else {
                    Message message = Message.obtain();
                    message.what = 20;
                    messageHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Only type "99" is handled: the same clearing and reload as onHoAddperEvent, but entryType
     * and pendingName are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertingCoilEvent(InsertingCoilEvent event2) {
        switch (event2.getType()) {
            case "99":
                eventType = event2.getType();
                houseList.clear();
                allHouseMembers.clear();
                allMemberList.clear();
                houseMembers.clear();
                pendingMembers.clear();
                authorizedMembers.clear();
                fetchHouseAndUsers();
                break;
        }
    }

    /**
     * onCancel closes actionDialog and opens DisposeActivity for the pending member at
     * pendingIndex, in the house selectedHouseId.
     */
    private class DisposeConfirmListener implements CancelListener {

        @Override
        public void onCancel() {
            actionDialog.dismiss();
            Intent intent = new Intent(appContext, DisposeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", pendingMembers.get(pendingIndex).getMemberName());
            bundle.putString("houseId", selectedHouseId);
            bundle.putString("memberId", pendingMembers.get(pendingIndex).getMemberId());
            String identity = pendingMembers.get(pendingIndex).getMemberTyp();
            // Type codes "0" to "5" become display labels; any other code is sent unchanged, so
            // "7" goes out as "7".
            if (identity.equals("0")) {
                identity = "业主";
            } else if (identity.equals("1")) {
                identity = "直系亲属";
            } else if (identity.equals("2")) {
                identity = "租客";
            } else if (identity.equals("3")) {
                identity = "其他";
            } else if (identity.equals("4")) {
                identity = "前任业主";
            } else if (identity.equals("5")) {
                identity = "示例物业员工";
            }
            bundle.putString("identity", identity);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Confirming runs deleteMember on the row saved in deleteIndex; cancelling does nothing.
     */
    private class DeleteConfirmListener implements Callback {

        @Override
        public void start() {

            deleteMember(deleteIndex);
        }

        @Override
        public void cancel() {

        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first, so no EventBus event reaches the screen while it is torn
        // down; the page end pairs with onCreate's page start.
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(appContext, "居住成员");
        Analytics.onPageEnd(appContext, "居住成员");
        // Same entryType handling as the back button, so leaving by any other route ends the same
        // way. A destroy to re-create the screen (rotation) opens no main screen.
        if (isFinishing() && "1".equals(entryType)) {
            openActivity(TestMainActivity.class);

        } else if ("99".equals(entryType)) {

            EventBus.getDefault().post(new DwellMemRedEvent(0,"2"));
        }
        finish();
        super.onDestroy();
    }

    /**
     * Shared by both owner dialogs. start fetches owner info only when the shown house's
     * grantState is "0" and the network is up, so confirming on a grantState "1" house does
     * nothing.
     */
    private class OwnerInfoConfirmListener implements Callback {

        @Override
        public void start() {
            if ("0".equals(houseList.get(selectedHouseIndex).getGrantState())) {
                if (loadingDialog.checkNetwork()) {
                    fetchOwnerInfo();
                }
            }

        }

        @Override
        public void cancel() {

        }
    }


    /**
     * Passes url and then params, the order in which OwnerInfoTask reads them at positions 0 and
     * 1. The indicator stays up until onTargetPostExecute hides it.
     */
    private void fetchOwnerInfo() {
        loadingDialog.showLoading();
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("roomId", selectedHouseId);
        String url = ServerConfig.getApiV5Url() + "user/getOwnerAndFamilyInfo";
        new OwnerInfoTask(this).execute(url, params);
    }

    /**
     * Runs the owner-info request in runInBackground and handles the reply in onTargetPostExecute,
     * which opens MemberMessageActivity on success.
     */
    public class OwnerInfoTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public OwnerInfoTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                // params[1] has to be the Map built by fetchOwnerInfo, since it is cast without a
                // check.
                result = HttpUtils2.request(DwellCheckActivity.this, url.toString(), (Map<String, String>) params[1]);

                RequestUtils.log(url);
            } catch (IOException e) {
                // a failed request leaves the result empty
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // On "0000", the data field is serialized back to JSON and read as a
                // GetHouseMesBean list of the room's people. getAddressName comes from its first
                // entry only when that list isn't empty, and type1 "3" is passed to
                // MemberMessageActivity.
                ownerInfoResult = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(ownerInfoResult.getEvent())) {
                    loadingDialog.hideLoading();
                    houseMesList = JSON.parseArray(JSON.toJSONString(ownerInfoResult.getData()), GetHouseMesBean.class);
                    AddSleHouseBean addSleHouseBean = new AddSleHouseBean();
                    addSleHouseBean.setRoomId(selectedHouseId);
                    Bundle orderBundle = new Bundle();
                    Intent intent = new Intent(appContext, MemberMessageActivity.class);
                    orderBundle.putSerializable("addSleHouseBean", addSleHouseBean);
                    // The bundle carries the room id wrapped in AddSleHouseBean and the whole
                    // people list, as a Serializable ArrayList.
                    orderBundle.putSerializable("getHouseMesList", (ArrayList<GetHouseMesBean>) houseMesList);
                    if (houseMesList.size() != 0) {
                        intent.putExtra("getAddressName", houseMesList.get(0).getCommunityName());
                    }
                    orderBundle.putString("type1", "3");
                    intent.putExtras(orderBundle);
                    startActivity(intent);
                } else {
                    loadingDialog.hideLoading();
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // a failed request (empty result) or an unparsable response is shown as a failed fetch
                loadingDialog.hideLoading();
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
