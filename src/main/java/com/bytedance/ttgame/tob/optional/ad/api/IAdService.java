/*
 * Declares the public ad facade. A host initialises it with an Activity, an InitConfig and an
 * InitCallback, then loads reward, full-screen, interaction, banner or splash ads, each described
 * by an AdConfig. Every load method returns void, so results come back only through the load and
 * interaction listeners passed in. App-download listeners can be added and removed, and a
 * personal-recommendation flag can be read and set. IAdService__ServiceConfig registers it as a
 * lifecycle service backed by AdService.
 */
package com.bytedance.ttgame.tob.optional.ad.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;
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

@Public
public interface IAdService extends ILifecycleService {

    /**
     * The outcome of initialisation is reported only through callback, since the method returns
     * nothing.
     */
    void init(Activity activity, InitConfig initConfig, InitCallback callback);

    boolean isAdAvailable();

    /**
     * 没有返回值，需要通过{@link VideoInteractionListener}进行处理
     */
    void loadRewardVideoAd(final AdConfig config, VideoLoadListener videoLoadListener, VideoInteractionListener interactionListener);

    /**
     * Uses the same VideoLoadListener and VideoInteractionListener pair as reward video and new
     * interaction ads.
     */
    void loadFullScreenVideoAd(final AdConfig config, VideoLoadListener videoLoadListener, VideoInteractionListener interactionListener);

    void loadNewInteractionAd(final AdConfig config, VideoLoadListener videoLoadListener, VideoInteractionListener interactionListener);

    /**
     * Unlike the video loaders, interaction ads report through the Express listener pair.
     */
    void loadInteractionAd(final AdConfig config, ExpressLoadListener interactionLoadListener, ExpressInteractionListener interactionListener);

    /**
     * Banner is the only loader that also takes a DislikeCallback.
     */
    void loadBannerAd(final AdConfig config, ExpressLoadListener bannerLoadListener, ExpressInteractionListener interactionListener, DislikeCallback dislikeCallback);

    void loadSplashAd(final AdConfig config, SplashLoadListener splashLoadListener, SplashInteractionListener interactionListener);

    /**
     * Pairs with removeAppDownloadListener, which should receive the same listener instance that
     * was added here.
     */
    void addAppDownloadListener(AppDownloadListener listener);

    void removeAppDownloadListener(AppDownloadListener listener);

    boolean isOpenPersonalRecommend();

    /**
     * Sets the flag that isOpenPersonalRecommend returns.
     */
    void setPersonalRecommend(boolean openPersonalRecommend);

}
