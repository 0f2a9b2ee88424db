// Stand-in for the QQ SDK's Tencent (com.tencent.tauth; served by no registry): QQ is not installed here, so a
// share ends at once in the listener's onError with "not installed".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ not installed", null));
    }
}
