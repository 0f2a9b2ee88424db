/*
 * Shows goods options as a list of labels in a dialog, highlighting one selected position and
 * greying out disabled entries. Taps do not change the selection. A tap on an enabled row only
 * reports its position through GoodsItemClickListener. The owner moves the highlight by calling
 * updateItems with a new selectedPosition, which also redraws the list.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.GoodsDataBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDataDialogAdapter extends BaseAdapter {

    private List<GoodsDataBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private GoodsItemClickListener itemClickListener;
    private Context context;
    
    /**
     * Index of the highlighted row, set only through the constructor or updateItems; a value
     * outside 0 to count-1 leaves every row unhighlighted.
     */
    private int selectedPosition;

    public GoodsDataDialogAdapter(Context context, List<GoodsDataBean> items, GoodsItemClickListener listener, int selectedPosition){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.itemClickListener = listener;
        this.selectedPosition = selectedPosition;
    }

    public void updateItems(List<GoodsDataBean> items, GoodsItemClickListener listener,int selectedPosition){
        this.items = items;
        this.itemClickListener = listener;
        this.selectedPosition = selectedPosition;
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

        // Rows are reused through convertView, with the label kept in a holder stored as the
        // view's tag.
        GoodsDialogViewHolder holder = null;
        if (convertView == null){
            holder = new GoodsDialogViewHolder();
            convertView = inflater.inflate(R.layout.item_goods_data_dialog_recycler, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_dialog_item_combo_name);
            convertView.setTag(holder);
        }else{
            holder = (GoodsDialogViewHolder)convertView.getTag();
        }
        
        // Both branches set background and text colour, so a reused row never keeps the look of
        // the row it showed before.
        if (selectedPosition == position){
            holder.nameView.setBackgroundResource(R.drawable.border_corner_orange_yuan3);
            holder.nameView.setTextColor(Color.rgb(255,255,255));
        }else{
            holder.nameView.setBackgroundResource(R.drawable.border_corner_white_yuan);
            holder.nameView.setTextColor(Color.rgb(102,102,102));
        }

        // Checked after the selection style, so a disabled entry always gets the grey background,
        // even when it is the selected one; the text colour set above stays.
        if ("0".equals(items.get(position).getEnable())){
            holder.nameView.setBackgroundResource(R.drawable.border_corner_gray_yuan);
        }
        
        holder.nameView.setText(items.get(position).getTitle());
        holder.nameView.setOnClickListener(new GoodsItemClickHandler(position));
        return convertView;
    }

    private class GoodsItemClickHandler implements View.OnClickListener{
        private int position;

        public GoodsItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Disabled entries, whose enable value is "0", take the tap without notifying the
            // listener.
            if(!"0".equals(items.get(position).getEnable())){
                itemClickListener.onItemClick(position);
            }
        }
    }

    public interface GoodsItemClickListener {
        void onItemClick(int position);
    }

    class GoodsDialogViewHolder{
        TextView nameView;
    }

}
