/*
 * Drives Bridge by hand from a file of messages. After UnityStart.start, it records a signing
 * certificate for the app's package so that jobs reading signatures find one. Each non-blank line
 * then goes to Bridge.I.onMessage, the main looper is idled, and the entries
 * UnityPlayer.sentMessages gained since that line are printed as its replies.
 */
package com.syverel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does Unity's part: starts the bridge, passes each line of the file named by -Dmessages to
 * onMessage, and prints every reply that Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() throws Exception {
        Activity activity = UnityStart.start();
        // An installer records the package's signing certificate.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("example signing certificate".getBytes(StandardCharsets.UTF_8))};
        // -Dmessages must be set, because Paths.get rejects a null path. Files.readAllLines reads
        // the file as UTF-8.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            // Blank and whitespace-only lines are skipped without sending anything.
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("Unity -> onMessage " + line);
            // The size before sending marks where this line's replies begin in the shared list.
            int seen = UnityPlayer.sentMessages.size();
            Bridge.I.onMessage(line);
            // Idling runs the work posted to the main looper, so replies sent from there are
            // counted before the size is compared.
            shadowOf(Looper.getMainLooper()).idle();
            if (UnityPlayer.sentMessages.size() == seen) {
                System.out.println("   (no reply)");
            }
            for (String[] sent : UnityPlayer.sentMessages.subList(seen, UnityPlayer.sentMessages.size())) {
                // Each recorded entry is printed as object.method followed by the message string.
                System.out.println("   Unity <- " + sent[0] + "." + sent[1] + " " + sent[2]);
            }
        }
    }
}
