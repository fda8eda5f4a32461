/*
 * Static helpers for two jobs. One stamps three referrer extras onto an Intent. The other two
 * store a NotificationSetting as Gson JSON in a Realm notification record and read it back.
 */
package com.weltavia.hindinews.piStats;

import android.content.Intent;

import com.weltavia.hindinews.realmmodel.NotificationData;
import com.weltavia.hindinews.model.notification.NotificationSetting;
import com.weltavia.hindinews.realm.RealmController;

import com.google.gson.Gson;

public class PiStatsHelper {

    public static void putReferrerExtras(Intent intent, String contentId, String origin, String medium) {
        // Code that reads these extras must use these exact key strings.
        intent.putExtra("refferContentID", contentId);
        intent.putExtra("refferOrigin", origin);
        intent.putExtra("refferMedium", medium);
    }

    /**
     * Returns null when there is no stored record or its JSON is null; otherwise the stored text
     * is turned back into a NotificationSetting.
     */
    public static NotificationSetting getNotificationSetting() {
        Gson gson = new Gson();

        NotificationData notificationSetting = RealmController.getInstance().getNotification();
        if (notificationSetting != null && notificationSetting.getJson() != null) {
            return gson.fromJson(notificationSetting.getJson(), NotificationSetting.class);
        } else {
            return null;
        }
    }

    /**
     * Each save builds a new NotificationData from the serialized object; getNotificationSetting
     * reads it back.
     */
    public static void saveNotificationSetting(NotificationSetting notificationSetting) {
        Gson gson = new Gson();
        String json = gson.toJson(notificationSetting);
        NotificationData notificationSetting2 = new NotificationData();
        notificationSetting2.setJson(json);
        RealmController.getInstance().saveNotification(notificationSetting2);
    }

}
