package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's privacy controller: the ad SDK asks it what it may use of the device,
 * and by default may use it all.
 */
public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
