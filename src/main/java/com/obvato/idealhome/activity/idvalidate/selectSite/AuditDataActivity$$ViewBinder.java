/*
 * Binds the views of AuditDataActivity's layout to its fields and sends clicks on the back label,
 * textView4 and nextKnow to the target's onClick, then returns a holder that can undo the binding.
 * bind finds each required view in source, casts it into the target field, and stores the three
 * clickable views in the holder so unbind can remove their listeners. The holder forgets its
 * target after the first unbind, and any later unbind call throws.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AuditDataActivity$$ViewBinder<T extends AuditDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    BindingHolder<T> holder = createHolder(target);
    View view;
    // A view with both a field and a click handler is looked up once, then used for the cast,
    // stored in the holder and given a listener.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    holder.backView = view;
    // The debouncing listener drops rapid repeated clicks, so each tap reaches target.onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tv001 = finder.castView(finder.findRequiredView(source, R.id.tv_001, "field 'tv001'"), R.id.tv_001, "field 'tv001'");
    target.tv002 = finder.castView(finder.findRequiredView(source, R.id.tv_002, "field 'tv002'"), R.id.tv_002, "field 'tv002'");
    target.tv003 = finder.castView(finder.findRequiredView(source, R.id.tv_003, "field 'tv003'"), R.id.tv_003, "field 'tv003'");
    target.textView5 = finder.castView(finder.findRequiredView(source, R.id.textView5, "field 'textView5'"), R.id.textView5, "field 'textView5'");
    target.textView6 = finder.castView(finder.findRequiredView(source, R.id.textView6, "field 'textView6'"), R.id.textView6, "field 'textView6'");
    // textView4 gets a listener even though the activity's onClick does nothing for it; the
    // activity also hides this view during setup.
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4' and method 'onClick'");
    target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
    holder.textView4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // nextKnow starts the navigation fetch in the activity, and the debouncing here keeps a double
    // tap from starting two fetches in quick succession.
    view = finder.findRequiredView(source, R.id.next_know, "field 'nextKnow' and method 'onClick'");
    target.nextKnow = finder.castView(view, R.id.next_know, "field 'nextKnow'");
    holder.nextKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // textView7 is bound after the clickable views, and unbind clears it last.
    target.textView7 = finder.castView(finder.findRequiredView(source, R.id.textView7, "field 'textView7'"), R.id.textView7, "field 'textView7'");
    return holder;
  }

  /**
   * Protected so a subclass binder can supply a holder subclass with extra unbind steps.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends AuditDataActivity> implements Unbinder {
    private T target;

    View backView;

    View textView4View;

    View nextKnowView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind fails fast instead of
      // clearing released views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each click view's listener is removed through the holder's reference before the matching
     * target field is nulled.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);

      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tv001 = null;
      target.tv002 = null;
      target.tv003 = null;
      target.textView5 = null;
      target.textView6 = null;
      textView4View.setOnClickListener(null);

      target.textView4 = null;
      nextKnowView.setOnClickListener(null);

      target.nextKnow = null;
      target.textView7 = null;
    }
  }
}
