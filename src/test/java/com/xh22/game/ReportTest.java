/*
 * Feeds eventreport and gamereport messages into the running game and reads what the QuickSDK
 * calls logged. Event points reach Extend.uploadNode under another name (level_all as role_level,
 * carnet_all as chapter_pass), and only some values get through. Role reports reach
 * User.setGameRoleInfo, which logs the role's fields.
 */
package com.xh22.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game's event points and role reports, as they reach the channel. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static void event(String key, int value) throws Exception {
        Launch.fromGame(SendKey.eventreport, new JSONObject().put("name", "打点").put("key", key).put("value", value));
    }

    @Test
    public void eventsGoOutUnderTheConfigsNameWhenTheirRuleHolds() throws Exception {
        Launch.game();
        event("level_all", 20);
        // Only the 20 appears in the expected log, so this second level_all value of 25 must be
        // dropped.
        event("level_all", 25);
        event("carnet_all", 3);
        event("first_recharge", 1);
        assertEquals(List.of("uploadNode role_level=20", "uploadNode chapter_pass=3", "uploadNode first_recharge=1"),
                Launch.logged("QuickSDK", "uploadNode"));
    }

    private static void report(int type, JSONObject role) throws Exception {
        Launch.fromGame(SendKey.gamereport, new JSONObject().put("type", type).put("paramData", role));
    }

    @Test
    public void roleReportsReachTheChannelForCreateEnterAndLevelUp() throws Exception {
        Launch.game();
        JSONObject role = new JSONObject()
                .put("areaId", "7").put("areaName", "%E4%B8%83%E5%8C%BA").put("roleId", "r42").put("roleName", "青云")
                .put("createRoleTime", "1700000000000").put("familyName", "").put("roleLevel", 30)
                .put("vipGrade", 5).put("moneyNum", 600).put("roleTurnup", 0);
        // Of the five reports sent from here, three are expected to reach the channel; the first,
        // type 2, is the only one logged with isCreateRole true.
        report(2, role);
        report(3, role);
        report(4, role);
        report(6, role);
        role.remove("areaId");
        report(3, role);

        List<String> reports = Launch.logged("QuickSDK", "setGameRoleInfo");
        assertEquals(3, reports.size());
        // The percent-encoded areaName is expected back decoded as serverName. createRoleTime is
        // given in milliseconds and expected in seconds: 1700000000000 / 1000 = 1700000000.
        assertTrue(reports.get(0), reports.get(0).startsWith("setGameRoleInfo isCreateRole=true serverID=7 serverName=七区 gameRoleID=r42"));
        // roleLevel, vipGrade and moneyNum reappear as gameUserLevel, vipLevel and gameBalance.
        assertTrue(reports.get(0), reports.get(0).contains(" gameUserLevel=30 vipLevel=5 gameBalance=600 ")
                && reports.get(0).contains(" roleCreateTime=1700000000 "));
        assertTrue(reports.get(1).startsWith("setGameRoleInfo isCreateRole=false"));
        assertTrue(reports.get(2).startsWith("setGameRoleInfo isCreateRole=false"));
    }
}
