/*
 * Turns stories UI moments into analytics events through its own StoriesEventSender, and parses
 * the category list. The visible and swipe events are each sent at most once per instance, guarded
 * by flags that are never reset here. Clicks, render, failure and close events are sent on every
 * call. setClassicUnit must be called before any event can leave.
 */
package com.cyratra.android.stories.ui.data;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.stories.StoriesEventSender;
import com.cyratra.android.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoriesDataHandler {

    private static final String TAG = "b";
    private boolean initialVisibleSent = false;
    private boolean visibleIndexSent = false;
    private boolean swipeSent = false;
    private final StoriesEventSender eventSender = new StoriesEventSender();

    /**
     * Expects {"topics":[{"id","title","imageUrl"},...]} with string values. Entries keep their
     * array order, and one missing any of the three keys is logged and skipped. A bad root or a
     * missing "topics" yields an empty list, never null.
     */
    public ArrayList<CategoryItem> parseCategories(String jsonString) {
        ArrayList<CategoryItem> categories = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(jsonString).getJSONArray("topics");
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject topic = data.getJSONObject(i);
                    CategoryItem categoryItem = new CategoryItem(
                            topic.getString("id"),
                            topic.getString("title"),
                            topic.getString("imageUrl"));
                    categories.add(categoryItem);
                } catch (Throwable t) {
                    Logger.e(TAG, "Failed to get category | " + t.getMessage());
                }
            }
        } catch (Throwable t) {
            Logger.e(TAG, "getDataFromJson | " + t.getMessage());
        }
        return categories;
    }

    public void onCarouselFailedToLoad() {
        eventSender.sendStoryEvent("carouselFailedToLoad");
    }

    public void onCarouselRendered() {
        eventSender.sendStoryEvent("carouselRendered");
    }

    public void onStoriesClosed() {
        eventSender.sendStoriesClosedEvent();
    }

    public void onFirstStoryVisible() {
        if (!initialVisibleSent) {
            initialVisibleSent = true;
            eventSender.sendStoriesVisibleEvent(0);
        }
    }

    /**
     * This flag is separate from the one above, so onFirstStoryVisible followed by
     * onStoryVisible(2) sends index 0 and then 2, and any later calls send nothing.
     */
    public void onStoryVisible(int index) {
        if (!visibleIndexSent) {
            visibleIndexSent = true;
            eventSender.sendStoriesVisibleEvent(index);
        }
    }

    public void onSwipe() {
        if (!swipeSent) {
            swipeSent = true;
            eventSender.sendStoryEvent("carouselSwipe");
        }
    }

    public void onStoryClicked(String categoryId) {
        eventSender.sendCarouselClickEvent(categoryId);
    }

    public void setClassicUnit(TBLClassicUnit classicUnit) {
        this.eventSender.setClassicUnit(classicUnit);
    }
}
