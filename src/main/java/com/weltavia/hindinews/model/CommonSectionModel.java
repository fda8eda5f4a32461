/*
 * Wraps a section response: a nested Section groups three CommonNewsModel lists, and each getter
 * hands back the stored list itself rather than a copy; nothing here sets them, so any list is
 * null until filled.
 */
package com.weltavia.hindinews.model;

import java.util.ArrayList;

/**
 * A section response whose items sit under "section": photos, videos or brief news.
 */
public class CommonSectionModel {

    private Section section;

    public Section getSection() {
        return section;
    }

    /**
     * Static, so a Section can be built without an outer CommonSectionModel instance.
     */
    public static class Section {

        private ArrayList<CommonNewsModel> photos;
        private ArrayList<CommonNewsModel> videos;
        private ArrayList<CommonNewsModel> briefnews;

        public ArrayList<CommonNewsModel> getPhotos() {
            return photos;
        }

        public ArrayList<CommonNewsModel> getVideos() {
            return videos;
        }

        public ArrayList<CommonNewsModel> getBriefnews() {
            return briefnews;
        }
    }
}
