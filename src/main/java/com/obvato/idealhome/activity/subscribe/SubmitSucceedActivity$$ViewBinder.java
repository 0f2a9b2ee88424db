/*
 * Binds the success screen's view fields to views found by ID in the given source and routes taps
 * on the back, go-to-orders and go-home views to the activity's single onClick handler. bind fills
 * the fields and returns a Binding, which keeps the three clickable views so it can remove their
 * listeners later without looking them up again. Calling unbind on that Binding removes those
 * listeners and nulls every bound field. The fields are only usable between bind and unbind, and
 * unbind may be called only once.
 */
package com.obvato.idealhome.activity.subscribe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SubmitSucceedActivity$$ViewBinder<T extends SubmitSucceedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Binding is created before any lookup, so each clickable view can be recorded on it as
    // soon as it is found.
    Binding<T> binding = createBinding(target);
    View view;
    // The description names both the field and the click method, so the error findRequiredView
    // raises when the ID is absent from the layout says which binding failed.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The Binding keeps this view itself so clearFields can detach its listener after the target
    // field has been nulled.
    binding.backView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only cast and assigned; the Binding does not keep them
    // because it has no listener to remove.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvSubscribeMoney = finder.castView(finder.findRequiredView(source, R.id.tv_subscribe_money, "field 'tvSubscribeMoney'"), R.id.tv_subscribe_money, "field 'tvSubscribeMoney'");
    target.llTitleZhifu = finder.castView(finder.findRequiredView(source, R.id.ll_title_zhifu, "field 'llTitleZhifu'"), R.id.ll_title_zhifu, "field 'llTitleZhifu'");
    target.tvAttentionMatter = finder.castView(finder.findRequiredView(source, R.id.tv_attention_matter, "field 'tvAttentionMatter'"), R.id.tv_attention_matter, "field 'tvAttentionMatter'");
    target.llTitleZhifu2 = finder.castView(finder.findRequiredView(source, R.id.ll_title_zhifu2, "field 'llTitleZhifu2'"), R.id.ll_title_zhifu2, "field 'llTitleZhifu2'");
    view = finder.findRequiredView(source, R.id.tv_go_subscribe, "field 'tvGoSubscribe' and method 'onClick'");
    target.tvGoSubscribe = finder.castView(view, R.id.tv_go_subscribe, "field 'tvGoSubscribe'");
    binding.goSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_home_page, "field 'tvGoHomePage' and method 'onClick'");
    target.tvGoHomePage = finder.castView(view, R.id.tv_go_home_page, "field 'tvGoHomePage'");
    binding.goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAttention = finder.castView(finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'"), R.id.tv_attention, "field 'tvAttention'");
    return binding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends SubmitSucceedActivity> implements Unbinder {
    private T target;

    View backView;

    View goSubscribeView;

    View goHomeView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so a second unbind fails here instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // Listeners are removed through the views held by the Binding, which stay valid even as the
      // target's fields are nulled.
      this.backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvSubscribeMoney = null;
      target.llTitleZhifu = null;
      target.tvAttentionMatter = null;
      target.llTitleZhifu2 = null;
      this.goSubscribeView.setOnClickListener(null);
      target.tvGoSubscribe = null;
      this.goHomeView.setOnClickListener(null);
      target.tvGoHomePage = null;
      target.tvAttention = null;
    }
  }
}
