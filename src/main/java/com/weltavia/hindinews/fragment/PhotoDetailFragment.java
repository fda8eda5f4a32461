/*
 * Shows one photo gallery as an auto-advancing slideshow inside the pager of
 * ActivityMultiplePhotoDetail. onViewCreated requests the gallery JSON with request id 35, and
 * onJsonResponse passes it to parsePhotoDetail, which binds the title, page counter and action
 * icons and then starts the StoriesProgressView if the fragment is resumed; otherwise onResume
 * starts it from the stored galleryImages. The progress view's onNext and onPrev callbacks move
 * currentPosition and reload the image, counter and text, and onComplete turns the activity pager
 * to the next gallery. Touches on most of the page hold the slideshow. Full-screen mode is kept in
 * a static flag on the activity so that sibling pages reapply it when they resume.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;
import com.weltavia.hindinews.model.newsdetailmodel.PhotoDetailModel;
import com.weltavia.hindinews.photodetail.ActivityMultiplePhotoDetail;
import com.weltavia.hindinews.photodetail.ActivitySinglePhotoDetail;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CustomImageView;
import com.weltavia.hindinews.view.StoriesProgressView;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.viewholder.AdsViewHolder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Host must be ActivityMultiplePhotoDetail, because onAttach casts the context to it and several
 * methods cast the inherited activity field back to it.
 */
public class PhotoDetailFragment extends BaseFragment implements StoriesProgressView.StoriesListener {


    private Channels channels;
    TextView showHideText;
    TextView storiesText;
    ScrollView contentScrollView;
    ImageView crossIcon;
    TextView newsTitleText;
    LinearLayout parentShowHideLayout;
    LinearLayout showHideLayout;
    ImageView fullScreenIcon;
    ImageView shareIcon;
    ImageView whatsappShareIcon;
    ImageView favIcon;
    ImageView commentIcon;
    LinearLayout playPauseLayout;
    WeltaViaTextView imageNumberText;
    /**
     * Position of this gallery in the activity's newsList; onComplete uses it to pick the next
     * pager page.
     */
    int pageIndex;
    ArrayList<GalleryImages> galleryImages;
    String comeFrom;
    /**
     * Toggled only by the play/pause button; when true, the next button press resumes the
     * slideshow.
     */
    boolean isSlidePaused = false;
    private StoriesProgressView storiesProgressView;
    private CustomImageView storyImage;
    WeltaViaTextView imageContentText;
    private WeltaViaTextView imageDescText;
    private LinearLayout mainLayout;
    HorizontalScrollView horizontalScroll;
    ImageView playPauseIcon;
    TextView playPauseText;
    LinearLayout tabLayout;
    private LinearLayout errorLayout;
    /**
     * Index of the image on screen in galleryImages; onNext and onPrev keep it in step with the
     * progress view.
     */
    private int currentPosition = 0;
    View includedView;
    ViewPager imagePager;
    private LinearLayout stickyAdsLayout;
    /**
     * Time of the last ACTION_DOWN; the touch listener compares it with holdThresholdMillis to
     * tell a hold from a tap.
     */
    long lastTouchTime = 0;
    long holdThresholdMillis = 500;


    // Holds the slideshow while the finger is down and resumes it on release
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN returns false so the view's own click handling still sees the gesture. On UP or
            // CANCEL, the event is consumed only if the finger stayed down longer than 500 ms. For
            // example, DOWN at 1000 and UP at 1700 gives 700 > 500, so the event is consumed and a
            // skip or reverse click does not fire. UP at 1200 gives 200, so the event passes
            // through as a normal tap.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Record the time when the user's finger made contact with the screen
                    lastTouchTime = System.currentTimeMillis();

                    //pause Slideshow
                    playSlideshow();

                    return false;
                case MotionEvent.ACTION_UP:
                    long currentTime = System.currentTimeMillis();
                    pauseSlideshow();

                    return holdThresholdMillis < (currentTime - lastTouchTime); // Consume the event if it's a long press
                case MotionEvent.ACTION_CANCEL:
                    currentTime = System.currentTimeMillis();
                    pauseSlideshow();
                    return holdThresholdMillis < (currentTime - lastTouchTime);
                default:
                    return false;
            }
        }
    };


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (ActivityMultiplePhotoDetail) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_detail_new, container, false);
        includedView = rootView.findViewById(R.id.included);
        initViews(rootView);

        return rootView;


    }

    /**
     * Request id 35 is the id that onJsonResponse checks before parsing.
     */
    private void fetchPhotoDetail(String newsUrl, int callType, boolean forced) {
        loadUrlForced(newsUrl, callType, forced);
    }

    /**
     * includedView must already be set by onCreateView, because initHeader, called at the end,
     * looks up the header icons inside it.
     */
    private void initViews(View view) {

        parentShowHideLayout = view.findViewById(R.id.parentShowHideLayout);
        // The same hold listener goes on every large touch target, so pressing anywhere on the
        // image, text or navigation zones pauses the progress.
        parentShowHideLayout.setOnTouchListener(touchListener);
        imagePager = (ViewPager) view.findViewById(R.id.imageDetailPager);
        newsTitleText = view.findViewById(R.id.newsTitleTxt);
        showHideLayout = view.findViewById(R.id.showHideLayout);
        showHideText = view.findViewById(R.id.showHideTextView);
        tabLayout = view.findViewById(R.id.tab_layout);
        horizontalScroll = view.findViewById(R.id.horizontalScrollView);
        imageContentText = view.findViewById(R.id.imageContent);
        playPauseLayout = view.findViewById(R.id.playPauseLayout);
        playPauseIcon = view.findViewById(R.id.playPauseImg);
        playPauseText = view.findViewById(R.id.playPauseTxt);
        storiesProgressView = view.findViewById(R.id.stories);
        imageDescText = view.findViewById(R.id.imageNewsContent);
        contentScrollView = view.findViewById(R.id.scollView);
        contentScrollView.setOnTouchListener(touchListener);

        FrameLayout imageFrame = view.findViewById(R.id.imageFrame);
        imageFrame.setOnTouchListener(touchListener);

        storyImage = view.findViewById(R.id.image);
        storyImage.setOnTouchListener(touchListener);
        // Double-tap opens the single-photo screen at the current image. The image list is handed
        // over through the application singleton rather than the intent, so it must be set before
        // the activity starts.
        storyImage.gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Intent intent = new Intent(activity, ActivitySinglePhotoDetail.class);
                intent.putExtra("position", currentPosition);
                WeltaViaApplication.getInstance().galleryImages = galleryImages;
                activity.startActivityWithFade(intent);
                AppLogger.debug("TAG", "onDoubleTap");
                return true;

            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        // Resumes when isSlidePaused is true and pauses otherwise, flipping the flag each time.
        playPauseLayout.setOnClickListener(v -> {
            if (isSlidePaused) {
                pauseSlideshow();
                isSlidePaused = false;
            } else {
                playSlideshow();
                isSlidePaused = true;
            }
        });

        showHideLayout.setOnClickListener(v -> {
            toggleDescription(true);
        });

        View reverse = view.findViewById(R.id.reverse);
        // The reverse and skip zones step the progress view back or forward; its onPrev and onNext
        // callbacks then update the page. A hold over 500 ms on them is consumed by the touch
        // listener, so no step happens.
        reverse.setOnClickListener(v -> storiesProgressView.reverse());
        reverse.setOnTouchListener(touchListener);

        View skip = view.findViewById(R.id.skip);
        skip.setOnClickListener(v -> storiesProgressView.skip());
        skip.setOnTouchListener(touchListener);

        errorLayout = view.findViewById(R.id.errorLayout);
        mainLayout = view.findViewById(R.id.mainLL);
        // The empty click listener makes the layout clickable, so after returning false on DOWN it
        // still receives the rest of the gesture and the hold listener gets the UP that resumes
        // the slideshow.
        mainLayout.setOnClickListener(view1 -> {
        });
        mainLayout.setOnTouchListener(touchListener);

        crossIcon = view.findViewById(R.id.crossIcon);
        storiesText = view.findViewById(R.id.storiesTextView);
        fullScreenIcon = view.findViewById(R.id.fullScreenImg);
        // Sets the shared static flag so that other gallery pages also enter full-screen in
        // onResume; the view changes here match the ones made there.
        fullScreenIcon.setOnClickListener(view12 -> {
            ActivityMultiplePhotoDetail.keepScreenOnEnabled = true;

            storiesText.setVisibility(View.VISIBLE);
            includedView.setVisibility(View.INVISIBLE);
            newsTitleText.setVisibility(View.INVISIBLE);
            playPauseLayout.setVisibility(View.INVISIBLE);
            contentScrollView.setVisibility(View.GONE);
            parentShowHideLayout.setVisibility(View.GONE);
            fullScreenIcon.setVisibility(View.GONE);
            crossIcon.setVisibility(View.VISIBLE);
        });
        // Undoes every visibility change made by the full-screen button and clears the shared
        // flag.
        crossIcon.setOnClickListener(view13 -> {
            ActivityMultiplePhotoDetail.keepScreenOnEnabled = false;

            storiesText.setVisibility(View.GONE);
            includedView.setVisibility(View.VISIBLE);
            newsTitleText.setVisibility(View.VISIBLE);
            playPauseLayout.setVisibility(View.VISIBLE);
            contentScrollView.setVisibility(View.VISIBLE);
            parentShowHideLayout.setVisibility(View.VISIBLE);
            fullScreenIcon.setVisibility(View.VISIBLE);
            crossIcon.setVisibility(View.GONE);
        });
        errorLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        stickyAdsLayout = view.findViewById(R.id.stickyAdsView);

        // Ads are requested on each view creation, after stickyAdsLayout has been found.
        initHeader();
        loadStickyAds();

    }

    /**
     * The Handler is bound to the calling thread's looper; it is called from onResume on the main
     * thread, so the fade runs on the UI thread 3000 ms later.
     */
    private void scheduleHideDescription() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only while hideDescScheduled is false, and sets it first so that a repeat
                // of this check does nothing.
                if (!hideDescScheduled) {
                    hideDescScheduled = true;
                    animateDescription(false);
                }
            }
        }, 3000);
    }

    /**
     * Copies the "Sticky_50" banner settings from the selected channel's story-page ads into a
     * fresh model and loads it into the sticky strip at the bottom.
     */
    private void loadStickyAds() {

        if (WeltaViaApplication.getInstance() != null)
            channels = WeltaViaApplication.getInstance().selectedChannel;
        HomeBannerAdsModel homeBannerAdsModel = new HomeBannerAdsModel();
        AppUtils.copyBannerAd(channels.getStoryPageAds(), "Sticky_50", homeBannerAdsModel);
        AdsViewHolder.loadBanner(homeBannerAdsModel, stickyAdsLayout, null, activity, false);
    }

    /**
     * Glide is tied to this fragment's lifecycle. img_bg shows until the thumbnail arrives, and
     * the thumbnail then cross-fades in over 1000 ms.
     */
    private void loadImage(String thumbnailUrl, ImageView storyImage) {
        RequestBuilder<Drawable> request = Glide
                .with(this)
                .load(thumbnailUrl)
                .placeholder(R.drawable.img_bg);
        request.transition(DrawableTransitionOptions.withCrossFade(1000));
        request.into(storyImage);

    }

    /**
     * Puts the url, comeFrom and the position under both "pos" and "index" into the arguments
     * bundle that onViewCreated reads back.
     */
    public static Fragment newInstance(Context context, String url, int positon, String str, String from, int i, String headline, String comeFrom) {
        Bundle args = new Bundle();
        args.putInt("pos", positon);
        args.putString("newsUrl", url);
        args.putInt("index", positon);
        args.putString("comeFrom", comeFrom);
        Fragment fragment = new PhotoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getInt("pos");
        String newsUrl = getArguments().getString("newsUrl");
        // pageIndex also decides the forced flag below: the first gallery (index 0) is fetched
        // with forced false, and every later one with forced true.
        pageIndex = getArguments().getInt("index");
        comeFrom = getArguments().getString("comeFrom");
        if (AppUtils.isNetworkAvailable(activity)) {
            fetchPhotoDetail(newsUrl, 35, pageIndex != 0);
        } else {
            activity.showToast("Internet connection not available");
        }

        // Asks the host to possibly show an interstitial each time a gallery page's view is
        // created, whether or not the fetch started.
        if (activity != null)
            activity.maybeShowInterstitial();


        // Reset so that onResume treats this page as fresh and starts the stories from the first
        // image.
        currentPosition = 0;

    }

    /**
     * Holds the progress view, shows the play icon and text, and lets the screen turn off.
     */
    private void playSlideshow() {
        storiesProgressView.pause();
        playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
        playPauseText.setText(R.string.photo_play_slide_txt);
        ((ActivityMultiplePhotoDetail) activity).setKeepScreenOn(false);
    }

    /**
     * Resumes the progress view, shows the pause icon and text, and keeps the screen on while
     * images advance.
     */
    private void pauseSlideshow() {
        storiesProgressView.resume();
        playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_arrow));
        playPauseText.setText(R.string.photo_pause_slide_txt);
        ((ActivityMultiplePhotoDetail) activity).setKeepScreenOn(true);

    }

    private void setupActionButtons(final CommonNewsModel model) {

        favIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true on every action consumes the whole gesture. The action runs only on
                // UP, not on a click; SCROLL or CANCEL only restores the icon.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    favIcon.setImageResource(R.drawable.fav_white);

                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_SCROLL ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // SCROLL and CANCEL only redraw the icon from the stored flag. On UP, the
                    // per-story boolean preference keyed by the news id decides whether this tap
                    // adds or removes the favourite.
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        updateFavIcon(model);
                    } else if (!PrefsHelper.getBoolean(model.getId(), activity)) {
                        // Adding sets the flag first so updateFavIcon draws the filled icon, then
                        // saves the story and logs analytics event 5.
                        PrefsHelper.putBoolean(model.getId(), true, activity);
                        AppUtils.saveNewsToFavourites(model);
                        updateFavIcon(model);
                        AppUtils.showFavouriteToast(activity);

                        Analytics2.trackEvent(activity, 5);

                    } else {
                        // Removal clears the preference flag, so the icon goes back to the outline
                        // and the next UP adds the story again.
                        AppUtils.showRemovedToast(activity);
                        RealmController.getInstance().markNewsAsRead(model.getId());
                        PrefsHelper.putBoolean(model.getId(), false, activity);

                        updateFavIcon(model);
                    }


                }
                return true;
            }
        });

        shareIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    shareIcon.setImageResource(R.drawable.share_white);

                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_SCROLL ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Sharing needs a non-empty website url. Without one, the tap only resets the
                    // icon.
                    if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(model.getWebsiteurl())) {
                        Analytics2.trackEvent(activity, 5);
                        AppUtils.shareApp(getActivity(), model.getWebsiteurl(), model.getTitle());
                        Bundle params = new Bundle();
                        params.putString("content", model.getId());
                        params.putString("content_type", "Photo");
                        // Logs a "share" event with the news id and the content type "Photo".
                        WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", params);
                    }
                    shareIcon.setImageResource(R.drawable.share_white);

                }
                return true;
            }
        });
        // Same flow as the share icon, but sends the link through AppUtils.shareDeepLinkPage.
        whatsappShareIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    shareIcon.setImageResource(R.drawable.share_white);

                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_SCROLL ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(model.getWebsiteurl())) {
                        Analytics2.trackEvent(activity, 5);
                        AppUtils.shareDeepLinkPage(getActivity(), model.getWebsiteurl(), model.getTitle());
                        Bundle params = new Bundle();
                        params.putString("content", model.getId());
                        params.putString("content_type", "Photo");
                        WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", params);
                    }
                    shareIcon.setImageResource(R.drawable.share_white);

                }
                return true;
            }
        });

        commentIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentIcon.setImageResource(R.drawable.comment_white_photo_details);

                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_SCROLL ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // Comments open only on UP; every release, scroll or cancel restores the gray
                    // icon.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        activity.openFacebookComments(activity, model.getWebsiteurl(), "Photo Gallery List");

                    commentIcon.setImageResource(R.drawable.comment_gray_icon);

                }
                return true;
            }
        });
    }

    /**
     * Fills the icon when the id's preference flag is true. Any exception from the lookup is
     * printed and the icon is left unchanged.
     */
    private void updateFavIcon(CommonNewsModel model) {
        try {
            if (PrefsHelper.getBoolean(model.getId(), activity)) {
                favIcon.setImageResource(R.drawable.fav_blue_fill);
            } else {
                favIcon.setImageResource(R.drawable.fav_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early if the fragment is detached, leaving the header fields null.
     */
    private void initHeader() {

        if (isDetached()) return;

        // These lookups must run before resetActionIcons and setupActionButtons, which use the
        // icons without null checks.
        imageNumberText = includedView.findViewById(R.id.imageNumberText);
        commentIcon = includedView.findViewById(R.id.commentIcon);
        shareIcon = includedView.findViewById(R.id.shareIcon);
        whatsappShareIcon = includedView.findViewById(R.id.whatsappShareImageView);
        favIcon = includedView.findViewById(R.id.favIcon);


        ImageView leftHeaderIcon = includedView.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_white));
        leftHeaderIcon.setOnClickListener(view -> {
            // A gallery reached from a deep link opens the home screen before finishing, so the
            // back press does not simply close the app. Any other origin only finishes the
            // activity.
            if (comeFrom.equalsIgnoreCase("deeplink")) {
                openHomeWithDeeplink(getActivity(), null, false);
            }
            getActivity().finish();
        });


        includedView.setVisibility(View.VISIBLE);
        resetActionIcons();

    }

    /**
     * Builds the "current/total" label. For 6 items where the last is an ad and pagePosition is 2,
     * the text is "3/5". Both spans cover only the current number's digits: 1 character here, 2
     * for "10/…", which is enlarged 1.5x and made bold.
     */
    private void setPageInfo(ArrayList<GalleryImages> galleryImages, int pagePosition) {
        GalleryImages galleryImages1 = galleryImages.get(pagePosition);
        String totalPages;
        // The trailing ad page is not counted
        if (galleryImages.get(galleryImages.size() - 1).isAdView()) {
            totalPages = (pagePosition + 1) + "/" + (galleryImages.size() - 1);
        } else {
            totalPages = (pagePosition + 1) + "/" + galleryImages.size();
        }
        totalPages = AppUtils.nullToEmpty(totalPages);
        SpannableString ss = new SpannableString(totalPages);
        ss.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(pagePosition + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(pagePosition + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        imageNumberText.setText(ss);
        // The image caption is HTML from the server; null content gives an empty caption.
        imageContentText.setText(Html.fromHtml(AppUtils.nullToEmpty(galleryImages1.getContent())));
    }

    /**
     * Restores the unpressed artwork for all three icons.
     */
    private void resetActionIcons() {
        favIcon.setImageResource(R.drawable.fav_white);
        commentIcon.setImageResource(R.drawable.comment_white_photo_details);
        shareIcon.setImageResource(R.drawable.share_white);
    }

    private void showActionIcons() {
        favIcon.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        // The comment icon appears only when remote config enables Facebook comments.
        if (RemoteConfigHelper.isFbCommentShown()) {
            commentIcon.setVisibility(View.VISIBLE);
        } else {
            commentIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The busy indicator is hidden for every response. Only request 35 with a non-null body is
     * parsed, and true is returned in all cases.
     */
    @Override
    public boolean onJsonResponse(int requestId, String url, JSONObject jsonObject) {
        hideBusy();
        if (requestId == 35) {
            if (jsonObject != null) {
                parsePhotoDetail(jsonObject.toString());
            }
        }
        return true;
    }

    public void parsePhotoDetail(String response) {

        // Uses the inherited gson instance. A null result skips all binding, so the page keeps its
        // empty views.
        PhotoDetailModel photoDetailModel = gson.fromJson(response, PhotoDetailModel.class);
        if (photoDetailModel != null) {
            try {
                // Header binding runs before the slideshow starts. An OutOfMemoryError in either
                // step is logged and swallowed, which can leave the page partly bound.
                bindPhotoDetail(photoDetailModel);
                setupGallery(photoDetailModel);
            } catch (OutOfMemoryError e) {
                AppLogger.error("PhotoDetailFragment-->>", "gsonParsing: ", e);

            }
        }
    }

    /**
     * Checked and set by the delayed hide runnable; onResume sets it before scheduling.
     */
    boolean hideDescScheduled = false;
    /**
     * True between onResume and onPause or onDestroy. It tells setupGallery whether it may start
     * the progress view now or must leave that to onResume.
     */
    boolean isResumed = false;

    /**
     * Always stores the gallery list, so a response that arrives before onResume is still started
     * by startStories there.
     */
    public void setupGallery(PhotoDetailModel photoDetailModel)
    {
        this.galleryImages = photoDetailModel.getGallery_images();
        if(isResumed && galleryImages != null)
        {
            playPauseLayout.setVisibility(View.VISIBLE);
            // One progress bar segment per gallery item, each lasting 5000 ms. For 6 items, a full
            // run takes 30 seconds before onComplete.
            storiesProgressView.setStoriesCount(galleryImages.size());
            storiesProgressView.setStoryDuration(5000L);
            storiesProgressView.setStoriesListener(PhotoDetailFragment.this);
            currentPosition = 0;
            storiesProgressView.startStories(0);
            loadImage(galleryImages.get(currentPosition).getThumbnail_url(), storyImage);
            imageDescText.setText(galleryImages.get(currentPosition).getContent());
        }
    }

    /**
     * Makes the icons visible, binds title, favourite state and listeners, then the counter for
     * the first image.
     */
    public void bindPhotoDetail(PhotoDetailModel photoDetailModel) {
        showActionIcons();
        CommonNewsModel model = photoDetailModel.getPhotodetail();
        ArrayList<GalleryImages> galleryImages = photoDetailModel.getGallery_images();

        newsTitleText.setText(AppUtils.nullToEmpty(model.getTitle()));
        updateFavIcon(model);
        setupActionButtons(model);
        // When the host activity was opened as "brief", the story's S3 url is recorded as true in
        // preferences.
        if (getContext() != null && getContext() instanceof ActivityMultiplePhotoDetail && "brief".equalsIgnoreCase(((ActivityMultiplePhotoDetail) getContext()).brief)) {
            if (model.getStory_s3_url() != null) {
                PrefsHelper.putBoolean(model.getStory_s3_url(), true, getContext());
            }
        }
        new GalleryImages().setAdView(true);
        // With no gallery list, the title and icons stay bound but there is no counter or caption.
        if (galleryImages == null)
            return;
        setPageInfo(galleryImages, 0);
    }



    @Override
    public void onDestroy() {
        isResumed = false;
        // Stops the progress view's timers before the fragment is torn down.
        storiesProgressView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Only a page still at the first image restarts its stories. A page returning mid-gallery
        // keeps its progress and position.
        if(currentPosition==0)
        {
            startStories();
            pauseSlideshow();
        }

        // Passing false applies the saved preference without flipping it, then shows the toggle
        // and schedules its fade-out.
        toggleDescription(false);
        hideDescScheduled = true;
        showHideLayout.setVisibility(View.VISIBLE);
        scheduleHideDescription();

        // Another page may have switched on full-screen, so the same visibility changes as the
        // full-screen button are applied here.
        if (ActivityMultiplePhotoDetail.keepScreenOnEnabled) {
            storiesText.setVisibility(View.VISIBLE);
            includedView.setVisibility(View.INVISIBLE);
            newsTitleText.setVisibility(View.INVISIBLE);
            playPauseLayout.setVisibility(View.INVISIBLE);
            contentScrollView.setVisibility(View.GONE);
            parentShowHideLayout.setVisibility(View.GONE);
            fullScreenIcon.setVisibility(View.GONE);
            crossIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First shows or hides the description from the stored "SHOW_TEXT_IMG_DESC" flag. On a user
     * click, it shows the opposite state and stores the flipped flag.
     */
    private void toggleDescription(boolean didUserClicked)
    {
        if(PrefsHelper.getBoolean("SHOW_TEXT_IMG_DESC", activity))
        {
            showHideText.setText(R.string.hide_img_desc_txt);
            imageDescText.setVisibility(View.VISIBLE);
        }
        else{
            showHideText.setText(R.string.view_img_desc_txt);
            imageDescText.setVisibility(View.GONE);
        }

        // Example: with the flag true, the first block shows the text. A click then hides it,
        // shows "view", and stores false, so the next page also opens with the text hidden.
        if (didUserClicked)
        {
            if(PrefsHelper.getBoolean("SHOW_TEXT_IMG_DESC", activity))
            {
                showHideText.setText(R.string.view_img_desc_txt);
                imageDescText.setVisibility(View.GONE);
            }
            else{
                showHideText.setText(R.string.hide_img_desc_txt);
                imageDescText.setVisibility(View.VISIBLE);
            }
            PrefsHelper.putBoolean("SHOW_TEXT_IMG_DESC", !PrefsHelper.getBoolean("SHOW_TEXT_IMG_DESC",activity), activity);
        }
    }

    /**
     * Resets to the first image and restarts the progress view from segment 0. Nothing happens
     * until galleryImages has been set by setupGallery.
     */
    private void startStories()
    {   if(galleryImages != null)
        {
            playPauseLayout.setVisibility(View.VISIBLE);
            storiesProgressView.setStoriesCount(galleryImages.size());
            storiesProgressView.setStoryDuration(5000L);
            storiesProgressView.setStoriesListener(PhotoDetailFragment.this);
            currentPosition = 0;
            storiesProgressView.startStories(0);
            loadImage(galleryImages.get(currentPosition).getThumbnail_url(), storyImage);
            imageDescText.setText(galleryImages.get(currentPosition).getContent());
        }
    }

    /**
     * The fade targets only showHideLayout. The delayed transition starts on its parent, so the
     * visibility change that follows is what gets animated.
     */
    private void animateDescription(boolean show)
    {
        Transition transition = new Fade();
        transition.setDuration(800);
        transition.addTarget(R.id.showHideLayout);

        TransitionManager.beginDelayedTransition(parentShowHideLayout, transition);
        showHideLayout.setVisibility(show? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the progress view when a segment ends or skip is pressed.
     */
    @Override
    public void onNext() {
        Log.d("MainActivity", "inside onNext:");
        // Stops at the last item. For 5 images at currentPosition 4, 5 >= 5 returns without
        // changing anything.
        if(currentPosition+1 >= galleryImages.size()) return;
        setPageInfo(galleryImages, currentPosition+1);
        Log.d("MainActivity", "onNext: counter- "+ (currentPosition+1));
        // The pre-increment inside get moves currentPosition to the index whose counter was just
        // drawn.
        loadImage(galleryImages.get(++currentPosition).getThumbnail_url(), storyImage );
        imageDescText.setText(galleryImages.get(currentPosition).getContent());

    }

    @Override
    public void onPrev() {
        Log.d("MainActivity", "inside onPrevt: counter- "+ (currentPosition+1));
        // At the first image there is nothing earlier to show, so the progress view's step back
        // leaves this page unchanged.
        if ((currentPosition - 1) < 0) return;
        setPageInfo(galleryImages, currentPosition-1);
        loadImage(galleryImages.get(--currentPosition).getThumbnail_url(), storyImage);
        imageDescText.setText(galleryImages.get(currentPosition).getContent());
    }

    /**
     * Called when the last segment finishes.
     */
    @Override
    public void onComplete() {
        Log.d("PhotoDetailFragment-->>", "inside onComplete");
        // Advances only when a later gallery exists. With 3 entries in newsList, pageIndex 1 moves
        // to page 2, and pageIndex 2 stays put.
        if(pageIndex < ((ActivityMultiplePhotoDetail)activity).newsList.size() -1)
        {
            ((ActivityMultiplePhotoDetail) activity).pager.setCurrentItem(pageIndex+1);
        }
    }

}
