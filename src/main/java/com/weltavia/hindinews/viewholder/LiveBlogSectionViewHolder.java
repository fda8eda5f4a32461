/*
 * Shows a live blog as a card in a RecyclerView: bindLiveBlog styles the card from a mode string
 * ("0", "1" or "2"), sets the title, and fills an inner vertical list through LiveBlogAdapter, one
 * row per CommonNewsModel. The same mode string goes to the adapter, which picks each row's
 * divider, dot image and time colour from it. The heading in mode "2", the view-more button and
 * each row all open the one blog url in WebViewActivity with a fromapp=yes query parameter added.
 * The constructor looks up the views once; bindLiveBlog must run on each bind to set listeners and
 * the adapter.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rolud.solidglowanimation.SolidGlowAnimation;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WebViewActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;

import java.util.ArrayList;

public class LiveBlogSectionViewHolder extends RecyclerView.ViewHolder {

    private final TextView headerText;
    private final TextView arrowView;
    private final RecyclerView recyclerView;
    private final View adView;

    private final Button viewMoreButton;

    private final LinearLayout liveBlogContainer, headingLayout;
    SolidGlowAnimation glowAnimation, secondGlowAnimation;
    private final TextView headingText;

    public LiveBlogSectionViewHolder(@NonNull View view) {
        super(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        headerText = view.findViewById(R.id.headerText);
        arrowView = view.findViewById(R.id.hpSectionRightArrowImg);
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        liveBlogContainer = view.findViewById(R.id.ll_live_blog);
        adView = view.findViewById(R.id.articleAtfBannerAdview);
        headingText = view.findViewById(R.id.heading);
        headingLayout = view.findViewById(R.id.llHeading);
        glowAnimation = view.findViewById(R.id.animation_view);
        secondGlowAnimation = view.findViewById(R.id.animation_view1);
        viewMoreButton =  view.findViewById(R.id.viewMore);
    }

    /**
     * The view fields are read through the holder argument. A mode other than "0", "1" or "2",
     * null included, matches no branch (equalsIgnoreCase on a literal returns false for null), so
     * the card keeps the background, heading and glow state set by any earlier bind of this
     * recycled holder.
     */
    public void bindLiveBlog(final BaseActivity context, LiveBlogSectionViewHolder holder, int adapterPosition, String title, ArrayList<CommonNewsModel> arrListCommonNewsModel, String typeOfLiveBlog, String heading, String url) {
        // Modes "0" and "1" differ only in gradient and the ad, and both hide the heading block;
        // neither sets secondGlowAnimation's visibility or the container's layout params, so a
        // holder earlier bound in mode "2" keeps those.
        if ("0".equalsIgnoreCase(typeOfLiveBlog)) {
            holder.headingLayout.setVisibility(View.GONE);
            holder.liveBlogContainer.setBackgroundResource(R.drawable.live_blog_1_gradient);
            holder.secondGlowAnimation.b();
        } else if ("1".equalsIgnoreCase(typeOfLiveBlog)) {
            holder.headingLayout.setVisibility(View.GONE);
            holder.liveBlogContainer.setBackgroundResource(R.drawable.live_blog_2_gradient);
            holder.secondGlowAnimation.b();
            // Loads the ATF_250 story-page banner into adView with the mode string passed along;
            // of the three modes, only "1" loads an ad in this card.
            BannerAdsLoader.getInstance().loadStoryPageAd("ATF_250", typeOfLiveBlog, adView, context);
        } else if ("2".equalsIgnoreCase(typeOfLiveBlog)) {
            // Mode "2" replaces the container's layout params to give it twelve_dp margins on all
            // four sides, and shows the heading above the list.
            holder.liveBlogContainer.setBackgroundResource(R.drawable.live_blog_3_gradient);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // getDimension returns the size in pixels as a float; the int cast drops the fraction,
            // so 31.5 px becomes 31.
            int margin = (int) context.getResources().getDimension(R.dimen.twelve_dp);
            layoutParams1.setMargins(margin, margin, margin, margin);
            holder.liveBlogContainer.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, 100, margin, margin);
            holder.secondGlowAnimation.setVisibility(View.GONE);
            holder.headingText.setText(heading);
            holder.headingLayout.setVisibility(View.VISIBLE);
            holder.glowAnimation.b();
            // The heading opens the same url as the view-more button; url and context are captured
            // by the handler, so a null url throws a NullPointerException only when tapped.
            holder.headingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String finalUrl = "";
                    // Appends the flag with '?' when the url has no '?' yet and with '&'
                    // otherwise: "/live" gives "/live?fromapp=yes", "/live?id=7" gives
                    // "/live?id=7&fromapp=yes".
                    if (url.indexOf('?') == -1) {
                        finalUrl = url + "?fromapp=yes";
                    } else {
                        finalUrl = url + "&fromapp=yes";
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_url", finalUrl);
                    intent.putExtra("comeFrom", "budget");
                    context.startActivity(intent);
                }
            });
        }

        // Set on every bind, so this replaces any earlier listener and always holds the url and
        // context of the latest bind.
        holder.viewMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String finalUrl = "";
                if (url.indexOf('?') == -1) {
                    finalUrl = url + "?fromapp=yes";
                } else {
                    finalUrl = url + "&fromapp=yes";
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("extra_url", finalUrl);
                intent.putExtra("comeFrom", "budget");
                context.startActivity(intent);
            }
        });

        // A null title becomes an empty string; the header is still made visible and bold.
        String newHeading = AppUtils.nullToEmpty(title);
        holder.headerText.setText(newHeading);
        // Passing the current typeface together with BOLD keeps its font family and only adds the
        // bold style, so repeated binds stay bold.
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);
        // A fresh layout manager and adapter are built on every bind, so the inner list shows only
        // the list passed to this bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setNestedScrollingEnabled(true);
        LiveBlogAdapter liveBlogAdapter = new LiveBlogAdapter(arrListCommonNewsModel, context, typeOfLiveBlog, url);
        holder.recyclerView.setAdapter(liveBlogAdapter);
        holder.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Keeps the parent from stealing touch and scroll gestures from the inner list
        holder.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int act = e.getAction();
                // Only DOWN and MOVE make the request; the framework clears the disallow flag at
                // the start and end of each gesture, so it has to be renewed per gesture.
                if (act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_MOVE) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the RecyclerView's own scrolling, so this
                // listener's onTouchEvent is never called.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * Feeds the inner list with one row per CommonNewsModel, the row style chosen from the same
     * mode string as the card; the list is held by reference and a null list throws in
     * getItemCount.
     */
    class LiveBlogAdapter extends RecyclerView.Adapter<LiveBlogAdapter.LiveBlogItemViewHolder> {

        private ArrayList<CommonNewsModel> arrListCommonNewsModel;
        private final Context context;
        private final String typeOfLiveBlog;
        private final String url;

        public LiveBlogAdapter(ArrayList<CommonNewsModel> arrListCommonNewsModel, Context context, String typeOfLiveBlog, String url) {
            this.arrListCommonNewsModel = arrListCommonNewsModel;
            this.context = context;
            this.typeOfLiveBlog = typeOfLiveBlog;
            this.url = url;
        }

        @Override
        public int getItemCount() {
            return arrListCommonNewsModel.size();
        }

        @Override
        public void onBindViewHolder(@NonNull LiveBlogItemViewHolder holder, int position) {
            // Divider, dot and time colour are set for modes "0" to "2" only; any other mode
            // leaves a recycled row with its earlier styling.
            if ("0".equalsIgnoreCase(typeOfLiveBlog)) {
                holder.dividerLine.setBackgroundResource(R.drawable.bg_dotted_line_vertical);
                holder.dotImage.setImageResource(R.drawable.live_blog_dot);
                holder.timeText.setTextColor(Color.parseColor("#054F9B"));
            } else if ("1".equalsIgnoreCase(typeOfLiveBlog)) {
                holder.dividerLine.setBackgroundResource(R.drawable.bg_dotted_line_vertical_2);
                holder.dotImage.setImageResource(R.drawable.live_blog_2_dot);
                holder.timeText.setTextColor(Color.parseColor("#828282"));
            } else if ("2".equalsIgnoreCase(typeOfLiveBlog)) {
                holder.dividerLine.setBackgroundResource(R.drawable.bg_dotted_line_vertical_3);
                holder.dotImage.setImageResource(R.drawable.live_blog_3_dot);
                holder.timeText.setTextColor(Color.parseColor("#BA8B2D"));
            }
            // Time and title are set on every bind from the model at this position, so a recycled
            // row never shows the previous item's text.
            holder.timeText.setText(arrListCommonNewsModel.get(position).getTimestamp());
            holder.titleText.setText(arrListCommonNewsModel.get(position).getTitle());
            // Every row opens the blog url, not one taken from its own model, with fromapp=yes
            // added the same way as the card-level handlers.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String finalUrl = "";
                    if (url.indexOf('?') == -1) {
                        finalUrl = url + "?fromapp=yes";
                    } else {
                        finalUrl = url + "&fromapp=yes";
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_url", finalUrl);
                    intent.putExtra("comeFrom", "budget");
                    context.startActivity(intent);
                }
            });
        }

        @NonNull
        @Override
        public LiveBlogItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // still passed so the row's layout params are built for it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_blog_card_row, parent, false );
            return new LiveBlogItemViewHolder(view);
        }

        public class LiveBlogItemViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            TextView timeText;
            View dividerLine;
            LinearLayout container;
            ImageView dotImage;

            public LiveBlogItemViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.videoText);
                timeText = itemView.findViewById(R.id.count);
                container = itemView.findViewById(R.id.videoTopLayout);
                dividerLine = itemView.findViewById(R.id.imageView);
                dotImage = itemView.findViewById(R.id.dot);
            }
        }
    }
}
