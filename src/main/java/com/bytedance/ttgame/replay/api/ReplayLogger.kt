package com.bytedance.ttgame.replay.api

/**
 * Receives the recorder's logs.
 */
interface ReplayLogger {
    enum class Level {
        DEBUG, INFO, WARN, ERROR
    }

    fun onLog(level: Level, tag: String?, message: String?, exception: Throwable?)
}
