package com.bytedance.ttgame.replay

import android.app.Application
import android.content.Context
import android.media.projection.MediaProjectionManager

/**
 * Holds the application and reaches the device's screen-capture service.
 */
object MediaProjectionHelper {
    private var app: Application? = null
    private var enabled = false

    fun init(app: Application, debug: Boolean) {
        this.app = app
        this.enabled = debug
    }

    fun isEnabled(): Boolean = enabled

    /**
     * The screen-capture service, or null on a device that has none.
     */
    fun getProjection(): MediaProjectionManager? =
        app?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
}
