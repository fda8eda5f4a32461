/*
 * A RecyclerView adapter that inflates favourite_news_row for each new holder and leaves all
 * binding and tap handling to NewsViewHolder.bind. The list is held by reference and its size is
 * read on each count, so callers that change it must notify the adapter.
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
import com.weltavia.hindinews.viewholder.NewsViewHolder;

import java.util.ArrayList;

/**
 * The list of saved news (and of search results): one NewsViewHolder row per item, which opens
 * the story when tapped.
 */
public class FavouriteNewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {

    private final ArrayList<CommonNewsModel> newsList;
    private final BaseActivity activity;

    public FavouriteNewsAdapter(ArrayList<CommonNewsModel> newsList, BaseActivity activity) {
        this.newsList = newsList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_news_row, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        // The holder gets the whole list and the position and picks its own item, and the holder
        // is also passed to itself as an argument.
        holder.bind(newsList, holder, activity, position);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; no copy is taken, so the count follows the caller's list.
        return newsList.size();
    }
}
