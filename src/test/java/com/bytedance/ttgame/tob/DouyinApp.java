/*
 * Fakes the installed DouyinApp for Robolectric tests. install registers, in the game's package
 * manager, a package named by DouYinCheckHelper that has one remote-auth entry activity.
 * openAnswer takes the next intent the game started and launches the activity it resolves to.
 * Tests call install once before starting the SDK, then call openAnswer after each request that
 * should be answered. Each call consumes one started intent.
 */
package com.bytedance.ttgame.tob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.tt.DouYinCheckHelper;

import org.robolectric.Robolectric;

/**
 * The device's part around the Douyin app under Robolectric: the app is installed, and what it
 * opens in the game is launched as Android launches it.
 */
final class DouyinApp {
    private DouyinApp() {
    }

    /**
     * Builds the PackageInfo by hand. The package name comes from DouYinCheckHelper, so it always
     * equals the name that helper reports. The entry activity shares the package's
     * ApplicationInfo, and its name is that package plus BaseCheckHelperImpl's entry suffix.
     */
    static void install(Activity game) {
        PackageInfo app = new PackageInfo();
        app.packageName = new DouYinCheckHelper(game).getPackageName();
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        ActivityInfo entry = new ActivityInfo();
        entry.packageName = app.packageName;
        entry.name = app.packageName + "." + BaseCheckHelperImpl.REMOTE_AUTH_ENTRY_ACTIVITY;
        entry.applicationInfo = app.applicationInfo;
        entry.metaData = new Bundle();
        // The metadata is stored under BaseCheckHelperImpl.API_LEVEL_KEY, and 8 is the only level
        // this fake ever advertises.
        entry.metaData.putInt(BaseCheckHelperImpl.API_LEVEL_KEY, 8);
        app.activities = new ActivityInfo[]{entry};
        // installPackage makes the package visible to the game's PackageManager queries for the
        // rest of this test.
        shadowOf(game.getPackageManager()).installPackage(app);
    }

    /**
     * Launches the activity that the app's answer names, as the package manager resolves it, or
     * answers null when there is no answer; an answer that resolves to nothing fails as on Android.
     */
    static Activity openAnswer(Activity game) throws ClassNotFoundException {
        Intent answer = shadowOf(game).getNextStartedActivity();
        if (answer == null) {
            return null;
        }
        ResolveInfo resolved = game.getPackageManager().resolveActivity(answer, 0);
        if (resolved == null) {
            throw new ActivityNotFoundException("No activity resolves " + answer);
        }
        // Class.forName needs the resolved name to be a class on the test classpath, and
        // asSubclass throws ClassCastException if it is not an Activity. The answering intent is
        // passed along so the activity sees its extras, and setup drives it through create, start
        // and resume.
        return Robolectric.buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), answer)
                .setup().get();
    }
}
