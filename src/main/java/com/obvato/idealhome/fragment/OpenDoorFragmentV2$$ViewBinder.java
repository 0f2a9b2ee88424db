/*
 * Binds the fragment's views from its layout into its fields and returns an unbinder that later
 * undoes the binding. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target. Three of these views, the no-key panel, the lock layout and the guide
 * image, also get a click listener that forwards to target.onClick, and the unbinder keeps a
 * reference to each of those three views. unbind sets every field back to null and removes those
 * listeners, and it can run only once per bind.
 */
package com.obvato.idealhome.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class OpenDoorFragmentV2$$ViewBinder<T extends OpenDoorFragmentV2> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be stored on it as soon as
        // that view is bound.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with an error that names the field from the description if the id
        // is absent from source; castView fails the same way if the view is not of the field's
        // type.
        target.lockRingIV = finder.castView(finder.findRequiredView(source, R.id.lock_ring_iv, "field 'lockRingIV'"), R.id.lock_ring_iv, "field 'lockRingIV'");
        target.keyIV = finder.castView(finder.findRequiredView(source, R.id.key_iv, "field 'keyIV'"), R.id.key_iv, "field 'keyIV'");
        target.leftImg = finder.castView(finder.findRequiredView(source, R.id.left_door_iv, "field 'leftImg'"), R.id.left_door_iv, "field 'leftImg'");
        target.rightImg = finder.castView(finder.findRequiredView(source, R.id.right_door_iv, "field 'rightImg'"), R.id.right_door_iv, "field 'rightImg'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        target.indexLayout = finder.castView(finder.findRequiredView(source, R.id.index_layout, "field 'indexLayout'"), R.id.index_layout, "field 'indexLayout'");
        View view;
        view = finder.findRequiredView(source, R.id.ll_no_key, "field 'llNoKey' and method 'onClick'");
        target.llNoKey = finder.castView(view, R.id.ll_no_key, "field 'llNoKey'");
        // Keeps the view itself, so that clearViews can still remove its listener after the
        // target's field has been set to null.
        unbinder.noKeyView = view;
        // The debouncing listener drops rapid repeat clicks before it calls doClick, so all three
        // views share one guarded entry into target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lock_layout, "field 'flLockLayout' and method 'onClick'");
        target.flLockLayout = finder.castView(view, R.id.lock_layout, "field 'flLockLayout'");
        unbinder.lockLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.doorLayout = finder.castView(finder.findRequiredView(source, R.id.door_layout, "field 'doorLayout'"), R.id.door_layout, "field 'doorLayout'");
        view = finder.findRequiredView(source, R.id.guide_img, "field 'guideImg' and method 'onClick'");
        target.guideImg = finder.castView(view, R.id.guide_img, "field 'guideImg'");
        unbinder.guideImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The empty description only changes the error text that is produced when this view is
        // missing.
        target.llNoDoorTip = finder.castView(finder.findRequiredView(source, R.id.ll_no_door_tip, ""), R.id.ll_no_door_tip, "");
        target.llHasDoorTip = finder.castView(finder.findRequiredView(source, R.id.ll_has_door_tip, "field 'llHasDoorTip'"), R.id.ll_has_door_tip, "field 'llHasDoorTip'");
        return unbinder;
    }

    /**
     * Subclasses of this binder can override this factory to return their own unbinder.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    /**
     * Holds the target from bind until unbind, together with the three views whose listeners must
     * be removed.
     */
    protected static class BindingUnbinder<T extends OpenDoorFragmentV2> implements Unbinder {
        private T target;
        View noKeyView;
        View lockLayoutView;
        View guideImgView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks the bindings as already cleared, so a second unbind throws
            // instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Mirrors bind: each bound field is set to null, and each stored clickable view has its
         * listener set to null.
         */
        protected void clearViews(T target) {
            target.lockRingIV = null;
            target.keyIV = null;
            target.leftImg = null;
            target.rightImg = null;
            target.viewPager = null;
            target.indexLayout = null;
            noKeyView.setOnClickListener(null);
            target.llNoKey = null;
            lockLayoutView.setOnClickListener(null);
            target.flLockLayout = null;
            target.doorLayout = null;
            guideImgView.setOnClickListener(null);
            target.guideImg = null;
            target.llNoDoorTip = null;
            target.llHasDoorTip = null;
        }
    }
}
