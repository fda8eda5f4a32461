package io.realm;

/**
 * Stand-in for Realm Java's RealmModel: the marker of the classes that the in-memory Realm stand-in
 * (see {@link Realm}) stores.
 */
public interface RealmModel {
}
