/*
 * Shows one web page in a WebView; the URL is passed through newInstance into the fragment's
 * arguments and loaded when the view is created.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.util.WebViewUtils;

/**
 * One tab of the activity (events) screen: the tab's page in a WebView.
 */
public class ActivityTabFragment extends Fragment {

    private static final String ARG_URL = "activity.tab.url";

    /**
     * The URL goes in the arguments bundle rather than a field, since Android keeps arguments when
     * it recreates a fragment.
     */
    public static ActivityTabFragment newInstance(String url) {
        ActivityTabFragment fragment = new ActivityTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_tab, container, false);
        WebView webView = (WebView) view.findViewById(R.id.wvActivity);
        // The WebView is set up before loadUrl so its settings apply to the first page.
        WebViewUtils.setupWebView(webView, getActivity());
        // With no arguments or no URL, the WebView stays empty.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }
}
