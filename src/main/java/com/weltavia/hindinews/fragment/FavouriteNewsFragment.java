/*
 * Lists the news items the hosting favourites activity returns for "news", or shows a message when
 * there are none. Views are bound in onViewCreated, which runs before onActivityCreated triggers
 * the load, and the host must be an ActivityFav for the lookup.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.adapter.FavouriteNewsAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class FavouriteNewsFragment extends BaseFragment {

    WeltaViaTextView messageText;

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_latest_news, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadFavouriteNews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.latestNewsRecycleView);
        messageText = view.findViewById(R.id.messageText);
        // Lets the host decide whether to show an interstitial each time the view is created.
        if (activity != null) {
            activity.maybeShowInterstitial();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    /**
     * The list is read once, when the activity is created. A non-empty list gets an adapter and a
     * vertical layout and hides the message; a null or empty list shows "NO FAVOURITE NEWS" in the
     * app text color.
     */
    private void loadFavouriteNews() {
        ArrayList<CommonNewsModel> list = ((ActivityFav) activity).getFavouriteList("news");

        if (list != null && list.size() > 0) {
            FavouriteNewsAdapter adapter = new FavouriteNewsAdapter(list, activity);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText("NO FAVOURITE NEWS");
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.application_text_color));
        }
    }
}
