/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy, part of the in-memory Realm stand-in: what
 * every generated proxy implements.
 */
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/** A managed object. */
public interface RealmObjectProxy extends RealmModel {

    /** Binds the proxy to the realm and row of the thread's object context. */
    void a();

    /** The realm and row of the proxy. */
    ProxyState<?> b();

    /** An unmanaged copy made while detaching, with the depth it was made at. */
    class CacheData<E extends RealmModel> {
        public int a;
        public final E b;

        public CacheData(int minDepth, E object) {
            this.a = minDepth;
            this.b = object;
        }
    }
}
