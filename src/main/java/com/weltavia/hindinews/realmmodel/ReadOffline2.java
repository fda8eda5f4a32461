package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * Stories saved for offline reading; only ever cleared.
 */
public class ReadOffline2 extends RealmObject {

    public ReadOffline2() {
    }
}
