/*
 * Shows the user's saved sender or recipient addresses and lets them pick one, add, edit, delete
 * or mark one as default. initViews reads the intent extras, builds two adapters over two shared
 * lists plus a delete-confirmation dialog, then calls loadAddressList. Each server call shows a
 * loading indicator and answers by posting a message code to the handler: 16 after a load, 18
 * after a delete, 22 after setting a default, 21 on any failure. The handler then updates the
 * views and hides the indicator. Picking a row returns it to the caller with result code 18.
 * Adding or editing opens AddPRAddress, and only result code 34 triggers a reload.
 */
package com.obvato.idealhome.activity.courier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.PostOrderAddressBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.adapter.recyclerview.RecyclerItemClick;
import com.obvato.idealhome.core.adapter.recyclerview.CommonRecyclerAdapter;
import com.obvato.idealhome.core.adapter.recyclerview.base.RecyclerViewHolder;
import com.obvato.idealhome.core.dialog.DialogHost;
import com.obvato.idealhome.core.dialog.ViewDialog;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.CRecyclerView;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PtRcAddressActivity extends BaseActivity {
    private Context context;

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.rv_door_addr)
    CRecyclerView rvDoorAddr;
    @BindView(R.id.rv_door_cus)
    CRecyclerView rvDoorCus;

    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_other_address)
    LinearLayout llOtherAddress;
    @BindView(R.id.sv_address)
    ScrollView scrollView;

    // 发/收件人 0，发件人；1，收件人
    private String addressType;
    /**
     * The two list objects are handed to the adapters and are only ever cleared and refilled,
     * never reassigned, so a refresh shows their current contents.
     */
    private CommonRecyclerAdapter<PostOrderAddressBean> doorAddrAdapter;
    /**
     * Holds server beans whose type is "0".
     */
    private List<PostOrderAddressBean> doorAddrList = new ArrayList<>();
    private CommonRecyclerAdapter<PostOrderAddressBean> doorCusAdapter;
    /**
     * Holds server beans whose type is "1"; edit, delete and removal by index all work on this
     * list.
     */
    private List<PostOrderAddressBean> doorCusList = new ArrayList<>();

    private RequestHelper loadingDialog;

    private ViewDialog tipDialog;
    /**
     * Written by a delete click and read later by the dialog's OK button, so it carries the row
     * between those two events.
     */
    private int selectedIndex;
    private String productId;
    private String tempText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_address);
        BaseApplication.addActivity(PtRcAddressActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.destroyActivityByActivityName(this);
    }

    /**
     * Network callbacks post codes here instead of touching views directly. Codes without a case,
     * including the 21 sent on failures, fall to default and reach the trailing hideLoading.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 22:
                    // 设置默认地址成功，重新加载地址列表
                    loadingDialog.hideLoading();
                    loadAddressList();
                    return;
                case 16:
                    // 地址列表加载成功
                    if (doorAddrList.size() == 0 && doorCusList.size() == 0) {
                        if (TextUtils.equals(addressType, "0")) {
                            tvNoData.setText("暂无寄件人地址");
                        } else {
                            tvNoData.setText("暂无收件人地址");
                        }
                        tvNoData.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                    if (doorAddrList != null) {
                        doorAddrAdapter.refresh();
                    }
                    if (doorCusList != null) {
                        doorCusAdapter.refresh();
                    }
                    break;
                case 18:
                    // 删除地址成功
                    int index = msg.arg1;
                    doorCusList.remove(index);
                    doorCusAdapter.refresh();
                    if (doorAddrList != null && doorCusList != null) {
                        // The no-data text is not set here, so the view shows whatever text it
                        // already had.
                        if (doorAddrList.size() == 0 && doorCusList.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every code that breaks out of the switch, so 16, 18 and 21 all end the
            // indicator started by the request.
            loadingDialog.hideLoading();
        }
    };

    @Override
    protected void initViews() {
        // Reads the bound view fields, so the views must already be bound when this runs.
        context = this;

        loadingDialog = new RequestHelper(context);
        Bundle bundle = getIntent().getExtras();
        // Without extras, addressType stays null and the load below only shows the "address type
        // empty" toast.
        if (bundle != null) {
            productId = bundle.getString("product_id", "");
            tempText = "";
            addressType = bundle.getString("address_type", "");
            // Falls back to a placeholder title when the "title" extra is absent.
            tvTabTitle.setText(bundle.getString("title", "空标题"));
            // Values other than "0" or "1" leave the add button's text as the layout defines it.
            if (TextUtils.equals("0", addressType)) {
                tvAddAddress.setText("+添加寄件人");
            } else if (TextUtils.equals("1", addressType)) {
                tvAddAddress.setText("+添加收件人");
            }
        }

        doorAddrAdapter = new CommonRecyclerAdapter<PostOrderAddressBean>(context, R.layout.activity_receiver_address_item, doorAddrList) {
            @Override
            protected void convert(RecyclerViewHolder holder, PostOrderAddressBean address, int position) {
                holder.setText(R.id.tv_name, address.getName());// 姓名
                holder.setText(R.id.tv_phone_number, address.getPhone());// 手机号
                // 是否默认
                if (TextUtils.equals("1", address.getIsDefault())) {
                    holder.setVisible(R.id.tv_default_door, true);
                } else {
                    holder.setVisible(R.id.tv_default_door, false);
                }
                // 默认tag
                if (TextUtils.equals("1", address.getIsDefault())) {
                    holder.setVisible(R.id.tv_default_door, true);
                    holder.setVisible(R.id.rl_default_address, false);
                } else {
                    holder.setVisible(R.id.tv_default_door, false);
                    holder.setVisible(R.id.rl_default_address, true);
                }
                // 地址
                holder.setText(R.id.tv_address, address.getAddress());
                // A new listener is made on each bind so it captures this row's position; type 1
                // makes it read doorAddrList.
                holder.getView(R.id.rl_default_address).setOnClickListener(new DefaultAddressClickListener(position, 1));
            }
        };
        doorAddrAdapter.setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The cast requires the bean to implement Serializable; otherwise it throws
                // ClassCastException.
                bundle.putSerializable("address", (Serializable) doorAddrList.get(position));
                bundle.putString("address_type", addressType);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(18, intent);
                finish();
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        rvDoorAddr.setLayoutManager(new LinearLayoutManager(context));
        rvDoorAddr.setAdapter(doorAddrAdapter);

        doorCusAdapter = new CommonRecyclerAdapter<PostOrderAddressBean>(context, R.layout.activity_receiver_address_cus_item, doorCusList) {
            @Override
            protected void convert(RecyclerViewHolder holder, PostOrderAddressBean address, int position) {
                holder.setText(R.id.tv_name, address.getName());
                holder.setText(R.id.tv_phone_number, address.getPhone());
                // The null check is on getAddress, but the text shown comes from getFullAddress.
                if (address.getAddress() != null) {
                    holder.setText(R.id.tv_address, address.getFullAddress());
                } else {
                    holder.setText(R.id.tv_address, "");
                }
                // Default rows show the tag and hide the checkbox and tip; other rows show both so
                // they can be made default.
                if (TextUtils.equals("1", address.getIsDefault())) {
                    holder.setVisible(R.id.tv_default_door, true);
                    holder.setVisible(R.id.scb_default_address, false);
                    holder.setVisible(R.id.tv_default_tip, false);
                } else {
                    holder.setVisible(R.id.tv_default_door, false);
                    holder.setVisible(R.id.scb_default_address, true);
                    holder.setVisible(R.id.tv_default_tip, true);
                }
                // Type 2 makes the listener read doorCusList; edit uses action 0 and delete uses
                // action 1.
                holder.getView(R.id.ll_default_address).setOnClickListener(new DefaultAddressClickListener(position, 2));
                holder.setOnClickListener(R.id.tv_edit, new EditDeleteClickListener(position, 0));
                holder.setOnClickListener(R.id.tv_delete, new EditDeleteClickListener(position, 1));
            }
        };
        doorCusAdapter.setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", (Serializable) doorCusList.get(position));
                bundle.putString("address_type", addressType);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Returns the chosen bean and the current addressType to the caller under result
                // code 18.
                setResult(18, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        rvDoorCus.setLayoutManager(new LinearLayoutManager(context));
        rvDoorCus.setAdapter(doorCusAdapter);

        // The dialog is built once and reused. Its OK handler reads selectedIndex at click time,
        // so it deletes whichever row last opened it.
        tipDialog = new ViewDialog.Builder(this).setHost(new DialogHost() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_delete_order_address_tip;
            }

            @Override
            public void onDialogCreated(final ViewDialog dialog) {
                dialog.setText(R.id.tv_tip, "确定删除吗？");
                dialog.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is only started here; the row leaves the list when the
                        // handler gets code 18.
                        deleteAddress(doorCusList.get(selectedIndex).getAddressId(), selectedIndex);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDialogStarted(ViewDialog dialog) {

            }
        }).create();

        loadAddressList();
    }

    @Override
    protected void initData() {

    }

    /**
     * Stores the position as the item's tag and sets its selected state from isEnter.
     */
    private void updateItemState(final RecyclerViewHolder holder, boolean isEnter, final int currItemPos) {
        holder.setTag(R.id.ll_item, currItemPos);
        holder.setSelected(R.id.ll_item, isEnter);
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_add_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                this.finish();
                break;
            case R.id.tv_add_address:
                // Unlike edit, no "address" extra is passed, so AddPRAddress gets only the address
                // type.
                Intent intent = new Intent(context, AddPRAddress.class);
                Bundle bundle = new Bundle();
                bundle.putString("address_type", addressType);
                intent.putExtras(bundle);
                // Request code 18 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(intent, 18);
                break;
            default:
                break;
        }
    }

    // 编辑/删除地址
    private class EditDeleteClickListener implements View.OnClickListener {
        private int position;
        private int action;

        public EditDeleteClickListener(int position, int action) {
            this.position = position;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // Action 0 opens the editor with this row's bean. Action 1 only remembers the row and
            // asks for confirmation before deleting.
            if (action == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", (Serializable) doorCusList.get(position));
                bundle.putString("address_type", addressType);
                Intent intent = new Intent(context, AddPRAddress.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 18);
            } else if (action == 1) {
                selectedIndex = position;
                tipDialog.show();
            }
        }
    }

    // 设置默认地址
    private class DefaultAddressClickListener implements View.OnClickListener {
        private int position;
        private int type;

        public DefaultAddressClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // type picks the list the position indexes into; both branches send the screen's
            // addressType as the tag, not the bean's own type.
            if (type == 1) {
                setDefaultAddress(doorAddrList.get(position).getAddressId(), addressType);
            } else if (type == 2) {
                setDefaultAddress(doorCusList.get(position).getAddressId(), addressType);
            }
        }
    }

    /**
     * 获取地址列表
     */
    private void loadAddressList() {
        // Null and empty both count as missing, so no request is made and no loading indicator is
        // shown.
        if (TextUtils.isEmpty(addressType)) {
            ToastUtils.showShortToast(context, "地址类型为空");
        } else {
            String url = ServerConfig.getApiUrl() + "courier/getUserAddressList";
            Map<String, String> params = ApiRequestParams.buildParams(context);
            params.put("tag", addressType);

            loadingDialog.showLoading();

            HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {
                @Override
                public void onFailure(Request response, Exception e) {
                    Message msg = Message.obtain();
                    msg.what = 21;
                    handler.sendMessage(msg);

                    ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                }

                @Override
                public void onResponse(JsonResult result) {
                    Message msg = Message.obtain();
                    if (result != null) {
                        if ("0000".equals(result.getEvent())) {
                            // getData is serialized back to JSON and re-parsed, turning whatever
                            // structure it holds into a list of beans.
                            List<PostOrderAddressBean> allAddrs = JSON.parseArray(JSON.toJSONString(result.getData()), PostOrderAddressBean.class);
                            // Lists are cleared only on this success path, so a failed load leaves
                            // the previous rows in place.
                            doorAddrList.clear();
                            doorCusList.clear();
                            if (allAddrs != null && allAddrs.size() > 0) {
                                for (PostOrderAddressBean bean : allAddrs) {
                                    // Beans whose type is neither "0" nor "1" are dropped and
                                    // appear in neither list.
                                    if ("0".equals(bean.getType())) {
                                        doorAddrList.add(bean);
                                    } else if ("1".equals(bean.getType())) {
                                        doorCusList.add(bean);
                                    }
                                }
                            }
                            // Sent even when nothing was parsed, so the handler can switch to the
                            // empty state.
                            msg.what = 16;
                            handler.sendMessage(msg);
                        } else {
                            // 网络不好，请重新连接网络
                            ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                            msg.what = 21;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // 网络不好，请重新连接网络
                        ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                        msg.what = 21;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress(String addressId, final int index) {
        String url = ServerConfig.getApiUrl() + "courier/deleteAddress";
        final Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("addressId", addressId);

        loadingDialog.showLoading();

        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request response, Exception e) {
                Message msg = Message.obtain();
                msg.what = 21;
                handler.sendMessage(msg);

                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                Message msg = Message.obtain();

                if (result != null) {
                    if ("0000".equals(result.getEvent())) {
                        msg.what = 18;
                        // The index travels through arg1 to the handler, which removes that row
                        // from doorCusList.
                        msg.arg1 = index;
                        handler.sendMessage(msg);
                    } else {
                        // 网络不好，请重新连接网络
                        ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                        msg.what = 21;
                        handler.sendMessage(msg);
                    }
                } else {
                    // 网络不好，请重新连接网络
                    ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                    msg.what = 21;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(String addressId, String type) {
        String url = ServerConfig.getApiUrl() + "courier/setUserDefaultAddress";
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("addressId", addressId);
        params.put("tag", type);

        loadingDialog.showLoading();

        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request response, Exception e) {
                Message msg = Message.obtain();
                msg.what = 21;
                handler.sendMessage(msg);

                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                Message msg = Message.obtain();

                if (result != null) {
                    String event = result.getEvent();
                    // Success reloads the full list, since the default flag moves from one row to
                    // another.
                    if ("0000".equals(event)) {
                        msg.what = 22;
                        handler.sendMessage(msg);
                    } else if ("0002".equals(event)) {
                        ToastUtils.showShortToast(context, result.getMsg());
                        msg.what = 21;
                        handler.sendMessage(msg);
                    } else {
                        // 网络不好，请重新连接网络
                        ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                        msg.what = 21;
                        handler.sendMessage(msg);
                    }
                } else {
                    // 网络不好，请重新连接网络
                    ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                    msg.what = 21;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 34 reloads, whatever the request code; other results leave the lists
        // unchanged.
        if (resultCode == 34) {
            loadAddressList();
        }
    }
}
