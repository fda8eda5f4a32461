/*
 * Binds a video carousel row and an embedded web player. With a non-empty list, bindVideoSlider
 * puts a VideoCardPagerAdapter2 into the ViewPager, styles and attaches the circle indicator,
 * sizes the pager from values held by the application object, and wires the arrow to the section
 * listing. An empty or null list leaves those views as they were. A second, separate step
 * configures the WebView and loads a fixed embed page on every bind. Each step catches its own
 * exceptions, so a failure in the carousel does not stop the web view from loading.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.VideoCardPagerAdapter2;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CirclePageIndicator;

import java.util.ArrayList;

public class VideoSliderHolder extends RecyclerView.ViewHolder {

    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    private final TextView headerText;
    private final ImageView arrowImage;
    ViewGroup pagesIndicator;
    /**
     * One params object per holder, reused on each bind; applyLayout overwrites its height and
     * margins before setting it on the pager.
     */
    private final FrameLayout.LayoutParams layoutParams;
   WebView webView;

    public VideoSliderHolder(View view) {
        super(view);
        pagesIndicator = view.findViewById(R.id.pagesIndicator);
        viewPager = view.findViewById(R.id.videoScrollpager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.pagerIndicater);
        headerText = view.findViewById(R.id.headerText);
        arrowImage = view.findViewById(R.id.hpSectionRightArrowImg);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        webView=view.findViewById(R.id.webView);

    }


    private void styleIndicator(VideoSliderHolder holder, Context mContext) {
        holder.pageIndicator.setPageColor(mContext.getResources().getColor(R.color.white));
        // getDimension returns pixels, so dividing by density gives the value back in dp units;
        // for example, a 4dp radius on a density-3 screen is 12px / 3 = 4.
        holder.pageIndicator.setRadius(mContext.getResources().getDimension(R.dimen.indicater_radius) / mContext.getResources().getDisplayMetrics().density);
        holder.pageIndicator.setStrokeWidth(mContext.getResources().getDimension(R.dimen.stock_width));
        holder.pageIndicator.setStrokeColor(mContext.getResources().getColor(R.color.pager_indicater_color));
        holder.pageIndicator.setFillColor(mContext.getResources().getColor(R.color.pager_indicater_color));
    }

    private void applyLayout(VideoSliderHolder holder, Context mContext) {
        // The height and the pager's right padding come from values stored on the application
        // instance, not from this row's resources.
        holder.layoutParams.height = WeltaViaApplication.getInstance().pagerCardHeightBudget;
        int margin = (int) mContext.getResources().getDimension(R.dimen.six_dp);
        holder.layoutParams.setMargins(margin, margin, margin, margin);
        int padding = WeltaViaApplication.getInstance().pagerCardPaddingBudget;
        holder.viewPager.setPadding(0, 0, padding, 0);
        holder.viewPager.setLayoutParams(layoutParams);
    }


    public void bindVideoSlider(final BaseActivity baseActivity, final VideoSliderHolder holder,
                                final int position, final String title, final ArrayList<VideoCard> list) {

        try {
            if (list != null && list.size() > 0) {
                String sectionTitle = AppUtils.nullToEmpty(title);
                holder.headerText.setText(sectionTitle);
                holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
                // The title is still set and styled, but the header stays hidden for this row.
                holder.headerText.setVisibility(View.GONE);

                PagerAdapter mAdapter = new VideoCardPagerAdapter2(baseActivity, list);
                holder.viewPager.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // A limit equal to the page count keeps every created page attached, so swiping
                // back does not rebuild cards.
                holder.viewPager.setOffscreenPageLimit(list.size());
                // setup and style indicator
                styleIndicator(holder, baseActivity);
                // The indicator is styled before attachPager, with the same page count that the
                // adapter was given.
                holder.pageIndicator.attachPager(list.size(), viewPager);

                // apply layout to view
                applyLayout(holder, baseActivity);

                AppUtils.setArrowIcon(baseActivity, holder.arrowImage);
                // The listing opens with the title text and the first card of the list.
                holder.arrowImage.setOnClickListener(v -> baseActivity.openSectionListingFromHome(baseActivity, sectionTitle, list.get(0), "come for home"));
            }
        } catch (Exception exception) {
        }

        try {

            WebSettings webSettings = holder.webView.getSettings();
            holder.webView.setWebChromeClient(new WebChromeClient());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            // This second setPluginState call replaces the first, so the plugin state ends as
            // ON_DEMAND.
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            webSettings.setDomStorageEnabled(true);


            String source = "https://www.tvportal.example/live-tv/embed?autoplay=1&mute=0";




            // This load runs on every bind, even when the list is empty or the carousel step
            // failed.
            holder.webView.loadUrl(source);

        } catch (Exception e){

        }

    }


}
