/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient). No location
 * service is reached: start() reports, on the main thread, the position these settings (system
 * properties, decimal degrees) give:
 *   stub.location.lat  latitude  (default 39.915)
 *   stub.location.lng  longitude (default 116.404)
 * With a scan span of 1000 ms or more the fix is reported again each span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("stub.location.lat", "39.915")),
                    Double.parseDouble(System.getProperty("stub.location.lng", "116.404")));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
