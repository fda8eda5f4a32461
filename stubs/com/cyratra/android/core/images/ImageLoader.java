package com.cyratra.android.core.images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyratra.android.core.images.listeners.ImageCallback;

/**
 * Stand-in for the feed SDK's image loader, handing on to Glide. It may be called from any thread;
 * the load starts on the main thread, and the callback is called there with the bitmap or the
 * reason it failed. The image view only gives the context: the caller shows the bitmap itself. The
 * boolean argument is not read.
 */
public class ImageLoader {

    public void loadImage(final String url, final ImageView imageView, boolean flag, final ImageCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(imageView.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onFailure("Failed to load image " + url);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        });
    }
}
