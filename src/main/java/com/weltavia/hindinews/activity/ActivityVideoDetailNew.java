/*
 * Runs a news video screen: it plays the current item in an ExoPlayerManager-backed player, fills
 * in its title, upload time and favourite, share and comment controls, and lists the other videos
 * of the application-wide popularNews list. On create or on a new intent, the first list entry is
 * played when it has a video URL; otherwise VideoJsonFetchTask downloads detail JSON in the
 * background, and parseDeeplinkJson either plays the parsed video or hands the deeplink URL to a
 * web view and finishes. Playback follows audio focus, the activity lifecycle and
 * picture-in-picture: leaving or going back can enter PiP, a receiver registered while in PiP
 * toggles play and pause, and the PiP action button is rebuilt on every play-state change. State
 * shared across methods is currentIndex into popularNews, the static inPipMode flag and the
 * application's primaryBannerAd slot, which playInPlayer points at this screen's player manager.
 */
package com.weltavia.hindinews.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.vidgyor.screen_handler.ScreenHandler;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.VideoDetailsAdapter;
import com.weltavia.hindinews.player.PlayerEventListener;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.google.gson.Gson;
import video.player.common.ScreenUtils;
import video.player.common.controls.PlayerController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityVideoDetailNew extends BaseActivity {

    /**
     * Tag for this class's Log and AppLogger output; the primaryBannerAd lifecycle logs use a
     * separate literal tag.
     */
    String logTag = ActivityVideoDetailNew.class.getName();

    /**
     * Set from the "keyNewsDetailUrl" extra; when present and the list has no playable first
     * entry, it is the URL VideoJsonFetchTask downloads.
     */
    private String newsDetailUrl;
    /**
     * Target of every web view fallback in parseDeeplinkJson and onPostExecute, used when the
     * fetched JSON has no playable video.
     */
    private String deeplinkUrl;

    /**
     * Static, so it is shared by every instance of this activity in the process; set true on
     * entering PiP, cleared by the next onResume, and read by onConfigurationChanged, the delayed
     * onStop check and onDestroy.
     */
    private static boolean inPipMode;

    private WeltaViaTextView shareTextView;
    private WeltaViaTextView commentTextView;

    private WeltaViaTextView whatsappShareTextView;

    /**
     * Created lazily by initPlayerManager and reused for each video; playInPlayer releases it
     * before preparing the next one. It is null before the first playback and after onDestroy or
     * the onStop PiP teardown, so callers check it first.
     */
    public ExoPlayerManager playerManager;
    public LinearLayout commentLayout; //comment
    public LinearLayout favLayout;
    public LinearLayout shareLayout;
    public LinearLayout whatsappShareLayout;
    public ImageView playIcon;
    public ImageView backArrowImage;
    public ImageView thumbIcon;
    public ImageView favIcon;
    public ImageView shareImage;
    public ImageView whatsappShareImage; //whatsapp
    public FrameLayout playerFrame;
    PlayerView playerView;
    public WeltaViaTextView newsTitleView;
    public WeltaViaTextView updateTimeView;
    ConstraintLayout constraintLayout;
    RecyclerView videoListView;
    VideoDetailsAdapter videoListAdapter;
    ProgressBar progressBar;
    /**
     * Position in popularNews of the video on screen: 0 after onCreate and onNewIntent, advanced
     * when a video ends, set by selectVideo; old and new positions are passed to refreshListItem.
     */
    public int currentIndex = 0;

    private WeltaViaTextView favTextView;
    /**
     * Stays "" unless the intent carries "keyNewsDetailUrl", in which case it takes the "brief"
     * extra; onUserLeaveHint compares it with "deeplink".
     */
    private String brief = "";

    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Registered only while in PiP and unregistered and nulled when PiP ends.
     */
    private BroadcastReceiver pipControlReceiver;

    /**
     * Built only on Android O and later and null below; updatePipActions and onBackPressed use it
     * only on paths that run on O or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private final PictureInPictureParams.Builder pipParamsBuilder
            = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new PictureInPictureParams.Builder() : null;

    /**
     * Maps audio focus changes onto the current player: gain restores full volume and plays,
     * permanent loss stops, transient loss pauses, and a duckable loss keeps playing at 20 percent
     * volume. requestAudioFocus registers it in onCreate.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            // The screen's video player; there is none before the first video is prepared.
            ExoPlayer player = playerManager != null ? playerManager.getPlayer() : null;
            if (player == null) {
                return;
            }
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    player.setVolume(1.0f);
                    player.play();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time: stop playback
                    player.stop();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time: pause playback
                    player.pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, but it's ok to keep playing
                    // at an attenuated level
                    player.setVolume(0.2f);
                    break;
            }
        }
    };

    /**
     * Releases the previous video before preparing the new one so two streams never play together;
     * because release does not null the field, initPlayerManager keeps the same manager object and
     * only reattaches settings and the listener. The model's video URL and the DRM type from
     * ConfigHelper go into playerFrame and playerView.
     */
    private void playInPlayer(CommonNewsModel commonNewsModel, Activity activity, boolean isFullscreen) {
        String drmType = ConfigHelper.getDrmType();

        // Skipped on the very first playback, when no manager exists yet.
        if (playerManager != null)
            playerManager.release();

        initPlayerManager(activity);
        if (playerManager != null) {
            playerManager.preparePlayer(
                    activity, commonNewsModel,
                    commonNewsModel.getVideourl(),
                    drmType,
                    playerFrame, playerView, null,
                    isFullscreen,
                    true,
                    true, null);
            playerManager.setOrientationHandling(true);

            // Publishing the manager here lets onPause, onResume, onStop and resetPlayerState
            // reach this same player through the application's primaryBannerAd slot.
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().primaryBannerAd = playerManager;
            }
        }
    }


    /**
     * Joins the lines of the body with no separators, so a multi-line JSON body becomes one line,
     * which JSONObject still parses. The stream is decoded with the platform default charset; if
     * reading fails, the trace is printed and the text read so far is returned.
     */
    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String read;
            while ((read = br.readLine()) != null) {
                sb.append(read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Downloads detail JSON off the main thread, taking the URL as its first parameter;
     * onPreExecute runs first on the main thread and stops the current video, and onPostExecute
     * hands the body back on the main thread.
     */
    class VideoJsonFetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response;
            try {
                // Wrapping with FirebasePerfUrlConnection.instrument lets Firebase Performance
                // time the request; caching is off so each fetch goes to the server.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(params[0]).openConnection());
                urlConnection.setUseCaches(false);
                urlConnection.connect();
                int status = urlConnection.getResponseCode();
                // Only status 200 yields a body; any other status or any exception falls through
                // to return null.
                switch (status) {
                    case 200:
                        response = readStream(urlConnection.getInputStream());
                        urlConnection.disconnect();
                        return response;
                }
                urlConnection.disconnect();
            } catch (Exception e) {
                Log.e("piStatsScreenTracker=", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // An exact "{}" body goes straight to the web view. A null result passes this test and
            // reaches parseDeeplinkJson, whose null check sends it to the same fallback: null,
            // then parseDeeplinkJson(null), then the else branch, web view, finish.
            if (!"{}".equals(response)) {
                parseDeeplinkJson(response);
            } else {
                // Finishing leaves only the web view, so this empty screen is not left behind it.
                openWebViewWithComeFrom(ActivityVideoDetailNew.this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (playerManager != null)
                playerManager.release();
        }
    }

    /**
     * Hides the status bar and lets content draw behind the system bars; with sticky immersive
     * mode, bars swiped into view hide again on their own. Used for landscape outside PiP.
     */
    private void enterImmersiveUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    /**
     * Expects an object holding "videoDetail", which Gson maps to CommonNewsModel. Only the branch
     * with a video URL returns and keeps the activity open; every other path, including a parse
     * exception, opens the web view with deeplinkUrl and finishes.
     */
    private void parseDeeplinkJson(String response) {
        try {
            if (response != null && response.length() > 1) {
                JSONObject responseJson = new JSONObject(response);

                if (!responseJson.has("videoDetail")) {
                    openWebViewWithComeFrom(ActivityVideoDetailNew.this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
                } else {
                    JSONObject videoDetailObj = responseJson.getJSONObject("videoDetail");
                    Gson gson = new Gson();
                    CommonNewsModel comNewsModel = gson.fromJson(videoDetailObj.toString(), CommonNewsModel.class);

                    // Clearing and then adding makes the fetched video the only list entry, so
                    // currentIndex 0 refers to it.
                    if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().popularNews != null)
                        WeltaViaApplication.getInstance().popularNews.clear();

                    if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().popularNews != null)
                        WeltaViaApplication.getInstance().popularNews.add(comNewsModel);

                    // Plays the parsed video and rebuilds the list from the one-item popularNews.
                    if (comNewsModel.getVideourl() != null) {
                        showVideoDetail(comNewsModel);
                        startPlayback(comNewsModel);
                        setupVideoList(WeltaViaApplication.getInstance().popularNews);
                        return;
                    } else {
                        openWebViewWithComeFrom(ActivityVideoDetailNew.this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
                    }
                }

            } else {
                openWebViewWithComeFrom(ActivityVideoDetailNew.this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
            }
            finish();
        } catch (Exception e) {
            openWebViewWithComeFrom(ActivityVideoDetailNew.this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
            finish();
        }
    }

    /**
     * Extras are reread only when "keyNewsDetailUrl" is present, so otherwise deeplinkUrl and
     * brief keep their earlier values. It must run after setContentView, because the lookups below
     * need the inflated layout.
     */
    private void bindViews() {
        if (getIntent().getStringExtra("keyNewsDetailUrl") != null) {
            newsDetailUrl = getIntent().getStringExtra("keyNewsDetailUrl");
            deeplinkUrl = getIntent().getStringExtra("keyDeeplinkUrl");
            brief = getIntent().getStringExtra("brief");
        }

        newsTitleView = findViewById(R.id.newsTitle);
        updateTimeView = findViewById(R.id.updateVideoTimeTV);
        playerFrame = findViewById(R.id.playerFrameLayout);
        playerView = findViewById(R.id.player_view);
        favLayout = findViewById(R.id.favLayout);
        shareLayout = findViewById(R.id.sharelayout);
        whatsappShareLayout = findViewById(R.id.whatsappSharelayout);
        commentLayout = findViewById(R.id.commentLayout);
        playIcon = findViewById(R.id.playIcon);
        backArrowImage = findViewById(R.id.backArrorImg);
        thumbIcon = findViewById(R.id.thumbIcon);
        favIcon = findViewById(R.id.favIcon);
        progressBar = findViewById(R.id.progressBar);

        favTextView = findViewById(R.id.favTextView);
        shareTextView = findViewById(R.id.shareTextView);
        commentTextView = findViewById(R.id.commentTextView);

        whatsappShareTextView = findViewById(R.id.whatsappShareTextView);
        // Remote config hides only the comment label; commentLayout stays visible and keeps its
        // touch listener.
        commentTextView.setVisibility(RemoteConfigHelper.isCommentEnabled() ? View.VISIBLE : View.GONE);

        shareImage = findViewById(R.id.shareImageView);
        whatsappShareImage = findViewById(R.id.whatsappShareImageView);
        constraintLayout = findViewById(R.id.constraintLayout);
        videoListView = findViewById(R.id.videoListRecycleView);

        // Forwards taps on the thumbnail to playIcon; showVideoDetail later swaps in an equivalent
        // listener along with the play icon's.
        thumbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playIcon.performClick();
            }
        });

        // Routes the on-screen arrow through onBackPressed so it gets the same PiP and home-screen
        // handling as the system back key.
        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * showVideoDetail calls this on every video change, so each layout's touch listener is
     * replaced and acts on the video now on screen.
     */
    private void setupShareButtons(final Activity activity, final CommonNewsModel commonNewsModel) {

        // The colours reset on ACTION_UP, ACTION_CANCEL or ACTION_SCROLL, but the action fires only
        // on ACTION_UP. Returning true consumes every event, so no click listener on these layouts
        // runs.
        favLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                try {
                    if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                        favTextView.setTextColor(activity.getResources().getColor(R.color.white));
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
                        favTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                        if (motionEvent.getAction() != MotionEvent.ACTION_UP) return true;

                        // Favourite state is a boolean in PrefsHelper keyed by the video id. The
                        // first tap sets it true, saves the video with AppUtils and fills the
                        // icon; a tap while it is true shows the removed toast, calls
                        // markNewsAsRead with the id, sets the flag false and restores the outline
                        // icon.
                        if (!PrefsHelper.getBoolean(commonNewsModel.getId(), activity)) {
                            PrefsHelper.putBoolean(commonNewsModel.getId(), true, activity);
                            AppUtils.saveNewsToFavourites(commonNewsModel);
                            updateFavIcon(commonNewsModel, activity);

                            //Notify fav news add
                            AppUtils.showFavouriteToast(activity);
                        } else {
                            AppUtils.showRemovedToast(activity);
                            RealmController.getInstance().markNewsAsRead(commonNewsModel.getId());
                            PrefsHelper.putBoolean(commonNewsModel.getId(), false, activity);
                            updateFavIcon(commonNewsModel, activity);
                        }

                    }
                } catch (NullPointerException e) {
                    AppLogger.error(logTag, "onTouch: NullPointerException :: ", e);
                } catch (Exception e) {
                    AppLogger.error(logTag, "onTouch: Exception :: ", e);
                }
                return true;
            }
        });

        shareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    shareTextView.setTextColor(activity.getResources().getColor(R.color.white));
                    // The share icon swaps to its pressed drawable on press and back on release or
                    // cancel.
                    shareImage.setImageResource(R.drawable.share_gray);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    shareTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    shareImage.setImageResource(R.drawable.share_gray_icon);
                    if (event.getAction() != MotionEvent.ACTION_UP) return true;

                    // Sharing needs a non-empty website URL, but the "share" analytics event below
                    // is logged on every release either way.
                    if (!TextUtils.isEmpty(commonNewsModel.getWebsiteurl())) {
                        AppUtils.shareNews(false,
                                activity,
                                commonNewsModel.getTitle(),
                                commonNewsModel.getWebsiteurl());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("content", commonNewsModel.getId());
                    bundle.putString("content_type", "Video");
                    WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", bundle);
                }

                return true;
            }
        });

        whatsappShareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    whatsappShareTextView.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    whatsappShareTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    if (event.getAction() != MotionEvent.ACTION_UP) return true;

                    // Same as the share layout except that AppUtils.shareNews receives true as its
                    // first argument.
                    if (!TextUtils.isEmpty(commonNewsModel.getWebsiteurl())) {
                        AppUtils.shareNews(true, activity,
                                commonNewsModel.getTitle(),
                                commonNewsModel.getWebsiteurl());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("content", commonNewsModel.getId());
                    bundle.putString("content_type", "Video");
                    WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", bundle);
                }

                return true;
            }
        });

        commentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    commentTextView.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    commentTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    if (event.getAction() != MotionEvent.ACTION_UP) return true;

                    // Passes this activity, the video's website URL and the screen label "Video
                    // Detail".
                    new BaseActivity().openFacebookComments(
                            activity,
                            commonNewsModel.getWebsiteurl(),
                            "Video Detail"
                    );
                }

                return true;
            }
        });
    }

    /**
     * Creates the manager only once; every call turns sound on and installs a new listener that
     * drives the progress bar, the PiP action, autoplay of the next video and the fullscreen
     * layout.
     */
    private void initPlayerManager(Activity activity) {
        Log.i(logTag, "setExoPlayerManagerInstance: ");
        if (playerManager == null)
            playerManager = new ExoPlayerManager(activity);

        playerManager.setSoundEnabled(true);

        playerManager.setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The numbers are ExoPlayer's state constants, as the logs name them. Buffering
                // shows the spinner and returns; idle and ready break to the hide below; ended and
                // unknown states return without touching the spinner.
                switch (playbackState) {
                    case 1:
                        Log.i(logTag, "onPlayerStateChanged: Player.STATE_IDLE :: 1");
                        break;
                    case 2:
                        // The network check only decides whether the log line is written; the
                        // spinner shows either way.
                        if (!AppUtils.isNetworkAvailable(activity.getApplicationContext()))
                            Log.i(logTag, "onPlayerStateChanged: Player.STATE_BUFFERING :: 2");
                        progressBar.setVisibility(View.VISIBLE);
                        return;
                    case 3:
                        Log.i(logTag, "onPlayerStateChanged: Player.STATE_READY :: 3");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Ready means playback can go on, so the single PiP action becomes
                            // Pause, with control type 2 and request code 2.
                            updatePipActions(R.drawable.ic_pause_arrow, "Pause", 2, 2);
                        }
                        break;
                    case 4:
                        Log.i(logTag, "onPlayerStateChanged: Player.STATE_ENDED :: 4");

                        // move on to the next video in the list
                        refreshListItem(currentIndex);
                        currentIndex = currentIndex + 1;
                        if (WeltaViaApplication.getInstance().popularNews != null && WeltaViaApplication.getInstance().popularNews.size() > currentIndex) {

                            refreshListItem(currentIndex);
                            CommonNewsModel commonNewsModel = WeltaViaApplication.getInstance().popularNews.get(currentIndex);
                            if (commonNewsModel != null) {
                                showVideoDetail(commonNewsModel);
                            }
                        }
                        return;
                    default:
                        return;
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // Keeps the PiP button opposite to the play state: Pause while playing, Play (type
                // 1, request code 1) when paused.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (playWhenReady) {
                        updatePipActions(R.drawable.ic_pause_arrow, "Pause", 2, 2);
                    } else {
                        updatePipActions(R.drawable.ic_play_arrow, "Play", 1, 1);
                    }
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.i(logTag, "onLoadingChanged: isLoading :: " + isLoading);

                // Spinner only while the player is both buffering and loading; any other
                // combination hides it.
                if (playerManager != null &&
                        playerManager.getPlaybackState() == Player.STATE_BUFFERING &&
                        isLoading) {
                    if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    }
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            // The manager reports orientation changes; portrait restores the surrounding controls
            // and list, and landscape hides them.
            @Override
            public void onPortrait() {
                Log.i(logTag, "onPortrait: ");
                exitFullscreenLayout();
            }

            @Override
            public void onLandscape() {
                Log.i(logTag, "onLandScape: ");
                enterFullscreenLayout();
            }

            @Override
            public void onError(Exception e) {
                Log.e(logTag, "onError: ", e);
            }
        });
    }

    /**
     * Fill icon when the PrefsHelper flag for the id is true, outline otherwise.
     */
    private void updateFavIcon(CommonNewsModel commonNewsModel, Context activity) {
        if (PrefsHelper.getBoolean(commonNewsModel.getId(), activity)) {
            favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_fill));
        } else {
            favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.favourite));
        }
    }

    /**
     * Builds a new adapter on each call over the list given and this activity, with a vertical
     * LinearLayoutManager.
     */
    private void setupVideoList(ArrayList<CommonNewsModel> cBusinessNewsList) {
        videoListAdapter = new VideoDetailsAdapter(cBusinessNewsList, this);
        videoListView.setHasFixedSize(true);
        videoListView.setAdapter(videoListAdapter);

        videoListView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Replaces the whole visibility value with only LAYOUT_STABLE, which removes the fullscreen
     * and immersive flags set by enterImmersiveUi and brings the system bars back.
     */
    private void setStableLayoutUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Asks for lasting focus on the music stream with audioFocusListener; the result is only
     * logged, and playback goes ahead whether or not focus was granted.
     */
    private void requestAudioFocus() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Request audio focus for playback
            int result = am.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d(logTag, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
            }
        }
    }

    /**
     * Called with both the old and the new currentIndex so the adapter redraws the two affected
     * rows; without an adapter it does nothing.
     */
    private void refreshListItem(int index) {
        if (videoListAdapter != null) {
            videoListAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Fills the header from the model, rebinds the play icon and thumbnail to this model, starts
     * playback at once and rewires the action buttons. The title goes through Html.fromHtml, so
     * markup in it is rendered rather than shown.
     */
    private void showVideoDetail(CommonNewsModel commonNewsModel) {
        AppUtils.setToggleImage(thumbIcon, false);
        updateFavIcon(commonNewsModel, this);
        newsTitleView.setText(Html.fromHtml(AppUtils.nullToEmpty(commonNewsModel.getTitle())));
        updateTimeView.setText("Uploaded on " + AppUtils.formatPublishedDate(commonNewsModel.getTimestamp()));
        ImageLoader.loadImage(this, commonNewsModel.getThumbnail_url(), thumbIcon);

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a video URL the play icon does nothing; otherwise it swaps thumbnail for
                // player and restarts the video from scratch through startPlayback.
                if (commonNewsModel.getVideourl() != null) {
                    thumbIcon.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    startPlayback(commonNewsModel);
                }
            }
        });

        thumbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playIcon.performClick();
            }
        });

        startPlayback(commonNewsModel);
        setupShareButtons(this, commonNewsModel);
    }

    /**
     * Below N it returns false; on N and N_MR1 it returns true without checking; on O and later it
     * returns true only if the picture-in-picture app-op for this uid and package is MODE_ALLOWED,
     * which the user can switch off per app. Any exception gives false.
     */
    public Boolean isPipSupported(Context context, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager applicationOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mode = applicationOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), packageName);
                    return mode == AppOpsManager.MODE_ALLOWED;
                }
                return true;
            } else {
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * Tapping the video already playing is ignored. An out-of-range position or a null list throws
     * before any state changes, and the exception is printed. From index 0 to position 2: row 0
     * redraws, the index becomes 2, item 2 is shown and plays, and row 2 redraws.
     */
    public void selectVideo(int position) {
        if (currentIndex == position)
            return;

        try {
            CommonNewsModel commonNewsModel = WeltaViaApplication.getInstance().popularNews.get(position);
            if (commonNewsModel != null) {
                refreshListItem(currentIndex);
                currentIndex = position;

                showVideoDetail(commonNewsModel);
                refreshListItem(currentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides everything but the player and stretches its container to the full display height. The
     * cast holds only while constraintLayout's parent is a RelativeLayout, and the same holds in
     * the other layout methods.
     */
    public void enterFullscreenLayout() {
        shareLayout.setVisibility(View.GONE);
        whatsappShareLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        favLayout.setVisibility(View.GONE);
        newsTitleView.setVisibility(View.GONE);
        videoListView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.height = getResources().getDisplayMetrics().heightPixels;
        constraintLayout.setLayoutParams(params);
        constraintLayout.setMaxHeight(getResources().getDisplayMetrics().heightPixels);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Restores the controls and list and sets the player container to 28 percent of the display
     * height; on a 2400 pixel display that is (int)(2400 * 0.28) = 672 pixels. Setting max height
     * too keeps the layout from growing past it.
     */
    public void exitFullscreenLayout() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        shareLayout.setVisibility(View.VISIBLE);
        whatsappShareLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        favLayout.setVisibility(View.VISIBLE);
        newsTitleView.setVisibility(View.VISIBLE);
        videoListView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.height = (int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28);
        constraintLayout.setLayoutParams(params);
        constraintLayout.setMaxHeight((int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28));
    }

    /**
     * The layout file depends on whether the device runs Android S or later. Other music playback
     * is stopped before audio focus is requested, and bindViews must run before constraintLayout
     * is used below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setContentView(R.layout.activity_video_detail_new_latest);
        } else {
            setContentView(R.layout.activity_video_detail_new);
        }

        AppUtils.stopMusicPlayback(ActivityVideoDetailNew.this);
        requestAudioFocus();
        WeltaViaApplication.getInstance().topActivity = this;

        bindViews();

        // currentIndex is 0 here, so this is the first list entry, or null when the list is
        // missing or empty.
        CommonNewsModel commonNewsModel = WeltaViaApplication.getInstance() != null
                && WeltaViaApplication.getInstance().popularNews != null
                && WeltaViaApplication.getInstance().popularNews.size() > 0 ?
                WeltaViaApplication.getInstance().popularNews.get(currentIndex) : null;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.height = (int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28);
        constraintLayout.setLayoutParams(params);
        constraintLayout.setMaxHeight((int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28));

        // A non-empty video URL plays at once; otherwise the detail URL from the intent is
        // fetched, or failing that the entry's own URL. With neither, the screen shows no video.
        if (commonNewsModel != null && commonNewsModel.getVideourl() != null && !TextUtils.isEmpty(commonNewsModel.getVideourl())) {
            showVideoDetail(commonNewsModel);
            startPlayback(commonNewsModel);
            if (WeltaViaApplication.getInstance().popularNews != null && WeltaViaApplication.getInstance().popularNews.size() > 0) {
                setupVideoList(WeltaViaApplication.getInstance().popularNews);
            }
        } else {
            if (newsDetailUrl != null && !newsDetailUrl.isEmpty()) {
                new VideoJsonFetchTask().execute(newsDetailUrl);
            } else if (commonNewsModel != null) {
                new VideoJsonFetchTask().execute(commonNewsModel.getUrl());
            }
        }
    }

    /**
     * Releasing the player and nulling it keeps later callbacks, which all check the field, from
     * touching a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");

        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }

        WeltaViaApplication.getInstance().topActivity = null;

        // After PiP, also removes the task from recents, so a finished PiP task does not linger there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && inPipMode) {
            finishAndRemoveTask();
        }
    }

    /**
     * setIntent makes later getIntent calls, including those in the fetch task's fallbacks, see
     * the new extras. The index resets to 0 and the same play-or-fetch choice as onCreate runs
     * again; views, layout and audio focus stay from onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.i(logTag, "inside onNewIntent:: ");
        Intent intent1 = getIntent();

        if (intent1.getStringExtra("keyNewsDetailUrl") != null) {
            newsDetailUrl = intent1.getStringExtra("keyNewsDetailUrl");
            deeplinkUrl = intent1.getStringExtra("keyDeeplinkUrl");
            brief = intent1.getStringExtra("brief");
        }

        currentIndex = 0;
        CommonNewsModel commonNewsModel = WeltaViaApplication.getInstance() != null &&
                WeltaViaApplication.getInstance().popularNews != null &&
                WeltaViaApplication.getInstance().popularNews.size() > 0 ?
                WeltaViaApplication.getInstance().popularNews.get(currentIndex) : null;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.height = (int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28);
        constraintLayout.setLayoutParams(params);
        constraintLayout.setMaxHeight((int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28));

        if (commonNewsModel != null && commonNewsModel.getVideourl() != null && !TextUtils.isEmpty(commonNewsModel.getVideourl())) {
            showVideoDetail(commonNewsModel);
            startPlayback(commonNewsModel);
            if (WeltaViaApplication.getInstance().popularNews != null && WeltaViaApplication.getInstance().popularNews.size() > 0) {
                setupVideoList(WeltaViaApplication.getInstance().popularNews);
            }
        } else {
            if (newsDetailUrl != null && !newsDetailUrl.isEmpty()) {
                new VideoJsonFetchTask().execute(newsDetailUrl);
            } else {
                if (commonNewsModel != null)
                    new VideoJsonFetchTask().execute(commonNewsModel.getUrl());
            }
        }

        // Rebuilds the list from popularNews whenever it is non-empty, including after a fetch has
        // been started.
        if (WeltaViaApplication.getInstance().popularNews != null && WeltaViaApplication.getInstance().popularNews.size() > 0) {
            setupVideoList(WeltaViaApplication.getInstance().popularNews);
        }
    }

    /**
     * When PiP is possible, playback continues if the activity is already in PiP and pauses
     * otherwise. isPipSupported is false below N, so isInPictureInPictureMode, which needs N, is
     * only reached on N or later. Otherwise the pause goes through primaryBannerAd, which
     * playInPlayer points at this screen's manager.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playerManager != null && isPipSupported(this, getPackageName()) &&
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(logTag, "onPause+ PIP mode");
            if (isInPictureInPictureMode()) {

            } else {
                playerManager.pause();
            }

        } else {
            Log.d(logTag, "onPause+ PIP mode else");

            if (WeltaViaApplication.getInstance() != null &&
                    WeltaViaApplication.getInstance().primaryBannerAd != null) {
                Log.d("ActivityVideo2-New", "going to onPause ---- pause");
                WeltaViaApplication.getInstance().primaryBannerAd.pause();
            }

        }

    }

    /**
     * The super call is made only on O and later, where this two-argument overload exists. Nothing
     * changes when there is no player.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
        if (playerManager != null) {
            if (isInPictureInPictureMode) {
                backArrowImage.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
                // -1 is MATCH_PARENT, so the video fills the small PiP window.
                params.height = -1;
                constraintLayout.setLayoutParams(params);
                inPipMode = true;

                // toggles play/pause from the picture-in-picture action
                pipControlReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The filter already limits deliveries to this action; the check also
                        // ignores a null intent.
                        if (intent == null || !"media_control".equals(intent.getAction()))
                            return;

                        int controlType = intent.getIntExtra("control_type", 0);
                        // Each press toggles on the player's current state: pause if playing,
                        // otherwise resume(false).
                        if (playerManager != null) {
                            if (playerManager.isPlaying()) {
                                playerManager.pause();
                            } else {
                                playerManager.resume(false);
                            }
                        }
                    }
                };

                registerReceiver(pipControlReceiver, new IntentFilter("media_control"));

            } else {
                // Leaving PiP removes the receiver and puts the back arrow and the 28 percent
                // player height back.
                unregisterReceiver(pipControlReceiver);
                pipControlReceiver = null;
                backArrowImage.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
                params.height = (int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28);
                constraintLayout.setLayoutParams(params);
                constraintLayout.setMaxHeight((int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28));
            }
        }
    }

    /**
     * On the PiP path, the first resume after PiP only clears the flag and leaves playback as it
     * is; any other resume restarts the player with resume(true). Without PiP support, resumption
     * goes through primaryBannerAd. Exceptions are printed and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (playerManager != null && isPipSupported(this, getPackageName()) &&
                    getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d(logTag, "onResume+ PIP mode");

                if (inPipMode) {
                    inPipMode = false;
                } else {
                    playerManager.resume(true);
                }

            } else {
                if (WeltaViaApplication.getInstance() != null &&
                        WeltaViaApplication.getInstance().primaryBannerAd != null) {
                    Log.d("ActivityVideo2-New", "going to play");
                    WeltaViaApplication.getInstance().primaryBannerAd.resume(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses through primaryBannerAd at once, then checks 500 ms later on the main looper. With
     * the screen on and the activity in PiP, as when the user dismisses the PiP window, the player
     * is released and the task removed. With the screen off, a playing video is paused.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (WeltaViaApplication.getInstance() != null &&
                WeltaViaApplication.getInstance().primaryBannerAd != null) {
            Log.d("ActivityVideo2-New", "going to onStart ----pause");
            WeltaViaApplication.getInstance().primaryBannerAd.pause();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(logTag, "wasScreenOn " + ScreenHandler.wasScreenOn);
                if (ScreenHandler.wasScreenOn) {
                    if (playerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && inPipMode) {
                        Log.d(logTag, "onStop isInPIPMode");
                        playerManager.release();
                        playerManager = null;
                        finishAndRemoveTask();
                    }
                } else {
                    if (playerManager != null)
                        if (PlayerController.isPlaying)
                            playerManager.pause();
                }
            }
        }, 500);
    }

    /**
     * Runs when the user leaves the screen, for example with Home. When isDarkMode is set, PiP is
     * skipped: orientation handling is turned off, portrait restored and the flag cleared.
     * Otherwise, if PiP is usable, a screen whose brief is "deeplink" enters PiP directly; any
     * other enters PiP only if HomeActivity is running, else it opens the home screen and
     * finishes.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        try {
            if (WeltaViaApplication.getInstance() != null) {
                if (WeltaViaApplication.getInstance().isDarkMode) {
                    WeltaViaApplication.getInstance().primaryBannerAd.setOrientationHandling(false);
                    WeltaViaApplication.getInstance().primaryBannerAd.restorePortrait();
                    WeltaViaApplication.getInstance().isDarkMode = false;
                } else {
                    if (playerManager != null && isPipSupported(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        if (brief.equalsIgnoreCase("deeplink")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                enterPictureInPictureMode();
                            }
                        } else {
                            if (isActivityRunning(HomeActivity.class)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    enterPictureInPictureMode();
                                }
                            } else {
                                openHomeActivity(this, null, false);
                                finish();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one RemoteAction that broadcasts "media_control" with the given control type and sets
     * it as this activity's PiP parameters, so the button is ready before and during PiP. Distinct
     * request codes, 1 for Play and 2 for Pause, keep the two PendingIntents apart, since extras
     * alone do not make PendingIntents differ. Callers guard for O.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void updatePipActions(
            @DrawableRes int resId,
            String title,
            int controlType,
            int requestCode
    ) {
        final ArrayList<RemoteAction> actions = new ArrayList<>();
        final PendingIntent intent = PendingIntent.getBroadcast(
                this,
                requestCode,
                new Intent("media_control").putExtra("control_type", controlType),
                PendingIntent.FLAG_IMMUTABLE
        );
        final Icon icon = Icon.createWithResource(this, resId);
        actions.add(new RemoteAction(icon, title, title, intent));
        pipParamsBuilder.setActions(actions);
        setPictureInPictureParams(pipParamsBuilder.build());
    }

    /**
     * Mirrors onUserLeaveHint without the deeplink case, entering PiP with pipParamsBuilder, which
     * carries the last play or pause action. When PiP is not usable, it does a normal back,
     * cancels the application's pending requests, releases the player and plays the slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {
        try {
            if (WeltaViaApplication.getInstance() != null) {
                if (WeltaViaApplication.getInstance().isDarkMode) {
                    WeltaViaApplication.getInstance().primaryBannerAd.setOrientationHandling(false);
                    WeltaViaApplication.getInstance().primaryBannerAd.restorePortrait();
                    WeltaViaApplication.getInstance().isDarkMode = false;
                } else {
                    if (playerManager != null && isPipSupported(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        if (isActivityRunning(HomeActivity.class)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                enterPictureInPictureMode(pipParamsBuilder.build());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                enterPictureInPictureMode();
                            }
                        } else {
                            openHomeActivity(this, null, false);
                            finish();
                        }
                    } else {
                        super.onBackPressed();
                        WeltaViaApplication.getInstance().cancelPendingRequests();

                        resetPlayerState();
                        // Called right after the finish done by super.onBackPressed so the slide
                        // animation replaces the default exit transition.
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The offline toast is only a warning; playback is still attempted. The player starts only
     * when the model has a video URL and playerFrame exists, and it is always prepared with
     * isFullscreen true.
     */
    public void startPlayback(CommonNewsModel commonNewsModel) {

        checkInternet();

        if (newsTitleView != null)
            newsTitleView.setTextColor(Color.WHITE);

        if (commonNewsModel.getVideourl() != null) {
            Uri uri = Uri.parse(commonNewsModel.getVideourl());
            if (playerFrame != null) {
                playerFrame.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.VISIBLE);
                this.playInPlayer(commonNewsModel, this, true);
            }
        }
    }

    /**
     * Shows the thumbnail and play icon again, releases the manager through primaryBannerAd and
     * empties that slot, and dims the title. The playerManager field still holds the released
     * manager, which onDestroy releases again.
     */
    public void resetPlayerState() {
        if (playerFrame != null) {
            playerFrame.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
        }
        if (thumbIcon != null)
            thumbIcon.setVisibility(View.VISIBLE);

        if (playIcon != null)
            playIcon.setVisibility(View.VISIBLE);

        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().primaryBannerAd != null) {
            WeltaViaApplication.getInstance().primaryBannerAd.release();
            WeltaViaApplication.getInstance().primaryBannerAd = null;
        }

        if (newsTitleView != null)
            newsTitleView.setTextColor(getResources().getColor(R.color.gray_dark));

    }

    /**
     * Outside PiP, landscape makes the player full height in immersive mode unless the system
     * already reports PiP, in which case the container just fills the window; portrait restores
     * the 28 percent height and the system bars. While inPipMode is set, nothing changes here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !inPipMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                Log.d(logTag, "PIP Mode");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
                params.height = -1;
                constraintLayout.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
                params.height = getResources().getDisplayMetrics().heightPixels;
                constraintLayout.setLayoutParams(params);
                constraintLayout.setMaxHeight(getResources().getDisplayMetrics().heightPixels);

                enterImmersiveUi();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !inPipMode) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
            params.height = (int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28);
            constraintLayout.setLayoutParams(params);
            constraintLayout.setMaxHeight((int) (ScreenUtils.getDisplayMetrics(this).heightPixels * 0.28));
            setStableLayoutUi();
        }
    }


    /**
     * Shows a short toast when no network is available; it never blocks the caller.
     */
    public void checkInternet() {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }
}
