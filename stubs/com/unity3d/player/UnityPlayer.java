package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player. Unity is not part of this build: each message sent to a Unity
 * object is kept, in order, so that a run can print what Unity would have received.
 */
public class UnityPlayer {
    /** Each call as {gameObject, method, message}. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
    }
}
