/*
 * Builds one page per section, with a Fragment from getItem each time the pager asks for it. Page
 * 0 gets a SectionNewsFragment3 and every later page a SectionVideoListFragment, both built from
 * that section's URL and S3 URL. The adapter keeps no fragment state across saves, so restored
 * pages are built again through getItem.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltavia.hindinews.fragment.SectionNewsFragment3;
import com.weltavia.hindinews.fragment.SectionVideoListFragment;
import com.weltavia.hindinews.model.menuselection.Sections;

import java.util.ArrayList;

public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Sections> sections = new ArrayList<>();
    private Context context;

    public SectionPagerAdapter(Context context, FragmentManager fm, ArrayList<Sections> sections) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page in view reaches RESUMED, and
        // pages beside it stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sections = sections;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Sections section = sections.get(position);
        Context context = this.context;
        String sectionUrl = section.getSection_url();
        String sectionS3Url = section.getSection_s3_url();

        // The choice goes only by index, so whichever section is first in the list always gets the
        // news fragment.
        if (position == 0) {
            return SectionNewsFragment3.newInstance(context, sectionUrl, sectionS3Url, position);
        } else {
            return SectionVideoListFragment.newInstance(context, sectionUrl, sectionS3Url, position);
        }
    }


    /**
     * Left empty, and saveState returns null, so FragmentStatePagerAdapter restores no saved
     * fragment states.
     */
    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        // nothing to do
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

}
