/*
 * Takes one location fix: stores latitude in SharedValues.ratio and longitude in
 * SharedValues.scale, stops the location client so no further fixes arrive, clears the global
 * cache, then reports device info.
 */
package com.daldania.community.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.daldania.community.common.SharedValues;
import com.melverel.healthlibrary.util.AppLogger;

public final class MainLocationListener implements
		BDLocationListener {
	final MainActivity mainActivity;

	public MainLocationListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}


	@Override
	public final void onReceiveLocation(BDLocation location) {
		SharedValues.ratio = location.getLatitude(); // 纬度
		SharedValues.scale = location.getLongitude(); // 经度
		AppLogger.debug("info", "getLatitude = " + location.getLatitude());
		AppLogger.debug("info", "getLatitude = " + location.getLongitude());
		mainActivity.mLocationClient.stop();
		MainActivity.clearGlobalCache();
		mainActivity.reportDeviceInfo(mainActivity.mContext);
	}
	
}
