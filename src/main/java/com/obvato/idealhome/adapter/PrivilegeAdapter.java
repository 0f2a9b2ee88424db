/*
 * Lists Shop entries as merchant rows, each with a name, a description, a validity period and an
 * icon. setPrivileges supplies the list by reference and requests a redraw. getView reuses rows
 * through a PrivilegeViewHolder stored as the view's tag. It rewrites every field on each call, so
 * recycled rows show only the current shop.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.Shop;
import com.brabevel.common.utils.ImageUtils;

import java.util.List;

public class PrivilegeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Shop> privileges;

    /**
     * privileges stays null until setPrivileges is called, so getCount reports no rows until then.
     */
    public PrivilegeAdapter(Context context) {
        this.context = context;
        this.privileges = privileges;
        inflater = LayoutInflater.from(context);
    }

    public void setPrivileges(List<Shop> privileges) {
        this.privileges = privileges;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return privileges == null ? 0 : privileges.size();
    }

    @Override
    public Object getItem(int position) {
        return privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivilegeViewHolder holder = null;
        if (convertView == null) {
            holder = new PrivilegeViewHolder();
            convertView = inflater.inflate(R.layout.item_community_privilege_merchant, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_privilege);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_wallet_desc);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_wallet_time);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.img_wallet_shop);
            convertView.setTag(holder);
        } else {
            holder = (PrivilegeViewHolder) convertView.getTag();
        }
        holder.nameText.setText(privileges.get(position).getShopName());
        holder.descText.setText(privileges.get(position).getDesc());
        // The period is shown only when both ends are present. Every dash in each end becomes a
        // dot, and the two ends are joined by one dash, so a start of x-y and an end of z-w show
        // as x.y-z.w.
        if (privileges.get(position).getShopstarttime() != null && privileges.get(position).getShopendtime() != null) {
            String startTime = privileges.get(position).getShopstarttime().replaceAll("-", ".");
            String endTime = privileges.get(position).getShopendtime().replaceAll("-", ".");
            holder.timeText.setText(startTime + "-" + endTime);
        } else {
            // A single space is set when either end is missing, which replaces any period left
            // over from a recycled row.
            holder.timeText.setText(" ");
        }
        // A null icon still goes through ImageUtils, but with an empty path and a different
        // fallback image than the normal placeholder.
        if (privileges.get(position).getIcon() != null) {
            ImageUtils.loadImage(context, privileges.get(position).getIcon(), holder.iconImage, R.mipmap.place_holder_image);
        } else {
            ImageUtils.loadImage(context, "", holder.iconImage, R.mipmap.zy_logo);
        }
        return convertView;
    }

    class PrivilegeViewHolder {
        TextView nameText;
        TextView descText;
        TextView timeText;
        ImageView iconImage;
    }
}
