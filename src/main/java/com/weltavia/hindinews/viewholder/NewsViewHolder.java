/*
 * Fills one news row from a list and opens the story when the row is tapped. The title is shown as
 * HTML, the thumbnail is loaded through ImageLoader, the age label and tag appear only when they
 * have a value, and the section text is set but left hidden. On a tap of the top layout, the
 * activity filters the list by the item's news type and opens the story. The story URL stored on
 * the item is used when present; otherwise one is built from the item id and saved back on the
 * model before opening.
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
import com.weltavia.hindinews.activity.ActivitySearch;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class NewsViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Views are looked up once in the constructor, and each bind call writes new values into them
	 * when the row is reused.
	 */
	public TextView titleText, tagText, countryText, timeText, timeAgoText;
	public ImageView summaryIcon, thumbnailImage;
	LinearLayout topLayout;
	public ImageView dividerImage;

	public NewsViewHolder(View v) {
		super(v);
		titleText = (WeltaViaTextView) v.findViewById(R.id.newsTitle);
		tagText = (WeltaViaTextView) v.findViewById(R.id.newsTag);
		countryText = (WeltaViaTextView) v.findViewById(R.id.countryText);
		timeText = (WeltaViaTextView) v.findViewById(R.id.timeText);
		timeAgoText = (WeltaViaTextView) v.findViewById(R.id.timeAgoTV);
		summaryIcon = (ImageView) v.findViewById(R.id.summaryIcon);
		thumbnailImage = (ImageView) v.findViewById(R.id.thumbNailImage);
		topLayout = (LinearLayout) v.findViewById(R.id.topLayout);
		dividerImage = (ImageView) v.findViewById(R.id.dividerImage);

	}


	/**
	 * position must be a valid index into newsItems. The list, position and activity are captured
	 * by the click listener, so a later tap uses the values from the most recent bind.
	 */
	public void bind(final ArrayList<CommonNewsModel> newsItems, NewsViewHolder holder, final BaseActivity activity, final int position) {

		final CommonNewsModel model = newsItems.get(position);
		holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));

		ImageLoader.loadThumbnail(activity, model.getThumbnail_url(), holder.thumbnailImage);

		String timeAgo =  AppUtils.getTimeDifference(model.getTimestamp(), WeltaViaApplication.getInstance().dateFormat);

		// getTimeDifference can return null; the label is then set to GONE, so a reused row does
		// not keep the age text from a previous item.
		if(timeAgo != null) {
			holder.timeAgoText.setText(timeAgo);
			holder.timeAgoText.setVisibility(View.VISIBLE);
		} else {
			holder.timeAgoText.setVisibility(View.GONE);
		}

		// A null tag and an empty tag both hide the tag view.
		if(model.getTag() != null && !model.getTag().equals("")) {

			holder.tagText.setVisibility(View.VISIBLE);
			holder.tagText.setText(model.getTag());

		} else {

			holder.tagText.setVisibility(View.GONE);

		}

		holder.countryText.setText(AppUtils.nullToEmpty(model.getSection()));
		// These four views are INVISIBLE rather than GONE, so they keep their space in the layout;
		// countryText is filled above but is still not shown.
		holder.summaryIcon.setVisibility(View.INVISIBLE);
		holder.timeText.setVisibility(View.INVISIBLE);
		holder.countryText.setVisibility(View.INVISIBLE);
		holder.dividerImage.setVisibility(View.INVISIBLE);


		holder.topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String storyUrl;
				String screenName;
				ArrayList<CommonNewsModel> filteredNews = activity.filterNewsByType(AppUtils.nullToEmpty(model.getNews_type()), newsItems, position);

				// A stored story URL takes precedence. When only an id exists, the built URL is
				// saved on the model, so the next tap on the same item takes this first branch. An
				// item with neither opens nothing.
				if (model.getStory_s3_url() != null) {

					storyUrl = model.getStory_s3_url();
					screenName = "Favourites ";
					activity.openNewsItem(activity, model, "FavouriteNews", filteredNews, position, screenName, model.getSection(), position, filteredNews);

				} else if (model.getId() != null) {


					String storyId = model.getId();

					storyUrl =  ConfigHelper.getNewsDetailUrl(storyId);
					screenName = getScreenName(activity);
					model.setStory_s3_url(storyUrl);

					activity.openNewsItem(activity, model, "FavouriteNews", filteredNews, position, screenName, model.getSection(), position, filteredNews);

				} else {

					String storyId = model.getId();
				}
			}
		});
	}

	/**
	 * Returns "Favourites " (with a trailing space) when the activity is an ActivitySearch, and
	 * "Search" for any other activity.
	 */
	private String getScreenName(BaseActivity activity) {

		String screenName = activity instanceof ActivitySearch ? "Favourites " : "Search";
		return screenName;
	}
}
