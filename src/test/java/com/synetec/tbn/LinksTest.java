/*
 * Checks where each main-screen link leads by clicking a view and reading the next activity intent
 * recorded on the application. SMS targets come from loading a one-entry ki timetable from the
 * server and refreshing MainAct. Talk depends on the isLogin preference: it opens LoginAct when
 * the preference is false, and a WebFragment otherwise.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.synetec.tbn.broadcasting.DefaultRegion;
import com.synetec.tbn.stub.BroadcastServer;
import com.synetec.tbn.ui.WebFragment;
import com.synetec.tbn.ui.login.LoginAct;
import com.synetec.tbn.utils.SharedUtil;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

/** Links from the main screen: traffic site and news, report call, SMS, region link, talk. */
public class LinksTest extends RadioTestBase {

    /**
     * Returns whatever the click queued. getNextStartedActivity also removes that intent from the
     * queue, so each call sees only its own launch and a click that starts nothing yields null.
     */
    private Intent clickAndNext(MainAct main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void midMenusOpenTheTrafficSiteNewsAndReportCall() {
        MainAct main = startMain();
        assertEquals("https://www.traffic-broadcast.example", clickAndNext(main, R.id.mid_menu1_btn).getDataString());
        assertEquals("https://www.traffic-broadcast.example/traffic/tr_accident.do?BOARD_ID=T006&area_code=1",
                clickAndNext(main, R.id.mid_menu2_btn).getDataString());
        Intent dial = clickAndNext(main, R.id.mid_menu3_btn);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:031-000-0005", dial.getDataString());
        assertEquals("https://www.traffic-broadcast.example/ki", clickAndNext(main, R.id.mid_menu4_btn).getDataString());
    }

    @Test
    public void regionWithoutReportPhoneSaysSo() {
        // The region is saved before startMain so MainAct loads it. This region has no report
        // number, so the third menu shows a toast instead of a dial intent.
        DefaultRegion.shared(app).saveRegion("울산");
        MainAct main = startMain();
        main.findViewById(R.id.mid_menu3_btn).performClick();
        assertEquals("해당 지역의 교통제보 전화번호가 없습니다.", toast());
    }

    /**
     * Replaces ki's timetable with one entry holding the given title, MC and SMS number, then
     * reloads. It waits until the bottom title shows that title so the click uses the new program,
     * and returns the part of the SMS intent's data after its scheme.
     */
    private String smsAfterLoading(MainAct main, String title, String mc, String sms) {
        server.timetable("ki", Collections.singletonList(new String[]{"00:00", "00:00", title, mc, sms}));
        main.dataProcess();
        Host.waitFor(() -> ((TextView) main.findViewById(R.id.b_title_tv)).getText().toString().equals(title), 5000);
        return clickAndNext(main, R.id.main_sms_area).getData().getSchemeSpecificPart();
    }

    @Test
    public void smsGoesToTheProgramsNumberElseTheMcsElseTheRegions() {
        MainAct main = startMain();
        // Fallback order: the program's own number wins. With it empty, an MC the server knows
        // supplies its number. With both missing, the region's number is used.
        assertEquals("#1234", smsAfterLoading(main, "문자 프로그램", "MC 박별", "#1234"));
        assertEquals("#9977", smsAfterLoading(main, "아나운서 프로그램", "MC 아나운서", ""));
        assertEquals("#0005", smsAfterLoading(main, "음악 프로그램", "MC 박별", ""));
        // The area's label keeps the last number resolved, here the region's.
        assertEquals("문자참여번호 : #0005", ((TextView) main.findViewById(R.id.main_sms_area)).getText().toString());
    }

    @Test
    public void talkOpensTheTalkPageForMembersAndLoginForOthers() throws Exception {
        MainAct main = startMain();
        assertEquals(LoginAct.class.getName(), clickAndNext(main, R.id.player_talk_btn).getComponent().getClassName());

        // Flipping the preference while MainAct is up is enough; the next click reads it and shows
        // a WebFragment in R.id.fragment instead of starting LoginAct.
        SharedUtil.savePreferencesBool(app, "isLogin", true);
        main.findViewById(R.id.player_talk_btn).performClick();
        // A short pause so the fragment transaction is committed before it is looked up.
        Host.waitFor(() -> false, 50);
        WebFragment talk = (WebFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        String url = BroadcastServer.BASE + "/new/api/talk.php?region=ki&now=1";
        assertEquals("청취자참여", ((TextView) talk.getView().findViewById(R.id.webview_title_tv)).getText().toString());
        assertEquals(url, shadowOf((WebView) talk.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetching the same URL directly checks that the server's talk page for ki names the
        // region, since the WebView shadow only records the loaded URL.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("경인"));
        }
    }
}
