/*
 * Two Robolectric helpers for the plugin example. declaredStubs reads the app's own manifest
 * activities and keeps those under the packer package prefix. launch builds any activity by class
 * name through a full setup. launchStarted chains the two: it takes the Intent an activity started
 * and launches that Intent's component with it, so extras travel on as Android would pass them.
 */
package com.bytedance.ttgame.tob.packer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Android's part around the plugin stubs under Robolectric: the stubs that the manifest declares,
 * and launching an activity as Android launches it.
 */
final class PluginHost {
    private PluginHost() {
    }

    /** Every stub activity that the manifest declares. */
    static List<ActivityInfo> declaredStubs() throws Exception {
        List<ActivityInfo> stubs = new ArrayList<>();
        // The app's own package name, so only activities declared in this app's manifest are
        // listed.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(app, PackageManager.GET_ACTIVITIES).activities) {
            // A prefix match, so classes in subpackages of the packer package are kept as well.
            if (info.name.startsWith("com.bytedance.ttgame.tob.packer.")) {
                stubs.add(info);
            }
        }
        return stubs;
    }

    @SuppressWarnings("unchecked")
    static Activity launch(String className, Intent intent) throws Exception {
        // The unchecked cast checks nothing at run time. A name that is not an Activity is not
        // caught here, and an unknown name throws ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        // setup() takes the activity through create, start, postCreate and resume, so its onCreate
        // code has run by the time it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity that the given one started, as Android would. */
    static Activity launchStarted(Activity from) throws Exception {
        // getNextStartedActivity removes the Intent from the shadow's queue and gives null when
        // none was started, in which case the next line throws. The Intent must also name its
        // component, since getComponent is null for an implicit Intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        return launch(started.getComponent().getClassName(), started);
    }
}
