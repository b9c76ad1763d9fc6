/*
 * Shows the page of a WebVO passed in the fragment's arguments, under its title and with a back
 * button. Creating the view registers a BaseBackPressedListener on MainAct so the back key removes
 * this fragment, and detaching clears that listener. The back button and the back key remove the
 * fragment the same way.
 */
package com.synetec.tbn.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.vo.WebVO;

/**
 * Shows a WebVO's page under its title, laid over MainFragment. While attached it owns the
 * activity's back-press listener.
 */
public class WebFragment extends Fragment {
    private static final String ARG_WEB = "web";

    private MainAct mainAct;

    /**
     * The WebVO travels as a Serializable argument, so it is restored along with the fragment.
     */
    public static WebFragment newInstance(WebVO webVO) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WEB, webVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Works only when the host is MainAct; otherwise the cast fails.
        mainAct = (MainAct) getActivity();
        mainAct.setOnBackPressedListener(new BaseBackPressedListener(mainAct, this));

        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // The arguments must come from newInstance; without them this throws.
        WebVO webVO = (WebVO) getArguments().getSerializable(ARG_WEB);

        ((TextView) view.findViewById(R.id.webview_title_tv)).setText(webVO.getPageTag());
        view.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainAct.getSupportFragmentManager().beginTransaction().remove(WebFragment.this).commit();
            }
        });

        WebView webView = view.findViewById(R.id.webView);
        // JavaScript is enabled so scripted pages run inside the view.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links followed inside the page load here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webVO.getLoadUrl());

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so MainAct no longer sends back presses to a removed fragment.
        mainAct.setOnBackPressedListener(null);
    }
}
