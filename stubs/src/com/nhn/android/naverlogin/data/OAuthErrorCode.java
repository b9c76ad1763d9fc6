// Stand-in for the Naver login SDK (a sign-in service, not rebuilt): the last error's code.
package com.nhn.android.naverlogin.data;

public class OAuthErrorCode {
    private final String code;

    /**
     * Any string is kept here, where the Naver SDK has a fixed enum of codes.
     */
    public OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
