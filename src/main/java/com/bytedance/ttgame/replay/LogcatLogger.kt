/*
 * Default ReplayLogger that writes each message to Android logcat, with the four levels mapped to
 * Log.d, Log.i, Log.w and Log.e, and tag, message and exception passed on unchanged.
 */
package com.bytedance.ttgame.replay

import android.util.Log
import com.bytedance.ttgame.replay.api.ReplayLogger

class LogcatLogger : ReplayLogger {
    override fun onLog(
        level: ReplayLogger.Level, tag: String?, message: String?, exception: Throwable?
    ) {
        when (level) {
            ReplayLogger.Level.DEBUG -> {
                Log.d(tag, message, exception)
            }

            ReplayLogger.Level.INFO -> {
                Log.i(tag, message, exception)
            }

            ReplayLogger.Level.WARN -> {
                Log.w(tag, message, exception)
            }

            ReplayLogger.Level.ERROR -> {
                Log.e(tag, message, exception)
            }
        }
    }
}
