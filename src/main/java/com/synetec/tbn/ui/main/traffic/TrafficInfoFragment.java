/*
 * Shows a traffic page in a WebView as a fragment hosted by MainAct, with JavaScript enabled and a
 * fixed lat and lon passed in the query string. While the fragment is attached, onCreateView
 * routes the activity's back presses through a BaseBackPressedListener bound to this fragment, and
 * onDetach clears that listener again. The on-screen back button removes the fragment in its own
 * transaction, which leads to onDetach.
 */
package com.synetec.tbn.ui.main.traffic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.ui.BaseBackPressedListener;

public class TrafficInfoFragment extends Fragment {


    private MainAct mainAct;
    private TrafficInfoFragment mFragment;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragment = this;
        mainAct = (MainAct) getActivity();
        // The listener keeps a reference to this fragment, so it must be unset in onDetach, or
        // later back presses would still go to a fragment that is gone.
        mainAct.setOnBackPressedListener(new BaseBackPressedListener(mainAct, mFragment));

        View view = inflater.inflate(R.layout.fragment_traffic_info, container, false);
        init(view);

        return view;
    }

    void init(View view) {
        // 백버튼
        view.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainAct.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(mFragment)
                        .commit();
            }
        });

        webView = view.findViewById(R.id.webView);
        // Scripts on the loaded page run only because of this setting.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an outside browser; both overrides only defer to the default behaviour.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        String url = "https://traffic-map.example:9093/tbn.html?lat=37.566465&lon=126.977902";
        webView.loadUrl(url);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        //백버튼 제거
        mainAct.setOnBackPressedListener(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
