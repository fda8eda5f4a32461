/*
 * Draws one story category as a 64 by 120 dp vertical tile: a circular image under a gradient
 * ring, above a title of up to two lines. setData sets the title at once and queues the image
 * download on a background HandlerThread. The inner binder starts that thread lazily and quits it
 * when the view is detached. setBlicasso supplies the loader that the queued task reads, so it
 * must be set before the task runs, or the placeholder stays.
 */
package com.cyratra.android.stories.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.cyratra.android.R;
import com.cyratra.android.core.images.ImageLoader;
import com.cyratra.android.core.images.listeners.ImageCallback;
import com.cyratra.android.stories.ui.data.CategoryItem;
import com.cyratra.android.utils.DisplayUtils;
import com.cyratra.android.utils.Logger;

public class CategoryItemView extends LinearLayout {

    private static final String TAG = CategoryItemView.class.getSimpleName();

    private TextView titleView;
    private ImageView imageView;

    private ImageLoader imageLoader;
    /**
     * Owns the background image thread; bind starts it and release stops it.
     */
    private CategoryImageBinder binder;
    private FrameLayout imageContainer;
    private AlphaAnimation fadeAnimation;

    public CategoryItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        binder = new CategoryImageBinder();
        setupView(context);
    }

    private void setupView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(context, 64), DisplayUtils.dpToPx(context, 120)));
        setOrientation(VERTICAL);
        initImageContainer(context);
        initTitle(context);
    }

    public void cancelAnimation() {
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the image thread, and a later setData starts a new one.
        cancelAnimation();
        binder.release();
    }

    void setBlicasso(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    void setData(CategoryItem categoryItem) {
        binder.bind(categoryItem);
    }

    /**
     * The container is 64 dp square with a 10 dp top margin, and the image is inset 4 dp on each
     * side, so the picture is 56 dp across. This leaves a 2 dp gap inside the 2 dp ring that
     * CircleImageView2 draws at the container's edge.
     */
    private void initImageContainer(Context context) {
        imageContainer = new FrameLayout(context);
        int imageSize = DisplayUtils.dpToPx(context, 64);
        LayoutParams params = new LayoutParams(imageSize, imageSize);
        params.setMargins(0, DisplayUtils.dpToPx(context, 10), 0, 0);
        imageView = new ImageView(context);
        // The placeholder stays until a download succeeds.
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.story_place_holder));
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int borderWith = DisplayUtils.dpToPx(context, 4);
        imageViewParams.setMargins(borderWith, borderWith, borderWith, borderWith);
        imageContainer.addView(imageView, imageViewParams);
        addView(imageContainer, params);
    }

    /**
     * The overlay is added after the image view, so it is drawn on top of it.
     */
    private void addCircleImage(Context context, FrameLayout imageContainer) {
        CircleImageView2 circleImageView = new CircleImageView2(context);
        circleImageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageContainer.addView(circleImageView);
    }

    private void initTitle(Context context) {
        titleView = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The title gets 8 dp above and 4 dp below, and long titles end in an ellipsis after two
        // lines.
        lp.setMargins(0, DisplayUtils.dpToPx(context, 8), 0, DisplayUtils.dpToPx(context, 4));
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(titleView, lp);
    }

    private class CategoryImageBinder {

        private Handler imageHandler;
        private HandlerThread imageThread;

        public CategoryImageBinder() {
            new Handler(Looper.getMainLooper());
        }

        /**
         * Quit is posted through the thread's own handler, so image tasks queued before it still
         * run before the looper stops. Clearing the field makes the next bind start a fresh
         * thread.
         */
        void release() {
            if (imageThread != null) {
                final HandlerThread thread = imageThread;
                imageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        thread.quit();
                    }
                });
                imageThread = null;
            }
        }

        /**
         * The title and overlay are set on the calling thread, so bind must be called on the main
         * thread. Only the URL check and the loadImage call run on the image thread.
         */
        public void bind(final CategoryItem item) {
            if (imageThread == null) {
                imageThread = new HandlerThread("imageFetchThread");
                imageThread.start();
                imageHandler = new Handler(imageThread.getLooper());
            }
            String title = item.getTitle();
            titleView.setText(title != null ? title : "");
            addCircleImage(titleView.getContext(), imageContainer);
            imageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty or null URL, or no loader yet, ends the task with only a log line
                    // and leaves the placeholder.
                    String imageUrl = item.getImageUrl();
                    if (TextUtils.isEmpty(imageUrl)) {
                        Logger.e(TAG, "something's wrong, image url is empty or null!");
                        return;
                    }
                    if (imageLoader == null) {
                        Logger.e(TAG, "Can't download image for StoriesCategoryItem, Blicasso instance is null.");
                        return;
                    }
                    imageLoader.loadImage(imageUrl, imageView, false, new ImageCallback() {
                        @Override
                        public void onSuccess(Bitmap image) {
                            // On success the bitmap replaces the placeholder as a circular
                            // drawable, center-cropped to fill the image view.
                            RoundedBitmapDrawable roundedImage = RoundedBitmapDrawableFactory.create(getResources(), image);
                            roundedImage.setCircular(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageDrawable(roundedImage);
                        }

                        @Override
                        public void onFailure(String errorMessage) {

                        }
                    });
                }
            });
        }
    }
}
