/*
 * Implements Row for an object that was frozen while its query was still running. Every column
 * read or write, table lookup and column-name lookup throws IllegalStateException carrying
 * FROZEN_OBJECT_MESSAGE. Apart from freeze, only d and i return without throwing, and both return
 * false. The enum has no fields, so the single INSTANCE serves every such object. Freezing it
 * again hands back io.realm.internal.f_2.INSTANCE rather than a new row.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.Date;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

public enum j_2 implements Row {
    /**
     * The one shared value; since it holds no per-object data, it can be reused for every object
     * in this state without setup.
     */
    INSTANCE;

    /**
     * Shared text for every exception thrown below, so a caller sees the same message whichever
     * accessor it touched first.
     */
    private static final String FROZEN_OBJECT_MESSAGE = "This object was frozen while a query for it was still running.";

    /**
     * Even the column type is unavailable, so code that inspects a row's schema before reading
     * fails here as well.
     */
    @Override
    public RealmFieldType getColumnType(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public boolean j(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public Decimal128 getDecimal128(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public Table getTable() {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    /**
     * Returns false instead of throwing, so this check can be made on the row without raising an
     * exception.
     */
    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean i() {
        return false;
    }

    /**
     * Ignores frozenRealm and returns another enum singleton, so freezing never throws and never
     * allocates.
     */
    @Override
    public Row freeze(OsSharedRealm frozenRealm) {
        return io.realm.internal.f_2.INSTANCE;
    }

    @Override
    public long I() {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public OsList getModelList(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public OsList getValueList(long columnIndex, RealmFieldType listType) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public long y(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public void o(long columnIndex, long value) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public boolean q(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public void r(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public void u(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public String[] getColumnNames() {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    /**
     * Setters throw the same exception as getters, so no write passes through this row.
     */
    @Override
    public void setString(long columnIndex, String value) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public void l(long columnIndex, long value) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public void setDouble(long columnIndex, double value) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public void setFloat(long columnIndex, float value) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public void setDate(long columnIndex, Date date) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public byte[] getBinaryByteArray(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public long k(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public boolean t(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public String A(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public double getDouble(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public float getFloat(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public Date getDate(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    /**
     * s takes a field name but still throws, so even resolving a column index fails on this row.
     */
    @Override
    public long s(String fieldName) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }

    @Override
    public ObjectId getObjectId(long columnIndex) {
        throw new IllegalStateException(FROZEN_OBJECT_MESSAGE);
    }
}
