package com.brabevel.common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brabevel.common.R;
import com.brabevel.common.widget.AnchoredPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Popups shown against an anchor view on a page. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    private Activity activity;
    private View anchor;
    private int[] anchorAt = new int[2];

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        anchor = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 40);
        params.leftMargin = 50;
        params.topMargin = 200;
        root.addView(anchor, params);
        activity.setContentView(root);
        idle();
        anchor.getLocationOnScreen(anchorAt);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class MenuPopup extends BasePopup {
        public MenuPopup(Activity activity, View anchor) {
            super(activity, anchor);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_loading_rotate;
        }
    }

    @Test
    public void menuOpensBelowAnchorAndClosesOnTap() throws Exception {
        MenuPopup popup = new MenuPopup(activity, anchor);
        int[] dismissed = {0};
        popup.setOnDismissCallback(() -> dismissed[0]++);
        popup.showAsDropDown(anchor);
        assertTrue(popup.isShowing());
        popup.popupWindow.getContentView().performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals(1, dismissed[0]);

        // The tap that closed it must not reopen it at once; a later one does, and toggling
        // again leaves it open.
        popup.toggle(anchor);
        assertFalse(popup.isShowing());
        Thread.sleep(250);
        popup.toggle(anchor);
        assertTrue(popup.isShowing());
        popup.toggle(anchor);
        assertTrue(popup.isShowing());
    }

    private WindowManager.LayoutParams shownAt(AnchoredPopupWindow window, int position) {
        window.showAtPosition(position);
        idle();
        assertTrue(window.isShowing());
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) window.getContentView().getRootView().getLayoutParams();
        window.dismiss();
        return p;
    }

    @Test
    public void popupIsPlacedAgainstTheAnchor() {
        View content = new View(activity);
        content.setMinimumWidth(80);
        content.setMinimumHeight(30);
        AnchoredPopupWindow window = new AnchoredPopupWindow(activity, content, anchor);
        window.setFullScreen(false);

        WindowManager.LayoutParams below = shownAt(window, AnchoredPopupWindow.ALIGN_BOTTOM_CENTER);
        assertEquals(anchorAt[0] + 50 - 40, below.x);
        assertEquals(anchorAt[1] + 40, below.y);

        WindowManager.LayoutParams above = shownAt(window, AnchoredPopupWindow.ALIGN_TOP_LEFT);
        assertEquals(anchorAt[0], above.x);
        assertEquals(anchorAt[1] - 30, above.y);

        WindowManager.LayoutParams right = shownAt(window, AnchoredPopupWindow.ANCHOR_RIGHT_CENTER);
        assertEquals(50 + 100, right.x);
        assertEquals(anchorAt[1], right.y);
    }
}
