/*
 * Keeps a game's downloaded resources in a cache directory on external storage and reports cache
 * status back to the game. initCacheUrl must run first: it checks storage and bundled assets, then
 * sets rootPath and cacheDir, which later cache reads, writes and existence checks depend on.
 * cacheSetup loads the local_md5.json map from the cache or the assets and, when the named
 * resource file is absent, downloads it before answering. updateRes downloads single resources and
 * reports each result, and saveCacheData merges entries into the shared map and writes it in
 * batches. All state is static and shared between these calls.
 */
package com.xh22.game;

import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProxy {

    private static String TAG = "UpdateProxy";

    static MainActivity context;
    /**
     * Starts true and is set false by any failed init step, by missing or bad setup info, or by
     * the fifth saveFileError; once false, updateRes reports failure for every request.
     */
    static Boolean canCache = true;
    /**
     * Makes cacheSetup do its work once; later calls only resend the current canCache.
     */
    static Boolean setuped = false;
    static File cacheDir;
    static Map<String, String> local_json;
    static String rootPath;
    static String local_md5 = "resource/local_md5.json";
    static String native_md5_file = "resource/native_md5_file.json";
    /**
     * errorCount is never reset, changeCount counts entries merged since the last write, and
     * preSaveTime is the elapsedRealtime in ms of the last write, first set by cacheSetup.
     */
    static int errorCount = 0;
    static int changeCount = 0;
    static long preSaveTime = 0;
    static Gson gsonUtils = new Gson();

    /**
     * Each failure path sets canCache false and returns before cacheDir is set, so caching stays
     * off. native_md5_file must not be bundled and local_md5 must be; a stale cached
     * native_md5_file is then deleted.
     */
    public static void initCacheUrl(MainActivity context) {
        UpdateProxy.context = context;
        if (context == null) {
            canCache = false;
            Log.d(TAG, "缓存目录初始化失败, 权限不足!");
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            canCache = false;
            Log.d(TAG, "未找到sdcard!");
            return;
        }
        if (checkAssetExists(native_md5_file)) {
            canCache = false;
            Toast.makeText(UpdateProxy.context, "请删除文件assets/game/resource/native_md5_file.json", Toast.LENGTH_LONG).show();
            return;
        }
        if (!checkAssetExists(local_md5)) {
            canCache = false;
            Toast.makeText(UpdateProxy.context, "缺少文件assets/game/resource/local_md5.json", Toast.LENGTH_LONG).show();
            return;
        }
        // This must run before checkCacheExists, which returns false while cacheDir is still null.
        readLocalCacheData();
        if (checkCacheExists(native_md5_file)) {
            deleteCacheFile(native_md5_file);
        }
    }

    /**
     * If the external cache dir is unavailable, ComConst.preloadUrl keeps its previous value.
     * Example: cache dir "/x/cache" with the release URL gives rootPath
     * "/x/cache/https/cdn.game-resources.example/", which ends in "/", so later paths are built as
     * rootPath plus a relative name.
     */
    private static void readLocalCacheData() {
        try {
            File sdManager = context.getExternalCacheDir();
            if (sdManager != null) {
                ComConst.preloadUrl = sdManager.getPath() + "/";
            }
            String currentUrl = ComConst.isDebug ? "https://dev.game-resources.example/" : "https://cdn.game-resources.example/";
            rootPath = ComConst.preloadUrl + getFileDirByUrl(currentUrl);
            cacheDir = new File(rootPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            Log.d(TAG, "缓存目录：" + rootPath);
        } catch (Exception e) {
            canCache = false;
            Log.d(TAG, "创建缓存目录失败！" + e.getMessage());
        }
    }

    public static void cacheSetup(JSONObject info) {
        if (setuped) {
            sendSetupResult(SendKey.cache_setup, canCache);
            return;
        }
        setuped = true;
        if (info == null) {
            canCache = false;
            sendSetupResult(SendKey.cache_setup, canCache);
            return;
        }
        // Seeds the 30-second write timer in saveCacheData from setup time.
        preSaveTime = SystemClock.elapsedRealtime();
        readLocalMd5Data();
        try {
            String restFileName = "resource/" + info.getString("filename");
            // A resource file found in assets or cache answers at once; otherwise the stored
            // native_md5_ file is removed and the file is downloaded first.
            if (checkAssetExists(restFileName) || checkCacheExists(restFileName)) {
                sendSetupResult(SendKey.cache_setup, canCache);
            } else {
                deleteLocalMd5File();
                ResourceUtils.download(restFileName, new ResCallback() {
                    @Override
                    public void callback(String url, Boolean r) {
                        // Reports canCache, not the download result r, so a failed download still
                        // answers 1 while caching is on.
                        sendSetupResult(SendKey.cache_setup, canCache);
                    }
                });
            }
        } catch (JSONException e) {
            canCache = false;
            sendSetupResult(SendKey.cache_setup, canCache);
        }
    }

    /**
     * The cached copy takes precedence over the bundled asset; with neither, "{}" yields an empty
     * map. A parse failure keeps the previous map, or an empty HashMap if there was none.
     */
    private static void readLocalMd5Data() {
        byte[] result = null;
        if (checkCacheExists(local_md5)) {
            result = readCacheFile(local_md5);
        } else if (checkAssetExists(local_md5)) {
            result = readAssetFile(local_md5);
        }
        String localDataStr = result != null ? new String(result, StandardCharsets.UTF_8) : "{}";
        try {
            local_json = gsonUtils.fromJson(localDataStr, Map.class);
        } catch (Exception e) {
            Log.d(TAG, "读取local_md5.json文件错误！");
        }
        if (local_json == null) {
            local_json = new HashMap<String, String>();
        }
    }

    private static void deleteLocalMd5File() {
        if (rootPath == null) {
            return;
        }
        String resourceDirPath = rootPath + "resource/";
        File resourceDir = new File(resourceDirPath);
        if (!resourceDir.exists()) {
            return;
        }
        try {
            File[] files = resourceDir.listFiles();
            int len = files != null ? files.length : 0;
            for (int i = 0; i < len; i++) {
                File file = files[i];
                // Matching is by substring, so a name such as "native_md5_abc.json" matches, and
                // the break removes only the first match in listing order.
                if (file.isFile() && file.getName().indexOf("native_md5_") >= 0) {
                    file.delete();
                    break;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * If "url" is missing, url stays null and sendResUpdate sends nothing, so the game gets no
     * reply.
     */
    public static void updateRes(JSONObject data) {
        if (data == null) {
            return;
        }
        String url = null;
        try {
            url = data.getString("url");
            // With caching off, failure is reported without a download.
            if (!canCache) {
                sendResUpdate(url, false);
                return;
            }
            ResourceUtils.download(url, new ResCallback() {
                @Override
                public void callback(String url, Boolean r) {
                    if (r) {
                        Log.d(TAG, "加载资源：" + url);
                    }
                    sendResUpdate(url, r);
                }
            });
        } catch (JSONException e) {
            sendResUpdate(url, false);
        }
    }

    /**
     * An empty or unreadable asset counts as missing, because readAssetFile returns null for zero
     * length.
     */
    private static Boolean checkAssetExists(String url) {
        byte[] result = readAssetFile(url);
        if (result != null && result.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Paths are relative to the "game/" assets folder; the size comes from available(), and any
     * exception yields null.
     */
    private static byte[] readAssetFile(String url) {
        byte[] result = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("game/" + url);
            int length = is.available();
            if (length > 0) {
                byte[] buffer = new byte[length];
                is.read(buffer);
                result = buffer;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Returns null when rootPath is unset, the file is missing or empty, or reading fails.
     */
    private static byte[] readCacheFile(String url) {
        if (rootPath == null) {
            return null;
        }
        String path = rootPath + url;
        File tmpFile = new File(path);
        if (!tmpFile.exists()) {
            return null;
        }
        try (FileInputStream fis = new FileInputStream(tmpFile)) {
            int length = fis.available();
            if (length > 0) {
                byte[] buffer = new byte[length];
                fis.read(buffer);
                return buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on cacheDir rather than rootPath, which is why initCacheUrl must call
     * readLocalCacheData first.
     */
    private static Boolean checkCacheExists(String url) {
        try {
            if (cacheDir == null) {
                return false;
            }
            String path = rootPath + url;
            File tmpFile = new File(path);
            if (tmpFile.exists()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns the result of delete, or false when the file is absent or caching was never
     * initialised.
     */
    private static Boolean deleteCacheFile(String url) {
        try {
            if (cacheDir == null) {
                return false;
            }
            String path = rootPath + url;
            File tmpFile = new File(path);
            if (tmpFile.exists()) {
                return tmpFile.delete();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static void sendSetupResult(String type, Boolean r) {
        try {
            JSONObject data = new JSONObject();
            // The Boolean travels to the game as 1 or 0.
            data.put("r", r ? 1 : 0);
            GameSdkUtils.sendToGame(type, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void sendResUpdate(String url, Boolean r) {
        if (url == null || url.equals("")) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("url", url);
            data.put("r", r ? 1 : 0);
            GameSdkUtils.sendToGame(SendKey.res_update, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: three entries at setup plus 10 s cause no write; two more bring changeCount to 5
     * and trigger one. A single entry arriving 30000 ms after the last write also triggers one.
     * The check runs only inside this call, and there is no timer.
     */
    public static void saveCacheData(String dataStr) {
        if (dataStr == null || dataStr.isEmpty() || local_json == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(dataStr);
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String k = it.next();
                String v = data.getString(k);
                if (v != null) {
                    local_json.put(k, v);
                    changeCount++;
                }
            }
            long now = SystemClock.elapsedRealtime();
            if (changeCount >= 5 || now - preSaveTime >= 30000) {
                changeCount = 0;
                preSaveTime = now;
                saveLocalMd5File();
            }
        } catch (Exception e) {
            Log.d(TAG, "缓存数据保存失败!");
        }
    }

    /**
     * Overwrites rootPath plus resource/local_md5.json with the whole map as JSON, creating the
     * parent directories when the file does not exist yet.
     */
    private static void saveLocalMd5File() {
        Map<String, String> data = local_json;
        if (data == null) {
            return;
        }
        if (rootPath == null) {
            return;
        }
        try {
            byte[] bytes = gsonUtils.toJson(data).getBytes();
            String path = rootPath + local_md5;
            File tmpFile = new File(path);
            if (!tmpFile.exists()) {
                File dir = new File(tmpFile.getParent());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
            try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
                fos.write(bytes);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "缓存数据保存失败!");
        }
    }

    public static void saveFileError() {
        errorCount++;
        // Because errorCount is never reset, the fifth call and every later one send cache_change
        // with r=0.
        if (errorCount >= 5) {
            canCache = false;
            sendSetupResult(SendKey.cache_change, canCache);
        }
    }

    // Maps a URL to a relative cache directory: drops the file name, turns "://" into "/" and escapes ":".
    public static String getFileDirByUrl(String url) {
        return url.substring(0, url.lastIndexOf('/') + 1).replaceFirst("://", "/").replace(":", "#0A");
    }
}
