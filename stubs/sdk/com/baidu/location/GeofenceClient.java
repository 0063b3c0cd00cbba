/*
 * Stand-in for the Baidu location SDK's geofence client (com.baidu.location.GeofenceClient). The
 * app only creates one and sets no fence, so it holds nothing else.
 */
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
    public GeofenceClient(Context context) {
    }
}
