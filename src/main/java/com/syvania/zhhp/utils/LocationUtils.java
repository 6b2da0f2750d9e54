/*
 * A lazily created single instance wraps the system LocationManager and returns the newest
 * last-known fix among the enabled providers, without requesting new updates.
 */
package com.syvania.zhhp.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 定位工具：取系统记录的最近一次位置
 */
public class LocationUtils {
    private static LocationUtils instance;
    private LocationManager locationManager;

    private LocationUtils(Context context) {
        // The application context is taken, so the cached instance does not hold on to the
        // caller's activity.
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * 各个可用定位源中最新的位置，没有位置或没有定位权限时返回 null
     */
    public Location showLocation() {
        Location best = null;
        if (locationManager == null) {
            return null;
        }
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // A fix replaces best only if its timestamp is later: a GPS fix at time 1000 and a
                // network fix at 2000 yield the network fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // 未授予定位权限
            }
        }
        return best;
    }
}
