package com.cyratra.android.core.images.listeners;

import android.graphics.Bitmap;

/**
 * Stand-in for the feed SDK's image callback: the result of ImageLoader.loadImage.
 */
public interface ImageCallback {
    void onSuccess(Bitmap image);

    void onFailure(String errorMessage);
}
