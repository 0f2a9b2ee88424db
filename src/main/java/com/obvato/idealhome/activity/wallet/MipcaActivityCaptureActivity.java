/*
 * Scans a QR code either from the live camera or from an image the user picks. onResume opens the
 * camera through CameraManager once the preview surface exists, at once or later in
 * surfaceCreated, and creates a CaptureActivityHandler; onPause quits that handler and closes the
 * camera. A camera result enters through handleDecode, which beeps and vibrates first. A picked
 * image is decoded with QRCodeReader on a worker thread, and its outcome reaches resultHandler as
 * a message. Successful decodes on either path end in returnResult, which finishes with the text
 * under the "result" extra.
 */
package com.obvato.idealhome.activity.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.scan.camera.CameraManager;
import com.obvato.idealhome.view.scan.decoding.CaptureActivityHandler;
import com.obvato.idealhome.view.scan.decoding.InactivityTimer;
import com.obvato.idealhome.view.scan.image.BitmapLuminanceSource;
import com.obvato.idealhome.view.scan.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class MipcaActivityCaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Request code for the image chooser, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 100;
    /**
     * what codes sent from the decoding thread to resultHandler.
     */
    private static final int MSG_SCAN_SUCCEEDED = 300;
    private static final int MSG_SCAN_FAILED = 303;

    /**
     * Null until initCamera opens the camera, and null again after onPause; getHandler exposes it.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * Tells onResume whether to open the camera at once or wait for surfaceCreated; surfaceCreated
     * and surfaceDestroyed keep it current.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    private ProgressDialog progressDialog;
    private String photoPath;
    /**
     * Written by decodeFromFile on the worker thread, then read by resultHandler on the main
     * thread when it passes the bitmap to returnResult.
     */
    private Bitmap scanBitmap;

    /**
     * Created on the main thread with the activity, so messages from the decoding thread are
     * handled there. It dismisses the dialog shown in onActivityResult before branching, so it
     * relies on that dialog already existing.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            switch (msg.what) {
                case MSG_SCAN_SUCCEEDED:
                    returnResult((String) msg.obj, scanBitmap);
                    break;
                case MSG_SCAN_FAILED:
                    Toast.makeText(MipcaActivityCaptureActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_capture_scan);

        // CameraManager has to be initialised here, before initCamera and onPause call
        // CameraManager.get().
        CameraManager.init(getApplication());

        viewfinderView = findViewById(R.id.viewfinder_view);

        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);

        LinearLayout mButtonBack = findViewById(R.id.login_back);
        mButtonBack.setOnClickListener(this);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_function).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back: {
                finish();
            }
            break;
            case R.id.button_back: {
                finish();
                break;
            }
            case R.id.button_function: {
                // Opens a chooser for any image content; the pick comes back to onActivityResult
                // under REQUEST_IMAGE.
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                innerIntent.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
                this.startActivityForResult(wrapperIntent, REQUEST_IMAGE);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // The file path is read from the MediaStore DATA column. If the cursor has no
                    // row or no such column, photoPath keeps its previous value.
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (dataIndex >= 0) {
                                photoPath = cursor.getString(dataIndex);
                            }
                        }
                        cursor.close();
                    }

                    progressDialog = new ProgressDialog(MipcaActivityCaptureActivity.this);
                    progressDialog.setMessage("正在扫描...");
                    // Not cancelable, so the dialog stays up until resultHandler dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Decoding runs off the main thread; the outcome is posted as a message
                    // instead of touching the UI from here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // If the query produced no path, decodeFromFile returns null and the
                            // failure message is sent.
                            Result result = decodeFromFile(photoPath);
                            if (result != null) {
                                Message m = resultHandler.obtainMessage();
                                m.what = MSG_SCAN_SUCCEEDED;
                                m.obj = result.getText();
                                resultHandler.sendMessage(m);
                            } else {
                                Message m = resultHandler.obtainMessage();
                                m.what = MSG_SCAN_FAILED;
                                m.obj = "Scan failed!";
                                resultHandler.sendMessage(m);
                            }
                        }
                    }).start();
                    break;
            }
        }
    }


    /**
     * Decodes a QR code from an image file. Returns null for an empty path, an unreadable image, or
     * when the reader throws not found, checksum or format errors.
     */
    public Result decodeFromFile(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return null;
        }
        Result result = null;
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills the outHeight
        // and outWidth dimensions.
        options.inJustDecodeBounds = true;
        scanBitmap = BitmapFactory.decodeFile(picturePath, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // Height divided by 200, truncated: a 1000-pixel-high image gives 5, which the decoder
        // rounds down to a power of two, 4, giving about 250 pixels; any height under 200 gives 0,
        // raised to 1 for full size.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(picturePath, options);
        if (scanBitmap == null) {
            return null;
        }
        // The bitmap's luminance goes through HybridBinarizer into a black-and-white matrix that
        // QRCodeReader reads.
        BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // Not-found, checksum and format errors are printed and leave result null.
            result = reader.decode(bitmap1, hints);

        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // No surface yet, so this activity registers as the callback and surfaceCreated opens
            // the camera. SURFACE_TYPE_PUSH_BUFFERS matters for camera preview only on old Android
            // versions and is ignored on newer ones.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Reset on each resume and passed as they stand to the next CaptureActivityHandler.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent and vibrate modes skip it, while
        // vibration stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // Nulling it lets the next initCamera create a fresh handler.
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeCamera();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Marks activity on the inactivity timer, beeps and vibrates, then returns the text;
     * returnResult puts only the text into the result intent.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = obj.getText();
        returnResult(resultString, barcode);
    }

    /**
     * 返回结果
     */
    private void returnResult(String resultString, Bitmap barcode) {
        // Null or empty text shows a toast and leaves the activity open for another try.
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(MipcaActivityCaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
            MipcaActivityCaptureActivity.this.finish();
        }
    }

    /**
     * 初始化摄像头
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening fails, captureHandler stays null, so no decoding starts and getHandler
        // returns null.
        try {
            CameraManager.get().openCamera(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Guards against a second handler when initCamera runs again while one already exists.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation after the surface was absent.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for a new surface before opening the camera.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    private void initBeepSound() {
        // Created at most once and kept across resumes until onDestroy releases it.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // MediaPlayer allows closing the descriptor once setDataSource returns.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves mediaPlayer null, so playBeepAndVibrate plays no beep.
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds so the next start plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Vibrates for VIBRATE_DURATION, 200 ms.
        if (vibrate) { Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
