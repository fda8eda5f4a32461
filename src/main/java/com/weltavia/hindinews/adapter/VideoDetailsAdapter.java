/*
 * Lists related videos in a RecyclerView. Every row is inflated from the same layout and filled by
 * RelatedVideoViewHolder from the full item list and the row's position.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.viewholder.RelatedVideoViewHolder;

import java.util.ArrayList;

public class VideoDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private ArrayList<CommonNewsModel> items;


    public VideoDetailsAdapter(ArrayList<CommonNewsModel> items, BaseActivity activity) {
        this.items = items;
        this.activity = activity;
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the position it was
        // made for, even though all types share one layout.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // The holder receives the whole list, not a single item, and picks its entry by
            // position.
            RelatedVideoViewHolder relatedViewHolder = (RelatedVideoViewHolder) holder;
            relatedViewHolder.bindRelatedVideo(items,relatedViewHolder,activity,position);
            }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_details_list_row, parent, false);
            return new RelatedVideoViewHolder(view);


    }


}
