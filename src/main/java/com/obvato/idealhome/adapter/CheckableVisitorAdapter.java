/*
 * Fills a list of visitors, each row showing name, phone and car number with a check box and an
 * edit icon. setBeans stores the list and asks the view to redraw, and getView then binds each row
 * from a recycled or newly inflated view through a holder kept in the view's tag. Checking or
 * unchecking a row reports that row's visitor to the VisitorSelectionListener as added or removed,
 * and the edit icon reports the visitor together with its position. Each row's listeners carry the
 * position from bind time and look the bean up in the current list when they fire.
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
import com.obvato.idealhome.activity.open.c.VisitorSelectionPopup.VisitorSelectionListener;
import com.obvato.idealhome.bean.CheckableVisitorBean;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;

import java.util.List;

public class CheckableVisitorAdapter extends BaseAdapter {

    /**
     * Null until setBeans runs, so setBeans must come before the list view asks for a count or a
     * row.
     */
    private List<CheckableVisitorBean> beans;
    LayoutInflater inflater;
    private VisitorSelectionListener listener;

    public CheckableVisitorAdapter(Context context, VisitorSelectionListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setBeans(List<CheckableVisitorBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitorViewHolder holder;
        // A new row is inflated only when no recycled view is offered; the holder saves the
        // findViewById lookups for every later reuse of that view.
        if(null == convertView){
            holder = new VisitorViewHolder();
            convertView = inflater.inflate(R.layout.dialog_add_visitor_item, null);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone_number);
            holder.carText = (TextView) convertView.findViewById(R.id.tv_car_number);
            holder.checkBox = (SmoothCheckBox) convertView.findViewById(R.id.smooth_checkbox);
            convertView.setTag(holder);
        }else{
            holder = (VisitorViewHolder) convertView.getTag();
        }

        CheckableVisitorBean bean = beans.get(position);
        holder.nameText.setText(bean.getVisitorBean().getName());
        holder.phoneText.setText(bean.getVisitorBean().getPhoneNumber());
        // Cleared before the checked state is restored, so the listener left on a recycled row,
        // which is bound to that row's old position, cannot answer this restore; the fresh
        // listener is attached only after the state is in place.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (bean.isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.carText.setText(bean.getVisitorBean().getCarNumber());
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(position));
        holder.editIcon.setOnClickListener(new VisitorClickListener(position));
        return convertView;
    }

    class VisitorViewHolder{
        ImageView editIcon;
        TextView nameText;
        TextView phoneText;
        TextView carText;
        SmoothCheckBox checkBox;
    }

    private class CheckedChangeListener implements SmoothCheckBox.OnCheckedChangeListener {
        private int position;

        public CheckedChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
            if (isChecked) {
                listener.onVisitorAdd(beans.get(position).getVisitorBean());
            } else {
                listener.onVisitorRemove(beans.get(position).getVisitorBean());
            }
        }
    }

    private class VisitorClickListener implements View.OnClickListener {

        private int position;
        public VisitorClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onVisitorEdit(beans.get(position).getVisitorBean(), position);
        }
    }
}
