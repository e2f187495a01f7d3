/*
 * Runs one screen recording end to end under Robolectric and prints each outcome for a person to
 * read, with no assertions. A ReplayHost supplies the activity, SRService and the consent screen.
 * ScreenRecorder3 is configured from -Dquality and prepared with start(), whose callback prints
 * every answer. Recording begins with stop(), as the tests' prepareAndBegin does, and runs a
 * second at a time with the duration printed after each. It ends with bindActivity(), and the
 * resulting file's size and video info are printed last.
 */
package com.bytedance.ttgame.replay;

import com.bytedance.ttgame.replay.api.AudioEngineType;
import com.bytedance.ttgame.replay.api.Quality;
import com.bytedance.ttgame.replay.api.ReplayCallback;
import com.bytedance.ttgame.replay.api.ReplayResult;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/**
 * Does a caller's part: records the screen for -Dseconds at -Dquality (LOW, MEDIUM or HIGH),
 * granting consent as a user would, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaDevice.ProjectionManagerShadow.class, MediaDevice.ProjectionShadow.class,
        MediaDevice.VirtualDisplayShadow.class, MediaDevice.EncoderShadow.class})
public class ReplayExample {
    @Test
    public void run() throws Exception {
        ReplayHost host = new ReplayHost();
        ScreenRecorder3 recorder = new ScreenRecorder3();
        // Quality.valueOf throws IllegalArgumentException for any -Dquality that is not an enum
        // name, so a misspelt value stops the run before anything is prepared.
        recorder.configure(new com.bytedance.ttgame.replay.api.Config(
                Quality.valueOf(System.getProperty("quality", "MEDIUM")), AudioEngineType.DEFAULT, false, false, null, null));
        recorder.start(host.game, new ReplayCallback() {
            @Override
            public void onPrepareResult(boolean result, int status) {
                System.out.println("onPrepareResult(" + result + ", " + status + ")");
            }

            @Override
            public void onResult(@NotNull ReplayResult result) {
                System.out.println("onResult " + result);
            }
        });
        // start() only asks for the consent screen, so the main looper must run before consent()
        // can find the started activity.
        host.idle();
        host.consent(true);
        recorder.stop();
        long seconds = Long.parseLong(System.getProperty("seconds", "3"));
        // The default of 3 gives three one-second steps with three printed durations; zero or a
        // negative value skips the loop, so the recording ends at once.
        for (int i = 1; i <= seconds; i++) {
            host.pass(Duration.ofSeconds(1));
            System.out.println("getDuration() = " + recorder.getDuration() + " ms");
        }
        // bindActivity() ends the recording, and the idle() after it lets the ending and its
        // onResult run before the file is read.
        recorder.bindActivity(host.game);
        host.idle();
        File file = new File(recorder.getFilePath());
        System.out.println("file " + file + ", " + file.length() + " bytes");
        System.out.println("getVideoInfo() = " + recorder.getVideoInfo());
    }
}
