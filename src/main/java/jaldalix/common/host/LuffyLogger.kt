/*
 * Writes to Android's Log at info and error level; Java callers reach the methods through
 * LuffyLogger.Companion.
 */
package jaldalix.common.host

import android.util.Log

/**
 * Luffy's log.
 */
class LuffyLogger {
    companion object {
        fun info(tag: String, message: String) {
            Log.i(tag, message)
        }

        fun error(tag: String, message: String) {
            Log.e(tag, message)
        }
    }
}
