package com.bytedance.ttgame.tob.optional.ad.api.listener;

/**
 * Listens to a splash ad's interactions; see IAdService.loadSplashAd.
 */
public interface SplashInteractionListener {
}
