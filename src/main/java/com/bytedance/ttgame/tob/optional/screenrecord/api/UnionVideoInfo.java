/*
 * Holds a start and end timestamp pair set once in the constructor, with no setters; nothing
 * checks that the end comes after the start.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api;

public class UnionVideoInfo {

    private long startTimestampUs;
    private long endTimestampUs;

    public UnionVideoInfo(long startTimestampUs, long endTimestampUs) {
        this.startTimestampUs = startTimestampUs;
        this.endTimestampUs = endTimestampUs;
    }

    public long getStartTimestampUs() {
        return startTimestampUs;
    }

    public long getEndTimestampUs() {
        return endTimestampUs;
    }

    /**
     * Prints both values as bare numbers, e.g. UnionVideoInfo{startTimestampUs=0,
     * endTimestampUs=5}.
     */
    @Override
    public String toString() {
        return "UnionVideoInfo{" +
                "startTimestampUs=" + startTimestampUs +
                ", endTimestampUs=" + endTimestampUs +
                '}';
    }
}
