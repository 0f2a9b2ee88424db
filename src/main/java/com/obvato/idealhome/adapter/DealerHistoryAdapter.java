/*
 * Lists monthly check-in statistics, one row per CheckinRecord showing its month, count and sum,
 * plus a nested grid of that month's entries. Each call to getView builds a new MonthDayAdapter
 * over the record's list and sets it on the row's AbsoluteGridViewH. The nested grid is therefore
 * rebuilt every time a row is bound, including recycled rows.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.CheckinRecord;
import com.obvato.idealhome.view.AbsoluteGridViewH;

import java.util.List;

public class DealerHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<CheckinRecord> monthlyStats;
    private LayoutInflater inflater;

    public DealerHistoryAdapter(Context context, List<CheckinRecord> monthlyStats) {
        this.context = context;
        this.monthlyStats = monthlyStats;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, while getItem and getView index the list without that
        // check.
        return this.monthlyStats == null ? 0 : this.monthlyStats.size();
    }

    @Override
    public Object getItem(int i) {
        return this.monthlyStats.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DealerHistoryViewHolder holder;
        if (view == null) {
            holder = new DealerHistoryViewHolder();
            view = inflater.inflate(R.layout.item_dealer_his_fis, null);

            holder.monthView = (TextView) view.findViewById(R.id.tv_dealer_item_his_fis_moth);
            holder.countView = (TextView) view.findViewById(R.id.tv_dealer_item_his_fis_count);
            holder.sumView = (TextView) view.findViewById(R.id.tv_dealer_item_his_fis_sum);
            holder.gridView = (AbsoluteGridViewH) view.findViewById(R.id.gv_category_secondary_child);

            view.setTag(holder);
        } else {
            holder = (DealerHistoryViewHolder) view.getTag();
        }

        holder.monthView.setText(this.monthlyStats.get(position).getMonth());
        // The count gets a unit suffix and the sum a currency sign prefix, both by string
        // concatenation.
        holder.countView.setText(this.monthlyStats.get(position).getCount() + "张");
        holder.sumView.setText("￥" + this.monthlyStats.get(position).getSum());

        // A new adapter on each bind replaces whatever adapter the recycled grid held, so the grid
        // always shows this row's entries.
        MonthDayAdapter monthDayAdapter = new MonthDayAdapter(this.context, this.monthlyStats.get(position).getList());
        holder.gridView.setAdapter(monthDayAdapter);

        return view;
    }

    public final class DealerHistoryViewHolder {

        public TextView monthView;
        public TextView countView;
        public TextView sumView;
        public AbsoluteGridViewH gridView;
    }
}
