package com.dorratia.cdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ManifestMetaDataUtil {

    private static String TAG = "ht_ManifestMetaDataUtil";

    /**
     * Returns the trimmed meta-data value as text, or "" when the key is absent, the application
     * has no meta-data or the package lookup fails. Numeric values come back in their string form.
     */
    public static String getMetaDataInApplication(Context context, String name) {
        ApplicationInfo appInfo;
        String resultString = "";

        try {

            PackageManager pm = context.getPackageManager();
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            Object object = appInfo.metaData == null ? null : appInfo.metaData.get(name);

            if (object != null) {
                resultString = object.toString().trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.d(TAG, " metaData Value == " + resultString);

        return resultString;
    }

    /**
     * Returns 0 for a missing key, for an application without meta-data and for a stored 0.
     * Bundle.getInt also yields 0 when the stored value is not an int.
     */
    public static int getMetaIntegerInApplication(Context context, String name) {
        ApplicationInfo appInfo;
        int resultInt = 0;

        try {

            PackageManager pm = context.getPackageManager();
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            resultInt = appInfo.metaData == null ? 0 : appInfo.metaData.getInt(name);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.d(TAG, " metaData Value == " + resultInt);

        return resultInt;
    }

}
