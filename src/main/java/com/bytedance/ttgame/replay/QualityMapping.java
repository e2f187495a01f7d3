/*
 * Maps each Quality ordinal to a case number, HIGH 1, MEDIUM 2 and LOW 3, sized from values() so
 * any unlisted constant reads 0.
 */
package com.bytedance.ttgame.replay;

import com.bytedance.ttgame.replay.api.Quality;

// Ordinal-to-case table for switches over Quality.
public final class QualityMapping {
    public static final int[] $SwitchMap$com$bytedance$ttgame$replay$api$Quality = new int[Quality.values().length];

    static {
        $SwitchMap$com$bytedance$ttgame$replay$api$Quality[Quality.HIGH.ordinal()] = 1;
        $SwitchMap$com$bytedance$ttgame$replay$api$Quality[Quality.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$bytedance$ttgame$replay$api$Quality[Quality.LOW.ordinal()] = 3;
    }
}
