package com.weltavia.hindinews.settings;

import android.content.Context;
import android.graphics.Typeface;

import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.prefs.PrefsHelper;

/**
 * The look of article text for the current theme, read once and kept until the theme changes:
 * the regular and bold fonts of styled text views, and for article web views the body's theme
 * class and background colour.
 */
public class AppSettings {

    private static AppSettings instance;

    public final Typeface primaryFont;
    public final Typeface secondaryFont;
    /**
     * "Day_theme" or "Night_theme", the class AppUtils.loadDataInWebView gives the body.
     */
    public final String webFontPrimary;
    /**
     * The web view's background colour.
     */
    public final String webFontSecondary;

    private AppSettings(Context context) {
        WeltaViaApplication application = WeltaViaApplication.getInstance();
        primaryFont = application != null ? application.figtreeRegular : Typeface.DEFAULT;
        secondaryFont = application != null ? application.figtreeBold : Typeface.DEFAULT_BOLD;
        boolean nightMode = PrefsHelper.getBoolean("nightmode", context);
        webFontPrimary = nightMode ? "Night_theme" : "Day_theme";
        webFontSecondary = nightMode ? "#000000" : "#ffffff";
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /**
     * Drops the kept values; the next getInstance reads them again.
     */
    public void clear() {
        synchronized (AppSettings.class) {
            instance = null;
        }
    }
}
