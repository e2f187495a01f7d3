/*
 * Drives Android's side of a recording from the test's thread. The constructor builds a resumed
 * activity and installs MediaDevice on its application. It then resets SRService's consent data
 * and the recordings root, and registers one created SRService so that every bindService to it
 * reaches that instance. After a recorder's start(), consent() answers the capture request. idle()
 * and pass() then move the main looper, the queued service commands and the other live loopers
 * forward; nothing queued runs until one of them is called.
 */
package com.bytedance.ttgame.replay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Android's part around a recording under Robolectric: the game activity, the device's screen
 * capture, binding and starting SRService, launching the consent screen and the user's answer.
 */
final class ReplayHost {
    final ActivityController<Activity> gameController;
    final Activity game;
    final Application app;
    private final ServiceController<SRService> service;

    ReplayHost() {
        // setup() takes the activity through create, start and resume, so it is in the foreground
        // when a recorder uses it.
        gameController = Robolectric.buildActivity(Activity.class).setup();
        game = gameController.get();
        app = game.getApplication();
        MediaDevice.install(app);
        // A new process: no consent given yet, no recordings folder chosen yet.
        SRService.Companion.setMediaProjectionData(null);
        ScreenRecorder3.RecordDirManager.setRootDir(null);
        // The service is created once per host, and its onBind result is what every bindService to
        // SRService returns. Bound calls and the commands handed over in idle() therefore reach
        // the same instance.
        service = Robolectric.buildService(SRService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SRService.class), service.get().onBind(null));
    }

    /** Launches the consent screen that start() asked for, and the user grants or refuses it. */
    ScreenRecordHandlerActivity consent(boolean grant) {
        Intent launch = shadowOf(game).getNextStartedActivity();
        ScreenRecordHandlerActivity handler =
                Robolectric.buildActivity(ScreenRecordHandlerActivity.class, launch).setup().get();
        // When the handler started nothing for a result, no answer is sent and only the looper
        // runs.
        ShadowActivity.IntentForResult ask = shadowOf(handler).getNextStartedActivityForResult();
        if (ask != null) {
            // A grant returns RESULT_OK with an empty Intent as data, and a refusal returns
            // RESULT_CANCELED with null data.
            shadowOf(handler).receiveResult(ask.intent,
                    grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED, grant ? new Intent() : null);
        }
        idle();
        return handler;
    }

    /** Runs the main looper, and hands each command sent to SRService to it. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent command;
        // Handling a command can post work or start further commands, so the main looper is idled
        // after each one and the queue is read until it is empty.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(command).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the given time pass, on the clock and on the recorder's threads, in steps of 50 ms. */
    void pass(Duration time) {
        // One second gives 20 steps, each moving the main clock 50 ms and then draining the other
        // loopers. Any time above zero but under 50 ms still takes one full step, and zero takes
        // none.
        for (long ms = 0; ms < time.toMillis(); ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Only non-main loopers whose threads are still alive are idled; the main looper
                // was already advanced by idleFor.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
        // A last idle() hands over any service commands that the passing time produced.
        idle();
    }
}
