/*
 * Shows visitors in a flat list, each row with name, phone, car number, a pay type label and a
 * delete icon. The car number and pay type sections appear only when the visitor has a car number.
 * Deleting a row removes the visitor from the stored list, which is the same object passed in by
 * the constructor or setVisitors, redraws, and then calls onChanged on the ListRefreshListener.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.VisitorCheckInActivity;
import com.obvato.idealhome.bean.VisitorBean;

import java.util.List;

public class VisitorListAdapter extends BaseAdapter {

    private List<VisitorBean> visitors;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives onChanged after each deletion made through a row's delete icon.
     */
    private VisitorCheckInActivity.ListRefreshListener callback;

    public VisitorListAdapter(Context context, List<VisitorBean> visitors, VisitorCheckInActivity.ListRefreshListener callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.visitors = visitors;
        this.callback = callback;
    }

    public void setVisitors(List<VisitorBean> visitors) {
        this.visitors = visitors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visitors.size();
    }

    @Override
    public Object getItem(int position) {
        return visitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitorItemViewHolder holder;
        if(null == convertView){
            holder = new VisitorItemViewHolder();
            // Uses the same layout as the expandable list's group row, here with the car and pay
            // sections bound in that same row.
            convertView = inflater.inflate(R.layout.activity_invited_parent_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone_number);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.cardText = (TextView) convertView.findViewById(R.id.tv_card_number);
            holder.payTypeText = (TextView) convertView.findViewById(R.id.tv_pay_obj);
            holder.payLayout = (LinearLayout) convertView.findViewById(R.id.ll_pay_type);
            holder.carLayout = (LinearLayout) convertView.findViewById(R.id.ll_car_number);
            convertView.setTag(holder);
        }else{
            holder = (VisitorItemViewHolder) convertView.getTag();
        }

        VisitorBean bean = visitors.get(position);
        holder.nameText.setText(bean.getName());
        holder.phoneText.setText(bean.getPhoneNumber());
        holder.cardText.setText(bean.getCarNumber());
        // Pay type "0" shows as owner (业主) and any other non-null value as visitor (访客). A null
        // pay type clears the text.
        if(bean.getPayType() != null) {
            if (bean.getPayType().equals("0")) {
                holder.payTypeText.setText("业主");
            } else {
                holder.payTypeText.setText("访客");
            }
        } else {
            holder.payTypeText.setText("");
        }
        // An empty or null car number hides both the pay and car sections; both branches set
        // visibility, so recycled rows do not keep the previous visitor's state. For example, a
        // visitor whose car number is "" shows only name and phone.
        if(TextUtils.isEmpty(bean.getCarNumber())){
            holder.payLayout.setVisibility(View.GONE);
            holder.carLayout.setVisibility(View.GONE);
        }
        else{
            holder.payLayout.setVisibility(View.VISIBLE);
            holder.carLayout.setVisibility(View.VISIBLE);
        }
        // The position captured here is the one removed on click; the redraw after removal rebinds
        // the rows with updated positions.
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(position));
        return convertView;
    }

    private class VisitorItemViewHolder{

        TextView nameText;
        TextView phoneText;
        ImageView deleteIcon;
        TextView cardText;
        TextView payTypeText;
        LinearLayout payLayout;
        LinearLayout carLayout;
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
                    // Order matters: the item is removed first, the adapter redraws with the
                    // shorter list, and only then is the callback told, so it sees the list
                    // already changed.
                    visitors.remove(position);
                    notifyDataSetChanged();
                    callback.onChanged();
                    break;
            }
        }
    }

    public interface VisitorChangeListener{
        void onChanged();
    }
}
