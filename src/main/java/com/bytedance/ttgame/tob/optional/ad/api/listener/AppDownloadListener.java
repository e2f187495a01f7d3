package com.bytedance.ttgame.tob.optional.ad.api.listener;

/**
 * Listens to the downloads that an ad starts; see IAdService.addAppDownloadListener.
 */
public interface AppDownloadListener {
}
