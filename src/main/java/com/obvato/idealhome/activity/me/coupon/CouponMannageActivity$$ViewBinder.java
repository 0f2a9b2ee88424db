/*
 * Generated ButterKnife binder for CouponMannageActivity: bind looks up four required views in
 * source, casts them into the activity's fields and routes clicks on the back view to onClick
 * through a debouncing listener. It returns an ActivityUnbinder that remembers the back view, so
 * unbind can later detach that listener and null the fields again.
 */
package com.obvato.idealhome.activity.me.coupon;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class CouponMannageActivity$$ViewBinder<T extends CouponMannageActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    CouponMannageActivity$$ViewBinder.ActivityUnbinder unbinder = createUnbinder(target);
    // The description string names the field and method in the exception Finder throws when the id
    // is absent from the layout.
    View view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = ((TextView)finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'"));
    // Kept so unbind can remove this listener later.
    unbinder.backView = view;
    // Debouncing drops a second click that arrives in quick succession, so onClick is not run
    // twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick();
      }
    });
    target.tvTabTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'"));
    target.tabCommunityActivityTitle = ((TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tab_community_activity_title, "field 'tabCommunityActivityTitle'"), R.id.tab_community_activity_title, "field 'tabCommunityActivityTitle'"));
    target.vpCommunityActivityPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.vp_community_activity_pager, "field 'vpCommunityActivityPager'"), R.id.vp_community_activity_pager, "field 'vpCommunityActivityPager'"));
    return unbinder;
  }
  
  /**
   * Overridable hook that creates the unbinder which bind fills and returns.
   */
  protected ActivityUnbinder<T> createUnbinder(T target)
  {
    return new ActivityUnbinder(target);
  }
  
  protected static class ActivityUnbinder<T extends CouponMannageActivity>
    implements Unbinder
  {
    View backView;
    private T target;
    
    protected ActivityUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      // A second unbind call throws instead of silently clearing nothing.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(this.target);
      // Dropping the target marks the bindings as cleared and stops the unbinder holding on to the
      // activity.
      this.target = null;
    }
    
    protected void unbind(T target)
    {
      this.backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tabCommunityActivityTitle = null;
      target.vpCommunityActivityPager = null;
    }
  }
}
