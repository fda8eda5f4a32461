/*
 * Pages through breaking ticker headlines in a ViewPager, inflating one row per ticker, labelling
 * it by the saved language and opening the story's article slide on tap. Views are created in
 * instantiateItem, added to the container there, and removed in destroyItem. Each page view is its
 * own key, which isViewFromObject checks by identity.
 */
package com.weltavia.hindinews.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.home.BreakingTickerModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class BreakingTickerPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BreakingTickerModel> tickers;
    private int count = 0;

    public BreakingTickerPagerAdapter(BaseActivity context, ArrayList<BreakingTickerModel> tickers) {
        this.context = context;
        this.tickers = tickers;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The count is taken once here, so tickers later added to or removed from the list are not
        // reflected by getCount.
        count = tickers.size();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, @SuppressLint("RecyclerView") final int position) {

        // The row is inflated without a parent and joins the pager through container.addView
        // below.
        View itemView = inflater.inflate(R.layout.breaking_ticker_row, null);
        try {
            BreakingTickerModel ticker = tickers.get(position);
               TextView tvBreaking=itemView.findViewById(R.id.tvBreaking);
                TextView tvNews=itemView.findViewById(R.id.tvNews);

            // The labels follow the CURRENT_LANGUAGE preference. English and Hindi, compared
            // ignoring case, each set their own pair of strings, and any other value leaves the
            // layout's own text in place.
            if ("English".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", context))) {
                tvBreaking.setText("BREAKING");
                tvNews.setText("NEWS");
            } else if ("Hindi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", context))) {
                tvBreaking.setText("काम की");
                tvNews.setText("खबर");

            }
            final TextView textView = itemView.findViewById(R.id.breakingNewsHeading);
            // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
            textView.setText(Html.fromHtml(tickers.get(position).getTitle()));

            final RelativeLayout layout = itemView.findViewById(R.id.videoTopLayout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The story id is worked out from the ticker's website URL at tap time, and
                    // the article slide opens with this page's position.
                    String webUrl = tickers.get(position).getWebsiteurl();
                    String storyId = AppUtils.getNewsIdFromUrl(webUrl, context);
                    ((BaseActivity) context).openArticleSlide(context, "", storyId, "", "",
                            "BreakingTickerCard", "Home",
                            "Breaking Ticker Card", position, null);
                }
            });

            container.addView(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == (o);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
