// Stand-in for the Baidu location SDK's LocationClient (served by no registry), a device stand-in: start() answers
// every registered listener, on the main thread, with the place of the setting baidu.location (system property
// "<province>/<city>", default 广东省/深圳市, a city of the stub server's seed) as a network fix; an empty setting
// answers "no fix" (BDLocation.TypeCriteriaException).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                String[] place = System.getProperty("baidu.location", "广东省/深圳市").split("/", 2);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(place.length < 2 ? new BDLocation(BDLocation.TypeCriteriaException, time, null, null)
                            : new BDLocation(BDLocation.TypeNetWorkLocation, time, place[0], place[1]));
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
