// Stand-in for the Wintone ID-card OCR SDK's RecogService (a device library no registry serves): a bindable
// service whose binder finds no card in a camera frame (no automatic capture) and, for a capture, does the part that
// needs no recognition: it writes the image files the caller names (the frame as a grey JPEG; with isSaveCut also
// the "...Cut.jpg" beside it) and answers success with every recognised field empty (null), so the member types them.
package wintone.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecogService extends Service {

    /** Answered by the frame checks: no card in the frame. */
    public static final int NO_CARD = -1;

    public static boolean isRecogByPath;
    public static boolean isOnlyReadSDAuthmodeLSC;
    public static int nMainID;

    public static class recogBinder extends Binder {

        public void SetROI(int left, int top, int right, int bottom) {
        }

        public int LoadBufferImageEx(byte[] data, int width, int height, int bitCount, int rotateType) {
            return NO_CARD;
        }

        public int ConfirmSideLineEx(int type) {
            return NO_CARD;
        }

        public int CheckPicIsClearEx() {
            return NO_CARD;
        }

        public int GetAcquireMRZSignalEx(byte[] data, int width, int height, int left, int right, int top, int bottom, int rotateType) {
            return 0;
        }

        /** Fields of a result: the sub-ID and the six fields callers read (indexes 1 to 6). */
        private static final int FIELDS = 7;

        public ResultMessage getRecogResult(RecogParameterMessage parameters) {
            ResultMessage result = new ResultMessage();
            result.GetFieldName = new String[FIELDS];
            result.GetRecogResult = new String[FIELDS];
            int width = parameters.nv21_width > 0 ? parameters.nv21_width : parameters.width;
            int height = parameters.nv21_width > 0 ? parameters.nv21_height : parameters.height;
            if (parameters.nv21bytes == null || parameters.nv21bytes.length < width * height * 3 / 2 || width <= 0) {
                result.ReturnLoadImageToMemory = 1;
                return result;
            }
            String file = parameters.lpFileName;
            try {
                write(parameters.nv21bytes, width, height, file);
                if (parameters.isSaveCut && file != null && file.length() > 4) {
                    write(parameters.nv21bytes, width, height, file.substring(0, file.length() - 4) + "Cut" + file.substring(file.length() - 4));
                }
                write(parameters.nv21bytes, width, height, parameters.lpHeadFileName);
            } catch (IOException e) {
                result.ReturnLoadImageToMemory = 3;
                return result;
            }
            result.ReturnRecogIDCard = parameters.nMainID > 0 ? parameters.nMainID : 1;
            return result;
        }

        /** Writes the frame's brightness (the NV21 Y plane) as a grey JPEG picture. */
        private static void write(byte[] nv21, int width, int height, String file) throws IOException {
            if (file == null || file.isEmpty()) {
                return;
            }
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int y = nv21[i] & 0xff;
                pixels[i] = 0xff000000 | y << 16 | y << 8 | y;
            }
            new File(file).getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }
}
