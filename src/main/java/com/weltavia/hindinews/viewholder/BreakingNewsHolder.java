/*
 * Binds a breaking-news row: a bold, upper-cased section header above a horizontal RecyclerView
 * that scrolls itself like a ticker. bindBreakingNews builds a fresh adapter for the list, then
 * installs the layout manager, then starts the marquee. That order matters because the timer reads
 * layoutManager on every tick. The marquee is a Runnable reposted on a Handler every 1200 ms. The
 * holder keeps the last Handler and Runnable so that a rebind can cancel the old loop before it
 * starts a new one.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.adapter.BreakingNewsAdapter;
import com.weltavia.hindinews.model.home.BreakingNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CustomSmoothLayoutManager;

import java.util.ArrayList;

public class BreakingNewsHolder extends RecyclerView.ViewHolder {
    private TextView headerText;
    private TextView titleText;
    private RecyclerView marqueeList;
    /**
     * Created in setupLayoutManager, so it is null until bindBreakingNews has run; the marquee
     * tick reads it on every run.
     */
    CustomSmoothLayoutManager layoutManager;
    /**
     * The Handler and Runnable of the running marquee, kept only so the next startMarquee call can
     * cancel them.
     */
    private Handler marqueeHandler;
    private Runnable marqueeUpdate;

    public BreakingNewsHolder(View view) {
        super(view);
        // get the fields of the view
        headerText = view.findViewById(R.id.headerText);
        titleText = view.findViewById(R.id.title);
        marqueeList = view.findViewById(R.id.recycler_marquee);

    }

    private void setupLayoutManager(Context context) {
        layoutManager = new CustomSmoothLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        marqueeList.setLayoutManager(layoutManager);
    }

    /**
     * Each tick smooth-scrolls one position further and reposts itself. Once the first visible
     * item reaches half the list and is past position 1, the adapter is told that item 0 moved to
     * the last slot. For example, with 10 items this starts when position 5 is the first visible
     * one.
     */
    public void startMarquee(final BreakingNewsAdapter adapter, final ArrayList<BreakingNewsModel> list) {


        // Without this cancel, rebinding a recycled holder would leave the old loop running
        // alongside the new one.
        if (marqueeHandler != null) {
            marqueeHandler.removeCallbacks(marqueeUpdate);
        }
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            // Target position for the next smooth scroll; it starts at 0 for each new marquee and
            // grows by one per tick.
            int INDEX = 0;

            public void run() {
                try {
                    if (layoutManager.findFirstVisibleItemPosition() >= list.size() / 2 && layoutManager.findFirstVisibleItemPosition() > 1) {
                        adapter.notifyItemMoved(0, list.size()-1);
                    }

                    marqueeList.smoothScrollToPosition(INDEX++);
                    // Reposting sits inside the try, so a tick that throws is not rescheduled and
                    // the marquee stops until the next bind.
                    handler.postDelayed(this, 1200);
                } catch (Exception e) {

                }


            }
        };

        marqueeHandler = handler;
        marqueeUpdate = Update;
        handler.postDelayed(Update, 1200);
        Log.e("marquee", "INDEX:" + 1200);
    }

    public void bindBreakingNews(final BaseActivity baseActivity, BreakingNewsHolder holder,
                                 final int position, String title, final ArrayList<BreakingNewsModel> list) {
        String sectionTitle = AppUtils.nullToEmpty(title);
        sectionTitle = sectionTitle.toUpperCase();
        holder.headerText.setText(sectionTitle);
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);
        String message = "";

        for (BreakingNewsModel model : list) {
            message += model.getTitle();
        }



        try {

            if (holder.marqueeList != null) {
                holder.marqueeList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                holder.marqueeList.setHasFixedSize(true);
                holder.marqueeList.setItemViewCacheSize(10);
                final BreakingNewsAdapter adapter = new BreakingNewsAdapter(list, baseActivity);
                holder.marqueeList.setAdapter(adapter);
                holder.marqueeList.setNestedScrollingEnabled(true);
                // The layout manager is installed after the adapter and before startMarquee, whose
                // ticks call findFirstVisibleItemPosition on it.
                setupLayoutManager(baseActivity);
                startMarquee(adapter, list);
            }
        } catch (Exception e) {

        }
    }

}
