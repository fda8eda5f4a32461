/*
 * Holds one story response: the story as a CommonNewsModel, plus its tag list.
 */
package com.weltavia.hindinews.model.newsdetailmodel;

import com.google.gson.annotations.SerializedName;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.Tags;

import java.util.ArrayList;

/**
 * A story response: the story and its tags.
 */
public class NewsDetailModel {

    /**
     * Gson reads this field from the capitalised JSON key NewsDetail, not from the field's own
     * name.
     */
    @SerializedName("NewsDetail")
    private CommonNewsModel newsDetail;
    private ArrayList<Tags> tags;

    public CommonNewsModel getNewsDetail() {
        return newsDetail;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }
}
