/*
 * Shows breaking news headlines in a RecyclerView, one text row per BreakingNewsModel, and tapping
 * a headline opens its URL in the activity's web view.
 */
package com.weltavia.hindinews.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.home.BreakingNewsModel;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.List;

public class BreakingNewsAdapter extends RecyclerView.Adapter<BreakingNewsAdapter.BreakingNewsViewHolder> {

    List<BreakingNewsModel> items;
    BaseActivity activity;


    public BreakingNewsAdapter(List<BreakingNewsModel> list, BaseActivity activity) {
        this.items = list;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        // The adapter reads the list given to the constructor directly, so changes to that list
        // show only after the caller notifies the adapter.
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BreakingNewsViewHolder holder, int position) {

        // The click listener is set again on every bind, so a recycled row always opens the URL of
        // the model now bound to it, not the one it showed before.
        BreakingNewsModel model = items.get(position);
        holder.titleView.setText(model.getTitle());
        holder.titleView.setOnClickListener(view
                -> activity.openWebViewWithComeFrom(activity, model.getUrl(), "", false, ""));
    }

    @NonNull
    @Override
    public BreakingNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.breaking_item, parent, false);
        return new BreakingNewsViewHolder(view);
    }

    static class BreakingNewsViewHolder extends RecyclerView.ViewHolder {

        WeltaViaTextView titleView;

        public BreakingNewsViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title view comes from the marque_header id in the breaking_item layout.
            titleView = itemView.findViewById(R.id.marque_header);
        }
    }

}
