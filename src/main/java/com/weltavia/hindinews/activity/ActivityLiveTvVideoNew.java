/*
 * Runs a live TV screen with a player and a pager of more videos. onCreate picks a channel id from
 * the selected channel's language and builds a PlayerController from buildPlayerConfig. It sizes
 * the player container to 32% of the screen height and wires the audio/video toggle and the share
 * button. onResume resumes playback and requests the live TV feed; a response with request code 17
 * is parsed into a LiveTvModel and shown as a "MORE VIDEOS" pager. Rotation, picture-in-picture
 * and back press switch the container between 32% height, full screen and match-parent, keeping
 * isFullscreen and the static inPictureInPicture flag in step with the player, while onPause,
 * onStop and onDestroy pause or release it.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vidgyor.screen_handler.ScreenHandler;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.HomeVideoPagerAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.LiveTvModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.PlaybackException;
import lib.videoplayer.cache.CacheCleaner;
import lib.videoplayer.config.PlayerConfig;
import lib.videoplayer.core.ScreenUtils;
import lib.videoplayer.core.listener.PlayerListener;
import lib.videoplayer.core.pip.PipHelper;
import lib.videoplayer.core.player.PlayerController;
import lib.videoplayer.state.AppState;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @Description: Live tv activity
 */
public class ActivityLiveTvVideoNew extends BaseActivity implements View.OnClickListener {

    /**
     * Resized on every orientation and picture-in-picture change; its layout params are cast to
     * RelativeLayout.LayoutParams, so its parent in the layout must be a RelativeLayout.
     */
    private ConstraintLayout playerContainer;
    private final static String logTag = ActivityLiveTvVideoNew.class.getSimpleName() + "PD--";
    /**
     * Static, so it outlives a single instance. onPictureInPictureModeChanged sets it on entering
     * picture-in-picture and onResume clears it; while it is set, onConfigurationChanged leaves
     * the layout untouched and onStop may release the player.
     */
    private static boolean inPictureInPicture = false;
    /**
     * Stays null when live TV is closed at onCreate and is set to null after onStop releases it,
     * so most uses check for null first.
     */
    private PlayerController playerController;
    /**
     * Set to this activity in onCreate and read by onConfigurationChanged and the share touch
     * listener for resources and display metrics.
     */
    Context context;

    private PlayerView playerView;
    /**
     * Set by a landscape rotation and cleared by a portrait rotation or back press; while true,
     * back press only restores the player layout instead of leaving.
     */
    private boolean isFullscreen = false;
    boolean comeForHome = true;
    View videoPagerLayout;
    private LinearLayout firstLayout;

    LinearLayout liveVideoAudioLayout, liveAudioLayout, liveVideoLayout;

    /**
     * The account name comes from remote config, with a fixed default when that value is empty.
     * The language follows the selected channel and falls back to "English" when the application,
     * the channel or its language name is null.
     */
    private PlayerConfig buildPlayerConfig() {
        PlayerConfig playerConfig = new PlayerConfig();
        playerConfig.setAccountName((!TextUtils.isEmpty(RemoteConfigHelper.getPlayerAccountName())) ? RemoteConfigHelper.getPlayerAccountName() : "newsportal");
        playerConfig.setAppName(getString(R.string.app_name));
        playerConfig.setAppVersion("2.6.3");
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null && WeltaViaApplication.getInstance().selectedChannel.getLanguageName() != null) {
            playerConfig.setLanguage(WeltaViaApplication.getInstance().selectedChannel.getLanguageName());
        } else {
            playerConfig.setLanguage("English");
        }
        playerConfig.setSiteUrl("https://www.newsportal.example");

        return playerConfig;
    }


    /**
     * Must run after setContentView. The pager and its first row start hidden; populateVideos
     * shows the row only once a non-null video list arrives. The audio and video layouts route
     * their taps to onClick.
     */
    private void initViews() {
        AppLogger.debug(logTag, "findViews: ");
        videoPagerLayout = findViewById(R.id.videoPagerLayout);
        videoPagerLayout.setVisibility(View.GONE);
        firstLayout = videoPagerLayout.findViewById(R.id.firstLL);
        firstLayout.setVisibility(View.GONE);
        liveVideoAudioLayout = findViewById(R.id.liveVideoAudioLL);
        liveVideoLayout = findViewById(R.id.liveVideoLL);
        liveAudioLayout = findViewById(R.id.liveAudioLL);
        liveAudioLayout.setOnClickListener(this);
        liveVideoLayout.setOnClickListener(this);
        View v = findViewById(R.id.articleAtfBannerAdview);
        BannerAdsLoader.getInstance().loadHomeBannerAd("ATF_250","liveTV",v,ActivityLiveTvVideoNew.this);
    }

    /**
     * Applied on a landscape rotation outside picture-in-picture; restoreSystemUi undoes it by
     * keeping only LAYOUT_STABLE.
     */
    private void enableImmersiveMode() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * The first response with at least one video builds the pager through populateVideos. Once an
     * adapter exists, later responses only notify it, and it keeps the model it was first built
     * with.
     */
    private void updateUi(LiveTvModel liveTvModel) {
        AppLogger.debug(logTag, "paintUi: ");
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        } else {
            if (liveTvModel.getVideos() != null && liveTvModel.getVideos().size() > 0) {
                populateVideos(liveTvModel, videoPagerLayout);
            }
        }
    }


    /**
     * Gives the pager a fixed card height from a dimension and equal margins on all sides. The
     * application-wide pagerCardPadding goes on the left for the last page and on the right for
     * every other page.
     */
    private void configurePager(ViewPager pager, boolean isLastPage) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) getResources().getDimension(R.dimen.pager_card_liveTv_height);

        int margin = (int) getResources().getDimension(R.dimen.six_dp);
        layoutParams.setMargins(margin, margin, margin, margin);

        int padding = WeltaViaApplication.getInstance().pagerCardPadding;

        if (isLastPage) {
            pager.setPadding(padding, 0, 0, 0);
        } else {
            pager.setPadding(0, 0, padding, 0);
        }

        pager.setBackgroundResource(R.color.gray_light);
        pager.setLayoutParams(layoutParams);


    }

    private void restoreSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Scans the running tasks and returns true when any task's base activity matches the given
     * class's canonical name, ignoring case. Only the root activity of each task is compared, so
     * an activity above the root is not found. onBackPressed uses this to decide whether to open
     * HomeActivity.
     */
    @Override
    protected Boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }


    /**
     * @Description: Live tv request
     */
    public void requestLiveTv() {
        if (WeltaViaApplication.getInstance() != null) {
            final String liveTvUrl = WeltaViaApplication.getInstance().selectedChannel.getLiveTVUrl();
            AppLogger.debug(logTag, "liveTvUrlRequest: comeforHome :: "+comeForHome+" :: liveTVUrl :: " + liveTvUrl);
            // Request code 17 is the one onJsonResponse handles, and caching is requested. Because
            // onResume calls this every time, the feed is fetched again on each return to the
            // screen.
            if (liveTvUrl != null) {
                requestUrl(liveTvUrl, 17, true);
            }
        }
    }


    public void requestUrl(String url, int requestCode, boolean isCacheNeeded) {
        AppLogger.debug(logTag, "mySelectionRequest: requestCode :: " + requestCode + " :: url :: " + url);
        refreshRequest(url, requestCode, isCacheNeeded);
    }

    HomeVideoPagerAdapter videoAdapter;

    /**
     * The header is set before the null check, so it shows even when the model has no video list.
     * The offscreen limit equals the video count, which keeps every page's view alive. The page
     * listener re-runs configurePager on each selection to move the side padding.
     */
    public void populateVideos(final LiveTvModel liveTvModel, View view) {
        ArrayList<CommonNewsModel> videos = liveTvModel.getVideos();
        ViewPager viewPager = view.findViewById(R.id.videoScrollpager);
        CirclePageIndicator titleIndicator = view.findViewById(R.id.pagerIndicater);
        titleIndicator.setVisibility(View.GONE);

        WeltaViaTextView headerView = view.findViewById(R.id.headerText);
        ImageView headerLine = view.findViewById(R.id.headerLine);
        headerView.setText("MORE VIDEOS");
        headerView.setVisibility(View.VISIBLE);
        headerLine.setVisibility(View.GONE);

        if (videos == null) {
            return;
        }
        firstLayout.setVisibility(View.VISIBLE);
        videoAdapter = new HomeVideoPagerAdapter(this, liveTvModel);
        viewPager.setAdapter(videoAdapter);
        viewPager.setOffscreenPageLimit(videos.size());
        configurePager(viewPager, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Passes true when the selected position equals the pager's attached child count
                // minus one; for example, with 4 attached page views, selecting position 3 moves
                // the padding to the left side.
                configurePager(viewPager, (position == viewPager.getChildCount() - 1) ? true : false);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        try {
            dismissBusyDialog();

            if ((requestCode == 17) && (response != null)) {
                AppLogger.debug(logTag, "onResponse: LIVE_TV_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
                LiveTvModel liveTvModel = gson.fromJson(response.toString(), LiveTvModel.class);
                if (liveTvModel != null) {
                    updateUi(liveTvModel);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, "onResponse: ", ex);
        }
        return true;

    }

    @Override
    public void onNetworkError(int requestCode, String url, VolleyError networkError) {
        super.onNetworkError(requestCode, url, networkError);
        AppLogger.error(logTag, "onErrorResponse: ", networkError);
        AppLogger.debug(logTag, "onErrorResponse: requestCode :: " + requestCode + " :: error.getMessage :: " + networkError.getMessage());

    }

    @Override
    public void onBackPressed() {
        Log.d(logTag, "onBackPressed");
        if (isFullscreen) {
            playerController.resetPlayerLayout(this, playerView, playerView.getOverlayFrameLayout());
            isFullscreen = false;
        } else {
            if (playerController != null && playerController.isPipEnabled(this, getPackageName())
                    && getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                if (!isActivityRunning(HomeActivity.class)) {
                    openHomeActivity(this, null, false);
                    finish();
                } else {
                    new PipHelper(this);

                }

            } else {
                AppState.playerReleased = true;

                    if (playerController != null) {
                        playerController.release();
                    }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }

                CacheCleaner.getInstance(this).clear();

                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == liveAudioLayout) {
            if (playerController == null)
                return;
            playerController.setAudioOnly(true);
        } else if (v == liveVideoLayout) {
            if (playerController == null)
                return;
            playerController.setAudioOnly(false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !inPictureInPicture) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                Log.d(logTag, "PIP Mode");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playerContainer.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                // Uses the display height at the time of the change, which after rotation to
                // landscape is the shorter screen side.
                int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                params.height = heightPixels;
                playerContainer.setLayoutParams(params);
                playerContainer.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels);
                enableImmersiveMode();
                isFullscreen = true;
                if (playerController != null) {
                    playerController.setFullscreen(true, false);
                }
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !inPictureInPicture) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            // For example, a 2000 px tall portrait display gives a 640 px container; the max
            // height is capped to the same value so content cannot stretch it.
            params.height = (int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.32);
            playerContainer.setLayoutParams(params);
            playerContainer.setMaxHeight((int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.32));
            restoreSystemUi();
            if (playerController != null) {
                playerController.setFullscreen(false, false);
            }
            isFullscreen = false;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView precedes every findViewById. The player is built before
        // initViews and the listener setup, and these rely on playerController being null when
        // live TV is closed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv_video_new);
        maybeShowInterstitial();
        context = this;

        // The English channel id is the default; it is replaced through AppUtils.getChannelId only
        // when the selected channel's language name is known.
        String channelId = getString(R.string.vid_channel_id_english);

        WeltaViaApplication.getInstance().previousActivity = this;
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null && WeltaViaApplication.getInstance().selectedChannel.getLanguageName() != null) {
            channelId = AppUtils.getChannelId(context, WeltaViaApplication.getInstance().selectedChannel.getLanguageName());
        }
        Log.d("tag", "============================channelName:" + channelId);
        playerView = findViewById(R.id.vid_player_view);

        if (WeltaViaApplication.getInstance() != null) {
            // When isLiveTvClosed is set, no player is created and the task is removed, while the
            // rest of onCreate still runs with a null playerController.
            if (!WeltaViaApplication.getInstance().isLiveTvClosed) {
                playerController = new PlayerController(this, playerView, channelId, buildPlayerConfig());
            } else {
                finishAndRemoveTask();
            }
        }

        playerContainer = findViewById(R.id.constraintLayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        // Same 32% sizing as a portrait rotation: a 2400 px tall display gives a 768 px container.
        params.height = (int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.32);
        playerContainer.setLayoutParams(params);
        playerContainer.setMaxHeight((int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.32));
        initViews();
        if (playerController != null) {
            // Starts the player non-fullscreen to match the 32% container.
            playerController.setFullscreen(false, false);
            playerController.setPlayerListener(new PlayerListener() {
                @Override
                public void onTilesAvailable(boolean hasTiles) {

                }

                @Override
                public void onPlayerReady() {

                }

                @Override
                public void onPlaybackEnded() {

                }

                @Override
                public void onPlayerError(PlaybackException error) {

                }

                @Override
                public void onException(Exception e) {

                }

                @Override
                public void onBuffering() {

                }

                @Override
                public void onPlaying() {

                }

                @Override
                public void onPlaybackEvent(boolean hasStarted, String eventName) {

                }

                @Override
                public void onPaused() {

                }

                @Override
                public void onAdStarted(Ad imaAd) {

                }

                @Override
                public void onAdSkipped() {

                }

                @Override
                public void onAdsCompleted() {

                }

                @Override
                public void onAudioToggleVisibilityChanged(boolean showAudioToggle) {
                    // Exactly one of the two layouts is visible at a time: the audio option when
                    // the player reports the toggle should show, otherwise the video option.
                    if (showAudioToggle) {
                        liveAudioLayout.setVisibility(View.VISIBLE);
                        liveVideoLayout.setVisibility(View.GONE);
                    } else {
                        liveAudioLayout.setVisibility(View.GONE);
                        liveVideoLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFullscreenEntered() {

                }

                @Override
                public void onFullscreenExited() {

                }

                @Override
                public void onAdCompleted(Ad imaAd) {

                }

                @Override
                public void onAdFailed() {

                }
            });
        }
        videoPagerLayout.setVisibility(View.VISIBLE);

        LinearLayout videoShareRl = findViewById(R.id.liveTv_sharelayout);
        // The share row starts hidden; the touch listener below only acts once the row is visible.
        videoShareRl.setVisibility(View.GONE);

        ImageView shareciconIV = findViewById(R.id.shareImageView);
        WeltaViaTextView shareTV = findViewById(R.id.shareTextView);

        // Returning true consumes every event, so this view never gets click callbacks. A press
        // highlights the button, lifting, scrolling or cancelling restores the colours, and only
        // lifting shares.
        videoShareRl.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                shareTV.setTextColor(context.getResources().getColor(R.color.white));
                shareciconIV.setImageResource(R.drawable.share_gray);

                return true;
            } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP) ||
                    (motionEvent.getAction() == MotionEvent.ACTION_SCROLL) ||
                    (motionEvent.getAction() == MotionEvent.ACTION_CANCEL)) {

                shareTV.setTextColor(context.getResources().getColor(R.color.white_60_optical));
                shareciconIV.setImageResource(R.drawable.share_gray_icon);
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) return true;

                // An unknown language is passed as an empty string. The share goes out only when
                // AppUtils returns a non-empty title for it.
                String languageName = (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null && WeltaViaApplication.getInstance().selectedChannel.getLanguageName() != null) ? WeltaViaApplication.getInstance().selectedChannel.getLanguageName() : "";
                String channelTitle = AppUtils.getLiveTvTitle(languageName, context);
                if (!TextUtils.isEmpty(channelTitle)) {
                    AppUtils.shareDeepLinkWithType(context, channelTitle, "Live TV", 1);
                }
            }

            return true;
        });
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");
        AppState.playerReleased = true;


            if (playerController != null) {
                playerController.release();
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && inPictureInPicture) {
            finishAndRemoveTask();
        }

        WeltaViaApplication.getInstance().previousActivity = null;

            CacheCleaner.getInstance(this).clear();


        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerController != null && playerController.isPipEnabled(this, getPackageName())
                && getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(logTag, "onPause+ PIP mode");
            if (!isInPictureInPictureMode()) {
                playerController.pause();

            }

        } else {
            Log.d(logTag, "onPause+ PIP mode else");
            if (playerController != null) {
                playerController.pause();
            }

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (playerController != null) {
            if (isInPictureInPictureMode) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playerContainer.setLayoutParams(params);
                inPictureInPicture = true;
                playerController.setPipMode(true);
            } else {
                playerController.setPipMode(false);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                params.height = (int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.32);
                playerContainer.setLayoutParams(params);
                playerContainer.setMaxHeight((int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.32));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            if (playerController != null && playerController.isPipEnabled(this, getPackageName())
                    && getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d(logTag, "onResume+ PIP mode");
                if (inPictureInPicture) {
                    inPictureInPicture = false;
                } else {
                    playerController.resume();
                }
            } else if (playerController != null) {
                playerController.resume();
            }
            requestLiveTv();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(logTag, "onStop");
        // After a short delay: release the player if the user left while in PiP with the screen on,
        // otherwise pause it if the screen was turned off while playing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(logTag, "wasScreenOn " + ScreenHandler.wasScreenOn);
                if (ScreenHandler.wasScreenOn) {
                    if (playerController != null
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            && inPictureInPicture) {
                        Log.d(logTag, "onStop isInPIPMode");
                        playerController.release();
                        // Nulling the controller makes every later callback skip player calls
                        // after the release.
                        playerController = null;
                        finishAndRemoveTask();
                    }
                } else {
                    if (playerController != null && PlayerController.isPlaying) {
                        playerController.pause();
                    }
                }

            }
        }, 1500);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (playerController != null && playerController.isPipEnabled(this, getPackageName())
                && getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            playerController.resetPlayerLayout(this, playerView, playerView.getOverlayFrameLayout());
            new PipHelper(this);
        }
    }
}
