/*
 * Runs a Unity recording end to end and prints what happens, for a person to read rather than for
 * assertions. A resumed activity and a UnityGame built from -Djson and -Dtone play the game.
 * ReplayManager2 is configured for Unity audio with SDK parameters, prepared with start() and
 * begun with stop(). It is then fed seconds × 30 frames and ended with bindActivity(), and frames
 * continue until a result arrives. After that it prints the messages sent to Unity, the file, a
 * screenshot's size and centre pixel, the settings if any, and the monitoring events. Graphics run
 * in Robolectric's native mode so BitmapFactory can decode the screenshot.
 */
package com.bytedance.ttgame.replay;

import android.app.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.grecorder.adapter.unity.UnityRecorderAdapter;
import com.bytedance.grecorder.settings.SettingsManager;
import com.bytedance.grecorder.settings.SettingsServer;
import com.bytedance.ttgame.replay.api.AudioEngineType;
import com.bytedance.ttgame.replay.api.Quality;
import com.bytedance.ttgame.replay.api.ReplayCallback;
import com.bytedance.ttgame.replay.api.ReplayResult;
import com.unity3d.player.UnityPlayer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the caller's part and Unity's: records a Unity game through ReplayManager2 with Unity's
 * sound, answering the recorder's "ByteREC" messages as Unity would. -Djson is startRecordV2's
 * JSON, -Dtone the pitch in Hz of the PCM that the game plays, -Dseconds how long it records.
 * Then it takes a screenshot of the game's screen, filled with -Dcolor (RGB hex), and prints the
 * events that the monitoring SDK received. With -Dsettings, the recorder SDK's settings come from
 * that JSON file, served by the stand-in settings server on this machine, and are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaDevice.EncoderShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityReplayExample {
    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MediaDevice.install(game.getApplication());
        // Integer.getInteger gives 440 when -Dtone is absent or not a number.
        UnityGame unity = new UnityGame(System.getProperty("json", "{\"resolution\":2,\"sampleRate\":44100}"),
                Integer.getInteger("tone", 440));

        JSONObject sdkParams = new JSONObject().put("game_name", "example");
        SettingsServer settingsServer = null;
        // Only with -Dsettings is a local server started; its URL travels in the SDK parameters
        // passed as the config's last argument.
        if (System.getProperty("settings") != null) {
            settingsServer = new SettingsServer(new File(System.getProperty("settings")));
            sdkParams.put("settings_url", settingsServer.url());
        }
        ReplayManager2 recorder = new ReplayManager2();
        recorder.configure(new com.bytedance.ttgame.replay.api.Config(
                Quality.MEDIUM, AudioEngineType.UNITY, false, false, null, sdkParams.toString()));
        List<ReplayResult> results = new ArrayList<>();
        recorder.start(game, new ReplayCallback() {
            @Override
            public void onPrepareResult(boolean result, int status) {
                System.out.println("onPrepareResult(" + result + ", " + status + ")");
            }

            @Override
            public void onResult(@NotNull ReplayResult result) {
                System.out.println("onResult " + result);
                results.add(result);
            }
        });
        // stop() begins the recording, and the frames below supply its picture and sound.
        recorder.stop();
        long seconds = Long.getLong("seconds", 3);
        // With -Dseconds of 3 this plays 90 frames and prints the duration after frames 30, 60 and
        // 90, since i + 1 is then a multiple of 30.
        for (int i = 0; i < seconds * UnityGame.FRAME_RATE; i++) {
            unity.frame();
            if ((i + 1) % UnityGame.FRAME_RATE == 0) {
                System.out.println("getDuration() = " + recorder.getDuration() + " ms");
            }
        }
        recorder.bindActivity(game);
        // The result can arrive only after more frames, so frames keep playing until onResult has
        // been called, for at most five seconds.
        unity.waitFor(() -> !results.isEmpty());
        for (String[] message : UnityPlayer.sentMessages) {
            // Each message holds a target, a method and an argument, printed as
            // target.method(argument).
            System.out.println("Unity <- " + message[0] + "." + message[1] + "(" + message[2] + ")");
        }
        System.out.println("getDuration() after the end = " + recorder.getDuration() + " ms");
        File file = new File(recorder.getFilePath());
        System.out.println("file " + file + ", " + file.length() + " bytes");

        List<String> screenshots = new ArrayList<>();
        // The registered listener receives the path of each screenshot file, which is decoded
        // below.
        UnityRecorderAdapter.getInstance().getRecorder().registerSource(null, screenshots::add);
        // The colour is parsed as hex, so the default 336699 is 0x336699; a leading # would throw
        // NumberFormatException.
        unity.setScreenColor(Integer.parseInt(System.getProperty("color", "336699"), 16));
        // screenShot() only asks Unity; the picture comes when UnityGame answers NativeTakeShoot
        // during the wait below.
        UnityRecorderAdapter.getInstance().screenShot();
        unity.waitFor(() -> !screenshots.isEmpty());
        Bitmap shot = BitmapFactory.decodeFile(screenshots.get(0));
        System.out.println("screenshot " + screenshots.get(0) + ", " + shot.getWidth() + "x" + shot.getHeight()
                + ", centre pixel #" + Integer.toHexString(shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2)));

        if (settingsServer != null) {
            System.out.println("settings: " + SettingsManager.getInstance().getSettingsHolder());
            // The server is stopped only after the settings it served have been printed.
            settingsServer.stop();
        }
        // Events collect on the monitor for this key in the order received, across the whole run.
        for (SDKMonitor.Event event : SDKMonitorUtils.getInstance("YOUR_SDK_AID").events) {
            System.out.println("monitor <- " + event.name + " category=" + event.category + " metric="
                    + event.metric + " extra=" + event.extra);
        }
    }
}
