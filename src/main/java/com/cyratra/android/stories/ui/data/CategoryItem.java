package com.cyratra.android.stories.ui.data;

/**
 * One stories category of the carousel: its id, title and image.
 */
public class CategoryItem {

    private final String id;
    private final String title;
    private final String imageUrl;

    public CategoryItem(String id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
