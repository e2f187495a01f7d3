package com.bytedance.ttgame.replay.api

/**
 * The first and last timestamps of a recorded video, in microseconds.
 */
data class VideoInfo(val firstTimeStampUs: Long, val lastTimeStampUs: Long)
