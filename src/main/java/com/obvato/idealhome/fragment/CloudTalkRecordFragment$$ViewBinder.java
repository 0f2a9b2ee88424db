/*
 * Binds the fragment's two annotated views after inflation and returns an Unbinder that nulls them
 * again. bind looks up each view by id in the given source, failing if it is absent, then casts it
 * and writes it into the fragment's package-visible field. unbind undoes that exactly once.
 */
package com.obvato.idealhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class CloudTalkRecordFragment$$ViewBinder<T extends CloudTalkRecordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.rvCarcostList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_carcost_list, "field 'rvCarcostList'"), R.id.rv_carcost_list, "field 'rvCarcostList'");
    target.tvNewInformation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_new_information, "field 'tvNewInformation'"), R.id.tv_new_information, "field 'tvNewInformation'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected BindingUnbinder<T> createUnbinder(T fragment) {
    return new BindingUnbinder<>(fragment);
  }

  protected static class BindingUnbinder<T extends CloudTalkRecordFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is nulled after the first one clears the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rvCarcostList = null;
      target.tvNewInformation = null;
    }
  }
}
