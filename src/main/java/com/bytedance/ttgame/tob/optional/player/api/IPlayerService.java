/*
 * Lifecycle service contract for video playback: play with title, path and cover, play without a
 * cover, and take an AbsShareService whose share method receives a video path.
 */
package com.bytedance.ttgame.tob.optional.player.api;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;

@Public
public interface IPlayerService extends ILifecycleService {

    void playVideo(Context context, String videoTitle, String videoPath, String videoCoverPath);

    void onlyPlayVideo(Context context, String videoTitle, String videoPath);

    void setShareAbility(AbsShareService service);
}
