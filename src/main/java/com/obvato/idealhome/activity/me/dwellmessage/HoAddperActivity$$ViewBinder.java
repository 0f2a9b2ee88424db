/*
 * Builds the view binding for HoAddperActivity: bind finds each required view by id, casts it into
 * the activity's field and sends clicks on five views to the activity's onClick. The returned
 * unbinder keeps those five views so unbind can drop their listeners and null every bound field; a
 * second unbind throws. bind must run after the layout is set, because each lookup is a required
 * one.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public
class HoAddperActivity$$ViewBinder<T extends HoAddperActivity> implements ViewBinder<T>
{
    @Override
    public
    Unbinder bind(Finder finder, T target, Object source)
    {
        // Made before any lookup so each clickable view can be stored on it right after it is
        // found.
        HoAddperUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description only labels the failure when the view is missing, naming both the field
        // and the onClick that depend on it.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tabBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public
            void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        // The default-house layout, the people list and the room name get fields but no listeners,
        // so the unbinder does not keep them.
        target.llDefaultHouse = finder.castView(finder.findRequiredView(source, R.id.ll_default_house, "field 'llDefaultHouse'"), R.id.ll_default_house, "field 'llDefaultHouse'");
        target.lvPeople = finder.castView(finder.findRequiredView(source, R.id.lv_people, "field 'lvPeople'"), R.id.lv_people, "field 'lvPeople'");
        // This view is kept on the unbinder as tabAddPeopleView; it and llAddOnePeople both call
        // onClick, which opens the same screen for either.
        view = finder.findRequiredView(source, R.id.tv_add_one_people, "field 'tvAddOnePeople' and method 'onClick'");
        target.tvAddOnePeople = finder.castView(view, R.id.tv_add_one_people, "field 'tvAddOnePeople'");
        unbinder.tabAddPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public
            void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.tvRoomName = finder.castView(finder.findRequiredView(source, R.id.tv_room_name, "field 'tvRoomName'"), R.id.tv_room_name, "field 'tvRoomName'");
        // A second add-person entry; the activity shows one or the other depending on whether the
        // list is empty.
        view = finder.findRequiredView(source, R.id.ll_add_one_people, "field 'llAddOnePeople' and method 'onClick'");
        target.llAddOnePeople = finder.castView(view, R.id.ll_add_one_people, "field 'llAddOnePeople'");
        unbinder.addOnePeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public
            void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The right tab item gets its own listener even though onClick treats it like back.
        view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
        target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
        unbinder.tabRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public
            void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The next-step view submits the people list through onClick.
        view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
        target.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
        unbinder.nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public
            void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The caller keeps this unbinder and calls unbind once to release the views.
        return unbinder;
    }

    /**
     * A protected factory so a subclass binder can return its own unbinder.
     */
    protected
    HoAddperUnbinder<T> createUnbinder(T target)
    {
        return new HoAddperUnbinder<T>(target);
    }

    /**
     * Holds the target and the five clickable views between bind and unbind.
     */
    protected static
    class HoAddperUnbinder<T extends HoAddperActivity> implements Unbinder
    {
        /**
         * Raw views are stored because the activity fields are nulled during clearViews, yet the
         * listeners still have to be removed.
         */
        View tabBackView;
        View tabAddPeopleView;
        View addOnePeopleView;
        View tabRightView;
        View nextStepView;
        private T target;

        protected
        HoAddperUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final
        void unbind()
        {
            // A null target marks that unbind already ran; a repeat call fails rather than
            // clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected
        void clearViews(T target)
        {
            // Each listener is removed through its stored view before or beside nulling the
            // matching field.
            tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.llDefaultHouse = null;
            target.lvPeople = null;
            tabAddPeopleView.setOnClickListener(null);
            target.tvAddOnePeople = null;
            target.tvRoomName = null;
            addOnePeopleView.setOnClickListener(null);
            target.llAddOnePeople = null;
            tabRightView.setOnClickListener(null);
            target.tvTabRight = null;
            nextStepView.setOnClickListener(null);
            target.tvNextStep = null;
        }
    }
}
