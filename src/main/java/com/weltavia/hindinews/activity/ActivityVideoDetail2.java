/*
 * Plays a vertically scrolling list of videos with banner ad rows mixed in, one video at a time.
 * onCreate applies a theme and status bar colour chosen by the stored language, takes audio focus,
 * copies the application's popularNews list and builds banner ad settings from the selected
 * channel. If the first item has no video URL, VideoDetailFetcher downloads its story JSON and
 * parseVideoDetail replaces the list with that single item; otherwise setupVideoList attaches the
 * adapter at once. Scrolling and scheduleNextVideo move playback through bindItemAt, and
 * releaseItemRef resets the previously playing holder and records the new one in the application's
 * shared viewHolder field. The application's primaryBannerAd player is paused, resumed and
 * released with the activity lifecycle and with audio focus changes.
 */
package com.weltavia.hindinews.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.VideoDetailAdapter;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.settings.AppSettings2;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ExceptionLogger;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.viewholder.VideoViewHolder2;
import com.weltavia.hindinews.viewholder.YoutubeVideoPlayItemHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoDetail2 extends YouTubeBaseActivity {
    /**
     * Created with the activity on the main thread; it runs the delayed first-item binding and the
     * delayed scroll in scheduleNextVideo.
     */
    public Handler handler = new Handler();

    private LinearLayout stickyAdsView;

    View includedHeader;

    View headerSeparator;

    View transparentOverlay;

    public int scrollState;

    RecyclerView videoList;

    /**
     * Shared by every instance of the activity; the static block below limits it to cookies from
     * the server that set them.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    CustomGridLayoutManager layoutManager;

    CustomGridLayoutManager scrollLayoutManager;

    String briefFlag;

    ArrayList<CommonNewsModel> videoModels;

    /**
     * Adapter position of the item being played. It starts from the "position" extra (default 0)
     * and is overwritten by the bind methods and by scheduleNextVideo.
     */
    int currentPosition;

    /**
     * Built with new rather than launched, and used here only to reach trackScreenView from
     * trackVideoEvent.
     */
    BaseActivity baseActivity = new BaseActivity();

    MediaPlayer mediaPlayer = new MediaPlayer();

    public HashMap<Long, com.google.android.gms.ads.admanager.AdManagerAdView> adsById = new HashMap<Long, com.google.android.gms.ads.admanager.AdManagerAdView>();
    String sectionTitle;
    ImageView topTrcIcon;


    /**
     * Inserts a synthetic row that carries a banner ad's settings at index, shifting later items
     * down by one. Nothing is inserted when the list is shorter than index, when adKey is null, or
     * when bannerAds has no entry for the key. An index equal to the list size appends the row.
     * With 5 items and index 5, the ad becomes the sixth row; with 4 items, nothing is inserted.
     */
    private void insertAdAt(ArrayList<CommonNewsModel> articleModels, String adKey, int index) {

        // ArrayList.add(index, ...) throws when index is greater than the size, so this check is
        // what keeps short lists from failing.
        if (articleModels.size() < index)
            return;
        if (adKey == null) {
            return;
        }

        if (adKey != null && bannerAds != null && bannerAds.containsKey(adKey)) {
            HomeBannerAdsModel bannerAdsModel = bannerAds.get(adKey);
            if (bannerAdsModel != null) {
                CommonNewsModel ads = new CommonNewsModel();
                ads.setAdsId(bannerAdsModel.getAdsid());
                ads.setAdView(true);
                // The holder type value is what marks this row as an ad for the adapter; it is
                // kept as given.
                ads.setHolderType(203);
                ads.setHomeBannerAdsModel(bannerAdsModel);

                articleModels.add(index, ads);
            }

        }
    }

    /**
     * Registered with the AudioManager in requestAudioFocus. It controls the ExoPlayer of the
     * application's primaryBannerAd, not the mediaPlayer field.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            // The playing row's player; there is none before the first video is prepared.
            ExoPlayer player = WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().primaryBannerAd != null
                    ? WeltaViaApplication.getInstance().primaryBannerAd.getPlayer() : null;
            if (player == null) {
                return;
            }
            // Focus codes other than these four are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    player.setVolume(1.0f);
                    // The volume reset undoes the 0.2 duck level set on a transient loss that
                    // allowed ducking.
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
                    // Lost focus for a short time, but it's ok to keep playing at an attenuated level
                    player.setVolume(0.2f);
                    break;
            }
        }
    };

    /**
     * Set to true for one second while scheduleNextVideo scrolls, so the scroll listener does not
     * rebind items during that automatic scroll and leaves the binding to scheduleNextVideo.
     */
    boolean scrolling = false;

    /**
     * Only on API 21 and higher, where a status bar colour can be set. The colour depends on the
     * stored CURRENT_LANGUAGE value: Telugu, Tamil, Malayalam and Kannada share one colour,
     * Marathi and Gujarati have their own, and English or any other value gets the common colour.
     * Because the constant comes first in each equalsIgnoreCase call, a missing (null) preference
     * falls through to the common colour.
     */
    private void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is needed before the colour is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color;
            if ("English".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                color = getResources().getColor(R.color.common_status_bar_color);
            } else if ("Telugu".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) || "Tamil".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) || "Malayalam".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) || "Kannada".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                color = getResources().getColor(R.color.telgu_tamil_status_bar_color);
            } else if ("Marathi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                color = getResources().getColor(R.color.marathi_status_bar_color);
            } else {
                if ("Gujarati".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                    color = getResources().getColor(R.color.gujrati_status_bar_color);
                } else {
                    color = getResources().getColor(R.color.common_status_bar_color);
                }
            }
            window.setStatusBarColor(color);

        }
    }

    /**
     * Joins every line of the stream with the line breaks removed. If reading fails, the error is
     * printed and whatever was read up to that point is returned, so the result can be partial or
     * empty.
     */
    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            for (String line; (line = reader.readLine()) != null; ) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Ad settings keyed by ad type; loadBannerAds replaces it with a new map on every path, so it
     * is non-null once onCreate has called that method.
     */
    public HashMap<String, HomeBannerAdsModel> bannerAds = null;

    /**
     * Expects a JSON object with a "videoDetail" member and maps it to one CommonNewsModel with
     * Gson. A null response (the fetcher's result on failure) or one of length 0 or 1 is ignored,
     * which leaves the list without an adapter. JSON errors are only printed.
     */
    private void parseVideoDetail(String response) {
        try {
            if (response != null && response.length() > 1) {
                JSONObject obj = new JSONObject(response);
                JSONObject videoDetailObj = obj.getJSONObject("videoDetail");
                Gson gson = new Gson();

                CommonNewsModel articleModels = gson.fromJson(videoDetailObj.toString(), CommonNewsModel.class);
                // Replaces the whole list with the single detail item. The application's
                // popularNews is not changed, as videoModels is a copy of it.
                videoModels.clear();
                videoModels.add(articleModels);
                // setupVideoList then tries its ad insertions at 5 and 15, which the single-item
                // list is too short for.
                setupVideoList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the ad stored under the "ATF_50" key into the sticky container above the list; nothing
     * is shown when that key is absent.
     */
    private void showTopAd() {
        if (bannerAds != null && bannerAds.containsKey("ATF_50")) {
            HomeBannerAdsModel homeBannerAdsModel = bannerAds.get("ATF_50");

            VideoDetailAdapter.BannerAdViewHolder.loadBannerAd(homeBannerAdsModel, stickyAdsView, null, ActivityVideoDetail2.this, false);
        }
    }

    /**
     * Starts playback on the first attached child of the list, which is whichever row is laid out
     * first and not necessarily adapter position 0. The previous holder is reset and this one
     * recorded before playVideo is called. Any exception is logged through ExceptionLogger and not
     * rethrown.
     */
    private void bindFirstItem() {
        try {
            View itemLayout = videoList.getChildAt(0);
            RecyclerView.ViewHolder viewHolder = videoList.getChildViewHolder(itemLayout);
            releaseItemRef(viewHolder);
            int nextPlayablePosition = viewHolder.getAdapterPosition();
            currentPosition = nextPlayablePosition;
            // Keeps videoModels.get within bounds; the holder class then decides between the
            // ExoPlayer-based and the YouTube-based playVideo call.
            if (nextPlayablePosition < videoModels.size()) {
                if (viewHolder instanceof VideoViewHolder2)
                    ((VideoViewHolder2) viewHolder).playVideo((VideoViewHolder2) viewHolder, videoModels.get(currentPosition), ActivityVideoDetail2.this, nextPlayablePosition, includedHeader, layoutManager, videoList);
                else
                    ((YoutubeVideoPlayItemHolder) viewHolder).playVideo((YoutubeVideoPlayItemHolder) viewHolder, videoModels.get(currentPosition), ActivityVideoDetail2.this, nextPlayablePosition, includedHeader, layoutManager);
            }
        } catch (Exception e) {
            ExceptionLogger.logException("ActivityVideoDetail2", e);
        }
    }

    /**
     * Plays the item at an adapter position, but only if its holder is currently laid out;
     * otherwise nothing happens. When pointToPosition is false and the position matches the holder
     * already recorded as playing, it returns early, so a scroll that settles on the same row does
     * not restart the video. Passing true forces a rebind.
     */
    private void bindItemAt(int position, boolean pointToPosition) {
        try {
            RecyclerView.ViewHolder viewHolder = videoList.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                int nextPlayablePosition = viewHolder.getAdapterPosition();
                if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().viewHolder != null) {
                    int lastPlayingPosition = WeltaViaApplication.getInstance().viewHolder.getAdapterPosition();

                    if(!pointToPosition && lastPlayingPosition == nextPlayablePosition)
                        return;
                }

                // The previous holder must be reset and the shared reference moved to this holder
                // before the new video starts.
                releaseItemRef(viewHolder);

                currentPosition = nextPlayablePosition;
                if (nextPlayablePosition < videoModels.size()) {
                    if (viewHolder instanceof VideoViewHolder2)
                        ((VideoViewHolder2) viewHolder).playVideo((VideoViewHolder2) viewHolder, videoModels.get(currentPosition), ActivityVideoDetail2.this, nextPlayablePosition, includedHeader, layoutManager, videoList);
                    else
                        ((YoutubeVideoPlayItemHolder) viewHolder).playVideo((YoutubeVideoPlayItemHolder) viewHolder, videoModels.get(currentPosition), ActivityVideoDetail2.this, nextPlayablePosition, includedHeader, layoutManager);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException("ActivityVideoDetail2", e);
        }
    }

    /**
     * Chooses the theme from the same stored language as the status bar, and it must run before
     * setContentView for the inflated views to use it. Bengali has its own theme here but keeps
     * the common status bar colour.
     */
    private void applyLanguageTheme() {
        if (!"English".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
            if ("Telugu".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) || "Tamil".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) || "Malayalam".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) || "Kannada".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                setTheme(R.style.tamilTelguTheme);
            } else if ("Marathi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                setTheme(R.style.marathiTheme);
            } else if ("Bengali".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                setTheme(R.style.bengaliTheme);
            } else if ("Gujarati".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                setTheme(R.style.gujratiTheme);
            } else {
                setTheme(R.style.commonTheme);
            }

        } else {
            setTheme(R.style.commonTheme);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguageTheme();
        applyStatusBarColor();

        setContentView(R.layout.activity_video_detail);

        // Other audio is stopped before this screen requests permanent audio focus.
        AppUtils.stopMusicPlayback(this);
        requestAudioFocus();
        // isDarkMode is cleared on entry; onBackPressed checks it to decide between leaving full
        // screen and leaving the screen.
        if (WeltaViaApplication.getInstance() != null)
            WeltaViaApplication.getInstance().isDarkMode = false;
        applyStatusBarColor();
        Intent intent = getIntent();
        videoModels = new ArrayList<>();
        String refferedMedium = intent.getStringExtra("refferMedium");
        String refferedOrigin = intent.getStringExtra("refferOrigin");
        int refferIndexing = intent.getIntExtra("refferIndexing", -1);
        String campaignId = intent.getStringExtra("campaignId");

        briefFlag = getIntent().getStringExtra("brief");
        includedHeader = findViewById(R.id.included);
        headerSeparator = findViewById(R.id.headerSeparator);
        // The screen is kept on and locked to portrait while videos play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Type videModelListType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();

        // The default title comes from AppSettings2 and is replaced by AppUtils.getVideosLabel()
        // only when the network is ready and a device id is known.
        sectionTitle = AppSettings2.getInstance().sectionTitle;

        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().isNetworkReady && WeltaViaApplication.getInstance().deviceId != null) {
            sectionTitle = AppUtils.getVideosLabel();
        }
        setupHeader(sectionTitle);
        videoList = (RecyclerView) findViewById(R.id.videoDetailList);
        topTrcIcon = (ImageView) findViewById(R.id.topTrcLayout);
        stickyAdsView = (LinearLayout) findViewById(R.id.stickyAdsView);
        // The "position" extra only seeds currentPosition; bindFirstItem overwrites it with the
        // first laid-out row's position.
        currentPosition = getIntent().getIntExtra("position", 0);

        // If popularNews is null, videoModels stays the empty list created above, and no adapter
        // is attached.
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().popularNews != null) {
            // A copy of the application's list, so inserted ads and parseVideoDetail change
            // only this screen's list.
            videoModels = new ArrayList<>(WeltaViaApplication.getInstance().popularNews);

        }
        // Must run before setupVideoList, because insertAdAt reads the bannerAds map that this
        // fills.
        loadBannerAds();



        if (videoModels != null && videoModels.size() > 0) {

            // without a video url the full detail has to be fetched first
            if (TextUtils.isEmpty(videoModels.get(0).getVideourl())) {
                CommonNewsModel articleModel = videoModels.get(0);
                // The download runs off the main thread; onPostExecute later passes the body to
                // parseVideoDetail on the main thread.
                new VideoDetailFetcher().execute(new String[]{articleModel.getStory_s3_url()});
            } else {
                setupVideoList();
            }

        }
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                if (transparentOverlay != null) {
                    final ImageView transparentImage = (ImageView) transparentOverlay.findViewById(R.id.transprentImage);
                    if (transparentImage != null) {
                        transparentImage.setVisibility(View.VISIBLE);

                    }
                }

                // Takes the first fully visible row and hides its transparent overlay image when
                // that row is in a visible window.
                final int completeScrollPosition = scrollLayoutManager.findFirstCompletelyVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder = videoList.findViewHolderForLayoutPosition(completeScrollPosition);
                if (viewHolder != null && viewHolder instanceof VideoViewHolder2) {
                    final VideoViewHolder2 currentViewHolder = (VideoViewHolder2) viewHolder;
                    if (currentViewHolder.transparentImage.getWindowVisibility() == View.VISIBLE) {
                        currentViewHolder.transparentImage.setVisibility(View.GONE);
                    }
                } else if (viewHolder != null && viewHolder instanceof YoutubeVideoPlayItemHolder) {

                    final YoutubeVideoPlayItemHolder currentViewHolder = (YoutubeVideoPlayItemHolder) viewHolder;
                    if (currentViewHolder.transparentImage.getWindowVisibility() == View.VISIBLE) {
                        currentViewHolder.transparentImage.setVisibility(View.GONE);
                    }
                }

                // The top icon is hidden when the last fully visible row is the adapter's last
                // row. For example, with 12 rows and the last fully visible position 11, itemSize
                // is 12, which equals the count, so the icon is hidden. When no row is fully
                // visible the position is -1, itemSize is 0, and the icon stays visible for any
                // non-empty adapter.
                final int bottomIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                final int itemSize = bottomIndex + 1;
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == itemSize)
                    topTrcIcon.setVisibility(View.GONE);
                else
                    topTrcIcon.setVisibility(View.VISIBLE);

                // free the previous item and rebind the currently visible one
                if (completeScrollPosition != RecyclerView.NO_POSITION && !scrolling) {
                    // Playback follows the first fully visible row when scrolling stops; the
                    // scrolling flag keeps scheduleNextVideo's own scroll out of this path.
                    currentPosition = completeScrollPosition;
                    bindItemAt(completeScrollPosition, false);
                }
            }
        });
        showTopAd();
        Analytics2.trackScreen(this,1);
    }

    /**
     * Sets up the shared header: the left back icon is shown, and the right close icon is hidden
     * but still wired to finish(). The title is shown in upper case, and a null section leaves the
     * header text as it is.
     */
    private void setupHeader(String section) {
        View headerView = findViewById(R.id.included);
        final TextView menuTitle = (WeltaViaTextView) headerView.findViewById(R.id.headerText);
        final ImageView leftMenuBtn = (ImageView) headerView.findViewById(R.id.leftHeaderIcon);
        leftMenuBtn.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        leftMenuBtn.setVisibility(View.VISIBLE);
        final ImageView rightHeaderIcon = (ImageView) headerView.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.close_black));
        rightHeaderIcon.setVisibility(View.GONE);
        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (section != null)
            menuTitle.setText(section.toUpperCase());
    }


    /**
     * Inserts the two ad rows, attaches a new adapter and layout manager, and posts the first
     * playback 200 ms later. Ads go in one after the other, so the second index counts the first
     * ad. With 20 videos, the first ad lands at 5 and the second at 15, after 14 videos. In brief
     * mode, the first item's story URL is then stored as a true boolean in the preferences.
     */
    private void setupVideoList() {

        insertAdAt(videoModels, "ATF_250", 5);
        insertAdAt(videoModels, "BTF_1_250", 15);

        layoutManager = new CustomGridLayoutManager(ActivityVideoDetail2.this);
        VideoDetailAdapter videoDetailAdapter = new VideoDetailAdapter(videoModels, ActivityVideoDetail2.this, includedHeader, headerSeparator, layoutManager, videoList);
        // The fixed-size hint tells RecyclerView that adapter changes do not alter the list's own
        // size.
        videoList.setHasFixedSize(true);
        videoList.setAdapter(videoDetailAdapter);
        videoList.setLayoutManager(layoutManager);
        // This reads back the same instance as layoutManager; both names are used for the same
        // object.
        scrollLayoutManager = (CustomGridLayoutManager) videoList.getLayoutManager();

        // The delay lets the list lay out its children first, because bindFirstItem reads
        // getChildAt(0).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    bindFirstItem();
                } catch (Exception e) {
                    ExceptionLogger.logException("ActivityVideoDetail2", e);
                }
            }
        }, 200);


        try{
            // Index 0 is never one of the inserted ad rows, because they go at 5 and 15. An empty
            // list throws here and the error is only printed.
            CommonNewsModel firstArticle = videoModels.get(0);
            if ("brief".equalsIgnoreCase(briefFlag) && firstArticle.getStory_s3_url()!=null) {
                    // The story URL itself is the preference key.
                    PrefsHelper.putBoolean(firstArticle.getStory_s3_url(), true, this);

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Requests permanent focus on the music stream with audioFocusListener. A grant is only
     * logged, and a refusal changes nothing here.
     */
    private void requestAudioFocus() {
        // Request audio focus for playback
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.requestAudioFocus(audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d(ActivityVideoDetail2.class.getSimpleName(), "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
        }
    }


    /**
     * Same lookup and same-position check as bindItemAt, but it only resets the previous holder
     * and records the new one without starting playback.
     */
    private void releaseItemAt(int position, boolean pointToPosition) {
        try {
            RecyclerView.ViewHolder viewHolder = videoList.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                int nextPlayablePosition = viewHolder.getAdapterPosition();
                if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().viewHolder != null) {
                    int lastPlayingPosition = WeltaViaApplication.getInstance().viewHolder.getAdapterPosition();

                    if(!pointToPosition && lastPlayingPosition == nextPlayablePosition)
                        return;
                }
                releaseItemRef(viewHolder);
            }
        } catch (Exception e) {
            ExceptionLogger.logException("ActivityVideoDetail2", e);
        }
    }

    /**
     * Creates the BaseActivity helper only when it is missing; the arguments are not read.
     */
    public void ensureBaseActivity(String title, String actionValue)
    {
        if (baseActivity == null)
            baseActivity = new BaseActivity();
    }

    /**
     * Sends a screen view whose key is built from "Video Detail:" plus the title, the action value
     * and an empty third part.
     */
    public void trackVideoEvent(String title, String actionValue)
    {
        if (baseActivity == null)
            baseActivity = new BaseActivity();
        baseActivity.trackScreenView(AppUtils.buildAnalyticsKey("Video Detail:"+title, actionValue, ""));
    }

    /**
     * While isDarkMode is set, back takes the player out of full screen and clears the flag
     * instead of leaving the screen. Otherwise it closes the screen, cancels the application's
     * pending requests and plays the slide-out animation. When the application singleton is null,
     * back does nothing. Exceptions are printed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (WeltaViaApplication.getInstance() != null) {
                if (WeltaViaApplication.getInstance().isDarkMode) {
                    WeltaViaApplication.getInstance().primaryBannerAd.setFullscreen(false);
                    WeltaViaApplication.getInstance().primaryBannerAd.exitFullscreen();
                    WeltaViaApplication.getInstance().isDarkMode = false;
                } else {
                    super.onBackPressed();
                    WeltaViaApplication.getInstance().cancelPendingRequests();
                    // Called right after the finish started by super.onBackPressed, so these
                    // animations apply to leaving this screen.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * On return to portrait, notifying a removal and then an insertion at the adapter's
     * currentPosition makes that row rebind, and list scrolling is turned back on. A null adapter
     * or layout manager ends in a logged NullPointerException.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                VideoDetailAdapter videoDetailAdapter = (VideoDetailAdapter) videoList.getAdapter();
                if (videoDetailAdapter != null) {
                    videoDetailAdapter.notifyItemRemoved(videoDetailAdapter.currentPosition);
                    videoDetailAdapter.notifyItemInserted(videoDetailAdapter.currentPosition);
                    layoutManager.setScrollEnabled(true);
                }
            } catch (NullPointerException exception) {
                ExceptionLogger.logNullPointerException("ActivityVideoDetail2", exception);
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player and clears its reference so no later screen reuses it.
        // viewHolder is also cleared so releaseItemRef never resets a holder from this destroyed
        // activity.
        super.onDestroy();
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().primaryBannerAd != null) {
                Log.d("ActivityVideo2-New", "going to ondestroy ---- release");

                WeltaViaApplication.getInstance().primaryBannerAd.release();
                WeltaViaApplication.getInstance().primaryBannerAd = null;
            }
            WeltaViaApplication.getInstance().viewHolder = null;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused on both onPause and onStop; onResume restarts it with play(true).
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().primaryBannerAd != null) {
            Log.d("ActivityVideo2-New", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().primaryBannerAd.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().primaryBannerAd != null) {
            Log.d("ActivityVideo2-New", "going to play");
            WeltaViaApplication.getInstance().primaryBannerAd.play(true);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().primaryBannerAd != null) {
            // The log text mentions onStart, but this runs in onStop.
            Log.d("ActivityVideo2-New", "going to onStart ----pause");
            WeltaViaApplication.getInstance().primaryBannerAd.pause();
        }
    }

    /**
     * Unlike onBackPressed, this ignores isDarkMode and always leaves the screen, cancelling
     * pending requests only when the singleton exists.
     */
    public void performBackAction(View view)
    {
        try {
            super.onBackPressed();
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().cancelPendingRequests();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies each story-page ad of the selected channel into a new HomeBannerAdsModel keyed by its
     * ad type, so the channel's own objects are not stored here. When two ads share a type, the
     * later one replaces the earlier. Every branch assigns a new map, empty when there is no
     * channel or no ads.
     */
    public void loadBannerAds() {
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null) {
            ArrayList<HomeBannerAdsModel> adModels = WeltaViaApplication.getInstance().selectedChannel.getStoryPageAds();

            if (adModels != null && adModels.size() > 0) {
                bannerAds = new HashMap<>();
                for (HomeBannerAdsModel adModel : adModels) {
                    HomeBannerAdsModel adModel1 = new HomeBannerAdsModel();
                    adModel1.setAdsid(adModel.getAdsid());
                    adModel1.setAdsType(adModel.getAdsType());
                    adModel1.setShowAds(adModel.isShowAds());
                    adModel1.setAdsPosition(adModel.getAdsPosition());
                    adModel1.setAdsHeight(adModel.getAdsHeight());
                    adModel1.setAdsWidth(adModel.getAdsWidth());
                    adModel1.setFulid(adModel.isFulid());
                    adModel1.setShowAds(adModel.isShowAds());
                    // Each copy is stamped with the time this method ran.
                    adModel1.setNanoTime(System.nanoTime());
                    adModel1.setSectionName(adModel.getSectionName());
                    bannerAds.put(adModel.getAdsType(), adModel1);

                }

            } else {
                bannerAds = new HashMap<>();

            }
        } else {
            bannerAds = new HashMap<>();
        }

    }

    /**
     * Shows a toast only when AppUtils reports no network; otherwise it does nothing.
     */
    public void showNoInternetToast() {
        if (!AppUtils.isNetworkAvailable(ActivityVideoDetail2.this)) {
            Toast.makeText(ActivityVideoDetail2.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves playback to the next row. The position advances at once and the previous holder is
     * reset right away. After one second the list smooth-scrolls to the new position and
     * bindItemAt is called with true, so the new video starts even though its holder is already
     * recorded as current. For example, while row 3 plays, currentPosition becomes 4, and row 4 is
     * scrolled to and started a second later.
     */
    public void scheduleNextVideo() {
        currentPosition = currentPosition + 1;
        releaseItemAt(currentPosition, true);

        handler.postDelayed(new Runnable() {
            public void run() {
                // The flag stays on for one second from the start of the scroll, so the scroll
                // listener skips rebinding during it; the inner Handler is created on the main
                // thread because this runnable runs there.
                scrolling = true;
                 new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        scrolling = false;
                    }
                }, 1000);
                scrollLayoutManager.smoothScrollToPosition(videoList, new RecyclerView.State(), currentPosition);
                bindItemAt(currentPosition, true);

            }
        }, 1000);
    }

    /**
     * Resets whichever holder was recorded as playing and then records holder in its place, which
     * may be the same one. A VideoViewHolder2 has its player reset, a banner ad holder is left
     * alone, and any other holder is treated as a YouTube holder and reset. Nothing happens when
     * the application singleton is null.
     */
    public void releaseItemRef(RecyclerView.ViewHolder holder) {
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().viewHolder != null) {
                if (WeltaViaApplication.getInstance().viewHolder instanceof VideoViewHolder2) {
                    VideoViewHolder2 viewHolder = (VideoViewHolder2) WeltaViaApplication.getInstance().viewHolder;
                    viewHolder.resetPlayer();
                } else if (!(WeltaViaApplication.getInstance().viewHolder instanceof VideoDetailAdapter.BannerAdViewHolder)) {
                    YoutubeVideoPlayItemHolder viewHolder = (YoutubeVideoPlayItemHolder) WeltaViaApplication.getInstance().viewHolder;
                    viewHolder.resetViewState();
                }
            }
            WeltaViaApplication.getInstance().viewHolder = holder;
        }
    }

    /**
     * Downloads a story JSON body in the background. Only a 200 response returns a body; other
     * codes and exceptions yield null, which parseVideoDetail then ignores.
     */
    class VideoDetailFetcher extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                URL obj = new URL(urls[0]);
                // The connection is wrapped for Firebase Performance monitoring, and the HTTP
                // cache is bypassed.
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());
                conn.setUseCaches(false);
                conn.connect();
                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    InputStream ins = conn.getInputStream();
                    String result = readStream(ins);
                    conn.disconnect();
                    return result;
                } else {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Log.e("piStatsScreenTracker=", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String message) {
            // onPostExecute runs on the main thread, so parseVideoDetail can build the adapter and
            // touch views here.
            parseVideoDetail(message);
        }
    }
}
