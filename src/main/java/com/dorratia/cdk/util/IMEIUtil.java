/*
 * Reads hardware identifiers: the Android ID, plus the IMEI, MEID or device number for a given
 * slot through TelephonyManager. Each slot lookup tries a public or reflectively found API first,
 * then falls back to getDeviceId's system-API and reflection paths, and catches failures.
 * getImeiOrMeid, getImeiOnly, getMeidOnly and getDeviceId(Context) check READ_PHONE_STATE first;
 * the slot-level device-number helpers do not, and they rely on catching failures.
 */
package com.dorratia.cdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class IMEIUtil {
    /**
     * Cached for the process after the first non-null read; a null result is queried again on the
     * next call.
     */
    private static String androidId;

    public static String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }


    //ime1
    @SuppressLint("HardwareIds")
    public static String getIMEI1(Context context) {
        return getImeiOrMeid(context, 0);
    }

    //ime2
    @SuppressLint("HardwareIds")
    public static String getIMEI2(Context context) {
        // imei1 and phone1 come from the same slot-0 lookup. The result is slot 1's value unless
        // it equals slot 0's: with slot 0 "A" and slot 1 "B" it returns "B", and with both "A" it
        // returns "". An empty slot 0 returns "" at once.
        String imei1 = getIMEI1(context);
        if (TextUtils.isEmpty(imei1)) return "";
        String phone1 = getImeiOrMeid(context, 0);
        String phone2 = getImeiOrMeid(context, 1);
        if (TextUtils.equals(phone2, imei1)) {
            if (!TextUtils.equals(phone1, imei1)) return phone1;
            else return "";
        } else {
            return phone2;
        }
    }




    /**
     * 获取指定卡槽的 IMEI 或 MEID
     *
     * @param context 上下文
     * @param slotId  卡槽索引，0 = 第一张卡槽，1 = 第二张卡槽
     * @return 对应卡槽的设备号，若获取失败返回空字符串
     */
    public static String getImeiOrMeid(Context context, int slotId) {
        String imei = "";
        try {
            // Without the permission the method returns "" at once instead of letting the
            // telephony calls fail.
            if (!hasPhoneStatePermission(context)) {
                return "";
            }

            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // getImei(int) is found by reflection; if it is missing, control jumps to the
                    // catch, the slot fallback below is skipped, and "" is returned.
                    Method method = telephonyManager.getClass().getMethod("getImei", int.class);
                    imei = (String) method.invoke(telephonyManager, slotId);
                } else {
                    // Below API 26 the slot index is ignored, and both slots read the same
                    // "ril.gsm.imei" property.
                    imei = getSystemPropertyByReflect("ril.gsm.imei");
                }
            }

            if (TextUtils.isEmpty(imei)) {
                // The device number is taken as it is here, whatever its length, unlike
                // getImeiOnly and getMeidOnly.
                imei = getDeviceId(context, slotId);
            }

            return imei;
        } catch (Throwable tr) {
            Log.e("IMEIUtil", "getImeiOrMeid :" + tr.getMessage());
        }
        return imei;
    }

    /**
     * 获取指定卡槽的 IMEI
     *
     * @param context 上下文
     * @param slotId  卡槽索引，0 = 第一张卡槽，1 = 第二张卡槽
     * @return IMEI；回退到设备号时仅接受不少于 15 位的值，否则返回空字符串
     */
    public static String getImeiOnly(Context context, int slotId) {
        if (!hasPhoneStatePermission(context)) return "";

        String imei = "";

        // Unlike getImeiOrMeid, a reflection failure here is swallowed and still reaches the
        // device-number fallback below.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = telephonyManager.getClass().getMethod("getImei", int.class);
                    imei = (String) method.invoke(telephonyManager, slotId);
                } else {
                    imei = getSystemPropertyByReflect("ril.gsm.imei");
                }
            }
        } catch (Exception ignored) {
        }

        if (TextUtils.isEmpty(imei)) {
            String deviceId = getDeviceId(context, slotId);
            // The fallback is filtered by length: a 14-character device number is rejected, while
            // one of 15 or more characters is accepted.
            if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 15) {
                imei = deviceId;
            }
        }

        return imei;
    }

    /**
     * 获取指定卡槽的 MEID
     *
     * @param context 上下文
     * @param slotId  卡槽索引，0 = 第一张卡槽，1 = 第二张卡槽
     * @return MEID；回退到设备号时仅接受 14 位的值，否则返回空字符串
     */
    public static String getMeidOnly(Context context, int slotId) {
        if (!hasPhoneStatePermission(context)) return "";

        String meid = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = telephonyManager.getClass().getMethod("getMeid", int.class);
                    meid = (String) method.invoke(telephonyManager, slotId);
                } else {
                    meid = getSystemPropertyByReflect("ril.cdma.meid");
                }
            }
        } catch (Exception ignored) {
        }

        if (TextUtils.isEmpty(meid)) {
            String deviceId = getDeviceId(context, slotId);
            // Only exactly 14 characters is accepted, so a 15-character device number leaves meid
            // unchanged. length() is safe because getDeviceId(context, slotId) returns "" when
            // both of its paths fail.
            if (deviceId.length() == 14) {
                meid = deviceId;
            }
        }

        return meid;
    }

    /**
     * 通过反射读取系统属性
     */
    private static String getSystemPropertyByReflect(String propName) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            // SystemProperties is a hidden class reached by reflection; the "" default is returned
            // for an unset property, and any reflection failure also gives "".
            return (String) method.invoke(null, propName, "");
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * 检查 READ_PHONE_STATE 权限
     */
    private static boolean hasPhoneStatePermission(Context context) {
        // API 23 and later use checkSelfPermission; earlier versions ask checkPermission for this
        // process's pid and uid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.checkPermission(Manifest.permission.READ_PHONE_STATE,
                    Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 获取设备号
     *
     * @param context 上下文
     * @return 设备号，如果获取失败返回空字符串
     */
    public static String getDeviceId(Context context) {
        if (!hasPhoneStatePermission(context)) return "";
        String deviceId = getDeviceIdFromSystemApi(context);
        if (TextUtils.isEmpty(deviceId)) {
            // When the public call gives nothing, the no-slot variant falls back to reflection
            // through the default SIM.
            deviceId = getDeviceIdByReflect(context);
        }
        return deviceId;
    }

    /**
     * 获取指定卡槽的设备号
     *
     * @param context 上下文
     * @param slotId  卡槽索引，0 = 第一张卡槽，1 = 第二张卡槽
     * @return 该卡槽对应的设备号，如果获取失败返回空字符串
     */
    public static String getDeviceId(Context context, int slotId) {
        // There is no permission check here; the callers in this class check first, and both
        // helpers below catch any failure.
        String deviceId = getDeviceIdFromSystemApi(context, slotId);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceIdByReflect(context, slotId);
        }
        return deviceId;
    }


    /**
     * 通过系统api（DeviceId或者Meid）获取设备号
     *
     * @param context 上下文
     * @param slotId  卡槽索引，0 = 第一张卡槽，1 = 第二张卡槽
     * @return 设备号，如果获取失败返回空字符串
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdFromSystemApi(Context context, int slotId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            // Any Throwable, such as a security error or the missing int overload on older API
            // levels, is swallowed and reported as "".
            return telephonyManager.getDeviceId(slotId);
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 通过系统api（DeviceId或者Meid）获取设备号
     *
     * @param context 上下文
     * @return 设备号，如果获取失败返回空字符串
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdFromSystemApi(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            return telephonyManager.getDeviceId();
        } catch (Throwable ignored) {
        }
        return "";
    }


    /**
     * 通过反射（DeviceId或者Meid）获取设备号,当系统api方式获取失败时进行该操作
     *
     * @param context 上下文
     * @return 设备号，如果获取失败返回空字符串
     */
    public static String getDeviceIdByReflect(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getDefaultSim is a hidden method found with getDeclaredMethod; its result is passed
            // as the slot argument to getDeviceId(int).
            Object slotInfo = TelephonyManager.class
                    .getDeclaredMethod("getDefaultSim").invoke(telephonyManager);
            // A null device number makes toString throw, and the catch turns that into "".
            return TelephonyManager.class.getDeclaredMethod("getDeviceId", int.class).invoke(telephonyManager, slotInfo).toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 通过反射（DeviceId或者Meid）获取指定卡槽的设备号
     *
     * @param context 上下文
     * @param slotId  卡槽索引，0 = 第一张卡槽，1 = 第二张卡槽
     * @return 该卡槽对应的设备号，如果获取失败返回空字符串
     */
    public static String getDeviceIdByReflect(Context context, int slotId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telephonyManager.getClass().getMethod("getDeviceId", int.class);
            // A null result makes toString throw here too, so the caller gets "" rather than null.
            return method.invoke(telephonyManager, slotId).toString();
        } catch (Throwable ignored) {
        }
        return "";
    }
}
