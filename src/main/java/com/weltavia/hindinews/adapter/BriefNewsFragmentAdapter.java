/*
 * Feeds a ViewPager2 with one BriefNewsItemFragment per news item. Each fragment receives its item
 * as a Gson JSON string, the whole list as a Serializable, and its position.
 */
package com.weltavia.hindinews.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.gson.Gson;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.BriefNewsItemFragment;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class BriefNewsFragmentAdapter extends FragmentStateAdapter {
    ArrayList<CommonNewsModel> newsList;
    BaseActivity activity;

    public BriefNewsFragmentAdapter(FragmentManager fragmentManager, ArrayList<CommonNewsModel> newsList, @NonNull BaseActivity activity) {
        // The state adapter is bound to the activity's lifecycle; the FragmentManager argument is
        // not passed to the superclass.
        super(activity);
        this.newsList = newsList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new BriefNewsItemFragment(activity);
        Bundle args = new Bundle();
        // The item travels as a JSON string, so the fragment must parse it back with a compatible
        // Gson model.
        args.putString("briefnewsitem", new Gson().toJson(newsList.get(position)));
        // The same list instance backs the page count, so changing it changes how many pages
        // exist.
        args.putSerializable("briefnewslist", newsList);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}
