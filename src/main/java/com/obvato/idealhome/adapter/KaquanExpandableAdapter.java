/*
 * Backs an ExpandableListView of coupons in which each KaquanBean is one group with exactly one
 * child: the group row draws the coupon card and the child row shows the bean's detail text. The
 * card style follows the status string ("2", "3" or "4") and whether prodType is "prize". The
 * merchant title and qualification go in either a centred block or a side block, chosen from the
 * shared fields groupWidth and childWidth, which runnables posted after layout fill in. Each bind
 * therefore uses widths measured on an earlier pass. Taps on the v_get view go to the
 * OnCouponClickListener with the group position and a type code.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.KaquanBean;

import java.util.List;

/**
 * 我的券ExpandableAdapter
 * */
public class KaquanExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Receives coupon taps. It is set once in the constructor and called by every
     * CouponClickListener.
     */
    private OnCouponClickListener listener;
    private Context context;
    /**
     * Null until setKaquans is called, so the list must not query counts or views before then.
     */
    private List<KaquanBean> kaquans;
    /**
     * Widths of the side title block and of the date tag, written by runnables posted from
     * getGroupView and shared by every row. Both start at 0, so the first bind sees 0 <= 0 and
     * takes the centred layout.
     */
    private int groupWidth;
    private int childWidth;
    
    
    public KaquanExpandableAdapter(Context context,OnCouponClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come directly from positions: getGroupId returns the group index and getChildId the
        // child index.
        return true;
    }

    public void setKaquans(List<KaquanBean> kaquans){
        this.kaquans = kaquans;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return kaquans.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every coupon has exactly one child row, which holds its detail text.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return kaquans.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // The child's data is the group's own bean, so the child index is ignored.
        return kaquans.get(i);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder viewHolder;
        // Inflates and looks up views only for a new row; a recycled row brings its
        // GroupViewHolder in its tag.
        if(view == null){
            viewHolder = new GroupViewHolder();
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
            viewHolder.getView = view.findViewById(R.id.v_get);
            viewHolder.noCentreLayout = (LinearLayout) view.findViewById(R.id.ll_no_centre);
            viewHolder.centreLayout = (LinearLayout) view.findViewById(R.id.ll_centre);
            viewHolder.titleCentreView = (TextView) view.findViewById(R.id.tv_kaquan_title_centre);
            viewHolder.descCentreView = (TextView) view.findViewById(R.id.tv_kaquan_desc_centre);
            viewHolder.backgroundLayout=(RelativeLayout)view.findViewById(R.id.rl_background);
            view.setTag(viewHolder);
        }else{
            viewHolder = (GroupViewHolder) view.getTag();
        }

        // Status "2": gray flag text, visible mask, gray date tag and the zy_ygq status icon. The
        // money color and the prize or normal styling are left to applyPrizeStyle below.
        if("2".equals(kaquans.get(i).getStatus())){
            viewHolder.moneyView.setText(kaquans.get(i).getMoney());
            viewHolder.flagView.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            viewHolder.dateView.setText(kaquans.get(i).getDate());
            viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_hs);
            viewHolder.maskView.setVisibility(View.VISIBLE);
            viewHolder.dateBgLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag_gray));
            viewHolder.statusView.setImageResource(R.mipmap.zy_ygq);
            // A final copy is needed because the anonymous Runnables below capture this local.
            final GroupViewHolder germ_viewHolder = viewHolder;

            // post runs after the current layout pass, when the views have a measured width. The
            // values land in the shared fields and take effect on the next bind of any row, not on
            // this one.
            viewHolder.noCentreLayout.post(new Runnable() {
                @Override
                public void run() {
                    groupWidth = germ_viewHolder.noCentreLayout.getWidth();
                }
            });
            viewHolder.dateBgLayout.post(new Runnable() {
                @Override
                public void run() {
                    childWidth = germ_viewHolder.dateBgLayout.getWidth();
                }
            });

            // Example: groupWidth 200 and childWidth 240 select the centred block; 300 and 240
            // select the side-by-side block. The widths are whatever the most recently run posted
            // runnables stored, possibly from another row.
            if (groupWidth <= childWidth) {//当分组框的宽度小于时间框的宽度时居中显示

                viewHolder.centreLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the side block's space in the layout, whereas the unused centred
                // block in the else branch is removed with GONE.
                viewHolder.noCentreLayout.setVisibility(View.INVISIBLE);
                viewHolder.descCentreView.setText(kaquans.get(i).getQualification());
                viewHolder.descCentreView.setTextColor(ContextCompat.getColor(context, R.color.red_FD7088));
                viewHolder.titleCentreView.setText("<" + kaquans.get(i).getMerchantName() + ">");
                // Called after the texts are set so the prize or normal style (button label,
                // currency flag, money size and color, background, state icon) replaces what a
                // recycled row held.
                applyPrizeStyle(viewHolder,i);

            } else {//否则左右显示

                viewHolder.centreLayout.setVisibility(View.GONE);
                viewHolder.noCentreLayout.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText("<" + kaquans.get(i).getMerchantName() + ">");
                viewHolder.descView.setText(kaquans.get(i).getQualification());
                viewHolder.descView.setTextColor(ContextCompat.getColor(context, R.color.red_FD7088));
                applyPrizeStyle(viewHolder,i);

            }


        }else if("3".equals(kaquans.get(i).getStatus())){
            // Status "3": getProdType must be non-null here since equals is called on it. A prize
            // coupon gets the blue tag, white 13sp money, the yy1 background and a hidden currency
            // flag. Any other coupon gets the red tag, red 28sp money, the hyqy_yhq_bg11
            // background and a visible flag.
            viewHolder.moneyView.setText(kaquans.get(i).getMoney());//金额
            viewHolder.flagView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            viewHolder.dateView.setText(kaquans.get(i).getDate());//时间

            // 加此if的用以区分
            // 抽奖与非抽奖的样式
            if(kaquans.get(i).getProdType().equals("prize")){
                //抽奖券的部分

                viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_ls);
                viewHolder.dateBgLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag_blue));
                viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.white_FFFFFF));
                viewHolder.verifCodeView.setText("立即\n预约");//文字
                viewHolder.moneyView.setTextSize(13);
                viewHolder.titleCentreView.setTextColor(ContextCompat.getColor(context, R.color.white_FFFFFF));
                viewHolder.flagView.setVisibility(View.GONE);//货币符号
                viewHolder.backgroundLayout.setBackground(ContextCompat.getDrawable(context,R.mipmap.yy1));
            }else {

                //非抽奖部分

                viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_zhs);
                viewHolder.dateBgLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag));
                viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
                viewHolder.verifCodeView.setText("查看\n券码");
                viewHolder.titleCentreView.setTextColor(ContextCompat.getColor(context, R.color.black));
                viewHolder.moneyView.setTextSize(28);
                viewHolder.backgroundLayout.setBackground(ContextCompat.getDrawable(context,R.mipmap.hyqy_yhq_bg11));
                viewHolder.flagView.setVisibility(View.VISIBLE);
            }
            // Status 3 hides the mask and does not set statusView.
            viewHolder.maskView.setVisibility(View.GONE);

            final GroupViewHolder germ_viewHolder = viewHolder;

            // Same deferred width measurement as in the status 2 branch.
            viewHolder.noCentreLayout.post(new Runnable() {
                @Override
                public void run() {
                    groupWidth = germ_viewHolder.noCentreLayout.getWidth();
                }
            });
            viewHolder.dateBgLayout.post(new Runnable() {
                @Override
                public void run() {
                    childWidth = germ_viewHolder.dateBgLayout.getWidth();
                }
            });

            // Same centred or side-by-side choice as status 2, but without applyPrizeStyle because
            // the style was already set above.
            if (groupWidth <= childWidth) {//当分组框的宽度小于时间框的宽度时居中显示

                viewHolder.centreLayout.setVisibility(View.VISIBLE);
                viewHolder.noCentreLayout.setVisibility(View.INVISIBLE);
                viewHolder.descCentreView.setText(kaquans.get(i).getQualification());
                viewHolder.descCentreView.setTextColor(ContextCompat.getColor(context, R.color.red_FD7088));
                viewHolder.titleCentreView.setText("<" + kaquans.get(i).getMerchantName() + ">");

            } else {//否则左右显示

                viewHolder.centreLayout.setVisibility(View.GONE);
                viewHolder.noCentreLayout.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText("<" + kaquans.get(i).getMerchantName() + ">");
                viewHolder.descView.setText(kaquans.get(i).getQualification());
                viewHolder.descView.setTextColor(ContextCompat.getColor(context, R.color.red_FD7088));
            }
        }else if("4".equals(kaquans.get(i).getStatus())){

            // Status "4" follows status 3's prize split, except that the non-prize money text
            // stays at 13sp. After the split, the mask is shown and statusView gets the zy_ysy
            // icon.
            viewHolder.moneyView.setText(kaquans.get(i).getMoney());//金额
            viewHolder.flagView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
            viewHolder.dateView.setText(kaquans.get(i).getDate());//时间

            // 加此if的用以区分
            // 抽奖与非抽奖的样式
            if(kaquans.get(i).getProdType().equals("prize")){
                //抽奖券的部分

                viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_ls);
                viewHolder.dateBgLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag_blue));
                viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.white_FFFFFF));
                viewHolder.verifCodeView.setText("立即\n预约");//文字
                viewHolder.moneyView.setTextSize(13);
                viewHolder.titleCentreView.setTextColor(ContextCompat.getColor(context, R.color.white_FFFFFF));
                viewHolder.backgroundLayout.setBackground(ContextCompat.getDrawable(context,R.mipmap.yy1));
                viewHolder.flagView.setVisibility(View.GONE);//货币符号

            }else {

                //非抽奖部分
                viewHolder.verifCodeView.setText("查看\n券码");
                viewHolder.dateBgLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.border_corner_ticket_tag));
                viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.red_FD7088));
                viewHolder.flagView.setVisibility(View.VISIBLE);
                viewHolder.moneyView.setTextSize(13);
                viewHolder.titleCentreView.setTextColor(ContextCompat.getColor(context, R.color.black));
                viewHolder.backgroundLayout.setBackground(ContextCompat.getDrawable(context,R.mipmap.hyqy_yhq_bg11));
                viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_zhs);
            }

            viewHolder.maskView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setImageResource(R.mipmap.zy_ysy);

            final GroupViewHolder germ_viewHolder = viewHolder;

            // Same deferred width measurement as the other branches.
            viewHolder.noCentreLayout.post(new Runnable() {
                @Override
                public void run() {
                    groupWidth = germ_viewHolder.noCentreLayout.getWidth();
                }
            });
            viewHolder.dateBgLayout.post(new Runnable() {
                @Override
                public void run() {
                    childWidth = germ_viewHolder.dateBgLayout.getWidth();
                }
            });

            if (groupWidth <= childWidth) {//当分组框的宽度小于时间框的宽度时居中显示

                viewHolder.centreLayout.setVisibility(View.VISIBLE);
                viewHolder.noCentreLayout.setVisibility(View.INVISIBLE);
                viewHolder.descCentreView.setText(kaquans.get(i).getQualification());
                viewHolder.descCentreView.setTextColor(ContextCompat.getColor(context, R.color.red_FD7088));
                viewHolder.titleCentreView.setText("<" + kaquans.get(i).getMerchantName() + ">");

            } else {//否则左右显示

                viewHolder.centreLayout.setVisibility(View.GONE);
                viewHolder.noCentreLayout.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText("<" + kaquans.get(i).getMerchantName() + ">");
                viewHolder.descView.setText(kaquans.get(i).getQualification());
                viewHolder.descView.setTextColor(ContextCompat.getColor(context, R.color.red_FD7088));
            }

        }

        // Set on every bind so a recycled row reports its current position. Type "2" marks a prize
        // coupon and "1" any other. This runs for every status, so prodType must be non-null for
        // all rows.
        if(kaquans.get(i).getProdType().equals("prize")){
            viewHolder.getView.setOnClickListener(new CouponClickListener(i,"2"));
        }else
            viewHolder.getView.setOnClickListener(new CouponClickListener(i,"1"));

        return view;
    }

    @Override
    public View getChildView(int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder viewHolder;
        if(view == null){
            viewHolder = new ChildViewHolder();
            // The child layout is inflated with the parent ViewGroup's context, not the adapter's
            // context field.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fragment_menber_eq_get_v2,null);
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_show_text);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ChildViewHolder) view.getTag();
        }

        // Shows the group's detail text; the child index is not needed since each group has one
        // child.
        viewHolder.textView.setText(kaquans.get(i).getDetail());

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets the list deliver child clicks.
        return true;
    }

    /**
     * Captures the group position and type code when the row is bound, so the tap reports the
     * values from that bind.
     */
    private class CouponClickListener implements View.OnClickListener {
        private int position;
        private String type;
        
        private CouponClickListener(int position,String type) {
            this.position = position;
            this.type = type;
        }
        @Override
        public void onClick(View view) {
            listener.onCouponClick(position,type);
        }
    }

    /**
     *  根据类型花式券样式
     * @param i 位置
     * @param viewHolder
     * */
    private void applyPrizeStyle(GroupViewHolder viewHolder, int i){
        // Only the status 2 branch calls this. The prize case matches the prize styling of
        // statuses 3 and 4, while the normal case uses gray money text and the gray state icon
        // instead of red.
        if(kaquans.get(i).getProdType().equals("prize")){
            viewHolder.verifCodeView.setText("立即\n预约");//文字
            viewHolder.flagView.setVisibility(View.GONE);//货币符号
            viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.white_FFFFFF));
            viewHolder.moneyView.setTextSize(13);
            viewHolder.titleCentreView.setTextColor(ContextCompat.getColor(context, R.color.white_FFFFFF));
            viewHolder.backgroundLayout.setBackground(ContextCompat.getDrawable(context,R.mipmap.yy1));
            viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_ls);
        }else {
            viewHolder.verifCodeView.setText("查看\n券码");//文字
            viewHolder.flagView.setVisibility(View.VISIBLE);//货币符号
            viewHolder.moneyView.setTextSize(13);
            viewHolder.moneyView.setTextColor(ContextCompat.getColor(context,R.color.gray_a9a9a9));
            viewHolder.backgroundLayout.setBackground(ContextCompat.getDrawable(context,R.mipmap.hyqy_yhq_bg11));
            viewHolder.stateView.setImageResource(R.mipmap.hyqy_yhq_hs);
        }
    }

    /**
     *外部传入的接口
     */
    public interface OnCouponClickListener{
        /**
         * position is the group index and type is "2" for a prize coupon or "1" otherwise, as
         * chosen in getGroupView.
         */
        void onCouponClick(int position, String type);
    }

    /**
     * Static, so holders keep no reference to the adapter; one is created per inflated group row.
     */
    private static class GroupViewHolder {
        TextView titleView;
        TextView moneyView;
        ImageView stateView;
        TextView descView;
        TextView dateView;
        TextView verifCodeView;
        View maskView;
        View getView;
        ImageView statusView;
        LinearLayout dateBgLayout;
        TextView flagView;
        /**
         * The side-by-side and centred alternatives; each bind shows one and hides the other.
         */
        LinearLayout noCentreLayout,centreLayout;
        TextView titleCentreView,descCentreView;
        RelativeLayout backgroundLayout;
    }

    private static class ChildViewHolder{

        TextView textView;
    }
}
