/*
 * Full-screen, zoomable photo viewer that pages through the application's galleryImages list,
 * starting at the intent's "position" extra. setupGallery attaches the loadAd adapter, keeps every
 * page instantiated, sizes the pager for portrait and pads the cross button on large landscape
 * screens. 500 ms after setup, it sends a synthetic touch event to the current page's
 * TouchImageView. Each page change writes the new index back into the same intent extra.
 */
package com.weltavia.hindinews.photodetail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.TouchImageView;

import java.util.ArrayList;

public class ActivitySinglePhotoDetail extends BaseActivity {
    ViewPager pager;

    FrameLayout.LayoutParams pagerParams;
    ArrayList<GalleryImages> galleryImages = new ArrayList<>();
    private int startPosition;
    loadAd photoAdapter;
    ImageView crossButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_zoomable_photo_detail);
        pagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        trackScreenView(AppUtils.buildAnalyticsKey("Photo Gallery Landscape", "", ""));

        // Defaults to the first image when no position extra is given.
        startPosition = getIntent().getIntExtra("position", 0);
        pager = (ViewPager) findViewById(R.id.pagerZoomableImage);
        crossButton = (ImageView) findViewById(R.id.crossIcon);
        crossButton.setVisibility(View.VISIBLE);
        // When the application's list is null, no adapter is set and only the cross button shows.
        galleryImages = WeltaViaApplication.getInstance().galleryImages;
        if (galleryImages != null) {
            setupGallery(galleryImages);
        }

    }

    private void setupGallery(ArrayList<GalleryImages> galleryImages) {
        adjustPagerHeight();
        photoAdapter = new loadAd(this, galleryImages);
        pager.setAdapter(photoAdapter);

        // The offscreen limit equals the image count, so for 12 images all 12 pages stay
        // instantiated.
        pager.setOffscreenPageLimit(galleryImages.size());
        pager.setCurrentItem(startPosition);

        adjustCrossButtonPadding();
        adjustPagerHeight();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Overwrites the position extra with the page now shown, so later reads of this
                // intent see it instead of the start position.
                getIntent().putExtra("position", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        scheduleZoomReset();

    }

    /**
     * The margin dimension is converted back to dp but applied as pixel padding; 48 px at density
     * 2.0 gives 24 on the left, right and bottom, and 0 on top. This applies only in landscape,
     * with isMobile 0 and a screen height above 1281.
     */
    private void adjustCrossButtonPadding() {
        int orientation = getResources().getConfiguration().orientation;
        int isMobile = WeltaViaApplication.getInstance().isMobile;
        float imgMargin = getResources().getDimension(R.dimen.cross_button_lanscape_margin);
        float scale = getResources().getDisplayMetrics().density;
        int cross_button_margin = (int) (imgMargin / scale);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && isMobile == 0 && WeltaViaApplication.getInstance().screenHeight > 1281 && crossButton != null) {
            crossButton.setPadding(cross_button_margin, 0, cross_button_margin, cross_button_margin);
        }
    }

    private void scheduleZoomReset() {
        // After 500 ms on the main handler, looks up the pager child at the current item index. If
        // that child holds a TouchImageView, the synthetic event is sent to it; a missing view or
        // image is skipped.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = pager.getChildAt(pager.getCurrentItem());
                if (view != null) {
                    TouchImageView zoomeAbleImage = view.findViewById(R.id.zoomabeImagel);
                    if (zoomeAbleImage != null) {
                        nudgeZoom(zoomeAbleImage);
                    }
                }
            }
        }, 500);
    }

    private void adjustPagerHeight() {
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // In portrait the pager height is the application's screen height minus 50 px, so 1920
            // becomes 1870; in landscape the existing params are kept.
            pagerParams.height = WeltaViaApplication.getInstance().screenHeight - 50;
            pager.setLayoutParams(pagerParams);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a change to landscape re-pads the cross button; a return to portrait leaves the
        // padding as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustCrossButtonPadding();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Dispatches a synthetic touch event (action 22) to the current zoomable image
    private void nudgeZoom(TouchImageView zoomeAbleImage) {
        long when = SystemClock.uptimeMillis();
        // The down time and event time are 100 ms apart, at coordinates 0,0 with no meta state.
        MotionEvent event = MotionEvent.obtain(when, when + 100, 22, 0, 0, 0);
        zoomeAbleImage.dispatchTouchEvent(event);
    }

}
