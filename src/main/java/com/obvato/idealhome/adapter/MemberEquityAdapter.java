/*
 * Shows a list of strings, one title per row, reusing recycled rows through a ViewHolder kept in
 * each view's tag.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;

import java.util.ArrayList;
import java.util.List;

public class MemberEquityAdapter extends BaseAdapter{

    private List<String> items = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list itself in place of the initial empty list, so items must be
     * non-null. Later changes to that list show after notifyDataSetChanged.
     */
    public MemberEquityAdapter(Context context,List<String> items){
        this.context=context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder ;

        // Inflates only when no recycled view is offered; otherwise the cached holder saves the
        // findViewById lookup.
        if(view == null){

            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_home_member_equity,null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(viewHolder);

        }else {

            viewHolder = (ViewHolder) view.getTag();

        }

        // Position i indexes items directly, matching getCount's use of items.size().
        viewHolder.titleView.setText(items.get(i));

        return view;

    }

    class ViewHolder{

        TextView titleView;
    }

}
