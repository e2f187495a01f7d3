/*
 * Starts the bridge as Unity does under Robolectric, and resets what a new process would reset.
 * start builds a fully set-up game activity, then runs Bridge.INIT and DouYin's onCreate on it, in
 * that order. newProcess nulls the static singleton fields of Bridge, Tool and DouYin, empties
 * ServiceManager's services map and clears the recorded Unity messages, so the next start builds
 * everything again.
 */
package com.syverel;

import android.app.Activity;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Unity's start-up under Robolectric: the game activity, then Bridge.INIT and DouYin.onCreate.
 */
final class UnityStart {
    private UnityStart() {
    }

    static Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bridge.INIT(activity);
        DouYin.I(activity).onCreate();
        return activity;
    }

    /** Forgets the process-wide singletons, as a new game process would. */
    static void newProcess() throws Exception {
        // Only static fields whose type is the class itself are cleared, which are the singleton
        // holders; other static fields keep their values.
        for (Class<?> type : new Class<?>[]{Bridge.class, Tool.class, DouYin.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The private static "services" map is emptied, so no service object or its state outlives
        // a test. A renamed field throws NoSuchFieldException here.
        Field services = ServiceManager.class.getDeclaredField("services");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
        // Cleared last, so each test's reply counting starts from an empty list.
        UnityPlayer.sentMessages.clear();
    }
}
