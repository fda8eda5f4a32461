/*
 * Builds the language (channel) picker. onCreate reads the channel list from the application's
 * config and turns each entry into a SelectChannelModel. The entry whose language matches the
 * saved CURRENT_LANGUAGE preference is marked selected, and the list goes to SelectChannelAdapter
 * in a vertical RecyclerView. Picking a language goes through saveLanguageAndOpenHome, which
 * stores it, updates analytics, icons, the application's current channel and first-run
 * notification settings, then opens home and closes this screen. loadChannels must fill
 * channelModels before setupChannelList hands that list to the adapter.
 */
package com.weltavia.hindinews.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.SelectChannelAdapter;
import com.weltavia.hindinews.analytics.AnalyticsTracker;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.SelectChannelModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.config.ConfigRequest;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.MenuListBuilder;
import com.weltavia.hindinews.view.WeltaViaButton;

import java.util.ArrayList;

public class SelectChannel extends BaseActivity {

    RecyclerView channelList;

    WeltaViaButton languageButton;
    /**
     * True only when the launching intent carried the "comeforsplash" extra; it decides whether
     * saveLanguageAndOpenHome also sets the isLogin flag.
     */
    private boolean comeFromSplash;

    /**
     * Filled by loadChannels in onCreate; this same list object is then passed to the adapter.
     */
    ArrayList<SelectChannelModel> channelModels = new ArrayList<>();

    /**
     * Either early return leaves channelModels empty, so the list shows no rows rather than
     * failing.
     */
    private void loadChannels() {
        if (WeltaViaApplication.getInstance() == null) {
            return;
        }
        ConfigRequest config = WeltaViaApplication.getInstance().config;
        if (config == null) {
            return;
        }
        ArrayList<Channels> chanenelsArrl = config.getChannels();
        // Wrapped with AppUtils.nullToEmpty before the case-insensitive language comparisons
        // below.
        final String currentLanguage = AppUtils.nullToEmpty(PrefsHelper.getString("CURRENT_LANGUAGE", this));
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
            // Only English and Bengali channels, in reverse config order
            for (int i = chanenelsArrl.size() - 1; i >= 0; i--) {
                // Example: config order [Hindi, English, Bengali] yields rows Bengali then
                // English, with Hindi dropped.
                if ("English".equalsIgnoreCase(chanenelsArrl.get(i).getLanguageName()) || "Bengali".equalsIgnoreCase(chanenelsArrl.get(i).getLanguageName())) {
                    SelectChannelModel model;
                    // Case-insensitive, so a saved "bengali" marks the "Bengali" entry as
                    // selected.
                    if (currentLanguage.equalsIgnoreCase(chanenelsArrl.get(i).getLanguageName())) {
                        model = new SelectChannelModel();
                        model.setSelected(true);
                    } else if (!currentLanguage.equalsIgnoreCase(chanenelsArrl.get(i).getLanguageName())) {
                        model = new SelectChannelModel();
                    } else {
                        continue;
                    }
                    model.setChannelName(chanenelsArrl.get(i).getName());
                    model.setLanguageName(chanenelsArrl.get(i).getLanguageName());
                    channelModels.add(model);
                }
            }
        } else  {
            // Every other channel keeps all config entries in their original order.
            for (int i = 0; i < chanenelsArrl.size(); i++) {
                if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA) || "English".equalsIgnoreCase(chanenelsArrl.get(i).getLanguageName()) || "Bengali".equalsIgnoreCase(chanenelsArrl.get(i).getLanguageName())) {
                    SelectChannelModel model;
                    if (currentLanguage.equalsIgnoreCase(chanenelsArrl.get(i).getLanguageName())) {
                        model = new SelectChannelModel();
                        model.setSelected(true);
                    } else if (!currentLanguage.equalsIgnoreCase(chanenelsArrl.get(i).getLanguageName())) {
                        model = new SelectChannelModel();
                    } else {
                        continue;
                    }
                    model.setChannelName(chanenelsArrl.get(i).getName());
                    model.setLanguageName(chanenelsArrl.get(i).getLanguageName());
                    channelModels.add(model);
                }
            }

        }
    }

    /**
     * Sets the label from a string resource for english, hindi or bengali, in any letter case. Any
     * other value leaves the button's text and style unchanged, but a click still saves that
     * value. language must not be null, since equalsIgnoreCase is called on it.
     */
    public void bindLanguageButton(String language) {
        if (language.equalsIgnoreCase("english")) {
            languageButton.setText(getResources().getString(R.string.eng_lang_button_text));
            languageButton.setTextColor(getResources().getColor(R.color.white));
            languageButton.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
        } else if (language.equalsIgnoreCase("hindi")) {
            languageButton.setText(getResources().getString(R.string.hindi_lang_button_text));
            languageButton.setTextColor(getResources().getColor(R.color.white));
            languageButton.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
        } else if (language.equalsIgnoreCase("bengali")) {
            languageButton.setText(getResources().getString(R.string.bengali_lang_button_text));
            languageButton.setTextColor(getResources().getColor(R.color.white));
            languageButton.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
        }
        // The listener captures this call's language, and each call replaces the previous
        // listener.
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLanguageAndOpenHome(language);
            }
        });
    }

    /**
     * Stores the choice first, so the analytics, icon, channel and notification steps below all
     * act on the new language before home opens.
     */
    public void saveLanguageAndOpenHome(String languageName) {
        PrefsHelper.getString("CURRENT_LANGUAGE", this);

        PrefsHelper.putString("CURRENT_LANGUAGE", languageName, this);
        AppLogger.debug("SelectChannel-->>", "openHomeScreen: open Home Activity and set small and big placeholder images in Util :: languageName :: " + languageName);
        AnalyticsTracker.setLanguage(languageName);
        AppUtils.setDefaultAppIcons(languageName);

        // The application's channel is switched only for a non-empty name and only when the
        // application instance exists.
        if (!TextUtils.isEmpty(languageName) && WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().setCurrentChannel(languageName);
        }

        saveInitialPreferences();

        // Defaults are built for this language only when no notification settings were saved yet,
        // so a later language change keeps the existing ones.
        if (PiStatsHelper.getNotificationSetting() == null) {
            PiStatsHelper.saveNotificationSetting(MenuListBuilder.buildNotificationSettings(new ArrayList<>(), languageName));
        }
        AnalyticsTracker.setLanguage(languageName);
        // isLogin is written only on the first pass through the splash flow.
        if(comeFromSplash){
            PrefsHelper.putBoolean("isLogin", true, this);
        }
        openHomeActivity(this, null, false);
        // Closes the picker once home has been started.
        finish();
    }

    public void setupChannelList() {
        SelectChannelAdapter selectChannelAdapter = new SelectChannelAdapter(this, channelModels);
        channelList.setHasFixedSize(true);
        channelList.setAdapter(selectChannelAdapter);
        // The layout manager is set after the adapter; rows appear once both are in place.
        channelList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_channel);
        // Defaults to false when the extra is absent.
        comeFromSplash = getIntent().getBooleanExtra("comeforsplash",false);
        channelList = findViewById(R.id.channelList);
        languageButton = findViewById(R.id.channelButton);
        setupHeaderWithBack(getResources().getString(R.string.select_language), false);
        // Must run before setupChannelList, which passes channelModels to the adapter.
        loadChannels();
        setupChannelList();
        ImageView leftHeaderIcon = findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        // A white tint is applied over the back icon regardless of theme.
        leftHeaderIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics key has a screen name only, with both other parts empty.
        trackScreenView(AppUtils.buildAnalyticsKey("Select Language", "", ""));
    }
}
