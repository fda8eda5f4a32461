/*
 * On each start with a title, onStartCommand takes one id from the clock. It saves the hub row and
 * then posts the notification, both under that id, which is also the PendingIntent request code.
 * Every start, with or without a title, ends with stopSelf(startId) and START_NOT_STICKY, so the
 * service does not stay running between messages.
 */
package com.weltavia.hindinews.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.realmmodel.HubItemModel;

import io.realm.Realm;

/**
 * Turns a push message into a notification and a notification-hub row. The message is the start
 * intent's extras: "title", "message", "url" (the story link), "newsId", "section" and
 * "sectionUrl". A start without a title, as FirebaseMessagingServiceWakeUpReceiver's, shows
 * nothing. Tapping the notification opens Splash with the link as data and "isComeForPush", so
 * Splash routes it like a shared link.
 */
public class PushMessagingService extends Service {

    /**
     * Channels are needed from Android O (API 26). Creating one again with the same id does not
     * add a second channel.
     */
    private static final String CHANNEL_ID = "news_notifications";

    private void showNotification(int notificationId, String title, String message, String url) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openIntent = new Intent(this, Splash.class);
        // Without a URL, Splash opens with no data, only the push extra.
        if (url != null) {
            openIntent.setData(Uri.parse(url));
        }
        openIntent.putExtra("isComeForPush", true);
        // NEW_TASK is needed because the activity is started from a service context.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A request code per notification keeps each notification's own intent, since
        // FLAG_UPDATE_CURRENT would otherwise replace the extras of a matching earlier
        // PendingIntent. FLAG_IMMUTABLE states the mutability that Android 12+ targets must give.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Posting under an existing id replaces that notification.
        manager.notify(notificationId, builder.build());
    }

    /**
     * The hub row's timestamp is in seconds, as RealmController.deleteOldNews expects.
     */
    private void saveHubItem(int notificationId, Intent intent) {
        final HubItemModel hubItem = new HubItemModel();
        hubItem.setId(String.valueOf(notificationId));
        hubItem.setNewsId(intent.getStringExtra("newsId"));
        hubItem.setTitle(intent.getStringExtra("title"));
        hubItem.setMessage(intent.getStringExtra("message"));
        hubItem.setDeepLinkUrl(intent.getStringExtra("url"));
        hubItem.setSection(intent.getStringExtra("section"));
        hubItem.setSectionUrl(intent.getStringExtra("sectionUrl"));
        // Integer division drops the milliseconds; for example, 90,500 ms is stored as 90.
        hubItem.setTimestamp(System.currentTimeMillis() / 1000L);

        // The Realm instance is opened on the calling thread and closed in finally, even if the
        // transaction throws. executeTransaction cancels the write in that case.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(hubItem);
                }
            });
        } finally {
            realm.close();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("title") != null) {
            // The remainder keeps the id non-negative and within int range. For example,
            // 4,294,967,300 ms gives 4,294,967,300 − 2 × 2,147,483,647 = 6.
            int notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
            saveHubItem(notificationId, intent);
            showNotification(notificationId, intent.getStringExtra("title"),
                    intent.getStringExtra("message"), intent.getStringExtra("url"));
        }
        // stopSelf(startId) stops the service only if no newer start has arrived since, so a
        // message still being handled is not cut off.
        stopSelf(startId);
        // If the process is killed, the service is not restarted and no message is redelivered.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }
}
