package com.bytedance.ttgame.replay.api

/**
 * Settings of a recording, given to ReplayManager.configure before start.
 */
data class Config(
    var quality: Quality = Quality.MEDIUM,
    var audioEngineType: AudioEngineType = AudioEngineType.DEFAULT,
    var isAutoCleanDir: Boolean = false,
    var isAutoStopRecord: Boolean = false,
    var videoSaveDirPath: String? = null,
    var extraParam: String? = null
)
