/*
 * Feeds a ViewPager with one PhotoDetailFragment per news item, working out each item's page URL
 * when its fragment is created. The section context and source given to the constructor are passed
 * unchanged to every page.
 */
package com.weltavia.hindinews.photodetail;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weltavia.hindinews.fragment.PhotoDetailFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;

import java.util.ArrayList;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    ArrayList<CommonNewsModel> newsList;
    Context context;
    String sectionId, sectionType, sectionName, source;
    int offset;

    public NewsPagerAdapter(Context context, FragmentManager fm, ArrayList<CommonNewsModel> newsList, String sectionId, String sectionType, int offset, String sectionName, String source) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, off-screen pages stop at STARTED, so only
        // the page on screen reaches onResume.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.newsList = newsList;
        this.context = context;
        this.sectionName = sectionName;
        this.sectionId = sectionId;
        this.sectionType = sectionType;
        this.offset = offset;
        this.source = source;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so its size at call time sets the page count.
        return newsList.size();
    }

    @Override
    public Fragment getItem(int position) {
        CommonNewsModel item = newsList.get(position);

        String fullUrl = AppUtils.getNewsShareUrl(item);
        // The share URL can come back empty or as the literal text "null", compared without case;
        // either way the fallback is the detail URL built from the item's id.
        if (TextUtils.isEmpty(fullUrl) || "null".equalsIgnoreCase(fullUrl)) {
            fullUrl = ConfigHelper.getNewsDetailUrl(item.getId());
        }

        return PhotoDetailFragment.newInstance(context, fullUrl, position, sectionId, sectionType, offset, sectionName, source);
    }

}
