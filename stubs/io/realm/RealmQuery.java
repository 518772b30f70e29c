/*
 * Stand-in for Realm's io.realm.RealmQuery, part of the in-memory Realm stand-in: equality
 * conditions on the Java fields of one class.
 */
package io.realm;

import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A query on the objects of one class. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.table(clazz);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return condition(field, value);
    }

    private RealmQuery<E> condition(String field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    /** The matching objects: proxies for classes with a generated proxy, else copies. */
    public RealmResults<E> findAll() {
        // The objects are read once, here, so the results are a fixed snapshot, unlike Realm,
        // whose RealmResults are live and change as the data changes.
        List<Long> keys = matches();
        List<E> objects = new ArrayList<>();
        for (long key : keys) {
            objects.add(read(key));
        }
        return new RealmResults<>(table, keys, objects);
    }

    /** The first matching object, or null. */
    public E findFirst() {
        List<Long> keys = matches();
        return keys.isEmpty() ? null : read(keys.get(0));
    }

    public long count() {
        return matches().size();
    }

    private E read(long key) {
        return RealmSchema.objectSchema(clazz) == null ? realm.readCopy(clazz, key)
                : realm.o(clazz, key, false, Collections.<String>emptyList());
    }

    private List<Long> matches() {
        realm.d();
        List<Long> keys = new ArrayList<>();
        synchronized (realm.i) {
            for (long key : table.keys()) {
                boolean match = true;
                for (int n = 0; n < fields.size() && match; n++) {
                    match = same(value(key, fields.get(n)), values.get(n));
                }
                if (match) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    private Object value(long key, String fieldName) {
        if (RealmSchema.objectSchema(clazz) != null) {
            // The column is found by the exact Java field name, so a link path such as
            // "owner.name" gets -1 and throws below, unlike Realm, which follows link paths in
            // queries.
            long column = realm.F().b(clazz).key(fieldName);
            if (column >= 0) {
                return table.get(key, column);
            }
        } else {
            Field field = BaseRealm.field(clazz, fieldName);
            if (field != null) {
                return BaseRealm.get(field, table.get(key, 0));
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' does not exist in table '" + table.p() + "'.");
    }

    private static boolean same(Object actual, Object expected) {
        if (actual instanceof Number && expected instanceof Number) {
            if (actual instanceof Double || actual instanceof Float) {
                return ((Number) actual).doubleValue() == ((Number) expected).doubleValue();
            }
            return ((Number) actual).longValue() == ((Number) expected).longValue();
        }
        return actual == null ? expected == null : actual.equals(expected);
    }
}
