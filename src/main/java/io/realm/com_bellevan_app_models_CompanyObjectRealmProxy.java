package io.realm;

import com.bellevan.app.models.CompanyObject;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for CompanyObject, which is stored whole, by its id when it has one. A managed CompanyObject holds the
 * stored values in its own fields and the key of its row, so other objects can link to it.
 */
public class com_bellevan_app_models_CompanyObjectRealmProxy extends CompanyObject implements RealmObjectProxy {

    /**
     * CompanyObject is stored whole, so it has no column keys.
     */
    static final class CompanyObjectColumnInfo extends ColumnInfo {

        CompanyObjectColumnInfo(OsSchemaInfo schemaInfo) {
            super(0);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
        }
    }

    private ProxyState<CompanyObject> proxyState;

    com_bellevan_app_models_CompanyObjectRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        proxyState = new ProxyState<CompanyObject>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    public static CompanyObject copyOrUpdate(Realm realm, CompanyObjectColumnInfo columnInfo, CompanyObject object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CompanyObject) cachedRealmObject;
        }
        // The object is written even when it is managed already, since its setters only change its fields.
        CompanyObject managedCopy = realm.storePlain(object);
        cache.put(object, (RealmObjectProxy) managedCopy);
        return managedCopy;
    }

    public static CompanyObject createDetachedCopy(CompanyObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (CompanyObject) cachedObject.b;
        }
        CompanyObject unmanagedObject = BaseRealm.plainCopy(realmObject);
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        return unmanagedObject;
    }
}
