/*
 * Lazily builds one shared AbstractSDK by loading the class com.dorratia.Channel reflectively and
 * calling its no-argument constructor.
 */
package com.dorratia.cdk;

import android.util.Log;

public class DorratiaOpenSDK extends AbstractSDK {

    private volatile static AbstractSDK instance;

    public DorratiaOpenSDK() {
    }

    public static AbstractSDK getInstance() {
        if (instance == null) {
            synchronized (DorratiaOpenSDK.class) {
                if (instance == null) {
                    try {
                        Class<?> clazz = Class.forName("com.dorratia.Channel");
                        instance = (AbstractSDK) clazz.newInstance();
                    } catch (Exception e) {
                        // On failure instance stays null, so null is returned and the next call
                        // tries again.
                        Log.e(TAG, "渠道类生成失败------>" + e.getMessage());
                    }
                }
            }
        }
        return instance;
    }
}
