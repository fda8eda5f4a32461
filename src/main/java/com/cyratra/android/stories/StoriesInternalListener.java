package com.cyratra.android.stories;

/**
 * Callbacks from the web view manager back into the stories views.
 */
public interface StoriesInternalListener {
    void onStoriesViewClicked(String categoryId);

    void onStoriesBackClicked();

    /**
     * Invoked when the stories view failed to load
     */
    void onStoriesLoadFailed();

    /**
     * Carries the new full-screen state, true when entering.
     */
    void onFullScreenStateChanged(boolean isFullScreenOn);
}
