package com.weltavia.hindinews.firebase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The IPL notification service. The app only checks whether it runs and stops it when the IPL
 * switch is turned off (AppUtils.stopNotificationService); nothing in the app starts it.
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
