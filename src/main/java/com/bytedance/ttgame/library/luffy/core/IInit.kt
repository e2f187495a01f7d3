/*
 * Lets a component be set up with a Context and LuffyConfig, and later refreshed.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import jaldalix.common.host.LuffyConfig

interface IInit {

    fun init(context: Context, config: LuffyConfig)

    fun update()

}
