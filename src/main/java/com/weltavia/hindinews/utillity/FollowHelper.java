/*
 * Saves a key/value pair through RealmController. followTag stores it as a CachedConfig via
 * saveHomeJson, and unfollowTag as a HomeData via saveHomeData, each building a new record per
 * call.
 */
package com.weltavia.hindinews.utillity;

import com.weltavia.hindinews.realmmodel.CachedConfig;
import com.weltavia.hindinews.realmmodel.HomeData;
import com.weltavia.hindinews.realm.RealmController;

public class FollowHelper {

    public static void followTag(String key, String value) {
        CachedConfig homeData = new CachedConfig();
        homeData.setKey(key);
        homeData.setValue(value);
        RealmController.getInstance().saveHomeJson(homeData);
    }

    public static void unfollowTag(String key, String value) {
        HomeData homeData = new HomeData();
        homeData.setKey(key);
        homeData.setValue(value);
        RealmController.getInstance().saveHomeData(homeData);
    }

}
