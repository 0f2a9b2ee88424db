package com.brabevel.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabevel.common.R;
import com.brabevel.common.widget.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Measure and layout rules of the library's containers. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static final int UNSPECIFIED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    private static Rect boundsOf(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    private static void measureAndLayout(View v, int width) {
        v.measure(exactly(width), UNSPECIFIED);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Test
    public void wordWrapViewWrapsRowsAtWidthWithStyledSpacing() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.horizontalSpacing, "10px")
                .addAttribute(R.attr.verticalSpacing, "20px")
                .build();
        WordWrapView view = new WordWrapView(activity, attrs);
        for (int i = 0; i < 5; i++) {
            view.addView(new View(activity), new ViewGroup.LayoutParams(100, 40));
        }
        List<Integer> reached = new ArrayList<>();
        view.setOnGetMaxChildCountListener(reached::add);

        measureAndLayout(view, 330);
        assertEquals(100, view.getMeasuredHeight());
        assertEquals(new Rect(220, 0, 320, 40), boundsOf(view.getChildAt(2)));
        assertEquals(new Rect(0, 60, 100, 100), boundsOf(view.getChildAt(3)));
        assertEquals(new Rect(110, 60, 210, 100), boundsOf(view.getChildAt(4)));

        view.setMaxLines(1);
        view.measure(exactly(330), UNSPECIFIED);
        assertEquals(40, view.getMeasuredHeight());
        assertEquals(Arrays.asList(3), reached);
    }

    @Test
    public void radioGroupTwoPerRowWidensNarrowItemsAndGivesWideOnesTheirOwnRow() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.horizontalSpacing, "10px")
                .addAttribute(R.attr.verticalSpacing, "20px")
                .build();
        WordWrapRadioGroup group = new WordWrapRadioGroup(activity, attrs);
        group.setRowTwoItem(true);
        for (int width : new int[] {100, 100, 200, 100}) {
            group.addView(new RadioButton(activity), new ViewGroup.LayoutParams(width, 40));
        }
        measureAndLayout(group, 300);
        // Half a row is 300 / 2 - 10 = 140.
        assertEquals(new Rect(0, 0, 140, 40), boundsOf(group.getChildAt(0)));
        assertEquals(new Rect(150, 0, 290, 40), boundsOf(group.getChildAt(1)));
        assertEquals(new Rect(0, 60, 200, 100), boundsOf(group.getChildAt(2)));
        assertEquals(new Rect(0, 120, 140, 160), boundsOf(group.getChildAt(3)));
        assertEquals(160, group.getMeasuredHeight());
    }

    @Test
    public void stretchedListBuildsEveryRowWithDividersAndRoutesClicks() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.dividerHeight, "3px").build();
        StretchedListView list = new StretchedListView(activity, attrs);
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public boolean isEnabled(int position) {
                return position != 1;
            }
        };
        List<String> clicks = new ArrayList<>();
        list.setOnItemClickListener((parent, v, position, id) -> clicks.add(position + ":" + id));
        list.setAdapter(adapter);
        assertEquals(6, list.getChildCount());
        assertEquals(3, list.getChildAt(1).getLayoutParams().height);

        list.getChildAt(2).performClick();
        list.getChildAt(4).performClick();
        assertEquals(Arrays.asList("2:2"), clicks);

        items.add("d");
        adapter.notifyDataSetChanged();
        assertEquals(8, list.getChildCount());
        assertEquals("d", ((TextView) list.getChildAt(6)).getText().toString());

        list.setSelection(2);
        assertTrue(list.getChildAt(4).isSelected());
    }

    @Test
    public void noScrollListsTakeTheHeightOfAllRows() {
        String[] rows = {"1", "2", "3", "4", "5"};
        NoScrollListView list = new NoScrollListView(activity);
        list.setDividerHeight(0);
        list.setAdapter(new FixedHeightAdapter(rows));
        list.measure(exactly(300), UNSPECIFIED);
        assertEquals(250, list.getMeasuredHeight());

        NoScrollGridView grid = new NoScrollGridView(activity);
        grid.setNumColumns(2);
        grid.setAdapter(new FixedHeightAdapter(rows));
        grid.measure(exactly(300), UNSPECIFIED);
        assertEquals(150, grid.getMeasuredHeight());

        long now = SystemClock.uptimeMillis();
        assertTrue(list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0)));
    }

    private class FixedHeightAdapter extends ArrayAdapter<String> {
        FixedHeightAdapter(String[] rows) {
            super(activity, android.R.layout.simple_list_item_1, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            v.setLayoutParams(new android.widget.AbsListView.LayoutParams(100, 50));
            return v;
        }
    }

    @Test
    public void scrollViewLeavesSidewaysDragsToItsChild() {
        VerticalEventScrollView scroll = new VerticalEventScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(2000);
        scroll.addView(content);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(300, 500));
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0)));
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 260, 0)));
        assertTrue(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 130, 150, 0)));
    }

    @Test
    public void wrapContentPagerTakesTheHeightOfItsTallestPage() {
        LinearLayout page = new LinearLayout(activity);
        WrapContentViewPager pager = new WrapContentViewPager(activity);
        pager.setAdapter(new HeightsAdapter(120, 180));
        page.addView(pager, new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(180, pager.getHeight());
    }

    private class HeightsAdapter extends PagerAdapter {
        private final int[] heights;

        HeightsAdapter(int... heights) {
            this.heights = heights;
        }

        @Override
        public int getCount() {
            return heights.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = new View(activity);
            v.setMinimumHeight(heights[position]);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void pagerScrollTakesTheSetDuration() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new HeightsAdapter(100, 100, 100));
        activity.setContentView(pager, new ViewGroup.LayoutParams(300, 100));
        shadowOf(Looper.getMainLooper()).idle();
        new NavigationUtils().setScrollDuration(pager, 1000);
        pager.setCurrentItem(1, true);
        // Robolectric draws no frames; computeScroll is what each frame's draw would call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pager.computeScroll();
        assertTrue(String.valueOf(pager.getScrollX()), pager.getScrollX() > 100 && pager.getScrollX() < 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        pager.computeScroll();
        assertEquals(300, pager.getScrollX());
    }

    @Test
    public void photoFitsTheViewAndPinchZoomsUpToThreeTimes() {
        PhotoView photo = new PhotoView(activity);
        activity.setContentView(photo, new ViewGroup.LayoutParams(300, 300));
        shadowOf(Looper.getMainLooper()).idle();
        photo.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        float[] m = new float[9];
        photo.getImageMatrix().getValues(m);
        assertEquals(1.5f, m[Matrix.MSCALE_X], 0.001f);
        assertEquals(75f, m[Matrix.MTRANS_Y], 0.001f);

        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -50, 150, 0));
        photo.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        photo.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 250));
        photo.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 2500));
        photo.getImageMatrix().getValues(m);
        assertEquals(4.5f, m[Matrix.MSCALE_X], 0.001f);
    }

    /** Two fingers spread symmetrically about x = 150, the given distance apart. */
    private static MotionEvent pinch(long t, int action, float span) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 150 - span / 2;
        coords[1].x = 150 + span / 2;
        coords[0].y = coords[1].y = 150;
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void bannerLoopsItsPagesAndReportsTheTappedImage() {
        LooperViewPager banner = new LooperViewPager(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(300, 100));
        List<Integer> tapped = new ArrayList<>();
        banner.setOnPagerClickListener(tapped::add);
        banner.setImages(Arrays.asList("http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png", "http://127.0.0.1:9/c.png"),
                null, false, R.mipmap.place_holder_image);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        LinearLayout dots = (LinearLayout) banner.getChildAt(1);
        assertEquals(3, dots.getChildCount());

        int start = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(start + 1, pager.getCurrentItem());
        assertEquals(R.mipmap.dot_selected, shadowOf(((android.widget.ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.dot_unselected, shadowOf(((android.widget.ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                child.performClick();
            }
        }
        assertEquals(Arrays.asList(1), tapped);
    }
}
