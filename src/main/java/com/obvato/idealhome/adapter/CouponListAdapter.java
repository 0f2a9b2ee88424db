/*
 * Displays coupons in a flat list, one ticket row per coupon, styled by status. The coupon list
 * starts empty, so the view shows no rows until setCoupons supplies data and triggers a rebind.
 * getView reuses rows through CouponHolder and, for statuses 0, 1 and 2, resets each view it
 * touches so a recycled row takes on the new coupon's look. The qualification line here shows the
 * coupon's detail text.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.KaquanBean;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private Context context;
    private List<KaquanBean> coupons;

    public CouponListAdapter(Context context) {
        // Starting with an empty list rather than null lets getCount return 0 before setCoupons is
        // called.
        this.coupons = new ArrayList<>();
        this.context = context;
    }

    /**
     * Stores the caller's list reference and requests a rebind of all rows.
     */
    public void setCoupons(List<KaquanBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CouponHolder couponHolder;
        if (convertView == null) {
            couponHolder = new CouponHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kaiquan, null);
            couponHolder.element = (TextView) convertView.findViewById(R.id.tv_kaquan_element);
            couponHolder.title = (TextView) convertView.findViewById(R.id.tv_kaquan_title);
            couponHolder.qualification = (TextView) convertView.findViewById(R.id.tv_kaquan_qua);
            couponHolder.date = (TextView) convertView.findViewById(R.id.tv_kaquan_data);
            couponHolder.verifyCode = (TextView) convertView.findViewById(R.id.tv_kaquan_verifCode);
            couponHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
            couponHolder.mask = convertView.findViewById(R.id.v_mask);
            couponHolder.usageStatus = (ImageView) convertView.findViewById(R.id.usage_status);
            couponHolder.dateBg = (LinearLayout) convertView.findViewById(R.id.ll_date_bg);
            couponHolder.flag = (TextView) convertView.findViewById(R.id.tv_flag);
            convertView.setTag(couponHolder);
        } else {
            couponHolder = (CouponHolder) convertView.getTag();
        }
        // Status 2 uses the grey colours, the hyqy_yhq_hs icon, the grey date tag, the mask and
        // the zy_ygq stamp. Any status other than 0, 1 or 2 sets nothing, so a recycled row keeps
        // what it last showed.
        if ("2".equals(coupons.get(i).getStatus())) {
            couponHolder.element.setText(coupons.get(i).getMoney());
            couponHolder.element.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            couponHolder.flag.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            couponHolder.title.setText("<" + coupons.get(i).getMerchantName() + ">");
            couponHolder.qualification.setText(coupons.get(i).getDetail());
            couponHolder.qualification.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            couponHolder.date.setText(coupons.get(i).getDate());
            couponHolder.verifyCode.setText("已过期");
            couponHolder.stateIcon.setImageResource(R.mipmap.hyqy_yhq_hs);
            couponHolder.mask.setVisibility(View.VISIBLE);
            couponHolder.dateBg.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag_gray));
            couponHolder.usageStatus.setVisibility(View.VISIBLE);
            couponHolder.usageStatus.setImageResource(R.mipmap.zy_ygq);
        } else if ("0".equals(coupons.get(i).getStatus())) {
            couponHolder.element.setText(coupons.get(i).getMoney());
            couponHolder.element.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            couponHolder.flag.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            couponHolder.title.setText("<" + coupons.get(i).getMerchantName() + ">");
            couponHolder.qualification.setText(coupons.get(i).getDetail());
            couponHolder.qualification.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            couponHolder.date.setText(coupons.get(i).getDate());
            couponHolder.verifyCode.setText("立即\n领取");
            couponHolder.stateIcon.setImageResource(R.mipmap.hyqy_yhq_zhs);
            couponHolder.mask.setVisibility(View.GONE);
            couponHolder.dateBg.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag));
            couponHolder.usageStatus.setVisibility(View.GONE);
        } else if ("1".equals(coupons.get(i).getStatus())) {
            couponHolder.element.setText(coupons.get(i).getMoney());
            couponHolder.element.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            couponHolder.flag.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            couponHolder.title.setText("<" + coupons.get(i).getMerchantName() + ">");
            couponHolder.qualification.setText(coupons.get(i).getDetail());
            couponHolder.qualification.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            couponHolder.date.setText(coupons.get(i).getDate());
            couponHolder.verifyCode.setText("已领取");
            couponHolder.stateIcon.setImageResource(R.mipmap.hyqy_yhq_zhs);
            couponHolder.mask.setVisibility(View.VISIBLE);
            couponHolder.dateBg.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag));
            couponHolder.usageStatus.setVisibility(View.VISIBLE);
            couponHolder.usageStatus.setImageResource(R.mipmap.zy_ylq);
        }
        return convertView;
    }

    class CouponHolder {
        TextView flag;
        TextView element;
        TextView title;
        TextView qualification;
        TextView date;
        TextView verifyCode;
        ImageView stateIcon;
        ImageView usageStatus;
        LinearLayout dateBg;
        View mask;
    }

    /**
     * Maps the type codes "0", "1" and "2" to fixed labels. Any other code leaves the view's text
     * unchanged, and a null type throws NullPointerException from the string switch.
     */
    private void setTypeText(TextView tv, String type) {
        switch (type) {
            case "0":
                tv.setText("现金券");
                break;
            case "1":
                tv.setText("优惠券");
                break;
            case "2":
                tv.setText("其他");
                break;
        }
    }
}
