/*
 * Holds the title, message and container views of one news row and binds a HubItemModel to them,
 * with a click listener that opens the item's deep link.
 */
package com.weltavia.hindinews.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.realmmodel.HubItemModel;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class NewsItemViewHolder extends RecyclerView.ViewHolder{
    public TextView title;
    public TextView summary;
    LinearLayout container;

    public NewsItemViewHolder(View itemView) {
        super(itemView);
        title =(WeltaViaTextView)itemView.findViewById(R.id.newsTitle);
        summary =(WeltaViaTextView)itemView.findViewById(R.id.message);
        container=(LinearLayout) itemView.findViewById(R.id.topLayout);
    }

    /**
     * position must be a valid index into newsList; the title is limited to two lines and the
     * message to three.
     */
    public void bindNews(ArrayList<HubItemModel> newsList, final NewsItemViewHolder holder, final BaseActivity baseActivity, int position) {
        final HubItemModel hubItemModel = newsList.get(position);
        holder.title.setText(hubItemModel.getTitle());
        holder.title.setMaxLines(2);
        holder.summary.setText(hubItemModel.getMessage());
        holder.summary.setMaxLines(3);
        // A new listener is made on each bind, so a reused holder opens the item it was last bound
        // to.
        holder.container.setOnClickListener(new NewsItemClickListener(this,hubItemModel, baseActivity));
    }
}
