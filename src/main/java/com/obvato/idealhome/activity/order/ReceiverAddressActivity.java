/*
 * Shows the user's saved addresses for one product in two lists: type "0" entries go to the door
 * list and type "1" entries go to the custom list. Addresses are fetched over HTTP when the screen
 * is set up and again whenever an EventCode with code 3 arrives. Each HTTP callback posts a
 * message with what 16 (loaded), 18 (deleted) or 21 (failed) to a Handler, which refreshes the
 * adapters and hides the loading indicator. Tapping any address posts an OrderSiteEvent and closes
 * the screen. Custom addresses can also be edited in AddNewAddressActivity, or deleted after a
 * confirm dialog; deletePosition carries the chosen row from the item's delete button to that
 * dialog.
 */
package com.obvato.idealhome.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.AddressInfo;
import com.obvato.idealhome.bean.CustomAddressBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.adapter.recyclerview.CommonRecyclerAdapter;
import com.obvato.idealhome.core.adapter.recyclerview.RecyclerItemClick;
import com.obvato.idealhome.core.adapter.recyclerview.base.RecyclerViewHolder;
import com.obvato.idealhome.core.dialog.DialogHost;
import com.obvato.idealhome.core.dialog.ViewDialog;
import com.obvato.idealhome.event.OrderSiteEvent;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址
 */
public class ReceiverAddressActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rv_door_addr)
    RecyclerView rvDoorAddr;
    @BindView(R.id.rv_door_cus)
    RecyclerView rvDoorCus;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    private Context context;

    /**
     * Each adapter is built over the matching list below, so a change to a list only shows on
     * screen after the adapter is notified.
     */
    private CommonRecyclerAdapter<AddressInfo> doorAdapter;
    private CommonRecyclerAdapter<AddressInfo> cusAdapter;
    /**
     * These lists are filled in place and never replaced, so the adapters always hold the same
     * list objects.
     */
    private List<AddressInfo> doorAddresses = new ArrayList<>();
    private List<AddressInfo> cusAddresses = new ArrayList<>();

    /**
     * Built once in initViews and reused for every delete request.
     */
    private ViewDialog deleteDialog;

    /**
     * Used only to show and hide the loading indicator around requests.
     */
    private RequestHelper loadingDialog;
    /**
     * Set to an empty bean at setup so the Handler can read getCustomAddress even before a load
     * succeeds; each successful load replaces it.
     */
    private CustomAddressBean addressResult;
    private String productId;
    private String addressId;   // 选中的地址ID
    /**
     * Written by the row's delete button and read when the dialog's OK is tapped.
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_address);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("收货地址");

        context = this;
        loadingDialog = new RequestHelper(context);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            // getString with a default returns "" when a key is missing. If there are no extras at
            // all, productId stays null, and loadAddresses shows the invalid-ID toast because
            // isEmpty(null) is true.
            productId = bundle.getString("product_id", "");
            addressId = bundle.getString("address_id", "");
        }

        rvDoorAddr.addItemDecoration(new RecyclerDividerDecoration(context, RecyclerDividerDecoration.VERTICAL));
        rvDoorCus.addItemDecoration(new RecyclerDividerDecoration(context, RecyclerDividerDecoration.VERTICAL));

        addressResult = new CustomAddressBean();
        doorAdapter = new CommonRecyclerAdapter<AddressInfo>(context, R.layout.activity_receiver_address_item, doorAddresses) {
            @Override
            protected void convert(RecyclerViewHolder holder, AddressInfo item, int position) {
                holder.setText(R.id.tv_name, item.getRecipients());
                holder.setText(R.id.tv_phone_number, item.getContact());
                // The default badge is shown only when defaultAddress equals "1". The else branch
                // is needed because recycled rows keep the visibility set by an earlier item.
                if ("1".equals(item.getDefaultAddress())){
                    holder.setVisible(R.id.tv_default_door, true);
                } else {
                    holder.setVisible(R.id.tv_default_door, false);
                }
                holder.setText(R.id.tv_address, item.getAddress());
            }
        };
        doorAdapter.setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes straight into doorAddresses, which is the list this
                // adapter displays.
                String addressId = doorAddresses.get(position).getAddressId();
                String addrStr = doorAddresses.get(position).getAddress();
                EventBus.getDefault().post(new OrderSiteEvent("1", addressId, addrStr));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvDoorAddr.setLayoutManager(new LinearLayoutManager(context));
        rvDoorAddr.setAdapter(doorAdapter);

        cusAdapter = new CommonRecyclerAdapter<AddressInfo>(context, R.layout.activity_receiver_address_cus_item, cusAddresses) {
            @Override
            protected void convert(RecyclerViewHolder holder, AddressInfo item, int position) {
                holder.setText(R.id.tv_name, item.getRecipients());
                holder.setText(R.id.tv_phone_number, item.getContact());
                if ("1".equals(item.getDefaultAddress())){
                    holder.setVisible(R.id.tv_default_door, true);
                } else {
                    holder.setVisible(R.id.tv_default_door, false);
                }
                // Custom addresses hold a ";" between the region part and the detail part, so
                // "X;Y" is displayed as "XY".
                if (null != item.getAddress()) {
                    holder.setText(R.id.tv_address, item.getAddress().replace(";", ""));
                }
                // Each bind creates new listeners that capture this row's position. Action 0 is
                // edit and 1 is delete.
                holder.setOnClickListener(R.id.tv_edit, new ItemActionListener(position, 0));
                holder.setOnClickListener(R.id.tv_delete, new ItemActionListener(position, 1));
            }
        };
        cusAdapter.setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String addressId = cusAddresses.get(position).getAddressId();
                // The ";" separator is removed here as well, so the posted text matches what the
                // row displays.
                String addrStr = cusAddresses.get(position).getAddress().replace(";", "");
                EventBus.getDefault().post(new OrderSiteEvent("1", addressId, addrStr));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvDoorCus.setLayoutManager(new LinearLayoutManager(context));
        rvDoorCus.setAdapter(cusAdapter);

        deleteDialog = new ViewDialog.Builder(this).setHost(new DialogHost() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_delete_order_address_tip;
            }

            @Override
            public void onDialogCreated(final ViewDialog dialog) {
                dialog.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deletePosition is read at tap time, so the row deleted is the one whose
                        // delete button was tapped last.
                        deleteAddress(cusAddresses.get(deletePosition).getAddressId(), deletePosition);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDialogStarted(ViewDialog dialog) {
            }
        }).create();

        // The load starts only after both adapters exist, because the Handler's "loaded" branch
        // notifies them.
        loadAddresses();
    }

    @Override
    protected void initData() {
    }

    /**
     * Stores the position as the ll_item tag and sets that view's selected state.
     */
    private void setItemState(RecyclerViewHolder holder, boolean isSelected, int position) {
        holder.setTag(R.id.ll_item, position);
        holder.setSelected(R.id.ll_item, isSelected);
    }

    /**
     * Receives clicks from both the back view and the add-address view; the binder routes both
     * views here.
     */
    @OnClick({R.id.tv_tab_back, R.id.tv_add_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_add_address:
                openActivity(AddNewAddressActivity.class);
                break;
        }
    }

    /**
     * Tied to one custom-list position and one action, both fixed when the row is bound.
     */
    private class ItemActionListener implements View.OnClickListener {
        private int position;
        private int action; // 0:修改; 1:删除

        public ItemActionListener(int position, int action) {
            this.position = position;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (action == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("recipients", cusAddresses.get(position).getRecipients());
                bundle.putString("contact", cusAddresses.get(position).getContact());
                // The stored address is split at ";". For "A;B", ssq is "A" and address_detail is
                // "B". With no ";", only ssq is set. Any text after a second ";" is dropped.
                String[] str = cusAddresses.get(position).getAddress().split(";");
                if (str.length > 0) {
                    bundle.putString("ssq", str[0]);
                }
                if (str.length > 1) {
                    bundle.putString("address_detail", str[1]);
                }
                bundle.putString("address_id", cusAddresses.get(position).getAddressId());

                Intent intent = new Intent(context, AddNewAddressActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (action == 1) {
                // The dialog does not know which row asked, so the position is stored here first.
                deletePosition = position;
                deleteDialog.show();
            }
        }
    }

    private void loadAddresses(){
        // No request is sent without a product ID.
        if (TextUtils.isEmpty(productId)) {
            ToastUtils.showShortToast(context, "产品ID无效");
        } else {
            String url = ServerConfig.getApiUrl() + "address/getUserAddress";

            Map<String, String> params = ApiRequestParams.buildParams(context);
            params.put("productId", productId);

            loadingDialog.showLoading();
            HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    Message msg = Message.obtain();
                    // Code 21 matches no case in the Handler, so it only hides the loading
                    // indicator.
                    msg.what = 21;
                    handler.sendMessage(msg);
                    ToastUtils.showShortToast(context, "服务器异常");
                }

                @Override
                public void onResponse(JsonResult result) {
                    Message msg = Message.obtain();
                    if (null != result) {
                        // Only the event "0000" counts as success; any other event is treated as a
                        // server error.
                        if ("0000".equals(result.getEvent())) {
                            // The data is serialized back to JSON and parsed again to turn the
                            // untyped payload into a CustomAddressBean.
                            addressResult = JSON.parseObject(JSON.toJSONString(result
                                            .getData()), CustomAddressBean.class);
                            // A null or empty list leaves both lists as they were, yet 16 is still
                            // sent below, so the previous entries stay on screen.
                            if (addressResult.getList() != null && addressResult.getList().size() > 0) {
                                doorAddresses.clear();
                                cusAddresses.clear();
                                for (AddressInfo info : addressResult.getList()) {
                                    // Entries whose type is neither "0" nor "1" are dropped.
                                    if ("0".equals(info.getType())) {   //所有上门地址
                                        doorAddresses.add(info);

                                    } else if ("1".equals(info.getType())) {
                                        cusAddresses.add(info);
                                    }
                                }
                            }
                            msg.what = 16;
                            handler.sendMessage(msg);
                        } else {
                            ToastUtils.showShortToast(context, "服务器异常");
                            msg.what = 21;
                            handler.sendMessage(msg);
                        }
                    } else {
                        ToastUtils.showShortToast(context, "服务器异常");
                        msg.what = 21;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    // 16: addresses loaded; 18: address deleted; 21: request failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its code, falls through to hideLoading after the switch.
            switch (msg.what) {
                case 16:
                    doorAdapter.notifyDataSetChanged();
                    cusAdapter.notifyDataSetChanged();
                    // The add-address button appears only when customAddress is "0".
                    if ("0".equals(addressResult.getCustomAddress())) {
                        tvAddAddress.setVisibility(View.VISIBLE);
                    } else {
                        tvAddAddress.setVisibility(View.GONE);
                    }
                    break;
                case 18:
                    // arg1 is the row position that was captured when the delete was requested.
                    int pos = msg.arg1;
                    cusAddresses.remove(pos);
                    cusAdapter.notifyDataSetChanged();
                    break;
            }

            loadingDialog.hideLoading();
        }
    };

    /**
     * pos is passed on in arg1, so the row is removed locally only after the server confirms the
     * delete.
     */
    private void deleteAddress(String addressId, final int pos){
        String url = ServerConfig.getApiUrl() + "address/deleteAddress";

        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("addressId", addressId);

        loadingDialog.showLoading();
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Message msg = Message.obtain();
                msg.what = 21;
                handler.sendMessage(msg);
                ToastUtils.showShortToast(context, "服务器异常");
            }

            @Override
            public void onResponse(JsonResult result) {
                Message msg = Message.obtain();
                if (null != result) {
                    if ("0000".equals(result.getEvent())) {
                        msg.what = 18;
                        msg.arg1 = pos;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(context, "服务器异常");
                        msg.what = 21;
                        handler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showShortToast(context, "服务器异常");
                    msg.what = 21;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * MAIN delivery means the reload and its loading indicator start on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(EventCode<String> eventCode) {
        // Events with any other code are ignored.
        if (eventCode.getCode() == 3) {
            loadAddresses();
        }
    }
}
