/*
 * Binds CarBean records to swipe-menu RecyclerView rows that show the plate number, authorization
 * status, brand, address, rental term and validity period. The swipe library asks for the content
 * view through onCreateContentView and then passes a view to onCompatCreateViewHolder. The first
 * of these calls stores the context, which onBindViewHolder then uses for colors and drawables. A
 * tap on a whole row goes to the IndexCallback with the row's adapter position. Taps on the brand
 * and change labels go to the CarItemActionListener with a position and an action code.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.carmanage.CarItemActionListener;
import com.obvato.idealhome.bean.CarBean;
import com.obvato.idealhome.core.callback.IndexCallback;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class CarManageAdapter extends SwipeMenuAdapter<CarManageAdapter.CarViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero. setCars replaces the whole reference.
     */
    private List<CarBean> cars;

    private IndexCallback itemCallback;
    private CarItemActionListener actionCallback;

    /**
     * Set from the parent in onCreateContentView, so it is null until the first row view is
     * created; every ContextCompat lookup in onBindViewHolder depends on it.
     */
    private Context context;

    public CarManageAdapter(List<CarBean> cars) {
        this.cars = cars;
    }

    /**
     * actionCallback must be set before a brand or change label is tapped, because
     * CarActionClickListener calls it directly. A null itemCallback only makes row taps do
     * nothing.
     */
    public void setCallbacks(IndexCallback itemCallback, CarItemActionListener actionCallback) {
        this.itemCallback = itemCallback;
        this.actionCallback = actionCallback;
    }

    @Override
    public int getItemCount() {
        return cars == null ? 0 : cars.size();
    }

    @Override
    public View onCreateContentView(ViewGroup vg, int viewType) {
        context = vg.getContext();
        return LayoutInflater.from(vg.getContext()).inflate(R.layout.list_item_me_carmanagev2, vg, false);
    }

    @Override
    public CarViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new CarViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, final int position) {

        holder.carNumberView.setText(cars.get(position).getCarNumber());
        // Car state codes "1" to "5" each choose a status label and a color, and an empty or null
        // state shows the failure label in red. Any other code sets nothing here.
        if ("1".equals(cars.get(position).getCarState())) {
            holder.grantStatusView.setText("待审核");
            holder.grantStatusView.setTextColor(ContextCompat.getColor(context, R.color.blue_14ADC9));
        } else if ("2".equals(cars.get(position).getCarState())) {
            holder.grantStatusView.setText("已授权");
            holder.grantStatusView.setTextColor(ContextCompat.getColor(context, R.color.yellow_F4A636));
        } else if ("3".equals(cars.get(position).getCarState())) {
            holder.grantStatusView.setText("未通过");
            holder.grantStatusView.setTextColor(ContextCompat.getColor(context, R.color.colorAuxiliary));
        } else if ("4".equals(cars.get(position).getCarState())) {
            holder.grantStatusView.setText("已禁用");
            holder.grantStatusView.setTextColor(ContextCompat.getColor(context, R.color.red_fd6b8a));
        } else if ("5".equals(cars.get(position).getCarState())) {
            holder.grantStatusView.setText("已过期");
            holder.grantStatusView.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (TextUtils.isEmpty(cars.get(position).getCarState())) {
            holder.grantStatusView.setText("授权失败");
            holder.grantStatusView.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        // The two branches differ only in the brand label: state "2" disables it and grays it out,
        // while every other state leaves it enabled. The change label gets the same style and is
        // enabled in both branches.
        if ("2".equals(cars.get(position).getCarState())) {
            holder.changeView.setTextColor(ContextCompat.getColor(context, R.color.yellow_F4A636));
            holder.changeView.setBackground(ContextCompat.getDrawable(context, R.drawable.border_white_bg_line_yel));
            holder.changeView.setEnabled(true);
            holder.brandView.setEnabled(false);
            holder.brandView.setTextColor(ContextCompat.getColor(context, R.color.gary_C8C8C8));
        } else {
            holder.changeView.setTextColor(ContextCompat.getColor(context, R.color.yellow_F4A636));
            holder.changeView.setBackground(ContextCompat.getDrawable(context, R.drawable.border_white_bg_line_yel));
            holder.changeView.setEnabled(true);
            holder.brandView.setEnabled(true);
            holder.brandView.setTextColor(ContextCompat.getColor(context, R.color.gray_818181));
        }
        // With no car name, the placeholder text and the underline view are shown. With a name,
        // the underline is set INVISIBLE, so it still takes up its space.
        if (TextUtils.isEmpty(cars.get(position).getCarName())) {
            holder.brandView.setText("品牌型号");
            holder.brandLineView.setVisibility(View.VISIBLE);
        } else {
            holder.brandView.setText(cars.get(position).getCarName());
            holder.brandLineView.setVisibility(View.INVISIBLE);
        }
        holder.addressView.setText(cars.get(position).getCarAddress());
        holder.rentDeadlineView.setText(cars.get(position).getCarValidity());
        // A validity value equal to the literal checked here shows a fixed long-term label instead
        // of dates. Otherwise both times must be non-null and not the text "null"; if they are
        // not, the field is cleared so a recycled row shows no stale dates.
        if ("购买".equals(cars.get(position).getCarValidity())) {
            holder.timeView.setText("长期有效");
        } else {
            if (!"null".equals(cars.get(position).getStartTime())
                    && !"null".equals(cars.get(position).getEndTime())
                    && cars.get(position).getStartTime() != null
                    && cars.get(position).getEndTime() != null) {
                holder.timeView.setText(cars.get(position).getStartTime() + "  -  " + cars.get(position).getEndTime());
            } else {
                holder.timeView.setText("");
            }
        }

        // action 1: brand clicked, action 2: change clicked
        holder.brandView.setOnClickListener(new CarActionClickListener(position, 1));
        // New listeners are created on every bind so that each holds this row's position. That
        // position is the one at bind time, so it can go stale if items move without the row being
        // bound again.
        holder.changeView.setOnClickListener(new CarActionClickListener(position, 2));
        // The holder keeps its own reference because its row click handler lives in a static
        // nested class, which cannot reach the adapter's fields.
        holder.setItemCallback(itemCallback);
    }

    private class CarActionClickListener implements View.OnClickListener {
        private int position;
        private int action;

        public CarActionClickListener(int position, int action) {
            this.position = position;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // Action 1 comes from the brand label and 2 from the change label, as assigned in
            // onBindViewHolder.
            actionCallback.onItemAction(position, action);
        }
    }

    /**
     * Static, so it holds no reference to the adapter. It looks up all its subviews once and
     * registers itself as the click listener for the whole row.
     */
    static class CarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView carNumberView;
        TextView grantStatusView;
        TextView brandView;
        TextView addressView;
        TextView rentDeadlineView;
        TextView timeView;
        TextView changeView;
        View brandLineView;

        IndexCallback itemCallback;

        public CarViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            carNumberView = (TextView) itemView.findViewById(R.id.tv_car_number);
            grantStatusView = (TextView) itemView.findViewById(R.id.tv_grant_status);
            brandView = (TextView) itemView.findViewById(R.id.tv_brand);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            rentDeadlineView = (TextView) itemView.findViewById(R.id.tv_rent_deadline);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            changeView = (TextView) itemView.findViewById(R.id.tv_change);
            brandLineView = itemView.findViewById(R.id.v_brand_line);
        }

        public void setItemCallback(IndexCallback itemCallback) {
            this.itemCallback = itemCallback;
        }

        @Override
        public void onClick(View view) {
            if (itemCallback != null) {
                // getAdapterPosition reads the row's current position at click time, unlike the
                // bind-time positions held by the label listeners. It can be
                // RecyclerView.NO_POSITION (-1) while a layout is pending.
                itemCallback.onIndex(this.getAdapterPosition());
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row. The list is not copied, so later edits to
     * it show only after another notify.
     */
    public void setCars(List<CarBean> cars) {
        this.cars = cars;
        notifyDataSetChanged();
    }

}
