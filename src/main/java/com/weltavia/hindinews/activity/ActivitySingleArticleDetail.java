/*
 * Shows the application's currently selected news item as a full-screen, zoomable image with its
 * title as a caption. onCreate reads the item from the application singleton and hands it to
 * showZoomableImage, which binds the views and installs a touch listener that hides or shows the
 * caption.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.TouchImageView;
import com.weltavia.hindinews.view.WeltaViaTextView;

public class ActivitySingleArticleDetail extends BaseActivity {

       /**
        * Taken from the application's selectedNews in onCreate; it stays null when the singleton
        * or the selection is missing, and then no view is bound.
        */
       CommonNewsModel article;


ImageView crossIconView;




    /**
     * Binds the image and caption views from the content layout, so it must run after
     * setContentView.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showZoomableImage(CommonNewsModel article) {

        final TouchImageView zoomableImage = (TouchImageView) findViewById(R.id.zoomabeImagel);
        final WeltaViaTextView contentText = (WeltaViaTextView) findViewById(R.id.imageContent);

        // The cross icon is only made visible here; no click handling is attached to it in this
        // class.
        crossIconView=findViewById(R.id.crossIcon);
        crossIconView.setVisibility(View.VISIBLE);

        // The title is passed through AppUtils.nullToEmpty and then parsed as HTML, so markup in
        // it shows as styled caption text.
        contentText.setText(Html.fromHtml(AppUtils.nullToEmpty(article.getTitle())));
        ImageLoader.loadImage(ActivitySingleArticleDetail.this, article.getThumbnail_url(), zoomableImage);
        zoomableImage.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // a tap on the unzoomed image toggles the caption
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // While zoomed, taps are left to panning and zooming and the caption keeps its
                    // current visibility.
                    if (!zoomableImage.isZoomed()) {
                        if (contentText.getVisibility() == View.VISIBLE) {
                            contentText.setVisibility(View.GONE);
                        } else {
                            contentText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, which keeps the
                // following ACTION_UP coming to this listener.
                return true;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this and the fullscreen
        // flag must stay ahead of the layout inflation below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.article_detail_zoomable_row);
        if (WeltaViaApplication.getInstance() != null)
            article = WeltaViaApplication.getInstance().selectedNews;
        if (article != null) {
            showZoomableImage(article);

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
