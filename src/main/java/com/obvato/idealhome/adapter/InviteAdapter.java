/*
 * Lists invited people, with one row per InviteBean showing the name, a shortened time and a
 * join-way label. setInvites replaces the list and redraws. The list must be set before the widget
 * queries the adapter, since getCount reads it directly.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.InviteBean;

import java.util.List;

public class InviteAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<InviteBean> invites;

    public InviteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setInvites(List<InviteBean> invites) {
        this.invites = invites;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return invites.size();
    }

    @Override
    public Object getItem(int position) {
        return invites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and kept in a tagged holder; recycled rows
        // take the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_me_invite_person,null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_invite_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_invite_time);
            holder.wayView = (TextView) convertView.findViewById(R.id.tv_invite_way);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(invites.get(position).getName());
        // Keeps only the first 10 characters of the datetime string, so a 19-character timestamp
        // is cut to 10. A datetime shorter than 10 characters makes substring throw.
        holder.timeView.setText(invites.get(position).getDatetime().substring(0,10));
        // Share type "1" shows a fixed label, and any other value clears the text. Clearing it
        // matters because a recycled row may still hold the label from an earlier invite.
        // getShareType must not return null here.
        if(invites.get(position).getShareType().equals("1")){
            holder.wayView.setText("分享加入");
        }else{
            holder.wayView.setText("");
        }

        return convertView;
    }

    static class ViewHolder{
        TextView nameView;
        TextView timeView;
        TextView wayView;
    }
}
