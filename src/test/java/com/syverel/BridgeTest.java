/*
 * Each test starts from a fresh state (UnityStart.newProcess, then start) and feeds JSON messages
 * of the form {"msgID":"prefix.job.n","data":...} to Bridge.I.onMessage through send. The replies
 * are read back from UnityPlayer.sentMessages, alongside Android state that Robolectric shadows
 * expose: the clipboard, toasts, package signatures and the network. A reply echoes a msgID and
 * carries a data object, which data() checks and unwraps. Some tests reach the services through
 * GBCommonSDK.getService to change their behaviour partway through, or to trigger a logout from
 * the service side rather than from Unity.
 */
package com.syverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.ad.api.IAdService;
import com.bytedance.ttgame.tob.optional.ad.impl.AdService;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Each job through Bridge.onMessage, as Unity sends it; replies are read where Unity gets them.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * The game activity from UnityStart.start. Its system services and package manager are where
     * the tests set up and read Android state.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // newProcess must run before start, so that the singletons are rebuilt around this test's
        // activity and no earlier test's replies remain.
        UnityStart.newProcess();
        activity = UnityStart.start();
    }

    /** Sends each message, runs the main looper, and answers the replies' data by msgID, in order. */
    private List<String> send(String... messages) {
        // Only replies recorded after this point belong to these messages.
        int seen = UnityPlayer.sentMessages.size();
        for (String message : messages) {
            Bridge.I.onMessage(message);
            // Idling after each message runs the work it posted to the main thread before the next
            // message is sent, so the replies come back in message order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> replies = new ArrayList<>();
        for (String[] sent : UnityPlayer.sentMessages.subList(seen, UnityPlayer.sentMessages.size())) {
            // Every reply must be a call to Bridge.OnMessage; any other target or method fails the
            // test.
            assertEquals("Bridge", sent[0]);
            assertEquals("OnMessage", sent[1]);
            replies.add(sent[2]);
        }
        return replies;
    }

    private static JSONObject data(String reply, String msgID) throws Exception {
        JSONObject message = new JSONObject(reply);
        // The msgID is checked first, so a reply that belongs to another message fails instead of
        // being read for its data. getJSONObject throws when data is not an object.
        assertEquals(msgID, message.getString("msgID"));
        return message.getJSONObject("data");
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() {
        send("{\"msgID\":\"tool.copyText.1\",\"data\":\"copied\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the first item of the primary clip.
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void toastShowsTheText() {
        send("{\"msgID\":\"tool.toast.1\",\"data\":\"hello\"}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getAppSignaturesAnswersTheMd5OfTheFirstSignature() throws Exception {
        // Two certificates are recorded, but the expected digest is the MD5 of the three bytes of
        // "abc" alone. Only the first signature counts, and the second, {1}, is ignored.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature("abc".getBytes(StandardCharsets.UTF_8)), new Signature(new byte[]{1})};
        List<String> replies = send("{\"msgID\":\"tool.getAppSignatures.3\",\"data\":\"\"}");
        JSONObject data = data(replies.get(0), "tool.getAppSignatures.3");
        assertEquals("com.syverel", data.getString("packageName"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", data.getString("signMD5"));
    }

    @Test
    public void getIPAnswersTheWifiAddress() throws Exception {
        // Robolectric reports a connected Wi-Fi network as active, so the bridge takes the address
        // from the WifiManager's connection info.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(new byte[]{10, 1, 2, 3}));
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        List<String> replies = send("{\"msgID\":\"tool.getIP.4\",\"data\":\"\"}");
        assertEquals("10.1.2.3", data(replies.get(0), "tool.getIP.4").getString("ipAddress"));

        // With no active network, ipAddress is still present, as an empty string.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        replies = send("{\"msgID\":\"tool.getIP.5\",\"data\":\"\"}");
        assertEquals("", data(replies.get(0), "tool.getIP.5").getString("ipAddress"));
    }

    @Test
    public void initAnswersOnceReadyAndRoutesServiceLogoutsToUnity() throws Exception {
        // Both init messages are answered with code 0, so a repeated init is answered too, not
        // only the first.
        List<String> replies = send("{\"msgID\":\"douYin.init.1\",\"data\":\"\"}", "{\"msgID\":\"douYin.init.2\",\"data\":\"\"}");
        assertEquals(2, replies.size());
        assertEquals(0, data(replies.get(0), "douYin.init.1").getInt("code"));
        assertEquals(0, data(replies.get(1), "douYin.init.2").getInt("code"));

        // A login first gives the service a user to log out.
        send("{\"msgID\":\"douYin.login.3\",\"data\":\"\"}");
        UnionService union = (UnionService) GBCommonSDK.getService(IUnionService.class);
        int seen = UnityPlayer.sentMessages.size();
        // No looper idle follows this call, so the single "douYin.logout" message with code 1 has
        // to be sent during the call itself.
        union.logoutFromService();
        assertEquals(seen + 1, UnityPlayer.sentMessages.size());
        assertEquals(1, data(UnityPlayer.sentMessages.get(seen)[2], "douYin.logout").getInt("code"));
        assertFalse(union.isLogin());
    }

    @Test
    public void accountJobsAnswerFromTheAccountService() throws Exception {
        // One send, so the six replies come back in this order. The first two come before login,
        // the last three after it.
        List<String> replies = send(
                "{\"msgID\":\"douYin.isLogin.1\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.getRiskControlInfo.2\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.login.3\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.isLogin.4\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.getAgeType.5\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.getRiskControlInfo.6\",\"data\":\"\"}");
        assertFalse(data(replies.get(0), "douYin.isLogin.1").getBoolean("isLogin"));
        // Before login, the risk-control info is an empty string rather than missing.
        assertEquals("", data(replies.get(1), "douYin.getRiskControlInfo.2").getString("info"));
        JSONObject login = data(replies.get(2), "douYin.login.3");
        assertEquals(0, login.getInt("code"));
        String userId = login.getString("userId");
        assertFalse(login.getString("token").isEmpty());
        assertTrue(data(replies.get(3), "douYin.isLogin.4").getBoolean("isLogin"));
        assertEquals(UnionService.AGE_ADULT, data(replies.get(4), "douYin.getAgeType.5").getInt("age"));
        // After login, info is itself a JSON string whose user_id matches the login's userId.
        JSONObject risk = new JSONObject(data(replies.get(5), "douYin.getRiskControlInfo.6").getString("info"));
        assertEquals(userId, risk.getString("user_id"));

        // Switching logs the old user out under "douYin.logout", then answers with the new user.
        replies = send("{\"msgID\":\"douYin.switchLogin.7\",\"data\":\"\"}");
        // switchLogin produces two replies: first a logout of the old user under the plain
        // "douYin.logout" msgID, then the answer to the switch itself.
        assertEquals(userId, data(replies.get(0), "douYin.logout").getString("userId"));
        String switched = data(replies.get(1), "douYin.switchLogin.7").getString("userId");
        assertFalse(userId.equals(switched));

        // A logout answers under "douYin.logout"; a second one fails on its own msgID.
        replies = send("{\"msgID\":\"douYin.logout.8\",\"data\":\"\"}", "{\"msgID\":\"douYin.logout.9\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.isLogin.10\",\"data\":\"\"}", "{\"msgID\":\"douYin.getAgeType.11\",\"data\":\"\"}");
        // A successful logout is answered under "douYin.logout", not under its own
        // "douYin.logout.8". The second logout finds no user and answers NOT_LOGIN under its own
        // msgID.
        assertEquals(switched, data(replies.get(0), "douYin.logout").getString("userId"));
        assertEquals(UnionService.NOT_LOGIN, data(replies.get(1), "douYin.logout.9").getInt("code"));
        assertFalse(data(replies.get(2), "douYin.isLogin.10").getBoolean("isLogin"));
        // After logout, the age reads 0 rather than AGE_ADULT.
        assertEquals(0, data(replies.get(3), "douYin.getAgeType.11").getInt("age"));
    }

    @Test
    public void payAnswersUnpaidUnlessTheServicePays() throws Exception {
        // %d fills in the message number, so each pay message gets a distinct msgID. The order
        // itself stays "order-7" for 600 cents of "gems".
        String pay = "{\"msgID\":\"douYin.pay.%d\",\"data\":{\"cpOrderId\":\"order-7\",\"amountInCent\":600,"
                + "\"productId\":\"gems\",\"productName\":\"Gems\",\"sdkParam\":\"\"}}";
        JSONObject unpaid = data(send(String.format(pay, 1)).get(0), "douYin.pay.1");
        // By default the service does not pay. The reply has a nonzero code and no gameOrderId.
        assertTrue(unpaid.getInt("code") != 0);
        assertFalse(unpaid.has("gameOrderId"));

        ((UnionService) GBCommonSDK.getService(IUnionService.class)).setPayAllowed(true);
        // Once paying is allowed, the reply echoes cpOrderId as gameOrderId and productId as
        // gameProductId.
        JSONObject paid = data(send(String.format(pay, 2)).get(0), "douYin.pay.2");
        assertEquals(0, paid.getInt("code"));
        assertEquals("order-7", paid.getString("gameOrderId"));
        assertEquals("gems", paid.getString("gameProductId"));
    }

    @Test
    public void rewardVideoLoadsPlaysAndRewardsThePlay() throws Exception {
        // The game starts the SDK before it uses ads.
        send("{\"msgID\":\"douYin.init.0\",\"data\":\"\"}");
        // Five messages in one send, one reply each. Playing before initAd and a load fails with
        // code 1, a load then lets exactly one play succeed with verify true, and the next play
        // fails again.
        List<String> replies = send(
                "{\"msgID\":\"douYin.playRewardVideoAd.1\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.initAd.2\",\"data\":{\"appId\":\"5001\",\"appName\":\"Game\"}}",
                "{\"msgID\":\"douYin.loadRewardVideoAd.3\",\"data\":{\"bizId\":\"b\",\"codeId\":\"945\",\"userId\":\"u\"}}",
                "{\"msgID\":\"douYin.playRewardVideoAd.4\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.playRewardVideoAd.5\",\"data\":\"\"}");
        assertEquals(5, replies.size());
        assertEquals(1, data(replies.get(0), "douYin.playRewardVideoAd.1").getInt("code"));
        assertEquals(0, data(replies.get(1), "douYin.initAd.2").getInt("code"));
        assertEquals(0, data(replies.get(2), "douYin.loadRewardVideoAd.3").getInt("code"));
        JSONObject reward = data(replies.get(3), "douYin.playRewardVideoAd.4");
        assertTrue(reward.getBoolean("verify"));
        assertEquals(0, reward.getInt("code"));
        // Each loaded ad plays once.
        assertEquals(1, data(replies.get(4), "douYin.playRewardVideoAd.5").getInt("code"));

        ((AdService) GBCommonSDK.getService(IAdService.class)).setSkipShownAds(true);
        // With shown ads skipped, the load still runs, but the play right after it answers code 1
        // with message "skipped". A load with an empty codeId answers ERROR_NO_CODE_ID.
        replies = send(
                "{\"msgID\":\"douYin.loadRewardVideoAd.6\",\"data\":{\"bizId\":\"b\",\"codeId\":\"945\",\"userId\":\"u\"}}",
                "{\"msgID\":\"douYin.playRewardVideoAd.7\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.loadRewardVideoAd.8\",\"data\":{\"bizId\":\"b\",\"codeId\":\"\",\"userId\":\"u\"}}");
        JSONObject skipped = data(replies.get(1), "douYin.playRewardVideoAd.7");
        assertEquals(1, skipped.getInt("code"));
        assertEquals("skipped", skipped.getString("message"));
        assertEquals(AdService.ERROR_NO_CODE_ID, data(replies.get(2), "douYin.loadRewardVideoAd.8").getInt("code"));
    }

    @Test
    public void unreadableMessagesGetNoReplyAndTheBridgeGoesOn() throws Exception {
        // A msgID without a dot, text that is not JSON, a message without data and an unknown job
        // all go unanswered. The bridge still handles the valid isLogin that follows, which is the
        // only reply.
        List<String> replies = send(
                "{\"msgID\":\"nodot\",\"data\":\"\"}",
                "{not json",
                "{\"msgID\":\"douYin.pay.1\"}",
                "{\"msgID\":\"douYin.unknown.2\",\"data\":\"\"}",
                "{\"msgID\":\"douYin.isLogin.3\",\"data\":\"\"}");
        assertEquals(1, replies.size());
        assertFalse(data(replies.get(0), "douYin.isLogin.3").getBoolean("isLogin"));
    }
}
