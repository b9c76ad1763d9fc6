/*
 * Drives a cold start from IntroAct into MainAct under Robolectric and checks what the player
 * shows and which stream it plays. The intro's dialog is accepted and its permissions are granted.
 * The main looper is then advanced so the intro can hand over to MainAct. MainAct's own permission
 * request must also be answered before playback starts, which shows as the play button becoming
 * selected.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.synetec.tbn.stub.BroadcastServer;
import com.synetec.tbn.ui.intro.IntroAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class LaunchTest extends RadioTestBase {

    /** Launcher → permissions allowed → MainAct → 경인's program on air shown → its stream plays. */
    @Test
    public void launchShowsTheProgramOnAirAndPlaysItsStream() throws Exception {
        IntroAct intro = Robolectric.buildActivity(IntroAct.class).setup().get();
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        Host.answerPermissions(intro, true);
        // The condition never holds, so only the timeout ends this wait. Idling the main looper
        // two more seconds then lets the intro's delayed work run before startNext reads the next
        // activity.
        Host.waitFor(() -> false, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        MainAct main = (MainAct) Host.startNext();
        assertNotNull(main);
        Host.answerPermissions(main, true);
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.player_play_btn).isSelected(), 10000));

        TextView title = main.findViewById(R.id.player_title_tv);
        TextView time = main.findViewById(R.id.player_start_end_tv);
        assertTrue(title.getText().toString().startsWith("경인 "));
        // Accepts either AM/PM marker followed by two HH:mm times, so the check holds at whatever
        // hour the test runs.
        assertTrue(time.getText().toString().matches("오[전후] \\d\\d:\\d\\d ~ \\d\\d:\\d\\d"));
        assertEquals(title.getText().toString(), ((TextView) main.findViewById(R.id.b_title_tv)).getText().toString());
        assertEquals(DataSource.toDataSource(BroadcastServer.BASE + "/stream/ki"), playingSource());
    }
}
