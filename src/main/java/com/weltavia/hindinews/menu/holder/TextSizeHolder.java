/*
 * Shows three text-size icons and stores the chosen size under the "textSize" preference. bind
 * first marks the icon matching the stored value, then attaches click listeners. Each listener
 * resets all icons, selects the tapped one and saves the matching size from WeltaViaApplication.
 * Stored values are compared with the application's small, medium and large fields, so the
 * preference holds those values, not an index.
 */
package com.weltavia.hindinews.menu.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

public class TextSizeHolder extends RecyclerView.ViewHolder {

    ImageView smallIcon;
    ImageView mediumIcon;
    ImageView largeIcon;
    WeltaViaTextView textSizeText;

    public TextSizeHolder(@NonNull View itemView) {
        super(itemView);
        smallIcon = itemView.findViewById(R.id.smallTextIcon);
        mediumIcon = itemView.findViewById(R.id.mediumTextIcon);
        largeIcon = itemView.findViewById(R.id.largeTextIcon);
        textSizeText = itemView.findViewById(R.id.textSizeTextView);
    }

    /**
     * Puts all three icons back to unselected before a listener marks one as chosen.
     */
    public void resetIcons() {
        smallIcon.setImageResource(R.drawable.small_text_unselect);
        mediumIcon.setImageResource(R.drawable.medium_text_unselect);
        largeIcon.setImageResource(R.drawable.large_text_unselect);
    }

    public void bind(TextSizeHolder holder, Context context) {

        // Sets the label on this holder's own view, not the holder argument; the two are the same
        // object when the adapter passes the holder itself.
        textSizeText.setText("TEXT SIZE");


        // A stored value equal to none of the three sizes leaves the icons untouched, keeping
        // whatever the last bind or click showed.
        int textSize = PrefsHelper.getInt("textSize", context);
        if (WeltaViaApplication.getInstance() != null) {
            if (textSize == WeltaViaApplication.getInstance().newsDetailTextSmall) {
                // performClick runs before this bind attaches its listeners. It therefore fires
                // the listener from a previous bind, which rewrites the same size, or does nothing
                // on the first bind. The icons are then set directly either way.
                holder.smallIcon.performClick();
                smallIcon.setImageResource(R.drawable.small_text_select);
                mediumIcon.setImageResource(R.drawable.medium_text_unselect);
                largeIcon.setImageResource(R.drawable.large_text_unselect);
            } else if (textSize == WeltaViaApplication.getInstance().newsDetailTextMedium) {
                holder.mediumIcon.performClick();
                mediumIcon.setImageResource(R.drawable.medium_text_select);
                largeIcon.setImageResource(R.drawable.large_text_unselect);
                smallIcon.setImageResource(R.drawable.small_text_unselect);
            } else if (textSize == WeltaViaApplication.getInstance().newsDetailTextLarge) {
                holder.largeIcon.performClick();
                largeIcon.setImageResource(R.drawable.large_text_select);
                mediumIcon.setImageResource(R.drawable.medium_text_unselect);
                smallIcon.setImageResource(R.drawable.small_text_unselect);
            }
        }

        // Set click listeners for icons
        holder.smallIcon.setOnClickListener(v -> {
            resetIcons();
            smallIcon.setImageResource(R.drawable.small_text_select);
            // With no application instance the icon still changes, but nothing is saved.
            if (WeltaViaApplication.getInstance() != null)
                PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextSmall, context);
        });

        holder.mediumIcon.setOnClickListener(v -> {
            resetIcons();
            mediumIcon.setImageResource(R.drawable.medium_text_select);
            if (WeltaViaApplication.getInstance() != null)
                PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextMedium, context);
        });

        holder.largeIcon.setOnClickListener(v -> {
            resetIcons();
            largeIcon.setImageResource(R.drawable.large_text_select);
            if (WeltaViaApplication.getInstance() != null)
                PrefsHelper.putInt("textSize", WeltaViaApplication.getInstance().newsDetailTextLarge, context);
        });
    }


}
