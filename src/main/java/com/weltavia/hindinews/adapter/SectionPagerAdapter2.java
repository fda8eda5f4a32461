/*
 * Supplies one SubSectionNewsFragment per CommonNewsModel, built from the item's section URL, its
 * S3 URL and its position. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page being
 * shown. Because saveState returns null and restoreState does nothing, the adapter neither saves
 * nor restores the pages' fragment states.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltavia.hindinews.fragment.SubSectionNewsFragment;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class SectionPagerAdapter2 extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<CommonNewsModel> newsList;

    public SectionPagerAdapter2(Context context, FragmentManager manager, ArrayList<CommonNewsModel> newsList) {

        super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.newsList = newsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsList.size();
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
    public Fragment getItem(int position) {

        // The superclass calls this when a page needs a fragment; a page whose state was not kept
        // gets a new one.
        CommonNewsModel commonNewsModel = this.newsList.get(position);

        return SubSectionNewsFragment.newInstance(context, commonNewsModel.getSection_url(),
                commonNewsModel.getSection_s3_url(), position);
    }
}
