/*
 * Dialog whose window placement comes from a Builder and whose content and lifecycle hooks come
 * from a DialogHost. On first creation, onCreate drops the title bar, sets the host's layout,
 * sizes and positions the window from the builder's values, and then hands the dialog to the host.
 * onStart notifies the host again each time the dialog starts. The chained setters all resolve
 * their target through findView, which lazily caches views by id in a SparseArray. Each setter
 * returns the dialog itself, so calls can be chained.
 */
package com.obvato.idealhome.core.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.brabevel.common.utils.ImageLoader;

public class ViewDialog extends Dialog {
    private Context context;
    /**
     * Cache of views keyed by resource id, filled on demand by findView.
     */
    private SparseArray<View> views;
    private DialogHost host;
    /**
     * Kept rather than copied, so window settings are read from the builder only when onCreate
     * runs.
     */
    private Builder builder;

    public ViewDialog(Builder builder) {
        super(builder.getContext());
        this.builder = builder;
        this.context = builder.getContext();
        // The host is used in onCreate and onStart without a null check, so the builder must have
        // had setHost called before the dialog is shown.
        this.host = builder.getHost();
        this.views = new SparseArray<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(host.getLayoutId());
        // Runs after the layout is set and before the host callback, so the host sees a dialog
        // that is already sized and positioned.
        applyWindowParams();
        host.onDialogCreated(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        host.onDialogStarted(this);
    }

    private void applyWindowParams() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = builder.getGravity();
        params.dimAmount = builder.getDimAmount();
        params.alpha = builder.getAlpha();
        // Width is a fraction of the screen width, truncated to int; with the default ratio of 0.9
        // on a 1080 px wide screen this gives 972.
        int width = (int) (builder.getWidthRatio() * ScreenUtil.getInstance(context).getScreenWidth());
        params.width = width;
        // -1 is the builder's sentinel for leaving the height attribute unchanged.
        if (-1.0f != builder.getHeightRatio()) {
            int height = (int) (builder.getHeightRatio() * ScreenUtil.getInstance(context).getScreenHeight());
            params.height = height;
        }
        // -1 is the sentinel for keeping the window's existing background.
        if (builder.getBackgroundRes() != -1) {
            window.setBackgroundDrawableResource(builder.getBackgroundRes());
        }
        // Only the offset along the axis not fixed by the gravity is applied
        if (builder.getGravity() == Gravity.BOTTOM
                || builder.getGravity() == Gravity.TOP
                || builder.getGravity() == Gravity.CENTER_VERTICAL) {
            params.y = builder.getOffsetY();
        } else if (builder.getGravity() == Gravity.RIGHT
                || builder.getGravity() == Gravity.LEFT
                || builder.getGravity() == Gravity.CENTER_HORIZONTAL) {
            params.x = builder.getOffsetX();
        } else {
            // Any gravity not matched exactly above takes both offsets: the default CENTER, and
            // combined values such as BOTTOM | RIGHT, which equal none of the single constants.
            params.x = builder.getOffsetX();
            params.y = builder.getOffsetY();
        }
        window.setAttributes(params);
        // The builder's cancelable flag only controls cancel-on-touch-outside here;
        // Dialog.setCancelable is not called.
        if (builder.cancelable) {
            this.setCanceledOnTouchOutside(true);
        } else {
            this.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Returns the cached view when present; otherwise it calls findViewById and stores the result.
     * A null result is stored too, but because null counts as a miss the lookup is retried on the
     * next call. The cast is unchecked, so a wrong target type fails with a ClassCastException in
     * the caller.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewDialog setText(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewDialog setImageUrl(int viewId, String url) {
        Uri.parse(url);
        ImageView imageView = findView(viewId);
        // Loads the image at url into the view through ImageLoader, passing the app's
        // place_holder_image mipmap as the placeholder.
        ImageLoader.loadImageWithPlaceholder(context, url, imageView, R.mipmap.place_holder_image);
        return this;
    }

    public ViewDialog setImageRes(int viewId, int resId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewDialog setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ViewDialog setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ViewDialog setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewDialog setBackgroundRes(int viewId, int res) {
        View view = findView(viewId);
        view.setBackgroundResource(res);
        return this;
    }

    public ViewDialog setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewDialog setTextColorRes(int viewId, int textColorRes) {
        TextView view = findView(viewId);
        // Takes a color resource id and resolves it against the context's resources, unlike
        // setTextColor, which takes the color value itself.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    @SuppressLint("NewApi")
    public ViewDialog setAlpha(int viewId, float value) {
        // View.setAlpha exists from Honeycomb on; older devices get a zero-length AlphaAnimation
        // from value to the same value, which fillAfter holds in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public ViewDialog setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // false maps to GONE rather than INVISIBLE, so the view also gives up its space in the
        // layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewDialog linkify(int viewId) {
        TextView view = findView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Applies the typeface to every listed id, and does nothing for an empty list. The subpixel
     * flag is ORed in so that any existing paint flags are kept.
     */
    public ViewDialog setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewDialog setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewDialog setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: from
        // a max of 100, progress 150 with max 200 ends at 150 in this order but would be clamped
        // to 100 in the reverse order.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ViewDialog setMax(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewDialog setRating(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewDialog setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        // Max is set before the rating, for the same reason as setProgressAndMax: the rating is
        // then checked against the new max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewDialog setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewDialog setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        // Android requires key to be a resource id for keyed tags, and throws
        // IllegalArgumentException otherwise.
        view.setTag(key, tag);
        return this;
    }

    public ViewDialog setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, or this cast throws a ClassCastException.
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewDialog setAllCaps(int viewId, boolean allCaps) {
        TextView view = findView(viewId);
        view.setAllCaps(allCaps);
        return this;
    }
    public ViewDialog setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewDialog setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewDialog setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Collects the window settings and the host, then creates an unshown ViewDialog. The defaults
     * are 90% of the screen width, the layout's own height, CENTER gravity, dim 0.5, full opacity,
     * no offsets, the default background, and cancel on outside touch.
     */
    public static class Builder {
        private Context context;
        private float widthRatio;
        private float heightRatio;
        private int gravity;
        private float dimAmount;
        private float alpha;
        private int offsetX;
        private int offsetY;
        private int backgroundRes;
        private DialogHost host;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
            widthRatio = .9f;
            // -1 is a sentinel meaning the height is not derived from the screen height.
            heightRatio = -1;
            gravity = Gravity.CENTER;
            dimAmount = .5f;
            alpha = 1;
            offsetX = 0;
            offsetY = 0;
            // -1 is a sentinel meaning no background resource is applied.
            backgroundRes = -1;
            cancelable = true;
        }

        public Context getContext() {
            return context;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public Builder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public float getHeightRatio() {
            return heightRatio;
        }

        public Builder setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
            return this;
        }

        public int getGravity() {
            return gravity;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public float getDimAmount() {
            return dimAmount;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public float getAlpha() {
            return alpha;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public DialogHost getHost() {
            return host;
        }

        public Builder setHost(DialogHost host) {
            this.host = host;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The dialog holds this builder itself, and its values are read only when onCreate first
         * runs. Setter calls made after create but before the first show are therefore still
         * applied.
         */
        public ViewDialog create() {
            return new ViewDialog(this);
        }

    }
}
