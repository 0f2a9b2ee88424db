/*
 * Butter Knife binder that looks up PreviewImgActivity's views by id and assigns them to its
 * fields. Clicks on the back and delete views are routed to the activity's onClick through
 * debouncing listeners. bind returns an unbinder holding those two views, so unbind can detach
 * their listeners and null every bound field; a second unbind throws IllegalStateException.
 */
package com.obvato.idealhome.activity.report_trouble;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class PreviewImgActivity$$ViewBinder<T extends PreviewImgActivity> implements ViewBinder<T>

{
	@Override

	public Unbinder bind(final Finder finder, final T target, Object source)

	{
		// createUnbinder is protected so a subclass binder can supply an unbinder subclass with
		// more fields to clear.
		ViewBinderUnbinder<T> unbinder = createUnbinder(target);
		View view;

		target.llBar = finder.castView((View) finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'"), R.id.ll_bar, "field 'llBar'");
		target.viewpager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
		// findRequiredView throws when the id is missing from the layout, and the description
		// string names the field and method in that error.
		view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
		target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
		unbinder.backView = view;
		// The debouncing listener lets a rapid double tap reach the activity's onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener()

		{
			@Override

			public void doClick(View p0)

			{
				target.onClick(p0);
			}	});
		target.tvTabNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_number, "field 'tvTabNumber'"), R.id.tv_tab_number, "field 'tvTabNumber'");
		view = (View) finder.findRequiredView(source, R.id.tv_tab_delete, "field 'tvTabDelete' and method 'onClick'");
		target.tvTabDelete = finder.castView(view, R.id.tv_tab_delete, "field 'tvTabDelete'");
		unbinder.deleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener()

		{
			@Override

			public void doClick(View p0)

			{
				target.onClick(p0);
			}	});
		return unbinder;
	}


	protected ViewBinderUnbinder<T> createUnbinder(T target)

	{
		return new ViewBinderUnbinder<T>(target);
	}

	protected static class ViewBinderUnbinder<T extends PreviewImgActivity> implements Unbinder

	{
		private T target;
		/**
		 * These views are kept here so clearViews can still remove their listeners, because the
		 * target's own fields are being nulled.
		 */
		View backView;
		View deleteView;

		protected ViewBinderUnbinder(T target)

		{
			this.target = target;
		}


		@Override
		public final void unbind()

		{
			// A null target marks bindings that were already cleared.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearViews(target);
			target = null;
		}

		protected void clearViews(T target)

		{
			target.llBar = null;
			target.viewpager = null;
			backView.setOnClickListener(null);
			target.tvTabBack = null;
			target.tvTabNumber = null;
			deleteView.setOnClickListener(null);
			target.tvTabDelete = null;
		}
	}
}
