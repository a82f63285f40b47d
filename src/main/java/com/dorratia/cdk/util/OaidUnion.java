/*
 * Resolves the OAID and keeps it in the static field and in shared preferences. A stored value is
 * reused; otherwise the official component runs when a certificate asset named after the package
 * exists, and a third-party component runs when that asset is missing or yields nothing. The
 * activation report follows once a value, possibly empty, is settled.
 */
package com.dorratia.cdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorratia.cdk.SharedPreferencesUtil;
import com.dorratia.cdk.common.constant.Constants;

import java.io.InputStream;

public class OaidUnion {
    private static final String TAG = "ht_oaid";
    private OaidUnion() {
    }

    private static final class Holder {
        private final static OaidUnion instance = new OaidUnion();
    }

    public static OaidUnion getInstance() {
        return Holder.instance;
    }

    public static String oaid = "";

    public void getOaid(Context context) {
        try {
            oaid = SharedPreferencesUtil.getInstance(context).getSharedPreference(Constants.OAID_PARM, "").toString();
            if (TextUtils.isEmpty(oaid)) {
                try {
                    // 确认 assets 中存在证书文件，否则改用三方组件
                    AssetManager assetManager = context.getAssets();
                    // Opening and closing the stream only proves that the asset exists; a missing
                    // file throws and sends control to the third-party path.
                    InputStream inputStream = assetManager.open(context.getPackageName() + ".cert.pem");
                    inputStream.close();
                    Log.i(TAG, "使用官方OAID组件获取OAID");
                    OaidManager.getInstance().getOaid(context.getPackageName() + ".cert.pem", context, entry -> {
                        oaid = entry.getOaid();
                        Log.i(TAG, "官方组件获取到oaid为" + oaid);
                        // getOaid on the entry never returns null, so isEmpty is safe here; an
                        // empty official result is not stored, which leaves the third-party lookup
                        // to supply one.
                        if (oaid.isEmpty()) {
                            getOaidByThird(context);
                        } else {
                            SharedPreferencesUtil.getInstance(context).put(Constants.OAID_PARM, oaid);
                            AnalyticsTool.reportActive(context);
                        }
                    });
                } catch (Exception exception) {
                    getOaidByThird(context);
                }
            } else {
                AnalyticsTool.reportActive(context);

            }
        } catch (Throwable tr) {
            // Any failure resets the field to "" and still triggers the activation report.
            oaid = "";
            AnalyticsTool.reportActive(context);
        }
    }


    private void getOaidByThird(Context context) {
        ThirdOaidManager.getInstance().getOaid(context, entry -> {
            oaid = entry.getOaid();
            Log.i(TAG, "三方组件获取到oaid为" + oaid);
            // The result is stored even when empty; a stored "" counts as missing on the next
            // getOaid, so the lookup runs again.
            SharedPreferencesUtil.getInstance(context).put(Constants.OAID_PARM, oaid);
            AnalyticsTool.reportActive(context);
        });
    }


}
