/*
 * Builds one article detail row and appends it to a caller's LinearLayout, wiring the row's ad
 * slot, lead image and WebView into the owning ArticleSlideFragment. showNewsDetail is the public
 * entry: it unwraps a NewsDetailModel and hands its CommonNewsModel to addArticleRow.
 * addArticleRow inflates the row, styles it as a live blog card or a regular article, fills title,
 * bylines, source and times, sizes text from a stored preference, and loads the HTML body into the
 * WebView. Live blog updates are assembled into an HTML list; other content goes in as stored,
 * after every "autoplay;" token is stripped.
 */
package com.weltavia.hindinews.articledetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivitySingleArticleDetail;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.fragment.ArticleSlideFragment;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.settings.AppSettings;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.LiveBlog;
import com.weltavia.hindinews.model.newsdetailmodel.NewsDetailModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ArticleViewBuilder;
import com.weltavia.hindinews.view.CustomImageView;
import com.weltavia.hindinews.view.WeltaViaTextView;

public class ArticleRowBuilder {
    public static ArticleRowBuilder instance;

    /**
     * Lazily creates the builder on the first call and returns that same object afterwards; the
     * class has no other fields, so it carries nothing between calls.
     */
    public static ArticleRowBuilder getInstance() {
        if (instance == null) {
            instance = new ArticleRowBuilder();
        }
        return instance;
    }

    /**
     * Returns without doing anything unless the fragment is an ArticleSlideFragment, because the
     * row's ad view, anchor image and WebView are stored on that fragment's fields. The row is
     * attached to the layout only at the very end, after its content and WebView client are set.
     */
    private void addArticleRow(BaseActivity activity, BaseFragment fragment, CommonNewsModel newsModel, LinearLayout layout) {
        if (!(fragment instanceof ArticleSlideFragment)) return;
        ArticleSlideFragment articleFragment = (ArticleSlideFragment) fragment;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With no parent given, the root layout attributes from the XML are not applied; the
        // LinearLayout's default params are used when the row is added.
        View rowView = inflater.inflate(R.layout.article_news_detail_row, null);
        ProgressBar progressBarWebView = rowView.findViewById(R.id.progressBarWebView);
        articleFragment.atfAdView = rowView.findViewById(R.id.articleAtfAdsView);
        CustomImageView articleImage = rowView.findViewById(R.id.articleImage);
        articleFragment.anchorImage = articleImage;
        AppUtils.setToggleImage(articleImage, false);
        TextView articleTitle = rowView.findViewById(R.id.articleTitle);
        TextView writtenBy = rowView.findViewById(R.id.writtenBy);
        TextView editedBy = rowView.findViewById(R.id.editedBy);
        TextView articleSummary = rowView.findViewById(R.id.articleSummary);
        TextView articleSource = rowView.findViewById(R.id.articleSource);
        WeltaViaTextView mediaName = rowView.findViewById(R.id.mediaName);
        WeltaViaTextView articleTime = rowView.findViewById(R.id.articleTime);
        WeltaViaTextView editedByName = rowView.findViewById(R.id.editedByName);
        WeltaViaTextView articleTimeEdited = rowView.findViewById(R.id.articleTimeEdited);
        CardView cardView = rowView.findViewById(R.id.cardView);
        TextView imageCaption = rowView.findViewById(R.id.imageCaption);
        LinearLayout ll = rowView.findViewById(R.id.ll);
        LinearLayout ll_liveButton = rowView.findViewById(R.id.liveBlogButton);
        TextView articleSummaryLiveBlog = rowView.findViewById(R.id.articleSummaryLiveBlog);

        // A live blog is flagged by "1", compared case-insensitively. It gets a rounded card, a
        // gradient background with a white title and the live button. Its full content is shown as
        // the HTML summary in place of the highlights, and the image caption is hidden.
        if (newsModel.getIs_liveblog().equalsIgnoreCase("1")) {
            cardView.setRadius(15f);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            // setMargins takes pixels, not dp; requestLayout makes the changed params take effect.
            p.setMargins(30, 30, 30, 30);
            cardView.requestLayout();

            imageCaption.setVisibility(View.GONE);
            ll.setBackgroundResource(R.drawable.live_blog_article_gradient);
            articleTitle.setTextColor(Color.parseColor("#ffffff"));
            ll_liveButton.setVisibility(View.VISIBLE);
            articleSummary.setVisibility(View.GONE);
            articleSummaryLiveBlog.setVisibility(View.VISIBLE);
            articleSummaryLiveBlog.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getContent())));
        } else {
            articleSummary.setVisibility(View.VISIBLE);
            articleSummaryLiveBlog.setVisibility(View.GONE);

            cardView.setRadius(0f);
            // Regular articles get square corners and show the caption only when it is non-null
            // and non-empty.
            if (newsModel.getThumbnail_caption() != null && !newsModel.getThumbnail_caption().isEmpty()) {
                imageCaption.setText(Html.fromHtml(newsModel.getThumbnail_caption()));
                imageCaption.setVisibility(View.VISIBLE);
            } else {
                imageCaption.setVisibility(View.GONE);
            }
            ll_liveButton.setVisibility(View.GONE);
        }
        WebView webView = rowView.findViewById(R.id.webView);
        // The fragment receives the same WebView that is filled with the body further down.
        articleFragment.webView = webView;



        ImageLoader.loadImage(activity, newsModel.getThumbnail_url(), articleImage);
        // Taps on the lead image go through the image's own gesture detector. Double taps are
        // consumed and only logged, while a confirmed single tap opens
        // ActivitySingleArticleDetail.
        articleImage.gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener(){

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.d("TAG","onDoubleTap");
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
                Log.d("TAG","onDoubleTapEvent");
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                Log.d("TAG","onSingleTapConfirmed");

                Intent intent = new Intent(activity, ActivitySingleArticleDetail.class);
                // The story is handed over through the application object's selectedNews field,
                // not intent extras; if the application instance is null, the activity still
                // starts but without it.
                if (WeltaViaApplication.getInstance()!=null){
                    WeltaViaApplication.getInstance().selectedNews = newsModel;
                }
                activity.startActivity(intent);
                return true;
            }
        });

        articleTitle.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getTitle())));
        articleTitle.setTypeface(articleTitle.getTypeface(), Typeface.BOLD);
        // The byline labels take the title's typeface in bold, so they share the title's font
        // family.
        writtenBy.setTypeface(articleTitle.getTypeface(), Typeface.BOLD);
        editedBy.setTypeface(articleTitle.getTypeface(), Typeface.BOLD);
        articleSummary.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getHighlights())));
        // The author line appears only for a non-empty author; null and "" both hide the label and
        // the name.
        if (!TextUtils.isEmpty(newsModel.getAuthor())) {
            mediaName.setStyledText(newsModel.getAuthor(), AppSettings.getInstance(activity).primaryFont, AppSettings.getInstance(activity).secondaryFont, 0);
            writtenBy.setVisibility(View.VISIBLE);
            mediaName.setVisibility(View.VISIBLE);
        } else {
            writtenBy.setVisibility(View.GONE);
            mediaName.setVisibility(View.GONE);
        }

        if (newsModel.getSource() != null && !TextUtils.isEmpty(newsModel.getSource())) {
            articleSource.setText("From: "+newsModel.getSource());
            articleSource.setVisibility(View.VISIBLE);
        } else {
            articleSource.setVisibility(View.GONE);
        }

        // The edited time is looked at only when an editor name exists. With no editor, the
        // edited-time view keeps whatever visibility the layout gives it.
        if (newsModel.getEdited_by_author() != null && !TextUtils.isEmpty(newsModel.getEdited_by_author())) {
            editedByName.setStyledText(newsModel.getEdited_by_author(), AppSettings.getInstance(activity).primaryFont, AppSettings.getInstance(activity).secondaryFont, 0);
            editedBy.setVisibility(View.VISIBLE);
            if(newsModel.getChanged() != null && !TextUtils.isEmpty(newsModel.getChanged())){
                articleTimeEdited.setText(newsModel.getChanged());
                articleTimeEdited.setVisibility(View.VISIBLE);
            }else{
                articleTimeEdited.setVisibility(View.GONE);
            }
        } else {
            editedBy.setVisibility(View.GONE);
        }
        if (newsModel.getCreated() != null && !TextUtils.isEmpty(newsModel.getCreated())) {
            articleTime.setText(newsModel.getCreated());
            articleTime.setVisibility(View.VISIBLE);
        } else {
            articleTime.setVisibility(View.GONE);
        }
        // A stored text size of 0 is treated as unset. The application's medium value is used
        // instead and written back, so later rows read it directly.
        int textSize = PrefsHelper.getInt("textSize", activity);
        if (textSize == 0 && WeltaViaApplication.getInstance() !=null){
            textSize = WeltaViaApplication.getInstance().newsDetailTextMedium;
            PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextMedium, activity);
        }
        // Picks sp sizes by exact match against the application's small and medium values; any
        // other value gets the largest tier. For example, a value equal to newsDetailTextSmall
        // gives title 28, summary 12 and live summary 11. Without an application instance, the
        // layout's default sizes stay.
        if (WeltaViaApplication.getInstance() != null) {
            if (textSize == WeltaViaApplication.getInstance().newsDetailTextSmall) {
                articleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                articleSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                articleSummaryLiveBlog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (textSize == WeltaViaApplication.getInstance().newsDetailTextMedium) {
                articleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                articleSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
                articleSummaryLiveBlog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else {
                articleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                articleSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 20);
                articleSummaryLiveBlog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            }
        }
        // getDimension returns pixels, so dividing by density gives back dp, truncated to an int.
        // For example, 24dp on a density 3.0 screen is 72 px, and 72 / 3.0 = 24 is passed as the
        // line height.
        float lineHeightDp = activity.getResources().getDimension(R.dimen.news_detail_line_height);
        float scale = activity.getResources().getDisplayMetrics().density;
        int lineHeight = (int) (lineHeightDp / scale);

        String content ="";
        if (newsModel.getIs_liveblog().equalsIgnoreCase("1")) {
            // Live blogs render their updates as an HTML list
            StringBuilder htmlContent = new StringBuilder();
            // Each update becomes one li holding its time, title and body, appended verbatim
            // without escaping, so markup in the body renders as HTML.
            for (LiveBlog liveBlog : newsModel.getLive_updates()) {
                htmlContent.append("<li>\n")
                        .append("<div><div class=\"time\">").append(liveBlog.getDatetime()).append("</div>")
                        .append("<p class=\"headinglive\">").append(liveBlog.getTitle()).append("</p>")
                        .append("<div class=\"summrylive\">").append(liveBlog.getBody()).append("</div></div>\n")
                        .append("</li>");
            }
            // All items are wrapped in a single ul inside a liveblogwteBox div; with no updates
            // the list is empty.
            String s = "<div class=\"liveblogwteBox\">\n" +
                    "        <ul>"+htmlContent+" </ul>\n" +
                    "    </div>";
            content=s;


        }else
        {
            content = newsModel.getContent();
        }

        // The WebView is loaded only for non-empty content; null or "" leaves it blank, though the
        // client is still set and the row is still added.
        if (!TextUtils.isEmpty(content)) {
            AppUtils.loadDataInWebView(true, webView, stripAutoplay(content), textSize, lineHeight, AppSettings.getInstance(activity).webFontPrimary, AppSettings.getInstance(activity).webFontSecondary);
        }
        webView.setWebViewClient(new ArticleViewBuilder.ArticleWebViewClient(progressBarWebView));
        layout.addView(rowView);
    }

    /**
     * Replaces every occurrence of "autoplay;" with one space, so "a; autoplay; b" becomes "a;
     * b"; content without the token comes back unchanged. Needs non-null content, which the
     * caller's emptiness check ensures.
     */
    private String stripAutoplay(String content) {
        if (content.contains("autoplay;")) {
            return content.replace("autoplay;", " ");
        }
        return content;
    }

    /**
     * Does nothing when the detail model has no news item. Otherwise it builds the row and stores
     * the item as the fragment's newsModel only if none is set yet, so an existing model is kept.
     */
    public void showNewsDetail(BaseActivity activity, BaseFragment fragment, NewsDetailModel newsDetails, LinearLayout layout) {
        if (newsDetails.getNewsDetail() != null) {
            addArticleRow(activity, fragment, newsDetails.getNewsDetail(), layout);
            ArticleSlideFragment articleFragment = (ArticleSlideFragment) fragment;
            if(articleFragment.newsModel == null)
            articleFragment.newsModel = newsDetails.getNewsDetail();
        }
    }
}
