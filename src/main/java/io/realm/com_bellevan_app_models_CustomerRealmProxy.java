package io.realm;

import com.bellevan.app.models.Customer;

import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for Customer, which is stored whole, by its id when it has one. A managed Customer holds the
 * stored values in its own fields and the key of its row, so other objects can link to it.
 */
public class com_bellevan_app_models_CustomerRealmProxy extends Customer implements RealmObjectProxy {

    /**
     * Customer is stored whole, so it has no column keys.
     */
    static final class ColumnInfo extends io.realm.internal.ColumnInfo {

        ColumnInfo(OsSchemaInfo schemaInfo) {
            super(0);
        }

        @Override
        protected final void b(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
        }
    }

    private ProxyState<Customer> proxyState;

    com_bellevan_app_models_CustomerRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        proxyState = new ProxyState<Customer>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    public static Customer copyOrUpdate(Realm realm, ColumnInfo columnInfo, Customer object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Customer) cachedRealmObject;
        }
        // The object is written even when it is managed already, since its setters only change its fields.
        Customer managedCopy = realm.storePlain(object);
        cache.put(object, (RealmObjectProxy) managedCopy);
        return managedCopy;
    }

    public static Customer createDetachedCopy(Customer realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (Customer) cachedObject.b;
        }
        Customer unmanagedObject = BaseRealm.plainCopy(realmObject);
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        return unmanagedObject;
    }
}
