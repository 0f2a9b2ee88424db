package com.obvato.idealhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvato.idealhome.R;

/**
 * Five stars in a row; tapping the n-th lights the first n and tells the listener n.
 */
public class RatingBar extends LinearLayout implements View.OnClickListener {

    private static final int STARS = 5;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.mipmap.ic_rating_star_off);
            star.setOnClickListener(this);
            addView(star);
        }
    }

    public void setStar(int count) {
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.mipmap.ic_rating_star_on : R.mipmap.ic_rating_star_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View star) {
        int count = indexOfChild(star) + 1;
        setStar(count);
        if (listener != null) {
            listener.onRatingChanged(this, count);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(View ratingBar, float rating);
    }
}
