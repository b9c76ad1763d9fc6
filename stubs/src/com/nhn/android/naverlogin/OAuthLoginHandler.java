// Stand-in for the Naver login SDK (a sign-in service, not rebuilt): told how a log-in ended.
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {
    public abstract void run(boolean success);
}
