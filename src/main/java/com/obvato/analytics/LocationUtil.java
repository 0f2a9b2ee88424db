/*
 * Turns device locations into a delimited string or a JSON array. Both formatters start from
 * getLocations, which always returns a new empty list, so the string is empty and the array has no
 * entries. getWifiInfo returns null, and getLongArrays returns an array of three null rows.
 */
package com.obvato.analytics;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"MissingPermission", "ResultOfMethodCallIgnored", "JavaDoc", "TryFinallyCanBeTryWithResources"})
public class LocationUtil {

    /**
     * Returns the known locations.
     * @param context a Context.
     * @return a List of Location objects; currently always empty.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public static List getLocations(Context context) {
        List locationList = new ArrayList();
        if (AppUtils.supported && AppUtils.isApiAtLeast(Build.VERSION_CODES.M)) {
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return locationList;
    }

    // Each location becomes eight comma-separated fields (lat, lng, altitude, time, accuracy,
    // bearing, speed, provider) followed by ':'. Optional fields the Location lacks are left
    // empty; for example, a fix with only lat, lng, time and provider gives 1.5,2.5,,1000,,,,gps:.
    public static String getLocationString(Context context) {
        List locations = getLocations(context);
        StringBuffer sb = new StringBuffer();
        Iterator it = locations.iterator();
        while (it.hasNext()) {
            Location loc = (Location) it.next();
            sb.append(loc.getLatitude()).append(',')
                    .append(loc.getLongitude()).append(',')
                    .append(loc.hasAltitude() ? loc.getAltitude() : "").append(',')
                    .append(loc.getTime()).append(',')
                    .append(loc.hasAccuracy() ? loc.getAccuracy() : "").append(',')
                    .append(loc.hasBearing() ? loc.getBearing() : "").append(',')
                    .append(loc.hasSpeed() ? loc.getSpeed() : "").append(',')
                    .append(loc.getProvider())
                    .append(':');
        }
        return sb.toString();
    }

    // Builds one JSON object per location. lat, lng, ts and provider are always set, elapsed only
    // on API 17 and later, and altitude, accurate, bearing and speed only when the Location has
    // them. If any put throws, that object is skipped rather than added half-filled.
    public static JSONArray getLocationJsonArray(Context context) {
        List locations = getLocations(context);
        JSONArray locationsJsonArray = new JSONArray();
        Iterator it = locations.iterator();
        while (it.hasNext()) {
            Location loc = (Location) it.next();
            JSONObject locJsonObject = new JSONObject();
            try {
                locJsonObject.put("lat", loc.getLatitude());
                locJsonObject.put("lng", loc.getLongitude());
                locJsonObject.put("ts", loc.getTime());
                if (AppUtils.isApiAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                    locJsonObject.put("elapsed", loc.getElapsedRealtimeNanos());
                }
                if (loc.hasAltitude()) {
                    locJsonObject.put("altitude", loc.getAltitude());
                }
                if (loc.hasAccuracy()) {
                    locJsonObject.put("accurate", loc.getAccuracy());
                }
                if (loc.hasBearing()) {
                    locJsonObject.put("bearing", loc.getBearing());
                }
                if (loc.hasSpeed()) {
                    locJsonObject.put("speed", loc.getSpeed());
                }
                locJsonObject.put("provider", loc.getProvider());
                locationsJsonArray.put(locJsonObject);
            } catch (Throwable ignored) {
            }
        }
        return locationsJsonArray;
    }

    public static JSONArray getWifiInfo(Context context) {
        JSONArray ssids = null;
        return ssids;
    }

    // Three rows, each null until something assigns it.
    public static Long[][] getLongArrays(Context context) {
        return new Long[3][];
    }

}
