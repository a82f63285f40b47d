/*
 * Reads the OAID from a global system setting and hands it to the listener synchronously, before
 * getOaid returns, as an OaidEntry. The entry is marked supported when the setting holds text and
 * carries error code -1 otherwise; it also records how long the lookup took. The single instance
 * comes from a holder class, which the JVM loads on the first getInstance call.
 */
package com.dorratia.cdk.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * OAID without the MSA SDK: the id that the system publishes in its global settings.
 */
public class ThirdOaidManager {

    private static final String OAID_SETTING = "pps_oaid";

    private ThirdOaidManager() {
    }

    private static final class Holder {
        private final static ThirdOaidManager instance = new ThirdOaidManager();
    }

    public static ThirdOaidManager getInstance() {
        return Holder.instance;
    }

    public void getOaid(Context context, OaidManager.OaidListener listener) {
        long timeBegin = System.currentTimeMillis();
        OaidManager.OaidEntry entry = new OaidManager.OaidEntry();
        String oaid = Settings.Global.getString(context.getContentResolver(), OAID_SETTING);
        // TextUtils.isEmpty treats both an absent setting (null) and an empty string as not
        // published.
        if (TextUtils.isEmpty(oaid)) {
            entry.setErrorCode(-1);
            entry.setErrorMsg("oaid not published by the system");
        } else {
            entry.setSupported(true);
            entry.setOaid(oaid);
        }
        entry.setTimeOffset(System.currentTimeMillis() - timeBegin);
        listener.onSupplyOaid(entry);
    }
}
