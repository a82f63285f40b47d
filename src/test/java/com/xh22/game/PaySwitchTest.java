/*
 * Checks the pay switch the game reads with chargeopen and how it affects pay, with the server's
 * answers set through the standin.* system properties. With no property set, the switch answers
 * isGamePay 1, and payStatus 1 turns it to 0. With the switch closed and payPromptBox true, a pay
 * request is answered with resCode 0 and an alert shows payMsg. No "pay " line is logged under
 * QuickSDK in that case.
 */
package com.xh22.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server's pay switch, as the game asks for it and as it blocks a payment. */
@RunWith(RobolectricTestRunner.class)
public class PaySwitchTest {

    /**
     * Clears all three properties after each test, because system properties outlive a test and
     * would leave the switch closed for the next one.
     */
    @After
    public void open() {
        System.clearProperty("standin.payStatus");
        System.clearProperty("standin.payPromptBox");
        System.clearProperty("standin.payMsg");
    }

    @Test
    public void chargeopenAnswersWhatTheServerSays() throws Exception {
        Launch.game();
        Launch.fromGame(SendKey.chargeopen, null);
        assertEquals(1, Launch.awaitToGame(SendKey.chargeopen, 0).getInt("isGamePay"));

        System.setProperty("standin.payStatus", "1");
        Launch.fromGame(SendKey.chargeopen, null);
        // The 1 here, against the 0 above, reads the answer to this second request.
        assertEquals(0, Launch.awaitToGame(SendKey.chargeopen, 1).getInt("isGamePay"));
    }

    @Test
    public void closedPayWithPromptShowsTheMessageAndSendsNoOrder() throws Exception {
        System.setProperty("standin.payStatus", "1");
        System.setProperty("standin.payPromptBox", "true");
        System.setProperty("standin.payMsg", "充值维护中");
        Launch.game();
        Launch.fromGame(SendKey.chargeopen, null);
        // The switch is asked for and answered before pay is sent, so the pay request follows a
        // completed switch query.
        Launch.awaitToGame(SendKey.chargeopen, 0);

        Launch.fromGame(SendKey.pay, PayTest.order());
        assertEquals(0, Launch.awaitToGame(SendKey.pay, 0).getInt("resCode"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("充值维护中", shadowOf(dialog).getMessage().toString());
        assertTrue(Launch.logged("QuickSDK", "pay ").isEmpty());
    }
}
