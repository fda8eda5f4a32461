package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmResults: the objects a {@link RealmQuery} found, in order. The
 * list is taken when the query runs; the objects in it are the stored ones.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Removes every object of these results from the store and empties the results. Returns
     * whether there was anything to remove.
     */
    public boolean deleteAllFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            Realm.remove(row);
        }
        rows.clear();
        return true;
    }
}
