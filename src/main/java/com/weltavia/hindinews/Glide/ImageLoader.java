package com.weltavia.hindinews.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from their URLs into image views with Glide, tied to the given context's
 * lifecycle. A null URL clears the view.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadThumbnail(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadVideoThumbnail(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadCardImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
