package com.obvato.idealhome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.ImageListPagerAdapter;
import com.obvato.idealhome.adapter.ResidentsAdapter;
import com.obvato.idealhome.bean.Residents;
import com.obvato.idealhome.core.adapter.recyclerview.CommonRecyclerAdapter;
import com.obvato.idealhome.core.adapter.recyclerview.RecyclerItemClick;
import com.obvato.idealhome.core.adapter.recyclerview.base.RecyclerViewHolder;
import com.obvato.idealhome.core.loopingviewpager.indicator.CircleIndicator;
import com.obvato.idealhome.core.loopingviewpager.viewpager.LoopViewPager;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.view.CListView;
import com.obvato.idealhome.view.CRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared lists and pagers on a page: recycler rows, a sized list, the banner pager and its dots. */
@RunWith(RobolectricTestRunner.class)
public class CoreListsTest {
    private Activity activity;
    private LinearLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    private void layout() {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void recyclerRowsShowItemsAndReportTaps() {
        final List<String> cities = new ArrayList<>(Arrays.asList("Beijing", "Shanghai"));
        CommonRecyclerAdapter<String> adapter = new CommonRecyclerAdapter<String>(activity, R.layout.item_select_city_name, cities) {
            @Override
            protected void convert(RecyclerViewHolder holder, String city, int position) {
                holder.setText(R.id.tv_select_city_name, city);
            }
        };
        final List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                tapped.add(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        CRecyclerView list = new CRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        root.addView(list);
        layout();

        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);

        cities.set(1, "Shenzhen");
        adapter.refresh();
        layout();
        assertEquals("Shenzhen", ((TextView) list.getChildAt(1).findViewById(R.id.tv_select_city_name)).getText().toString());
    }

    @Test
    public void residentsListTakesFullHeightAndReportsRowActions() {
        final List<String> actions = new ArrayList<>();
        ResidentsAdapter adapter = new ResidentsAdapter(activity, new ResidentsAdapter.OnResidentActionListener() {
            @Override
            public void onDelete(int position) {
                actions.add("delete " + position);
            }

            @Override
            public void onEdit(int position) {
                actions.add("edit " + position);
            }
        });
        List<Residents> residents = new ArrayList<>();
        for (String name : new String[]{"Li", "Wang", "Zhao"}) {
            Residents r = new Residents();
            r.setName(name);
            r.setPhoneNumber("13800000000");
            residents.add(r);
        }
        adapter.setResidents(residents);
        CListView list = new CListView(activity, null);
        list.setDividerHeight(2);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(480, 10));

        ListViewHelper.setListViewHeight(list);
        View row = adapter.getView(0, null, list);
        row.measure(0, 0);
        assertTrue(row.getMeasuredHeight() > 0);
        assertEquals(3 * row.getMeasuredHeight() + 2 * 2, list.getLayoutParams().height);

        layout();
        list.getChildAt(1).findViewById(R.id.iv_edit).performClick();
        list.getChildAt(2).findViewById(R.id.iv_dustbin).performClick();
        assertEquals(Arrays.asList("edit 1", "delete 2"), actions);
    }

    @Test
    public void bannerTurnsEveryThreeSecondsAndDotsFollow() {
        List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            images.add(new ImageView(activity));
        }
        ImageListPagerAdapter adapter = new ImageListPagerAdapter(3);
        adapter.setViews(images);
        LoopViewPager pager = new LoopViewPager(activity);
        pager.setAdapter(adapter);
        CircleIndicator dots = new CircleIndicator(activity, null);
        root.addView(pager, new LinearLayout.LayoutParams(480, 200));
        root.addView(dots);
        dots.setViewPager(pager);
        layout();

        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        idle(3000);
        idle(3000);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(dots.getChildAt(0).isSelected());
    }

    @Test
    public void bannerStopsTurningOffScreen() {
        ImageListPagerAdapter adapter = new ImageListPagerAdapter(2);
        adapter.setViews(Arrays.asList(new ImageView(activity), new ImageView(activity)));
        LoopViewPager pager = new LoopViewPager(activity);
        pager.setAdapter(adapter);
        root.addView(pager, new LinearLayout.LayoutParams(480, 200));
        layout();
        root.removeView(pager);
        idle(3000);
        idle(3000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void imagePagerDropsRemovedPage() {
        ImageView first = new ImageView(activity);
        ImageView second = new ImageView(activity);
        ImagePagerAdapter adapter = new ImagePagerAdapter(new ArrayList<>(Arrays.asList(first, second)));
        CustomViewPager pager = new CustomViewPager(activity);
        pager.setAdapter(adapter);
        root.addView(pager, new LinearLayout.LayoutParams(480, 200));
        layout();

        adapter.removeImage(first);
        layout();
        assertEquals(1, adapter.getCount());
        assertSame(pager, second.getParent());
        assertEquals(null, first.getParent());
    }
}
