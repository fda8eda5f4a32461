/*
 * Binds one menu section row. For rows with id 7 while editing, it shows a checkbox and swap icon,
 * and the checkbox state is written back into the model. Tapping the title opens the section
 * through BaseActivity, choosing the screen by the model's news type, but only when editing is
 * false. highlight and clearHighlight let code holding the row as a Highlightable shade and
 * unshade it.
 */
package com.weltavia.hindinews.menu.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.interfaces.Highlightable;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

public class MenuItemHolder extends RecyclerView.ViewHolder implements Highlightable {

    WeltaViaTextView subtitleText;
    CheckBox checkBox;
    public ImageView swapIcon;

    public MenuItemHolder(@NonNull View itemView) {
        super(itemView);

        subtitleText = itemView.findViewById(R.id.menuSubTitleText);
        checkBox = itemView.findViewById(R.id.checkboxIcon);
        swapIcon = itemView.findViewById(R.id.swap_icon);
    }

    @Override
    public void clearHighlight() {

        // A color of 0 is fully transparent, so this drops the highlight rather than restoring any
        // layout background.
        itemView.setBackgroundColor(0);
    }

    @Override
    public void highlight() {

        itemView.setBackgroundColor(Color.LTGRAY);
    }

    public void bind(MenuItemHolder holder, MenuAndSettingModel model, Context context, boolean editing) {


        holder.subtitleText.setStyledText(AppUtils.nullToEmpty(model.getRowName()).toUpperCase(), 0);

        // The checked state is reloaded from the model on every bind, which is why the click
        // listener below writes changes back into the model.
        holder.checkBox.setChecked(model.isRowSelect());
        holder.checkBox.setTag(model);

        // Rows with other ids never have their checkbox or swap-icon visibility changed here, so
        // they keep whatever the layout or a previous bind left.
        if (editing && model.getUniqId() == 7) {

            holder.checkBox.setVisibility(View.VISIBLE);
            holder.swapIcon.setVisibility(View.VISIBLE);

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.setRowSelect(((CheckBox) v).isChecked());
                }
            });
        } else {
            if (model.getUniqId() == 7) {
                holder.swapIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
            }
        }


        holder.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeltaViaApplication.getInstance().isNetworkReady = false;
                // The listener is attached even while editing but does nothing then, though the
                // network flag above is still cleared.
                if (!editing) {
                    String newsType = model.getNews_type();
                    // For example, "Videos" opens the menu section screen, "WEBVIEW" opens the
                    // section URL in a web view, and null or "news" opens the section list. The
                    // "webView" test puts the constant first, so a null type does not throw.
                    if (newsType != null && (newsType.equalsIgnoreCase("photogallery")
                            || newsType.equalsIgnoreCase("videos"))) {

                        ((BaseActivity) context).openMenuSection(context, model, "menuList");

                    } else if ("webView".equalsIgnoreCase(newsType)) {

                        ((BaseActivity) context).openWebViewWithComeFrom(context, model.getSection_url(),
                                "", false, "webView");

                    } else {
                        ((BaseActivity) context).openSectionSubSectionList(context, model.getRowName(),
                                model.getSection_url(), model.getSection_s3_url(), model, null, "News");

                    }

                }

            }
        });
    }

}
