/*
 * Covers FM reception in MainAct: which tuner is used depending on whether LGBroadcastRadio or
 * SFMRadio is installed, and tuning to the cell of each simulated position. It also covers
 * switching between FM and streaming when a position leaves or enters a cell, the frequency
 * dialog, headset plug events and releasing the tuner. Positions reach the app through
 * LocationManager's shadow, sent by a helper that also moves time forward. Most checks then read
 * the tuner, the stored preferences, toasts and dialogs.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lge.lgbroadcastradio.LGBroadcastRadio;
import com.samsung.android.sdk.fmradio.SFMRadio;
import com.synetec.tbn.manager.fmradio.SSFMRadioManager;
import com.synetec.tbn.stub.BroadcastServer;
import com.synetec.tbn.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** FM: the tuner chosen by location, the frequency dialog, the headset, and release. */
public class FmTest extends RadioTestBase {
    /**
     * The same coordinates as the 인천 site in BaseAct's CELL_SITES, so findCellValue gives cell 21.
     */
    private static final double[] INCHEON = {37.456, 126.705};
    /**
     * The 부산 site, cell 3.
     */
    private static final double[] BUSAN = {35.180, 129.075};
    /**
     * Far more than 30 km from every site, so findCellValue gives "-1".
     */
    private static final double[] NOWHERE = {38.9, 124.6};
    /**
     * Timestamp of the last simulated location; each new one is 2 s later, so none looks older
     * than the one before.
     */
    private long clock = System.currentTimeMillis();

    private void fix(double[] position) {
        // Updates were asked for at most once a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The timestamp moves forward on every call.
        clock += 2000;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        location.setTime(clock);
        // The elapsed-realtime stamp comes from the system clock, so the location counts as
        // current.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The 100 ms pause lets the app's location callback, and the work it starts, run.
        Host.waitFor(() -> false, 100);
    }

    /**
     * Sets what AudioManager.isWiredHeadsetOn reports; plug broadcasts are sent separately.
     */
    private void headset(boolean plugged) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(plugged);
    }

    private MainAct startFm(int receivingType) {
        // The receiving type is stored before MainAct is built; these tests use 1 for FM and 2 for
        // streaming.
        SharedUtil.savePreferencesInt(app, "radioReceivingType", receivingType);
        // A headset is plugged in from the start, because FM playback asks for one.
        headset(true);
        return buildMain();
    }

    private boolean streaming(MainAct main) {
        try {
            // Streaming means the play button is selected and a media source is playing.
            return main.findViewById(R.id.player_play_btn).isSelected() && playingSource() != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static String text(MainAct main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutAnFmChipTheFmAreaShowsTheNoticeAndFixesAreIgnored() {
        MainAct main = startFm(1);
        // With no tuner installed, deviceType is -1.
        assertEquals(-1, TBN.shared(app).deviceType());
        main.findViewById(R.id.main_view_fm).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // btn_link closes the notice.
        notice.findViewById(R.id.btn_link).performClick();
        assertFalse(notice.isShowing());

        fix(INCHEON);
        // A position in a cell then shows no toast and stores no frequency index, because -1 is
        // the default read back.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(-1, SharedUtil.getPreferencesInt(app, "freqSetIdx", -1));
    }

    @Test
    public void theTunerInThePhoneDecidesTheDevice() {
        SFMRadio.install(true);
        assertEquals(TBN.DEVICE_SAMSUNG, TBN.shared(app).deviceType());
        // With both tuners installed, LG is reported.
        LGBroadcastRadio.install(true);
        assertEquals(TBN.DEVICE_LG, TBN.shared(app).deviceType());
    }

    @Test
    public void lgTunesTheCellOfEachFixOnce() {
        LGBroadcastRadio lg = LGBroadcastRadio.install(true);
        MainAct main = startFm(1);

        fix(INCHEON);
        // The first position in a cell tunes its transmitter: 100500 shows as FM 100.5, index 0
        // and the region are stored, and playback starts.
        assertEquals("경인지역 인천[송신소]의 100.5MHz로 수신합니다.", toast());
        assertEquals(100500, lg.getFrequency());
        assertEquals(1, lg.getState());
        assertEquals(0, SharedUtil.getPreferencesInt(app, "freqSetIdx", -1));
        assertEquals("경인/ki", SharedUtil.getPreferences(app, "default_region"));
        assertEquals("FM 100.5", text(main, R.id.tv_freq));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_req).getVisibility());
        assertTrue(main.findViewById(R.id.player_play_btn).isSelected());
        // The region's schedule loads within five seconds.
        assertTrue(Host.waitFor(() -> main.mPrograms.size() > 0, 5000));

        // The toast record is cleared so that any second toast would show up.
        ShadowToast.reset();
        fix(INCHEON);
        // A second position in the same cell tunes nothing again.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Moving into the 부산 cell retunes to 94.9 and stores that region.
        fix(BUSAN);
        assertEquals("부산지역 부산[송신소]의 94.9MHz로 수신합니다.", toast());
        assertEquals(94900, lg.getFrequency());
        assertEquals("부산/bs", SharedUtil.getPreferences(app, "default_region"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the object's own class and not in its superclasses, so
        // the field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void samsungTunesTheCellOfAFixAndLetsGoOfTheLastCellsTuner() throws Exception {
        SFMRadio.install(true);
        MainAct main = startFm(1);
        fix(BUSAN);
        // The frequency text is polled because the change does not show at once.
        assertTrue(Host.waitFor(() -> text(main, R.id.tv_freq).equals("FM 94.9"), 5000));
        assertEquals(94900, SFMRadio.current().getFrequency());
        assertTrue(SFMRadio.current().isRadioEnabled());
        assertTrue(main.findViewById(R.id.player_play_btn).isSelected());

        SFMRadio busan = SFMRadio.current();
        // Reads MainAct's sfmRadio and the HandlerThread it holds, so the test can later check
        // that the thread ends.
        HandlerThread busanThread = (HandlerThread) field(field(main, "sfmRadio"), "thread");
        fix(INCHEON);
        assertTrue(Host.waitFor(() -> text(main, R.id.tv_freq).equals("FM 100.5"), 5000));
        // After the move, the 부산 tuner is disabled and its thread finishes within two seconds.
        assertFalse(busan.isRadioEnabled());
        busanThread.join(2000);
        assertFalse(busanThread.isAlive());
    }

    @Test
    public void aSamsungTunerThatCannotBeOpenedIsLeftAlone() {
        // The next SFMRadio is made to refuse opening; changeChannel then plays nothing, and off
        // and release must return without throwing.
        SFMRadio.refuse(1);
        SSFMRadioManager manager = new SSFMRadioManager(app, 95500);
        manager.changeChannel(94900);
        assertFalse(manager.isPlay());
        manager.off();
        manager.release();
    }

    @Test
    public void fixesAreFollowedAgainWhenTheAppReturns() {
        LGBroadcastRadio lg = LGBroadcastRadio.install(true);
        startFm(1);
        fix(INCHEON);
        // After a pause and resume MainAct still receives positions, as the 부산 position retuning
        // shows.
        mainController.pause().resume();
        fix(BUSAN);
        assertEquals(94900, lg.getFrequency());
    }

    @Test
    public void aFixInNoCellSwitchesFmToStreaming() {
        LGBroadcastRadio lg = LGBroadcastRadio.install(true);
        MainAct main = startFm(1);
        fix(INCHEON);
        fix(NOWHERE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Leaving every cell while on FM shows the notice about switching to streaming.
        assertEquals("FM주파수 수신이 원활하지 않은 지역입니다. 스트리밍으로 전환됩니다.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The neutral button accepts: type 2 is stored, the LG tuner state drops to 0 and the
        // stream plays.
        Host.tapDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, SharedUtil.getPreferencesInt(app, "radioReceivingType", 0));
        assertEquals(0, lg.getState());
        assertTrue(Host.waitFor(() -> streaming(main), 5000));
    }

    @Test
    public void streamingOffersFmInACellAndKeepsStreamingIfRefused() {
        LGBroadcastRadio lg = LGBroadcastRadio.install(true);
        MainAct main = startFm(2);
        fix(INCHEON);
        // In streaming mode a position inside a cell offers FM, and the positive button stores
        // type 1.
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, SharedUtil.getPreferencesInt(app, "radioReceivingType", 0));

        // The type is set back to streaming so the next cell offers FM again.
        SharedUtil.savePreferencesInt(app, "radioReceivingType", 2);
        fix(BUSAN);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("FM라디오 수신이 가능합니다. FM수신으로 전환하시겠습니까?",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // The neutral button refuses the offer: type 0 is stored, location updates stop, streaming
        // goes on and the tuner stays off.
        Host.tapDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, SharedUtil.getPreferencesInt(app, "radioReceivingType", -1));
        // An empty listener list shows that the app unregistered from location updates.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.player_play_btn).isSelected(), 5000));
        assertEquals(0, lg.getState());
    }

    private Dialog openFmDialog(MainAct main) {
        main.findViewById(R.id.main_view_fm).performClick();
        // The short pause lets the dialog show.
        Host.waitFor(() -> false, 50);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fmDialogTogglesFmOnlyWithAHeadsetAndStoresTheOutput() {
        LGBroadcastRadio.install(true);
        MainAct main = startMain();
        headset(false);
        Dialog dialog = openFmDialog(main);
        View toggle = dialog.findViewById(R.id.btn_toggle);
        toggle.performClick();
        // Without a headset the toggle stays off and a toast asks for one.
        assertFalse(toggle.isSelected());
        assertEquals(main.getString(R.string.str_earphone_connection), toast());

        headset(true);
        toggle.performClick();
        assertTrue(toggle.isSelected());
        // With a headset, the toggle switches the stored type between 1 and 0.
        assertEquals(1, SharedUtil.getPreferencesInt(app, "radioReceivingType", 0));
        toggle.performClick();
        assertEquals(0, SharedUtil.getPreferencesInt(app, "radioReceivingType", 1));

        dialog.findViewById(R.id.radio_item_earjack).performClick();
        // The earjack option stores output type 1.
        assertEquals(1, SharedUtil.getPreferencesInt(app, "radioOutputType", 0));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and keeps the type the toggle left.
        assertEquals(0, SharedUtil.getPreferencesInt(app, "radioReceivingType", 1));
    }

    @Test
    public void fmDialogTunesTheChosenRelayOnThePlayingTuner() {
        LGBroadcastRadio lg = LGBroadcastRadio.install(true);
        MainAct main = startFm(1);
        fix(INCHEON);
        Dialog dialog = openFmDialog(main);
        Spinner frequencies = dialog.findViewById(R.id.spinner_freq);
        // The 인천 cell lists its transmitter and one relay.
        assertEquals(2, frequencies.getCount());
        assertEquals("[송신소] 인천 100.5MHz", frequencies.getItemAtPosition(0));
        assertEquals("[중계소] 영종도 105.5MHz", frequencies.getItemAtPosition(1));

        frequencies.setSelection(1);
        Host.waitFor(() -> false, 50);
        // Choosing the relay stores index 1 at once.
        assertEquals(1, SharedUtil.getPreferencesInt(app, "freqSetIdx", 0));
        dialog.findViewById(R.id.radio_item_earjack).performClick();
        dialog.findViewById(R.id.btn_link).performClick();
        // OK tunes the relay, 105.5, on the LG tuner, with audio mode 0 after the earjack choice.
        assertEquals(105500, lg.getFrequency());
        assertEquals(0, lg.getAudioMode());
        assertEquals("FM 105.5", text(main, R.id.tv_freq));
    }

    @Test
    public void fmDialogOkInStreamingModeReleasesFmAndStreams() throws Exception {
        LGBroadcastRadio lg = LGBroadcastRadio.install(true);
        MainAct main = startFm(1);
        fix(BUSAN);
        // A relay index is stored so that its reset to 0 can be seen.
        SharedUtil.savePreferencesInt(app, "freqSetIdx", 1);
        Dialog dialog = openFmDialog(main);
        // Turning FM off and pressing OK releases the tuner, clears the index and streams from
        // BroadcastServer's /stream/ki.
        dialog.findViewById(R.id.btn_toggle).performClick();
        dialog.findViewById(R.id.btn_link).performClick();
        assertEquals(0, lg.getState());
        assertEquals(0, SharedUtil.getPreferencesInt(app, "freqSetIdx", 1));
        assertTrue(Host.waitFor(() -> streaming(main), 5000));
        // The expected source is built with DataSource.toDataSource, the same way as the one being
        // played.
        assertEquals(DataSource.toDataSource(BroadcastServer.BASE + "/stream/ki"), playingSource());
    }

    @Test
    public void headsetUnplugMutesAndAlertsOncePlugUnmutesAndCloses() {
        LGBroadcastRadio lg = LGBroadcastRadio.install(true);
        MainAct main = startFm(1);
        fix(INCHEON);

        // An unplug broadcast (state 0) mutes the tuner and shows an alert.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Host.waitFor(() -> false, 50);
        assertTrue(lg.isMute());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // A second unplug shows no new alert.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Host.waitFor(() -> false, 50);
        assertEquals(alert, ShadowDialog.getLatestDialog());

        // A plug broadcast (state 1) unmutes the tuner, closes the alert and keeps playing.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.waitFor(() -> false, 50);
        assertFalse(lg.isMute());
        assertFalse(alert.isShowing());
        assertTrue(main.findViewById(R.id.player_play_btn).isSelected());
    }

    @Test
    public void samsungHeadsetEventsReachTheListener() {
        SFMRadio.install(true);
        MainAct main = startFm(1);
        fix(BUSAN);
        Host.waitFor(() -> main.findViewById(R.id.player_play_btn).isSelected(), 5000);

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Host.waitFor(() -> false, 100);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // On Samsung, unplugging also clears the play button.
        assertFalse(main.findViewById(R.id.player_play_btn).isSelected());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.waitFor(() -> false, 100);
        assertFalse(alert.isShowing());
        // Plugging back in closes the alert and leaves the tuner unmuted.
        assertFalse(SFMRadio.current().isMuteEnabled());
    }

    @Test
    public void playButtonInFmModeNeedsAHeadsetAndMutesTheTuner() {
        LGBroadcastRadio lg = LGBroadcastRadio.install(true);
        MainAct main = startFm(1);
        fix(INCHEON);
        View play = main.findViewById(R.id.player_play_btn);

        // Play toggles the tuner's mute instead of stopping it.
        play.performClick();
        assertTrue(lg.isMute());
        assertFalse(play.isSelected());
        play.performClick();
        assertFalse(lg.isMute());
        assertTrue(play.isSelected());

        // Without a headset, the button shows the earphone alert and leaves the tuner as it was.
        headset(false);
        play.performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.str_earphone_connection),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(lg.isMute());
    }

    @Test
    public void leavingFmInTheSettingsReleasesTheTuner() {
        SFMRadio.install(true);
        MainAct main = startFm(1);
        fix(BUSAN);
        Host.waitFor(() -> main.findViewById(R.id.player_play_btn).isSelected(), 5000);
        SFMRadio tuner = SFMRadio.current();
        // A relay index is stored so that its reset can be seen.
        SharedUtil.savePreferencesInt(app, "freqSetIdx", 1);

        main.findViewById(R.id.setting_btn).performClick();
        Host.waitFor(() -> false, 50);
        // Choosing streaming in the settings and going back releases the tuner, resets the index
        // and starts streaming.
        main.findViewById(R.id.radio_streaming).performClick();
        main.findViewById(R.id.back_button).performClick();
        Host.waitFor(() -> false, 100);
        assertFalse(tuner.isRadioEnabled());
        assertEquals(0, SharedUtil.getPreferencesInt(app, "freqSetIdx", 1));
        assertTrue(Host.waitFor(() -> streaming(main), 5000));
    }
}
