/*
 * Lists residents with name and phone, each row offering delete and edit icons. setResidents only
 * stores the list and does not call notifyDataSetChanged, so the caller must do that after
 * replacing it. Both icons share one listener class that tells them apart by view id and passes
 * the row position to ResidentActionListener's onDelete or onEdit. getResidents returns the stored
 * list object itself, so the caller and the adapter see the same entries.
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
import com.obvato.idealhome.bean.Residents;

import java.util.List;

/**
 * 住户信息列表，点击可以删除和编辑住户信息
 */

public class ResidentEditAdapter extends BaseAdapter {

    /**
     * Null until setResidents runs; getCount reads it, so it must be set before the list is shown.
     */
    private List<Residents> residents;
    private LayoutInflater inflater;
    private ResidentActionListener listener;

    public ResidentEditAdapter(Context context, ResidentActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public List<Residents> getResidents() {
        return residents;
    }

    public void setResidents(List<Residents> residents) {
        this.residents = residents;
    }

    @Override
    public int getCount() {
        return residents.size();
    }

    @Override
    public Object getItem(int position) {
        return residents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views come with the holder in their tag, so the four lookups run only once per
        // inflated row.
        ResidentViewHolder holder;
        if(null == convertView){
            holder = new ResidentViewHolder();
            convertView = inflater.inflate(R.layout.activity_add_nc_information_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone_number);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_dustbin);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);
            convertView.setTag(holder);
        }else{
            holder = (ResidentViewHolder) convertView.getTag();
        }
        Residents residents1 = residents.get(position);
        holder.nameText.setText(residents1.getName());
        holder.phoneText.setText(residents1.getPhoneNumber());
        // Two listener objects with the same position are attached; onClick picks the action by
        // the id of the view that was clicked.
        holder.deleteIcon.setOnClickListener(new ResidentClickListener(position));
        holder.editIcon.setOnClickListener(new ResidentClickListener(position));
        return convertView;
    }

    private class ResidentViewHolder{

        TextView nameText;
        TextView phoneText;
        ImageView deleteIcon;
        ImageView editIcon;
    }
    class ResidentClickListener implements View.OnClickListener{

        int position;
        public ResidentClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the dustbin and edit ids have a case; a click from any other view does nothing.
            switch (v.getId()){
                case R.id.iv_dustbin://删除按钮
                    listener.onDelete(position);
                    break;
                case R.id.iv_edit://修改按钮
                    listener.onEdit(position);
                    break;

            }
        }
    }

    /**
     * 住户列表回调接口，删除住户、修改住户信息
     */
    public interface ResidentActionListener{
        void onDelete(int position);
        void onEdit(int position);
    }
}
