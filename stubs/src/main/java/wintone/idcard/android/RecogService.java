// Stand-in for the Wintone ID-card OCR SDK's RecogService (a device library no registry serves): a bindable
// service whose binder finds no card in a camera frame and answers every recognition "not recognised"
// (ReturnRecogIDCard 0, no fields), so the app's manual capture and its failure path run.
package wintone.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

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

        public ResultMessage getRecogResult(RecogParameterMessage parameters) {
            ResultMessage result = new ResultMessage();
            result.GetFieldName = new String[0];
            result.GetRecogResult = new String[0];
            return result;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }
}
