package com.bytedance.grecorder.core.monitor.model;

/**
 * A record that RecordReporter keeps under a key for the current track.
 */
public class MonitorRecord {
}
