/*
 * Drives login, cancelled login, account switch and logout from the game's side, and checks what
 * the game receives and whether the launch image covers the game. login() is shared with other
 * tests: it counts the login answers so far, sends the request, accepts the channel's dialog and
 * waits for the next answer. Each test starts a fresh game through Launch.game.
 */
package com.xh22.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Login, account switch and logout, from the game's messages through the channel and the SDK server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The launch image is taken to be the last child of the content root's first view. Returning
     * null when that child is no ImageView lets tests wait for the image to go away.
     */
    static View launchImage(MainActivity game) {
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        View top = root.getChildAt(root.getChildCount() - 1);
        return top instanceof ImageView ? top : null;
    }

    /**
     * Idling the main looper after the click runs the work the button posted, so the caller sees
     * its effects at once.
     */
    private static void channelDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject login() throws Exception {
        // Counting earlier answers first lets login() run several times in one test and still
        // return the new answer; for example, a second call waits for index 1.
        int before = Launch.toGame(SendKey.login).size();
        Launch.fromGame(SendKey.login, null);
        Launch.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        channelDialog(DialogInterface.BUTTON_POSITIVE);
        return Launch.awaitToGame(SendKey.login, before);
    }

    @Test
    public void loginReachesTheGameWithTheServersAnswer() throws Exception {
        MainActivity game = Launch.game();
        JSONObject data = login();
        assertEquals("0_10001", data.getString("openId"));
        assertEquals("10001", data.getString("snOpenId"));
        assertEquals("xh22cvntr", data.getString("snKey"));
        assertEquals(ComConst.zoneKey, data.getString("zoneKey"));
        // Only the sign's length is checked, 32 characters, not its value.
        assertEquals(32, data.getString("sign").length());
        assertTrue(data.getLong("timestamp") > 0);
        assertEquals(0, data.getJSONArray("textureFormats").length());
        assertEquals("android", data.getString("nat_device"));
        Launch.waitFor(() -> launchImage(game) == null);
    }

    @Test
    public void cancelledLoginKeepsTheLaunchImageAndATapLogsInAgain() throws Exception {
        MainActivity game = Launch.game();
        Launch.fromGame(SendKey.login, null);
        Launch.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        channelDialog(DialogInterface.BUTTON_NEGATIVE);
        View image = launchImage(game);
        // A cancelled login leaves the game_back2 image in place, and a tap on it starts a new
        // login.
        assertEquals(com.bratetia.cvntr.R.mipmap.game_back2,
                shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId());

        // The reset drops the cancelled dialog, so channelDialog finds the new one instead.
        ShadowAlertDialog.reset();
        image.performClick();
        channelDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0_10001", Launch.awaitToGame(SendKey.login, 0).getString("openId"));
    }

    @Test
    public void switchAccountAndLogoutFromTheGameShowTheLaunchImageAgain() throws Exception {
        MainActivity game = Launch.game();
        login();
        Launch.waitFor(() -> launchImage(game) == null);
        Launch.fromGame(SendKey.switchAccount, null);
        Launch.awaitToGame(SendKey.switchAccount, 0);
        Launch.waitFor(() -> launchImage(game) != null);

        // The reset drops the dialog from the first login, and the logout below is answered with a
        // second switchAccount message, so index 1 is awaited.
        ShadowAlertDialog.reset();
        login();
        Launch.fromGame(SendKey.logout, null);
        Launch.awaitToGame(SendKey.switchAccount, 1);
        Launch.waitFor(() -> launchImage(game) != null);
    }
}
