/*
 * Binds the app-information rows of the menu list and routes each tap by the row's name, compared
 * case-insensitively. A click does one of several things: it calls a BaseActivity or
 * MenuAndSetting method, shares the store link and logs a "share" analytics event, counts taps on
 * the version row, or builds an Intent for ActivityFav or ActivityAppInformation. That Intent
 * carries the row name and, for the legal and contact rows, a URL. The Context given to bind must
 * be the hosting activity, since the listener casts it.
 */
package com.weltavia.hindinews.menu.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ActivityAppInformation;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.config.ConfigRequest;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

/**
 * Holds the title, rating bar and version views; bind looks up the rating bar but never touches
 * it.
 */
public class AppInfoHolder extends RecyclerView.ViewHolder {

    WeltaViaTextView titleText;
    RatingBar ratingBar;
    WeltaViaTextView versionText;


    public AppInfoHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.menuSubTitleText);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        versionText = itemView.findViewById(R.id.appVersionText);
    }

    /**
     * Counts taps on the version row across clicks. It belongs to the holder, so it survives
     * rebinding; bind does not reset it.
     */
    private int tapCount = 0;

    public void bind(AppInfoHolder holder, MenuAndSettingModel model, Context context) {
        String rowName = model.getRowName();
        holder.titleText.setStyledText(rowName, 0);


        // Only the version row shows the version label. All other rows hide it, so a recycled view
        // does not keep it visible.
        if (rowName.equalsIgnoreCase("VERSION")) {
            holder.versionText.setVisibility(View.VISIBLE);
            ConfigRequest config = WeltaViaApplication.getInstance().config;
            holder.versionText.setStyledText("2.7.1", 0);
        } else {
            holder.versionText.setVisibility(View.GONE);
        }
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before any routing, for every row, including names that match no branch.
                WeltaViaApplication.getInstance().isNetworkReady = false;

                if (rowName.equalsIgnoreCase("Notification")) {
                    ((BaseActivity) context).openNotificationSetting();
                } else if (rowName.equalsIgnoreCase("Read Offline")) {
                    ((BaseActivity) context).openReadOffline();
                } else if (rowName.equalsIgnoreCase("SHARE THIS APP")) {
                    // The link comes from a string resource, and the share title is the app name
                    // followed by " Live".
                    String link = WeltaViaApplication.getInstance().getApplicationContext().getString(R.string.HINDI_NEWS_PLAY_STORE_URL);
                    AppUtils.shareDeepLinkWithType(context, link, context.getString(R.string.app_name) + " Live", 2);
                    Bundle evtLabel = new Bundle();
                    evtLabel.putString("content", context.getString(R.string.Android_ZeeBiz) + versionText);
                    evtLabel.putString("content_type", "App");
                    WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", evtLabel);
                } else if (rowName.equalsIgnoreCase("RATE THIS APP")) {
                    AppUtils.openPlayStore((MenuAndSetting) context);
                } else if (rowName.equalsIgnoreCase("FEEDBACK")) {
                    ((BaseActivity) context).openFeedback();
                } else if (rowName.equalsIgnoreCase("VERSION")) {
                    // Taps one through six only raise the counter from 0 to 6. The seventh tap
                    // sees 6 > 5, resets it to 0, calls onInterstitialClosed and shows a
                    // confirmation toast.
                    if (tapCount > 5) {
                        tapCount = 0;
                        ((BaseActivity) context).onInterstitialClosed();
                        Toast.makeText(context, "CleverTap ID Copied", Toast.LENGTH_SHORT).show();
                    } else {
                        tapCount++;
                    }
                } else {
                    // Any name not matched above lands here. The intent stays non-null only for
                    // rows that should open a screen.
                    Intent intent = null;

                    if (rowName.equalsIgnoreCase("My Favourite")) {
                        intent = new Intent(context, ActivityFav.class);
                        PiStatsHelper.putReferrerExtras(intent, "My Favourite", "Section Listing",
                                "Menu Section");
                        intent.putExtra("appinfoname", rowName);
                    } else {

                        // call activity to show the list and webview
                        intent = new Intent(context, ActivityAppInformation.class);
                        intent.putExtra("appinfoname", rowName);

                        if (rowName.equalsIgnoreCase("Contact Us")) {
                            String url = ConfigHelper.getContactUrl();
                            intent.putExtra("appinfourl", url);
                            PiStatsHelper.putReferrerExtras(intent, "Contact Us", "Menu Setting",
                                    "Contact Us");
                        } else if (rowName.equalsIgnoreCase("Terms of use")) {
                            String url = ConfigHelper.getTermsUrl();
                            intent.putExtra("appinfourl", url);
                            PiStatsHelper.putReferrerExtras(intent, "Terms Of Use", "Menu Setting",
                                    "Terms of use");
                        } else if (rowName.equalsIgnoreCase("Privacy Policy")) {
                            String url = ConfigHelper.getPrivacyUrl();
                            intent.putExtra("appinfourl", url);
                            PiStatsHelper.putReferrerExtras(intent, "Privacy Policy", "Menu Setting",
                                    "Privacy Policy");
                        } else if (rowName.equalsIgnoreCase("LOGIN")) {
                            ((BaseActivity) context).openLogin("menu");
                            // Login and logout go through activity methods, so the prebuilt intent
                            // is dropped and startActivity is skipped.
                            intent = null;
                        } else if (rowName.equalsIgnoreCase("LOGOUT")) {
                            intent = null;
                            ((MenuAndSetting) context).requestLogout();
                        }
                    }

                    if (intent != null) {
                        context.startActivity(intent);
                    }

                }


            }
        });
    }

}
