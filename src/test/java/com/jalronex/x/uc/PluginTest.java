/*
 * Robolectric tests of the channel plugin the program installs when the game starts. Each test
 * starts the game, wraps AppManager's message sender to record the param of every message bound
 * for the game, and checks that list together with AppManager's login message and init state and
 * the log lines under the UCGameSDK tag. Placeholder ids block init, so most tests first set
 * integrator ids through PlatformInfo.
 */
package com.jalronex.x.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import com.jalronex.x3.AppTestBase;
import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.bean.MessageSender;
import com.ucweb.db.xlib.bean.PayInfo;
import com.ucweb.db.xlib.bean.PlatformInfo;
import com.ucweb.db.xlib.impl.DBSDKImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

public class PluginTest extends AppTestBase {
    /**
     * Holds params in arrival order; tests compare whole lists, so both order and repeats count.
     */
    private final List<String> toGame = new ArrayList<>();
    private DBSDKImpl plugin;

    /** The game as started by the program; the game's messages are recorded on their way to the engine. */
    private void startRecordedGame() throws Exception {
        startGame();
        MessageSender engine = AppManager.getAppManager().getMessageSender();
        // The original sender stays in the chain, so the engine still receives every message after
        // it is recorded.
        AppManager.getAppManager().setMessageSender((type, data, param) -> {
            toGame.add(param);
            engine.send(type, data, param);
        });
        // Read after startGame, because the plugin exists only once GameActivity has asked
        // AppManager to create it.
        plugin = AppManager.getAppManager().getSDKPlugin();
    }

    /** Numbers in place of the placeholder ids, as an integrator sets them. */
    private static void setIntegratorIds() {
        // Changes the shared PlatformInfo after the game has started, so only later plugin calls
        // see the new ids.
        PlatformInfo info = AppManager.getAppManager().getPlatformInfo();
        info.setAppID("551");
        info.setCpID("20");
    }

    private void startGameWithIds() throws Exception {
        startRecordedGame();
        setIntegratorIds();
    }

    private static JSONObject loginMsg() throws Exception {
        return new JSONObject(AppManager.getAppManager().getLoginMsg());
    }

    /**
     * Adds a newline after every message, so endsWith can check the last log line including its
     * newline.
     */
    private static String sdkLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void initOnIntegratorIdsTellsTheGame() throws Exception {
        startRecordedGame();
        plugin.initSDK();
        assertEquals("placeholder ids: no init", 0, AppManager.getAppManager().getSDKInitState());
        assertEquals(List.of(), toGame);

        setIntegratorIds();
        // The same call now sends exactly one SDKInitFinish and moves the state to 1.
        plugin.initSDK();
        assertEquals(List.of("SDKInitFinish"), toGame);
        assertEquals(1, AppManager.getAppManager().getSDKInitState());
    }

    @Test
    public void loginKeepsTheLoginMessage() throws Exception {
        startGameWithIds();
        plugin.gotoLogin(); // before init the SDK refuses
        // Refused before init, so the message holds only the fields it had before any login.
        assertEquals("{\"action\":\"uc\",\"os\":\"2\"}", loginMsg().toString());

        plugin.initSDK();
        plugin.gotoLogin();
        JSONObject msg = loginMsg();
        assertEquals(UCGameSDK.defaultSDK().getSid(), msg.getString("sid"));
        assertEquals("551", msg.getString("gameid"));
        assertEquals("0", msg.getString("serverid"));
        assertEquals("2", msg.getString("version"));
        assertEquals("uc", msg.getString("action"));
        assertEquals("2", msg.getString("os"));
        // The first gotoLogin, made before init, still sent SDKLoginSuccess, so the list starts
        // with it.
        assertEquals(List.of("SDKLoginSuccess", "SDKInitFinish", "SDKLoginSuccess"), toGame);
    }

    @Test
    public void userCentreInitsOrLogsInFirst() throws Exception {
        startGameWithIds();
        plugin.gotoHome(); // -10: init again
        assertEquals(List.of("SDKInitFinish"), toGame);
        plugin.gotoHome(); // -11: log in again
        assertEquals(List.of("SDKInitFinish", "SDKLoginSuccess"), toGame);
        plugin.gotoHome();
        // Only the third call reaches enterUserCenter, which appears as the last SDK log line.
        assertTrue(sdkLog().endsWith("enterUserCenter 0\n"));
    }

    @Test
    public void payIsUnpaidUnlessTheTestPays() throws Exception {
        startGameWithIds();
        plugin.initSDK();
        PayInfo pay = new PayInfo();
        pay.setAmount("6");
        pay.setPayParam("gem-pack");
        // System.out is swapped to capture what a paid order prints, and the finally block
        // restores it even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            plugin.gotoPay(pay);
            assertEquals("", printed.toString());
            UCGameSDK.defaultSDK().setTestPaid(true);
            plugin.gotoPay(pay);
        } finally {
            System.setOut(out);
        }
        // One printed line: a 36-character id of hex digits and dashes, the amount as the float
        // 6.0, then two fields matched literally.
        assertTrue(printed.toString(), printed.toString().matches("[-0-9a-f]{36},6\\.0,1,stand-in"));
        // The amount reaches the SDK as a float and the pay param as customInfo.
        assertTrue(sdkLog().contains("customInfo=gem-pack, serverId=0, amount=6.0"));

        pay.setAmount("six");
        // gotoPay parses the amount as a number, so text that is not a number throws out of it.
        assertThrows(NumberFormatException.class, () -> plugin.gotoPay(pay));
    }

    @Test
    public void logoutLogsInAgain() throws Exception {
        startGameWithIds();
        plugin.initSDK();
        plugin.gotoLogin();
        String firstSid = UCGameSDK.defaultSDK().getSid();
        plugin.logout();
        // Runs the queued main-looper tasks so the login that follows logout finishes before the
        // checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(firstSid, UCGameSDK.defaultSDK().getSid());
        assertEquals(UCGameSDK.defaultSDK().getSid(), loginMsg().getString("sid"));
        assertEquals(List.of("SDKInitFinish", "SDKLoginSuccess", "SDKLoginSuccess"), toGame);
    }

    @Test
    public void roleInfoIsSubmittedWithBothZoneFields() throws Exception {
        startGameWithIds();
        plugin.doActionFromGame("UCRoleInfo", "{\"roleId\":\"7\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"service\":\"S1\"}");
        // Everything after the last "submitExtendData loginGameRole " in the log is taken as the
        // submitted JSON; the greedy (?s).* spans newlines and so reaches the last occurrence.
        JSONObject submitted = new JSONObject(sdkLog().replaceFirst("(?s).*submitExtendData loginGameRole ", ""));
        // The game's service value fills both zoneId and zoneName.
        assertEquals("S1", submitted.getString("zoneId"));
        assertEquals("S1", submitted.getString("zoneName"));
        assertEquals("Ann", submitted.getString("roleName"));

        plugin.doActionFromGame("UCRoleInfo", "{\"roleId\":\"8\"}");
        // A role message that has only roleId is not submitted, so the log still contains a single
        // submitExtendData.
        assertEquals(1, sdkLog().split("submitExtendData").length - 1);
    }
}
