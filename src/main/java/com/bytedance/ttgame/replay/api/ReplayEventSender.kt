package com.bytedance.ttgame.replay.api

import org.json.JSONObject

/**
 * Receives the recorder's monitoring events.
 */
interface ReplayEventSender {
    fun sendEvent(service: String, metric: JSONObject, extra: JSONObject, category: JSONObject)
}
