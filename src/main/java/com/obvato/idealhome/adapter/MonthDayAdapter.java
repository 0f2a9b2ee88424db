/*
 * Builds rows for each day of the current month, each showing the two-digit day and, when a
 * summary for that day exists, its total money and count. The constructor fills days with entries
 * from "01" up to the month's last day. getView compares each day with every summary's timestamp
 * as formatted by StringUtils.formatTime with mode 2. A matching row gets that summary's timestamp
 * as the tag of its outer layout, and this adapter as the layout's click listener. onClick then
 * posts a DreamLifeEvent with code 41 and that tag on the default EventBus.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.DateBean;
import com.obvato.idealhome.bean.MoneySummaryBean;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.DateUtils2;
import com.obvato.idealhome.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MonthDayAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<MoneySummaryBean> summaries;
    private LayoutInflater inflater;
    private List<DateBean> days = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // The tag is the raw timestamp set on the layout in getView. Only layouts of days that
        // matched a summary get this listener.
        EventBus.getDefault().post(new DreamLifeEvent("", 41, view.getTag(), ""));
    }

    public MonthDayAdapter(Context context, List<MoneySummaryBean> summaries) {
        this.context = context;
        this.summaries = summaries;
        inflater = LayoutInflater.from(context);
        int day = DateUtils2.getMaxDayOfCurrentMonth();
        // one two-digit entry per day of the current month
        for (int i = 1; i < day + 1; i++) {
            DateBean timestamp = new DateBean();
            // Days below 10 get a leading zero, so day 7 becomes "07" and day 15 stays "15".
            // getView compares these strings exactly.
            timestamp.setDate(i < 10 ? "0" + i : "" + i);
            days.add(timestamp);
        }
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no row carries over
        // a previous day's money, count or click listener.
        DayViewHolder holder = new DayViewHolder();
        convertView = inflater.inflate(R.layout.item_dealer_his_sec, null);
        holder.dateText = (TextView) convertView.findViewById(R.id.tv_dealer_his_sec_timestamp);
        holder.totalMoneyText = (TextView) convertView.findViewById(R.id.tv_dealer_his_sec_totalmoney);
        holder.countText = (TextView) convertView.findViewById(R.id.tv_dealer_his_sec_count);
        holder.allLayout = (LinearLayout) convertView.findViewById(R.id.ll_dealer_his_sec_all);
        convertView.setTag(holder);
        String timeStamp = days.get(position).getDate();
        // All summaries are scanned. If more than one formats to the same day, the last match sets
        // the texts and the tag.
        for (int i = 0; i < summaries.size(); i++) {
            if (timeStamp.equals(StringUtils.formatTime(summaries.get(i).getTimestamp(), 2))) {
                holder.dateText.setText(timeStamp);
                holder.totalMoneyText.setText("￥" + summaries.get(i).getTotalmoney());
                holder.countText.setText(summaries.get(i).getCount() + "张");
                holder.allLayout.setTag(summaries.get(i).getTimestamp());
                holder.allLayout.setOnClickListener(this);
            }
        }
        // The day text is set after the loop, so rows without a matching summary still show their
        // date.
        holder.dateText.setText(timeStamp);
        return convertView;
    }


    public final class DayViewHolder {
        public TextView dateText;
        public TextView totalMoneyText;
        public TextView countText;
        public LinearLayout allLayout;
    }

}
