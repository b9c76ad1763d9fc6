/*
 * Tests recording from MainAct's record button and the RecordingListAct list of saved files.
 * Recordings are written to the app's external Podcasts directory, and the list is built from it.
 * The list tests fill that directory with placeholder files before building the activity. They lay
 * the RecyclerView out by hand so its rows exist as child views, and they read RecordingListAct's
 * private MediaPlayer by reflection to see what it plays.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.tbn.ui.recording.RecordingListAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

/** Recording the stream, and the recordings list. */
public class RecordTest extends RadioTestBase {

    private File podcasts() {
        return app.getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
    }

    @Test
    public void recordButtonAsksForStorageFirst() {
        MainAct main = startMain();
        // Without storage permission the tap only requests READ_MEDIA_AUDIO and
        // READ_EXTERNAL_STORAGE, in that order, and the button stays unselected.
        main.findViewById(R.id.player_rec_btn).performClick();

        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertFalse(main.findViewById(R.id.player_rec_btn).isSelected());
    }

    @Test
    public void recordWritesTheStreamToPodcastsUntilStopped() {
        // READ_MEDIA_AUDIO alone is granted, and that is enough for recording to go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        MainAct main = startMain();
        View rec = main.findViewById(R.id.player_rec_btn);
        // Read before recording, because the file name and the saved toast are both checked
        // against it.
        String title = ((TextView) main.findViewById(R.id.player_title_tv)).getText().toString();

        rec.performClick();
        assertTrue(rec.isSelected());
        assertTrue(Host.waitFor(() -> "녹음이 시작되었습니다.".equals(toast()), 5000));
        File[] files = podcasts().listFiles();
        assertEquals(1, files.length);
        // The name is the title without spaces, then 14 digits and .mp3: a title "A B" would give
        // "AB" followed by the digits.
        assertTrue(files[0].getName().matches(title.replace(" ", "") + "\\d{14}\\.mp3"));
        // The file fills while the stream plays, so up to 3 seconds of real time are given for its
        // first bytes.
        Host.waitFor(() -> files[0].length() > 0, 3000);

        rec.performClick();
        assertFalse(rec.isSelected());
        assertEquals("녹음 중인 " + title + " 저장하였습니다.", toast());
        assertTrue(files[0].length() > 0);
        assertEquals((byte) 0xFF, readFirstByte(files[0]));
    }

    /**
     * read() returns -1 at end of file, and (byte) -1 equals (byte) 0xFF, so the length assertion
     * before this call is what keeps an empty file from passing; an IOException becomes an
     * AssertionError so the test fails on it.
     */
    private static byte readFirstByte(File file) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            return (byte) in.read();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void recordOnlyWhileStreaming() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // An empty timetable for "ki" leaves nothing streaming; buildMain does not wait for
        // playback, and waiting for any toast lets start-up settle first.
        server.timetable("ki", java.util.Collections.<String[]>emptyList());
        MainAct main = buildMain();
        Host.waitFor(() -> toast() != null, 5000);

        main.findViewById(R.id.player_rec_btn).performClick();
        assertEquals("녹음 기능은 방송 청취 중에 가능합니다.", toast());
        // A refused recording leaves the directory empty.
        assertEquals(0, podcasts().listFiles().length);
    }

    private RecyclerView list(RecordingListAct activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView creates no rows, and getChildAt would
        // return null. measure(0, 0) asks for an unspecified size, and layout then fixes the
        // bounds at 720 by 1280, room for these few rows. It is called again after a change so
        // that the new rows are laid out.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static File write(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file;
    }

    private static MediaPlayer player(RecordingListAct activity) throws Exception {
        // Reads the private field RecordingListAct plays through, so a test can compare its
        // Robolectric data source with the file expected.
        Field field = RecordingListAct.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity);
    }

    @Test
    public void recordingsListPlaysPausesSwitchesAndDeletes() throws IOException {
        File first = write(podcasts(), "a.mp3");
        write(podcasts(), "b.mp3");
        ActivityController<RecordingListAct> controller = Robolectric.buildActivity(RecordingListAct.class).setup();
        RecyclerView list = list(controller.get());
        assertEquals(2, list.getAdapter().getItemCount());
        View rowA = list.getChildAt(0);
        View rowB = list.getChildAt(1);
        // The test expects a.mp3 in the first row.
        assertEquals("a.mp3", ((TextView) rowA.findViewById(R.id.rec_title)).getText().toString());

        View playA = rowA.findViewById(R.id.rec_play_btn);
        View playB = rowB.findViewById(R.id.rec_play_btn);
        // A row's play button toggles that row between playing and paused, and tapping another row
        // switches playback and clears the first row's selection.
        playA.performClick();
        assertTrue(playA.isSelected());
        playA.performClick();
        assertFalse(playA.isSelected());
        playB.performClick();
        assertTrue(playB.isSelected());
        assertFalse(playA.isSelected());

        // Delete removes the file from disk and shrinks the adapter; list() is called again so the
        // changed rows are laid out.
        rowA.findViewById(R.id.rec_delete_btn).performClick();
        assertFalse(first.exists());
        assertEquals(1, list(controller.get()).getAdapter().getItemCount());

        controller.get().findViewById(R.id.back_button).performClick();
        assertTrue(controller.get().isFinishing());
        // Back finishes the activity with left_slide as its enter transition.
        assertEquals(R.anim.left_slide, shadowOf(controller.get()).getPendingTransitionEnterAnimationResourceId());
        controller.destroy();
    }

    @Test
    public void afterARowAboveIsDeletedTheRowTappedPlaysItsOwnFile() throws Exception {
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) write(podcasts(), name);
        ActivityController<RecordingListAct> controller = Robolectric.buildActivity(RecordingListAct.class).setup();
        RecordingListAct activity = controller.get();
        RecyclerView list = list(activity);
        // Row 1 is played and paused once, so the player already holds a source before the list
        // changes.
        View played = list.getChildAt(1).findViewById(R.id.rec_play_btn);
        played.performClick();
        played.performClick();
        // Takes the title of the third row, which moves up to row 1 once row 0 is deleted.
        String movesUp = ((TextView) list.getChildAt(2).findViewById(R.id.rec_title)).getText().toString();

        list.getChildAt(0).findViewById(R.id.rec_delete_btn).performClick();
        // The tap on the new row 1 must play movesUp, the file now shown there, and not the file
        // that held that position before the deletion.
        list(activity).getChildAt(1).findViewById(R.id.rec_play_btn).performClick();
        assertEquals(DataSource.toDataSource(activity, Uri.parse(new File(podcasts(), movesUp).getPath())),
                shadowOf(player(activity)).getDataSource());
        controller.destroy();
    }

    @Test
    public void aRecordingPlayedToItsEndPlaysAgain() throws Exception {
        write(podcasts(), "a.mp3");
        ActivityController<RecordingListAct> controller = Robolectric.buildActivity(RecordingListAct.class).setup();
        RecordingListAct activity = controller.get();
        View play = list(activity).getChildAt(0).findViewById(R.id.rec_play_btn);
        play.performClick();
        // 61 seconds of looper time let playback reach its end, which clears the selection; the
        // next tap must start the file again rather than leave it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(play.isSelected());

        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(play.isSelected());
        assertTrue(player(activity).isPlaying());
        controller.destroy();
    }

    @Test
    public void emptyRecordingsListShowsItsNoDataRow() {
        RecordingListAct activity = Robolectric.buildActivity(RecordingListAct.class).setup().get();
        RecyclerView list = list(activity);
        // With no files the adapter still reports one item, a plain TextView row of view type 0,
        // instead of an empty list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(list.getChildAt(0));
        assertTrue(list.getChildAt(0) instanceof TextView);
        assertEquals(0, list.getAdapter().getItemViewType(0));
    }
}
