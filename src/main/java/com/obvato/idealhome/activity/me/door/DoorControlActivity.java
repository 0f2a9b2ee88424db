/*
 * Loads the user's door permission entries from the server, splits them by status into two lists
 * and shows them in two RecyclerViews. In rvMeDoor, tapping any row except the first sets that
 * house as the default. In the swipe list rvMeDoor2, a swipe item opens a delete confirmation.
 * Each request shows the shared RequestHelper loader and runs off the main thread: DoorListTask
 * refills the lists, SetHabitHouseTask starts a reload, and deleteDoor reports back through
 * handler messages that remove the row. A SelectHouseEvent of type "1" received over EventBus also
 * reloads the list.
 */
package com.obvato.idealhome.activity.me.door;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.community.callback.Callback;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.me.applydopermission.AddPermissionActivity;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.MemberDeleteDialog;
import com.obvato.idealhome.adapter.DoorElseAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.HouseInfo;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.HouseChange;
import com.obvato.idealhome.event.RefreshDoor;
import com.obvato.idealhome.event.SelectHouseEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.SpaceItemDecoration;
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

/**
 * 门禁管理页
 */

public class DoorControlActivity extends BaseActivity {

    private List<String> names = new ArrayList<>();
    private List<String> tempNames = new ArrayList<>();
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rv_me_door)
    RecyclerView rvMeDoor;
    @BindView(R.id.rv_me_door2)
    SwipeMenuRecyclerView rvMeDoor2;
    /**
     * Holds the full parsed list from the latest successful load. The reference is replaced on
     * each load, so the earlier clear only empties the old list.
     */
    private List<HouseInfo> allHouses = new ArrayList<>();
    /**
     * Rows with status "1", shown in rvMeDoor. DoorAdapter reads this field directly and keeps no
     * list of its own.
     */
    private List<HouseInfo> activeHouses = new ArrayList<>();
    /**
     * Rows with status "0", "2" or "3", shown in the swipe list. DoorElseAdapter is built on this
     * same instance, which is cleared and refilled in place. The delete path removes entries from
     * it by adapter position.
     */
    private List<HouseInfo> pendingHouses = new ArrayList<>();
    private boolean isFirstLoad = true;
    private boolean shouldRefresh = true;
    /**
     * Province of the row last tapped in rvMeDoor, kept for the HouseChange event that the handler
     * posts.
     */
    private String houseProvince;
    /**
     * Shared network check and loading indicator. Each request path shows the loader before it
     * starts, and the result handlers hide it.
     */
    private RequestHelper requestHelper;
    private DoorAdapter doorAdapter;
    private DoorElseAdapter doorElseAdapter;
    @BindView(R.id.ll_apply_new_door)
    LinearLayout llApplyNewDoor;

    /**
     * 侧滑菜单的点击回调
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        // The menu closes first, so the row slides back whether or not the delete is confirmed.
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // 关闭被点击的菜单
            closeable.smoothCloseMenu();
            // For direction -1 the tapped position is saved in clickedPosition before the dialog
            // opens, because DeleteConfirmCallback.start reads that field later instead of
            // receiving the position. The dialog is given that row's address to show.
            if (direction == -1) {
                // 弹出删除确认框
                clickedPosition = adapterPosition;
                deleteDialog = new MemberDeleteDialog(DoorControlActivity.this, new DeleteConfirmCallback(), pendingHouses.get(adapterPosition).getHouseAddress(), "2");
                deleteDialog.show();
            } else if (direction == 1) {
                // Direction 1 only shows a toast with the adapter and menu positions.
                Toast.makeText(appContext, "list第" + adapterPosition + "" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private MemberDeleteDialog deleteDialog;
    private int clickedPosition;
    /**
     * 侧滑菜单的创建者
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Each menu item is as wide as the dimen190px resource in pixels and fills the row's
            // height.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen190px);

            // 此处创建右侧的Menu。
            SwipeMenuItem unfollowItem = new SwipeMenuItem(appContext)
                    .setBackgroundDrawable(R.drawable.selector_red)//背景
                    .setText("")//标题
                    .setTextColor(Color.WHITE)//字体颜色
                    .setTextSize(16)
                    .setWidth(width)//宽
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//高
            // Only the right menu gets an item and leftMenu stays empty, so each row has a single
            // swipe action.
            rightMenu.addMenuItem(unfollowItem);
        }
    };

    /**
     * 接收选择房屋事件，类型为1时刷新门禁列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectHouseEvent(SelectHouseEvent selectHouseEvent) {
        // Only type "1" triggers a reload, and only when the network check passes. Other types are
        // ignored.
        switch (selectHouseEvent.getType()) {
            case "1":
                if (requestHelper.checkNetwork()) {
                    requestHelper.showLoading();
                    loadDoorList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回键时：type为1则先打开主页，然后关闭本页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back fall through to the default handling untouched.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        Bundle bundle = getIntent().getExtras();
        // When the launch extras carry type "1", the main screen is opened before this page
        // finishes.
        if (bundle != null && "1".equals(bundle.getString("type"))) {
            openActivity(TestMainActivity.class);
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_door);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // This page timing is ended in onDestroy for both analytics services.
        TCAgent.onPageStart(appContext, "");// 统计页面
        Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initViews() {
        requestHelper = new RequestHelper(this);
        // The first load starts only if the network check passes. Otherwise the lists stay empty
        // until a SelectHouseEvent of type "1" arrives.
        if (requestHelper.checkNetwork()) {
            requestHelper.showLoading();// 展示加载框
            loadDoorList();
        }
        // 注册事件
        EventBus.getDefault().register(this);
        // rvMeDoor only gets a layout manager here. Its DoorAdapter is created and attached when a
        // load succeeds.
        rvMeDoor.setLayoutManager(new LinearLayoutManager(this));
        // DoorElseAdapter is built on the pendingHouses instance itself, so refilling that list in
        // place and notifying keeps the swipe list in step.
        doorElseAdapter = new DoorElseAdapter(pendingHouses);
        rvMeDoor2.setAdapter(doorElseAdapter);
        rvMeDoor2.setLayoutManager(new LinearLayoutManager(this));
        rvMeDoor2.setHasFixedSize(true);
        rvMeDoor2.setItemAnimator(new DefaultItemAnimator());
        rvMeDoor2.addItemDecoration(new SpaceItemDecoration());
        // Together, the creator and the click listener give each swipe row its delete item and
        // send taps on it to the confirmation dialog.
        rvMeDoor2.setSwipeMenuCreator(swipeMenuCreator);
        rvMeDoor2.setSwipeMenuItemClickListener(menuItemClickListener);
        // 统计事件
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("pageName", "");
        // The phone number comes from the cached user session, so getUserInfoBean() must not
        // return null at this point.
        eventMap.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", eventMap);
        Analytics.onEvent(appContext, "", "", eventMap);
    }

    @Override
    protected void initData() {
        tvTabTitle.setText("");
    }

    @OnClick({R.id.ll_apply_new_door, R.id.tv_tab_back})
    public void onClick(View view) {
        // Both bound views share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.ll_apply_new_door:
                // 统计事件
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("stage", "");
                eventMap.put("mobile", UserSession.getInstance(appContext).getUserInfoBean().getPhoneNumber());
                TCAgent.onEvent(appContext, "", "", eventMap);
                Analytics.onEvent(appContext, "", "", eventMap);
                // Records the analytics event first, then opens house selection with a source
                // marker in its bundle.
                Bundle bundle = new Bundle();
                bundle.putString("type1", "88");// 从门禁页申请新门禁时的来源标记
                openActivity(SelectHouseActivity.class, bundle);
                break;
            case R.id.tv_tab_back:
                // Same rule as the back key: type "1" in the launch extras opens the main screen
                // before this page finishes.
                Bundle bundle2 = getIntent().getExtras();
                if (bundle2 != null && "1".equals(bundle2.getString("type"))) {
                    openActivity(TestMainActivity.class);
                }
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Builds, shows and returns a dialog without a title, using dialog_me_door. Confirm opens
     * AddPermissionActivity and finishes this page, while cancel only dismisses the dialog.
     */
    public Dialog showDoorDialog(Context mContext) {
        Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white_FFFFFF);
        window.setContentView(R.layout.dialog_me_door);
        dialog.show();
        window.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddPermissionActivity.class));
                finish();
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Sends the common request parameters to the door permission list endpoint on a background
     * task. Callers show the loader first, and DoorListTask hides it.
     */
    private void loadDoorList() {
        Map<String, String> paramsMap = ApiRequestParams.buildParams(appContext);
        String url = ServerConfig.getApiUrl() + "doorPermission/getDoorPermissionList2";
        new DoorListTask(this).execute(url, paramsMap);
    }

    /**
     * 后台线程，获取门禁列表
     */
    public class DoorListTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public DoorListTask(Context targetObject) {
            super(targetObject);
        }

        @Override
        protected String runInBackground(Context targetObject, Object... parameters) {
            // parameters[0] is the URL and parameters[1] the parameter map, matching the execute
            // call in loadDoorList.
            Object urlSting = parameters[0];
            String result = "";
            // An IOException hides the loader and leaves the result as the empty string, which is
            // still passed on to onTargetPostExecute.
            try {
                result = HttpUtils2.request(DoorControlActivity.this, urlSting.toString(), (Map<String, String>) parameters[1]);
                RequestUtils.logUrl(urlSting);
            } catch (IOException e) {
                e.printStackTrace();
                requestHelper.hideLoading();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context targetObject, String t) {
            super.onTargetPostExecute(targetObject, t);
            try {
                // Any parse failure or missing field goes to the catch below, which hides the
                // loader and shows the exception message as a toast.
                JsonResult jsonResult = JSON.parseObject(t, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    // The three lists are cleared before they are refilled, so a reload does not
                    // add to the previous result.
                    allHouses.clear();
                    activeHouses.clear();
                    pendingHouses.clear();
                    allHouses = JSON.parseArray(JSON.toJSONString(getResult.getList()), HouseInfo.class);
                    // Each kept entry is copied into a new HouseInfo with only id, province,
                    // address and validity, and pending copies also keep the status. A status
                    // other than "0" to "3" is dropped, and a null status throws into the catch.
                    // For statuses ["1","2","4"], activeHouses gets the first entry, pendingHouses
                    // the second, and the third is skipped.
                    for (int i = 0; i < allHouses.size(); i++) {
                        if (allHouses.get(i).getStatus().equals("1")) {
                            HouseInfo activeHouse = new HouseInfo();
                            activeHouse.setHouseId(allHouses.get(i).getHouseId());
                            activeHouse.setHouseProvince(allHouses.get(i).getHouseProvince());
                            activeHouse.setHouseAddress(allHouses.get(i).getHouseAddress());
                            activeHouse.setHouseValidity(allHouses.get(i).getHouseValidity());
                            activeHouses.add(activeHouse);
                        } else if (allHouses.get(i).getStatus().equals("0") || allHouses.get(i).getStatus().equals("2") || allHouses.get(i).getStatus().equals("3")) {
                            HouseInfo pendingHouse = new HouseInfo();
                            pendingHouse.setHouseId(allHouses.get(i).getHouseId());
                            pendingHouse.setHouseProvince(allHouses.get(i).getHouseProvince());
                            pendingHouse.setHouseAddress(allHouses.get(i).getHouseAddress());
                            pendingHouse.setHouseValidity(allHouses.get(i).getHouseValidity());
                            pendingHouse.setStatus(allHouses.get(i).getStatus());
                            pendingHouses.add(pendingHouse);
                        }
                    }
                    // A new DoorAdapter is attached on every successful load. setHouses points
                    // activeHouses at the same list and redraws it.
                    doorAdapter = new DoorAdapter();
                    doorAdapter.setHouses(activeHouses);
                    rvMeDoor.setAdapter(doorAdapter);
                    doorElseAdapter.setHouses(pendingHouses);
                    requestHelper.hideLoading();
                } else {
                    // A reply without the success event only hides the loader. The clears sit
                    // inside the success branch, so the previous lists stay shown.
                    requestHelper.hideLoading();
                }
            } catch (Exception e) {
                requestHelper.hideLoading();
                e.printStackTrace();
                UiUtils.showToast(targetObject, e.getMessage());
            }
        }
    }

    /**
     * Adapter over the activity's activeHouses field. Every read goes through that field, so
     * whichever list it currently refers to defines the rows and the count.
     */
    class DoorAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolderData((DoorViewHolder) holder, position);
        }

        /**
         * Points the activity's activeHouses at the given list, then redraws all rows.
         */
        public void setHouses(List<HouseInfo> allHouses) {
            DoorControlActivity.this.activeHouses = allHouses;
            notifyDataSetChanged();
        }

        public DoorViewHolder createHolder(final ViewGroup parent, final int viewType) {
            return new DoorViewHolder(LayoutInflater.from(DoorControlActivity.this).inflate(R.layout.item_me_door, parent, false));
        }

        /**
         * Fills in province, address and validity, and sets a click handler that captures the
         * position the row had when it was bound.
         */
        public void bindHolderData(final DoorViewHolder holder, final int position) {
            holder.provinceText.setText(activeHouses.get(position).getHouseProvince());
            holder.addressText.setText(activeHouses.get(position).getHouseAddress());
            holder.validityText.setText(activeHouses.get(position).getHouseValidity());
            holder.defaultSiteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on row 0 does nothing. Any other row saves its province and, if
                    // online, asks for that house to become the default, which leads to a reload.
                    if (position != 0) {
                        String houseId = activeHouses.get(position).getHouseId();
                        houseProvince = activeHouses.get(position).getHouseProvince();
                        if (requestHelper.checkNetwork()) {
                            requestHelper.showLoading();// 展示加载框
                            setHabitHouseId(houseId);
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return DoorControlActivity.this.activeHouses.size();
        }

        /**
         * Looks up the row's views once per holder so that binding does not search the layout
         * again.
         */
        class DoorViewHolder extends RecyclerView.ViewHolder {
            TextView provinceText;
            TextView addressText;
            TextView validityText;
            TextView defaultSiteText;
            LinearLayout defaultSiteLayout;

            public DoorViewHolder(View itemView) {
                super(itemView);
                provinceText = (TextView) itemView.findViewById(R.id.tv_door_city_province);
                addressText = (TextView) itemView.findViewById(R.id.tv_door_site1);
                validityText = (TextView) itemView.findViewById(R.id.tv_door_time);
                defaultSiteText = (TextView) itemView.findViewById(R.id.tv_default_site);
                defaultSiteLayout = (LinearLayout) itemView.findViewById(R.id.ll_default_site);
            }
        }
    }

    /**
     * 设置默认地址
     */
    private void setHabitHouseId(String houseId) {
        // Sends the chosen house id with the common parameters to the set-default endpoint.
        // SetHabitHouseTask handles the reply.
        Map<String, String> paramsMap = ApiRequestParams.buildParams(getApplicationContext());
        paramsMap.put("houseId", houseId);
        String url = ServerConfig.getApiUrl() + "user/setHabitHouseId";
        new SetHabitHouseTask(this).execute(url, paramsMap);
    }

    /**
     * 设置默认地址
     */
    public class SetHabitHouseTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public SetHabitHouseTask(Context targetObject) {
            super(targetObject);
        }

        @Override
        protected String runInBackground(Context context, Object... parameters) {
            // Same argument order as DoorListTask. On an IOException the empty result is passed on
            // to onTargetPostExecute.
            Object urlSting = parameters[0];
            String result = "";
            try {
                result = HttpUtils2.request(DoorControlActivity.this, urlSting.toString(), (Map<String, String>) parameters[1]);
                RequestUtils.logUrl(urlSting);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context targetObject, String t) {
            super.onTargetPostExecute(targetObject, t);
            try {
                JsonResult jsonResult = JSON.parseObject(t, JsonResult.class);
                // On success the session refreshes the user info and the list is reloaded. The
                // loader stays up until that reload's DoorListTask hides it.
                if ("0000".equals(jsonResult.getEvent())) {
                    UserSession.getInstance(DoorControlActivity.this).fetchUserInfo();
                    loadDoorList();
                    doorAdapter.setHouses(activeHouses);
                } else {
                    // A failure event hides the loader and shows the server's message. A parse
                    // exception shows a network message instead.
                    requestHelper.hideLoading();
                    ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                requestHelper.hideLoading();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
        }
    }

    /**
     * 删除门禁
     */
    private void deleteDoor(final int position) {
        // Uses the V5 base URL, unlike the other two requests, and sends the house id of the
        // pending row at the given position.
        String url = ServerConfig.getApiV5Url() + "doorPermission/deleteNotAuthorizedDoorPermission";
        Map<String, String> paramsMap = ApiRequestParams.buildParams(appContext);
        paramsMap.put("houseId", pendingHouses.get(position).getHouseId());
        requestHelper.showLoading();
        // The callbacks do not change the list or the loader themselves. They send messages to
        // handler, so the row removal and the loader hide run on the handler's thread.
        HttpUtils.requestAsync(url, paramsMap, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                Message message = Message.obtain();
                message.what = 20;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(JsonResult getResultJsonResult) {
                if (getResultJsonResult != null) {
                    String result = getResultJsonResult.getEvent();
                    Message message = Message.obtain();
                    if ("0000".equals(result)) {
                        ToastUtils.showShortToast(appContext, "");
                        message.what = 272;
                        // The position is carried in arg1, so the handler removes the same row
                        // that was confirmed in the dialog.
                        message.arg1 = position;
                        handler.sendMessage(message);
                    } else {
                        message.what = 20;
                        handler.sendMessage(message);
                        ToastUtils.showShortToast(appContext, getResultJsonResult.getMsg());
                    }
                } else {
                    Message message = Message.obtain();
                    message.what = 20;
                    handler.sendMessage(message);
                    ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                }

            }
        });
    }

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the activity. The what code picks the action.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 20 only hides the loader. The delete callbacks send it on network failure,
                // a null reply or a reply without the success event.
                case 20:
                    requestHelper.hideLoading();
                    break;
                // Code 16 posts a HouseChange that carries houseProvince, followed by a
                // RefreshDoor event.
                case 16:
                    EventBus.getDefault().post(new HouseChange(houseProvince));
                    EventBus.getDefault().post(new RefreshDoor());
                    break;
                // Code 272 removes the deleted row at the position in arg1, redraws the pending
                // list and hides the loader. For a deletion at position 2 of five rows, four rows
                // remain, and the old rows 3 and 4 become rows 2 and 3.
                case 272:
                    int position = msg.arg1;
                    pendingHouses.remove(position);
                    doorElseAdapter.notifyDataSetChanged();
                    requestHelper.hideLoading();
                    break;
                // Code 1 rebuilds the active adapter and reassigns both lists, the same steps a
                // successful load takes.
                case 1:
                    doorAdapter = new DoorAdapter();
                    doorAdapter.setHouses(activeHouses);
                    rvMeDoor.setAdapter(doorAdapter);
                    doorElseAdapter.setHouses(pendingHouses);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Ends the page timing started in onCreate for both analytics services.
        super.onDestroy();
        TCAgent.onPageEnd(appContext, ""); // 离开页面埋点
        Analytics.onPageEnd(appContext, "");
    }

    /**
     * Connects the delete dialog to deleteDoor. start deletes the row saved in clickedPosition,
     * and cancel does nothing, so the list is left as it was.
     */
    private class DeleteConfirmCallback implements Callback {
        @Override
        public void start() {
            deleteDoor(clickedPosition);
        }

        @Override
        public void cancel() {

        }
    }
}
