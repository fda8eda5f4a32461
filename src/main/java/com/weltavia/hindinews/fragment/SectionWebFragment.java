/*
 * Shows a section web page inside the app in a WebView. The page URL comes from the "sectionUrl"
 * argument, with "fromapp=yes" added to its query string. JavaScript, DOM storage and
 * wide-viewport layout are enabled, links keep loading inside the same WebView, and the back key
 * steps back through the page history before the fragment lets the event pass on.
 */
package com.weltavia.hindinews.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zeebusiness.news.R;

public class SectionWebFragment extends Fragment {
    private WebView webView;

    public SectionWebFragment() {
    }

    public static Fragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("sectionUrl", url);
        Fragment fragment = new SectionWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_webview, container, false);
        webView = (WebView) v.findViewById(R.id.webView);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String sectionSlug = getArguments().getString("sectionUrl");
            // The marker is added only once. "/news" becomes "/news?fromapp=yes", and "/news?p=2"
            // becomes "/news?p=2&fromapp=yes".
            if (sectionSlug != null && !sectionSlug.contains("fromapp=yes")) {
                sectionSlug += (sectionSlug.indexOf('?') == -1 ? "?" : "&") + "fromapp=yes";
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            webView.setWebViewClient(new InAppWebViewClient());
            webView.removeAllViews();
            webView.loadUrl(sectionSlug);
            // Back moves through the WebView history and consumes the key. At the first page it
            // returns false, so the host handles back as usual.
            webView.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            });
        }
    }

    /**
     * Keeps link navigation inside the WebView.
     */
    private static class InAppWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets this WebView load every link itself instead of handing it to
            // another app.
            return false;
        }
    }
}
