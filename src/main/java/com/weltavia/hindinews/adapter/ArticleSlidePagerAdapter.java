/*
 * Supplies the article slide pager with one ArticleSlideFragment per title. Each fragment is built
 * from the shared title list, the news list, its index, and the section title and URL given at
 * construction.
 */
package com.weltavia.hindinews.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.fragment.ArticleSlideFragment;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class ArticleSlidePagerAdapter extends FragmentStatePagerAdapter {


    private ArrayList<String> titles;
    private ArrayList<CommonNewsModel> news;
    private ArticleSlideActivity activity;
    private String sectionTitle, sectionUrl;

    public ArticleSlidePagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<CommonNewsModel> news, ArticleSlideActivity activity, String sectionTitle, String sectionUrl) {
        // Only the visible page's fragment is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.titles = titles;
        this.news = news;
        this.sectionTitle = sectionTitle;
        this.sectionUrl = sectionUrl;
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, while getItem passes the whole news list
        // together with the index.
        return titles.size();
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
        return ArticleSlideFragment.newInstance(activity,titles.get(index),news,index, sectionTitle, sectionUrl);
    }
}
