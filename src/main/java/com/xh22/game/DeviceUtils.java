/*
 * Reads device identity from Build; the model and manufacturer getters trim the value and turn
 * spaces into underscores, returning "undefined" when it is null or empty.
 */
package com.xh22.game;

import android.os.Build;

class DeviceUtils {
    private static String TAG = "DeviceUtils";

    public static String getDeviceModel() {
        String s = Build.MODEL;
        if(s != null && s.length() != 0) {
            // Trimming first keeps edge spaces from becoming underscores, e.g. " Pixel 7 " becomes
            // "Pixel_7".
            s = s.trim().replace(" ", "_");
        } else {
            s = "undefined";
        }

        return s;
    }

    public static int getDeviceSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceManufacturer() {
        String s = Build.MANUFACTURER;
        if(s != null && s.length() != 0) {
            s = s.trim().replace(" ", "_");
        } else {
            s = "undefined";
        }

        return s;
    }
}
