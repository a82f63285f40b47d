package com.xh22.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * Runs the app the way Android does: the manifest's launcher activity, then each activity that
 * the one before starts. The game side is the engine stand-in's: what the game sends goes in
 * through its registered interfaces, what native code sends it is read from its log.
 */
final class Launch {

    static Activity launcher() throws Exception {
        StandInServer.start();
        freshProcess();
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The last activity started, to drive its lifecycle. */
    static ActivityController<? extends Activity> controller;

    /**
     * The bridge keeps its state in statics, which a new process starts afresh but the tests of
     * one class share.
     */
    private static void freshProcess() {
        GameSdkUtils.isDestroyed = false;
        GameSdkUtils.htOpenSDK_Inited = false;
        GameSdkUtils.logined = false;
        GameSdkUtils.reLogin = false;
        GameSdkUtils.calledLogin = false;
        GameSdkUtils.loginData = null;
        UpdateProxy.canCache = true;
        UpdateProxy.setuped = false;
        UpdateProxy.local_json = null;
        UpdateProxy.changeCount = 0;
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started", intent != null);
        return start(intent);
    }

    /** A first launch: the player agrees to the terms and the game activity comes up. */
    static MainActivity game() throws Exception {
        Activity splash = launcher();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(com.dorratia.cdk.R.id.ht_bt_agree).performClick();
        return (MainActivity) next(splash);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void fromGame(String key, JSONObject data) throws Exception {
        JSONObject message = new JSONObject().put("key", key);
        if (data != null) {
            message.put("data", data);
        }
        GameSdkUtils.egretNative.gameCall(GameSdkUtils.SEND_TO_NATIVE, message.toString());
    }

    /** The lines a stand-in logged under its tag that begin with the prefix, oldest first. */
    static List<String> logged(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream()
                .map(item -> item.msg).filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The messages the game got under this key, oldest first. */
    static List<JSONObject> toGame(String key) {
        String prefix = GameSdkUtils.SEND_TO_JS + " ";
        return logged("EgretNative", prefix).stream()
                .map(msg -> {
                    try {
                        return new JSONObject(msg.substring(prefix.length()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                })
                .filter(message -> key.equals(message.optString("key")))
                .collect(Collectors.toList());
    }

    /** The data of the one message the game gets next under this key. */
    static JSONObject awaitToGame(String key, int before) throws Exception {
        waitFor(() -> toGame(key).size() > before);
        return toGame(key).get(before).optJSONObject("data");
    }
}
