package com.bytedance.ttgame.tob.optional.ad.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService;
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

/**
 * Stand-in for the ad plugin's AdService, an ad service that is not rebuilt. Loads answer on the
 * main thread, as the ad SDK does. A reward video plays at once when shown; a test's own call to
 * setSkipShownAds(true) makes shown ads be skipped. Only reward video is served.
 */
public class AdService extends AbsOptionalService implements IAdService {
    public static final int ERROR_NO_CODE_ID = 40004;
    public static final int ERROR_NO_FILL = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private boolean personalRecommend = true;
    private boolean skipShownAds;

    @Override
    public void init(Activity activity, InitConfig initConfig, InitCallback callback) {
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
        if (TextUtils.isEmpty(config.getCodeId())) {
            mainHandler.post(() -> videoLoadListener.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        final RewardVideoAd ad = new RewardVideoAd(config, interactionListener);
        mainHandler.post(() -> {
            videoLoadListener.onVideoAdLoad(ad);
            videoLoadListener.onVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdConfig config, VideoLoadListener videoLoadListener,
            VideoInteractionListener interactionListener) {
        noFill(videoLoadListener);
    }

    @Override
    public void loadNewInteractionAd(AdConfig config, VideoLoadListener videoLoadListener,
            VideoInteractionListener interactionListener) {
        noFill(videoLoadListener);
    }

    @Override
    public void loadInteractionAd(AdConfig config, ExpressLoadListener interactionLoadListener,
            ExpressInteractionListener interactionListener) {
        mainHandler.post(() -> interactionLoadListener.onError(ERROR_NO_FILL, "no ad"));
    }

    @Override
    public void loadBannerAd(AdConfig config, ExpressLoadListener bannerLoadListener,
            ExpressInteractionListener interactionListener, DislikeCallback dislikeCallback) {
        mainHandler.post(() -> bannerLoadListener.onError(ERROR_NO_FILL, "no ad"));
    }

    @Override
    public void loadSplashAd(AdConfig config, SplashLoadListener splashLoadListener,
            SplashInteractionListener interactionListener) {
        mainHandler.post(() -> splashLoadListener.onError(ERROR_NO_FILL, "no ad"));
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

    private void noFill(VideoLoadListener listener) {
        mainHandler.post(() -> listener.onError(ERROR_NO_FILL, "no ad"));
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
