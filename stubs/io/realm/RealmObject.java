package io.realm;

/**
 * Stand-in for Realm Java's RealmObject, the base class of the app's stored model classes. An
 * object that a query returned belongs to the in-memory store of {@link Realm}, and
 * deleteFromRealm removes it from there.
 */
public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
