/*
 * Downloads game resources with OkHttp and writes them under UpdateProxy.rootPath. download stores
 * a pending ResCallback keyed by normalized relative path and tags the request with that path; the
 * shared async callback looks it up, removes it, saves the body and reports the result.
 */
package com.xh22.game;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class ResourceUtils {

    private static String TAG = "ResourceUtils";
    /**
     * Pending downloads keyed by relative path; an entry lives from download until its response or
     * failure arrives, blocking duplicates meanwhile.
     */
    private static Map<String, ResCallback> callbackMap = new ConcurrentHashMap<>();
    private static OkHttpClient httpClient = new OkHttpClient();
    private static Callback httpCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // The tag set in download carries the relative path back, since the callback receives
            // only the Call; these run on an OkHttp worker thread, so ResCallback is invoked off
            // the UI thread.
            String relatPath = (String) call.request().tag();
            ResCallback callback = callbackMap.get(relatPath);
            if (callback != null) {
                callbackMap.remove(relatPath);
                callback.callback(relatPath, false);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String relatPath = (String) call.request().tag();
            ResCallback callback = callbackMap.get(relatPath);
            if (callback != null) {
                callbackMap.remove(relatPath);

                Boolean success = false;
                // Only status 200 saves; e.g. a 404 reports false without reading the body.
                if (response.code() == 200) {
                    success = saveFile(relatPath, response.body().bytes());
                }

                callback.callback(relatPath, success);
            }
            response.close();
        }
    };

    public static void download(String relatPath, ResCallback callback) {
        relatPath = ComConst.getRelativeURL(relatPath);

        // A second request for the same path while one is pending is dropped, and its callback is
        // never invoked.
        if (callbackMap.get(relatPath) != null) { // 防止重复下载
            return;
        }
        callbackMap.put(relatPath, callback);

        String baseUrl = ComConst.HOST_PATH_RELEASE;

        if (ComConst.isDebug){
            baseUrl = ComConst.HOST_PATH;
        }
        // E.g. base "H" and relative path "r" give "Hr"; no separator is inserted here.
        String url = baseUrl + relatPath;


        Request request = new Request.Builder().url(url).tag(relatPath).build();
        Call call = httpClient.newCall(request);
        call.enqueue(httpCallback);
    }

    /*保存文件*/
    static public Boolean saveFile(String relatPath, byte[] bytes) {
        // Null or empty content reports failure without touching disk.
        if (relatPath == null|| bytes == null || bytes.length ==0){
            return false;
        }

        relatPath = ComConst.getRelativeURL(relatPath);
        String localPath = UpdateProxy.rootPath + relatPath;
        File file = null;
        try {
            file = new File(localPath);
            // An existing file is deleted before rewriting; otherwise missing parent directories
            // are created first.
            if (file.exists()) {
                file.delete();
            } else {
                File path = new File(file.getParent());
                if (!path.exists())
                    path.mkdirs();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
            }

            return true;

        } catch (Exception err) {
            // Any exception is logged, reported to UpdateProxy.saveFileError and turned into false
            // rather than thrown.
            Log.d(TAG,"保存文件失败:"+localPath);
            UpdateProxy.saveFileError();
            return false;
        }

    }
}
