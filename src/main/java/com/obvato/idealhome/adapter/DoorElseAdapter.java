/*
 * Feeds a swipe-menu RecyclerView with HouseInfo rows, each showing a province, an address and a
 * status label. The swipe library calls onCreateContentView to inflate the content layout, then
 * onCompatCreateViewHolder, which goes through buildHolder to wrap it in a DoorElseViewHolder.
 * onBindViewHolder then hands that holder to bindHolderData. The house list may be null, in which
 * case getItemCount reports zero rows. setHouses swaps the list and asks the view to rebind every
 * row.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.carmanage.CarItemActionListener;
import com.obvato.idealhome.bean.HouseInfo;
import com.obvato.idealhome.core.callback.IndexCallback;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class DoorElseAdapter extends SwipeMenuAdapter {
    private Context context;
    private List<HouseInfo> houses;
    private CarItemActionListener actionListener;
    private IndexCallback indexCallback;


    public DoorElseAdapter(List<HouseInfo> houses) {
        this.houses = houses;
    }

    @Override
    public int getItemCount() {
        return houses == null ? 0 : houses.size();
    }

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int viewType) {
        // The context is taken from the parent view group, because the constructor receives none.
        this.context = viewGroup.getContext();
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent's layout params still apply to the row's root.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_me_door_else, viewGroup, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return buildHolder(realContentView, viewType);
    }

    /**
     * viewType is ignored, so every row gets the same holder type and layout.
     */
    public DoorElseViewHolder buildHolder(View realcontentView, int viewType) {
        return new DoorElseViewHolder(realcontentView);
    }

    /**
     * The cast requires holders built by onCompatCreateViewHolder, which always returns a DoorElseViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolderData((DoorElseViewHolder) holder, position);
    }

    public void bindHolderData(DoorElseViewHolder holder, int position) {
        // The holder field named for the site receives the province, and the field named for the
        // province receives the address.
        holder.siteText.setText(houses.get(position).getHouseProvince());
        holder.provinceText.setText(houses.get(position).getHouseAddress());
        // Status must be non-null. "0", "2" and "3" set a label. Any other value, such as "1",
        // clears the text.
        if (houses.get(position).getStatus().equals("0")) {
            holder.stateText.setText("审核中");
        } else if (houses.get(position).getStatus().equals("2")) {
            holder.stateText.setText("已过期");
        } else if (houses.get(position).getStatus().equals("3")) {
            holder.stateText.setText("被冻结");
        } else {
            holder.stateText.setText("");
        }


    }

    /**
     * Replaces the list by reference and triggers a full rebind. Passing null empties the view,
     * because getItemCount then returns 0.
     */
    public void setHouses(List<HouseInfo> houses) {
        this.houses = houses;
        notifyDataSetChanged();
    }

    static class DoorElseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView siteText;
        TextView provinceText;
        TextView stateText;

        public DoorElseViewHolder(View itemView) {
            super(itemView);
            // The holder registers itself as the click listener for the whole row. Its onClick is
            // empty, so taps on a row have no effect.
            itemView.setOnClickListener(this);
            this.siteText = (TextView) itemView.findViewById(R.id.tv_else_site);
            this.provinceText = (TextView) itemView.findViewById(R.id.tv_else_province);
            this.stateText = (TextView) itemView.findViewById(R.id.tv_else_state);
        }

        @Override
        public void onClick(View v) {

        }

    }

}
