/*
 * Shows brief news as pages in a ViewPager2, one child fragment per item through
 * BriefNewsFragmentAdapter. When the activity is created, it renders the response last saved
 * through RealmController right away. Online, it then requests request code 6: with no saved copy
 * it requests at once, and with a saved copy it requests only when the timestamp stored under the
 * section URL is 0 or older than the listing cache time. Each response stamps that timestamp and
 * starts CacheCompareTask, which compares the first item ids of the saved and new lists in the
 * background. When they differ, or nothing was saved, the pager is rebuilt from the new response
 * and that response is saved.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.adapter.BriefNewsFragmentAdapter;
import com.weltavia.hindinews.realmmodel.BriefData;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BriefNewsPagerFragment extends BaseFragment{
    private ViewPager2 viewPager;
    private BriefNewsFragmentAdapter pagerAdapter;
    private String sectionUrl;
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    /**
     * Latest code-6 response, with its URL in responseUrl, read later by CacheCompareTask.
     */
    private JSONObject responseJson;
    /**
     * The saved response shown at start; it stays null when nothing was saved, which makes
     * CacheCompareTask always save.
     */
    private JSONObject cachedJson;
    private String responseUrl;
    ArrayList<CommonNewsModel> cachedNews ;
    ArrayList<CommonNewsModel> responseNews ;

    private void requestBriefNews(String loadUrl, int requestCode, boolean doForceRequest
            , boolean chechCache) {
        AppLogger.debug("BriefNewsFragment", "briefNewsRequest: requestCode:: " + requestCode + "  -->> url -->> " + loadUrl);
        try {
            // Without the cache check the request goes out at once. With it, a null sectionUrl
            // means no request at all.
            if (!chechCache) {
                Log.e("updateTime", "BR-1");
                loadUrlForced(loadUrl, requestCode, doForceRequest);
            } else {
                if (sectionUrl != null) {
                    // Refresh only when the last update is older than the listing cache time
                    if (PrefsHelper.getLong(sectionUrl, activity) == 0) {
                        Log.e("updateTime", "BR-0");
                    } else if (((System.currentTimeMillis() - PrefsHelper.getLong(sectionUrl, activity)) > (RemoteConfigHelper.getListingSessionCacheTime() * 60 * 1000))) {
                        Log.e("updateTime", "BR-1");
                    } else {
                        return;
                    }
                    loadUrlForced(loadUrl, requestCode, doForceRequest);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCachedBriefNews() {
        try {
            BriefData briefData = RealmController.getInstance().getBriefData();
            if (briefData != null) {
                // A saved response that is not valid JSON throws here, so nothing is shown or
                // requested.
                cachedJson = new JSONObject(briefData.getResponse());
                showNews(cachedJson);
                if (AppUtils.isNetworkAvailable(activity)) {
                    requestBriefNews(resolveSectionUrl(), 6, true, true);
                }
            } else if (AppUtils.isNetworkAvailable(activity)) {
                requestBriefNews(resolveSectionUrl(), 6, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a top-level "brief_news" array and throws JSONException without it. The TypeToken
     * lets Gson build a typed list.
     */
    private ArrayList<CommonNewsModel> parseNews(JSONObject response) throws JSONException {
        Type type = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        JSONArray jsonArray = response.getJSONArray("brief_news");
        return gson.fromJson(jsonArray.toString(), type);
    }

    private String resolveSectionUrl() {
        String url = sectionUrl;
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(sectionUrl)) {
            url = ConfigHelper.getBriefNewsUrl();
        }
        return url;
    }

    private void showNews(JSONObject responseJson) {
        try {
            ArrayList<CommonNewsModel> list = parseNews(responseJson);
            // A null list leaves the shown pages as they were.
            if (list != null) {
                clearNews();
                newsList.addAll(list);
                setupPagerAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Fragment newInstance(Context context, String url, int position) {
        Bundle args = new Bundle();
        args.putString("sectionUrl", url);
        BriefNewsPagerFragment fragment = new BriefNewsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void clearNews() {
        // The count is read before clearing so the adapter is told the removed range.
        int count = newsList.size();
        newsList.clear();
        if (pagerAdapter != null) {
            pagerAdapter.notifyItemRangeRemoved(0, count);
        }
    }

    private void setupPagerAdapter() {
        // The pager is set up only while the fragment is attached. Each call builds a new adapter,
        // and an offscreen limit equal to the item count keeps that many pages alive on each side.
        if (activity != null && isAdded() && getChildFragmentManager() != null)   {
            pagerAdapter = new BriefNewsFragmentAdapter(getChildFragmentManager(), newsList, activity);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(newsList.size());
        }
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // Hides the dialog and returns true for every request code.
        hideBusy();
        if (requestCode == 6 && response != null) {
            AppLogger.debug("BriefNewsFragment", "onResponse: BRIEF_REQUEST_CODE:: " + requestCode + "  -->> url -->> " + url);
            responseUrl = url;
            responseJson = response;
            try {
                if (sectionUrl != null) {
                    // The time is stamped before the comparison, so the next cache-checked load
                    // waits the full cache time. Without a sectionUrl, neither the stamp nor the
                    // task happens.
                    PrefsHelper.putLong(sectionUrl, System.currentTimeMillis(), activity);
                    new CacheCompareTask().execute();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return true;
    }

    @SuppressLint("StaticFieldLeak")
    class CacheCompareTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {
            try {
                if (cachedJson == null) {
                    return true;
                }

                cachedNews = parseNews(cachedJson);
                responseNews = parseNews(responseJson);

                // Saving is needed unless the first cached and first new item have the same id
                if (cachedNews == null || responseNews == null
                        || cachedNews.size() <= 0 || responseNews.size() <= 0
                        || cachedNews.get(0) == null || responseNews.get(0).getId() == null
                        || cachedNews.get(0).getId().equalsIgnoreCase(responseNews.get(0).getId()) == false) {
                    return true;
                }
            }
            catch (Exception e) {
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean savingRequired) {
            super.onPostExecute(savingRequired);

            if (savingRequired) {
                // showNews clears again by itself, then rebuilds the pager from the new response.
                clearNews();
                showNews(responseJson);

                // save Brief news into Realm

                BriefData briefData = new BriefData();
                // The new response replaces the saved copy that loadCachedBriefNews shows on the
                // next start.
                briefData.setUrl(responseUrl);
                briefData.setResponse(responseJson.toString());
                RealmController.getInstance().saveBriefData(briefData);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verticalviewpager, container, false);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity, or this cast throws.
        activity = (HomeActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }
        // Runs after onViewCreated, so viewPager is set before the saved copy is shown
        // synchronously.
        loadCachedBriefNews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.verticalviewpager);

        if (activity != null ) {
            // Asks the host activity whether to show an interstitial each time the view is
            // created.
            activity.maybeShowInterstitial();
        }
    }
}
