/*
 * Shows the settings screen: links to notification settings and offline reading, a night-mode
 * switch and three text-size icons. onCreate inflates the layout, initViews finds and styles the
 * views, and then the saved text-size icon is clicked programmatically. The night-mode switch is
 * set from the "nightmode" preference. onClickView dispatches on the clicked view's id. It writes
 * preferences for text size and night mode, or opens the notification or offline screens.
 */
package com.weltavia.hindinews.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.settings.AppSettings;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

public class Setting extends BaseActivity {

    RecyclerView settingList;

    WeltaViaTextView notificationText, readOfflineText, nightModeText, textSizeText;

    ImageView smallTextIcon, mediumTextIcon, largeTextIcon;

    /**
     * Its checked state comes from the "nightmode" preference and is written back to it in
     * onClickView.
     */
    SwitchCompat nightModeSwitch;

    public void initViews() {
        notificationText = findViewById(R.id.notificationText);
        notificationText.setStyledText(getResources().getString(R.string.notification_text), Typeface.BOLD);

        readOfflineText = findViewById(R.id.readOffLineText);
        readOfflineText.setStyledText(getResources().getString(R.string.read_offline_text), Typeface.BOLD);

        nightModeText = findViewById(R.id.nightModetextView);
        nightModeText.setStyledText(getResources().getString(R.string.night_mode_text), Typeface.BOLD);

        nightModeText = findViewById(R.id.nightModetextView);
        nightModeText.setStyledText(getResources().getString(R.string.night_mode_text), Typeface.BOLD);

        textSizeText = findViewById(R.id.textSizeTextView);
        textSizeText.setStyledText(getResources().getString(R.string.text_size_text), Typeface.BOLD);

        nightModeSwitch = findViewById(R.id.switchButton);

        smallTextIcon = findViewById(R.id.smallTextIcon);
        mediumTextIcon = findViewById(R.id.mediumTextIcon);
        largeTextIcon = findViewById(R.id.largeTextIcon);

        ImageView img1 = findViewById(R.id.nextIconNoti);
        ImageView img2 = findViewById(R.id.nextIconreadOffline);
        // The arrow drawable is chosen from the night-mode preference once, when the views are set
        // up.
        int img = PrefsHelper.getBoolean("nightmode", this) ? R.drawable.next_white : R.drawable.next_black;
        img1.setImageResource(img);
        img2.setImageResource(img);
    }

    /**
     * Called before marking one icon, so at most one text-size icon shows as selected.
     */
    public void resetTextSizeIcons() {
        smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
        largeTextIcon.setImageResource(R.drawable.large_text_unselect);
    }

    /**
     * Matches on view id; ids not listed here are ignored.
     */
    public void onClickView(View view) {
        if (view.getId() == R.id.notificationText) {
            openNotificationSetting();
        } else if (view.getId() == R.id.readOffLineText) {
            openReadOffline();
        } else if (view.getId() == R.id.switchButton) {
            SwitchCompat switchCompat = (SwitchCompat) view;
            // AppSettings is cleared before the new night-mode value is stored, and then home is
            // reopened.
            AppSettings.getInstance(this).clear();
            PrefsHelper.putBoolean("nightmode", switchCompat.isChecked(), this);
            openHomeActivity(this, null, false);
        } else if (view.getId() == R.id.smallTextIcon) {
            resetTextSizeIcons();
            smallTextIcon.setImageResource(R.drawable.small_text_select);
            // The icon's view id is stored, not a size, so onCreate can match it back to an icon;
            // the actual size goes under "textSize".
            PrefsHelper.putInt("textSizeIcon", smallTextIcon.getId(), this);
            // The size value comes from the application instance, which must exist here or this
            // call throws.
            PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextSmall, this);
        } else if (view.getId() == R.id.mediumTextIcon) {
            resetTextSizeIcons();
            mediumTextIcon.setImageResource(R.drawable.medium_text_select);
            PrefsHelper.putInt("textSizeIcon", mediumTextIcon.getId(), this);
            PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextMedium, this);
        } else if (view.getId() == R.id.largeTextIcon) {
            resetTextSizeIcons();
            largeTextIcon.setImageResource(R.drawable.large_text_select);
            PrefsHelper.putInt("textSizeIcon", largeTextIcon.getId(), this);
            PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextLarge, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_setting);
        settingList = findViewById(R.id.settingList);
        setupHeaderWithBack(getResources().getString(R.string.settings_text), false);
        initViews();
        // If the stored value matches none of the three icon ids, no icon is restored as selected.
        int textSizeIconId = PrefsHelper.getInt("textSizeIcon", this);

        // Restore the saved text size selection
        if (textSizeIconId == smallTextIcon.getId()) {
            // performClick runs any click listener set on the icon, as if the user tapped it.
            smallTextIcon.performClick();
        } else if (textSizeIconId == mediumTextIcon.getId()) {
            mediumTextIcon.performClick();
        } else if (textSizeIconId == largeTextIcon.getId()) {
            largeTextIcon.performClick();
        }
        // This runs after initViews, because the switch reference is assigned there.
        nightModeSwitch.setChecked(PrefsHelper.getBoolean("nightmode", this));

        maybeShowInterstitial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildAnalyticsKey("Setting", "", ""));
    }
}
