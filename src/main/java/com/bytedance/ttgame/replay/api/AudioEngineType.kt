package com.bytedance.ttgame.replay.api

/**
 * Where a recording's sound comes from: none (DEFAULT), or the Unity engine's audio.
 */
enum class AudioEngineType {
    DEFAULT,
    UNITY
}
