/*
 * Drives the launch flow under Robolectric: IntroAct asks for the phone and notification
 * permissions, then picks PopupAct, VideoAct or MainAct from the two popup lists the stub server
 * answers, and each popup screen hands over to the next one. A test first sets the server's
 * answers and builds the activity. It then moves time on with the main looper's idleFor, because
 * the routing and slide timers run there. Host.waitFor gives the network answers real time to
 * arrive. Started screens are read back from the application's shadow one intent at a time, so a
 * null means nothing more was started.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.synetec.tbn.popup.PopupAct;
import com.synetec.tbn.popup.VideoAct;
import com.synetec.tbn.ui.intro.IntroAct;
import com.synetec.tbn.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Launch: permissions, routing to the popups, the image popups and the video popup. */
public class PopupTest extends RadioTestBase {
    private static final String IMAGE = "https://media.service.example:442/files/popup1.png";
    private static final String ONE = "[{\"popuptype\":\"image\",\"popupurl\":\"" + IMAGE + "\",\"popuplink\":\"https://www.traffic-broadcast.example/event\"}]";
    /**
     * Four image entries: the first links to "#", the second has no link, the third has neither
     * image nor link, and the last repeats the first image; the test using it expects the slider
     * to reach index 2 and then leave rather than show a fourth slide.
     */
    private static final String SEVERAL = "[{\"popuptype\":\"image\",\"popupurl\":\"" + IMAGE + "\",\"popuplink\":\"#\"},"
            + "{\"popuptype\":\"image\",\"popupurl\":\"https://media.service.example:442/files/popup2.png\",\"popuplink\":\"\"},"
            + "{\"popuptype\":\"image\",\"popupurl\":\"\",\"popuplink\":\"\"},"
            + "{\"popuptype\":\"image\",\"popupurl\":\"" + IMAGE + "\",\"popuplink\":\"\"}]";
    /**
     * Unlike the image entries, the video entry carries no popuptype.
     */
    private static final String VIDEO = "[{\"popupurl\":\"https://media.service.example:442/files/intro.mp4\",\"popuplink\":\"https://www.traffic-broadcast.example/video\"}]";

    /**
     * Reads the body text of a shown AlertDialog through the platform's android.R.id.message view.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Gives the class name of the activity an intent targets, or null when nothing was started, so
     * assertEquals can compare a missing screen directly.
     */
    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * setup() runs create, start and resume, so IntroAct's start-up is already under way when this
     * returns.
     */
    private IntroAct launch() {
        return Robolectric.buildActivity(IntroAct.class).setup().get();
    }

    @Test
    public void introAsksForThePhoneAndNotificationPermissionsAfterItsNotice() throws Exception {
        IntroAct intro = launch();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(notice).contains("필수적 접근 권한"));
        // Accepting the notice is what triggers the permission request, and the order of the two
        // permissions is part of the assertion.
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(java.util.Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS),
                java.util.Arrays.asList(shadowOf(intro).getLastRequestedPermission().requestedPermissions));

        // With both granted, IntroAct goes on to ask the server. The condition never holds, so
        // waitFor only lets 300 ms of real time pass for the answers. The 2 seconds of looper time
        // then run the routing timer, which here ends at MainAct with the server's default
        // answers.
        Host.answerPermissions(intro, true);
        Host.waitFor(() -> false, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void deniedPermissionsAreAskedAgainOrSentToTheAppSettings() throws Exception {
        IntroAct intro = launch();
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        // While a rationale is allowed for READ_PHONE_STATE, a denial shows the re-ask dialog
        // instead of giving up.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        Host.answerPermissions(intro, false);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("[전화][알림] 필수권한의 허용이 필요합니다. 필수권한을 허용해주세요", message(again));
        // Keeps the current request object so the next assertion can tell that accepting the
        // dialog made a new request.
        Object denied = shadowOf(intro).getLastRequestedPermission();
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(denied == shadowOf(intro).getLastRequestedPermission());

        // With the rationale turned off, the same denial is answered by a dialog that leads to the
        // app details screen for this package; -1 is PackageManager.PERMISSION_DENIED for both
        // entries.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        intro.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS},
                new int[]{-1, -1});
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.synetec.tbn", settings.getDataString());
    }

    /** IntroAct with the permissions held: it asks for both lists, then routes after 2 seconds. */
    private Intent route() throws Exception {
        // Granting before launch means IntroAct makes no request, which the assertNull below
        // checks, and goes straight to the server.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        IntroAct intro = launch();
        assertNull(shadowOf(intro).getLastRequestedPermission());
        // Half a second of real time lets the popup lists arrive; no screen is started yet,
        // because routing waits for the 2 seconds of looper time run next.
        Host.waitFor(() -> false, 500);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void introRoutesToImagePopupsThenVideoThenMain() throws Exception {
        // An image list is present, so PopupAct comes first; a video list is present too, so
        // isVideoPopup is stored true and PopupAct later hands over to VideoAct.
        server.popups(ONE, VIDEO);
        assertEquals(PopupAct.class.getName(), screen(route()));
        assertTrue(SharedUtil.getPreferencesBool(app, "isVideoPopup", false));

        server.popups("[]", VIDEO);
        assertEquals(VideoAct.class.getName(), screen(route()));

        // With both lists empty the route is MainAct, and reading isVideoPopup with a default of
        // true still gives false, so the flag was written false rather than left unset.
        server.popups("[]", "[]");
        assertEquals(MainAct.class.getName(), screen(route()));
        assertFalse(SharedUtil.getPreferencesBool(app, "isVideoPopup", true));
    }

    @Test
    public void withoutANetworkIntroOpensMainAtOnce() throws Exception {
        // With no active network IntroAct skips the server and the timer: MainAct is already
        // started when setup() returns, with no looper idling.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        IntroAct intro = launch();
        assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        assertTrue(intro.isFinishing());
    }

    /**
     * Kept so a test can pause and resume the PopupAct that popups() builds.
     */
    private ActivityController<PopupAct> popupController;

    private PopupAct popups(String apopup, boolean video) throws Exception {
        // Stores the flag that PopupAct reads to choose its next screen. It then waits up to 5
        // seconds of real time until slides are shown, with the home button visible, or until
        // PopupAct has finished on an empty or failed list.
        SharedUtil.savePreferencesBool(app, "isVideoPopup", video);
        server.popups(apopup, "[]");
        popupController = Robolectric.buildActivity(PopupAct.class).setup();
        PopupAct popup = popupController.get();
        Host.waitFor(() -> popup.findViewById(R.id.btn_home).getVisibility() == View.VISIBLE || popup.isFinishing(), 5000);
        return popup;
    }

    @Test
    public void oneImagePopupMovesOnOnceAfterFourSecondsShownAndItsSlideOpensItsLink() throws Exception {
        // The flag is true, so when this popup moves on it goes to VideoAct.
        PopupAct popup = popups(ONE, true);
        ViewPager2 slider = popup.findViewById(R.id.vp_image_slider);
        assertEquals(1, slider.getAdapter().getItemCount());
        View slide = ((RecyclerView) slider.getChildAt(0)).getChildAt(0);
        // Tapping the slide opens its popuplink as intent data, without leaving the popup.
        slide.performClick();
        assertEquals("https://www.traffic-broadcast.example/event", shadowOf(app).getNextStartedActivity().getDataString());

        // Three seconds stays under the 4-second advance, and 5 more while paused start nothing,
        // so the timer does not run while paused; after resume, 4 seconds move to VideoAct and
        // finish PopupAct.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
        popupController.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
        popupController.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(VideoAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        assertTrue(popup.isFinishing());
        // A further 4 seconds start nothing, so a single slide moves on only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPopupListAnsweredAfterFourSecondsIsStillShown() throws Exception {
        // Unlike popups(), this idles 5 looper seconds right after setup, before the list's answer
        // is shown, and nothing starts; the 4 seconds are counted from when the slides appear,
        // which the wait and idle below check.
        SharedUtil.savePreferencesBool(app, "isVideoPopup", false);
        server.popups(ONE, "[]");
        PopupAct popup = Robolectric.buildActivity(PopupAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(Host.waitFor(() -> popup.findViewById(R.id.btn_home).getVisibility() == View.VISIBLE, 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void severalImagePopupsShowEachInTurnAndTheHomeButtonMovesOn() throws Exception {
        // The flag is false, so the final move goes to MainAct; each 4 looper seconds advance the
        // slider by one: 0, 1, 2, and the next period leaves instead.
        PopupAct popup = popups(SEVERAL, false);
        ViewPager2 slider = popup.findViewById(R.id.vp_image_slider);
        assertEquals(0, slider.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, slider.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, slider.getCurrentItem());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        popup = popups(SEVERAL, false);
        // The first slide's link is "#", and tapping it moves on to MainAct instead of opening a
        // page.
        View slide = ((RecyclerView) ((ViewPager2) popup.findViewById(R.id.vp_image_slider)).getChildAt(0)).getChildAt(0);
        slide.performClick();
        assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        popup = popups(SEVERAL, true);
        // The home button skips the remaining slides, and with the flag true it goes to VideoAct.
        popup.findViewById(R.id.btn_home).performClick();
        assertEquals(VideoAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void anEmptyOrFailedPopupListOpensMain() throws Exception {
        // An empty list and the stub's null and "busy" answers each finish PopupAct and open
        // MainAct, even with isVideoPopup true.
        for (String list : new String[]{"[]", null, "busy"}) {
            PopupAct popup = popups(list, true);
            assertTrue(popup.isFinishing());
            assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        }
    }

    private VideoAct video(String vpopup) throws Exception {
        // Answers only the video list, then waits until VideoAct either finishes or has set its
        // pager adapter, plus 100 ms more before the page is inspected.
        server.popups("[]", vpopup);
        VideoAct video = Robolectric.buildActivity(VideoAct.class).setup().get();
        Host.waitFor(() -> video.isFinishing() || ((ViewPager2) video.findViewById(R.id.viewPager)).getAdapter() != null, 5000);
        Host.waitFor(() -> false, 100);
        return video;
    }

    @Test
    public void oneVideoPlaysAndItsEndHomeOrTapLeadOn() throws Exception {
        VideoAct video = video(VIDEO);
        // The first child of the pager's inner RecyclerView is the page for the single entry.
        View page = ((RecyclerView) ((ViewPager2) video.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0);
        VideoView player = page.findViewById(R.id.videoView);
        assertEquals("https://media.service.example:442/files/intro.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());

        // A tap on the player opens popuplink, while the home button and the player's completion
        // each start MainAct; all three exits are checked on one page.
        player.performClick();
        assertEquals("https://www.traffic-broadcast.example/video", shadowOf(app).getNextStartedActivity().getDataString());
        page.findViewById(R.id.btn_home).performClick();
        assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        // A link that no installed app opens.
        shadowOf(app).checkActivities(true);
        // After checkActivities(true) Robolectric refuses the link's intent, so the tap ends in
        // the toast asserted below instead of a started activity.
        player.performClick();
        assertEquals("링크를 열 수 없습니다.", toast());
    }

    @Test
    public void noneSeveralOrAFailedVideoListOpensMain() throws Exception {
        // The second entry is a two-video array: "[" plus VIDEO without its brackets, a comma,
        // then VIDEO without its "[", giving "[{…},{…}]"; the test expects two videos, like none
        // or a failed answer, to finish VideoAct into MainAct.
        for (String list : new String[]{"[]", "[" + VIDEO.substring(1, VIDEO.length() - 1) + "," + VIDEO.substring(1), null, "busy"}) {
            Activity video = video(list);
            assertTrue(video.isFinishing());
            assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        }
    }
}
