/*
 * Receives the outcome of getAnchorInfo as a result code and a message.
 */
package com.bytedance.ttgame.tob.optional.anchor.api.callback;

public interface DYAnchorCallBack {
    /** result 0 is success; any other value is an error, with its message. */
    void onDone(int result, String msg);
}
