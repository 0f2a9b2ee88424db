/*
 * Runs the same door animation as OpenDoorView, but each panel is a plain rectangle with no notch
 * and no door bitmap drawn. The constructor, Handler and startOpening behave as in that class:
 * ticks every 10 ms widen currentSpace until maxSpace, then the gap resets and the listener fires.
 * notchY, notchWidth and notchHeight are static, so every instance shares one copy. rotateBitmap
 * reaches the same rotated result by a different translation.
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
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obvato.idealhome.R;
import com.obvato.idealhome.utils.DensityUtils;

public class OpenDoorViewV2 extends View {
    /**
     * Must be set before startOpening, because the Handler calls it unchecked at the end.
     */
    private OnUnlockListener unlockListener;
    //是否解锁
    private boolean unlocked = false;
    //门缝Y方向起点
    private static int notchY = 50;
    //门缝宽度
    private static int notchWidth = 100;
    //门缝高度
    private static int notchHeight = 100;

    private int speedFactor = 50;

    //执行动画的Handler
    Handler handler = new Handler() {
        // One tick per what-0 message; it re-posts itself after 10 ms until the gap reaches
        // maxSpace.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //执行开门动画
                case 0:
                    //当间隔没有达到最大值
                    if (currentSpace < maxSpace) {
                        // speedFactor cycles 50, then 100 clamped to 10, then 60, then 110 clamped
                        // to 10. So the step is viewWidth/50 once and then alternates between
                        // viewWidth/90 and viewWidth/40.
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
                        // The reset happens before the callback, so the next frame shows the
                        // initial gap.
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
    public OpenDoorViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Case numbers are indices into the DoorView styleable array, and only attributes present
        // in the layout are visited.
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
                    // maxSpace stays 0 when this attribute is absent. startOpening then either
                    // ends on its first tick or throws if initialSpace is positive.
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
                    // These fields are static, so decoding a door image here changes the notch
                    // size seen by every OpenDoorViewV2 instance.
                    notchWidth = doorBitmap.getWidth();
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
        paint.setColor(lineColor);
        // Also static: each construction writes 30dp into the one notchY that all instances share.
        notchY = DensityUtils.dp2px(context, 30f);
    }
    //默认构造方法
    public OpenDoorViewV2(Context context) {
        this(context, null);
    }

    public OpenDoorViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //view宽高
    private int viewWidth;
    private int viewHeight;
    //完成角度
    private int progressAngle;

    /**
     * The spec sizes are kept whatever the mode and are used for every panel coordinate.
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
        // The left panel spans x from 0 to viewWidth/2 - currentSpace/2 over the full height, e.g.
        // 0 to 530 for width 1080 and gap 20.
        Path leftPath = new Path();
        leftPath.moveTo(0, 0);
        leftPath.lineTo(viewWidth / 2 - currentSpace / 2, 0);
        leftPath.lineTo(viewWidth / 2 - currentSpace / 2, viewHeight);
        leftPath.lineTo(0, viewHeight);
        leftPath.close();
        canvas.drawPath(leftPath, paint);

        //画中间背景
        paint.setColor(backgroundColor);
        // Cleared so the gap is flat backgroundColor; the paint keeps that colour, not lineColor,
        // for later frames.
        paint.setShader(null);
        canvas.drawRect(viewWidth * 1.0f / 2 - currentSpace / 2, 0, viewWidth * 1.0f / 2 + currentSpace, viewHeight, paint);

        //画右半部分
        paint.setShader(shader);
        // Mirror of the left panel, running from viewWidth/2 + currentSpace/2 to the right edge.
        Path rightPath = new Path();
        rightPath.moveTo(viewWidth, 0);
        rightPath.lineTo(viewWidth / 2 + currentSpace / 2, 0);
        rightPath.lineTo(viewWidth / 2 + currentSpace / 2, viewHeight);
        rightPath.lineTo(viewWidth, viewHeight);
        rightPath.close();
        canvas.drawPath(rightPath, paint);
    }

    /**
     * Throws if the maximum gap is below the starting gap; otherwise the first tick runs after 50
     * ms.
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
     * Replaces rotatedBitmap with a copy turned a quarter turn clockwise and queues a redraw.
     */
    public void rotateDoorImage(int orientation) {
        rotatedBitmap = rotateBitmap(rotatedBitmap, orientation);
        postInvalidate(); // onDraw 在主线程执行
    }

    //将图片旋转90度
    private Bitmap rotateBitmap(Bitmap origin, int alpha) {
        Matrix matrix = new Matrix();
        matrix.setRotate(90, origin.getWidth() / 2f, origin.getHeight() / 2f);
        float height = origin.getHeight();
        float[] temp = new float[9];
        // The matrix values hold the translation produced by rotating about the centre (index 2 is
        // x, index 5 is y).
        matrix.getValues(temp);
        float translateX = temp[2];
        float translateY = temp[5];
        // Adding height - translateX and -translateY makes the total translation exactly (height,
        // 0), so x' = height - y and y' = x. For 200 x 100, (0,0) lands on (100,0) and (200,100)
        // on (0,200), filling the 100 x 200 target.
        matrix.postTranslate(height - translateX, -translateY);
        // Width and height are swapped so the rotated image fits.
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
