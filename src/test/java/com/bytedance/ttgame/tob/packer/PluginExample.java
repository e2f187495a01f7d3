/*
 * One Robolectric test that prints what happens and asserts nothing. Activities are built through
 * PluginHost, and each outcome is read afterwards from the last entry of
 * GenerateProxyActivity.arrivals, so every step reports only what its own launch appended to that
 * shared list. The three parts run in a fixed order: the stub activities first, then the game
 * activity and GBCommonSDK.onCreate ahead of the entry activities, and finally the content
 * provider registration ahead of the resolver call.
 */
package com.bytedance.ttgame.tob.packer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.volcengine.zeus.activity.GenerateProxyActivity;

import jaldalix.common.host.LuffyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bytedance.ttgame.library.luffy.provider.LuffyProvider;

/**
 * Does Android's part for the plugin components: starts each stub activity that the manifest
 * declares and prints the plugin it names; opens the union entry activities with an intent
 * carrying -Dextra, as another app would, and prints what reached the union plugin; sets Luffy's
 * request flag to -Dflag and asks the Luffy provider for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    @Test
    public void run() throws Exception {
        // Each stub is launched with an empty Intent, so whatever reaches the plugin carries no
        // extras.
        for (ActivityInfo stub : PluginHost.declaredStubs()) {
            Activity activity = PluginHost.launch(stub.name, new Intent());
            // The last element is the one this launch just added; arrival[0] is printed as the
            // plugin it reached.
            Object[] arrival = GenerateProxyActivity.arrivals.get(GenerateProxyActivity.arrivals.size() - 1);
            // Cutting the package prefix leaves only the stub's simple class name in the output. A
            // stub whose activity is already finishing after setup gets the "(absent, finished)"
            // mark.
            System.out.println(stub.name.substring("com.bytedance.ttgame.tob.packer.".length()) + " -> " + arrival[0]
                    + (activity.isFinishing() ? " (absent, finished)" : ""));
        }

        // A plain Activity plays the game. GBCommonSDK.onCreate receives it before any entry
        // activity is launched.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GBCommonSDK.onCreate(game);
        for (String entry : new String[]{"DouyinEntryActivity", "TTEntryActivity"}) {
            Intent fromApp = new Intent(Intent.ACTION_VIEW);
            // -Dextra overrides the default "auth_code=abc" that an outside app would send.
            fromApp.putExtra("extra", System.getProperty("extra", "auth_code=abc"));
            // The entry activity is built through setup, and launchStarted then builds whatever it
            // started. The arrival read afterwards therefore comes from that second activity, not
            // from the entry one.
            Activity entryActivity = PluginHost.launch(
                    "com.bytedance.ttgame.tob.optional.union.account.impl.login.ui." + entry, fromApp);
            PluginHost.launchStarted(entryActivity);
            Object[] arrival = GenerateProxyActivity.arrivals.get(GenerateProxyActivity.arrivals.size() - 1);
            // arrival[1] holds the Intent that reached the plugin; the cast fails if anything else
            // was recorded there.
            Intent arrived = (Intent) arrival[1];
            System.out.println(entry + (entryActivity.isFinishing() ? " finished" : "") + " -> plugin " + arrival[0]
                    + " got " + arrived + " extra=" + arrived.getStringExtra("extra"));
        }

        // The provider is registered under the same authority as the Uri on the resolver call;
        // with a different authority the resolver would not reach LuffyProvider.
        Robolectric.buildContentProvider(LuffyProvider.class).create("com.syverel.luffy");
        // Boolean.parseBoolean gives true only for "true" in any case. Every other -Dflag value
        // sets false, and an unset flag defaults to true.
        LuffyManager.Companion.requestFlag().set(Boolean.parseBoolean(System.getProperty("flag", "true")));
        Bundle answer = RuntimeEnvironment.getApplication().getContentResolver()
                .call(Uri.parse("content://com.syverel.luffy"), "request", null, null);
        // Bundle.getBoolean gives false when "result" is absent, so a printed false does not by
        // itself show that the flag was false.
        System.out.println("luffy call(request) -> result=" + answer.getBoolean("result"));
    }
}
