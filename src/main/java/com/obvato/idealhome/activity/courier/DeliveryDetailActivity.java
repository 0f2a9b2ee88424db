/*
 * Shows the tracking steps of one delivery in a vertical list. initViews reads a
 * SearchDeliveryResultBean from the delivery_info extra and binds its accept list to a
 * RecyclerView. Without the extra or the bean it only shows a toast and leaves the list unset.
 */
package com.obvato.idealhome.activity.courier;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.SearchCompanyItem;
import com.obvato.idealhome.bean.SearchDeliveryResultBean;
import com.obvato.idealhome.core.adapter.recyclerview.CommonRecyclerAdapter;
import com.obvato.idealhome.core.adapter.recyclerview.base.RecyclerViewHolder;
import com.obvato.idealhome.utils.ToastUtils;
import com.brabevel.common.basepage.BaseActivity;

public class DeliveryDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<SearchCompanyItem> adapter;
    private Context context;
    /**
     * Set only when the extra is present, and read only inside initViews.
     */
    private SearchDeliveryResultBean deliveryInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_page);
        // Registered here and removed in onDestroy.
        BaseApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.destroyActivityByActivityName(this);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        super.setHeadTitle("");
        context = this;
        Bundle extras = getIntent().getExtras();
        // Both missing-data cases show the same toast and leave the screen without an adapter.
        if (null == extras) {
            ToastUtils.showShortToast(context, "暂无物流信息");
        } else {
            deliveryInfo = (SearchDeliveryResultBean) extras.getSerializable("delivery_info");
            if (null == deliveryInfo) {
                ToastUtils.showShortToast(context, "暂无物流信息");
            } else {
                recyclerView = (RecyclerView)findViewById(R.id.rc_logistics_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Each row shows one accept entry's station and time, in the order the list
                // supplies them.
                adapter = new CommonRecyclerAdapter<SearchCompanyItem>(context, R.layout.item_search_result_page, deliveryInfo.getAcceptList()) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, SearchCompanyItem item, final int position) {
                        //第0个item显示不同的图标
                        if (position == 0) {
                            // Only position 0 gets kd_sjz_dd and every later row gets kd_sjz_wc.
                            // Rows are reused, so both branches must set the icon.
                            holder.setImageResource(R.id.iv_indicate, R.mipmap.kd_sjz_dd);
                        } else {
                            holder.setImageResource(R.id.iv_indicate, R.mipmap.kd_sjz_wc);
                        }
                        holder.setText(R.id.tv_detail_address, item.getAcceptStation());
                        holder.setText(R.id.tv_time, item.getAcceptTime());


                    }
                };

                recyclerView.setAdapter(adapter);
            }
        }
    }
}
