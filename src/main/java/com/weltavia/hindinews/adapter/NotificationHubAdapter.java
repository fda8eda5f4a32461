/*
 * Shows notification hub entries with one layout, and NewsItemViewHolder binds each one from the
 * whole list and its position. Because every position is its own view type, a holder is only
 * reused for the same position.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.realmmodel.HubItemModel;
import com.weltavia.hindinews.viewholder.NewsItemViewHolder;

import java.util.ArrayList;

public class NotificationHubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;

    private ArrayList<HubItemModel> items;

    public NotificationHubAdapter(ArrayList<HubItemModel> items, BaseActivity activity) {

        this.items = items;

        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means RecyclerView never moves a holder from one
        // index to another. A list of 20 items can create up to 20 distinct types.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        NewsItemViewHolder viewHolder = (NewsItemViewHolder) holder;
        // The holder gets the full list and the index, not a single item.
        viewHolder.bindNews(items, viewHolder, activity, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clevertap_notification_hub, parent, false);
        return new NewsItemViewHolder(view);

    }
}
