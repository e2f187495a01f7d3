/*
 * Implemented by components that accept a ReadyListener to call its onReady.
 */
package com.bytedance.grecorder.core.pipeline;

public interface ReadyNotifier {
    void setReadyListener(ReadyListener listener);
}
