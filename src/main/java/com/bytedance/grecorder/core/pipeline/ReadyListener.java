/*
 * Callback with a single onReady method, registered through ReadyNotifier.setReadyListener.
 */
package com.bytedance.grecorder.core.pipeline;

public interface ReadyListener {
    void onReady();
}
