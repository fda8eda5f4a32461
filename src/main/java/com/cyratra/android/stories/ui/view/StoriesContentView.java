package com.cyratra.android.stories.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cyratra.android.core.images.ImageLoader;
import com.cyratra.android.stories.StoriesView;
import com.cyratra.android.stories.ui.data.CategoryItem;

/**
 * The content of a {@link StoriesView}: a horizontal carousel with one category item per topic of
 * the stories data, and the stories' full-screen state, which the unit's web page reports, locking
 * the activity's orientation while the stories are open full screen and reporting the clicks and
 * the closing through the stories view's data handler.
 */
public class StoriesContentView extends FrameLayout {

    private final StoriesView storiesView;
    private final LinearLayout carousel;
    private final ImageLoader imageLoader = new ImageLoader();
    private boolean fullScreen;

    public StoriesContentView(@NonNull Context context, StoriesView storiesView) {
        super(context);
        this.storiesView = storiesView;
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        carousel = new LinearLayout(context);
        carousel.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(carousel);
        addView(scroller);
    }

    /**
     * Shows the stories data, {"topics":[{"id","title","imageUrl"},...]}: one category item per
     * topic in order, replacing those shown before, then reports the carousel as rendered. A click
     * on an item opens its category through the stories view.
     */
    public void showCategories(String topicsJson) {
        carousel.removeAllViews();
        for (final CategoryItem item : storiesView.getStoriesDataHandler().parseCategories(topicsJson)) {
            CategoryItemView itemView = new CategoryItemView(getContext());
            itemView.setBlicasso(imageLoader);
            itemView.setData(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storiesView.onCategoryClicked(item.getId());
                }
            });
            carousel.addView(itemView);
        }
        storiesView.getStoriesDataHandler().onCarouselRendered();
    }

    /**
     * Locks the activity in the orientation it is in, or lets it turn freely again. Does nothing
     * outside an activity.
     */
    public void setOrientationLock(boolean shouldLock) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(shouldLock
                    ? ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * A category of the carousel was clicked: the click is reported.
     */
    public void onCategoryClicked(String categoryId) {
        storiesView.getStoriesDataHandler().onStoryClicked(categoryId);
    }

    /**
     * Entering full screen locks the orientation; leaving it unlocks it and reports the stories
     * as closed.
     */
    public void onFullScreenStateChanged(boolean isFullScreenOn) {
        fullScreen = isFullScreenOn;
        setOrientationLock(isFullScreenOn);
        if (!isFullScreenOn) {
            storiesView.getStoriesDataHandler().onStoriesClosed();
        }
    }

    /**
     * Back from the stories: open full-screen stories are closed and the unit is told so.
     * Outside full screen, back does nothing here.
     */
    public void onBackClicked() {
        if (fullScreen) {
            onFullScreenStateChanged(false);
            storiesView.onFullScreenClosed();
        }
    }
}
