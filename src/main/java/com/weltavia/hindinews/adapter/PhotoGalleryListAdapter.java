/*
 * Shows a list of CommonNewsModel items as photo rows (type -1) or banner ad rows (type 203),
 * chosen by isAdView. PhotoNewsHolder and AdsViewHolder do the binding. When the adapter is built
 * with a SectionNewsFragment, it also drives paging. Attaching a row near the end raises the
 * fragment's pageIndex and calls loadData while pageIndex stays within totalPages.
 * pageRequestedAtItem records the last item so that each end of the list asks for at most one
 * page.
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
import com.weltavia.hindinews.fragment.SectionNewsFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.viewholder.PhotoNewsHolder;

import java.util.ArrayList;

public class PhotoGalleryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private BaseActivity activity;
    /**
     * Stays null with the two-argument constructor, so paging never triggers for such adapters.
     */
    private BaseFragment listener;
    private ArrayList<CommonNewsModel> newsList;
    /**
     * Compared by reference with the current last item, so a new page can only be asked for after
     * the list's last element changes.
     */
    private CommonNewsModel pageRequestedAtItem;


    public PhotoGalleryListAdapter(ArrayList<CommonNewsModel> newsList, BaseActivity activity) {

        this.newsList = newsList;
        this.activity = activity;
        newsList.size();
    }

    public PhotoGalleryListAdapter(ArrayList<CommonNewsModel> newsList, BaseActivity activity, BaseFragment listener) {

        this.newsList = newsList;
        this.activity = activity;
        newsList.size();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // 203 marks an ad row, -1 a photo row
        if (newsList.get(position).isAdView) {
            return 203;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Photo rows get the whole list and the index, not a single model.
        if (holder.getItemViewType() == -1) {

            PhotoNewsHolder viewHolder = (PhotoNewsHolder) holder;
            viewHolder.bindNews(viewHolder, newsList, activity, position);

        } else if (holder.getItemViewType() == 203) {
            CommonNewsModel commonNewsModel = newsList.get(position);
            AdsViewHolder viewHolder = (AdsViewHolder) holder;
            // Ad rows bind from the banner ad model carried on their list item.
            viewHolder.bindBanner(viewHolder, commonNewsModel.getHomeBannerAdsModel(), activity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType only yields -1 or 203, so one of the two branches always sets the
        // holder.
        RecyclerView.ViewHolder recyclerViewHolder = null;

        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_photo_list_row_new, parent, false);
            recyclerViewHolder = new PhotoNewsHolder(view);

        } else if (viewType == 203) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row, parent, false);
            recyclerViewHolder = new AdsViewHolder(view);
        }

        return recyclerViewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // The next page is requested when the fifth row from the end attaches; with 40 rows that
        // is position 35. It runs once for each last row, so reattaching that row asks for no new page.
        if (listener instanceof SectionNewsFragment && newsList != null && holder.getAdapterPosition() == newsList.size() - 5
                && pageRequestedAtItem != newsList.get(newsList.size() - 1)) {
            pageRequestedAtItem = newsList.get(newsList.size() - 1);
            Log.d("PhotoGalleryListAdapter", "PageNumeeeeeeeeee: " + ((SectionNewsFragment) listener).pageIndex);
            ((SectionNewsFragment) listener).pageIndex++;
            if (((SectionNewsFragment) listener).pageIndex <= ((SectionNewsFragment) listener).totalPages) {
                ((SectionNewsFragment) listener).loadData();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only the base behaviour runs on detach.
        super.onViewDetachedFromWindow(holder);
    }
}
