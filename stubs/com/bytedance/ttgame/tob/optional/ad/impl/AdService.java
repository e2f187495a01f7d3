package com.bytedance.ttgame.tob.optional.ad.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.ad.api.IAdService;
import com.bytedance.ttgame.tob.optional.ad.api.ShowableAd;
import com.bytedance.ttgame.tob.optional.ad.api.config.AdConfig;
import com.bytedance.ttgame.tob.optional.ad.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.ad.api.listener.AppDownloadListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.DislikeCallback;
import com.bytedance.ttgame.tob.optional.ad.api.listener.ExpressInteractionListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.ExpressLoadListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.InitCallback;
import com.bytedance.ttgame.tob.optional.ad.api.listener.SplashInteractionListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.SplashLoadListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.VideoInteractionListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.VideoLoadListener;

import jaldalix.optional.ad.AdCodeIdResolver;
import jaldalix.optional.ad.AdEventListener;
import jaldalix.optional.ad.AdLoadStatusMonitor;
import jaldalix.optional.ad.DislikeAdapter;
import jaldalix.optional.ad.ExpressAdListener;

import java.util.function.BiConsumer;

/**
 * Stand-in for the ad plugin's AdService, an ad service that is not rebuilt. It takes its ad app
 * id from AdCodeIdResolver; each load resolves its code id there too and reports its load status
 * through AdLoadStatusMonitor. Loads answer on the main thread, as the ad SDK does. A reward video
 * plays at once when shown; a test's own call to setSkipShownAds(true) makes shown ads be skipped.
 * Banner and interaction ads are express ads of the ad SDK's stand-in; other kinds find no ad.
 */
public class AdService extends AbsOptionalService implements IAdService {
    public static final int ERROR_NO_CODE_ID = 40004;
    public static final int ERROR_NO_FILL = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private String appId;
    private boolean personalRecommend = true;
    private boolean skipShownAds;

    @Override
    public void init(Activity activity, InitConfig initConfig, InitCallback callback) {
        appId = AdCodeIdResolver.INSTANCE.initAppId(activity, initConfig);
        inited = true;
        callback.onSuccess();
    }

    @Override
    public boolean isAdAvailable() {
        return inited;
    }

    @Override
    public void loadRewardVideoAd(final AdConfig config, final VideoLoadListener videoLoadListener,
            final VideoInteractionListener interactionListener) {
        int type = AdLoadStatusMonitor.LOAD_STATUS_1;
        if (TextUtils.isEmpty(AdCodeIdResolver.INSTANCE.resolveCodeId(config, type, "reward_video"))) {
            fail(type, ERROR_NO_CODE_ID, "code id is empty", videoLoadListener::onError);
            return;
        }
        final RewardVideoAd ad = new RewardVideoAd(config, interactionListener);
        mainHandler.post(() -> {
            videoLoadListener.onVideoAdLoad(ad);
            videoLoadListener.onVideoCached(ad);
            AdLoadStatusMonitor.INSTANCE.reportLoadStatus(type, 0, "");
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdConfig config, VideoLoadListener videoLoadListener,
            VideoInteractionListener interactionListener) {
        AdCodeIdResolver.INSTANCE.resolveCodeId(config, AdLoadStatusMonitor.LOAD_STATUS_4, "full_screen_video");
        fail(AdLoadStatusMonitor.LOAD_STATUS_4, ERROR_NO_FILL, "no ad", videoLoadListener::onError);
    }

    @Override
    public void loadNewInteractionAd(AdConfig config, VideoLoadListener videoLoadListener,
            VideoInteractionListener interactionListener) {
        AdCodeIdResolver.INSTANCE.resolveCodeId(config, AdLoadStatusMonitor.LOAD_STATUS_5, "new_interaction");
        fail(AdLoadStatusMonitor.LOAD_STATUS_5, ERROR_NO_FILL, "no ad", videoLoadListener::onError);
    }

    @Override
    public void loadInteractionAd(AdConfig config, ExpressLoadListener interactionLoadListener,
            ExpressInteractionListener interactionListener) {
        loadExpressAd(config, AdLoadStatusMonitor.LOAD_STATUS_3, "interaction", interactionLoadListener,
                interactionListener, null);
    }

    @Override
    public void loadBannerAd(AdConfig config, ExpressLoadListener bannerLoadListener,
            ExpressInteractionListener interactionListener, DislikeCallback dislikeCallback) {
        loadExpressAd(config, AdLoadStatusMonitor.LOAD_STATUS_2, "banner", bannerLoadListener,
                interactionListener, dislikeCallback);
    }

    @Override
    public void loadSplashAd(AdConfig config, SplashLoadListener splashLoadListener,
            SplashInteractionListener interactionListener) {
        AdCodeIdResolver.INSTANCE.resolveCodeId(config, AdLoadStatusMonitor.LOAD_STATUS_6, "splash");
        fail(AdLoadStatusMonitor.LOAD_STATUS_6, ERROR_NO_FILL, "no ad", splashLoadListener::onError);
    }

    /**
     * An interaction ad (type 3) can be shown by the game; a banner (type 2) is a view that the
     * game places, with a dislike.
     */
    private void loadExpressAd(AdConfig config, int type, String eventType, ExpressLoadListener loadListener,
            ExpressInteractionListener interactionListener, DislikeCallback dislikeCallback) {
        String codeId = AdCodeIdResolver.INSTANCE.resolveCodeId(config, type, eventType);
        if (TextUtils.isEmpty(codeId)) {
            fail(type, ERROR_NO_CODE_ID, "code id is empty", loadListener::onError);
            return;
        }
        TTNativeExpressAd expressAd = new TTNativeExpressAd(ServiceManager.getAppContext(), codeId,
                config.getExpressViewAcceptedWidth(), config.getExpressViewAcceptedHeight());
        expressAd.setExpressInteractionListener(new ExpressAdListener(expressAd, interactionListener,
                type == AdLoadStatusMonitor.LOAD_STATUS_3, new AdEventListener()));
        if (dislikeCallback != null) {
            expressAd.setDislikeCallback(dislikeCallback.getActivity(), new DislikeAdapter(dislikeCallback));
        }
        mainHandler.post(() -> {
            loadListener.onAdLoad(1);
            expressAd.render();
        });
    }

    private void fail(int type, int code, String message, BiConsumer<Integer, String> onError) {
        mainHandler.post(() -> {
            onError.accept(code, message);
            AdLoadStatusMonitor.INSTANCE.reportLoadStatus(type, code, message);
        });
    }

    @Override
    public void addAppDownloadListener(AppDownloadListener listener) {
    }

    @Override
    public void removeAppDownloadListener(AppDownloadListener listener) {
    }

    @Override
    public boolean isOpenPersonalRecommend() {
        return personalRecommend;
    }

    @Override
    public void setPersonalRecommend(boolean openPersonalRecommend) {
        personalRecommend = openPersonalRecommend;
    }

    /** Lets a test's own call make each shown ad be skipped instead of watched to the end. */
    public void setSkipShownAds(boolean skip) {
        skipShownAds = skip;
    }

    private class RewardVideoAd implements ShowableAd {
        private final AdConfig config;
        private final VideoInteractionListener listener;
        private boolean shown;

        RewardVideoAd(AdConfig config, VideoInteractionListener listener) {
            this.config = config;
            this.listener = listener;
        }

        @Override
        public void show(Activity activity) {
            shown = true;
            listener.onAdShow();
            if (skipShownAds) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoComplete();
                listener.onRewardVerify(true, config.getRewardAmount(), config.getRewardName(), 0, "");
            }
            listener.onAdClose();
        }

        @Override
        public boolean hasShown() {
            return shown;
        }
    }
}
