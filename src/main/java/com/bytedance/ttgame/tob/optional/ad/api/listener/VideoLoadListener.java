/*
 * Receives video load results: the ShowableAd when loaded and again when cached, or an error code
 * and message.
 */
package com.bytedance.ttgame.tob.optional.ad.api.listener;

import com.bytedance.ttgame.tob.optional.ad.api.ShowableAd;

public interface VideoLoadListener {
    void onError(int code, String message);

    void onVideoAdLoad(ShowableAd showableAd);

    void onVideoCached(ShowableAd showableAd);
}
