/*
 * Times named sections in milliseconds with three maps keyed by name: a pending start time, a
 * running total and a call count. start stores a start; stop or recordOnce removes it and returns
 * the elapsed time, and only recordOnce adds that time to the total and count, which addCost can
 * also grow directly. getAverageCost divides total by count and clears both, so each average
 * covers the rounds since the last read or reset.
 */
package com.bytedance.grecorder.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 耗时统计，目前存在的是有一些时间段需要重现，执行多次，输出耗时。
 */
public class TimeCost {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TimeCostLogTool";

    // Map: name - startTime
    private static Map<String, Long> startTimes = new ConcurrentHashMap<>();

    // Map: name - totalCost
    private static Map<String, Long> totalCosts = new ConcurrentHashMap<>();

    // Map: name - count
    private static Map<String, Long> callCounts = new ConcurrentHashMap<>();

    /**
     * Stores the current time under name, replacing any pending start, so two starts before a stop
     * measure from the second.
     */
    public static void start(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "9b87e1d3ef76981ea110c9ff3b88140a") != null) {
            return;
        }
        startTimes.put(name, System.currentTimeMillis());
    }

    public static long stop(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "8f4fda9a88f6cb66c8a3966beffaff0a");
        if (result != null) {
            return (Long) result.result;
        }
        // A start is consumed by its first stop or recordOnce, so a second stop for the same
        // start, or one with no start, returns 0 and logs a debug line.
        if (!startTimes.containsKey(name)) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "error, not find " + name);
            }
            return 0;
        }
        long cost = elapsedSince(name);
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#Session [" + name + "] : " + cost + " ms");
        }
        return cost;
    }

    /**
     * Shares the class lock with addCost, so the get-then-put on total and count from these two
     * methods cannot lose an update to each other.
     */
    public static synchronized long recordOnce(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "2b9e4fdc63caefb59880eb0460e3bf50");
        if (result != null) {
            return (Long) result.result;
        }
        if (!startTimes.containsKey(name)) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "error, not find " + name);
            }
            return 0;
        }
        long cost = elapsedSince(name);

        // Rounds of 10, 20 and 30 ms leave a total of 60 and a count of 3; a name's first round
        // starts them at the measured cost and 1.
        Long cost2 = totalCosts.get(name);
        totalCosts.put(name, cost2 == null ? cost : cost2 + cost);

        Long count = callCounts.get(name);
        callCounts.put(name, count == null ? 1 : count + 1);

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#End of once. Session [" + name + "]: " + cost + " ms");
        }
        return cost;
    }

    public static long getAverageCost(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "54703ab4716ebdfe7980d153f7a59ba2");
        if (result != null) {
            return (Long) result.result;
        }
        // Both entries are removed as they are read, so the next average starts from nothing; a
        // name with no recorded round gives 0.
        Long cost = totalCosts.remove(name);
        Long count = callCounts.remove(name);
        if (cost == null || count == null) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "error, not find " + name);
            }
            return 0;
        }
        // Integer division in milliseconds: a total of 25 over a count of 2 gives 12.
        long ret = cost / count;
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "Session [" + name + "] : Average cost "
                    + ret + " ms" + " for " + count + " count.");
        }
        return ret;
    }

    /**
     * Adds a cost measured elsewhere as one more round, without touching the start times.
     */
    public static synchronized void addCost(String name, long cost) {
        if (PatchProxy.proxy(new Object[]{name, new Long(cost)}, null, changeQuickRedirect, true, "a25bf9da2fb2b13c30ad9c5bf9673cdd") != null) {
            return;
        }
        Long cost2 = totalCosts.get(name);
        totalCosts.put(name, cost2 == null ? cost : cost + cost2);
        Long count = callCounts.get(name);
        callCounts.put(name, count == null ? 1 : count + 1);
    }

    /**
     * Reads without clearing, unlike getAverageCost; an absent name gives 0.
     */
    public static long getTotalCost(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "e1814de87e340836fe62ed10675bddd5");
        if (result != null) {
            return (Long) result.result;
        }
        Long cost = totalCosts.get(name);
        return cost != null ? cost : 0;
    }

    public static long getCallCount(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "6c7d3f34d27646695cf3832cc0f8a946");
        if (result != null) {
            return (Long) result.result;
        }
        Long ret = callCounts.get(name);
        return ret != null ? ret : 0;
    }

    /**
     * Clears the total and count but not a pending start, so a started section can still be
     * stopped after a reset.
     */
    public static void reset(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "92d520a57f8e46632e70d2889e58e33a") != null) {
            return;
        }
        callCounts.remove(name);
        totalCosts.remove(name);
    }

    private static long elapsedSince(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "b281ff64f7726a2c315d762633485ee0");
        if (result != null) {
            return (Long) result.result;
        }
        // Removing the start here is what makes each start usable once; with no start the elapsed
        // time is 0.
        Long start = startTimes.remove(name);
        return start != null ? System.currentTimeMillis() - start : 0;
    }

}
