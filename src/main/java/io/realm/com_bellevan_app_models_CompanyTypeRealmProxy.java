package io.realm;

import com.bellevan.app.models.CompanyType;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for CompanyType, which is stored whole, by its id when it has one. A managed CompanyType holds the
 * stored values in its own fields and the key of its row, so other objects can link to it.
 */
public class com_bellevan_app_models_CompanyTypeRealmProxy extends CompanyType implements RealmObjectProxy {

    /**
     * CompanyType is stored whole, so it has no column keys.
     */
    static final class CompanyTypeColumnInfo extends ColumnInfo {

        CompanyTypeColumnInfo(OsSchemaInfo schemaInfo) {
            super(0);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
        }
    }

    private ProxyState<CompanyType> proxyState;

    com_bellevan_app_models_CompanyTypeRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        proxyState = new ProxyState<CompanyType>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    public static CompanyType copyOrUpdate(Realm realm, CompanyTypeColumnInfo columnInfo, CompanyType object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CompanyType) cachedRealmObject;
        }
        // The object is written even when it is managed already, since its setters only change its fields.
        CompanyType managedCopy = realm.storePlain(object);
        cache.put(object, (RealmObjectProxy) managedCopy);
        return managedCopy;
    }

    public static CompanyType createDetachedCopy(CompanyType realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (CompanyType) cachedObject.b;
        }
        CompanyType unmanagedObject = BaseRealm.plainCopy(realmObject);
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        return unmanagedObject;
    }
}
