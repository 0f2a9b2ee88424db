/*
 * Lets the user look up a courier shipment by order number and courier company, and lists the
 * user's courier orders. onViewCreated finds the views and calls addListeners, which wires two
 * text watchers that enable the search button only when both fields hold text, then requests the
 * order list. The company is picked in SearchCompanyActivity and comes back through
 * onActivityResult, and the search posts the order number together with the company code. Both
 * requests answer in onSuccess, which either builds the order list adapter or opens
 * DeliveryDetailActivity with the result. The loading dialog is dismissed on every answer, whether
 * success or failure.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.courier.DeliveryDetailActivity;
import com.obvato.idealhome.activity.courier.SearchCompanyActivity;
import com.obvato.idealhome.activity.order.RecyclerDividerDecoration;
import com.obvato.idealhome.bean.CourierOrder;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.SearchDeliveryResultBean;
import com.obvato.idealhome.config.ApiConfig;
import com.obvato.idealhome.core.adapter.recyclerview.CommonRecyclerAdapter;
import com.obvato.idealhome.core.adapter.recyclerview.base.RecyclerViewHolder;
import com.brabevel.common.widget.LoadingDialog;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.TimeUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;
import com.brabevel.common.basepage.BaseNetFragment;
import com.brabevel.common.utils.ImageUtils;

import java.util.List;
import java.util.Map;

public class SearchCourierFragment extends BaseNetFragment implements View.OnClickListener {

    public static SearchCourierFragment newInstance() {
        return new SearchCourierFragment();
    }

    private View rootView;
    private Context context;
    private EditText etOrderNumber;
    private TextView tvCompanyName;
    private LinearLayout btnSearch;
    private TextView tvSearch;
    private RecyclerView rvSearchResult;
    /**
     * Parsed from the getCourierOrders response and handed to the list adapter. It stays null
     * until that response succeeds.
     */
    private List<CourierOrder> courierOrders;
    private CommonRecyclerAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set only from the picker result in onActivityResult, and the search button does nothing
     * while it is null.
     */
    private LogisticCompanyBean logisticCompany;
    private SearchDeliveryResultBean deliveryResult;
    private RecyclerDividerDecoration dividerDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so a recreated view reuses the old
        // widgets instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_courier, container, false);
        }
        context = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        etOrderNumber = (EditText) rootView.findViewById(R.id.et_order_number);
        tvCompanyName = (TextView) rootView.findViewById(R.id.tv_company_name);
        btnSearch = (LinearLayout) rootView.findViewById(R.id.btn_search);
        tvSearch = (TextView) rootView.findViewById(R.id.tv_search);
        btnSearch.setOnClickListener(this);
        rvSearchResult = (RecyclerView) rootView.findViewById(R.id.rv_search_result);

        // A new dialog is made each time the view is created. The request methods show it and the
        // response callbacks dismiss it.
        loadingDialog = new LoadingDialog(getActivity());
        // The button starts disabled, and from here on the watchers added in addListeners switch
        // it whenever the text in either field changes.
        disableSearch();
        addListeners();
    }

    private void addListeners() {
        etOrderNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search is enabled only when this field and the company name are both non-empty.
                // For example, typing an order number before choosing a company leaves the button
                // disabled until the company name is filled in.
                String orderNumber = s.toString();
                if (!TextUtils.isEmpty(orderNumber)) {
                    String company = tvCompanyName.getText().toString();
                    if (!TextUtils.isEmpty(company)) {
                        enableSearch();
                    } else {
                        disableSearch();
                    }
                } else {
                    disableSearch();
                }
            }
        });

        tvCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the order number watcher. The company name is set only in
                // onActivityResult, and the button turns on once the order number is also
                // non-empty.
                String company = s.toString();
                if (!TextUtils.isEmpty(company)) {
                    String orderNumber = etOrderNumber.getText().toString();
                    if (!TextUtils.isEmpty(orderNumber)) {
                        enableSearch();
                    } else {
                        disableSearch();
                    }
                } else {
                    disableSearch();
                }
            }
        });

        // Because rootView and its RecyclerView can be reused, the null check keeps a second
        // divider from being added when the view is created again.
        if (dividerDecoration == null) {
            dividerDecoration = new RecyclerDividerDecoration(context, LinearLayoutManager.VERTICAL);
            rvSearchResult.addItemDecoration(dividerDecoration);
        }
        rvSearchResult.setLayoutManager(new LinearLayoutManager(context));
        // Until the order list arrives, the adapter field has never been assigned. The real
        // adapter is attached in onSuccess.
        rvSearchResult.setAdapter(adapter);
        tvCompanyName.setOnClickListener(this);

        // The order list is requested on every onViewCreated, once the listeners are in place.
        loadCourierOrders();
    }

    private void enableSearch() {
        btnSearch.setEnabled(true);
        // Alpha is only a visual cue, 1 when enabled and 0.8 when disabled, and it is set on the
        // label rather than on the button.
        tvSearch.setAlpha(1f);
    }

    private void disableSearch() {
        btnSearch.setEnabled(false);
        tvSearch.setAlpha(0.8f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_company_name:
                Intent intent = new Intent(context, SearchCompanyActivity.class);
                Bundle bundle = new Bundle();
                // Request code 16 must match the check in onActivityResult, which reads the chosen
                // company from the returned extras.
                bundle.putString("search_type", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 16);
                break;

            case R.id.btn_search:
                // The button's enabled state follows the company name text, but the company code
                // comes from logisticCompany, so a click with no picked company is ignored.
                if (logisticCompany != null) {
                    // The typed order number is sent as the logistic code, and the picked
                    // company's getLogisticCode value is sent as the shipper code.
                    searchByLogisticCode(etOrderNumber.getText().toString(), logisticCompany.getLogisticCode());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data under request code 16 is read for the
        // picked_city extra.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (requestCode == 16) {
                logisticCompany = (LogisticCompanyBean) bundle.getSerializable("picked_city");
                if (logisticCompany != null) {
                    // Setting this text fires the company name watcher, which may enable the
                    // search button.
                    tvCompanyName.setText(logisticCompany.getLogisticName());
                }
            }
        }
    }

    private void loadCourierOrders() {
        // Only the common params from ApiRequestParams are sent, and the url path is what
        // onSuccess matches to route the response.
        String url = ApiConfig.getBaseUrl() + "courier/getCourierOrders";
        Map<String, String> params = ApiRequestParams.buildParams(context);
        // The dialog is dismissed in onSuccess or onFailure.
        loadingDialog.show();
        postRequest(url, params);
    }

    /**
     * logisticcode is the order number and shippercode is the company code. An empty value shows a
     * toast and sends nothing; otherwise the dialog is shown and the request is posted. It is
     * called from the search button and from a tapped list item.
     */
    private void searchByLogisticCode(String logisticcode, String shippercode) {
        if (TextUtils.isEmpty(logisticcode)) {
            ToastUtils.showShortToast(context, "订单号不能为空");
        } else if (TextUtils.isEmpty(shippercode)) {
            ToastUtils.showShortToast(context, "快递公司不能为空");
        } else {
            String url = ApiConfig.getBaseUrl() + "courier/getCourierOrderByLogisticCode";
            Map<String, String> params = ApiRequestParams.buildParams(context);
            params.put("logisticCode", logisticcode);
            params.put("shipperCode", shippercode);
            loadingDialog.show();
            postRequest(url, params);
        }
    }

    // Handles both requests; the request url decides how the data is used.
    @Override
    protected void onSuccess(String response, String url) {
        // A null response only dismisses the dialog and shows no message.
        if (response == null) {
            if (loadingDialog.isShowing()) loadingDialog.dismissDialog();
            return;
        }
        try {
            JsonResult jr = JSON.parseObject(response, JsonResult.class);
            // Any event other than 0000 shows jr's message. The return still passes through
            // finally, which dismisses the dialog.
            if (!"0000".equals(jr.getEvent())) {
                ToastUtils.showShortToast(context, jr.getMsg());
                return;
            }
            // The two paths differ right after getCourierOrder (s versus By), so contains picks
            // exactly one branch for each request.
            if (url.contains("courier/getCourierOrders")) {
                // The data is written back to JSON text and parsed again to bind it to the typed
                // class. A parse failure lands in the catch block.
                courierOrders = JSON.parseArray(JSON.toJSONString(jr.getData()), CourierOrder.class);
                // A new adapter over courierOrders is built on every list response and replaces
                // whatever the RecyclerView had.
                adapter = new CommonRecyclerAdapter<CourierOrder>(context, R.layout.rv_courier_search_item, courierOrders) {

                    @Override
                    protected void convert(RecyclerViewHolder holder, final CourierOrder item, int position) {
                        // An empty logo url skips loading and shows zy_logo. zy_logo is both the
                        // placeholder and the error image.
                        if (!TextUtils.isEmpty(item.getLogisticImage())) {
                            ImageUtils.loadImage(mContext, item.getLogisticImage(), (ImageView) holder.getView(R.id.iv_brand_logo), R.mipmap.zy_logo, R.mipmap.zy_logo);
                        } else {
                            ((ImageView) holder.getView(R.id.iv_brand_logo)).setImageResource(R.mipmap.zy_logo);
                        }
                        holder.setText(R.id.tv_brand_name, item.getLogisticName());
                        holder.setText(R.id.tv_order_number, item.getOrderId());
                        // Statuses outside this set get an empty label.
                        if ("0".equals(item.getStatus())) {
                            holder.setText(R.id.tv_order_status, "\u65E0\u8F68\u8FF9");
                        } else if ("1".equals(item.getStatus())) {
                            holder.setText(R.id.tv_order_status, "\u5DF2\u63FD\u6536");
                        } else if ("2".equals(item.getStatus())) {
                            holder.setText(R.id.tv_order_status, "\u5728\u9014\u4E2D");
                        } else if ("3".equals(item.getStatus())) {
                            holder.setText(R.id.tv_order_status, "\u5DF2\u7B7E\u6536");
                        } else if ("4".equals(item.getStatus())) {
                            holder.setText(R.id.tv_order_status, "\u95EE\u9898\u4EF6");
                        } else if ("201".equals(item.getStatus())) {
                            holder.setText(R.id.tv_order_status, "\u5230\u8FBE\u6D3E\u4EF6\u57CE\u5E02");
                        } else {
                            holder.setText(R.id.tv_order_status, "");
                        }
                        // The select time is parsed and reformatted with the HH:mm pattern, so
                        // only the hour and minute show.
                        holder.setText(R.id.tv_order_time, TimeUtils.formatTime(TimeUtils.parseTime(item.getSelectTime()), "HH:mm"));
                        holder.setText(R.id.tv_address, item.getAcceptStation());
                        // Tapping a row runs the same search as the button, using that order's own
                        // logistic and shipper codes, which leads to the detail screen on success.
                        holder.setOnClickListener(R.id.ll_search_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchByLogisticCode(item.getLogisticCode(), item.getShipperCode());
                            }
                        });
                    }
                };
                rvSearchResult.setAdapter(adapter);
            } else if (url.contains("courier/getCourierOrderByLogisticCode")) {
                // A successful search opens the detail screen right away, and deliveryResult keeps
                // the same object.
                deliveryResult = JSON.parseObject(JSON.toJSONString(jr.getData()), SearchDeliveryResultBean.class);
                openDeliveryDetail(deliveryResult);
            }
        } catch (Exception e) {
            // Only errors thrown while parsing or building the adapter reach here. Row binding in
            // convert runs later, outside this try.
            ToastUtils.showShortToast(context, "服务器异常");
        } finally {
            if (loadingDialog.isShowing()) loadingDialog.dismissDialog();
        }
    }

    @Override
    protected void onFailure(String message, String url) {
        // Dismissed without the isShowing check used in onSuccess, and every failure gets the same
        // toast.
        loadingDialog.dismissDialog();
        ToastUtils.showShortToast(context, "网络不好");
    }

    private void openDeliveryDetail(SearchDeliveryResultBean info) {
        Intent intent = new Intent(getActivity(), DeliveryDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("delivery_info", info);
        intent.putExtras(b);
        startActivity(intent);
    }
}
