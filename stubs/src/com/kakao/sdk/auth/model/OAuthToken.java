// Stand-in for the Kakao SDK (a sign-in service, not rebuilt): the token of a signed-in account.
package com.kakao.sdk.auth.model;

public class OAuthToken {
    private final String accessToken;

    /**
     * Only the access token is kept, with no refresh token.
     */
    public OAuthToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "OAuthToken(accessToken=" + accessToken + ")";
    }
}
