/*
 * Checks what ScreenRecorder3 answers to a caller under Robolectric: the encoded file, the
 * duration and video info, and the error codes for a repeated begin, a start during recording,
 * refused consent, low disk space and an auto-stopped pause. setUp gives each test a fresh
 * ReplayHost and recorder, and callback collects every prepare answer and result. The calls keep
 * one order: configure, start() to prepare, consent, stop() to begin, passing time, then
 * bindActivity() to end. host.idle() follows each step so the queued work runs before anything is
 * checked.
 */
package com.bytedance.ttgame.replay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bytedance.ttgame.replay.api.AudioEngineType;
import com.bytedance.ttgame.replay.api.Quality;
import com.bytedance.ttgame.replay.api.ReplayError;
import com.bytedance.ttgame.replay.api.ReplayResult;
import com.bytedance.ttgame.replay.api.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.zip.Inflater;

/**
 * Full-screen recording through ScreenRecorder3, joined as a caller joins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaDevice.ProjectionManagerShadow.class, MediaDevice.ProjectionShadow.class,
        MediaDevice.VirtualDisplayShadow.class, MediaDevice.EncoderShadow.class})
public class ReplayTest {
    private ReplayHost host;
    private ScreenRecorder3 recorder;
    private final ReplayResults callback = new ReplayResults();
    // These alias callback's own lists, so they fill as the recorder calls back and assertions
    // read them directly.
    private final List<String> prepares = callback.prepares;
    private final List<ReplayResult> results = callback.results;

    @Before
    public void setUp() {
        host = new ReplayHost();
        recorder = new ScreenRecorder3();
    }

    // Every test uses the DEFAULT audio engine and the same false flag and nulls, varying only
    // quality and autoStop.
    private void configure(Quality quality, boolean autoStop) {
        recorder.configure(new com.bytedance.ttgame.replay.api.Config(
                quality, AudioEngineType.DEFAULT, false, autoStop, null, null));
    }

    /** Prepares, lets the user grant consent, and begins. */
    private void prepareAndBegin() {
        recorder.start(host.game, callback);
        host.idle();
        host.consent(true);
        // Every test that begins has first seen exactly one successful prepare, with status 0.
        assertEquals(List.of("true 0"), prepares);
        recorder.stop();
        host.idle();
    }

    @Test
    public void aRecordingWritesTheEncodedScreenIntoTheMp4() throws Exception {
        configure(Quality.LOW, false);
        prepareAndBegin();
        host.pass(Duration.ofSeconds(2));
        recorder.bindActivity(host.game);
        host.idle();

        assertEquals(1, results.size());
        ReplayResult result = results.get(0);
        assertEquals(0, result.getSuccess());
        assertEquals(ReplayError.NO_ERROR.toCode(), result.getError());
        assertTrue(result.getFilePath().endsWith(".mp4"));
        // The first sample is the device encoder's output for one screen frame, at low quality.
        byte[] mp4 = Files.readAllBytes(new File(result.getFilePath()).toPath());
        Inflater inflater = new Inflater();
        inflater.setInput(mp4);
        // The 4 MiB buffer (1 << 22 = 4194304 bytes) must take the whole first stream in one
        // inflate call, which finished() then confirms.
        byte[] frame = new byte[1 << 22];
        int frameBytes = inflater.inflate(frame);
        assertTrue(inflater.finished());
        VideoQualities.QualityInfo low = VideoQualities.INSTANCE.lowQuality();
        // One inflated frame has four bytes per pixel at the low quality's width and height. The
        // next line asserts the file holds more bytes after this first stream.
        assertEquals(low.width() * low.height() * 4, frameBytes);
        assertTrue(mp4.length > inflater.getTotalIn());
    }

    @Test
    public void durationGrowsWhileRecordingAndTheFileIsDescribedAfter() throws Exception {
        configure(Quality.MEDIUM, false);
        prepareAndBegin();
        host.pass(Duration.ofSeconds(1));
        long first = recorder.getDuration();
        host.pass(Duration.ofSeconds(1));
        long second = recorder.getDuration();
        assertTrue(first > 0);
        // The two reads are one simulated second apart, so they must differ by at least 1000 ms.
        assertTrue(second >= first + 1000);
        recorder.bindActivity(host.game);
        host.idle();

        // Once the recording has ended the duration reads 0, while getFilePath and getVideoInfo
        // describe the finished file.
        assertEquals(0, recorder.getDuration());
        assertEquals(results.get(0).getFilePath(), recorder.getFilePath());
        VideoInfo info = recorder.getVideoInfo();
        assertTrue(info.getFirstTimeStampUs() > 0);
        // Timestamps are in microseconds, so 1_000_000 is one second; two seconds were passed
        // while recording.
        assertTrue(info.getLastTimeStampUs() > info.getFirstTimeStampUs() + 1_000_000);
    }

    @Test
    public void beginningAgainWithoutANewPrepareAnswersNotPrepare() {
        configure(Quality.MEDIUM, false);
        // Nothing has been recorded yet, so there is no file.
        assertEquals(null, recorder.getFilePath());
        prepareAndBegin();
        recorder.bindActivity(host.game);
        host.idle();
        // A second stop() after the recording ended, with no start() between, gives a failed
        // result instead of a new recording.
        recorder.stop();
        host.idle();
        assertEquals(2, results.size());
        assertEquals(-1, results.get(1).getSuccess());
        assertEquals(ReplayError.NOT_PREPARE.toCode(), results.get(1).getError());
        // The finished recording is kept.
        assertTrue(new File(results.get(0).getFilePath()).exists());
    }

    @Test
    public void preparingWhileRecordingAnswersAlreadyRecording() {
        configure(Quality.MEDIUM, false);
        prepareAndBegin();
        // A start() during a recording answers with a failed prepare, and the recording goes on
        // until bindActivity() ends it below.
        recorder.start(host.game, callback);
        host.idle();
        assertEquals(List.of("true 0", "false " + ReplayError.ALREADY_RECORDING.toCode()), prepares);
        recorder.bindActivity(host.game);
        host.idle();
    }

    @Test
    public void refusedConsentAnswersUserReject() {
        configure(Quality.MEDIUM, false);
        recorder.start(host.game, callback);
        host.idle();
        host.consent(false);
        assertEquals(List.of("false " + ReplayError.USER_REJECT.toCode()), prepares);
    }

    @Test
    public void tooLittleFreeSpaceAnswersDiskSpaceNotEnough() {
        // This is one block short of 1 GiB, registered as total, free and available space for the
        // data directory alike; the test expects that to be too little to prepare.
        int blocks = (1 << 30) / ShadowStatFs.BLOCK_SIZE - 1;
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks, blocks);
        configure(Quality.MEDIUM, false);
        recorder.start(host.game, callback);
        host.idle();
        assertEquals(List.of("false " + ReplayError.DISK_SPACE_NOT_ENOUGH.toCode()), prepares);
    }

    @Test
    public void pausingTheRecordingActivityWithAutoStopAnswersExitOrOutOfMemory() throws Exception {
        configure(Quality.MEDIUM, true);
        prepareAndBegin();
        host.pass(Duration.ofMillis(500));
        // With autoStop true, pausing the activity mid-recording ends it with an error result, and
        // no file is left afterwards.
        host.gameController.pause();
        host.idle();
        assertEquals(1, results.size());
        assertEquals(ReplayError.EXIT_OR_OUT_OF_MEMORY.toCode(), results.get(0).getError());
        assertFalse(new File(recorder.getFilePath()).exists());
    }

    @Test
    public void replayErrorCodesMatchTheUnionCodes() {
        // The codes follow the enum's declaration order: 0 to 8, then 999. fromCode maps an
        // unknown code such as 12345 to OTHER_ERROR.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 999},
                java.util.Arrays.stream(ReplayError.values()).mapToInt(ReplayError::toCode).toArray());
        assertEquals(ReplayError.USER_REJECT, ReplayError.fromCode(4));
        assertEquals(ReplayError.OTHER_ERROR, ReplayError.fromCode(12345));
    }
}
