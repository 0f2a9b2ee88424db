/*
 * Draws an on/off switch by inflating a layout with a background, a thumb image and a label, and
 * slides the thumb across with a TranslateAnimation. The constructor measures background and thumb
 * widths once; their difference is the slide distance. A tap runs onClick, which flips the state
 * only when an OnSwitchListener is set and returns false for the proposed new state; toggleSwitch
 * drives the same path by faking a click. animateSwitch records the new state at once, while the
 * background and thumb images are swapped when the animation ends.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.R;

public class SwitchButton extends RelativeLayout implements View.OnClickListener {
    private View rootView;
    private View background;
    private ImageView thumb;
    private TextView label;
    private int backgroundWidth;
    private int thumbWidth;
    private boolean checked;

    /**
     * Only gates setSwitch; setSwitchWithTexts and animateSwitch ignore it.
     */
    private boolean enabled;
    /**
     * Label texts: index 0 is shown when off and index 1 when on; a single entry is shown in both
     * states.
     */
    private String[] texts;
    private OnSwitchListener switchListener;
    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = false;
        enabled = true;
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = LayoutInflater.from(context).inflate(R.layout.switch_btn, null);
        background = rootView.findViewById(R.id.view_switch_bg);
        thumb = (ImageView) rootView.findViewById(R.id.view_switch_image);
        label = (TextView) rootView.findViewById(R.id.view_switch_text);
        addView(rootView);
        WidgetUtils.measureView(this);
        WidgetUtils.measureView(background);
        WidgetUtils.measureView(thumb);
        // Read once here, so later size changes of the inflated views do not alter the slide
        // distance.
        backgroundWidth = background.getMeasuredWidth();
        thumbWidth = thumb.getMeasuredWidth();
        rootView.setOnClickListener(this);
    }

    public void toggleSwitch(boolean checked) {
        boolean previous = this.checked;
        // Seeds checked with the opposite of the target so onClick proposes the target. Trace for
        // target true from off: checked becomes false and onClick proposes true; if the listener
        // returns false, setSwitch(true) animates and checked stays true; with no listener, a true
        // return, or the switch disabled, checked is still false and is reset to the previous
        // value.
        this.checked = !checked;
        rootView.performClick();
        if (this.checked != checked) {
            this.checked = previous;
        }
    }

    public void setSwitchWithTexts(boolean checked, String[] texts) {
        this.texts = texts;
        // Duration 0 snaps the thumb, and unlike setSwitch this skips the enabled and same-state
        // checks.
        animateSwitch(checked, 0);
    }

    public void setSwitch(boolean checked) {
        // Ignores calls that would not change the state and all calls while disabled.
        if (isChecked() == checked || !enabled) {
            return;
        }
        animateSwitch(checked, 200);
    }

    public void setSwitch(int value) {
        // Zero means off; any other value, negatives included, means on.
        if (value == 0) {
            setSwitch(false);
        } else {
            setSwitch(true);
        }
    }

    public void animateSwitch(boolean checked, long duration) {
        this.checked = checked;
        Animation animation = createSwitchAnimation(checked, duration);
        thumb.startAnimation(animation);
        // Label text is set right away for the new state, while onAnimationEnd sets it again from
        // the field once the slide finishes.
        if (texts == null || texts.length == 0) {
            label.setText("");
        } else if (texts.length == 1) {
            label.setText(texts[0]);
        } else if (texts.length >= 2) {
            label.setText(texts[!this.checked ? 0 : 1]);
        }
    }

    public void setOnSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The thumb moves between x 0 and backgroundWidth - thumbWidth; for example a 100 px
     * background and a 40 px thumb give 0 to 60 when checking and 60 to 0 when unchecking.
     */
    public Animation createSwitchAnimation(final boolean checked, final long duration) {
        float fromX = 0;
        float toX = 0;
        if (checked) {
            toX = backgroundWidth - thumbWidth;
        } else {
            fromX = backgroundWidth - thumbWidth;
        }
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(duration);
        // Keeps the thumb drawn at its end position, since the view itself is never moved.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (texts != null && texts.length > 0) {
                    label.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (texts != null && texts.length > 0) {
                    label.setVisibility(VISIBLE);
                }
                // Reads the current field rather than the checked parameter, so if a newer switch
                // starts before this one ends, the images follow the latest state.
                background.setBackgroundResource(SwitchButton.this.checked ?
                        R.mipmap.bg_switch_on : R.mipmap.bg_switch_off);
                thumb.setBackgroundResource(SwitchButton.this.checked ? R.mipmap.dot_selected : R.mipmap.dot_unselected);
                if (null != texts && texts.length > 1) {
                    label.setText(texts[SwitchButton.this.checked ? 1 : 0]);
                }
            }
        });
        return animation;
    }

    @Override
    public void onClick(View view) {
        // A listener returning false accepts the change; returning true, or having no listener at
        // all, leaves the switch as it is.
        if (null != switchListener && !switchListener.onSwitchChange(SwitchButton.this, !checked)) {
            setSwitch(checked ? false : true);
        }
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    public static interface OnSwitchListener {
        /**
         * to is the proposed new state; return false to let the switch move.
         */
        public boolean onSwitchChange(SwitchButton sw, boolean to);
    }
}
