/*
 * Base for pipeline consumers. It keeps the type given to its constructor and the latest track id.
 * Its onFormatChanged and start only log an UnsupportedOperationException, so a subclass that
 * receives those calls must override them.
 */
package com.bytedance.grecorder.core.pipeline;

import android.media.MediaFormat;

import com.bytedance.grecorder.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractConsumer implements Consumer {
    /**
     * Log tag used by the two default methods below.
     */
    private final String consumerName = "ConsumerBase";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String type;
    protected String trackId;

    public AbstractConsumer(String type){
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setTrackId(String trackId){
        if (PatchProxy.proxy(new Object[]{trackId}, this, changeQuickRedirect, false, "9473c94d458579652075cef340d1c7a9") != null) return;

        this.trackId = trackId;
        Logger.info("Consumer update TrackId:" + this.trackId);
    }

    @Override
    public void onFormatChanged(MediaFormat format, MediaFormat tmpFormat) {
        if (PatchProxy.proxy(new Object[]{format, tmpFormat}, this, changeQuickRedirect, false, "125ca13ddb85c9544b26bbb24a389e2f") != null) return;

        // Logged through Logger.logException rather than thrown, so the caller sees nothing beyond
        // the log entry.
        Logger.logException(consumerName, new UnsupportedOperationException("Try to invoke another method."));
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f6fe6619e3504b41c7bfed902d7a1d93") != null) return;

        Logger.logException(consumerName, new UnsupportedOperationException("Try to invoke another method."));
    }
}
