/*
 * Routes recorder log lines to a pluggable LogHandler or, when none is set, to android.util.Log,
 * with every tag starting with the common ByteREC[Java] prefix. Each level has overloads sharing
 * one gate: verbose, debug and one-argument info follow a level picked from
 * RecorderSdk.suggestRecord, while the other info overloads, warn and error follow the level set
 * through setLevel. Debug lines also pass while the sampling flag from updateSample or the force
 * flag is on, and each error overload first reports its message to RecordReporter. The logging
 * methods, isLogEnabled, updateSample and buildTag let the Robust patch proxy answer first.
 */
package com.bytedance.grecorder.log;

import android.util.Log;

import com.bytedance.grecorder.audio.AppEnv;
import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.monitor.RecordReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Logger {
    public static final String TAG = "ByteREC[Java]";
    /**
     * Filled in by the Robust patch library; each proxied method passes it to PatchProxy.proxy
     * with its own identifying string and runs its own body only when the proxy returns null,
     * otherwise returning the proxy's result or, for void methods, stopping there.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * updateSample raises the sampled flag on one call in this many, so outside debug builds the
     * sampled path opens for one call in 100.
     */
    private final static int SAMPLE_INTERVAL = 100;
    public final static int VERBOSE_LEVEL = 2;
    public final static int DEBUG_LEVEL = 3;
    public final static int INFO_LEVEL = 4;
    public final static int WARN_LEVEL = 5;
    public final static int ERROR_LEVEL = 6;
    /**
     * When set, every output path writes to this handler instead of android.util.Log and returns
     * its result; setHandler(null) goes back to Log.
     */
    private static LogHandler handler;
    /**
     * Gate for the tagged info overloads and all warn and error overloads: the default INFO_LEVEL
     * lets those through, setLevel(ERROR_LEVEL) would leave only error lines, and 7 would block
     * even those. Verbose, debug and one-argument info ignore it.
     */
    private static int level = INFO_LEVEL;
    /**
     * sampleCounter counts updateSample calls up to SAMPLE_INTERVAL; sampled and forceEnabled
     * together make up shouldLog.
     */
    private static int sampleCounter;
    private static boolean sampled;
    private static boolean forceEnabled;

    /**
     * Unless a patch answers, this equals shouldLog, which TimeCost checks before building its
     * debug strings.
     */
    public static boolean isLogEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3f2970b52565a1006228294ea224159e");
        if (result != null) {
            return (Boolean) result.result;
        }
        return shouldLog();
    }

    /**
     * Ignores the level field: 2 (verbose) while RecorderSdk.suggestRecord is true, else 4 (info).
     * With 4, verbose lines are dropped, debug lines need shouldLog, and one-argument info lines
     * pass.
     */
    private static int getLogLevel() {
        return RecorderSdk.suggestRecord ? VERBOSE_LEVEL : INFO_LEVEL;
    }

    /**
     * True when the latest updateSample call landed on the interval or when forcing is on; it lets
     * debug lines past the level test and answers isLogEnabled.
     */
    public static boolean shouldLog() {
        return sampled || forceEnabled;
    }

    public static void setHandler(LogHandler handler) {
        Logger.handler = handler;
    }

    public static void updateSample() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fb6d0972403f51cc338a24998cc5012b") != null) {
            return;
        }
        // In a debug build this returns before touching the counter, so sampled keeps its prior
        // value, which is false unless an earlier non-debug call set it.
        if (AppEnv.isDebug()) {
            return;
        }
        // 非 debug 环境下每 SAMPLE_INTERVAL 次调用采样一次
        sampleCounter++;
        // Only the call that brings the counter to 100 sets sampled and restarts the count: calls
        // 1 to 99 clear it, call 100 sets it, call 101 clears it again, so the flag stays true
        // only until the next call.
        if (sampleCounter == SAMPLE_INTERVAL) {
            sampleCounter = 0;
            sampled = true;
        } else {
            sampled = false;
        }
    }

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static int verbose(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "e41a63182be53d87448ef9d9209a1741");
        if (result != null) {
            return (Integer) result.result;
        }
        // Passes only while suggestRecord is on, since getLogLevel otherwise returns 4; a filtered
        // line returns 0, otherwise the handler's or Log's own result comes back.
        if (getLogLevel() <= VERBOSE_LEVEL) {
            if (handler != null) {
                return handler.verbose(TAG, message, null);
            } else {
                return Log.v(TAG, message);
            }
        }
        return 0;
    }

    public static int verbose(String tag, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, "f8559331289f6a506e10cb8eb1c3e9d8");
        if (result != null) {
            return (Integer) result.result;
        }
        if (getLogLevel() <= VERBOSE_LEVEL) {
            if (handler != null) {
                return handler.verbose(buildTag(tag), message, null);
            } else {
                return Log.v(buildTag(tag), message);
            }
        }
        return 0;
    }

    public static int verbose(String tag, String message, Throwable tr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message, tr}, null, changeQuickRedirect, true, "4a0535a4c410a60f4f9c04e7b646805b");
        if (result != null) {
            return (Integer) result.result;
        }
        if (getLogLevel() <= VERBOSE_LEVEL) {
            if (handler != null) {
                return handler.verbose(buildTag(tag), message, tr);
            } else {
                return Log.v(buildTag(tag), message, tr);
            }
        }
        return 0;
    }

    public static int debug(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "7792d9d53bc30ac405583cb0d6c89c5e");
        if (result != null) {
            return (Integer) result.result;
        }
        // Debug has a second way through: with getLogLevel at 4 the first test fails, but a
        // sampled or forced state still prints the line.
        if (getLogLevel() <= DEBUG_LEVEL || shouldLog()) {
            if (handler != null) {
                return handler.debug(TAG, message, null);
            } else {
                return Log.d(TAG, message);
            }
        }
        return 0;
    }

    public static int debug(String tag, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, "0b23e1cf8ac0a367c1d42c0f1e7bb1c8");
        if (result != null) {
            return (Integer) result.result;
        }
        if (getLogLevel() <= DEBUG_LEVEL || shouldLog()) {
            if (handler != null) {
                return handler.debug(buildTag(tag), message, null);
            } else {
                return Log.d(buildTag(tag), message);
            }
        }
        return 0;
    }

    public static int debug(String tag, String message, Throwable tr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message, tr}, null, changeQuickRedirect, true, "ac80c61056c1c3dc5347e3ed84a54d00");
        if (result != null) {
            return (Integer) result.result;
        }
        if (getLogLevel() <= DEBUG_LEVEL || shouldLog()) {
            if (handler != null) {
                return handler.debug(buildTag(tag), message, tr);
            } else {
                return Log.d(buildTag(tag), message, tr);
            }
        }
        return 0;
    }

    public static int info(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "5209e8797d631376e5683302653f22d4");
        if (result != null) {
            return (Integer) result.result;
        }
        // This overload alone among info uses getLogLevel, which only returns 2 or 4, so it passes
        // whenever no patch answers; the tagged overloads below test the level field instead.
        if (getLogLevel() <= INFO_LEVEL) {
            if (handler != null) {
                return handler.info(TAG, message, null);
            } else {
                return Log.i(TAG, message);
            }
        }
        return 0;
    }

    public static int info(String tag, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, "f115e54ff268be6399fcdd0aa8efa0a6");
        if (result != null) {
            return (Integer) result.result;
        }
        // Gated by the level field set through setLevel, not by suggestRecord; with the default 4
        // it passes.
        if (level <= INFO_LEVEL) {
            if (handler != null) {
                return handler.info(buildTag(tag), message, null);
            } else {
                return Log.i(buildTag(tag), message);
            }
        }
        return 0;
    }

    public static int info(String tag, String message, Throwable tr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message, tr}, null, changeQuickRedirect, true, "aa966bed4ffac074276de1ef97eca46c");
        if (result != null) {
            return (Integer) result.result;
        }
        if (level <= INFO_LEVEL) {
            if (handler != null) {
                return handler.info(buildTag(tag), message, tr);
            } else {
                return Log.i(buildTag(tag), message, tr);
            }
        }
        return 0;
    }

    public static int warn(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "9c131118d1eb11eadddaff4a917ed23e");
        if (result != null) {
            return (Integer) result.result;
        }
        if (level <= WARN_LEVEL) {
            if (handler != null) {
                return handler.warn(TAG, message, null);
            } else {
                return Log.w(TAG, message);
            }
        }
        return 0;
    }

    public static int warn(String tag, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, "8b24bd20e64885cf3917f5f574392b06");
        if (result != null) {
            return (Integer) result.result;
        }
        if (level <= WARN_LEVEL) {
            if (handler != null) {
                return handler.warn(buildTag(tag), message, null);
            } else {
                return Log.w(buildTag(tag), message);
            }
        }
        return 0;
    }

    public static int warn(String tag, String message, Throwable tr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message, tr}, null, changeQuickRedirect, true, "5a84a36d9c418be027f5467805c57186");
        if (result != null) {
            return (Integer) result.result;
        }
        if (level <= WARN_LEVEL) {
            if (handler != null) {
                return handler.warn(buildTag(tag), message, tr);
            } else {
                return Log.w(buildTag(tag), message, tr);
            }
        }
        return 0;
    }

    public static int error(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "f078cad1f6ae00ab615f86f0288a9f74");
        if (result != null) {
            return (Integer) result.result;
        }
        // Reported before the level test, so the message reaches RecordReporter even when the line
        // itself is filtered out; the values -1 and 32000 are the same in all three error
        // overloads.
        RecordReporter.getInstance().reportOther(-1, 32000, message);
        if (level <= ERROR_LEVEL) {
            if (handler != null) {
                return handler.error(TAG, message, null);
            } else {
                return Log.e(TAG, message);
            }
        }
        return 0;
    }

    public static int error(String tag, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, "f31d900ef78ce00d2b01f03ce1e32f4e");
        if (result != null) {
            return (Integer) result.result;
        }
        RecordReporter.getInstance().reportOther(-1, 32000, message);
        if (level <= ERROR_LEVEL) {
            if (handler != null) {
                return handler.error(buildTag(tag), message, null);
            } else {
                return Log.e(buildTag(tag), message);
            }
        }
        return 0;
    }

    public static int error(String tag, String message, Throwable tr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message, tr}, null, changeQuickRedirect, true, "42696fc74cd7490295f4f8d951ee5f53");
        if (result != null) {
            return (Integer) result.result;
        }
        RecordReporter.getInstance().reportOther(-1, 32000, message);
        if (level <= ERROR_LEVEL) {
            if (handler != null) {
                return handler.error(buildTag(tag), message, tr);
            } else {
                return Log.e(buildTag(tag), message, tr);
            }
        }
        return 0;
    }

    public static int logException(String message, Throwable tr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, tr}, null, changeQuickRedirect, true, "05803318ec5155db194e2148bed22647");
        if (result != null) {
            return (Integer) result.result;
        }
        // In a debug build the exception is rethrown wrapped, its message appended to a fixed
        // notice, so the caller's flow stops; other builds only log it.
        if (AppEnv.isDebug()) {
            throw new RuntimeException("Catch unhandled exception, current is debug, remind you to fix it."
                    + tr.getMessage(), tr);
        } else {
            // The caller's message goes in as the tag, so the line is tagged
            // ByteREC[Java][message] with the fixed text as its body, and RecordReporter receives
            // the fixed text rather than the message.
            return error(message, "Unhandled exception, log it in release state", tr);
        }
    }

    /**
     * Puts the caller's tag in brackets after TAG, so Encoder becomes ByteREC[Java][Encoder]; a
     * null tag becomes ByteREC[Java][null] through string concatenation.
     */
    private static String buildTag(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, "7e1d582f1cfee1e1ff59ae0d14eaa6fc");
        if (result != null) {
            return (String) result.result;
        }
        return TAG + "[" + tag + "]";
    }

    /**
     * Makes shouldLog true whatever the sampling says, so debug lines pass and isLogEnabled
     * answers true until it is cleared.
     */
    public static void setForceEnabled(boolean enabled) {
        forceEnabled = enabled;
    }

    /**
     * Receives each line with its tag already built; tr is null for overloads without a Throwable,
     * and the int returned becomes the Logger call's result.
     */
    public interface LogHandler {
        int verbose(String tag, String msg, Throwable tr);

        int debug(String tag, String msg, Throwable tr);

        int info(String tag, String msg, Throwable tr);

        int warn(String tag, String msg, Throwable tr);

        int error(String tag, String msg, Throwable tr);
    }
}
