/*
 * Feeds an expandable list in which each member is a group row showing the member's name. After
 * setMembers runs, each group expands to one child row, and that row also shows the member's name.
 * setMembers has to be called before the list asks for counts, because members has no value until
 * then. Each call replaces the list, resets the child placeholder and triggers a redraw. Row views
 * are recycled through a ViewHolder kept as each view's tag.
 */
package com.obvato.idealhome.adapter.memberequipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.MemberEqBean;

import java.util.ArrayList;
import java.util.List;

public class MemberEqAdapter extends BaseExpandableListAdapter {

    private List<MemberEqBean> members;
    /**
     * setMembers leaves one placeholder entry here, and its size is the child count for every
     * group, so each group gets exactly one child. getChild returns the placeholder, but
     * getChildView ignores it.
     */
    private List<String> childData = new ArrayList<>();
    private LayoutInflater inflater;

    public MemberEqAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setMembers(List<MemberEqBean> member){
        this.members = member;
        childData.clear();
        childData.add("1");
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Precondition: setMembers must have run first, since members is only assigned there.
        return members.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return childData.size();
    }

    @Override
    public Object getGroup(int i) {
        return members.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return childData.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpand, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, so the view is only inflated and
        // looked up the first time.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.fragment_menber_eq_get, null);
            holder.groupTextView = (TextView) view.findViewById(R.id.tv_element);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

          holder.groupTextView.setText(members.get(i).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fragment_menber_eq_get, null);
            holder.childTextView = (TextView) convertView.findViewById(R.id.tv_show_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            // The child row shows its group's member name rather than the placeholder from
            // childData.
            holder.childTextView.setText(members.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    /**
     * One holder type serves both row kinds. Group views fill only groupTextView and child views
     * fill only childTextView, so each kind reads its own field from the tag.
     */
    class ViewHolder {
        TextView textView;
        TextView groupTextView;
        TextView childTextView;
    }
}
