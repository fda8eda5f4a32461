/*
 * Binds one home-screen row that shows a horizontal ViewPager of cards in four variants: special
 * cards, a cricket match card, election cards and opinion cards. Each bind method picks the pager
 * adapter, sets the heading text and visibility, and resizes the pager through one
 * FrameLayout.LayoutParams object that the holder keeps and changes on every bind. The special and
 * election binds replace the heading listener stored in headingPageListener, so the heading
 * follows the selected page. The cricket bind moves the pager padding between the right and left
 * edges as pages are selected. Private helpers for indicator styling and padding are shared by the
 * bind methods.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.CricketMatchAdapter;
import com.weltavia.hindinews.adapter.ElectionCardsAdapter;
import com.weltavia.hindinews.adapter.OpinionPagerAdapter;
import com.weltavia.hindinews.adapter.SpecialCardsPagerAdapter;
import com.weltavia.hindinews.model.home.CricketCard;
import com.weltavia.hindinews.model.home.ElectionCard;
import com.weltavia.hindinews.model.home.OpinionCard;
import com.weltavia.hindinews.model.home.SpecialCardsModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class CardPagerHolder extends RecyclerView.ViewHolder {

    private ImageView arrowImage;
    private ViewPager pager;
    private CirclePageIndicator pageIndicator;
    private TextView headingText;

    /**
     * This one layout-params instance is reused by every bind. Each bind overwrites its height,
     * and its margins stay as whichever bind or padding helper last set them, so a bind that sets
     * only the height inherits earlier margins.
     */
    private FrameLayout.LayoutParams pagerLayoutParams;

    /**
     * The heading listener added by the latest special or election bind, removed before any rebind.
     */
    private ViewPager.OnPageChangeListener headingPageListener;

    /**
     * Detaches the stored heading listener from the pager and forgets it. The special and election
     * binds call this before adding a new listener, so a recycled holder does not keep rewriting
     * the heading from an older card list.
     */
    private void clearHeadingListener(CardPagerHolder holder) {
        if (holder.headingPageListener != null) {
            holder.pager.removeOnPageChangeListener(holder.headingPageListener);
            holder.headingPageListener = null;
        }
    }

    public CardPagerHolder(View view) {
        super(view);

        this.pager = (ViewPager) view.findViewById(R.id.videoScrollpager);
        this.pageIndicator = (CirclePageIndicator) view.findViewById(R.id.pagerIndicater);
        this.headingText = (WeltaViaTextView) view.findViewById(R.id.headerText);
        this.arrowImage = (ImageView) view.findViewById(R.id.hpSectionRightArrowImg);

        this.pagerLayoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Applies page colour, radius, stroke width and stroke and fill colours to the indicator,
     * looking each value up through the given context's resources.
     */
    private void styleIndicator(CardPagerHolder holder, Context context) {

        // Indicator page circle color
        holder.pageIndicator.setPageColor(context.getResources().getColor(R.color.white));

        // Indicator radius
        float indicatorRadius = context.getResources().getDimension(R.dimen.indicater_radius) / context.getResources().getDisplayMetrics().density;;
        // The radius dimension comes back in pixels and is divided by screen density before use;
        // for example, 12 px on a density-3.0 screen gives a radius of 4.
        holder.pageIndicator.setRadius(indicatorRadius);

        // Indicator Stroke Width
        holder.pageIndicator.setStrokeWidth(context.getResources().getDimension(R.dimen.stock_width));

        // Indicator Stroke color
        holder.pageIndicator.setStrokeColor(context.getResources().getColor(R.color.pager_indicater_color));

        // Indicator fill color
        holder.pageIndicator.setFillColor(context.getResources().getColor(R.color.pager_indicater_color));
    }

    /**
     * Sets six_dp margins on all four sides, then pads only the pager's right edge by the app-wide
     * pagerCardPadding; setLeftPadding mirrors this on the left edge. Both reapply the shared
     * layout params, so they replace any margins set before they are called.
     */
    private void setRightPadding(CardPagerHolder holder, Context context) {
        int margin = (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.pagerLayoutParams.setMargins(margin, margin, margin, margin);
        int pagePadding = WeltaViaApplication.getInstance().pagerCardPadding;
        holder.pager.setPadding(0, 0,  pagePadding, 0);
        holder.pager.setBackgroundResource(R.color.gray_light);
        holder.pager.setLayoutParams(pagerLayoutParams);
    }
    private void setLeftPadding(CardPagerHolder holder, Context context) {
        int margin = (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.pagerLayoutParams.setMargins(margin, margin, margin, margin);
        int pagePadding = WeltaViaApplication.getInstance().pagerCardPadding;
        holder.pager.setPadding(pagePadding, 0,  0, 0);
        holder.pager.setBackgroundResource(R.color.gray_light);
        holder.pager.setLayoutParams(pagerLayoutParams);
    }

    /**
     * Shows a pager of special cards whose heading tracks the selected card. The heading starts
     * from the first card's heading, and the page indicator stays hidden.
     */
    public void bindSpecialCards(BaseActivity context, CardPagerHolder holder, int position, String sessionTitle, ArrayList<SpecialCardsModel> special_cards, boolean is_html) {
        holder.headingText.setText(sessionTitle.toUpperCase());

        String card_heading = "";

        if (special_cards != null && special_cards.size() > 0) {
            card_heading = special_cards.get(0).getCard_heading();
            holder.headingText.setText(Html.fromHtml(AppUtils.nullToEmpty(card_heading)));
        }

        // card_heading stays the empty string when the list is null or empty, so the heading is
        // hidden in that case as well as when the first card has no heading.
        if (TextUtils.isEmpty(card_heading)) {
            holder.headingText.setVisibility(View.GONE);
        } else {
            holder.headingText.setVisibility(View.VISIBLE);
        }
        holder.headingText.setTypeface(holder.headingText.getTypeface(), Typeface.BOLD);

        holder.pageIndicator.setVisibility(View.GONE);


        // setting Adapter on Pager
        SpecialCardsPagerAdapter adapter = new SpecialCardsPagerAdapter(context, special_cards);
        holder.pager.setAdapter(adapter);
        // Setting the limit to the card count keeps every page instantiated once created, instead
        // of recreating pages as the user swipes.
        holder.pager.setOffscreenPageLimit(special_cards.size());

        styleIndicator(holder, context);
        holder.pageIndicator.attachPager(special_cards.size(), pager);

        // Setting Pager Layout Params
        holder.pagerLayoutParams.height = (int) context.getResources().getDimension(R.dimen.special_card_pager_height);
        // The height comes from special_card_pager_height, the top and bottom margins are zero,
        // and the sides get six_dp.
        int margin = (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.pagerLayoutParams.setMargins(margin, 0, margin, 0);
        holder.pager.setLayoutParams(pagerLayoutParams);

        // The previous heading listener is removed first; otherwise both listeners would write the
        // heading on each page change.
        clearHeadingListener(holder);
        holder.headingPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int currentPageIndex) {
                // Reads the heading of the newly selected card and applies the same rule as the
                // initial bind, where an empty heading hides the view. Any exception, such as an
                // index outside the list, is only logged.
                try {
                    if (special_cards!=null && special_cards.size()>0) {
                        String card_heading = special_cards.get(currentPageIndex).getCard_heading();
                        holder.headingText.setText(Html.fromHtml(AppUtils.nullToEmpty(card_heading)));
                        if (TextUtils.isEmpty(card_heading)) {
                            holder.headingText.setVisibility(View.GONE);
                        } else {
                            holder.headingText.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error("MultipleViewPagerHolderCopy-->>", e.getMessage(), e);
                }
            }

        };
        holder.pager.addOnPageChangeListener(holder.headingPageListener);
    }

    /**
     * Shows the matches of one cricket card with an always-visible heading that defaults to the
     * fixed text CRICKET CARD when the card has no heading. Unlike the special and election binds,
     * this bind does not touch headingPageListener.
     */
    public void bindCricketCard(BaseActivity context, CardPagerHolder holder, int position, String sessionTitle, CricketCard cricket_card, boolean is_html) {
        holder.headingText.setText("CRICKET CARD");

        if( cricket_card != null && cricket_card.getCard_heading() != null) {
            holder.headingText.setText(Html.fromHtml(AppUtils.nullToEmpty(cricket_card.getCard_heading())));
        }
        holder.headingText.setTypeface(holder.headingText.getTypeface(), Typeface.BOLD);
        holder.headingText.setVisibility(View.VISIBLE);

        CricketMatchAdapter cricketMatchAdapter = new CricketMatchAdapter(context, cricket_card.getMatch());
        holder.pager.setAdapter(cricketMatchAdapter);
        holder.pager.setOffscreenPageLimit(cricket_card.getMatch().size());

        styleIndicator(holder, context);
        holder.pageIndicator.attachPager(cricket_card.getMatch().size(), pager);

        // Setting Pager Layout Params
        holder.pagerLayoutParams.height = (int) context.getResources().getDimension(R.dimen.cricket_pager_size);
        int margin = (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.pagerLayoutParams.setMargins(margin, 0, margin, 0);
        holder.pager.setBackgroundResource(R.color.gray_light);
        holder.pager.setLayoutParams(pagerLayoutParams);

        // setRightPadding resets all four margins to six_dp, so the zero top and bottom margins
        // set just above do not survive this call.
        setRightPadding(holder, context);

        // This page listener is registered through the indicator rather than the pager. On the
        // page whose index equals the pager's child count minus one, the padding moves to the left
        // edge; on every other page it returns to the right edge.
        holder.pageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                if (position == (holder.pager.getChildCount()-1)) {
                    setLeftPadding(holder, context);
                } else {
                    setRightPadding(holder, context);
                }
            }
        });

        // Setting arrow icon
        AppUtils.setArrowIcon(context, holder.arrowImage);
    }

    /**
     * Follows the same flow as bindSpecialCards but for election cards. It shares the same pager
     * height resource and the single stored heading listener, so a rebind of either kind replaces
     * the listener left by the other.
     */
    public void bindElectionCards(BaseActivity context, CardPagerHolder holder, int position, String sessionTitle, ArrayList<ElectionCard> electionCardsList, boolean is_html) {
        holder.headingText.setText(sessionTitle.toUpperCase());

        String card_heading = "";

        if (electionCardsList!=null && electionCardsList.size()>0) {
            card_heading = electionCardsList.get(0).getCard_heading();
            holder.headingText.setText(Html.fromHtml(AppUtils.nullToEmpty(card_heading)));
        }

        if (TextUtils.isEmpty(card_heading)) {
            holder.headingText.setVisibility(View.GONE);
        } else {
            holder.headingText.setVisibility(View.VISIBLE);
        }
        holder.headingText.setTypeface(holder.headingText.getTypeface(), Typeface.BOLD);

        holder.pageIndicator.setVisibility(View.GONE);


        // setting Adapter on Pager
        ElectionCardsAdapter adapter = new ElectionCardsAdapter(context, electionCardsList);
        holder.pager.setAdapter(adapter);
        holder.pager.setOffscreenPageLimit(electionCardsList.size());

        styleIndicator(holder, context);
        holder.pageIndicator.attachPager(electionCardsList.size(), pager);

        // Setting Pager Layout Params
        holder.pagerLayoutParams.height = (int) context.getResources().getDimension(R.dimen.special_card_pager_height);
        int margin = (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.pagerLayoutParams.setMargins(margin, 0, margin, 0);
        holder.pager.setLayoutParams(pagerLayoutParams);

        clearHeadingListener(holder);
        holder.headingPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int currentPageIndex) {
                try {
                    if (electionCardsList!=null && electionCardsList.size()>0) {
                        String card_heading = electionCardsList.get(currentPageIndex).getCard_heading();
                        holder.headingText.setText(Html.fromHtml(AppUtils.nullToEmpty(card_heading)));
                        if (TextUtils.isEmpty(card_heading)) {
                            holder.headingText.setVisibility(View.GONE);
                        } else {
                            holder.headingText.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error("MultipleViewPagerHolderCopy-->>", e.getMessage(), e);
                }
            }

        };
        holder.pager.addOnPageChangeListener(holder.headingPageListener);
    }

    /**
     * Shows one opinion card through OpinionPagerAdapter, with the upper-cased session title
     * always visible and the indicator hidden. Only the pager height is set here, so margins and
     * padding remain as the holder's previous bind left them.
     */
    public void bindOpinionCards(BaseActivity context, CardPagerHolder holder, int position, String sessionTitle, OpinionCard opinionCard, boolean is_html) {
        holder.headingText.setText(sessionTitle.toUpperCase());
        holder.headingText.setVisibility(View.VISIBLE);

        holder.pageIndicator.setVisibility(View.GONE);

        OpinionPagerAdapter opinionPagerAdapter = new OpinionPagerAdapter(context, opinionCard);
        holder.pager.setAdapter(opinionPagerAdapter);

        // Setting Pager Layout Params
        holder.pagerLayoutParams.height = (int) context.getResources().getDimension(R.dimen.opinion_pager_size);
        holder.pager.setLayoutParams(pagerLayoutParams);
    }

}
