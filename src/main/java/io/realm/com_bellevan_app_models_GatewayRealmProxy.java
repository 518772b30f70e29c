package io.realm;

import com.bellevan.app.models.Gateway;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for Gateway, which is stored whole, by its id when it has one. A managed Gateway holds the
 * stored values in its own fields and the key of its row, so other objects can link to it.
 */
public class com_bellevan_app_models_GatewayRealmProxy extends Gateway implements RealmObjectProxy {

    /**
     * Gateway is stored whole, so it has no column keys.
     */
    static final class GatewayColumnInfo extends ColumnInfo {

        GatewayColumnInfo(OsSchemaInfo schemaInfo) {
            super(0);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
        }
    }

    private ProxyState<Gateway> proxyState;

    com_bellevan_app_models_GatewayRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        proxyState = new ProxyState<Gateway>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    public static Gateway copyOrUpdate(Realm realm, GatewayColumnInfo columnInfo, Gateway object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Gateway) cachedRealmObject;
        }
        // The object is written even when it is managed already, since its setters only change its fields.
        Gateway managedCopy = realm.storePlain(object);
        cache.put(object, (RealmObjectProxy) managedCopy);
        return managedCopy;
    }

    public static Gateway createDetachedCopy(Gateway realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (Gateway) cachedObject.b;
        }
        Gateway unmanagedObject = BaseRealm.plainCopy(realmObject);
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        return unmanagedObject;
    }
}
