/*
 * Shows the cars registered to one of the user's houses and lets the user change a plate, delete a
 * car, open a car's detail screens or request the car system upgrade. A spinner is filled from the
 * session's house list. Choosing a house, receiving a CarGuardEvent, or some plate change results
 * reload carList through CarGrantListLoader. The plate change, delete and upgrade requests go
 * through HttpUtils callbacks that only post a what-code to messageHandler, which hides the
 * loading view and then updates dialogs, the list or navigation. selectedHouse and carList are
 * shared by all these paths, and row positions from the adapter and the swipe menu index carList
 * directly.
 */
package com.obvato.idealhome.activity.me.carmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarBrandActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarPromptActivity;
import com.obvato.idealhome.activity.car.upgrade.dialog.CarNumberErrorDialog;
import com.obvato.idealhome.activity.car.upgrade.dialog.CarNumberPendingDialog;
import com.obvato.idealhome.activity.car.upgrade.dialog.DeleteCarDialog;
import com.obvato.idealhome.activity.car.upgrade.dialog.UnderHouseSuccessDialog;
import com.obvato.idealhome.activity.car.upgrade.dialog.UpgradeNoticeDialog;
import com.obvato.idealhome.activity.car.upgrade.v2.LockCarActivity;
import com.obvato.idealhome.activity.open.dialog.PlateInputDialog;
import com.obvato.idealhome.activity.open.dialog.PlateNumberDialog;
import com.obvato.idealhome.activity.open.b.ShareContentListener;
import com.obvato.idealhome.activity.open.b.TextInputListener;
import com.obvato.idealhome.adapter.CarManageAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.CarBean;
import com.obvato.idealhome.bean.CarStatusBean;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserHouseBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.IndexCallback;
import com.obvato.idealhome.event.CarGuardEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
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
import com.brabevel.common.widget.FullyLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看车辆列表
 */
public class CarManageActivity extends BaseActivity {

    @BindView(R.id.rv_carmanage_check_list)
    SwipeMenuRecyclerView rvCarmanageCheckList;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_upgrade_car_sys)
    TextView tvUpgradeCarSys;
    @BindView(R.id.sv_car_list)
    NestedScrollView svCarList;
    @BindView(R.id.tv_car_upgrade_main_v2_house)
    MaterialSpinner msHouse;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * Reassigned on each successful load; row positions from the adapter and the swipe menu are
     * used as indexes into it.
     */
    private List<CarBean> carList = new ArrayList<>();
    private List<UserHouseBean> houseList = new ArrayList<>();
    /**
     * Stays null when the session lists no houses; every request built below reads its house id.
     */
    private UserHouseBean selectedHouse;
    /**
     * Index into carList of the car whose plate is changed; both changeCarNumber and the code 22
     * branch read it.
     */
    private int selectedCarPosition = 0;
    private CarManageAdapter carAdapter;
    private CarItemActionHandler itemActionHandler;
    private PlateInputDialog plateInputDialog;
    private PlateNumberDialog plateNumberDialog;
    private UpgradeNoticeDialog upgradeDialog;
    private DeleteCarDialog deleteDialog;
    private CarNumberPendingDialog confirmDialog;
    private CarNumberErrorDialog successDialog;
    private UnderHouseSuccessDialog changeNumberDialog;
    private RequestHelper loadingDialog;
    /**
     * Last plate entered in either plate dialog, kept so the code 22 branch can show it next to
     * the old number.
     */
    private String newCarNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_carmanage_check);
        // Paired with unregister in onDestroy; the two @Subscribe methods receive events only in
        // between.
        EventBus.getDefault().register(this);
        // Page tracking starts in both analytics libraries here and ends in onDestroy.
        TCAgent.onPageStart(this.appContext, "");
        Analytics.onPageStart(this.appContext, "");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        FullyLinearLayoutManager ownerLinearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCarmanageCheckList.setLayoutManager(ownerLinearLayoutManager);
        rvCarmanageCheckList.setHasFixedSize(true);
        rvCarmanageCheckList.setItemAnimator(new DefaultItemAnimator());
        rvCarmanageCheckList.addItemDecoration(new SpaceItemDecoration());
        rvCarmanageCheckList.setNestedScrollingEnabled(false);
        // The adapter starts on the empty list; CarGrantListLoader later hands it each loaded list
        // through setCars.
        carAdapter = new CarManageAdapter(this.carList);
        itemActionHandler = new CarItemActionHandler();
        // adapterListener's onIndex does nothing, so item operations arrive only through
        // itemActionHandler.
        carAdapter.setCallbacks(adapterListener, itemActionHandler);
        rvCarmanageCheckList.setAdapter(carAdapter);
        rvCarmanageCheckList.setSwipeMenuCreator(swipeMenuCreator);
        rvCarmanageCheckList.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        //房地址信息
        if (UserSession.getInstance(this).getHouseInfoList().size() > 0) {
            // This block runs only when the session has houses; otherwise the spinner stays empty,
            // selectedHouse stays null and no initial load runs. An exception while copying ends
            // the loop silently and keeps the houses copied so far.
            try {
                for (UserInformationBean.DataBean.HouseinfolistBean houseinfolistBean : UserSession.getInstance(this).getHouseInfoList()) {
                    UserHouseBean userHouseBean = new UserHouseBean();
                    userHouseBean.setHouseid(houseinfolistBean.getHouseid());
                    userHouseBean.setHouseAddressName(houseinfolistBean.getHouseAddressName());
                    userHouseBean.setUserRole(houseinfolistBean.getUserRole());
                    this.houseList.add(userHouseBean);
                }
            } catch (Exception e) {
            }
            msHouse.setItems(this.houseList);
            // Starts on whatever index the spinner reports after setItems, so the first load
            // matches the house shown.
            selectedHouse = houseList.get(msHouse.getSelectedIndex());
        }

        msHouse.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The spinner items are the UserHouseBean objects set above, so the cast recovers
                // the chosen house, and each pick reloads its cars.
                selectedHouse = (UserHouseBean) item;
                loadCarList(selectedHouse.getHouseid());
            }
        });

        //请求数据
        if (selectedHouse != null) {
            loadCarList(selectedHouse.getHouseid());
        }

        //修改车牌号
        this.plateInputDialog = new PlateInputDialog(this);
        // The two plate dialogs fall back on each other: cancelling plateInputDialog opens
        // plateNumberDialog, clearing plateNumberDialog opens plateInputDialog, and a number from
        // either one goes to changeCarNumber.
        this.plateInputDialog.setListener(new PlateScanCallback());
        this.plateNumberDialog = new PlateNumberDialog(this, new CarNumberInputCallback());

        //车系统上线提示
        this.upgradeDialog = new UpgradeNoticeDialog(this, new UpgradeNoticeDialog.OnRebindListener() {
            @Override
            public void onRebind() {
                // Rebinding from the upgrade notice starts the plate flow at plateInputDialog.
                plateInputDialog.show();
            }
        });
        this.deleteDialog = new DeleteCarDialog(this, new DeleteCarCallback());
        this.confirmDialog = new CarNumberPendingDialog(this);
        this.successDialog = new CarNumberErrorDialog(this);
        this.changeNumberDialog = new UnderHouseSuccessDialog(this);
        // Each of the three HttpUtils requests shows this loading view before sending, and handler
        // codes 16, 19, 20, 21, 22, 24 and 25 each hide it.
        this.loadingDialog = new RequestHelper(this);

        //添加页面统计
        Map googleEvent = new HashMap<>();
        googleEvent.put("pageName", "");
        // The user's phone number from the session is attached to the page event sent to both
        // analytics libraries.
        googleEvent.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", googleEvent);
        Analytics.onEvent(appContext, "", "", googleEvent);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_upgrade_car_sys, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // The upgrade is requested only when the user's Ap0005 value is "0" and the selected
            // house's role is "0". Any other role gets a toast. Any other Ap0005 value opens
            // UpgradeCarPromptActivity with no house bundle. The analytics event below is sent in
            // all three cases.
            case R.id.tv_upgrade_car_sys:
                //权限判断
                if ("0".equals(UserSession.getInstance(CarManageActivity.this).getUserInfoBean().getAp0005())) {
                    if ("0".equals(this.selectedHouse.getUserRole())) {
                        //请求车系统上线
                        requestUpgradeCarSys(selectedHouse.getHouseid());
                    } else {
                        //展示提示信息
                        ToastUtils.showShortToast(appContext, "仅业主可以操作此功能");
                    }
                } else {
                    //跳转到提示页面
                    openActivity(UpgradeCarPromptActivity.class);
                }
                //添加页面统计
                Map googleEvent = new HashMap<>();
                googleEvent.put("stage", "");
                googleEvent.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
                TCAgent.onEvent(appContext, "", "", googleEvent);
                Analytics.onEvent(appContext, "",
                        "", googleEvent);
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    /**
     * 查看车辆列表
     */
    private void loadCarList(String houseId) {
        // Builds the common parameters, adds the house id and runs the fetch on
        // CarGrantListLoader; carList changes only when that task parses a result.
        Map<String, String> requestParams = ApiRequestParams.buildParams(getApplicationContext());
        requestParams.put("houseId", houseId);
        String url = ServerConfig.getApiUrl() + "car/getCarGrantListByHouseId";
        new CarGrantListLoader(this).execute(url, requestParams);
    }

    /**
     * 更换车牌号
     */
    private void changeCarNumber(String carNumber) {
        // Uses the V5 base url, unlike the list fetch, and sends the old and new plate of the car
        // at selectedCarPosition.
        String url = ServerConfig.getApiV5Url() + "car/changeCarNum";
        Map<String, String> requestParams = ApiRequestParams.buildParams(appContext);
        requestParams.put("houseId", selectedHouse.getHouseid());
        requestParams.put("carOldNum", carList.get(selectedCarPosition).getCarNumber());
        requestParams.put("carNewNum", carNumber);
        requestParams.put("", carList.get(selectedCarPosition).getCarId());
        // The loading view stays up until messageHandler receives one of the codes that hide it.
        loadingDialog.showLoading();
        HttpUtils.request(url, requestParams, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                //隐藏加载
                Message message = Message.obtain();
                // Callbacks never touch views directly; they post what-codes so the dialog and
                // list work happens in messageHandler.
                message.what = 20;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(JsonResult jsonResult) {
                if (jsonResult != null) {
                    String event = jsonResult.getEvent();
                    Message message = Message.obtain();
                    // The data is round-tripped through a JSON string to bind it as CarStatusBean;
                    // status "1" maps to code 22 and "2" to code 16.
                    if ("0000".equals(event)) {
                        CarStatusBean carStatusBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), CarStatusBean.class);
                        if ("1".equals(carStatusBean.getStatus())) {
                            //改绑状态
                            message.what = 22;
                        } else if ("2".equals(carStatusBean.getStatus())) {
                            //认证中状态
                            message.what = 16;
                        }
                        messageHandler.sendMessage(message);
                    } else if ("0006".equals(event)) {
                        message.what = 19;
                        messageHandler.sendMessage(message);
                    } else {
                        //隐藏加载
                        message.what = 21;
                        messageHandler.sendMessage(message);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "");
                    //隐藏加载
                    Message message = Message.obtain();
                    message.what = 21;
                    messageHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs on the main looper and
     * may update views and dialogs. Codes 20 and 21 only hide loading, while the others also show
     * a dialog, change the list or navigate.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // After confirmDialog opens, the list is fetched again so the car's new state
                // shows.
                case 16://车辆认证中状态

                    loadingDialog.hideLoading();
                    confirmDialog.show();
                    //加载车辆列表
                    loadCarList(selectedHouse.getHouseid());
                    break;
                case 19:
                    loadingDialog.hideLoading();
                    successDialog.show();
                    break;
                case 22://车辆改绑中状态
                    loadingDialog.hideLoading();
                    // The old number is read from carList before the reload takes effect;
                    // loadCarList is asynchronous, so carList still holds the list from before the
                    // change here.
                    changeNumberDialog.setCarNumbers(newCarNumber, carList.get(selectedCarPosition).getCarNumber());
                    changeNumberDialog.show();
                    //加载车辆列表
                    loadCarList(selectedHouse.getHouseid());
                    break;
                case 20://隐藏加载界面

                    loadingDialog.hideLoading();
                    break;
                case 21://隐藏加载界面

                    loadingDialog.hideLoading();
                    break;
                case 24://删除成功

                    // arg1 carries the position captured when the delete was confirmed. For
                    // example, with cars at indexes 0, 1 and 2, deleting position 1 removes that
                    // car and two remain, so vLine stays visible. Deleting the last remaining car
                    // hides it.
                    int position = message.arg1;
                    carList.remove(position);
                    if (carList.size() == 0) {
                        vLine.setVisibility(View.GONE);
                    }
                    // Every row is redrawn because positions after the removed one shift down by
                    // one.
                    carAdapter.notifyDataSetChanged();
                    loadingDialog.hideLoading();
                    break;

                case 25://车系统上线请求成功

                    //关闭
                    loadingDialog.hideLoading();
                    //跳转到车辆系统版本上线提示页面
                    Bundle bundle = new Bundle();
                    // UpgradeCarPromptActivity receives the selected house here, unlike the direct
                    // open from onClick.
                    bundle.putString("house_id", selectedHouse.getHouseid());
                    bundle.putString("house_name", selectedHouse.getHouseAddressName());
                    openActivity(UpgradeCarPromptActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread; fetches the list again for the house currently selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarGuardEvent(CarGuardEvent carGuardEvent) {
        //加载列表
        loadCarList(this.selectedHouse.getHouseid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCodeReceived(EventCode<String> state) {
        // Only code 1 closes the screen; other codes are ignored.
        if (1 == state.getCode()) {
            finish();
        }
    }

    private class CarNumberInputCallback implements TextInputListener {
        @Override
        public void onTextInput(String carNumber) {
            // Stored before the request so the code 22 branch can show it.
            newCarNumber = carNumber;
            changeCarNumber(newCarNumber);
        }

        @Override
        public void onClear() {
            plateInputDialog.show();
        }
    }

    private class PlateScanCallback implements ShareContentListener {
        @Override
        public void onShareContent(String content, String path, String plateNumber) {
            // Only plateNumber is used; content and path are ignored.
            newCarNumber = plateNumber;
            changeCarNumber(newCarNumber);
        }

        @Override
        public void onShareCancel() {
            plateNumberDialog.show();
        }
    }

    /**
     * runInBackground fetches the raw response, and onTargetPostExecute parses it and refreshes
     * the list and divider.
     */
    public class CarGrantListLoader extends BaseAsyncTask<Object, Integer, String, Context> {

        public CarGrantListLoader(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                // params[0] is the url and params[1] the parameter map, matching the execute call
                // in loadCarList.
                result = HttpUtils2.request(CarManageActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                // On IOException the trace is printed and the initial result value is returned for
                // parsing.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // Only event "0000" changes anything; other events leave carList and the views as
                // they were.
                if ("0000".equals(jsonResult.getEvent())) { //success
                    carList.clear();
                    //carList解析
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    // Handing this new list to setCars keeps adapter positions in step with
                    // carList for the item and swipe handlers.
                    carList = JSON.parseArray(JSON.toJSONString(getResult.getList()), CarBean.class);
                    carAdapter.setCars(carList);
                    // Returns the scroll view to the top after each reload.
                    svCarList.scrollTo(0, 0);
                    // vLine is shown only when at least one car is listed.
                    if (carList.size() > 0) {
                        vLine.setVisibility(View.VISIBLE);
                    } else {
                        vLine.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or updating views is printed and swallowed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 车辆适配器回调
     */
    private IndexCallback adapterListener = new IndexCallback() {
        @Override
        public void onIndex(int position) {
        }
    };


    private class CarItemActionHandler implements CarItemActionListener {

        @Override
        public void onItemAction(int position, int action) {
            // Action 1 opens UpgradeCarBrandActivity with load_type 1 and the car's id. Action 2
            // opens LockCarActivity with the house id and the car's notify, open and state values.
            // Any other action does nothing.
            if (action == 1) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(CarManageActivity.this, UpgradeCarBrandActivity.class);
                bundle.putInt("load_type", 1);
                bundle.putString("card_id", carList.get(position).getCarId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (action == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("house_id", selectedHouse.getHouseid());
                bundle.putString("", carList.get(position).getCarNumber());
                bundle.putString("notify_member", carList.get(position).getNotifyMembers());
                bundle.putString("is_open", carList.get(position).getIsOpen());
                bundle.putString("authorization_status", carList.get(position).getCarState());
                bundle.putString("", carList.get(position).getCarId());
                openActivity(LockCarActivity.class, bundle);
            }
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The single right-side item is the delete action, and its width comes from the
            // dimen190px resource.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen190px);
            SwipeMenuItem deleteItem = new SwipeMenuItem(appContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("")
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
            menuBridge.smoothCloseMenu(); // 关闭被点击的菜单
            // -1: 右侧菜单
            if (direction == -1) {
                // Only the right menu has an item, so only that side acts. The dialog is given the
                // row position and plate, and its confirm callback, DeleteCarCallback, receives
                // the position to delete.
                deleteDialog.setCarInfo(adapterPosition, carList.get(adapterPosition).getCarNumber());
                deleteDialog.show();
            }
        }
    };

    /**
     * Bridges the delete dialog's confirm to deleteUnauthorizedCar.
     */
    private class DeleteCarCallback implements DeleteCarDialog.OnConfirmListener {
        @Override
        public void onConfirm(int position) {
            //请求删除未认证车辆
            deleteUnauthorizedCar(position);
        }
    }

    /**
     * 删除未认证车辆
     */
    private void deleteUnauthorizedCar(final int position) {
        // Sends the house id and the car id; position is final so the success branch can pass it
        // to messageHandler as arg1.
        String url = ServerConfig.getApiV5Url() + "car/deleteNotAuthorizedCar";
        Map<String, String> requestParams = ApiRequestParams.buildParams(appContext);
        requestParams.put("houseId", selectedHouse.getHouseid());
        requestParams.put("", carList.get(position).getCarId());
        loadingDialog.showLoading();
        HttpUtils.request(url, requestParams, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                //隐藏加载
                Message message = Message.obtain();
                message.what = 20;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(JsonResult jsonResult) {
                if (jsonResult != null) {
                    String event = jsonResult.getEvent();
                    Message message = Message.obtain();
                    // Success posts code 24 with the position. "0006" shows the server message and
                    // only hides loading, and other events only hide loading.
                    if ("0000".equals(event)) {
                        ToastUtils.showShortToast(appContext, "");
                        message.what = 24;
                        message.arg1 = position;
                        messageHandler.sendMessage(message);
                    } else if ("0006".equals(event)) {
                        //隐藏加载界面
                        ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                        message.what = 20;
                        messageHandler.sendMessage(message);
                    } else {
                        //隐藏加载
                        message.what = 21;
                        messageHandler.sendMessage(message);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "");
                    //隐藏加载
                    Message message = Message.obtain();
                    message.what = 21;
                    messageHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 请求车系统上线
     */
    private void requestUpgradeCarSys(String houseId) {
        // The house id is sent under the key roomid.
        String url = ServerConfig.getApiV5Url() + "";
        Map<String, String> requestParams = ApiRequestParams.buildParams(appContext);
        requestParams.put("roomid", houseId);
        loadingDialog.showLoading();
        HttpUtils.request(url, requestParams, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                //隐藏加载
                Message message = Message.obtain();
                message.what = 20;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(JsonResult jsonResult) {
                if (jsonResult != null) {
                    String event = jsonResult.getEvent();
                    Message message = Message.obtain();
                    // Success posts code 25, which opens UpgradeCarPromptActivity with the house;
                    // any other event shows the server message and hides loading.
                    if ("0000".equals(event)) {
                        //跳转到车辆系统版本上线提示页面
                        message.what = 25;
                        messageHandler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                        //隐藏加载界面
                        message.what = 20;
                        messageHandler.sendMessage(message);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "");
                    //隐藏加载
                    Message message = Message.obtain();
                    message.what = 20;
                    messageHandler.sendMessage(message);
                }
            }
        });
    }
}
