package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm Java's Realm. Realm's native library loads only on Android, so this keeps the
 * objects in memory instead: one store for the app's files directory, by class, in the order they were written.
 * insert and insertOrUpdate store a copy of the object they are given (made by reflection over its
 * fields), so later changes to that object are not seen; the objects that queries return are the
 * stored ones. The field annotated {@link PrimaryKey}, if the class has one, identifies an object.
 * A transaction that throws leaves the store as it was before the transaction.
 */
public class Realm {

    private static final Map<Class<?>, List<RealmModel>> store = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static String directory;

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Opens the store of the app's files directory: a directory other than the last one opened
     * (another app's data) starts empty. Sets a default configuration unless one is set already.
     */
    public static synchronized void init(Context context) {
        String dir = context.getFilesDir().getAbsolutePath();
        if (!dir.equals(directory)) {
            directory = dir;
            synchronized (store) {
                store.clear();
            }
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    /**
     * Runs the transaction on this thread. If it throws, the store is put back as it was and the
     * exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            Map<Class<?>, List<RealmModel>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : store.entrySet()) {
                before.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (Throwable e) {
                store.clear();
                store.putAll(before);
                throw e;
            }
        }
    }

    /**
     * Returns at once. The transaction runs later on this thread's looper, with a Realm instance of
     * its own, and then onSuccess, or onError with what it threw, is called there. A thread without
     * a looper runs it all before returning.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        Runnable write = new Runnable() {
            @Override
            public void run() {
                Realm realm = new Realm(configuration);
                try {
                    realm.executeTransaction(transaction);
                } catch (Throwable e) {
                    onError.onError(e);
                    return;
                } finally {
                    realm.close();
                }
                onSuccess.onSuccess();
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(write);
        } else {
            write.run();
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        synchronized (store) {
            store.remove(clazz);
        }
    }

    /**
     * Stores a copy. Throws IllegalArgumentException if an object of the same class with the same
     * primary key is stored already.
     */
    public void insert(RealmModel object) {
        checkOpen();
        synchronized (store) {
            Field key = primaryKey(object.getClass());
            if (key != null && findByKey(object, key) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(key, object));
            }
            rows(object.getClass()).add(copy(object));
        }
    }

    /**
     * Overwrites the fields of the stored object with the same primary key, or else stores a copy.
     * Without a primary key it always stores a copy.
     */
    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        synchronized (store) {
            Field key = primaryKey(object.getClass());
            RealmModel stored = key != null ? findByKey(object, key) : null;
            if (stored != null) {
                copyFields(object, stored);
            } else {
                rows(object.getClass()).add(copy(object));
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    /**
     * The stored objects of a class that match every condition, in store order.
     */
    static <E extends RealmModel> List<E> select(Class<E> clazz, List<RealmQuery.Condition> conditions) {
        List<E> selected = new ArrayList<>();
        synchronized (store) {
            List<RealmModel> rows = store.get(clazz);
            if (rows == null) {
                return selected;
            }
            rows:
            for (RealmModel row : rows) {
                for (RealmQuery.Condition condition : conditions) {
                    if (!condition.matches(row)) {
                        continue rows;
                    }
                }
                selected.add(clazz.cast(row));
            }
        }
        return selected;
    }

    static void remove(RealmModel object) {
        synchronized (store) {
            List<RealmModel> rows = store.get(object.getClass());
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == object) {
                        rows.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The value of the named field of a stored object; throws IllegalArgumentException if the class
     * has no such field.
     */
    static Object read(RealmModel object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(fieldName) && !Modifier.isStatic(field.getModifiers())) {
                    return read(field, object);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    private static List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> rows = store.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            store.put(clazz, rows);
        }
        return rows;
    }

    private static RealmModel findByKey(RealmModel object, Field key) {
        List<RealmModel> rows = store.get(object.getClass());
        if (rows == null) {
            return null;
        }
        Object value = read(key, object);
        for (RealmModel row : rows) {
            Object rowValue = read(key, row);
            if (value == null ? rowValue == null : value.equals(rowValue)) {
                return row;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static RealmModel copy(RealmModel object) {
        try {
            Constructor<? extends RealmModel> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmModel copy = constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static void copyFields(RealmModel from, RealmModel to) {
        for (Field field : fields(from.getClass())) {
            try {
                field.set(to, read(field, from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
