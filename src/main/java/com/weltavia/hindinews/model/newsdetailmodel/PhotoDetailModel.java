package com.weltavia.hindinews.model.newsdetailmodel;

import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

/**
 * A photo gallery response: the gallery story and its images.
 */
public class PhotoDetailModel {

    private CommonNewsModel photodetail;
    private ArrayList<GalleryImages> gallery_images;

    public CommonNewsModel getPhotodetail() {
        return photodetail;
    }

    public ArrayList<GalleryImages> getGallery_images() {
        return gallery_images;
    }
}
