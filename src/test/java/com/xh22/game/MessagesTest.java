/*
 * Sends each kind of game message through Launch.fromGame and checks the Android effect it must
 * have: agreement pages in WebViewHtActivity, links as ACTION_VIEW intents, clipboard text, a
 * bind-info answer and the exit dialog. The last test drives the game activity's lifecycle. It
 * checks that pause and resume reach both the engine and the channel, that destroy clears
 * GameSdkUtils.egretNative, and that a message after destroy gets no answer.
 */
package com.xh22.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dorratia.cdk.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's messages that open pages, links and dialogs, and the engine's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * The message starts WebViewHtActivity. Starting it through Launch.next runs its onCreate, and
     * the loadUrl there is what the shadow records.
     */
    private static String agreementPage(MainActivity game, String key) throws Exception {
        Launch.fromGame(key, null);
        WebView webView = Launch.next(game).findViewById(R.id.webview);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void agreementMessagesOpenTheirPages() throws Exception {
        MainActivity game = Launch.game();
        // Each call takes the next started activity, so the pages are checked in the order their
        // messages were sent.
        assertEquals("https://api.example/agreement/privacy.html", agreementPage(game, SendKey.privacypolicy));
        assertEquals("https://api.example/agreement/user.html", agreementPage(game, SendKey.useragreement));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the link from the
     * message sent just before it.
     */
    private static Intent viewed(MainActivity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void linksOpenInTheBrowser() throws Exception {
        MainActivity game = Launch.game();
        Launch.fromGame(SendKey.openICPWebsite, null);
        assertEquals("https://beian.miit.gov.cn", viewed(game).getDataString());
        Launch.fromGame(SendKey.openUrl, new JSONObject().put("url", "https://game-cdn.example/notice.html"));
        assertEquals("https://game-cdn.example/notice.html", viewed(game).getDataString());
        Launch.fromGame(SendKey.jumpInternet, new JSONObject().put("url", "https://game-cdn.example/forum"));
        assertEquals("https://game-cdn.example/forum", viewed(game).getDataString());
    }

    @Test
    public void clipboardAndWeixinBindInfo() throws Exception {
        MainActivity game = Launch.game();
        Launch.fromGame(SendKey.setClipboardData, new JSONObject().put("data", "邀请码 8848"));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The bind-info request is answered under the same key with resCode 1.
        Launch.fromGame(SendKey.wxMpBindInfo, null);
        assertEquals(1, Launch.awaitToGame(SendKey.wxMpBindInfo, 0).getInt("resCode"));
    }

    /**
     * Cancelling must close the dialog and leave the game activity running.
     */
    private static void exitDialogCancelled(MainActivity game) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void exitAndBackAskBeforeLeaving() throws Exception {
        MainActivity game = Launch.game();
        Launch.fromGame(SendKey.exit, null);
        exitDialogCancelled(game);
        // The reset keeps the dialog from the exit message from being found again after back is
        // pressed.
        ShadowAlertDialog.reset();
        game.onBackPressed();
        exitDialogCancelled(game);
    }

    @Test
    public void lifecycleReachesTheEngineAndTheChannelAndDestroyStopsMessages() throws Exception {
        Launch.game();
        EgretNativeAndroid engine = GameSdkUtils.egretNative;
        // Launching already logs engine pause and channel onResume lines, so those two are
        // compared with counts taken here. The channel's onPause and the engine's resume are
        // expected exactly once.
        int paused = Launch.logged("EgretNative", "pause").size();
        int resumed = Launch.logged("QuickSDK", "onResume").size();
        Launch.controller.pause();
        assertEquals(paused + 1, Launch.logged("EgretNative", "pause").size());
        assertEquals(1, Launch.logged("QuickSDK", "onPause").size());
        Launch.controller.resume();
        assertEquals(resumed + 1, Launch.logged("QuickSDK", "onResume").size());
        assertEquals(1, Launch.logged("EgretNative", "resume").size());

        Launch.controller.pause().stop().destroy();
        // The message is sent through the engine reference kept before destroy, because the static
        // is null by now; an empty wxMpBindInfo list shows that it got no answer.
        engine.gameCall(GameSdkUtils.SEND_TO_NATIVE, "{\"key\":\"wxMpBindInfo\"}");
        assertTrue(Launch.toGame(SendKey.wxMpBindInfo).isEmpty());
        assertNull(GameSdkUtils.egretNative);
    }
}
