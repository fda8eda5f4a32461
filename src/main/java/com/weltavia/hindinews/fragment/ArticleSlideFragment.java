/*
 * Shows one news article in an article-slider activity, built from a cached or freshly downloaded
 * JSON response. onAttach and onActivityCreated read the arguments and call loadArticle, which
 * either binds a Realm-cached response or requests the story with code 31. The code 31 reply in
 * onJsonResponse binds the article, adds the separator, banner, tag and related sections, caches
 * the reply, and may request section news with code 32. The code 32 reply or error fills related
 * stories and the extras (comments and TaboolaAdHelper content). setUserVisibleHint and a delayed
 * scroll listener resume the article WebView only while it is on screen, and pause it otherwise.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.realmmodel.CachedNews;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionNewsModel;
import com.weltavia.hindinews.model.Tags;
import com.weltavia.hindinews.model.newsdetailmodel.NewsDetailModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.articledetail.ArticleRowBuilder;
import com.weltavia.hindinews.taboola.TaboolaAdHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ArticleViewBuilder;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that displays news with the given article url.
 */
public class ArticleSlideFragment extends BaseFragment {
    /**
     * The same context as the inherited activity field, cast to ArticleSlideActivity in onAttach
     * so that its title, articleType and refreshSlider can be reached.
     */
    public ArticleSlideActivity activity2;
    /**
     * Not assigned in this class; bindArticle reads it after passing this fragment to
     * ArticleRowBuilder.showNewsDetail, and every header, analytics and bookmark step depends on
     * it being non-null.
     */
    public CommonNewsModel newsModel;
    private LinearLayout parentLayout;
    private ArticleViewBuilder sectionLoader;
    private String comeFrom;
    private LinearLayout errorLayout;
    /**
     * Related stories from the code 32 reply; they are shown only when the list is non-empty.
     */
    private ArrayList<CommonNewsModel> moreNews;
    private String deeplinkUrl;
    /**
     * Header bar holding the save, share, font-size and comment icons; it stays hidden until
     * setupHeaderActions makes it visible.
     */
    private View includedLayout;

    /**
     * Not assigned in this class; trackAdViews loads an ad into each slot only when it is
     * non-null.
     */
    public View atfAdView, nativeAdView;
    private View stickyAdView;
    /**
     * Id of the bound story, used as the ad targeting key and as the analytics share content.
     */
    public String storyId;
    /**
     * Both fields are read by the scroll listener in resumeOnScroll; the WebView is resumed only
     * while anchorImage is off screen.
     */
    public ImageView anchorImage;
    public WebView webView;

    public ArticleSlideFragment() {
    }

    /**
     * The cache lifetime is given in minutes and converted to milliseconds. For example, with 5
     * minutes the limit is 300000 ms, so a response cached 240000 ms ago is bound straight from
     * Realm. A cached response of any age is also used when offline. With no cache and no network
     * nothing is shown. A cache hit runs only bindArticle, not the section, tag or related loaders
     * that onJsonResponse runs.
     */
    private void loadArticle(String url, boolean useCache) {
        try {
            final CachedNews cachedNews = RealmController.getInstance().findChannelItem(url);
            if (cachedNews != null) {
                JSONObject jsonObject = new JSONObject(cachedNews.getResponse());
                long l = System.currentTimeMillis() - cachedNews.getTimestamp();

                if (l <= RemoteConfigHelper.getArticleDetailCacheTime() * 60L * 1000L
                        || !AppUtils.isNetworkAvailable(activity)) {
                    bindArticle(jsonObject);
                    return;
                }
            } else if (!AppUtils.isNetworkAvailable(activity)) {
                return;
            }

            // Reached when the cache is stale and the device is online, or when there is no cache
            // and it is online; the reply arrives in onJsonResponse with code 31.
            loadUrlForced(url, 31, useCache);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRelatedContent() {
        // Adds the above-the-fold banner ad into the article column.
        sectionLoader.addAtfBannerAd(activity, this, newsModel, parentLayout);
    }

    private void loadOptionalAds() {
        // Adds the comment view only when remote config enables it.
        if (RemoteConfigHelper.isFbCommentShown()) {
            sectionLoader.addCommentView(parentLayout, activity, newsModel);
        }
    }

    private void showMoreNews() {
        if (moreNews != null && moreNews.size() > 0) {
            sectionLoader.addRelatedStories(parentLayout, activity, moreNews);
        }
    }

    private void loadSections() {
        // sectionLoader is created in onAttach, so the null check covers calls made before
        // attachment.
        if (sectionLoader != null) {
            sectionLoader.addSeparatorLine(parentLayout, activity);
        }
    }

    private void trackAdViews() {
        // Story-page ads are skipped entirely for the ZEE24GHANTA channel.
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) return;

        // Each slot is loaded separately with its own placement label, and only when both its view
        // and the activity exist.
        if (atfAdView != null && activity != null) {
            BannerAdsLoader.getInstance().loadStoryPageAd("ATF_50", storyId, atfAdView, activity);
        }

        if (stickyAdView != null && activity != null) {
            BannerAdsLoader.getInstance().loadStoryPageAd("Sticky_50", storyId, stickyAdView, activity);
        }

        if (nativeAdView != null && activity != null) {
            BannerAdsLoader.getInstance().loadStoryPageAd("Native", storyId, nativeAdView, activity);
        }
    }

    private void loadWebsiteContent() {
        // Falls back to an empty string so that the ad helper always receives a non-null URL.
        if (newsModel != null && newsModel.getWebsiteurl() != null) {
            TaboolaAdHelper.getInstance().showAd(parentLayout, newsModel.getWebsiteurl());
        } else {
            TaboolaAdHelper.getInstance().showAd(parentLayout, "");
        }
    }

    /**
     * Called once the related-news step is done, either directly from loadMoreNews or from the
     * code 32 reply or error; a failure in the website content step is caught so it cannot affect
     * the comment view.
     */
    private void loadExtras() {
        loadOptionalAds();
        try {
            loadWebsiteContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the story URL, related list, index, source and deeplink into arguments; only the URL,
     * comeFrom and deeplink keys are read back in onActivityCreated.
     */
    public static Fragment newInstance(Context context, String url, ArrayList<CommonNewsModel> moreNews, int position, String comeFrom, String deeplink) {
        System.gc();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_STORY_URL", url);
        bundle.putSerializable("keyArticleNextList", moreNews);
        bundle.putInt("keyArticleIndex", position);
        bundle.putString("comeFrom", comeFrom);
        bundle.putString("keyDeeplinkUrl", deeplink);

        Fragment fragment = new ArticleSlideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Parses the whole response again as NewsDetailModel and adds a tag section only when at least
     * one tag exists; any parse error is swallowed so the rest of the page still builds.
     */
    private void loadTagStories(JSONObject response, int requestCode) {
        AppLogger.debug("TAG", "TagStories: requestCode :: " + requestCode);
        try {
            NewsDetailModel model = gson.fromJson(response.toString(), NewsDetailModel.class);
            if (model != null) {
                ArrayList<Tags> tagList = model.getTags();
                Log.d("taglist", model.toString());
                if (tagList != null && tagList.size() > 0) {
                    sectionLoader.addTagStories(parentLayout, activity, tagList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs 18 seconds after binding: it pauses the WebView at once, then lets scrolling decide
     * when it plays again.
     */
    private void resumeOnScroll() {
        if (webView == null) {
            return;
        }

        Log.d("TestingAudio", "Pause manuale");
        webView.onPause();

        // Resume the web view only while it is on screen and the anchor image is not
        webView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            Log.d("TestingAudio", "------------------------------");
            Rect scrollBounds1 = new Rect();
            // The same Rect is reused: each getHitRect call is overwritten by the following
            // visibility check, so only the getLocalVisibleRect results decide the outcome.
            webView.getHitRect(scrollBounds1);

            boolean liveStreamVisible = false;

            if (anchorImage != null) {
                anchorImage.getHitRect(scrollBounds1);
                liveStreamVisible = anchorImage.getLocalVisibleRect(scrollBounds1);
            }

            // The WebView resumes only when some part of it is visible and the anchor image is
            // not; in every other case it is paused.
            if (webView != null && webView.getLocalVisibleRect(scrollBounds1) && !liveStreamVisible) {
                Log.d("TestingAudio", "onResume");
                webView.onResume();
            } else if (webView != null) {
                Log.d("TestingAudio", "onPause");
                webView.onPause();
            }

        });

    }

    /**
     * The bookmark state is a boolean preference keyed by the news id; any error, such as a null
     * model, leaves the icon unchanged.
     */
    private static void updateBookmarkIcon(CommonNewsModel model, Context context, ImageView imageView) {
        try {
            boolean fav = PrefsHelper.getBoolean(model.getId(), context);
            if (fav) {
                imageView.setImageResource(R.drawable.bookmark_fill_svg);
            } else {
                imageView.setImageResource(R.drawable.bookmark_svg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the header icons for the bound story; it returns early when the fragment is detached,
     * so no view is touched after removal.
     */
    private void setupHeaderActions(String title, String url) {
        if (isDetached()) return;

        final ImageView saveIcon = (ImageView) includedLayout.findViewById(R.id.save);
        updateBookmarkIcon(newsModel, getActivity(), saveIcon);

        // Toggles the bookmark. Adding sets the preference, saves the story to favourites and
        // shows a toast. Removing shows a toast, calls markNewsAsRead and clears the preference.
        // The icon is refreshed in both branches.
        saveIcon.setOnClickListener(v -> {
            if (!PrefsHelper.getBoolean(newsModel.getId(), getActivity())) {
                PrefsHelper.putBoolean(newsModel.getId(), true, getActivity());
                AppUtils.saveNewsToFavourites(newsModel);
                updateBookmarkIcon(newsModel, getActivity(), saveIcon);
                AppUtils.showFavouriteToast(getActivity());
            } else {
                AppUtils.showRemovedToast(getActivity());
                RealmController.getInstance().markNewsAsRead(newsModel.getId());
                PrefsHelper.putBoolean(newsModel.getId(), false, getActivity());
                updateBookmarkIcon(newsModel, getActivity(), saveIcon);
            }

        });
        final ImageView shareIcon = (ImageView) includedLayout.findViewById(R.id.rightHeaderIcon);
        shareIcon.setVisibility(View.VISIBLE);

        // Kept hidden, but still given a deeplink share handler that logs the same share analytics
        // as the main share icon.
        ImageView whatsappShareImageView = (ImageView) includedLayout.findViewById(R.id.whatsappShareImageView);
        whatsappShareImageView.setVisibility(View.GONE);
        whatsappShareImageView.setOnClickListener(view -> {

            if (!TextUtils.isEmpty(url)) {
                // Sharing happens only with a non-empty URL, but the share event is still logged
                // either way.
                AppUtils.shareDeepLinkPage(activity, url, title);
            }

            Bundle bundle1 = new Bundle();
            bundle1.putString("content", storyId);
            bundle1.putString("content_type", "Gallery");
            if (WeltaViaApplication.getInstance() != null)
                WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", bundle1);
            Analytics2.track(activity, 5);
        });

        final ImageView shareIcon2 = (ImageView) includedLayout.findViewById(R.id.commentIcon);
        shareIcon2.setVisibility(View.GONE);

        shareIcon.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                AppUtils.shareApp(activity, url, title);
            }
            Bundle bundle1 = new Bundle();
            bundle1.putString("content", storyId);
            bundle1.putString("content_type", "Gallery");
            if (WeltaViaApplication.getInstance() != null)
                WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", bundle1);
            Analytics2.track(activity, 5);
        });

        final ImageView sizeIcon = (ImageView) includedLayout.findViewById(R.id.fontSize);

        // Cycles the article text size: small -> medium -> large -> small
        sizeIcon.setOnClickListener(v -> {
            if (WeltaViaApplication.getInstance() != null) {
                int fontSize = PrefsHelper.getInt("textSize", getActivity());
                if (fontSize == WeltaViaApplication.getInstance().newsDetailTextSmall) {
                    PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextMedium, getActivity());

                    Toast.makeText(getActivity(), "Updated text size to medium", Toast.LENGTH_LONG).show();
                } else if (fontSize == WeltaViaApplication.getInstance().newsDetailTextMedium) {
                    PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextLarge, getActivity());

                    Toast.makeText(getActivity(), "Updated text size to Large", Toast.LENGTH_LONG).show();
                } else {
                    PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextSmall, getActivity());

                    Toast.makeText(getActivity(), "Updated text size to small", Toast.LENGTH_LONG).show();
                }

                if (getActivity() != null) {
                    ((ArticleSlideActivity) getActivity()).refreshSlider();
                }
            }
        });
        // With no URL, as when the header is set up after a load error, the share and comment
        // icons stay hidden.
        if (TextUtils.isEmpty(url)) {
            shareIcon.setVisibility(View.GONE);
            shareIcon2.setVisibility(View.GONE);
        }
        includedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onJsonResponse(int i, String requestUrl, JSONObject response) {
        try {
            if (i == 31 && response != null) {
                // A deeplink whose reply is empty, or whose NewsDetail has no id, is opened in a
                // web view and this activity is closed instead of showing an empty article.
                if (comeFrom.equalsIgnoreCase("deeplink")) {
                    Log.e("tag", "================================response :" + String.valueOf(response));
                    CommonNewsModel model = null;
                    if (response.has("NewsDetail")) {
                        JSONObject jsonObject = response.getJSONObject("NewsDetail");
                        model = gson.fromJson(jsonObject.toString(), CommonNewsModel.class);
                    }
                    if (response.length() == 0 || model == null || model.getId() == null || model.getId().equals("")) {
                        openWebView(getActivity(), deeplinkUrl, "deeplinking", false, comeFrom);
                        getActivity().finish();
                    } else {
                        // Order matters: bindArticle runs first so that newsModel and the article
                        // rows exist before the sections are appended under them.
                        bindArticle(response);
                        loadSections();
                        loadRelatedContent();
                        loadTagStories(response, i);
                        loadMoreNews(response);

                        // The reply is cached under the request URL with the current time, which
                        // is what loadArticle later checks against the cache lifetime.
                        CachedNews news = new CachedNews();
                        news.setUrl(requestUrl);
                        news.setTimestamp(System.currentTimeMillis());
                        news.setResponse(response.toString());
                        RealmController.getInstance().saveChannelItem(news);

                        hideBusy();
                        ((ArticleSlideActivity) activity).scheduleCoachMark();
                    }
                } else {
                    // Same steps as the deeplink success branch, without the empty-reply check.
                    bindArticle(response);
                    loadSections();
                    loadRelatedContent();
                    loadTagStories(response, i);
                    loadMoreNews(response);

                    CachedNews news = new CachedNews();
                    news.setUrl(requestUrl);
                    news.setTimestamp(System.currentTimeMillis());
                    news.setResponse(response.toString());
                    RealmController.getInstance().saveChannelItem(news);

                    hideBusy();
                    ((ArticleSlideActivity) activity).scheduleCoachMark();
                }
            } else if (i == 32 && response != null) {
                AppLogger.debug("TAG", "onResponse: RELATED_NEWS_REQUEST::  " + i + " :: url :: " + requestUrl);

                try {
                    // The related list may come under a section object or as a bare news array;
                    // with neither key, moreNews keeps its previous value.
                    if (response.has("section")) {
                        JSONObject jsonObject = response.getJSONObject("section");
                        CommonSectionNewsModel model = gson.fromJson(jsonObject.toString(), CommonSectionNewsModel.class);
                        moreNews = model.getMoreNews();
                        showMoreNews();
                    } else if (response.has("news")) {
                        Type type = new com.google.gson.reflect.TypeToken<List<CommonNewsModel>>() {
                        }.getType();
                        moreNews = gson.fromJson(response.getJSONArray("news").toString(), type);
                        showMoreNews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the parse succeeded, so the comments and website content
                // always follow the related stories.
                loadExtras();
                hideBusy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onNetworkError(int i, String url, com.android.volley.VolleyError volleyError) {
        super.onNetworkError(i, url, volleyError);
        try {
            // An article failure shows the error layout and a header with no title or URL, which
            // hides the share icons.
            if (i == 31) {
                hideBusy();
                errorLayout.setVisibility(View.VISIBLE);
                setupHeaderActions(null, null);
            }
            // A section failure still adds the extras that a successful code 32 reply would have
            // added.
            if (i == 32) {
                hideBusy();
                loadExtras();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = null;
        if (getArguments() != null) {
            url = getArguments().getString("KEY_STORY_URL");
            comeFrom = getArguments().getString("comeFrom");
            deeplinkUrl = getArguments().getString("keyDeeplinkUrl");
        }
        if (url != null) {
            // The second argument is true unless the activity reports its first load.
            loadArticle(url, !((ArticleSlideActivity) activity).firstLoad);
        }

        Analytics2.track(activity2, 1);
        if (activity != null) {
            activity.maybeShowInterstitial();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts assume the host is an ArticleSlideActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) context;
        activity2 = (ArticleSlideActivity) context;
        sectionLoader = new ArticleViewBuilder();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // If inflation throws, null is returned, so the framework creates no view and
            // onViewCreated does not run.
            view = inflater.inflate(R.layout.activity_news_detail, container, false);
            includedLayout = view.findViewById(R.id.included);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("Tag", "ArticleSlideFragment.onDestroyView() has been called.");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
        errorLayout = (LinearLayout) view.findViewById(R.id.errorLayout);
        stickyAdView = view.findViewById(R.id.spStickyView);
        ImageView imageView = (ImageView) view.findViewById(R.id.leftHeaderIcon);
        imageView.setOnClickListener(v -> {
            // A deeplinked article opens the home screen before finishing, so that the back button
            // leads into the app.
            if (comeFrom.equalsIgnoreCase("deeplink")) {
                openHomeWithDeeplink(getActivity(), null, false);
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        final NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        // View.setOnScrollChangeListener needs API 23, so older devices get no reading progress.
        if (Build.VERSION.SDK_INT >= 23) {
            // Shows the reading progress of the article
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    try {
                        // Max is the scrollable range, content height minus viewport height. For
                        // example, 3000 − 1000 gives max 2000, and scrollY 500 then fills a
                        // quarter of the bar. Errors such as a missing child are ignored.
                        int scrollAbsoluteValue = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
                        progressBar.setMax(scrollAbsoluteValue);
                        progressBar.setProgress(scrollY);
                    } catch (Exception ex) {

                    }
                }
            });
        }
    }


    /**
     * Section news is fetched only when the story did not come from an article list and has a
     * non-empty section URL. In that case the extras are left to the code 32 reply or error;
     * otherwise they are added right away.
     */
    private void loadMoreNews(JSONObject response) {
        NewsDetailModel model = gson.fromJson(response.toString(), NewsDetailModel.class);
        boolean loadWebsiteContent = false;
        if (!comeFrom.equalsIgnoreCase("article")) {
            String sectionUrl = null;
            if (model.getNewsDetail().getSection_url() != null) {
                sectionUrl = model.getNewsDetail().getSection_url();
            }
            if (sectionUrl != null && sectionUrl.length() > 0) {
                if (AppUtils.isNetworkAvailable(activity2)) {
                    AppLogger.debug("TAG", "articleSlideMoreNews: requestCode ::32 :: url :: " + sectionUrl);

                    loadUrlForced(sectionUrl, 32, false);
                }
                loadWebsiteContent = true;
            }
        }
        if (!loadWebsiteContent) loadExtras();
    }

    /**
     * A null response is ignored. The header, ads, analytics and WebView scheduling below run only
     * when newsModel is set.
     */
    private void bindArticle(JSONObject response) {
        if (response == null) return;

        NewsDetailModel model = gson.fromJson(response.toString(), NewsDetailModel.class);
        if (model != null) {
            ArticleRowBuilder.getInstance().showNewsDetail(activity, this, model, parentLayout);
        }

        if (newsModel != null) {
            storyId = newsModel.getId();
            String section = AppUtils.nullToEmpty(newsModel.getSection());
            String title = newsModel.getTitle();
            String websiteUrl = newsModel.getWebsiteurl();
            TextUtils.isEmpty(activity2.title);
            setupHeaderActions(title, websiteUrl);

            Log.d("offScreenPage", "CurrentStoryId" + storyId);

            // The sticky ad and screen view are recorded only while the page is marked visible to
            // the user; setUserVisibleHint records the screen view once the page becomes visible.
            if (getUserVisibleHint() && !WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                BannerAdsLoader.getInstance().loadStoryPageAd("Sticky_50", storyId, stickyAdView, activity);
                activity.trackScreenView(AppUtils.buildAnalyticsKey("Article Detail:" + newsModel.getId(), section, ""));
            }

            // For brief articles the story's storage URL is stored as a true preference.
            if ("brief".equalsIgnoreCase(activity2.articleType)) {
                PrefsHelper.putBoolean(newsModel.getStory_s3_url(), true, activity);
            }
            handler.postDelayed(() -> resumeOnScroll(), 18000L);
        }
    }


    /**
     * On becoming visible, records the screen view, loads the ad slots and resumes the WebView; on
     * becoming hidden, it pauses the WebView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && newsModel != null) {
            String section = AppUtils.nullToEmpty(newsModel.getSection());
            activity.trackScreenView(AppUtils.buildAnalyticsKey("Article Detail:" + newsModel.getId(), section, ""));

            trackAdViews();
            if (webView != null) {
                webView.onResume();
            }
        } else {
            if (webView != null) {
                webView.onPause();
            }
        }
    }

}
