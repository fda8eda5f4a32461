/*
 * Lists video items and banner ads in a RecyclerView and asks a SubSectionVideoFragment for the
 * next page as the user nears the end. Items flagged isAdView use the ad row type and the rest use
 * the video row type, each with its own holder and binder. Paging happens only when the
 * three-argument constructor received a SubSectionVideoFragment, whose page counter and refresh
 * the adapter drives directly.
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
import com.weltavia.hindinews.fragment.SubSectionVideoFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.viewholder.VideoListViewHolder;

import java.util.ArrayList;

public class VideoGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private BaseFragment pager;
    private ArrayList<CommonNewsModel> items;
    private CommonNewsModel pageRequestedAtItem;

    public VideoGalleryAdapter(ArrayList<CommonNewsModel> items, BaseActivity activity) {
        this.items = items;
        this.activity = activity;
        int size = items.size();
    }

    public VideoGalleryAdapter(ArrayList<CommonNewsModel> items, BaseActivity activity, BaseFragment pager) {
        this.items = items;
        this.activity = activity;
        this.pager = pager;
        int size = items.size();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 203 marks an ad row and type 2 a video row; onCreateViewHolder and onBindViewHolder
        // switch on these same two values.
        if (items.get(position).isAdView)
            return 203;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == 2) {
            VideoListViewHolder lVideoListHolder = (VideoListViewHolder) holder;
            lVideoListHolder.bindVideoListItem(lVideoListHolder, items, activity, position);
        } else if (holder.getItemViewType() == 203) {
            // An ad row binds the banner model held inside its CommonNewsModel.
            CommonNewsModel item = items.get(position);
            AdsViewHolder lBannerHolder = (AdsViewHolder) holder;
            lBannerHolder.bindBanner(lBannerHolder, item.getHomeBannerAdsModel(), activity);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

           if (viewType == 2) {

               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_black_screen_new, parent, false);
               return new VideoListViewHolder(view);

            } else if (viewType == 203) {
               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row, parent, false);
               return new AdsViewHolder(view);
           }

           else {
               return null;
           }

    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {

        super.onViewAttachedToWindow(holder);
        // Load the next page when the fifth-last item comes into view, once for each last item
        if (pager instanceof SubSectionVideoFragment && items != null && holder.getAdapterPosition() == items.size() - 5
                && pageRequestedAtItem != items.get(items.size() - 1)) {
            // Storing the last item means scrolling back to the same row does not request again,
            // while a new page changes the last item and re-arms the check. For example, with 20
            // items, attaching position 15 moves page from 1 to 2 and refreshes if totalPages is
            // at least 2. After the list grows to 40, position 35 triggers again.
            pageRequestedAtItem = items.get(items.size() - 1);
            Log.d("VideoGallaryListAdapter", "PageNumeeeeeeeeee: " + ((SubSectionVideoFragment) pager).page);

            ((SubSectionVideoFragment) pager).page++;
            // The page counter is raised even when it passes totalPages; only the refresh is
            // skipped then.
            if ( ((SubSectionVideoFragment) pager).page <= ((SubSectionVideoFragment) pager).totalPages)
                ((SubSectionVideoFragment) pager).refresh();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
