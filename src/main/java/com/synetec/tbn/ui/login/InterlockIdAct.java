/*
 * Lets a signed-in user link an id and an email to the current account. Both fields must be
 * non-empty. The request pairs them with the "memberId", "sns" and "nickName" preferences that
 * sign-up or login saved earlier. The server's reply is shown only as a toast, and the screen
 * stays open. The user leaves only through back or skip, and both of these just finish.
 */
package com.synetec.tbn.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.synetec.tbn.App;
import com.synetec.tbn.R;
import com.synetec.tbn.api.ModifyInfoApi;
import com.synetec.tbn.api.model.ResultResponse;
import com.synetec.tbn.utils.SharedUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterlockIdAct extends AppCompatActivity {
    private ImageButton btnBack;
    private EditText inputEmail;
    private EditText inputId;
    private ImageButton btnLink;
    private ImageButton btnSkip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        setContentView(R.layout.activity_interlock_id);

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

        inputEmail = findViewById(R.id.input_email);
        inputId = findViewById(R.id.input_id);
        btnLink = findViewById(R.id.btn_link);
        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are required. If either one is empty, a toast is shown and no
                // request is made.
                if(inputId.getText().length() > 0 && inputEmail.getText().length() > 0) {
                    sendToServer(inputId.getText().toString(), inputEmail.getText().toString());
                }else{
                    Toast.makeText(InterlockIdAct.this, "아이디 또는 이메일을 정확이 입력해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSkip = findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip sends nothing and saves nothing. It only closes this screen, the same as
                // back.
                finish();
            }
        });

    }

    /**
     * Reads the stored identity each time the button is pressed, so it always uses whatever the
     * most recent sign-up or login saved.
     */
    private void sendToServer(String id, String email) {
        String mbid = SharedUtil.getPreferences(InterlockIdAct.this, "memberId");
        String sns = SharedUtil.getPreferences(InterlockIdAct.this, "sns");
        String nick = SharedUtil.getPreferences(InterlockIdAct.this, "nickName");

        ModifyInfoApi modifyInfoApi = ((App) getApplicationContext()).getApiService().create(ModifyInfoApi.class);
        Call<ResultResponse> call = modifyInfoApi.requestSync(mbid, sns, nick, id, email);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse result = response.body();
                if (result == null) return;

                // The server message is shown whatever the code. No preference is written here, so
                // the "sync" value checked by EnterNickNameAct stays as it was until a later login
                // stores it again.
                Toast.makeText(InterlockIdAct.this, result.msg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                // On failure the typed id and email stay in the fields, so the user can retry.
                Toast.makeText(InterlockIdAct.this, "서버와 통신중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
