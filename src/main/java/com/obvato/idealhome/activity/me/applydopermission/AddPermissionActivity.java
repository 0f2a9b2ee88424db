/*
 * Screen for applying for a door permission: the user picks a room through six cascading spinners
 * (province, city, community, block, block number, room) and submits it. Network callbacks only
 * fill the backing lists and post a numeric code to handler, and handleMessage then pushes the
 * lists into the spinners. Each spinner's selection listener resets every level below it and
 * requests the next level. Blocks and block numbers come from a single community-detail response,
 * and block numbers are filtered locally by parentId, while rooms are fetched separately per block
 * number. A successful submit shows a dialog whose listener finishes the activity.
 */
package com.obvato.idealhome.activity.me.applydopermission;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.applydopermission.dialog.ApplyPermissionDialog;
import com.obvato.idealhome.activity.me.applydopermission.listener.ApplyPermissionListener;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.CommunityBean;
import com.obvato.idealhome.bean.CommunityDetailBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.RegionBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.materialspinner.MaterialSpinner;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加门禁页面
 */
public class AddPermissionActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.sp_province)
    MaterialSpinner spProvince;
    @BindView(R.id.sp_city)
    MaterialSpinner spCity;
    @BindView(R.id.sp_community)
    MaterialSpinner spCommunity;
    @BindView(R.id.sp_block)
    MaterialSpinner spBlock;
    @BindView(R.id.sp_block_number)
    MaterialSpinner spBlockNumber;
    @BindView(R.id.sp_room_number)
    MaterialSpinner spRoomNumber;
    @BindView(R.id.next_step)
    TextView nextStep;

    /**
     * Room id sent on submit; it stays empty until a room is selected or message 5 delivers rooms,
     * and submitApplication refuses to send while it is empty.
     */
    private String roomId = "";

    /**
     * Province, city, community and block lists start with a "请选择" placeholder at index 0 whenever
     * they hold data, which is why those selection listeners treat position 0 as no choice.
     */
    private List<RegionBean> provinceList = new ArrayList<>();
    private List<RegionBean> cityList = new ArrayList<>();
    private List<CommunityBean> communityList = new ArrayList<>();
    private List<CommunityDetailBean> blockList = new ArrayList<>();
    /**
     * Every block number and room from one communityDetail response, flattened and linked to their
     * parent by parentId; blockNumberList is the subset shown for the chosen block.
     */
    private List<CommunityDetailBean> blockNumberSource = new ArrayList<>();
    private List<CommunityDetailBean> roomSource = new ArrayList<>();
    private List<CommunityDetailBean> blockNumberList = new ArrayList<>();
    private List<CommunityDetailBean> roomList = new ArrayList<>();

    /**
     * Created with the activity, so handleMessage runs on that thread's looper. Codes 1 to 5
     * refresh province, city, community, block and room spinners, 6 and 7 toggle the button, and 8
     * shows the success dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (provinceList.size() > 0) {
                        spProvince.setItems(provinceList);
                    }
                    break;
                case 2:
                    // An empty city list means nothing to choose, so the city spinner and every
                    // level below it are blanked and next step is disabled.
                    if (cityList.size() > 0) {
                        spCity.setItems(cityList);
                    } else {
                        resetCities();
                    }
                    break;
                case 3:
                    if (communityList.size() > 0) {
                        spCommunity.setItems(communityList);
                    } else {
                        resetCommunities();
                    }
                    break;
                case 4:
                    if (blockList.size() > 0) {
                        spBlock.setItems(blockList);
                    } else {
                        resetBlocks();
                    }
                    break;
                case 5:
                    // Rooms carry no placeholder, so index 0 is a real room; with two rooms
                    // returned, the spinner shows both and next step is enabled at once.
                    if (roomSource.size() > 0) {
                        roomList.clear();
                        // After this assignment roomList and roomSource are the same list, so
                        // clearing either one later empties both.
                        roomList = roomSource;
                        spRoomNumber.setItems(roomSource);
                        enableNextStep();
                        // Sets roomId from whichever room the spinner has selected after setItems,
                        // so submit works even if the user never touches this spinner.
                        roomId = roomSource.get(spRoomNumber.getSelectedIndex()).getId();
                    } else {
                        resetRooms();
                    }
                    break;
                case 6:
                    enableNextStep();
                    break;
                case 7:
                    disableNextStep();
                    break;
                case 8:
                    // Confirmation text is built from the displayed text of all six spinners, so
                    // it names the full address that was submitted.
                    StringBuffer message = new StringBuffer().append("已为您名下的房产：").append(spProvince.getText()).append(spCity.getText())
                            .append(spCommunity.getText()).append(spBlock.getText())
                            .append(spBlockNumber.getText()).append(spRoomNumber.getText())
                            .append("，提交了电子门禁的申请。审核结果可在APP端查看。审核通过后，您可前往此房产所在物业录入实体卡门禁信息。");
                    ApplyPermissionDialog dialog = new ApplyPermissionDialog(AddPermissionActivity.this, new FinishListener());
                    dialog.setMessage(message.toString());
                    dialog.show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_fill_house_info);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("添加门禁");
    }

    @Override
    protected void initData() {
        spProvince.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<RegionBean>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, RegionBean item) {
                // Picking a province at index 3 blanks city and below, shows a lone "请选择" while
                // loadRegions runs with type 2, and message 2 then fills the city spinner.
                if (position != 0) {
                    resetCities();
                    spCity.setItems(new String[]{"请选择"});
                    String provinceId = item.getId();
                    loadRegions(provinceId, 2);
                } else {
                    resetCities();
                }
            }
        });
        spCity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<RegionBean>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, RegionBean item) {
                if (position != 0) {
                    resetCommunities();
                    spCommunity.setItems(new String[]{"请选择"});
                    String cityId = item.getId();
                    loadCommunities(cityId);
                } else {
                    resetCommunities();
                }
            }
        });
        spCommunity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<CommunityBean>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, CommunityBean item) {
                if (position != 0) {
                    resetBlocks();
                    spBlock.setItems(new String[]{"请选择"});
                    String communityId = item.getId();
                    loadBlocks(communityId);
                } else {
                    resetBlocks();
                }
            }
        });
        spBlock.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<CommunityDetailBean>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, CommunityDetailBean item) {
                if (position != 0) {
                    resetBlockNumbers();
                    spBlockNumber.setItems(new String[]{"请选择"});
                    String blockId = item.getId();
                    loadBlockNumbers(blockId);
                } else {
                    resetBlockNumbers();
                }
            }
        });

        spBlockNumber.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<CommunityDetailBean>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, CommunityDetailBean item) {
                // loadRooms only starts the request; resetRooms runs immediately and blanks the
                // room spinner until message 5 refills it with the response.
                if (position != 0) {
                    String blockNumberId = item.getId();
                    loadRooms(blockNumberId);
                    resetRooms();
                } else {
                    resetRooms();
                }
            }
        });

        spRoomNumber.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<CommunityDetailBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, CommunityDetailBean item) {
                enableNextStep();
                roomId = item.getId();
            }
        });
        // First load sends no parent id, and type 1 routes the result into provinceList and
        // message 1.
        loadRegions("", 1);
    }

    @OnClick({R.id.tv_tab_back, R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.next_step:
                submitApplication();
                break;
        }
    }

    /**
     * 加载省市区
     *
     * @param reginId    上一级节点
     * @param regionType 区域类型：1，省；2，市
     */
    private void loadRegions(String reginId, final int regionType) {
        String url = ServerConfig.getApiUrl() + "address/area";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        // An empty id is left out of the parameters entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(reginId)) {
            params.put("id", reginId);
        }
        HttpUtils.sendRequest(url, params, new RegionCallback(regionType));
    }

    /**
     * 获取城市下的所有小区（获取社区）
     *
     * @param cityId 城市ID
     */
    public void loadCommunities(String cityId) {
        String requestUrl = ServerConfig.getApiUrl() + "address/community";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        HttpUtils.sendRequest(requestUrl, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult response) {
                if (response != null) {
                    // Cleared before parsing. The placeholder is added only for a non-empty
                    // result, so an empty result reaches resetCommunities through message 3. A
                    // null parse sends no message.
                    communityList.clear();
                    if (response.getEvent().equals("0000")) {
                        List<CommunityBean> communities = JsonParser.parseNamedArray("area", response.getData(), CommunityBean.class);
                        if (communities != null) {
                            if (communities.size() > 0) {
                                CommunityBean initialData = new CommunityBean();
                                initialData.setCommunityName("请选择");
                                communityList.add(initialData);
                            }
                            communityList.addAll(communities);
                            Message msg = Message.obtain();
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, response.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });
    }

    /**
     * 获取小区下所有栋数
     *
     * @param communityId 小区ID
     */
    public void loadBlocks(String communityId) {
        String url = ServerConfig.getApiUrl() + "address/communityDetail";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        if (!TextUtils.isEmpty(communityId)) {
            params.put("id", communityId);
        }

        // Raw string callback: the three-level response is parsed by hand instead of through
        // JsonParser.
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject data = new JSONObject(response);
                        String event = data.getString("event");
                        // All three lists are cleared first, so block numbers and rooms from a
                        // previously chosen community cannot survive into the new selection.
                        blockList.clear();
                        blockNumberSource.clear();
                        roomSource.clear();
                        // The placeholder is added before the event check, so even a non-"0000"
                        // reply sends message 4 with one item and the block spinner shows only
                        // "请选择".
                        CommunityDetailBean initData = new CommunityDetailBean();
                        initData.setAreaName("请选择");
                        blockList.add(initData);
                        if (event.equals("0000")) {
                            JSONObject validData = data.getJSONObject("data");
                            JSONArray blocksArray = validData.getJSONArray("area");
                            // Each block's "area" array holds its block numbers, and each block
                            // number's "area" holds its rooms; parentId keeps the link after
                            // flattening.
                            for (int i = 0; i < blocksArray.length(); i++) {
                                JSONObject blockObject = blocksArray.getJSONObject(i);
                                CommunityDetailBean block = new CommunityDetailBean();
                                block.setId(blockObject.getString("id"));
                                block.setAreaName(blockObject.getString("areaName"));
                                block.setParentId(blockObject.getString("parentId"));
                                blockList.add(block);
                                JSONArray blockNumberArray = blockObject.getJSONArray("area");
                                for (int j = 0; j < blockNumberArray.length(); j++) {
                                    JSONObject blockNumberObject = blockNumberArray.getJSONObject(j);
                                    CommunityDetailBean blockNumber = new CommunityDetailBean();
                                    blockNumber.setId(blockNumberObject.getString("id"));
                                    blockNumber.setParentId(blockNumberObject.getString("parentId"));
                                    blockNumber.setAreaName(blockNumberObject.getString("areaName"));
                                    blockNumberSource.add(blockNumber);
                                    JSONArray roomNumberArray = blockNumberObject.getJSONArray("area");
                                    for (int k = 0; k < roomNumberArray.length(); k++) {
                                        JSONObject roomNumberObject = roomNumberArray.getJSONObject(k);
                                        CommunityDetailBean roomNumber = new CommunityDetailBean();
                                        roomNumber.setId(roomNumberObject.getString("id"));
                                        roomNumber.setParentId(roomNumberObject.getString("parentId"));
                                        roomNumber.setAreaName(roomNumberObject.getString("areaName"));
                                        roomSource.add(roomNumber);
                                    }
                                }
                            }
                        }
                        Message msg = Message.obtain();
                        msg.what = 4;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("SHI", "房产信息解析异常");
                        ToastUtils.showShortToast(appContext, "解析异常");
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });
    }

    /**
     * 加载房间列表
     *
     * @param blockNumberId 单元ID
     */
    private void loadRooms(String blockNumberId) {
        String url = ServerConfig.getApiUrl() + "address/communityHouseDetail";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        if (!TextUtils.isEmpty(blockNumberId)) {
            params.put("id", blockNumberId);
        }
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult response) {
                if (response != null) {
                    // The parsed list replaces roomSource wholesale, discarding the rooms that
                    // loadBlocks collected for the community.
                    roomSource.clear();
                    if (response.getEvent().equals("0000")) {
                        roomSource = JsonParser.parseNamedArray("area", response.getData(), CommunityDetailBean.class);
                        // A null parse becomes an empty list, so message 5 takes the reset branch
                        // instead of reading a null list.
                        if (roomSource == null) {
                            roomSource = new ArrayList<>();
                        }
                        Message msg = Message.obtain();
                        msg.what = 5;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(appContext, response.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });
    }

    /**
     * 提交申请
     */
    private void submitApplication() {
        // roomId is empty until a room is set, so an early tap only shows a toast.
        if (TextUtils.isEmpty(roomId)) {
            ToastUtils.showShortToast(appContext, "房间号不能为空");
        } else {
            String url = ServerConfig.getApiUrl() + "doorPermission/addDoorPermission";
            Map<String, String> params = ApiRequestParams.buildParams(appContext);
            params.put("roomId", roomId);
            HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {

                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                }

                @Override
                public void onResponse(JsonResult response) {
                    if (response != null) {
                        // On success only message 8 is posted; the activity stays open until the
                        // dialog's listener finishes it.
                        if (response.getEvent().equals("0000")) {
                            Message msg = Message.obtain();
                            msg.what = 8;
                            handler.sendMessage(msg);
                        } else {
                            ToastUtils.showShortToast(appContext, response.getMsg());
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, "服务器异常");
                    }
                }
            });
        }
    }

    /**
     * 重置城市
     */
    private void resetCities() {
        // Each reset blanks its spinner to one empty entry and then calls the level below, so
        // resetting cities clears everything down to rooms. cityList itself is cleared only by
        // RegionCallback.
        spCity.setItems(new String[]{""});
        resetCommunities();
    }

    /**
     * 重置小区
     */
    private void resetCommunities() {
        spCommunity.setItems(new String[]{""});
        communityList.clear();
        // The size is always zero right after clear, so next step is always disabled at this
        // point.
        if (communityList.size() == 0) {
            disableNextStep();
        }
        resetBlocks();
    }

    /**
     * 重置栋
     */
    private void resetBlocks() {
        spBlock.setItems(new String[]{""});
        blockList.clear();
        if (blockList.size() == 0) {
            disableNextStep();
        }
        resetBlockNumbers();
    }

    /**
     * 重置单元
     */
    private void resetBlockNumbers() {
        spBlockNumber.setItems(new String[]{""});
        blockNumberList.clear();
        if (blockNumberList.size() == 0) {
            disableNextStep();
        }
        resetRooms();
    }

    /**
     * 重置房间
     */
    private void resetRooms() {
        roomList.clear();
        if (roomList.size() == 0) {
            disableNextStep();
        }
        spRoomNumber.setItems(new String[]{""});
    }

    /**
     * 加载单元列表
     */
    private void loadBlockNumbers(String blockId) {
        // With blockId "12" and sources whose parentIds are 12, 12 and 13, the list becomes the
        // placeholder plus two entries. TextUtils.equals also copes with a null parentId.
        blockNumberList.clear();
        CommunityDetailBean initialData = new CommunityDetailBean();
        initialData.setAreaName("请选择");
        blockNumberList.add(initialData);
        for (int i = 0; i < blockNumberSource.size(); i++) {
            if (TextUtils.equals(blockId, blockNumberSource.get(i).getParentId())) {
                blockNumberList.add(blockNumberSource.get(i));
            }
        }
        // Always true, since the placeholder was just added, so the reset branch is not reached
        // from this method.
        if (blockNumberList.size() > 0) {
            spBlockNumber.setItems(blockNumberList);
        } else {
            resetBlockNumbers();
        }
    }

    /**
     * 启用下一步
     */
    private void enableNextStep() {
        // The enabled state and the blue background are set together, so the button only looks
        // active when it can be tapped.
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_blue_bg);
    }

    /**
     * 禁用下一步
     */
    private void disableNextStep() {
        nextStep.setEnabled(false);
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    /**
     * Passed to ApplyPermissionDialog; the dialog's next-step action closes this activity.
     */
    private class FinishListener implements ApplyPermissionListener {

        @Override
        public void onNextStep() {
            AddPermissionActivity.this.finish();
        }
    }

    /**
     * One callback class serves both region levels, and regionType picks the target list.
     */
    class RegionCallback extends HttpUtils.HttpCallback<JsonResult> {

        private int regionType;

        public RegionCallback(int regionType) {
            this.regionType = regionType;
        }

        @Override
        public void onError(Request request, Exception e) {
            ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
        }

        @Override
        public void onResponse(JsonResult response) {
            if (response != null) {
                if (response.getEvent().equals("0000")) {
                    List<RegionBean> regions = JsonParser.parseNamedArray("area", response.getData(),
                            RegionBean.class);
                    RegionBean initData = new RegionBean();
                    initData.setId("-1");
                    initData.setName("请选择");
                    if (regions != null) {
                        // provinceList is appended to and never cleared, which relies on provinces
                        // being loaded only once, from initData.
                        if (regionType == 1) {
                            if (regions.size() > 0) {
                                provinceList.add(initData);
                            }
                            provinceList.addAll(regions);
                        } else if (regionType == 2) {
                            cityList.clear();
                            if (regions.size() > 0) {
                                cityList.add(initData);
                            }
                            cityList.addAll(regions);
                        }

                        Message msg = Message.obtain();
                        // regionType doubles as the handler code, so type 1 maps to the province
                        // case and type 2 to the city case.
                        msg.what = regionType;
                        handler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, response.getMsg());
                }
            } else {
                ToastUtils.showShortToast(appContext, "服务器异常");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true to consume the key; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
