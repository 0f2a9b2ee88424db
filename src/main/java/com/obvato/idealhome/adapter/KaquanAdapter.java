/*
 * Fills a list with one coupon row per KaquanBean. The row layout is inflated only when no
 * recycled view is offered, and its child views are cached in a ViewHolder stored as the view's
 * tag. Each bind reads the bean's status string and picks one of three stylings: "2" uses gray
 * text, the gray tag background and a visible mask, "3" uses red text with the mask hidden, and
 * "4" uses red text with the mask visible. setKaquans replaces the list and redraws it.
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

public class KaquanAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before setKaquans is called.
     */
    private List<KaquanBean> kaquans = new ArrayList<>();
    private Context context;

    public KaquanAdapter(Context context){
        // This assigns the field to itself, so kaquans keeps its initial empty list and data only
        // arrives through setKaquans.
        this.kaquans = kaquans;
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list, which must not be null since getCount calls size()
     * on it. notifyDataSetChanged then makes the list rebind its visible rows.
     */
    public void setKaquans(List<KaquanBean> kaquans){
        this.kaquans = kaquans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return kaquans.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are addressed only by position: no item object or distinct id is exposed here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and looks up child views only when the ListView offers no recycled row; a
        // recycled row already carries its ViewHolder in its tag.
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_me_kaiquan_v2,null);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.tv_kaquan_element);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_kaquan_title);
            viewHolder.descView = (TextView) view.findViewById(R.id.tv_kaquan_desc);
            viewHolder.dateView = (TextView) view.findViewById(R.id.tv_kaquan_data);
            viewHolder.verifCodeView = (TextView) view.findViewById(R.id.tv_kaquan_verifCode);
            viewHolder.stateView = (ImageView) view.findViewById(R.id.iv_state);
            viewHolder.maskView = view.findViewById(R.id.v_mask);
            viewHolder.statusView = (ImageView) view.findViewById(R.id.usage_status);
            viewHolder.dateBgLayout = (LinearLayout) view.findViewById(R.id.ll_date_bg);
            viewHolder.flagView = (TextView) view.findViewById(R.id.tv_flag);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // Status is tested with "2".equals(...) so a null status matches no branch instead of
        // throwing. This branch grays the money, flag and description, shows the mask, uses the
        // gray date tag and sets the statusView icon.
        if("2".equals(kaquans.get(i).getStatus())){
            viewHolder.moneyView.setText(kaquans.get(i).getMoney());
            viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            viewHolder.flagView.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            // The merchant name is wrapped in angle brackets, e.g. Shop is shown as <Shop>.
            viewHolder.titleView.setText("<"+kaquans.get(i).getMerchantName()+">");
            viewHolder.descView.setText(kaquans.get(i).getDetail());
            viewHolder.descView.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            viewHolder.dateView.setText(kaquans.get(i).getDate());
            viewHolder.verifCodeView.setText(kaquans.get(i).getVerifCode());
            viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_hs);
            viewHolder.maskView.setVisibility(View.VISIBLE);
            viewHolder.dateBgLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag_gray));
            viewHolder.statusView.setImageResource(R.mipmap.zy_ygq);
        }else if("3".equals(kaquans.get(i).getStatus())){
            viewHolder.moneyView.setText(kaquans.get(i).getMoney());
            viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            viewHolder.flagView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            viewHolder.titleView.setText("<"+kaquans.get(i).getMerchantName()+">");
            viewHolder.descView.setText(kaquans.get(i).getDetail());
            viewHolder.descView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            viewHolder.dateView.setText(kaquans.get(i).getDate());
            viewHolder.verifCodeView.setText(kaquans.get(i).getVerifCode());
            viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_zhs);
            viewHolder.maskView.setVisibility(View.GONE);
            viewHolder.dateBgLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag));
        }else if("4".equals(kaquans.get(i).getStatus())){
            viewHolder.moneyView.setText(kaquans.get(i).getMoney());
            viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            viewHolder.flagView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            viewHolder.titleView.setText("<"+kaquans.get(i).getMerchantName()+">");
            viewHolder.descView.setText(kaquans.get(i).getDetail());
            viewHolder.descView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            viewHolder.dateView.setText(kaquans.get(i).getDate());
            viewHolder.verifCodeView.setText(kaquans.get(i).getVerifCode());
            viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_zhs);
            viewHolder.maskView.setVisibility(View.VISIBLE);
            viewHolder.dateBgLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag));
            viewHolder.statusView.setImageResource(R.mipmap.zy_ysy);
        }
        return view;
    }

    // 0现金卷 1优惠券 2其他
    private void setTypeLabel(TextView textView,String code){
        // Codes other than "0", "1" and "2" leave the text unchanged. A null code throws
        // NullPointerException, because a switch on a String calls hashCode on it.
        switch (code) {
            case "0":
                textView.setText("现金卷");
                break;
            case "1":
                textView.setText("优惠券");
                break;
            case "2":
                textView.setText("其他");
                break;
        }
    }

    /**
     * Holds the row's child views, found once at inflation, so later binds skip findViewById.
     */
    class ViewHolder{
        TextView titleView;
        TextView moneyView;
        ImageView stateView;
        TextView descView;
        TextView dateView;
        TextView verifCodeView;
        View maskView;
        ImageView statusView;
        LinearLayout dateBgLayout;
        TextView flagView;
    }
}
