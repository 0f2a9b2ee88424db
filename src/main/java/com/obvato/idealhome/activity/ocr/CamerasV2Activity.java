/*
 * Runs a full-screen camera screen that captures a card or passport image from preview frames,
 * passes it to the bound RecogService for recognition, and returns the recognized fields through
 * EventBus. onCreate and onStart set up the window, views and request extras; the surface
 * callbacks open the camera, configure the preview and trigger layoutCaptureViews through a
 * handler. A 4-second handler loop and a Timer work together so that focusReady is true only for a
 * while after a successful focus. onPreviewFrame binds the service on the first frame, then either
 * takes a manual shot requested by the take-picture button or tests each focused frame against a
 * region of interest, saving images and calling recognizeCard once a frame passes. recognizeCard
 * stops the preview and reads the fields, then posts a CamEventType and finishes, waits for the
 * next-step button, or opens ShowResultActivity with an error text, and in every case it unbinds
 * the service.
 */
package com.obvato.idealhome.activity.ocr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvato.idealhome.R;
import com.brabevel.common.widget.LoadingDialog;
import com.obvato.idealhome.event.CamEventType;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiKeys;
import com.obvato.idealhome.utils.CameraHelper;
import com.obvato.idealhome.utils.RoiImageProcessor;
import com.obvato.idealhome.view.ocr.ViewfinderView;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import kernal.idcard.android.IDCardAPI;

import wintone.idcard.android.RecogParameterMessage;
import wintone.idcard.android.RecogService;
import wintone.idcard.android.ResultMessage;

public class CamerasV2Activity extends Activity
        implements Camera.PreviewCallback, SurfaceHolder.Callback,
        View.OnClickListener {
    private int lastClearStatus = -1;
    /**
     * Holds the ConfirmSideLineEx result of the latest frame whose buffer loaded; the capture test
     * below treats only 0 as passing.
     */
    private int sideLineStatus = -1;                    //记录证件是否完整在框内的状态变量
    /**
     * Result of LoadBufferImageEx for the current frame; only 0 lets the frame go on to the edge
     * and clarity checks.
     */
    private int loadBufferStatus = -1;                  //缓存传入状态
    /**
     * Its screenWidth and screenHeight become layoutWidth and layoutHeight, and adaptPreviewSize
     * in surfaceChanged fills the previewWidth and previewHeight read back from it.
     */
    private CameraHelper screenHelper;           //返回各类型屏幕（摄像头，SurfaceView）宽高
    /**
     * Starts as 1, is replaced by the "flag" extra (default 0) in onCreate, and is then replaced
     * again by 1 or 2 in onStart when the "type" extra is "1" or "2"; the final value reaches
     * SetDetectIDCardType on every auto attempt and is forwarded when the activity restarts
     * itself.
     */
    private int recogType = 1;                              //识别类型
    /**
     * Set by the first press of the take-picture button; the next preview frame then takes the
     * manual path whatever the focus state, and recognizeCard reads it to add the manual
     * processing parameters.
     */
    private boolean takePicRequested = false;                              //拍照按钮状态标识
    /**
     * Path of the full-frame JPEG written by the auto card path; the name is fixed per side, so
     * each capture overwrites the file from the previous one.
     */
    private String frontImagePath = "";                              //证件正面/反面整图路径
    /**
     * "1" selects the front-side flow and "2" the back; any other value, including null, falls
     * into the back-side branches that test only for "1".
     */
    private String sideType = "";                            //证件正面反面标识符
    private Handler autoFocusHandler;                   //自动对焦handler消息发送者
    private RelativeLayout.LayoutParams layoutParams;                            //控件布局参数
    private SurfaceHolder surfaceHolder;                     //surface对象
    private int surfaceFormat;                          //surface格式
    private int surfaceWidth;                           //surface宽度
    private int surfaceHeight;                          //surface高度
    /**
     * Cleared by the first take-picture press and after a successful auto capture; while it is
     * false, a take-picture press restarts the activity instead of taking a shot.
     */
    private Boolean takePicReady = true;                         //拍照按钮重置标志
    /**
     * Recognized values copied out of the result array in recognizeCard and later posted in a
     * CamEventType; which array index lands in which field depends on the side.
     */
    private String resultValue1, resultValue2;
    private String resultValue3, resultValue4;
    private String resultFieldName;                     //结果中第一个属性名
    private String resultValue6;
    /**
     * Used only to choose the doctype text sizes: 8 inches or more gets 30 and 20, smaller screens
     * 25 and 16.
     */
    private double screenDiagonal;                      //屏幕对角线尺寸（寸）
    private Vibrator vibrator;                          //手机震动对象
    /**
     * Read from the camera on the first preview frame; every ROI edge and JPEG size in
     * onPreviewFrame is computed from it.
     */
    private Camera.Size previewSize;                              //预览分辨率的宽高
    /**
     * Clears focusReady on the Timer; it is cancelled once a capture starts, so focusReady then
     * stops being reset.
     */
    private TimerTask autoFocusTask;                     //自动对焦任务
    private String captureState;                            //识别方式标识“1”为自动识别“2”为手动拍照
    private Message surfaceMessage;                              //发给布局handler的消息
    /**
     * Created in onCreate; only SetDetectIDCardType is called on it, once per auto attempt, with
     * recogType.
     */
    private IDCardAPI idCardApi;                        //证件类去识别中介变量
    private ImageView scanLineView;                              //扫描线View
    private ImageView backFrameView;                             //证件反面取景ImageView
    private ImageView headFrameView;                             //证件正面取景ImageView
    private ImageView backImageView;                             //显示识别证件图片ImageView
    private ImageView extraImageView;                            //扩展ImageView
    private ImageView succeedImageView;                          //识别成功标识ImageView
    /**
     * Non-null only between onServiceConnected and either onServiceDisconnected or the unbind at
     * the end of recognizeCard; onPreviewFrame does no auto recognition while it is null.
     */
    public RecogService.recogBinder recogBinder;                       //识别绑定
    /**
     * Set as soon as bindService is called, before the connection arrives, so it can be true while
     * recogBinder is still null; onDestroy uses it to decide whether to unbind.
     */
    private boolean recogBound = false;                              //服务绑定状态
    private String resultValue7, resultValue8;
    private String resultValue9, resultValue10;
    /**
     * Screen size from CameraHelper; every size and margin in layoutCaptureViews is a fraction of
     * these two values.
     */
    private int layoutWidth, layoutHeight;                          //布局宽度和高度
    /**
     * Preview resolution chosen through CameraHelper.adaptPreviewSize and set on the camera in
     * surfaceChanged; recognizeCard passes these as the NV21 size for card types, and
     * RoiImageProcessor receives them on the auto card path.
     */
    private int previewWidth, previewHeight;                        //预览分辨率的宽高
    /**
     * Opened in surfaceCreated or by the flash button, and released and set to null by
     * surfaceDestroyed and releaseCamera; users check it for null first, except recognizeCard,
     * which calls it inside its try.
     */
    private Camera camera;                                //摄像机对象
    /**
     * Static, so its value is shared by every instance of this activity; it starts from the
     * "nMainId" extra and is overwritten with 1033, 1034 or 1036 when an MRZ frame is detected.
     */
    public static int idcardType;
    /**
     * Static flag set by the eject button and cleared each time layoutCaptureViews runs.
     */
    public static boolean ejected = false;
    private SurfaceView surfaceView;                               //预览数据的view容器
    private SurfaceHolder previewHolder;                            //预览数据的view容器的holder对象
    private ImageButton flashButton;                            //闪光灯按钮Ibutton
    private ImageButton cameraBackButton;                       //相机返回按钮Ibutton
    private ImageButton takePicButton;
    private ImageButton ejectButton;
    private ViewfinderView viewfinderView;
    private Bitmap previewBitmap;
    private ImageButton anewPhotoButton;                                //重新拍照按钮
    /**
     * The NV21 frame handed to recognition; it is set just before each call to recognizeCard.
     */
    private byte[] frameData;                                  //相机返回的帧数据
    private RelativeLayout doctypeLayout;                                //doctype布局
    private RelativeLayout cameraLayout;
    /**
     * Frame size used for MRZ recognition; it is set only on the MRZ path, while card recognition
     * uses previewWidth and previewHeight instead.
     */
    private int frameWidth;                             //相机返回的帧数据宽度
    private int frameHeight;                            //相机返回的帧数据高度
    private TextView viewfinderText;
    /**
     * ROI edges in frame pixels, set on each auto attempt and on the MRZ path; they go to
     * RoiImageProcessor and, for MRZ types, into the recognition parameters.
     */
    private int roiLeft;                                //相机返回的帧数据roi位置
    private int roiRight;                               //相机返回的帧数据roi位置
    private int roiTop;                                 //相机返回的帧数据roi位置
    private int roiBottom;                              //相机返回的帧数据roi位置
    /**
     * Passed as nRotateType only for the MRZ document types in recognizeCard.
     */
    private int rotateType;                             //相机返回的帧数据旋转角度
    private TextView doctypeText;                                          //doctype名称
    private TextView doctypeDescribeText;                        //doctype描述
    /**
     * Decoded from the last JPEG written by saveCroppedImage and shown in backImageView after a
     * successful recognition; the auto card path writes its JPEG directly and does not update it.
     */
    private Bitmap resultBitmap;                          //识别结果照片
    private ImageButton nextStepButton;                                 //下一步按钮
    private LoadingDialog loadingDialog;                            //自定义loadDialog
    private ToneGenerator toneGenerator;                            //提示音对象
    /**
     * Time a capture started; set on the auto card path and on each MRZ detection.
     */
    private long captureTime;                            //拍证件时间
    private long finishTime;
    /**
     * Computed once at construction from the external storage root; it ends with a slash, so file
     * names are appended directly, as saveCroppedImage expects of its directory argument.
     */
    public String imageDir = Environment.getExternalStorageDirectory().toString() + "/wtimage/";    //Wintone图片目录
    private String logTag = "CamerasV2Activity";                //android调试标识
    private DisplayMetrics displayMetrics = new DisplayMetrics();           //计算分辨率宽高类对象
    private boolean mrzCaptured = false;                         //护照扫描状态
    private float scale = 1.0f;                        //图片比例
    private boolean autoFocused = false;               //自动聚焦状态
    private int rotation = 0;                          //获取屏幕方向
    private boolean flashOn = false;                              //闪光灯状态
    private int retryCount = 0;                        //未用变量
    private int jpegQuality = 100;                     //jpeg图片质量压缩（1~100）
    private final String idCaptureDir = Environment.getExternalStorageDirectory().toString() + "/AndroidWT/IdCapture/";   //证件识别根目录
    /**
     * imagePath is passed to recognition as lpFileName for card types and is posted in the result
     * event; every capture path replaces this default with a timestamped name first.
     */
    private String imagePath = imageDir + "WintoneIDCard.jpg";           //身份证扫描图片保存地址
    /**
     * Set to the head image path only on the front side of type 2; in every other case the posted
     * event carries this empty string.
     */
    private String headPath = "";                            //头像保存地址
    private String headFilePath = imageDir + "head.jpg";                         //头像保存文件地址
    private String idcapturePath = imageDir + "idcapture.txt";                    //返回信息保存文件地址
    /**
     * Collects "name:value," pairs in recognizeCard; each successful recognition appends to it
     * rather than starting over.
     */
    private String recognizedText = "";                             //识别信息
    private int[] roiArray = new int[4];                          //ROI区域坐标数组
    /**
     * Set once the first frame passes all auto checks, before recognition runs, so no later frame
     * starts another auto recognition even if that one fails.
     */
    private boolean captured = false;                          //证件信息识别标识
    private String devCode = ""; //开发码
    /**
     * Must match the preview data format; surfaceChanged does not set a preview format, so this
     * relies on the camera default, which is NV21 on Android.
     */
    private int yuvFormat = ImageFormat.NV21;           //图像格式NV21
    /**
     * Fourteen-digit yyyyMMddHHmmss string from createTimestamp, shared by all file names of one
     * capture.
     */
    private String timestamp = "";                              //系统时间戳字符串
    /**
     * True only between a successful autoFocus callback and the next Timer reset; the auto path
     * accepts frames only while it is true.
     */
    private boolean focusReady = false;                          //自动聚焦状态标识
    /**
     * onPreviewFrame drops every frame while this is true; frameBusyResetter clears it.
     */
    private boolean frameBusy = false;                          //解决相机返回帧数据忙标识

    // 继续取帧
    Runnable frameBusyResetter = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag lets the next preview frame through to onPreviewFrame's checks.
            CamerasV2Activity.this.frameBusy = false;
        }
    };

    /**
     * Makes onPreviewFrame read the preview size and bind the service exactly once per instance.
     */
    private boolean isFirstFrame = true;

    /**
     * Runs autoFocusTask on its own thread; onDestroy cancels it and sets it to null.
     */
    Timer autoFocusTimer = new Timer();                 //自动聚焦相关

    /**
     * Created at construction on the main thread, so layoutCaptureViews runs there after
     * surfaceChanged sends a message; any message triggers the full layout pass.
     */
    private Handler messageHandlerDefault = new Handler() {       //布局消息处理者
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            layoutCaptureViews();
        }
    };

    /**
     * 绑定服务
     */
    public ServiceConnection recogConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process is lost, not on unbindService, which
            // is why recognizeCard and onDestroy clear recogBinder themselves.
            recogBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Arrives asynchronously some time after bindService in onPreviewFrame; until then
            // recogBinder is null and onPreviewFrame skips auto recognition. The cast holds only
            // when the bound service returns a RecogService.recogBinder.
            recogBinder = (RecogService.recogBinder) service;
        }
    };

    /**
     * Runs after onCreate and again on every return to the foreground: it resets two static
     * RecogService flags, looks up the views, registers the surface callback and applies the
     * request extras to the labels and frame overlays.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Frames are recognized from memory by default; onPreviewFrame switches isRecogByPath to
        // true only for a manual shot.
        RecogService.isRecogByPath = false;
        RecogService.isOnlyReadSDAuthmodeLSC = false;
        doctypeLayout = (RelativeLayout) findViewById(R.id.bg_camera_doctype);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceViwe);
        flashButton = (ImageButton) findViewById(R.id.imbtn_flash);
        flashButton.setVisibility(View.GONE);
        cameraBackButton = (ImageButton) findViewById(R.id.imbtn_camera_back);
        takePicButton = (ImageButton) findViewById(R.id.imbtn_takepic_2);
        anewPhotoButton = (ImageButton) findViewById(R.id.imbtn_anew_photograph);
        anewPhotoButton.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        ejectButton = (ImageButton) findViewById(R.id.imbtn_eject);
        headFrameView = (ImageView) findViewById(R.id.iv_touxiang_kuang);
        backFrameView = (ImageView) findViewById(R.id.iv_guihuibiao_kuang);
        scanLineView = (ImageView) findViewById(R.id.capture_scan_line);
        backImageView = (ImageView) findViewById(R.id.backimageView);
        nextStepButton = (ImageButton) findViewById(R.id.ib_next_step);
        nextStepButton.setOnClickListener(this);
        ejectButton.setOnClickListener(this);
        ejectButton.setVisibility(View.GONE);
        doctypeText = (TextView) findViewById(R.id.tv_camera_doctype);
        doctypeDescribeText = (TextView) findViewById(R.id.tv_camera_doctype_describe);

        succeedImageView = (ImageView) findViewById(R.id.iv_scan_succeed);
        previewHolder = surfaceView.getHolder();
        // Registering here means surfaceCreated and surfaceChanged, which open and start the
        // camera and call layoutCaptureViews, only run once the views above have been found.
        previewHolder.addCallback(this);
        // The push-buffers type is required for camera preview on old Android versions and ignored
        // on newer ones, which set it automatically.
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        Intent intent = getIntent();
        // nMainId defaults to 2 and selects the document; devcode is only stored to be forwarded
        // on restart, while recognition sends ApiKeys.appKey.
        idcardType = intent.getIntExtra("nMainId", 2);
        devCode = intent.getStringExtra("devcode");
        sideType = intent.getStringExtra("type");
        // The type extra overrides the recogType read from "flag" in onCreate: flag 0 with type
        // "2" ends with recogType 2, the back frame shown and the head frame hidden. With any
        // other type both frame views keep their layout visibility and recogType keeps the flag
        // value.
        if ("1".equals(sideType)) {
            backFrameView.setVisibility(View.GONE);
            headFrameView.setVisibility(View.VISIBLE);
            recogType = 1;
        } else if ("2".equals(sideType)) {
            backFrameView.setVisibility(View.VISIBLE);
            headFrameView.setVisibility(View.GONE);
            recogType = 2;
        }
        flashButton.setVisibility(View.GONE);
        // ViewfinderView receives the type through a static setter, so the overlay follows the
        // same value as this activity.
        ViewfinderView.setIdcardType(idcardType);

        doctypeText.setTextColor(Color.rgb(255, 86, 27));
        doctypeDescribeText.setTextColor(Color.rgb(255, 86, 27));
        // Only type 2 uses the side to pick its labels; each other listed type gets one fixed
        // label, and an unlisted type keeps the layout's text.
        switch (idcardType) {
            case 2:  //身份证
                if ("1".equals(sideType)) {
                    doctypeDescribeText.setText(getString(R.string.front));
                    doctypeText.setText("正面");
                } else if ("2".equals(sideType)) {
                    doctypeDescribeText.setText(getString(R.string.reverse));
                    doctypeText.setText("反面");
                }
                doctypeText.setTextColor(Color.rgb(255, 86, 27));
                break;
            case 5://中国大陆驾照(非二代证)
                doctypeText.setText(getString(R.string.china_driver));
                break;
            case 6://中国大陆行驶证(非二代证)
                doctypeText.setText(getString(R.string.china_driving_license));
                break;
            case 9://港澳通行证
                doctypeText.setText(getString(R.string.EPT_HK_Macau));
                break;
            case 10://台湾通行证
                doctypeText.setText(getString(R.string.TRTTTMTP));
                break;
            case 11://台湾通行证
                doctypeText.setText(getString(R.string.MRTTTP));
                break;
            case 12://签证
                doctypeText.setText(getString(R.string.visa));
                break;
            case 13://护照
                doctypeText.setText(getString(R.string.passport));
                break;
            case 14:
                doctypeText.setText(getString(R.string.HRPO));
                break;
            case 15:
                doctypeText.setText(getString(R.string.HRPR));
                break;
            case 22://港澳通行证
                doctypeText.setText(getString(R.string.NEEPT_HK_Macau));
                break;
            case 25://台湾通行证
                doctypeText.setText(getString(R.string.NTRTTTMTP));
                break;
            case 26://台湾通行证
                doctypeText.setText(getString(R.string.NTRTTTMTP_01));
                break;
            case 1001://香港身份证
                doctypeText.setText(getString(R.string.HK_IDcard));
                break;
            case 1005://澳门身份证
                doctypeText.setText(getString(R.string.IDCard_Macau));
                break;
            case 1030://中国健康保险卡
                doctypeText.setText(getString(R.string.National_health_insurance_card));
                break;
            case 1031://	台湾身份证正面
                doctypeText.setText(getString(R.string.Taiwan_IDcard_front));
                break;
            case 1032://	台湾身份证反面
                doctypeText.setText(getString(R.string.Taiwan_IDcard_reverse));
                break;
            case 2001://	马来西亚MyKad
                doctypeText.setText(getString(R.string.MyKad));
                break;
            case 2002://	美国驾照
                doctypeText.setText(getString(R.string.California_driver_license));
                break;
            case 2003://	驾照
                doctypeText.setText(getString(R.string.Driver_license));
                break;
            case 2004://	新加坡身份证
                doctypeText.setText(getString(R.string.Singapore_IDcard));
                break;
            case 3000://mrz in passport
                doctypeText.setText(getString(R.string.mrz));
                break;
        }
    }

    /**
     * Sets up a full-screen window that keeps the screen on, creates the recognition API and
     * helpers, and starts two timed actions: the delayed display of the take-picture button and
     * the 4-second autofocus loop.
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "------------------------------------onCreate---");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);    //获取当前设备分辨率
        setContentView(R.layout.wintone_demo_v2_carmera);
        idCardApi = new IDCardAPI();
        Log.d(logTag, "------------------------------------IDCardAPI---初始化成功");
        Intent intent = getIntent();
        // Provisional value: onStart, which runs next, replaces it when the type extra is "1" or
        // "2".
        recogType = intent.getIntExtra("flag", 0);
        screenHelper = new CameraHelper(this);
        layoutWidth = screenHelper.screenWidth;
        layoutHeight = screenHelper.screenHeight;
        // Screen diagonal in inches from pixels over dots per inch on each axis; for example 1080
        // x 1920 px at 400 dpi on both axes gives sqrt(2.7² + 4.8²) ≈ 5.5, below the 8-inch
        // threshold used in layoutCaptureViews.
        screenDiagonal = Math.sqrt(Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2) + Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2));
        screenHelper.initDecorView(getWindow().getDecorView());
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
        loadingDialog = new LoadingDialog(this);
        // ActivityStack keeps this activity until onDestroy removes it.
        ActivityStack.addActivity(this);
        // A restart through the retake or take-picture button passes "1", so the take-picture
        // button reappears after 2 seconds instead of 15.
        if ("1".equals(intent.getStringExtra("buttonPhoto"))) {
            idleHandler.postDelayed(showEjectButtonTask, 2 * 1000);
        } else {
            idleHandler.postDelayed(showEjectButtonTask, 15 * 1000);
        }

        // The loop starts before the camera exists; autoFocus does nothing while camera is null,
        // so early ticks are harmless. Each tick posts itself again, and onDestroy removes it.
        autoFocusHandler = new Handler();
        autoFocusHandler.post(new Runnable() {

            @Override
            public void run() {
                autoFocus();
                autoFocusHandler.postDelayed(this, 4 * 1000);// 4秒循环一次

            }
        });
    }

    /**
     * Runs on the main thread after each surfaceChanged. It sizes the buttons, surface and doctype
     * label as fractions of the screen, shrinks the surface to the camera's size when that is
     * smaller than the screen, picks text sizes by diagonal, and restarts the scan-line animation.
     */
    public void layoutCaptureViews() {
        // Both flags are reset on each layout pass, so the eject state does not survive a surface
        // change.
        autoFocused = false;                           //聚焦状态标识符关闭
        ejected = false;
        cameraBackButton.setOnClickListener(this);    //初始化布局各控件
        flashButton.setOnClickListener(this);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        rotation = getWindowManager().getDefaultDisplay().getRotation();
        viewfinderView.setDirecttion(rotation);
        // 根据手机屏幕尺寸层叠拍照界面
        layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.05), (int) (layoutWidth * 0.05));
        layoutParams.leftMargin = (int) (layoutWidth * 0.06);
        layoutParams.topMargin = (int) (layoutHeight * 0.08);
        flashButton.setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.05), (int) (layoutWidth * 0.05));
        layoutParams.leftMargin = (int) (layoutWidth * 0.06);
        layoutParams.topMargin = (int) (layoutHeight * 0.1);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        cameraBackButton.setLayoutParams(layoutParams);
        int w = screenHelper.surfaceWidth;        //获取摄像机的宽度
        int h = screenHelper.surfaceHeight;
        // A surface width of 0 means it has not been measured yet and counts as full width. A
        // surface narrower than the screen gets a height that keeps the screen's aspect and is
        // centered vertically: at 1920 x 1080 with a 1600 px surface, base is 1600 * 1080 / 1920 =
        // 900 and the top margin (1080 - 900) / 2 = 90. A surface wider than the screen leaves
        // these views unchanged.
        if (layoutWidth != surfaceView.getWidth() && surfaceView.getWidth() != 0) {    //判断预览view是否和屏幕等宽
            if (layoutWidth > surfaceView.getWidth()) {
                int base = surfaceView.getWidth() * layoutHeight / layoutWidth;
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, base);
                layoutParams.topMargin = (layoutHeight - base) / 2;
                surfaceView.setLayoutParams(layoutParams);
                layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.65), (int) (layoutWidth * 0.1));
                layoutParams.leftMargin = (int) (layoutWidth * 0.1805);
                layoutParams.topMargin = (int) (layoutHeight * 0.41);
                doctypeLayout.setLayoutParams(layoutParams);
                layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.1), (int) (layoutWidth * 0.1));
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = (int) (layoutWidth * 0.83);
                takePicButton.setLayoutParams(layoutParams);
            }
        } else {
            // Full-width case: the surface fills the screen height and the take-picture button
            // sits at 88.5% of the width, 1699 px on a 1920 px screen.
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    layoutHeight);
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.65), (int) (layoutWidth * 0.1));
            layoutParams.leftMargin = (int) (layoutWidth * 0.2);
            layoutParams.topMargin = (int) (layoutHeight * 0.41);
            doctypeLayout.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.1), (int) (layoutWidth * 0.1));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = (int) (layoutWidth * 0.885);
            takePicButton.setLayoutParams(layoutParams);
        }
        layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.03), (int) (layoutHeight * 0.4));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ejectButton.setLayoutParams(layoutParams);

        // When the camera surface size from CameraHelper is smaller than the screen in either
        // direction, the surface is set to exactly that size and centered, overriding the sizes
        // above, and the flash, back and take-picture buttons get new margins.
        if (w < layoutWidth || h < layoutHeight) {    //是否变换摄像机的分辨率
            layoutParams = new RelativeLayout.LayoutParams(w, h);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.05), (int) (layoutWidth * 0.05));
            layoutParams.leftMargin = (int) (layoutWidth * 0.1);
            layoutParams.topMargin = (int) (layoutHeight * 0.08);
            flashButton.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.05), (int) (layoutWidth * 0.05));
            layoutParams.leftMargin = (int) (layoutWidth * 0.1);
            layoutParams.topMargin = (int) (layoutHeight * 0.1);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
            cameraBackButton.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams((int) (layoutWidth * 0.1), (int) (layoutWidth * 0.1));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = (int) (layoutWidth * 0.885);
            takePicButton.setLayoutParams(layoutParams);
        }     //根据屏幕尺寸设置doctype字体大小
        // Threshold in inches, compared with the diagonal computed in onCreate.
        if (screenDiagonal >= 8) {
            doctypeText.setTextSize(30);
            doctypeDescribeText.setTextSize(20);
        } else {
            doctypeText.setTextSize(25);
            doctypeDescribeText.setTextSize(16);
        }
        // Both branches hide the eject button, so after a layout pass it stays hidden until code
        // elsewhere shows it.
        if (idcardType == 3000) {
            ejectButton.setVisibility(View.GONE);

        } else {
            ejectButton.setVisibility(View.GONE);
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point mPoint = new Point();
        display.getSize(mPoint);
        int h1 = mPoint.y;
        int w1 = mPoint.x;

        // The scan line gets the display width as its height and the display height as its width;
        // getSize reports the size in the current orientation.
        ViewGroup.LayoutParams layoutParams1 = scanLineView.getLayoutParams();
        layoutParams1.height = w1;
        layoutParams1.width = h1;
        scanLineView.setLayoutParams(layoutParams1);

        //横向扫描动画，宽度从0拉伸到原始宽度，高度保持不变
        ScaleAnimation sa = new ScaleAnimation(0, 1, 1, 1);
        // With the default pivot at 0, the line grows from its left edge to full width in 1200 ms,
        // jumps back and repeats without end; clearAnimation in the button handlers and in
        // recognizeCard stops it.
        sa.setRepeatCount(Animation.INFINITE);
        sa.setRepeatMode(Animation.RESTART);
        sa.setInterpolator(new LinearInterpolator());
        sa.setDuration(1200);
        scanLineView.startAnimation(sa);
    }

    private int displayWidth;
    private int displayHeight;

    /**
     * surface尺寸变换接口
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a camera, because opening failed in surfaceCreated or it was already released,
        // the surface is left with no preview and no layout pass.
        if (camera == null) {
            return;
        } else {
            surfaceHolder = holder;
            surfaceFormat = format;
            surfaceWidth = width;            //设置surfaceHolder, surfaceFormat, surfaceWidth, surfaceHeight
            surfaceHeight = height;
            // previewWidth and previewHeight come from CameraHelper after adaptPreviewSize;
            // setParameters throws a RuntimeException if the camera rejects that size or any other
            // value set below.
            screenHelper.adaptPreviewSize(camera);            //根据相机参数，适配屏幕尺寸
            previewWidth = screenHelper.previewWidth;        //获取摄像机预览分辨率宽高
            previewHeight = screenHelper.previewHeight;
            cameraParams = camera.getParameters(); //初始化相机参数（自动识别参数）
            // Auto focus mode is set only when supported, the same check autoFocus makes before
            // each attempt.
            if (cameraParams.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            cameraParams.setPictureFormat(ImageFormat.JPEG);
            cameraParams.setExposureCompensation(0);
            cameraParams.setPreviewSize(previewWidth, previewHeight);
            System.out.println("WIDTH:" + previewWidth + "---HEIGHT:" + previewHeight);
            try {
                // Uses previewHolder from onStart; a SurfaceView has one holder, so it is the same
                // object as the holder argument.
                camera.setPreviewDisplay(previewHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The callback is set before startPreview so the first frame reaches onPreviewFrame.
            // Frames arrive on the thread that opened the camera, here the main thread, since
            // surfaceCreated runs there, which lets onPreviewFrame touch views directly.
            camera.setPreviewCallback(this);
            camera.setParameters(cameraParams);
            camera.startPreview();
            // The layout is queued as a message instead of called directly, so it runs after this
            // callback returns.
            surfaceMessage = new Message();
            messageHandlerDefault.sendMessage(surfaceMessage);    //调用messageHandlerDefault进行布局
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera == null) {
                // Camera.open() with no argument opens the first back-facing camera and returns
                // null if the device has none; an existing camera is kept.
                camera = Camera.open();
            }
            // The task is created once per instance and then reused on each later surfaceCreated.
            if (autoFocusTask == null) { //如果聚焦标志空
                autoFocusTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (camera != null) {
                            try {
                                focusReady = false; //每规定时间设置聚焦标志位false
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }
            // The timer resets focusReady 200 ms after start and then every 2.5 s, and autoFocus
            // sets it true on success. An auto attempt therefore only uses frames between a
            // successful focus and the next reset. A TimerTask can be scheduled only once; a
            // second schedule throws IllegalStateException. Every exception here, including from
            // Camera.open, is caught and leaves camera as it was, so a null camera makes
            // surfaceChanged return early and a message is shown.
            autoFocusTimer.schedule(autoFocusTask, 200, 2500); //200ms后第一次重置聚焦标志，之后每2.5s一次

        } catch (Exception e) {
            if (camera == null) {
                Toast.makeText(this, "相机打开失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Releasing here frees the camera whenever the surface goes away, for example when the
        // activity is paused; the next surfaceCreated opens a new one.
        synchronized (this) {

            try {

                if (camera != null) {
                    camera.setPreviewCallback(null); // ！！这个必须在前，不然退出出错
                    camera.stopPreview();

                    camera.release();
                    // Setting null lets every null check elsewhere see that the camera is gone.
                    camera = null;

                }

            } catch (Exception e) {
                Log.i("TAG", e.getMessage());

            }

        }
    }

    /**
     * Same steps as surfaceDestroyed, for the back key, the back button and recognizeCard; a
     * second call finds camera null and does nothing, so calling it repeatedly is fine.
     */
    public void releaseCamera() {
        synchronized (this) {

            try {

                if (camera != null) {
                    camera.setPreviewCallback(null); // ！！这个必须在前，不然退出出错
                    camera.stopPreview();

                    camera.release();
                    camera = null;

                }

            } catch (Exception e) {
                Log.i("TAG", e.getMessage());

            }

        }
    }

    /**
     * Cancelling the timer stops the focusReady resets. Unbind runs only while the service is
     * still bound, because recognizeCard may already have unbound.
     */
    @Override
    protected void onDestroy() {
        if (autoFocusTimer != null) {
            autoFocusTimer.cancel();
            autoFocusTimer = null;
        }
        // Removes the 4-second autofocus loop posted in onCreate, which would otherwise keep
        // running on the main looper.
        autoFocusHandler.removeCallbacksAndMessages(null);

        if (recogBound) {
            unbindService(recogConnection);
            recogBound = false;
            recogBinder = null;
        }

        ActivityStack.removeActivity(this);

        super.onDestroy();
    }

    // 自动聚焦
    public void autoFocus() {
        // Called on the main thread every 4 seconds. The callback only ever sets focusReady to
        // true and the Timer task only clears it, so frames are accepted for auto capture only in
        // the window after a successful focus.
        if (camera != null) {
            synchronized (camera) {
                try {
                    Camera.Parameters params = camera.getParameters();
                    if (params.getSupportedFocusModes() != null
                            && params.getSupportedFocusModes().contains(
                                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                        camera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    focusReady = true;
                                }
                            }
                        });
                    } else {
                        // When auto focus is unsupported this toast appears on every tick while
                        // the camera is open.
                        Toast.makeText(getBaseContext(), getString(R.string.unsupport_auto_focus),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failed autoFocus call the preview is restarted and a short toast
                    // shown; the next tick tries again.
                    camera.stopPreview();
                    camera.startPreview();
                    Toast.makeText(this, R.string.toast_autofocus_failure, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event is handled, so a held key does not act twice; the camera is
        // freed before finish, so the surface callbacks later find it null.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            releaseCamera();
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 摄像机异步线程返回接口，回调摄像机返回的nv21数据。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // frameBusy is checked first so a dropped frame costs nothing; everything below runs
        // synchronously on the main thread for each accepted frame.
        if (frameBusy == true) {
            return;
        } else {
            Log.d(logTag, "------------------开始扫描-----（循环）");

            // On the first frame the service is told the document type and bound; binding is
            // asynchronous, so recogBinder stays null for a few frames and those frames are not
            // recognized.
            if (isFirstFrame == true) {
                Log.d(logTag, "------------------  isFirstGetSize = false");
                isFirstFrame = false;
                previewSize = camera.getParameters().getPreviewSize();            //获取预览尺寸
                RecogService.nMainID = idcardType;
                RecogService.isRecogByPath = false;
                Intent serviceIntent = new Intent(this, RecogService.class);    //启动服务
                bindService(serviceIntent, recogConnection, Service.BIND_AUTO_CREATE);
                // Marked bound at once so onDestroy unbinds even if the connection never arrives.
                recogBound = true;
            }

            Log.d(logTag, "------------------  isFirstGetSize = ture");
            // A manual shot is tested before the binder null check; if the service has not
            // connected yet, the service call in recognizeCard throws and its catch branch handles
            // that case.
            if (takePicRequested == true) {
                // Manual shots are recognized by path, and the whole uncropped frame is saved
                // under a timestamped name ending "_fullc" for the front or "_fulld" for the back;
                // any other side value saves nothing and keeps the previous imagePath.
                RecogService.isRecogByPath = true;
                frameData = data;
                timestamp = createTimestamp();                  //系统时间戳
                if ("1".equals(sideType)) {
                    imagePath = imageDir + "IDCard_" + timestamp + "_fullc.jpg";//身份证扫描证件(带背景)图片路径
                    saveCroppedImage(frameData, "IDCard_" + timestamp + "_fullc.jpg", imageDir, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height);
                } else if ("2".equals(sideType)) {
                    imagePath = imageDir + "IDCard_" + timestamp + "_fulld.jpg";//身份证扫描证件(带背景)图片路径
                    saveCroppedImage(frameData, "IDCard_" + timestamp + "_fulld.jpg", imageDir, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height);
                }
                // Stops the focus resets, and all four frame edges turn green whatever the
                // detection result, to show the shot was taken.
                if (autoFocusTask != null) {
                    autoFocusTask.cancel();
                }
                viewfinderView.setCheckLeftFrame(1);    //取景框左侧边缘变绿色
                viewfinderView.setCheckTopFrame(1);        //取景框顶部边缘变绿色
                viewfinderView.setCheckRightFrame(1);    //取景框右侧边缘变绿色
                viewfinderView.setCheckBottomFrame(1);    //取景框底部边缘变绿色
                // "2" marks a manual capture, after which recognizeCard waits for the next-step
                // button instead of finishing.
                captureState = "2";
                takePicButton.setVisibility(View.GONE);
                recognizeCard();


            } else if (recogBinder == null) {

            } // recogBinder服务绑定

            else {
                // Reached only with a connected binder. Every type except 3000 goes through the
                // card checks; 3000 goes to MRZ detection.
                if (idcardType != 3000) {
                    // Auto recognition runs at most once per instance (captured) and only while
                    // focus is fresh (focusReady).
                    if (captured == false && focusReady == true) {
                        // Three ROI layouts: this list of card types, the license types 5 and 6,
                        // and all other types. Each box is centered vertically with a height
                        // proportional to the frame width. At 1280 x 720 in the default branch
                        // here: left 1280 * 0.2 = 256, right 1280 * 0.85 = 1088, top (int)(720 -
                        // 524.86) / 2 = 97, bottom (int)(720 + 524.86) / 2 = 622.
                        if (idcardType == 2 || idcardType == 22 || idcardType == 1030 || idcardType == 1031 || idcardType == 1032
                                || idcardType == 1005 || idcardType == 1001 || idcardType == 2001 || idcardType == 2004
                                || idcardType == 2002 || idcardType == 2003
                                || idcardType == 14 || idcardType == 15
                                || idcardType == 25 || idcardType == 26) {
                            // For these two device models the box height is 0.45 of the width: at
                            // 1280 x 720, top (720 - 576) / 2 = 72 and bottom (720 + 576) / 2 =
                            // 648, with left 192 and right 1152.
                            if (Build.MODEL.equals("GT-P7500")||Build.MODEL.equals("MI 3")) {
                                recogBinder.SetROI((int) (previewSize.width * 0.15), (int) (previewSize.height - 0.45 * previewSize.width) / 2, (int) (previewSize.width * 0.9), (int) (previewSize.height + 0.45 * previewSize.width) / 2);
                                // The same edges are kept in fields for RoiImageProcessor and must
                                // stay equal to those passed to SetROI.
                                roiLeft = (int) (previewSize.width * 0.15);
                                roiTop = (int) (previewSize.height - 0.45 * previewSize.width) / 2;
                                roiRight = (int) (previewSize.width * 0.9);
                                roiBottom = (int) (previewSize.height + 0.45 * previewSize.width) / 2;
                            } else {
                                recogBinder.SetROI((int) (previewSize.width * 0.2), (int) (previewSize.height - 0.41004673 * previewSize.width) / 2, (int) (previewSize.width * 0.85), (int) (previewSize.height + 0.41004673 * previewSize.width) / 2);
                                roiLeft = (int) (previewSize.width * 0.2);
                                roiTop = (int) (previewSize.height - 0.41004673 * previewSize.width) / 2;
                                roiRight = (int) (previewSize.width * 0.85);
                                roiBottom = (int) (previewSize.height + 0.41004673 * previewSize.width) / 2;
                            }
                        } else if (idcardType == 5 || idcardType == 6) {// 驾驶证、行驶证
                            if (Build.MODEL.equals("GT-P7500")||Build.MODEL.equals("MI 3")) {
                                recogBinder.SetROI((int) (previewSize.width * 0.2), (int) (previewSize.height - 0.45 * previewSize.width) / 2, (int) (previewSize.width * 0.86), (int) (previewSize.height + 0.45 * previewSize.width) / 2);
                                roiLeft = (int) (previewSize.width * 0.2);
                                roiTop = (int) (previewSize.height - 0.45 * previewSize.width) / 2;
                                roiRight = (int) (previewSize.width * 0.86);
                                roiBottom = (int) (previewSize.height + 0.45 * previewSize.width) / 2;
                            } else {
                                recogBinder.SetROI((int) (previewSize.width * 0.24), (int) (previewSize.height - 0.41004673 * previewSize.width) / 2, (int) (previewSize.width * 0.81), (int) (previewSize.height + 0.41004673 * previewSize.width) / 2);
                                roiLeft = (int) (previewSize.width * 0.24);
                                roiTop = (int) (previewSize.height - 0.41004673 * previewSize.width) / 2;
                                roiRight = (int) (previewSize.width * 0.81);
                                roiBottom = (int) (previewSize.height + 0.41004673 * previewSize.width) / 2;
                            }
                        } else {
                            // All other types use the 0.45 height with the default sides, for
                            // example 256 to 1088 by 72 to 648 at 1280 x 720.
                            recogBinder.SetROI((int) (previewSize.width * 0.2), (int) (previewSize.height - 0.45 * previewSize.width) / 2, (int) (previewSize.width * 0.85), (int) (previewSize.height + 0.45 * previewSize.width) / 2);
                            roiLeft = (int) (previewSize.width * 0.2);
                            roiTop = (int) (previewSize.height - 0.45 * previewSize.width) / 2;
                            roiRight = (int) (previewSize.width * 0.85);
                            roiBottom = (int) (previewSize.height + 0.45 * previewSize.width) / 2;
                        }

                        // The three checks run in order, each only after the previous one returned
                        // 0: load the frame, confirm the card edges lie in the ROI, then check
                        // sharpness. A non-zero load leaves checkClearStatus at 0, but the
                        // combined test below still fails on loadBufferStatus.
                        loadBufferStatus = recogBinder.LoadBufferImageEx(data, previewSize.width, previewSize.height, 24, 0);
                        int checkClearStatus = 0;
                        // Tells the detector which side to look for, using recogType.
                        idCardApi.SetDetectIDCardType(recogType);
                        if (loadBufferStatus == 0) {
                            sideLineStatus = recogBinder.ConfirmSideLineEx(0);
                            if (sideLineStatus == 0) {
                                // 清晰度检测，0 表示清晰
                                checkClearStatus = recogBinder.CheckPicIsClearEx();
                                if (checkClearStatus == 0) {
                                    viewfinderView.setCheckLeftFrame(1);    //取景框左侧边缘变绿色
                                    viewfinderView.setCheckTopFrame(1);        //取景框顶部边缘变绿色
                                    viewfinderView.setCheckRightFrame(1);    //取景框右侧边缘变绿色
                                    viewfinderView.setCheckBottomFrame(1);    //取景框底部边缘变绿色
                                }
                            }
                        }

                        // Only a frame that passed all three checks is saved and recognized.
                        if (loadBufferStatus == 0 && sideLineStatus == 0 && checkClearStatus == 0) {
                            // 系统时间戳
                            frameData = data;
                            timestamp = createTimestamp();
                            if ("1".equals(sideType)) {
                                imagePath = imageDir + "WintoneIDCard_" + timestamp + "a" + ".jpg";    //身份证扫描证件照片路径
                            } else {
                                imagePath = imageDir + "WintoneIDCard_" + timestamp + "b" + ".jpg";    //身份证扫描证件照片路径
                            }
                            // All files of one capture share the same timestamp.
                            idcapturePath = imageDir + "idcapture_" + timestamp + ".txt";
                            headFilePath = imageDir + "head_" + timestamp + ".jpg";

                            // This full-frame JPEG has a fixed name per side, unlike the
                            // timestamped imagePath passed to recognition.
                            if ("1".equals(sideType)) {
                                frontImagePath = imageDir + "dCardFront" + ".jpg";    //身份证扫描证件正面照片路径
                            } else {
                                frontImagePath = imageDir + "idCardReverse" + ".jpg";    //身份证扫描证件反面照片路径
                            }

                            // If the directory cannot be created, opening the stream below throws
                            // IOException, which is logged, and recognition still runs.
                            File mediaStorageDir = new File(imageDir);
                            if (!mediaStorageDir.exists()) {
                                mediaStorageDir.mkdirs();
                            }
                            // Compresses the whole frame, not just the ROI, at jpegQuality.
                            YuvImage image = new YuvImage(frameData, yuvFormat, previewSize.width, previewSize.height, null);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            image.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), jpegQuality, stream);
                            FileOutputStream output = null;
                            // The stream is closed in the try and again in finally; closing a
                            // FileOutputStream twice has no effect.
                            try {
                                output = new FileOutputStream(frontImagePath);
                                output.write(stream.toByteArray());
                                output.close();
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (output != null) {
                                    try {
                                        output.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Set before recognition, so no later frame repeats the auto path even
                            // if recognition fails.
                            captured = true;                                //证件扫描成功标识
                            // Built from previewWidth and previewHeight, the size set on the
                            // camera in surfaceChanged, and the ROI edges above; the object is not
                            // kept.
                            new RoiImageProcessor(frameData, previewWidth, previewHeight, roiLeft, roiTop, roiRight, roiBottom, "11");
                            if (autoFocusTask != null) {
                                autoFocusTask.cancel();
                            }
                            captureTime = System.currentTimeMillis();
                            // Auto shots are recognized from the in-memory frame, not a file.
                            RecogService.isRecogByPath = false;
                            takePicButton.setVisibility(View.GONE);
                            doctypeLayout.setVisibility(View.GONE);
                            captureState = "1";
                            recognizeCard();
                        }

                    }
                } else {
                    // MRZ detection: the ROI is the middle third of the height and 0.15 to 0.85 of
                    // the width, for example 192 to 1088 by 240 to 480 at 1280 x 720. The detector
                    // takes left, right, top, bottom in that order.
                    int returnType = 0;
                    frameData = data;
                    frameWidth = previewSize.width;
                    frameHeight = previewSize.height;
                    roiLeft = (int) (0.15 * previewSize.width);
                    roiRight = (int) (previewSize.width * 0.85);
                    roiTop = previewSize.height / 3;
                    roiBottom = previewSize.height * 2 / 3;
                    if (recogBinder != null) {
                        returnType = recogBinder.GetAcquireMRZSignalEx(frameData, previewSize.width, previewSize.height, roiLeft, roiRight, roiTop, roiBottom, 0);
                    }
                    System.out.println("returnType:" + returnType);

                    // Results 1, 2 and 3 select types 1034, 1036 and 1033; any other value leaves
                    // the frame unused. mrzCaptured lets one detection start one recognition, and
                    // recognizeCard clears it on success. Leaving 3000 also sends recognizeCard
                    // into its MRZ parameter branch and sends later frames into the card branch
                    // above.
                    switch (returnType) {
                        case 2:
                            if (mrzCaptured == false) {
                                idcardType = 1036;
                                mrzCaptured = true;
                                captureState = "1";
                                captureTime = System.currentTimeMillis();
                                timestamp = createTimestamp();
                                imagePath = imageDir + "WintoneIDCard_" + timestamp + ".jpg";
                                idcapturePath = imageDir + "idcapture_" + timestamp + ".txt";
                                headFilePath = imageDir + "head_" + timestamp + ".jpg";
                                // The ROI crop is saved to imagePath before recognition and its
                                // bitmap becomes resultBitmap; RoiImageProcessor runs only after
                                // recognition returns.
                                saveCroppedImage(frameData, "WintoneIDCard_" + timestamp + ".jpg", imageDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                recognizeCard();
                                new RoiImageProcessor(frameData, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom, "11");
                            }
                            break;
                        case 1:
                            if (mrzCaptured == false) {
                                idcardType = 1034;
                                mrzCaptured = true;
                                captureState = "1";
                                captureTime = System.currentTimeMillis();
                                timestamp = createTimestamp();
                                imagePath = imageDir + "WintoneIDCard_" + timestamp + ".jpg";
                                idcapturePath = imageDir + "idcapture_" + timestamp + ".txt";
                                headFilePath = imageDir + "head_" + timestamp + ".jpg";
                                saveCroppedImage(frameData, "WintoneIDCard_" + timestamp + ".jpg", imageDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                recognizeCard();
                                new RoiImageProcessor(frameData, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom, "11");
                            }
                            break;
                        case 3:
                            if (mrzCaptured == false) {
                                idcardType = 1033;
                                mrzCaptured = true;
                                captureState = "1";
                                captureTime = System.currentTimeMillis();
                                timestamp = createTimestamp();
                                imagePath = imageDir + "WintoneIDCard_" + timestamp + ".jpg";
                                idcapturePath = imageDir + "idcapture_" + timestamp + ".txt";
                                headFilePath = imageDir + "head_" + timestamp + ".jpg";
                                saveCroppedImage(frameData, "WintoneIDCard_" + timestamp + ".jpg", imageDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                recognizeCard();
                                new RoiImageProcessor(frameData, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom, "11");
                            }
                            break;
                    }
                }

            }
        }

    }

    /**
     * Handles the six buttons. The back and next-step handlers cancel the delayed take-picture
     * display before finishing; retake and the second take-picture press start a new instance of
     * this activity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.imbtn_flash:
                // The flash button reopens the camera if it was released. getSupportedFlashModes
                // returns null on a camera without flash; torch mode is required, flashOn records
                // the state, and the button shows the opposite icon.
                if (camera == null) {
                    camera = Camera.open();
                }
                Camera.Parameters parameters = camera.getParameters();
                List<String> supportedFlash = parameters.getSupportedFlashModes();
                if (null == supportedFlash) {

                    Toast.makeText(getApplicationContext(), getString(R.string.unsupportflash), Toast.LENGTH_SHORT).show();
                } else if (supportedFlash.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    if (false == flashOn) {
                        flashButton.setBackgroundResource(R.drawable.flash_off);
                        flashOn = true;
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                    } else {
                        flashButton.setBackgroundResource(R.drawable.flash_on);
                        flashOn = false;
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.unsupportflash), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imbtn_camera_back:
                idleHandler.removeCallbacks(showEjectButtonTask);
                releaseCamera();
                finish();
                break;
            // Posts the stored results in the argument order of the capture mode: on the front
            // side, manual gives frontImagePath before imagePath and auto the reverse; on the back
            // side, manual uses the shorter constructor without frontImagePath. With captureState
            // unset nothing is posted and the activity stays open.
            case R.id.ib_next_step:
                idleHandler.removeCallbacks(showEjectButtonTask);
                if ("2".equals(captureState)) {
                    if ("1".equals(sideType)) {
                        EventBus.getDefault().post(new CamEventType("1", resultValue1, resultValue2, frontImagePath, imagePath, headPath, resultValue7, resultValue8, resultValue9, resultValue10, "2", resultFieldName));
                        finish();
                    } else {
                        EventBus.getDefault().post(new CamEventType("3", resultValue1, resultValue2, imagePath, resultValue3, resultValue4, "2", resultFieldName, resultValue6));
                        finish();
                    }
                } else if ("1".equals(captureState)) {
                    if ("1".equals(sideType)) {
                        EventBus.getDefault().post(new CamEventType("1", resultValue1, resultValue2, imagePath, frontImagePath, headPath, resultValue7, resultValue8, resultValue9, resultValue10, "1", resultFieldName));
                        finish();
                    } else {
                        EventBus.getDefault().post(new CamEventType("3", resultValue1, resultValue2, frontImagePath, imagePath, resultValue3, resultValue4, "1", resultFieldName, resultValue6));
                        finish();
                    }

                }
                break;
            // Retake starts a fresh instance with the same extras and buttonPhoto "1", then
            // finishes this one, so all capture state starts over.
            case R.id.imbtn_anew_photograph:
                scanLineView.clearAnimation();
                anewPhotoButton.setVisibility(View.GONE);
                nextStepButton.setVisibility(View.GONE);
                takePicButton.setVisibility(View.GONE);
                doctypeLayout.setVisibility(View.VISIBLE);
                intent = new Intent(getApplication(), CamerasV2Activity.class);
                intent.putExtra("nMainId", idcardType);
                intent.putExtra("devcode", devCode);
                intent.putExtra("type", sideType);
                intent.putExtra("flag", recogType);
                intent.putExtra("buttonPhoto", "1");
                takePicReady = true;
                startActivity(intent);
                finish();
                break;
            // The first press arms a manual shot that the next preview frame takes; once
            // takePicReady is false, a press restarts the activity like the retake button.
            case R.id.imbtn_takepic_2:
                scanLineView.clearAnimation();
                nextStepButton.setVisibility(View.GONE);
                takePicButton.setVisibility(View.GONE);
                if (takePicReady) {
                    takePicRequested = true;
                    takePicReady = false;
                    doctypeLayout.setVisibility(View.GONE);
                } else {
                    doctypeLayout.setVisibility(View.VISIBLE);
                    intent = new Intent(getApplication(), CamerasV2Activity.class);
                    intent.putExtra("nMainId", idcardType);
                    intent.putExtra("devcode", devCode);
                    intent.putExtra("type", sideType);
                    intent.putExtra("flag", recogType);
                    intent.putExtra("buttonPhoto", "1");
                    takePicReady = true;
                    startActivity(intent);
                    finish();
                }
                break;
            // Only records the static ejected flag and hides the button.
            case R.id.imbtn_eject:
                ejected = true;
                ejectButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 写入字符串到文件中
     */
    public void writeStringToFile(String filePath, String text,
                                  boolean append) {
        // Writes only when append is true, and then deletes and recreates the file, so the text
        // replaces any earlier content. The parent directory is the part of filePath before the
        // last slash, and a path without one makes substring throw
        // StringIndexOutOfBoundsException. The bytes use the platform default charset.
        if (append != false) {
            System.out.println("path:" + filePath);
            File dirFile = new File(filePath.substring(0, filePath.lastIndexOf("/")));
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    OutputStream outputStream = new FileOutputStream(filePath);
                    byte[] buf = text.toString().getBytes();
                    outputStream.write(buf, 0, buf.length);
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                file.delete();
                try {
                    file.createNewFile();
                    OutputStream outputStream = new FileOutputStream(filePath);
                    byte[] buf = text.toString().getBytes();
                    outputStream.write(buf, 0, buf.length);
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 解析相机预览分辨率列表
     */
    private ArrayList<Camera.Size> parseSupportedSizes(String sizes, Camera camera) {
        // Splits a comma-separated list such as "1280x720,640x480" into two sizes; null input, or
        // a list in which no entry parses, returns null rather than an empty list.
        if (sizes != null) {
            StringTokenizer tokenizer = new StringTokenizer(sizes, ",");
            ArrayList<Camera.Size> sizeArrayList = new ArrayList<Camera.Size>();
            while (tokenizer.hasMoreElements()) {
                String size = tokenizer.nextToken();
                Camera.Size sSize = parseSize(size, camera);
                if (sSize != null)
                    sizeArrayList.add(sSize);
            }
            if (sizeArrayList.size() != 0)
                return sizeArrayList;
        }
        return null;
    }

    /**
     * Splits at the first 'x': "640x480" gives 640 by 480, a string without 'x' gives null, and
     * non-numeric parts throw NumberFormatException. Camera.Size is an inner class, so it is
     * created through the camera instance.
     */
    private Camera.Size parseSize(String str, Camera camera) {
        Camera.Size size = null;
        if (str != null) {
            int pos = str.indexOf('x');
            if (pos != -1) {
                String width = str.substring(0, pos);
                String height = str.substring(pos + 1);
                size = camera.new Size(Integer.parseInt(width),
                        Integer.parseInt(height));
            }
        }
        return size;
    }

    /**
     * Compresses the rectangle from left to right and top to bottom of an NV21 frame of picWidth x
     * picHeight to JPEG, keeps a decoded copy in resultBitmap, and writes the bytes to darkPath +
     * name, so darkPath must end with a separator. A rectangle outside the frame makes
     * compressToJpeg throw IllegalArgumentException.
     */
    public void saveCroppedImage(byte[] data, String name, String darkPath, int picWidth, int picHeight, int left, int top, int right, int bottom) {
        File mediaStorageDir = new File(darkPath);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        YuvImage image = new YuvImage(data, yuvFormat, picWidth, picHeight, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(left, top, right, bottom), jpegQuality, stream);
        resultBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
        try {
            FileOutputStream output = new FileOutputStream(darkPath + name);
            output.write(stream.toByteArray());
            output.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds local time as yyyyMMddHHmmss, 14 digits, with a leading zero on each field below 10;
     * Time.month is 0-based, so month index 2 becomes "03", and hour 9 becomes "09". Two calls
     * within the same second return the same string, so their file names collide.
     */
    public String createTimestamp() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = (time.month + 1);
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String temp = "";
        if (month < 10) {
            temp = String.valueOf(year) + "0" + String.valueOf(month);
        } else {
            temp = String.valueOf(year) + String.valueOf(month);
        }
        if (day < 10) {
            temp = temp + "0" + String.valueOf(day);
        } else {
            temp = temp + String.valueOf(day);
        }
        if (hour < 10) {
            temp = temp + "0" + String.valueOf(hour);
        } else {
            temp = temp + String.valueOf(hour);
        }
        if (minute < 10) {
            temp = temp + "0" + String.valueOf(minute);
        } else {
            temp = temp + String.valueOf(minute);
        }
        if (second < 10) {
            temp = temp + "0" + String.valueOf(second);
        } else {
            temp = temp + String.valueOf(second);
        }
        return temp;
    }

    /*
     * 识别当前帧并处理识别结果
     */
    public void recognizeCard() {
        // Called once per capture from onPreviewFrame on the main thread, after frameData,
        // imagePath and the ROI fields are set. It fills a RecogParameterMessage, stops the
        // preview, calls the bound service synchronously, then posts the results, shows them, or
        // routes to ShowResultActivity; finally it unbinds the service.
        ResultMessage resultMessage2 = null;
        RecogParameterMessage rp2 = new RecogParameterMessage();
        rp2.nTypeLoadImageToMemory = 0;
        rp2.nMainID = idcardType;
        rp2.nSubID = null;
        rp2.GetSubID = true;//是否获取SubID
        rp2.GetVersionInfo = true;//是否获取版本信息

        rp2.logo = "";
        rp2.userdata = "";
        rp2.sn = "";
        rp2.authfile = "";

        rp2.isSaveCut = true;
        // Manual shots add nProcessType 7 and nSetType 1; both modes request cutting.
        if (takePicRequested) {
            rp2.isCut = true;
            rp2.nProcessType = 7;
            rp2.nSetType = 1;
        } else {
            rp2.isCut = true;
        }

        rp2.triggertype = 0;
        // The service gets ApiKeys.appKey, not the devcode extra.
        rp2.devcode = ApiKeys.appKey;
        rp2.isOnlyClassIDCard = true;

        // MRZ types pass the raw frame with its ROI, rotation and size; card types pass the frame
        // at previewWidth x previewHeight plus output file names.
        if (idcardType == 3000 || idcardType == 1033 || idcardType == 1034 || idcardType == 1036) {
            rp2.nv21bytes = frameData;
            rp2.top = roiTop;
            rp2.bottom = roiBottom;
            rp2.left = roiLeft;
            rp2.right = roiRight;
            rp2.nRotateType = rotateType;
            rp2.width = frameWidth;
            rp2.height = frameHeight;
            rp2.lpFileName = "";
        } else {
            // On the front of type 2 the head image goes to a fixed file and headPath remembers it
            // for the event; the back passes an empty head name.
            if (idcardType == 2) { // 身份证头像处理
                rp2.isAutoClassify = true;
                rp2.nv21bytes = frameData;
                rp2.nv21_width = previewWidth;
                rp2.nv21_height = previewHeight;
                if ("1".equals(sideType)) {
                    rp2.lpHeadFileName = imageDir + "cardHeadImg.jpg";
                    headPath = rp2.lpHeadFileName;
                } else {
                    rp2.lpHeadFileName = "";
                }
                rp2.lpFileName = imagePath;

            } else {

                rp2.nv21bytes = frameData;
                rp2.nv21_width = previewWidth;
                rp2.nv21_height = previewHeight;

                // Other card types: the front uses a fixed head file name, the back the
                // timestamped headFilePath; headPath is not set on this branch.
                if ("1".equals(sideType)) {
                    rp2.lpHeadFileName = imageDir + "c.jpg";
                } else {
                    rp2.lpHeadFileName = headFilePath;
                }
                rp2.lpFileName = imagePath;
            }
        }

        try {
            // Stops new frames while the service call blocks the main thread.
            camera.stopPreview();


            System.out.println("开发码++++:" + "******");
            resultMessage2 = recogBinder.getRecogResult(rp2);
            // Success needs authority, init and load results of 0 and a positive recognition
            // result; anything else goes to the error branch.
            if (resultMessage2.ReturnAuthority == 0 && resultMessage2.ReturnInitIDCard == 0 && resultMessage2.ReturnLoadImageToMemory == 0 && resultMessage2.ReturnRecogIDCard > 0) {
                String[] str1 = resultMessage2.GetFieldName; // 0 为sub-ID
                String[] str2 = resultMessage2.GetRecogResult;
                mrzCaptured = false;
                // Index 0 is skipped and null values are left out, so names A, B with values x,
                // null, y for C give "A:x,C:y," appended to recognizedText.
                for (int i = 1; i < str1.length; i++) {
                    if (str2[i] != null) {
                        if (!"".equals(recognizedText)) {
                            recognizedText = recognizedText + str1[i] + ":" + str2[i] + ",";
                        } else {
                            recognizedText = str1[i] + ":" + str2[i] + ",";
                        }
                    }
                }
                // The front side reads indices 1 to 6 into one set of fields and the back reads 1
                // to 6 into another; a result with fewer than 7 entries throws
                // ArrayIndexOutOfBoundsException, which the catch below handles.
                if ("1".equals(sideType)) {
                    resultValue1 = str2[1];
                    resultValue2 = str2[6];
                    resultValue7 = str2[2];
                    resultValue8 = str2[4];
                    resultValue9 = str2[5];
                    resultValue10 = str2[3];
                    resultFieldName = str1[1];

                    // An auto capture ends the screen at once: it shows the image, stops the scan
                    // line, releases the camera, posts the front-side event with imagePath before
                    // frontImagePath, and finishes.
                    if ("1".equals(captureState)) {
                        backImageView.setImageBitmap(resultBitmap);
                        scanLineView.setVisibility(View.INVISIBLE);
                        takePicReady = false;
                        takePicButton.setVisibility(View.GONE);
                        idleHandler.removeCallbacks(showEjectButtonTask);
                        scanLineView.clearAnimation();
                        releaseCamera();
                        succeedImageView.setVisibility(View.VISIBLE);
                        idleHandler.removeCallbacks(showEjectButtonTask);
                        EventBus.getDefault().post(new CamEventType("1", resultValue1, resultValue2, imagePath, frontImagePath, headPath, resultValue7, resultValue8, resultValue9, resultValue10, "1", resultFieldName));
                        finish();
                    } else if ("2".equals(captureState)) {
                        backImageView.setImageBitmap(resultBitmap);
                        scanLineView.setVisibility(View.INVISIBLE);
                        releaseCamera();
                        succeedImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    resultValue1 = str2[1];
                    resultValue2 = str2[2];
                    resultValue3 = str2[3];
                    resultValue4 = str2[4];
                    resultValue9 = str2[5];
                    resultValue6 = str2[6];
                    resultFieldName = str1[1];

                    if ("1".equals(captureState)) {
                        idleHandler.removeCallbacks(showEjectButtonTask);
                        backImageView.setImageBitmap(resultBitmap);
                        scanLineView.setVisibility(View.INVISIBLE);
                        takePicReady = false;
                        takePicButton.setVisibility(View.GONE);
                        scanLineView.clearAnimation();
                        releaseCamera();
                        succeedImageView.setVisibility(View.VISIBLE);
                        idleHandler.removeCallbacks(showEjectButtonTask);
                        EventBus.getDefault().post(new CamEventType("3", resultValue1, resultValue2, imagePath, frontImagePath, resultValue3, resultValue4, "1", resultFieldName, resultValue6));
                        finish();
                    } else if ("2".equals(captureState)) {
                        backImageView.setImageBitmap(resultBitmap);
                        scanLineView.setVisibility(View.INVISIBLE);
                        releaseCamera();
                        succeedImageView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The message names the first stage that failed, checked in the order authority,
                // init, load, recognition; a ReturnAuthority of -100000 and a recognition result
                // of -6 each get their own text.
                String exception = "";
                if (resultMessage2.ReturnAuthority == -100000) {
                    exception = getString(R.string.exception) + resultMessage2.ReturnAuthority;
                } else if (resultMessage2.ReturnAuthority != 0) {
                    exception = getString(R.string.exception1) + resultMessage2.ReturnAuthority;
                } else if (resultMessage2.ReturnInitIDCard != 0) {
                    exception = getString(R.string.exception2) + resultMessage2.ReturnInitIDCard;
                } else if (resultMessage2.ReturnLoadImageToMemory != 0) {
                    if (resultMessage2.ReturnLoadImageToMemory == 3) {
                        exception = getString(R.string.exception3) + resultMessage2.ReturnLoadImageToMemory;
                    } else if (resultMessage2.ReturnLoadImageToMemory == 1) {
                        exception = getString(R.string.exception4) + resultMessage2.ReturnLoadImageToMemory;
                    } else {
                        exception = getString(R.string.exception5) + resultMessage2.ReturnLoadImageToMemory;
                    }
                } else if (resultMessage2.ReturnRecogIDCard <= 0) {
                    if (resultMessage2.ReturnRecogIDCard == -6) {
                        exception = getString(R.string.exception9);
                    } else {
                        exception = getString(R.string.exception6) + resultMessage2.ReturnRecogIDCard;
                    }
                }

                // finish runs before startActivity; both take effect after this method returns, so
                // the result screen still opens.
                releaseCamera();
                Intent intent1 = new Intent(this, ShowResultActivity.class);
                intent1.putExtra("exception", exception);
                finish();
                startActivity(intent1);
            }
        } catch (Exception e) {
            // Catches any failure from stopPreview, the service call or reading the result arrays.
            e.printStackTrace();
            System.out.println("错误信息：" + e);
            Toast.makeText(getApplicationContext(), getString(R.string.recognized_failed), Toast.LENGTH_SHORT).show();
            // Posts whatever the result fields hold, possibly null, and finishes. When
            // captureState was never set, nothing is posted and the activity stays open.
            if ("2".equals(captureState)) {
                if ("1".equals(sideType)) {
                    EventBus.getDefault().post(new CamEventType("1", resultValue1, resultValue2, frontImagePath, imagePath, headPath, resultValue7, resultValue8, resultValue9, resultValue10, "2", resultFieldName));
                    finish();
                } else {
                    EventBus.getDefault().post(new CamEventType("3", resultValue1, resultValue2, imagePath, resultValue3, resultValue4, "2", resultFieldName, resultValue6));
                    finish();
                }
            } else if ("1".equals(captureState)) {
                if ("1".equals(sideType)) {
                    EventBus.getDefault().post(new CamEventType("1", resultValue1, resultValue2, imagePath, frontImagePath, headPath, resultValue7, resultValue8, resultValue9, resultValue10, "1", resultFieldName));
                    finish();
                } else {
                    EventBus.getDefault().post(new CamEventType("3", resultValue1, resultValue2, frontImagePath, resultValue3, resultValue4, "1", resultFieldName, resultValue6));
                    finish();
                }
            }
        } finally {
            // Unbinds after every attempt, success or failure, and clears both fields so onDestroy
            // does not unbind again; a later attempt therefore needs a new instance, which the
            // retake button provides.
            if (recogBinder != null) {
                unbindService(recogConnection);
                recogBinder = null;
                recogBound = false;
            }
        }
        // Also runs after the finish calls above; on both sides an auto capture hides the
        // next-step and retake buttons, and any other capture state shows them.
        takePicButton.setVisibility(View.GONE);
        if ("1".equals(sideType)) {
            if ("1".equals(captureState)) {
                nextStepButton.setVisibility(View.GONE);
                anewPhotoButton.setVisibility(View.GONE);
            } else {
                nextStepButton.setVisibility(View.VISIBLE);
                anewPhotoButton.setVisibility(View.VISIBLE);
            }
        } else {
            if ("1".equals(captureState)) {
                nextStepButton.setVisibility(View.GONE);
                anewPhotoButton.setVisibility(View.GONE);
            } else {
                nextStepButton.setVisibility(View.VISIBLE);
                anewPhotoButton.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Inserts an image at index 1 of the default toast view, after its message text; this requires
     * toast.getView() to return a LinearLayout.
     */
    public void showImageToast() {
        Toast toast = Toast.makeText(this, "这是一个有图片的吐司", Toast.LENGTH_LONG);
        ImageView imageCodeProject = new ImageView(this);
        imageCodeProject.setImageResource(R.mipmap.sm_pscg);
        LinearLayout toastView = (LinearLayout) toast.getView();
        toastView.addView(imageCodeProject, 1);
        toast.show();
    }


    /**
     * Filled and applied to the camera in surfaceChanged.
     */
    private Camera.Parameters cameraParams;          //Camera Parameters 对象（set camera Focus、 preview、position、size etc.）

    /**
     * Shows the take-picture button, not the eject button; onCreate posts it after 2 or 15
     * seconds, and the back button, the next-step button and a successful auto capture cancel it.
     */
    Runnable showEjectButtonTask = new Runnable() {
        @Override
        public void run() {
            takePicButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Created at construction on the main thread; onCreate uses it only to delay
     * showEjectButtonTask.
     */
    private Handler idleHandler = new Handler();

    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
}
