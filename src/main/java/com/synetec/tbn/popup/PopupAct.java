package com.synetec.tbn.popup;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.databinding.ActivityPopupBinding;
import com.synetec.tbn.utils.SharedUtil;
import com.synetec.tbn.vo.PopupVO;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Startup popup screen. It fetches popup images, shows them in a ViewPager2 slider, then moves on
 * to VideoAct or MainAct. Every exit goes through goMovie or goHome, and both finish this
 * activity.
 */
public class PopupAct extends AppCompatActivity {
    protected Context appContext; // 어플리케이션 context
    private ActivityPopupBinding mBinding; // xml에 있는 ID값을 binding 객체에 넣고 사용
    private Button homeButton;
    private Handler sliderHandler = new Handler();
    private int itemcnt=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        mBinding = ActivityPopupBinding.inflate(getLayoutInflater()); // binding객체초기화
        setContentView(mBinding.getRoot());

        homeButton = findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMovie();
            }
        });

        // Starts false, so any exception while reading the network state sends the user straight
        // to the main screen.
        boolean isOnNetwork=false;
        // 네트워크 상태 인식
        try{
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            isOnNetwork =  SharedUtil.getNetworkInfo(cm);
        } catch(Exception e){
            e.printStackTrace();
        }

        // 네트워크 연결 없으면 메인 화면으로 이동
        if(isOnNetwork==false){
            goHome();
        } else {
            PopupAdd();
        }

    }

    // url로 부터 전송되는 내용을 UI에 뿌려계
    private void PopupAdd(){
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("https://media.service.example:442/new/api/apopup.php", new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    // The screen was closed while the list loaded.
                    if (mBinding == null) return;
                    List<PopupVO> sliderItems = new ArrayList<>();
                    try {
                        for(int i = 0 ; i < response.length() ; i++) {
                            JSONObject jo = response.getJSONObject(i);
                            if (jo != null) {

                                // All three keys must be present in every entry. A missing key
                                // makes getString throw JSONException, which drops every slide
                                // parsed so far and sends the user home.
                                String popuptype = !jo.getString("popuptype").equals("") ? jo.getString("popuptype") : "";
                                String popupurl = !jo.getString("popupurl").equals("") ? jo.getString("popupurl") : "";
                                String popuplink = !jo.getString("popuplink").equals("") ? jo.getString("popuplink") : "";

                                // SliderItems 에는 사진 URL 이 들어 있음
                                if (!popupurl.equals("")) {
                                    sliderItems.add(new PopupVO(popuptype, popupurl, popuplink));
                                }
                            }
                        }

                        // sliderItems.size() = 1 경우
                        if(sliderItems.size()==1){
                            // 1장의 이미지만 슬라이드 종료
                            itemcnt = sliderItems.size();
                            // With a single slide no page callback is registered. The slider's
                            // own 4-second runnable moves on instead.
                            PopupShowSingle(sliderItems);
                            homeButton.setVisibility(View.VISIBLE);

                        // sliderItems.size() > 1 경우 ()
                        } else if(sliderItems.size()>1){
                            // itemcnt must be set before PopupShow, because sliderRunnable
                            // compares it with the current page to decide when to leave.
                            itemcnt = sliderItems.size();
                            PopupShow(sliderItems);
                            homeButton.setVisibility(View.VISIBLE);
                        } else{
                            // 슬라이드 이미지 없음, 화면 전환
                            goHome();
                        }
                    } catch (JSONException e) {
                        Log.e("AppLog", " json err");
                        // 슬라이드 이미지 오류 발생 화면 전환
                        goHome();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // 슬라이드 이미지 오류 발생 화면 전환
                    goHome();
                }

                // An answer that is a JSON object, not a list, has no slides either.
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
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
            Log.e("AppLog", " PopupAdd() try err : " + e.getLocalizedMessage());
            // 슬라이드 이미지 오류 발생 화면 전환
            goHome();
        }
    }

    private void PopupShowSingle(List<PopupVO> sliderItems){
        if(sliderItems != null) {
            mBinding.vpImageSlider.setAdapter(new SliderAdapter(this, mBinding.vpImageSlider, sliderItems));
            mBinding.vpImageSlider.setClipToPadding(false);
            mBinding.vpImageSlider.setClipChildren(false);

            // Child 0 of a ViewPager2 is its internal RecyclerView. Turning off its overscroll
            // removes the edge effect past the first and last page.
            mBinding.vpImageSlider.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

            // 4초후 화면 전환: with one slide, sliderRunnable moves on. Through sliderHandler it is
            // held while paused, like the slides' own advance.
            sliderHandler.postDelayed(sliderRunnable, 4000);

        }

    }

    private void PopupShow(List<PopupVO> sliderItems){
        if(sliderItems != null) {
            mBinding.vpImageSlider.setAdapter(new SliderAdapter(this, mBinding.vpImageSlider, sliderItems));

            mBinding.vpImageSlider.setClipToPadding(false);
            mBinding.vpImageSlider.setClipChildren(false);

            // 페이지 오버스크롤 방지 content 이후 더 스크롤 못하게
            mBinding.vpImageSlider.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER); // ViewPager2

            // 이미지사이의 간격을 설정(recyclerview 를 사용)
            CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
            // Adds a 40 px gap between neighbouring pages while swiping.
            compositePageTransformer.addTransformer(new MarginPageTransformer(40));
            mBinding.vpImageSlider.setPageTransformer(compositePageTransformer);

            // 페이지 선택 시 자동 넘김 예약
            mBinding.vpImageSlider.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Removing before posting keeps at most one advance pending. Each page then
                    // stays 4 seconds after it is selected, whether the timer or a swipe selected
                    // it.
                    sliderHandler.removeCallbacks(sliderRunnable);
                    sliderHandler.postDelayed(sliderRunnable, 4000);// 간격 + 4초
                }
            });
        }

    }   // PopupShow()

    // 다음 슬라이드로 넘기고, 마지막 슬라이드면 화면 전환
    private Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            // itemcnt is the fetched count, not the adapter's count, which SliderAdapter grows
            // with copies. With 3 slides, index 1 gives 3 <= 2, which is false, so the pager
            // advances. Index 2 gives 3 <= 3, so the screen moves on after the original slides
            // have each been shown once.
            if(itemcnt <= mBinding.vpImageSlider.getCurrentItem() + 1) {
                sliderHandler.removeCallbacks(sliderRunnable);
                mBinding = null;
                goMovie();
            } else {
                mBinding.vpImageSlider.setCurrentItem(mBinding.vpImageSlider.getCurrentItem() + 1);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding = null; // activity 종료시 binding object 도 null 처리해 주어야 한다.
    }

    @Override
    protected void onPause() {
        // No advance or navigation fires while the activity is in the background.
        super.onPause();
        // 일시 정지 되면 예약 해제
        sliderHandler.removeCallbacks(sliderRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 재개 되면 자동 넘김 예약, once the slides are shown: before the list arrives there is
        // nothing to advance, and its arrival schedules the first move.
        if (itemcnt > 0) sliderHandler.postDelayed(sliderRunnable, 4000);// 간격 + 4초

    }

    /**
     * Close current view and then go to access the movie blocks
     * 슬라이드 이미지 화면 열려려 있을때 동영상 출력 체크하고 화면 전환
     */
    private void goMovie(){
        // 동영상 팝업 설정이 있으면 동영상 화면 이동
        if(SharedUtil.getPreferencesBool(appContext,"isVideoPopup", false)){
            Intent it = new Intent(this, VideoAct.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing VideoAct instance in the task and
            // clears everything above it, instead of stacking a new copy.
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
            // Finishing keeps Back from returning to the popup.
            finish();

            // 동영상 없음
        } else {
            // 메인 화면으로 이동
            goHome();
        }
    }

    // 메인 화면으로 이동
    private void goHome(){

        Intent it = new Intent(this, MainAct.class);
        // An existing MainAct is reused and the screens above it are cleared. finish() removes
        // this screen even when MainAct was not in the task.
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();

    }

}
