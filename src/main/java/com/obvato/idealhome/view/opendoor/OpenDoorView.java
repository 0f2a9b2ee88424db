/*
 * Draws two door panels filled with a repeating bitmap pattern, separated by a background-coloured
 * gap, each with a V notch cut into its inner edge and a notch bitmap drawn over the centre.
 * onDraw builds the panels from currentSpace and from the sizes that onMeasure records.
 * startOpening posts to the Handler, which widens currentSpace and redraws every 10 ms until it
 * reaches maxSpace, then restores initialSpace and calls the unlock listener. The Handler, onDraw
 * and the constructor share the gap fields currentSpace, initialSpace and maxSpace.
 */
package com.obvato.idealhome.view.opendoor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obvato.idealhome.R;
import com.obvato.idealhome.utils.DensityUtils;

public class OpenDoorView extends View {
    /**
     * The Handler calls this without a null check when the animation ends, so it must be set
     * before startOpening.
     */
    private OnUnlockListener unlockListener;
    //是否解锁
    private boolean unlocked = false;
    //门缝Y方向起点
    private int notchY = 50;
    //门缝宽度
    private int notchWidth = 100;
    //门缝高度
    private int notchHeight = 100;

    /**
     * Never reset, so each opening continues the cycle left by the previous one.
     */
    private int speedFactor = 50;

    //执行动画的Handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //执行开门动画
                case 0:
                    //当间隔没有达到最大值
                    if (currentSpace < maxSpace) {
                        // Trace from 50: the first step is viewWidth/50. speedFactor then hits
                        // 100, is clamped to 10, and the step is viewWidth/90. Next, 60 gives
                        // viewWidth/40, and 110 is clamped again. For width 1080 the steps run 21,
                        // 12, 27, 12, 27 px. The clamp keeps the divisor above zero.
                        if ((100 - speedFactor) < 10) {
                            speedFactor = 10;
                        }

                        //增加间隔
                        currentSpace += viewWidth / ((100 - speedFactor));
                        //增加进度
                        progressAngle = currentSpace / maxSpace * 360;
                        postInvalidate();
                        speedFactor += 50;
                        //递归
                        handler.sendEmptyMessageDelayed(0, 10);
                    } else {
                        //执行结束，移除handler
                        handler.removeCallbacksAndMessages(null);
                        // The gap returns to its initial width before the listener runs, so the
                        // next frame shows the door closed.
                        currentSpace = initialSpace;
                        postInvalidate();
                        unlockListener.onUnlocked();
                    }
                    break;
            }
        }
    };
    private Context context;

    //构造方法，获取属性
    public OpenDoorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Only attributes set in the layout are visited. Each case number is an index into the
        // DoorView styleable array, and a field whose attribute is absent keeps its initial value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoorView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                //背景颜色
                case 0:
                    backgroundColor = a.getColor(attr, 0);
                    break;
                //shader要绘制的图片
                case 1:
                    int bitmapId = a.getResourceId(attr, 0);
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
                    shader = new BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR);
                    break;
                //主线条颜色
                case 2:
                    lineColor = a.getColor(attr, 0);
                    break;
                //副线条颜色
                case 3:
                    secondaryColor = a.getColor(attr, 0);
                    break;
                //最大间隔
                case 4:
                    // If this attribute is absent the switch never runs this case, and maxSpace
                    // stays 0, not 16sp.
                    maxSpace = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                //初始化间隔
                case 5:
                    initialSpace = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics()));
                    currentSpace = initialSpace;
                    break;
                //门缝图片
                case 6:
                    bitmapId = a.getResourceId(attr, 0);
                    doorBitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
                    // notchWidth and notchHeight follow this view's door bitmap.
                    notchWidth = doorBitmap.getWidth();
                    // These sizes replace the 100 px defaults and set both the notch depth (half
                    // the width) and the door bitmap's rectangle in onDraw.
                    notchHeight = doorBitmap.getHeight();
                    break;
                //转动的图片
                case 7:
                    bitmapId = a.getResourceId(attr, 0);
                    rotatedBitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
                    rotatedWidth = rotatedBitmap.getWidth();
                    rotatedHeight = rotatedBitmap.getHeight();
                    break;
            }
        }
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        // This colour lasts only until the first onDraw, which switches the paint to
        // backgroundColor for good.
        paint.setColor(lineColor);
        // Replaces the default of 50 with 30dp.
        notchY = DensityUtils.dp2px(context, 30f);
    }
    //默认构造方法
    public OpenDoorView(Context context) {
        this(context, null);
    }

    public OpenDoorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //view宽高
    private int viewWidth;
    private int viewHeight;
    //完成角度
    private int progressAngle;

    /**
     * Keeps the spec sizes whatever the mode; onDraw derives every coordinate from them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    private int backgroundColor;
    private int lineColor;
    private int secondaryColor;
    //间隔最大值
    private int maxSpace;
    //初始间隔
    private int initialSpace;
    //当前间隔
    private int currentSpace;

    //门缝的图片
    private Bitmap doorBitmap;
    //转动的图片
    private Bitmap rotatedBitmap;
    private int rotatedWidth;
    private int rotatedHeight;
    private Bitmap shaderBitmap;
    private Shader shader;
    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        //画背景
        //画左半部分
        paint.setShader(shader);
        // The left panel's edge sits at viewWidth/2 - currentSpace/2, with the notch tip
        // notchWidth/2 further left at mid-notch height. Width 1080, gap 20, notchY 90 and a 100 x
        // 100 notch give an edge at 530 and a tip at (480, 140). All arithmetic is int division.
        Path leftPath = new Path();
        leftPath.moveTo(0, 0);
        leftPath.lineTo(viewWidth / 2 - currentSpace / 2, 0);
        leftPath.lineTo(viewWidth / 2 - currentSpace / 2, notchY);
        leftPath.lineTo(viewWidth / 2 - currentSpace / 2 - notchWidth / 2, notchY + notchHeight / 2);
        leftPath.lineTo(viewWidth / 2 - currentSpace / 2, notchY + notchHeight);
        leftPath.lineTo(viewWidth / 2 - currentSpace / 2, viewHeight);
        leftPath.lineTo(0, viewHeight);
        leftPath.close();
        canvas.drawPath(leftPath, paint);

        //画中间背景
        paint.setColor(backgroundColor);
        // Without clearing the shader, the gap would be filled with the bitmap pattern instead of
        // flat backgroundColor.
        paint.setShader(null);
        canvas.drawRect(viewWidth * 1.0f / 2 - currentSpace / 2, 0, viewWidth * 1.0f / 2 + currentSpace, viewHeight, paint);

        //画右半部分
        paint.setShader(shader);
        Path rightPath = new Path();
        rightPath.moveTo(viewWidth, 0);
        rightPath.lineTo(viewWidth / 2 + currentSpace / 2, 0);
        rightPath.lineTo(viewWidth / 2 + currentSpace / 2, notchY);
        rightPath.lineTo(viewWidth / 2 + currentSpace / 2 + notchWidth / 2, notchY + notchHeight / 2);
        rightPath.lineTo(viewWidth / 2 + currentSpace / 2, notchY + notchHeight);
        rightPath.lineTo(viewWidth / 2 + currentSpace / 2, viewHeight);
        rightPath.lineTo(viewWidth, viewHeight);
        rightPath.close();
        canvas.drawPath(rightPath, paint);

        //画门缝
        Rect rect = new Rect();
        // Sized from initialSpace, not currentSpace, so the notch bitmap stays put while the
        // panels move. Width 1080, gap 20 and notch 100 give left 480 and right 600.
        rect.left=viewWidth/2-initialSpace/2-notchWidth/2;
        rect.top=notchY;
        rect.right=viewWidth/2+initialSpace/2+notchWidth/2;
        rect.bottom=notchY+notchHeight;
        // A null source draws the whole bitmap scaled into rect; doorBitmap is only set by the
        // door-image attribute.
        canvas.drawBitmap(doorBitmap,null,rect,null);
    }

    /**
     * Throws when the maximum gap is below the starting gap; otherwise the first tick follows
     * after 50 ms.
     */
    public void startOpening() {
        //验证参数合法性
        if (maxSpace < initialSpace) {
            throw new IllegalStateException("doorMaxSpace need to ");
        }
        //递归调用动画
        handler.sendEmptyMessageDelayed(0, 50);
    }

    /**
     * Swaps in a new bitmap turned a quarter turn clockwise and queues a redraw.
     */
    public void rotateDoorImage(int orientation) {
        rotatedBitmap = rotateBitmap(rotatedBitmap, orientation);
        postInvalidate(); // onDraw 在主线程执行
    }

    //将图片旋转90度
    private Bitmap rotateBitmap(Bitmap origin, int alpha) {
        Matrix matrix = new Matrix();
        // Rotating about the centre leaves the image off its new frame, and the post-translate by
        // half the size difference shifts it into the height x width target. For 200 x 100, corner
        // (0,0) goes to (150,-50) then (100,0), and (200,100) goes to (50,150) then (0,200).
        matrix.setRotate(90, origin.getWidth() / 2f, origin.getHeight() / 2f);
        matrix.postTranslate((origin.getHeight() - origin.getWidth()) / 2f, (origin.getWidth() - origin.getHeight()) / 2f);
        float height = origin.getHeight();
        float[] temp = new float[9];
        matrix.getValues(temp);
        float translateX = temp[2];
        float translateY = temp[5];
        Bitmap newBM = Bitmap.createBitmap(origin.getHeight(), origin.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(newBM);
        canvas.drawBitmap(origin, matrix, paint);
        return newBM;
    }


    public void setOnUnLockListener(OnUnlockListener unLockListener) {
        this.unlockListener = unLockListener;
    }

    public interface OnUnlockListener {
        void onUnlocked();
    }
}
