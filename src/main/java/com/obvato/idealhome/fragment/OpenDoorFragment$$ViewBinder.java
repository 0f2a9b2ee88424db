/*
 * Binds OpenDoorFragment's three text views and its pager to the views found in the given source,
 * and sends clicks on the three text views to the fragment's onClick through debouncing listeners.
 * bind keeps each clickable view on an unbinder. That unbinder's unbind later removes those
 * listeners and nulls the fragment's fields, and it may run only once.
 */
package com.obvato.idealhome.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class OpenDoorFragment$$ViewBinder<T extends OpenDoorFragment> implements ViewBinder<T> {

   @Override
   public Unbinder bind(Finder finder, final T viewFinder, Object source) {
      // The unbinder is created first so each clickable view can be stored on it as soon as it is
      // found; unbindFields needs these references to detach the listeners.
      OpenDoorFragmentUnbinder<T> unbinder = createUnbinder(viewFinder);
      View view;
      // The description names both the field and the click method, and it is used in the failure
      // message if the id cannot be found in source.
      view = finder.findRequiredView(source, R.id.tv_invite_visitor, "field 'tvInviteVisitor' and method 'onClick'");
      viewFinder.tvInviteVisitor = finder.castView(view, R.id.tv_invite_visitor, "field 'tvInviteVisitor'");
      unbinder.inviteVisitorView = view;
      // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment's
      // onClick; the other two text views are wired the same way.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            viewFinder.onClick(p0);
         }
      });
      view = finder.findRequiredView(source, R.id.tv_park_fee, "field 'tvParkFee' and method 'onClick'");
      viewFinder.tvParkFee = finder.castView(view, R.id.tv_park_fee, "field 'tvParkFee'");
      unbinder.parkFeeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            viewFinder.onClick(p0);
         }
      });
      view = finder.findRequiredView(source, R.id.tv_visitor_record, "field 'tvVisitorRecord' and method 'onClick'");
      viewFinder.tvVisitorRecord = finder.castView(view, R.id.tv_visitor_record, "field 'tvVisitorRecord'");
      unbinder.visitorRecordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            viewFinder.onClick(p0);
         }
      });
      // The pager has no click handler, so it is not stored on the unbinder and only its field is
      // cleared later.
      viewFinder.vpDoors = finder.castView((View) finder.findRequiredView(source, R.id.vp_doors, "field 'vpDoors'"), R.id.vp_doors, "field 'vpDoors'");
      return unbinder;
   }

   /** Create the {@link Unbinder} instances for your bindings. */
   protected OpenDoorFragmentUnbinder<T> createUnbinder(T target) {
      return new OpenDoorFragmentUnbinder<T>(target);
   }

   protected static class OpenDoorFragmentUnbinder<T extends OpenDoorFragment> implements Unbinder {
      private T target;

      View inviteVisitorView;
      View parkFeeView;
      View visitorRecordView;

      protected OpenDoorFragmentUnbinder(T target) {
         this.target = target;
      }

      @Override public final void unbind() {
         // target is nulled after the first call, so a second call throws instead of clearing the
         // bindings again.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         unbindFields(target);
         this.target = null;
      }

      protected void unbindFields(T viewFinder) {
         // Listeners are removed through the views kept on the unbinder, because the fragment's
         // fields are nulled in the same pass.
         inviteVisitorView.setOnClickListener(null);
         viewFinder.tvInviteVisitor = null;
         parkFeeView.setOnClickListener(null);
         viewFinder.tvParkFee = null;
         visitorRecordView.setOnClickListener(null);
         viewFinder.tvVisitorRecord = null;
         viewFinder.vpDoors = null;
      }
   }
}
