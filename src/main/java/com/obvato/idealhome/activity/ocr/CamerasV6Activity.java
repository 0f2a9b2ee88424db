package com.obvato.idealhome.activity.ocr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import com.obvato.idealhome.utils.CameraHelper;
import com.obvato.idealhome.utils.ApiKeys;
import com.obvato.idealhome.utils.RoiImageProcessor;
import com.obvato.idealhome.view.ocr.ViewfinderView;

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

/**
 * Serves as the preview callback and surface callback for its own SurfaceView and as the click
 * listener for its buttons, so camera frames, surface lifetime and user taps all arrive on this
 * one object and read and write the same fields.
 */
public class CamerasV6Activity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback,
        View.OnClickListener {
    /**
     * Root folder on external storage for every image and text file this screen writes. The paths
     * below append file names directly to it, so it must keep its trailing slash.
     */
    public String saveDir = Environment.getExternalStorageDirectory().toString() + "/wtimage/";
    private SurfaceHolder previewHolder;
    private Camera.Parameters cameraParameters;
    private Camera camera;
    private byte[] frameData;// 帧数据
    private int previewWidth, previewHeight;// 预览数据宽高
    private int surfaceFormat;// surfaceChanged格式
    private int surfaceWidth, surfaceHeight;// surfaceChanged宽高
    private DisplayMetrics dm = new DisplayMetrics();
    private int screenWidth, screenHeight;// 屏幕宽高
    private boolean captured = false;// 是否已抓取到清晰图像
    private CameraHelper cameraHelper;
    /**
     * Guards the machine-readable-zone path so that only one of its detections starts a capture.
     * recognizeCard sets it back to false after a successful result.
     */
    private boolean hasCaptured = false;
    private float scale = 1;
    private boolean boolAutoFocus = false;
    private int rotation = 0;// 屏幕方向（0,1,2,3）
    private boolean isOpenFlash = false;// 是否打开闪光灯
    private int nowAngle = 0;
    private final String idCaptureDir = Environment.getExternalStorageDirectory().toString() + "/AndroidWT/IdCapture/";
    private String imagePath = saveDir + "WintoneIDCard.jpg";// 识别拍照图片路径
    private String headImagePath = "";// 头像路径
    private String headFilePath = saveDir + "head.jpg";
    private String captureTxtPath = saveDir + "idcapture.txt";// 识别信息保存路径
    private int jpegQuality = 100;
    private ViewfinderView viewfinder;
    private Bitmap bitmap;
    private RelativeLayout overlayLayout;
    private RelativeLayout doctypeLayout;// 证件类别布局
    private SurfaceView surfaceView;
    private ImageButton flashButton;// 闪光灯按钮
    private ImageButton cameraBackButton;// 返回按钮
    private ImageButton takePhotoButton;// 拍照按钮
    private ImageButton ejectButton;
    private ImageButton nextStepButton;// 下一步
    private ImageButton anewPhotoButton;// 重新拍摄
    private TextView doctypeText, doctypeDescribe;// 证件类别文字
    private TextView statusText;
    private ImageView scanLine;// 扫描线
    private ImageView portraitFrame;// 头像框
    private ImageView reverseFrame;// 反面框
    private int[] frameBox = new int[4];
    private ImageView succeedIcon;// 成功图标
    private LoadingDialog loadingDialog;
    private String deviceCode = "";
    /**
     * Decides what the take-photo button does: while true, the next press requests a capture; once
     * false, a press relaunches this screen instead.
     */
    private Boolean readyToCapture = true;// 是否需要拍照
    private RelativeLayout.LayoutParams layoutParams;// 布局参数
    /**
     * Static, so the code read from the Intent in onStart stays visible after this instance is
     * gone. The MRZ path overwrites it with 1033, 1034 or 1036 before recognition, which changes
     * the branch recognizeCard takes.
     */
    public static int cardType;// 证件类别
    /**
     * Static flag that adjustLayout clears and the eject button's click sets.
     */
    public static boolean ejected = false;
    // ---------------------------------------------------------------------------------------//
    private IDCardAPI idCardApi;
    private int imageFormat = ImageFormat.NV21;
    private String timestamp = "";// 存储时间数
    private boolean focusedOk = false;// 聚焦是否成功
    /**
     * Makes sure the preview size is read and the service is bound exactly once, on the first
     * frame processed after launch.
     */
    private boolean firstFrame = true;// 是否是第一帧图像
    /**
     * onPreviewFrame ignores every frame while this is true.
     */
    private boolean busy = false;
    /**
     * 重置标志位
     */
    Runnable resetBusyTask = new Runnable() {
        @Override
        public void run() {
            // Only clears the flag, so the next frame is processed again.
            busy = false;
        }
    };
    /**
     * Results of the three engine checks on the latest frame. They are fields and keep their
     * values between frames; onPreviewFrame captures only when all three are 0.
     */
    private int checkResult = -1;
    private int sideResult = -1;// 边框
    private int loadResult = -1;// 加载图像
    /**
     * Region of interest in preview pixels, set per frame in onPreviewFrame and later copied into
     * the recognition parameters, RoiImageProcessor and the crop written by saveYuvFrame.
     */
    private int roiLeft, roiRight, roiTop, roiBottom;
    private int rotateType;
    /**
     * Frame size used by the MRZ path and by recognizeCard for MRZ card types, copied from
     * previewSize just before detection.
     */
    private int frameWidth, frameHeight;
    Timer timer = new Timer();// 定时器
    private double screenDiagonal;// 屏幕对角线长度
    private ToneGenerator toneGenerator;
    private long captureStartTime, captureEndTime;
    // ---------------------------------------------------------------------------------------//
    private ImageView thumbnailView, backImage;
    private String recognizedText = "";// 识别结果信息
    private Camera.Size previewSize;
    private Vibrator vibrator;
    /**
     * Decoded JPEG of the last region written by saveYuvFrame. recognizeCard shows it in backImage
     * after a result.
     */
    private Bitmap cropBitmap;
    private TimerTask focusTask;
    private String sideState;// 1：自动识别 2：手动拍照
    private Message message;
    private Handler handler = new Handler();
    /**
     * Posted with a delay from onCreate so the manual capture button appears only after the
     * automatic path has had time to work. It is removed when the screen leaves or a result
     * arrives.
     */
    Runnable showTakePhotoTask = new Runnable() {
        @Override
        public void run() {
            takePhotoButton.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Receives the message sent at the end of surfaceChanged, so adjustLayout runs on the main
     * thread after the preview has started and CameraHelper knows the sizes.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adjustLayout();
        }
    };

    /**
     * 连接到识别服务的接口
     */
    public ServiceConnection recogConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the binder cleared, onPreviewFrame skips recognition until a new connection
            // arrives.
            recogService = null;
        }

        // 连接到身份证识别服务
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works because the service hands back its own binder class. Once this
            // is set, onPreviewFrame starts testing frames.
            recogService = (RecogService.recogBinder) service;
        }
    };
    /**
     * Filled by recognizeCard from fixed result indices and posted again by the next-step button.
     * They stay null if recognition never succeeds.
     */
    private String recognizedName, recognizedIssuer, recognizedValidity, recognizedBirth,
            recognizedType, recognizedNumber, recognizedField3, recognizedField4, recognizedField6,
            recognizedAddress;
    //---------------------------------------------------------------------------
    private String captureTypeText = "";
    /**
     * Read in onCreate from the "flag" extra, then overwritten in onStart when "type" is "1" or
     * "2". onPreviewFrame passes it to SetDetectIDCardType, and retake relaunches send it back as
     * "flag".
     */
    private int captureType = 1;
    /**
     * Set by the take-photo button so the very next frame takes the manual path instead of
     * automatic detection. adjustLayout clears it, so a surface change drops a pending request.
     */
    private boolean captureRequested = false;
    public RecogService.recogBinder recogService;
    /**
     * Target of the JPEG written by the automatic capture. The manual path never sets it, so there
     * it keeps the value from any earlier automatic capture, or stays empty.
     */
    private String sideSavePath = "";
    /**
     * Records whether bindService succeeded, so that recognizeCard and onDestroy unbind only a
     * live binding and only once.
     */
    private boolean recogBound = false;
    /**
     * Runs the repeating autofocus loop on the main thread. onDestroy removes its callbacks to
     * stop it.
     */
    private Handler focusHandler;
    private SurfaceHolder holder;
    private int displayWidth, displayHeight;
    Handler deviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Runs on every start, including a return from the background, so views, listeners and Intent
     * values are read again each time. The "type" extra chooses the side text and the visible
     * outline: the portrait frame for "1", the reverse frame for "2". Any other value leaves
     * captureType as onCreate set it. The switch then sets the label for the card type; codes not
     * listed keep the layout's text.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Static flags on the service class, so they reach every later recognition in the process.
        // The frame paths in onPreviewFrame set isRecogByPath again before each recognition.
        RecogService.isRecogByPath = false;
        RecogService.isOnlyReadSDAuthmodeLSC = false;
        doctypeLayout = (RelativeLayout) findViewById(R.id.bg_camera_doctype);
        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceViwe);
        // -----------------------------------------------------------
        flashButton = (ImageButton) findViewById(R.id.imbtn_flash);
        flashButton.setVisibility(View.GONE);
        cameraBackButton = (ImageButton) findViewById(R.id.imbtn_camera_back);
        takePhotoButton = (ImageButton) findViewById(R.id.imbtn_takepic_2);
        anewPhotoButton = (ImageButton) findViewById(R.id.imbtn_anew_photograph);
        anewPhotoButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        ejectButton = (ImageButton) findViewById(R.id.imbtn_eject);
        portraitFrame = (ImageView) findViewById(R.id.iv_touxiang_kuang);
        reverseFrame = (ImageView) findViewById(R.id.iv_guihuibiao_kuang);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        backImage = (ImageView) findViewById(R.id.backimageView);
        nextStepButton = (ImageButton) findViewById(R.id.ib_next_step);
        nextStepButton.setOnClickListener(this);
        ejectButton.setOnClickListener(this);
        ejectButton.setVisibility(View.GONE);
        doctypeText = (TextView) findViewById(R.id.tv_camera_doctype);
        doctypeDescribe = (TextView) findViewById(R.id.tv_camera_doctype_describe);
        succeedIcon = (ImageView) findViewById(R.id.iv_scan_succeed);
        // Registers this activity for the surface callbacks that open and start the camera. The
        // push-buffers type is needed for camera preview on old platform levels and ignored on
        // newer ones.
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Intent intent = getIntent();
        // The same code goes to ViewfinderView here and to RecogService.nMainID on the first
        // frame.
        cardType = intent.getIntExtra("nMainId", 2);// 默认为中国身份证
        deviceCode = intent.getStringExtra("devcode");
        captureTypeText = intent.getStringExtra("type");//1:正面，2:反面
        if ("1".equals(captureTypeText)) {
            reverseFrame.setVisibility(View.GONE);
            portraitFrame.setVisibility(View.VISIBLE);
            captureType = 1;
        } else if ("2".equals(captureTypeText)) {
            reverseFrame.setVisibility(View.VISIBLE);
            portraitFrame.setVisibility(View.GONE);
            captureType = 2;
        }
        flashButton.setVisibility(View.GONE);
        ViewfinderView.setIdcardType(cardType);
        doctypeText.setTextColor(Color.rgb(255, 86, 27));
        doctypeDescribe.setTextColor(Color.rgb(255, 86, 27));
        // Only type 2 shows different text for the two sides. Every other listed code sets one
        // label and keeps the colour set just above.
        switch (cardType) {
            case 2: {
                if ("1".equals(captureTypeText)) {
                    doctypeDescribe.setText(getString(R.string.front));
                    doctypeText.setText("正面");
                } else if ("2".equals(captureTypeText)) {
                    doctypeDescribe.setText(getString(R.string.reverse));
                    doctypeText.setText("反面");
                }
                doctypeText.setTextColor(Color.rgb(255, 86, 27));
                break;
            }
            case 5:
                doctypeText.setText(getString(R.string.china_driver));
                break;
            case 6:
                doctypeText.setText(getString(R.string.china_driving_license));
                break;
            case 9:
                doctypeText.setText(getString(R.string.EPT_HK_Macau));
                break;
            case 10:
                doctypeText.setText(getString(R.string.TRTTTMTP));
                break;
            case 11:
                doctypeText.setText(getString(R.string.MRTTTP));
                break;
            case 12:
                doctypeText.setText(getString(R.string.visa));
                break;
            case 13:
                doctypeText.setText(getString(R.string.passport));
                break;
            case 14:
                doctypeText.setText(getString(R.string.HRPO));
                break;
            case 15:
                doctypeText.setText(getString(R.string.HRPR));
                break;
            case 22:
                doctypeText.setText(getString(R.string.NEEPT_HK_Macau));
                break;
            case 25:
                doctypeText.setText(getString(R.string.NTRTTTMTP));
                break;
            case 26:
                doctypeText.setText(getString(R.string.NTRTTTMTP_01));
                break;
            case 1001:
                doctypeText.setText(getString(R.string.HK_IDcard));
                break;
            case 1005:
                doctypeText.setText(getString(R.string.IDCard_Macau));
                break;
            case 1030:
                doctypeText.setText(getString(R.string.National_health_insurance_card));
                break;
            case 1031:
                doctypeText.setText(getString(R.string.Taiwan_IDcard_front));
                break;
            case 1032:
                doctypeText.setText(getString(R.string.Taiwan_IDcard_reverse));
                break;
            case 2001:
                doctypeText.setText(getString(R.string.MyKad));
                break;
            case 2002:
                doctypeText.setText(getString(R.string.California_driver_license));
                break;
            case 2003:
                doctypeText.setText(getString(R.string.Driver_license));
                break;
            case 2004:
                doctypeText.setText(getString(R.string.Singapore_IDcard));
                break;
            case 3000:
                doctypeText.setText(getString(R.string.mrz));
                break;
            default:
                break;
        }

    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and full-screen
        // flags come first. Keep-screen-on stops the display from dimming while a card is held up
        // to the camera.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.wintone_demo_v2_carmera);
        idCardApi = new IDCardAPI();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; onStart may replace it.
        captureType = intent.getIntExtra("flag", 0);
        cameraHelper = new CameraHelper(this);
        displayWidth = cameraHelper.screenWidth;
        displayHeight = cameraHelper.screenHeight;
        // 计算屏幕的对角线长度
        screenDiagonal = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2)
                + Math.pow(dm.heightPixels / dm.ydpi, 2));
        cameraHelper.initDecorView(this.getWindow().getDecorView());
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        loadingDialog = new LoadingDialog(this);
        // Registered here and removed in onDestroy, so the stack only holds live instances.
        ActivityStack.addExtraActivity(this);

        //判断是否使用延迟显示拍照按钮
        String buttonPhoto = intent.getStringExtra("buttonPhoto");
        // Retake relaunches pass "1", so the manual button appears after 2 seconds. A fresh launch
        // waits 15 seconds and leaves the automatic detection to work first.
        if ("1".equals(buttonPhoto)) {
            handler.postDelayed(showTakePhotoTask, 2000);
        } else {
            handler.postDelayed(showTakePhotoTask, 15000);
        }
        focusHandler = new Handler();
        // 每4秒触发一次自动聚焦
        focusHandler.post(new Runnable() {
            @Override
            public void run() {
                triggerAutoFocus();
                focusHandler.postDelayed(this, 4000);
            }
        });
    }

    /**
     * 布局适配
     */
    public void adjustLayout() {
        // Called through messageHandler after each surfaceChanged, so it can run more than once.
        // Every run builds fresh layout params from the display size, so nothing accumulates.
        // Sizes are fractions of CameraHelper's display size: on 1920 x 1080 the flash and back
        // buttons become 96 px squares, 115 px from the left, 86 and 108 px from the top.
        captureRequested = false;
        ejected = false;
        cameraBackButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        rotation = getWindowManager().getDefaultDisplay().getRotation();
        viewfinder.setDirecttion(rotation);// 取景框扫描效果方向变化自适应
        //闪光灯
        layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.05),
                (int) (displayWidth * 0.05));
        layoutParams.leftMargin = (int) (displayWidth * 0.06);
        layoutParams.topMargin = (int) (displayHeight * 0.08);
        flashButton.setLayoutParams(layoutParams);
        //照相机返回
        layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.05),
                (int) (displayWidth * 0.05));
        layoutParams.leftMargin = (int) (displayWidth * 0.06);
        layoutParams.topMargin = (int) (displayHeight * 0.10);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        cameraBackButton.setLayoutParams(layoutParams);

        int camWidth = cameraHelper.surfaceWidth;
        int camHeight = cameraHelper.surfaceHeight;
        // When the SurfaceView has been laid out narrower than the display, its height is scaled
        // to the display's aspect ratio and it is centred vertically. A 1600 px wide surface on
        // 1920 x 1080 gives 1600 * 1080 / 1920 = 900 px tall with a top margin of (1080 - 900) / 2
        // = 90. A width of 0 means no layout yet and takes the full-height branch. A surface wider
        // than the display changes none of these three views.
        if (displayWidth != surfaceView.getWidth() && surfaceView.getWidth() != 0) {
            if (displayWidth > surfaceView.getWidth()) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        surfaceView.getWidth() * displayHeight / displayWidth);
                layoutParams.topMargin = (displayHeight - surfaceView.getWidth() * displayHeight
                        / displayWidth) / 2;
                surfaceView.setLayoutParams(layoutParams);

                // On 1920 px the card-type banner becomes 1248 x 192 px, 346 px from the left; the
                // take-photo button becomes a 192 px square, 1593 px from the left.
                layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.65),
                        (int) (displayWidth * 0.1));
                layoutParams.leftMargin = (int) (displayWidth * 0.1805);
                layoutParams.topMargin = (int) (displayHeight * 0.41);
                doctypeLayout.setLayoutParams(layoutParams);

                layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.1),
                        (int) (displayWidth * 0.1));//拍照
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = (int) (displayWidth * 0.830);
                takePhotoButton.setLayoutParams(layoutParams);
            }
        } else {
            // Full-height surface. On 1920 x 1080 the banner sits 384 px from the left and the
            // take-photo button 1699 px from the left, centred vertically.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    displayHeight);
            surfaceView.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.65),
                    (int) (displayWidth * 0.1));
            layoutParams.leftMargin = (int) (displayWidth * 0.2);
            layoutParams.topMargin = (int) (displayHeight * 0.41);
            doctypeLayout.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.1),
                    (int) (displayWidth * 0.1));//拍照
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = (int) (displayWidth * 0.885);
            takePhotoButton.setLayoutParams(layoutParams);
        }
        // A thin strip on the right edge: 3% of the width by 40% of the height, for example 57 x
        // 432 px on 1920 x 1080.
        layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.030),
                (int) (displayHeight * 0.40));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ejectButton.setLayoutParams(layoutParams);

        // When CameraHelper reports a surface smaller than the display on either axis, the surface
        // is set to exactly that size and centred. This overrides the sizing above, and the flash,
        // back and take-photo buttons move to fixed inset positions.
        if (camWidth < displayWidth || camHeight < displayHeight) {
            layoutParams = new RelativeLayout.LayoutParams(camWidth, camHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);// 在父容器中居中
            surfaceView.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.05),
                    (int) (displayWidth * 0.05));
            layoutParams.leftMargin = (int) (displayWidth * 0.1);
            layoutParams.topMargin = (int) (displayHeight * 0.08);
            flashButton.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.05),
                    (int) (displayWidth * 0.05));
            layoutParams.leftMargin = (int) (displayWidth * 0.1);
            layoutParams.topMargin = (int) (displayHeight * 0.10);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
            cameraBackButton.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams((int) (displayWidth * 0.1),
                    (int) (displayWidth * 0.1));//拍照
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = (int) (displayWidth * 0.885);
            takePhotoButton.setLayoutParams(layoutParams);
        }
        // Screens of 8 inches or more get 30/20 text; smaller ones get 25/16.
        if (screenDiagonal >= 8.0) {
            doctypeText.setTextSize(30f);
            doctypeDescribe.setTextSize(20f);
        } else {
            doctypeText.setTextSize(25f);
            doctypeDescribe.setTextSize(16f);
        }
        if (cardType == 3000) {
            ejectButton.setVisibility(View.GONE);
        } else {
            ejectButton.setVisibility(View.GONE);
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int vh = outSize.y;
        int vw = outSize.x;

        // The scan line gets the display's x extent as its height and its y extent as its width
        // before animating.
        ViewGroup.LayoutParams vlayoutParams = scanLine.getLayoutParams();
        vlayoutParams.height = vw;
        vlayoutParams.width = vh;
        scanLine.setLayoutParams(vlayoutParams);

        // The default pivot is the left edge, so the line grows rightward from nothing to full
        // width in 1200 ms and restarts from zero until clearAnimation is called in onClick or
        // recognizeCard.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f); //水平方向从0放大到1
        scaleAnimation.setRepeatCount(Animation.INFINITE); //设置重复次数为INFINITE
        scaleAnimation.setRepeatMode(Animation.RESTART);  //设置重复模式（重新开始模式）
        scaleAnimation.setInterpolator(new LinearInterpolator()); //线性插补
        scaleAnimation.setDuration(1200);
        scanLine.startAnimation(scaleAnimation);  //启动动画
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        // Acts only when surfaceCreated managed to open the camera. CameraHelper picks the preview
        // size. previewWidth and previewHeight are later passed to the engine as the NV21 frame
        // size, so they must match the size set here.
        if (camera != null) {
            previewHolder = holder;
            surfaceFormat = format;
            surfaceWidth = width;
            surfaceHeight = height;
            cameraHelper.adaptPreviewSize(camera);
            previewWidth = cameraHelper.previewWidth;
            previewHeight = cameraHelper.previewHeight;
            cameraParameters = camera.getParameters();
            // 设置自动对焦
            List<String> focusModes = cameraParameters.getSupportedFocusModes();
            // The focus mode is set only when supported, because setParameters rejects values the
            // camera does not list.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            cameraParameters.setExposureCompensation(0);
            cameraParameters.setPreviewSize(previewWidth, previewHeight);
            System.out.println("WIDTH:" + previewWidth + "---HEIGHT:"
                    + previewHeight);
            try {
                // this.holder is the holder stored in onStart, the same SurfaceView this callback
                // reports on. An IOException is only printed, and setup continues.
                camera.setPreviewDisplay(this.holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The callback is registered before startPreview, so onPreviewFrame receives frames
            // from the first one on.
            camera.setPreviewCallback(this);
            camera.setParameters(cameraParameters);
            camera.startPreview();
            // The handler ignores the message's content; sending it only queues adjustLayout
            // behind this callback.
            message = new Message();
            messageHandler.sendMessage(message);
        }
    }

    /**
     * 打开相机并启动定时任务
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens a camera only if none is held. If opening throws, the catch leaves camera null, so
        // surfaceChanged skips setup and no frames arrive.
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (focusTask == null) {
                // The task only resets focusedOk, first after 200 ms and then every 2500 ms. The
                // automatic capture in onPreviewFrame therefore needs a successful autofocus from
                // the 4-second loop since the last reset.
                focusTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (camera != null) {
                            try {
                                focusedOk = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }
            timer.schedule(focusTask, 200, 2500);
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // Clearing the preview callback before stopPreview and release stops further
        // onPreviewFrame calls on a released camera. Nulling the field lets surfaceCreated open a
        // new one. The steps are the same as in releaseCamera.
        synchronized (this) {
            try {
                if (camera != null) {
                    camera.setPreviewCallback(null);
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
     * Called from the back key, the back button and recognizeCard. Once camera is null, further
     * calls do nothing.
     */
    public void releaseCamera() {
        synchronized (this) {
            try {
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                Log.i("TAG", e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the periodic focusedOk reset on the timer's thread.
        if (timer != null) {
            timer.cancel();// 退出计时器
            timer = null;
        }
        // Without this the focus runnable would keep reposting itself after the activity is gone.
        focusHandler.removeCallbacksAndMessages(null);

        // recognizeCard may already have unbound in its finally block; the flag stops a second
        // unbind.
        if (recogBound) {
            this.unbindService(recogConnection);
            recogBound = false;
            recogService = null;
        }

        ActivityStack.removeExtraActivity(this);
        super.onDestroy();
    }

    /**
     * 相机自动聚焦
     */
    public void triggerAutoFocus() {
        // Support is checked on each call. A camera without auto focus gets a long toast every
        // time the 4-second loop calls this.
        if (camera != null) {
            synchronized (camera) {
                try {
                    if (camera.getParameters().getSupportedFocusModes() != null
                            && camera.getParameters().getSupportedFocusModes()
                            .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        // The result arrives asynchronously. Only a success sets focusedOk; a
                        // failure leaves it as the timer last set it.
                        camera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    focusedOk = true;
                                }
                            }
                        });
                    } else {
                        Toast.makeText(getBaseContext(),
                                getString(R.string.unsupport_auto_focus), Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If autoFocus throws, the preview is restarted and a short toast is shown;
                    // the loop tries again on its next run.
                    camera.stopPreview();
                    camera.startPreview();
                    Toast.makeText(this, R.string.toast_autofocus_failure,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts, so a held back key does not release and
        // finish twice. Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            releaseCamera();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 相机预览每一帧都会回调该方法，在此进行证件检测与识别
     *
     * @param data   每帧图像数据
     * @param camera 相机
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame takes one of three paths: manual capture when captureRequested is set; automatic
        // detection for card types other than 3000, once the service is bound, focus has succeeded
        // and nothing has been captured yet; and MRZ signal detection for type 3000. Frames that
        // arrive before onServiceConnected are dropped, because recogService is still null.
        if (!busy) {
            if (firstFrame) {
                firstFrame = false;
                // Read once; later frames assume the preview size does not change.
                previewSize = camera.getParameters().getPreviewSize();
                RecogService.nMainID = cardType;
                RecogService.isRecogByPath = false;
                // Bound on the first frame. recogBound remembers whether it worked, so unbinding
                // stays balanced.
                recogBound = bindService(new Intent(this, RecogService.class), recogConnection, BIND_AUTO_CREATE);
            }
            // Saves the whole frame under a name ending in _fullc (type "1") or _fulld (type "2")
            // and points imagePath at it. Any other type value saves nothing and keeps the earlier
            // imagePath.
            if (captureRequested) {
                RecogService.isRecogByPath = true;
                frameData = data;
                timestamp = this.buildTimestamp();
                if ("1".equals(captureTypeText)) {
                    imagePath = saveDir + "IDCard_" + timestamp + "_fullc.jpg";
                    saveYuvFrame(frameData, "IDCard_" + timestamp + "_fullc.jpg", saveDir, previewSize.width, previewSize.height,
                            0, 0, previewSize.width, previewSize.height);
                } else if ("2".equals(captureTypeText)) {
                    imagePath = saveDir + "IDCard_" + timestamp + "_fulld.jpg";
                    saveYuvFrame(frameData, "IDCard_" + timestamp + "_fulld.jpg", saveDir, previewSize.width, previewSize.height,
                            0, 0, previewSize.width, previewSize.height);
                }
                // Cancelling the timer task stops the periodic focusedOk reset. The four
                // viewfinder sides are then marked as found, so the frame is drawn as detected.
                if (focusTask != null) {
                    focusTask.cancel();
                }
                viewfinder.setCheckLeftFrame(1);
                viewfinder.setCheckTopFrame(1);
                viewfinder.setCheckRightFrame(1);
                viewfinder.setCheckBottomFrame(1);
                // sideState "2" makes recognizeCard show the result and wait for the user instead
                // of finishing.
                sideState = "2";
                takePhotoButton.setVisibility(View.GONE);
                recognizeCard();
            } else {
                if (recogService != null) {
                    if (cardType != 3000) {
                        // The automatic checks run only until the first success sets captured, and
                        // only while focusedOk is true.
                        if (!captured && focusedOk) {
                            // The listed types use one box, 5 and 6 another, and every other type
                            // a default. Each box spans fixed fractions of the width and a band
                            // centred vertically whose height is a fixed fraction of the width.
                            // For a 1280 x 720 preview in this branch: left 256, right 1088, top
                            // (int)(720 - 524.86) / 2 = 195 / 2 = 97, bottom 1244 / 2 = 622. The
                            // cast happens before the division by 2, so that division is integer.
                            if (cardType == 2 || cardType == 22 || cardType == 1030 || cardType == 1031 || cardType == 1032
                                    || cardType == 1005
                                    || cardType == 1001
                                    || cardType == 2001
                                    || cardType == 2004
                                    || cardType == 2002
                                    || cardType == 2003
                                    || cardType == 14
                                    || cardType == 15
                                    || cardType == 25 || cardType == 26) {
                                // Two device models, matched by Build.MODEL, use a taller band of
                                // 0.45 times the width and a wider span. For 1280 x 720 that gives
                                // left 192, right 1152, top 144 / 2 = 72 and bottom 1296 / 2 =
                                // 648.
                                if (Build.MODEL.equals("GT-P7500") || Build.MODEL.equals("MI 3")) {
                                    // SetROI takes left, top, right, bottom; the same values are
                                    // kept in the fields for RoiImageProcessor and recognizeCard.
                                    recogService.SetROI((int) (previewSize.width * 0.15),
                                            (int) (previewSize.height - 0.45 * previewSize.width) / 2,
                                            (int) (previewSize.width * 0.9),
                                            (int) (previewSize.height + 0.45 * previewSize.width) / 2);
                                    roiLeft = (int) (previewSize.width * 0.15);
                                    roiTop = (int) (previewSize.height - 0.45 * previewSize.width) / 2;
                                    roiRight = (int) (previewSize.width * 0.9);
                                    roiBottom = (int) (previewSize.height + 0.45 * previewSize.width) / 2;
                                } else {
                                    recogService.SetROI((int) (previewSize.width * 0.2),
                                            (int) (previewSize.height - 0.41004673 * previewSize.width) / 2,
                                            (int) (previewSize.width * 0.85),
                                            (int) (previewSize.height + 0.41004673 * previewSize.width) / 2);
                                    roiLeft = (int) (previewSize.width * 0.2);
                                    roiTop = (int) (previewSize.height - 0.41004673 * previewSize.width) / 2;
                                    roiRight = (int) (previewSize.width * 0.85);
                                    roiBottom = (int) (previewSize.height + 0.41004673 * previewSize.width) / 2;
                                }
                            } else if (cardType == 5 || cardType == 6) {
                                if (Build.MODEL.equals("GT-P7500") || Build.MODEL.equals("MI 3")) {
                                    recogService.SetROI((int) (previewSize.width * 0.2),
                                            (int) (previewSize.height - 0.45 * previewSize.width) / 2,
                                            (int) (previewSize.width * 0.86),
                                            (int) (previewSize.height + 0.45 * previewSize.width) / 2);
                                    roiLeft = (int) (previewSize.width * 0.2);
                                    roiTop = (int) (previewSize.height - 0.45 * previewSize.width) / 2;
                                    roiRight = (int) (previewSize.width * 0.86);
                                    roiBottom = (int) (previewSize.height + 0.45 * previewSize.width) / 2;
                                } else {
                                    recogService.SetROI((int) (previewSize.width * 0.24),
                                            (int) (previewSize.height - 0.41004673 * previewSize.width) / 2,
                                            (int) (previewSize.width * 0.81),
                                            (int) (previewSize.height + 0.41004673 * previewSize.width) / 2);
                                    roiLeft = (int) (previewSize.width * 0.24);
                                    roiTop = (int) (previewSize.height - 0.41004673 * previewSize.width) / 2;
                                    roiRight = (int) (previewSize.width * 0.81);
                                    roiBottom = (int) (previewSize.height + 0.41004673 * previewSize.width) / 2;
                                }
                            } else {
                                recogService.SetROI((int) (previewSize.width * 0.2),
                                        (int) (previewSize.height - 0.45 * previewSize.width) / 2,
                                        (int) (previewSize.width * 0.85),
                                        (int) (previewSize.height + 0.45 * previewSize.width) / 2);
                                roiLeft = (int) (previewSize.width * 0.2);
                                roiTop = (int) (previewSize.height - 0.45 * previewSize.width) / 2;
                                roiRight = (int) (previewSize.width * 0.85);
                                roiBottom = (int) (previewSize.height + 0.45 * previewSize.width) / 2;
                            }
                            // Each check runs only if the one before returned 0: load the frame,
                            // confirm the card's edges, then test sharpness. Full success marks
                            // all four viewfinder sides.
                            loadResult = recogService.LoadBufferImageEx(data, previewSize.width, previewSize.height, 24, 0);
                            idCardApi.SetDetectIDCardType(captureType);
                            if (loadResult == 0) {
                                sideResult = recogService.ConfirmSideLineEx(0);
                                if (sideResult == 0) {
                                    checkResult = recogService.CheckPicIsClearEx();
                                    if (checkResult == 0) {
                                        viewfinder.setCheckLeftFrame(1);
                                        viewfinder.setCheckTopFrame(1);
                                        viewfinder.setCheckRightFrame(1);
                                        viewfinder.setCheckBottomFrame(1);
                                    }
                                }
                            }
                            // This test is true only when this frame loaded, had its edges
                            // confirmed and passed the sharpness test. A stale checkResult cannot
                            // pass it, because sideResult must be 0 from this frame, and then
                            // checkResult was just recomputed.
                            if (loadResult == 0 && sideResult == 0 && checkResult == 0) {
                                frameData = data;
                                // All file names for this capture share one timestamp. The "a" or
                                // "b" suffix on imagePath separates side "1" from every other type
                                // value.
                                timestamp = this.buildTimestamp();
                                if ("1".equals(captureTypeText)) {
                                    imagePath = saveDir + "WintoneIDCard_" + timestamp + "a" + ".jpg";
                                } else {
                                    imagePath = saveDir + "WintoneIDCard_" + timestamp + "b" + ".jpg";
                                }
                                captureTxtPath = saveDir + "idcapture_" + timestamp + ".txt";
                                headFilePath = saveDir + "head_" + timestamp + ".jpg";
                                if ("1".equals(captureTypeText)) {
                                    sideSavePath = saveDir + "dCardFront.jpg";
                                } else {
                                    sideSavePath = saveDir + "idCardReverse.jpg";
                                }
                                // The directory is created first because FileOutputStream fails
                                // when the parent folder is missing. The whole frame is compressed
                                // at jpegQuality and written to sideSavePath. An IOException is
                                // only printed, and the capture continues.
                                File dir = new File(saveDir);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                YuvImage image = new YuvImage(frameData, imageFormat, previewSize.width, previewSize.height, null);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                image.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), jpegQuality, baos);
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(sideSavePath);
                                    fos.write(baos.toByteArray());
                                    fos.close();
                                    baos.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                // Set before recognition, so later frames skip the automatic
                                // checks even if recognition fails.
                                captured = true;
                                // previewWidth and previewHeight equal previewSize here, because
                                // surfaceChanged set the preview to them.
                                new RoiImageProcessor(frameData, previewWidth, previewHeight, roiLeft, roiTop, roiRight, roiBottom, "11");
                                if (focusTask != null) {
                                    focusTask.cancel();
                                }
                                captureStartTime = System.currentTimeMillis();
                                // Unlike the manual path, this sets the service flag isRecogByPath
                                // to false.
                                RecogService.isRecogByPath = false;
                                takePhotoButton.setVisibility(View.GONE);
                                doctypeLayout.setVisibility(View.GONE);
                                sideState = "1";
                                recognizeCard();
                            }
                        }
                    } else {
                        // The MRZ box spans 15% to 85% of the width and the middle third of the
                        // height; for 1280 x 720 that is x 192 to 1088, y 240 to 480. The
                        // service's return values 1, 2 and 3 map to card types 1034, 1036 and
                        // 1033. Any other value, including the 0 kept when no service is bound,
                        // does nothing. This path checks neither focusedOk nor captured.
                        int returnType = 0;
                        frameData = data;
                        frameWidth = previewSize.width;
                        frameHeight = previewSize.height;
                        roiLeft = (int) (0.15 * previewSize.width);
                        roiRight = (int) (previewSize.width * 0.85);
                        roiTop = previewSize.height / 3;
                        roiBottom = previewSize.height * 2 / 3;
                        if (recogService != null) {
                            returnType = recogService.GetAcquireMRZSignalEx(frameData, previewSize.width, previewSize.height,
                                    roiLeft, roiRight, roiTop, roiBottom, 0);
                        }
                        System.out.println("returnType:" + returnType);
                        switch (returnType) {
                            case 1:
                                if (!hasCaptured) {
                                    // Changing cardType here sends recognizeCard into its MRZ
                                    // branch, which passes the raw frame and the box.
                                    cardType = 1034;
                                    hasCaptured = true;
                                    sideState = "1";
                                    captureStartTime = System.currentTimeMillis();
                                    timestamp = this.buildTimestamp();
                                    imagePath = saveDir + "WintoneIDCard_" + timestamp + ".jpg";
                                    captureTxtPath = saveDir + "idcapture_" + timestamp + ".txt";
                                    headFilePath = saveDir + "head_" + timestamp + ".jpg";
                                    // Only the box is saved, so cropBitmap and the file hold the
                                    // MRZ band rather than the whole frame.
                                    this.saveYuvFrame(frameData, "WintoneIDCard_" + timestamp + ".jpg", saveDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                    recognizeCard();
                                    new RoiImageProcessor(frameData, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom, "11");
                                }
                                break;
                            case 2:
                                if (!hasCaptured) {
                                    cardType = 1036;
                                    hasCaptured = true;
                                    sideState = "1";
                                    captureStartTime = System.currentTimeMillis();
                                    timestamp = this.buildTimestamp();
                                    imagePath = saveDir + "WintoneIDCard_" + timestamp + ".jpg";
                                    captureTxtPath = saveDir + "idcapture_" + timestamp + ".txt";
                                    headFilePath = saveDir + "head_" + timestamp + ".jpg";
                                    this.saveYuvFrame(frameData, "WintoneIDCard_" + timestamp + ".jpg", saveDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                    recognizeCard();
                                    new RoiImageProcessor(frameData, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom, "11");
                                }
                                break;
                            case 3:
                                if (!hasCaptured) {
                                    cardType = 1033;
                                    hasCaptured = true;
                                    sideState = "1";
                                    captureStartTime = System.currentTimeMillis();
                                    timestamp = this.buildTimestamp();
                                    imagePath = saveDir + "WintoneIDCard_" + timestamp + ".jpg";
                                    captureTxtPath = saveDir + "idcapture_" + timestamp + ".txt";
                                    headFilePath = saveDir + "head_" + timestamp + ".jpg";
                                    this.saveYuvFrame(frameData, "WintoneIDCard_" + timestamp + ".jpg", saveDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                    recognizeCard();
                                    new RoiImageProcessor(frameData, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom, "11");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 监听按钮事件
     */
    @Override
    public void onClick(View view) {
        // The case bodies read and write the same capture flags as onPreviewFrame and
        // recognizeCard, so a tap changes what the next frame does.
        switch (view.getId()) {
            case R.id.imbtn_flash: {// 闪光灯
                // Opens a camera if none is held, then toggles the torch only if the camera lists
                // it. isOpenFlash tracks the torch state: the background switches to flash_off
                // while the torch is on and to flash_on while it is off.
                if (camera == null) {
                    camera = Camera.open();
                }
                Camera.Parameters parameters = camera.getParameters();
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    if (!isOpenFlash) {
                        flashButton.setBackgroundResource(R.drawable.flash_off);
                        isOpenFlash = true;
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                    } else {
                        flashButton.setBackgroundResource(R.drawable.flash_on);
                        isOpenFlash = false;
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.unsupportflash),
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.imbtn_camera_back: {// 退出
                // Removing the delayed task stops it from touching the button after the screen
                // closes.
                handler.removeCallbacks(showTakePhotoTask);
                releaseCamera();
                finish();
            }
            break;
            case R.id.ib_next_step: {// 下一步
                handler.removeCallbacks(showTakePhotoTask);
                // Posts the held result for a manual capture (sideState "2") or an automatic one
                // ("1"). With no capture yet, sideState is null and nothing is posted. Type "1"
                // posts event kind "1" with the longer field list; other types post kind "3". For
                // a manual front capture, sideSavePath and imagePath are passed in the opposite
                // slots from the automatic case.
                if ("2".equals(sideState)) {
                    if ("1".equals(captureTypeText)) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("1", recognizedName, recognizedNumber, sideSavePath, imagePath, headImagePath, recognizedAddress,
                                recognizedIssuer, recognizedValidity, recognizedBirth, "2", recognizedType));
                        finish();
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("3", recognizedName, recognizedNumber, imagePath, recognizedField3, recognizedField4, "2", recognizedType, recognizedField6));
                        finish();
                    }
                } else if ("1".equals(sideState)) {
                    if ("1".equals(captureTypeText)) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("1", recognizedName, recognizedNumber, imagePath, sideSavePath, headImagePath, recognizedAddress,
                                recognizedIssuer, recognizedValidity, recognizedBirth, "1", recognizedType));
                        finish();
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("3", recognizedName, recognizedNumber, sideSavePath, imagePath, recognizedField3, recognizedField4, "1", recognizedType, recognizedField6));
                        finish();
                    }
                }
            }
            break;
            // Relaunches this screen with the same extras and buttonPhoto "1", so the new instance
            // shows the button after 2 seconds. Finishing this instance lets onDestroy stop the
            // timers and unbind.
            case R.id.imbtn_anew_photograph: {// 重新拍摄
                scanLine.clearAnimation();
                anewPhotoButton.setVisibility(View.GONE);
                nextStepButton.setVisibility(View.GONE);
                takePhotoButton.setVisibility(View.GONE);
                doctypeLayout.setVisibility(View.VISIBLE);
                // 重新进入页面
                Intent intent = new Intent(getApplication(),
                        CamerasV6Activity.class);
                intent.putExtra("nMainId", cardType);
                intent.putExtra("devcode", deviceCode);
                intent.putExtra("type", captureTypeText);
                intent.putExtra("flag", captureType);
                intent.putExtra("buttonPhoto", "1");
                readyToCapture = true;
                startActivity(intent);
                this.finish();// 销毁页面
            }
            break;
            case R.id.imbtn_takepic_2: { // 拍照
                scanLine.clearAnimation();
                nextStepButton.setVisibility(View.GONE);
                takePhotoButton.setVisibility(View.GONE);
                // The first press asks the next frame for a manual capture. After that
                // readyToCapture is false, and a press relaunches the screen instead.
                if (readyToCapture) {
                    // 下一帧进行识别
                    captureRequested = true;
                    readyToCapture = false;
                    doctypeLayout.setVisibility(View.GONE);
                } else {
                    doctypeLayout.setVisibility(View.VISIBLE);
                    // 重新进入页面
                    Intent intent = new Intent(getApplication(),
                            CamerasV6Activity.class);
                    intent.putExtra("nMainId", cardType);
                    intent.putExtra("devcode", deviceCode);
                    intent.putExtra("type", captureTypeText);
                    intent.putExtra("flag", captureType);
                    intent.putExtra("buttonPhoto", "1");
                    readyToCapture = true;
                    startActivity(intent);
                    this.finish();// 销毁页面
                }
            }
            break;
            case R.id.imbtn_eject:
                // Only sets the static flag and hides the button.
                ejected = true;
                ejectButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void writeTextFile(String filePath, String resultText, boolean boolOpen) {
        // Writes only when boolOpen is true and replaces any existing file. filePath must contain
        // '/': otherwise lastIndexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. Bytes use the platform default charset, and an
        // IOException is printed, not thrown.
        if (boolOpen) {
            System.out.println("path:" + filePath);
            String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File f = new File(filePath);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                    OutputStream outstream = new FileOutputStream(filePath);
                    byte buf[] = resultText.toString().getBytes();
                    outstream.write(buf, 0, buf.length);
                    outstream.flush();
                    outstream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } else {
                // The old file is deleted and recreated, so the content is replaced rather than
                // appended.
                f.delete();
                try {
                    f.createNewFile();
                    OutputStream outstream = new FileOutputStream(filePath);
                    byte buf[] = resultText.toString().getBytes();
                    outstream.write(buf, 0, buf.length);
                    outstream.flush();
                    outstream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

    }

    private ArrayList<Camera.Size> parseSizes(String sizeString, Camera camera) {
        // Turns a comma-separated list such as "640x480,1280x720" into two Camera.Size objects;
        // tokens without 'x' are skipped. Returns null for null input and when no token yields a
        // size, so callers never get an empty list.
        ArrayList<Camera.Size> sizeList = null;
        if (sizeString != null) {
            StringTokenizer pair = new StringTokenizer(sizeString, ",");
            sizeList = new ArrayList<Camera.Size>();
            while (pair.hasMoreElements()) {
                Camera.Size size = parseSize(pair.nextToken(), camera);
                if (size != null) {
                    sizeList.add(size);
                }
            }
            if (sizeList.size() == 0) {
                sizeList = null;
            }
        }
        return sizeList;
    }

    private Camera.Size parseSize(String sizeStr, Camera camera) {
        // Splits at the first 'x': "1280x720" gives width 1280 and height 720. Returns null for
        // null input or when there is no 'x'. Both sides must be plain integers; " 1280x720" or an
        // empty side makes Integer.parseInt throw NumberFormatException. camera.new is needed
        // because Size is an inner class of Camera.
        Camera.Size size = null;
        if (sizeStr != null) {
            int index = sizeStr.indexOf('x');
            if (index != -1) {
                String widthStr = sizeStr.substring(0, index);
                String heightStr = sizeStr.substring(index + 1);
                size = camera.new Size(Integer.parseInt(widthStr),
                        Integer.parseInt(heightStr));
            }
        }
        return size;
    }

    /**
     * 将NV21帧的指定区域压缩为JPEG保存，并解码为裁剪图
     *
     * @param data    NV21数据
     * @param name    文件名
     * @param saveDir 保存目录
     * @param Width   帧宽度
     * @param Height  帧高度
     * @param left    区域左边
     * @param top     区域上边
     * @param right   区域右边
     * @param bottom  区域下边
     */
    public void saveYuvFrame(byte[] data, String name, String saveDir, int Width, int Height,
                             int left, int top, int right, int bottom) {
        // The rectangle selects the part of the NV21 frame to keep and must lie inside it; the
        // full frame is 0, 0, width, height. On 1280 x 720 the MRZ box gives an 896 x 240 JPEG. It
        // also sets cropBitmap from the same bytes, which recognizeCard shows afterwards. Write
        // failures are only printed.
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        YuvImage image = new YuvImage(data, imageFormat, Width, Height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(left, top, right, bottom), jpegQuality, baos);
        cropBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveDir + name);
            fos.write(baos.toByteArray());
            fos.close();
            baos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * 生成yyyyMMddHHmmss格式的时间串
     */
    public String buildTimestamp() {
        // Time.month starts at 0, hence the +1. Each part below 10 gets a leading zero, so month
        // index 2 becomes "03" and hour 9 becomes "09", giving a fixed 14-digit string. Resolution
        // is one second, so two captures in the same second share file names.
        String imgName = "";
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month + 1;
        int day = t.monthDay;
        int hour = t.hour;
        int minute = t.minute;
        int second = t.second;
        if (month < 10) {
            imgName = String.valueOf(year) + "0" + String.valueOf(month);
        } else {
            imgName = String.valueOf(year) + String.valueOf(month);
        }
        if (day < 10) {
            imgName += ("0" + String.valueOf(day));
        } else {
            imgName += String.valueOf(day);
        }
        if (hour < 10) {
            imgName += ("0" + String.valueOf(hour));
        } else {
            imgName += String.valueOf(hour);
        }
        if (minute < 10) {
            imgName += ("0" + String.valueOf(minute));
        } else {
            imgName += String.valueOf(minute);
        }
        if (second < 10) {
            imgName += ("0" + String.valueOf(second));
        } else {
            imgName += String.valueOf(second);
        }
        return imgName;
    }

    public void recognizeCard() {
        // Runs recognition synchronously on the thread that delivers preview frames, and sends the
        // outcome one of three ways: a failure code opens ShowResultActivity; a success fills the
        // recognized fields and posts or shows them; an exception posts whatever is held and
        // finishes. Each outcome releases the camera or finishes the activity. The finally block
        // unbinds, so each binding serves one recognition, and firstFrame stays false, so only a
        // relaunch binds again.
        ResultMessage resMessage = null;
        RecogParameterMessage parameter = new RecogParameterMessage();
        parameter.nTypeLoadImageToMemory = 0;
        parameter.nMainID = cardType;
        parameter.nSubID = null;
        parameter.GetSubID = true;
        parameter.GetVersionInfo = true;
        parameter.logo = "";
        parameter.userdata = "";
        parameter.sn = "";
        parameter.authfile = "";
        parameter.isSaveCut = true;
        //设置抠图信息
        if (captureRequested) {
            parameter.isCut = true;
            parameter.nProcessType = 7;
            parameter.nSetType = 1;
        } else {
            parameter.isCut = true;
        }
        parameter.triggertype = 0;
        // The developer code comes from ApiKeys, not from the "devcode" extra; that extra is only
        // stored in deviceCode and passed on to relaunches.
        parameter.devcode = ApiKeys.appKey;
        parameter.isOnlyClassIDCard = true;
        //判断类型
        if (cardType == 3000 || cardType == 1033 || cardType == 1034 || cardType == 1036) {
            parameter.nv21bytes = frameData;
            parameter.top = roiTop;
            parameter.bottom = roiBottom;
            parameter.left = roiLeft;
            parameter.right = roiRight;
            parameter.nRotateType = rotateType;
            parameter.width = frameWidth;
            parameter.height = frameHeight;
            parameter.lpFileName = "";
        } else {
            // Type 2 turns on auto classification. For side "1" it asks for a head image at
            // cardHeadImg.jpg and records that path in headImagePath for the event.
            if (cardType == 2) {
                parameter.isAutoClassify = true;
                parameter.nv21bytes = frameData;
                parameter.nv21_width = previewWidth;
                parameter.nv21_height = previewHeight;
                if ("1".equals(captureTypeText)) {
                    parameter.lpHeadFileName = saveDir + "cardHeadImg.jpg";
                    headImagePath = parameter.lpHeadFileName;
                } else {
                    parameter.lpHeadFileName = "";
                }
                parameter.lpFileName = imagePath;
            } else {
                parameter.nv21bytes = frameData;
                parameter.nv21_width = previewWidth;
                parameter.nv21_height = previewHeight;
                // For other types, side "1" asks for the head image at c.jpg without recording it
                // in headImagePath; other side values use the timestamped headFilePath.
                if ("1".equals(captureTypeText)) {
                    parameter.lpHeadFileName = saveDir + "c.jpg";
                } else {
                    parameter.lpHeadFileName = headFilePath;
                }
                parameter.lpFileName = imagePath;
            }
        }

        try {
            // Stops frame delivery before the call; the preview is not restarted here.
            camera.stopPreview();
            resMessage = recogService.getRecogResult(parameter);// 识别字段
            // The user is sent to ShowResultActivity with a message from the first failing stage,
            // checked in order: authority, initialisation, image load, recognition. Recognition
            // must return a positive count. -100000, load codes 3 and 1, and recognition code -6
            // each get their own string; other values are appended to a general one.
            if (resMessage.ReturnAuthority != 0 || resMessage.ReturnInitIDCard != 0
                    || resMessage.ReturnLoadImageToMemory != 0 || resMessage.ReturnRecogIDCard <= 0) {
                String toastContent = "";
                if (resMessage.ReturnAuthority == -100000) {
                    toastContent = getString(R.string.exception)
                            + resMessage.ReturnAuthority;
                } else if (resMessage.ReturnAuthority != 0) {
                    toastContent = getString(R.string.exception1)
                            + resMessage.ReturnAuthority;
                } else if (resMessage.ReturnInitIDCard != 0) {
                    toastContent = getString(R.string.exception2)
                            + resMessage.ReturnInitIDCard;
                } else if (resMessage.ReturnLoadImageToMemory != 0) {
                    if (resMessage.ReturnLoadImageToMemory == 3) {
                        toastContent = getString(R.string.exception3)
                                + resMessage.ReturnLoadImageToMemory;
                    } else if (resMessage.ReturnLoadImageToMemory == 1) {
                        toastContent = getString(R.string.exception4)
                                + resMessage.ReturnLoadImageToMemory;
                    } else {
                        toastContent = getString(R.string.exception5)
                                + resMessage.ReturnLoadImageToMemory;
                    }
                } else if (resMessage.ReturnRecogIDCard <= 0) {
                    if (resMessage.ReturnRecogIDCard == -6) {
                        toastContent = getString(R.string.exception9);
                    } else {
                        toastContent = getString(R.string.exception6)
                                + resMessage.ReturnRecogIDCard;
                    }
                }
                // The camera is released before leaving, because the new activity may need it; the
                // exception text travels as the "exception" extra.
                releaseCamera();
                Intent intent = new Intent(CamerasV6Activity.this, ShowResultActivity.class);
                intent.putExtra("exception", toastContent);
                finish();
                startActivity(intent);
            } else {
                // Field names and results are parallel arrays. Index 0 is skipped and null results
                // are left out; recognizedText gathers "name:value," pairs, so two fields give
                // "A:x,B:y,".
                String[] getFieldName = resMessage.GetFieldName;//Field
                String[] getRecogResult = resMessage.GetRecogResult;//Contents
                hasCaptured = false;
                //--------------------------------------------------------------------------
                for (int i = 1; i < getFieldName.length; i++) {
                    if (getRecogResult[i] == null) {
                        continue;
                    }
                    if (!recognizedText.equals("")) {
                        recognizedText += getFieldName[i] + ":"
                                + getRecogResult[i] + ",";
                    } else {
                        recognizedText = getFieldName[i] + ":"
                                + getRecogResult[i] + ",";
                    }
                }
                //----------------------------------------------------------------------------
                if ("1".equals(captureTypeText)) {
                    recognizedName = getRecogResult[1];
                    recognizedNumber = getRecogResult[6];
                    recognizedAddress = getRecogResult[2];
                    recognizedIssuer = getRecogResult[4];
                    recognizedValidity = getRecogResult[5];
                    recognizedBirth = getRecogResult[3];
                    recognizedType = getFieldName[1];
                    //--------------------------------------------------------------------------
                    if ("1".equals(sideState)) {
                        backImage.setImageBitmap(cropBitmap);
                        scanLine.setVisibility(View.INVISIBLE);
                        readyToCapture = false;
                        takePhotoButton.setVisibility(View.GONE);
                        handler.removeCallbacks(showTakePhotoTask);
                        scanLine.clearAnimation();
                        releaseCamera();
                        succeedIcon.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(showTakePhotoTask);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("1", recognizedName, recognizedNumber, imagePath, sideSavePath, headImagePath, recognizedAddress,
                                recognizedIssuer, recognizedValidity, recognizedBirth, "1", recognizedType));
                        finish();
                    } else if ("2".equals(sideState)) {
                        backImage.setImageBitmap(cropBitmap);
                        scanLine.setVisibility(View.INVISIBLE);
                        releaseCamera();
                        succeedIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other types map result indices 1 to 6 in order to the six fields, with the
                    // type name from field name 1.
                    recognizedName = getRecogResult[1];
                    recognizedNumber = getRecogResult[2];
                    recognizedField3 = getRecogResult[3];
                    recognizedField4 = getRecogResult[4];
                    recognizedValidity = getRecogResult[5];
                    recognizedField6 = getRecogResult[6];
                    recognizedType = getFieldName[1];
                    //--------------------------------------------------------------------------
                    if ("1".equals(sideState)) {
                        handler.removeCallbacks(showTakePhotoTask);
                        backImage.setImageBitmap(cropBitmap);
                        scanLine.setVisibility(View.INVISIBLE);
                        readyToCapture = false;
                        takePhotoButton.setVisibility(View.GONE);
                        scanLine.clearAnimation();
                        releaseCamera();
                        succeedIcon.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(showTakePhotoTask);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("3", recognizedName, recognizedNumber, imagePath, sideSavePath, recognizedField3, recognizedField4, "1", recognizedType, recognizedField6));
                        finish();
                    } else if ("2".equals(sideState)) {
                        backImage.setImageBitmap(cropBitmap);
                        scanLine.setVisibility(View.INVISIBLE);
                        releaseCamera();
                        succeedIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            // On an exception a toast is shown, then the event is posted with the recognized
            // values as they stand, null if never filled, and the screen finishes. The slot order
            // matches the next-step button's.
            e.printStackTrace();
            System.out.println("错误信息：" + e);
            Toast.makeText(getApplicationContext(), getString(R.string.recognized_failed),
                    Toast.LENGTH_SHORT).show();
            if ("2".equals(sideState)) {
                if ("1".equals(captureTypeText)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("1", recognizedName, recognizedNumber, sideSavePath, imagePath, headImagePath, recognizedAddress,
                            recognizedIssuer, recognizedValidity, recognizedBirth, "2", recognizedType));
                    finish();
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("3", recognizedName, recognizedNumber, imagePath, recognizedField3, recognizedField4, "2", recognizedType, recognizedField6));
                    finish();
                }
            } else if ("1".equals(sideState)) {
                if ("1".equals(captureTypeText)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("1", recognizedName, recognizedNumber, imagePath, sideSavePath, headImagePath, recognizedAddress,
                            recognizedIssuer, recognizedValidity, recognizedBirth, "1", recognizedType));
                    finish();
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CamEventType("3", recognizedName, recognizedNumber, sideSavePath, recognizedField3, recognizedField4, "1", recognizedType, recognizedField6));
                    finish();
                }
            }
        } finally {
            // Unbinding here releases the service after each recognition; onDestroy then sees
            // recogBound false and skips a second unbind.
            if (recogBound) {
                this.unbindService(recogConnection);
                recogBound = false;
                recogService = null;
            }
        }
        // After recognition the take-photo button stays hidden. Next-step and retake appear only
        // for a manual capture (sideState other than "1"), whatever the type value.
        takePhotoButton.setVisibility(View.GONE);
        if ("1".equals(captureTypeText)) {
            if ("1".equals(sideState)) {
                nextStepButton.setVisibility(View.GONE);
                anewPhotoButton.setVisibility(View.GONE);
            } else {
                nextStepButton.setVisibility(View.VISIBLE);
                anewPhotoButton.setVisibility(View.VISIBLE);
            }
        } else {
            if ("1".equals(sideState)) {
                nextStepButton.setVisibility(View.GONE);
                anewPhotoButton.setVisibility(View.GONE);
            } else {
                nextStepButton.setVisibility(View.VISIBLE);
                anewPhotoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showSuccessToast() {
        // The text toast's view is cast to LinearLayout, and the image is inserted at index 1,
        // after its first child, before showing.
        Toast toast = Toast.makeText(this, "这是一个有图片的吐司", Toast.LENGTH_LONG);

        //创建一个ImageView
        ImageView img = new ImageView(this);
        img.setImageResource(R.mipmap.sm_pscg);

        //获取原有View的LinearLayout布局
        LinearLayout toastView = (LinearLayout) toast.getView();
        //把ImageView添加到索引为1的位置
        toastView.addView(img, 1);
        toast.show();
    }
}
