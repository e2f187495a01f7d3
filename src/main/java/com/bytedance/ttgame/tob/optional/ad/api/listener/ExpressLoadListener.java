/*
 * Receives a load outcome: a count on success, or a code and message on error.
 */
package com.bytedance.ttgame.tob.optional.ad.api.listener;

public interface ExpressLoadListener {
    void onAdLoad(int count);

    void onError(int code, String message);
}
