/*
 * Shows household members in a list, with each row giving the member type, name and phone. The
 * list arrives in the constructor, so rows can be drawn at once, and setMembers swaps it later and
 * triggers a redraw. Each row is built from item_to_be_authorized, and its three text views are
 * cached in a holder stored as the row's tag.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.dwellmessage.ViewTextCallback;
import com.obvato.idealhome.bean.MemberListBean;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The empty default is replaced by the constructor, so getCount relies on whatever list the
     * caller passes in.
     */
    private List<MemberListBean> members = new ArrayList<>();
    private Context context;
    private Context memberContext;
    private static ViewTextCallback dwellMessageRef = null;
    String label;
    private String extraText;

    public MemberAdapter(Context memberContext, List<MemberListBean> members) {
        inflater = LayoutInflater.from(memberContext);
        this.members = members;
        this.memberContext = memberContext;
    }

    /**
     * Replaces the list reference without copying it and asks the widget to redraw every visible
     * row.
     */
    public void setMembers(List<MemberListBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row gets its three views looked up once; a recycled row returns its holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_to_be_authorized, null);
            holder.relationView = (TextView) convertView.findViewById(R.id.tv_me_relation);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_me_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_me_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.relationView.setText(members.get(position).getMemberTyp());
        holder.nameView.setText(members.get(position).getMemberName());
        // The phone is wrapped in parentheses, so "123" becomes "(123)". A null phone shows as
        // "(null)", because string concatenation turns null into that text.
        holder.phoneView.setText("(" + members.get(position).getMemberPhone() + ")");

        return convertView;
    }

    class ViewHolder {
        TextView relationView;
        TextView nameView;
        TextView phoneView;

    }

}
