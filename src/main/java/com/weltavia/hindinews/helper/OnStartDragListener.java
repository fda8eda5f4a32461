package com.weltavia.hindinews.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when the user takes hold of a row's drag handle, so the host can start the drag.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
