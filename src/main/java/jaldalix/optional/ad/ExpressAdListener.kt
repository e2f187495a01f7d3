/*
 * Relays an express ad's interaction and render events from the ad SDK to the host listener.
 * Clicks are also copied to an extra event listener, and render outcomes are reported to the
 * load-status monitor.
 */
package jaldalix.optional.ad

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.ttgame.tob.optional.ad.api.listener.ExpressInteractionListener

class ExpressAdListener(
        private val expressAd: TTNativeExpressAd,
        private val expressListener: ExpressInteractionListener,
        private val showableEnabled: Boolean,
        private val eventListener: AdEventListener
) : TTNativeExpressAd.AdInteractionListener {

    /**
     * Clicks are the only event also sent to eventListener, and the host listener hears first.
     */
    override fun onAdClicked(view: View?, type: Int) {
        expressListener.onAdClicked(view, type)
        eventListener.onAdClicked(view, type)
    }

    override fun onAdShow(view: View?, type: Int) {
        expressListener.onAdShow(view, type)
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        // The host gets a showable wrapper only when showableEnabled; otherwise it gets null.
        expressListener.onRenderSuccess(
                view, width, height,
                if (showableEnabled) ExpressShowableAd(expressAd) else null
        )
        // 上报广告填充状况
        AdLoadStatusMonitor.reportLoadStatus(
                AdLoadStatusMonitor.LOAD_STATUS_3.takeIf { showableEnabled }
                        ?: AdLoadStatusMonitor.LOAD_STATUS_2)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        expressListener.onRenderFail(view, msg, code)
        // 上报广告渲染失败
        AdLoadStatusMonitor.reportLoadStatus(
                AdLoadStatusMonitor.LOAD_STATUS_3.takeIf { showableEnabled }
                        ?: AdLoadStatusMonitor.LOAD_STATUS_2, code, msg)
    }

    override fun onAdDismiss() {
        expressListener.onAdDismiss()
    }
}
