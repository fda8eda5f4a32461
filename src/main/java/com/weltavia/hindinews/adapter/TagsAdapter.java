/*
 * Lists tags as #name rows in a RecyclerView, and a tap opens the tag's story list through a
 * selected flag stored on each Tags item. That flag is the only state the click listener and
 * onBindViewHolder share. A tag therefore opens only if its row is bound again after the tap.
 */
package com.weltavia.hindinews.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.Tags;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Tags> tags = new ArrayList<>();

    public TagsAdapter(Context context, ArrayList<Tags> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        private WeltaViaTextView titleView;
        private LinearLayout container;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tagTitleTV);
            container = itemView.findViewById(R.id.tagLL);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        TagViewHolder viewHolder = (TagViewHolder) holder;

        final Tags tag = tags.get(position);
        String tagName = tag.getTitle();
        String tagUrl = tag.getSectionPageURL();

        // Navigation happens during bind, not in the click. The click only marks the tag and
        // refreshes. The bind of a row whose flag is set opens the tag list once and clears the
        // flag, so later rebinds do not open it again.
        if (tag.isSelected()) {
            tag.setSelected(false);
            // A tag without a section page URL has its flag cleared but opens nothing.
            if (tagUrl != null)
                ((BaseActivity)context).openTagNewsList(context, tagName, tagUrl, "Tag stories");
        }
        // For example, the title "Budget" is shown as "#Budget".
        viewHolder.titleView.setText("#"+tagName);

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves exactly one tag selected, so a single refresh
                // opens one list. Each item is written back to the same slot it came from.
                for (int i = 0; i < tags.size(); i++) {
                    Tags tags1 = tags.get(i);
                    tags1.setSelected(false);
                    tags.set(i, tags1);
                }
                tag.setSelected(true);
                // position is the one captured at bind time. notifyDataSetChanged rebinds the
                // visible rows, and that rebind is what reaches the navigation above.
                tags.set(position, tag);
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_row_item_layout, parent, false);
        return new TagViewHolder(view);
    }
}
