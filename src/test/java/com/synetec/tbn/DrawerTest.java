/*
 * Checks the drawer menu and back handling on a MainAct built by RadioTestBase. The drawer's slide
 * does not advance on its own here, so settle steps it frame by frame before each check that the
 * drawer is open or closed. A back press over a fragment goes through that fragment's listener and
 * needs a short pause for the transaction to commit.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.tbn.ui.WebFragment;
import com.synetec.tbn.ui.main.MainFragment;
import com.synetec.tbn.ui.main.traffic.TrafficInfoFragment;
import com.synetec.tbn.ui.recording.RecordingListAct;
import com.synetec.tbn.utils.SharedUtil;

import org.junit.Test;

import java.time.Duration;

/** The drawer's entries, back over fragments and on the main screen, and leaving the app. */
public class DrawerTest extends RadioTestBase {

    /** Runs the drawer's slide to its end, frame by frame, as the screen would. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms, about one second, let an open or close slide finish, with
        // computeScroll moving the drawer one step per frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private View openDrawerRow(MainAct main, int position) {
        main.findViewById(R.id.menu_open_btn).performClick();
        settle(main.getDrawerLayout());
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        // getChildAt counts laid-out children, which match adapter positions while the list is not
        // scrolled.
        return ((RecyclerView) main.findViewById(R.id.silde_menu_recyclerview)).getChildAt(position);
    }

    private void tap(MainAct main, View row) {
        row.performClick();
        settle(main.getDrawerLayout());
        // Every entry closes the drawer before it acts, which this asserts.
        assertFalse(main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerEntriesOpenTrafficMapNewsAndRecordings() {
        MainAct main = startMain();
        // Four rows: the member row plus three menu titles.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.silde_menu_recyclerview)).getAdapter().getItemCount());

        // Row 1 is the traffic entry.
        tap(main, openDrawerRow(main, 1));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof TrafficInfoFragment);
        main.onBackPressed();
        // The 50 ms pause lets the removal committed by the back press run.
        Host.waitFor(() -> false, 50);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MainFragment);

        tap(main, openDrawerRow(main, 2));
        WebFragment news = (WebFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(main.getString(R.string.traffic_news_url),
                shadowOf((WebView) news.getView().findViewById(R.id.webView)).getLastLoadedUrl());

        tap(main, openDrawerRow(main, 3));
        // Row 3 starts an activity, which shows up in the queue of started activities.
        assertEquals(RecordingListAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backRemovesTheFragmentOverMainAndShowsTheMidMenuAgain() {
        MainAct main = startMain();
        // The settings button lays a fragment over MainFragment and hides the middle menu.
        main.findViewById(R.id.setting_btn).performClick();
        Host.waitFor(() -> false, 50);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_menu_layout).getVisibility());

        main.onBackPressed();
        Host.waitFor(() -> false, 50);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MainFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_layout).getVisibility());
    }

    @Test
    public void backTwiceOnMainReleasesEverythingBeforeTheProcessEnds() {
        MainAct main = startMain();
        // Set to true so the assert below can see release() store false.
        SharedUtil.savePreferencesBool(app, "isHeaderRegionChange", true);

        main.onBackPressed();
        // The first back press only shows the exit toast.
        assertEquals("한 번 더 누르면 앱이 종료됩니다.", toast());
        assertFalse(main.isFinishing());
        try {
            main.onBackPressed();
        } catch (NoSuchMethodError runFinalizersOnExit) {
            // Java 17 lacks System.runFinalizersOnExit: release() stops there, before System.exit.
        }
        // The second back press stops the service, unbinds it, resets the header flag and finishes
        // the activity.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
        // The default passed is true, so reading false proves a value was stored.
        assertFalse(SharedUtil.getPreferencesBool(app, "isHeaderRegionChange", true));
        assertTrue(main.isFinishing());
    }
}
