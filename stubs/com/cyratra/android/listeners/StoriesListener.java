package com.cyratra.android.listeners;

/**
 * Stand-in for the feed SDK's stories listener; the default onError does nothing.
 */
public abstract class StoriesListener {

    public void onError(String error) {
    }
}
