package io.realm;

import com.bellevan.app.models.TermWiseTransactions;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for TermWiseTransactions, which is stored whole, by its id when it has one. A managed TermWiseTransactions holds the
 * stored values in its own fields and the key of its row, so other objects can link to it.
 */
public class com_bellevan_app_models_TermWiseTransactionsRealmProxy extends TermWiseTransactions implements RealmObjectProxy {

    /**
     * TermWiseTransactions is stored whole, so it has no column keys.
     */
    static final class TermWiseTransactionsColumnInfo extends ColumnInfo {

        TermWiseTransactionsColumnInfo(OsSchemaInfo schemaInfo) {
            super(0);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
        }
    }

    private ProxyState<TermWiseTransactions> proxyState;

    com_bellevan_app_models_TermWiseTransactionsRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        proxyState = new ProxyState<TermWiseTransactions>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    public static TermWiseTransactions copyOrUpdate(Realm realm, TermWiseTransactionsColumnInfo columnInfo, TermWiseTransactions object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TermWiseTransactions) cachedRealmObject;
        }
        // The object is written even when it is managed already, since its setters only change its fields.
        TermWiseTransactions managedCopy = realm.storePlain(object);
        cache.put(object, (RealmObjectProxy) managedCopy);
        return managedCopy;
    }

    public static TermWiseTransactions createDetachedCopy(TermWiseTransactions realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (TermWiseTransactions) cachedObject.b;
        }
        TermWiseTransactions unmanagedObject = BaseRealm.plainCopy(realmObject);
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        return unmanagedObject;
    }
}
