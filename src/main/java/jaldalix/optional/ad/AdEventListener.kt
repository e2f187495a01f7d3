/*
 * Open base whose hooks do nothing until a subclass overrides them.
 */
package jaldalix.optional.ad

import android.view.View

open class AdEventListener {

    /**
     * 广告点击回调
     */
    open fun onAdClicked(view: View?, type: Int) {}

    open fun onAdVideoBarClick() {}
}
