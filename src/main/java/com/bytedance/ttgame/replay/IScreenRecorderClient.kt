package com.bytedance.ttgame.replay

/**
 * The recorder client's binder interface, under the name the service side uses.
 */
typealias IScreenRecorderClient = ScreenRecorderClient
