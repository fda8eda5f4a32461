/*
 * Shows stored notification items newest first. onCreate loads the items from RealmController,
 * reverses them and sorts them by descending timestamp, then hands them to a RecyclerView adapter.
 * After that, deleteOldNews runs on the store. An empty list shows the message view instead of the
 * list.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.NotificationHubAdapter;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.realmmodel.HubItemModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivityNotificationHub extends BaseActivity {
    RecyclerView notificationRecyclerView;
    WeltaViaTextView messageText;

    /**
     * A non-empty list hides the message view. A null or empty list shows the message view with
     * empty text in black.
     */
    private void showNotifications(ArrayList<HubItemModel> similarNews) {
        if (similarNews != null && similarNews.size() > 0) {
            NotificationHubAdapter adapter = new NotificationHubAdapter(similarNews, ActivityNotificationHub.this);
            notificationRecyclerView.setHasFixedSize(true);
            notificationRecyclerView.setAdapter(adapter);
            notificationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            messageText.setVisibility(View.GONE);
        } else {
            //no notifications
            messageText.setText("");
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.black));
        }
    }


    private void clearNotifications() {
        RealmController.getInstance().deleteOldNews();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_hub);
        notificationRecyclerView = (RecyclerView) findViewById(R.id.notificationHubRecView);
        messageText = findViewById(R.id.messageText);

        setupHeaderWithBack("NOTIFICATION HUB", false);
        // Any failure while loading, sorting, showing or deleting is swallowed, leaving the screen
        // as laid out.
        try {
            ArrayList<HubItemModel> similarNews = RealmController.getInstance().getNewsArticleCopies();
            if (similarNews != null) {
                // The sort is stable, so items with equal timestamps keep the reversed order; two
                // items stored A then B with the same timestamp show as B then A.
                Collections.reverse(similarNews);
                Collections.sort(similarNews,  new Comparator<HubItemModel>() {
                    @Override
                    public int compare(HubItemModel a1, HubItemModel a2) {
                        return Long.compare(a2.getTimestamp(), a1.getTimestamp());
                    }
                });
                showNotifications(similarNews);
                // Runs only after the list has been handed to the adapter, and only when loading
                // returned a list.
                clearNotifications();
            }
        }catch(Exception ex){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildAnalyticsKey("Notification Hub", "", ""));
    }
}
