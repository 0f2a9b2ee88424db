package com.obvato.idealhome.activity.ocr;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.obvato.idealhome.R;
import com.obvato.idealhome.event.CamEventType;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plain photo of a document (no recognition): shows the camera preview, takes one picture on the shutter and
 * posts its file as CamEventType "2", then finishes.
 */
public class CameraActivit extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private Camera camera;
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_photo);
        ((SurfaceView) findViewById(R.id.surfaceViwe)).getHolder().addCallback(this);
        findViewById(R.id.imbtn_takepic_2).setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            taking = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    camera.startPreview();
                    taking = false;
                    return;
                }
                EventBus.getDefault().post(new CamEventType("2", null, null, file.getPath(), null, null, null, null));
                finish();
            }
        });
    }
}
