/*
 * Robolectric tests that drive MainAct through the header's region grid, the FM receiving mode and
 * the choice of region from a GPS fix. They check preferences, toasts and the stream URL the
 * player opens. The nested Geocoding shadow answers every reverse-geocoding call with one shared
 * static list, so each location test sets that list first, then builds the activity and feeds
 * fixes through the LocationManager shadow. Region preferences hold "name/code", e.g. "부산/bs", and
 * playback is matched against BroadcastServer.BASE + "/stream/<code>".
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.tbn.stub.BroadcastServer;
import com.synetec.tbn.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The header's region grid, and streaming the region of the phone's location. */
@Config(shadows = RegionTest.Geocoding.class)
public class RegionTest extends RadioTestBase {

    /** The geocoding service's answer for any position (the host's part). */
    @Implements(Geocoder.class)
    public static class Geocoding {
        /**
         * Static and never reset here, so it carries over from test to test: any test that lets
         * the app geocode sets it first. An empty list means no address was found.
         */
        static List<Address> answer = Collections.emptyList();

        /**
         * Replaces Geocoder.getFromLocation; latitude, longitude and maxResults are ignored, so
         * only answer decides the region.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    /**
     * Returns the grid's RecyclerView from the first child added to content_view, or null when the
     * click added nothing there, as in FM mode.
     */
    private RecyclerView openGrid(MainAct main) {
        main.findViewById(R.id.select_region_btn).performClick();
        // The condition never holds, so the call serves only as a 50 ms pause for the click's work
        // before content_view is read.
        Host.waitFor(() -> false, 50);
        ViewGroup content = main.findViewById(R.id.content_view);
        return content.getChildCount() == 0 ? null : content.getChildAt(0).findViewById(R.id.recyclerView);
    }

    @Test
    public void headerGridSwitchesToThePickedRegion() throws Exception {
        MainAct main = startMain();
        RecyclerView grid = openGrid(main);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(main.findViewById(R.id.select_region_btn).isSelected());

        // Position 0 is the Busan channel, as the toast and the stored "부산/bs" show.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("부산 지역 채널로 변경되었습니다.", toast());
        // The default passed is the opposite of the value expected, so the check fails if the key
        // was never written.
        assertTrue(SharedUtil.getPreferencesBool(app, "isHeaderRegionChange", false));
        assertEquals("부산/bs", SharedUtil.getPreferences(app, "temp_region"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.content_view).getVisibility());
        assertFalse(main.findViewById(R.id.select_region_btn).isSelected());
        // The title follows only after the Busan schedule is loaded, hence the wait of up to 5 s.
        assertTrue(Host.waitFor(() -> ((TextView) main.findViewById(R.id.player_title_tv)).getText().toString().startsWith("부산 "), 5000));
        assertEquals(DataSource.toDataSource(BroadcastServer.BASE + "/stream/bs"), playingSource());

        // Reopened only to show that a tap on content_view itself empties it again and deselects
        // the header button.
        openGrid(main);
        main.findViewById(R.id.content_view).performClick();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.content_view)).getChildCount());
        assertFalse(main.findViewById(R.id.select_region_btn).isSelected());
    }

    @Test
    public void inFmModeTheRegionLinkAndSmsButtonsDoNothing() {
        MainAct main = startMain();
        SharedUtil.savePreferencesInt(app, "radioReceivingType", 1);
        // In FM mode (radioReceivingType 1, set after start) the header button adds no grid.
        assertNull(openGrid(main));
        main.findViewById(R.id.mid_menu4_btn).performClick();
        main.findViewById(R.id.main_sms_area).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static Address address(String line) {
        Address address = new Address(Locale.KOREA);
        address.setAddressLine(0, line);
        return address;
    }

    /**
     * Time and elapsed-realtime stamp are both set to now, so the fix is current when it is
     * delivered.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void currentLocationStreamsTheRegionTheFixIsIn() throws Exception {
        SharedUtil.savePreferencesBool(app, "isCurrentRegion", true);
        SharedUtil.savePreferencesBool(app, "isGpsLocation", true);
        Geocoding.answer = (Collections.singletonList(address("대한민국 부산광역시 해운대구 우동")));
        MainAct main = buildMain();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        // The coordinates are ignored by the geocoder shadow; the address above is what maps this
        // fix to 부산/bs.
        shadowOf(locations).simulateLocation(fix(35.163, 129.163));
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.player_play_btn).isSelected(), 5000));
        assertEquals(DataSource.toDataSource(BroadcastServer.BASE + "/stream/bs"), playingSource());
        // A located region is stored as default_region, while the header grid writes temp_region.
        assertEquals("부산/bs", SharedUtil.getPreferences(app, "default_region"));

        // A province by its short name, with the city after it.
        Geocoding.answer = (Collections.singletonList(address("충북 청주시 상당구 상당로")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(locations).simulateLocation(fix(36.642, 127.489));
        // The short province name 충북 at the start of the address line maps to "충북/cb".
        assertTrue(Host.waitFor(() -> "충북/cb".equals(SharedUtil.getPreferences(app, "default_region")), 5000));
    }

    @Test
    public void aFixTheGeocoderCannotPlaceFallsBackToGyeongin() throws Exception {
        SharedUtil.savePreferencesBool(app, "isCurrentRegion", true);
        SharedUtil.savePreferencesBool(app, "isGpsLocation", true);
        Geocoding.answer = (Collections.<Address>emptyList());
        MainAct main = buildMain();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        // No address comes back for this fix, so the app falls back to 경인, stream code ki.
        shadowOf(locations).simulateLocation(fix(40.0, 140.0));
        Host.waitFor(() -> toast() != null, 1000);
        assertTrue(toast().startsWith("위치정보 수신 오류 기본 채널로 실행합니다."));
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.player_play_btn).isSelected(), 5000));
        assertEquals(DataSource.toDataSource(BroadcastServer.BASE + "/stream/ki"), playingSource());
    }

    @Test
    public void firstStartAsksForLocationAndGrantingStartsUpdates() {
        // With phone state and notifications already held, the request checked below is the
        // first-start location request, code 1; the settings screen uses code 2.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        // Granting stores isGpsLocation and leaves the activity's own listener as the only GPS
        // update listener.
        Host.answerPermissions(main, true);
        assertTrue(SharedUtil.getPreferencesBool(app, "isGpsLocation", false));
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(Collections.singletonList(main.locationListener),
                shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER));
    }
}
