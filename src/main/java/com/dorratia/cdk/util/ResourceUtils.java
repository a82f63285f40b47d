package com.dorratia.cdk.util;

import android.util.Log;

/**
 * Reads a resource id from the SDK's R class by its written name, such as "R.layout.activity_ht_agreement".
 */
public class ResourceUtils {

    public static int getResourceID(String name) {
        try {
            String[] parts = name.split("\\.");
            Class<?> clazz = Class.forName("com.dorratia.cdk.R$" + parts[1]);
            return clazz.getField(parts[2]).getInt(null);
        } catch (Exception e) {
            Log.e("HT_FUSION", "资源不存在:" + name);
            return 0;
        }
    }
}
