/*
 * Plays Unity's part for tests: it reads the messages sent to UnityPlayer in order and answers
 * them through UnityRecorderAdapter's entry points. frame() is one game frame. It answers pending
 * messages and, while recording, submits the texture and one frame's worth of PCM. It then sleeps
 * a frame's time in real time and idles the main looper. waitFor() repeats frames until a
 * condition holds, and answerMessages() can be called alone to react without playing a frame.
 */
package com.bytedance.ttgame.replay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.grecorder.adapter.unity.UnityRecorderAdapter;
import com.unity3d.player.UnityPlayer;

import java.util.function.BooleanSupplier;

/**
 * Unity's side of a recording under Robolectric: it answers the recorder's "ByteREC" messages, and
 * while recording it hands over a texture each frame and the frame's sound as 16-bit stereo PCM,
 * a sine of the given pitch. Asked for a screenshot, it hands over its screen, filled with one
 * colour, as RGB bytes.
 */
final class UnityGame {
    /**
     * At 30 per second each frame sleeps 1000 / 30 = 33 ms (integer division) and carries
     * sampleRate / 30 audio frames, which is 1600 at 48000 Hz.
     */
    static final int FRAME_RATE = 30;
    private static final int CHANNELS = 2;
    private static final int TEXTURE_ID = 7;
    static final int SCREEN_WIDTH = 320;
    static final int SCREEN_HEIGHT = 180;

    private final String startJson;
    private final int toneHz;
    private int screenColor = 0x336699;
    /**
     * This is the index of the next unread entry in UnityPlayer.sentMessages, so each message is
     * answered once even though the list is read again on every frame.
     */
    private int handled;
    private boolean recording;
    private int sampleRate = 48000;
    /**
     * This running count of audio frames keeps the sine continuous in phase from one frame's PCM
     * to the next.
     */
    private long samplesPlayed;

    UnityGame(String startJson, int toneHz) {
        this.startJson = startJson;
        this.toneHz = toneHz;
        // The adapter is a shared instance, so these settings stay in force for everything that
        // uses it after this constructor.
        UnityRecorderAdapter.getInstance().setUnityVersion(6);
        UnityRecorderAdapter.getInstance().setAudioEngineType(UnityRecorderAdapter.AUDIO_TYPE_UNITY_AUDIO);
    }

    /** Answers what the recorder asked for, then plays one frame. */
    void frame() throws InterruptedException {
        answerMessages();
        if (recording) {
            UnityRecorderAdapter.nativeRecordTexture(TEXTURE_ID);
            byte[] pcm = pcm(sampleRate / FRAME_RATE);
            // pcm.length is in bytes: at 48000 Hz that is 1600 frames × 2 channels × 2 bytes =
            // 6400.
            UnityRecorderAdapter.nativeRecordVoiceV2(CHANNELS, pcm, pcm.length, 2, 1);
        }
        // The sleep is in real time, so the recorder's threads get wall-clock time between frames.
        Thread.sleep(1000 / FRAME_RATE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays frames until the condition holds, for at most five seconds. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This plays at most 5 × 30 = 150 frames. If the condition is still false after them,
        // nothing is reported here, and the caller's own checks fail instead.
        for (int i = 0; i < 5 * FRAME_RATE && !condition.getAsBoolean(); i++) {
            frame();
        }
        // A last pass answers messages sent during the final frame.
        answerMessages();
    }

    void setScreenColor(int rgb) {
        screenColor = rgb;
    }

    /** Unity's audio output rate, as its audio settings tell the recorder. */
    void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        // Later frames' PCM is generated at the new rate as well, so the tone keeps its pitch.
        UnityRecorderAdapter.nativeRecordVoiceConfig("{\"sampleRate\":" + sampleRate + "}");
    }

    void answerMessages() {
        while (handled < UnityPlayer.sentMessages.size()) {
            String[] message = UnityPlayer.sentMessages.get(handled++);
            // message[0] is the target and message[1] the method; only messages to ByteREC are
            // answered, and the others are skipped but still counted as read.
            if (!message[0].equals("ByteREC")) {
                continue;
            }
            switch (message[1]) {
                case "StartRecord":
                    // StartRecord is answered by starting the adapter with the JSON given to the
                    // constructor.
                    UnityRecorderAdapter.getInstance().startRecordV2(startJson);
                    break;
                case "NativeStartRecord":
                    recording = true;
                    break;
                case "NativeStopRecord":
                    recording = false;
                    break;
                case "NativeTakeShoot":
                    // 320 × 180 × 3 = 172800 bytes, three per pixel in R, G, B order taken from
                    // the 0xRRGGBB colour, so the default 0x336699 gives 0x33, 0x66 and 0x99.
                    byte[] rgb = new byte[SCREEN_WIDTH * SCREEN_HEIGHT * 3];
                    for (int i = 0; i < rgb.length; i += 3) {
                        rgb[i] = (byte) (screenColor >> 16);
                        rgb[i + 1] = (byte) (screenColor >> 8);
                        rgb[i + 2] = (byte) screenColor;
                    }
                    UnityRecorderAdapter.nativeRecordBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, rgb, rgb.length);
                    break;
                default:
                    break;
            }
        }
    }

    private byte[] pcm(int frames) {
        byte[] pcm = new byte[frames * CHANNELS * 2];
        for (int i = 0; i < frames; i++) {
            // The amplitude of 8000 stays well inside a short. At 440 Hz and 48000 Hz one cycle
            // spans about 109 samples.
            short sample = (short) (Math.sin(2 * Math.PI * toneHz * (samplesPlayed + i) / sampleRate) * 8000);
            for (int channel = 0; channel < CHANNELS; channel++) {
                int at = (i * CHANNELS + channel) * 2;
                // Samples are little-endian, low byte first, and both channels get the same
                // sample.
                pcm[at] = (byte) sample;
                pcm[at + 1] = (byte) (sample >> 8);
            }
        }
        samplesPlayed += frames;
        return pcm;
    }
}
