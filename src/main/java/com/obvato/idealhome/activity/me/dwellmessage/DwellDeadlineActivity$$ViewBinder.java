/*
 * Builds the view binding for DwellDeadlineActivity: bind looks up each required view by id, casts
 * it into the activity's field and wires the three clickable views to the activity's onClick. The
 * unbinder it returns keeps those three clickable views so that unbind can later detach their
 * listeners and null every bound field. bind must run after the activity's layout is set, since
 * each lookup is a required one.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public
class DwellDeadlineActivity$$ViewBinder<T extends DwellDeadlineActivity> implements ViewBinder<T>
{
    @Override
    public
    Unbinder bind(Finder finder, T target, Object source)
    {
        // The unbinder is made first so each clickable view can be stored on it as soon as it is
        // found.
        DwellDeadlineUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string only labels the failure if the view is missing, naming both the
        // field and the onClick method that depend on it.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // The raw view is kept apart from the typed field because clearViews needs it to remove
        // the listener after the field is nulled.
        unbinder.tabBackView = view;
        // The debouncing listener filters rapid repeat clicks; each accepted click goes to the
        // activity's single onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public
            void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The title is display-only, so it gets a field but no listener and is not stored on the
        // unbinder.
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        view = finder.findRequiredView(source, R.id.btn_me_fozen_done, "field 'btnMeFozenDone' and method 'onClick'");
        target.btnMeFozenDone = finder.castView(view, R.id.btn_me_fozen_done, "field 'btnMeFozenDone'");
        unbinder.doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public
            void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_data, "field 'llSelectData' and method 'onClick'");
        target.llSelectData = finder.castView(view, R.id.ll_select_data, "field 'llSelectData'");
        unbinder.selectDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public
            void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        return unbinder;
    }

    /**
     * A protected factory so a subclass binder can supply its own unbinder type.
     */
    protected
    DwellDeadlineUnbinder<T> createUnbinder(T target)
    {
        return new DwellDeadlineUnbinder<T>(target);
    }

    /**
     * Holds the target and the clickable views between bind and unbind.
     */
    protected static
    class DwellDeadlineUnbinder<T extends DwellDeadlineActivity> implements Unbinder
    {
        View tabBackView;
        View doneView;
        View selectDataView;
        private T target;

        protected
        DwellDeadlineUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final
        void unbind()
        {
            // A null target marks that unbind already ran, so a second call fails instead of
            // clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected
        void clearViews(T target)
        {
            // Listeners are removed through the stored views, which still reference the widgets
            // even though the activity fields are then set to null.
            tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            doneView.setOnClickListener(null);
            target.btnMeFozenDone = null;
            selectDataView.setOnClickListener(null);
            target.llSelectData = null;
            target.tvName = null;
            target.tvTime = null;
        }
    }
}
