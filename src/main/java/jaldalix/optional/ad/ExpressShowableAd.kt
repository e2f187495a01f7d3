/*
 * Adapts a TTNativeExpressAd to ShowableAd, showing it as an interaction ad and remembering that
 * show was called.
 */
package jaldalix.optional.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.ttgame.tob.optional.ad.api.ShowableAd

/**
 * An express ad that the game shows when it chooses, as an interaction ad over the activity.
 */
class ExpressShowableAd(private val expressAd: TTNativeExpressAd) : ShowableAd {
    private var shown = false

    override fun show(activity: Activity) {
        // Set before the ad is asked to show, and never cleared afterwards.
        shown = true
        expressAd.showInteractionExpressAd(activity)
    }

    override fun hasShown(): Boolean = shown
}
