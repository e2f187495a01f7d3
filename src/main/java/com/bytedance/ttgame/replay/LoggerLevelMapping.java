/*
 * Maps each ReplayLogger.Level ordinal to a small case number, DEBUG through ERROR becoming 1 to
 * 4, so a switch can read the array instead of the enum.
 */
package com.bytedance.ttgame.replay;

import com.bytedance.ttgame.replay.api.ReplayLogger;

// Ordinal-to-case table for switches over ReplayLogger.Level.
public final class LoggerLevelMapping {
    /**
     * Sized from values() so every ordinal is in range; a level not set below stays 0 and matches
     * no case.
     */
    public static final int[] $SwitchMap$com$bytedance$ttgame$replay$api$ReplayLogger$Level = new int[ReplayLogger.Level.values().length];

    static {
        $SwitchMap$com$bytedance$ttgame$replay$api$ReplayLogger$Level[ReplayLogger.Level.DEBUG.ordinal()] = 1;
        $SwitchMap$com$bytedance$ttgame$replay$api$ReplayLogger$Level[ReplayLogger.Level.INFO.ordinal()] = 2;
        $SwitchMap$com$bytedance$ttgame$replay$api$ReplayLogger$Level[ReplayLogger.Level.WARN.ordinal()] = 3;
        $SwitchMap$com$bytedance$ttgame$replay$api$ReplayLogger$Level[ReplayLogger.Level.ERROR.ordinal()] = 4;
    }
}
