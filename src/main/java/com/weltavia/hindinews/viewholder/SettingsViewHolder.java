/*
 * Binds settings rows that carry a switch, IPL notifications and night mode, storing each choice
 * through PrefsHelper. The night-mode handler writes the new value, marks the application for
 * refresh, applies the mode through AppCompatDelegate and restarts HomeActivity, so applyNightMode
 * and openHome serve that toggle.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.firebase.NotificationService;
import com.weltavia.hindinews.settings.AppSettings;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

public class SettingsViewHolder extends RecyclerView.ViewHolder {

    WeltaViaTextView subtitleText;
    SwitchCompat toggle;

    public SettingsViewHolder(@NonNull View itemView) {
        super(itemView);
        subtitleText = itemView.findViewById(R.id.menuSubTitleText);
        toggle = itemView.findViewById(R.id.switchButtonipl);

    }

    public void applyNightMode(Context context) {
        // Reads the stored value on each call, so it has to run after the preference is written
        // for the new choice to take effect.
        final boolean isNightModeEnabled = PrefsHelper.getBoolean("nightmode", context);
        AppCompatDelegate.setDefaultNightMode(isNightModeEnabled ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void openHome(Context context, String dataFromDeeplinking, boolean isFromDynamicLink) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The deeplink string and dynamic-link flag travel as extras; the night-mode toggle passes
        // null and false.
        intent.putExtra("deeplinking", dataFromDeeplinking);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isFromDynamicLink", isFromDynamicLink);
        context.startActivity(intent);
    }

    public void bindIplToggle(SettingsViewHolder holder, MenuAndSettingModel menuAndSettingModel, Context context) {
        String rowName = menuAndSettingModel.getRowName();
        subtitleText.setText(rowName);
        // The stored flag is inverted: isIPLNotificationSwitchOFF true shows the switch unchecked.
        toggle.setChecked(!PrefsHelper.getBoolean("isIPLNotificationSwitchOFF", context));

        // An OnClickListener, unlike a checked-change listener, does not fire for the setChecked
        // call above, so binding never writes the preference; by the time onClick runs the switch
        // has already toggled, so isChecked is the new state.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((SwitchCompat) v).isChecked()) {
                    PrefsHelper.putBoolean("isIPLNotificationSwitchOFF", false, context);

                } else {
                    PrefsHelper.putBoolean("isIPLNotificationSwitchOFF", true, context);
                    // Turning the switch off also stops NotificationService if it is running;
                    // turning it on starts nothing here.
                    if (AppUtils.isServiceRunning(context, NotificationService.class)) {
                        AppUtils.stopNotificationService(context);
                    }
                }
            }
        });
    }

    public void bindNightModeToggle(SettingsViewHolder holder, Context context) {
        holder.toggle.setChecked(PrefsHelper.getBoolean("nightmode", context));
        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SwitchCompat toggleButton = ((SwitchCompat) v);
                AppSettings.getInstance(context).clear();
                // The preference is written before applyNightMode, which reads it back; in the
                // other order the old mode would be applied.
                PrefsHelper.putBoolean("nightmode", toggleButton.isChecked(), context);
                if (WeltaViaApplication.getInstance() != null) {
                    WeltaViaApplication.getInstance().needsRefresh = true;
                }
                SettingsViewHolder.this.applyNightMode(context);
                openHome(context, null, false);
            }
        });

    }
}
