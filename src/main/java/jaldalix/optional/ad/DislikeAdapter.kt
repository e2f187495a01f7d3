/*
 * Adapts the ad SDK's dislike-dialog callback to the host's DislikeCallback, forwarding each event
 * with its arguments unchanged and adding no logic of its own.
 */
package jaldalix.optional.ad

import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.ttgame.tob.optional.ad.api.listener.DislikeCallback

class DislikeAdapter(private val callback: DislikeCallback) : TTAdDislike.DislikeInteractionCallback {

    override fun onShow() {
        callback.onShow()
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        callback.onSelected(position, value, enforce)
    }

    override fun onCancel() {
        callback.onCancel()
    }
}
