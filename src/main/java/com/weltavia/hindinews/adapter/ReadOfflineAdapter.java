/*
 * Lists offline-reading sections as rows, each with an upper-cased title and an on/off switch
 * backed by a ReadOffLineModel. Every bind reads the current language from PrefsHelper and enables
 * the switch only when that language's offline-saving flag is set. A tap then updates the model,
 * hands the whole list to a new ReadOffLineSet and stores a per-section flag. It also asks the
 * hosting ReadOffline activity to turn offline saving off once no section is left on. The context
 * passed in must be that ReadOffline activity, because the tap path casts it.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ReadOffline;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.readoffline.ReadOffLineModel;
import com.weltavia.hindinews.model.readoffline.ReadOffLineSet;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class ReadOfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ReadOffLineModel> items = new ArrayList<>();

    public ReadOfflineAdapter(Context context, ArrayList<ReadOffLineModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every preference key is prefixed with this language, so each language keeps its own
        // master flag and section flags; for example, language "hi" and row "Sports" use the keys
        // "hiofflineSaving" and "hisports".
        String language = PrefsHelper.getString("CURRENT_LANGUAGE", context);
        ReadOffLineModel item = items.get(position);
        OfflineViewHolder itemHolder = (OfflineViewHolder) holder;
        // A null row name becomes empty, so the upper-casing below cannot fail.
        String name = AppUtils.nullToEmpty(item.getRowName());
        itemHolder.titleView.setText(name.toUpperCase());
        if (PrefsHelper.getBoolean(language +"offlineSaving", context)) {
            itemHolder.toggleSwitch.setChecked(item.isReadOffline());
            itemHolder.toggleSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CompoundButton flips its checked state before the click listener runs, so
                    // isChecked here already holds the new value the user chose.
                    CompoundButton switchCompat = (SwitchCompat) view;
                    item.setReadOffline(switchCompat.isChecked());
                    new ReadOffLineSet().setArrayList(items);
                    PrefsHelper.putBoolean(language + item.getRowName().toLowerCase(), switchCompat.isChecked(), context);
                    // After each toggle the activity is asked whether any section is still on;
                    // switching the last one off also switches off offline saving as a whole.
                    if (!((ReadOffline) context).hasAnyOfflineSection()) {
                        ((ReadOffline) context).disableOfflineSaving();
                    }
                }
            });
        } else {
            // With offline saving off for this language, every row shows unchecked and ignores
            // taps, whatever value the model holds.
            itemHolder.toggleSwitch.setChecked(false);
            itemHolder.toggleSwitch.setClickable(false);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_subtitle, parent, false);
        return new OfflineViewHolder(view);
    }

    public static class OfflineViewHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView titleView;
        SwitchCompat toggleSwitch;

        OfflineViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textSizeTextView);
            toggleSwitch = view.findViewById(R.id.switchButton);
        }
    }


}
