/*
 * Lays out a list of strings as rows of five tappable labels, shown inside a dialog. The
 * constructor fixes the row count from the list size. getView fills one row's five slots from
 * consecutive list indices and binds each filled slot to a click listener for that index. A tap
 * passes the chosen string to the InputCallback, or calls onConfirm for one fixed label, and then
 * dismisses the dialog.
 */
package com.obvato.idealhome.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.InputCallback;
import com.obvato.idealhome.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AbbreviationAdapter extends BaseAdapter {

    /**
     * Slots per row: row r shows list indices r*5 through r*5+4.
     */
    private static final int PAGE_SIZE = 5;

    private List<String> items;
    private Dialog dialog;
    private InputCallback selectListener;

    /**
     * Computed only once, in the constructor, so a later change in the list's size does not change
     * what getCount returns.
     */
    private int fullPageCount = 0;
    private int remainder = 0;
    private Context context;
    public AbbreviationAdapter(Context context,List<String>items,InputCallback selectListener, Dialog dialog){
        this.items = new ArrayList<String>();
        this.items = items;
        this.context = context;
        this.selectListener = selectListener;
        this.dialog = dialog;

        fullPageCount = items.size()/PAGE_SIZE;
        remainder = items.size()%PAGE_SIZE;
    }

    @Override
    public int getCount() {

        // Row count is the list size divided by five, rounded up: 12 items give 2 full rows plus a
        // remainder of 2, so 3 rows, and an empty list gives 0.
        return remainder > 0 ? fullPageCount+1 : fullPageCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so the special
        // styling given to the second slot below never carries over into another row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_abbreviation,null);

        TextView tvAbb1 = (TextView)view.findViewById(R.id.tv_abb_1);
        TextView tvAbb2 = (TextView)view.findViewById(R.id.tv_abb_2);
        TextView tvAbb3 = (TextView)view.findViewById(R.id.tv_abb_3);
        TextView tvAbb4 = (TextView)view.findViewById(R.id.tv_abb_4);
        TextView tvAbb5 = (TextView)view.findViewById(R.id.tv_abb_5);

        if (position*PAGE_SIZE + 0 < items.size()){
            tvAbb1.setVisibility(View.VISIBLE);
            tvAbb1.setText(items.get(position*PAGE_SIZE + 0));
            tvAbb1.setOnClickListener(new AbbreviationClickListener(position * PAGE_SIZE + 0));
        }else {
            // Slots 1, 4 and 5 past the end of the list turn INVISIBLE, which keeps their space in
            // the row.
            tvAbb1.setVisibility(View.INVISIBLE);
        }

        if (position*PAGE_SIZE + 1 < items.size()){
            tvAbb2.setVisibility(View.VISIBLE);
            tvAbb2.setText(items.get(position*PAGE_SIZE + 1));
            tvAbb2.setOnClickListener(new AbbreviationClickListener(position*PAGE_SIZE + 1));

            // Applies when this slot holds the list's last entry, which happens when the size is
            // 5k+2. With 7 items, row 1 puts index 6 here, so it gets smaller text, its own
            // padding and left margin, a wrap-content width with no weight, and the pink bordered
            // look.
            if (position*PAGE_SIZE + 1 == items.size()-1){
                tvAbb2.setTextSize(12f);
                tvAbb2.setPadding(DensityUtils.dp2px(context,5),DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,5),DensityUtils.dp2px(context,8));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                lp.setMargins(DensityUtils.dp2px(context, 12), 0, 0, 0);
                tvAbb2.setLayoutParams(lp);

                tvAbb2.setTextColor(ContextCompat.getColor(context,R.color.red_fc6c87));
                tvAbb2.setBackgroundResource(R.drawable.border_corner_pink_bg);
            }

        }else {
            // With exactly 26 entries an empty slot stays INVISIBLE and keeps its space; with any
            // other size it is GONE and frees it. For 26 entries the last row, row 5, holds only
            // index 25, so slots 2 and 3 take this path.
            if (items.size() == 26){
                tvAbb2.setVisibility(View.INVISIBLE);
                tvAbb2.setText(" ");
            }else {
                tvAbb2.setVisibility(View.GONE);
            }
        }

        if (position*PAGE_SIZE + 2 < items.size()){
            tvAbb3.setVisibility(View.VISIBLE);
            tvAbb3.setText(items.get(position*PAGE_SIZE + 2));
            tvAbb3.setOnClickListener(new AbbreviationClickListener(position * PAGE_SIZE + 2));
        }else {
            if (items.size() == 26){
                tvAbb3.setVisibility(View.INVISIBLE);
            }else{
                tvAbb3.setVisibility(View.GONE);
            }
        }

        if (position*PAGE_SIZE + 3 < items.size()){
            tvAbb4.setVisibility(View.VISIBLE);
            tvAbb4.setText(items.get(position*PAGE_SIZE + 3));
            tvAbb4.setOnClickListener(new AbbreviationClickListener(position*PAGE_SIZE + 3));
        }else {
            tvAbb4.setVisibility(View.INVISIBLE);
        }

        if (position*PAGE_SIZE + 4 < items.size()){
            tvAbb5.setVisibility(View.VISIBLE);
            tvAbb5.setText(items.get(position*PAGE_SIZE + 4));
            tvAbb5.setOnClickListener(new AbbreviationClickListener(position*PAGE_SIZE + 4));
        }else {
            tvAbb5.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    private class AbbreviationClickListener implements View.OnClickListener {

        private int position;

        public AbbreviationClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The one fixed label calls onConfirm instead of passing text on, and every other
            // label is handed to onInput; the dialog is dismissed in both branches.
            if ("港澳等特殊车牌".equals(items.get(position))){

                selectListener.onConfirm();
                dialog.dismiss();

            }else{
                selectListener.onInput(items.get(position));
                dialog.dismiss();
            }
        }
    }
}
