package com.dorratia.cdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences. A value comes back in the type of the default it is read with.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "dorratia_sdk";

    private final SharedPreferences sharedPreferences;

    private SharedPreferencesUtil(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The system keeps one preferences object per file, so a wrapper is cheap to make per call.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }
        return sharedPreferences.getString(key, (String) defaultObject);
    }
}
