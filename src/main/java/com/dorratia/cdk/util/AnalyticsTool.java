/*
 * Sends a one-off activation report: it builds a JSON body from the SDK's common fields, its key
 * and the current time, posts it asynchronously, and sets a stored flag only when the server
 * confirms.
 */
package com.dorratia.cdk.util;

import android.content.Context;
import android.util.Log;

import com.dorratia.cdk.AbstractSDK;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.cdk.SharedPreferencesUtil;
import com.dorratia.cdk.http.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTool {

    private static final String TAG = "ht_analytics";

    /**
     * 上报激活：只上报一次
     */
    public static void reportActive(final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only logged; the request still goes out with whatever fields
            // were added before the failure.
            DorratiaOpenSDK.getInstance().addCommonJson(jsonObject);
            jsonObject.put("snKey", DorratiaOpenSDK.getInstance().getSnKey());
            jsonObject.put("activateTime", System.currentTimeMillis());
        } catch (JSONException exception) {
            Log.w(TAG, "add params error");
        }
        // The flag is read at call time; until a success is stored, each call sends another
        // report.
        if (!(Boolean) SharedPreferencesUtil.getInstance(context).getSharedPreference("HTSD_FIRST_ACTIVE", false)) {
            // The debug flag selects between the development and production endpoints.
            OkHttpUtils.builder()
                    .url(AbstractSDK.isDebug ? "https://upload2-dev.sdk-service.example/upload/activate" : "https://upload2.sdk-service.example/upload/activate")
                    .addJson(jsonObject)
                    .post()
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, String msg) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                // Only a body with an integer "code" of 0 counts as success. A
                                // missing or different code, or a body that is not JSON, is logged
                                // as a failure and leaves the flag false, so a later call retries.
                                if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                                    Log.i(TAG, "上报激活成功");
                                    SharedPreferencesUtil.getInstance(context).put("HTSD_FIRST_ACTIVE", true);
                                    return;
                                }
                                Log.w(TAG, "上报激活失败");
                            } catch (Exception ex) {
                                Log.w(TAG, "上报激活失败");
                            }
                        }

                        @Override
                        public void onFailure(Call call, String msg) {
                            Log.w(TAG, "上报激活失败");
                        }
                    });
        }
    }


}
