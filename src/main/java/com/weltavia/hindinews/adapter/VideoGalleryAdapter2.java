/*
 * Lists section videos in a RecyclerView, mixing video rows with banner ad rows according to each
 * item's isAdView flag. Video rows bind through VideoViewHolder with the whole list and the
 * data-source fragment. When that fragment is a SectionVideoListFragment, attaching the row five
 * from the end advances its pageIndex and, while pages remain, calls refreshData.
 * pageRequestedAtItem records the last item at request time, so a page is asked for at most once
 * per list length.
 */
package com.weltavia.hindinews.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.fragment.SectionVideoListFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.viewholder.VideoViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class VideoGalleryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CommonNewsModel> newsList;
    /**
     * Compared by reference with the current last item, so only a list whose tail object changed
     * allows another request.
     */
    private CommonNewsModel pageRequestedAtItem;
    private BaseFragment dataSource;
    private BaseActivity activity;

    public VideoGalleryAdapter2(ArrayList<CommonNewsModel> newsList, BaseActivity activity, BaseFragment dataSource) {
        new HashSet<>();
        new HashMap<>();
        this.newsList = newsList;
        this.activity = activity;
        this.dataSource = dataSource;
        int numOfNewsToShow = newsList.size();
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    // 203: banner ad row, 2: black-screen video card row
    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item flag, so the cast in onBindViewHolder matches the
        // holder built for that type.
        if(newsList.get(position).isAdView){
            return 203;
        }else{
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 2) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Video rows are excluded from recycling, so each one gets a fresh holder instead of a
            // reused one.
            videoViewHolder.setIsRecyclable(false);
            videoViewHolder.bindVideoItem(videoViewHolder, newsList, activity, dataSource, position);
        }else if(holder.getItemViewType()==203){
            CommonNewsModel commonNewsModel = newsList.get(position);
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            // Only the item's home banner model is handed to the ad holder.
            adsViewHolder.bindBanner(adsViewHolder, commonNewsModel.getHomeBannerAdsModel(), activity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for types other than 2 and 203, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder=null;
        if(viewType==2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_black_screen_new1, parent, false);
            viewHolder=new VideoViewHolder(view);
        }else if(viewType==203){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_banner_ads_row, parent, false);
            viewHolder=new AdsViewHolder(view);
        }

        return viewHolder;
    }

    // Loads the next page once the row five from the end is attached
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(dataSource instanceof SectionVideoListFragment) {
            // Fires only when the attached row sits five from the end. With 20 items that is
            // position 15; with fewer than 5 items the target is negative and no page is
            // requested. It runs once for each last row, so reattaching that row asks for no new page.
            if (newsList != null && holder.getAdapterPosition() == newsList.size()-5
                    && pageRequestedAtItem != newsList.get(newsList.size() - 1)) {
                // Recorded before refreshing, so rows attached while the next page loads cannot
                // trigger a second request.
                pageRequestedAtItem = newsList.get(newsList.size() - 1);
                Log.d("VideoGallaryListAdapter", "PageNumeeeeeeeeee: " + ((SectionVideoListFragment) dataSource).pageIndex);
                ((SectionVideoListFragment) dataSource).pageIndex++;
                // pageIndex is raised even past the limit, but refreshData runs only while it is
                // within totalPages; for example, pageIndex 3 with totalPages 3 becomes 4 and
                // nothing is loaded.
                if (((SectionVideoListFragment) dataSource).pageIndex <= ((SectionVideoListFragment) dataSource).totalPages) {
                    ((SectionVideoListFragment) dataSource).refreshData();
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
