package com.xh22.game;

import static org.junit.Assert.assertEquals;

import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An account switch made on the channel's side, which the channel adapter remembers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSwitchTest {

    @Test
    public void channelSideSwitchKeepsTheNewLoginForTheGamesNextLogin() throws Exception {
        MainActivity game = Launch.game();
        LoginTest.login();
        User.getInstance().switchAccount(game);
        Launch.awaitToGame(SendKey.switchAccount, 0);
        Launch.waitFor(() -> LoginTest.launchImage(game) != null);

        Launch.fromGame(SendKey.login, null);
        assertEquals("0_10002", Launch.awaitToGame(SendKey.login, 1).getString("openId"));

        // A later logout and ordinary login is no account switch.
        Launch.fromGame(SendKey.logout, null);
        Launch.awaitToGame(SendKey.switchAccount, 1);
        ShadowAlertDialog.reset();
        assertEquals("0_10002", LoginTest.login().getString("openId"));
        assertEquals(2, Launch.toGame(SendKey.switchAccount).size());
    }
}
