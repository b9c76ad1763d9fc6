// Stand-in for the Kakao SDK (a sign-in service, not rebuilt). It signs in only the account that
// its caller (a test, the start) gave it with setAccount; with none, every call answers an error.
package com.kakao.sdk.user;

import android.content.Context;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class UserApiClient {
    private static final UserApiClient instance = new UserApiClient();

    private Long accountId;
    private boolean talkInstalled;
    private OAuthToken token;

    public static UserApiClient getInstance() {
        return instance;
    }

    /** The account this phone signs in with (null: none), and whether KakaoTalk is installed. */
    public void setAccount(Long accountId, boolean talkInstalled) {
        this.accountId = accountId;
        this.talkInstalled = talkInstalled;
        this.token = null;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        return talkInstalled;
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        if (!talkInstalled) {
            callback.invoke(null, new IllegalStateException("KakaoTalk is not installed"));
        } else {
            login(callback);
        }
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    public void me(Function2<? super User, ? super Throwable, Unit> callback) {
        if (token == null) {
            callback.invoke(null, new IllegalStateException("not signed in"));
        } else {
            // The user carries only the id, and no request is sent to fetch it.
            callback.invoke(new User(accountId), null);
        }
    }

    /**
     * The callback runs before the log-in call returns; the Kakao SDK calls back later, after its
     * sign-in screen closes.
     */
    private void login(Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        if (accountId == null) {
            callback.invoke(null, new IllegalStateException("no Kakao account on this phone"));
        } else {
            token = new OAuthToken("kakao-" + accountId + "-" + System.nanoTime());
            callback.invoke(token, null);
        }
    }
}
