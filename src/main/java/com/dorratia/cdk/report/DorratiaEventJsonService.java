/*
 * Reads an event-reporting configuration from an app asset and keeps it in static state: a map
 * from each game_event key to a GameEvent, the sn_key string and the no_exist_continue flag.
 * loadJSONFromAsset picks the asset named from the snKeyPath manifest meta-data, falls back to
 * dorratia_event.json, reads it as UTF-8 and fills that state; the static getters only read it.
 * Until a load succeeds, lookups return null, getSnKey returns "" and isNoExistContinue returns
 * true, so loadJSONFromAsset must run first.
 */
package com.dorratia.cdk.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorratia.cdk.ManifestMetaDataUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DorratiaEventJsonService {

    private static final String TAG = "[cdk]";

    private static final String JSON_FILE_NAME = "dorratia_event.json";

    /**
     * 定义JSON中的键
     */
    private static final String GAME_EVENT = "game_event";
    private static final String EVENT_NAME = "event_name";
    private static final String POINT_TYPE = "point_type";
    private static final String EVENT_VALUE = "event_value";
    private static final String EVENT_TOKEN = "event_token";
    private static final String REPORT_RULES = "report_rules";
    private static final String SN_KEY = "sn_key";
    /**
     * 使用 HashMap 存储预加载的 gameEvent 数据
     */
    private static final Map<String, GameEvent> gameEventHashMap = new HashMap<>();

    /**
     * 配置中的 sn_key
     */
    private static String snKey = "";

    /**
     * Defaults to true and is replaced on load by no_exist_continue, which also defaults to true
     * when that key is absent.
     */
    private static boolean noExistContinue = true;

    /** 已加载完成 不必重复读取 */
    public static volatile boolean loaded = false;

    /**
     * 工具类不应被实例化
     */
    private DorratiaEventJsonService() {
        // Prevent instantiation via reflection
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    /**
     * Stays empty until a load reaches the sn_key step, and is empty when the file has no sn_key.
     */
    public static String getSnKey() {
        return snKey;
    }

    public static boolean isNoExistContinue() { return noExistContinue; }

    /**
     * 根据 Event 名称获取 GameEvent 对象
     *
     * @param eventName 事件名称
     * @return GameEvent 对象，名称为空或不存在时返回 null
     */
    public static GameEvent getGameEventByName(String eventName) {
        // Null or empty names return null without touching the map.
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        // Matches the entry's key under game_event, not its event_name value; an unknown key, or
        // any call made before loading, returns null.
        return gameEventHashMap.get(eventName);
    }

    /**
     * 从 assets 文件夹加载 JSON 文件并解析到 gameEventHashMap 中
     */
    public static synchronized void loadJSONFromAsset(Context context) {
        // Returning here leaves loaded false, so a later call with a valid Context can still load.
        if (context == null) {
            Log.e(TAG, "Context is null");
            return;
        }
        // 已加载过 忽略 不必重复解析
        if (loaded) {
            Log.d(TAG, JSON_FILE_NAME + " already loaded, skip");
            return;
        }

        // The asset name comes from the snKeyPath meta-data. For example, a value of abc gives
        // dorratia_event_abc.json.
        String fileName = "dorratia_event_" + ManifestMetaDataUtil.getMetaDataInApplication(context,"snKeyPath") + ".json";

        Log.i(TAG,"DorratiaEventJsonService 加载 " + fileName + "开始");

        // If the meta-data lookup yields null, string concatenation produces
        // dorratia_event_null.json.
        InputStream inputStream = openAssetFile(context, fileName);

        // 找不到指定文件时使用默认文件
        if (inputStream == null) {
            // Opened only when the first asset is missing, so at most one stream is ever open.
            inputStream = openAssetFile(context, JSON_FILE_NAME);
        }

        // loaded stays false here, so each later call repeats the asset search.
        if (inputStream == null) {
            Log.w(TAG, "No event json file found in assets, skip loading");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();

        // try-with-resources closes the reader and the asset stream under it on every path. Lines
        // are joined without separators, which JSON tolerates because newlines only act as
        // whitespace between tokens.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "IO Exception when loading JSON", e);
            // A read failure returns before parsing and leaves all static state unchanged.
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            Log.i(TAG,"DorratiaEventJsonService 加载 " + JSON_FILE_NAME + " 开始" + "\n加载埋点数据:" + jsonObject);
            // snKey and noExistContinue are set before game_event is read. A file with a missing
            // or malformed game_event still updates them while loaded stays false.
            snKey = jsonObject.optString(SN_KEY, "");
            // 提取是否必须等配置之后才能做后续判断 否则全打 true 全打 flase
            noExistContinue = jsonObject.optBoolean("no_exist_continue", true);

            // getJSONObject throws JSONException when game_event is absent or not an object, which
            // skips the loop entirely.
            JSONObject gameEventObject = jsonObject.getJSONObject(GAME_EVENT);
            Iterator<String> keys = gameEventObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();

                // Each entry must be an object; a non-object entry throws here and keeps the
                // entries already stored. The map is never cleared, so a retry overwrites keys
                // with the same name and adds new ones.
                JSONObject eventDetails = gameEventObject.getJSONObject(key);

                // 创建 GameEvent 对象并设置属性
                GameEvent gameEvent = new GameEvent();
                // optString without a default yields "" for a missing event_name, so every field
                // of a loaded GameEvent is non-null.
                gameEvent.setEventName(eventDetails.optString(EVENT_NAME));
                gameEvent.setEventValue(eventDetails.optString(EVENT_VALUE, ""));
                gameEvent.setEventToken(eventDetails.optString(EVENT_TOKEN, ""));
                gameEvent.setReportRules(eventDetails.optString(REPORT_RULES, ""));

                // 将 GameEvent 对象添加到 HashMap 中
                gameEventHashMap.put(key, gameEvent);
            }
            // Set only after every entry is stored, so a failure midway leaves it false and a
            // later call parses again. Because the method is synchronized, two concurrent first
            // calls run in turn, and the second returns at the loaded check.
            loaded = true;
            Log.i(TAG,"DorratiaEventJsonService 加载 " + JSON_FILE_NAME + " 完成,"
                    + "gameEventHashMap.size=" + gameEventHashMap.size());
        } catch (JSONException e) {
            // Parse errors are only logged; the caller is not told that loading failed.
            Log.e(TAG, "JSON Exception when parsing JSON", e);
        }
    }

    /**
     * 安全地打开assets中的文件，若文件不存在则返回null。
     *
     * @param context  上下文，用于访问AssetManager。
     * @param fileName 要打开的文件名，应包括扩展名（例如"file.txt"）。
     * @return 文件的InputStream，若文件不存在则返回null。
     */
    private static InputStream openAssetFile(Context context, String fileName) {
        try {
            // AssetManager.open throws an IOException for a missing asset. Any IOException here
            // becomes null so the caller can try the fallback name.
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            Log.w(TAG, fileName + " not found in assets");
            return null;
        }
    }

}
