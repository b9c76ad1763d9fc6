/*
 * Exercises playback through MainAct and StreamingService. It covers which region's stream and
 * program are chosen, what happens when nothing is on air, the timer that moves to the next
 * program, play/pause from the button and from the notification, mute, and the broadcast_update
 * intent. Notification actions are fed straight into service.onStartCommand, and notification
 * contents are read through notificationView. ServiceManager is checked on its own for a start
 * refused in the background and for a stop with no binding.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.tbn.api.model.Program;
import com.synetec.tbn.broadcasting.DefaultRegion;
import com.synetec.tbn.manager.ServiceManager;
import com.synetec.tbn.stub.BroadcastServer;
import com.synetec.tbn.ui.recording.RecordingListAct;
import com.synetec.tbn.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;

/** Listening: stream and program on air, the on-air timer, play/pause, mute, broadcast_update. */
public class ListenTest extends RadioTestBase {

    /**
     * Reads a TextView's text by id, so screen labels can be compared with each other and with the
     * notification.
     */
    private static String text(MainAct main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void eachRegionPlaysItsOwnProgramAndStream() throws Exception {
        // The region is saved before startMain so the first load uses it. The player must then
        // play the bs stream, show a title prefixed with the region, show the bottom layout, and
        // match its title in the notification.
        DefaultRegion.shared(app).saveRegion("부산");
        MainAct main = startMain();

        assertTrue(main.findViewById(R.id.player_play_btn).isSelected());
        assertTrue(text(main, R.id.player_title_tv).startsWith("부산 "));
        assertEquals(DataSource.toDataSource(BroadcastServer.BASE + "/stream/bs"), playingSource());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom_content_layout).getVisibility());
        assertEquals(text(main, R.id.player_title_tv),
                ((TextView) notificationView().findViewById(R.id.lockscreen_remote_title_tv)).getText().toString());
    }

    @Test
    public void nothingOnAirOrNoChannelPlaysNothing() throws Exception {
        // An empty ki timetable leaves nothing to play. The toast appears only after the load, so
        // the test waits up to five seconds for it.
        server.timetable("ki", Collections.<String[]>emptyList());
        MainAct main = buildMain();
        Host.waitFor(() -> toast() != null, 5000);
        assertEquals("현재 청취 가능한 프로그램이 없습니다.", toast());
        assertNull(playingSource());

        // Switching to a region whose channel data cannot be fetched and reloading must show the
        // channel-error toast and leave the play button unselected.
        DefaultRegion.shared(app).saveRegion("서울");
        main.dataProcess();
        Host.waitFor(() -> "채널 정보를 가져오지 못했습니다.".equals(toast()), 5000);
        assertEquals("채널 정보를 가져오지 못했습니다.", toast());
        assertFalse(main.findViewById(R.id.player_play_btn).isSelected());
    }

    @Test
    public void onAirTimerShowsTheNextProgram() {
        MainAct main = startMain();
        // Start and end cover the whole of today, so this program is current at any hour. Its
        // start_t and end_t drive the shown range: 13:00 and 15:30 become the afternoon form 01:00
        // ~ 03:30.
        Program next = new Program();
        next.start = TimeUtil.currentTime("yyyy-MM-dd") + " 00:00:00";
        next.end = TimeUtil.currentTime("yyyy-MM-dd") + " 23:59:59";
        next.start_t = "13:00";
        next.end_t = "15:30";
        next.title = "다음 프로그램";
        next.mc = "MC 이바다";
        next.region = "경인";
        main.mPrograms = new ArrayList<>(Collections.singletonList(next));

        // Only the timer can change the labels after mPrograms is swapped, so this waits up to
        // eight seconds for it to fire.
        assertTrue(Host.waitFor(() -> text(main, R.id.player_title_tv).equals("다음 프로그램"), 8000));
        assertEquals("오후 01:00 ~ 03:30", text(main, R.id.player_start_end_tv));
        assertEquals("다음 프로그램", text(main, R.id.b_title_tv));
    }

    @Test
    public void playButtonAndNotificationPauseAndResume() {
        MainAct main = startMain();
        // The service is marked running before the click. Pausing then unselects the button and
        // turns the notification's button to the play icon.
        Host.serviceRunning(true);
        View play = main.findViewById(R.id.player_play_btn);

        play.performClick();
        Host.waitFor(() -> false, 100);
        assertFalse(play.isSelected());
        assertEquals(android.R.drawable.ic_media_play, notificationIcon());

        // The notification's play action goes straight into onStartCommand. The button is
        // reselected asynchronously, hence the wait, and the icon goes back to pause.
        service.onStartCommand(new Intent(app, StreamingService.class).setAction("com.metelo.tbn.service.button.play"), 0, 1);
        Host.waitFor(play::isSelected, 2000);
        assertTrue(play.isSelected());
        assertEquals(android.R.drawable.ic_media_pause, notificationIcon());
    }

    /**
     * Reads which drawable resource the notification's play button was created from, through the
     * drawable's shadow.
     */
    private int notificationIcon() {
        ImageView button = notificationView().findViewById(R.id.noti_play_btn);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a fresh no-op connection on each call, so the bound-connection checks can tell
     * connections apart by identity.
     */
    private static ServiceConnection connection() {
        return new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) { }
            @Override public void onServiceDisconnected(ComponentName name) { }
        };
    }

    @Test
    public void aRefusedStartStillBindsAndAStopWithoutABindingStillStops() {
        ServiceConnection refused = connection();
        // Every call to startForegroundService on this context throws the exception Android raises
        // for a foreground start from the background.
        Context background = new ContextWrapper(app) {
            @Override
            public ComponentName startForegroundService(Intent intent) {
                throw new ForegroundServiceStartNotAllowedException("started from the background");
            }
        };
        ServiceManager.getInstance().startService(background, "com.synetec.tbn.StreamingService", refused);
        // Even though the start throws, the connection must still end up bound on the application.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(refused));

        // Already running: this connection is never bound, and unbinding it throws as it would.
        Host.serviceRunning(true);
        // With unbindService made to throw IllegalArgumentException, stopping with a connection
        // that was never bound must still reach the stop below.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        ServiceConnection unbound = connection();
        ServiceManager.getInstance().startService(app, "com.synetec.tbn.StreamingService", unbound);
        ServiceManager.getInstance().stopService(app, unbound);
        // getNextStoppedService confirms that a stopService call reached StreamingService.
        assertEquals(StreamingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void muteButtonMutesAndUnmutesTheMusicStream() {
        MainAct main = startMain();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        View mute = main.findViewById(R.id.player_mute);

        // Each click toggles both the button's selected state and the mute flag of STREAM_MUSIC on
        // AudioManager.
        mute.performClick();
        assertTrue(mute.isSelected());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        mute.performClick();
        assertFalse(mute.isSelected());
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void broadcastUpdateShowsThatProgramAndIgnoresOtherIndexes() {
        MainAct main = startMain();
        // Uses the third loaded program, so the default ki timetable must hold at least three
        // entries.
        Program third = main.mPrograms.get(2);

        // The tag extra is an index into mPrograms. Index 2 moves the player labels and the
        // notification title to that program.
        app.sendBroadcast(new Intent("broadcast_update").putExtra("tag", 2));
        Host.waitFor(() -> false, 100);
        assertEquals(third.getTitle(), text(main, R.id.player_title_tv));
        assertEquals(TimeUtil.convertTimeToAmPm(third.start_t, third.end_t), text(main, R.id.player_start_end_tv));
        assertEquals(third.getTitle(), ((TextView) notificationView().findViewById(R.id.lockscreen_remote_title_tv)).getText().toString());

        // Index 99 is past the list's end and must leave the labels unchanged instead of failing.
        app.sendBroadcast(new Intent("broadcast_update").putExtra("tag", 99));
        Host.waitFor(() -> false, 100);
        assertEquals(third.getTitle(), text(main, R.id.player_title_tv));
    }

    @Test
    public void notificationCloseGoesThroughMainWhileTheAppIsOnTopElseStopsTheService() {
        // Makes the app's process appear to run with RecordingListAct as the top task. This is the
        // case where a close from the notification is routed through MainAct.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, RecordingListAct.class);
        shadowOf(am).setTasks(Collections.singletonList(task));
        Intent close = new Intent(app, StreamingService.class).setAction("com.metelo.tbn.service.button.stop");

        // With the app on top, close starts MainAct with action exit, and the service does not
        // stop itself.
        service.onStartCommand(close, 0, 1);
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), exit.getComponent().getClassName());
        assertEquals("exit", exit.getAction());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // With no tasks the app is no longer on top, so the same close action starts nothing and
        // the service stops itself.
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        service.onStartCommand(close, 0, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
