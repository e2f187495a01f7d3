/*
 * Three recording states, each with a test that compares the value by identity, which works
 * because each enum constant is a single instance.
 */
package com.bytedance.grecorder;

/**
 * UnityRecorder's recording status.
 */
public enum RecorderState {
    STOPPED,
    STARTED,
    STOPPING;

    public boolean isStopped() {
        return this == STOPPED;
    }

    public boolean isStarted() {
        return this == STARTED;
    }

    public boolean isStopping() {
        return this == STOPPING;
    }
}
