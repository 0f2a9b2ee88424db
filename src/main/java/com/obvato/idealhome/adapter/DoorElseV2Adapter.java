/*
 * Feeds a swipe-menu RecyclerView with HouseInfo rows in a card style that shows the validity time
 * and the full address. Creation follows the swipe library's order: onCreateContentView inflates
 * the card, onCompatCreateViewHolder builds a DoorElseV2ViewHolder via buildHolder, and
 * onBindViewHolder passes it to bindHolderData. Binding applies the same fixed gray look to every
 * row, whatever the house's status. It hides the title, the second dashed line and the default
 * layout. A null list counts as no rows, and setHouses swaps the list and rebinds everything.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.carmanage.CarItemActionListener;
import com.obvato.idealhome.bean.HouseInfo;
import com.obvato.idealhome.core.callback.IndexCallback;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class DoorElseV2Adapter extends SwipeMenuAdapter {
    private Context context;
    private List<HouseInfo> houses;
    private CarItemActionListener actionListener;
    private IndexCallback indexCallback;


    public DoorElseV2Adapter(List<HouseInfo> houses) {
        this.houses = houses;
    }

    @Override
    public int getItemCount() {
        return houses == null ? 0 : houses.size();
    }

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int viewType) {
        this.context = viewGroup.getContext();
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_me_door_else_v2, viewGroup, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return buildHolder(realContentView, viewType);
    }

    public DoorElseV2ViewHolder buildHolder(View realcontentView, int viewType) {
        return new DoorElseV2ViewHolder(realcontentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires holders built by onCompatCreateViewHolder, which always returns a DoorElseV2ViewHolder.
        bindHolderData((DoorElseV2ViewHolder) holder, position);
    }

    public void bindHolderData(DoorElseV2ViewHolder holder, int position) {
        // Every bind hides these three views, and no code here shows them again, so a recycled
        // holder always stays in this state.
        holder.titleText.setVisibility(View.GONE);
        holder.dashedLine2.setVisibility(View.GONE);
        holder.defaultLayout.setVisibility(View.GONE);

        // The validity string is shown exactly as the bean returns it, in a fixed blue of RGB 0,
        // 160, 233.
        holder.timeText.setText(houses.get(position).getHouseValidity());

        holder.timeText.setTextColor(Color.rgb(0, 160, 233));

        // Province and address are joined with no separator. If either getter returns null, string
        // concatenation inserts the word null in its place.
        holder.addressText.setText(houses.get(position).getHouseProvince() + houses.get(position).getHouseAddress());

        // The card background, the first dashed-line image and the default layout's border are set
        // on every bind, so a recycled holder never keeps an earlier row's look.
        holder.backgroundLayout.setBackgroundColor(Color.parseColor("#e0e0e0"));
        holder.dashedLine1.setImageResource(R.mipmap.mjsq_hhsbl);

        holder.defaultLayout.setBackgroundResource(R.drawable.border_door_gray);
    }

    public void setHouses(List<HouseInfo> houses) {
        this.houses = houses;
        notifyDataSetChanged();
    }

    static class DoorElseV2ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        ImageView dashedLine1;
        TextView timeText;
        LinearLayout backgroundLayout;
        TextView addressText;
        TextView dashedLine2;
        LinearLayout defaultLayout;
        /**
         * The four button views are looked up here, but bindHolderData sets nothing on them, so
         * they keep what the layout defines.
         */
        TextView button1;
        TextView button2;
        TextView button3;
        TextView button4;

        public DoorElseV2ViewHolder(View itemView) {
            super(itemView);
            // Row clicks go to this holder's onClick, whose body is empty.
            itemView.setOnClickListener(this);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_door_else_title);
            this.dashedLine1 = (ImageView) itemView.findViewById(R.id.iv_door_else_xuxian1);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_door_else_time);
            this.backgroundLayout = (LinearLayout) itemView.findViewById(R.id.ll_door_else_background);
            this.addressText = (TextView) itemView.findViewById(R.id.tv_door_else_address);
            this.dashedLine2 = (TextView) itemView.findViewById(R.id.tv_door_else_xuxian2);
            this.defaultLayout = (LinearLayout) itemView.findViewById(R.id.ll_door_else_default_no);
            this.button1 = (TextView) itemView.findViewById(R.id.tv_door_else_button_1);
            this.button2 = (TextView) itemView.findViewById(R.id.tv_door_else_button_2);
            this.button3 = (TextView) itemView.findViewById(R.id.tv_door_else_button_3);
            this.button4 = (TextView) itemView.findViewById(R.id.tv_door_else_button_4);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
