/*
 * Lists residents by name and phone in the same row layout as the editable resident list, but
 * read-only: getView hides both the delete and edit icons with GONE and attaches no listeners to
 * them. setResidents only stores the list without notifying, so the caller must call
 * notifyDataSetChanged after replacing it. getResidents hands back the same list object the
 * adapter reads.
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

public class ResidentListAdapter extends BaseAdapter {

    /**
     * Null until setResidents runs, and getCount reads it directly.
     */
    private List<Residents> residents;
    private LayoutInflater inflater;
    private ResidentActionListener listener;

    public ResidentListAdapter(Context context, ResidentActionListener listener) {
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
        ResidentViewHolder holder;
        // A holder stored in the tag lets recycled rows skip the view lookups.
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
        // Hidden on every bind, which also covers recycled views; GONE removes the icons from the
        // layout rather than leaving empty space.
        holder.deleteIcon.setVisibility(View.GONE);
        holder.editIcon.setVisibility(View.GONE);
        return convertView;
    }

    private class ResidentViewHolder{

        TextView nameText;
        TextView phoneText;
        ImageView deleteIcon;
        ImageView editIcon;
    }
    /**
     * Maps a click on the dustbin or edit view to onDelete or onEdit with the stored position; any
     * other id is ignored.
     */
    class DeleteEditClickListener implements View.OnClickListener{

        int position;
        public DeleteEditClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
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
