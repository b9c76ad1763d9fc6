/*
 * Signs the user in with either the Kakao SDK or the Naver login library, then checks the
 * resulting SNS id against the app's server. Kakao reaches signIn(id, sns) through requestMe after
 * its login callback. Naver reaches it through mOAuthLoginHandler and RequestApiTask, which
 * fetches the profile off the main thread. signIn saves the server's member data and opens MainAct
 * on code "100". Otherwise it hands the id and sns to EnterNickNameAct in mode 0 to finish sign-up
 * with a nickname.
 */
package com.synetec.tbn.ui.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.UserApiClient;
import com.synetec.tbn.App;
import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.api.LoginApi;
import com.synetec.tbn.api.model.ResultResponse;
import com.synetec.tbn.utils.SharedUtil;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginAct extends AppCompatActivity {
    private ImageButton btnBack;
    private ImageButton btnKakaoLogin;
    private ImageButton btnNaverLogin;

    private OAuthLogin mOAuthLoginModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The Naver module is set up with keys from string resources. logout then drops any Naver
        // token already stored, so each visit to this screen starts without one.
        mOAuthLoginModule = OAuthLogin.getInstance();
        mOAuthLoginModule.init(this, getString(R.string.naver_login_app_key), getString(R.string.naver_login_secret_key),  getString(R.string.app_name));
        mOAuthLoginModule.logout(this);

        init();
    }

    void init() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnKakaoLogin = findViewById(R.id.btn_kakao_login);
        btnKakaoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login goes through the KakaoTalk app when it is available and through a Kakao
                // account login otherwise. Both callbacks pass the token or error to requestMe.
                if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(LoginAct.this)) {
                    UserApiClient.getInstance().loginWithKakaoTalk(LoginAct.this, (oAuthToken, error) -> {
                        requestMe(oAuthToken, error);

                        // The SDK callback is a Kotlin function type, so the Java lambda must
                        // return a value, and null stands for Unit.
                        return null;
                    });
                } else {
                    UserApiClient.getInstance().loginWithKakaoAccount(LoginAct.this, (oAuthToken, error) -> {
                        requestMe(oAuthToken, error);

                        return null;
                    });
                }

            }
        });

        btnNaverLogin = findViewById(R.id.btn_naver_login);
        btnNaverLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Naver login result is delivered to mOAuthLoginHandler below.
                mOAuthLoginModule.startOauthLoginActivity(LoginAct.this, mOAuthLoginHandler);
            }
        });
    }

    /**
     * On success a RequestApiTask is started to read the profile. On failure the library's last
     * error code and description are shown in a toast.
     */
    private final OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            if (success) {

                new RequestApiTask(LoginAct.this).execute();
            } else {
                handleLoginError();
            }
        }

        private void handleLoginError() {
            String errorCode = mOAuthLoginModule.getLastErrorCode(LoginAct.this).getCode();
            String errorDesc = mOAuthLoginModule.getLastErrorDesc(LoginAct.this);
            Toast.makeText(LoginAct.this, "errorCode:" + errorCode + ", errorDesc:" + errorDesc, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Static, and it holds the activity only through a WeakReference, so a pending task does not
     * keep a closed screen in memory. Both phases stop when the activity is gone or finishing.
     */
    private static class RequestApiTask extends AsyncTask<Void, Void, String> {
        private WeakReference<LoginAct> activityReference;

        RequestApiTask(LoginAct context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(Void... params) {
            LoginAct activity = activityReference.get();

            // Returning null here still reaches onPostExecute. If the activity is alive by then,
            // the null content fails in the catch below.
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            // The profile request runs in doInBackground so the network call stays off the main
            // thread. requestApi returns the response body as a string.
            String url = "https://openapi.naver.com/v1/nid/me";
            String at = activity.mOAuthLoginModule.getAccessToken(activity);

            return activity.mOAuthLoginModule.requestApi(activity, at, url);
        }

        @Override
        protected void onPostExecute(String content) {
            LoginAct activity = activityReference.get();

            if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                // Null content, from an early return or a failed request, makes the JSONObject
                // constructor throw NullPointerException. The catch turns that into the error
                // toast.
                JSONObject response = new JSONObject(content);

                // Expects the id under a "response" object. If either key is missing,
                // getJSONObject or getString throws JSONException.
                String id = response.getJSONObject("response").getString("id");

                activity.signIn(id, "naver");

                Log.d("YJ", "Naver unique ID : " + id);
            } catch (JSONException | NullPointerException e) {
                // A malformed profile, or none at all.
                e.printStackTrace();
                Toast.makeText(activity, "SNS 로그인 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the SNS id with the server and routes the user from the reply. As elsewhere, a null
     * body is ignored, and a network failure only shows a toast, leaving this screen open.
     */
    private void signIn(String id, String sns) {
        if(id == null) {
            Toast.makeText(this, "SNS 로그인 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
        }else {
            LoginApi loginApi = ((App) getApplicationContext()).getApiService().create(LoginApi.class);
            Call<ResultResponse> call = loginApi.requestLogin(id, sns);
            call.enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    ResultResponse result = response.body();
                    if (result == null)
                        return;

                    // On code "100", "memberId" is taken from the server's mbId rather than from
                    // the SNS id. "sync" is stored here as well, and EnterNickNameAct reads it
                    // later.
                    if (result.getCode().equals("100")) {
                        SharedUtil.savePreferencesBool(LoginAct.this, "isLogin", true);
                        SharedUtil.savePreferences(LoginAct.this, "memberId", result.mbId);
                        SharedUtil.savePreferences(LoginAct.this, "nickName", result.mbNick);
                        SharedUtil.savePreferences(LoginAct.this, "sns", sns);
                        SharedUtil.savePreferences(LoginAct.this, "sync", result.sync);

                        Intent intent = new Intent(LoginAct.this, MainAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                        finish();
                    } else {
                        // 닉네임 입력 창으로 이동
                        Intent intent = new Intent(LoginAct.this, EnterNickNameAct.class);
                        // Any code other than "100" leads to nickname entry. The extra keys
                        // "view_type", "sns" and "loginId" must match the ones EnterNickNameAct
                        // reads, and the raw SNS id is passed as the login id.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("view_type", 0);
                        intent.putExtra("sns", sns);
                        intent.putExtra("loginId", id);
                        startActivity(intent);

                        finish();
                    }

                    // Still runs after finish() in either branch, because finish only schedules
                    // the activity to close.
                    Log.d("YJ", "code : " + result.getCode() + ", msg : " + result.getMsg());
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {
                    Toast.makeText(LoginAct.this, "서버와 통신중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A failed Kakao login is only logged: no toast is shown and the user stays on this screen. On
     * success the user profile is requested, and its numeric id is turned into text for signIn, so
     * 12345 becomes "12345", with "kakao" as the sns.
     */
    private void requestMe(OAuthToken oAuthToken, Throwable error) {
        if (error != null) {
            Log.e("YJ", "로그인 실패", error);
        } else {
            Log.d("YJ", "로그인 성공 : " + oAuthToken);

            // 사용자 정보 요청
            UserApiClient.getInstance().me((user, error1) -> {
                if (error1 != null) {
                    Log.e("YJ", "사용자 정보 요청 실패", error1);
                } else {
                    signIn(String.valueOf(user.getId()), "kakao");

                    Log.e("YJ", "User id : " + user.getId());
                }
                return null;
            });
        }
    }
}
