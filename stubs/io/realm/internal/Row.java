/*
 * Stand-in for Realm's io.realm.internal.Row, part of the in-memory Realm stand-in: one stored
 * object's columns.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.Date;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

/** The columns of one row. */
public interface Row {

    String[] getColumnNames();

    /** The column key of a property. */
    long s(String columnName);

    RealmFieldType getColumnType(long columnKey);

    Table getTable();

    /** The row key. */
    long I();

    /** getLong. */
    long k(long columnKey);

    /** getBoolean. */
    boolean q(long columnKey);

    float getFloat(long columnKey);

    double getDouble(long columnKey);

    Date getDate(long columnKey);

    /** getString. */
    String A(long columnKey);

    byte[] getBinaryByteArray(long columnKey);

    Decimal128 getDecimal128(long columnKey);

    ObjectId getObjectId(long columnKey);

    /** The row key a link points to. */
    long y(long columnKey);

    /** Whether a link is null. */
    boolean t(long columnKey);

    OsList getModelList(long columnKey);

    OsList getValueList(long columnKey, RealmFieldType fieldType);

    /** setLong. */
    void o(long columnKey, long value);

    void setBoolean(long columnKey, boolean value);

    void setFloat(long columnKey, float value);

    void setDouble(long columnKey, double value);

    void setDate(long columnKey, Date date);

    void setString(long columnKey, String value);

    /** Sets a link. */
    void l(long columnKey, long value);

    /** Sets a link to null. */
    void r(long columnKey);

    /** Sets a value to null. */
    void u(long columnKey);

    /** isNull. */
    boolean j(long columnKey);

    /** Whether the row still exists. */
    boolean d();

    /** Whether the row is loaded. */
    boolean i();

    Row freeze(OsSharedRealm frozenRealm);

    default Table e() {
        return getTable();
    }

    default void b(long columnKey, String value) {
        setString(columnKey, value);
    }

    default double x(long columnKey) {
        return getDouble(columnKey);
    }

    default void G(long columnKey, double value) {
        setDouble(columnKey, value);
    }

    default OsList n(long columnKey) {
        return getModelList(columnKey);
    }
}
