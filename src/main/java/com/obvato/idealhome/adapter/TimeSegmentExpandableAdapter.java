/*
 * Shows date segments as an expandable list in which each segment header has one child: a grid of
 * that segment's dates drawn by TimeSegmentGridAdapter. The grid adapter is rebuilt each time a
 * child view is bound and is given all segments, so a date tap can clear selections everywhere.
 * Its listener here calls notifyDataSetChanged, which rebinds the child views with fresh grid
 * adapters showing the new selection. It then passes the tapped date, or null, on to the
 * BreadCrumbCallback.
 */
package com.obvato.idealhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.courier.BreadCrumbCallback;
import com.obvato.idealhome.bean.DateBreadCrumb;
import com.obvato.idealhome.bean.DateSegment;
import com.obvato.idealhome.view.WrapHeightGridView;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;

import java.util.List;

public class TimeSegmentExpandableAdapter  extends BaseExpandableListAdapter {

    private List<DateSegment> groups;

    private BreadCrumbCallback selectListener;

    public TimeSegmentExpandableAdapter(List<DateSegment> groups, BreadCrumbCallback selectListener) {
        this.groups = groups;
        this.selectListener = selectListener;
    }

    public void setGroups(List<DateSegment> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each segment has exactly one child, the grid, so getChild returns the segment itself.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_time_segment_gridview, null);
        }

        LinearLayout llTitle = (LinearLayout)convertView.findViewById(R.id.ll_title);
        SmoothCheckBox scb = (SmoothCheckBox) convertView.findViewById(R.id.scb_within_f);
        // The box only reflects whether the group is expanded; it is set from isExpanded below on
        // every bind.
        scb.setEnabled(false);
        TextView tvTitle = (TextView)convertView.findViewById(R.id.tv_title);

        tvTitle.setText(groups.get(groupPosition).getSegmentName());

        if (isExpanded) {
            scb.setChecked(true);
            // Runs on every bind of an expanded header, not only when the group first opens, so
            // each redraw of the list, including the one after a date tap, calls onReset again.
            selectListener.onReset();
        } else {
            scb.setChecked(false);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_segment_gridview_parent, null);
        }
        WrapHeightGridView gridView = (WrapHeightGridView)convertView.findViewById(R.id.gridview_item_time);

        // A new grid adapter on each bind, so the grid always reflects the current select flags of
        // the crumbs.
        TimeSegmentGridAdapter adapter = new TimeSegmentGridAdapter(groups.get(groupPosition).getDateBreadCrumbList(),new TimeSegmentDateListener(),groups);
        gridView.setAdapter(adapter);

        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private class TimeSegmentDateListener implements TimeSegmentGridAdapter.DateSelectListener{

        @Override
        public void onDateSelected(DateBreadCrumb selectdCrumb) {

            notifyDataSetChanged();
            selectListener.onDateSelected(selectdCrumb);
        }
    }
}
