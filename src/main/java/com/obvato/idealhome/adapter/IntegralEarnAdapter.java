/*
 * Renders point-earning tasks as rows with a title, a text line and one fixed icon. The list
 * starts unset and is supplied through setItems, which redraws. getView then reuses rows through a
 * holder stored as the view's tag.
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
import com.obvato.idealhome.bean.IntegralTask;

import java.util.List;

public class IntegralEarnAdapter extends BaseAdapter {



    private LayoutInflater inflater;

    public IntegralEarnAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null until setItems runs, so setItems must come before the list asks for getCount, which
     * reads its size.
     */
    private List<IntegralTask> items;

    public void setItems(List<IntegralTask> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IntegralEarnViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new IntegralEarnViewHolder();
            convertView = inflater.inflate(R.layout.item_home_integral_earn_renwu, null);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_integral_activity_titil);
            viewHolder.contentView = (TextView)convertView.findViewById(R.id.tv_integral_activity_text);
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.iv_home_intergral_earn_mr_1);
            convertView.setTag(viewHolder);
        }else{
            viewHolder =(IntegralEarnViewHolder) convertView.getTag();
        }
        // Title and text are converted with toString, so both must be non-null for every task.
        viewHolder.titleView.setText(items.get(position).getTitle().toString());
        viewHolder.contentView.setText(items.get(position).getText().toString());
        // The icon does not depend on the task; every row gets the same drawable.
        viewHolder.iconView.setImageResource(R.mipmap.jfjl_rmjf);
        return convertView;
    }
    class IntegralEarnViewHolder{
        TextView titleView;
        TextView contentView;
        ImageView iconView;
        
    }
}
