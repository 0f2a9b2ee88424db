package com.obvato.idealhome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;
import com.obvato.idealhome.view.flowlayout.FlowLayout;
import com.obvato.idealhome.view.materialspinner.MaterialSpinner;
import com.obvato.idealhome.view.opendoor.OpenDoorView;
import com.obvato.idealhome.view.opendoor.SlideUnlockView;
import com.obvato.idealhome.view.pullToZoomScrollView.PullToZoomScrollViewEx;
import com.obvato.idealhome.view.searchpicker.adapter.CompanyPickerAdapter;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;
import com.obvato.idealhome.view.searchpicker.util.PinyinHelper;
import com.obvato.idealhome.view.searchpicker.view.SideLetterBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shared views, driven as a user would: taps, drags and the adapters they serve. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> heard = new ArrayList<>();

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void checkBoxRatingBarAndSpinnerTellTheirListeners() {
        SmoothCheckBox checkBox = new SmoothCheckBox(activity, null);
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox box, boolean isChecked) {
                heard.add("checked " + isChecked);
            }
        });
        checkBox.performClick();
        checkBox.setChecked(true);
        checkBox.performClick();

        RatingBar ratingBar = new RatingBar(activity, null);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(View bar, float rating) {
                heard.add("rating " + rating);
            }
        });
        ratingBar.getChildAt(2).performClick();

        final MaterialSpinner spinner = new MaterialSpinner(activity, null);
        spinner.setItems(new String[]{"身份证", "护照"});
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                assertSame(spinner, view);
                heard.add("spinner " + position + " " + item);
            }
        });
        spinner.getListView().performItemClick(null, 0, 0);

        assertEquals("[checked true, checked false, rating 3.0, spinner 1 护照]", heard.toString());
        assertFalse(checkBox.isChecked());
        assertEquals(1, spinner.getSelectedIndex());
        assertEquals("护照", spinner.getText().toString());
    }

    @Test
    public void flowLayoutStartsALineWhereAChildWouldNotFit() {
        FlowLayout flow = new FlowLayout(activity, null);
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            child.setLayoutParams(new FlowLayout.LayoutParams(40, 20));
            flow.addView(child);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
        assertEquals(80, flow.getMeasuredWidth());
        assertEquals(40, flow.getMeasuredHeight());
        assertEquals(40, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(20, flow.getChildAt(2).getTop());
    }

    @Test
    public void pullingDownAtTheTopStretchesTheHeaderUntilReleased() {
        PullToZoomScrollViewEx scrollView = new PullToZoomScrollViewEx(activity, null);
        View head = new View(activity);
        scrollView.setZoomView(head);
        scrollView.setScrollContentView(new View(activity));
        scrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(300, 2));
        layout(scrollView, 300, 500);
        FrameLayout header = (FrameLayout) head.getParent();

        touch(scrollView, MotionEvent.ACTION_DOWN, 10, 100);
        touch(scrollView, MotionEvent.ACTION_MOVE, 10, 100);
        touch(scrollView, MotionEvent.ACTION_MOVE, 10, 300);
        layout(scrollView, 300, 500);
        assertEquals(102, header.getHeight());
        touch(scrollView, MotionEvent.ACTION_UP, 10, 300);
        layout(scrollView, 300, 500);
        assertEquals(2, header.getHeight());
    }

    @Test
    public void letterBarJumpsTheCompanyListToTheLettersFirstCompany() {
        List<LogisticCompanyBean> companies = new ArrayList<>();
        for (String pinyin : new String[]{"baishi", "debang", "shentong", "shunfeng", "yunda"}) {
            LogisticCompanyBean company = new LogisticCompanyBean(pinyin.toUpperCase(), pinyin);
            company.setPinyinName(pinyin);
            companies.add(company);
        }
        final CompanyPickerAdapter adapter = new CompanyPickerAdapter(activity, companies, new ArrayList<LogisticCompanyBean>());
        SideLetterBar bar = new SideLetterBar(activity, null);
        TextView overlay = new TextView(activity);
        bar.setOverlay(overlay);
        bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                heard.add(letter + "=" + adapter.getPositionForLetter(letter));
            }
        });
        layout(bar, 30, 280);

        touch(bar, MotionEvent.ACTION_DOWN, 15, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 15, 195);
        assertEquals("S", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        touch(bar, MotionEvent.ACTION_MOVE, 15, 35);
        touch(bar, MotionEvent.ACTION_UP, 15, 35);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("[推荐=0, S=3, C=-1]", heard.toString());
    }

    @Test
    public void companiesGivenAgainKeepTheRecommendedRowAndTheirLetters() {
        final CompanyPickerAdapter adapter = new CompanyPickerAdapter(activity, null, new ArrayList<LogisticCompanyBean>());
        List<LogisticCompanyBean> companies = new ArrayList<>();
        for (String pinyin : new String[]{"debang", "yunda"}) {
            LogisticCompanyBean company = new LogisticCompanyBean(pinyin.toUpperCase(), pinyin);
            company.setPinyinName(pinyin);
            companies.add(company);
        }
        adapter.setCompanies(companies);
        assertEquals(3, adapter.getCount());
        assertEquals("debang", adapter.getCompany(1).getLogisticName());
        assertEquals(2, adapter.getPositionForLetter("Y"));
    }

    @Test
    public void pinyinInitialsGroupNonLettersAndPutNoPinyinFirst() {
        assertEquals("Z", PinyinHelper.getInitial("zhongtong"));
        assertEquals("#", PinyinHelper.getInitial("3cheng"));
        assertEquals(PinyinHelper.RECOMMENDED, PinyinHelper.getInitial(null));
    }

    private OpenDoorView doorView(String maxSpace, String initSpace) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.doorShaderImage, "@mipmap/ic_door_shader")
                .addAttribute(R.attr.doorMaxSpace, maxSpace)
                .addAttribute(R.attr.doorInitSpace, initSpace)
                .addAttribute(R.attr.doorNotchImage, "@mipmap/ic_door_notch")
                .build();
        OpenDoorView door = new OpenDoorView(activity, attrs);
        layout(door, 1000, 600);
        return door;
    }

    @Test
    public void doorOpensToItsMaxSpaceThenUnlocks() {
        OpenDoorView door = doorView("300px", "2px");
        door.setOnUnLockListener(new OpenDoorView.OnUnlockListener() {
            @Override
            public void onUnlocked() {
                heard.add("unlocked");
            }
        });
        door.startOpening();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[unlocked]", heard.toString());
        door.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void doorWhoseMaxSpaceIsBelowItsStartCannotOpen() {
        try {
            doorView("1px", "20px").startOpening();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void slideUnlockBlockFollowsTheFingerAndSpringsBackFromAShortSlide() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.slideBackgroundImage, "@mipmap/bg_slide_unlock")
                .addAttribute(R.attr.slideBlockImage, "@mipmap/ic_slide_block")
                .addAttribute(R.attr.slideEndIcon, "@mipmap/ic_slide_end")
                .addAttribute(R.attr.slideStartIcon, "@mipmap/ic_slide_start")
                .addAttribute(R.attr.slideText, "@string/slide_unlock_text")
                .build();
        SlideUnlockView slide = new SlideUnlockView(activity, attrs);
        slide.setOnUnLockListener(new SlideUnlockView.OnUnlockListener() {
            @Override
            public void onUnlocked() {
                heard.add("unlocked");
            }

            @Override
            public void onSlideProgress(double progress) {
                heard.add("progress " + progress);
            }

            @Override
            public void onTouchStateChanged(boolean isTouched) {
                heard.add("touched " + isTouched);
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(slide);
        slide.measure(0, 0);
        assertEquals(600, slide.getMeasuredWidth());
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888));

        touch(slide, MotionEvent.ACTION_DOWN, 40, 50);
        touch(slide, MotionEvent.ACTION_MOVE, 340, 50);
        slide.draw(canvas);
        touch(slide, MotionEvent.ACTION_UP, 340, 50);
        assertEquals(SlideUnlockView.STATE_DRAGGING, slide.state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SlideUnlockView.STATE_IDLE, slide.state);
        assertEquals("[touched true, progress 0.5, touched false]", heard.toString());
    }
}
