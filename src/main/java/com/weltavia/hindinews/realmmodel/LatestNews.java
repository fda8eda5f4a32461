package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * Cached latest news rows; only ever cleared.
 */
public class LatestNews extends RealmObject {

    public LatestNews() {
    }
}
