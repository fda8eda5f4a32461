/*
 * Shows the Facebook comments for one story: onCreate takes the story URL from the intent, wraps
 * it in a small HTML page with the Facebook SDK and a comments plugin, and loads that page into a
 * JavaScript-enabled web view.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.utillity.AppUtils;

/**
 * The Facebook comments of the story "KEY_STORY_URL", shown by the comments plugin in a web view.
 */
public class ActivityFaceBookComment extends BaseActivity {

    /**
     * A page with the Facebook SDK and one comments plugin bound to the story URL.
     */
    private static String buildCommentsPage(String storyUrl) {
        // The story URL is HTML-escaped before it goes into data-href, so a quote in it cannot end
        // the attribute early; e.g. & becomes &amp;.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + "<div id=\"fb-root\"></div>"
                + "<script async defer crossorigin=\"anonymous\" src=\"https://connect.facebook.net/en_US/sdk.js#xfbml=1\"></script>"
                + "<div class=\"fb-comments\" data-href=\"" + TextUtils.htmlEncode(storyUrl)
                + "\" data-numposts=\"10\" data-width=\"100%\"></div>"
                + "</body></html>";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_comment);
        setupHeaderWithBack("COMMENTS", false);

        String storyUrl = getIntent().getStringExtra("KEY_STORY_URL");
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page is loaded as data with facebook.com as its base URL, so relative URLs and the
        // page's origin resolve against that site.
        webView.loadDataWithBaseURL("https://www.facebook.com", buildCommentsPage(storyUrl),
                "text/html", "UTF-8", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildAnalyticsKey("Facebook Comment", "", ""));
    }
}
