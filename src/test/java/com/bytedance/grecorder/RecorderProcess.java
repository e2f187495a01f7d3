/*
 * Clears the recorder SDK's static state by reflection so that each test starts fresh. The
 * initialized flag is set to false, and the settings and storage singletons are set to null.
 */
package com.bytedance.grecorder;

import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.settings.SettingsManager;
import com.bytedance.grecorder.storage.StorageManager;

import java.lang.reflect.Field;

/**
 * The recorder SDK's process-wide state as a new game process has it: not initialised, with no
 * settings or storage loaded yet.
 */
final class RecorderProcess {
    private RecorderProcess() {
    }

    static void reset() throws Exception {
        set(RecorderSdk.class, "initialized", false);
        set(SettingsManager.class, "instance", null);
        set(StorageManager.class, "instance", null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // setAccessible lets the private fields be written, and the null target is accepted
        // because the fields are static.
        field.set(null, value);
    }
}
