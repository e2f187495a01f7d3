/*
 * Process-wide mutable settings: the logger defaults to logcat, while eventSender and tag start
 * null until set.
 */
package com.bytedance.ttgame.replay

import com.bytedance.ttgame.replay.api.ReplayEventSender
import com.bytedance.ttgame.replay.api.ReplayLogger

object ReplayGlobals {
    var logger: ReplayLogger? = LogcatLogger()

    var eventSender: ReplayEventSender? = null

    var tag: String? = null
}
