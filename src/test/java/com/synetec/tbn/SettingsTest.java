/*
 * Robolectric tests for the settings screen of MainAct: the stored value behind each control, how
 * leaving the screen applies the region, the permission and consent path for the current-location
 * item, the LTE setting on mobile and Wi-Fi, and the daily auto start and stop alarms.
 * openSettings and leave press the header and back buttons and pause briefly. network swaps the
 * active connection, pickTime drives a TimePickerDialog and alarms reads what AlarmManager holds.
 * Titles and streams are checked against the timetables and /stream/<code> URLs of
 * BroadcastServer, and the alarm tests follow the fired intents through AlarmReceiver into
 * MainAct.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.tbn.manager.AlarmMgr;
import com.synetec.tbn.stub.BroadcastServer;
import com.synetec.tbn.ui.main.setting.SettingFragment;
import com.synetec.tbn.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The settings screen, the LTE setting, and the daily auto start/stop. */
public class SettingsTest extends RadioTestBase {

    /**
     * The short pause lets the fragment transaction finish before the SettingFragment's view is
     * read from the fragment container.
     */
    private View openSettings(MainAct main) {
        main.findViewById(R.id.setting_btn).performClick();
        Host.waitFor(() -> false, 50);
        return ((SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment)).getView();
    }

    /**
     * The region picked in settings is applied on the way out, as the tests below show.
     */
    private void leave(MainAct main, View settings) {
        settings.findViewById(R.id.back_button).performClick();
        Host.waitFor(() -> false, 50);
    }

    @Test
    public void settingsShowAndStoreEachChoice() {
        MainAct main = startMain();
        View settings = openSettings(main);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_menu_layout).getVisibility());
        assertEquals("v3.7.9", ((TextView) settings.findViewById(R.id.setting_version_text)).getText().toString());
        Spinner spinner = settings.findViewById(R.id.spinner);
        // Spinner positions used here: 0 current location, 1 부산, 2 광주, 5 경인, the region in effect
        // when nothing is stored.
        assertEquals(5, spinner.getSelectedItemPosition());
        assertEquals("경인", spinner.getSelectedItem());
        // Defaults: LTE allowed, push and auto launch off, streaming reception, speaker output.
        assertTrue(settings.findViewById(R.id.setting_lte_onoff_btn).isSelected());
        assertFalse(settings.findViewById(R.id.setting_push_onoff_btn).isSelected());
        assertFalse(settings.findViewById(R.id.setting_auto_launcher_btn).isSelected());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_streaming)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_speaker)).isChecked());

        settings.findViewById(R.id.setting_push_onoff_btn).performClick();
        // Each preference check passes a default opposite to the value expected, so it fails if
        // the key was never written.
        assertTrue(SharedUtil.getPreferencesBool(app, "setting_push_onff", false));
        settings.findViewById(R.id.radio_earphone).performClick();
        // radioOutputType 1 is earphone; 0 is the speaker default.
        assertEquals(1, SharedUtil.getPreferencesInt(app, "radioOutputType", 0));
        settings.findViewById(R.id.radio_fm).performClick();
        // radioReceivingType 1 is FM; in FM mode the region spinner and the output group are
        // disabled.
        assertEquals(1, SharedUtil.getPreferencesInt(app, "radioReceivingType", 0));
        assertFalse(spinner.isEnabled());
        assertFalse(settings.findViewById(R.id.rg_radio_output).isEnabled());

        // Both flags are set directly and the screen reopened, so the spinner must read them when
        // the screen is built and land on position 0.
        SharedUtil.savePreferencesBool(app, "isCurrentRegion", true);
        SharedUtil.savePreferencesBool(app, "isGpsLocation", true);
        leave(main, settings);
        settings = openSettings(main);
        assertEquals(0, ((Spinner) settings.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_fm)).isChecked());
    }

    @Test
    public void leavingAppliesTheRegionReloadingItOnlyWhileNothingRuns() throws Exception {
        MainAct main = startMain();
        View settings = openSettings(main);
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(1);
        leave(main, settings);
        assertEquals("지역 채널이 변경되었습니다.", toast());
        assertEquals("부산/bs", SharedUtil.getPreferences(app, "default_region"));
        // Any exception from playingSource() counts as not yet playing the Busan stream.
        assertTrue(Host.waitFor(() -> {
            try {
                return DataSource.toDataSource(BroadcastServer.BASE + "/stream/bs").equals(playingSource());
            } catch (Exception e) {
                return false;
            }
        }, 5000));

        // From here the service counts as running, so the next region change must leave the stream
        // alone.
        Host.serviceRunning(true);
        settings = openSettings(main);
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(2);
        leave(main, settings);
        // Gives any reload time to start before checking that none did.
        Host.waitFor(() -> false, 300);
        assertEquals("광주/kj", SharedUtil.getPreferences(app, "default_region"));
        assertEquals(DataSource.toDataSource(BroadcastServer.BASE + "/stream/bs"), playingSource());
    }

    /** Picks 현재위치 in the settings without the location permission held. */
    private View pickCurrentLocationWithoutPermission(MainAct main) {
        // Without fine location, picking position 0 asks for the permission before anything else.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        View settings = openSettings(main);
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(0);
        Host.waitFor(() -> false, 50);
        return settings;
    }

    @Test
    public void currentLocationAsksForPermissionThenConsent() {
        MainAct main = startMain();
        View settings = pickCurrentLocationWithoutPermission(main);
        // Request code 2 marks the request made from settings, unlike 1 at first start.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);

        // Android gives no new selection callback for the position already selected, so the
        // spinner goes to 3 and back to 0 to pick current location again, now with the permission
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(3);
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(0);
        Host.waitFor(() -> false, 50);
        // With the permission held, picking current location shows a consent dialog; refusing
        // stores isGpsLocation as false.
        Host.tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(SharedUtil.getPreferencesBool(app, "isGpsLocation", true));

        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(3);
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(0);
        Host.waitFor(() -> false, 50);
        // Accepting the same dialog stores it as true.
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(SharedUtil.getPreferencesBool(app, "isGpsLocation", false));

        // Leaving applies the pick: isCurrentRegion is stored and the activity's listener becomes
        // the only GPS update listener.
        leave(main, settings);
        assertTrue(SharedUtil.getPreferencesBool(app, "isCurrentRegion", false));
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(Collections.singletonList(main.locationListener),
                shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER));
    }

    @Test
    public void currentLocationAllowedAtItsPermissionPromptStands() {
        MainAct main = startMain();
        pickCurrentLocationWithoutPermission(main);
        // Granting at the permission prompt is enough: both flags are stored with no dialog
        // tapped.
        Host.answerPermissions(main, true);
        assertTrue(SharedUtil.getPreferencesBool(app, "isGpsLocation", false));
        assertTrue(SharedUtil.getPreferencesBool(app, "isCurrentRegion", false));
    }

    /**
     * Makes a connected network of the given ConnectivityManager type the active one; the
     * arguments are detailed state, type, subtype 0, available, state.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void lteOffRefusesAMobileNetworkButNotWifi() {
        // Mobile is active before start, so switching LTE off below refuses streaming at once with
        // the toast.
        network(ConnectivityManager.TYPE_MOBILE);
        MainAct main = startMain();
        View settings = openSettings(main);
        settings.findViewById(R.id.setting_lte_onoff_btn).performClick();
        assertFalse(SharedUtil.getPreferencesBool(app, "setting_lte_onff", true));
        assertEquals("3G/4G 접속을 허용하지 않아 스트리밍 서비스는 제공되지 않습니다.", toast());

        // Start and end both 00:00: the server puts an end at or before the start on the next day,
        // so this program runs from today 00:00 to tomorrow 00:00 and is on air whenever the test
        // runs.
        server.timetable("ki", java.util.Collections.singletonList(new String[]{"00:00", "00:00", "와이파이 방송", "MC 박별", ""}));
        network(ConnectivityManager.TYPE_WIFI);
        // LTE is still off, yet on Wi-Fi the reload goes through and the new title shows.
        main.dataProcess();
        assertTrue(Host.waitFor(() -> ((TextView) main.findViewById(R.id.player_title_tv)).getText().toString().equals("와이파이 방송"), 5000));
    }

    /**
     * The positive button is what commits the time; updateTime alone only moves the picker.
     */
    private void pickTime(View settings, int button, int hour, int minute) {
        settings.findViewById(button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Only alarms still scheduled are listed, so cancelled ones drop out.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void autoLaunchSchedulesTheDailyStartAndStopAndTurningItOffCancelsThem() {
        // With overlay permission already granted, one tap turns auto launch on and selects the
        // start button.
        ShadowSettings.setCanDrawOverlays(true);
        MainAct main = startMain();
        View settings = openSettings(main);
        View auto = settings.findViewById(R.id.setting_auto_launcher_btn);
        auto.performClick();
        assertTrue(auto.isSelected());
        assertTrue(settings.findViewById(R.id.setting_start_btn).isSelected());

        pickTime(settings, R.id.setting_start_btn, 7, 5);
        pickTime(settings, R.id.setting_end_btn, 18, 30);
        assertEquals("07:05 AM", ((TextView) settings.findViewById(R.id.setting_start_time_tv)).getText().toString());
        assertEquals("18:30 PM", ((TextView) settings.findViewById(R.id.setting_end_time_tv)).getText().toString());
        // One alarm each for start and stop, each a PendingIntent to AlarmReceiver whose "setting"
        // extra is "hour, minute" as picked, e.g. "7, 5" for 07:05.
        assertEquals(2, alarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
            String action = fired.getAction();
            assertEquals(action.equals(AlarmMgr.ACTION_AUTO_PLAY_START) ? "7, 5" : "18, 30", fired.getStringExtra("setting"));
        }

        // Turning auto launch off cancels both alarms.
        auto.performClick();
        assertFalse(auto.isSelected());
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void autoLaunchNeedsPhoneNotificationAndOverlayPermissions() {
        MainAct main = startMain();
        View settings = openSettings(main);
        View auto = settings.findViewById(R.id.setting_auto_launcher_btn);

        // Without overlay permission the tap leaves the switch off and shows a dialog whose
        // positive button opens the system overlay screen for this package.
        auto.performClick();
        assertFalse(auto.isSelected());
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:com.synetec.tbn", overlay.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // Overlay granted but phone state denied: the tap requests READ_PHONE_STATE and the switch
        // stays off.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        auto.performClick();
        assertFalse(auto.isSelected());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void startAlarmOpensMainAndRepeatsTomorrowStopAlarmOnlyReachesARunningApp() {
        // A time zone in which it is now 05:59:59.7, so the alarm for 06:00 comes due at once.
        long day = AlarmManager.INTERVAL_DAY;
        // Raw offset that puts local time now at 6 h minus 300 ms, 05:59:59.700. Example: at
        // 10:00:00.000 UTC, floorMod(6 h − 0.3 s − 10 h, 24 h) = 20 h − 0.3 s.
        long offset = Math.floorMod(6 * AlarmManager.INTERVAL_HOUR - 300 - System.currentTimeMillis(), day);
        // Offsets above 12 h are moved a day back, into −12 h to 12 h: the example becomes −4 h −
        // 0.3 s, local time is still 05:59:59.700, and the value fits the int SimpleTimeZone
        // takes.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "alarm"));
        // The daily 06:00 start alarm, due 300 ms after now in this zone.
        AlarmMgr.init().registration(app, 6, 0, AlarmMgr.ACTION_AUTO_PLAY_START, AlarmMgr.AUTO_PLAY_START);
        long first = alarms().get(0).getTriggerAtMs();
        // The system delivers the alarm a few milliseconds past its trigger time.
        assertTrue(Host.waitFor(() -> System.currentTimeMillis() >= first + 5, 1000));
        // Fired explicitly once its time has passed.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarms().get(0));
        Host.waitFor(() -> false, 50);
        // Setting null returns to the system default zone, so later tests see the normal clock.
        TimeZone.setDefault(null);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), start.getComponent().getClassName());
        assertEquals(AlarmMgr.ACTION_AUTO_PLAY_START, start.getAction());
        // Started outside an activity, so the intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Firing replaced the alarm with the same one a day later, so there is still exactly one.
        assertEquals(1, alarms().size());
        assertEquals(first + AlarmManager.INTERVAL_DAY, alarms().get(0).getTriggerAtMs());

        // The end action with the "hour, minute" extra for 23:00.
        Intent end = new Intent(app, AlarmReceiver.class).setAction(AlarmMgr.ACTION_AUTO_PLAY_END).putExtra("setting", "23, 0");
        new AlarmReceiver().onReceive(app, end);
        // While the service is not running, the end action starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        Host.serviceRunning(true);
        new AlarmReceiver().onReceive(app, end);
        // Once the service counts as running, the same intent starts MainAct with the end action.
        assertEquals(AlarmMgr.ACTION_AUTO_PLAY_END, shadowOf(app).getNextStartedActivity().getAction());
        // Two alarms now: the start alarm for tomorrow and one left by the end action.
        assertEquals(2, alarms().size());
    }

    @Test
    public void mainStartsPlayingOnTheStartActionAndReleasesOnTheEndAction() {
        // An empty timetable for ki, the default region, so nothing is on air at start; the toast
        // is awaited only as a sign that loading finished.
        server.timetable("ki", java.util.Collections.<String[]>emptyList());
        MainAct main = buildMain();
        Host.waitFor(() -> toast() != null, 5000);
        // A program covering the whole day, so the start action finds something on air.
        server.timetable("ki", java.util.Collections.singletonList(new String[]{"00:00", "00:00", "자동 시작 방송", "MC 박별", ""}));
        Intent start = new Intent(app, MainAct.class).setAction(AlarmMgr.ACTION_AUTO_PLAY_START);
        // The start action reaches the running activity as a new intent and must start playback on
        // its own.
        mainController.newIntent(start);
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.player_play_btn).isSelected(), 5000));

        // The end action releases the player, stops the service and finishes the activity; the
        // checks below run however the call ends.
        try {
            mainController.newIntent(new Intent(app, MainAct.class).setAction(AlarmMgr.ACTION_AUTO_PLAY_END));
        } catch (NoSuchMethodError runFinalizersOnExit) {
            // release() stops at System.runFinalizersOnExit on Java 17, before System.exit.
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(main.isFinishing());
    }
}
