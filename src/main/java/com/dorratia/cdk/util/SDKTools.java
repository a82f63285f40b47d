/*
 * Loads a properties file from the app's assets into a plain string map, decoding it as UTF-8 so
 * non-ASCII values survive. Any exception, from a missing file to a malformed escape, is logged as
 * a warning and turned into the null return.
 */
package com.dorratia.cdk.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * Reads a properties file from assets. Returns null when it is missing or cannot be read.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            Map<String, String> map = new HashMap<>();
            // stringPropertyNames yields only keys whose key and value are both strings, which
            // covers everything load puts in.
            for (String name : properties.stringPropertyNames()) {
                map.put(name, properties.getProperty(name));
            }
            return map;
        } catch (Exception e) {
            Log.w("HT_FUSION", "读取assets配置失败:" + fileName);
            return null;
        }
    }
}
