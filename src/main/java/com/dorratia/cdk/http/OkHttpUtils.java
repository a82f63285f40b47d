/*
 * Builds and sends one JSON POST for each builder chain. builder() makes a fresh instance, url and
 * addJson set its target and body, and post() must come after both because it fixes them into the
 * request. async() then sends the request on a client that every instance shares. The callback
 * gets the body text on a successful status, the status code plus body on any other status, and
 * the exception's message when the call fails.
 */
package com.dorratia.cdk.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Builds one JSON request to the SDK servers. The callback runs on OkHttp's background thread.
 */
public class OkHttpUtils {

    private static final String TAG = "HT_FUSION";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single client serves every request, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private String url;
    private JSONObject json = new JSONObject();
    private final Request.Builder requestBuilder = new Request.Builder();

    private OkHttpUtils() {
    }

    public static OkHttpUtils builder() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils addJson(JSONObject json) {
        this.json = json;
        return this;
    }

    public OkHttpUtils post() {
        // The URL and body are read at this point, so changing them after post() does not affect
        // the request.
        requestBuilder.url(url).post(RequestBody.create(JSON, json.toString()));
        return this;
    }

    public void async(final ICallBack callBack) {
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "请求失败:" + url + "," + e.getMessage());
                callBack.onFailure(call, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked so that an error response's text
                // reaches onFailure too, for example "404 " followed by the page that was
                // returned.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callBack.onSuccessful(call, body);
                } else {
                    callBack.onFailure(call, response.code() + " " + body);
                }
            }
        });
    }

    public interface ICallBack {
        void onSuccessful(Call call, String body);

        void onFailure(Call call, String message);
    }
}
