package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.utillity.AppUtils;

/**
 * An information page of the menu (Contact Us, Terms of use, Privacy Policy, ...): the row name
 * "appinfoname" as title and the page "appinfourl" in a web view. Without a URL the page stays
 * empty.
 */
public class ActivityAppInformation extends BaseActivity {

    private String appInfoName;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_information);
        appInfoName = getIntent().getStringExtra("appinfoname");
        String appInfoUrl = getIntent().getStringExtra("appinfourl");
        setupHeaderWithBack(appInfoName, false);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (appInfoUrl != null) {
            webView.loadUrl(appInfoUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildAnalyticsKey(appInfoName, "", ""));
    }
}
