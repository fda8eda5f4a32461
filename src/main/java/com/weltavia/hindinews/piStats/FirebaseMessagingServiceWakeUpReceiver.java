/*
 * For any broadcast, starts PushMessagingService with an explicit intent, ignoring the action and
 * extras of the intent it received.
 */
package com.weltavia.hindinews.piStats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltavia.hindinews.firebase.PushMessagingService;

public class FirebaseMessagingServiceWakeUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, PushMessagingService.class);
        context.startService(i);
    }

}
