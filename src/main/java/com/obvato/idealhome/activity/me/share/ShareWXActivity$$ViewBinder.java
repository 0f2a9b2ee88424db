/*
 * Wires a ShareWXActivity to its layout: bind looks up each required view by id, casts it, stores
 * it in the activity's field, and for the six clickable views installs a debounced listener that
 * forwards to the activity's onClick. The returned ViewHolder keeps those six views so that unbind
 * can detach their listeners and null every bound field. Unbinding works once per bind; a second
 * call throws.
 */
package com.obvato.idealhome.activity.me.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

/**
 * Holds no state of its own; each call to bind produces a separate ViewHolder, so one binder can
 * serve several activity instances.
 */
public class ShareWXActivity$$ViewBinder<T extends ShareWXActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so that each clickable view can be recorded on it as soon as it is found.
        ViewHolder<T> viewHolder = createViewHolder(target);
        // The description string goes into the exception thrown when the layout lacks this id, so
        // a missing view fails at bind time rather than at first use.
        View view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        viewHolder.tabBackView = view;
        // Debounced so that a fast double tap does not reach onClick twice; the activity's onClick
        // switches on the view id to tell the six sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handling are cast and assigned in one expression and are not kept on
        // the holder, because unbind has no listener to remove from them.
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.ivErWeima = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_er_weima, "field 'ivErWeima'"), R.id.iv_er_weima, "field 'ivErWeima'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_more_invite, "field 'tvMoreInvite' and method 'onClick'");
        target.tvMoreInvite = (TextView) finder.castView(view2, R.id.tv_more_invite, "field 'tvMoreInvite'");
        viewHolder.moreInviteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lvInviteNumberIntegral = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_invite_number_integral, "field 'lvInviteNumberIntegral'"), R.id.lv_invite_number_integral, "field 'lvInviteNumberIntegral'");
        target.tvInviteFriendNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_friend_number, "field 'tvInviteFriendNumber'"), R.id.tv_invite_friend_number, "field 'tvInviteFriendNumber'");
        target.tvTvInviteIntegralNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tv_invite_integral_number, "field 'tvTvInviteIntegralNumber'"), R.id.tv_tv_invite_integral_number, "field 'tvTvInviteIntegralNumber'");
        View view3 = (View) finder.findRequiredView(source, R.id.iv_friend, "field 'ivFriend' and method 'onClick'");
        target.ivFriend = (ImageView) finder.castView(view3, R.id.iv_friend, "field 'ivFriend'");
        viewHolder.friendView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.iv_friend_pyq, "field 'ivFriendPyq' and method 'onClick'");
        target.ivFriendPyq = (ImageView) finder.castView(view4, R.id.iv_friend_pyq, "field 'ivFriendPyq'");
        viewHolder.friendPyqView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.iv_iv_friend_qq, "field 'ivIvFriendQq' and method 'onClick'");
        target.ivIvFriendQq = (ImageView) finder.castView(view5, R.id.iv_iv_friend_qq, "field 'ivIvFriendQq'");
        viewHolder.friendQqView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view6 = (View) finder.findRequiredView(source, R.id.iv_friend_community, "field 'ivFriendCommunity' and method 'onClick'");
        target.ivFriendCommunity = (ImageView) finder.castView(view6, R.id.iv_friend_community, "field 'ivFriendCommunity'");
        viewHolder.friendCommunityView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return viewHolder;
    }

    /**
     * Overridable hook so that a subclass binder can supply its own holder type.
     */
    protected ViewHolder<T> createViewHolder(T target) {
        return new ViewHolder<>(target);
    }

    /**
     * Unbinder handed back to the caller; its package-private view fields are exactly the views
     * that received click listeners.
     */
    protected static class ViewHolder<T extends ShareWXActivity> implements Unbinder {
        View friendCommunityView;
        View friendPyqView;
        View friendQqView;
        View friendView;
        /**
         * Set to null by unbind, which also serves as the flag that rejects a second call.
         */
        private T target;
        View moreInviteView;
        View tabBackView;

        protected ViewHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        /**
         * Listeners are removed through the saved views rather than through the target's fields,
         * because those fields are set to null in the same pass. A subclass that overrides this
         * replaces the whole cleanup.
         */
        protected void releaseViews(T target) {
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.ivErWeima = null;
            this.moreInviteView.setOnClickListener(null);
            target.tvMoreInvite = null;
            target.lvInviteNumberIntegral = null;
            target.tvInviteFriendNumber = null;
            target.tvTvInviteIntegralNumber = null;
            this.friendView.setOnClickListener(null);
            target.ivFriend = null;
            this.friendPyqView.setOnClickListener(null);
            target.ivFriendPyq = null;
            this.friendQqView.setOnClickListener(null);
            target.ivIvFriendQq = null;
            this.friendCommunityView.setOnClickListener(null);
            target.ivFriendCommunity = null;
        }
    }
}
