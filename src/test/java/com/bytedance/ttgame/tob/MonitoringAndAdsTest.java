/*
 * Checks under Robolectric that SdkMonitorManager holds monitor calls made before init and replays
 * them into the monitoring SDK, and that API errors, SLA and ad load status reach it. It also
 * checks that ad code ids are resolved from the cloud configuration UnionService holds, and that
 * banner and interaction ads run through load, render, dislike and show. setUp returns the SDK to
 * a fresh state, and each test that needs the SDK calls init itself. Assertions read the monitor's
 * recorded events, common logs and header, and AppLog's recorded events.
 */
package com.bytedance.ttgame.tob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.AppLog;
import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.base.api.monitor.IMonitorService;
import com.bytedance.ttgame.tob.optional.ad.api.IAdService;
import com.bytedance.ttgame.tob.optional.ad.api.ShowableAd;
import com.bytedance.ttgame.tob.optional.ad.api.config.AdConfig;
import com.bytedance.ttgame.tob.optional.ad.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.ad.api.listener.DislikeCallback;
import com.bytedance.ttgame.tob.optional.ad.api.listener.ExpressInteractionListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.ExpressLoadListener;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import jaldalix.common.host.SdkMonitorManager;
import jaldalix.optional.ad.AdCodeIdResolver;
import jaldalix.optional.ad.AdCustomConfig;
import jaldalix.optional.ad.AdCustomController;
import jaldalix.optional.ad.AdLoadStatusMonitor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's monitoring and the ad helpers, joined to the running SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringAndAdsTest {
    /**
     * Cloud ad configuration keyed by ad type. Under "2", lobby maps to banner-9; under "3", pause
     * maps to inter-7. The tests pass the type as resolveCodeId's second argument, and they expect
     * ad_type 2 for banners and 3 for interaction ads.
     */
    private static final String AD_CONFIG = "{\"slots\":{\"2\":[{\"biz_id\":\"lobby\",\"slot_id\":\"banner-9\"}],"
            + "\"3\":[{\"biz_id\":\"pause\",\"slot_id\":\"inter-7\"}]}}";

    private Activity game;
    /**
     * Fetched by the same key whose aid the header assertion expects. Its lists are read, never
     * cleared, so tests look up the last event with a name or compare sizes taken before a call.
     */
    private final SDKMonitor monitor = SDKMonitorUtils.getInstance("234224");

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A new process: the SDK is not started, and its monitor not initialised.
        Field inited = GBCommonSDK.class.getDeclaredField("inited");
        // Both flags are reset through reflection so that onCreate and init take their first-start
        // path in every test, instead of finding the SDK already started.
        inited.setAccessible(true);
        inited.set(null, false);
        Field initialized = SdkMonitorManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        GBCommonSDK.onCreate(game);
    }

    /**
     * Starts the SDK and turns a reported init failure into an AssertionError. onSuccess needs no
     * action because the tests check effects afterwards.
     */
    private void init() {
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

    /**
     * Scans every recorded event and keeps the last one whose name matches, so a repeated name
     * yields the newest. Answers null when none was recorded.
     */
    private SDKMonitor.Event lastEvent(String name) {
        SDKMonitor.Event last = null;
        for (SDKMonitor.Event event : monitor.events) {
            if (event.name.equals(name)) {
                last = event;
            }
        }
        return last;
    }

    @Test
    public void callsBeforeInitAreReplayedWithTheHostsHeader() throws Exception {
        // Both calls come before init, while the manager's monitor is still uninitialised.
        SdkMonitorManager.INSTANCE.monitorCommonLog("early_log", new JSONObject().put("n", 1));
        SdkMonitorManager.INSTANCE.monitorEvent("early_event", new JSONObject().put("k", "v"), null, null);
        // The size is taken after the early calls, so the later logs + 1 shows the held log
        // arrives only at init, and exactly once.
        int logs = monitor.commonLogs.size();
        assertNull(lastEvent("early_event"));

        init();
        assertEquals(logs + 1, monitor.commonLogs.size());
        assertEquals("early_log", monitor.commonLogs.get(logs).name);
        SDKMonitor.Event event = lastEvent("early_event");
        assertEquals("v", event.category.getString("k"));
        // The replayed event carries the host's common params and the AppLog session id, although
        // the early call passed null for its last two arguments.
        assertEquals("10001", event.commonParams.get("host_appid"));
        assertEquals("2.1.6.2", event.commonParams.get("gm_version"));
        assertEquals(AppLog.getSsid(), event.sessionId);
        assertEquals(234224, monitor.header.getInt("aid"));
        // The singleton that held the early calls is the same object getService hands out for
        // IMonitorService.
        assertSame(SdkMonitorManager.INSTANCE, GBCommonSDK.getService(IMonitorService.class));
    }

    @Test
    public void apiErrorsAndSlaReachTheMonitorAndTheLogSwitchIsTheSdks() throws Exception {
        init();
        SdkMonitorManager.INSTANCE.monitorApiError(120, 1000, "https://api.example/v1/pay?x=1", "10.0.0.1", "t-1", 502, null);
        SDKMonitor.Event error = lastEvent("network_api_error");
        assertEquals("/v1/pay", error.category.getString("url_path"));
        assertEquals("api.example", error.category.getString("url_host"));
        assertEquals("502", error.category.getString("status"));
        assertEquals(120.0, error.metric.getDouble("duration"), 0);
        assertEquals("t-1", error.extra.getString("trace_code"));
        // The SLA call is checked only for its path, /v1/login, under the name network_api_sla.
        SdkMonitorManager.INSTANCE.monitorSLA(80, 1000, "https://api.example/v1/login", null, "t-2", 200, null);
        assertEquals("/v1/login", lastEvent("network_api_sla").category.getString("url_path"));

        // The switch is read from the monitoring SDK. It is false until that SDK's switchLogType
        // turns crash on, and the manager's answer follows the change at once.
        assertFalse(SdkMonitorManager.INSTANCE.getLogTypeSwitch("crash"));
        monitor.switchLogType("crash");
        assertTrue(SdkMonitorManager.INSTANCE.getLogTypeSwitch("crash"));
    }

    @Test
    public void codeIdsComeFromTheCloudConfigAndFallBackToTheAdsOwn() throws Exception {
        init();
        UnionService union = (UnionService) GBCommonSDK.getService(IUnionService.class);
        union.putCloudValue("ad_app_id", "5001");
        union.putCloudValue("ad_config", AD_CONFIG);
        // The cloud ad_app_id 5001 wins over the InitConfig's own app id 42.
        assertEquals("5001", AdCodeIdResolver.INSTANCE.initAppId(game, new InitConfig.Builder().appId("42").build()));

        AdConfig lobby = new AdConfig.Builder().bizId("lobby").codeId("own-1").build();
        // lobby is listed under type 2, so its code id resolves to banner-9. The result is also
        // written back into the AdConfig, replacing own-1.
        assertEquals("banner-9", AdCodeIdResolver.INSTANCE.resolveCodeId(lobby, 2, "banner"));
        assertEquals("banner-9", lobby.getCodeId());

        // The size is taken first, so the entry at that index is the one the failed lookup logs.
        int events = AppLog.events.size();
        AdConfig other = new AdConfig.Builder().bizId("shop").codeId("own-2").build();
        // shop has no slot under type 2, so the ad keeps own-2. The resolver logs
        // ad_parse_code_id_result with fail_status 2 and the ad_app_id in use, 5001.
        assertEquals("own-2", AdCodeIdResolver.INSTANCE.resolveCodeId(other, 2, "banner"));
        Object[] logged = AppLog.events.get(events);
        assertEquals("ad_parse_code_id_result", logged[0]);
        assertEquals(2, ((JSONObject) logged[1]).getInt("fail_status"));
        assertEquals("5001", ((JSONObject) logged[1]).getString("ad_app_id"));

        // A cloud config without slots, or one that is not JSON, falls back the same way.
        for (String config : new String[]{"{}", "slots"}) {
            // ad_config is read again on every call, so replacing the cloud value changes the
            // outcome without a new init. Even lobby now keeps its own id.
            union.putCloudValue("ad_config", config);
            AdConfig own = new AdConfig.Builder().bizId("lobby").codeId("own-3").build();
            assertEquals("own-3", AdCodeIdResolver.INSTANCE.resolveCodeId(own, 2, "banner"));
        }
    }

    @Test
    public void loadStatusIsMonitored() throws Exception {
        init();
        // Reporting ad type 3 with code 1001 is expected to record status 1, the type and the code
        // in category, and the message in metric.
        AdLoadStatusMonitor.INSTANCE.reportLoadStatus(3, 1001, "render failed");
        SDKMonitor.Event status = lastEvent("union_ad_load_status_all");
        assertEquals(3, status.category.getInt("ad_type"));
        assertEquals(1, status.category.getInt("status"));
        assertEquals(1001, status.category.getInt("code"));
        assertEquals("render failed", status.metric.getString("msg"));
    }

    @Test
    public void bannerAndInteractionAdsAreExpressAdsOfTheAdSdk() throws Exception {
        init();
        ((UnionService) GBCommonSDK.getService(IUnionService.class)).putCloudValue("ad_config", AD_CONFIG);
        IAdService ads = GBCommonSDK.getService(IAdService.class);
        // Every callback appends to calls, so the final list checks both which callbacks ran and
        // in what order. views and showables keep each render's view and ShowableAd by index,
        // banner first.
        List<String> calls = new ArrayList<>();
        List<View> views = new ArrayList<>();
        List<ShowableAd> showables = new ArrayList<>();
        ExpressLoadListener load = new ExpressLoadListener() {
            @Override
            public void onAdLoad(int count) {
                calls.add("load " + count);
            }

            @Override
            public void onError(int code, String message) {
                calls.add("error " + code);
            }
        };
        ExpressInteractionListener interaction = new ExpressInteractionListener.Stub() {
            @Override
            public void onRenderSuccess(View view, float width, float height, ShowableAd showableAd) {
                calls.add("render " + width + "x" + height);
                views.add(view);
                showables.add(showableAd);
            }

            @Override
            public void onAdShow(View view, int type) {
                calls.add("show");
            }

            @Override
            public void onAdDismiss() {
                calls.add("dismiss");
            }
        };
        DislikeCallback dislike = new DislikeCallback(game) {
            @Override
            public void onShow() {
                calls.add("dislike show");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                calls.add("dislike " + value);
            }
        };
        ads.loadBannerAd(new AdConfig.Builder().bizId("lobby").expressViewAcceptedSize(320, 50).build(), load, interaction, dislike);
        // Idling the main looper runs the posted load and render work, so the callbacks have fired
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A banner renders with no ShowableAd because it is shown through its view.
        assertNull(showables.get(0));
        // After this type check, clicking the banner view's second child runs the dislike flow.
        // The expected calls show the dialog opening, "not interested" being chosen and the banner
        // being dismissed.
        assertEquals(2, lastEvent("union_ad_load_status_all").category.getInt("ad_type"));
        ((ViewGroup) views.get(0)).getChildAt(1).performClick();

        ads.loadInteractionAd(new AdConfig.Builder().bizId("pause").expressViewAcceptedSize(300, 300).build(), load, interaction);
        shadowOf(Looper.getMainLooper()).idle();
        // An interaction ad, unlike a banner, hands back a ShowableAd. show(game) fires onAdShow
        // and marks it shown.
        assertNotNull(showables.get(1));
        showables.get(1).show(game);
        assertTrue(showables.get(1).hasShown());
        assertEquals(3, lastEvent("union_ad_load_status_all").category.getInt("ad_type"));

        // Each load reports one ad. Render sizes are the accepted sizes as floats, 320x50 and
        // 300x300.
        assertEquals(List.of("load 1", "render 320.0x50.0", "dislike show", "dislike not interested", "dismiss",
                "load 1", "render 300.0x300.0", "show"), calls);
    }

    @Test
    public void theCustomControllerAnswersFromItsConfig() {
        // Needs no SDK. The controller only reflects its config: wifi, set true, answers true,
        // while location and Android id, never set, answer false.
        AdCustomConfig config = new AdCustomConfig();
        config.setCanUseWifiState(true);
        AdCustomController controller = new AdCustomController(config);
        assertTrue(controller.isCanUseWifiState());
        assertFalse(controller.isCanUseLocation());
        assertFalse(controller.isCanUseAndroidId());
    }
}
