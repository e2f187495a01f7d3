/*
 * An ad that can be shown on an Activity and can report whether it has been shown.
 */
package com.bytedance.ttgame.tob.optional.ad.api;

import android.app.Activity;

public interface ShowableAd {
    void show(Activity activity);

    boolean hasShown();
}
