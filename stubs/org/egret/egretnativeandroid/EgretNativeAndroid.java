// Stand-in for the Egret native runtime (the game engine and renderer; not rebuilt here). It runs
// no game page: it keeps the interfaces native code registers, so that the game side can call
// them through gameCall, and logs under "EgretNative" every message native code sends to the game.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNative";

    public final Config config = new Config();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String gameUrl) {
        Log.i(TAG, "initialize " + gameUrl + " preloadPath=" + config.preloadPath);
        rootLayout = new FrameLayout(context);
        View engineView = new View(context);
        engineView.setBackgroundColor(Color.BLACK);
        rootLayout.addView(engineView);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        externalInterfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + " " + message);
    }

    /** What the game page does when it calls a registered native function. */
    public void gameCall(String name, String message) {
        externalInterfaces.get(name).callback(message);
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }
}
