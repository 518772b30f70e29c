/*
 * Stand-in for Realm's io.realm.internal.UncheckedRow, part of the in-memory Realm stand-in: a row
 * of a Table, read and written through it.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.Date;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

/** A row of a table. */
public class UncheckedRow implements Row {
    private final Table table;
    private final long key;

    UncheckedRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    /**
     * Nothing checks the column type, so a setter stores any value in any column and a getter
     * casts whatever is stored, unlike Realm, which rejects a column of the wrong type.
     */
    private Object get(long column) {
        return table.get(key, column);
    }

    private Number number(long column) {
        Object value = get(column);
        return value == null ? 0 : (Number) value;
    }

    @Override
    public String[] getColumnNames() {
        return table.schema.names();
    }

    @Override
    public long s(String columnName) {
        return table.schema.key(columnName);
    }

    @Override
    public RealmFieldType getColumnType(long columnKey) {
        return table.schema.type(columnKey);
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long I() {
        return key;
    }

    @Override
    public long k(long columnKey) {
        return number(columnKey).longValue();
    }

    @Override
    public boolean q(long columnKey) {
        return Boolean.TRUE.equals(get(columnKey));
    }

    @Override
    public float getFloat(long columnKey) {
        return number(columnKey).floatValue();
    }

    @Override
    public double getDouble(long columnKey) {
        return number(columnKey).doubleValue();
    }

    @Override
    public Date getDate(long columnKey) {
        return (Date) get(columnKey);
    }

    @Override
    public String A(long columnKey) {
        return (String) get(columnKey);
    }

    @Override
    public byte[] getBinaryByteArray(long columnKey) {
        return (byte[]) get(columnKey);
    }

    @Override
    public Decimal128 getDecimal128(long columnKey) {
        return (Decimal128) get(columnKey);
    }

    @Override
    public ObjectId getObjectId(long columnKey) {
        return (ObjectId) get(columnKey);
    }

    @Override
    public long y(long columnKey) {
        return number(columnKey).longValue();
    }

    /** A link to a deleted row counts as null, as Realm nullifies such links. */
    @Override
    public boolean t(long columnKey) {
        Object target = get(columnKey);
        Table targetTable = table.target(columnKey);
        return target == null || targetTable == null || !targetTable.has((Long) target);
    }

    @Override
    public OsList getModelList(long columnKey) {
        return new OsList(table, key, columnKey);
    }

    /**
     * The field type is ignored and the same list as for links is returned, unlike Realm, which
     * builds a list of that value type.
     */
    @Override
    public OsList getValueList(long columnKey, RealmFieldType fieldType) {
        return getModelList(columnKey);
    }

    @Override
    public void o(long columnKey, long value) {
        table.set(key, columnKey, value);
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        table.set(key, columnKey, value);
    }

    @Override
    public void setFloat(long columnKey, float value) {
        table.set(key, columnKey, value);
    }

    @Override
    public void setDouble(long columnKey, double value) {
        table.set(key, columnKey, value);
    }

    @Override
    public void setDate(long columnKey, Date date) {
        table.set(key, columnKey, date);
    }

    @Override
    public void setString(long columnKey, String value) {
        table.set(key, columnKey, value);
    }

    @Override
    public void l(long columnKey, long value) {
        table.set(key, columnKey, value);
    }

    @Override
    public void r(long columnKey) {
        table.set(key, columnKey, null);
    }

    @Override
    public void u(long columnKey) {
        table.set(key, columnKey, null);
    }

    @Override
    public boolean j(long columnKey) {
        return get(columnKey) == null;
    }

    @Override
    public boolean d() {
        return table.has(key);
    }

    @Override
    public boolean i() {
        return true;
    }

    /** The in-memory row has one version, so the frozen row is the row itself. */
    @Override
    public Row freeze(OsSharedRealm frozenRealm) {
        return this;
    }
}
