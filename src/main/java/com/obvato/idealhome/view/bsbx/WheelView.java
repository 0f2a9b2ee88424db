package com.obvato.idealhome.view.bsbx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items, the one the app's pickers are built from. Dragging turns it; on
 * release it rests on the item nearest the centre and tells the listener. A cyclic wheel wraps
 * from the last item to the first. Setting the index from code tells no listener.
 */
public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selected;
    // How far the items have been dragged since the selected item was last centred.
    private float offset;
    private float lastY;
    private boolean cyclic;
    private int visibleCount = 5;
    private int itemSpace;
    private int textColor = Color.GRAY;
    private int currentTextColor = Color.BLACK;
    private WheelViewConfig config = new WheelViewConfig(1f);
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        super(context);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemSpace = (int) paint.getTextSize();
    }

    /** Keeps the index when it is still inside the new list, otherwise goes to the last item. */
    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selected = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getSelectedIndex() {
        return selected;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selected);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setItemSpace(int px) {
        itemSpace = px;
        requestLayout();
    }

    public void setVisibleItemsCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setConfig(WheelViewConfig config) {
        this.config = config;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return (int) paint.getTextSize() + itemSpace;
    }

    /** The index d items away from the selected one, wrapped on a cyclic wheel, or -1 past an end. */
    private int indexAt(int d) {
        int n = items.size();
        int index = selected + d;
        if (cyclic && n > 0) {
            return ((index % n) + n) % n;
        }
        return index < 0 || index >= n ? -1 : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleCount, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        for (int d = -visibleCount / 2 - 1; d <= visibleCount / 2 + 1; d++) {
            int index = indexAt(d);
            if (index < 0) {
                continue;
            }
            String text = items.get(index);
            paint.setColor(d == 0 ? currentTextColor : textColor);
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2,
                    centerY + d * h + offset + paint.getTextSize() / 3, paint);
        }
        if (config.lineWidth > 0) {
            paint.setColor(textColor);
            paint.setStrokeWidth(config.lineWidth);
            canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
            canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the items above into the centre.
                while (offset > h / 2f && indexAt(-1) >= 0) {
                    selected = indexAt(-1);
                    offset -= h;
                }
                while (offset < -h / 2f && indexAt(1) >= 0) {
                    selected = indexAt(1);
                    offset += h;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelected(this, selected);
                }
                break;
        }
        return true;
    }

    /** The numbers from..to, each written with format, as wheel items. */
    public static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(format, i));
        }
        return list;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheel, int index);
    }

    /** How the wheel is drawn: the width in pixels of the lines around the centre item, 0 for none. */
    public static class WheelViewConfig {
        final float lineWidth;

        public WheelViewConfig(float lineWidth) {
            this.lineWidth = lineWidth;
        }
    }
}
