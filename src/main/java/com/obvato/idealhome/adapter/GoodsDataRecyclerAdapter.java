/*
 * RecyclerView adapter that shows each goods entry's content text in a one-label row and reports
 * taps by position. onCreateViewHolder hands off to createHolder and onBindViewHolder hands off to
 * bindGoods. bindGoods sets the text and a fresh click handler that holds the position given at
 * bind time.
 */
package com.obvato.idealhome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.GoodsDataBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDataRecyclerAdapter extends RecyclerView.Adapter {

    private List<GoodsDataBean> items = new ArrayList<>();
    
    private GoodsRecyclerClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, the only source of holders here, always returns a
        // GoodsRecyclerViewHolder.
        bindGoods((GoodsRecyclerViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GoodsDataRecyclerAdapter(@NonNull List<GoodsDataBean> items, GoodsRecyclerClickListener listener){
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = items == null ? new ArrayList<GoodsDataBean>() : items;
        this.itemClickListener = listener;
    }

    public void bindGoods(GoodsRecyclerViewHolder holder, int position){

        holder.nameView.setText(items.get(position).getContent());
        holder.nameView.setOnClickListener(new GoodsRecyclerClickHandler(position));
    }

    public GoodsRecyclerViewHolder createHolder(ViewGroup parent, int viewType){
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent and leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_data_dialog_recycler, parent, false);
        return new GoodsRecyclerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    protected static final class GoodsRecyclerViewHolder extends RecyclerView.ViewHolder{

        protected TextView nameView;

        public GoodsRecyclerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.tv_dialog_item_combo_name);
        }
    }

    private class GoodsRecyclerClickHandler implements View.OnClickListener{
        private int position;

        public GoodsRecyclerClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reports the position captured at bind time; the adapter keeps no selection and does
            // not redraw itself.
            itemClickListener.onItemClick(position);
        }
    }

    public interface GoodsRecyclerClickListener {
        void onItemClick(int position);
    }

}
