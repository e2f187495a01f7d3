/*
 * Listener contract for an ad's click, show, dismiss and render outcomes, where a successful
 * render also reports width, height and the ShowableAd. Implement the interface directly or extend
 * Stub to handle only some events.
 */
package com.bytedance.ttgame.tob.optional.ad.api.listener;

import android.view.View;

import com.bytedance.ttgame.tob.optional.ad.api.ShowableAd;
import com.meituan.robust.ChangeQuickRedirect;

public interface ExpressInteractionListener {
    void onAdClicked(View view, int type);

    void onAdDismiss();

    void onAdShow(View view, int type);

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height, ShowableAd showableAd);

    /**
     * Every method here is an empty no-op, so a subclass overrides just the events it cares about
     * and ignores the rest.
     */
    public static abstract class Stub implements ExpressInteractionListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdClicked(View view, int type) {
        }

        @Override
        public void onAdShow(View view, int type) {
        }

        @Override
        public void onRenderSuccess(View view, float width, float height, ShowableAd showableAd) {
        }

        @Override
        public void onRenderFail(View view, String msg, int errCode) {
        }

        @Override
        public void onAdDismiss() {
        }
    }
}
