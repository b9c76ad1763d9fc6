/*
 * Acts as the launch screen: on each start it makes sure the phone-state permission (plus
 * notifications from API 33) is granted, and only then decides which screen opens next. onStart
 * builds the permission list and checks it, then either calls goHome directly or shows a
 * non-cancelable dialog that triggers the system request. onRequestPermissionsResult sends a full
 * grant to goHome; otherwise it asks again or points the user to the app settings. goHome opens
 * MainAct at once when offline; online it fires two popup requests whose callbacks set go_popup
 * and go_video_popup, and PopupAdd reads those flags 2 seconds later to pick PopupAct, VideoAct or
 * MainAct.
 */
package com.synetec.tbn.ui.intro;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.popup.PopupAct;
import com.synetec.tbn.popup.VideoAct;
import com.synetec.tbn.utils.SharedUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

public class IntroAct extends AppCompatActivity {
    /**
     * Set to true only by the first request's success callback when its array has entries;
     * PopupAdd reads it when the 2-second wait ends, so a response arriving after that leaves the
     * route unchanged.
     */
    private boolean go_popup = false;
    /**
     * Set to true by the second request's success callback under the same rule, together with the
     * saved "isVideoPopup" preference.
     */
    private boolean go_video_popup = false;
    // Runs the routing after the 2-second wait; onStop cancels it, and onStart posts it again.
    private final Handler routeHandler = new Handler();


    /**
     * onRequestPermissionsResult acts only on results carrying this code; results under any other
     * code are passed to the superclass and nothing else happens here.
     */
    private final int PERMISSIONS_REQUEST_CODE = 100;
    /**
     * setPermission replaces this in onStart before any check reads it; only the two-entry form
     * built on API 33+ lets the 33 paths read index 1.
     */
    private String[] REQUIRED_PERMISSIONS  = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        setTitle("Intro");
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Left during the wait (Back or Home): no screen opens afterwards.
        routeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * isOnNetwork stays false when getNetworkInfo returns false or throws. In that case MainAct
     * opens at once and no popup requests are sent.
     */
    private void goHome() {

        // Starts false so that an exception from the connectivity lookup counts as offline.
        boolean isOnNetwork = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            isOnNetwork = SharedUtil.getNetworkInfo(cm);

        } catch (Exception e) {
            e.printStackTrace();

        }

        if(!isOnNetwork) {
            Intent intent = new Intent(IntroAct.this, MainAct.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainAct instance in the task and
            // removes the activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }else{
            // setPopup only sends the two requests and returns; the flags are filled in by
            // callbacks while the delay below runs.
            setPopup();

            // Example: if the popup response arrives at 800 ms with two items, go_popup is true
            // when PopupAdd runs at 2000 ms; if it arrives at 2500 ms, PopupAdd has already opened
            // MainAct or VideoAct.
            routeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupAdd();
                }
            }, 2000);

        }



    }

    /**
     * go_popup wins over go_video_popup. When both arrays were non-empty, only PopupAct opens, even
     * though "isVideoPopup" was still saved as true.
     */
    private void PopupAdd() {
        Log.e("YJ", " PopupAdd :go_popup: "+go_popup +"/go_video_popup: "+go_video_popup );
        // Each of the three branches starts one screen with the same flags and finishes this
        // activity, so Back from the next screen does not return here.
        if(go_popup) {
            Intent intent = new Intent(IntroAct.this, PopupAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }else if(go_video_popup) {
            Intent intent = new Intent(IntroAct.this, VideoAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(IntroAct.this, MainAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void setPopup() {
        // Cleared before the requests so that only a non-empty video-popup response from this run
        // leaves it true; a failed or empty response keeps the saved value false.
        SharedUtil.savePreferencesBool(IntroAct.this, "isVideoPopup", false);

        try {
            AsyncHttpClient client = new AsyncHttpClient();
            // Only a JSON array with at least one element counts as a popup being available; a
            // null or empty array leaves go_popup unchanged.
            client.get("https://radio.example:442/new/api/apopup.php", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                    super.onSuccess(statusCode, headers, jsonArray);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        go_popup = true;
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed request is only logged, so go_popup stays as it was and PopupAdd
                    // falls through to the video or main route.
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.v("YJ", "go_popup > onFailure");
                }
            });

        } catch (Exception e) {
            // This catch covers only exceptions thrown while building or sending the call; the
            // video request below has its own try block and is still sent.
            Log.e("YJ", " apopup : err: " + e.getLocalizedMessage() + "err2: " + e.getMessage());
        }

        try {
            AsyncHttpClient client = new AsyncHttpClient();
            // Sent without waiting for the first request, so the two responses can arrive in
            // either order; the order does not matter because each sets its own flag.
            client.get("https://radio.example:442/new/api/vpopup.php", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                    super.onSuccess(statusCode, headers, jsonArray);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        go_video_popup = true;
                        // Persists the same result as go_video_popup in shared preferences under
                        // "isVideoPopup".
                        SharedUtil.savePreferencesBool(IntroAct.this, "isVideoPopup", true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.v("YJ", "go_video_popup > onFailure");
                }
            });

        } catch (Exception e) {
            Log.e("YJ", " video : err: " + e.getLocalizedMessage() + "err2: " + e.getMessage());
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

        // Must run before checkAppPermission, because checkAppPermission33 reads
        // REQUIRED_PERMISSIONS[1], which only the API 33+ branch here provides. onStart also runs
        // again after the user returns from the app settings screen, so the whole check repeats
        // then.
        REQUIRED_PERMISSIONS = setPermission();
        checkAppPermission();
    }


    public String[] setPermission(){

        // API 33 and API 34+ get the same two entries; POST_NOTIFICATIONS is a runtime permission
        // only from API 33, so older devices ask for phone state alone.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){  // API 34 android 14
            REQUIRED_PERMISSIONS  =new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS};
        }else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.TIRAMISU){ // API 33 android 13
            REQUIRED_PERMISSIONS  =new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS};
        }else{  // API ~ 32 android 12
            REQUIRED_PERMISSIONS  =new String[]{Manifest.permission.READ_PHONE_STATE};
        }

        // The field is assigned here and again by onStart with this same array.
        return REQUIRED_PERMISSIONS;
    }


    public void checkAppPermission() {


        // Uses the same threshold of 33 as setPermission, so the two-permission check runs exactly
        // when the array holds two entries.
        if (Build.VERSION.SDK_INT >= 33) {
            checkAppPermission33();
        } else{
            checkAppPermission32();
        }
    }


    public void checkAppPermission32() {

        // Any exception while checking or building the dialog is only logged, which leaves the
        // intro screen showing with no route taken until the next onStart.
        try{
            // 런타임 퍼미션 처리 요청
            if (ContextCompat.checkSelfPermission(IntroAct.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Already granted: no dialog, straight to the network check and routing.
                goHome();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(IntroAct.this, Manifest.permission.READ_PHONE_STATE)) {
                // 1. 사용자에게 권한 설명 필요한 경우
                AlertDialog.Builder builder = new AlertDialog.Builder(IntroAct.this);
                // HTML text for the dialog listing the required phone access and the optional
                // location, microphone and storage uses; FROM_HTML_MODE_LEGACY renders the bold
                // and line-break tags.
                Spanned spanned = Html.fromHtml("" +
                        "아래의 필수적 접근 권한을 확인 및 허용해야 서비스(앱)을 이용할 수 있습니다." +
                        "<br/><br/><b><font  style='font-size:14px;color:#3366cc'>필수적 접근 권한</font></b>" +
                        "<br/><b>[전화]</b><br/>전화 엑세스 권한" +
                        "<br/><br/><b><font  style='font-size:14px;color:#3366cc'>선택적 접근 권한</font></b>" +
                        "<br/><b>[위치]</b><br/>위치 확인을 통한 교통서비스" +
                        "<br/><b>[마이크]</b><br/>청취 방송 녹음" +
                        "<br/><b>[저장소]</b><br/>녹음 파일 저장/읽기/삭제" +
                        "<br/><br/>선택적 접근 권한은 해당 기능을 사용할 때 허용이 필요하며, " +
                        "비허용 시에도 해당 기능외 서비스 이용이 가능합니다."
                , Html.FROM_HTML_MODE_LEGACY);
                // Non-cancelable, so the confirm button is the only way out; it launches the
                // system request, and the answer arrives in onRequestPermissionsResult.
                builder.setTitle("접근 권한 안내").setMessage(spanned).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(IntroAct.this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);

                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();
            } else {
                // 2. 사용자에게 첫 런타임 권환 요청 or 뒤로가기 버튼
                AlertDialog.Builder builder = new AlertDialog.Builder(IntroAct.this);
                // Same text and action as the rationale branch, so on this API range a first
                // request and a repeated one look the same to the user before the system prompt.
                Spanned spanned = Html.fromHtml("" +
                        "아래의 필수적 접근 권한을 확인 및 허용해야 서비스(앱)을 이용할 수 있습니다." +
                        "<br/><br/><b><font  style='font-size:14px;color:#3366cc'>필수적 접근 권한</font></b>" +
                        "<br/><b>[전화]</b><br/>전화 엑세스 권한" +
                        "<br/><br/><b><font  style='font-size:14px;color:#3366cc'>선택적 접근 권한</font></b>" +
                        "<br/><b>[위치]</b><br/>위치 확인을 통한 교통서비스" +
                        "<br/><b>[마이크]</b><br/>청취 방송 녹음" +
                        "<br/><b>[저장소]</b><br/>녹음 파일 저장/읽기/삭제" +
                        "<br/><br/>선택적 접근 권한은 해당 기능을 사용할 때 허용이 필요하며, " +
                        "비허용 시에도 해당 기능외 서비스 이용이 가능합니다."
                        , Html.FROM_HTML_MODE_LEGACY);
                builder.setTitle("접근 권한 안내").setMessage(spanned).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(IntroAct.this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);

                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();

            }
        }catch (Exception e) {
            Log.e("YJ", " checkAppPermission : err: " + e.getLocalizedMessage() + "err2: " + e.getMessage());
        }
    }

    public void checkAppPermission33() {
        try{
            boolean isPhoneGranted = false;
            boolean isNotificationGranted = false;

            // Index 0 is READ_PHONE_STATE and index 1 is POST_NOTIFICATIONS, as set by
            // setPermission for API 33+.
            if( ContextCompat.checkSelfPermission(IntroAct.this, REQUIRED_PERMISSIONS[0])== PackageManager.PERMISSION_GRANTED) isPhoneGranted = true;
            if( ContextCompat.checkSelfPermission(IntroAct.this, REQUIRED_PERMISSIONS[1])== PackageManager.PERMISSION_GRANTED){
                isNotificationGranted = true;
            }

            // 런타임 퍼미션 처리 요청
            if (isPhoneGranted && isNotificationGranted) {
                // Both must be granted; with phone granted but notifications denied, the code
                // falls through to one of the dialogs and the request again names both
                // permissions.
                goHome();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(IntroAct.this, REQUIRED_PERMISSIONS[0]) || ActivityCompat.shouldShowRequestPermissionRationale(IntroAct.this, REQUIRED_PERMISSIONS[1])) {
                // 1. 사용자에게 권한 설명 필요한 경우
                AlertDialog.Builder builder = new AlertDialog.Builder(IntroAct.this);
                // Dialog text for API 33+, adding notification and display-over-other-apps entries
                // to the required list and listing the optional uses.
                Spanned spanned = Html.fromHtml("" +
                        "아래의 필수적 접근 권한을 확인 및 허용해야 서비스(앱)을 이용할 수 있습니다." +
                        "<br/><br/><b><font  style='font-size:14px;color:#3366cc'>필수적 접근 권한</font></b>" +
                        "<br/><b>[전화]</b><br/>전화 엑세스 권한" +
                        "<br/><b>[알림]</b><br/>자동 실행/종료 알람" +
                        "<br/><b>[다른 앱 위에 표시]</b><br/>잠금화면에서 자동실행" +
                        "<br/><br/><b><font  style='font-size:14px;color:#3366cc'>선택적 접근 권한</font></b>" +
                        "<br/><b>[위치]</b><br/>위치 확인을 통한 교통서비스" +
                        "<br/><b>[마이크]</b><br/>청취 방송 녹음" +
                        "<br/><b>[음악 및 오디오]</b><br/>녹음 파일 저장/읽기/삭제" +
                        "<br/><br/>선택적 접근 권한은 해당 기능을 사용할 때 허용이 필요하며, " +
                        "비허용 시에도 해당 기능외 서비스 이용이 가능합니다."
                        , Html.FROM_HTML_MODE_LEGACY);

                builder.setTitle("접근 권한 안내").setMessage(spanned).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(IntroAct.this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);

                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();
            } else {
                // 2. 사용자에게 첫 런타임 권환 요청 or 뒤로가기 버튼
                AlertDialog.Builder builder = new AlertDialog.Builder(IntroAct.this);
                // Reached when neither permission needs a rationale, which covers a first request
                // as well as both being permanently denied; the same dialog and request are used
                // in both cases.
                Spanned spanned = Html.fromHtml("" +
                        "아래의 필수적 접근 권한을 확인 및 허용해야 서비스(앱)을 이용할 수 있습니다." +
                        "<br/><br/><b><font  style='font-size:14px;color:#3366cc'>필수적 접근 권한</font></b>" +
                        "<br/><b>[전화]</b><br/>전화 엑세스 권한" +
                        "<br/><b>[알림]</b><br/>자동 실행/종료 알람" +
                        "<br/><b>[다른 앱 위에 표시]</b><br/>잠금화면에서 자동실행" +
                        "<br/><br/><b><font  style='font-size:14px;color:#3366cc'>선택적 접근 권한</font></b>" +
                        "<br/><b>[위치]</b><br/>위치 확인을 통한 교통서비스" +
                        "<br/><b>[마이크]</b><br/>청취 방송 녹음" +
                        "<br/><b>[음악 및 오디오]</b><br/>녹음 파일 저장/읽기/삭제" +
                        "<br/><br/>선택적 접근 권한은 해당 기능을 사용할 때 허용이 필요하며, " +
                        "비허용 시에도 해당 기능외 서비스 이용이 가능합니다."
                        , Html.FROM_HTML_MODE_LEGACY);

                builder.setTitle("접근 권한 안내").setMessage(spanned).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(IntroAct.this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);

                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();

            }

        }catch (Exception e){
            Log.e("YJ"," checkAppPermission : err: "+  e.getLocalizedMessage() + "err2: "+ e.getMessage());
        }

    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        // The result count must equal the requested count; a request interrupted by the system
        // returns an empty array, fails this test, and leaves the screen with no dialog until
        // onStart runs again.
        if (permsRequestCode == PERMISSIONS_REQUEST_CODE && grantResults.length == REQUIRED_PERMISSIONS.length) {
            // 요청 코드가 PERMISSIONS_REQUEST_CODE 이고, 요청한 퍼미션 개수만큼 수신되었다면

            boolean check_result = true;

            // 모든 퍼미션을 허용했는지 체크합니다.
            for (int result : grantResults) {
                // A single denied entry is enough to treat the whole request as refused.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    check_result = false;
                    break;
                }
            }

            if (check_result) {
                // Every requested permission granted: continue to routing.
                goHome();
            } else {
                // Same API 33 split as checkAppPermission, so the follow-up matches the array that
                // was requested.
                if (Build.VERSION.SDK_INT >= 33) {
                    onRequestPermissionsResult33();
                }else{
                    onRequestPermissionsResult32();
                }
            }
        }
    }

    public void onRequestPermissionsResult32(){

        // 거부한 퍼미션이 있다면 필수권한의 허용이 필요함을 안내합니다. 2 가지 경우가 있습니다.
        if (ActivityCompat.shouldShowRequestPermissionRationale(IntroAct.this, Manifest.permission.READ_PHONE_STATE)) {
            // A rationale flag of true after a denial means the system will still show its prompt,
            // so confirming repeats the same request and its result comes back to
            // onRequestPermissionsResult.
            new AlertDialog.Builder(IntroAct.this).setTitle("[알림]").setMessage("[전화] 필수권한의 허용이 필요합니다. " +
                    "필수권한을 허용해주세요").setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(IntroAct.this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);
                }
            }).setCancelable(false).show();
        } else {

            // A false rationale flag right after a denial means the system will no longer prompt,
            // so the dialog sends the user to this app's details screen instead; coming back runs
            // onStart and the check again.
            new AlertDialog.Builder(IntroAct.this).setTitle("[알림]").setMessage("[전화] 필수권한의 허용이 필요합니다. " +
                    "설정(앱 정보)에서 앱의 필수권한을 허용해주세요").setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    // The "package" URI built from getPackageName points the details screen at
                    // this app rather than a list of apps.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }).setCancelable(false).show();
        }
    }

    public void onRequestPermissionsResult33(){

        // 거부한 퍼미션이 있다면 필수권한의 허용이 필요함을 안내합니다. 2 가지 경우가 있습니다.
        if (ActivityCompat.shouldShowRequestPermissionRationale(IntroAct.this, REQUIRED_PERMISSIONS[0]) || ActivityCompat.shouldShowRequestPermissionRationale(IntroAct.this, REQUIRED_PERMISSIONS[1])) {

            // If either permission can still be asked for, both are requested again, and the
            // result returns to onRequestPermissionsResult.
            new AlertDialog.Builder(IntroAct.this).setTitle("[알림]").setMessage("[전화][알림] 필수권한의 허용이 필요합니다. " +
                    "필수권한을 허용해주세요").setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(IntroAct.this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);
                }
            }).setCancelable(false).show();
        } else {
            // "다시 묻지 않음" 을 사용자가 체크하고 거부를 선택한 경우에는 설정(앱 정보)에서 퍼미션을 허용해야 앱을 사용할 수 있습니다.


            AlertDialog.Builder builder = new AlertDialog.Builder(IntroAct.this);

            String message="[전화] 필수권한의 허용이 필요합니다. 설정(앱 정보)에서 앱의 필수권한을 허용해주세요";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                message="[전화][알림] 필수권한의 허용이 필요합니다. 설정(앱 정보)에서 앱의 필수권한을 허용해주세요";
            }

            // Non-cancelable; confirming opens the app details screen, and the next onStart
            // repeats the permission check.
            builder.setTitle("[알림]").setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }).setCancelable(false).show();
        }
    }

}
