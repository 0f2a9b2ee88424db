/*
 * Draws a slide-to-unlock bar the size of its background bitmap, with a block dragged from a left
 * inset toward the right end. Touch handling sets blockX and state; onDraw reads both to place the
 * block, icons and text, fades the bar as the block advances and reports progress to the listener.
 * Releasing near the right end switches to unlocking and calls onUnlocked; releasing earlier
 * starts a Handler loop that slides the block back. The listener is called from both the touch and
 * draw paths without a null check, so it must be set before the view is touched.
 */
package com.obvato.idealhome.view.opendoor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obvato.idealhome.R;

public class SlideUnlockView extends View {

    private static final String TAG = "SlideUnlockView";
    private Paint paint;
    private Bitmap backgroundBitmap;
    private Bitmap blockBitmap;
    private Bitmap startIconBitmap;
    private Bitmap endIconBitmap;
    private int backgroundWidth;
    private int backgroundHeight;
    private int blockWidth;
    private int blockHeight;
    private float blockX;
    private float touchY;
    private boolean touching;
    private String text;
    private int textSize;
    private int textColor;
    private Rect textBounds;

    //执行动画的Handler
    private boolean animating = false;
    Handler handler = new Handler() {
        // Each what-0 message moves the block left by 1% of the bar width and re-posts after 10
        // ms. State stays dragging meanwhile, so onDraw keeps drawing at blockX and reporting
        // progress. For a 600 px bar, moving from 300 to rest at 10 takes 49 steps of 6 px.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //执行滑块回弹动画
                case 0:
                    //滑块还没有回到起点
                    if (blockX > (backgroundHeight / 2 - blockHeight / 2)) {
                        //滑块向左移动
                        blockX = blockX - (backgroundWidth * 1f / 100);
                        // The clamp stops the last step from overshooting the resting inset.
                        if (blockX < (backgroundHeight / 2 - blockHeight / 2)) {
                            blockX = (backgroundHeight / 2 - blockHeight / 2);
                        }
                        postInvalidate();
                        //递归
                        handler.sendEmptyMessageDelayed(0, 10);
                    } else {
                        //执行结束，移除handler
                        handler.removeCallbacksAndMessages(null);
                        state = STATE_IDLE;
                    }
                    break;
            }
        }
    };
    /**
     * state is public and is also changed inside onDraw, by the left-edge snap.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_UNLOCKING = 2;
    public static final int STATE_DRAGGING = 3;
    public int state = STATE_IDLE;
    private OnUnlockListener unlockListener;
    private int shadowAlpha;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Case numbers are indices into the SlideUnlockButton styleable. Only attributes present
        // in the layout reach the switch, so textSize and textColor stay 0 when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideUnlockButton);
        int n = a.getIndexCount();
        int backgroundBitmapId = -1, blockBitmapId = -1, endIconBitmapId = -1;
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                //背景图片
                case 0:
                    backgroundBitmapId = a.getResourceId(attr, 0);
                    break;
                //滑块图片
                case 1:
                    blockBitmapId = a.getResourceId(attr, 0);
                    break;
                //终点图标
                case 2:
                    endIconBitmapId = a.getResourceId(attr, 0);
                    break;
                //起点图标
                case 3:
                    int startIconBitmapId = a.getResourceId(attr, 0);
                    startIconBitmap = BitmapFactory.decodeResource(getResources(), startIconBitmapId);
                    break;
                //文字
                case 4:
                    text = a.getString(attr);
                    break;
                //文字颜色
                case 5:
                    textColor = a.getColor(attr, Color.BLACK);
                    break;
                //文字大小
                case 6:
                    textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
            }
        }
        // Loaded through the setters after the loop so that their width and height fields are
        // filled in as well.
        setSlideUnlockBackground(backgroundBitmapId);
        setSlideUnlockBlock(blockBitmapId);
        endIconBitmap = BitmapFactory.decodeResource(getResources(), endIconBitmapId);
        paint = new Paint();
        paint.setTextSize(textSize);
        textBounds = new Rect();
        // Text bounds are measured once with the final textSize; text must come from its
        // attribute, because getTextBounds reads it.
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    //设置背景
    public void setSlideUnlockBackground(int backgroundBitmapId) {
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundBitmapId);
        backgroundWidth = backgroundBitmap.getWidth();
        backgroundHeight = backgroundBitmap.getHeight();

    }

    //设置滑块
    public void setSlideUnlockBlock(int blockBitmapId) {
        blockBitmap = BitmapFactory.decodeResource(getResources(), blockBitmapId);
        blockWidth = blockBitmap.getWidth();
        blockHeight = blockBitmap.getHeight();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is always the background bitmap's size, overriding what
        // super.onMeasure set from the specs.
        setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the alpha that the previous dragging frame left on the paint, so the bar fades; the
        // idle and unlocking states redraw it at full opacity.
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        // Vertical margin that centres the block, reused as the block's left inset at rest and the
        // end icon's right inset. A bar height of 120 and a block of 100 give 10.
        int bitmapsY = backgroundHeight / 2 - blockHeight / 2;
        paint.setColor(textColor);
        switch (state) {
            case STATE_IDLE:
                paint.setAlpha(255);
                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                canvas.drawText(text, backgroundWidth / 2 - textBounds.width() / 2, backgroundHeight / 2 + textBounds.height() / 2, paint);
                canvas.drawBitmap(blockBitmap, bitmapsY, bitmapsY, null);
                canvas.drawBitmap(endIconBitmap, backgroundWidth - blockWidth - bitmapsY, bitmapsY, null);
                break;
            case STATE_DRAGGING:
                // A block at or past the left edge snaps to rest and becomes idle, but this frame
                // still finishes the dragging draw.
                if (blockX <= 0) {
                    blockX = bitmapsY;
                    state = STATE_IDLE;
                    paint.setAlpha(255);
                    canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                } else if (blockX > backgroundWidth - blockWidth) {
                }
                canvas.drawText(text, backgroundWidth / 2 - textBounds.width() / 2, backgroundHeight / 2 + textBounds.height() / 2, paint);
                // Stored in blockX, so ACTION_UP sees the clamped value after a redraw.
                if (blockX > backgroundWidth - blockWidth) {
                    blockX = backgroundWidth - blockWidth;
                }
                canvas.drawBitmap(blockBitmap, blockX, bitmapsY, null);
                // The end icon hides within two block widths of the right end; the start icon
                // appears once the block passes 1.2 block widths.
                if (blockX < backgroundWidth - blockWidth * 2) {
                    canvas.drawBitmap(endIconBitmap, backgroundWidth - blockWidth - bitmapsY, bitmapsY, null);

                }
                if (blockX > blockWidth * 1.2) {
                    canvas.drawBitmap(startIconBitmap, backgroundHeight - blockHeight, bitmapsY, null);
                }
                shadowAlpha = (int) ((blockX + blockWidth) * 1f / (backgroundWidth * 1f) * 255);
                if (shadowAlpha > 255) {
                    shadowAlpha = 255;
                }
                // Alpha falls as the block moves right. Width 600, block 100 and blockX 200 give
                // shadowAlpha 127, leaving alpha 128 for the next background draw.
                paint.setAlpha(255 - shadowAlpha);
                // blockX is clamped to width minus blockWidth, so progress tops out below 1, e.g.
                // 500/600 ≈ 0.83.
                unlockListener.onSlideProgress((double) (blockX / backgroundWidth));
                break;
            case STATE_UNLOCKING:
                // No block is drawn in this state; the start icon is drawn at both the right end
                // and the left position.
                paint.setAlpha(255);
                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                canvas.drawText(text, backgroundWidth / 2 - textBounds.width() / 2, backgroundHeight / 2 + textBounds.height() / 2, paint);
                canvas.drawBitmap(startIconBitmap, backgroundWidth - blockWidth - bitmapsY, bitmapsY, null);
                canvas.drawBitmap(startIconBitmap, backgroundHeight - blockHeight, bitmapsY, null);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any spring-back; resetState makes state idle, so the check below always
                // passes.
                handler.removeCallbacksAndMessages(null);
                resetState();
                if (state != STATE_DRAGGING) {
                    blockX = event.getX();
                    touchY = event.getY();
                    // touching needs the press near the block's resting centre (blockWidth/2,
                    // blockHeight/2); the idle draw ignores the blockX set here.
                    touching = isWithinDistance(blockWidth * 1f / 2, blockX, blockHeight * 1f / 2, touchY);
                    postInvalidate();
                    unlockListener.onTouchStateChanged(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == STATE_DRAGGING) {
                    // Adds a quarter block width of slack for the unlock test, removed again on
                    // failure. A 600 px bar and a 100 px block give a threshold of 480, so blockX
                    // from 455 unlocks.
                    blockX += (blockWidth/4);
                    if (blockX < backgroundWidth - (blockWidth * 1.2)) {
                        blockX -= (blockWidth/4);
                        // onTouchStateChanged(false) is sent only on this path, not after an
                        // unlock.
                        handler.sendEmptyMessageDelayed(0, 10);
                        unlockListener.onTouchStateChanged(false);
                    } else {
                        state = STATE_UNLOCKING;
                        unlockListener.onUnlocked();
                    }
                    touching = false;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    // Centres the block on the finger; onDraw does the exact right-edge clamp.
                    blockX = event.getX() - (blockWidth / 2);
                    if (blockX - blockWidth > backgroundWidth) {
                        blockX = backgroundWidth;
                    }
                    touchY = event.getY();
                    // Any move that began on the block switches the view to dragging.
                    state = STATE_DRAGGING;
                    postInvalidate();
                }
                break;
        }
        return true;
    }

    /**
     * The square root of a square is the absolute value, so diff is |point1 - point2| + |point3 -
     * point4|. A 100 x 100 block and a touch at (60, 70) give 10 + 20 = 30 < 50, so the result is
     * true.
     */
    public boolean isWithinDistance(float point1, float point2, float point3, float point4) {
        double diff = Math.sqrt(Math.abs(point1 - point2) * Math.abs(point1 - point2))
                + Math.sqrt(Math.abs(point3 - point4) * Math.abs(point3 - point4));
        return diff < blockWidth / 2;
    }

    public void setOnUnLockListener(OnUnlockListener unLockListener) {
        this.unlockListener = unLockListener;
    }

    public interface OnUnlockListener {
        void onUnlocked();

        void onSlideProgress(double progress);

        void onTouchStateChanged(boolean isTouched);
    }

    /**
     * Only state changes; blockX keeps its value.
     */
    public void resetState() {
        state = STATE_IDLE;
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sent on every event so no ancestor intercepts a horizontal drag; the view must be
        // attached, because getParent is used directly.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
