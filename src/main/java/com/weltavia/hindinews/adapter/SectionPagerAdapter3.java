/*
 * Supplies one swipeable page per section. Each page is a SubSectionNewsFragment built from the
 * section's URL, its S3 URL and its page index, and only the visible page's fragment is resumed.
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
import com.weltavia.hindinews.model.menuselection.Sections;

import java.util.ArrayList;

public class SectionPagerAdapter3 extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<Sections> sections;

    public SectionPagerAdapter3(Context context, FragmentManager fragmentManager, ArrayList<Sections> sections) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
        Fragment fragment = SubSectionNewsFragment.newInstance(context, section.getSection_url(), section.getSection_s3_url(), position);
        return fragment;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }
}
