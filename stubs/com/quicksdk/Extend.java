// Stand-in for QuickSDK's Extend (sign-in and billing service; not rebuilt here).
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Extend {
    private static final Extend instance = new Extend();

    /** The stand-in's own channel number. */
    private static final int CHANNEL_TYPE = 0;

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public void uploadNode(Activity activity, String name, String value) {
        Log.i(Sdk.TAG, "uploadNode " + name + "=" + value);
    }
}
