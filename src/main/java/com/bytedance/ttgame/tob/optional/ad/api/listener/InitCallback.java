/*
 * Receives the initialization outcome: success with no data, or failure with a code and message.
 */
package com.bytedance.ttgame.tob.optional.ad.api.listener;

public interface InitCallback {
    void onFail(int code, String message);

    void onSuccess();
}
