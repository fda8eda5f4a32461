/*
 * Lists notification topics: row type 1 is a title and row type 2 is a topic with an on/off
 * switch. Switches respond only while the "allnotification" preference is true. A toggle updates
 * the model, marks the hosting NotificationsSetting activity as changed, sends the whole list to
 * the server, and resets the settings once every topic is off. The context must be a
 * NotificationsSetting instance, because the click handler casts it to that type.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.NotificationsSetting;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.notification.NotificationSettingModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class NotificationSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<NotificationSettingModel> settings;

    private Context context;

    public NotificationSettingsAdapter(Context context, ArrayList<NotificationSettingModel> settings) {

        this.context = context;
        this.settings = settings;
    }

    /**
     * Maps three known topic keys to display labels, ignoring case, so "dailybrief" becomes "DAILY
     * BRIEF". Any other name is returned unchanged. It is called with the result of nullToEmpty.
     */
    private String formatTopicName(String topicName) {
        if (topicName.equalsIgnoreCase("Breakingnews")) {
            return "BREAKING NEWS";
        } else if (topicName.equalsIgnoreCase("Dailybrief")) {
            return "DAILY BRIEF";
        } else if (topicName.equalsIgnoreCase("Businessupdates")) {
            return "BUSINESS UPDATE";
        } else {
            return topicName;
        }
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (1 == settings.get(position).getRowType()) {
            return 1;
        } else if (2 == settings.get(position).getRowType()) {
            return 2;
        } else if (3 == settings.get(position).getRowType()) {
            return 3;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final NotificationSettingModel notificationSettingModel = settings.get(position);

        // Only topic rows are bound. Title rows keep the text from their layout.
        if (holder.getItemViewType() == 2) {

            SubtitleViewHolder viewHolder = (SubtitleViewHolder) holder;

            String subtitle = AppUtils.nullToEmpty(notificationSettingModel.getTopicName());

            subtitle = formatTopicName(subtitle);

            // The label is uppercased after formatting, so an unknown topic "Sports" is shown as
            // "SPORTS".
            viewHolder.titleText.setText(subtitle.toUpperCase());

            // While the master preference is on, the switch shows the model's state and takes
            // clicks. Setting a click listener also makes the switch clickable again, so a
            // recycled holder that was disabled in the else branch works once more.
            if (PrefsHelper.getBoolean("allnotification", context)) {

                viewHolder.switchButton.setChecked(notificationSettingModel.isNotificationOn());
                viewHolder.switchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((NotificationsSetting) context).settingsChanged = true;

                        SwitchCompat switchCompat = (SwitchCompat) v;
                        notificationSettingModel.setNotificationOn(switchCompat.isChecked());
                        NotificationSettingModel notificationSettingModel = settings.get(position);
                        notificationSettingModel.setNotificationOn(switchCompat.isChecked());

                        ((NotificationsSetting) context).saveSettingsToServer(settings);

                        // Checked after saving. Turning off the last active topic triggers the
                        // activity's reset.
                        if (isAllNotificationsOff()) {
                            ((NotificationsSetting) context).resetNotificationSettings();
                        }

                    }
                });
            } else {
                // With the master preference off, the switch is shown as off and ignores taps,
                // whatever the model holds.
                viewHolder.switchButton.setChecked(false);
                viewHolder.switchButton.setClickable(false);
            }
        }
    }

    private boolean isAllNotificationsOff() {

        int size = settings.size();
        boolean isAllOff = true;

        for (int i = 0; i < size; i++) {
            NotificationSettingModel notificationSettingModel = settings.get(i);
            if (notificationSettingModel.isNotificationOn()) {
                isAllOff = false;
                break;
            }
        }

        return isAllOff;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // This method creates and returns a ViewHolder based on the view type
        if (viewType == 1) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_title, parent, false);
            return new TitleViewHolder(view);

        } else if (viewType == 2) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_subtitle, parent, false);
            return new SubtitleViewHolder(view);
        }

        // Unknown view type
        return null;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView titleText;
        ImageView nextIcon;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            nextIcon = itemView.findViewById(R.id.nextIcon);
        }
    }

    public static class SubtitleViewHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView titleText;
        SwitchCompat switchButton;

        SubtitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textSizeTextView);
            switchButton = itemView.findViewById(R.id.switchButton);
        }
    }

}
