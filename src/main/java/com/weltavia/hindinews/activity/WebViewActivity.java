/*
 * Shows the page whose URL arrives in the "extra_url" intent extra, and uses the "comeFrom" extra
 * to decide how links and back navigation behave. onCreate reads comeFrom before it calls
 * initWebView, because initWebView picks the client from it. "webView" or "budget" gets
 * PassThroughWebViewClient, which lets the WebView follow links itself. Any other value gets
 * UrlHandlingWebViewClient, which opens market links outside the app, opens a story natively when
 * DeepLinkTask resolves one, and otherwise loads the link in place. A busy dialog is shown before
 * each load and dismissed when a page finishes or fails.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.task.DeepLinkTask;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

public class WebViewActivity extends BaseActivity {

    WebView webView;
    /**
     * Caller tag from the "comeFrom" extra; it is null when absent, and every comparison with it
     * tolerates null.
     */
    private String comeFrom;
    private ImageView leftHeaderIcon;
    LinearLayout errorLayout;
    /**
     * Set true by a failed link handling or by a load or SSL error, and reset at the start of each
     * handled link.
     */
    boolean hasError;
    /**
     * Story lookup started by the latest handled link; onStop cancels it.
     */
    DeepLinkTask newsTask;
    /**
     * Taken from the "webview_is_ipl_key" extra; it enables stepping back through page history and
     * adds fromapp=yes to followed links.
     */
    boolean isIplWebView = false;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Dismissed in the WebViewClients' page-finished and error callbacks.
        showBusyDialog();
        setupHeaderWithBack(getString(R.string.app_name), false);
        final String url = getIntent().getStringExtra("extra_url");
        isIplWebView = getIntent().getBooleanExtra("webview_is_ipl_key", false);

        if (url == null) {
            Log.e("Twitter", "URL cannot be null");
            finish();
        }

        // The same view as the webView field, found by the same id.
        final WebView browser = (WebView) findViewById(R.id.webView);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setSupportMultipleWindows(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This second call replaces the first, leaving the plugin state at ON_DEMAND.
        browser.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Depends on comeFrom, so onCreate has to set that field before it calls this method.
        browser.setWebViewClient(comeFrom != null && (comeFrom.equalsIgnoreCase("webView")
                || comeFrom.equalsIgnoreCase("budget")) ?
                new PassThroughWebViewClient() : new UrlHandlingWebViewClient());
        browser.removeAllViews();
        browser.loadUrl(url);

    }

    @Override
    public AssetManager getAssets() {
        // Answers from this activity's getResources() instead of the base context.
        return getResources().getAssets();
    }

    @Override
    public void onBackPressed() {
        // Steps back in page history only for IPL pages or when comeFrom is "webView"; otherwise
        // it leaves the screen.
        if ((isIplWebView ||comeFrom != null && comeFrom.equalsIgnoreCase("webView"))
                && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            try {
                // For "deeplink" the home screen opens first and for "budget" the screen only
                // closes; both reach finish below. Any other caller takes the default back
                // handling and returns, so finish is not called a second time.
                if (comeFrom != null && comeFrom.equalsIgnoreCase("deeplink")) {
                    openHomeActivity(WebViewActivity.this, null, false);
                } else if (comeFrom != null && comeFrom.equalsIgnoreCase("budget")) {

                } else {
                    super.onBackPressed();
                    return;
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_webview);
            webView = (WebView) findViewById(R.id.webView);
            errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
            leftHeaderIcon = (ImageView) findViewById(R.id.leftHeaderIcon);
            leftHeaderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("deeplink".equalsIgnoreCase(comeFrom)) {
                        //launching home activity
                        openHomeActivity(WebViewActivity.this, null, false);
                    }
                    finish();
                }
            });
            try {
                // On Lollipop only, the WebView is drawn with a software layer.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                if (getIntent().getStringExtra("comeFrom") != null) {
                    comeFrom = getIntent().getStringExtra("comeFrom");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            initWebView();
        } catch (Exception e) {
            // Any setup failure is caught and printed, and messages containing "webview" are also
            // passed to AppLogger.
            if (e.getMessage() != null && e.getMessage().contains("webview")){
                AppLogger.debug("WebViewActivity", e.getMessage());
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, including returns from a story opened through a link.
        trackScreenView(AppUtils.buildAnalyticsKey("Web View", "", ""));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a story lookup still pending from a tapped link.
        if (newsTask != null) newsTask.cancel(true);
    }

    class UrlHandlingWebViewClient extends WebViewClient {

        /**
         * Both overloads feed handleUrl: this one receives the request on API 24 and later, and
         * the String one serves older WebViews.
         */
        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl(), view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(Uri.parse(url), view);
        }

        /**
         * Always returns true, so the WebView never follows a link on its own; this method either
         * loads the link itself or leaves the page.
         */
        private boolean handleUrl(Uri uri, final WebView view) {
            hasError = false;
            try {
                final String urlToLoad = uri.toString();

                if (urlToLoad != null && urlToLoad.startsWith("market://")) {
                    // The link is decoded and then cut at its first &, so a market link with an id
                    // and a referrer parameter keeps only the part before the referrer; the
                    // activity then finishes.
                    String decodedURL = URLDecoder.decode(urlToLoad, "UTF-8");
                    String formatedURL = (decodedURL.contains("&") ? decodedURL.substring(0, decodedURL.indexOf("&")) : decodedURL);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(formatedURL));
                    startActivity(i);
                    finish();
                } else {
                    String storyId = AppUtils.getNewsIdFromUrl(urlToLoad, WebViewActivity.this);
                    String urlWithAppQuery = urlToLoad;
                    // Example: /a becomes /a?fromapp=yes and /a?x=1 becomes /a?x=1&fromapp=yes; a
                    // link that already contains fromapp=yes is left as it is.
                    if (isIplWebView && urlToLoad != null && !urlToLoad.contains("fromapp=yes")){
                        //append fromapp=yes in all links
                        urlWithAppQuery = urlToLoad.indexOf('?') == -1 ? urlToLoad + "?fromapp=yes" : urlToLoad + "&fromapp=yes";
                    }

                    // A story id in the URL starts a lookup, and the WebView keeps its current
                    // page until the callback runs.
                    if (storyId != null) {
                        final String finalUrlWithAppQuery = urlWithAppQuery;
                        newsTask = (DeepLinkTask) new DeepLinkTask(new DeepLinkTask.DeepLinkCallback() {
                            @Override
                            public CommonNewsModel onNewsLoaded(CommonNewsModel CommonNewsModel) {
                                // A found story opens in the native reader as a one-item list;
                                // when none is found, the link loads in the WebView as usual.
                                if (CommonNewsModel != null) {
                                    ArrayList<CommonNewsModel> arrayListModels = new ArrayList<>();
                                    arrayListModels.add(CommonNewsModel);
                                    BaseActivity activity = WebViewActivity.this;
                                    activity.openNewsItem(activity,
                                            CommonNewsModel, "FavouriteNews",
                                            arrayListModels, 0, "WEB_VIEW",
                                            CommonNewsModel.getSection(),
                                            0, arrayListModels);
                                } else {
                                    showBusyDialog();
                                    view.removeAllViews();
                                    view.loadUrl(finalUrlWithAppQuery);
                                }
                                return null;
                            }
                        }).execute(storyId);
                    } else {
                        showBusyDialog();
                        view.removeAllViews();
                        view.loadUrl(urlWithAppQuery);
                    }
                }
            } catch (Exception e){
                // On failure nothing loads and true is still returned, so the tapped link does
                // nothing.
                hasError = true;
                Log.w("WEBVIEW>>", "ULR::::Exce");
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissBusyDialog();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // Called for failing subresources as well as main pages, so the dialog can close
            // before the page itself finishes.
            dismissBusyDialog();
            hasError = true;
            Log.w("WEBVIEW>>", "ULR::::onReceivedError");
            super.onReceivedError(webView, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            dismissBusyDialog();
            hasError = true;
            Log.w("WEBVIEW>>", "ULR::::onReceivedSslError");
            // The default WebViewClient cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }
    }

    private class PassThroughWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            dismissBusyDialog();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            dismissBusyDialog();
            super.onReceivedError(webView, request, error);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load every link itself, with no market or story
            // handling.
            return false;
        }
    }

    @Override
    public void setupHeaderWithBack(String headerTitle, boolean showShare) {
        View toolbarView = findViewById(R.id.included);

        final ImageView weltaViaLogoImg = (ImageView) toolbarView.findViewById(R.id.weltaViaHeaderImg);
        ImageView backImage = (ImageView) toolbarView.findViewById(R.id.leftHeaderIcon);
        backImage.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));

        ImageView rightHeaderImage = (ImageView) toolbarView
                .findViewById(R.id.rightHeaderIcon);
        // Made visible here, then hidden again unless showShare is set; initWebView passes false.
        rightHeaderImage.setVisibility(View.VISIBLE);
        setLogoForLanguage(weltaViaLogoImg);
        rightHeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        if (showShare) {
            rightHeaderImage.setVisibility(View.VISIBLE);
        } else {
            rightHeaderImage.setVisibility(View.GONE);
        }
        // Both header icons follow one rule: step back in IPL page history when possible, else
        // close; the back icon first opens home for a deep link.
        rightHeaderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isIplWebView && webView != null && webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isIplWebView && webView != null && webView.canGoBack()){
                    webView.goBack();
                }else {
                    if ("deeplink".equalsIgnoreCase(comeFrom)) {
                        //launching home activity
                        openHomeActivity(WebViewActivity.this, null, false);
                    }
                    finish();
                }
            }
        });
    }
}
