/*
 * Builds the pieces appended below an article body: a banner ad slot, a comment entry, a
 * separator, a related stories list and a tag strip. Each is inflated and added to the caller's
 * LinearLayout in the order the caller invokes the methods. ArticleWebViewClient takes over link
 * taps inside article web content. Tag links and news links are resolved through DeepLinkTask and
 * opened in app screens when a result comes back; other links open in WebViewActivity.
 * RelatedStoriesAdapter shows the related stories and toggles bookmarks, stored as boolean
 * preferences keyed by news id.
 */
package com.weltavia.hindinews.utillity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WebViewActivity;
import com.weltavia.hindinews.adapter.TagsAdapter;
import com.weltavia.hindinews.fragment.ArticleSlideFragment;
import com.weltavia.hindinews.task.DeepLinkTask;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.Tags;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class ArticleViewBuilder {

    /**
     * Returns the stories of the given type with ad rows left out, rotated to start at position
     * and wrap round to the earlier items. Example: types [A,B,A,A] with position 2 and type A
     * give indices 2, 3, 0. newsType must not be null; a story whose type is null simply does not
     * match.
     */
    private ArrayList<CommonNewsModel> filterSameNewsType(String newsType, ArrayList<CommonNewsModel> stories, int position) {
        ArrayList<CommonNewsModel> filteredList = new ArrayList<>();

        for (int i = position, size = stories.size(); i < size; i++) {
            CommonNewsModel story = stories.get(i);
            if (newsType.equalsIgnoreCase(story.getNews_type()) && !story.isAdView) {
                filteredList.add(story);
            }
        }

        for (int i = 0; i < position; i++) {
            CommonNewsModel story = stories.get(i);
            if (newsType.equalsIgnoreCase(story.getNews_type()) && !story.isAdView) {
                filteredList.add(story);
            }
        }

        return filteredList;
    }

    public static class ArticleWebViewClient extends WebViewClient {

        ProgressBar progressBar;

        public ArticleWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        /**
         * Returns true on every path, so the WebView never loads the tapped URL itself, and each
         * branch opens it somewhere else. A URL containing "/tags/" goes to openLink even if a
         * news id could be read from it. With a null context nothing opens.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Context context = view.getContext();

            String newsId = AppUtils.getNewsIdFromUrl(url, context);

            if (context != null && url != null && url.contains("/tags/")) {
                openLink(context, url);
            } else if (context != null && newsId != null) {

                DeepLinkTask deepLinkTask = new DeepLinkTask(new DeepLinkTask.DeepLinkCallback() {
                    @Override
                    public CommonNewsModel onNewsLoaded(CommonNewsModel commonNewsModel) {
                        // A resolved story opens as a one-item list at index 0, with WEB_VIEW as
                        // its source.
                        if (commonNewsModel != null) {
                            ArrayList<CommonNewsModel> newsList = new ArrayList<>();
                            newsList.add(commonNewsModel);
                            ((BaseActivity) context).openNewsItem(context, commonNewsModel, "FavouriteNews", newsList, 0, "WEB_VIEW", commonNewsModel.getSection(), 0, newsList);
                        } else {
                            if (url != null) {
                                // When the story can't be resolved, a live-TV link opens the app's
                                // own live TV screen if the config enables it; every other case
                                // falls back to the web view.
                                if (url.toLowerCase().contains("/live-tv")) {
                                    if (ConfigHelper.isLiveTvEnabled()) {
                                        ((BaseActivity) context).openLiveTv(false, "", "", "");
                                    } else {
                                        openWebView(context, url);
                                    }
                                } else {
                                    openWebView(context, url);
                                }
                            }
                        }
                        return null;
                    }
                });
                // Navigation for news links happens only inside the callback above, not in this
                // method.
                deepLinkTask.execute(newsId);
            } else if (context != null) {
                openWebView(context, url);
            }
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("AddArticleCustomView", "onPageStarted URL: " + url + "  | timeMs: " + System.currentTimeMillis());
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is hidden when any page finishes, including later navigations in
            // the same WebView.
            progressBar.setVisibility(View.GONE);
            Log.d("AddArticleCustomView", "onPageFinished URL: " + url + "  | timeMs: " + System.currentTimeMillis());
        }

    }

    /**
     * Declared as a non-static inner class so it can call filterSameNewsType and
     * updateBookmarkIcon on the enclosing builder.
     */
    class RelatedStoriesAdapter extends RecyclerView.Adapter<RelatedStoriesAdapter.RelatedStoryViewHolder> {

        private ArrayList<CommonNewsModel> stories;
        private Context context;

        public RelatedStoriesAdapter(ArrayList<CommonNewsModel> stories, Context context) {
            this.stories = stories;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return stories.size();
        }

        @Override
        public RelatedStoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_news_card_row, parent, false);
            return new RelatedStoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RelatedStoryViewHolder holder, int position) {

            // Rows are numbered from 1.
            holder.countView.setText("" + (position + 1));
            holder.titleView.setText(stories.get(position).getTitle());
            holder.authorView.setText(stories.get(position).getAuthor());

            updateBookmarkIcon(stories.get(position), context, holder.saveButton);

            // On click Save img button
            holder.saveButton.setOnClickListener(v -> {

                CommonNewsModel model = stories.get(position);

                // Bookmark state is a boolean preference keyed by the news id; false means not
                // saved.
                if (!PrefsHelper.getBoolean(model.getId(), context)) {

                    PrefsHelper.putBoolean(model.getId(), true, context);

                    AppUtils.saveNewsToFavourites(model);

                    updateBookmarkIcon(model, context, holder.saveButton);

                    AppUtils.showFavouriteToast(context);

                } else {

                    AppUtils.showRemovedToast(context);

                    // Unsaving shows the toast first, then calls markNewsAsRead for the id, clears
                    // the flag, and only then refreshes the icon, so the icon reads the flag after
                    // it is cleared.
                    RealmController.getInstance().markNewsAsRead(model.getId());

                    PrefsHelper.putBoolean(model.getId(), false, context);

                    updateBookmarkIcon(model, context, holder.saveButton);

                }

            });

            holder.shareButton.setOnClickListener(v -> {
                // Sharing is skipped when the story has no website URL.
                if (!TextUtils.isEmpty(stories.get(position).getWebsiteurl())) {
                    AppUtils.shareApp(context, stories.get(position).getWebsiteurl(), stories.get(position).getTitle());
                }
            });

            holder.topLayout.setOnClickListener(v -> {
                // Passing 0 keeps the stories in their original order while still keeping only the
                // tapped story's type and dropping ad rows. A null type becomes empty text before
                // the case-insensitive match.
                ArrayList<CommonNewsModel> filteredTrending = filterSameNewsType(AppUtils.nullToEmpty(stories.get(position).getNews_type()), stories, 0);
                ((BaseActivity) context).openNewsItem(context, stories.get(position), "", filteredTrending, position,
                        "Home", "Photo Gallery Card", position, filteredTrending);
            });

            int size = stories.size();
            int lastPosition = size - 1;

            // The last row hides its divider. Visibility is set both ways because views are reused
            // across rows.
            if (position == lastPosition) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        }

        public class RelatedStoryViewHolder extends RecyclerView.ViewHolder {
            TextView countView;
            TextView titleView;
            WeltaViaTextView authorView;
            WeltaViaTextView timeView;
            LinearLayout topLayout;
            ImageView shareButton;
            ImageView saveButton;
            View divider;

            public RelatedStoryViewHolder(View itemView) {
                super(itemView);

                divider = itemView.findViewById(R.id.view);
                titleView = itemView.findViewById(R.id.videoText);
                countView = itemView.findViewById(R.id.count);
                timeView = itemView.findViewById(R.id.timeText);
                authorView = itemView.findViewById(R.id.author);
                topLayout = itemView.findViewById(R.id.videoTopLayout);
                saveButton = itemView.findViewById(R.id.save);
                shareButton = itemView.findViewById(R.id.send);

            }
        }
    }


    /**
     * The ad request is made only when the fragment is marked visible to the user. The container
     * is added to the body in either case, so a page that isn't visible keeps an empty slot.
     */
    public void addAtfBannerAd(BaseActivity baseActivity, ArticleSlideFragment articleSlideFragment, CommonNewsModel articleModel, final LinearLayout bodyLayout) {
        View nativeAdView = LayoutInflater.from(baseActivity).inflate(R.layout.banner_ad_layout_article, null);
        View articleAtfBannerAdview = nativeAdView.findViewById(R.id.articleAtfBannerAdview);
        if (articleSlideFragment.getUserVisibleHint()) {
            BannerAdsLoader.getInstance().loadStoryPageAd("ATF_250", articleModel.getId(), articleAtfBannerAdview, baseActivity);
        }
        bodyLayout.addView(nativeAdView);
    }

    /**
     * A tap sends analytics event 5 and opens Facebook comments for the article's website URL. If
     * the model or its URL is null, the tap only sends the event.
     */
    public void addCommentView(final LinearLayout bodyLayout, final BaseActivity baseActivity, final CommonNewsModel newsModel) {
        View commentView = LayoutInflater.from(baseActivity).inflate(R.layout.article_comment_layout, null);
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics2.trackEvent(baseActivity, 5);
                if (newsModel != null && newsModel.getWebsiteurl() != null) {
                    String websiteurl = newsModel.getWebsiteurl();
                    baseActivity.openFacebookComments(baseActivity, websiteurl, "News Article Screen");
                }
            }
        });
        bodyLayout.addView(commentView);
    }

    public void addSeparatorLine(final LinearLayout bodyLayout, final Activity context) {
        View v = LayoutInflater.from(context).inflate(R.layout.separate_line_layout, null);
        bodyLayout.addView(v);
    }

    /**
     * The section is added only when the inflated layout contains the relatedstories_rv list;
     * otherwise nothing is appended. The recycled view pool is cleared before the new adapter is
     * set.
     */
    public void addRelatedStories(final LinearLayout bodyLayout, final BaseActivity baseActivity, ArrayList<CommonNewsModel> relatedStories) {

        View relatedStoriesLayout = LayoutInflater.from(baseActivity).inflate(R.layout.article_related_stories, null);

        RecyclerView relatedStoriesRv = relatedStoriesLayout.findViewById(R.id.relatedstories_rv);

        if (relatedStoriesRv != null) {
            relatedStoriesRv.getRecycledViewPool().clear();
            RelatedStoriesAdapter adapter = new RelatedStoriesAdapter(relatedStories, baseActivity);
            relatedStoriesRv.setHasFixedSize(true);
            relatedStoriesRv.setAdapter(adapter);
            relatedStoriesRv.setLayoutManager(new LinearLayoutManagerWrapper(baseActivity, LinearLayoutManager.VERTICAL, false));

            bodyLayout.addView(relatedStoriesLayout);
        }
    }

    /**
     * The strip is added to the body before its list is set up, and it is added even when tagList
     * is empty.
     */
    public void addTagStories(LinearLayout bodyLayout, final Activity context, ArrayList<Tags> tagList) {

        View tagStoriesLayout = LayoutInflater.from(context).inflate(R.layout.tag_story_layout, null);

        bodyLayout.addView(tagStoriesLayout);

        RecyclerView tagRecycleView = tagStoriesLayout.findViewById(R.id.tagRecycleView);
        TagsAdapter tagsAdapter = new TagsAdapter(context, tagList);
        tagRecycleView.setHasFixedSize(true);
        tagRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tagRecycleView.setAdapter(tagsAdapter);

    }

    /**
     * Takes the text between the last slash and the last dot; for example, ".../tags/budget.html"
     * gives "budget". Returns null for empty input, or when substring throws because there is no
     * dot after the last slash.
     */
    private static String extractFileName(String exturl) {
        try {
            if (!TextUtils.isEmpty(exturl)) {
                String filename = exturl.substring(exturl.lastIndexOf("/") + 1, exturl.lastIndexOf("."));
                return filename;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The tag name is appended to the base URL and resolved. A result flagged to open search shows
     * the search screen for that tag; anything else falls back to the web view. fileFullUrl is
     * built even for a null name but is used only when the name is not empty.
     */
    private static void openLink(Context context, String url) {
        String fileName = extractFileName(url);
        String fileFullUrl = ConfigHelper.getBaseUrl() + fileName;

        if (context != null && !TextUtils.isEmpty(fileName)) {

            DeepLinkTask deepLinkTask = new DeepLinkTask(new DeepLinkTask.DeepLinkCallback() {
                @Override
                public CommonNewsModel onNewsLoaded(CommonNewsModel commonNewsModel) {

                    if (commonNewsModel != null && commonNewsModel.isOpenSeachScreen()) {
                        ((BaseActivity) context).openSearch(fileName, commonNewsModel);

                    } else {
                        openWebView(context, url);
                    }
                    return null;
                }
            });
            deepLinkTask.execute(fileFullUrl);
        } else if (context != null) {
            openWebView(context, url);
        }
    }

    /**
     * Opens the URL in WebViewActivity under the "extra_url" extra, tagged with fixed referrer
     * values.
     */
    private static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        PiStatsHelper.putReferrerExtras(intent, "Web View", "Article Detail", "Web Link");
        intent.putExtra("extra_url", url);
        context.startActivity(intent);

    }

    /**
     * Shows the filled icon when the id's preference flag is true and the outline icon otherwise.
     * On an exception the stack trace is printed and the icon is left as it was.
     */
    private void updateBookmarkIcon(CommonNewsModel commonNewsModel, Context context, ImageView bookmarkImg) {
        try {
            if (PrefsHelper.getBoolean(commonNewsModel.getId(), context)) {
                bookmarkImg.setImageResource(R.drawable.bookmark_fill);
            } else {
                bookmarkImg.setImageResource(R.drawable.save_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
