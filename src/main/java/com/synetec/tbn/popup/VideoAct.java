/*
 * Shows a popup video: after a network check it requests a JSON array from the video popup service
 * and, if the array holds exactly one entry with a non-empty popupurl, hands that entry to
 * VideoAdapter in the layout's ViewPager2. Every other outcome opens MainAct and closes this
 * screen: no network, an empty or longer array, a missing key, a failed request or a thrown error.
 */
package com.synetec.tbn.popup;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.utils.SharedUtil;
import com.synetec.tbn.vo.Video;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 비디오 화면 표시
public class VideoAct extends AppCompatActivity {
    protected Context appContext; // 어플리케이션 context
    /**
     * Looked up only once a video has arrived, in the success callback.
     */
    private ViewPager2 viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        // The layout must be set before the request, since the success callback finds the pager in
        // it.
        setContentView(R.layout.active_video);

        boolean isOnNetwork=false;
        // 네트워크 상태 인식
        try{
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // Stays false if the lookup throws, which sends the user to MainAct.
            isOnNetwork =  SharedUtil.getNetworkInfo(cm);
        } catch(Exception e){
            e.printStackTrace();
        }

        // 네트워크 연결 없으면 메인 화면으로 이동
        if(isOnNetwork==false){
            goHome();
        } else {
            VideoAdd();
        }

    }

    // url로 부터 전송되는 내용을 UI에 뿌려계
    private void VideoAdd(){
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            // The callbacks of this handler run after onCreate returns; each of them ends either
            // by filling the pager or by calling goHome.
            client.get("https://media.service.example:442/new/api/vpopup.php", new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    List<Video> videoList = new ArrayList<>();
                    try {
                        // Only a one-element array is used: [{popupurl:"a.mp4", popuplink:"x"}]
                        // builds one Video, while an array of 0 or 2 entries leaves videoList
                        // empty and leads to goHome.
                        if(response.length() == 1){

                            JSONObject jo = response.getJSONObject(0);

                            if (jo != null) {
                                // getString throws JSONException when the key is absent, and the
                                // catch below turns that into goHome.
                                String videourl = jo.getString("popupurl");
                                String videolink = jo.getString("popuplink");

                                // An empty URL adds nothing, so the list stays empty and the
                                // screen goes home.
                                if (!videourl.equals("")) {
                                    videoList.add(new Video(videourl, videolink));
                                }
                            }
                        }

                        if(videoList.size()>0){
                            // Found here rather than in onCreate; when the list is empty the pager
                            // is never touched.
                            viewPager = findViewById(R.id.viewPager);
                            VideoAdapter videoAdapter = new VideoAdapter(appContext, videoList);
                            viewPager.setAdapter(videoAdapter);

                        // 비디오 URL 없음
                        } else{
                            // 화면 전환
                            goHome();
                        }
                    } catch (JSONException e) {
                        Log.e("AppLog", " onSuccess err");
                        // 비디오 정보 오류, 화면 전환
                        goHome();
                    }
                }

                // Failures with a JSON object body, like the array and text cases below, all end
                // in goHome.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // 화면 전환
                    goHome();
                }

                // A failure whose body is a JSON array or plain text, not an object.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    goHome();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    goHome();
                }

                @Override
                public void onFinish() {
                    // Completed the request (either success or failure)
                }
            });
        } catch(Exception e){
            // Covers errors thrown while starting the request; problems with the response arrive
            // in the callbacks instead.
            Log.e("AppLog", " PopupAdd() try err : " + e.getLocalizedMessage());
            // 화면 전환
            goHome();
        }
    }

    // 메인 화면으로 이동
    private void goHome(){

        // SINGLE_TOP with CLEAR_TOP reuses an existing MainAct on the back stack and removes the
        // screens above it; finish() also removes this one so Back does not return to it.
        Intent it = new Intent(this, MainAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();

    }

}
