/*
 * Holds a RecyclerView row view that needs no binding and no view lookups of its own.
 */
package com.weltavia.hindinews.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
