/*
 * Shows the host favourites activity's "photogallery" items through the photo gallery list adapter
 * on a black, 5-pixel-padded background, or a message when there are none. Views are bound in
 * onViewCreated before onActivityCreated loads the list, and the host must be an ActivityFav.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.graphics.Color;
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
import com.weltavia.hindinews.adapter.PhotoGalleryListAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class FavouritePhotosFragment extends BaseFragment {

    WeltaViaTextView messageText;

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_news, container, false);
        view.setBackgroundColor(Color.BLACK);
        view.setPadding(5,5,5,5);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFavouritePhotos();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.latestNewsRecycleView);
        messageText = view.findViewById(R.id.messageText);
    }

    /**
     * Casts the context to BaseActivity; loadFavouritePhotos later casts the same object to
     * ActivityFav.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    /**
     * Clears the recycled pool and drops the item animator when attaching the adapter; a null or
     * empty list instead shows "NO FAVOURITE PHOTOS" in light gray.
     */
    private void loadFavouritePhotos() {
        ArrayList<CommonNewsModel> list = ((ActivityFav) activity).getFavouriteList("photogallery");

        if (list != null && list.size() > 0) {
            recyclerView.getRecycledViewPool().clear();
            PhotoGalleryListAdapter photoAdapter = new PhotoGalleryListAdapter(list, activity);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(photoAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setItemAnimator(null);
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText("NO FAVOURITE PHOTOS");
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.gray_light));
        }
    }
}
