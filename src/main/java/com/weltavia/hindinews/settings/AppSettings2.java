package com.weltavia.hindinews.settings;

/**
 * The default (English) labels the app falls back to when no per-language text applies.
 */
public class AppSettings2 {

    private static AppSettings2 instance;

    public String photosLabel = "PHOTOS";
    public String sectionTitle = "VIDEOS";
    public String minuteSingular = "min ago";
    public String minutePlural = "mins ago";
    public String favouriteAdded = "Added to My Favourites";
    public String favouriteRemoved = "Removed from My Favourites";

    public static synchronized AppSettings2 getInstance() {
        if (instance == null) {
            instance = new AppSettings2();
        }
        return instance;
    }

    /**
     * Restores the defaults.
     */
    public static synchronized void reset() {
        instance = null;
    }
}
