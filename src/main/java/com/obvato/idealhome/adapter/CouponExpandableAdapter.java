/*
 * Shows coupons in an expandable list where each coupon is a group row with a single child row
 * holding its detail text. setCoupons must be called before the list queries counts, since the
 * coupon list has no value until then. getGroupView picks colours, mask and stamp by status, then
 * sets the claim button's enabled state after the status branches, so those later checks can only
 * disable it. Taps on the button go through ReceiveClickListener to the OnReceiveClickListener
 * given at construction, carrying the group position.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.utils.UserSession;

import java.util.List;

public class CouponExpandableAdapter extends BaseExpandableListAdapter {
    private List<KaquanBean> coupons;
    /**
     * Given in the constructor and called directly on every claim-button tap.
     */
    private OnReceiveClickListener listener;
    private int selectedChild;
    private int selectedGroup;
    private Context context;
    private static class GroupHolder {
        TextView element;
        TextView title;
        TextView qualification;
        TextView date;
        TextView verifyCode;
        ImageView stateIcon;
        ImageView usageStatus;
        LinearLayout dateBg;
        TextView flag;
        View  mask;
        View getButton;
        LinearLayout visibleLayout;
        LinearLayout visibleLayout2;
        TextView titleCentre;
        TextView qualificationCentre;
    }

    private static class ChildHolder {
        TextView text;
    }

    public CouponExpandableAdapter(Context context, OnReceiveClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Replaces the list reference and asks the view to rebind. Later changes made to the same list
     * by the caller need another notifyDataSetChanged to appear.
     */
    public void setCoupons(List<KaquanBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return coupons.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every coupon has exactly one child, which is the detail row built by getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return coupons.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child maps to the same coupon as its group, because childPosition can only be 0.
        return coupons.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so an id names the same coupon only while the list keeps its order
        // between refreshes.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kaiquan, null);
            groupHolder.element = (TextView) convertView.findViewById(R.id.tv_kaquan_element);
            groupHolder.title = (TextView) convertView.findViewById(R.id.tv_kaquan_title);
            groupHolder.qualification = (TextView) convertView.findViewById(R.id.tv_kaquan_qua);
            groupHolder.date = (TextView) convertView.findViewById(R.id.tv_kaquan_data);
            groupHolder.verifyCode = (TextView) convertView.findViewById(R.id.tv_kaquan_verifCode);
            groupHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
            groupHolder.mask = convertView.findViewById(R.id.v_mask);
            groupHolder.usageStatus = (ImageView) convertView.findViewById(R.id.usage_status);
            groupHolder.dateBg = (LinearLayout) convertView.findViewById(R.id.ll_date_bg);
            groupHolder.flag = (TextView)convertView.findViewById(R.id.tv_flag);
            groupHolder.getButton = convertView.findViewById(R.id.v_get);
            groupHolder.visibleLayout = (LinearLayout) convertView.findViewById(R.id.ll_visibility);
            groupHolder.visibleLayout2 = (LinearLayout) convertView.findViewById(R.id.ll_visibility2);
            groupHolder.titleCentre = (TextView) convertView.findViewById(R.id.tv_kaquan_title_centre);
            groupHolder.qualificationCentre = (TextView) convertView.findViewById(R.id.tv_kaquan_qua_centre);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Status 2 greys the amount and shows the mask and the zy_ygq stamp, while the title and
        // qualification are still filled.
        if ("2".equals(coupons.get(groupPosition).getStatus())) {
            groupHolder.element.setText(coupons.get(groupPosition).getMoney());
            groupHolder.element.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            groupHolder.flag.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            groupHolder.date.setText(coupons.get(groupPosition).getDate());
            groupHolder.verifyCode.setText("立即\n领取");
            groupHolder.mask.setVisibility(View.VISIBLE);
            groupHolder.dateBg.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag_gray));
            groupHolder.usageStatus.setVisibility(View.VISIBLE);
            groupHolder.usageStatus.setImageResource(R.mipmap.zy_ygq);
            groupHolder.visibleLayout2.setVisibility(View.GONE);
            groupHolder.visibleLayout.setVisibility(View.VISIBLE);
            groupHolder.title.setText("<" + coupons.get(groupPosition).getMerchantName() + ">");
            groupHolder.qualification.setText(coupons.get(groupPosition).getQualification());
            groupHolder.qualification.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
        } else if ("0".equals(coupons.get(groupPosition).getStatus())) {
            // Status 0 is the only branch that re-enables the button, which a recycled row may
            // have had disabled by an earlier coupon. The checks after the branches can still
            // disable it.
            groupHolder.getButton.setEnabled(true);
            groupHolder.element.setText(coupons.get(groupPosition).getMoney());
            groupHolder.element.setTextColor(ContextCompat.getColor(context, R.color.red_FD7088));
            groupHolder.flag.setTextColor(ContextCompat.getColor(context, R.color.red_FD7088));
            groupHolder.date.setText(coupons.get(groupPosition).getDate());
            groupHolder.verifyCode.setText("立即\n领取");
            groupHolder.visibleLayout2.setVisibility(View.GONE);
            groupHolder.visibleLayout.setVisibility(View.VISIBLE);
            groupHolder.title.setText("<" + coupons.get(groupPosition).getMerchantName() + ">");
            groupHolder.qualification.setText(coupons.get(groupPosition).getQualification());
            groupHolder.qualification.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            groupHolder.mask.setVisibility(View.GONE);
            groupHolder.dateBg.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag));
            groupHolder.usageStatus.setVisibility(View.GONE);
            // A surplus count that is null or non-numeric is not treated as used up. A count of 0
            // or less adds the mask and a different stamp to the claimable look.
            if(isSurplusUsedUp(coupons.get(groupPosition).getSurplusCount())){
                groupHolder.mask.setVisibility(View.VISIBLE);
                groupHolder.usageStatus.setVisibility(View.VISIBLE);
                groupHolder.usageStatus.setImageResource(R.mipmap.zy_ylw);
            }
        } else if ("1".equals(coupons.get(groupPosition).getStatus())) {
            groupHolder.element.setText(coupons.get(groupPosition).getMoney());
            groupHolder.element.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            groupHolder.flag.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            groupHolder.date.setText(coupons.get(groupPosition).getDate());
            groupHolder.verifyCode.setText("立即\n领取");
            groupHolder.mask.setVisibility(View.VISIBLE);
            groupHolder.dateBg.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag));
            groupHolder.usageStatus.setVisibility(View.VISIBLE);
            groupHolder.usageStatus.setImageResource(R.mipmap.zy_ylq);
            groupHolder.visibleLayout2.setVisibility(View.GONE);
            groupHolder.visibleLayout.setVisibility(View.VISIBLE);
            groupHolder.title.setText("<" + coupons.get(groupPosition).getMerchantName() + ">");
            groupHolder.qualification.setText(coupons.get(groupPosition).getQualification());
            groupHolder.qualification.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));

        }
        // The role is read from the session on every bind. Role 3 gets one icon and all other
        // roles get the alternative.
        if ("3".equals(UserSession.getInstance(context).getRole())) {
            groupHolder.stateIcon.setImageResource(R.mipmap.hyqy_yhq_zhs);
        } else {
            groupHolder.stateIcon.setImageResource(R.mipmap.hyqy_yhq_zhs_);
        }
        // A new listener is created on each bind with the current group position, so a recycled
        // row never reports the position of its previous coupon.
        groupHolder.getButton.setOnClickListener(new ReceiveClickListener(groupPosition));
        // The checks below run after the status branches and can only disable the button: surplus
        // "-1", status 1 or 2, or surplus "0" each leave it disabled. A status-0 coupon with
        // surplus "5" stays enabled. One with surplus "-1" is disabled while showing the claimable
        // look plus the used-up mask.
        if("-1".equals(coupons.get(groupPosition).getSurplusCount())){
            groupHolder.getButton.setEnabled(false);
        }
        if ("2".equals(coupons.get(groupPosition).getStatus())||"1".equals(coupons.get(groupPosition).getStatus())){
            groupHolder.getButton.setEnabled(false);
        }
        if("0".equals(coupons.get(groupPosition).getSurplusCount())&&"0".equals(coupons.get(groupPosition).getSurplusCount())){
            groupHolder.getButton.setEnabled(false);
        }
        return convertView;
    }

    /**
     * Parses the count and returns true for zero or below. For example, "0" and "-1" give true,
     * "3" gives false, and "abc" gives false through the caught exception.
     */
    private static boolean isSurplusUsedUp(String surplusCount) {
        try {
            return Integer.parseInt(surplusCount) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            // Inflates with the parent's context rather than the stored one. The text is rebound
            // on every call, so a recycled child shows its own coupon's detail.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_menber_eq_get_v2, null);
            childHolder.text = (TextView) convertView.findViewById(R.id.tv_show_text);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.text.setText(coupons.get(groupPosition).getDetail());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows accept clicks and selection.
        return true;
    }

    /**
     * Holds the group position fixed at bind time and forwards it to the adapter's listener on
     * click. A disabled button delivers no clicks, so coupons whose button was disabled never
     * reach onReceive.
     */
    private class ReceiveClickListener implements View.OnClickListener {
        private int position;

        private ReceiveClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onReceive(position);
        }
    }

    /**
     * Receives the group position of the tapped claim button.
     */
    public interface OnReceiveClickListener {
        void onReceive(int position);
    }
}
