/*
 * Runs a live TV screen that keeps its media player in step with audio focus and fills a "MORE
 * VIDEOS" pager from the network. Each onResume sends the channel's token request with code 106
 * through the base class's refreshRequest. A network error on that request falls back to the live
 * TV URL request with code 17. A successful code 17 response is parsed into a LiveTvModel and
 * painted into the pager, and a single-thread executor clears the app cache on create and on
 * restart.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.HomeVideoPagerAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.LiveTvModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.android.volley.VolleyError;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ActivityLiveTvVideo extends BaseActivity {

    /**
     * Static, so one cookie store is shared by every instance of this activity; its policy is set
     * once in the static block.
     */
    private static final CookieManager cookieManager = new CookieManager();
    View videoPagerView;
    View includedView;
    FrameLayout playerFrame;
    /**
     * Starts true and is only read for logging in liveTvUrlRequest.
     */
    boolean comeForHome = true;
    HomeVideoPagerAdapter videoAdapter;
    /**
     * Created with the activity; audioFocusListener below starts, stops, pauses or lowers the
     * volume of this same player.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private ExecutorService executor;
    private LinearLayout firstLayout;
    /**
     * Only null-checked in checkOrientation; nothing else in this class reads it.
     */
    private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    mediaPlayer.start();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time: stop playback
                    mediaPlayer.stop();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time, but we have to stop
                    // playback. We don't release the media player because playback
                    // is likely to resume
                    mediaPlayer.pause();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, but it's ok to keep playing
                    // at an attenuated level
                    mediaPlayer.setVolume(0.2f, 0.2f);
                    break;
            }
        }
    };

    static {
        // Runs once when the class loads, before any instance exists, so the shared store accepts
        // cookies from any host.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; both the pager
     * block and its first layout start hidden until onCreate shows them.
     */
    private void findViews() {
        AppLogger.debug("ActivityLiveTvVideo-->>", "findViews: ");
        videoPagerView = (View) findViewById(R.id.videoPagerLayout);
        videoPagerView.setVisibility(View.GONE);

        firstLayout = (LinearLayout) videoPagerView.findViewById(R.id.firstLL);
        firstLayout.setVisibility(View.GONE);

        playerFrame = (FrameLayout) findViewById(R.id.playerFrameLayout);
        includedView = (View) findViewById(R.id.included);
    }

    /**
     * Only the first usable response builds the pager. Later responses call notifyDataSetChanged
     * without passing the new model, so the adapter redraws from the data it already holds.
     */
    private void paintUi(LiveTvModel videoList) {
        AppLogger.debug("ActivityLiveTvVideo-->>", "paintUi: ");

        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        } else {
            // A null or empty video list builds nothing and leaves videoAdapter null, so the next
            // response gets another chance to build the pager.
            if ((videoList.getVideos() != null && videoList.getVideos().size() > 0)) {
                setupVideoPager(videoList, videoPagerView);
            }
        }

    }

    private void pauseVideo() {

    }

    /**
     * Gives every card a fixed height from resources and equal six-dp margins, then pads one side
     * of the pager. With a pagerCardPadding of 20, the last page gets padding (20,0,0,0) and every
     * other page gets (0,0,20,0).
     */
    private void configurePager(ViewPager pager, boolean islast) {

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.height = (int) getResources().getDimension(R.dimen.pager_card_liveTv_height);
        int margin = (int) getResources().getDimension(R.dimen.six_dp);
        int pageMargin = WeltaViaApplication.getInstance().pagerCardPadding;
        params1.setMargins(margin, margin, margin, margin);
        if (islast) {
            pager.setPadding(pageMargin, 0, 0, 0);
        } else {
            pager.setPadding(0, 0, pageMargin, 0);
        }
        pager.setBackgroundResource(R.color.gray_light);
        pager.setLayoutParams(params1);
    }

    private void requestAudioFocus2() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting focus on the music stream and ignores the returned result, so playback
        // only reacts through the listener's callbacks.
        audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

    }

    /**
     * LiveTVTokenApi Calling After Resume
     ***/
    public void callLiveTvTokenApi(boolean progressVisible) {
        String liveTokenUrl = null;
        if (WeltaViaApplication.getInstance() != null) {
            // Reads selectedChannel with no null check, so a channel must already be selected on
            // the application instance.
            if (WeltaViaApplication.getInstance().selectedChannel.getLivetv_token_url() != null)
                liveTokenUrl = WeltaViaApplication.getInstance().selectedChannel.getLivetv_token_url();
            if (liveTokenUrl != null) {
                AppLogger.debug("ActivityLiveTvVideo-->>", "callLiveTVTokenApi: LIVE_TOKEN_API_REQUEST_CODE :: 106 :: liveTokenUrl :: " + liveTokenUrl);
                // Code 106 marks the token request; onNetworkError checks this code to fall back
                // to the live TV URL.
                refreshRequest(liveTokenUrl, 106, progressVisible);
            }
        }
    }

    public void liveTvUrlRequest() {
        if (WeltaViaApplication.getInstance() != null) {
            String liveTVUrl = WeltaViaApplication.getInstance().selectedChannel.getLiveTVUrl();
            AppLogger.debug("ActivityLiveTvVideo-->>", "liveTvUrlRequest: comeforHome :: " + comeForHome + " :: liveTVUrl :: " + liveTVUrl);
            if (liveTVUrl != null) {
                // Code 17 is the only code onJsonResponse parses into a LiveTvModel.
                sendSelectionRequest(liveTVUrl, 17, false);
                checkOrientation();
            }
        }
    }

    public void sendSelectionRequest(String endUrl, int requestCode, boolean hideProgressBar) {
        AppLogger.debug("ActivityLiveTvVideo-->>", "mySelectionRequest: requestCode :: " + requestCode + " :: url :: " + endUrl);
        refreshRequest(endUrl, requestCode, hideProgressBar);
    }

    /**
     * Builds the pager once, and only paintUi calls it, only while videoAdapter is null. The
     * header is set before the null check, so "MORE VIDEOS" shows even when there are no videos to
     * page.
     */
    public void setupVideoPager(LiveTvModel videoList, View view) {
        WeltaViaTextView headerText;
        ImageView headerLine;
        ArrayList<CommonNewsModel> renewModels = videoList.getVideos();

        final ViewPager pager = (ViewPager) view.findViewById(R.id.videoScrollpager);
        final CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.pagerIndicater);
        indicator.setVisibility(View.GONE);

        headerText = (WeltaViaTextView) view.findViewById(R.id.headerText);
        headerLine = (ImageView) view.findViewById(R.id.headerLine);
        headerText.setText("MORE VIDEOS");
        headerText.setVisibility(View.VISIBLE);
        headerLine.setVisibility(View.GONE);

        if (renewModels == null) {
            return;
        }

        videoAdapter = new HomeVideoPagerAdapter(this, videoList);

        pager.setAdapter(videoAdapter);
        // Keeping as many offscreen pages as there are videos keeps every page attached. With 6
        // videos the limit is 6, and no page is destroyed while swiping.
        pager.setOffscreenPageLimit(renewModels.size());
        configurePager(pager, false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // getChildCount counts the attached page views. Because every page stays attached,
                // this matches the video count: with 5 videos, position 4 gets the left padding
                // and positions 0 to 3 get right padding.
                if (position == pager.getChildCount() - 1) {
                    configurePager(pager, true);
                } else {
                    configurePager(pager, false);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    public void checkOrientation() {
        if (layoutParams != null && playerFrame != null && videoPagerView != null && includedView != null) {
            int orientation = getResources().getConfiguration().orientation;
        }
    }

    /**
     * The busy dialog is dismissed for every response code, but only code 17 with a body is
     * parsed. A parse or paint failure is logged, and true is still returned.
     */
    @Override
    public boolean onJsonResponse(int what, String requestUrl, JSONObject jsonObject) {
        try {
            dismissBusyDialog();
            if (what == 17 && jsonObject != null) {
                AppLogger.debug("ActivityLiveTvVideo-->>", "onResponse: LIVE_TV_REQUEST_CODE :: " + what + " :: url :: " + requestUrl);
                LiveTvModel liveTvModel = gson.fromJson(jsonObject.toString(), LiveTvModel.class);
                if (liveTvModel != null) {
                    paintUi(liveTvModel);
                }
            }
        } catch (Exception e) {
            AppLogger.error("ActivityLiveTvVideo-->>", "onResponse: ", e);
        }
        return true;
    }

    @Override
    public void onNetworkError(int what, String resultData, VolleyError error) {
        super.onNetworkError(what, resultData, error);
        AppLogger.error("ActivityLiveTvVideo-->>", "onErrorResponse: ", error);
        AppLogger.debug("ActivityLiveTvVideo-->>", "onErrorResponse: requestCode :: " + what + " :: error.getMessage :: " + error.getMessage());
        // Only a failed token request triggers the live TV URL request; failures on any other code
        // are only logged after the base class handles them.
        if (what == 106) {
            liveTvUrlRequest();
        }
    }

    @Override
    public int getRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before findViews and setupHeaderWithBack look up their views.
        setContentView(R.layout.activity_live_tv);

        // A single worker runs the cache clears in order, off the main thread; onRestart reuses
        // the same executor.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(new ContextInitTask());

        // Other music is stopped before this screen asks for audio focus, so both steps target the
        // same playback.
        AppUtils.stopMusicPlayback(getApplicationContext());
        requestAudioFocus2();
        findViews();
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Locks the screen to portrait; the lint suppression on this method covers this call.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupHeaderWithBack("LIVE TV", false);

        // Reveals the pager block hidden in findViews, which is now ready for paintUi to fill when
        // the code 17 response arrives.
        firstLayout.setVisibility(View.VISIBLE);
        videoPagerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.debug("ActivityLiveTvVideo-->>", "onDestroy: ");
        // A null token removes every pending callback and message on mainHandler, so none runs
        // after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.debug("ActivityLiveTvVideo-->>", "onPause: ");
        pauseVideo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLogger.debug("ActivityLiveTvVideo-->>", "onRestart: ");
        // onRestart only runs after onStop, so the cache is cleared again each time the screen
        // comes back from the background.
        executor.execute(new ContextInitTask());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.debug("ActivityLiveTvVideo-->>", "onResume: ");
        // Each resume starts the token request, and through its error fallback the video list,
        // again, with false as the progress flag.
        callLiveTvTokenApi(false);
        trackScreenView(AppUtils.buildAnalyticsKey("Live Tv", "", ""));
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.debug("ActivityLiveTvVideo-->>", "onStop: ");
        pauseVideo();
    }

    /**
     * Inner and non-static, so it uses this activity's getApplicationContext when it runs on the
     * executor thread.
     */
    class ContextInitTask implements Runnable {
        @Override
        public void run() {
            AppUtils.clearCache(getApplicationContext());
        }
    }
}
