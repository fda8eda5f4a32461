/*
 * Decides where the app goes after launch and shows a splash video or image meanwhile. onCreate
 * logs how the app was entered and starts a remote-config fetch. When online with no intent data,
 * it also requests the server config, after an image timestamp request if one is configured, and
 * starts a delay; whichever of the delay and the config response comes second calls
 * checkAppVersion. Offline launches, intent-data launches and network errors call checkAppVersion
 * directly. It blocks the app, offers an update, or goes on to fetchDynamicLink, whose result
 * reaches routeAfterLaunch, which opens the next screen and finishes this one.
 */
package com.weltavia.hindinews.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.google.firebase.appindexing.Action;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Android;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.utillity.FollowHelper;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class Splash extends BaseActivity {
	private VideoView splashVideoView;
    /**
     * Set by handleLaunchIntent when the launch intent carries a data URI. onCreate reads it
     * afterwards to skip the config request and the delay.
     */
    private boolean hasIntentData = false;

	/**
	 * Written only by the dynamic-link success listener and left null when no link resolves.
	 */
	private String deepLinkUrl;
	private FirebaseRemoteConfig remoteConfig;


    /**
     * Logs exactly one App_Entry event for the launch source. The notification label needs both
     * the push extra and a data URI, so a push extra without data is logged as an icon launch.
     * Must run before onCreate reads hasIntentData.
     */
    private void handleLaunchIntent() {
        if (getIntent() != null) {
            String lang = PrefsHelper.getString(
                    "CURRENT_LANGUAGE", this);
            boolean isNotification = getIntent().getBooleanExtra(
                    "isComeForPush", false);

            String data = null;
            if (getIntent().getData() != null) {
                data = getIntent().getData().toString();
            }

            if (data != null)
                hasIntentData = true;

            if (isNotification && data != null) {
                trackEventWithLog("App_Entry", lang + "-Notification", data, 0);
                // The shared isLoaded flag is set only for notification launches.
                WeltaViaApplication.isLoaded = true;
            } else if (data != null) {
                trackEventWithLog("App_Entry", "Deeplink", data, 0);
            } else {
                trackEventWithLog("App_Entry", "AppIcon", "Load_SplashScreen", 0);
            }

        } else {
            trackEventWithLog("App_Entry", "AppIcon", "Load_SplashScreen", 0);
        }
    }

    /**
     * Resolves a Firebase dynamic link from the launch intent. Success and failure both end in
     * routeAfterLaunch, so this is the only way checkAppVersion hands over to routing. A resolved
     * link also stores isLogin as true, which sends routeAfterLaunch into its logged-in branch.
     */
    private void fetchDynamicLink() {
        Task<PendingDynamicLinkData> task = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
        task.addOnSuccessListener(pendingDynamicLinkData -> {
                // Get deep link from result (may be null if no link is found)
                boolean enableExternalURLCheck = true;
                if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {

                    deepLinkUrl = pendingDynamicLinkData.getLink().toString();

                    PrefsHelper.putBoolean("isLogin", true, Splash.this);

                }
                String deepLinkingUrl;
                // On every channel except WELTAVIA, a link that equals one of four fixed home
                // addresses, with or without a trailing slash, is dropped. Routing then gets a
                // null URL with the external check off, so it also ignores the intent's own data
                // URI.
                if (deepLinkUrl != null && !WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.WELTAVIA)
                        && (deepLinkUrl.equals("https://portal.example/")
                        || deepLinkUrl.equals("https://portal.example")
                        || deepLinkUrl.equals("https://markets.example/")
                        || deepLinkUrl.equals("https://markets.example"))) {
                    deepLinkingUrl = null;
                    enableExternalURLCheck = false;

                } else {
                    deepLinkingUrl = deepLinkUrl;
                }
                routeAfterLaunch(deepLinkingUrl, enableExternalURLCheck);
        });
        // On failure there is no link, but routing may still fall back to the intent's data URI.
        task.addOnFailureListener(e -> routeAfterLaunch(null, true));
    }

    /**
     * Both dialog texts start as string resources and are replaced by the selected channel's texts
     * when those are non-empty. Without an Android config, both version codes stay 0, neither
     * comparison holds, and the flow goes straight to fetchDynamicLink.
     */
    private void checkAppVersion() {
        String message = getString(R.string.unsupported_version);
        String optionalUpdateMessage = getString(R.string.update_to_latest_version);
        Channels selectedChannel= null;
        if(WeltaViaApplication.getInstance()!=null){
            selectedChannel=WeltaViaApplication.getInstance().selectedChannel;
        }
        if (selectedChannel != null && !TextUtils.isEmpty(selectedChannel.getForceUpdateMessage())) {
            message =selectedChannel.getForceUpdateMessage();
        }
        if (selectedChannel != null && !TextUtils.isEmpty(selectedChannel.getOptionalUpdateMessage())) {
            optionalUpdateMessage = selectedChannel.getOptionalUpdateMessage();
        }

        Android androidConfig = ConfigHelper.getAndroidConfig();
        int appVersion = 0;
        int minAppVersion = 0;
        if (androidConfig != null) {
            appVersion = androidConfig.getVersionCode();
            minAppVersion = androidConfig.getMinimumSupportedVersionCode();
        }

        // 271 is compared against the version codes from the config
        if (271 < minAppVersion) {
            // Forced update, for example with a minimum of 280. The single button opens the store
            // and finishes the activity, so routing never starts.
            AppUtils.showAlertDialog(this, getString(R.string.app_name),
                    message, getResources()
                            .getString(R.string.ok_text),
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int id) {
                            AppUtils.openPlayStore(Splash.this);
                            if (!Splash.this.isFinishing()) {
                                dialog.dismiss();
                                Splash.this.finish();
                            }
                        }

                    });
        } else if (271 < appVersion) {
            // Optional update, for example with a config version of 275 and a minimum of 200. OK
            // opens the store and finishes; Cancel continues to fetchDynamicLink. If the activity
            // is already finishing, no dialog is shown and routing never starts.
            if (!Splash.this.isFinishing()) {
                AppUtils.showTwoButtonDialog(this, getString(R.string.app_name), optionalUpdateMessage,
                        R.string.ok_text, R.string.cancel_text, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AppUtils.openPlayStore(Splash.this);
                                if (!Splash.this.isFinishing()) {
                                    dialog.dismiss();
                                    Splash.this.finish();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                fetchDynamicLink();
                                if (!Splash.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        }, false);
            }
        } else {
            fetchDynamicLink();
        }
    }

    /**
     * fetch(0) asks for values with zero cache age, bypassing the 3600-second minimum set in
     * initRemoteConfig. Values are activated only when the fetch succeeds, and nothing in this
     * class waits for the result.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetch(0).addOnCompleteListener(this,
                new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                            remoteConfig.activate();
                    }
                });
    }

    /**
     * These two flags join the splash delay and the config response, so checkAppVersion runs once,
     * from whichever event happens second.
     */
    private boolean isDelayElapsed = false;
    private boolean isConfigReceived = false;

    /**
     * With an image URL configured, it is fetched first under code 50, and onJsonResponse then
     * chains the config request under code 1. Otherwise the config is requested directly.
     */
    private void requestServerConfig() {
        AppLogger.debug("Splash -->> && ", "onResponse: requestCode::1 -->> url -->> " + ConfigHelper.getConfigUrl());
        if (ConfigHelper.getImageUrl() != null) {
            refreshRequest(ConfigHelper.getImageUrl(), 50, true);
        } else {
            refreshRequest(ConfigHelper.getConfigUrl(), 1, true);
        }
    }

    /**
     * Drops everything from the last '#'. For example, "a/b#Hindi" becomes "a/b"; a URL without
     * '#' comes back unchanged.
     */
    private String stripLanguageSuffix(String url) {
        return url.contains("#") ? url.substring(0, url.lastIndexOf("#")) : url;
    }

    /**
     * Returns the text after the last '#', or "English" when there is no '#'. For example,
     * "a#b#Hindi" gives "Hindi" and "a#" gives "".
     */
    private String extractLanguageSuffix(String url) {
        return url.contains("#") ? url.substring(url.lastIndexOf("#") + 1) : "English";
    }

    /**
     * Returns the suffix, with its original casing, only when it matches English or Hindi ignoring
     * case. It returns null otherwise, including when there is no '#'. A null URL throws inside
     * the try and also yields null.
     */
    private String extractSupportedLanguage(String url) {
        try {
            if (!url.contains("#")) return null;
            String lang = url.substring(url.lastIndexOf("#") + 1);
        	if (lang == null || lang.equalsIgnoreCase("English") || lang.equalsIgnoreCase("Hindi")) return lang;
        } catch (Exception e) {e.printStackTrace();}
        return null;
    }

    /**
     * Builds a fresh view action on each call. onStart uses it to start the indexed view and
     * onStop to end it.
     */
    private Action buildAppIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(
                "DailyPortal",
                "https://portal.example/"
        );
    }

	/**
	 * Branches first on the saved isLogin flag together with a stored language. Every path
	 * finishes this activity, either through the early returns or through the final finish().
	 */
	private void routeAfterLaunch(String deepLinkingUrl, boolean enableExternalURLcheck) {
        Log.d("tag","==================================deepLinkingUrl:1111"+deepLinkingUrl);
		String currentChannel = "";
		currentChannel = PrefsHelper.getString(
                "CURRENT_LANGUAGE", this);
			if (PrefsHelper.getBoolean(
					"isLogin", this)
					&& currentChannel != null) {
				String currentDeepLinkingUrl ;
				// In the logged-in branch, a link is kept only on the WELTAVIA or ZEEBUSINESS
				// channel, and only when it is empty or is not that channel's home page. Every
				// other channel always ends with a null link here.
				if ((WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.WELTAVIA)
						&& ((TextUtils.isEmpty(deepLinkingUrl) || (!TextUtils.isEmpty(deepLinkingUrl) && !AppUtils.isWeltaViaHome(deepLinkingUrl)))))
                || (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS)
                && ((TextUtils.isEmpty(deepLinkingUrl) || (!TextUtils.isEmpty(deepLinkingUrl) && !AppUtils.isZeeBizHome(deepLinkingUrl)))))) {
					// Priority order: the given link with its '#' suffix removed, then the
					// intent's data URI only when the external check is on, otherwise null.
					if (!TextUtils.isEmpty(deepLinkingUrl)) {
                        currentDeepLinkingUrl = stripLanguageSuffix(deepLinkingUrl);
                    }else if(getIntent() != null && getIntent().getData()!=null && enableExternalURLcheck)
						currentDeepLinkingUrl = getIntent().getData().toString();
					else currentDeepLinkingUrl = null;

				} else {
					currentDeepLinkingUrl =null;
				}
                Log.d("tag","==================================deepLinkingUrl:"+currentDeepLinkingUrl);
				if(currentDeepLinkingUrl != null) {
                    // A link starting with the Play Store prefix resource opens home with an empty
                    // link instead of a page.
                    if (currentDeepLinkingUrl.startsWith(getString(R.string.play_store_deeplink))) {
                        openHomeActivity(this, "", false);
                    } else {
                        openDeepLinkedPage(currentDeepLinkingUrl);
					}
				}else {
                    // With no link, home receives the intent's "deeplinking" string extra when
                    // present, and null otherwise.
                    String currentDeepLinkingUrText =
                            getIntent() != null && getIntent().getStringExtra("deeplinking")!=null ? getIntent().getStringExtra("deeplinking"):currentDeepLinkingUrl;
					openHomeActivity(this,
                            currentDeepLinkingUrText,
							false);
				}
			} else {
				// Not logged in on WELTAVIA with a link: the language comes from the URL itself,
				// and the full link is passed on.
				if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.WELTAVIA) && !TextUtils.isEmpty(deepLinkingUrl)) {
					String currentChannelLink = AppUtils.getLanguageFromUrl(deepLinkingUrl);
					openHomeScreen(currentChannelLink, deepLinkingUrl, false);
				} else if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS)) {
					if (!TextUtils.isEmpty(deepLinkingUrl)) {
						// When the URL yields no language, the '#' suffix is tried instead. For
						// example, "123#Hindi" gives openHomeScreen("Hindi", "123", true), while
						// "123#Tamil" goes to channel selection.
						currentChannel = AppUtils.getLanguageFromBizUrl(deepLinkingUrl);
						if (currentChannel==null) {
							String storyId = stripLanguageSuffix(deepLinkingUrl);
							String language = extractSupportedLanguage(deepLinkingUrl);
							if (language != null) {
								openHomeScreen(language, storyId, true);
							} else {
								openSelectChannel(this);
							}
						} else {
							openHomeScreen(currentChannel, deepLinkingUrl, false);
						}
					} else {
						// With no link, the allnotification flag is saved before the user picks a
						// channel.
						PrefsHelper.putBoolean("allnotification", true, this);
						openSelectChannel(this);
					}
				} else {
					if (!TextUtils.isEmpty(deepLinkingUrl)) {
						// For example, "story#Bengali" saves "Bengali" as the language and app
						// channel and routes to "story". A link without '#' is cut to "", so home
						// opens with no page.
						if (deepLinkingUrl.contains("#")) {
							currentChannel = extractLanguageSuffix(deepLinkingUrl);
							PrefsHelper.putString(
									"CURRENT_LANGUAGE", currentChannel,
									this);
							if (WeltaViaApplication.getInstance() != null)
								WeltaViaApplication.getInstance().setCurrentChannel(currentChannel);
							deepLinkingUrl = stripLanguageSuffix(deepLinkingUrl);
						} else {
							deepLinkingUrl = "";
						}
                    } else {
						PrefsHelper.putBoolean("allnotification", true, this);

						// Every channel except ZEE24GHANTA goes to channel selection; ZEE24GHANTA
						// opens home in Bengali. Both return right after finish() so the trailing
						// finish() is not reached a second time.
						if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
							openSelectChannel(this);
							finish();
							return;
						}else {
							currentChannel= "Bengali";
							openHomeScreen(currentChannel,deepLinkingUrl,false);
							finish();
							return;
						}
					}
					// Reached only when a link was given, whether or not it carried a '#'.
					openHomeActivity(this, deepLinkingUrl, true);
				}

			}

		finish();
	}
	/**
	 * The settings are applied asynchronously, and the fetch starts immediately without waiting
	 * for them.
	 */
	private void initRemoteConfig(){
		remoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
		configSettings.setMinimumFetchIntervalInSeconds(3600);
		remoteConfig.setConfigSettingsAsync(configSettings.build());
        fetchRemoteConfig();
    }
	@Override
	public boolean onJsonResponse(int request_code, String url, JSONObject res) {
        if (request_code == 1000 && res != null) {
            AppLogger.debug("Splash -->> && ", "onResponse: CONFIG_REQUEST::" + request_code + " -->> url -->> " + url);
            PrefsHelper.putLong(url,
                    System.currentTimeMillis(), getApplicationContext());

            try {
                WeltaViaApplication.sessionStarted = true;
                FollowHelper.unfollowTag(url,res.toString());

                AppLogger.debug("Splash -->> && ", "executeGetRequest: requestCode result saved to DB:: " + request_code + " :: url :: " + url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (request_code == 1 && res != null) {
            AppLogger.debug("Splash -->> && ", "onResponse: CONFIG_REQUEST::" + request_code + " -->> url -->> " + url);

            if(WeltaViaApplication.getInstance() != null){
                WeltaViaApplication.getInstance().saveSettings(res.toString());

                WeltaViaApplication.getInstance().loadConfig(true,res.toString());
            }
            isConfigReceived = true;

            if (isDelayElapsed) {
                checkAppVersion();
            }
        } else if (request_code == 50) {
            if (res != null) {
                JSONObject object = res.optJSONObject("lastModifiedTime");
                if (object != null) {
                    String serverImageUpdateTime = object.optString("modifiedON");
                    // An empty modifiedON also takes the else branch and is saved as it is.
                    if (!serverImageUpdateTime.equals("") && PrefsHelper.getString("LASTUPDATE", this) != null) {
                        Date serverDate = AppUtils.parseDate(serverImageUpdateTime);
                        Date lastDate = AppUtils.parseDate(PrefsHelper.getString("LASTUPDATE", this));
                        if (serverDate.compareTo(lastDate) == 0) {
                            Log.e("lastupdate", "both the dates are same");
                        } else if (serverDate.compareTo(lastDate) > 0) {
                            Log.e("lastupdate", "response time is more than saved time");
                            PrefsHelper.putString("LASTUPDATE", serverImageUpdateTime, this);
                        } else {
                            Log.e("lastupdate", "response time is less than saved time");
                        }
                    } else {
                        Log.e("lastupdate", "time not saved");
                        PrefsHelper.putString("LASTUPDATE", serverImageUpdateTime, this);

                    }

                }


            }
            refreshRequest(ConfigHelper.getConfigUrl(), 1, true);

        }
		return true;
	}

	@Override
    public void onNetworkError(int request_code, String url, com.android.volley.VolleyError error) {
        super.onNetworkError(request_code, url, error);
        AppLogger.debug("Splash -->> && ", "onErrorResponse: error.getMessage() :: " + error.getMessage());
		if(WeltaViaApplication.getInstance() != null){
            WeltaViaApplication.getInstance().loadConfig(true,null);
		}
        checkAppVersion();

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A launcher intent reaching an instance that is not the task root finishes immediately,
        // so tapping the icon resumes the running task instead of starting over.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        setContentView(R.layout.splash);
        loadInterstitialConfig();


		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initRemoteConfig();

		// When recreated from saved state, no routing starts; only the view setup below runs.
		if(savedInstanceState == null) {
            handleLaunchIntent();
            trackScreenView(AppUtils.buildAnalyticsKey("Splash", "", ""));

			// Offline, or with intent data, the config request and the delay are skipped and the
			// version check uses whatever config is already loaded.
			if(AppUtils.isNetworkAvailable(this) && !hasIntentData){
                requestServerConfig();
                // The wait length comes from RemoteConfigHelper.getSplashTime().
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDelayElapsed = true;
                        if (isConfigReceived) {
                            checkAppVersion();
                        }
                    }
                }, RemoteConfigHelper.getSplashTime());
            } else {
				checkAppVersion();
			}
        }
        ImageView gifImageView;

		try {
			gifImageView = findViewById(R.id.splashGifImageView);
			splashVideoView = findViewById(R.id.splashGifVideoView);
			// The three listed channels show a static image, and all other channels play the
			// bundled raw video.
			if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEHINDUSTAN)
					|| WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
				splashVideoView.setVisibility(View.GONE);
				gifImageView.setVisibility(View.VISIBLE);
			} else {
				gifImageView.setVisibility(View.GONE);
				splashVideoView.setVisibility(View.VISIBLE);

				// The android.resource scheme addresses the raw resource inside this package.
				Uri currentVideoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.zee_splash);
				splashVideoView.setVideoURI(currentVideoUri);
				splashVideoView.requestFocus();
				splashVideoView.setZOrderOnTop(true);
				splashVideoView.setOnPreparedListener(
						new MediaPlayer.OnPreparedListener() {
							public void onPrepared(MediaPlayer mp) {
								mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

								mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
									@Override
									public boolean onInfo(MediaPlayer mp, int what, int extra) {
										// The placeholder hides only when the first video frame
										// renders, covering the time before playback shows
										// anything.
										if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
											((FrameLayout) findViewById(R.id.videoPlaceHolder)).setVisibility(View.GONE);
											return true;
										}
										return false;
									}
								});
								splashVideoView.start();
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();


		}

	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
        Log.d("Splash -->> && ", "onDestroy");

	}
	@Override protected void onResume() {
		super.onResume();
        Log.d("Splash -->> && ", "Onresume");

	}

	@Override
	protected void onStart() {
		super.onStart();
        Log.d("Splash -->> && ", "onstart");
		com.google.firebase.appindexing.FirebaseUserActions.getInstance(this).start(buildAppIndexAction());

	}

	@Override
	public void onStop() {
		// The indexed view started in onStart is ended here, before the superclass stop.
		com.google.firebase.appindexing.FirebaseUserActions.getInstance(this).end(buildAppIndexAction());
		super.onStop();
	}



}
