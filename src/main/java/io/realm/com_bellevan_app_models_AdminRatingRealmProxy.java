/*
 * Maps the AdminRating model onto a stored row and declares its schema: two INTEGER columns, three
 * STRING columns and three object links to RatingRule, Customer and ServerDate. copyOrUpdate and
 * insert write an outside object into the realm and recurse into the linked types' proxies,
 * sharing one identity cache across the whole pass. createDetachedCopy goes the other way and
 * builds plain AdminRating objects down to a depth limit. Instances come only from newProxyForRow,
 * which loads a thread-local context that a() later reads. After that, every accessor goes through
 * proxyState's row, using the column indices held in ColumnInfo.
 */
package io.realm;

import com.bellevan.app.models.AdminRating;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.RatingRule;
import com.bellevan.app.models.ServerDate;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses the model so that each realmGet$/realmSet$ call reaches the row instead of plain
 * fields. columnInfo and proxyState stay null until a() runs.
 */
public class com_bellevan_app_models_AdminRatingRealmProxy extends AdminRating implements RealmObjectProxy, com_bellevan_app_models_AdminRatingRealmProxyInterface {

    /**
     * Built once when the class loads and shared by every instance; getSchemaInfo returns this
     * same object and never rebuilds it.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

    /**
     * Column positions for this type, taken from the thread-local context in a(); every getter and
     * setter reads its index from here.
     */
    private com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo columnInfo;
    /**
     * Null until a() runs; a() uses that null as its only test for whether setup has already
     * happened.
     */
    private ProxyState<AdminRating> proxyState;

    com_bellevan_app_models_AdminRatingRealmProxy() {
        proxyState.p();
    }

    /**
     * Steps run in a fixed order. The cache check comes first, so a model reached twice through
     * links maps to one row. The scalars are handed to the builder by column index and the row is
     * wrapped in a new proxy. The copy is then cached before any link is followed, so a cycle that
     * leads back here finds it instead of recursing forever. The three links are set last, through
     * the new proxy's own setters.
     */
    public static AdminRating insert(Realm realm, com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo columnInfo, AdminRating object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AdminRating) cachedRealmObject;
        }

        Table table = realm.y0(AdminRating.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.N(columnInfo.adminIdIndex, object.realmGet$admin_id());
        builder.N(columnInfo.orderIdIndex, object.realmGet$order_id());
        builder.U(columnInfo.adminNameIndex, object.realmGet$admin_name());
        builder.U(columnInfo.ratingIndex, object.realmGet$rating());
        builder.U(columnInfo.commentsIndex, object.realmGet$comments());

        // The builder's result becomes the row for the new proxy. This must happen before the
        // cache entry and the link setters, which need a managed object.
        com_bellevan_app_models_AdminRatingRealmProxy realmObjectCopy = newProxyForRow(realm, builder.W());
        cache.put(object, realmObjectCopy);

        // Each link has three cases. A null link is cleared. An object already copied in this pass
        // is taken from the cache. Anything else is copied by that type's proxy, which gets the
        // same cache, update flag and flags so objects shared between links are written only once.
        // Customer and date below follow the same pattern.
        RatingRule ruleObj = object.realmGet$rule();
        if (ruleObj == null) {
            realmObjectCopy.realmSet$rule(null);
        } else {
            RatingRule cachedruleObj = (RatingRule) cache.get(ruleObj);
            if (cachedruleObj != null) {
                realmObjectCopy.realmSet$rule(cachedruleObj);
            } else {
                realmObjectCopy.realmSet$rule(com_bellevan_app_models_RatingRuleRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_RatingRuleRealmProxy.ColumnInfo) realm.F().b(RatingRule.class), ruleObj, update, cache, flags));
            }
        }

        Customer customerObj = object.realmGet$customer();
        if (customerObj == null) {
            realmObjectCopy.realmSet$customer(null);
        } else {
            Customer cachedcustomerObj = (Customer) cache.get(customerObj);
            if (cachedcustomerObj != null) {
                realmObjectCopy.realmSet$customer(cachedcustomerObj);
            } else {
                realmObjectCopy.realmSet$customer(com_bellevan_app_models_CustomerRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_CustomerRealmProxy.ColumnInfo) realm.F().b(Customer.class), customerObj, update, cache, flags));
            }
        }

        ServerDate dateObj = object.realmGet$date();
        if (dateObj == null) {
            realmObjectCopy.realmSet$date(null);
        } else {
            ServerDate cacheddateObj = (ServerDate) cache.get(dateObj);
            if (cacheddateObj != null) {
                realmObjectCopy.realmSet$date(cacheddateObj);
            } else {
                realmObjectCopy.realmSet$date(com_bellevan_app_models_ServerDateRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_ServerDateRealmProxy.ServerDateColumnInfo) realm.F().b(ServerDate.class), dateObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Only a managed, non-frozen proxy is checked against this realm. If the two realms' f values
     * differ, the call throws the other-thread error. If their B() values match, the object is
     * returned as is, with no copy. Unmanaged or frozen input, a proxy whose f() is null and one
     * with a different B() all fall through to the cache and then to insert. update is only passed
     * along; no row is looked up by key here.
     */
    public static AdminRating copyOrUpdate(Realm realm, com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo columnInfo, AdminRating object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.B().equals(realm.B())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        // Same lookup as at the top of insert, so a repeat object returns before any further work.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AdminRating) cachedRealmObject;
        }

        return insert(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Wraps the schema in the index holder used by a() and by every accessor.
     */
    public static com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo(schemaInfo);
    }

    /**
     * Copies at most maxDepth link levels. With maxDepth 1, the root at depth 0 copies its scalars
     * and calls each link at depth 1. Those calls copy their own scalars and call their links at
     * depth 2, which return null, so links two levels down come out null. The cache keeps one
     * plain copy per managed object along with the shallowest depth it was filled at.
     */
    @SuppressWarnings("cast")
    public static AdminRating createDetachedCopy(AdminRating realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null link or a call beyond the limit yields null, and that null is written into the
        // parent's field.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        RealmModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = (RealmModel) new com.bellevan.app.models.AdminRating();
            // The entry goes into the cache before the fields are filled, so a cycle back to this
            // object reuses the same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy is reused as is when it was filled at the same or a shallower depth.
            // For example, one first filled at depth 2 and reached again at depth 1 gives 1 >= 2
            // false, so its depth becomes 1 and its fields are rewritten. That lets its links fill
            // one level deeper than before.
            if (currentDepth >= cachedObject.a) {
                return (com.bellevan.app.models.AdminRating) cachedObject.b;
            }
            unmanagedObject = cachedObject.b;
            cachedObject.a = currentDepth;
        }
        com.bellevan.app.models.AdminRating unmanagedCopy = (com.bellevan.app.models.AdminRating) unmanagedObject;
        com.bellevan.app.models.AdminRating realmSource = (com.bellevan.app.models.AdminRating) realmObject;
        unmanagedCopy.realmSet$admin_id(realmSource.realmGet$admin_id());
        unmanagedCopy.realmSet$order_id(realmSource.realmGet$order_id());
        unmanagedCopy.realmSet$admin_name(realmSource.realmGet$admin_name());
        unmanagedCopy.realmSet$rating(realmSource.realmGet$rating());
        unmanagedCopy.realmSet$comments(realmSource.realmGet$comments());

        // Deep copy of rule
        unmanagedCopy.realmSet$rule(com_bellevan_app_models_RatingRuleRealmProxy.createDetachedCopy(realmSource.realmGet$rule(), currentDepth + 1, maxDepth, cache));

        // Deep copy of customer
        unmanagedCopy.realmSet$customer(com_bellevan_app_models_CustomerRealmProxy.createDetachedCopy(realmSource.realmGet$customer(), currentDepth + 1, maxDepth, cache));

        // Deep copy of date
        unmanagedCopy.realmSet$date(com_bellevan_app_models_ServerDateRealmProxy.createDetachedCopy(realmSource.realmGet$date(), currentDepth + 1, maxDepth, cache));

        return unmanagedCopy;
    }

    private static OsObjectSchemaInfo buildSchemaInfo() {
        // The name "AdminRating" must match the lookup in ColumnInfo, and 8 equals the five plain
        // properties plus the three links added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AdminRating", false, 8, 0);
        // The two INTEGER columns differ from the STRING ones only in the last flag, in line with
        // their getters returning a primitive long while the string setters accept null.
        builder.b("admin_id", RealmFieldType.INTEGER, false, false, true);
        builder.b("order_id", RealmFieldType.INTEGER, false, false, true);
        builder.b("admin_name", RealmFieldType.STRING, false, false, false);
        builder.b("rating", RealmFieldType.STRING, false, false, false);
        builder.b("comments", RealmFieldType.STRING, false, false, false);
        // Links name their target type by its schema name, and each of those types is copied
        // through its own proxy in insert and createDetachedCopy.
        builder.a("rule", RealmFieldType.OBJECT, "RatingRule");
        builder.a("customer", RealmFieldType.OBJECT, "Customer");
        builder.a("date", RealmFieldType.OBJECT, "ServerDate");
        return builder.d();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Order matters here. The thread-local context is loaded with the realm, the row and this
     * type's column info before the constructor runs, because a() reads them back from that
     * context. The context call after construction follows once the proxy exists.
     */
    static com_bellevan_app_models_AdminRatingRealmProxy newProxyForRow(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        objectContext.g(realm, row, realm.F().b(AdminRating.class), false, Collections.<String> emptyList());
        com_bellevan_app_models_AdminRatingRealmProxy obj = new com_bellevan_app_models_AdminRatingRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Returns at once if proxyState is already set, so repeated calls keep the first state.
     * Otherwise it copies the column info and the state's values out of the same context that
     * newProxyForRow loaded, so it has to run while that context is still loaded.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        columnInfo = (com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo) objectContext.c();
        proxyState = new ProxyState<AdminRating>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    /**
     * Exposes the state that copyOrUpdate and the link setters use to reach another object's realm
     * and row.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Equal only when both objects are this exact proxy class and their realms match on B(), L()
     * and version ID. Their tables must also match by the tableName value, and their rows by I().
     * Because of the getClass test, a plain AdminRating is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevan_app_models_AdminRatingRealmProxy aAdminRating = (com_bellevan_app_models_AdminRatingRealmProxy)o;

        BaseRealm otherBaseRealm = aAdminRating.proxyState.f();
        BaseRealm realm = proxyState.f();
        String path = realm.B();
        String otherPath = otherBaseRealm.B();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.L() != otherBaseRealm.L()) return false;
        if (!realm.i.getVersionID().equals(otherBaseRealm.i.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().e().p();
        String otherTableName = aAdminRating.proxyState.g().e().p();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().I() != aAdminRating.proxyState.g().I()) return false;

        return true;
    }

    /**
     * Uses the same B(), table name and I() values as equals in the usual 17/31 scheme. The long
     * row value is folded by XORing its high and low halves, so 5 gives 5. L() and the version are
     * left out, so proxies that differ only in those share a hash, and equals still tells them
     * apart.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().B();
        String tableName = proxyState.g().e().p();
        long rowIndex = proxyState.g().I();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Integer getters read the column at its index and return a primitive, so no null case exists
     * here.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$admin_id() {
        proxyState.f().d();
        return (long) proxyState.g().k(columnInfo.adminIdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$admin_name() {
        // String getters return whatever A() yields for the column, cast to String; the setters
        // below can store null here.
        proxyState.f().d();
        return (java.lang.String) proxyState.g().A(columnInfo.adminNameIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$comments() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().A(columnInfo.commentsIndex);
    }

    /**
     * When t() holds for the link column the result is null. Otherwise the linked Customer is
     * fetched through o() by class and by the key y() reads from this row.
     */
    @Override
    @SuppressWarnings("cast")
    public Customer realmGet$customer() {
        proxyState.f().d();
        if (proxyState.g().t(columnInfo.customerIndex)) {
            return null;
        }
        return proxyState.f().o(Customer.class, proxyState.g().y(columnInfo.customerIndex), false, Collections.<String>emptyList());
    }

    @Override
    @SuppressWarnings("cast")
    public ServerDate realmGet$date() {
        proxyState.f().d();
        if (proxyState.g().t(columnInfo.dateIndex)) {
            return null;
        }
        return proxyState.f().o(ServerDate.class, proxyState.g().y(columnInfo.dateIndex), false, Collections.<String>emptyList());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$order_id() {
        proxyState.f().d();
        return (long) proxyState.g().k(columnInfo.orderIdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rating() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().A(columnInfo.ratingIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public RatingRule realmGet$rule() {
        proxyState.f().d();
        if (proxyState.g().t(columnInfo.ruleIndex)) {
            return null;
        }
        return proxyState.f().o(RatingRule.class, proxyState.g().y(columnInfo.ruleIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two write paths. When i() holds, nothing is written unless d() also holds, and the value
     * goes through the row's table, keyed by the row's I(). Otherwise it is written straight to
     * the row. The same split appears in every setter below.
     */
    @Override
    public void realmSet$admin_id(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) return;
            Row row = proxyState.g();
            row.e().D(columnInfo.adminIdIndex, row.I(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().o(columnInfo.adminIdIndex, value);
        }
    }

    @Override
    public void realmSet$admin_name(String value) {
        // A null string clears the column by a separate call on both paths rather than being
        // passed as a value.
        if (proxyState.i()) {
            if (!proxyState.d()) return;
            Row row = proxyState.g();
            if (value == null) {
                row.e().E(columnInfo.adminNameIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.adminNameIndex, row.I(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.adminNameIndex);
            } else {
                proxyState.g().b(columnInfo.adminNameIndex, value);
            }
        }
    }

    @Override
    public void realmSet$comments(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) return;
            Row row = proxyState.g();
            if (value == null) {
                row.e().E(columnInfo.commentsIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.commentsIndex, row.I(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.commentsIndex);
            } else {
                proxyState.g().b(columnInfo.commentsIndex, value);
            }
        }
    }

    /**
     * A link setter stores the target's row key taken from its b().g().I(), so the value must be a
     * proxy at that point. On the i() path, a value that isManaged reports as unmanaged is first
     * replaced by realm.f0(value), and the call returns early if "customer" is in the e() set. The
     * other path has no such step, so an unmanaged value there fails the cast.
     */
    @Override
    public void realmSet$customer(Customer value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) return;
            if (proxyState.e().contains("customer")) return;
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.f0(value);
            }

            Row row = proxyState.g();
            if (value == null) {
                row.r(columnInfo.customerIndex);
            } else {
                // c(value) is called with the target before its row key is written.
                proxyState.c(value);
                row.e().C(columnInfo.customerIndex, row.I(), ((RealmObjectProxy)value).b().g().I(), true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().r(columnInfo.customerIndex);
            } else {
                proxyState.c(value);
                proxyState.g().l(columnInfo.customerIndex, ((RealmObjectProxy)value).b().g().I());
            }
        }
    }

    /**
     * Same steps as the customer setter, for the ServerDate link and the "date" name.
     */
    @Override
    public void realmSet$date(ServerDate value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) return;
            if (proxyState.e().contains("date")) return;
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.f0(value);
            }

            Row row = proxyState.g();
            if (value == null) {
                row.r(columnInfo.dateIndex);
            } else {
                proxyState.c(value);
                row.e().C(columnInfo.dateIndex, row.I(), ((RealmObjectProxy)value).b().g().I(), true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().r(columnInfo.dateIndex);
            } else {
                proxyState.c(value);
                proxyState.g().l(columnInfo.dateIndex, ((RealmObjectProxy)value).b().g().I());
            }
        }
    }

    /**
     * Same two paths as admin_id, writing the order_id column.
     */
    @Override
    public void realmSet$order_id(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) return;
            Row row = proxyState.g();
            row.e().D(columnInfo.orderIdIndex, row.I(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().o(columnInfo.orderIdIndex, value);
        }
    }

    @Override
    public void realmSet$rating(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) return;
            Row row = proxyState.g();
            if (value == null) {
                row.e().E(columnInfo.ratingIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.ratingIndex, row.I(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.ratingIndex);
            } else {
                proxyState.g().b(columnInfo.ratingIndex, value);
            }
        }
    }

    /**
     * Same steps as the customer setter, for the RatingRule link and the "rule" name.
     */
    @Override
    public void realmSet$rule(RatingRule value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) return;
            if (proxyState.e().contains("rule")) return;
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.f0(value);
            }

            Row row = proxyState.g();
            if (value == null) {
                row.r(columnInfo.ruleIndex);
            } else {
                proxyState.c(value);
                row.e().C(columnInfo.ruleIndex, row.I(), ((RealmObjectProxy)value).b().g().I(), true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().r(columnInfo.ruleIndex);
            } else {
                proxyState.c(value);
                proxyState.g().l(columnInfo.ruleIndex, ((RealmObjectProxy)value).b().g().I());
            }
        }
    }

    /**
     * An invalid object prints fixed text without touching its columns. Links print only their
     * type name or "null" and are never expanded, so cycles cannot recurse. A sample result is
     * AdminRating = proxy[{admin_id:3},{order_id:7},{admin_name:null},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AdminRating = proxy[");
        stringBuilder.append("{admin_id:");
        stringBuilder.append(realmGet$admin_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order_id:");
        stringBuilder.append(realmGet$order_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{admin_name:");
        stringBuilder.append(realmGet$admin_name() != null ? realmGet$admin_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating:");
        stringBuilder.append(realmGet$rating() != null ? realmGet$rating() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comments:");
        stringBuilder.append(realmGet$comments() != null ? realmGet$comments() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rule:");
        stringBuilder.append(realmGet$rule() != null ? "RatingRule" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customer:");
        stringBuilder.append(realmGet$customer() != null ? "Customer" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? "ServerDate" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Holds one column index per property, eight in all, matching the count given in
     * buildSchemaInfo.
     */
    static final class ColumnInfo extends io.realm.internal.ColumnInfo {
        long adminIdIndex;
        long orderIdIndex;
        long adminNameIndex;
        long ratingIndex;
        long commentsIndex;
        long ruleIndex;
        long customerIndex;
        long dateIndex;

        /**
         * Each index is looked up by property name in the "AdminRating" schema, so a name changed
         * in buildSchemaInfo has to be changed here too.
         */
        ColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AdminRating");
            this.adminIdIndex = a("admin_id", "admin_id", objectSchemaInfo);
            this.orderIdIndex = a("order_id", "order_id", objectSchemaInfo);
            this.adminNameIndex = a("admin_name", "admin_name", objectSchemaInfo);
            this.ratingIndex = a("rating", "rating", objectSchemaInfo);
            this.commentsIndex = a("comments", "comments", objectSchemaInfo);
            this.ruleIndex = a("rule", "rule", objectSchemaInfo);
            this.customerIndex = a("customer", "customer", objectSchemaInfo);
            this.dateIndex = a("date", "date", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. A field added to the class must also be added here,
         * or dst keeps the default 0 for it after the copy.
         */
        @Override
        protected final void b(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            final com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo srcInfo = (com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo) src;
            final com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo dstInfo = (com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo) dst;
            dstInfo.adminIdIndex = srcInfo.adminIdIndex;
            dstInfo.orderIdIndex = srcInfo.orderIdIndex;
            dstInfo.adminNameIndex = srcInfo.adminNameIndex;
            dstInfo.ratingIndex = srcInfo.ratingIndex;
            dstInfo.commentsIndex = srcInfo.commentsIndex;
            dstInfo.ruleIndex = srcInfo.ruleIndex;
            dstInfo.customerIndex = srcInfo.customerIndex;
            dstInfo.dateIndex = srcInfo.dateIndex;
        }
    }
}
