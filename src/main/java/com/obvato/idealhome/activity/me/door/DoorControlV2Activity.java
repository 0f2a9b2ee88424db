/*
 * Shows a user's door-access entries in two lists and lets the user enable them, mark them common,
 * reorder them and delete them through server calls. LoadDoorListTask fetches the entries and
 * splits them into shared lists: visible, enabled, sortable, deletable (status 0) and status 2 or
 * 3. It then builds a DoorAdapter for the main list and gives the status-0 entries to the swipe
 * list. Row buttons call saveDoorPermission, and a success asks UserSession to refetch user info;
 * onUserInfoEvent then posts refresh events and reloads the list. Deletion runs from the swipe
 * menu through a confirm dialog to deleteDoor, and ends in handler message 272.
 */
package com.obvato.idealhome.activity.me.door;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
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
import com.obvato.idealhome.activity.me.dwellmessage.dialog.MemberDeleteDialog;
import com.obvato.idealhome.adapter.DoorElseV2Adapter;
import com.obvato.idealhome.adapter.SpacingItemDecoration;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.HouseInfo;
import com.obvato.idealhome.bean.HouseSort;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.HouseChange;
import com.obvato.idealhome.event.RefreshDoor;
import com.obvato.idealhome.event.SelectHouseEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.SipManager;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.CRecyclerView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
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
 *
 * 门禁管理页面（新版）
 *
 */
public class DoorControlV2Activity extends BaseActivity {
	@BindView(R.id.tv_tab_back)
	TextView tvTabBack;
	@BindView(R.id.tv_tab_title)
	TextView tvTabTitle;
	@BindView(R.id.tv_tab_right)
	TextView tv_tab_right;
	@BindView(R.id.rv_me_door)
	CRecyclerView rvMeDoor;
	@BindView(R.id.rv_me_door2)
	SwipeMenuRecyclerView rvMeDoor2;
	@BindView(R.id.ll_apply_new_door)
	LinearLayout llApplyNewDoor;

	/**
	 * Replaced by a new instance on every successful load and on handler message 1, not refreshed
	 * in place.
	 */
	private DoorAdapter doorAdapter;

	private List<HouseInfo> allDoors = new ArrayList<>();//接口返回的所有门禁
	private List<HouseInfo> visibleDoors = new ArrayList<>();//显示所有门	
	private List<HouseInfo> enabledDoors = new ArrayList<>();//显示启用的门
	private List<HouseInfo> doorItems = new ArrayList<>();  //状态为0的门禁（侧滑删除列表）
	private List<HouseInfo> orderedDoors = new ArrayList<>();  //houseStatus不为3且状态为1的门（排序用）
	private List<HouseInfo> unauthorizedDoors = new ArrayList<>();//状态为2或3的门禁
	private List<HouseInfo> tempDoors = new ArrayList<>();

	/**
	 * Written only through DoorAdapter.setItemsInMode. A reload reads it to pick between
	 * enabledDoors and visibleDoors, and bindHolder reads it to decide whether to reveal each
	 * row's action strip.
	 */
	private boolean editMode = false;//编辑模式 定义

	private UserSession userManager;
	/**
	 * Filled by the move-up and move-down buttons just before saveDoorPermission types 3 and 4
	 * serialize it with Gson; a successful reload clears it.
	 */
	private List<HouseSort> sortItems = new ArrayList<HouseSort>();
	private RequestHelper loadingHelper;
	private TranslateAnimation slideAnimation;

	/**
	 * Overwritten on every bindHolder call, so it holds the most recently bound row.
	 */
	private DoorAdapter.DoorViewHolder selectedHolder = null;
	/**
	 * True right after edit mode is entered, so rows bound in edit mode play slideAnimation. It is
	 * cleared when edit mode is left and on each successful user-info event.
	 */
	private boolean animating = false;
	/************* 删除相关 *****************/
	private MemberDeleteDialog actionDialog;
	/**
	 * The swipe-list position saved when the delete dialog opens; DeleteConfirmListener passes it
	 * to deleteDoor.
	 */
	private int selectedPosition;
	private DoorElseV2Adapter swipeAdapter;
	/**
	 * The province of the row whose button1 was last pressed; onUserInfoEvent and handler message
	 * 16 carry it in a HouseChange event.
	 */
	private String currentHouseProvince;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_door);
		// Fills the @BindView fields; it must run before any of them is read.
		ButterKnife.bind(this);
		// Page tracking starts here for both analytics services and ends in onDestroy.
		TCAgent.onPageStart(appContext, "");
		Analytics.onPageStart(appContext, "");
	}

	@Override
	protected void initViews() {
		userManager = UserSession.getInstance(this);
		tv_tab_right.setText("");
		loadingHelper = new RequestHelper(this);
		llApplyNewDoor.setVisibility(View.GONE);
		// A load starts only if checkNetwork passes. Otherwise the lists stay empty until a
		// SelectHouseEvent of type "1" or a user-info event starts one.
		if (loadingHelper.checkNetwork()) {
			loadingHelper.showLoading();
			loadDoorList();
		}
		// Registering is what makes onSelectHouseEvent and onUserInfoEvent receive events.
		EventBus.getDefault().register(this);
		rvMeDoor.setLayoutManager(new LinearLayoutManager(this));

		// The swipe adapter gets doorItems itself; the load task later refills that same list and
		// calls setHouses.
		swipeAdapter = new DoorElseV2Adapter(doorItems);
		rvMeDoor2.addItemDecoration(new SpacingItemDecoration(30));
		rvMeDoor2.setLayoutManager(new LinearLayoutManager(this));
		rvMeDoor2.setHasFixedSize(true);
		rvMeDoor2.setItemAnimator(new DefaultItemAnimator());
		rvMeDoor2.setAdapter(swipeAdapter);
        // 为SwipeRecyclerView的Item创建菜单就两句话：
        // 设置菜单创建器。
        rvMeDoor2.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        rvMeDoor2.setSwipeMenuItemClickListener(swipeItemClickListener);
		// Slides a view from one own-height above its place into position (Y goes from -100% to 0%
		// of its height) over 500 ms. bindHolder plays it on a row's action strip while animating
		// is true.
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		slideAnimation.setDuration(500);


		// Reports the page view with the user's phone number; this needs the session's user info
		// bean to be non-null.
		Map<String, String> eventValue = new HashMap<String, String>();
		eventValue.put("pageName", "");
		eventValue.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
		TCAgent.onEvent(appContext, "","",eventValue);
		Analytics.onEvent(appContext, "", "", eventValue);
	}

	@Override
	protected void initData() {
		tvTabTitle.setText("");
	}

	/**
	 * One handler serves all three views; the generated binder routes their debounced clicks here.
	 */
	@OnClick({R.id.tv_tab_back, R.id.tv_tab_right, R.id.ll_apply_new_door})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_apply_new_door:
				Map<String, String> eventValue1 = new HashMap<String, String>();
				eventValue1.put("stage", "");
				eventValue1.put("mobile", UserSession.getInstance(appContext).getUserInfoBean().getPhoneNumber());
				TCAgent.onEvent(appContext, "",
						"", eventValue1);
				Analytics.onEvent(appContext, "",
						"", eventValue1);

				Bundle data = new Bundle();
				data.putString("type1","88");
				openActivity(SelectHouseActivity.class,data);
				break;
			case R.id.tv_tab_right:
				// Toggles edit mode. Leaving it shows every visible door and brings back the swipe
				// list and the apply button. Entering it shows only enabled doors and hides both.
				// setItemsInMode also writes editMode.
				if (editMode) {
					doorAdapter.setItemsInMode(false, visibleDoors);
					tv_tab_right.setText("");
					// Cleared so rows rebound after leaving edit mode do not replay the slide.
					animating = false;
					rvMeDoor2.setVisibility(View.VISIBLE);
					llApplyNewDoor.setVisibility(View.VISIBLE);
				} else {
					doorAdapter.setItemsInMode(true, enabledDoors);
					tv_tab_right.setText("");
					// Set so each row bound in edit mode slides its action strip in.
					animating = true;
					rvMeDoor2.setVisibility(View.GONE);
					llApplyNewDoor.setVisibility(View.GONE);
				}
				break;
			case R.id.tv_tab_back:
				// If the screen was opened with extra "type" equal to "1", TestMainActivity is
				// opened first. In every case this screen then finishes. onKeyDown repeats this
				// for the hardware back key.
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					String value = extras.getString("type");
					if ("1".equals(value)) {
						openActivity(TestMainActivity.class);
					}
				}
				finish();
				break;
		}
	}

	/**
	 * 门禁列表加载
	 */
	private void loadDoorList() {
		Map<String, String> params = ApiRequestParams.buildParams(appContext);
		String url = ServerConfig.getApiUrl() + "doorPermission/getDoorPermissionList2";
		// The task reads the url as objs[0] and the params map as objs[1], so this argument order
		// is required.
		new LoadDoorListTask(this).execute(url, params);
	}

	/**
	 * 删除门禁
	 */
	private void deleteDoor(final int position) {
		String url = ServerConfig.getApiV5Url()
				+ "doorPermission/deleteNotAuthorizedDoorPermission";
		Map<String, String> params = ApiRequestParams.buildParams(appContext);
		// position indexes doorItems, the list the swipe adapter shows, so it must still be valid
		// when the request is built.
		params.put("houseId", doorItems.get(position).getHouseId());
		loadingHelper.showLoading();
		// Every outcome goes through handler: what 20 only hides the loading view, and what 272
		// removes the row and then hides it.
		HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {
			@Override
			public void onFailure(Request httpRequest, Exception e) {
				ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
				Message msg = Message.obtain();
				msg.what = 20; // 停止加载
				handler.sendMessage(msg);
			}

			@Override
			public void onSuccess(JsonResult jsonResult) {
				if (jsonResult != null) {
					String event = jsonResult.getEvent();
					Message msg = Message.obtain();
					if ("0000".equals(event)) {
						ToastUtils.showShortToast(appContext, "");
						msg.what = 272; // 删除成功，移除条目
						// The position travels in arg1 so the handler removes exactly that
						// doorItems entry on the handler's thread.
						msg.arg1 = position;
						handler.sendMessage(msg);
					} else {
						msg.what = 20;
						handler.sendMessage(msg);
						ToastUtils.showShortToast(appContext, jsonResult.getMsg());
					}
				} else {
					Message msg = Message.obtain();
					msg.what = 20;
					handler.sendMessage(msg);
					ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
				}
			}
		});
	}


	/**
	 * @param houseId 房产id
	 * @param type    1、2、5、6 修改门禁状态；3、4 保存排序
	 */
	private void saveDoorPermission(final String houseId, final String type) {

		String url = ServerConfig.getApiV5Url() + "doorPermission/saveDoorPermissionSet";
		// type picks the request body. Types 1, 2, 5 and 6 send an oldstatus/status transition,
		// for example type 6 sends oldstatus 3 and status 2. Types 3 and 4 send the whole
		// sortItems list as JSON. Any other type sends only houseId.
		Map<String, String> params = ApiRequestParams.buildParams(appContext);
		Gson gson = new Gson();
		params.put("houseId", houseId);
		if ("1".equals(type)) {//状态由2改为1
			params.put("oldstatus", "2");
			params.put("status", "1");
		} else if ("2".equals(type)) {//移出常用门禁
			params.put("oldstatus", "2");
			params.put("status", "3");
		} else if ("3".equals(type)) {//向上排序
			// Up and down send the same payload; the buttons differ only in how they rearranged
			// sortItems beforehand.
			params.put("data", gson.toJson(sortItems));
		} else if ("4".equals(type)) {//向下排序
			params.put("data", gson.toJson(sortItems));
		} else if ("5".equals(type)) {//状态由3改为1
			params.put("oldstatus", "3");
			params.put("status", "1");
		} else if ("6".equals(type)) {//加入常用门禁
			params.put("oldstatus", "3");
			params.put("status", "2");
		}
		HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {

			@Override
			public void onFailure(Request httpRequest, Exception e) {
				ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
				// After a network failure, types 1 and 5 rebind the list in edit mode with
				// visibleDoors. Every type then hides loading through message 20.
				if ("1".equals(type) || "5".equals(type)) {
					doorAdapter.setItemsInMode(true, visibleDoors);
				}
				Message msg = Message.obtain();
				msg.what = 20;
				handler.sendMessage(msg);
			}

			@Override
			public void onSuccess(JsonResult jsonResult) {
				if (jsonResult != null) {
					String event = jsonResult.getEvent();
					Message msg = Message.obtain();
					if ("0000".equals(event)) {
						if ("2".equals(type)) {
							ToastUtils.showShortToast(appContext,
									"已移出常用门禁，开门页面将不显示该门禁钥匙");
						} else if ("6".equals(type)) {
							ToastUtils.showShortToast(appContext,
									"已添加常用门禁，在开门页面将显示该门禁钥匙");
						}
						// No list is changed here; the reload comes from onUserInfoEvent when a
						// successful user-info event arrives.
						UserSession.getInstance(appContext).fetchUserInfo();
					} else {
						// When the server rejects the change, the list is rebound in edit mode
						// with visibleDoors and loading is hidden directly, not through the
						// handler.
						doorAdapter.setItemsInMode(true, visibleDoors);
						loadingHelper.hideLoading();
						ToastUtils.showShortToast(appContext, jsonResult.getMsg());
					}
				} else {
					Message msg = Message.obtain();
					msg.what = 20;
					handler.sendMessage(msg);
					ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
				}
			}
		});
	}

	/**
	 * 处理房产选择事件，类型为1时重新加载门禁列表
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelectHouseEvent(final SelectHouseEvent event) {
		// Only type "1" starts a reload, and only when the network check passes; other types are
		// ignored.
		switch (event.getType()) {
			case "1":
				if (loadingHelper.checkNetwork()) {
					loadingHelper.showLoading();
					loadDoorList();
				}
				break;
		}
	}


	/**
	 * 设置常用房产
	 *
	 * @param typeoldHouseId
	 */
	private void setHabitHouse(String typeoldHouseId) {
		// Sends houseId to user/setHabitHouseId on a background task. SetHabitHouseTask refetches
		// user info and reloads the doors on success.
		Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
		params.put("houseId", typeoldHouseId);
		String url = ServerConfig.getApiUrl() + "user/setHabitHouseId";
		new SetHabitHouseTask(this).execute(url, params);
	}

	/**
	 * 常用房产切换
	 */
	public class SetHabitHouseTask extends BaseAsyncTask<Object, Integer, String, Context> {
		public SetHabitHouseTask(Context c) {
			super(c);
		}

		@Override
		protected String runInBackground(Context c, Object... objs) {
			Object url = objs[0];
			String responseMsg = "";
			try {
				// The post runs off the main thread. An IOException leaves the response empty, and
				// that empty or unparsable text then lands in the catch block of
				// onTargetPostExecute, which shows the network toast.
				responseMsg = HttpUtils2.post(DoorControlV2Activity.this, url.toString(), (Map) objs[1]);
				RequestUtils.release(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return responseMsg;
		}

		@Override
		protected void onTargetPostExecute(Context c, String responseMsg) {
			super.onTargetPostExecute(c, responseMsg);
			try {
				JsonResult jsonResult = JSON.parseObject(responseMsg, JsonResult.class);
				String event = jsonResult.getEvent();
				if ("0000".equals(event)) {
					UserSession.getInstance(DoorControlV2Activity.this).fetchUserInfo();
					// loadDoorList only starts the async reload. The next line rebinds to the
					// current visibleDoors, and the load task replaces the adapter when it
					// finishes.
					loadDoorList();//常用房产切换完成后重新刷新门禁列表
					doorAdapter.setItems(visibleDoors);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
			}
		}
	}

	/**
	 * Applies HTTP callback results on the handler's thread. what 1 rebuilds the adapter from
	 * visibleDoors, 20 hides loading, 16 posts HouseChange and RefreshDoor, and 272 removes a
	 * deleted swipe row.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: // 门禁列表加载完成
					doorAdapter = new DoorAdapter();
					doorAdapter.setItems(visibleDoors);
					rvMeDoor.setAdapter(doorAdapter);
					swipeAdapter.setHouses(doorItems);
					break;
				case 20: // 停止加载
					loadingHelper.hideLoading();
					break;
				case 16:
					EventBus.getDefault()
							.post(new HouseChange(currentHouseProvince));
					// 通知刷新门禁
					EventBus.getDefault().post(new RefreshDoor());
					break;
				case 272: // 删除成功，移除条目
					int position = msg.arg1;
					// Removes by the position captured in deleteDoor; notifyDataSetChanged then
					// redraws the whole swipe list.
					doorItems.remove(position);
					swipeAdapter.notifyDataSetChanged();
					loadingHelper.hideLoading();
					break;
			}
		}
	};




	/**
	 * 门禁列表加载
	 */
	public class LoadDoorListTask extends BaseAsyncTask<Object, Integer, String, Context> {
		public LoadDoorListTask(Context c) {
			super(c);
		}

		@Override
		protected String runInBackground(Context c, Object... objs) {
			Object url = objs[0];
			String responseMsg = "";
			try {
				responseMsg = HttpUtils2.post(DoorControlV2Activity.this, url.toString(), (Map) objs[1]);
				RequestUtils.release(url);
			} catch (IOException e) {
				e.printStackTrace();
				loadingHelper.hideLoading();
			}
			return responseMsg;
		}

		@Override
		protected void onTargetPostExecute(Context c, String responseMsg) {
			super.onTargetPostExecute(c, responseMsg);
			try {
				// An empty or malformed response makes parsing or getEvent throw, which goes to
				// the catch at the end of this method.
				JsonResult jsonResult = JSON.parseObject(responseMsg, JsonResult.class);
				String event = jsonResult.getEvent();
				if ("0000".equals(event)) {
					// data is serialized again and parsed as GetResult, and its list is parsed
					// again as HouseInfo. This turns the untyped JSON into typed beans.
					String dataJson = JSON.toJSONString(jsonResult.getData());
					GetResult jsonData = JSON.parseObject(dataJson, GetResult.class);
					// Every derived list is cleared before refilling so repeated loads do not
					// duplicate rows. allDoors is then replaced by the newly parsed list.
					allDoors.clear();
					visibleDoors.clear();
					enabledDoors.clear();     //启用门
					doorItems.clear();
					orderedDoors.clear();
					sortItems.clear();
					tempDoors.clear();
					unauthorizedDoors.clear();
					allDoors = JSON.parseArray(JSON.toJSONString(jsonData.getList()), HouseInfo.class);

					// The first pass takes doors whose houseStatus is not 3, the second takes
					// those with houseStatus 3, and status-2 or 3 doors are appended to
					// visibleDoors last. Example: A(hs1,s1), B(hs3,s1), C(hs2,s2), D(hs2,s0) give
					// visibleDoors A,B,C; enabledDoors A,B; orderedDoors A; doorItems D;
					// unauthorizedDoors C.
					for (int i = 0; i < allDoors.size(); i++) {
						// houseStatus不为3的门禁
						if (!"3".equals(allDoors.get(i).getHouseStatus())) {
							// getStatus must be non-null here. A status other than 0 to 3 puts the
							// door in no list.
							if (allDoors.get(i).getStatus().equals("1")) {

								// Each kept door is copied into a new HouseInfo with seven fields.
								// The same copy object is shared by every list it joins.
								HouseInfo houseItem = new HouseInfo();
								houseItem.setHouseId(allDoors.get(i).getHouseId());
								houseItem.setHouseStatus(allDoors
										.get(i).getHouseStatus());
								houseItem.setHouseProvince(allDoors
										.get(i).getHouseProvince());
								houseItem.setHouseAddress(allDoors
										.get(i).getHouseAddress());
								houseItem.setHouseValidity(allDoors
										.get(i).getHouseValidity());
								houseItem
										.setStatus(allDoors.get(i).getStatus());
								houseItem.setSort(allDoors.get(i).getSort());
								visibleDoors.add(houseItem);
								enabledDoors.add(houseItem);
								orderedDoors.add(houseItem);
							} else if (allDoors.get(i).getStatus().equals("0")
									|| allDoors.get(i).getStatus().equals("2")
									|| allDoors.get(i).getStatus().equals("3")) {
								HouseInfo houseItem = new HouseInfo();
								houseItem.setHouseId(allDoors.get(i).getHouseId());
								houseItem.setHouseStatus(allDoors
										.get(i).getHouseStatus());
								houseItem.setHouseProvince(allDoors
										.get(i).getHouseProvince());
								houseItem.setHouseAddress(allDoors
										.get(i).getHouseAddress());
								houseItem.setHouseValidity(allDoors
										.get(i).getHouseValidity());
								houseItem.setStatus(allDoors.get(i).getStatus());
								houseItem.setSort(allDoors.get(i).getSort());
								// Inside this branch, status 0 goes to the swipe-delete list and
								// status 2 or 3 goes to unauthorizedDoors.
								if (!"2".equals(allDoors.get(i).getStatus())
										&& !"3".equals(allDoors.get(i).getStatus())) {
									doorItems.add(houseItem);
								} else {
									unauthorizedDoors.add(houseItem);
								}
							}
						}
					}

					for (int i = 0; i < allDoors.size(); i++) {
						// houseStatus为3的门禁
						if ("3".equals(allDoors.get(i).getHouseStatus())) {
							// Same split for houseStatus 3, except that enabled doors are not
							// added to orderedDoors, so they never take part in move-up or
							// move-down.
							if (allDoors.get(i).getStatus().equals("1")) {

								HouseInfo houseItem = new HouseInfo();
								houseItem.setHouseId(allDoors.get(i).getHouseId());
								houseItem.setHouseStatus(allDoors
										.get(i).getHouseStatus());
								houseItem.setHouseProvince(allDoors
										.get(i).getHouseProvince());
								houseItem.setHouseAddress(allDoors
										.get(i).getHouseAddress());
								houseItem.setHouseValidity(allDoors
										.get(i).getHouseValidity());
								houseItem
										.setStatus(allDoors.get(i).getStatus());
								houseItem.setSort(allDoors.get(i).getSort());
								visibleDoors.add(houseItem);
								enabledDoors.add(houseItem);
							} else if (allDoors.get(i).getStatus().equals("0")
									|| allDoors.get(i).getStatus().equals("2")
									|| allDoors.get(i).getStatus().equals("3")) {
								HouseInfo houseItem = new HouseInfo();
								houseItem.setHouseId(allDoors.get(i).getHouseId());
								houseItem.setHouseStatus(allDoors
										.get(i).getHouseStatus());
								houseItem.setHouseProvince(allDoors
										.get(i).getHouseProvince());
								houseItem.setHouseAddress(allDoors
										.get(i).getHouseAddress());
								houseItem.setHouseValidity(allDoors
										.get(i).getHouseValidity());
								houseItem.setStatus(allDoors.get(i).getStatus());
								houseItem.setSort(allDoors.get(i).getSort());
								if (!"2".equals(allDoors.get(i).getStatus())
										&& !"3".equals(allDoors.get(i).getStatus())) {
									doorItems.add(houseItem);
								} else {
									unauthorizedDoors.add(houseItem);
								}
							}
						}
					}

					// 状态为2或3的门禁追加到显示列表
					for (int j = 0; unauthorizedDoors.size() > j; j++) {
						visibleDoors.add(unauthorizedDoors.get(j));
					}

					// The edit toggle appears only when at least two rows are visible.
					if (visibleDoors.size() >= 2) {
						tv_tab_right.setVisibility(View.VISIBLE);
					} else {
						tv_tab_right.setVisibility(View.GONE);
					}
					doorAdapter = new DoorAdapter();
					// A reload keeps the current mode: edit mode shows only enabledDoors and keeps
					// the apply button hidden.
					if (editMode) {
						llApplyNewDoor.setVisibility(View.GONE);
						doorAdapter.setItems(enabledDoors);
					} else {
						llApplyNewDoor.setVisibility(View.VISIBLE);
						doorAdapter.setItems(visibleDoors);
					}
					rvMeDoor.setAdapter(doorAdapter);
					swipeAdapter.setHouses(doorItems);
					loadingHelper.hideLoading();
				} else {
					// A non-"0000" event leaves the previous lists and adapter as they were and
					// only hides loading.
					loadingHelper.hideLoading();
				}
			} catch (Exception e) {
				loadingHelper.hideLoading();
				e.printStackTrace();
				ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
			}
		}
	}

	/**
	 * 门禁子adapter
	 *
	 */
	class DoorAdapter extends RecyclerView.Adapter {

		/**
		 * setItems stores the caller's list reference, not a copy, so later changes to an activity
		 * list show up at the next notify.
		 */
		private List<HouseInfo> items = new ArrayList<HouseInfo>();

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((DoorViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateHolder(parent, viewType);
		}

		void setItems(List<HouseInfo> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		/**
		 * Besides swapping the list, this writes the activity's editMode, which bindHolder reads
		 * for every row.
		 */
		void setItemsInMode(Boolean editMode, List<HouseInfo> items) {
			DoorControlV2Activity.this.editMode = editMode;
			this.items = items;
			notifyDataSetChanged();
		}

		public DoorViewHolder inflateHolder(ViewGroup parent, int viewType) {
			return new DoorViewHolder(
					LayoutInflater.from(DoorControlV2Activity.this).inflate(R.layout.item_me_door_else_v2, parent, false));
		}

		/**
		 * 包括所有门 item 的定义
		 */
		public void bindHolder(final DoorViewHolder myHolder, final int position) {
			selectedHolder = myHolder;
			myHolder.addressText.setText(items.get(position).getHouseProvince()
					+ items.get(position).getHouseAddress());
			myHolder.validityText.setText(items.get(position).getHouseValidity());
			// Styling follows houseStatus first. With houseStatus 1, status 1 gets the highlighted
			// pink title and anything else the grey look. houseStatus 2 gets the common-door style
			// with move buttons, and houseStatus 3 hides the move buttons in edit mode.
			if ("1".equals(items.get(position).getHouseStatus())) {
				if ("1".equals(items.get(position).getStatus())) {
					myHolder.titleText.setVisibility(View.VISIBLE);
					myHolder.titleText.setText("");
					myHolder.titleText.setTextColor(Color.rgb(255, 64, 129));
					myHolder.statusIcon.setImageResource(R.mipmap.mjsq_nsbl);
					myHolder.itemBackground
							.setBackgroundResource(R.drawable.border_door_bule);
					myHolder.dashedLine.setVisibility(View.GONE);
					myHolder.defaultNoLayout.setVisibility(View.GONE);
				} else {
					myHolder.validityText.setText(items.get(position).getHouseValidity());
					myHolder.validityText.setTextColor(Color.rgb(102, 102, 102));
					myHolder.titleText.setVisibility(View.GONE);
					myHolder.itemBackground
							.setBackgroundResource(R.drawable.border_door_gray2);
					myHolder.statusIcon.setImageResource(R.mipmap.mjsq_hhsbl);
					myHolder.dashedLine.setVisibility(View.GONE);
					myHolder.defaultNoLayout.setVisibility(View.GONE);
				}
			} else if ("2".equals(items.get(position).getHouseStatus())) {
				myHolder.titleText.setVisibility(View.VISIBLE);
				myHolder.titleText.setText("");
				myHolder.titleText.setTextColor(Color.rgb(51, 51, 51));
				myHolder.statusIcon.setImageResource(R.mipmap.mjsq_lsbl);
				// In edit mode the action strip is shown below a dashed line and slides in while
				// animating is set.
				if (editMode == true) {
					myHolder.dashedLine.setVisibility(View.VISIBLE);
					myHolder.itemBackground.setBackgroundColor(Color
							.parseColor(""));
					myHolder.defaultNoLayout
							.setBackgroundResource(R.drawable.border_door_green);
					if (animating) {
						myHolder.defaultNoLayout.startAnimation(slideAnimation);
					}
					myHolder.defaultNoLayout.setVisibility(View.VISIBLE);
				} else {
					myHolder.dashedLine.setVisibility(View.GONE);
					myHolder.itemBackground
							.setBackgroundResource(R.drawable.border_door_green);
					myHolder.defaultNoLayout.setVisibility(View.GONE);
				}
				// The move buttons are shown again here because a recycled holder may still have
				// them hidden from a houseStatus-3 row.
				myHolder.button3.setVisibility(View.VISIBLE);
				myHolder.button4.setVisibility(View.VISIBLE);
				myHolder.button2.setText("");
				// setCompoundDrawables does not size the drawable, unlike the WithIntrinsicBounds
				// variant, so its bounds are set to its minimum size first.
				Drawable drawable = getResources().getDrawable(
						R.mipmap.mjsq_ycmr);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				myHolder.button2.setCompoundDrawables(null, drawable, null,
						null);
				// 状态为2或3时显示为灰色样式
				if ("2".equals(items.get(position).getStatus())
						|| "3".equals(items.get(position).getStatus())) {
					myHolder.validityText.setText(items.get(position).getHouseValidity());
					myHolder.validityText.setTextColor(Color.rgb(102, 102, 102));
					myHolder.titleText.setVisibility(View.GONE);
					myHolder.itemBackground
							.setBackgroundResource(R.drawable.border_door_gray2);
					myHolder.statusIcon.setImageResource(R.mipmap.mjsq_hhsbl);
					myHolder.dashedLine.setVisibility(View.GONE);
					myHolder.defaultNoLayout.setVisibility(View.GONE);
				}
			} else if ("3".equals(items.get(position).getHouseStatus())) {
				myHolder.titleText.setVisibility(View.GONE);
				myHolder.statusIcon.setImageResource(R.mipmap.mjsq_hsbl);
				myHolder.dashedLine.setVisibility(View.GONE);
				myHolder.defaultNoLayout.setVisibility(View.GONE);
				if (editMode) {
					myHolder.dashedLine.setVisibility(View.VISIBLE);
					myHolder.button3.setVisibility(View.GONE);
					myHolder.button4.setVisibility(View.GONE);
					myHolder.button2.setText("");
					myHolder.itemBackground.setBackgroundColor(Color
							.parseColor(""));
					myHolder.defaultNoLayout
							.setBackgroundResource(R.drawable.border_door_gray);
					if (animating) {
						myHolder.defaultNoLayout.startAnimation(slideAnimation);
					}
					myHolder.defaultNoLayout.setVisibility(View.VISIBLE);
				} else {
					myHolder.dashedLine.setVisibility(View.GONE);
					myHolder.itemBackground
							.setBackgroundResource(R.drawable.border_door_gray);
					myHolder.defaultNoLayout.setVisibility(View.GONE);
				}
				Drawable drawable = getResources().getDrawable(
						R.mipmap.mjsq_yrmr);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				myHolder.button2.setCompoundDrawables(null, drawable, null,
						null);
				if ("2".equals(items.get(position).getStatus())
						|| "3".equals(items.get(position).getStatus())) {
					myHolder.validityText.setText(items.get(position).getHouseValidity());
					myHolder.validityText.setTextColor(Color.rgb(102, 102, 102));
					myHolder.titleText.setVisibility(View.GONE);
					myHolder.itemBackground
							.setBackgroundResource(R.drawable.border_door_gray2);
					myHolder.statusIcon.setImageResource(R.mipmap.mjsq_hhsbl);
					myHolder.dashedLine.setVisibility(View.GONE);
					myHolder.defaultNoLayout.setVisibility(View.GONE);
				}
			}

			// Each listener captures the bind-time position and reads items at click time, so it
			// relies on items not changing between bind and click.
			myHolder.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (loadingHelper.checkNetwork()) {
						loadingHelper.showLoading();
						// Saved so that the HouseChange event posted after the refresh carries
						// this door's province.
						currentHouseProvince = items.get(position).getHouseProvince();
						// houseStatus 2 sends type 1 (status 2 to 1) and houseStatus 3 sends type
						// 5 (status 3 to 1). For houseStatus 2 the button icon is swapped before
						// the request goes out.
						if ("2".equals(items.get(position).getHouseStatus())) {
							Drawable drawable = getResources().getDrawable(
									R.mipmap.mjsq_mrxz_);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							myHolder.button1.setCompoundDrawables(null,
									drawable, null, null);
							saveDoorPermission(items.get(position).getHouseId(),
									"1");
						} else if ("3".equals(items.get(position).getHouseStatus())) {
							saveDoorPermission(items.get(position).getHouseId(),
									"5");
						}
					}
				}
			});
			myHolder.button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (loadingHelper.checkNetwork()) {
						loadingHelper.showLoading();
						if ("2".equals(items.get(position).getHouseStatus())) { // 移出常用门禁
							saveDoorPermission(items.get(position).getHouseId(),
									"2");
						} else if ("3".equals(items.get(position).getHouseStatus())) { // 加入常用门禁
							saveDoorPermission(items.get(position).getHouseId(),
									"6");
						}
					}
				}
			});
			myHolder.button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (loadingHelper.checkNetwork()) {
						// sortItems gets one entry per ordered door except the first. Entry i
						// holds door i+1 with sort i, so the first ordered door is never resent.
						if (orderedDoors.size() > 1) {
							// position must be above 1 because row 0 is the default and row 1 is
							// already first among the sortable doors. This assumes rows line up
							// with orderedDoors.
							if (position > 1) {
								sortItems.clear();
								for (int i = 0; orderedDoors.size() > i; i++) {
									if (i + 1 < orderedDoors.size()) {
										HouseSort item = new HouseSort();
										item.setHouseId(orderedDoors.get(i + 1)
												.getHouseId());
										item.setSort(String.valueOf(i));
										sortItems.add(item);
									}
								}

								// Swaps the sorts of entries position-2 and position-1. Example
								// with orderedDoors D0 to D3 and position 2: [D1:0, D2:1, D3:2]
								// becomes [D1:1, D2:0, D3:2], so D2 is saved ahead of D1.
								sortItems
										.get(position - 2)
										.setSort(
												sortItems.get(position - 1)
														.getSort());
								sortItems
										.get(position - 2)
										.setHouseId(
												orderedDoors.get(position - 1)
														.getHouseId());
								sortItems.get(position - 1).setSort(
										String.valueOf(position - 2));
								sortItems.get(position - 1).setHouseId(
										orderedDoors.get(position).getHouseId());

								loadingHelper.showLoading();
								saveDoorPermission(items.get(position)
										.getHouseId(), "3");
							} else {
								ToastUtils.showShortToast(appContext,
										"已经是第2位了（默认房产排第1）");
							}
						}
					}
				}
			});
			myHolder.button4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (loadingHelper.checkNetwork()) {
						sortItems.clear();
						if (orderedDoors.size() > 1) {
							// Builds sortItems the same way as move-up. Swapping the sorts of
							// entries position-1 and position moves that row one step down.
							// Example with D0 to D3 and position 1: [D1:0, D2:1, D3:2] becomes
							// [D1:1, D2:0, D3:2].
							for (int i = 0; orderedDoors.size() > i; i++) {
								if (i + 1 < orderedDoors.size()) {
									HouseSort item = new HouseSort();
									item.setHouseId(orderedDoors.get(i + 1)
											.getHouseId());
									item.setSort(String.valueOf(i));
									sortItems.add(item);
								}
							}
							//避免移动index越界
							if (position != sortItems.size()) {
								sortItems.get(position - 1).setSort(
										sortItems.get(position).getSort());
								sortItems.get(position).setSort(
										String.valueOf(position - 1));

								loadingHelper.showLoading();
								saveDoorPermission(items.get(position)
										.getHouseId(), "4");
							} else {
								ToastUtils.showShortToast(appContext, "已经是最后一位了");
							}
						}
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Looks up the row views once per holder so bindHolder can restyle recycled rows without
		 * searching again.
		 */
		class DoorViewHolder extends RecyclerView.ViewHolder {
			TextView titleText;
			TextView validityText;
			ImageView statusIcon;
			LinearLayout itemBackground;
			TextView addressText;
			TextView dashedLine;
			LinearLayout defaultNoLayout;
			TextView button1;
			TextView button2;
			TextView button3;
			TextView button4;

			public DoorViewHolder(View view) {
				super(view);
				titleText = (TextView) view
						.findViewById(R.id.tv_door_else_title);
				validityText = (TextView) view
						.findViewById(R.id.tv_door_else_time);
				statusIcon = (ImageView) view
						.findViewById(R.id.iv_door_else_xuxian1);
				itemBackground = (LinearLayout) view
						.findViewById(R.id.ll_door_else_background);
				addressText = (TextView) view
						.findViewById(R.id.tv_door_else_address);
				dashedLine = (TextView) view
						.findViewById(R.id.tv_door_else_xuxian2);
				defaultNoLayout = (LinearLayout) view
						.findViewById(R.id.ll_door_else_default_no);
				button1 = (TextView) view
						.findViewById(R.id.tv_door_else_button_1);
				button2 = (TextView) view
						.findViewById(R.id.tv_door_else_button_2);
				button3 = (TextView) view
						.findViewById(R.id.tv_door_else_button_3);
				button4 = (TextView) view
						.findViewById(R.id.tv_door_else_button_4);
			}
		}
	}

	/**
	 * Dialog callback: confirming deletes the swipe row stored in selectedPosition, and cancelling
	 * does nothing.
	 */
	private class DeleteConfirmListener implements Callback {
		@Override
		public void start() {
			deleteDoor(selectedPosition);

		}

		@Override
		public void cancel() {
		}
	}

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every swipe row gets one right-side item whose width comes from a dimension resource
            // and whose height matches the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen190px);
            // 各种文字和图标属性设置。
            SwipeMenuItem deleteItem = new SwipeMenuItem(appContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */

    private com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener swipeItemClickListener = new com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         * @param menu   用于关闭菜单。
         * @param adapterPosition   这个菜单所在的item在Adapter中position。
         * @param menuPosition   这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是 0、1，
         * @param direction   这个菜单的方向，可能是左侧、右侧，值是：SwipeMenuRecyclerView#LEFT_DIRECTION、SwipeMenuRecyclerView#RIGHT_DIRECTION.
         */
        @Override
        public void onItemClick(com.yanzhenjie.recyclerview.swipe.Closeable menu, int adapterPosition, int menuPosition, int direction) {
            // The menu closes before any dialog opens, so the row is not left swiped open behind
            // it.
            menu.smoothCloseMenu(); // 先关闭菜单
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {// 右侧菜单
				// 弹框提示是否删除
				selectedPosition = adapterPosition;
				actionDialog = new MemberDeleteDialog(DoorControlV2Activity.this,
						new DeleteConfirmListener(),
						doorItems.get(adapterPosition).getHouseAddress(), "2");
				actionDialog.show();
            }else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {  // 左侧菜单
                Toast.makeText(appContext, "list第" + adapterPosition + "" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the page tracking started in onCreate.
		TCAgent.onPageEnd(appContext, "");
		Analytics.onPageEnd(appContext, "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same as the back tab: TestMainActivity is opened if "type" is "1", then the screen
		// finishes. The key event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				String value = extras.getString("type");
				if ("1".equals(value)) {
					openActivity(TestMainActivity.class);
				}
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	/********************************* 用户信息 处理事件**********************************/
	@Subscribe
	public void onUserInfoEvent(UserInformationBean event) {
		// On success this posts HouseChange with the last pressed province and RefreshDoor, clears
		// animating so reloaded rows do not slide, and reloads the list.
		if ("0000".equals(event.getEvent())) {//获取用户信息成功
			EventBus.getDefault()
					.post(new HouseChange(currentHouseProvince));
			// 通知刷新门禁
			EventBus.getDefault().post(new RefreshDoor());
			animating = false;
			loadDoorList();

			// The SIP settings are refreshed only when the user info's Ap0006 equals "1".
			if ("1".equals(userManager.getUserInfoBean().getAp0006())) {
				//常用转换
				updateHabitHouse();
			}
		} else {
			loadingHelper.hideLoading();
			ToastUtils.showShortToast(appContext, "");
		}
	}

	/**
	 * The house returned by SipManager.findSipHouse from the session's house list. A null result
	 * leads to the SIP config being cleared.
	 */
	private UserInformationBean.DataBean.HouseinfolistBean houseInfoBean;

	//常用转换
	private void updateHabitHouse() {
		// A found house has its SIP config applied; otherwise the stored config is cleared.
		houseInfoBean = SipManager.getInstance().findSipHouse(userManager.getHouseInfoList());
		//判断是否有常用
		if (houseInfoBean != null) {
			SipManager.getInstance().applySipConfig(appContext, houseInfoBean);
		} else {
			SipManager.getInstance().clearSipConfig(appContext);
		}
	}
}
