/*
 * Callback interface whose single method receives a video path to share.
 */
package com.bytedance.ttgame.tob.optional.player.api;

public interface AbsShareService {

    void share(String videoPath);
}
