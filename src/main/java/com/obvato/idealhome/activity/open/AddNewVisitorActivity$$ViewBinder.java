/*
 * Binds the views of AddNewVisitorActivity's layout into its fields and wires click handlers, then
 * undoes that on unbind. bind looks up each required view by id and casts it into the target
 * field. For the five clickable views, it also stores the view in the returned ViewUnbinder and
 * attaches a debouncing listener that forwards to target.onClick. unbind clears those listeners
 * and nulls every bound field; it works once per bind, and a second call throws.
 */
package com.obvato.idealhome.activity.open;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;

/**
 * Android 环境下的元素注入器
 */
public class AddNewVisitorActivity$$ViewBinder<T extends AddNewVisitorActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		ViewUnbinder<T> viewBinding = createUnbinder(target);
		View view;
		// The description string names the field and method in butterknife's error when the id is
		// missing from the layout or the view has the wrong type.
		view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
		target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
		viewBinding.tabBackView = view;
		// The debouncing listener suppresses a click that follows another before the main thread
		// re-enables clicks, so a quick double tap reaches target.onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
		target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
		target.etPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'"), R.id.et_phone_number, "field 'etPhoneNumber'");
		view = finder.findRequiredView(source, R.id.ll_lpn, "field 'llLpn' and method 'onClick'");
		target.llLpn = finder.castView(view, R.id.ll_lpn, "");
		viewBinding.llLpnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
		target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
		viewBinding.nextStepView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llTypeLpn = finder.castView(finder.findRequiredView(source, R.id.ll_type_lpn, "field 'llTypeLpn'"), R.id.ll_type_lpn, "field 'llTypeLpn'");
		target.etLpn = finder.castView(finder.findRequiredView(source, R.id.et_lpn, ""), R.id.et_lpn, "");
		view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
		target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
		viewBinding.ivDelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.smoothCheckBoxW = finder.castView(finder.findRequiredView(source, R.id.smooth_checkbox_w, "field 'smoothCheckBoxW'"), R.id.smooth_checkbox_w, "field 'smoothCheckBoxW'");
		target.smoothCheckBoxV = finder.castView(finder.findRequiredView(source, R.id.smooth_checkbox_v, "field 'smoothCheckBoxV'"), R.id.smooth_checkbox_v, "field 'smoothCheckBoxV'");
		view = finder.findRequiredView(source, R.id.iv_plus_contact, "field 'ivPlusContacts' and method 'onClick'");
		target.ivPlusContacts = finder.castView(view, R.id.iv_plus_contact, "field 'ivPlusContacts'");
		viewBinding.ivPlusContactsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llPayType = finder.castView(finder.findRequiredView(source, R.id.pay_type, "field 'llPayType'"), R.id.pay_type, "field 'llPayType'");
		return viewBinding;
	}

	/**
	 * Overridable factory, so a subclass binder can return a ViewUnbinder subclass that clears
	 * additional bindings.
	 */
	protected ViewUnbinder<T> createUnbinder(T target) {
		return new ViewUnbinder<>(target);
	}

	/**
	 * 元素注销器基类
	 */
	protected static class ViewUnbinder<T extends AddNewVisitorActivity> implements Unbinder {
		/**
		 * Nulled by unbind, which is how a repeated unbind is detected.
		 */
		private T target;

		/**
		 * The five click-wired views are held here so unbindViews detaches listeners from exactly
		 * the views bind wired, independent of the target's fields.
		 */
		View tabBackView;

		View llLpnView;

		View nextStepView;

		View ivDelView;

		View ivPlusContactsView;

		protected ViewUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
	      if (target == null) {
	        throw new IllegalStateException("Bindings already cleared.");
	      }

	      unbindViews(target);

	      target = null;
	    }

		/**
		 * Detaches every listener bind attached and nulls every bound field, so the target no
		 * longer holds references to its layout's views.
		 */
		protected void unbindViews(T target) {
		  tabBackView.setOnClickListener(null);
		  target.tvTabBack = null;
			target.tvTabTitle = null;
			target.etName = null;
			target.etPhoneNumber = null;
		  llLpnView.setOnClickListener(null);
		  target.llLpn = null;
		  nextStepView.setOnClickListener(null);
		  target.nextStep = null;
			target.llTypeLpn = null;
			target.etLpn = null;
		  ivDelView.setOnClickListener(null);
		  target.ivDel = null;
			target.smoothCheckBoxW = null;
			target.smoothCheckBoxV = null;
		  ivPlusContactsView.setOnClickListener(null);
		  target.ivPlusContacts = null;
			target.llPayType = null;
		}
	}
}
