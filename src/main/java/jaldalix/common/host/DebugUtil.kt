/*
 * Gives Java a static isDebugMode that only delegates to AppInfoUtil.isLocalTest, the
 * debuggable-flag check.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil

/**
 * Whether the SDK runs in debug mode: in a debuggable, local test build.
 */
object DebugUtil {
    @JvmStatic
    fun isDebugMode(context: Context): Boolean = AppInfoUtil.isLocalTest(context)
}
