/*
 * Common base for the Robolectric tests. Before each test it clears the app's static singletons,
 * records every MainAct created, calls install(false) on the two radio SDK classes, starts the
 * stub BroadcastServer and takes the StreamingService from Host.prepare(). After each test it
 * stops what could leak into the next one. Subclasses build MainAct through startMain or buildMain
 * and read results through the helpers for toasts, the service's notification and its player's
 * data source.
 */
package com.synetec.tbn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lge.lgbroadcastradio.LGBroadcastRadio;
import com.samsung.android.sdk.fmradio.SFMRadio;
import com.synetec.tbn.stub.BroadcastServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test against the stub server with the host's part prepared, and with the app's
 * singletons made anew (Robolectric gives every test a new Application, statics live on).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RadioTestBase {
    protected BroadcastServer server;
    protected StreamingService service;
    protected Application app;
    protected ActivityController<MainAct> mainController;
    /**
     * Holds every MainAct created in the test, filled by the lifecycle callback, so tearDown can
     * cancel each one's timer even where the test kept no reference.
     */
    private final List<MainAct> mains = new ArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        // Each entry is "class.field": splitting at the last dot turns "com.synetec.tbn.TBN.tbn"
        // into the class com.synetec.tbn.TBN and its static field tbn, which is then set to null.
        for (String singleton : new String[]{"com.synetec.tbn.TBN.tbn",
                "com.synetec.tbn.broadcasting.DefaultRegion.defaultRegion",
                "com.synetec.tbn.broadcasting.TemporaryRegion.temporaryRegion",
                "com.synetec.tbn.manager.DataLoadManager.dataLoadManager",
                "com.synetec.tbn.manager.GPSLocationManager.gpsLocationManager"}) {
            int dot = singleton.lastIndexOf('.');
            Field field = Class.forName(singleton.substring(0, dot)).getDeclaredField(singleton.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Registered before any activity is built, so no MainAct is missed by the list.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof MainAct) mains.add((MainAct) activity);
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        LGBroadcastRadio.install(false);
        SFMRadio.install(false);
        server = BroadcastServer.start();
        service = Host.prepare();
    }

    @After
    public void tearDownHost() {
        // Nothing of this test may reach the next one: MainAct's 5-second timer, and answers
        // still on their way to the main looper.
        for (MainAct main : mains) {
            main.mTimer.cancel();
        }
        // The API service's call factory is the OkHttpClient, and its dispatcher's running count
        // reaching zero, or 5 seconds passing, ends the wait.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((App) app).getApiService().callFactory()).dispatcher();
        Host.waitFor(() -> calls.runningCallsCount() == 0, 5000);
        // MainAct's handler ends the process on any uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** MainAct as IntroAct opens it, with the launch permissions held; idle until it plays. */
    protected MainAct startMain() {
        MainAct main = buildMain();
        View play = main.findViewById(R.id.player_play_btn);
        // Allows up to 10 seconds of real time, with the play button's selected state taken as the
        // sign of playing.
        Host.waitFor(play::isSelected, 10000);
        return main;
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The notification StreamingService shows, as it is drawn. */
    protected View notificationView() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Applying the RemoteViews inflates the layout with app as context and a FrameLayout as
        // parent, so tests can find its views and read their text.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    /** MainAct with the launch and location permissions held, not yet waited for. */
    protected MainAct buildMain() {
        // Location is granted as well as IntroAct's two permissions, so MainAct finds all three
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION);
        mainController = Robolectric.buildActivity(MainAct.class).setup();
        return mainController.get();
    }

    /** The data source of the service's player, or null when it has none. */
    protected DataSource playingSource() throws Exception {
        // Takes two reflective steps, the service's mRadioPlayer and then that object's
        // mediaPlayer; a null at either step gives null.
        Field playerField = StreamingService.class.getDeclaredField("mRadioPlayer");
        playerField.setAccessible(true);
        Object player = playerField.get(service);
        if (player == null) return null;
        Field mediaField = player.getClass().getDeclaredField("mediaPlayer");
        mediaField.setAccessible(true);
        MediaPlayer mediaPlayer = (MediaPlayer) mediaField.get(player);
        return mediaPlayer == null ? null : shadowOf(mediaPlayer).getDataSource();
    }
}
