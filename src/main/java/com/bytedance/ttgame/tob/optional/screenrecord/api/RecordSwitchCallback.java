/*
 * Receives the state of a recording switch as a boolean.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api;

public interface RecordSwitchCallback {
    void getResult(boolean state);
}
