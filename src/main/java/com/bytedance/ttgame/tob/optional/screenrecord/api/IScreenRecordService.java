/*
 * Lifecycle service contract for screen recording, and every method returns an int. A caller
 * initializes it with optional video and audio engine types, then starts a recording that reports
 * through UnionReplayCallback, and stops it. The result is saved through UnionSaveCallback, and
 * other methods show or hide a save window at an offset or open the videos and settings pages. The
 * two switch-type constants, 1 for auto and 0 for free, select the switch used by
 * setScreenRecordSwitch and getScreenRecordSwitch, and the latter answers through
 * RecordSwitchCallback.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;
import com.bytedance.ttgame.tob.optional.screenrecord.api.model.UnionAudioEngineType;
import com.bytedance.ttgame.tob.optional.screenrecord.api.model.UnionVideoEngineType;

@Public
public interface IScreenRecordService extends ILifecycleService {
    int AUTO_RECORD_SWITCH_TYPE = 1;
    int FREE_RECORD_SWITCH_TYPE = 0;

    int initScreenRecord(@Nullable UnionVideoEngineType videoEngineType, @Nullable UnionAudioEngineType audioEngineType);

    int startRecord(UnionReplayCallback replayCallback);

    int stopRecord();

    int saveRecordResult(Activity activity, @NonNull UnionSaveCallback saveCallBack);

    int showSaveWindow(Activity activity, int offsetX, int offsetY);

    int hideSaveWindow();

    int openVideosPage(Activity activity);

    int openSRSettingPage(Activity activity);

    int setScreenRecordSwitch(int type, boolean state);

    int getScreenRecordSwitch(int type, RecordSwitchCallback callBack);

}
