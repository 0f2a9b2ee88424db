/*
 * Shows a list of trouble reports, each row styled by its state and carrying cancel, progress and
 * comment actions. getView maps the item's state id to a label, a background, a color and which
 * actions are visible. It also fills in the service, address, submit time and order number, and
 * wires the action buttons. Cancel and comment clicks go back to the caller through the listeners
 * given to setCancelListener and setCommentListener. The progress button opens
 * ReportTroubleProgressActivity itself, passing the order id.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.report_trouble.ReportTroubleProgressActivity;
import com.obvato.idealhome.bean.ReportTroubleListBean;
import com.brabevel.common.utils.StringUtils;

import java.util.List;

public class ReportTroubleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference from the constructor, and getCount and getView index straight into it, so
     * it must be non-null.
     */
    private List<ReportTroubleListBean.ReportTroubleListData.ReportTroubleItem> reportList;

    /**
     * Both listeners may stay null, in which case the click handlers check for that and do
     * nothing.
     */
    private OnCommentClickListener commentListener;
    private OnCancelClickListener cancelListener;

    public ReportTroubleAdapter(Context context, List<ReportTroubleListBean.ReportTroubleListData.ReportTroubleItem> reportList) {
        this.context = context;
        this.reportList = reportList;
    }

    @Override
    public int getCount() {
        return reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReportTroubleViewHolder viewHolder = null;
        // Declared final so the progress click handler can read this item's order id when tapped.
        final ReportTroubleListBean.ReportTroubleListData.ReportTroubleItem item = reportList.get(position);
        if (convertView == null) {
            viewHolder = new ReportTroubleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_trouble, null);
            // Each view is looked up once here and kept in the holder, so recycled rows skip the
            // lookups.
            viewHolder.rootView = convertView.findViewById(R.id.root_view);
            viewHolder.typeTitleTv = convertView.findViewById(R.id.type_title_tv);
            viewHolder.stateTv = convertView.findViewById(R.id.state_tv);
            viewHolder.addressTv = convertView.findViewById(R.id.address_tv);
            viewHolder.timeTv = convertView.findViewById(R.id.time_tv);
            viewHolder.numberTv = convertView.findViewById(R.id.number_tv);
            viewHolder.cancelTv = convertView.findViewById(R.id.cancel_tv);
            viewHolder.progressTv = convertView.findViewById(R.id.progress_tv);
            viewHolder.commentTv = convertView.findViewById(R.id.comment_tv);
            viewHolder.contentLayout = convertView.findViewById(R.id.content_layout);
            viewHolder.cancelTips = convertView.findViewById(R.id.cancel_tips);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReportTroubleViewHolder) convertView.getTag();
        }
        viewHolder.typeTitleTv.setText(item.getServiceName());

        // A missing state is treated as "1" (not finished)
        String stateId = "1";
        if (StringUtils.isNotEmpty(item.getStateId()))
            stateId = item.getStateId();

        // States 1 and 2 share one style with cancel and progress shown. States 3 and 5 show only
        // comment, 4 shows no action, and 6 shows only the cancel tip. For example, an item whose
        // state id is an empty string takes the first branch and gets the red background and
        // content color.
        if (stateId.equals("1") || stateId.equals("2")) {
            viewHolder.stateTv.setText("未完成");
            viewHolder.rootView.setBackgroundResource(R.drawable.bg_corner_red);
            viewHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_red));
            // Every branch sets the visibility of all four action views, because a recycled row
            // may still carry those of another state.
            viewHolder.cancelTv.setVisibility(View.VISIBLE);
            viewHolder.progressTv.setVisibility(View.VISIBLE);
            viewHolder.cancelTips.setVisibility(View.GONE);
            viewHolder.commentTv.setVisibility(View.GONE);
        } else if (stateId.equals("3") || stateId.equals("5")) {
            viewHolder.stateTv.setText("已完成");
            viewHolder.rootView.setBackgroundResource(R.drawable.bg_corner_blue);
            viewHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_blue));
            viewHolder.cancelTv.setVisibility(View.GONE);
            viewHolder.progressTv.setVisibility(View.GONE);
            viewHolder.commentTv.setVisibility(View.VISIBLE);
            viewHolder.cancelTips.setVisibility(View.GONE);
        } else if (stateId.equals("4")) {
            viewHolder.stateTv.setText("已评价");
            viewHolder.rootView.setBackgroundResource(R.drawable.bg_corner_green);

            viewHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_green));
            viewHolder.cancelTv.setVisibility(View.GONE);
            viewHolder.progressTv.setVisibility(View.GONE);

            viewHolder.cancelTips.setVisibility(View.GONE);
            viewHolder.commentTv.setVisibility(View.GONE);
        } else if (stateId.equals("6")) {
            viewHolder.stateTv.setText("已取消");
            viewHolder.rootView.setBackgroundResource(R.drawable.bg_corner_cancel);
            viewHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            viewHolder.cancelTv.setVisibility(View.GONE);
            viewHolder.progressTv.setVisibility(View.GONE);
            viewHolder.cancelTips.setVisibility(View.VISIBLE);
            viewHolder.commentTv.setVisibility(View.GONE);
        }

        viewHolder.typeTitleTv.setText("" + item.getServiceName());
        viewHolder.addressTv.setText(item.getAddress());
        // Time and order number follow a fixed label, and the values are concatenated as returned,
        // so a null value shows as the text null.
        viewHolder.timeTv.setText("提交时间    " + item.getCreateDate());
        viewHolder.numberTv.setText("事件编号    " + item.getOrderNum());

        // Handlers are set again on every bind so the captured position and item belong to the row
        // now shown, not to the one the view was first built for.
        viewHolder.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null)
                    cancelListener.onCancelClick(position);
            }
        });
        viewHolder.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null)
                    commentListener.onCommentClick(position);
            }
        });
        viewHolder.progressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportTroubleProgressActivity.class);
                // Concatenation turns the order id into a String whatever its type, so the extra
                // is stored as a String.
                intent.putExtra("order_id", "" + item.getOrderId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * May be set after the adapter is attached, because the click handlers read the field only
     * when clicked.
     */
    public void setCommentListener(OnCommentClickListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setCancelListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Receives the position of the row whose comment button was tapped, which is shown only for
     * states 3 and 5.
     */
    public interface OnCommentClickListener {
        void onCommentClick(int position);
    }

    /**
     * Receives the position of the row whose cancel button was tapped, which is shown only for
     * states 1 and 2, including a missing state.
     */
    public interface OnCancelClickListener {
        void onCancelClick(int position);
    }

    /**
     * Holds one row's views so getView finds them by id only once per inflated row.
     */
    private class ReportTroubleViewHolder {
        private RelativeLayout rootView;
        private TextView typeTitleTv;
        private TextView stateTv;
        private TextView addressTv;
        private TextView timeTv;
        private TextView numberTv;
        private TextView cancelTv;
        private TextView progressTv;
        private TextView commentTv;
        private FrameLayout contentLayout;
        private TextView cancelTips;

    }
}
