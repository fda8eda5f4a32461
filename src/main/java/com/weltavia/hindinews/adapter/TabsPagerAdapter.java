/*
 * Builds the fragment for each top-level tab from its TabNameModel, picking the fragment class by
 * the tab's uiType. getItem compares uiType, ignoring case, against a fixed chain of names and two
 * remote config flags. A type that matches nothing falls through to SectionNewsFragment2, which is
 * built with the whole tab model. Because restoreState is empty and saveState returns null, the
 * adapter keeps no saved fragment state.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltavia.hindinews.fragment.BriefNewsFragment;
import com.weltavia.hindinews.fragment.BriefNewsPagerFragment;
import com.weltavia.hindinews.fragment.BudgetFragment;
import com.weltavia.hindinews.fragment.FavVideoListFragment;
import com.weltavia.hindinews.fragment.FavouriteNewsFragment;
import com.weltavia.hindinews.fragment.FavouritePhotosFragment;
import com.weltavia.hindinews.fragment.HomeNewsFragment;
import com.weltavia.hindinews.fragment.SectionNewsFragment;
import com.weltavia.hindinews.fragment.SectionNewsFragment2;
import com.weltavia.hindinews.fragment.SectionVideoListFragment;
import com.weltavia.hindinews.fragment.SectionWebFragment;
import com.weltavia.hindinews.fragment.SubSectionVideoFragment;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<TabNameModel> tabs;

    public TabsPagerAdapter(FragmentManager fm, ArrayList<TabNameModel> tabs, Context context) {
        // Only the current tab's fragment reaches resumed; the rest stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {

    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

    @NonNull
    @Override
    public Fragment getItem(int index) {
        // For example, a uiType of "Videos" matches the "videos" branch, while a null uiType
        // matches nothing and reaches the final branch.
        String uiType = tabs.get(index).getUiType();
        if ("HOME".equalsIgnoreCase(uiType)) {
            // The home tab's URL comes from AppUtils.getSectionLink, unlike the other branches,
            // which read getSectionUrl directly.
            String sectionUrl = AppUtils.getSectionLink(tabs.get(index));
            return HomeNewsFragment.newInstance(context, sectionUrl, index);
        } else if ("BRIEF".equalsIgnoreCase(uiType)) {
            // The flag is read each time a fragment is created, so a changed value applies only to
            // brief fragments made after the change.
            if(RemoteConfigHelper.isBriefPagerEnabled()){
                return BriefNewsPagerFragment.newInstance(context, tabs.get(index).getSectionUrl(), index);
            }else{
                return BriefNewsFragment.newInstance(context, tabs.get(index).getSectionUrl(), index);
            }
        } else if ("LATEST".equalsIgnoreCase(uiType)) {
            // LATEST and photogallery both pass the section URL and its S3 URL, but to different
            // fragment classes.
            return SectionNewsFragment2.newInstance(context, tabs.get(index).getSectionUrl(), tabs.get(index).getSection_s3_url(), index);
        } else if ("photogallery".equalsIgnoreCase(uiType)) {
            return SectionNewsFragment.newInstance(context, tabs.get(index).getSectionUrl(), tabs.get(index).getSection_s3_url(), index);
        } else if ("videos".equalsIgnoreCase(uiType)) {
            // The same flag rule as the brief tab applies here. The flag selects either the newer
            // video list, which also receives the tab model, or the sub-section video fragment.
            if(RemoteConfigHelper.isNewVideoCategoryPageEnabled()){
                return SectionVideoListFragment.newInstanceWithTab(context, tabs.get(index).getSectionUrl(), tabs.get(index).getSection_s3_url(), index, tabs.get(index));
            }else{
                return SubSectionVideoFragment.newInstance(context,tabs.get(index).getSectionUrl(), tabs.get(index).getSection_s3_url(), index);
            }
        } else if ("FAV_STORIES".equalsIgnoreCase(uiType)) { // Favourite News
            // The favourite tabs take no URL or index from the tab.
            return new FavouriteNewsFragment();
        } else if ("FAV_PHOTOS".equalsIgnoreCase(uiType)) {  // Favourite Photos
            return new FavouritePhotosFragment();
        } else if ("FAV_VIDEOS".equalsIgnoreCase(uiType)) {  // Favourite Videos
            return new FavVideoListFragment();
        } else if ("webView".equalsIgnoreCase(uiType) || "election".equalsIgnoreCase(uiType)) {
            return SectionWebFragment.newInstance(tabs.get(index).getSectionUrl());
        }else if ("budget".equalsIgnoreCase(uiType)) {
            return BudgetFragment.newInstance(tabs.get(index).getSectionUrl());
        } else {
            TabNameModel tab = tabs.get(index);
            return SectionNewsFragment2.newInstanceWithModel(context, tab.getSectionUrl(), tab.getSection_s3_url(), tab, index);
        }
    }
}
