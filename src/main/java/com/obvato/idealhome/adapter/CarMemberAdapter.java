/*
 * Shows house members as rows with a role label, a name and a SmoothCheckBox that both reflects
 * and edits each member's notice flag. onCreateViewHolder and onBindViewHolder hand off to the
 * public createMemberViewHolder and bindMemberViewHolder. The checkbox listener writes the flag
 * straight back into the HouseMember objects in the list, so a caller holding the same list reads
 * the current selection from it.
 */
package com.obvato.idealhome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.HouseMember;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;

import java.util.List;

public class CarMemberAdapter extends RecyclerView.Adapter {

    private List<HouseMember> members;
    private MemberCheckCallback callback;

    public CarMemberAdapter(List<HouseMember> members, MemberCheckCallback callback) {
        this.members = members;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMemberViewHolder((MemberViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // members must be non-null here; setMembers accepts any reference.
        return members.size();
    }

    public void setMembers(List<HouseMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_selected_notify_item, parent, false);
        return new MemberViewHolder(view);
    }

    public void bindMemberViewHolder(final MemberViewHolder holder, final int position) {
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not fire the previous row's listener and overwrite that member's flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Notice flag "1" checks the box and "0" clears it; any other value leaves whatever
        // checked state the recycled view already had.
        if ("0".equals(members.get(position).getIsNotice())) {
            holder.checkBox.setChecked(false);
        } else if ("1".equals(members.get(position).getIsNotice())) {
            holder.checkBox.setChecked(true);
        }
        // Member type codes "0" to "9" choose role labels, and unknown codes leave the previous
        // text. getMemberType must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (members.get(position).getMemberType()) {
            case "0":
                holder.roleTypeView.setText("业主");
                break;
            case "1":
                holder.roleTypeView.setText("直系亲属");
                break;
            case "2":
                holder.roleTypeView.setText("租户");
                break;
            case "3":
                holder.roleTypeView.setText("其它");
                break;
            case "4":
                holder.roleTypeView.setText("原业主");
                break;
            case "5":
                holder.roleTypeView.setText("物业员工");
                break;
            case "6":
                holder.roleTypeView.setText("原业主直系亲属");
                break;
            case "7":
                holder.roleTypeView.setText("原租户");
                break;
            case "8":
                holder.roleTypeView.setText("原物业员工");
                break;
            case "9":
                holder.roleTypeView.setText("原其他住户");
                break;
            default:
                break;
        }
        holder.memberNameView.setText(members.get(position).getMemberName());
        // Attached only after the row's state is set, so only user taps reach it.
        holder.checkBox.setOnCheckedChangeListener(new CarMemberAdapter.MemberCheckedListener(position));
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView roleTypeView;
        TextView memberNameView;
        SmoothCheckBox checkBox;

        public MemberViewHolder(View itemView) {
            super(itemView);

            roleTypeView = (TextView) itemView.findViewById(R.id.tv_role_type);
            memberNameView = (TextView) itemView.findViewById(R.id.tv_member);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.smooth_checkbox);
        }
    }

    /**
     * Holds the bind-time position and writes "1" or "0" into that member, keeping the model in
     * step with the checkbox.
     */
    private class MemberCheckedListener implements SmoothCheckBox.OnCheckedChangeListener {

        private int position;

        public MemberCheckedListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {

            if (isChecked) {
                members.get(this.position).setIsNotice("1");
            } else {
                members.get(this.position).setIsNotice("0");
            }

        }
    }

    public interface MemberCheckCallback {
        void onMemberChecked(int position);

        void onMemberUnchecked(int position);
    }
}
