/*
 * Stand-in for Realm's io.realm.RealmObject, part of the in-memory Realm stand-in.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/** Base class of the stored models. */
public abstract class RealmObject implements RealmModel {

    /** A proxy takes its realm and row from the thread's object context before its own fields are set. */
    public RealmObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }

    /** Whether the object is unmanaged, or managed and still stored in an open Realm. */
    public static boolean isValid(RealmModel object) {
        if (!(object instanceof RealmObjectProxy)) {
            return object != null;
        }
        ProxyState<?> state = ((RealmObjectProxy) object).b();
        Row row = state.g();
        return row != null && row.d() && !state.f().closed;
    }

    /** Whether the object belongs to a frozen Realm. */
    public static boolean isFrozen(RealmModel object) {
        return object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().f().L();
    }

    /** Whether the object is stored in a Realm. */
    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObjectProxy;
    }
}
