package com.bytedance.ttgame.replay.api

/**
 * Results of a recording: the prepare result of start, then the result of the recording.
 */
interface ReplayCallback {
    fun onPrepareResult(result: Boolean, status: Int)

    fun onResult(result: ReplayResult)
}
