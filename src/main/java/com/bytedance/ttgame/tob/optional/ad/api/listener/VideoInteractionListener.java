/*
 * Listener for a video ad's lifecycle: show, bar click, close, completion, skip, error, and a
 * reward check that carries the verify flag, amount, name and an error code and message.
 */
package com.bytedance.ttgame.tob.optional.ad.api.listener;

import com.meituan.robust.ChangeQuickRedirect;

public interface VideoInteractionListener {
    void onAdClose();

    void onAdShow();

    void onAdVideoBarClick();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();

    /**
     * Empty implementations of all seven callbacks, so a subclass overrides only the events it
     * needs.
     */
    public static abstract class Stub implements VideoInteractionListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }
    }
}
