package com.weltavia.hindinews.model;

import java.util.ArrayList;

/**
 * The live TV response: the videos listed under the player.
 */
public class LiveTvModel {

    private ArrayList<CommonNewsModel> videos;

    public ArrayList<CommonNewsModel> getVideos() {
        return videos;
    }
}
