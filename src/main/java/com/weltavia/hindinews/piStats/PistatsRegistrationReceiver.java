/*
 * On a broadcast, reads the saved CURRENT_LANGUAGE preference and passes it to
 * subscribeAllNotifications, which reads the allnotification boolean preference.
 */
package com.weltavia.hindinews.piStats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltavia.hindinews.prefs.PrefsHelper;

public class PistatsRegistrationReceiver extends BroadcastReceiver {

    /**
     * Preference key for the all-notifications flag.
     */
    public static final String ALL_NOTIFICATION_PREF = "allnotification";

    public static void subscribeAllNotifications(String city, String language, Context context) {
        PrefsHelper.getBoolean(ALL_NOTIFICATION_PREF, context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String language = PrefsHelper.getString("CURRENT_LANGUAGE", context);
        TextUtils.isEmpty(language);
        subscribeAllNotifications(null, language, context);
    }
}
