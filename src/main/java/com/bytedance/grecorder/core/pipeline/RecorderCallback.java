/*
 * Callback for recorder life-cycle events: start, pause, stop, and errors with a type code and
 * description.
 */
package com.bytedance.grecorder.core.pipeline;

public interface RecorderCallback {
    void onStart();

    void onError(int type, String description);

    void onStop();

    void onPause();
}
