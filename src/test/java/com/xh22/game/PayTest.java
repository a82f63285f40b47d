/*
 * Sends the game's pay message built by order() and checks both the answer and what reaches
 * QuickSDK's Payment. resCode is 1 only after Payment has been told it is paid; unpaid and refused
 * orders both answer 0. A refused order logs no "pay " line, and PaySwitchTest reuses order() as
 * its request.
 */
package com.xh22.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Payment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's order, through the SDK server's order to the channel's payment and back. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The fields of a game pay request: gameOrderNo G1001 is expected back as the channel order's
     * extrasParams, and productId gem_60 as its goodsID.
     */
    static JSONObject order() throws Exception {
        return new JSONObject()
                .put("areaId", "7").put("areaName", "七区")
                .put("roleId", "r42").put("roleName", "青云").put("roleLevel", 30).put("vipGrade", "5")
                .put("productId", "gem_60").put("productName", "60元宝").put("productDescribe", "60元宝")
                .put("amount", 6).put("extension", "ext").put("timestamp", 1700000000)
                .put("gameOrderNo", "G1001").put("sign", "s");
    }

    @After
    public void unpaid() {
        // Payment.getInstance() hands out one static instance, so a paid flag left set would carry
        // into later tests.
        Payment.getInstance().setPaid(false);
    }

    @Test
    public void unpaidOrderAnswersZero() throws Exception {
        Launch.game();
        LoginTest.login();
        Launch.fromGame(SendKey.pay, order());
        assertEquals(0, Launch.awaitToGame(SendKey.pay, 0).getInt("resCode"));
        String payment = Launch.logged("QuickSDK", "pay ").get(0);
        // Payment.pay logs "pay " and then the OrderInfo fields in order, so cpOrderID is expected
        // as SD plus digits rather than the game's G1001, which travels in extrasParams.
        assertTrue(payment, payment.matches("pay cpOrderID=SD\\d+ goodsID=gem_60 goodsName=60元宝 .*extrasParams=G1001.*"));
        // The role follows " role: "; its serverID and gameRoleID come from areaId 7 and roleId
        // r42, and the trailing spaces keep a longer value from matching.
        assertTrue(payment, payment.contains("serverID=7 ") && payment.contains("gameRoleID=r42 "));
    }

    @Test
    public void orderTheServerRefusesNeverReachesTheChannel() throws Exception {
        Launch.game();
        // Before login the order has no openId, which the server requires.
        Launch.fromGame(SendKey.pay, order());
        assertEquals(0, Launch.awaitToGame(SendKey.pay, 0).getInt("resCode"));
        assertTrue(Launch.logged("QuickSDK", "pay ").isEmpty());
    }

    @Test
    public void paidOrderAnswersOne() throws Exception {
        Launch.game();
        LoginTest.login();
        Payment.getInstance().setPaid(true);
        Launch.fromGame(SendKey.pay, order());
        assertEquals(1, Launch.awaitToGame(SendKey.pay, 0).getInt("resCode"));
    }
}
