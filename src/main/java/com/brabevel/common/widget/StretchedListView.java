/*
 * Renders every item of a ListAdapter as a direct child of a vertical LinearLayout, so the list
 * takes its full content height instead of scrolling. Each rebuild removes all children, asks the
 * adapter for a new view per position, wires click and long-click callbacks for enabled items, and
 * appends a divider ImageView after each item and after the footer. A DataSetObserver registered
 * on the current adapter runs that rebuild whenever the data changes, so swapping adapters must
 * unregister from the old one first. Divider drawable and height come from XML attributes and only
 * affect dividers created by later rebuilds.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.brabevel.common.R;

public class StretchedListView extends LinearLayout {
    /**
     * Shared by setAdapter and detachAdapterObserver, so the instance that was registered is the
     * one that gets unregistered.
     */
    private final DataSetObserver dataSetObserver;
    private AdapterView.OnItemClickListener itemClickListener;
    private ListAdapter adapter;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private Context context;
    private View footerView;
    private Drawable divider;
    private int dividerHeight;

    public StretchedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.stretchedListView);
        Drawable d = a.getDrawable(R.styleable.stretchedListView_android_divider);
        if (d != null) {
            setDivider(d);
        }

        // Applied after setDivider because setDivider overwrites dividerHeight with the drawable's
        // intrinsic height; a zero or missing attribute keeps that intrinsic value.
        int dividerHeight = a
                .getDimensionPixelSize(
                        R.styleable.stretchedListView_android_dividerHeight, 0);
        if (dividerHeight != 0) {
            setDividerHeight(dividerHeight);
        }
        a.recycle();
        this.setOrientation(LinearLayout.VERTICAL);
        // Both a change and an invalidation rebuild every child from the adapter's current data.
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshViews();
                super.onChanged();
            }

            @Override
            public void onInvalidated() {
                refreshViews();
                super.onInvalidated();
            }
        };
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregister from the previous adapter first, otherwise its data changes would keep
        // rebuilding this view after it has been replaced.
        detachAdapterObserver();
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        refreshViews();
    }

    protected void detachAdapterObserver() {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    public Object getItem(int position) {
        return (null != adapter) ? adapter.getItem(position) : null;
    }

    public void setSelection(final int index) {
        // Children alternate item, divider, item, divider, so item n sits at child index 2n; for
        // example index 3 selects child 6.
        View view = this.getChildAt(index * 2);
        view.setSelected(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(
            AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getCount() {
        return (null != adapter) ? adapter.getCount() : 0;
    }

    private void refreshViews() {
        removeAllViews();
        if (null != adapter) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                final int position = i;
                // Passing null as convertView means no views are reused; each rebuild gets a fresh
                // view for every position.
                View view = adapter.getView(i, null, this);
                // Disabled items get no click or long-click handlers.
                if (adapter.isEnabled(i)) {
                    // position and itemId are captured per view; they stay in step with the data
                    // because any change rebuilds all views through the observer.
                    final long itemId = adapter.getItemId(i);
                            view.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (itemClickListener != null) {
                                        // There is no AdapterView here, so the parent argument is
                                        // null and listeners cannot use it.
                                        itemClickListener.onItemClick(null, v,
                                                position, itemId);
                                    }
                                }
                            });
                    view.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            boolean ret = false;
                            if (null != itemLongClickListener) {
                                ret = itemLongClickListener.onItemLongClick(
                                        null, v, position, itemId);
                            }
                            // Returns false when no long-click listener is set, so the event is
                            // not consumed.
                            return ret;
                        }
                    });
                }

                addView(view);
                addDividerView();
            }
        }
        // removeAllViews detached the footer too, so each rebuild re-adds it after the items with
        // its own divider.
        if (footerView != null) {
            addView(footerView);
            addDividerView();
        }
    }

    private void addDividerView() {
        ImageView iv = new ImageView(context);
        // Falls back to a gray ColorDrawable once; that same drawable instance then backs every
        // divider.
        if (divider == null) {
            divider = new ColorDrawable(Color.GRAY);
        }
        iv.setBackgroundDrawable(divider);
        iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
        addView(iv);
    }

    public void addFooterView(View v) {
        if (v != null) {
            footerView = v;
            // Added directly with no divider; the next rebuild moves it after the items and gives
            // it one.
            addView(footerView);
        }
    }

    public boolean removeFooterView(View v) {
        boolean ret = false;
        if (v != null && v == footerView) {
            this.removeView(v);
            footerView = null;
            ret = true;
        }
        return ret;
    }

    public void setDivider(Drawable divider) {
        if (divider != null) {
            // Height follows the drawable's intrinsic height; call setDividerHeight afterwards to
            // override it.
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerHeight = 0;
        }
        this.divider = divider;
        requestLayout();
        invalidate();
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        requestLayout();
        invalidate();
    }
}
