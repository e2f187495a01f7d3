/*
 * Base for audio sources that keeps a source type and a track id and reports start and stop events
 * to MonitorReporter. Subclasses call reportStart or reportStop with a status and an optional
 * message. Both methods build the same two JSON objects and differ only in the event name.
 */
package com.bytedance.grecorder.core.pipeline;

import android.text.TextUtils;

import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class AbstractAudioSource implements AudioSource {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and sent as the type field of every reported event.
     */
    protected String sourceType;
    protected String trackId;

    public AbstractAudioSource(String type){
        this.sourceType = type;
    }

    @Override
    public void setTrackId(String trackId){
        if (PatchProxy.proxy(new Object[]{trackId}, this, changeQuickRedirect, false, "807936db3ebec6fcc9a1948610528b8a") != null) return;

        this.trackId = trackId;
        Logger.info("AudioSource update TrackId:" + this.trackId);
    }

    protected void reportStart(int status, String msg) {
        if (PatchProxy.proxy(new Object[]{status, msg}, this, changeQuickRedirect, false, "ab3ae72455a86917080bf04393a0cdb6") != null) return;

        try {
            JSONObject log = new JSONObject();
            // If setTrackId has not run, trackId is null, and JSONObject.put with a null value
            // leaves track_id out of the log.
            log.put("track_id", this.trackId);
            // Null or empty messages are skipped, so the message key appears only when there is
            // text.
            if(!TextUtils.isEmpty(msg)) {
                log.put("message", msg);
            }
            JSONObject category = new JSONObject();
            category.put("type", sourceType);
            category.put("status", status);
            // The category object carries type and status, and the log object carries track id and
            // message; the third argument is passed as null.
            MonitorReporter.reportEvent("grecorder_audio_start", category, null, log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void reportStop(int status, String msg) {
        if (PatchProxy.proxy(new Object[]{status, msg}, this, changeQuickRedirect, false, "072f21f8e24883dd9fc1dac80037d032") != null) return;

        try {
            JSONObject log = new JSONObject();
            log.put("track_id", this.trackId);
            if(!TextUtils.isEmpty(msg)) {
                log.put("message", msg);
            }
            JSONObject category = new JSONObject();
            category.put("type", sourceType);
            category.put("status", status);
            MonitorReporter.reportEvent("grecorder_audio_stop", category, null, log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
