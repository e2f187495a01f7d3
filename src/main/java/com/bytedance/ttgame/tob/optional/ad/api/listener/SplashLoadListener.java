/*
 * Receives a splash load outcome: the loaded View, an error code and message, or a timeout with no
 * data.
 */
package com.bytedance.ttgame.tob.optional.ad.api.listener;

import android.view.View;

public interface SplashLoadListener {
    void onError(int code, String msg);

    void onLoad(View view);

    void onTimeout();
}
