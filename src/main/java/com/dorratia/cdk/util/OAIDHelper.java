/*
 * Wraps the identifier SDK. getDeviceIds loads the certificate, starts the SDK with this object as
 * listener, and turns immediate error codes into an OaidEntry; onSupport turns the SDK's later
 * supplier callback into one. Both paths hand their entry to the AppIdsUpdater given at
 * construction and measure time from timeBegin, so getDeviceIds must run before onSupport for
 * timeOffset to mean anything.
 */
package com.dorratia.cdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OAIDHelper implements IIdentifierListener {
    public static final String TAG = "DemoHelper";
    private final AppIdsUpdater appIdsUpdater;
    /**
     * The flag belongs to each instance, so a fresh helper loads and initialises the certificate
     * again.
     */
    private boolean isCertInit = false;
    public boolean isSDKLogOn = true;
    private long timeBegin;

    public OAIDHelper(AppIdsUpdater _appIdsUpdater) {
        appIdsUpdater = _appIdsUpdater;
    }

    /**
     * Load errors are swallowed here; getDeviceIds still runs, and its catch handles any Throwable
     * that follows.
     */
    public static void initCLibs() {
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {

        }
    }

    /**
     * 获取oaid
     *
     * @param context     上下文
     * @param pemFileName assets 文件夹中的证书文件名
     */
    public void getDeviceIds(Context context, String pemFileName) {
        timeBegin = System.currentTimeMillis();
        try {
            if (!isCertInit) {
                // A failed init leaves the flag false, so the next call on this instance retries;
                // an empty PEM string from a missing asset is passed through as it is.
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, pemFileName));
                if (!isCertInit) Log.w(TAG, "getDeviceIds: cert init failed");
            }
            MdidSdkHelper.setGlobalTimeout(5000);
            // Passing this registers onSupport as the listener; the returned code decides whether
            // a result is reported now or left to that callback.
            int code = MdidSdkHelper.InitSdk(context, isSDKLogOn, this);
            // Created for every code but sent only on the error branches, which fill errorCode,
            // errorMsg and timeOffset through the package-private fields.
            OaidManager.OaidEntry entry = new OaidManager.OaidEntry();
            long timeCost = System.currentTimeMillis() - timeBegin;
            Log.d(TAG, "call sdk time used(ms): " + timeCost);
            // InitSdk 返回码
            if (code == 1008616) {
                Log.w(TAG, "cert not init or check not pass");
                entry.errorCode = code;
                entry.errorMsg = "cert not init or check not pass";
                entry.timeOffset = timeCost;
                appIdsUpdater.onIdsValid(entry);
            } else if (code == 1008612) {
                Log.w(TAG, "device not supported");
                entry.errorCode = code;
                entry.errorMsg = "device not supported";
                entry.timeOffset = timeCost;
                appIdsUpdater.onIdsValid(entry);
            } else if (code == 1008613) {
                Log.w(TAG, "failed to load config file");
                entry.errorCode = code;
                entry.errorMsg = "failed to load config file";
                entry.timeOffset = timeCost;
                appIdsUpdater.onIdsValid(entry);
            } else if (code == 1008611) {
                Log.w(TAG, "manufacturer not supported");
                entry.errorCode = code;
                entry.errorMsg = "manufacturer not supported";
                entry.timeOffset = timeCost;
                appIdsUpdater.onIdsValid(entry);
            } else if (code == 1008614) {
                // Nothing is reported here; the updater gets its entry only when onSupport fires.
                Log.i(TAG, "result delay (async)");
                // 获取接口是异步的，结果会在回调中返回
            } else if (code == 1008615) {
                Log.w(TAG, "sdk call error");
                entry.errorCode = code;
                entry.errorMsg = "sdk call error";
                entry.timeOffset = timeCost;
                appIdsUpdater.onIdsValid(entry);
            } else if (code == 1008610) {
                Log.i(TAG, "result ok (sync)");
                // 获取接口是同步的
            } else {
                // An unrecognised code is only logged, so the updater hears nothing unless
                // onSupport still fires.
                Log.w(TAG, "getDeviceIds: unknown code: " + code);
            }
        } catch (Throwable t) {
            OaidManager.OaidEntry entry = new OaidManager.OaidEntry();
            // Exceptions from certificate loading, InitSdk or the updater itself end here with
            // errorCode -1, and timeOffset keeps its default of 0.
            entry.errorCode = -1;
            entry.errorMsg = t.getMessage();
            appIdsUpdater.onIdsValid(entry);
        }
    }


    @Override
    public void onSupport(IdSupplier _supplier) {
        long timeCost = System.currentTimeMillis() - timeBegin;
        boolean isSupport;
        if (_supplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            OaidManager.OaidEntry entry = new OaidManager.OaidEntry();
            entry.errorCode = -2;
            entry.errorMsg = "onSupport: supplier is null";
            entry.timeOffset = timeCost;
            appIdsUpdater.onIdsValid(entry);
            return;
        }

        if (appIdsUpdater == null) {
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }

        // A successful result leaves errorCode at 0 and errorMsg null; any of the three ids may be
        // null, and the OaidEntry getters turn that into "".
        isSupport = _supplier.isSupported();
        boolean isLimited = _supplier.isLimited();
        // oaid
        String oaid = _supplier.getOAID();
        // vaid
        String vaid = _supplier.getVAID();
        // aaid
        String aaid = _supplier.getAAID();

        OaidManager.OaidEntry entry = new OaidManager.OaidEntry();
        entry.setLimited(isLimited);
        entry.setSupported(isSupport);
        entry.setOaid(oaid);
        entry.setVaid(vaid);
        entry.setAaid(aaid);
        entry.setTimeOffset(timeCost);
        appIdsUpdater.onIdsValid(entry);
    }


    public interface AppIdsUpdater {
        void onIdsValid(OaidManager.OaidEntry entry);
    }

    /**
     * 证书文件放在assets文件夹，获取证书内容
     */
    public static String loadPemFromAssetFile(Context context, String certFileName) {
        // try-with-resources closes both streams. Each line gets '\n' appended, so the result ends
        // with a newline, and an IOException yields "". The reader uses the platform default
        // charset.
        try (InputStream is = context.getAssets().open(certFileName);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line).append('\n');
            }

            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }

        return "";
    }
}
