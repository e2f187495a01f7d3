/*
 * Tests the aweme authorisation and anchor services as reached through GBCommonSDK.getService,
 * with the fake app installed. authorize sends a request, DouyinApp.openAnswer plays the app's
 * reply, and the test checks the AuthResponse handed to the callback and the aweme_auth_result
 * analytics event. DouYinOpenApi.answerWith sets the code and message the reply carries.
 * CommonCoreData holds the switch that decides whether a request is sent at all, and tearDown
 * restores both.
 */
package com.bytedance.ttgame.tob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.tt.AuthFlowHelper;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.bytedance.ttgame.tob.optional.aweme.impl.activity.DouYinEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The aweme-auth and anchor services, as a game reaches them through GBCommonSDK.getService.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest {
    private Activity game;
    /**
     * Callbacks append here, so responses.get(n) answers the n-th authorize call in a test.
     */
    private final List<AuthResponse> responses = new ArrayList<>();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        DouyinApp.install(game);
        GBCommonSDK.onCreate(game);
        GBCommonSDK.init(game, new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String message) {
                throw new AssertionError(message);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // These values are static and some tests change them. Restoring code 0 with no message and
        // the switch on means each test starts from a successful reply.
        DouYinOpenApi.answerWith(0, null);
        CommonCoreData.getInstance().load(new JSONObject("{\"app_id\":\"10001\",\"aweme_auth_switch\":true}"));
    }

    private String lastAuthReport() throws Exception {
        // Only the newest AppLog event is examined, so it must be the auth result. Its result is
        // success, cancel or fail in these tests.
        Object[] event = AppLog.events.get(AppLog.events.size() - 1);
        assertEquals("aweme_auth_result", event[0]);
        return ((JSONObject) event[1]).getString("result");
    }

    @Test
    public void awemeAuthorisationAnswersTheAppsResponse() throws Exception {
        IAwemeService aweme = GBCommonSDK.getService(IAwemeService.class);
        // getService returns one instance per interface.
        assertSame(aweme, GBCommonSDK.getService(IAwemeService.class));
        // 0 means the request was sent.
        assertEquals(0, aweme.authorize(game, "user_info", responses::add));
        Activity entry = DouyinApp.openAnswer(game);
        assertTrue(entry instanceof DouYinEntryActivity);

        AuthResponse response = responses.get(0);
        assertEquals(0, response.errorCode);
        // The request carries the app id of the host's configuration, which onPrepare read.
        assertEquals(AuthFlowHelper.authCodeFor("10001", "user_info"), response.authCode);
        assertEquals("user_info", response.grantedPermissions);
        assertEquals("success", lastAuthReport());
        // The entry activity finishes itself once it has passed the response on.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledAndFailedAnswersReachTheCallbackWithTheirCodes() throws Exception {
        IAwemeService aweme = GBCommonSDK.getService(IAwemeService.class);
        // -2 is reported as cancel. Another non-zero code such as 10004 is reported as fail, and
        // its message is handed through as errorMsg.
        DouYinOpenApi.answerWith(-2, "cancelled");
        aweme.authorize(game, "user_info", responses::add);
        // Each authorize starts one intent, and each openAnswer consumes exactly one, so the
        // second request gets its own answer.
        DouyinApp.openAnswer(game);
        assertEquals(-2, responses.get(0).errorCode);
        assertEquals("cancel", lastAuthReport());

        DouYinOpenApi.answerWith(10004, "scope not allowed");
        aweme.authorize(game, "user_info", responses::add);
        DouyinApp.openAnswer(game);
        assertEquals(10004, responses.get(1).errorCode);
        assertEquals("scope not allowed", responses.get(1).errorMsg);
        assertEquals("fail", lastAuthReport());
    }

    @Test
    public void withTheSwitchOffNothingIsAskedOrAnswered() throws Exception {
        // With the switch off, authorize returns 1 and starts no intent, so openAnswer answers
        // null and the callback never runs.
        CommonCoreData.getInstance().load(new JSONObject("{\"app_id\":\"10001\",\"aweme_auth_switch\":false}"));
        assertEquals(1, GBCommonSDK.getService(IAwemeService.class).authorize(game, "user_info", responses::add));
        assertNull(DouyinApp.openAnswer(game));
        assertTrue(responses.isEmpty());
    }

    @Test
    public void anchorInfoIsAnsweredOnceTheAnchorIsInitialised() throws Exception {
        IAnchorService anchor = GBCommonSDK.getService(IAnchorService.class);
        List<Integer> results = new ArrayList<>();
        // An empty bizId makes getAnchorInfo answer a non-zero result.
        anchor.initAnchor(game, "");
        anchor.getAnchorInfo(new JSONObject(), (result, msg) -> results.add(result));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.get(0) != 0);

        // Initialising again with live reuses the same service. The title joins the bizId and the
        // request's title with ": ", and the type and icon_url come from the request as given.
        anchor.initAnchor(game, "live");
        JSONObject request = new JSONObject("{\"title\":\"Boss fight\",\"type\":2,\"icon_url\":\"https://anchor.example/boss.png\"}");
        anchor.getAnchorInfo(request, (result, msg) -> results.add(result));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) results.get(1));
        assertEquals("live: Boss fight", anchor.getAnchorTitle());
        assertEquals(2, anchor.getAnchorType());
        assertEquals("https://anchor.example/boss.png", anchor.getAnchorIconUrl());
    }
}
