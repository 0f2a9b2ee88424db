/*
 * Drives an expandable list in which each MemberEqBean is one group, and the bean's action type
 * picks which of three group layouts is drawn. Groups of type "0" and "1" show name, title and
 * description, plus a mask and a status image chosen from the signed-in user's role and the item's
 * status. Groups of type "2" show just name and title. Every group has as many children as the
 * actionTypes list has entries, and each child repeats its group's description. setItems must run
 * before the widget asks for counts.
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
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.MemberEqBean;

import java.util.ArrayList;
import java.util.List;

public class MemberEqAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<MemberEqBean> items;
    /**
     * Only the size and entries of this list are used. Its size is the child count of every group,
     * and getChild returns the entry at the child position, not anything taken from the bean.
     */
    private List<String> actionTypes = new ArrayList<>();
    private String selectedType = null;

    public MemberEqAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

	/**
	 * Besides storing the list, each call resets actionTypes to a single "1". The per-group child count
	 * equals the number of entries there.
	 */
	public void setItems(List<MemberEqBean> items) {
		this.items = items;
        actionTypes.clear();
        actionTypes.add("1");
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// The group count follows the bean list one to one, so 5 beans give 5 groups.
		return this.items.size();
	}

    @Override
    public int getChildrenCount(int groupPosition) {
        // After setItems this list holds one entry, so every group has exactly one child.
        return actionTypes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position is ignored here, so child 0 of any group returns the string "1".
        return actionTypes.get(childPosition);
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
        // IDs are plain positions, which change when the list changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each call inflates a fresh layout and never reuses the views inside convertView, so a
        // recycled view of another layout type is never bound. For an action type other than "0",
        // "1" or "2", the incoming convertView is returned unchanged.
        switch (getActionType(groupPosition)) {
            case "0":
                GetViewHolder getHolder = new GetViewHolder();
                convertView = inflater.inflate(R.layout.fragment_menber_eq_get, null);
                getHolder.elementView = (TextView) convertView.findViewById(R.id.tv_element);
                getHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                getHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
                getHolder.maskView = convertView.findViewById(R.id.v_mask);
                getHolder.statusImage = (ImageView) convertView.findViewById(R.id.usage_status);
                convertView.setTag(getHolder);
                // The holder is read straight back from the tag it was just given, so getHolder0
                // is the same object as getHolder.
                GetViewHolder getHolder0 = (GetViewHolder) convertView.getTag();
                getHolder0.elementView.setText(items.get(groupPosition).getName());
                getHolder0.titleView.setText(items.get(groupPosition).getTitle());
                getHolder0.descView.setText(items.get(groupPosition).getDesc());

                // The role comes from the application-wide user bean, which must be loaded before
                // any group is drawn. Roles "0" and "1" always get the mask and the zy_ygq image,
                // whatever the item's status. Other roles see the mask with zy_ylq only when the
                // item status is "0"; otherwise the mask is hidden.
                String roler = BaseApplication.useBean.getUserInfoBean().getRole();
                if (roler.equals("0") || roler.equals("1")) {
                    getHolder0.maskView.setVisibility(View.VISIBLE);
                    getHolder0.statusImage.setImageResource(R.mipmap.zy_ygq);
                } else {
                    if (items.get(groupPosition).getStatus().equals("0")) {
                        getHolder0.maskView.setVisibility(View.VISIBLE);
                        getHolder0.statusImage.setImageResource(R.mipmap.zy_ylq);
                    } else {
                        getHolder0.maskView.setVisibility(View.GONE);
                    }
                }
                break;
            case "1":
                SubscribeViewHolder subscribeHolder = new SubscribeViewHolder();
                convertView = inflater.inflate(R.layout.fragment_menber_eq_subscribe, null);
                subscribeHolder.elementView = (TextView) convertView.findViewById(R.id.tv_element);
                subscribeHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                subscribeHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
                subscribeHolder.maskView = convertView.findViewById(R.id.v_mask);
                subscribeHolder.statusImage = (ImageView) convertView.findViewById(R.id.usage_status);
                convertView.setTag(subscribeHolder);
                SubscribeViewHolder sucscribeHolder0 = (SubscribeViewHolder) convertView.getTag();
                sucscribeHolder0.elementView.setText(items.get(groupPosition).getName());
                sucscribeHolder0.titleView.setText(items.get(groupPosition).getTitle());
                sucscribeHolder0.descView.setText(items.get(groupPosition).getDesc());

                // Applies the same role and status rules as the "0" layout, this time to the
                // subscribe layout's mask and status image.
                String roler1 = BaseApplication.useBean.getUserInfoBean().getRole();
                if (roler1.equals("0") || roler1.equals("1")) {
                    sucscribeHolder0.maskView.setVisibility(View.VISIBLE);
                    sucscribeHolder0.statusImage.setImageResource(R.mipmap.zy_ygq);
                } else {
                    if (items.get(groupPosition).getStatus().equals("0")) {
                        sucscribeHolder0.maskView.setVisibility(View.VISIBLE);
                        sucscribeHolder0.statusImage.setImageResource(R.mipmap.zy_ylq);
                    } else {
                        sucscribeHolder0.maskView.setVisibility(View.GONE);
                    }
                }
                break;
            case "2":
                UnfoldViewHolder unfoldHolder = new UnfoldViewHolder();
                // Layout "2" has no description, mask or status image, so only name and title are
                // set.
                convertView = inflater.inflate(R.layout.fragment_menber_eq_unfold, null);
                unfoldHolder.elementView = (TextView) convertView.findViewById(R.id.tv_element);
                unfoldHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(unfoldHolder);
                UnfoldViewHolder unfoldViewHolder = (UnfoldViewHolder) convertView.getTag();

                unfoldViewHolder.elementView.setText(items.get(groupPosition).getName());
                unfoldViewHolder.titleView.setText(items.get(groupPosition).getTitle());

                break;
        }

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder = null;
        // Unlike groups, children do reuse convertView, because every child uses the same single
        // item layout.
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_fragment_menber_eq_get, null);
            childHolder.textView = (TextView) convertView.findViewById(R.id.tv_show_text);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // The text comes from the group's bean rather than from getChild, so the child always
        // repeats that group's description.
        childHolder.textView.setText(items.get(groupPosition).getDesc());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list treats taps on them as non-selections.
        return false;
    }

    public String getActionType(int position) {
        // Reads the bean at this group position; a position outside the list throws.
        return items.get(position).getActionType();
    }

    /**
     * Of these fields, getChildView assigns only textView.
     */
    class ChildViewHolder {
        TextView headerView;
        TextView elementView;
        TextView titleView;
        TextView descView;
        ImageView iconView;
        TextView textView;

    }

    /**
     * Holder for layout "1"; getGroupView fills only the element, title, description, mask and
     * status image fields.
     */
    class SubscribeViewHolder {
        TextView headerView;
        TextView elementView;
        TextView titleView;
        TextView descView;
        ImageView iconView;
        TextView extraView;
        public ImageView statusImage;
        public View maskView;
    }

    /**
     * Holder for layout "2"; getGroupView fills only the element and title fields.
     */
    class UnfoldViewHolder {
        TextView headerView;
        TextView elementView;
        TextView titleView;
        TextView descView;
        ImageView iconView;
        TextView extraView;
    }

    /**
     * Holder for layout "0"; getGroupView fills the same five fields as the subscribe holder.
     */
    public class GetViewHolder {
        TextView headerView;
        TextView elementView;
        TextView titleView;
        TextView descView;
        ImageView iconView;
        TextView extraView;
        public ImageView statusImage;
        public View maskView;

    }

}
