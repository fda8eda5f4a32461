package com.weltavia.hindinews.helper;

/**
 * An adapter whose rows can be dragged to a new place and swiped away, as ItemTouchCallback
 * reports these gestures.
 */
public interface ItemTouchHelperAdapter {

    /**
     * The row at fromPosition was dragged over toPosition; true when the move was made.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The row at position was swiped off the list.
     */
    void onItemDismiss(int position);
}
