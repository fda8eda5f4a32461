/*
 * Binds action rows of the menu and settings list: a plain title row, a language row (id 5) that
 * opens channel selection, and a manage-menu row (id 6) whose text toggle flips the shared
 * MenuAdapter between edit and normal mode. The adapter's expanded flag is the state the toggle
 * changes. The Context passed in must be a BaseActivity, and for the toggle a MenuAndSetting,
 * because the listeners cast it.
 */
package com.weltavia.hindinews.menu.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.adapter.MenuAdapter;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.view.WeltaViaTextView;

/**
 * Looks up the row's views once per inflated row, so each bind call only sets text, visibility and
 * listeners.
 */
public class ActionRowHolder extends RecyclerView.ViewHolder {

    WeltaViaTextView titleText;
    WeltaViaTextView doneText;
    ImageView nextIcon;
    FrameLayout frameLayout;

    public ActionRowHolder(@NonNull View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.titleText);
        doneText = itemView.findViewById(R.id.doneText);
        nextIcon = itemView.findViewById(R.id.nextIcon);
        frameLayout = itemView.findViewById(R.id.frameLayout);
    }

    /**
     * Hides both the arrow and the done text, because a recycled view may still show them from an
     * earlier action-row bind.
     */
    public void bindPlain(ActionRowHolder holder, MenuAndSettingModel model) {

        holder.titleText.setStyledText(model.getRowName(), 1);
        holder.nextIcon.setVisibility(View.GONE);
        holder.doneText.setVisibility(View.GONE);


    }

    /**
     * Only ids 5 and 6 get extra handling. Any other id gets just its title, and its icon and
     * done-text visibility stay as the previous bind left them.
     */
    public void bindActions(ActionRowHolder holder, MenuAndSettingModel model, Context context, MenuAdapter adapter) {
        holder.titleText.setStyledText(model.getRowName(), 1);

        // LANGUAGE ROW
        if (model.getUniqId() == 5) {

            holder.nextIcon.setVisibility(View.VISIBLE);
            // Arrow icon follows the night mode setting
            holder.nextIcon.setImageResource(
                    PrefsHelper.getBoolean("nightmode", context)
                            ? R.drawable.next_white
                            : R.drawable.next_black
            );

            // The stored language only decides whether the title is replaced; its value is never
            // shown. For example, an empty preference keeps the model's row name.
            String currentLanguage = PrefsHelper.getString("CURRENT_LANGUAGE", context);
            if (currentLanguage != null && currentLanguage.length() > 0) {
                holder.titleText.setStyledText("Select Language", 1);
            }

            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) context).openSelectChannel(context);
                }
            });

            // Uses this holder's own frameLayout field. No branch resets the color, so it stays if
            // the view is reused for another row.
            frameLayout.setBackgroundColor(context.getResources().getColor(R.color.menu_subtitle_new));
        }

        // MANAGE MENU ROW
        else if (model.getUniqId() == 6) {

            holder.doneText.setVisibility(View.VISIBLE);

            holder.doneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle keys off the visible label, so the text must be exactly "DONE"
                    // (case ignored) for the leave-edit branch to run. Tapping "DONE" switches the
                    // label to "Edit", clears expanded and saves the adapter's items; any other
                    // label enters edit mode.
                    if (((TextView) v).getText().toString().equalsIgnoreCase("DONE")) {
                        holder.doneText.setStyledText("Edit", 1);
                        holder.doneText.setTextColor(context.getResources().getColor(R.color.menu_text_black_color));
                        MenuAdapter adapter1 = adapter;
                        adapter1.expanded = false;
                        ((MenuAndSetting) context).saveMenuList(adapter1.items);
                    } else {
                        holder.doneText.setStyledText("DONE", 1);
                        holder.doneText.setTextColor(context.getResources().getColor(R.color.blue_submit_button_color));
                        adapter.expanded = true;
                    }
                    ((MenuAndSetting) context).refreshAdapter();
                }
            });
        }
    }
}
