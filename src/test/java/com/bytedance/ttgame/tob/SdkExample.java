/*
 * Runs the whole game-side sequence once under Robolectric and prints the results instead of
 * asserting them. It installs the fake app, starts the SDK, asks for authorisation and opens the
 * app's answer, and requests anchor info. It then loads a banner from a cloud ad configuration and
 * dumps what analytics and monitoring recorded. Every input has a default, so a plain run prints
 * the same path the tests check.
 */
package com.bytedance.ttgame.tob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.ad.api.IAdService;
import com.bytedance.ttgame.tob.optional.ad.api.ShowableAd;
import com.bytedance.ttgame.tob.optional.ad.api.config.AdConfig;
import com.bytedance.ttgame.tob.optional.ad.api.listener.ExpressInteractionListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.ExpressLoadListener;
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does a game's part: starts the SDK, gets each service through GBCommonSDK.getService, calls it
 * with -Dscope (aweme authorisation), -DbizId and -Danchor (the anchor request's JSON), -DadConfig
 * (the cloud ad configuration) and -DadBizId (a banner's business id), and prints what comes back,
 * what the analytics received and what the monitoring SDK received.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The app is installed first and onCreate runs before init, in the same order
        // SdkServicesTest's setUp uses.
        DouyinApp.install(game);
        GBCommonSDK.onCreate(game);
        // Unlike the tests, an init failure is only printed, and the run goes on.
        GBCommonSDK.init(game, new InitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("init: success");
            }

            @Override
            public void onFailed(int code, String message) {
                System.out.println("init: failed " + code + " " + message);
            }
        });

        IAwemeService aweme = GBCommonSDK.getService(IAwemeService.class);
        // sent is authorize's return code. SdkServicesTest expects 0 when the request goes out and
        // 1 when aweme_auth_switch is off. The scope property is read twice with the same default,
        // so the printed scope is the one requested.
        int sent = aweme.authorize(game, System.getProperty("scope", "user_info"),
                response -> System.out.println("aweme onResponse " + response));
        System.out.println("aweme authorize(" + System.getProperty("scope", "user_info") + ") = " + sent);
        // openAnswer consumes the intent authorize started and sets up the activity it resolves
        // to, which is when SdkServicesTest finds the response delivered.
        System.out.println("the app's answer resolves to " + DouyinApp.openAnswer(game).getClass().getName());

        IAnchorService anchor = GBCommonSDK.getService(IAnchorService.class);
        // initAnchor comes before getAnchorInfo. SdkServicesTest sees a non-zero result when the
        // bizId is empty.
        anchor.initAnchor(game, System.getProperty("bizId", "game_live"));
        anchor.getAnchorInfo(new JSONObject(System.getProperty("anchor", "{\"title\":\"Boss fight\",\"type\":2}")),
                (result, msg) -> System.out.println("anchor onDone(" + result + ", " + msg + ")"));
        // Idling the main looper lets onDone run before title, type and icon are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("anchor title=" + anchor.getAnchorTitle() + ", type=" + anchor.getAnchorType()
                + ", icon=" + anchor.getAnchorIconUrl());

        ((UnionService) GBCommonSDK.getService(IUnionService.class)).putCloudValue("ad_config",
                System.getProperty("adConfig", "{\"slots\":{\"2\":[{\"biz_id\":\"lobby\",\"slot_id\":\"banner-9\"}]}}"));
        IAdService ads = GBCommonSDK.getService(IAdService.class);
        // With the default adBizId lobby, the banner resolves to banner-9 from the default
        // adConfig. Any bizId without a slot has no code id of its own to fall back to, since the
        // AdConfig sets none.
        ads.loadBannerAd(new AdConfig.Builder().bizId(System.getProperty("adBizId", "lobby"))
                        .expressViewAcceptedSize(320, 50).build(),
                new ExpressLoadListener() {
                    @Override
                    public void onAdLoad(int count) {
                        System.out.println("banner onAdLoad(" + count + ")");
                    }

                    @Override
                    public void onError(int code, String message) {
                        System.out.println("banner onError(" + code + ", " + message + ")");
                    }
                },
                new ExpressInteractionListener.Stub() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, ShowableAd showableAd) {
                        // The rendered view's first child is expected to be a TextView, and its
                        // text is printed.
                        System.out.println("banner onRenderSuccess " + width + "x" + height + ": "
                                + ((TextView) ((ViewGroup) view).getChildAt(0)).getText());
                    }
                }, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Each AppLog entry is an event name followed by its params.
        for (Object[] event : AppLog.events) {
            System.out.println("analytics <- " + event[0] + " " + event[1]);
        }
        // The same monitor key MonitoringAndAdsTest reads.
        for (SDKMonitor.Event event : SDKMonitorUtils.getInstance("234224").events) {
            System.out.println("monitor <- " + event.name + " category=" + event.category + " metric=" + event.metric
                    + " common=" + event.commonParams);
        }
    }
}
