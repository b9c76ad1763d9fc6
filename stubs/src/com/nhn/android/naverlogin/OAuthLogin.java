// Stand-in for the Naver login SDK (a sign-in service, not rebuilt). It signs in only the account
// that its caller (a test, the start) gave it with setAccount; with none, or with an error set by
// setError, the log-in fails with that error.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthLogin {
    private static final OAuthLogin instance = new OAuthLogin();

    private String accountId;
    private String errorCode = "";
    private String errorDesc = "";
    private String accessToken;

    public static OAuthLogin getInstance() {
        return instance;
    }

    /** The account this phone signs in with (null: none). */
    public void setAccount(String accountId) {
        this.accountId = accountId;
        setError("", "");
    }

    /** Makes the next log-ins fail with this error. */
    public void setError(String code, String desc) {
        this.errorCode = code;
        this.errorDesc = desc;
    }

    /**
     * Empty body: the client id, secret and name are ignored here.
     */
    public void init(Context context, String clientId, String clientSecret, String clientName) {
    }

    public void logout(Context context) {
        accessToken = null;
    }

    /**
     * The handler runs before this call returns, and no log-in screen is shown first, unlike the
     * Naver SDK.
     */
    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        if (accountId == null && errorCode.isEmpty()) {
            setError("user_cancel", "no Naver account on this phone");
        }
        if (!errorCode.isEmpty()) {
            handler.run(false);
        } else {
            accessToken = "naver-" + accountId + "-" + System.nanoTime();
            handler.run(true);
        }
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    /** The profile of the account that the token belongs to, as JSON; null for another token. */
    public String requestApi(Context context, String token, String url) {
        // The url is ignored and no request is sent.
        if (token == null || !token.equals(accessToken)) {
            return null;
        }
        try {
            return new JSONObject().put("resultcode", "00")
                    .put("response", new JSONObject().put("id", accountId)).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return new OAuthErrorCode(errorCode);
    }

    public String getLastErrorDesc(Context context) {
        return errorDesc;
    }
}
