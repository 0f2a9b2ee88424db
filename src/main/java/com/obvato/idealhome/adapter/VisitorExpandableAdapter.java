/*
 * Shows visitors in an expandable list where each visitor is a group with exactly one child. The
 * group row shows name, phone and a delete icon, and the child row shows the car number. Group and
 * child both read the same VisitorBean at the group position. The delete icon removes that visitor
 * from the stored list, which is the same list object handed to the constructor or setVisitors,
 * and then redraws.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.VisitorBean;

import java.util.List;

public class VisitorExpandableAdapter extends BaseExpandableListAdapter {

    private List<VisitorBean> visitors;
    private LayoutInflater inflater;
    private Context context;

    public VisitorExpandableAdapter(Context context, List<VisitorBean> visitors) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.visitors = visitors;
    }

    public void setVisitors(List<VisitorBean> visitors) {
        this.visitors = visitors;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return visitors.size();
    }

    /**
     * Always one child, so expanding any group reveals a single detail row.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return visitors.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // 每组只有一个子项，显示的是该组访客的信息
        return visitors.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, which shift when a visitor is deleted.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if(null == convertView){
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.activity_invited_parent_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone_number);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        VisitorBean bean = visitors.get(groupPosition);
        holder.nameText.setText(bean.getName());
        holder.phoneText.setText(bean.getPhoneNumber());
        // The listener holds the group position captured at this bind; after a delete,
        // notifyDataSetChanged rebinds the rows so later clicks use the shifted positions.
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(null == convertView){
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.activity_invited_child_item, null);
            holder.cardText = (TextView) convertView.findViewById(R.id.tv_card_number);
            holder.payText = (TextView) convertView.findViewById(R.id.tv_pay_obj);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The child shows the car number of its group's visitor.
        VisitorBean bean = visitors.get(groupPosition);
        holder.cardText.setText(bean.getCarNumber());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class GroupViewHolder{

        TextView nameText;
        TextView phoneText;
        ImageView deleteIcon;
    }

    private class ChildViewHolder{

        TextView cardText;
        TextView payText;
    }



    private class DeleteClickListener implements View.OnClickListener {

        private int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_del:
                    // Removing by index shifts later visitors down by one; for example, deleting
                    // group 1 of 3 makes the old group 2 the new group 1.
                    visitors.remove(position);
                    notifyDataSetChanged();


            }
        }
    }
}
