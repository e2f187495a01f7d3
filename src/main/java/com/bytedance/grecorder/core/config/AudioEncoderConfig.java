/*
 * Public mutable fields holding audio encoder settings, with defaults of 44100 Hz, one channel and
 * profile 2, plus a derived bit rate; toString prints all four.
 */
package com.bytedance.grecorder.core.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AudioEncoderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int sampleRate = 44100;
    public int channelCount = 1;
    public int profile = 2;
    /**
     * Evaluated once at construction, after channelCount is set: 48000 × 1 × 12 = 576000; later
     * changes to channelCount do not update it.
     */
    public int bitRate = 48000 * channelCount * 12;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "702d1734f4353c09225d718798a4064c");
        if (proxyResult != null) return (String) proxyResult.result;

        return "AudioEncoderConfig{" +
                "sampleRate=" + sampleRate +
                ", channelCount=" + channelCount +
                ", profile=" + profile +
                ", bitRate=" + bitRate +
                '}';
    }
}
