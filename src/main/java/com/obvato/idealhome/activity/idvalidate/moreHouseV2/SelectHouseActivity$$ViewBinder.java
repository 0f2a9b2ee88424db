/*
 * Connects SelectHouseActivity's fields to the views in its inflated layout and sends clicks on
 * seven of those views to the activity's onClick. bind looks up each view by resource id, casts it
 * to the field's declared type and stores it in the activity. For the clickable views it also
 * keeps the view in a ViewUnbinder and attaches a debouncing listener. The unbinder it returns
 * later removes those listeners and nulls every field. It works only once, because unbind clears
 * its activity reference and a second call throws.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

/**
 * Binder for SelectHouseActivity and its subclasses. The type bound T lets bind write straight
 * into the activity's package-visible fields.
 */
public class SelectHouseActivity$$ViewBinder<T extends SelectHouseActivity> implements ViewBinder<T>
{

    /**
     * Returned by bind. Overriding this is the way to supply an unbinder with extra cleanup.
     */
    protected ViewUnbinder<T> createUnbinder(T target)
    {
        return new ViewUnbinder<T>(target);
    }

    /**
     * Runs each lookup in turn. The first id that source lacks stops binding with an exception, so
     * the fields before it are set and the rest are not.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source)
    {
        ViewUnbinder<T> viewUnbinder = createUnbinder(target);

        View view;
        // findRequiredView fails with this description text when the id is absent from source.
        // Every id here must therefore exist in the bound layout. The text names both the field
        // and onClick because this view serves both.
        view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        // castView checks the view against the field's declared type. If a field's type changes in
        // the activity, the cast here must change with it.
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // Kept so that unbindViews can detach the listener later. Only the seven views given click
        // handlers are stored this way.
        viewUnbinder.tabBackView = view;
        // A DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {

                // The clicked view goes straight to the activity's onClick, which switches on the
                // view's id.
                target.onClick(p0);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
        target.tvTabTitle = (TextView) finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");


        view = (View) finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_tab_right, "field 'tvRight'");
        viewUnbinder.tabRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.tv_select_site_city, "field 'tvSelectSiteCity'");
        target.tvSelectSiteCity = (TextView) finder.castView(view, R.id.tv_select_site_city, "field 'tvSelectSiteCity'");


        view = (View) finder.findRequiredView(source, R.id.ll_select_site_shengshi, "field 'llSelectSiteShengshi' and method 'onClick'");
        target.llSelectSiteShengshi = (LinearLayout) finder.castView(view, R.id.ll_select_site_shengshi, "field 'llSelectSiteShengshi'");
        viewUnbinder.shengshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.tv_select_site_district, "field 'tvSelectSiteDistrict'");
        target.tvSelectSiteDistrict = (TextView) finder.castView(view, R.id.tv_select_site_district, "field 'tvSelectSiteDistrict'");


        view = (View) finder.findRequiredView(source, R.id.ll_select_site_xiaoqu, "field 'llSelectSiteXiaoqu' and method 'onClick'");
        target.llSelectSiteXiaoqu = (LinearLayout) finder.castView(view, R.id.ll_select_site_xiaoqu, "field 'llSelectSiteXiaoqu'");
        viewUnbinder.xiaoquView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.tv_select_site_floor, "field 'tvSelectSiteFloor'");
        target.tvSelectSiteFloor = (TextView) finder.castView(view, R.id.tv_select_site_floor, "field 'tvSelectSiteFloor'");


        view = (View) finder.findRequiredView(source, R.id.ll_select_site_loudong, "field 'llSelectSiteLoudong' and method 'onClick'");
        target.llSelectSiteLoudong = (LinearLayout) finder.castView(view, R.id.ll_select_site_loudong, "field 'llSelectSiteLoudong'");
        viewUnbinder.loudongView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.tv_add_house, "field 'tvAddHouse'");
        // The field tvAddHouse is declared as a ListView, so the cast uses ListView and not
        // TextView.
        target.tvAddHouse = (ListView) finder.castView(view, R.id.tv_add_house, "field 'tvAddHouse'");


        view = (View) finder.findRequiredView(source, R.id.iv_add_house, "field 'ivAddHouse' and method 'onClick'");
        // Cast to LinearLayout to match the field's declared type, whatever the name suggests.
        target.ivAddHouse = (LinearLayout) finder.castView(view, R.id.iv_add_house, "field 'ivAddHouse'");
        viewUnbinder.addHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.tv_select_text, "field 'tv_select_text'");
        target.tv_select_text = (TextView) finder.castView(view, R.id.tv_select_text, "field 'tv_select_text'");


        view = (View) finder.findRequiredView(source, R.id.lv_select_text, "field 'lv_select_text'");
        target.lv_select_text = (ImageView) finder.castView(view, R.id.lv_select_text, "field 'lv_select_text'");


        view = (View) finder.findRequiredView(source, R.id.next_know, "field 'nextKnow' and method 'onClick'");
        target.nextKnow = (TextView) finder.castView(view, R.id.next_know, "field 'nextKnow'");
        viewUnbinder.nextKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.ll_diyi_ttao, "field 'llDiyiTtao'");
        target.llDiyiTtao = (LinearLayout) finder.castView(view, R.id.ll_diyi_ttao, "field 'llDiyiTtao'");


        view = (View) finder.findRequiredView(source, R.id.ll_yufanchang_guanxi, "field 'll_yufanchang_guanxi'");
        target.ll_yufanchang_guanxi = (LinearLayout) finder.castView(view, R.id.ll_yufanchang_guanxi, "field 'll_yufanchang_guanxi'");


        view = (View) finder.findRequiredView(source, R.id.ll_idvalidata_more_name, "field 'll_idvalidata_more_name'");
        target.ll_idvalidata_more_name = (LinearLayout) finder.castView(view, R.id.ll_idvalidata_more_name, "field 'll_idvalidata_more_name'");


        view = (View) finder.findRequiredView(source, R.id.et_idvalidata_name, "field 'et_idvalidata_name'");
        target.et_idvalidata_name = (EditText) finder.castView(view, R.id.et_idvalidata_name, "field 'et_idvalidata_name'");


        // Returned so the caller can release every binding made above through a single unbind
        // call.
        return viewUnbinder;
    }


    /**
     * Simple ViewUnbinder implementation that clears all references to the views.
     */
    protected static class ViewUnbinder<T extends SelectHouseActivity> implements Unbinder
    {
        /**
         * Stays non-null until unbind runs. unbind uses it as the sign that the bindings are still
         * live.
         */
        private T activity;
        /**
         * Holds the views that got click listeners in bind, so their listeners can be removed
         * without going through the activity's fields.
         */
        View tabBackView;
        View tabRightView;
        View shengshiView;
        View xiaoquView;
        View loudongView;
        View addHouseView;
        View nextKnowView;

        protected ViewUnbinder(T activity)
        {
            this.activity = activity;
        }

        @Override
        public final void unbind()
        {
            // A second call finds activity null and throws, without touching the fields again.
            if (activity == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbindViews(activity);
            // Cleared after unbinding, so the unbinder no longer holds the activity and any later
            // call is rejected.
            activity = null;
        }

        /**
         * Sets back to null every field that bind assigned, and first removes the listener from
         * each view that has one. Any field added to bind needs a matching line here.
         */
        protected void unbindViews(T target)
        {

            // Removing the listener drops the anonymous listener, which captures target.
            tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            tabRightView.setOnClickListener(null);
            target.tvRight = null;
            target.tvSelectSiteCity = null;
            shengshiView.setOnClickListener(null);
            target.llSelectSiteShengshi = null;
            target.tvSelectSiteDistrict = null;
            xiaoquView.setOnClickListener(null);
            target.llSelectSiteXiaoqu = null;
            target.tvSelectSiteFloor = null;
            loudongView.setOnClickListener(null);
            target.llSelectSiteLoudong = null;
            target.tvAddHouse = null;
            addHouseView.setOnClickListener(null);
            target.ivAddHouse = null;
            target.tv_select_text = null;
            target.lv_select_text = null;
            nextKnowView.setOnClickListener(null);
            target.nextKnow = null;
            target.llDiyiTtao = null;
            target.ll_yufanchang_guanxi = null;
            target.ll_idvalidata_more_name = null;
            target.et_idvalidata_name = null;
        }
    }
}
