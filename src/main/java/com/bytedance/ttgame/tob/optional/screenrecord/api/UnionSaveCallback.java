/*
 * Receives a save outcome, 0 success, 1 failure or 2 still recording, along with the video path.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api;

public interface UnionSaveCallback {

    //成功
    int SUCCESS = 0;
    //失败
    int FAIL = 1;
    //正在录屏
    int RECORDING = 2;

    void saveResult(int result, String videoPath);
}
