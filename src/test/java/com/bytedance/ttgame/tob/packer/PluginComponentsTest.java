/*
 * Checks the declared plugin stubs, the union entry activities and LuffyProvider. PluginHost
 * starts activities the way Android does, and GenerateProxyActivity.arrivals shows which plugin
 * each launch reached. Each arrival holds the plugin name first and the delivered Intent second.
 */
package com.bytedance.ttgame.tob.packer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.bytedance.ttgame.library.luffy.provider.LuffyProvider;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.volcengine.zeus.activity.GenerateProxyActivity;

import jaldalix.common.host.LuffyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The plugin stub activities, the union entry activities and the Luffy provider, each started the
 * way Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginComponentsTest {
    /**
     * Answers the newest arrival, and fails with an index error if nothing has arrived yet.
     */
    private static Object[] lastArrival() {
        return GenerateProxyActivity.arrivals.get(GenerateProxyActivity.arrivals.size() - 1);
    }

    @Test
    public void everyStubIsDeclaredAsItsNameSaysAndNamesItsPlugin() throws Exception {
        List<ActivityInfo> stubs = PluginHost.declaredStubs();
        // 51 is the expected number of declared stubs, so adding or removing a stub must change
        // it.
        assertEquals(51, stubs.size());
        for (ActivityInfo stub : stubs) {
            // The name's tail after '$' is split on '_'. For a tail A_SingleTop_Behind_T, the stub
            // is expected to use single-top launch mode, behind orientation and the translucent
            // no-title theme.
            List<String> parts = Arrays.asList(stub.name.substring(stub.name.indexOf('$') + 1).split("_"));
            // The sixth dot-separated segment of the full name is the plugin family, and the
            // arrival must name jaldalix.plugin plus that family.
            String family = stub.name.split("\\.")[5];
            int mode = ActivityInfo.LAUNCH_MULTIPLE;
            int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Later parts override earlier ones. A tail with no mode or orientation word expects
            // standard launch and unspecified orientation.
            for (String part : parts) {
                // Modes match by prefix, so a part such as SingleTop2 still counts. Orientation
                // words and the theme marker T must match the whole part.
                mode = part.startsWith("SingleTop") ? ActivityInfo.LAUNCH_SINGLE_TOP
                        : part.startsWith("SingleTask") ? ActivityInfo.LAUNCH_SINGLE_TASK
                        : part.startsWith("SingleInstance") ? ActivityInfo.LAUNCH_SINGLE_INSTANCE : mode;
                orientation = part.equals("Behind") ? ActivityInfo.SCREEN_ORIENTATION_BEHIND
                        : part.equals("Portrait") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : orientation;
            }
            assertEquals(stub.name, mode, stub.launchMode);
            assertEquals(stub.name, orientation, stub.screenOrientation);
            assertEquals(stub.name, parts.contains("T") ? android.R.style.Theme_Translucent_NoTitleBar : 0, stub.theme);

            // Each stub is launched with an empty intent, and it must hand off to its plugin and
            // finish itself.
            Activity activity = PluginHost.launch(stub.name, new Intent());
            assertEquals(stub.name, "jaldalix.plugin." + family, lastArrival()[0]);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void unionEntryActivitiesHandTheirIntentToTheUnionPlugin() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Only onCreate runs, with no init, before the entry activities are launched.
        GBCommonSDK.onCreate(game);
        for (String entry : new String[]{"DouyinEntryActivity", "TTEntryActivity"}) {
            // The entry's own name goes into the code extra, so the arrival can be matched to this
            // launch.
            Intent fromApp = new Intent(Intent.ACTION_VIEW).putExtra("code", entry);
            Activity entryActivity = PluginHost.launch(
                    "com.bytedance.ttgame.tob.optional.union.account.impl.login.ui." + entry, fromApp);
            assertTrue(entryActivity.isFinishing());
            // The entry activity only starts an intent. launchStarted carries that intent on to
            // the plugin, and only then is the arrival checked.
            PluginHost.launchStarted(entryActivity);
            assertEquals("jaldalix.plugin.union", lastArrival()[0]);
            assertEquals(entry, ((Intent) lastArrival()[1]).getStringExtra("code"));
        }
    }

    @Test
    public void theLuffyProviderAnswersItsRequestFlag() {
        // Creating the provider under this authority makes the application's ContentResolver route
        // calls for it there.
        Robolectric.buildContentProvider(LuffyProvider.class).create("com.syverel.luffy");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri luffy = Uri.parse("content://com.syverel.luffy");
        // The request method answers the current requestFlag under result. Any other method
        // answers null, and query, insert, delete, update and getType answer null or 0.
        LuffyManager.Companion.requestFlag().set(false);
        assertFalse(resolver.call(luffy, "request", null, null).getBoolean("result"));
        LuffyManager.Companion.requestFlag().set(true);
        assertTrue(resolver.call(luffy, "request", null, null).getBoolean("result"));
        assertNull(resolver.call(luffy, "other", null, null));
        assertNull(resolver.query(luffy, null, null, null, null));
        assertNull(resolver.insert(luffy, new ContentValues()));
        assertEquals(0, resolver.delete(luffy, null, null));
        assertEquals(0, resolver.update(luffy, new ContentValues(), null, null));
        assertNull(resolver.getType(luffy));
    }
}
