/*
 * Stand-in for Realm's io.realm.internal.objectstore.OsObjectBuilder, part of the in-memory Realm
 * stand-in: gathers the values of a row, then adds or updates it.
 */
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The values of one row before it is written. */
public class OsObjectBuilder {
    private final Map<Long, Object> values = new HashMap<>();
    private final Table table;

    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public void N(long column, Long value) {
        values.put(column, value);
    }

    public void L(long column, Integer value) {
        values.put(column, value == null ? null : Long.valueOf(value));
    }

    public void U(long column, String value) {
        values.put(column, value);
    }

    public void F(long column, Double value) {
        values.put(column, value);
    }

    /** Sets a list column to the row keys of the (managed) objects. */
    public void T(long column, RealmList<?> list) {
        List<Long> keys = new ArrayList<>();
        for (Object object : list) {
            keys.add(((RealmObjectProxy) object).b().g().I());
        }
        values.put(column, keys);
    }

    /** Adds the row. */
    public Row W() {
        return table.s(table.create(values));
    }

    /** Writes the values into the row with the same primary key. */
    public void b0() {
        table.createOrUpdate(values);
    }
}
