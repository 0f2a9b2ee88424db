/*
 * Feeds a swipe-menu RecyclerView with MemberListBean rows that show a relation, a name, a phone
 * and an audit state. The swipe library inflates the row in onCreateContentView and builds a
 * MemberViewHolder through onCompatCreateViewHolder and buildHolder. onBindViewHolder then passes
 * that holder to bindMember. A member status of "1" gives a blue background and an empty audit
 * label. Every other status, null included, gives a transparent background and a pending label.
 * setMembers swaps the list and rebinds all rows.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.MemberListBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends SwipeMenuAdapter {
    private Context context;
    private LayoutInflater inflater;  //视图容器
    private List<MemberListBean> members = new ArrayList<>();
    private String unused;
    String label;

    /**
     * Replaces the initial empty list, so passing null leaves members null. getItemCount() still returns 0 in
     * that case.
     */
    public MemberListAdapter(List<MemberListBean> members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int viewType) {
        // The context is taken from the parent view group, because the constructor receives none.
        this.context = viewGroup.getContext();
        // attachToRoot false lets the RecyclerView attach the row itself, while the parent's
        // layout params still apply.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_me_dwellmessage_check, viewGroup, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return buildHolder(realContentView, viewType);
    }

    public MemberViewHolder buildHolder(View realcontentView, int viewType) {
        return new MemberViewHolder(realcontentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires holders built by onCompatCreateViewHolder, which always returns a MemberViewHolder.
        bindMember((MemberViewHolder) holder, position);
    }

    public void bindMember(MemberViewHolder holder, int position) {
        MemberListBean bean = members.get(position);
        holder.relationText.setText(bean.getMemberTyp());
        holder.nameText.setText(bean.getMemberName());
        holder.phoneText.setText((bean.getMemberPhone()));
        // The constant is on the left of equals, so a null status takes the else branch instead of
        // throwing. Both branches set the text and the background, so a recycled holder never
        // keeps the previous member's look.
        if ("1".equals(bean.getMemberStatus())) {
            holder.auditStateText.setText("");
            holder.memberLayout.setBackgroundResource(R.drawable.rectangle_blue);
        } else {
            holder.auditStateText.setText("待审核");
            holder.memberLayout.setBackgroundResource(R.drawable.rectangle_trans);
        }
    }

    /**
     * Passing null is allowed, and getItemCount then reports zero rows after the rebind.
     */
    public void setMembers(List<MemberListBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView relationText;
        TextView nameText;
        TextView phoneText;
        TextView auditStateText;
        FrameLayout memberLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);
            // The holder becomes the row's click listener. Its onClick is empty, so taps on a row
            // do nothing.
            itemView.setOnClickListener(this);
            this.relationText = (TextView) itemView.findViewById(R.id.tv_me_relation);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_me_name);
            this.phoneText = (TextView) itemView.findViewById(R.id.tv_me_phone);
            this.auditStateText = (TextView) itemView.findViewById(R.id.tv_audit_state);
            this.memberLayout = (FrameLayout) itemView.findViewById(R.id.fl_chengyuan);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
