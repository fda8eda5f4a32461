/*
 * Shows the languages a user can pick as rows, using the application's current channel to choose
 * both the look and the tap behaviour. In two channels (label mode) a row shows a native-script
 * label and a check mark, and a tap only moves the single selection and rebinds the list. Binding
 * a selected row then passes its language to the SelectChannel activity. In every other channel a
 * row shows a language icon, and a tap saves the language and opens home at once. The context must
 * be usable as both SelectChannel and BaseActivity, since it is cast to each.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.SelectChannel;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.SelectChannelModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class SelectChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<SelectChannelModel> channels = new ArrayList<>();

    public SelectChannelAdapter(Context context, ArrayList<SelectChannelModel> data) {
        this.context = context;
        this.channels = data;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        final SelectChannelModel channel = channels.get(position);
        // Rows whose language name is null get no label, no styling and no click listener.
        if (channel != null & channel.getLanguageName() != null) {
            // Matching uses the lower-cased name, so "Hindi" and "HINDI" reach the same case, and
            // any other name leaves the label and icon untouched. In the two label-mode channels
            // the row gets a native-script label; in every other channel it gets a language icon
            // instead.
            switch (channel.getLanguageName().toLowerCase()) {
                case "english":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("English");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_english);
                    }
                    break;
                case "hindi":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("हिंदी");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_hindi);
                    }
                    break;
                case "bengali":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("বাঙ্গালি");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_bangala);
                    }
                    break;
                case "marathi":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("मराठी");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_marathi);
                    }
                    break;
                case "tamil":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("தமிழ்");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_tamil);
                    }
                    break;
                case "gujarati":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("ગુજરાતી");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_gujrati);
                    }
                    break;
                case "malayalam":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("മലയാളം");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_malayalam);
                    }
                    break;
                case "kannada":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("ಕನ್ನಡ");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_kannada);
                    }
                    break;
                case "telugu":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        viewHolder.languageView.setText("తెలుగు");
                    } else {
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_telugu);
                    }
                    break;

            }

            // In label mode a selected row shows the check icon and gets the selected border with
            // elevation; in other channels it keeps the plain rounded border.
            if (channel.isSelected()) {
                if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                    viewHolder.checkView.setVisibility(View.VISIBLE);
                    viewHolder.container.setBackgroundResource(R.drawable.channel_selected_rounded_border);
                    viewHolder.container.setElevation(8);
                } else {
                    viewHolder.container.setBackgroundResource(R.drawable.channel_rounded_border);
                }
                // Only one of the label-mode channels colours a selected row's texts with the app
                // colour; every other channel uses the dark text colours.
                if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)){
                    viewHolder.languageView.setTextColor(context.getResources().getColor(R.color.common_app_color));
                    viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.common_app_color));
                }else {
                    viewHolder.languageView.setTextColor(context.getResources().getColor(R.color.menu_text_black_color));
                    viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
                }
                viewHolder.checkView.setImageResource(R.drawable.channel_checked);

                // The language reaches SelectChannel through bindLanguageButton while a selected
                // row is being bound. This happens when a preselected row is first shown and again
                // after every selection change rebinds the list. Without a network connection a
                // toast is shown instead.
                if (AppUtils.isNetworkAvailable(context)) {
                    if (channel.getLanguageName() != null)
                        ((SelectChannel) context).bindLanguageButton(channel.getLanguageName());
                } else {
                    ((BaseActivity) context).showToast("Internet connection not available");
                }

                // Outside label mode, the name colour set just above is replaced with the menu
                // text colour.
                if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) && !WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)){
                    viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.menu_text_black_color));
                }
            } else {
                // Unselected rows get white name text and the language colour. The check icon is
                // hidden in every channel except the label-mode channel named first in the checks
                // above, where it stays in place with the unchecked image.
                viewHolder.container.setBackgroundResource(R.drawable.channel_rounded_border);
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.languageView.setTextColor(context.getResources().getColor(R.color.channel_lang_color));
                if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS))
                    viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.checkView.setImageResource(R.drawable.channel_unchecked);
            }

            // The name line goes through languageDisplayName, so a language name it does not know
            // is shown exactly as given.
            viewHolder.nameView.setText(languageDisplayName(channel.getLanguageName()));
            AppLogger.debug("SelectChannelAdapter-->>", "onBindViewHolder: languageName :: "+languageDisplayName(channel.getLanguageName()));
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap is tracked with the bound position and the language name before
                    // anything else happens.
                    if (channel.getLanguageName() != null)
                        ((BaseActivity) context).trackDimension(position, channel.getLanguageName());
                    // In label mode the selection holds a single row: every model is cleared, the
                    // tapped one is marked, and the full rebind lets the newly selected row call
                    // bindLanguageButton. Other channels skip selection and, when a network is
                    // available, save the language and open home at once.
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
                        for (int i=0; i<channels.size(); i++) {
                            SelectChannelModel model = channels.get(i);
                            model.setSelected(false);
                            channels.set(i, model);
                        }
                        channel.setSelected(true);
                        channels.set(position, channel);
                        notifyDataSetChanged();
                    } else {
                        if (AppUtils.isNetworkAvailable(context)) {
                            if (channel.getLanguageName() != null)
                                ((SelectChannel) context).saveLanguageAndOpenHome(channel.getLanguageName());
                        } else {
                            ((BaseActivity) context).showToast("Internet connection not available");
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps a language name, matched without regard to case, to a native-script display string
     * padded with spaces, and returns any unmatched name unchanged. The name must not be null,
     * because it is lower-cased first.
     */
    private String languageDisplayName(String name) {
        String displayName = name;
        switch (name.toLowerCase()) {
            case "english" :
                displayName = "English ";
                break;
            case "hindi" :
                displayName = "हिंदी ";
                break;
            case "marathi" :
                displayName = "मराठी ";
                break;
            case "tamil" :
                displayName = "தமிழ் ";
                break;
            case "gujarati" :
                displayName = "ગુજરાતી ";
                break;
            case "bengali" :
                displayName = " বাংলা  ";
                break;
            case "malayalam" :
                displayName = "മലയാളം ";
                break;
            case "telugu" :
                displayName = "తెలుగు ";
                break;
            case "kannada" :
                displayName = "ಕನ್ನಡ ";
                break;
        }
        return displayName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_selection_row, parent, false);
        return new ChannelViewHolder(view);
    }

    /**
     * Holds the row's two text views, its language icon, its check icon and its clickable
     * container, each looked up once per inflated row and reused when the row is bound again.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView nameView, languageView;
        ImageView iconView, checkView;
        LinearLayout container;
        ChannelViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.channelName);
            languageView = view.findViewById(R.id.channelLanguage);
            iconView = view.findViewById(R.id.newsIcon);
            container = view.findViewById(R.id.linearLayout);
            checkView = view.findViewById(R.id.langSelectionImageview);
        }
    }
}
