/*
 * Lists owners being added, showing a 1-based number, a name and a phone on each row, with delete
 * and edit buttons. The owner list starts empty and is replaced through setOwners, which redraws
 * the list. Delete only reports the row position to the action listener and removes nothing
 * itself. Edit reports the position and then opens ProposerDataActivity with a type extra of "5".
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.dwellmessage.ProposerDataActivity;
import com.obvato.idealhome.bean.UpDwellHouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增业主数据适配器
 */

public class OwnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private OwnerActionListener listener;
    private List<UpDwellHouseBean> owners;

    private Context context;

    public OwnerAdapter(Context context, OwnerActionListener listener) {
        // Starting empty lets getCount return 0 before any owners are set.
        owners = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setOwners(List<UpDwellHouseBean> owners) {
        this.owners = owners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return owners.size();
    }

    @Override
    public Object getItem(int position) {
        return owners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OwnerViewHolder holder;
        if (convertView == null) {
            holder = new OwnerViewHolder();
            convertView = inflater.inflate(R.layout.item_me_dwlle_owner_add, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_dwlle_owner_item_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_dwlle_phone);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_dwlle_sqr_count);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_dwlle_delete);
            holder.amendView = (TextView) convertView.findViewById(R.id.tv_dwlle_amend);

            convertView.setTag(holder);
        } else {
            holder = (OwnerViewHolder) convertView.getTag();
        }
        // Numbers rows from 1, so position 0 displays "1".
        holder.countView.setText(String.valueOf(position + 1));
        holder.nameView.setText(owners.get(position).getName());
        holder.phoneView.setText(owners.get(position).getPhoneNumber());
        // Fresh listeners on each bind keep a reused row tied to the position it now shows.
        holder.deleteView.setOnClickListener(new OwnerDeleteClickListener(position));
        holder.amendView.setOnClickListener(new OwnerAmendClickListener(position));
        return convertView;
    }

    // 业主相关操作接口
    public interface OwnerActionListener {
        /**
         * Receives the index, in the current owner list, of the row whose delete button was
         * tapped.
         */
        void onDelete(int position);

        void onAmend(int position);
    }

    private class OwnerDeleteClickListener implements View.OnClickListener {
        private int position;

        public OwnerDeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onDelete(position);
        }
    }

    private class OwnerAmendClickListener implements View.OnClickListener {
        private int position;

        public OwnerAmendClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener hears about the edit before the new screen is started.
            listener.onAmend(position);
            Intent intent = new Intent(context, ProposerDataActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type","5");
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
            // Activity, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps a task started this way out
            // of the recent apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    class OwnerViewHolder {
        TextView nameView;

        TextView countView;

        TextView phoneView;

        TextView deleteView;

        TextView amendView;
    }
}
