/*
 * Binds a section header row that shows a header title, the item's headline, timestamp and
 * thumbnail, and an arrow that opens the full section list. The arrow builds a section URL from
 * the language preference and the type argument, while a tap on the row itself goes to the
 * HeaderClickListener given with this bind.
 */
package com.weltavia.hindinews.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder{

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void bindSectionHeader(String sectionKey, BaseActivity baseActivity, SectionHeaderViewHolder holder, int position, CommonNewsModel model, HeaderClickListener listener, ArrayList<CommonNewsModel> list, String headerName, String type) {
        WeltaViaTextView headerTextView = itemView.findViewById(R.id.headerText);

        setClickListener(listener);

        TextView headLineTextView = itemView.findViewById(R.id.newsTitle);
        WeltaViaTextView author = itemView.findViewById(R.id.author);
        LinearLayout rightArrowImageView = itemView.findViewById(R.id.hpSectionRightArrowImg);
        ImageView thumbNailImage = itemView.findViewById(R.id.thumbNailImage);

        // The arrow acts only when the model and its section URL are both non-null. The list URL
        // it opens is built from type, not from that section URL, and the model's main section S3
        // URL is passed along.
        rightArrowImageView.setOnClickListener(v -> {
            if(model!=null && model.getSection_url()!=null){
                String sectionUrl;
                // The language preference is compared case-insensitively, so "Hindi" and "HINDI"
                // both pick the Hindi endpoint, and every other value uses the general one. With
                // type "12" the query ends in sectionid=12.
                if(PrefsHelper.getString("CURRENT_LANGUAGE", baseActivity).equalsIgnoreCase("hindi")){
                    sectionUrl = "https://www.news.example/hindi/api/v1/section?sectionid=" + type;
                }else{
                    sectionUrl = "https://www.news.example/mobileapi/sectionnews?sectionid=" + type;
                }
                baseActivity.openSectionSubSectionList(baseActivity, headerName, sectionUrl, model.getMain_section_s3_url(), null, model, "");
            }
        });
        AppUtils.setToggleImage(thumbNailImage, false);
        headerTextView.setText(headerName);
        headerTextView.setVisibility(View.VISIBLE);

        // The author view of this layout shows the item's timestamp string, not an author name.
        author.setText(model.getTimestamp());
        headLineTextView.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        ImageLoader.loadThumbnail(baseActivity, model.getThumbnail_url(), thumbNailImage);

        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(sectionKey, holder, model, position, list);
            }
        });
    }

    public void setClickListener(HeaderClickListener listener) {}


    public interface HeaderClickListener {
        void onItemClick(String sectionKey, SectionHeaderViewHolder holder, CommonNewsModel newsModel, int position, ArrayList<CommonNewsModel> list);
    }
}
