/*
 * Checks ReplayManager2 recordings of a Unity game: the sound in the file, the monitoring events,
 * video-only files, time spent paused, the Unity voice settings, and the answers to repeated or
 * early calls. setUp builds a fresh activity, installs MediaDevice, clears the root directory and
 * UnityPlayer's sent messages, and makes a new UnityGame playing a 440 Hz tone. prepare()
 * configures low quality with the chosen audio engine and calls start(). record() begins with
 * stop(), plays frames once consuming has started, then ends with bindActivity() and waits for the
 * new result. Frames sleep in real time, so these tests take wall-clock time.
 */
package com.bytedance.ttgame.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.grecorder.adapter.unity.UnityRecorderAdapter;
import com.bytedance.ttgame.replay.api.AudioEngineType;
import com.bytedance.ttgame.replay.api.Quality;
import com.bytedance.ttgame.replay.api.ReplayError;
import com.bytedance.ttgame.replay.api.ReplayResult;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Recordings of a Unity game through ReplayManager2, with Unity's part played by UnityGame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaDevice.EncoderShadow.class)
public class UnityReplayTest {
    private Activity game;
    private UnityGame unity;
    private ReplayManager2 recorder;
    private final ReplayResults callback = new ReplayResults();
    private final List<String> prepares = callback.prepares;
    private final List<ReplayResult> results = callback.results;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MediaDevice.install(game.getApplication());
        // The root directory is cleared so each test starts with no recordings folder chosen, as
        // ReplayHost does for ScreenRecorder3.
        ReplayManager2.Companion.setRootDir(null);
        // sentMessages is static and outlives each test. Clearing it keeps the new UnityGame,
        // whose read index starts at 0, from answering an earlier test's messages.
        UnityPlayer.sentMessages.clear();
        unity = new UnityGame("{\"resolution\":0,\"sampleRate\":44100}", 440);
        recorder = new ReplayManager2();
    }

    private void prepare(AudioEngineType audio) {
        recorder.configure(new com.bytedance.ttgame.replay.api.Config(
                Quality.LOW, audio, false, false, null, null));
        recorder.start(game, callback);
    }

    /**
     * Begins, plays frames from when the muxer has started, then ends the recording and waits
     * for its result.
     */
    private ReplayResult record(int frames) throws Exception {
        // Results and events are counted first, so the waits below look only at what this call
        // adds; the monitor's events are kept across tests.
        int before = results.size();
        List<SDKMonitor.Event> events = SDKMonitorUtils.getInstance("YOUR_SDK_AID").events;
        int eventsBefore = events.size();
        recorder.stop();
        // Messages already sent, such as StartRecord, are answered before any frame is played.
        unity.answerMessages();
        // With zero frames the wait is skipped, so the recording ends before consuming starts;
        // aStopBeforeAnyFrame relies on this.
        if (frames > 0) {
            // Frames play until grecorder_consume_start appears after eventsBefore, so the counted
            // frames that follow all reach a started consumer; the waiting frames feed it too.
            unity.waitFor(() -> events.subList(eventsBefore, events.size()).stream()
                    .anyMatch(event -> event.name.equals("grecorder_consume_start")));
        }
        for (int i = 0; i < frames; i++) {
            unity.frame();
        }
        recorder.bindActivity(game);
        // The newest result is returned, which is the one this call's ending produced.
        unity.waitFor(() -> results.size() > before);
        return results.get(results.size() - 1);
    }

    private boolean unityHeard(String method, String message) {
        // Target, method and argument must each match exactly.
        return UnityPlayer.sentMessages.stream()
                .anyMatch(m -> m[0].equals("ByteREC") && m[1].equals(method) && m[2].equals(message));
    }

    @Test
    public void aRecordingWithUnitySoundHoldsTheEncodedSound() throws Exception {
        prepare(AudioEngineType.UNITY);
        ReplayResult result = record(30);

        assertEquals(List.of("true 0"), prepares);
        assertEquals(0, result.getSuccess());
        assertTrue(unityHeard("StartRecord", ""));
        assertTrue(unityHeard("NativeStartRecord", ""));
        assertTrue(unityHeard("NativeStopRecord", ""));
        // The device's AAC encoder passes PCM through: the file holds the game's stereo tone.
        byte[] mp4 = Files.readAllBytes(new File(result.getFilePath()).toPath());
        // More than 44100 bytes is over a quarter second of 44100 Hz 16-bit stereo, which takes
        // 176400 bytes per second.
        assertTrue(mp4.length > 44100);
        // The whole file must be a whole number of 4-byte stereo frames, left sample then right.
        assertEquals(0, mp4.length % 4);
        for (int at = 0; at < mp4.length; at += 4) {
            // & 0xff keeps the low byte unsigned, while the signed high byte shifted left carries
            // the sign, so 0x40 and 0xE0 give -8128.
            short left = (short) ((mp4[at] & 0xff) | mp4[at + 1] << 8);
            short right = (short) ((mp4[at + 2] & 0xff) | mp4[at + 3] << 8);
            // The game wrote the same sample to both channels at amplitude 8000, so every frame in
            // the file must match on both sides and stay within that bound.
            assertEquals(left, right);
            assertTrue(Math.abs(left) <= 8000);
        }
    }

    @Test
    public void aRecordingReportsItsStartAndStopWithTheCommonCategory() throws Exception {
        SDKMonitor monitor = SDKMonitorUtils.getInstance("YOUR_SDK_AID");
        int before = monitor.events.size();
        prepare(AudioEngineType.UNITY);
        record(10);

        List<String> names = new ArrayList<>();
        for (SDKMonitor.Event event : monitor.events.subList(before, monitor.events.size())) {
            names.add(event.name);
            // Every unity_recorder_ event must carry the common category fields and a track_id in
            // extra.
            if (event.name.startsWith("unity_recorder_")) {
                assertEquals("com.syverel", event.category.getString("package_name"));
                assertEquals("0.1.26-rc.4-union", event.category.getString("sdk_version_name"));
                assertTrue(event.category.has("model"));
                assertTrue(event.category.has("manufacturer"));
                assertTrue(event.extra.has("track_id"));
                // 0 is success for both the start and the stop.
                assertEquals(0, event.category.getInt("status"));
            }
        }
        // containsAll checks only that each name is present, not their order or how often each
        // appears.
        assertTrue(names.containsAll(List.of("unity_recorder_start", "grecorder_encode_start",
                "grecorder_consume_start", "grecorder_encode_stop", "grecorder_consume_stop", "unity_recorder_stop")));
    }

    @Test
    public void aRecordingWithTheDefaultEngineHoldsVideoOnly() throws Exception {
        prepare(AudioEngineType.DEFAULT);
        ReplayResult result = record(30);

        assertEquals(0, result.getSuccess());
        // Robolectric's GL draws nothing, so the video track holds no frame, and no sound was
        // muxed although the game played it.
        assertEquals(0, new File(result.getFilePath()).length());
        // Events from earlier tests stay in the list, so the last matching event seen is the one
        // used.
        SDKMonitor.Event lastPts = null;
        for (SDKMonitor.Event event : SDKMonitorUtils.getInstance("YOUR_SDK_AID").events) {
            if (event.name.equals("grecorder_each_record_last_pts")) {
                lastPts = event;
            }
        }
        assertEquals("video", lastPts.metric.getString("trackType"));
    }

    @Test
    public void pausedTimeIsLeftOutOfTheDuration() throws Exception {
        prepare(AudioEngineType.UNITY);
        // The recording is begun directly rather than through record(), so the pause can be
        // reported in the middle of it.
        recorder.stop();
        for (int i = 0; i < 30; i++) {
            unity.frame();
        }
        // About one second of frames (30) is played, then a 1.5 s pause is reported with
        // System.nanoTime() stamps, then about half a second of frames (15).
        UnityRecorderAdapter.nativeSendApplicationPauseStatus(true, System.nanoTime());
        Thread.sleep(1500);
        UnityRecorderAdapter.nativeSendApplicationPauseStatus(false, System.nanoTime());
        for (int i = 0; i < 15; i++) {
            unity.frame();
        }
        long duration = recorder.getDuration();
        // With the pause left out, the duration is near 1 + 0.5 = 1.5 s. The 1400 to 2500 ms range
        // allows for sleep and scheduling, and counting the pause would give about 3000.
        assertTrue("duration " + duration, duration >= 1400 && duration < 2500);
        recorder.bindActivity(game);
        unity.waitFor(() -> !results.isEmpty());
        assertEquals(0, results.get(0).getSuccess());
    }

    @Test
    public void unityVoiceIsTurnedOnAndOffAndItsConfigSetsTheSampleRate() throws Exception {
        UnityRecorderAdapter adapter = UnityRecorderAdapter.getInstance();
        adapter.enableUnityVoice();
        assertTrue(unityHeard("NativeRecordVoice", "true"));
        adapter.disableUnityVoice();
        assertTrue(unityHeard("NativeRecordVoice", "false"));

        prepare(AudioEngineType.UNITY);
        // This sends {"sampleRate":22050}, which the first pipeline's audio config and the
        // adapter's audio source must both take up.
        unity.setSampleRate(22050);
        assertEquals(22050, adapter.getRecorder().getPipelines().get(0).getAudioConfig().sampleRate);
        // A config that cannot be read changes nothing.
        UnityRecorderAdapter.nativeRecordVoiceConfig("{\"rate\":8000}");
        assertEquals(22050, adapter.getRecorder().getPipelines().get(0).getAudioConfig().sampleRate);
        assertEquals(22050, adapter.getAudioSource().getSampleRate());
    }

    @Test
    public void beginningAgainWithoutANewPrepareAnswersNotPrepare() throws Exception {
        prepare(AudioEngineType.UNITY);
        ReplayResult finished = record(10);
        // A second stop() after the finished recording, with no start() between, must answer with
        // a second, failed result.
        recorder.stop();
        unity.waitFor(() -> results.size() > 1);
        assertEquals(-1, results.get(1).getSuccess());
        assertEquals(ReplayError.NOT_PREPARE.toCode(), results.get(1).getError());
        // The finished recording is kept.
        assertTrue(new File(finished.getFilePath()).exists());
    }

    @Test
    public void preparingWhileRecordingAnswersAlreadyRecording() throws Exception {
        prepare(AudioEngineType.UNITY);
        recorder.stop();
        // One frame answers the pending messages and plays, so the second start() comes while the
        // recording is under way.
        unity.frame();
        recorder.start(game, callback);
        // The refusal is already in prepares without any further frame or idle, and the first
        // answer is unchanged.
        assertEquals(List.of("true 0", "false " + ReplayError.ALREADY_RECORDING.toCode()), prepares);
        recorder.bindActivity(game);
        unity.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void aStopBeforeAnyFrameEndsTheRecordingAndALaterOneWorks() throws Exception {
        prepare(AudioEngineType.UNITY);
        // record(0) plays no frames, so the recording ends before consuming began; its result has
        // success -1 and the adapter is left not started.
        ReplayResult early = record(0);
        assertEquals(-1, early.getSuccess());
        assertTrue(unityHeard("NativeStopRecord", ""));
        assertFalse(UnityRecorderAdapter.getInstance().isStarted());

        // A new prepare after that early end succeeds: both prepares answer true 0, and the second
        // recording gets a non-empty file.
        prepare(AudioEngineType.UNITY);
        ReplayResult later = record(20);
        assertEquals(List.of("true 0", "true 0"), prepares);
        assertEquals(0, later.getSuccess());
        assertTrue(new File(later.getFilePath()).length() > 0);
    }
}
