/*
 * Supplies ListView rows for a list of DealerRecord objects, each showing a done time, a
 * verification code, a phone and a price with a yuan sign in front. getView inflates the row
 * layout only when no row is being recycled. It caches the four TextViews in a DealerViewHolder
 * stored as the view's tag and rebinds them for the current position. The list is kept by
 * reference from the constructor, and getCount calls size() on it, so it must not be null.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.DealerRecord;

import java.util.List;

public class DealerListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;  //视图容器
    private List<DealerRecord> dealers;


    public DealerListAdapter(Context context, List<DealerRecord> dealers) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dealers = dealers;
    }


    @Override
    public int getCount() {
        return dealers.size();
    }

    @Override
    public Object getItem(int position) {
        return dealers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealerViewHolder holder = null;
        // A null convertView means no row is being recycled. The holder is created and tagged here
        // so later calls can take the reused row's views from getTag without calling findViewById
        // again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dealer_list, null);
            holder = new DealerViewHolder();
            convertView.setTag(holder);
            holder.doneTimeText = (TextView) convertView.findViewById(R.id.tv_dealer_list_doneTime);
            holder.verifCodeText = (TextView) convertView.findViewById(R.id.tv_dealer_list_verifCode);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_dealer_list_phone);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_dealer_list_price);
        } else {
            holder = (DealerViewHolder) convertView.getTag();
        }
        holder.doneTimeText.setText(dealers.get(position).getDoneTime());
        holder.verifCodeText.setText(dealers.get(position).getVerifCode());
        holder.phoneText.setText((dealers.get(position).getPhone()));
        // The price is shown as the yuan sign followed by the value's string form, so a price of
        // 12.5 becomes ￥12.5.
        holder.priceText.setText("￥" + dealers.get(position).getPrice());
        return convertView;
    }

    static class DealerViewHolder {
        TextView doneTimeText;
        TextView verifCodeText;
        TextView phoneText;
        TextView priceText;
    }

}
