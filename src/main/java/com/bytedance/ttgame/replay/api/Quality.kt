package com.bytedance.ttgame.replay.api

/**
 * Video quality of a recording. The ordinal crosses the recorder's binder, so the order is fixed.
 */
enum class Quality {
    LOW,
    MEDIUM,
    HIGH
}
