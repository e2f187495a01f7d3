/*
 * Drives the recorder SDK under Robolectric with native graphics, so bitmaps and JPEG files are
 * real. Each test resets the SDK's static state, builds an activity and serves settings from a
 * temporary file. init() starts the SDK against that server and waits for its settings thread.
 * screenshot() plays Unity's side of a capture and polls for the saved path.
 */
package com.bytedance.grecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Image;
import android.os.Looper;

import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.grecorder.adapter.unity.UnityRecorderAdapter;
import com.bytedance.grecorder.audio.AudioPcmConverter;
import com.bytedance.grecorder.audio.WaveAudioWriter;
import com.bytedance.grecorder.capture.bitmap.BitmapUtils;
import com.bytedance.grecorder.core.config.AudioEncoderConfig;
import com.bytedance.grecorder.core.config.VideoEncoderConfig;
import com.bytedance.grecorder.core.pipeline.Pipeline;
import com.bytedance.grecorder.encode.MediaCodecEncoder;
import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.settings.SettingsHolder;
import com.bytedance.grecorder.settings.SettingsManager;
import com.bytedance.grecorder.settings.SettingsServer;
import com.bytedance.grecorder.storage.StorageManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recorder SDK's screenshots and remote settings, from RecorderSdk.init on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderSdkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity game;
    /**
     * This is the file the server serves; tests fill it with JSON, or delete it to make the
     * request fail.
     */
    private File settingsFile;
    private SettingsServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before anything touches the SDK, so singletons and flags from an earlier test do
        // not carry over.
        RecorderProcess.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        settingsFile = folder.newFile("settings.json");
        server = new SettingsServer(settingsFile);
    }

    @After
    public void tearDown() {
        server.stop();
        // The forced-log switch is static, so it is reset to keep one test's logging out of the
        // next.
        Logger.setForceEnabled(false);
    }

    /** Inits the SDK, and waits for its settings request to end. */
    private void init() throws Exception {
        // 0 is the success code, and settings_url points the settings request at the local server.
        assertEquals(0, RecorderSdk.init(game, new JSONObject().put("game_name", "test").put("settings_url", server.url())));
        // The settings request runs on a thread named SettingRequester. Joining it, for up to 5
        // seconds, lets the settings assertions that follow see the request's outcome.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("SettingRequester")) {
                thread.join(5000);
            }
        }
    }

    /** Asks Unity for a screenshot, answers as Unity with an RGB frame, and waits for its path. */
    private String screenshot(int width, int height, int top, int bottom) throws Exception {
        List<String> paths = new ArrayList<>();
        UnityRecorderAdapter adapter = UnityRecorderAdapter.getInstance();
        adapter.getRecorder().registerSource(null, paths::add);
        // sentMessages is shared across tests, so the index of the next message is noted before
        // asking.
        int asked = UnityPlayer.sentMessages.size();
        adapter.screenShot();
        assertEquals("NativeTakeShoot", UnityPlayer.sentMessages.get(asked)[1]);
        // Each pixel takes three bytes in R, G, B order, so a 64×32 frame needs 6144 bytes.
        byte[] rgb = new byte[width * height * 3];
        for (int i = 0; i < width * height; i++) {
            // The first half of the pixels in buffer order gets top and the rest gets bottom. For
            // 64×32 that is pixels 0 to 1023, which are buffer rows 0 to 15.
            int color = i < width * height / 2 ? top : bottom;
            rgb[i * 3] = (byte) Color.red(color);
            rgb[i * 3 + 1] = (byte) Color.green(color);
            rgb[i * 3 + 2] = (byte) Color.blue(color);
        }
        UnityRecorderAdapter.nativeRecordBitmap(width, height, rgb, rgb.length);
        // Tries up to 100 rounds 20 ms apart, about 2 seconds, idling the main looper each round
        // so posted saving work can finish. If no path arrives, get(0) throws and the test fails.
        for (int i = 0; i < 100 && paths.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return paths.get(0);
    }

    /**
     * Each channel may differ by up to 15, because JPEG compression shifts colours slightly.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void aScreenshotIsSavedAsAJpegTurnedTheWayUnityDrawsIt() throws Exception {
        init();
        String path = screenshot(64, 32, Color.RED, Color.BLUE);

        assertTrue(path.endsWith(".jpg"));
        assertTrue(path.contains("ScreenShot"));
        Bitmap jpeg = BitmapFactory.decodeFile(path);
        assertEquals(64, jpeg.getWidth());
        assertEquals(32, jpeg.getHeight());
        // Unity's rows run bottom-up, so the image is turned half round.
        assertColor(Color.BLUE, jpeg.getPixel(32, 4));
        assertColor(Color.RED, jpeg.getPixel(32, 28));
    }

    @Test
    public void theFiftyFirstScreenshotRemovesTheOldest() throws Exception {
        init();
        File dir = StorageManager.getInstance().getDir(StorageManager.FileType.SCREEN_SHOT);
        dir.mkdirs();
        // Fifty one-byte files, with suffixes 1000 to 1049, fill the folder to 50. Each file is
        // one second newer than the one before.
        for (int i = 0; i < 50; i++) {
            File earlier = new File(dir, "ScreenShot-2020010100" + (1000 + i) + ".jpg");
            Files.write(earlier.toPath(), new byte[]{1});
            earlier.setLastModified(1_600_000_000_000L + i * 1000L);
        }
        String path = screenshot(8, 8, Color.GREEN, Color.GREEN);

        List<String> names = Arrays.asList(dir.list());
        // One file added and one removed keep the count at 50. The one gone is suffix 1000, the
        // oldest by both name and modification time, while 1001 stays.
        assertEquals(50, names.size());
        assertFalse(names.contains("ScreenShot-20200101001000.jpg"));
        assertTrue(names.contains("ScreenShot-20200101001001.jpg"));
        assertTrue(names.contains(new File(path).getName()));
    }

    @Test
    public void twoScreenshotsInARowAreKeptAsTwoFiles() throws Exception {
        init();
        String first = screenshot(8, 8, Color.RED, Color.RED);
        String second = screenshot(8, 8, Color.BLUE, Color.BLUE);

        assertFalse(first.equals(second));
        // Each file holds its own colour, so the second save did not overwrite the first.
        assertColor(Color.RED, BitmapFactory.decodeFile(first).getPixel(4, 4));
        assertColor(Color.BLUE, BitmapFactory.decodeFile(second).getPixel(4, 4));
    }

    /**
     * Copies the first count 16-bit samples out of pcm in native byte order. A pcm array holding
     * fewer bytes than that makes this throw.
     */
    private static short[] samples(byte[] pcm, int count) {
        short[] samples = new short[count];
        ByteBuffer.wrap(pcm).order(ByteOrder.nativeOrder()).asShortBuffer().get(samples);
        return samples;
    }

    @Test
    public void pcmConversionsFollowEachFrameSize() throws Exception {
        init();
        AudioPcmConverter converter = AudioPcmConverter.getInstance();
        converter.reset();
        // Each float becomes one 16-bit sample, so 2 floats give 4 bytes, 4 give 8 and 1 gives 2,
        // whatever size the earlier call had.
        assertEquals(4, converter.toBytePcm(new float[]{0.5f, 0.5f}, 2).length);
        byte[] longer = converter.toBytePcm(new float[]{0.5f, -0.5f, 0.25f, 0f}, 4);
        assertEquals(8, longer.length);
        // -0.5 gives -16383, which matches -0.5 × 32767 = -16383.5 truncated toward zero.
        assertEquals(-16383, samples(longer, 4)[1]);
        assertEquals(2, converter.toBytePcm(new float[]{0.5f}, 1).length);

        // Wwise blocks, L0 L1 R0 R1, come out interleaved; full scale stays positive.
        converter.reset();
        // A smaller call comes first, so the next call's 4 floats must get their own 8-byte
        // output.
        converter.toBytePcmFromWwise(new float[]{0f, 0f}, 2, 1);
        byte[] wwise = converter.toBytePcmFromWwise(new float[]{1f, 0.5f, -1f, 0f}, 2, 2);
        assertEquals(8, wwise.length);
        // The blocks 1, 0.5 and -1, 0 interleave to 1, -1, 0.5, 0. Here 1 comes out as 32767, -1
        // as -32768 and 0.5 as 16384.
        assertTrue(Arrays.equals(new short[]{32767, -32768, 16384, 0}, samples(wwise, 4)));

        WaveAudioWriter writer = new WaveAudioWriter();
        // The wave writer keeps the same rule of two bytes per float across calls of 1, 2 and 1
        // floats.
        writer.floatsToBytes(new float[]{0.5f});
        byte[] wave = writer.floatsToBytes(new float[]{0.5f, -0.5f});
        assertEquals(4, wave.length);
        assertEquals(2, writer.floatsToBytes(new float[]{0.25f}).length);
    }

    @Test
    public void servedSettingsReachTheHolderAndTheCache() throws Exception {
        Files.write(settingsFile.toPath(), ("{\"recorder_applicable_config\":{\"is_support_record\":true,"
                + "\"is_open_audio\":false,\"is_open_all_debug_log\":true,\"audio_encode_input_buffer_limit\":20}}")
                .getBytes(StandardCharsets.UTF_8));
        // The file is written before init, so the first request already serves it.
        init();

        SettingsHolder holder = SettingsManager.getInstance().getSettingsHolder();
        assertTrue(holder.isSupportRecord());
        assertFalse(holder.isOpenAudio());
        assertEquals(20, holder.getAudioInputBufferLimit());
        assertTrue(Logger.isLogEnabled());
        // The raw response is kept under the key settings in the grecorder_settings preferences.
        SharedPreferences cache = game.getSharedPreferences("grecorder_settings", Context.MODE_PRIVATE);
        assertTrue(new JSONObject(cache.getString("settings", "{}")).has("recorder_applicable_config"));
    }

    @Test
    public void aFailedRequestKeepsTheCachedValuesAndTheDefaults() throws Exception {
        // Seeds the cache as an earlier run would leave it; commit writes synchronously, so init
        // sees the value.
        game.getSharedPreferences("grecorder_settings", Context.MODE_PRIVATE).edit()
                .putString("settings", "{\"recorder_applicable_config\":{\"is_open_audio\":false}}").commit();
        Files.delete(settingsFile.toPath());
        init();

        SettingsHolder holder = SettingsManager.getInstance().getSettingsHolder();
        // Audio off comes from the cache. Recording off and a limit of 10 are the defaults, since
        // the cache sets neither.
        assertFalse(holder.isOpenAudio());
        assertFalse(holder.isSupportRecord());
        assertEquals(10, holder.getAudioInputBufferLimit());
    }

    @Test
    public void monitorUrlsGivenBeforeInitReachTheMonitoringSdk() throws Exception {
        List<String> configUrls = Arrays.asList("http://localhost/settings");
        List<String> reportUrls = Arrays.asList("http://localhost/collect");
        // The lists are given before init, so the SDK has to hold both until init hands them to
        // the monitoring SDK.
        RecorderSdk.reportEvents(configUrls);
        RecorderSdk.reportEventsBatch(reportUrls);
        init();

        SDKMonitor monitor = SDKMonitorUtils.getInstance("YOUR_SDK_AID");
        assertEquals(configUrls, monitor.configUrls);
        assertEquals(reportUrls, monitor.reportUrls);
        assertEquals("test", RecorderSdk.getGameName());
    }

    @Test
    public void aPipelineAddedToTheRecorderIsTheOneItDrives() {
        UnityRecorder recorder = UnityRecorder.getInstance();
        Pipeline pipeline = new MediaCodecEncoder(new VideoEncoderConfig(), new AudioEncoderConfig());
        recorder.addPipeline(pipeline);
        // The pipeline is added twice yet listed once, so adding the same pipeline again leaves a
        // single entry.
        recorder.addPipeline(pipeline);
        assertEquals(List.of(pipeline), recorder.getPipelines());
    }

    @Test
    public void anImageWithPaddedRowsBecomesABitmapOfItsOwnWidth() {
        // Two pixels a row, padded to three: black, green, then a white padding pixel.
        ByteBuffer pixels = ByteBuffer.allocate(2 * 12);
        // Each 12-byte row holds black 0,0,0,255, then green 0,255,0,255, then four -1 bytes,
        // which are 0xFF each.
        for (int row = 0; row < 2; row++) {
            pixels.put(new byte[]{0, 0, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255, -1, -1, -1, -1});
        }
        pixels.flip();
        // A row stride of 12 against 2 pixels × pixel stride 4 = 8 leaves 4 padding bytes per row,
        // which the conversion must skip.
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return 12; }
            public int getPixelStride() { return 4; }
            public ByteBuffer getBuffer() { return pixels; }
        };
        Image image = new Image() {
            public int getFormat() { return android.graphics.PixelFormat.RGBA_8888; }
            public int getWidth() { return 2; }
            public int getHeight() { return 2; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return new Image.Plane[]{plane}; }
            public void close() { }
        };

        Bitmap bitmap = BitmapUtils.imageToBitmap(image);
        // Width 2, not 3, shows the padding pixel was dropped. The row-1 pixels check that the
        // second row is read from byte 12, the stride, not from byte 8.
        assertEquals(2, bitmap.getWidth());
        assertEquals(Color.BLACK, bitmap.getPixel(0, 1));
        assertEquals(Color.GREEN, bitmap.getPixel(1, 1));
    }
}
