package com.bytedance.ttgame.replay.api

/**
 * The end of a recording: success 0 with the file's path, or -1 with the error code.
 */
data class ReplayResult(val success: Int, val error: Int, val fileName: String, val filePath: String)
