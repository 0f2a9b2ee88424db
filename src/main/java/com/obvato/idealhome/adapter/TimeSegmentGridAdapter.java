/*
 * Draws one segment's dates as grid cells, greying out and disabling unavailable dates and marking
 * the selected date with a red border. A tap keeps a single selection across every segment in
 * segmentGroups. It clears all select flags, toggles the tapped date and reports the result
 * through DateSelectListener.
 */
package com.obvato.idealhome.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.DateBreadCrumb;
import com.obvato.idealhome.bean.DateSegment;

import java.util.List;

public class TimeSegmentGridAdapter extends BaseAdapter {

    private List<DateBreadCrumb> crumbs;

    private DateSelectListener dateSelectListener;

    /**
     * All segments, not only the one shown, so that a tap can clear a selection made in another
     * segment's grid.
     */
    private List<DateSegment> segmentGroups;

    public TimeSegmentGridAdapter(List<DateBreadCrumb> crumbs, DateSelectListener dateSelectListener, List<DateSegment> segmentGroups) {
        this.crumbs = crumbs;
        this.dateSelectListener = dateSelectListener;
        this.segmentGroups = segmentGroups;
    }

    @Override
    public int getCount() {
        return crumbs == null ? 0 : crumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return crumbs == null ? null : crumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_segment_gridview, null);
        }

        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_segment_time);

        // Only dates whose isValid is "0" are enabled; any other value greys the text and disables
        // the cell, which keeps its taps from reaching the click listener.
        if ("0".equals(crumbs.get(position).getIsValid())){
            tvTime.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.gray_323232));
            tvTime.setEnabled(true);
        }else {
            tvTime.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.gray_a9a9a9));
            tvTime.setEnabled(false);
        }

        if (crumbs.get(position).isSelect()){
            tvTime.setBackground(ContextCompat.getDrawable(parent.getContext(),R.drawable.border_corner_red));
        }else {
            // Cleared explicitly so that a reused cell drops the border of a previously selected
            // date.
            tvTime.setBackground(null);
        }
        tvTime.setText(crumbs.get(position).getDateStr());
        tvTime.setOnClickListener(new DateItemClickListener(position));
        return convertView;
    }

    private class DateItemClickListener implements View.OnClickListener{

        private int position;

        public DateItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Read before the loop, which also clears this crumb when its list is one of
            // segmentGroups, as it is when TimeSegmentExpandableAdapter builds this adapter.
            boolean wasSelected = crumbs.get(position).isSelect();

            for (DateSegment segment : segmentGroups){
                if (segment.getDateBreadCrumbList() == null) {
                    continue;
                }
                for (DateBreadCrumb crumb :segment.getDateBreadCrumbList()){
                    crumb.setSelect(false);
                }
            }

            // Sets the flag to the opposite of its old value. Tapping the selected date leaves
            // nothing selected, while tapping date B while A is selected clears A and selects B.
            if (wasSelected){
                crumbs.get(position).setSelect(false);
            }else {
                crumbs.get(position).setSelect(true);
            }

            // This adapter never redraws itself; the listener has to trigger the refresh. A
            // deselected date is reported as null, so no date stays picked.
            dateSelectListener.onDateSelected(crumbs.get(position).isSelect() ? crumbs.get(position) : null);
        }
    }

    public interface DateSelectListener {
        public void onDateSelected(DateBreadCrumb selectdCrumb);
    }
}
