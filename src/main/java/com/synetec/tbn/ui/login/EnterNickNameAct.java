/*
 * Collects a nickname in one of two modes chosen by the "view_type" extra. Mode 0 finishes a first
 * sign-up with the login id and sns passed in by LoginAct; mode 1 edits the stored nickname and
 * also offers account linking and withdrawal. onCreate reads the extras before init because init
 * hides controls according to mViewType. Every server call is queued with Retrofit, and its
 * callback writes SharedUtil preferences and then navigates. Mode 1 and withdrawal read "memberId"
 * and "sns" from those same preferences, so they rely on an earlier login or sign-up having saved
 * them.
 */
package com.synetec.tbn.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.synetec.tbn.App;
import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.api.LoginApi;
import com.synetec.tbn.api.ModifyInfoApi;
import com.synetec.tbn.api.model.ResultResponse;
import com.synetec.tbn.utils.SharedUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterNickNameAct extends AppCompatActivity {
    private int mViewType = 0; // 0 : 최초 로그인, 1 : 정보 수정

    /**
     * Filled only in mode 0 from the intent extras and used only by sendToServer. They stay null
     * in mode 1, which reads identity from preferences instead.
     */
    private String mLoginId;
    private String mSns;

    private ImageButton btnBack;
    private EditText inputNick;
    private ImageButton btnOk;
    private ImageButton btnDel;
    private ImageButton btnLink;
    private TextView viewTit;
    private TextView deltitle;
    private TextView deltxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing true keeps the layout inside the system bars instead of drawing behind them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        setContentView(R.layout.activity_enter_nick_name);

        // The default of 0 means an intent without the extra is handled as a first login.
        mViewType = getIntent().getIntExtra("view_type", 0);
        if(mViewType == 0) {
            mLoginId = getIntent().getStringExtra("loginId");
            mSns = getIntent().getStringExtra("sns");
        }

        // init must run after mViewType is set, because it hides controls and picks the title from
        // it.
        init();
    }

    private void init() {

        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputNick = findViewById(R.id.input_nick);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast and sends nothing. Any non-empty text goes to
                // the sign-up call in mode 0 or to the update call in mode 1.
                if(inputNick.getText().length() > 0) {
                    if( mViewType == 0) {
                        sendToServer(inputNick.getText().toString());
                    }else{
                        sendtoServerUpdate(inputNick.getText().toString());
                    }
                }else{
                    Toast.makeText(EnterNickNameAct.this, "닉네임을 입력해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnDel = findViewById(R.id.btn_del);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent here: memberdel only opens a confirmation dialog, and the server
                // call waits for the positive button.
                memberdel(inputNick.getText().toString());
            }
        });

        btnLink = findViewById(R.id.btn_link);
        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is closed after starting InterlockIdAct, so leaving the linking
                // screen does not come back here.
                Intent intent = new Intent(EnterNickNameAct.this, InterlockIdAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });

        viewTit = findViewById(R.id.textView13);
        deltitle = findViewById(R.id.textView_del_title);
        deltxt = findViewById(R.id.textView_del_txt);

        // A default title is set first, and the mode check below then replaces it.
        viewTit.setText("로그인");
        if(mViewType == 1) {
            viewTit.setText("정보수정 및 회원탈퇴");
            String text = SharedUtil.getPreferences(this, "nickName");
            String sync = SharedUtil.getPreferences(this, "sync");
            inputNick.setText(text);
            // When the stored "sync" value is "1", the link and withdrawal controls and their
            // texts are hidden, leaving only nickname editing.
            if(sync.equals("1")) {
                btnLink.setVisibility(View.GONE);
                btnDel.setVisibility(View.GONE);
                deltitle.setVisibility(View.GONE);
                deltxt.setVisibility(View.GONE);
            }
        }else{
            // In mode 0 the link and withdrawal controls are always hidden, because no account
            // exists yet to link or delete.
            viewTit.setText("로그인");
            btnLink.setVisibility(View.GONE);
            btnDel.setVisibility(View.GONE);
            deltitle.setVisibility(View.GONE);
            deltxt.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a new account with the id and sns that came in the intent. Only code "100" changes
     * anything: login state is saved, then InterlockIdAct opens and this screen closes. Any other
     * code, or a null body, leaves the screen as it is with no message. A network failure only
     * shows a toast, so the user can press OK again.
     */
    private void sendToServer(String nickName) {
        LoginApi loginApi = ((App)getApplicationContext()).getApiService().create(LoginApi.class);
        Call<ResultResponse> call = loginApi.requestSignIn(mLoginId, mSns, nickName);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse result = response.body();
                if (result == null) return;

                if (result.getCode().equals("100")) {
                    // These saved values are what mode 1, InterlockIdAct and withdrawal read
                    // later. The nickname stored is the text typed here, not a value returned by
                    // the server.
                    SharedUtil.savePreferencesBool(EnterNickNameAct.this, "isLogin", true);
                    SharedUtil.savePreferences(EnterNickNameAct.this, "memberId", mLoginId);
                    SharedUtil.savePreferences(EnterNickNameAct.this, "nickName", nickName);
                    SharedUtil.savePreferences(EnterNickNameAct.this, "sns", mSns);

                    Intent intent = new Intent(EnterNickNameAct.this, InterlockIdAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);

                    finish();
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                Toast.makeText(EnterNickNameAct.this, "서버와 통신중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Sends the new nickname together with the "memberId" and "sns" saved at login. On code "100"
     * the preference is updated, the server's message is shown and the screen closes. Any other
     * code keeps the screen open without a message. A network failure closes the screen as well,
     * which discards the typed text.
     */
    private void sendtoServerUpdate(String nickname) {
        String mbid = SharedUtil.getPreferences(EnterNickNameAct.this, "memberId");
        String sns = SharedUtil.getPreferences(EnterNickNameAct.this, "sns");

        ModifyInfoApi modifyInfoApi = ((App) getApplicationContext()).getApiService().create(ModifyInfoApi.class);
        Call<ResultResponse> call = modifyInfoApi.requestUpdate(mbid, sns, nickname);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse result = response.body();
                if (result == null) return;

                if (result.getCode().equals("100")) {
                    // Keeps the stored nickname in step with the server, so the next mode-1 visit
                    // prefills the new value.
                    SharedUtil.savePreferences(EnterNickNameAct.this, "nickName", nickname);
                    Toast.makeText(EnterNickNameAct.this, result.msg, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                Toast.makeText(EnterNickNameAct.this, "서버와 통신중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                finish();

            }
        });
    }


    /**
     * Asks for confirmation in a dialog that cannot be cancelled, so back or an outside touch
     * cannot dismiss it and one of the two buttons must be chosen. Positive goes on to
     * sendtoServerDel. Negative sends nothing and returns to MainAct.
     */
    private void memberdel(String nickname) {
        String mbid = SharedUtil.getPreferences(EnterNickNameAct.this, "memberId");
        String sns = SharedUtil.getPreferences(EnterNickNameAct.this, "sns");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("회원탈퇴")
                .setMessage("삭제된 자료는 복구가 불가능합니다.\n회원탈퇴 하시겠습니까?")
                .setPositiveButton("탈퇴완료", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendtoServerDel();
                    }

                })
                .setNegativeButton("탈퇴취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // CLEAR_TOP with SINGLE_TOP means that if MainAct is already in the task,
                        // the activities above it are removed and that instance receives the
                        // intent instead of a new one being created.
                        Intent intent = new Intent(EnterNickNameAct.this, MainAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Asks the server to delete the account identified by the stored "memberId" and "sns". On code
     * "100" the local data is wiped and MainAct is shown with the same CLEAR_TOP and SINGLE_TOP
     * flags. Other codes do nothing. A network failure shows a toast and closes this screen.
     */
    private void sendtoServerDel() {
        String mbid = SharedUtil.getPreferences(EnterNickNameAct.this, "memberId");
        String sns = SharedUtil.getPreferences(EnterNickNameAct.this, "sns");
        ModifyInfoApi modifyInfoApi = ((App) getApplicationContext()).getApiService().create(ModifyInfoApi.class);
        Call<ResultResponse> call = modifyInfoApi.requestDel(mbid, sns, "");
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse result = response.body();
                if (result == null) return;

                if (result.getCode().equals("100")) {
                    // Every preference is cleared before navigating, including "isLogin",
                    // "memberId", "nickName", "sns" and "sync", so nothing from the deleted
                    // account stays stored.
                    SharedUtil.removeAllPreferences(EnterNickNameAct.this);
                    Toast.makeText(EnterNickNameAct.this, "회원탈퇴가 완료되었습니다.", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(EnterNickNameAct.this, MainAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                Toast.makeText(EnterNickNameAct.this, "서버와 통신중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
