/*
 * Renders one brief news page from its arguments: the item as Gson JSON under "briefnewsitem", its
 * zero-based index under "position" and the whole list under "briefnewslist". onViewCreated finds
 * the views, then bindBriefNews fills the number badge, title, description, an image sized to the
 * screen width and the relative time. The badge is gray when the boolean preference keyed by
 * getStory_s3_url is true and red otherwise. Tapping the item turns the badge gray and asks the
 * activity to filter the list by the item's news type and open it at this index.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BriefNewsItemFragment extends Fragment {


    private ImageView image;
    private WeltaViaTextView numberView;
    private WeltaViaTextView titleView;
    private WeltaViaTextView timeView;
    private WeltaViaTextView contentView;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null. In
     * that case the read-state check is skipped, so the badge is red.
     */
    private BaseActivity activity;
    private String briefNewsJson;
    private int position;
    private CommonNewsModel newsModel;
    private ArrayList<CommonNewsModel> newsList;
    FrameLayout topFrame;
    private LinearLayout itemLayout;

    public BriefNewsItemFragment() {
    }

    public BriefNewsItemFragment(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Width is the screen width minus twelve_dp, or minus 12 with no context, and height is width
     * / 1.77 truncated. For example, a 1080 screen with 36 padding gives width 1044 and height 589
     * (from 589.83). With no application instance, both are 0.
     */
    private void setImageSize(ImageView image, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = 12;
        if (context !=null)
        {
           padding = (int) context.getResources().getDimension(R.dimen.twelve_dp);
        }
        int imageWidth = 0;
        if (WeltaViaApplication.getInstance() != null) {
            imageWidth = WeltaViaApplication.getInstance().screenWidth - padding;
        }
        double height = (imageWidth / 1.77);
        params.width = imageWidth;
        params.height = (int) height;
        image.setLayoutParams(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_briefnewschild, container, false);
        return view;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void bindBriefNews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each value is read only when its key is present, so fields keep their previous
            // values otherwise.
            if (bundle.getString("briefnewsitem") != null) {
                briefNewsJson = getArguments().getString("briefnewsitem");
                Gson gson = new Gson();
                newsModel = gson.fromJson(briefNewsJson, CommonNewsModel.class);
            }
            // getInt returns 0 for a missing key, so only an explicitly stored -1 is skipped; a
            // missing key also gives index 0.
            if (bundle.getInt("position") != -1) {
                position = getArguments().getInt("position");
            }
            // The Serializable is cast unchecked to the expected list type.
            if (bundle.getSerializable("briefnewslist") != null) {
                newsList = (ArrayList<CommonNewsModel>) getArguments().getSerializable("briefnewslist");
            }
            if (newsModel != null) {
                AppUtils.setToggleImage(image, false);
                // The click handler uses the position before it is shown one-based
                final int listPosition = position;
                // The pre-increment changes the field itself: index 4 displays "5" and leaves
                // position at 5, while listPosition keeps 4.
                numberView.setText("" + ++position);
                if (activity != null && PrefsHelper.getBoolean(newsModel.getStory_s3_url(), activity)) {
                    numberView.setBackgroundResource(R.drawable.shape_gray_cricle) ;
                }
                else {
                    numberView.setBackgroundResource(R.drawable.shape_red_cricle) ;
                }
                // Null title or description becomes empty text before HTML tags and entities are
                // rendered.
                titleView.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getTitle())));
                contentView.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getDescription())));
                setImageSize(image, activity);
                ImageLoader.loadImage(activity, newsModel.getThumbnail_url(), image);

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The badge turns gray on tap, but no preference is written here.
                            // Nothing opens when the list is missing or empty, and any exception
                            // is printed instead of thrown.
                            numberView.setBackgroundResource(R.drawable.shape_gray_cricle) ;
                            if (newsList != null && newsList.size() > 0) {
                                ArrayList<CommonNewsModel> filteredList = activity.filterNewsByType(AppUtils.nullToEmpty(newsModel.getNews_type()), newsList, listPosition);
                                activity.openNewsItem(activity, newsModel, "brief", filteredList, listPosition, "Brief", newsModel.getSection(), listPosition, filteredList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                String timestamp = AppUtils.getTimeDifference(newsModel.getTimestamp(), WeltaViaApplication.getInstance().dateFormat);
                // A null result hides the time view and clears its text.
                if (timestamp != null && timestamp != "") {
                    timeView.setText(timestamp);
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    timeView.setVisibility(View.GONE);
                    timeView.setText("");
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        image = (ImageView) view.findViewById(R.id.newsImage);
        numberView = (WeltaViaTextView) view.findViewById(R.id.briefNewsNoText);
        titleView = (WeltaViaTextView) view.findViewById(R.id.newsTitle);
        timeView = (WeltaViaTextView) view.findViewById(R.id.timeAgoTV);
        contentView = (WeltaViaTextView) view.findViewById(R.id.newsContent);
        topFrame = (FrameLayout) view.findViewById(R.id.topFramLayout);
        itemLayout = (LinearLayout) view.findViewById(R.id.ll_breifnews_item);

        // Binding must come after every lookup above, because it writes to those views and the
        // click listener.
        bindBriefNews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
