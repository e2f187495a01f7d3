/*
 * Logging sink taking one of four severity levels, a tag, a message and a throwable.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api;

public interface UnionRepalyLogger {

    enum Level {
        DEBUG, INFO, WARN, ERROR
    }

    void onLog(Level level, String tag, String msg, Throwable t);
}
