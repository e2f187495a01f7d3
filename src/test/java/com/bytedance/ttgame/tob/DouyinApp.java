package com.bytedance.ttgame.tob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.tt.DouYinCheckHelper;
import com.bytedance.ttgame.tob.optional.aweme.impl.activity.DouYinEntryActivity;

import org.robolectric.Robolectric;

/**
 * The device's part around the Douyin app under Robolectric: the app is installed, and what it
 * opens in the game is launched as Android launches it.
 */
final class DouyinApp {
    private DouyinApp() {
    }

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
        entry.metaData.putInt(BaseCheckHelperImpl.API_LEVEL_KEY, 8);
        app.activities = new ActivityInfo[]{entry};
        shadowOf(game.getPackageManager()).installPackage(app);
    }

    /** Launches the entry activity that the app opened with its answer, or answers null. */
    static DouYinEntryActivity openAnswer(Activity game) {
        Intent answer = shadowOf(game).getNextStartedActivity();
        if (answer == null) {
            return null;
        }
        return Robolectric.buildActivity(DouYinEntryActivity.class, answer).setup().get();
    }
}
