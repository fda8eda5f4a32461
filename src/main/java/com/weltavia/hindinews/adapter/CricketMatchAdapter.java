/*
 * Each page inflates homepage_ipl_view, binds one IplCricketModel to it and adds it to the pager,
 * and the same view is returned as the page's key, so isViewFromObject can compare by identity and
 * destroyItem can remove it. bind assigns the innings to the two teams and writes each score
 * through showInnings, which also returns the text that sharing uses. It picks the status line
 * with firstNonEmpty and wires the scorecard, commentary and share taps. Only matches.size() and
 * matches.get(position) are read, so the list is used as the caller holds it.
 */
package com.weltavia.hindinews.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.ipl.InningsModel;
import com.weltavia.hindinews.model.ipl.IplCricketModel;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

/**
 * Pages the matches of a cricket card, one score card per match: the teams' flags, runs/wickets
 * and overs, the series, a LIVE mark, the result (or the toss while live), and links to the full
 * scorecard and the commentary. The share icon shares the score.
 */
public class CricketMatchAdapter extends PagerAdapter {

    /**
     * Used both to inflate pages and as the host that opens the scorecard and commentary web
     * views.
     */
    private final BaseActivity activity;
    /**
     * Held by reference, not copied, so a caller that changes this list must call
     * notifyDataSetChanged for getCount to be asked again.
     */
    private final ArrayList<IplCricketModel> matches;

    public CricketMatchAdapter(BaseActivity activity, ArrayList<IplCricketModel> matches) {
        this.activity = activity;
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false, because PagerAdapter expects instantiateItem to add
        // the view itself, as done below.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.homepage_ipl_view, container, false);
        // Forces the page visible whatever visibility the layout declares.
        itemView.setVisibility(View.VISIBLE);
        bind(itemView, matches.get(position));
        container.addView(itemView);
        // The view itself is the key object that isViewFromObject and destroyItem receive.
        return itemView;
    }

    private void bind(View itemView, final IplCricketModel match) {
        ImageLoader.loadImage(activity, match.getTeam1_flag(), (ImageView) itemView.findViewById(R.id.teamFirstFlagImg));
        ImageLoader.loadImage(activity, match.getTeam2_flag(), (ImageView) itemView.findViewById(R.id.teamSecondFlagImg));

        // The innings with id "1" is the first team's; the other innings is the second team's.
        // A team that has not batted shows 0/0 in 0.0 overs.
        InningsModel first = null;
        InningsModel second = null;
        ArrayList<InningsModel> innings = match.getInnings();
        // A null or empty innings list leaves both teams null, so both show 0/0 in 0.0 overs.
        if (innings != null && innings.size() > 0) {
            // "1".equals also copes with a null id, which goes to the else branch. For example,
            // [id "2", id "1"] gives second = index 0 and first = index 1, and a single innings
            // with id "2" leaves the first team at 0/0.
            if ("1".equals(innings.get(0).getInning_id())) {
                first = innings.get(0);
                second = innings.size() > 1 ? innings.get(1) : null;
            } else {
                second = innings.get(0);
                first = innings.size() > 1 ? innings.get(1) : null;
            }
        }
        // Both summaries are final and captured by the share listener, so sharing sends the scores
        // as they were at bind time.
        final String firstSummary = showInnings(first, (TextView) itemView.findViewById(R.id.teamfirstScore), (TextView) itemView.findViewById(R.id.teamfirstOvers));
        final String secondSummary = showInnings(second, (TextView) itemView.findViewById(R.id.teamSecondScore), (TextView) itemView.findViewById(R.id.teamSecondOvers));

        ((TextView) itemView.findViewById(R.id.seriesShortTtileTV)).setText(AppUtils.nullToEmpty(match.getSeries_short_title()));
        // The LIVE label and its dot share one visibility, and GONE also frees their space.
        int liveVisibility = match.isIs_live() ? View.VISIBLE : View.GONE;
        itemView.findViewById(R.id.teamLiveStatus).setVisibility(liveVisibility);
        itemView.findViewById(R.id.teamdotStatus).setVisibility(liveVisibility);
        // The refresh icon is hidden on every page.
        itemView.findViewById(R.id.refreshIplImg).setVisibility(View.GONE);

        // A live match shows the toss, a finished one its result; either falls back to the series.
        final String statusText = match.isIs_live() ? firstNonEmpty(match.getToss(), match.getSeries_short_title())
                : firstNonEmpty(match.getResult(), match.getToss(), match.getSeries_short_title());
        ((TextView) itemView.findViewById(R.id.resultOrTossInfo)).setText(statusText);

        // A tap does nothing when the match has no scorecard URL.
        itemView.findViewById(R.id.fullScoreCardTV).setOnClickListener(v -> {
            if (match.getFullscorecard_url() != null) {
                activity.openWebView(activity, match.getFullscorecard_url(), "HOME", true);
            }
        });
        itemView.findViewById(R.id.liveCommenataryTV).setOnClickListener(v -> {
            if (match.getCommentary_url() != null) {
                activity.openWebView(activity, match.getCommentary_url(), "HOME", true);
            }
        });
        // Shares the same status line shown on the card together with both score summaries.
        itemView.findViewById(R.id.shareIplImg).setOnClickListener(v ->
                AppUtils.shareIplMatch(activity, match, statusText, firstSummary, secondSummary));
    }

    /**
     * Shows e.g. "145/6" and "18.2 Overs", and returns the share summary "145-6 - 18.2".
     */
    private String showInnings(InningsModel innings, TextView scoreText, TextView oversText) {
        // A null innings falls back to "0", "0" and "0.0", which gives "0/0", "0.0 Overs" and the
        // summary "0-0 - 0.0".
        String runs = innings != null ? innings.getRun() : "0";
        String wickets = innings != null ? innings.getWicket() : "0";
        String overs = innings != null ? innings.getOver() : "0.0";
        scoreText.setText(runs + "/" + wickets);
        oversText.setText(overs + " Overs");
        return runs + "-" + wickets + " - " + overs;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, a live match with toss "" and
     * series "IPL" shows "IPL", and the result is "" (never null) when every text is empty.
     */
    private static String firstNonEmpty(String... texts) {
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return "";
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * The container must be the ViewPager this adapter is set on, or the cast fails.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
