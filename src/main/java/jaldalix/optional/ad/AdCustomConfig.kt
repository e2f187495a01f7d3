package jaldalix.optional.ad

/**
 * What the ad SDK may use of the device; nothing unless allowed.
 */
data class AdCustomConfig(
    var canUseLocation: Boolean = false,
    var canUsePhoneState: Boolean = false,
    var canUseWifiState: Boolean = false,
    var canUseWriteExternal: Boolean = false,
    var alistEnabled: Boolean = false,
    var androidIdEnabled: Boolean = false
)
