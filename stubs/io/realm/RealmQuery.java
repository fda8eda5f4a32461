package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmQuery over the in-memory store of {@link Realm}. Fields are named
 * as strings, like in Realm, and read by reflection from the model objects. Each condition is added
 * to this query, and the find methods return the stored objects that match all of them.
 */
public class RealmQuery<E extends RealmModel> {

    interface Condition {
        boolean matches(RealmModel row);
    }

    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Case-sensitive, like Realm's default.
     */
    public RealmQuery<E> equalTo(final String fieldName, final String value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(RealmModel row) {
                Object fieldValue = Realm.read(row, fieldName);
                return value == null ? fieldValue == null : value.equals(fieldValue);
            }
        });
        return this;
    }

    /**
     * For a numeric field; objects whose field is null never match.
     */
    public RealmQuery<E> lessThan(final String fieldName, final long value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(RealmModel row) {
                Object fieldValue = Realm.read(row, fieldName);
                return fieldValue != null && ((Number) fieldValue).longValue() < value;
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(Realm.select(clazz, conditions));
    }

    /**
     * Sorted by the named field; nulls come first in ascending order and last in descending order.
     * Objects with equal values keep their store order.
     */
    public RealmResults<E> findAllSorted(final String fieldName, Sort sortOrder) {
        List<E> rows = Realm.select(clazz, conditions);
        Comparator<E> ascending = new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Object x = Realm.read(a, fieldName);
                Object y = Realm.read(b, fieldName);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return ((Comparable<Object>) x).compareTo(y);
            }
        };
        Collections.sort(rows, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(ascending) : ascending);
        return new RealmResults<>(rows);
    }
}
