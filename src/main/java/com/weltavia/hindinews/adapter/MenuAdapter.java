/*
 * Backs the menu and settings list: each MenuAndSettingModel's row type picks both the layout that
 * onCreateViewHolder inflates and the holder method that onBindViewHolder calls. Binding is handed
 * to the holders, which get the model, the context and, for action rows, this adapter. Type 2 rows
 * can be reordered: pressing a row's swap icon hands its holder to the OnStartDragListener, and
 * the drag then comes back through onItemMove, which swaps entries in the shared items list. The
 * expanded flag is read each time a type 2 row is bound.
 */
package com.weltavia.hindinews.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.helper.ItemTouchHelperAdapter;
import com.weltavia.hindinews.helper.OnStartDragListener;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.menu.holder.*;
import com.weltavia.hindinews.viewholder.SettingsViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * The list given to the constructor is stored by reference, so swaps made in onItemMove also
     * reorder the caller's list.
     */
    public ArrayList<MenuAndSettingModel> items;
    private Context context;

    /**
     * Passed to every type 2 bind, so a change only shows on rows that are bound again after it.
     */
    public boolean expanded;

    /**
     * Called with a row's holder when its swap icon is pressed, which starts the drag.
     */
    private final OnStartDragListener listener;

    public MenuAdapter(Context context, OnStartDragListener listener, ArrayList<MenuAndSettingModel> items) {
        this.listener = listener;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Known row types are used directly as view types
        if (1 == items.get(position).getRowType()) {
            return 1;
        } else if (2 == items.get(position).getRowType()) {
            return 2;
        } else if (3 == items.get(position).getRowType()) {
            return 3;
        } else if (4 == items.get(position).getRowType()) {
            return 4;
        } else if (6 == items.get(position).getRowType()) {
            return 6;
        } else if (9 == items.get(position).getRowType()) {
            return 9;
        } else if (5 == items.get(position).getRowType()) {
            return 5;
        } else if (7 == items.get(position).getRowType()) {
            return 7;
        }

        return 0;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Types 1 and 3 share ActionRowHolder: type 1 wires its actions with this adapter, and
        // type 3 only fills in the text. Type 5 search rows have no branch here, so they show the
        // layout as inflated.
        MenuAndSettingModel menuAndSettingModel = items.get(position);

        if (holder.getItemViewType() == 1) {
            ActionRowHolder viewHolder = (ActionRowHolder) holder;
            viewHolder.bindActions(viewHolder, menuAndSettingModel, context, this);

        } else if (holder.getItemViewType() == 3) {
            ActionRowHolder viewHolder = (ActionRowHolder) holder;
            viewHolder.bindPlain(viewHolder, menuAndSettingModel);

        } else if (holder.getItemViewType() == 2) {
            MenuItemHolder menuItemHolder = (MenuItemHolder) holder;
            menuItemHolder.bind(menuItemHolder, menuAndSettingModel, context, expanded);

            // Marks the holder as not recyclable, so RecyclerView gives each type 2 row its own
            // holder and does not move it to another position.
            menuItemHolder.setIsRecyclable(false);
            menuItemHolder.swapIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The drag starts on the first touch-down, not on a long press. Returning
                    // false leaves the event free for other handlers.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        listener.onStartDrag(holder);
                    }
                    return false;
                }
            });
        } else if (holder.getItemViewType() == 4) {
            AppInfoHolder appInfoHolder = (AppInfoHolder) holder;
            appInfoHolder.bind(appInfoHolder, menuAndSettingModel, context);

        } else if (holder.getItemViewType() == 6) {
            SettingsViewHolder settingsViewHolder = (SettingsViewHolder) holder;
            settingsViewHolder.bindNightModeToggle(settingsViewHolder, context);

        } else if (holder.getItemViewType() == 9) {
            SettingsViewHolder settingsViewHolder = (SettingsViewHolder) holder;
            settingsViewHolder.bindIplToggle(settingsViewHolder, menuAndSettingModel, context);

        }  else if (holder.getItemViewType() == 7) {
            TextSizeHolder textSizeHolder = (TextSizeHolder) holder;
            textSizeHolder.bind(textSizeHolder,context);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This method creates and returns a ViewHolder based on the view type
        if (viewType == 1 || viewType == 3) {
            // Title rows use the menu title layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_title_row, parent, false);
            return new ActionRowHolder(view);
        } else if (viewType == 2) {
            // Draggable rows use the menu subtitle layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_subtitle_row, parent, false);
            return new MenuItemHolder(view);
        } else if (viewType == 4) {
            // Plain text rows use the simple text layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text, parent, false);
            return new AppInfoHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ipl_toggle_row, parent, false);
            return new SettingsViewHolder(view);

        } else if (viewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ipl_toggle_row, parent, false);
            return new SettingsViewHolder(view);
        }
        else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_search_row, parent, false);
            return new SearchViewHolder(view);
        }
        else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_size_layout, parent, false);
            return new TextSizeHolder(view);
        }


        // Unknown view type
        return null;
    }

    /**
     * Looks up the search field and icon only. No listeners are attached here.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        EditText searchEditText;
        ImageView searchIcon;

        SearchViewHolder(View itemView) {
            super(itemView);
            searchEditText = itemView.findViewById(R.id.searchText);
            searchIcon = itemView.findViewById(R.id.searchIcon);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
