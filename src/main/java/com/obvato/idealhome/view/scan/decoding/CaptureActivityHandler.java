package com.obvato.idealhome.view.scan.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obvato.idealhome.activity.wallet.MipcaActivityCaptureActivity;
import com.obvato.idealhome.view.scan.camera.CameraManager;
import com.obvato.idealhome.view.scan.view.PossibleResultPointForwarder;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan for the capture screen: starts the preview, decodes one preview frame at a time on
 * a decode thread, asks for the next frame while nothing is found, and hands the first code read to
 * the screen. Null formats read every format zxing knows.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {

    private static final int DECODED = 1;
    private static final int NOT_FOUND = 2;
    private final MipcaActivityCaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;

    public CaptureActivityHandler(MipcaActivityCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new PossibleResultPointForwarder(activity.getViewfinderView()));
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(this);
        activity.drawViewfinder();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    /** On the decode thread. The Y plane of an NV21 frame is its grey image. */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            obtainMessage(DECODED, result).sendToTarget();
        } catch (ReaderException e) {
            obtainMessage(NOT_FOUND).sendToTarget();
        } finally {
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODED) {
            activity.handleDecode((Result) message.obj, null);
        } else {
            CameraManager.get().requestPreviewFrame(this);
        }
    }

    public void quit() {
        CameraManager.get().stopPreview();
        decodeThread.quit();
        removeMessages(DECODED);
        removeMessages(NOT_FOUND);
    }
}
