/*
 * Drives TQUnityContext, the game's activity, with the calls the game makes and checks the
 * answers. Answers to the game show up as "Unity" log lines: the prefix "Startup.NotifySdkMsg "
 * followed by a JSON object. Calls into the channel SDK show up as lines under tag "SFOnline", so
 * each test reads both logs. SFOnlineHelper keeps the signed-in account and the paid flag in
 * statics, so @Before clears them before building a fresh activity. The log is cleared afterwards
 * so setup output is not counted.
 */
package com.solvarex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.solvarex.sdk.SdkConfig;
import com.solvarex.sdk.SdkTemplate;
import com.solvarex.sdk.SdkYiJie;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The game's calls into TQUnityContext, read from what the Unity stand-in receives. */
@RunWith(RobolectricTestRunner.class)
public class TQUnityContextTest {
    /**
     * Every game-bound message starts with this prefix, and the text after it is parsed as JSON.
     */
    private static final String TO_GAME = "Startup.NotifySdkMsg ";
    private ActivityController<TQUnityContext> controller;
    private TQUnityContext unity;

    @Before
    public void startGame() {
        SFOnlineHelper.setAccount(null);
        SFOnlineHelper.setPaid(false);
        controller = Robolectric.buildActivity(TQUnityContext.class).setup();
        unity = controller.get();
        // Setup already logs SDK onCreate and player lines, which must not count as answers.
        ShadowLog.clear();
    }

    /** What the game received, oldest first. */
    private List<JSONObject> received() throws Exception {
        // Lines under "Unity" without the prefix, such as "pause" or "injectEvent", are skipped.
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            if (item.msg.startsWith(TO_GAME))
                messages.add(new JSONObject(item.msg.substring(TO_GAME.length())));
        return messages;
    }

    /**
     * Fails, showing the whole list, unless exactly one message came, so an extra event such as
     * onLogout fails the test.
     */
    private JSONObject onlyAnswer() throws Exception {
        List<JSONObject> messages = received();
        assertEquals(messages.toString(), 1, messages.size());
        return messages.get(0);
    }

    private List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key. The map comes from TQUnityContext.newMap, so it matches the type the activity
     * builds.
     */
    private static HashMap<String, String> map(String... keyValues) {
        HashMap<String, String> map = TQUnityContext.newMap();
        for (int i = 0; i < keyValues.length; i += 2)
            map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    /**
     * Holds every field payProduct reads, all as strings. nPrice is in yuan and payProduct sends
     * cents, so "6" reaches the SDK as price=600.
     */
    private static HashMap<String, String> order(String price) {
        return map("strAccount", "acc", "nProductID", "p1", "strOrderID", "o1", "strUserParm", "u",
                "strProductName", "gems", "strProductDesc", "60 gems", "nBuyAmount", "1", "strCallbackUrl", "cb",
                "nPrice", price, "nServerID", "3", "strServerName", "s3", "nRoleID", "r1", "strRoleName", "hero",
                "nRoleLevel", "10", "nVipLevel", "2", "nMoneyNum", "100");
    }

    /**
     * Holds every field reportRoleInfo reads; strOper picks which event is reported.
     */
    private static HashMap<String, String> role(String oper) {
        return map("strOper", oper, "nServerID", "3", "strServerName", "s3", "nRoleID", "r1",
                "strRoleName", "hero", "nRoleLevel", "10", "nMoneyNum", "100", "nProfID", "1", "nVipLevel", "2");
    }

    private SdkYiJie sdk() {
        return (SdkYiJie) unity.getSdk();
    }

    /**
     * All values in an answer are strings, so the code is compared in its decimal text form.
     */
    private static void assertCode(int code, JSONObject answer) throws Exception {
        assertEquals(Integer.toString(code), answer.getString("nCode"));
    }

    private static void assertEvent(String event, JSONObject message) throws Exception {
        assertEquals("notify", message.getString("_msgType"));
        assertEquals(event, message.getString("evtType"));
    }

    // Lifecycle and input

    @Test
    public void lifecycleAndInputReachUnityAndTheSdk() {
        // Runs a full pause-to-resume round; onStart produces no SFOnline line, so the expected
        // list has none.
        controller.pause().stop().restart().start().resume();
        long now = SystemClock.uptimeMillis();
        // The key press and the touch each reach the player as one injectEvent line, two in all.
        unity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        unity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        unity.onWindowFocusChanged(true);
        // destroy must tell the player to quit and forward onDestroy to the SDK.
        controller.pause().stop().destroy();

        List<String> player = logged("Unity");
        assertTrue(player.toString(), player.contains("pause") && player.contains("resume") && player.contains("quit"));
        assertEquals(2, player.stream().filter(line -> line.startsWith("injectEvent")).count());
        assertTrue(player.contains("windowFocusChanged true"));
        assertEquals(List.of("onPause", "onStop", "onRestart", "onResume", "onPause", "onStop", "onDestroy"),
                logged("SFOnline"));
    }

    // login

    @Test
    public void loginAnswersTheSignedInAccountWithItsToken() throws Exception {
        // The session contains "&" to prove the token is URL-encoded.
        SFOnlineHelper.setAccount(new SFOnlineUser("app1", "ch1", "u1", "s&1"));
        unity.login(map("k", "v"), 7);

        JSONObject answer = onlyAnswer();
        assertCode(TQSDKError.Succeed, answer);
        // The handler comes back as "__pfn", and request keys such as "k" are copied into the
        // answer.
        assertEquals("7", answer.getString("__pfn"));
        assertEquals("v", answer.getString("k"));
        assertEquals("u1", answer.getString("strLoginUID"));
        // The token is a JSON object of app, sdk, uin and sess, URL-encoded as UTF-8.
        assertEquals(URLEncoder.encode("{\"app\":\"app1\",\"sdk\":\"ch1\",\"uin\":\"u1\",\"sess\":\"s&1\"}", "utf-8"),
                answer.getString("strLoginToken"));
    }

    @Test
    public void loginWithoutAnAccountFails() throws Exception {
        // With no account set, the SDK reports a failed login, and the answer is LoginFailed with
        // a non-empty strErr.
        unity.login(map(), 7);

        JSONObject answer = onlyAnswer();
        assertCode(TQSDKError.LoginFailed, answer);
        assertFalse(answer.getString("strErr").isEmpty());
    }

    /**
     * Logging in as u2 after u1 gives only an onLogout event; the second login sends no success
     * answer, so two messages come in all.
     */
    @Test
    public void loginUnderAnotherAccountRaisesLogout() throws Exception {
        SFOnlineHelper.setAccount(new SFOnlineUser("app1", "ch1", "u1", "s1"));
        unity.login(map(), 7);
        SFOnlineHelper.setAccount(new SFOnlineUser("app1", "ch1", "u2", "s2"));
        unity.login(map(), 8);

        List<JSONObject> messages = received();
        assertEquals(2, messages.size());
        assertEvent("onLogout", messages.get(1));
    }

    @Test
    public void loginBeforeInitAsksInitAgainThenAnswersOnce() throws Exception {
        // Forcing the flag false makes login run the SDK's onCreate init again before logging in.
        // Exactly one answer still comes, and the SDK log shows onCreate and then login.
        sdk().m_bInitSucceed = false;
        SFOnlineHelper.setAccount(new SFOnlineUser("app1", "ch1", "u1", "s1"));
        unity.login(map(), 7);

        assertTrue(sdk().m_bInitSucceed);
        assertCode(TQSDKError.Succeed, onlyAnswer());
        assertEquals(List.of("onCreate", "login"), logged("SFOnline"));
    }

    // logout

    @Test
    public void logoutRaisesTheEventAndAnswers() throws Exception {
        // The onLogout event comes first, then the answer that carries handler 9.
        SFOnlineHelper.setAccount(new SFOnlineUser("app1", "ch1", "u1", "s1"));
        unity.logout(map(), 9);

        List<JSONObject> messages = received();
        assertEquals(2, messages.size());
        assertEvent("onLogout", messages.get(0));
        assertCode(TQSDKError.Succeed, messages.get(1));
        assertEquals("9", messages.get(1).getString("__pfn"));
    }

    @Test
    public void logoutFromTheSdkSideRaisesTheEventAlone() throws Exception {
        // A logout started by the SDK, with null ext, gives the event but no answer.
        SFOnlineHelper.logout(unity, null);

        assertEvent("onLogout", onlyAnswer());
    }

    // payProduct

    @Test
    public void payProductSendsPriceInCentsAndAnswersThePayment() throws Exception {
        // The stub leaves the payment unpaid, so the answer is RechargeFailed with the SDK's
        // reason "unpaid".
        unity.payProduct(order("6"), 11);
        JSONObject unpaid = onlyAnswer();
        assertCode(TQSDKError.RechargeFailed, unpaid);
        assertEquals("unpaid", unpaid.getString("strErr"));
        // Checks that the price of 6 was converted to 600 cents.
        assertTrue(logged("SFOnline").get(0).startsWith("pay price=600 "));

        ShadowLog.clear();
        SFOnlineHelper.setPaid(true);
        unity.payProduct(order("6"), 11);
        assertCode(TQSDKError.Succeed, onlyAnswer());
    }

    @Test
    public void payProductRejectsMissingOrNonNumericFields() throws Exception {
        // A missing nMoneyNum and a non-numeric nPrice each give ErrorParm before the SDK is
        // called.
        HashMap<String, String> missing = order("6");
        missing.remove("nMoneyNum");
        unity.payProduct(missing, 11);
        unity.payProduct(order("six"), 12);

        List<JSONObject> messages = received();
        assertEquals(2, messages.size());
        assertCode(TQSDKError.ErrorParm, messages.get(0));
        assertCode(TQSDKError.ErrorParm, messages.get(1));
        assertTrue(logged("SFOnline").isEmpty());
    }

    // reportRoleInfo

    @Test
    public void reportRoleInfoSendsEachEventWithTheRoleJson() throws Exception {
        // Creating a role gives setData createrole followed by setRoleData; entering a server and
        // levelling up give one setData each, so three reports make four SDK calls.
        unity.reportRoleInfo(role("eRoleCreate"), 1);
        unity.reportRoleInfo(role("eRoleEnterServer"), 2);
        unity.reportRoleInfo(role("eRoleLevelup"), 3);

        List<String> sdkCalls = logged("SFOnline");
        assertEquals(4, sdkCalls.size());
        assertTrue(sdkCalls.get(0).startsWith("setData createrole {"));
        // The argument order is role id, name, level, then server id as zone id and server name as
        // zone name.
        assertEquals("setRoleData r1 hero 10 3 s3", sdkCalls.get(1));
        assertTrue(sdkCalls.get(2).startsWith("setData enterServer {"));
        assertTrue(sdkCalls.get(3).startsWith("setData levelup {"));
        JSONObject roleJson = new JSONObject(sdkCalls.get(3).substring("setData levelup ".length()));
        assertEquals("r1", roleJson.getString("roleId"));
        assertEquals("s3", roleJson.getString("zoneName"));
        // The role JSON sends roleCTime as "0" and names the server field zoneName.
        assertEquals("0", roleJson.getString("roleCTime"));
        for (JSONObject answer : received())
            assertCode(TQSDKError.Succeed, answer);
        assertEquals(3, received().size());
    }

    @Test
    public void reportRoleInfoRejectsAMissingField() throws Exception {
        // nProfID is required even though setRoleData does not use it; without it the answer is
        // ErrorParm and the SDK is never called.
        HashMap<String, String> missing = role("eRoleCreate");
        missing.remove("nProfID");
        unity.reportRoleInfo(missing, 1);

        assertCode(TQSDKError.ErrorParm, onlyAnswer());
        assertTrue(logged("SFOnline").isEmpty());
    }

    // exit

    @Test
    public void exitNeedsStrOperThenFinishes() throws Exception {
        // Without strOper, exit answers ErrorParm and the activity keeps running; with strOper it
        // answers Succeed and finishes.
        unity.exit(map(), 4);
        assertCode(TQSDKError.ErrorParm, onlyAnswer());
        assertFalse(unity.isFinishing());

        ShadowLog.clear();
        unity.exit(map("strOper", "quit"), 5);
        assertCode(TQSDKError.Succeed, onlyAnswer());
        assertTrue(unity.isFinishing());
    }

    // The init gate

    @Test
    public void callsBeforeInitAnswerInitCallFailed() throws Exception {
        // With init not done, each of these six calls answers InitCallFailed and none reaches the
        // SDK. Login is left out because it re-runs init instead.
        sdk().m_bInitSucceed = false;
        unity.showAccountCenter(map(), 1);
        unity.payProduct(order("6"), 2);
        unity.reportRoleInfo(role("eRoleCreate"), 3);
        unity.logout(map(), 4);
        unity.switchLogin(map(), 5);
        unity.submitExtraData(map(), 6);

        List<JSONObject> messages = received();
        assertEquals(6, messages.size());
        for (JSONObject answer : messages)
            assertCode(TQSDKError.InitCallFailed, answer);
        assertTrue(logged("SFOnline").isEmpty());
    }

    // call and the plain answers

    @Test
    public void callAndTheChannelQueries() throws Exception {
        // call echoes the request's cmd, marks the answer with _msgType "call", and answers
        // Succeed.
        unity.call(map("cmd", "eUnderAgeCheck"), 3);
        JSONObject answer = onlyAnswer();
        assertCode(TQSDKError.Succeed, answer);
        assertEquals("eUnderAgeCheck", answer.getString("cmd"));
        assertEquals("call", answer.getString("_msgType"));

        ShadowLog.clear();
        unity.showAccountCenter(map(), 4);
        assertCode(TQSDKError.NotImplement, onlyAnswer());

        // The adapter reports an exit window and no switch login.
        assertEquals("0|ch|5", unity.getRealOP("ch", 5));
        assertTrue(unity.hasExitWindow());
        assertFalse(unity.hasSwitchLogin());
    }

    // Device queries

    @Test
    public void appVersionAndMetaDataComeFromTheManifest() {
        // The version and meta-data come from the manifest; a key that is not there gives null.
        assertEquals("1.1.0", unity.getAppVersion());
        assertEquals(SdkConfig.com_belsanex_appid, TQUnityContext.getMeteDataByKeyString(unity, "com_belsanex_appid"));
        assertNull(TQUnityContext.getMeteDataByKeyString(unity, "no_such_key"));
    }

    @Test
    public void deviceIdUsesTheImeiOrFallsBackToTheUuid() {
        TelephonyManager phone = (TelephonyManager) unity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("123");
        // With a device id available, the result is "aimei" followed by the IMEI, and
        // getMacAddress returns the same value.
        assertEquals("aimei123", unity.getDeviceId(unity));
        assertEquals("aimei123", unity.getMacAddress());

        // Without the phone-state permission, the device id falls back to "aid" followed by the
        // UUID.
        shadowOf(phone).setReadPhoneStatePermission(false);
        assertEquals("aid" + unity.getUUID(unity), unity.getDeviceId(unity));
    }

    @Test
    public void netTypeMapsWifiAndMobileSubtypes() {
        ConnectivityManager cm = (ConnectivityManager) unity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each case is {network type, subtype, expected}. Type 0 is mobile and type 1 is wifi.
        // Subtypes 2, 8 and 13 are EDGE, HSDPA and LTE, giving 2g, 3g and 4g. Subtype 15, HSPAP,
        // has no mapping and gives "".
        String[][] cases = {{"0", "2", "2g"}, {"0", "8", "3g"}, {"0", "13", "4g"}, {"0", "15", ""}, {"1", "0", "wifi"}};
        for (String[] c : cases) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    Integer.parseInt(c[0]), Integer.parseInt(c[1]), true, NetworkInfo.State.CONNECTED));
            assertEquals(c[2], unity.getNetType());
        }
        // The format is the model, the net type (wifi, from the last case above) and "android-"
        // plus the release, joined by "###".
        assertEquals(Build.MODEL + "###wifi###android-" + Build.VERSION.RELEASE, unity.getModelVersion());
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the result is the string "null", not a null reference.
        assertEquals("null", TQUnityContext.getCurrentNetType(unity));
    }

    // SdkTemplate and SdkBase defaults

    @Test
    public void templateAnswersNotImplementAndEncodesLoginParms() throws Exception {
        // Every request to the template answers NotImplement with strErr "not implement yet".
        SdkTemplate template = new SdkTemplate();
        template.login(map(), 1);
        template.payProduct(map(), 2);
        template.reportRoleInfo(map(), 3);
        for (JSONObject answer : received()) {
            assertCode(TQSDKError.NotImplement, answer);
            assertEquals("not implement yet", answer.getString("strErr"));
        }
        assertEquals(3, received().size());

        assertEquals(URLEncoder.encode("{\"appid\":\"a1\",\"token\":\"t1\"}", "utf-8"), template.EncodeJsonLoginParm("a1", "t1"));
        // With a null appid the key is left out of the JSON, not written as null.
        assertEquals(URLEncoder.encode("{\"token\":\"t1\"}", "utf-8"), template.EncodeJsonLoginParm(null, "t1"));
    }
}
