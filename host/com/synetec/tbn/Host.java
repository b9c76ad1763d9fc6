/*
 * Supplies what the app needs from the system while it runs under Robolectric. prepare must run
 * before any activity binds StreamingService, because it registers the one service instance whose
 * binder bindService hands out, and it lets every media source prepare. waitFor and startNext
 * drive the main looper and the queue of started activities, so a caller can step from screen to
 * screen. answerPermissions and tapDialog act as the user would. The only state kept between calls
 * is the last permission request that was answered.
 */
package com.synetec.tbn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the app in Robolectric, which Robolectric does not do by itself: a
 * binder for StreamingService, media sources that play, running services, activities started as
 * the system would start them, and permission answers. No app logic.
 */
public class Host {
    /**
     * The request answered last, so a request the shadow still reports is never answered twice; it
     * is static, so it is shared by every activity and kept for the life of the class.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /** Lets any media source play and registers StreamingService's binder for bindService. */
    public static StreamingService prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // Every data source reports a 60000 ms duration and no preparation delay, so MediaPlayer
        // prepares at once whatever URL the app gives it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // create() runs the service's onCreate, and this same instance is returned so callers can
        // read its state later.
        StreamingService service = Robolectric.buildService(StreamingService.class).create().get();
        // From here on, a bindService for this component receives this binder without the system
        // starting the service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StreamingService.class), service.onBind(new Intent()));
        return service;
    }

    /** Lists StreamingService among the running services, as the system would once it started. */
    public static void serviceRunning(boolean running) {
        Application app = RuntimeEnvironment.getApplication();
        // getRunningServices then returns this single entry, or an empty list when running is
        // false.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, StreamingService.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    /** Runs the main looper, giving background threads time, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // The deadline is checked after the condition, so the condition runs at least once even
        // when millis is 0; with a condition that is always false the call is a pause of about
        // millis that keeps the main looper running.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each round first runs every task due on the main thread, so results that background
            // threads posted are delivered before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // Real time passes here so threads other than the main one can make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
    }

    /** Starts the activity that the app last asked for, as the system would; null if none. */
    public static Activity startNext() {
        // Takes the intent off Robolectric's queue of started activities, so each start is
        // returned only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible,
            // as a real launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the activity's last permission request as a user who allows (or denies) it. */
    public static boolean answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With no request, or the one already answered, this returns false; StartApp's loop over
        // answerPermissions relies on that to end.
        if (request == null || request == answered) return false;
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the request gets the same answer.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // The application's shadow is updated before the callback, so checkSelfPermission
            // inside onRequestPermissionsResult already sees the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Taps a button of the dialog shown last, as a user would. */
    public static void tapDialog(int which) {
        // The latest dialog must be an androidx AlertDialog, and which must be one of
        // DialogInterface's BUTTON_ constants.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        // Runs the work the click posted, such as the dismissal and whatever the button's listener
        // started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
