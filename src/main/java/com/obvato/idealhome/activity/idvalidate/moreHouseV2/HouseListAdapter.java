/*
 * Feeds a ListView with one editable row per RoomMegeBean. Each row shows the room's city,
 * community and address name, a spinner of five relation labels, a delete icon and clickable site
 * areas. The host passes a HouseActionListener at construction and both lists through setData.
 * Each row interaction is relayed to that listener with the row's position, and tapping a site
 * area also opens SelectCtiyV2Activity with the city list. Rows are recycled through ViewHolder,
 * so getView rebinds the text, the spinner and every click listener on each call.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.GainCtiy1Bean;
import com.obvato.idealhome.bean.RoomMegeBean;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int selectedPosition;
    private List<Integer> selectedIds = new ArrayList<Integer>();
    private List<String> itemNames = new ArrayList<String>();
    /**
     * Spinner labels. A room's getRelations value is used directly as an index into this array, so
     * it must fall between 0 and 4.
     */
    private String[] relationOptions = {"本人", "直系亲属", "租客", "其他", "示例公司员工"};
    /**
     * Set only by setData. It must be set before the list first asks for a count or a view,
     * because getCount and getView read it directly.
     */
    private List<RoomMegeBean> rooms;
    private String label;
    private HouseActionListener listener;
    /**
     * Handed to the city picker by SiteClickListener. The cast there requires it to be an
     * ArrayList.
     */
    private List<GainCtiy1Bean> cityList;

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id moves to a different room when rooms are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its children looked up. A recycled row brings its
        // ViewHolder back through the tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_idvalidata_more_house, null);
            viewHolder.shengshiLayout = (LinearLayout) convertView.findViewById(R.id.ll_select_site_shengshi);
            viewHolder.xiaoquLayout = (LinearLayout) convertView.findViewById(R.id.ll_select_site_xiaoqu);
            viewHolder.loudongLayout = (LinearLayout) convertView.findViewById(R.id.ll_select_site_loudong);
            viewHolder.cityText = (TextView) convertView.findViewById(R.id.tv_select_site_city);
            viewHolder.districtText = (TextView) convertView.findViewById(R.id.tv_select_site_district);
            viewHolder.floorText = (TextView) convertView.findViewById(R.id.tv_select_site_floor);
            viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete_item);
            viewHolder.relationSpinner = (Spinner) convertView.findViewById(R.id.sp_idvaldate_relation);
            viewHolder.xlText = (TextView) convertView.findViewById(R.id.tv_sj_xl);
            selectedPosition = position;
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.cityText.setText(rooms.get(position).getCity());
        viewHolder.districtText.setText(rooms.get(position).getCommunity());
        viewHolder.floorText.setText(rooms.get(position).getAddressName());
        // A fresh ArrayAdapter is built on every bind, including for recycled rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, relationOptions);
        viewHolder.relationSpinner.setAdapter(adapter);
        viewHolder.relationSpinner.setSelection(Integer.valueOf(rooms.get(position).getRelations()));
        // Listeners are replaced on every bind, and each captures this call's position. A recycled
        // row therefore reports the position it now shows, not the one it was first built for.
        viewHolder.relationSpinner.setOnItemSelectedListener(new RelationSelectedListener(position));
        viewHolder.shengshiLayout.setOnClickListener(new SiteClickListener(position));
        viewHolder.loudongLayout.setOnClickListener(new SiteClickListener(position));
        viewHolder.xiaoquLayout.setOnClickListener(new SiteClickListener(position));
        viewHolder.deleteIcon.setOnClickListener(new DeleteClickListener(position));
        viewHolder.xlText.setOnClickListener(new ActionClickListener(position));
        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        LinearLayout shengshiLayout;
        LinearLayout xiaoquLayout;
        LinearLayout loudongLayout;
        TextView cityText;
        TextView districtText;
        TextView floorText;
        ImageView deleteIcon;
        Spinner relationSpinner;
        TextView xlText;
    }

    /**
     * Implemented by the host screen. Calls come from the row views' listeners on the UI thread.
     */
    public interface HouseActionListener {
        public void onSiteClick(int position);
        public void onRelationSelected(int position, int relation);
        public void onDeleteClick(int position);
    }

    private class RelationSelectedListener implements AdapterView.OnItemSelectedListener {

        private int position;
        public RelationSelectedListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The first argument is the index chosen in the spinner, and the second is the row
            // captured at bind time. A Spinner can call this after a programmatic selection as
            // well as after a user pick.
            listener.onRelationSelected(position, this.position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class SiteClickListener implements View.OnClickListener {

        private int position;
        public SiteClickListener(int position) {this.position = position;}
        @Override
        public void onClick(View v) {
            // The listener is told first. Then the picker opens with type "3" and the city list as
            // extras.
            listener.onSiteClick(position);
            Intent intentroom1 = new Intent(context, SelectCtiyV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "3");
            bundle.putSerializable("gainCtiy1BeanList", (ArrayList<GainCtiy1Bean>) cityList);
            intentroom1.putExtras(bundle);
            // NEW_TASK lets startActivity work when context is not an Activity.
            // EXCLUDE_FROM_RECENTS keeps the picker out of the recent-apps list.
            intentroom1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intentroom1);
        }
    }

    private class DeleteClickListener implements View.OnClickListener {

        private int position;
        public DeleteClickListener(int position) {this.position = position;}
        @Override
        public void onClick(View v) {
            listener.onDeleteClick(position);
        }
    }

    /**
     * Unlike SiteClickListener, this only reports a site click and opens nothing.
     */
    private class ActionClickListener implements View.OnClickListener {

        private int position;
        public ActionClickListener(int position) {this.position = position;}
        @Override
        public void onClick(View v) {
            listener.onSiteClick(position);
        }
    }

    public HouseListAdapter(Context context, HouseActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Stores both lists as given and redraws. Later edits to either list appear only after another
     * notifyDataSetChanged.
     */
    public void setData(List<RoomMegeBean> rooms, List<GainCtiy1Bean> cityList) {
        this.cityList = cityList;
        this.rooms = rooms;
        notifyDataSetChanged();
    }

}
