/*
 * Wraps an item view in a RecyclerView holder and binds no data to it.
 */
package com.weltavia.hindinews.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderViewHolder2 extends RecyclerView.ViewHolder {


    public PlaceholderViewHolder2(View view) {
        super(view);

    }

}
