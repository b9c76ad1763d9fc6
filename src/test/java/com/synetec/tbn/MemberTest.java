/*
 * Covers the account flows across LoginAct, EnterNickNameAct, InterlockIdAct and MainAct's drawer,
 * checking both the screen that follows and the state left behind. That state lives in two places:
 * SharedUtil preferences (isLogin, memberId, nickName, sns, sync) and the member records on the
 * server. Tests create those records over HTTP with register and read them back with
 * server.member. Logging in is done by writing the preferences directly, and screens reached after
 * a network answer are polled for.
 */
package com.synetec.tbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.sdk.user.UserApiClient;
import com.nhn.android.naverlogin.OAuthLogin;
import com.synetec.tbn.stub.BroadcastServer;
import com.synetec.tbn.ui.login.EnterNickNameAct;
import com.synetec.tbn.ui.login.InterlockIdAct;
import com.synetec.tbn.ui.login.LoginAct;
import com.synetec.tbn.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/** Members: Kakao and Naver sign-in, nickname, linking an old id, modifying, leaving, logging out. */
public class MemberTest extends RadioTestBase {

    /**
     * Creates a member through the regist section of the server's API. The nickname is URL-encoded
     * because it holds non-ASCII text, and reading one byte waits for the response.
     */
    private static void register(String id, String sns, String nick) throws Exception {
        try (InputStream in = new URL(BroadcastServer.BASE + "/new/api/?section=regist&mb_id=" + id
                + "&sns=" + sns + "&nick=" + URLEncoder.encode(nick, "UTF-8")).openStream()) {
            in.read();
        }
    }

    /**
     * Puts the app into the logged-in state without a provider. sync is 0 or 1 here, and
     * modifyShowsTheNicknameAndUpdatesIt shows that 1 hides linking and leaving.
     */
    private void logIn(String id, String sns, String nick, String sync) {
        SharedUtil.savePreferencesBool(app, "isLogin", true);
        SharedUtil.savePreferences(app, "memberId", id);
        SharedUtil.savePreferences(app, "nickName", nick);
        SharedUtil.savePreferences(app, "sns", sns);
        SharedUtil.savePreferences(app, "sync", sync);
    }

    /**
     * The array lets the lambda keep the intent it pops, since getNextStartedActivity removes it
     * from the queue. Returns null if nothing starts within five seconds.
     */
    private Intent waitForNextScreen() {
        Intent[] next = new Intent[1];
        Host.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void kakaoSignInLogsAKnownMemberInAndSendsANewOneToTheNickname() throws Exception {
        // A member already registered under 1001 goes straight to MainAct, with every preference
        // filled in and sync set to 0.
        register("1001", "kakao", "청취자");
        UserApiClient.getInstance().setAccount(1001L, true);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.btn_kakao_login).performClick();

        assertEquals(MainAct.class.getName(), screen(waitForNextScreen()));
        assertTrue(SharedUtil.getPreferencesBool(app, "isLogin", false));
        assertEquals("1001", SharedUtil.getPreferences(app, "memberId"));
        assertEquals("청취자", SharedUtil.getPreferences(app, "nickName"));
        assertEquals("kakao", SharedUtil.getPreferences(app, "sns"));
        assertEquals("0", SharedUtil.getPreferences(app, "sync"));

        // An account the server has not seen goes to EnterNickNameAct in registration mode,
        // view_type 0, carrying the provider id and sns the nickname screen needs to register it.
        UserApiClient.getInstance().setAccount(2002L, false);
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.btn_kakao_login).performClick();
        Intent nickname = waitForNextScreen();
        assertEquals(EnterNickNameAct.class.getName(), screen(nickname));
        assertEquals(0, nickname.getIntExtra("view_type", -1));
        assertEquals("2002", nickname.getStringExtra("loginId"));
        assertEquals("kakao", nickname.getStringExtra("sns"));
    }

    @Test
    public void kakaoSignInErrorChangesNothing() {
        // With a null account the sign-in fails. LoginAct must stay open, start nothing and leave
        // isLogin false.
        UserApiClient.getInstance().setAccount(null, false);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.btn_kakao_login).performClick();
        Host.waitFor(() -> false, 300);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(SharedUtil.getPreferencesBool(app, "isLogin", false));
    }

    @Test
    public void naverSignInReadsTheProfileIdAndFailureShowsTheError() throws Exception {
        // The member id is taken from the Naver profile, here nv-77, which matches the member
        // registered just above.
        register("nv-77", "naver", "운전자");
        OAuthLogin.getInstance().setAccount("nv-77");
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.btn_naver_login).performClick();
        assertEquals(MainAct.class.getName(), screen(waitForNextScreen()));
        assertEquals("nv-77", SharedUtil.getPreferences(app, "memberId"));
        assertEquals("naver", SharedUtil.getPreferences(app, "sns"));

        // On failure, the toast is built from the error code and description in the form
        // errorCode:…, errorDesc:….
        OAuthLogin.getInstance().setError("invalid_request", "bad client");
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.btn_naver_login).performClick();
        assertEquals("errorCode:invalid_request, errorDesc:bad client", toast());
    }

    @Test
    public void nicknameRegistersTheMemberAndGoesOnToLinking() {
        Intent intent = new Intent(app, EnterNickNameAct.class).putExtra("view_type", 0)
                .putExtra("loginId", "3003").putExtra("sns", "kakao");
        EnterNickNameAct act = Robolectric.buildActivity(EnterNickNameAct.class, intent).setup().get();
        // view_type 0 is registration, so the delete button is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.btn_del).getVisibility());

        // An empty nickname is refused with a toast before any request is sent.
        act.findViewById(R.id.btn_ok).performClick();
        assertEquals("닉네임을 입력해주세요.", toast());

        ((EditText) act.findViewById(R.id.input_nick)).setText("새청취자");
        // Once a nickname is set, the server record receives it, the app is logged in as 3003, and
        // linking an old id comes next.
        act.findViewById(R.id.btn_ok).performClick();
        assertEquals(InterlockIdAct.class.getName(), screen(waitForNextScreen()));
        assertEquals("새청취자", server.member("3003", "kakao").optString("mb_nick"));
        assertTrue(SharedUtil.getPreferencesBool(app, "isLogin", false));
        assertEquals("3003", SharedUtil.getPreferences(app, "memberId"));
        assertEquals("새청취자", SharedUtil.getPreferences(app, "nickName"));
    }

    @Test
    public void linkingAnOldIdNeedsBothFieldsAndShowsTheServersAnswer() throws Exception {
        register("4004", "kakao", "연동");
        logIn("4004", "kakao", "연동", "0");
        InterlockIdAct act = Robolectric.buildActivity(InterlockIdAct.class).setup().get();
        EditText id = act.findViewById(R.id.input_id);
        EditText email = act.findViewById(R.id.input_email);

        // With only the id filled in, the request is rejected locally. With both fields filled but
        // not matching, the server answers no match. The matching email links the id and sets
        // mb_sync to 1 on the server.
        id.setText("listener01");
        act.findViewById(R.id.btn_link).performClick();
        assertEquals("아이디 또는 이메일을 정확이 입력해주세요.", toast());

        email.setText("someone@mail.example");
        act.findViewById(R.id.btn_link).performClick();
        assertTrue(Host.waitFor(() -> "일치하는 계정이 없습니다.".equals(toast()), 5000));

        email.setText("listener01@mail.example");
        act.findViewById(R.id.btn_link).performClick();
        assertTrue(Host.waitFor(() -> "이전 아이디와 연동되었습니다.".equals(toast()), 5000));
        assertEquals("1", server.member("4004", "kakao").optString("mb_sync"));

        // Skip only closes the linking screen.
        act.findViewById(R.id.btn_skip).performClick();
        assertTrue(act.isFinishing());
    }

    private EnterNickNameAct modifyScreen() {
        // view_type 1 opens the nickname screen in modify mode for the member stored in the
        // preferences.
        return Robolectric.buildActivity(EnterNickNameAct.class,
                new Intent(app, EnterNickNameAct.class).putExtra("view_type", 1)).setup().get();
    }

    @Test
    public void modifyShowsTheNicknameAndUpdatesIt() throws Exception {
        register("5005", "kakao", "옛이름");
        logIn("5005", "kakao", "옛이름", "0");
        EnterNickNameAct act = modifyScreen();
        EditText nick = act.findViewById(R.id.input_nick);
        // In modify mode the current nickname is prefilled, and with sync 0 both the link and
        // delete buttons are shown.
        assertEquals("옛이름", nick.getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_link).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_del).getVisibility());

        nick.setText("새이름");
        // The screen finishes once the server accepts the change. After that, both the preference
        // and the server record carry the new name.
        act.findViewById(R.id.btn_ok).performClick();
        assertTrue(Host.waitFor(act::isFinishing, 5000));
        assertEquals("새이름", SharedUtil.getPreferences(app, "nickName"));
        assertEquals("새이름", server.member("5005", "kakao").optString("mb_nick"));

        // With sync 1 the account is already linked, so modify mode hides both link and delete.
        logIn("5005", "kakao", "새이름", "1");
        act = modifyScreen();
        assertEquals(View.GONE, act.findViewById(R.id.btn_link).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.btn_del).getVisibility());
    }

    @Test
    public void leavingDeletesTheMemberAndEverySettingAndCancellingKeepsThem() throws Exception {
        register("6006", "naver", "떠남");
        logIn("6006", "naver", "떠남", "0");
        // A setting that is not a member field is stored, so the test can show that leaving clears
        // every preference.
        SharedUtil.savePreferencesInt(app, "radioOutputType", 1);

        EnterNickNameAct act = modifyScreen();
        act.findViewById(R.id.btn_del).performClick();
        // Cancelling the confirmation still returns to MainAct but keeps both the login and the
        // server record.
        Host.tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        assertTrue(SharedUtil.getPreferencesBool(app, "isLogin", false));
        assertNotNull(server.member("6006", "naver"));

        act = modifyScreen();
        act.findViewById(R.id.btn_del).performClick();
        // Confirming deletes the server record and resets the preferences: isLogin goes false,
        // radioOutputType returns to its default of 0, and memberId is cleared.
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainAct.class.getName(), screen(waitForNextScreen()));
        assertNull(server.member("6006", "naver"));
        assertFalse(SharedUtil.getPreferencesBool(app, "isLogin", false));
        assertEquals(0, SharedUtil.getPreferencesInt(app, "radioOutputType", 0));
        assertEquals("", SharedUtil.getPreferences(app, "memberId"));
    }

    @Test
    public void logOutFromTheDrawerOffersLogInAgain() {
        logIn("7007", "kakao", "나가기", "0");
        MainAct main = startMain();
        // Opening the drawer fills its list. The first row is the member row, showing the nickname
        // with a suffix.
        main.findViewById(R.id.menu_open_btn).performClick();
        Host.waitFor(() -> false, 100);
        View member = ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.silde_menu_recyclerview)).getChildAt(0);
        assertEquals("나가기 님", ((TextView) member.findViewById(R.id.textView)).getText().toString());

        // Logging out from that row clears memberId. Reading isLogin with a default of true proves
        // it was stored as false.
        member.findViewById(R.id.menu_logout_button).performClick();
        Host.waitFor(() -> false, 100);
        assertFalse(SharedUtil.getPreferencesBool(app, "isLogin", true));
        assertEquals("", SharedUtil.getPreferences(app, "memberId"));
        // After the list is rebound, the first row offers joining instead of the member entry.
        View again = ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.silde_menu_recyclerview)).getChildAt(0);
        assertNotNull(again.findViewById(R.id.menu_joinus_btn));

        // Talk now opens LoginAct, matching the logged-out state.
        main.findViewById(R.id.player_talk_btn).performClick();
        assertEquals(LoginAct.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
    }
}
