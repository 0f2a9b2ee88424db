/*
 * Lists household members with a checkbox and a role spinner on each row, and reports each check
 * or uncheck as a key-value pair to a callback. The constructor takes the member list and then
 * builds one unchecked flag and one empty pair per member, so both lists line up with members by
 * index. When a row is bound, its checkbox is restored from the flags with the change listener
 * detached, and then a listener for that position is attached. Checking a row fills its pair with
 * the member id and the chosen role index and passes it to onConfirm; unchecking passes the same
 * pair to onCancel.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.dwellmessage.KeyValuePair;
import com.obvato.idealhome.activity.me.dwellmessage.listener.DwellMessageCallback;
import com.obvato.idealhome.bean.MemberListBean;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求操作：添加家庭成员界面显示成员的数据适配器
 */

public class MemberAccreditAdapter extends BaseAdapter {

    public static final HashMap<Integer, View> VIEW_MAP = new HashMap<>();

    // 成员数据信息
    private List<MemberListBean> members;
    // 是否被选中标志
    private List<Integer> checkedStates;
    // 每个成员一个授权信息，重新绑定后仍是同一个，取消时交回确认时的那个
    private List<KeyValuePair> pairs = new ArrayList<>();
    // 被选中成员的角色信息
    private List<Map<String, String>> selectedItems;
    // 门禁设备数据
    private List<DoorDataBean> doorData;
    private Bundle bundle;
    private Map<String, String> extras;

    private String dwellKey;

    private LayoutInflater inflater;
    private Context context;


    private MaterialSpinner roleSpinner;
    MemberViewHolder holder;
    /**
     * These are the spinner entries in order, so a selected index from 0 to 4 maps to one of the
     * five roles.
     */
    final List<String> roles=new ArrayList<String>();

    /**
     * members must be assigned before initCheckStates runs, because the flags and pairs are sized
     * from it.
     */
    public MemberAccreditAdapter(Context context, ArrayList members, String dwellKey, DwellMessageCallback accreditCallback) {
        super();
        this.members = new ArrayList<>();
        checkedStates = new ArrayList<>();
        selectedItems = new ArrayList<>();
        doorData = new ArrayList<>();
        bundle = new Bundle();
        extras = new HashMap<>();
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
        this.dwellKey = dwellKey;
        initCheckStates();
        this.accreditCallback = accreditCallback;
        roles.add("业主");
        roles.add("直系亲属");
        roles.add("业主亲戚");
        roles.add("业主朋友");
        roles.add("租户");
    }

    private void initCheckStates() {
        // A null or empty member list adds no flags or pairs.
        if (members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                // 0 means unchecked and 1 means checked; every member starts unchecked.
                checkedStates.add(i, 0);
                pairs.add(new KeyValuePair());
            }
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the member id rather than the member bean.
        return members.get(position).getMemberId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            holder = new MemberViewHolder();
            convertView = inflater.inflate(R.layout.item_me_door_accredit_key, null);
            holder.phoneView =  (TextView) convertView.findViewById(R.id.tv_accredit_phone);
            holder.nameView =  (TextView) convertView.findViewById(R.id.tv_accredit_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_person);
            roleSpinner =(MaterialSpinner) convertView.findViewById(R.id.s_dwell_person);
            roleSpinner.setItems(roles);
            // The row's own spinner rides on its checkbox tag, so the check listener reads the
            // spinner of the tapped row even after the row is reused.
            holder.checkBox.setTag(roleSpinner);
            convertView.setTag(holder);
        }else {
            holder = (MemberViewHolder) convertView.getTag();
        }



        holder.phoneView.setText(members.get(position).getMemberPhone());
        holder.nameView.setText(members.get(position).getMemberName());
        // Detaching the old listener first stops setChecked from firing it for the position the
        // reused row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The bounds check treats any position without a flag as unchecked.
        holder.checkBox.setChecked(position < checkedStates.size() && checkedStates.get(position) == 1);

        holder.checkBox.setOnCheckedChangeListener(new MemberCheckListener(position));

        // Even an empty listener makes the row view clickable, so a tap on the row itself does
        // nothing.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }


    public String[] getSelectedRoles() {
        new ArrayList<String>();
        return null;
    }

    class MemberViewHolder {

        TextView phoneView;
        TextView nameView;
        CheckBox checkBox;

    }

    private DwellMessageCallback accreditCallback;


    public class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
        private  int position;
        KeyValuePair accreditInfo;


        public MemberCheckListener(int position)
        {
            this.position = position;
            // Taking the pair from the shared list means every rebind of a position uses the same
            // object, so onCancel receives the pair that was given to onConfirm.
            accreditInfo = pairs.get(position);
        }
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Storing the new state lets the box come back the same way when the row is bound
            // again.
            if (position < checkedStates.size()) checkedStates.set(position, b ? 1 : 0);
            if (b){
                accreditInfo.setValue(members.get(position).getMemberId());
                // The key is the spinner index as text; for example, it is "3" when the fourth
                // role is chosen.
                accreditInfo.setKey(String.valueOf(((MaterialSpinner) compoundButton.getTag()).getSelectedIndex()));
                accreditCallback.onConfirm(accreditInfo);
            }else {
                accreditCallback.onCancel(accreditInfo);
            }

        }
    }

}
