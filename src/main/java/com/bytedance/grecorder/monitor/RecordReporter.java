/*
 * Keeps the monitoring state of one recording track in a lazily created singleton and turns frame
 * events and other events into JSON sent through MonitorReporter.reportEvent. setTrackId clears
 * the maps and sets the id that frame events carry. reportFrameOnce and reportFrameThrottled share
 * lastReportTimes to decide whether reportFrame runs. The two record maps are independent key
 * stores that callers fill, read and empty during a track. Each public method first lets
 * PatchProxy take over the call.
 */
package com.bytedance.grecorder.monitor;

import android.text.TextUtils;

import com.bytedance.grecorder.core.monitor.model.MonitorRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Process-wide singleton holding per-track monitor state: two keyed record maps and the last
 * report time for each frame status.
 */
public class RecordReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long THROTTLE_INTERVAL_MS = 1000L;
    /**
     * The field is volatile so that a thread seeing a non-null instance also sees it fully
     * constructed, which the double check in getInstance relies on.
     */
    private static volatile RecordReporter sInstance;
    /**
     * Written by setTrackId and read by reportFrame; reportOther does not use it.
     */
    private String trackId;
    /**
     * These are concurrent maps, so the record methods may be called from several threads without
     * locking.
     */
    private Map<String, MonitorRecord> primaryRecords = new ConcurrentHashMap<>();
    private Map<String, MonitorRecord> secondaryRecords = new ConcurrentHashMap<>();
    // Last report time per frame status
    private Map<Integer, Long> lastReportTimes = new ConcurrentHashMap<>();

    public static RecordReporter getInstance() {
        // When PatchProxy returns a result, that result replaces the method body; every method
        // below follows this rule.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "051d332a0310a357835f5e78d292b8ff");
        if (result != null) {
            return (RecordReporter) result.result;
        }
        // Created lazily on first call; the second check inside the lock stops two threads from
        // each creating an instance.
        if (sInstance == null) {
            synchronized (RecordReporter.class) {
                if (sInstance == null) {
                    sInstance = new RecordReporter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Clears all state and starts tracking under the given track id.
     */
    public void setTrackId(String trackId) {
        if (PatchProxy.proxy(new Object[]{trackId}, this, changeQuickRedirect, false,
                "1914477e25e309b41959cc21f521b7c9") != null) {
            return;
        }
        // clear() leaves trackId alone, so setting it afterwards is what moves later reports onto
        // the new id.
        clear();
        this.trackId = trackId;
    }

    /**
     * Reports frame info only the first time a status is seen.
     */
    public synchronized void reportFrameOnce(long timestamp, int type, int status, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Long(timestamp), new Integer(type), new Integer(status), errorMsg}, this,
                changeQuickRedirect, false, "c7d9f6b18ec2d4cd39739919680899dc") != null) {
            return;
        }
        // A status is reported at most once until setTrackId() or clear() empties the map. The time
        // stored here also gates the throttled path.
        if (lastReportTimes.containsKey(status)) {
            return;
        }
        // The time is stored before reporting, so the entry exists even if reportFrame fails.
        // Because the method is synchronized, no second thread can pass the check for the same
        // status in between.
        lastReportTimes.put(status, System.currentTimeMillis());
        reportFrame(timestamp, type, status, errorMsg);
    }

    /**
     * Reports frame info at most once per interval for each status.
     */
    public void reportFrameThrottled(long timestamp, int type, int status, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Long(timestamp), new Integer(type), new Integer(status), errorMsg}, this,
                changeQuickRedirect, false, "b6e1d5b398c79e9076dbada1786bc299") != null) {
            return;
        }
        Long lastTime = null;
        if (lastReportTimes.containsKey(status)) {
            lastTime = lastReportTimes.get(status);
        }
        // A status with no entry counts as last reported at 0, so its first call always passes.
        Long lastReportTime = lastTime == null ? Long.valueOf(0L) : lastTime;
        // Fixed 1000 ms window per status. Example: last report at 5000 ms, a call at 5999 is
        // dropped and a call at 6000 is sent and stored.
        if (System.currentTimeMillis() - lastReportTime < 1000L) {
            return;
        }
        // Storing the send time starts the next 1000 ms window for this status.
        lastReportTimes.put(status, System.currentTimeMillis());
        reportFrame(timestamp, type, status, errorMsg);
    }

    /**
     * Sends every time it is called; reportFrameOnce and reportFrameThrottled are the gated ways
     * in.
     */
    public void reportFrame(long timestamp, int type, int status, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Long(timestamp), new Integer(type), new Integer(status), errorMsg}, this,
                changeQuickRedirect, false, "cefabee00d66b0e437380de8ad660e3f") != null) {
            return;
        }
        // Any failure is printed and swallowed, so reporting never throws to the caller.
        try {
            // extra holds the track id and any error text; category holds type, status and the
            // caller's timestamp.
            JSONObject extra = new JSONObject();
            // Before any setTrackId(), trackId is null and org.json drops the key, so track_id is
            // absent from the event.
            extra.put("track_id", trackId);
            // A null or empty error text leaves the error_msg key out.
            if (!TextUtils.isEmpty(errorMsg)) {
                extra.put("error_msg", errorMsg);
            }
            JSONObject category = new JSONObject();
            // type and status are caller codes passed through unchanged as numbers.
            category.put("type", type);
            category.put("status", status);
            // This is the caller's frame time, not the send time stored in lastReportTimes.
            category.put("timestamp", timestamp);
            // The metric argument is always null here.
            MonitorReporter.reportEvent("grecorder_frame_info", category, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same shape as reportFrame but is sent under grecorder_other_info and carries neither
     * track_id nor timestamp.
     */
    public void reportOther(int type, int status, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(status), errorMsg}, this, changeQuickRedirect,
                false, "1c6840d2f6f1cae64a5f20c87a530586") != null) {
            return;
        }
        // As in reportFrame, a JSON error is printed and not thrown.
        try {
            JSONObject extra = new JSONObject();
            if (!TextUtils.isEmpty(errorMsg)) {
                extra.put("error_msg", errorMsg);
            }
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("status", status);
            MonitorReporter.reportEvent("grecorder_other_info", category, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new record, which the map holds until the record is removed, replaced or
     * cleared.
     */
    public MonitorRecord createPrimaryRecord(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "8f8d6e24a3b0b80e24f68f7c51d81b33");
        if (result != null) {
            return (MonitorRecord) result.result;
        }
        MonitorRecord record = new MonitorRecord();
        // Replaces any record already under this key. ConcurrentHashMap rejects a null key with
        // NullPointerException.
        primaryRecords.put(key, record);
        return record;
    }

    public MonitorRecord getPrimaryRecord(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "ea05aa88ac526b92d946ab543f00d001");
        if (result != null) {
            return (MonitorRecord) result.result;
        }
        // Returns null when no record exists for the key.
        return primaryRecords.get(key);
    }

    /**
     * Returns the removed record, or null when the key had none.
     */
    public MonitorRecord removePrimaryRecord(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "0aa103abbbd545aea70ea615a49b92ce");
        if (result != null) {
            return (MonitorRecord) result.result;
        }
        return primaryRecords.remove(key);
    }

    /**
     * Follows the same rules as the primary methods but uses a separate map, so one key can exist
     * in both without conflict.
     */
    public MonitorRecord createSecondaryRecord(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "7e5263089063d1e269832f0c0ce8a07d");
        if (result != null) {
            return (MonitorRecord) result.result;
        }
        MonitorRecord record = new MonitorRecord();
        secondaryRecords.put(key, record);
        return record;
    }

    public MonitorRecord getSecondaryRecord(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "19e774c9b48579ef0758d9f43cb35b0f");
        if (result != null) {
            return (MonitorRecord) result.result;
        }
        return secondaryRecords.get(key);
    }

    public MonitorRecord removeSecondaryRecord(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "c4873537e0af6544633691d92dd428a8");
        if (result != null) {
            return (MonitorRecord) result.result;
        }
        return secondaryRecords.remove(key);
    }

    /**
     * Drops all records and status times but keeps trackId.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da550f0d9bc4f140f71b4502d4dae43d")
                != null) {
            return;
        }
        // Each map is emptied in turn. Afterwards every status counts as never reported on both
        // report paths.
        primaryRecords.clear();
        secondaryRecords.clear();
        lastReportTimes.clear();
    }
}
