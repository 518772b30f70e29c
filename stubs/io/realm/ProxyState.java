/*
 * Stand-in for Realm's io.realm.ProxyState, part of the in-memory Realm stand-in: the realm and row
 * behind one managed object.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.List;

/** The realm and row of a proxy. */
public final class ProxyState<E extends RealmModel> {
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;
    private boolean underConstruction = true;

    public ProxyState(E model) {
    }

    /** Marks the construction of the proxy finished. */
    public void p() {
        underConstruction = false;
    }

    public void r(BaseRealm realm) {
        this.realm = realm;
    }

    public void s(Row row) {
        this.row = row;
    }

    public void o(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    public void q(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    public BaseRealm f() {
        return realm;
    }

    public Row g() {
        return row;
    }

    /** Whether the proxy is still being constructed. */
    public boolean i() {
        return underConstruction;
    }

    /** Whether default values set while constructing are written. */
    public boolean d() {
        return acceptDefaultValue;
    }

    /** The fields not to set while constructing. */
    public List<String> e() {
        return excludeFields;
    }

    /** Checks that a value to link is a valid managed object of the same Realm. */
    public void c(RealmModel value) {
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).b().f() != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }
}
