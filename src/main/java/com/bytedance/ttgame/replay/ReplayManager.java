/*
 * Declares the replay recording contract: set up with an Application, configure and enable, start
 * and stop for an Activity, then query duration, file path and video info.
 */
package com.bytedance.ttgame.replay;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.replay.api.Config;
import com.bytedance.ttgame.replay.api.ReplayCallback;
import com.bytedance.ttgame.replay.api.VideoInfo;

public interface ReplayManager {
    boolean init(Application application);

    void configure(Config config);

    void setEnabled(boolean enabled);

    void start(Activity activity, ReplayCallback callback);

    void stop();

    void bindActivity(Activity activity);

    long getDuration();

    String getFilePath();

    VideoInfo getVideoInfo();
}
