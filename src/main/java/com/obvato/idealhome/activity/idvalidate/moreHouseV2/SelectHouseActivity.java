/*
 * Screen where the user picks a site and then either submits their relation to that room or looks
 * up the people registered there. At start it checks coarse location permission, downloads a
 * nested city tree into cityList1, and hands that tree to SelectCtiyV2Activity whenever a site row
 * is tapped. The chosen site comes back as a SelectRoodEvent on the EventBus. The extra 'type1'
 * steers almost every branch. Type '88' submits the chosen relation through SubmitRoomTask and
 * closes. Other types send the entered name and roomId through OwnerInfoTask, whose result reaches
 * handler2 as message 2 or 2184 and may open MemberMessageActivity or UserMessageActivity. roomId,
 * the two house beans and houseMesList carry state between these steps.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obvato.idealhome.activity.Register.ResultCallback;
import com.obvato.idealhome.activity.Register.UserMessageActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.dialog.MatchingDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.AddSleHouseBean;
import com.obvato.idealhome.bean.CityInfoBean;
import com.obvato.idealhome.bean.GainCtiy1Bean;
import com.obvato.idealhome.bean.GainCtiy2Bean;
import com.obvato.idealhome.bean.GainCtiy3Bean;
import com.obvato.idealhome.bean.GainCtiy4Bean;
import com.obvato.idealhome.bean.GainCtiy5Bean;
import com.obvato.idealhome.bean.GainCtiy6Bean;
import com.obvato.idealhome.bean.GainCtiy7Bean;
import com.obvato.idealhome.bean.GainCtiy8Bean;
import com.obvato.idealhome.bean.GetHouseMesBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.RoomMegeBean;
import com.obvato.idealhome.bean.UpSeleHouseBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.RelationSelectDialog;
import com.obvato.idealhome.event.SelectHouseEvent;
import com.obvato.idealhome.event.SelectRoodEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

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

//添加房源页面
public class SelectHouseActivity extends BaseHandlerActivity implements PermissionListener {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvRight;
    //房源城市
    @BindView(R.id.tv_select_site_city)
    TextView tvSelectSiteCity;
    @BindView(R.id.tv_select_site_district)
    TextView tvSelectSiteDistrict;
    @BindView(R.id.tv_select_site_floor)
    TextView tvSelectSiteFloor;
    @BindView(R.id.ll_select_site_shengshi)
    LinearLayout llSelectSiteShengshi;
    @BindView(R.id.ll_select_site_xiaoqu)
    LinearLayout llSelectSiteXiaoqu;
    @BindView(R.id.ll_select_site_loudong)
    LinearLayout llSelectSiteLoudong;
    @BindView(R.id.tv_add_house)
    ListView tvAddHouse;
    @BindView(R.id.iv_add_house)
    LinearLayout ivAddHouse;

    private List<UpSeleHouseBean> upSeleList = new ArrayList<>();

    @BindView(R.id.tv_select_text)
    TextView tv_select_text;
    @BindView(R.id.ll_yufanchang_guanxi)
    LinearLayout ll_yufanchang_guanxi;
    /**
     * Built only in initViews when type is '88'. Its callback writes the chosen option's text into
     * tv_select_text.
     */
    private RelationSelectDialog optionDialog;

    private List<RoomMegeBean> roomMegeList;
    /**
     * Rows shown by houseAdapter. Event 32 appends a row, event 17 edits the row at selectedIndex,
     * and onDeleteClick removes one.
     */
    private List<RoomMegeBean> roomList = new ArrayList<>();
    private List<UpSeleHouseBean> upSeleHouseList = new ArrayList<>();
    private HouseListAdapter houseAdapter;
    private String roomName;
    private String relation;
    /**
     * Gets roomId, house text and relation when type is not '3' (for event 32, when it is not
     * '88'). It is handed to UserMessageActivity.
     */
    private UpSeleHouseBean upSeleHouseBean = new UpSeleHouseBean();
    /**
     * Set by each handled SelectRoodEvent and sent by both requests. It is null until a site is
     * chosen; next stays disabled until event 16, 31 or 32 arrives.
     */
    private String roomId = null;
    /**
     * Row index set by onSiteClick and read by event 17. It must still point at an existing row
     * when that event arrives.
     */
    private int selectedIndex;
    /**
     * Copied from the 'type1' extra in initViews. The class compares it with '1', '2', '3' and
     * '88'.
     */
    private String type = "";
    /**
     * Used in place of upSeleHouseBean when type is '3', and by event 32 when type is '88'. It is
     * passed on to MemberMessageActivity.
     */
    private AddSleHouseBean addSleHouseBean = new AddSleHouseBean();
    /**
     * Top level of the tree built by loadCityData, and the only level handed to the adapter and to
     * SelectCtiyV2Activity. cityList2 to cityList7 each collect the nodes of one deeper level
     * across all cities.
     */
    private List<GainCtiy1Bean> cityList1 = new ArrayList<>();
    private List<GainCtiy2Bean> cityList2 = new ArrayList<>();
    private List<GainCtiy3Bean> cityList3 = new ArrayList<>();
    private List<GainCtiy4Bean> cityList4 = new ArrayList<>();
    private List<GainCtiy5Bean> cityList5 = new ArrayList<>();
    private List<GainCtiy6Bean> cityList6 = new ArrayList<>();
    private List<GainCtiy7Bean> cityList7 = new ArrayList<>();
    /**
     * Records returned by OwnerInfoTask. handler2's message 2 branches on whether this list is
     * empty.
     */
    private List<GetHouseMesBean> houseMesList = new ArrayList<>();
    /**
     * Checks connectivity and shows or hides the loading indicator around each request.
     */
    private RequestHelper loadingDialog;

    @BindView(R.id.lv_select_text)
    ImageView lv_select_text;
    @BindView(R.id.ll_diyi_ttao)
    LinearLayout llDiyiTtao;
    @BindView(R.id.next_know)
    TextView nextKnow;
    @BindView(R.id.ll_idvalidata_more_name)
    LinearLayout ll_idvalidata_more_name;
    @BindView(R.id.et_idvalidata_name)
    EditText et_idvalidata_name;
    /**
     * Option texts for the relation dialog, filled only for type '88'. submitRoomInfo maps the
     * chosen text to a relation code.
     */
    private List<String> relationOptions = new ArrayList<>();
    private MatchingDialog siteSelector;
    /**
     * city, addressName and community are copied from each SelectRoodEvent. handler2 joins them as
     * city + community + addressName for the 'city' extra.
     */
    private String city;
    private String addressName;
    private String community;
    private String buildingName;
    private String unitName;
    private String floorName;
    private String houseNote;
    private String districtName;
    /**
     * Last OwnerInfoTask response, parsed from its JSON body.
     */
    private JsonResult jsonResult;
    private String ownerType;

    /**
     * Coarse location is the only permission checked. A denial only produces a toast.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    private int counter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidata_more_house);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy. onLocationSelected receives site choices only
        // while registered.
        EventBus.getDefault().register(this);
        // Removed again in onDestroy.
        ActivityStack.addOtherActivity(this);
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }


    @Override
    protected void initViews() {
        // The result comes back through onPermissionGranted or onPermissionDenied on this
        // activity.
        new TedPermission(this)
                .setPermissionListener(this)
                .setPermissions(LOCATION_PERMISSIONS)
                .check();
        loadingDialog = new RequestHelper(this);
        tvTabTitle.setText("");
        tvRight.setText("");
        // Adapter callbacks go to RelationListener, which edits roomList in place.
        houseAdapter = new HouseListAdapter(appContext, new RelationListener());
        houseAdapter.setData(roomList, cityList1);
        tvAddHouse.setAdapter(houseAdapter);
        // Read before the type checks below, and every later branch in this class depends on it.
        type = getIntent().getExtras().getString("type1");
        ll_idvalidata_more_name.setVisibility(View.VISIBLE);
        // Type '3' also logs an analytics event that carries the user's phone number.
        if ("3".equals(type)) {//表示添加亲友
            nextKnow.setText("");
            Map map = new HashMap<>();
            map.put("pageName", "");
            map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
            TCAgent.onEvent(appContext, "", "", map);
            Analytics.onEvent(appContext, "", "", map);
        } else {
            nextKnow.setText("");
        }
        // Type '88' swaps the name input for the relation row, so the next button later submits a
        // relation and does not run a name lookup.
        if ("88".equals(type)) {
            ll_yufanchang_guanxi.setVisibility(View.VISIBLE);
            ll_idvalidata_more_name.setVisibility(View.GONE);
            relationOptions.add("");
            relationOptions.add("");
            relationOptions.add("业主直系亲属");
            relationOptions.add("业主亲戚朋友");
            relationOptions.add("");
            relationOptions.add("业主的家庭工人");
            relationOptions.add("");
            relationOptions.add("外部合作单位员工");
            relationOptions.add("");
            // The callback index picks from relationOptions, so the dialog's order must match the
            // list built above.
            optionDialog = new RelationSelectDialog(this, "", relationOptions, new ResultCallback() {
                @Override
                public void onResult(int results) {
                    tv_select_text.setText(relationOptions.get(results).toString());
                    tv_select_text.setTextColor(Color.parseColor(""));
                }
            });
        }
        // Next stays disabled until a SelectRoodEvent with code 16, 31 or 32 calls
        // enableNextButton.
        disableNextButton();
        Map map = new HashMap<>();
        map.put("pageName", "");
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext, "", "", map);
        // Loading is shown only when the network check passes. loadCityData hides it on every
        // outcome.
        if (loadingDialog.checkNetwork()) {
            loadingDialog.showLoading();
            loadCityData();
        }
    }


    @Override
    protected void initData() {
        tvAddHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // optionDialog exists only when type is '88', which is also the only case where initViews
        // makes this row visible.
        ll_yufanchang_guanxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialog.show();
            }
        });
    }

    @OnClick({R.id.ll_select_site_shengshi, R.id.ll_select_site_loudong, R.id.ll_select_site_xiaoqu, R.id.iv_add_house, R.id.next_know, R.id.tv_tab_right, R.id.tv_tab_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // For all three site rows: if no city is shown yet, SelectCtiyV2Activity gets 'type'
            // '1', or no 'type' at all for screen type '3'. Once a city is shown, it always gets
            // '2'. Each row passes the whole cityList1 tree.
            case R.id.ll_select_site_shengshi:
                if (tvSelectSiteCity.getText().toString().trim().equals("")) {
                    Intent intent0 = new Intent(appContext, SelectCtiyV2Activity.class);
                    Bundle bundle0 = new Bundle();
                    bundle0.putSerializable("gainCtiy1BeanList", (ArrayList) cityList1);
                    if ("3".equals(type)) {
                        intent0.putExtras(bundle0);
                        startActivity(intent0);
                    } else {
                        bundle0.putString("type", "1");
                        intent0.putExtras(bundle0);
                        startActivity(intent0);

                    }
                } else {
                    Intent intent0 = new Intent(appContext, SelectCtiyV2Activity.class);
                    Bundle bundle0 = new Bundle();
                    bundle0.putSerializable("gainCtiy1BeanList", (ArrayList) cityList1);
                    bundle0.putString("type", "2");
                    intent0.putExtras(bundle0);
                    startActivity(intent0);

                }
                break;
            // Same routing as the row above, written with a single putExtras call.
            case R.id.ll_select_site_loudong:
                if (tvSelectSiteCity.getText().toString().trim().equals("")) {
                    Intent intent0 = new Intent(appContext, SelectCtiyV2Activity.class);
                    Bundle bundle0 = new Bundle();
                    bundle0.putSerializable("gainCtiy1BeanList", (ArrayList) cityList1);
                    if (!"3".equals(type)) {
                        bundle0.putString("type", "1");
                    }
                    intent0.putExtras(bundle0);
                    startActivity(intent0);

                } else {

                    Intent intent0 = new Intent(appContext, SelectCtiyV2Activity.class);
                    Bundle bundle0 = new Bundle();
                    bundle0.putSerializable("gainCtiy1BeanList", (ArrayList) cityList1);
                    bundle0.putString("type", "2");
                    intent0.putExtras(bundle0);
                    startActivity(intent0);

                }
                break;
            // Same routing again, for this row.
            case R.id.ll_select_site_xiaoqu:
                if (tvSelectSiteCity.getText().toString().trim().equals("")) {
                    Intent intent0 = new Intent(appContext, SelectCtiyV2Activity.class);
                    Bundle bundle0 = new Bundle();
                    bundle0.putSerializable("gainCtiy1BeanList", (ArrayList) cityList1);
                    if (!"3".equals(type)) {
                        bundle0.putString("type", "1");
                    }
                    intent0.putExtras(bundle0);
                    startActivity(intent0);

                } else {

                    Intent intent0 = new Intent(appContext, SelectCtiyV2Activity.class);
                    Bundle bundle0 = new Bundle();
                    bundle0.putSerializable("gainCtiy1BeanList", (ArrayList) cityList1);
                    bundle0.putString("type", "2");
                    intent0.putExtras(bundle0);
                    startActivity(intent0);
                }
                break;
            // Type '88' submits the selected relation. Any other type checks the name and looks up
            // the room's registered people.
            case R.id.next_know:
                if (type.equals("88")) {
                    if (loadingDialog.checkNetwork()) {
                        // Loading is shown before the check, so the empty-relation branch below
                        // must hide it again.
                        loadingDialog.showLoading();
                        Map map0 = new HashMap<>();
                        map0.put("stage", "选择“地址和关系 点击  确定");
                        map0.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
                        TCAgent.onEvent(appContext, "", "", map0);
                        Analytics.onEvent(appContext, "", "", map0);
                        // An empty text means nothing was picked in the relation dialog.
                        if ("".equals(tv_select_text.getText().toString().trim())) {
                            ToastUtils.showShortToast(appContext, "");
                            loadingDialog.hideLoading();
                        } else {
                            submitRoomInfo();
                        }
                    }
                } else {
                    // Empty or one-character names get a toast and no request is sent. The
                    // one-character test reads the untrimmed text.
                    if (TextUtils.isEmpty(et_idvalidata_name.getText().toString().trim())) {
                        ToastUtils.showShortToast(appContext, "");
                    } else if (et_idvalidata_name.getText().toString().length() == 1) {
                        ToastUtils.showShortToast(appContext, "");
                    } else {
                        if (loadingDialog.checkNetwork()) {
                            loadingDialog.showLoading();
                            fetchOwnerInfo();
                        }
                    }
                }


                break;
            // Type '88' just closes the screen. Other types open TestMainActivity with
            // 'setSwitchFragm' set to true.
            case R.id.tv_tab_right:
                if (type.equals("88")) {
                    finish();
                } else {
                    Intent intentChushi = new Intent(appContext, TestMainActivity.class);
                    intentChushi.putExtra("setSwitchFragm", true);
                    startActivity(intentChushi);
                }

                break;
            case R.id.tv_tab_back:
                // Type '1' calls BaseApplication.destroyActivitys and then opens TestMainActivity.
                // Every other type just finishes. onKeyDown repeats this routing for the back key.
                if ("1".equals(type)) {
                    BaseApplication.destroyActivitys();
                    openActivity(TestMainActivity.class);
                } else if ("2".equals(type)) {
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
        // Undoes the registrations made in onCreate.
        ActivityStack.removeOtherActivity(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread for each SelectRoodEvent posted while this activity is registered.
     * Codes 16 and 31 fill the three site labels and record roomId and the house text. Code 17
     * rewrites the roomList row at selectedIndex. Code 32 appends a new row with relation '0'. Any
     * other code only updates city, addressName, community and the label colours.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(SelectRoodEvent selectRoodEvent) {
        city = selectRoodEvent.getCity();
        addressName = selectRoodEvent.getAddressName();
        community = selectRoodEvent.getCommunity();
        // The labels turn grey (102, 102, 102) whatever the event code.
        tvSelectSiteCity.setTextColor(Color.rgb(102, 102, 102));
        tvSelectSiteDistrict.setTextColor(Color.rgb(102, 102, 102));
        tvSelectSiteFloor.setTextColor(Color.rgb(102, 102, 102));
        switch (selectRoodEvent.event) {
            case 16:
                tvSelectSiteCity.setText(selectRoodEvent.getCity());
                tvSelectSiteDistrict.setText(selectRoodEvent.getAddressName());
                tvSelectSiteFloor.setText(selectRoodEvent.getCommunity());
                roomId = selectRoodEvent.getIds();
                if (type.equals("3")) {
                    addSleHouseBean.setRoomId(selectRoodEvent.getIds());
                    // The house text joins city + community + addressName. For example, city 'A',
                    // community 'B' and addressName 'C' give 'ABC', while the labels show
                    // addressName in the district row and community in the floor row.
                    addSleHouseBean.setHouse(selectRoodEvent.getCity() + selectRoodEvent.getCommunity() + selectRoodEvent.getAddressName());
                } else {
                    upSeleHouseBean.setRoomId(selectRoodEvent.getIds());
                    upSeleHouseBean.setHouse(selectRoodEvent.getCity() + selectRoodEvent.getCommunity() + selectRoodEvent.getAddressName());
                }
                // A chosen site enables next and moves input focus to the name field.
                enableNextButton();
                showKeyBoard(et_idvalidata_name);
                break;
            case 17:
                //更新列表中所选房源的地址
                roomId = selectRoodEvent.getIds();
                // selectedIndex comes from the last onSiteClick and must still be a valid row
                // here.
                roomList.get(selectedIndex).setAddressName(selectRoodEvent.getAddressName());
                roomList.get(selectedIndex).setCity(selectRoodEvent.getCity());
                roomList.get(selectedIndex).setCommunity(selectRoodEvent.getCommunity());
                // Type '3' also takes the relation last chosen through RelationListener.
                if (type.equals("3")) {
                    addSleHouseBean.setRoomId(selectRoodEvent.getIds());
                    addSleHouseBean.setRelation(relation);
                }
                // The adapter gets the list again, and ListViewHelper recomputes the ListView
                // height after the change.
                houseAdapter.setData(roomList, cityList1);
                ListViewHelper.setListViewHeight(tvAddHouse);
                break;
            // Same as 16, except that the beans get roomId after it is stored.
            case 31:
                tvSelectSiteCity.setText(selectRoodEvent.getCity());
                tvSelectSiteDistrict.setText(selectRoodEvent.getAddressName());
                tvSelectSiteFloor.setText(selectRoodEvent.getCommunity());
                roomId = selectRoodEvent.getIds();
                if (type.equals("3")) {
                    addSleHouseBean.setRoomId(roomId);
                    addSleHouseBean.setHouse(selectRoodEvent.getCity() + selectRoodEvent.getCommunity() + selectRoodEvent.getAddressName());
                } else {
                    upSeleHouseBean.setRoomId(roomId);
                    upSeleHouseBean.setHouse(selectRoodEvent.getCity() + selectRoodEvent.getCommunity() + selectRoodEvent.getAddressName());
                }
                enableNextButton();
                showKeyBoard(et_idvalidata_name);
                break;
            case 32:
                // An event without addressName changes nothing here.
                if (selectRoodEvent.getAddressName() != null) {
                    RoomMegeBean spb = new RoomMegeBean();
                    spb.setAddressName(selectRoodEvent.getAddressName());
                    spb.setAreaName(selectRoodEvent.getAreaName());
                    spb.setCity(selectRoodEvent.getCity());
                    spb.setCommunity(selectRoodEvent.getCommunity());
                    spb.setId(selectRoodEvent.getIds());
                    spb.setRelations("0");
                    roomList.add(spb);
                    roomId = selectRoodEvent.getIds();
                    // Here the split is on '88', not '3'. Type '88' writes addSleHouseBean and
                    // every other type writes upSeleHouseBean.
                    if (type.equals("88")) {
                        addSleHouseBean.setRoomId(roomId);
                        addSleHouseBean.setRelation("0");
                    } else {
                        upSeleHouseBean.setRoomId(roomId);
                        upSeleHouseBean.setRelation("0");
                    }
                    tvSelectSiteCity.setText(selectRoodEvent.getCity());
                    tvSelectSiteDistrict.setText(selectRoodEvent.getAddressName());
                    tvSelectSiteFloor.setText(selectRoodEvent.getCommunity());
                    enableNextButton();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        // A toast appears only for a denied coarse-location permission, matched by a substring of
        // its name.
        for (String str : deniedPermissions) {
            if (str.indexOf("ACCESS_COARSE_LOCATION") != -1) {
                ToastUtils.showLongToast(appContext, getString(R.string.permission_denied_warn_head)
                        + ""
                        + getString(R.string.permission_denied_warn_foot));
            }
        }
    }

    /**
     * 提交房间及关系信息至服务器接口
     */
    private void submitRoomInfo() {
        // Starts from the shared base parameters and adds the room and the relation.
        Map<String, String> params = ApiRequestParams.buildParams(this);
        params.put("roomid", roomId);
        // Maps the dialog text to a relation code. For example, '业主直系亲属' sends '1' and '业主的家庭工人'
        // sends '3'. Several labels share one code, and text that matches no case leaves
        // 'relation' out of params.
        switch (tv_select_text.getText().toString().trim()) {
            case "业主本人":
                params.put("relation", "0");
                break;
            case "业主配偶":
                params.put("relation", "1");
                break;
            case "业主直系亲属":
                params.put("relation", "1");
                break;
            case "业主亲戚朋友":
                params.put("relation", "1");
                break;
            case "业主的租客":
                params.put("relation", "2");
                break;
            case "业主的家庭工人":
                params.put("relation", "3");
                break;
            case "晨光地产员工":
                params.put("relation", "5");
                break;
            case "外部合作单位员工":
                params.put("relation", "3");
                break;
            case "其他":
                params.put("relation", "3");
                break;
        }
        // The trimmed label is sent as relationDesc next to the code.
        params.put("relationDesc", tv_select_text.getText().toString().trim());
        String url = ServerConfig.getApiUrl() + "doorPermission/submitRoomInfo2";
        // url goes in as params[0] and the map as params[1], the order runInBackground reads them
        // in.
        new SubmitRoomTask(this).execute(url, params);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // No message codes are handled here. The owner lookup reports through handler2.
        switch (msg.what) {


            default:
                break;
        }
    }

    /**
     * Fetches the city tree and appends its top-level nodes to cityList1, each node holding its
     * sub-levels. Every outcome hides loading. A non-'0000' code or a JSON error shows the network
     * toast.
     */
    private void loadCityData() {
        //请求地址接口
        HttpUtils.request(ServerConfig.getApiUrl() + "address/cityComnunity", ApiRequestParams.buildParams(appContext), new HttpUtils.HttpCallback<String>() {
            @Override
            public void onError(Request Httpresult, Exception e) {
                //网络不好，请重新连接网络
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                loadingDialog.hideLoading();
            }

            @Override
            public void onResponse(String result) {

                //这个方法是请求成功后执行的代码
                try {
                    CityInfoBean cityInfo = new CityInfoBean();
                    JSONObject infoObject = new JSONObject(result);
                    // The status is read from the 'event' key, and only '0000' is parsed.
                    String code = infoObject.getString("event");

                    if (code.equals("0000")) {
                        JSONObject jsonObject1 = infoObject.getJSONObject("data");
                        JSONArray gainCtiy1 = jsonObject1.getJSONArray("list");

                        //循环取城市的一级信息
                        for (int h = 0; h < gainCtiy1.length(); h++) {
                            // A top-level node without a 'list' array is built but never added to
                            // cityList1. optJSONArray returns null for an absent key, so it is
                            // tested safely.
                            JSONObject getGainCtiy1 = gainCtiy1.getJSONObject(h);//每个城市的一级信息
                            GainCtiy1Bean gainCtiy1Bean = new GainCtiy1Bean();
                            gainCtiy1Bean.setNodeid(getGainCtiy1.getString("nodeid"));
                            gainCtiy1Bean.setNodeName(getGainCtiy1.getString("nodeName"));

                            //循环每个城市的二级信息
                            if (getGainCtiy1.optJSONArray("list") != null) {
                                JSONArray getGainCtiy2 = getGainCtiy1.getJSONArray("list");
                                List<GainCtiy2Bean> gainCtiy2Beanlist = new ArrayList<>();
                                for (int x = 0; x < getGainCtiy2.length(); x++) {
                                    JSONObject getGainCtiy2Jsonobject = getGainCtiy2.getJSONObject(x);//每个城市的二级信息

                                    GainCtiy2Bean gainCtiy2Bean = new GainCtiy2Bean();
                                    gainCtiy2Bean.setNodeid(getGainCtiy2Jsonobject.getString("nodeid"));
                                    gainCtiy2Bean.setNodeName(getGainCtiy2Jsonobject.getString("nodeName"));
                                    // Each node joins its parent's list before its own children
                                    // are read.
                                    gainCtiy2Beanlist.add(gainCtiy2Bean);

                                    //循环每个城市的三级信息
                                    if (getGainCtiy2Jsonobject.getJSONArray("list") != null) {
                                        // getJSONArray throws JSONException when 'list' is
                                        // missing, so every node below the first level needs that
                                        // key. A node without it sends parsing to the catch block,
                                        // and cityList1 keeps only the cities already completed.
                                        JSONArray getGainCtiy3 = getGainCtiy2Jsonobject.getJSONArray("list");
                                        List<GainCtiy3Bean> gainCtiy3Beanlist = new ArrayList<>();
                                        for (int y = 0; y < getGainCtiy3.length(); y++) {
                                            JSONObject getGainCtiy3Jsonobject = getGainCtiy3.getJSONObject(y);
                                            GainCtiy3Bean gainCtiy3Bean = new GainCtiy3Bean();
                                            gainCtiy3Bean.setNodeid(getGainCtiy3Jsonobject.getString("nodeid"));
                                            gainCtiy3Bean.setNodeName(getGainCtiy3Jsonobject.getString("nodeName"));
                                            gainCtiy3Beanlist.add(gainCtiy3Bean);


                                            //循环每个城市的四级信息
                                            if (getGainCtiy3Jsonobject.getJSONArray("list") != null) {
                                                JSONArray getGainCtiy4 = getGainCtiy3Jsonobject.getJSONArray("list");
                                                List<GainCtiy4Bean> gainCtiy4Beanlist = new ArrayList<>();
                                                for (int h1 = 0; h1 < getGainCtiy4.length(); h1++) {
                                                    JSONObject getGainCtiy4Jsonobject = getGainCtiy4.getJSONObject(h1);
                                                    GainCtiy4Bean gainCtiy4Bean = new GainCtiy4Bean();
                                                    gainCtiy4Bean.setNodeid(getGainCtiy4Jsonobject.getString("nodeid"));
                                                    gainCtiy4Bean.setNodeName(getGainCtiy4Jsonobject.getString("nodeName"));
                                                    gainCtiy4Beanlist.add(gainCtiy4Bean);


                                                    //循环每个城市的五级信息
                                                    if (getGainCtiy4Jsonobject.getJSONArray("list") != null) {
                                                        JSONArray getGainCtiy5 = getGainCtiy4Jsonobject.getJSONArray("list");
                                                        List<GainCtiy5Bean> gainCtiy5Beanlist = new ArrayList<>();
                                                        for (int y1 = 0; y1 < getGainCtiy5.length(); y1++) {
                                                            JSONObject getGainCtiy5Jsonobject = getGainCtiy5.getJSONObject(y1);
                                                            GainCtiy5Bean gainCtiy5Bean = new GainCtiy5Bean();
                                                            gainCtiy5Bean.setNodeid(getGainCtiy5Jsonobject.getString("nodeid"));
                                                            gainCtiy5Bean.setNodeName(getGainCtiy5Jsonobject.getString("nodeName"));
                                                            gainCtiy5Beanlist.add(gainCtiy5Bean);
                                                            //循环每个城市的六级信息
                                                            if (getGainCtiy5Jsonobject.getJSONArray("list") != null) {
                                                                JSONArray getGainCtiy6 = getGainCtiy5Jsonobject.getJSONArray("list");
                                                                List<GainCtiy6Bean> gainCtiy6Beanlist = new ArrayList<>();
                                                                for (int h2 = 0; h2 < getGainCtiy6.length(); h2++) {
                                                                    JSONObject getGainCtiy6Jsonobject = getGainCtiy6.getJSONObject(h2);//每个城市的6级信息
                                                                    GainCtiy6Bean gainCtiy6Bean = new GainCtiy6Bean();
                                                                    gainCtiy6Bean.setNodeid(getGainCtiy6Jsonobject.getString("nodeid"));
                                                                    gainCtiy6Bean.setNodeName(getGainCtiy6Jsonobject.getString("nodeName"));
                                                                    gainCtiy6Beanlist.add(gainCtiy6Bean);

                                                                    //循环每个城市的7级信息
                                                                    if (getGainCtiy6Jsonobject.getJSONArray("list") != null) {
                                                                        JSONArray getGainCtiy7 = getGainCtiy6Jsonobject.getJSONArray("list");
                                                                        List<GainCtiy7Bean> gainCtiy7Beanlist = new ArrayList<>();
                                                                        for (int h3 = 0; h3 < getGainCtiy7.length(); h3++) {
                                                                            JSONObject getGainCtiy7Jsonobject = getGainCtiy7.getJSONObject(h3);//每个城市的7级信息
                                                                            GainCtiy7Bean gainCtiy7Bean = new GainCtiy7Bean();
                                                                            gainCtiy7Bean.setNodeid(getGainCtiy7Jsonobject.getString("nodeid"));
                                                                            gainCtiy7Bean.setNodeName(getGainCtiy7Jsonobject.getString("nodeName"));
                                                                            gainCtiy7Beanlist.add(gainCtiy7Bean);

                                                                            //循环每个城市的8级信息
                                                                            if (getGainCtiy7Jsonobject.getJSONArray("list") != null) {
                                                                                JSONArray getGainCtiy8 = getGainCtiy7Jsonobject.getJSONArray("list");
                                                                                List<GainCtiy8Bean> gainCtiy8Beanlist = new ArrayList<>();
                                                                                for (int h4 = 0; h4 < getGainCtiy8.length(); h4++) {
                                                                                    JSONObject getGainCtiy8Jsonobject = getGainCtiy8.getJSONObject(h4);//每个城市的8级信息
                                                                                    GainCtiy8Bean gainCtiy8Bean = new GainCtiy8Bean();
                                                                                    gainCtiy8Bean.setNodeid(getGainCtiy8Jsonobject.getString("nodeid"));
                                                                                    gainCtiy8Bean.setNodeName(getGainCtiy8Jsonobject.getString("nodeName"));
                                                                                    gainCtiy8Beanlist.add(gainCtiy8Bean);
                                                                                }
                                                                            }
                                                                        }
                                                                        // Each parent gets its child list, and joins its
                                                                        // level list, only after all its children are
                                                                        // parsed.
                                                                        gainCtiy6Bean.setDistrictBeen7(gainCtiy7Beanlist);
                                                                        cityList6.add(gainCtiy6Bean);
                                                                    }

                                                                }
                                                                gainCtiy5Bean.setDistrictBeen6(gainCtiy6Beanlist);
                                                                cityList5.add(gainCtiy5Bean);
                                                            }
                                                        }
                                                        gainCtiy4Bean.setDistrictBeen5(gainCtiy5Beanlist);
                                                        cityList4.add(gainCtiy4Bean);
                                                    }
                                                }
                                                gainCtiy3Bean.setDistrictBeen4(gainCtiy4Beanlist);
                                                cityList3.add(gainCtiy3Bean);
                                            }

                                        }
                                        gainCtiy2Bean.setDistrictBeen3(gainCtiy3Beanlist);
                                        cityList2.add(gainCtiy2Bean);
                                    }

                                }
                                // A city is added only after its inner loops finish. cityList1 is
                                // appended to and never cleared, so a second call would add every
                                // city again.
                                gainCtiy1Bean.setDistrictBeen2(gainCtiy2Beanlist);
                                cityList1.add(gainCtiy1Bean);
                            }
                        }
                        loadingDialog.hideLoading();
                    } else {
                        loadingDialog.hideLoading();
                        //网络不好，请重新连接网络
                        ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                    }

                } catch (JSONException e) {
                    // A malformed reply shows the same toast as a network failure.
                    e.printStackTrace();
                    //网络不好，请重新连接网络
                    ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                    loadingDialog.hideLoading();
                }

            }

        });
    }

    /**
     * Posts the relation form. On a '0000' reply it shows a toast, posts SelectHouseEvent("1") on
     * the EventBus and closes this screen.
     */
    public class SubmitRoomTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public SubmitRoomTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // params[0] is the url and params[1] the form map, as passed by submitRoomInfo.
            Object url = params[0];
            String result = "";
            try {
                // On IOException the toast goes through runOnUiThread, and result stays '' for
                // onTargetPostExecute.
                result = HttpUtils2.post(SelectHouseActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                //网络不好，请重新连接网络
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                    }
                });
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);

            try {
                // A parse failure or a missing event lands in the catch block, which hides loading
                // and shows the network toast.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if (!"0000".equals(jsonResult.getEvent())) {
                    loadingDialog.hideLoading();
                    ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                } else {
                    ToastUtils.showShortToast(appContext, "");
                    // The event is posted before finish, while this activity is still registered.
                    EventBus.getDefault().post(new SelectHouseEvent("1"));
                    loadingDialog.hideLoading();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadingDialog.hideLoading();
                //网络不好，请重新连接网络
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
        }
    }

    /**
     * Runs the owner-and-family lookup and reports to handler2. It sends message 2 once
     * houseMesList is filled, and 2184 on a network error, a non-'0000' reply or a parse failure.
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
                result = HttpUtils2.post(SelectHouseActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                // handler2 was created on the main thread along with the activity, so it shows the
                // toast and hides loading there.
                Message msg = Message.obtain();
                msg.what = 2184;
                handler2.sendMessage(msg);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                jsonResult = JSON.parseObject(result, JsonResult.class);
                if (!"0000".equals(jsonResult.getEvent())) {
                    // A rejected reply shows a toast here and also sends 2184, which shows the
                    // network toast and hides loading.
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    //网络不好，请重新连接网络
                    Message msg = Message.obtain();
                    msg.what = 2184;
                    handler2.sendMessage(msg);

                } else {
                    // data is serialized again and parsed as a list of GetHouseMesBean, replacing
                    // houseMesList before message 2 reads it.
                    houseMesList = JSON.parseArray(JSON.toJSONString(jsonResult.getData()), GetHouseMesBean.class);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler2.sendMessage(msg);
                }

            } catch (Exception e) {
                Message msg = Message.obtain();
                msg.what = 2184;
                handler2.sendMessage(msg);
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends roomId and the trimmed name. The url base comes from getApiV5Url, while submitRoomInfo
     * uses getApiUrl.
     */
    private void fetchOwnerInfo() {
        Map<String, String> params = ApiRequestParams.buildParams(this.getApplicationContext());
        params.put("roomId", roomId);
        params.put("name", et_idvalidata_name.getText().toString().trim());
        String url = ServerConfig.getApiV5Url() + "user/getOwnerAndFamilyInfo";
        new OwnerInfoTask(this).execute(url, params);
    }

    /**
     * Enabled state and background change together, so the orange or grey look always matches
     * whether next responds.
     */
    private void enableNextButton() {
        nextKnow.setEnabled(true);
        nextKnow.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableNextButton() {
        nextKnow.setBackgroundResource(R.drawable.border_corner_gray_bg);
        nextKnow.setEnabled(false);
    }

    /**
     * Only a first back press (repeat count 0) is handled, with the same routing as tv_tab_back,
     * and it is consumed by returning true. Repeats and other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if ("1".equals(type)) {
                BaseApplication.destroyActivitys();
                openActivity(TestMainActivity.class);
            } else if ("2".equals(type)) {
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives row actions from houseAdapter, each given by its row position in roomList.
     */
    private class RelationListener implements HouseListAdapter.HouseActionListener {

        @Override
        public void onRelationSelected(int relationIndex, int position) {
            // Maps the dialog index to a relation code. Indexes 0 to 3 keep their value and 4
            // becomes '5'. Any other index leaves relation unchanged.
            if (relationIndex == 0) {
                relation = "0";
            } else if (relationIndex == 1) {
                relation = "1";
            } else if (relationIndex == 2) {
                relation = "2";
            } else if (relationIndex == 3) {
                relation = "3";
            } else if (relationIndex == 4) {
                relation = "5";//关系转换为 5
            }
            if (type.equals("3")) {
                addSleHouseBean.setRelation(relation);
            }
            // For code '5' the row stores '4'. For example, index 4 gives relation '5' in
            // addSleHouseBean but '4' in roomList.
            if ("5".equals(relation)) {
                roomList.get(position).setRelations("4");//关系转换为 4
            } else {
                roomList.get(position).setRelations(relation);
            }
        }

        @Override
        public void onSiteClick(int position) {
            // Remembered so that a later event 17 updates this row.
            selectedIndex = position;
        }

        @Override
        public void onDeleteClick(int position) {
            // Removes the row, rebinds the adapter and recomputes the list height. For type '3',
            // llDiyiTtao shows only when no rows remain.
            roomList.remove(position);
            houseAdapter.setData(roomList, cityList1);
            ListViewHelper.setListViewHeight(tvAddHouse);
            if ("3".equals(type)) {
                if (roomList.size() == 0) {
                    llDiyiTtao.setVisibility(View.VISIBLE);
                } else {
                    llDiyiTtao.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Handles OwnerInfoTask results. Message 2 routes to the next screen and 2184 shows the
     * network toast; each handled case hides loading.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // With records present, type '3' must find the signed-in user's real name
                    // among them. Other types go straight to UserMessageActivity.
                    if (houseMesList.size() != 0) {
                        Intent intent = null;
                        Bundle bundle2 = new Bundle();
                        if ("3".equals(type)) {
                            // The loop keeps scanning after a match. Any record with the user's
                            // name and a relation other than '0' hides next and stops, even after
                            // an earlier '0' match.
                            for (int i0 = 0; i0 < houseMesList.size(); i0++) {
                                if (UserSession.getInstance(SelectHouseActivity.this).getUserInfoBean().getRealName().equals(houseMesList.get(i0).getName())) {
                                    //判断该用户是否为业主本人
                                    if ("0".equals(houseMesList.get(i0).getRelation())) {
                                        intent = new Intent(appContext, MemberMessageActivity.class);
                                        addSleHouseBean.setRoomId(roomId);
                                        bundle2.putSerializable("addSleHouseBean", addSleHouseBean);
                                        bundle2.putString("getAddressName", community);
                                    } else {
                                        nextKnow.setVisibility(View.GONE);
                                        loadingDialog.hideLoading();
                                        return;
                                    }
                                }
                            }
                            // No record matched the user's name, so next is hidden and no screen
                            // opens.
                            if (intent == null) {
                                //该用户不在此房屋的登记人员中，也不是业主本人
                                nextKnow.setVisibility(View.GONE);
                                loadingDialog.hideLoading();
                                return;
                            }

                        } else {
                            intent = new Intent(appContext, UserMessageActivity.class);
                            bundle2.putString("getAddressName", community);
                            bundle2.putSerializable("upSeleHouseBean", upSeleHouseBean);
                            bundle2.putString("name", et_idvalidata_name.getText().toString().trim());
                        }
                        // Extras shared by both targets. 'city' is city + community + addressName.
                        bundle2.putSerializable("getHouseMesList", (ArrayList) houseMesList);
                        bundle2.putString("type1", type);
                        bundle2.putString("city", city + community + addressName);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    } else {
                        // An empty result always opens UserMessageActivity, for type '3' as well.
                        Bundle bundle3 = new Bundle();
                        Intent intent2 = new Intent(appContext, UserMessageActivity.class);
                        bundle3.putString("getAddressName", community);
                        bundle3.putSerializable("upSeleHouseBean", upSeleHouseBean);
                        bundle3.putSerializable("getHouseMesList", (ArrayList) houseMesList);
                        bundle3.putString("type1", type);
                        bundle3.putString("city", city + community + addressName);
                        bundle3.putString("name", et_idvalidata_name.getText().toString().trim());
                        intent2.putExtras(bundle3);
                        startActivity(intent2);
                    }
                    loadingDialog.hideLoading();
                    break;
                case 2184:
                    //网络不好，请重新连接网络
                    ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                    // Shared by every failure path of OwnerInfoTask.
                    loadingDialog.hideLoading();
                    break;
            }
        }
    };
}
