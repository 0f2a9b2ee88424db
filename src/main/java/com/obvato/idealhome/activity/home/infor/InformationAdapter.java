/*
 * Backs a ListView of InformationBean messages, inflating item_home_information rows and reusing
 * them through a ViewHolder stored as each row's tag. Each row shows the title, push time and
 * content, an unread marker driven by the status string, and a SmoothCheckBox that is visible only
 * when editMode is 2. Checked state is not kept on the beans. It lives in a static map from
 * position to Boolean, read through getCheckedStates and replaceable through setCheckedStates, so
 * other code can change selections and then refresh the list. Each new adapter resets that map in
 * its constructor.
 */
package com.obvato.idealhome.activity.home.infor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.InformationBean;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;

import java.util.HashMap;
import java.util.List;

/**
 * 我的消息适配器
 */
public class InformationAdapter extends BaseAdapter {

    private Context context;
    private List<InformationBean> items;
    private LayoutInflater inflater = null;
    private CheckBox checkBox;
    private int editMode;

    /**
     * Static, so one map is shared by every instance, and the most recently constructed adapter
     * replaces any earlier map. Keys are list positions, not item ids.
     */
    private static HashMap<Integer, Boolean> checkedStates; //保存用户选中状态


    public InformationAdapter(Context context, List<InformationBean> items, int editMode) {
        super();
        this.context = context;
        this.items = items;
        this.editMode = editMode;
        inflater = LayoutInflater.from(context);
        // Seeds one false entry for each position from 0 to size-1; getView unboxes the value for
        // each position it shows.
        checkedStates = new HashMap<Integer, Boolean>();
        for (int i = 0; i < items.size(); i++) {
            getCheckedStates().put(i, false);
        }

    }

    /**
     * Swaps the list and the mode, then redraws. checkedStates is left as it is, so each position
     * keeps whatever selection value it had.
     */
    public void updateData(List<InformationBean> items, int editMode) {
        this.items = items;
        this.editMode = editMode;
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
        // The position doubles as the id, so an id follows the slot, not the item, when items
        // move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder from the
        // tag spares repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_home_information, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_details);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_details_time);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_yi_du);
            holder.checkBox = (SmoothCheckBox) convertView.findViewById(R.id.cb_check);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_details_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does not shift
        // between modes.
        if (editMode == 2) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(items.get(position).getTitle());
        holder.timeView.setText(items.get(position).getPushTime());
        holder.contentView.setText(items.get(position).getContent());
        // Status "0" shows the iv_yi_du icon and "1" hides it. Any other value leaves whatever
        // visibility the recycled row already had.
        if (items.get(position).getStatus().equals("0")) {
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else if (items.get(position).getStatus().equals("1")) {
            holder.statusIcon.setVisibility(View.INVISIBLE);
        }
        holder.checkBox.setChecked(getCheckedStates().get(position));
        // Disabled so the user cannot toggle the box directly; what it shows follows the map.
        holder.checkBox.setEnabled(false);
        return convertView;
    }

    public class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView contentView;
        ImageView statusIcon;
        SmoothCheckBox checkBox;
    }


    public static HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public static void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
        InformationAdapter.checkedStates = checkedStates;
    }


}
