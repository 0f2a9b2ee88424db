/*
 * Runs a full-screen camera preview that captures an identity document either automatically or on
 * a button press, then passes the frame to a bound recognition service. surfaceCreated opens the
 * camera and schedules a timer that requests autofocus every 2.5 s. surfaceChanged configures and
 * starts the preview, after which adjustLayout sizes the overlay. Each preview frame reaches
 * onPreviewFrame, which binds RecogService on the first frame and then takes the manual path when
 * isClick is set; otherwise it runs LoadBufferImageEx, ConfirmSideLineEx and CheckPicIsClearEx on
 * focused frames, or polls for an MRZ signal when docType is 3000, before saving JPEGs and calling
 * recognize. recognize stops the preview, reads the result synchronously, posts the fields as a
 * CamEventType on EventBus or opens ShowResultActivity with an error message, and then unbinds the
 * service.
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
import android.graphics.PixelFormat;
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
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvato.idealhome.event.CamEventType;
import com.obvato.idealhome.utils.ApiKeys;
import com.obvato.idealhome.utils.CameraHelper;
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

import org.greenrobot.eventbus.EventBus;

import wintone.idcard.android.RecogParameterMessage;
import wintone.idcard.android.RecogService;
import wintone.idcard.android.ResultMessage;

/**
 * Acts as its own preview, surface and click listener, so camera frames, surface lifecycle and
 * button presses all land on this instance and coordinate through shared fields such as isClick,
 * focus, idCardSaved and mrzDone.
 */
public class CamerasV5Activity extends Activity implements Camera.PreviewCallback,SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Base folder for all saved images; it ends with a slash because every path below is built by
     * plain concatenation, and the path fields initialised from it take its value when the
     * instance is created.
     */
    public String imageDir = Environment.getExternalStorageDirectory().toString()+"/wtimage/";
    /**
     * Static, so its value carries across activity instances; onClick sets it from the eject
     * button and adjustLayout clears it whenever the layout is redone.
     */
    public static boolean ejectRequested = false;
    private IDCardAPI idCardApi;
    private TimerTask task;
    /**
     * Filled in onCreate and again in adjustLayout with the current display metrics; its pixel
     * sizes and dpi feed the screen-diagonal estimate.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    private float density = 1;
    /**
     * True until the first preview frame arrives; that frame reads the preview size and binds
     * RecogService, so previewSize is null before then.
     */
    private boolean isFirst = true;

    private boolean isTakePhoto = false;
    /**
     * 摄像头相关
     */
    private Camera mCamera;
    private ImageButton imb_flash;
    private ImageButton imb_back;
    private ImageButton ImBtnTakePic_two;
    private ImageButton imb_eject;
    private RelativeLayout rl_overlay;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private RelativeLayout rl_camera_doctype;
    private TextView tv_camera_doctype;

    /**
     * 自定义View相关
     */
    private ViewfinderView mViewfinderView;
    private TextView mOcrHint;

    /**
     * Camera参数相关
     */
    private Camera.Parameters cameraParameters;
    private int previewWidth;
    private int previewHeight;

    /**
     * 识别数据
     */
    private int retryNum = 0;
    /**
     * Frame handed to recognize; both capture paths assign it before calling recognize, which
     * passes it to the service as NV21 bytes.
     */
    private byte[] frameData ;
    /**
     * Set only by the MRZ branch of onPreviewFrame and read by recognize for the MRZ document
     * types.
     */
    private int frameWidth;
    private int frameHeight;
    private Camera.Size previewSize;
    private Bitmap previewBitmap;
    /**
     * Format given to YuvImage; it matches the camera's default NV21 preview format, which
     * surfaceChanged does not change.
     */
    private int imageFormat = ImageFormat.NV21;
    private int rotateType;
    /**
     * Region of interest in preview pixels, written in onPreviewFrame before each recognition and
     * copied into the request for MRZ types.
     */
    private int roiLeft,roiRight,roiTop,roiBottom;
    private int screenWidth,screenHeight;
    /**
     * JPEG quality on the 0 to 100 scale used by both JPEG writers; YuvImage.compressToJpeg
     * rejects values outside that range.
     */
    private int jpegQuality = 100;
    private final String captureDir = Environment.getExternalStorageDirectory().toString()+"/AndroidWT/IdCapture/";
    /**
     * Last value from timestamp(), shared by the file names built in onPreviewFrame and the head
     * image name in recognize, so they carry the same stamp.
     */
    private String timestamp="";
    private int rotation = 0;
    /**
     * Gate checked first in onPreviewFrame; while it is true every frame is dropped, and
     * busyResetTask sets it back to false.
     */
    private boolean frameBusy = false;
    /**
     * Set false by each focus-timer tick and true when an autofocus succeeds; automatic capture
     * examines frames only while it is true.
     */
    private boolean focus = false;
    private Vibrator vibrator;
    private Message msg;
    /**
     * Screen diagonal in inches, computed in onCreate; adjustLayout uses it to pick the label text
     * size.
     */
    private double inch;
    /**
     * Torch state toggled by the flash button.
     */
    private boolean on = false;
    /**
     * Fixed-name JPEG of the whole frame written by automatic capture; it is sent in the event
     * alongside idCardImagePath.
     */
    private String sidePhotoPath="";
    private ImageView backImageView;
    /**
     * Service handle set by recogConnection once binding completes; it is null before that and
     * after recognize unbinds, which stops the automatic paths from reaching the service again.
     */
    public RecogService.recogBinder recogBinder;
    /**
     * Result of bindService, so onDestroy unbinds only a binding that was actually made and not
     * yet released by recognize.
     */
    private boolean recogBound = false;
    /**
     * Callbacks arrive on the main thread some time after bindService returns in onPreviewFrame,
     * so several frames may pass before recogBinder is usable.
     */
    public ServiceConnection recogConnection = new ServiceConnection() {// 用于接收识别服务的对象

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the service goes away, so frame handling stops calling into the lost
            // binder.
            recogBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for a service in this process, where the service's own Binder
            // object is handed back directly.
            recogBinder = (RecogService.recogBinder) service;
        }
    };
    /**
     * Default card image path; the capture paths replace it with a timestamped name before
     * recognize uses it as the output file name.
     */
    private String idCardImagePath = imageDir+"WintoneIDCard.jpg";
    /**
     * Passed to idCardApi.SetDetectIDCardType before each automatic check.
     */
    private int detectType =1;
    /**
     * Head image path, recorded only for docType 2 front sides; otherwise it stays empty in the
     * posted event.
     */
    private String headFilePath="";
    /**
     * Static document type read in onStart, onPreviewFrame and recognize, so it must be set before
     * the activity starts; the MRZ branch overwrites it, and the new value outlives this instance.
     */
    public static int docType;
    private String headPath = imageDir+"head.jpg";
    private String capturePath = imageDir+"idcapture.txt";
    private ToneGenerator toneGenerator;
    /**
     * Built up in recognize from the non-null result fields and printed to standard output.
     */
    private String recogResultText = "";
    private  int[] roiArray = new int[4];
    /**
     * Latches after the first automatic capture, so later frames skip the checks while recognize
     * runs or after it fails.
     */
    private boolean idCardSaved = false;
    /**
     * Latches the MRZ branch after one signal so that only one recognize starts; a successful
     * recognize resets it.
     */
    private boolean mrzDone = false;
    private long captureTime;
    private long lastTime;
    private String lastText = "";
    /**
     * 拍照按钮相关
     */
    private boolean isClick = false;
    /**
     * Bound to the main looper because the field is created along with the activity;
     * surfaceChanged posts to it so that adjustLayout runs after the preview has started.
     */
    private Handler handlersurfcreate=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adjustLayout();
        }

    };

    /**
     * Compared with "1" and "2" by calling equals on the literal, so a missing extra (null) raises
     * no exception and takes the non-"1" branches.
     */
    private String side = "";

    /**
     * Handles the single empty message sent five seconds after onCreate and reveals the
     * take-picture button, which onStart hides.
     */
    private Handler time_handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            ImBtnTakePic_two.setVisibility(View.VISIBLE);
        }
    };

    private int unusedResult = -1;
    /**
     * Results of the service checks; sideLineResult keeps an older value on frames where loading
     * fails, which is why the final test also requires loadResult to be 0.
     */
    private int sideLineResult = -1;
    private int loadResult = -1;

    /**
     * 初始化控件
     */
    @Override
    protected void onStart() {
        // Looks up the views and wires the listeners on every start, resets the service's static
        // flags to live-frame mode, and labels the screen from docType; both capture buttons start
        // hidden.
        super.onStart();
        // Static flags shared with the service; only the manual capture path sets isRecogByPath
        // back to true.
        RecogService.isRecogByPath = false;
        RecogService.isOnlyReadSDAuthmodeLSC = false;
        backImageView = (ImageView) findViewById(com.obvato.idealhome.R.id.backimageView);
        rl_camera_doctype = (RelativeLayout) findViewById(com.obvato.idealhome.R.id.bg_camera_doctype);//документ тип затемнение
        mViewfinderView = (ViewfinderView) findViewById(com.obvato.idealhome.R.id.viewfinder_view);//просмотр доска
        mSurfaceView = (SurfaceView) findViewById(com.obvato.idealhome.R.id.surfaceViwe);//камера
        imb_flash = (ImageButton) findViewById(com.obvato.idealhome.R.id.imbtn_flash);
        imb_flash.setVisibility(View.GONE);
        imb_back = (ImageButton) findViewById(com.obvato.idealhome.R.id.imbtn_camera_back);//вернуться
        ImBtnTakePic_two = (ImageButton) findViewById(com.obvato.idealhome.R.id.imbtn_takepic_2);//Сфотографировать
        ImBtnTakePic_two.setOnClickListener(this);
        imb_eject = (ImageButton) findViewById(com.obvato.idealhome.R.id.imbtn_eject);//выброс
        imb_eject.setOnClickListener(this);
        imb_eject.setVisibility(View.GONE);
        ImBtnTakePic_two.setVisibility(View.GONE);
        tv_camera_doctype = (TextView) findViewById(com.obvato.idealhome.R.id.tv_camera_doctype);//тип карты
        mSurfaceHolder = mSurfaceView.getHolder();
        // Registering the callback starts the surfaceCreated then surfaceChanged chain that opens
        // the camera and starts the preview.
        mSurfaceHolder.addCallback(this);
        // Ignored on newer platform releases but required for a camera preview surface on old
        // ones.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        imb_flash .setVisibility(View.GONE);
        // Tells the viewfinder overlay which frame shape to draw for the selected document type.
        ViewfinderView.setIdcardType(docType);
        // Default label colour; only docType 2 overrides it below.
        tv_camera_doctype.setTextColor(Color.rgb(243,153,18));

        // Each known docType picks one string resource for the label; unknown values, including
        // the default 0, leave the layout's text unchanged.
        switch (docType) {
            case 5:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.china_driver));
                break;
            case 6:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.china_driving_license));
                break;
            case 9:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.EPT_HK_Macau));
                break;
            case 10:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.TRTTTMTP));
                break;
            case 11:
                    tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.MRTTTP));
                    break;
            case 12:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.visa));
                break;
            case 13:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.passport));
                break;
            case 14:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.HRPO));
                break;
            case 15:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.HRPR));
                break;
            case 22:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.NEEPT_HK_Macau));
                break;
            case 25:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.NTRTTTMTP));
                break;
            case 26:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.NTRTTTMTP_01));
                break;
            case 1031:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.Taiwan_IDcard_front));
                break;
            case 1032:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.Taiwan_IDcard_reverse));
                break;
            case 3000:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.mrz));
                break;
            case 1001:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.HK_IDcard));
                break;
            case 1005:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.IDCard_Macau));
                break;
            case 2001:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.MyKad));
                break;
            case 2004:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.Singapore_IDcard));
                break;
            case 2002:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.California_driver_license));
                break;
            case 2003:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.Driver_license));
                break;
            case 1030:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.National_health_insurance_card));
                break;
            case 2:
                tv_camera_doctype.setText(getString(com.obvato.idealhome.R.string.ID_card));
                tv_camera_doctype.setTextColor(Color.rgb(76,241,237));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化布局
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(19)
    protected void onCreate(Bundle savedInstanceState) {
        // The window features are requested before setContentView, because they cannot be
        // requested once content has been added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// дисплей не будет засыпать
        getWindowManager().getDefaultDisplay().getMetrics(dm);// Получить значение размера текущего экрана
        setContentView(com.obvato.idealhome.R.layout.wintone_demo_v2_carmera);
        idCardApi = new IDCardAPI();
        side = getIntent().getStringExtra("type");//1:正面，2:反面
        // CameraHelper supplies the layout size used by adjustLayout and, later, the surface and
        // preview sizes.
        helper = new CameraHelper(this);
        layoutWidth = helper.screenWidth;
        layoutHeight = helper.screenHeight;
        // Diagonal in inches: for example, 1200 px across and 1920 px down, both at 240 dpi, give
        // 5 and 8 inches, so sqrt(25 + 64) ≈ 9.4.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        inch = Math.sqrt(x+y);
        helper.initDecorView(getWindow().getDecorView());
        screenWidth= dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Posts a runnable that sends message 0 after 5000 ms; onCreate runs once per instance, so
        // a restart that hides the button again in onStart schedules no second reveal.
        time_handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                time_handler.sendEmptyMessage(0);
            }
        }, 5000);
    }


    /**
     * Runs on the main thread after each surfaceChanged. It clears isClick, so a tap still pending
     * at a surface change is dropped, records the display rotation for the viewfinder, and sizes
     * every control as a fraction of the layout size; for example, a 1920-wide layout gives 96 px
     * flash and back buttons with a 115 px left margin.
     */
    public void adjustLayout(){
        isClick = false;
        ejectRequested = false;
        imb_back.setOnClickListener(this);
        imb_flash.setOnClickListener(this);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        rotation = this.getWindowManager().getDefaultDisplay().getRotation() ;
        mViewfinderView.setDirecttion(rotation);
        RelativeLayout.LayoutParams imbflash = new RelativeLayout.LayoutParams(
                (int) (layoutWidth*0.05),
                (int) (layoutWidth*0.05));
        imbflash.leftMargin = (int) (layoutWidth*0.06);
        imbflash.topMargin = (int) (layoutHeight*0.08);
        imb_flash.setLayoutParams(imbflash);

        RelativeLayout.LayoutParams imbback = new RelativeLayout.LayoutParams(
                (int) (layoutWidth*0.05),
                (int) (layoutWidth*0.05));
        imbback.leftMargin = (int) (layoutWidth*0.06);
        // The back button sits near the bottom: 97% of the height minus 8% of the width; for
        // example, 1080 and 1920 give 1047 − 153 = 894 px.
        imbback.topMargin = (int) (layoutHeight*0.97)-(int) (layoutWidth*0.08);
        imb_back.setLayoutParams(imbback);
        int orientation1 = helper.surfaceWidth;
        int orientation2 = helper.surfaceHeight;

        // The surface height is rescaled to the screen's aspect ratio and centred only when the
        // surface is narrower than the layout; for example, a 1600-wide surface in a 1920×1080
        // layout gets 1600·1080/1920 = 900 px and a 90 px top margin. A wider surface changes
        // nothing here, and an unmeasured (0) or equal width uses the full height below.
        if(layoutWidth!=mSurfaceView.getWidth()&&mSurfaceView.getWidth()!=0){
            if(layoutWidth>mSurfaceView.getWidth()){
                int mHeight = mSurfaceView.getWidth()*layoutHeight/layoutWidth;
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        mHeight);
                rl_params.topMargin = (layoutHeight-mHeight)/2;
                mSurfaceView.setLayoutParams(rl_params);
                RelativeLayout.LayoutParams doctypetip = new RelativeLayout.LayoutParams(
                        (int) (layoutWidth*0.65),
                        (int) (layoutWidth*0.05));
                doctypetip.leftMargin = (int) (layoutWidth*0.1805);
                doctypetip.topMargin = (int) (layoutHeight*0.46);
                rl_camera_doctype.setLayoutParams(doctypetip);
                RelativeLayout.LayoutParams takepicRlLayoutParams = new RelativeLayout.LayoutParams(
                        (int) (layoutWidth*0.1),
                        (int) (layoutWidth*0.1));
                takepicRlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                takepicRlLayoutParams.leftMargin=(int) (layoutWidth*0.83);
                ImBtnTakePic_two.setLayoutParams(takepicRlLayoutParams);
            }
        }else{
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    layoutHeight);
            mSurfaceView.setLayoutParams(rl_params);

            RelativeLayout.LayoutParams doctypetip = new RelativeLayout.LayoutParams(
                    (int) (layoutWidth*0.65),
                    (int) (layoutWidth*0.05));
            doctypetip.leftMargin = (int) (layoutWidth*0.2);
            doctypetip.topMargin = (int) (layoutHeight*0.46);
            rl_camera_doctype.setLayoutParams(doctypetip);
            RelativeLayout.LayoutParams takepicRlLayoutParams = new RelativeLayout.LayoutParams(
                    (int) (layoutWidth*0.1),
                    (int) (layoutWidth*0.1));
            takepicRlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            takepicRlLayoutParams.leftMargin=(int) (layoutWidth*0.885);
            ImBtnTakePic_two.setLayoutParams(takepicRlLayoutParams);
        }

        RelativeLayout.LayoutParams smallImbtnaram = new RelativeLayout.LayoutParams(
                (int) (layoutWidth*0.03),
                (int) (layoutHeight*0.4));
        smallImbtnaram.addRule(RelativeLayout.CENTER_VERTICAL);
        smallImbtnaram.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        imb_eject.setLayoutParams(smallImbtnaram);

        // When CameraHelper reports a surface smaller than the layout in either direction, that
        // size overrides the earlier surface parameters and the surface is centred, with the
        // flash, back and capture buttons moved to match.
        if(orientation1<layoutWidth||orientation2<layoutHeight){
            RelativeLayout.LayoutParams rl_paramssurfaceview = new RelativeLayout.LayoutParams(
                    orientation1,
                    orientation2);
            rl_paramssurfaceview.addRule(RelativeLayout.CENTER_IN_PARENT);
            mSurfaceView.setLayoutParams(rl_paramssurfaceview);
            RelativeLayout.LayoutParams rl_paramsimbflash = new RelativeLayout.LayoutParams(
                    (int) (layoutWidth*0.05),
                    (int) (layoutWidth*0.05));
            rl_paramsimbflash.leftMargin = (int) (layoutWidth*0.1);
            rl_paramsimbflash.topMargin = (int) (layoutHeight*0.08);
            imb_flash.setLayoutParams(rl_paramsimbflash);
            RelativeLayout.LayoutParams rl_paramsimbClose = new RelativeLayout.LayoutParams(
                    (int) (layoutWidth*0.05),
                    (int) (layoutWidth*0.05));
            rl_paramsimbClose.leftMargin = (int) (layoutWidth*0.1);

            rl_paramsimbClose.topMargin = (int) (layoutHeight*0.92)-(int) (layoutWidth*0.04);
            imb_back.setLayoutParams(rl_paramsimbClose);
            RelativeLayout.LayoutParams takepicRlLayoutParams = new RelativeLayout.LayoutParams(
                    (int) (layoutWidth*0.1),
                    (int) (layoutWidth*0.1));
            takepicRlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            takepicRlLayoutParams.leftMargin=(int) (layoutWidth*0.885);
            ImBtnTakePic_two.setLayoutParams(takepicRlLayoutParams);
        }

        // setTextSize with a plain float is in scaled pixels, so screens of 8 inches or more get
        // 25 sp and smaller ones 20 sp.
        if(inch>=8){
            tv_camera_doctype.setTextSize(25);
        }else{
            tv_camera_doctype.setTextSize(20);
        }
        if(docType == 3000){
            imb_eject.setVisibility(View.GONE);
        }else{
            imb_eject.setVisibility(View.GONE);
        }
    }

    /**
     * 几何参数（像素）
     */
    private CameraHelper helper;
    /**
     * Layout size in pixels, copied from CameraHelper in onCreate; every proportion in
     * adjustLayout is based on these values, not on the measured surface.
     */
    private int layoutWidth;
    private int layoutHeight;


    /**
     * Установка проспекта камеры
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(14)
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Does nothing until surfaceCreated has opened the camera; otherwise it picks a preview
        // size through CameraHelper and applies all parameters in one setParameters call before
        // startPreview, since the preview size cannot change while previewing.
        if (mCamera != null) {
            helper.adaptPreviewSize(mCamera);
            previewWidth = helper.previewWidth;
            previewHeight = helper.previewHeight;

            cameraParameters = mCamera.getParameters();
            // Autofocus mode is applied only when the camera lists it; the focus timer checks
            // support again before each autoFocus call.
            if(cameraParameters.getSupportedFocusModes().contains("auto")){
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            cameraParameters.setPictureFormat(PixelFormat.JPEG);
            cameraParameters.setExposureCompensation(0);
            cameraParameters.setPreviewSize(previewWidth, previewHeight);
            System.out.println("WIDTH:"+previewWidth+"---HEIGHT:"+previewHeight);
            try {
                // The surface must be attached before startPreview; an IOException here is only
                // printed, and setup continues.
                mCamera.setPreviewDisplay(mSurfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Every preview frame goes to onPreviewFrame, on the thread that opened the camera,
            // which here is the main thread.
            mCamera.setPreviewCallback(this);
            mCamera.setParameters(cameraParameters);
            mCamera.startPreview();
            // A new Message is built each time, since a Message must not be sent again while it is
            // still queued.
            msg=new Message();
            handlersurfcreate.sendMessage(msg);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera == null) {
                // Opens the first back-facing camera; any failure here, and the scheduling error
                // below, lands in the empty catch.
                mCamera = Camera.open();
            }
            // The focus task is created once and reused; it clears focus before each autoFocus, so
            // automatic capture waits for a fresh successful focus.
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (mCamera != null) {
                            try {
                                focus = false;
                                autoFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                };
            }

            // First tick after 200 ms, then every 2500 ms. Timer.schedule throws
            // IllegalStateException for a task that is already scheduled or cancelled, or once the
            // timer is cancelled, and the catch below absorbs it.
            timer.schedule(task, 200, 2500);// запланировать
        } catch (Exception ex) {
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Clears the preview callback before stopping so that no frame is delivered for a released
        // camera, then releases and nulls it so that surfaceCreated reopens the camera for the
        // next surface.
        synchronized (this) {
            try {
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
            } catch (Exception e) {
                Log.i("TAG", e.getMessage());
            }
        }
    }

    public void releaseCamera() {
        // Same release sequence as surfaceDestroyed, called from back navigation and from
        // recognize before finishing; because of the null check, a second call does nothing.
        synchronized (this) {
            try {
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
            } catch (Exception e) {
                Log.i("TAG", e.getMessage());
            }
        }
    }

    /**
     * Single background thread that runs the focus task; cancelled and dropped in onDestroy.
     */
    Timer timer = new Timer();

    /**
     * Уничтожение связанных ресурсов
     */
    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further autofocus ticks on its thread once the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Unbinds only if still bound; recognize's finally block may already have unbound and
        // cleared recogBound.
        if (recogBound) {
            unbindService(recogConnection);
            recogBound = false;
            recogBinder = null;
        }
        super.onDestroy();
    }

    /**
     * Called from the timer thread by the focus task; it locks on the camera object, checks for
     * FOCUS_MODE_AUTO support, and sets focus only when the callback reports success, so a failed
     * attempt leaves automatic capture waiting for the next tick.
     */
    public void autoFocus() {
        if (mCamera != null) {
            synchronized (mCamera) {
                try {
                    if (mCamera.getParameters().getSupportedFocusModes() != null
                            && mCamera.getParameters().getSupportedFocusModes()
                            .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        mCamera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    focus = true;
                                }
                            }
                        });
                    }else{
                        Toast.makeText(getBaseContext(), getString(com.obvato.idealhome.R.string.unsupport_auto_focus), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // On any failure the preview is stopped and restarted and a short failure
                    // toast is shown.
                    ex.printStackTrace();
                    mCamera.stopPreview();
                    mCamera.startPreview();
                    Toast.makeText(this, com.obvato.idealhome.R.string.toast_autofocus_failure, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Быстрый возврат к предыдущему экрану
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled; the camera is released before finishing, and
        // returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            releaseCamera();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records which capture path produced the frame: "1" for automatic capture (including MRZ) and
     * "2" for the manual button; recognize uses it to order the image paths in the event.
     */
    private String sideFlag;
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if(frameBusy){
            return;
        }
        // The first frame supplies the preview size used by every ROI and JPEG below and starts
        // binding the service; binding completes later, so automatic checks wait until recogBinder
        // arrives.
        if (isFirst) {
            isFirst = false;
            previewSize = camera.getParameters().getPreviewSize();
            // The service reads the document type from this static before recognition.
            RecogService.nMainID = docType;

                RecogService.isRecogByPath = false;


            Intent it = new Intent(CamerasV5Activity.this, RecogService.class);
            recogBound = bindService(it, recogConnection, Service.BIND_AUTO_CREATE);
        }

        // The manual capture takes the next preview frame, and recognize then stops the preview.
        // Only adjustLayout clears isClick. Side values other than "1" and "2" save nothing and
        // keep the previous idCardImagePath.
        if (isClick) {
            // Manual frames go to the service in path mode; the automatic branches below set the
            // flag back to false.
            RecogService.isRecogByPath = true;

            frameData = data;
            timestamp = timestamp(); // Получить текущее время
            if ("1".equals(side)){
                // Сохранить как имя файла
                idCardImagePath = imageDir + "IDCard_" + timestamp + "_fullc.jpg";
                // Saves the whole frame: the crop rectangle runs from 0,0 to the full preview
                // width and height.
                saveJpeg(frameData, "IDCard_" + timestamp + "_fullc.jpg", imageDir, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height);
            }else if ("2".equals(side)){
                idCardImagePath = imageDir + "IDCard_" + timestamp + "_fulld.jpg";
                saveJpeg(frameData, "IDCard_" + timestamp + "_fulld.jpg", imageDir, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height);
            }
            // Cancelling the focus task stops further autofocus calls while recognition runs.
            if (task != null) {
                task.cancel();
            }
            // Marks all four edges of the viewfinder as found.
            mViewfinderView.setCheckLeftFrame(1);
            mViewfinderView.setCheckTopFrame(1);
            mViewfinderView.setCheckRightFrame(1);
            mViewfinderView.setCheckBottomFrame(1);
            sideFlag = "2";
            // decodeFile returns null when no file exists at that path, which leaves the image
            // view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(idCardImagePath);
            backImageView.setImageBitmap(bitmap);
            recognize();
        }else{
            // Automatic capture needs a connected service; until then frames are ignored.
            if (recogBinder!=null) {
                if (docType != 3000) {
                    // Runs once per instance, and only after a successful autofocus since the last
                    // timer tick.
                    if (idCardSaved == false&&focus) {
                        // Card types in this group use a 20% to 85% horizontal band centred
                        // vertically: for a 1280×720 preview, left is 256 and right 1088; the band
                        // height is 1280 × 0.41004673 ≈ 524.86, so top is (int)(720 − 524.86) =
                        // 195 halved to 97, and bottom is (int)(720 + 524.86)/2 = 622.
                        if(docType == 2||docType == 22||docType == 1030
                                ||docType == 1031||docType == 1032||docType == 1005
                                ||docType == 1001||docType == 2001||docType == 2004
                                ||docType ==2002||docType ==2003||docType ==14
                                ||docType ==15||docType ==25|| docType ==26){
                            // The two Build.MODEL values listed get a taller band, 0.45 of the
                            // width, running from 15% to 90%.
                            if(Build.MODEL.equals("GT-P7500") || Build.MODEL.equals("MI 3")){
                                recogBinder.SetROI((int) (previewSize.width * 0.15), (int) (previewSize.height - previewSize.width * 0.45) / 2, (int) (previewSize.width * 0.90), (int) (previewSize.height + previewSize.width * 0.45) / 2);
                                roiLeft = (int) (previewSize.width * 0.15);
                                roiTop = (int) (previewSize.height - previewSize.width * 0.45) / 2;
                                roiRight = (int) (previewSize.width * 0.90);
                                roiBottom = (int) (previewSize.height + previewSize.width * 0.45) / 2;
                            }else{
                                recogBinder.SetROI((int) (previewSize.width * 0.2), (int) (previewSize.height - previewSize.width * 0.41004673) / 2, (int) (previewSize.width * 0.85), (int) (previewSize.height + previewSize.width * 0.41004673) / 2);
                                roiLeft = (int) (previewSize.width * 0.2);
                                roiTop = (int) (previewSize.height - previewSize.width * 0.41004673) / 2;
                                roiRight = (int) (previewSize.width * 0.85);
                                roiBottom = (int) (previewSize.height + previewSize.width * 0.41004673) / 2;
                            }
                        }else if(docType ==5 || docType == 6 ){
                            if(Build.MODEL.equals("GT-P7500") || Build.MODEL.equals("MI 3")){
                                recogBinder.SetROI((int) (previewSize.width * 0.2), (int) (previewSize.height - previewSize.width * 0.45) / 2, (int) (previewSize.width * 0.86), (int) (previewSize.height + previewSize.width * 0.45) / 2);
                                roiLeft = (int) (previewSize.width * 0.2);
                                roiTop = (int) (previewSize.height - previewSize.width * 0.45) / 2;
                                roiRight = (int) (previewSize.width * 0.86);
                                roiBottom = (int) (previewSize.height + previewSize.width * 0.45) / 2;
                            }else{
                                recogBinder.SetROI((int) (previewSize.width * 0.24), (int) (previewSize.height - previewSize.width * 0.41004673) / 2, (int) (previewSize.width * 0.81), (int) (previewSize.height + previewSize.width * 0.41004673) / 2);
                                roiLeft = (int) (previewSize.width * 0.24);
                                roiTop = (int) (previewSize.height - previewSize.width * 0.41004673) / 2;
                                roiRight = (int) (previewSize.width * 0.81);
                                roiBottom = (int) (previewSize.height + previewSize.width * 0.41004673) / 2;
                            }
                        }else{
                            // Every other non-MRZ type uses 20% to 85% with a band 0.45 of the
                            // width tall: for 1280×720 that gives 256, (720 − 576)/2 = 72, 1088
                            // and (720 + 576)/2 = 648.
                            recogBinder.SetROI((int) (previewSize.width * 0.2), (int) (previewSize.height - previewSize.width * 0.45) / 2, (int) (previewSize.width * 0.85), (int) (previewSize.height + previewSize.width * 0.45) / 2);
                            roiLeft = (int) (previewSize.width * 0.2);
                            roiTop = (int) (previewSize.height - previewSize.width * 0.45) / 2;
                            roiRight = (int) (previewSize.width * 0.85);
                            roiBottom = (int) (previewSize.height + previewSize.width * 0.45) / 2;
                        }

                        // The frame, its size and the two literal arguments go to the service
                        // unchanged; a non-zero result skips the remaining checks.
                        loadResult = recogBinder.LoadBufferImageEx(data, previewSize.width, previewSize.height, 24, 0);
                        idCardApi.SetDetectIDCardType(detectType);
                        // v starts at 0, so a frame on which the clarity check never ran still
                        // reads 0; the combined test below therefore also requires loadResult and
                        // sideLineResult to be 0.
                        int v = 0;
                        if (loadResult==0) {
                            sideLineResult = recogBinder.ConfirmSideLineEx(0);
                            if (sideLineResult==0) {
                                v = recogBinder.CheckPicIsClearEx();

                                if (v==0) {
                                    // All three checks returned 0, so the viewfinder shows every
                                    // edge as found.
                                    mViewfinderView.setCheckLeftFrame(1);
                                    mViewfinderView.setCheckTopFrame(1);
                                    mViewfinderView.setCheckRightFrame(1);
                                    mViewfinderView.setCheckBottomFrame(1);
                                }
                            }

                        }
                        if(loadResult==0 && sideLineResult==0 && v==0 ){
                            frameData = data;
                            timestamp = timestamp(); // Получить текущее время
                            // The card image gets an "a" suffix for side 1 and "b" for any other
                            // value, alongside timestamped text and head paths.
                            if( "1".equals(side)){
                                idCardImagePath = imageDir + "WintoneIDCard_" + timestamp + "a.jpg";
                            }else{
                                idCardImagePath = imageDir + "WintoneIDCard_" + timestamp + "b.jpg";
                            }
                            capturePath = imageDir + "idcapture_" + timestamp + ".txt";
                            headPath = imageDir + "head_" + timestamp + ".jpg";

                                // The full-frame copy uses one fixed name per side, so each
                                // capture overwrites the previous one.
                                if( "1".equals(side)){
                                    // Сохранить позитивное изображение
                                    sidePhotoPath = imageDir   + "dCardFront.jpg";
                                }else{
                                    // Сохранить задние изображения
                                    sidePhotoPath = imageDir   + "idCardReverse.jpg";
                                }

                            // If the folder cannot be created, the write below throws an
                            // IOException that is only printed.
                            File file = new File(imageDir);
                            if (!file.exists() && !file.isDirectory()) {
                                file.mkdirs();
                            }
                            // Same NV21-to-JPEG conversion as saveJpeg, done inline and written to
                            // sidePhotoPath.
                            YuvImage image = new YuvImage(frameData, imageFormat, previewSize.width,
                                    previewSize.height, null);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            image.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height),
                                    jpegQuality, stream);
                            try {
                                FileOutputStream out = new FileOutputStream(sidePhotoPath);
                                out.write(stream.toByteArray());
                                out.close();
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Latched before recognizing, so frames arriving afterwards do not
                            // start a second capture.
                            idCardSaved = true;
                            RoiImageProcessor utils = new RoiImageProcessor(frameData, previewWidth, previewHeight,
                                    roiLeft, roiTop, roiRight, roiBottom, "11");
                            if (task != null) {
                                task.cancel();
                            }
                            captureTime = System.currentTimeMillis();
                            // Automatic frames clear the path-mode flag that the manual path sets.
                            RecogService.isRecogByPath = false;
                            sideFlag = "1";
                            recognize();
                        }

                    }
                } else {
                    // MRZ mode: the band spans 15% to 85% of the width and the middle third of the
                    // height, so 1280×720 gives 192, 1088, 240 and 480; frameWidth and frameHeight
                    // record the size that recognize passes along.
                    int ret = 0;
                    frameData = data;
                    frameWidth = previewSize.width;
                    frameHeight = previewSize.height;
                    roiLeft = (int) (previewSize.width * 0.15);
                    roiRight = (int) (previewSize.width * 0.85);
                    roiTop = previewSize.height / 3;
                    roiBottom = previewSize.height * 2 / 3;

                    if (recogBinder != null) {

                        // Only signal values 1, 2 and 3 trigger a capture; anything else,
                        // including the initial 0, keeps scanning.
                        ret = recogBinder.GetAcquireMRZSignalEx(frameData, previewSize.width, previewSize.height,
                                roiLeft, roiRight, roiTop, roiBottom,  0);
                    }
                    System.out.println("returnType:" + ret);
                    switch (ret) {
                        // mrzDone latches the first signal; each case switches the static docType
                        // (1 to 1034, 2 to 1036, 3 to 1033) so that recognize sends that type,
                        // then saves a timestamped crop and recognizes it.
                        case 1:
                            if (!mrzDone){
                                docType = 1034;
                                mrzDone = true;

                                captureTime = System.currentTimeMillis();
                                timestamp = timestamp();
                                idCardImagePath = imageDir + "WintoneIDCard_" + timestamp + ".jpg";
                                capturePath = imageDir + "idcapture_" + timestamp + ".txt";
                                headPath = imageDir + "head_" + timestamp + ".jpg";
                                // The crop rectangle is the MRZ band, so the saved JPEG holds only
                                // that strip, not the full frame.
                                saveJpeg(frameData, "WintoneIDCard_" + timestamp +  ".jpg", imageDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                sideFlag = "1";
                                recognize();
                                RoiImageProcessor utils = new RoiImageProcessor(frameData, frameWidth, frameHeight,roiLeft, roiTop, roiRight, roiBottom, "11");
                            }
                            break;
                        // Same steps as case 1, with docType 1036.
                        case 2:
                            if (!mrzDone){
                                docType = 1036;
                                mrzDone = true;

                                captureTime = System.currentTimeMillis();
                                timestamp = timestamp();
                                idCardImagePath = imageDir + "WintoneIDCard_" + timestamp + ".jpg";
                                capturePath = imageDir + "idcapture_" + timestamp + ".txt";
                                headPath = imageDir + "head_" + timestamp + ".jpg";
                                saveJpeg(frameData, "WintoneIDCard_" + timestamp +  ".jpg", imageDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                sideFlag = "1";
                                recognize();
                                RoiImageProcessor utils = new RoiImageProcessor(frameData, frameWidth, frameHeight,roiLeft, roiTop, roiRight, roiBottom, "11");
                            }
                            break;
                        // Same steps as case 1, with docType 1033.
                        case 3:
                            if (!mrzDone){
                                docType = 1033;
                                mrzDone = true;

                                captureTime = System.currentTimeMillis();
                                timestamp = timestamp();
                                idCardImagePath = imageDir + "WintoneIDCard_" + timestamp + ".jpg";
                                capturePath = imageDir + "idcapture_" + timestamp + ".txt";
                                headPath = imageDir + "head_" + timestamp + ".jpg";
                                saveJpeg(frameData, "WintoneIDCard_" + timestamp +  ".jpg", imageDir, frameWidth, frameHeight, roiLeft, roiTop, roiRight, roiBottom);
                                sideFlag = "1";
                                recognize();
                                RoiImageProcessor utils = new RoiImageProcessor(frameData, frameWidth, frameHeight,roiLeft, roiTop, roiRight, roiBottom, "11");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.obvato.idealhome.R.id.imbtn_flash:
                Camera.Parameters parameterss;
                // Opens the camera if the flash is used before surfaceCreated; support is checked
                // because getSupportedFlashModes returns null on cameras without a flash.
                if (mCamera == null) {
                    mCamera = Camera.open();
                }
                parameterss = mCamera.getParameters();
                List<String> flashModes = parameterss.getSupportedFlashModes();
                if (flashModes!=null&&flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    // on tracks the torch state so the same button toggles it; each press writes
                    // the changed parameters back to the camera.
                    if (on==false) {
                        imb_flash.setBackgroundResource(com.obvato.idealhome.R.drawable.flash_off);
                        on = true;
                        parameterss.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(parameterss);
                    }else{
                        imb_flash.setBackgroundResource(com.obvato.idealhome.R.drawable.flash_on);
                        on = false;
                        parameterss.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(parameterss);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getString(com.obvato.idealhome.R.string.unsupportflash), Toast.LENGTH_SHORT).show();
                }
                break;
            case com.obvato.idealhome.R.id.imbtn_camera_back:// вернуть
                releaseCamera();
                finish();
                break;
            case com.obvato.idealhome.R.id.imbtn_takepic_2:{
                // Takes effect on the next preview frame; nothing else happens here.
                isClick = true;
            }
                break;
            case com.obvato.idealhome.R.id.imbtn_eject:
                // Only sets the static flag and hides the button; adjustLayout clears the flag on
                // the next surface change.
                ejectRequested = true;
                imb_eject.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * When writefile is true, writes data as the whole content of filePath, replacing any existing
     * file. filePath must contain a '/', because the parent folder is cut at the last slash and
     * substring(0, -1) throws StringIndexOutOfBoundsException; bytes use the platform default
     * charset, and IOExceptions are only printed.
     */
    public void writeStringToFile(String filePath, String data,boolean writefile) {
        if(writefile){
            System.out.println("path:"+filePath);
            File file2 = new File(filePath.substring(0, filePath.lastIndexOf("/")));
            if (!file2.exists() && !file2.isDirectory()) {
                file2.mkdirs();
            }
            File file =new File(filePath);
            // Если файл не существует, создать
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    OutputStream output = new FileOutputStream(filePath);
                    byte[] sourceByte = data.toString().getBytes();
                    output.write(sourceByte, 0, sourceByte.length);
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }else{
                // Удалить уже существующий и создать новый
                file.delete();
                try {
                    file.createNewFile();
                    OutputStream output = new FileOutputStream(filePath);
                    byte[] sourceByte = data.toString().getBytes();
                    output.write(sourceByte, 0, sourceByte.length);
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Parses a comma-separated list such as "640x480,1280x720" into two Camera.Size objects,
     * skipping tokens without an 'x'; it returns null for null input or when no token yields a
     * size, never an empty list.
     */
    private ArrayList<Camera.Size> parseSizeList(String str,
                                                 Camera camera) {
        ArrayList<Camera.Size> sizeList = null;

        if (str != null) {
            StringTokenizer tokenizer = new StringTokenizer(str, ",");
            sizeList = new ArrayList<Camera.Size>();

            while (tokenizer.hasMoreElements()) {
                Camera.Size size = parseSize(tokenizer.nextToken(), camera);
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
    /**
     * Разобрать размер вида "ширинаxвысота"
     */
    private Camera.Size parseSize(String str, Camera camera) {
        Camera.Size size = null;
        if (str != null) {
            // Splits at the first 'x', so "1280x720" gives 1280 and 720; non-numeric parts,
            // including surrounding spaces, make Integer.parseInt throw a NumberFormatException
            // that propagates to the caller.
            int pos = str.indexOf('x');
            if (pos != -1) {
                String width = str.substring(0, pos);
                String height = str.substring(pos + 1);
                // Size is an inner class of Camera, so a camera instance is needed to create one.
                size = camera.new Size(Integer.parseInt(width), Integer.parseInt(height));
            }
        }
        return size;
    }
    /**
     * Сохранить изображение
     */
    public void saveJpeg(byte[] data, String name, String outputPath,
                         final int width, final int height, final int left, final int top, final int right, final int bottom) {
        // Compresses the given rectangle of an NV21 frame to JPEG in memory and writes it to
        // outputPath + name, so outputPath must end with a separator. compressToJpeg rejects a
        // rectangle outside the frame with IllegalArgumentException and may shift its edges to
        // match chroma sampling; write errors are only printed.
        File file = new File(outputPath);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        YuvImage image = new YuvImage(data, imageFormat, width,
                height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(left, top, right, bottom),
                jpegQuality, stream);
        try {
            FileOutputStream out = new FileOutputStream(outputPath + name);
            out.write(stream.toByteArray());
            out.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Получить текущее время
     */
    public String timestamp() {
        // Builds a local-time stamp of the year followed by month, day, hour, minute and second,
        // each padded to two digits; hour 9, minute 5 and second 7 end the string with "090507".
        // Captures within the same second get the same stamp and therefore the same file names.
        Time ctime = new Time();
        ctime.setToNow();
        int mYear, mMonth, mDay;
        int thishour, thismin, thissec;
        mYear = ctime.year;
        // Time.month counts from 0, so 1 is added before padding.
        mMonth = ctime.month + 1;
        mDay = ctime.monthDay;
        thishour = ctime.hour;
        thismin = ctime.minute;
        thissec = ctime.second;
        String mouth = "";
        String day = "";
        if (mMonth < 10) {
            mouth = String.valueOf(mYear) + "0" + String.valueOf(mMonth);
        } else {
            mouth = String.valueOf(mYear) + String.valueOf(mMonth);
        }
        if (mDay < 10) {
            day = mouth + "0" + String.valueOf(mDay);
        } else {
            day = mouth + String.valueOf(mDay);
        }
        String hh = "";
        String mi = "";
        String ss = "";
        if (thishour < 10) {
            hh = day + "0" + String.valueOf(thishour);
        }else{
            hh = day + String.valueOf(thishour);
        }
        if (thismin < 10) {
            mi = hh + "0" + String.valueOf(thismin);
        }else{
            mi = hh + String.valueOf(thismin);
        }
        if (thissec < 10) {
            ss = mi + "0" + String.valueOf(thissec);
        }else{
            ss = mi + String.valueOf(thissec);
        }
        return ss;
    }

    /**
     * идентификация
     */
    public void recognize() {

        // Builds the request from docType, side, the capture flags and the paths set by
        // onPreviewFrame, stops the preview, and calls the service synchronously on the caller's
        // thread. frameData must already hold the chosen frame and recogBinder must be connected;
        // a null binder throws inside the try, and only the failure toast follows.
        RecogParameterMessage parameterMessage = new RecogParameterMessage();
        parameterMessage.nTypeLoadImageToMemory= 0;

        parameterMessage.nMainID = docType;
        parameterMessage.nSubID = null;
        parameterMessage.GetSubID = true;
        parameterMessage.GetVersionInfo = true;
        parameterMessage.logo = "";
        parameterMessage.userdata = "";
        parameterMessage.sn = "";
        parameterMessage.authfile = "";
        parameterMessage.isSaveCut = true;// Сохранить вырезанное изображение или нет
        // The manual path adds processing and set-type options that the automatic path leaves at
        // their defaults; both ask for an immediate cut.
        if (isClick){
            parameterMessage.isCut=true;// вырезка сразу
            parameterMessage.nProcessType = 0x07;
            parameterMessage.nSetType = 0x00000001;
        }else{
            parameterMessage.isCut=true;// вырезка сразу
        }
        parameterMessage.triggertype=0;
        // ApiKeys.appKey is sent as the device code on every request.
        parameterMessage.devcode = ApiKeys.appKey;
        parameterMessage.isOnlyClassIDCard = true;
        // MRZ types (3000 and the three types the MRZ branch switches to) send the raw frame with
        // that branch's ROI and frame size, and no output file name.
        if(docType == 3000 || docType == 1033 || docType == 1034 || docType == 1036){
            parameterMessage.nv21bytes = frameData;
            parameterMessage.top = roiTop;
            parameterMessage.bottom = roiBottom;
            parameterMessage.left = roiLeft;
            parameterMessage.right = roiRight;
            parameterMessage.nRotateType = rotateType;
            parameterMessage.width = frameWidth;
            parameterMessage.height = frameHeight;
            parameterMessage.lpFileName = "";
        }else{
            // docType 2 enables auto classification and writes a head image only for side 1,
            // keeping its path for the event.
            if(docType == 2){
                parameterMessage.isAutoClassify = true;
                parameterMessage.nv21bytes = frameData;

                parameterMessage.nv21_width = previewWidth;
                parameterMessage.nv21_height = previewHeight;
                if(  "1".equals(side)){
                    parameterMessage.lpHeadFileName = imageDir + "WintoneIDCard_" + timestamp + "e.jpg";
                    headFilePath = parameterMessage.lpHeadFileName;
                }else{
                    parameterMessage.lpHeadFileName = "";
                }

                parameterMessage.lpFileName = idCardImagePath;
            }else{
                parameterMessage.nv21bytes = frameData;

                parameterMessage.nv21_width = previewWidth;
                parameterMessage.nv21_height = previewHeight;
                if( "1".equals(side)){
                    // Other types name a fixed head file for side 1 and the timestamped headPath
                    // otherwise.
                    parameterMessage.lpHeadFileName = imageDir + "c.jpg";
                }else{
                    parameterMessage.lpHeadFileName = headPath;
                }

                parameterMessage.lpFileName = idCardImagePath;
            }
        }
        try {
            // The preview stops before the blocking call and is not restarted here; every outcome
            // below either finishes the activity or leaves it stopped after the failure toast.
            mCamera.stopPreview();
            ResultMessage resultMessage = recogBinder.getRecogResult(parameterMessage);
            int returnAuthority = resultMessage.ReturnAuthority; // значение авторизации

            // Success needs zero authority, init and load codes and a positive recognition code;
            // any other combination falls to the error branch.
            if (returnAuthority==0 && resultMessage.ReturnInitIDCard==0&&
                    resultMessage.ReturnLoadImageToMemory == 0 && resultMessage.ReturnRecogIDCard>0) {
                String[] fieldName = resultMessage.GetFieldName; // Получить имя поля
                String[] fieldValue = resultMessage.GetRecogResult; // Получить соответствующий ключ
                // Resetting mrzDone re-arms the MRZ branch.
                mrzDone=false;
                // Index 0 is skipped; each non-null value adds "name:value," to the text.
                for (int i = 1; i < fieldName.length; i++) {

                    if (fieldValue[i]!=null) {
                        if (!recogResultText.equals("")) {
                            recogResultText = recogResultText + fieldName[i] + ":"
                                    + fieldValue[i] + ",";
                        }else{
                            recogResultText = fieldName[i] + ":" + fieldValue[i] + ",";
                        }
                    }
                }
                // Fields are read by fixed index, so a result with fewer than seven values throws
                // ArrayIndexOutOfBoundsException and ends in the catch's toast instead of an
                // event. sideFlag "1" puts idCardImagePath first and sidePhotoPath second, and "2"
                // swaps them.
                if("1".equals(side)){

                    String sName = fieldValue[1];
                    String sSex = fieldValue[6];
                    String sNation = fieldValue[2];
                    String sBirthday = fieldValue[4];
                    String sAddress = fieldValue[5];
                    String sCardNO = fieldValue[3];
                    String sSide = fieldName[1];

                    if( "1".equals(sideFlag)){
                        // Лицевые
                        EventBus.getDefault().post(new CamEventType("1",sName,sSex,idCardImagePath,sidePhotoPath,
                                headFilePath,sNation,sBirthday,sAddress,sCardNO,"1",sSide));
                    }else if( "2".equals(sideFlag)){
                        // Задняя
                        EventBus.getDefault().post(new CamEventType("1",sName,sSex,sidePhotoPath,idCardImagePath,
                                headFilePath,sNation,sBirthday,sAddress,sCardNO,"2",sSide));
                    }
                    System.out.println("recogResultString:"+recogResultText);
                    releaseCamera();
                    finish();

                }else{
                    // Other sides use a different index mapping and a shorter event tagged "3",
                    // which carries sidePhotoPath for automatic captures and idCardImagePath for
                    // manual ones.
                    String sName = fieldValue[1];
                    String sValidThru = fieldValue[2];
                    String sCountry=fieldValue[3];
                    String sPassportNo = fieldValue[4];
                    String sCardNO = fieldValue[5];
                    String sSex=fieldValue[6];
                    String sSide = fieldName[1];

                    if ("1".equals(sideFlag)){
                        // Лицевые
                        EventBus.getDefault().post(new CamEventType("3",sName,sValidThru,sidePhotoPath,
                                sCountry,sPassportNo,"1",sSide,sSex));
                    }else if ("2".equals(sideFlag)){
                        // Задняя
                        EventBus.getDefault().post(new CamEventType("3",sName,sValidThru,idCardImagePath,
                                sCountry,sPassportNo,"2",sSide,sSex));
                    }
                    releaseCamera();
                    finish();
                }
            } else {
                // The error text comes from the first failing code, checked in order: authority
                // (-100000 gets its own message), then init, then load (3, 1 or other), then
                // recognition (-6 gets a message without the code). The code is appended in every
                // other case.
                String errorMessage = "";
                if(resultMessage.ReturnAuthority == -100000){
                    errorMessage = getString(com.obvato.idealhome.R.string.exception)+ resultMessage.ReturnAuthority;
                }else if(resultMessage.ReturnAuthority != 0){
                    errorMessage = getString(com.obvato.idealhome.R.string.exception1)+ resultMessage.ReturnAuthority;
                }else if (resultMessage.ReturnInitIDCard != 0) {

                    errorMessage = getString(com.obvato.idealhome.R.string.exception2) + resultMessage.ReturnInitIDCard ;

                } else if (resultMessage.ReturnLoadImageToMemory != 0) {
                    if(resultMessage.ReturnLoadImageToMemory == 3){
                        errorMessage = getString(com.obvato.idealhome.R.string.exception3)+ resultMessage.ReturnLoadImageToMemory;
                    }else if(resultMessage.ReturnLoadImageToMemory == 1){
                        errorMessage = getString(com.obvato.idealhome.R.string.exception4)+ resultMessage.ReturnLoadImageToMemory;
                    }else{
                        errorMessage = getString(com.obvato.idealhome.R.string.exception5)+ resultMessage.ReturnLoadImageToMemory;
                    }

                }else if (resultMessage.ReturnRecogIDCard <= 0) {
                    if(resultMessage.ReturnRecogIDCard == -6){
                        errorMessage = getString(com.obvato.idealhome.R.string.exception9);
                    }else{
                        errorMessage = getString(com.obvato.idealhome.R.string.exception6)+ resultMessage.ReturnRecogIDCard;

                    }

                }
                // The camera is released and this screen finished before ShowResultActivity starts
                // with the message in the "exception" extra.
                releaseCamera();
                Intent intent = new Intent(CamerasV5Activity.this, ShowResultActivity.class);
                intent.putExtra("exception",errorMessage);
                finish();
                startActivity(intent);

            }
        } catch (Exception e) {
            // Any exception, including those from the fixed field indices or a null binder, is
            // only logged and shown as the failure toast; the preview stays stopped.
            e.printStackTrace();
            System.out.println("错误信息："+e);
            Toast.makeText(getApplicationContext(), getString(com.obvato.idealhome.R.string.recognized_failed), Toast.LENGTH_SHORT).show();
        }finally{
            // Unbinds after every attempt that reached a connected binder, so later frames find
            // recogBinder null; onDestroy then skips its own unbind because recogBound is cleared.
            if (recogBinder != null) {
                unbindService(recogConnection);
                recogBinder = null;
                recogBound = false;
            }
        }

    }
    /**
     * Runnable that reopens the frameBusy gate checked at the top of onPreviewFrame.
     */
    Runnable busyResetTask = new Runnable() {
        @Override
        public void run() {
            frameBusy = false;
        }
    };

}
