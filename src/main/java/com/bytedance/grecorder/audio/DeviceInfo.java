/*
 * Static getters that read the device's brand, model, device name and first listed ABI from
 * android.os.Build on every call.
 */
package com.bytedance.grecorder.audio;

import android.os.Build;

/**
 * The device's identity, as reports and settings requests name it.
 */
public class DeviceInfo {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return Build.DEVICE;
    }

    public static String getCpu() {
        // A device that lists no ABIs gives an empty string instead of failing on index 0.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
