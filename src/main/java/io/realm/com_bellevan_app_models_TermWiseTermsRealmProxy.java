/*
 * Backs a TermWiseTerms object with a table row: an item_name string, two double sums and a list
 * of links to TermWiseTransactions rows. TermWiseTermsColumnInfo resolves each field's column
 * index once, and the per-object proxyState hands the accessors the BaseRealm and Row they read
 * from and write to. Static copyOrUpdate, copy and update move an unmanaged object graph into a
 * Realm, and createDetachedCopy moves a managed graph out to plain objects down to a depth limit.
 * Both directions share a cache map so that an object reached twice, or through a cycle, is
 * converted only once.
 */
package io.realm;

import com.bellevan.app.models.TermWiseTerms;
import com.bellevan.app.models.TermWiseTransactions;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class com_bellevan_app_models_TermWiseTermsRealmProxy extends TermWiseTerms
        implements RealmObjectProxy, com_bellevan_app_models_TermWiseTermsRealmProxyInterface {

    /**
     * Holds the column index of each of the four fields, so accessors can address cells by index.
     */
    static final class TermWiseTermsColumnInfo extends ColumnInfo {
        long itemNameIndex;
        long withoutTaxSumIndex;
        long withTaxSumIndex;
        long transactionsIndex;

        /**
         * Looks up the "TermWiseTerms" schema and stores the index that this.a returns for each
         * field, with the Java name and the column name the same string in each call.
         */
        TermWiseTermsColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TermWiseTerms");
            this.itemNameIndex = this.a("item_name", "item_name", objectSchemaInfo);
            this.withoutTaxSumIndex = this.a("without_tax_sum", "without_tax_sum", objectSchemaInfo);
            this.withTaxSumIndex = this.a("with_tax_sum", "with_tax_sum", objectSchemaInfo);
            this.transactionsIndex = this.a("transactions", "transactions", objectSchemaInfo);
        }

        /**
         * Copies all four indices from one column info to another. A field added to this class
         * must also be copied here, or the destination keeps a stale index.
         */
        @Override
        protected final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo src = (com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo) rawSrc;
            final com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo dst = (com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo) rawDst;
            dst.itemNameIndex = src.itemNameIndex;
            dst.withoutTaxSumIndex = src.withoutTaxSumIndex;
            dst.withTaxSumIndex = src.withTaxSumIndex;
            dst.transactionsIndex = src.transactionsIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo columnInfo;
    /**
     * Null until a() runs, and a() fills it only on that first call.
     */
    private ProxyState<TermWiseTerms> proxyState;
    /**
     * Caches the list wrapper that realmGet$transactions builds, so repeated calls return the same
     * RealmList instance.
     */
    private RealmList<TermWiseTransactions> transactionsRealmList;

    com_bellevan_app_models_TermWiseTermsRealmProxy() {
        proxyState.p();
    }

    /**
     * Takes the column info and four further values from the context returned by
     * BaseRealm.d.get(), so that context must already be filled for this object, as
     * newProxyInstance and copyOrUpdate do before they construct a proxy.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        columnInfo = (com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo) objectContext.c();
        proxyState = new ProxyState<TermWiseTerms>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Calls proxyState.f().d() before each read, as every getter here does, then reads the string
     * cell at the item_name column of the proxy's Row.
     */
    @SuppressWarnings("cast")
    public String realmGet$item_name() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().A(columnInfo.itemNameIndex);
    }

    /**
     * Never writes a value: when proxyState.i() is false it throws, and when it is true the call
     * returns without doing anything.
     */
    public void realmSet$item_name(String value) {
        if (!proxyState.i()) {
            // The primary key may only be set while the object is being constructed.
            proxyState.f().d();
            throw new RealmException("Primary key field 'item_name' cannot be changed after object was created.");
        }
    }

    /**
     * Returns the double stored in the without_tax_sum column of this object's Row.
     */
    public double realmGet$without_tax_sum() {
        proxyState.f().d();
        return (double) proxyState.g().x(columnInfo.withoutTaxSumIndex);
    }

    /**
     * Has two paths. When proxyState.i() is true it writes through the Row's table with row.I() as
     * the row key, and skips the write entirely if proxyState.d() is false. Otherwise it writes
     * straight to the Row.
     */
    public void realmSet$without_tax_sum(double value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.e().A(columnInfo.withoutTaxSumIndex, row.I(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().G(columnInfo.withoutTaxSumIndex, (double) value);
        }
    }

    /**
     * Same pattern as realmGet$without_tax_sum, reading the with_tax_sum column.
     */
    public double realmGet$with_tax_sum() {
        proxyState.f().d();
        return (double) proxyState.g().x(columnInfo.withTaxSumIndex);
    }

    /**
     * Mirrors realmSet$without_tax_sum for the with_tax_sum column.
     */
    public void realmSet$with_tax_sum(double value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.e().A(columnInfo.withTaxSumIndex, row.I(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().G(columnInfo.withTaxSumIndex, (double) value);
        }
    }

    public RealmList<TermWiseTransactions> realmGet$transactions() {
        proxyState.f().d();
        // The first call wraps the OsList from the Row together with proxyState.f(), and later
        // calls reuse that wrapper.
        if (transactionsRealmList != null) {
            return transactionsRealmList;
        } else {
            OsList osList = proxyState.g().n(columnInfo.transactionsIndex);
            transactionsRealmList = new RealmList<TermWiseTransactions>(TermWiseTransactions.class, osList, proxyState.f());
            return transactionsRealmList;
        }
    }

    public void realmSet$transactions(RealmList<TermWiseTransactions> value) {
        // if the list contains unmanaged RealmObjects, convert them to managed.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // Returns early when "transactions" appears in the collection that proxyState.e()
            // returns.
            if (proxyState.e().contains("transactions")) {
                return;
            }
            // Builds a replacement list when value.s() is false: null and managed items are kept
            // as they are, and every other item is replaced by the result of realm.f0(item).
            if (value != null && !value.s()) {
                final Realm realm = (Realm) proxyState.f();
                RealmList<TermWiseTransactions> original = value;
                value = new RealmList<TermWiseTransactions>();
                for (TermWiseTransactions item : original) {
                    if (item == null || RealmObject.isManaged((item))) {
                        value.add(item);
                    } else {
                        value.add(realm.f0(item));
                    }
                }
            }
        }

        proxyState.f().d();
        OsList osList = proxyState.g().n(columnInfo.transactionsIndex);
        // Example: with 3 items given and 3 stored, slots 0 to 2 are overwritten in place with N.
        // With 2 stored, the list is emptied with D and all 3 are appended with j.
        if (value != null && value.size() == osList.P()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TermWiseTransactions linkedObject = value.get(i);
                // Each element is cast to RealmObjectProxy to read its row key, so by this point
                // every element must already be a proxy.
                proxyState.c((linkedObject));
                osList.N(i, ((RealmObjectProxy) linkedObject).b().g()
                        .I());
            }
        } else {
            // A null value leaves the stored list empty, because D runs before the null check.
            osList.D();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TermWiseTransactions linkedObject = value.get(i);
                proxyState.c((linkedObject));
                osList.j(((RealmObjectProxy) linkedObject).b().g()
                        .I());
            }
        }
    }

    /**
     * Declares the four fields in the same order that TermWiseTermsColumnInfo resolves them. The
     * transactions field is a LIST column linked to the TermWiseTransactions class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("TermWiseTerms", false, 4, 0);
        builder.b("item_name", RealmFieldType.STRING, true, false, false);
        builder.b("without_tax_sum", RealmFieldType.DOUBLE, false, false, true);
        builder.b("with_tax_sum", RealmFieldType.DOUBLE, false, false, true);
        builder.a("transactions", RealmFieldType.LIST, "TermWiseTransactions");
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns one of three things: the object itself, a cached proxy, or the result of update or
     * copy.
     */
    public static TermWiseTerms copyOrUpdate(Realm realm, com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo columnInfo, TermWiseTerms object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A non-frozen proxy that already belongs to a Realm with the same B() path is returned
        // unchanged. One whose Realm's f field differs from this Realm's causes an exception
        // instead.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null) {
                final BaseRealm otherRealm = objProxy.b().f();
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.B().equals(realm.B())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        // Returns the proxy already made for this source object during the same operation, which
        // stops shared objects and cycles from being copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TermWiseTerms) cachedRealmObject;
        }

        TermWiseTerms realmObject = null;
        boolean canUpdate = update;
        // Uses item_name as the primary key to find an existing row. A null key is searched with
        // table.d and any other key with table.e, and both return -1 when no row matches.
        if (canUpdate) {
            Table table = realm.y0(TermWiseTerms.class);
            long pkColumnIndex = columnInfo.itemNameIndex;
            String value = object.realmGet$item_name();
            long rowIndex;
            if (value == null) {
                rowIndex = table.d(pkColumnIndex);
            } else {
                rowIndex = table.e(pkColumnIndex, value);
            }
            // Example: with update true and item_name "A", no matching row means -1, so canUpdate
            // becomes false and the object is copied as a new row. A match at row 5 gives a proxy
            // bound to row 5, which update then overwrites.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Fills the shared object context before the constructor runs, because the
                    // proxy's a() reads from it. objectContext.a() sits in finally so that it runs
                    // even if construction throws.
                    objectContext.g(realm, table.s(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new com_bellevan_app_models_TermWiseTermsRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // copy receives the caller's original update flag even when no row matched, and it passes
        // that flag on to the nested transaction copies.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the three scalar fields, then fills its link list.
     */
    public static TermWiseTerms copy(Realm realm, com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo columnInfo, TermWiseTerms newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TermWiseTerms) cachedRealmObject;
        }

        Table table = realm.y0(TermWiseTerms.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.U(columnInfo.itemNameIndex, newObject.realmGet$item_name());
        builder.F(columnInfo.withoutTaxSumIndex, newObject.realmGet$without_tax_sum());
        builder.F(columnInfo.withTaxSumIndex, newObject.realmGet$with_tax_sum());

        // builder.W() returns the Row that newProxyInstance binds the new proxy to.
        com_bellevan_app_models_TermWiseTermsRealmProxy realmObject = newProxyInstance(realm, builder.W());
        // The proxy is cached before the links are copied, so a transaction that refers back to
        // this object finds it in the cache instead of recursing.
        cache.put(newObject, realmObject);

        RealmList<TermWiseTransactions> transactionsList = newObject.realmGet$transactions();
        if (transactionsList != null) {
            RealmList<TermWiseTransactions> transactionsRealmList = realmObject.realmGet$transactions();
            // Cleared so that only the copied links remain, in the source list's order.
            transactionsRealmList.clear();
            for (int i = 0; i < transactionsList.size(); i++) {
                TermWiseTransactions transactionsItem = transactionsList.get(i);
                // A transaction already converted during this operation is reused; any other goes
                // through its own proxy's copyOrUpdate.
                TermWiseTransactions cachetransactions = (TermWiseTransactions) cache.get(transactionsItem);
                if (cachetransactions != null) {
                    transactionsRealmList.add(cachetransactions);
                } else {
                    transactionsRealmList.add(com_bellevan_app_models_TermWiseTransactionsRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_TermWiseTransactionsRealmProxy.TermWiseTransactionsColumnInfo) realm.F().b(TermWiseTransactions.class), transactionsItem, update, cache, flags));
                }
            }
        }

        return realmObject;
    }

    public static com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo(schemaInfo);
    }

    /**
     * Returns null when currentDepth is past maxDepth or when the input is null.
     */
    public static TermWiseTerms createDetachedCopy(TermWiseTerms realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TermWiseTerms unmanagedObject;
        // Example with maxDepth 2: an object first met at depth 2 is stored with depth 2 and null
        // transactions. Met again at depth 1, it is refilled and its stored depth drops to 1, so
        // its transactions are copied at depth 2.
        if (cachedObject == null) {
            unmanagedObject = new TermWiseTerms();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TermWiseTerms) cachedObject.b;
            }
            unmanagedObject = (TermWiseTerms) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$item_name(realmObject.realmGet$item_name());
        unmanagedObject.realmSet$without_tax_sum(realmObject.realmGet$without_tax_sum());
        unmanagedObject.realmSet$with_tax_sum(realmObject.realmGet$with_tax_sum());

        // Deep copy of transactions
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list, which tells
            // "not loaded" apart from "no transactions".
            unmanagedObject.realmSet$transactions(null);
        } else {
            RealmList<TermWiseTransactions> managedtransactionsList = realmObject.realmGet$transactions();
            RealmList<TermWiseTransactions> unmanagedtransactionsList = new RealmList<TermWiseTransactions>();
            // The empty list is attached before it is filled. Items are appended afterwards, each
            // copied one level deeper.
            unmanagedObject.realmSet$transactions(unmanagedtransactionsList);
            int nextDepth = currentDepth + 1;
            int size = managedtransactionsList.size();
            for (int i = 0; i < size; i++) {
                TermWiseTransactions item = com_bellevan_app_models_TermWiseTransactionsRealmProxy.createDetachedCopy(managedtransactionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedtransactionsList.add(item);
            }
        }

        return unmanagedObject;
    }

    static com_bellevan_app_models_TermWiseTermsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        // Fills the thread's shared context with the realm, the row and this class's column info,
        // which the new proxy's a() reads later.
        objectContext.g(realm, row, realm.F().b(TermWiseTerms.class), false, Collections.<String>emptyList());
        com_bellevan_app_models_TermWiseTermsRealmProxy obj = new com_bellevan_app_models_TermWiseTermsRealmProxy();
        // Runs straight after construction. Unlike copyOrUpdate, it does not sit in a finally
        // block.
        objectContext.a();
        return obj;
    }

    /**
     * Overwrites every field of the row behind realmObject with newObject's values, then returns
     * that same realmObject rather than a new proxy.
     */
    static TermWiseTerms update(Realm realm, com_bellevan_app_models_TermWiseTermsRealmProxy.TermWiseTermsColumnInfo columnInfo, TermWiseTerms realmObject, TermWiseTerms newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.y0(TermWiseTerms.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.U(columnInfo.itemNameIndex, newObject.realmGet$item_name());
        builder.F(columnInfo.withoutTaxSumIndex, newObject.realmGet$without_tax_sum());
        builder.F(columnInfo.withTaxSumIndex, newObject.realmGet$with_tax_sum());

        RealmList<TermWiseTransactions> transactionsList = newObject.realmGet$transactions();
        if (transactionsList != null) {
            RealmList<TermWiseTransactions> transactionsRealmList = new RealmList<TermWiseTransactions>();
            for (int i = 0; i < transactionsList.size(); i++) {
                TermWiseTransactions transactionsItem = transactionsList.get(i);
                TermWiseTransactions cachetransactions = (TermWiseTransactions) cache.get(transactionsItem);
                if (cachetransactions != null) {
                    transactionsRealmList.add(cachetransactions);
                } else {
                    // Nested transactions are always copied with update set to true, so matching
                    // rows are overwritten rather than duplicated.
                    transactionsRealmList.add(com_bellevan_app_models_TermWiseTransactionsRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_TermWiseTransactionsRealmProxy.TermWiseTransactionsColumnInfo) realm.F().b(TermWiseTransactions.class), transactionsItem, true, cache, flags));
                }
            }
            builder.T(columnInfo.transactionsIndex, transactionsRealmList);
        } else {
            // A null source list writes an empty list, which removes all existing links from the
            // row.
            builder.T(columnInfo.transactionsIndex, new RealmList<TermWiseTransactions>());
        }

        // Called only once every column has been set on the builder.
        builder.b0();
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns early for an object that is not valid, so the getters below are never reached on
        // it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: TermWiseTerms =
        // proxy[{item_name:A},{without_tax_sum:1.5},{with_tax_sum:1.8},{transactions:RealmList<TermWiseTransactions>[2]}].
        StringBuilder stringBuilder = new StringBuilder("TermWiseTerms = proxy[");
        stringBuilder.append("{item_name:");
        stringBuilder.append(realmGet$item_name() != null ? realmGet$item_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{without_tax_sum:");
        stringBuilder.append(realmGet$without_tax_sum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{with_tax_sum:");
        stringBuilder.append(realmGet$with_tax_sum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transactions:");
        stringBuilder.append("RealmList<TermWiseTransactions>[").append(realmGet$transactions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm path, the table name and the row key, using the 17/31 scheme with null
     * parts counted as 0. Objects that equals accepts share all three values, so they always hash
     * alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().B();
        String tableName = proxyState.g().e().p();
        long rowIndex = proxyState.g().I();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int by XORing its high 32 bits with its low 32 bits.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain TermWiseTerms never equals a proxy even when
        // it holds the same values.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevan_app_models_TermWiseTermsRealmProxy aTermWiseTerms = (com_bellevan_app_models_TermWiseTermsRealmProxy)o;

        final BaseRealm realm = proxyState.f();
        final BaseRealm otherRealm = aTermWiseTerms.proxyState.f();
        final String path = realm.B();
        final String otherPath = otherRealm.B();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.L() != otherRealm.L()) return false;
        if (!realm.i.getVersionID().equals(otherRealm.i.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().e().p();
        String otherTableName = aTermWiseTerms.proxyState.g().e().p();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Equal only when both proxies point at the same row key of a table with the same name.
        return proxyState.g().I() == aTermWiseTerms.proxyState.g().I();
    }
}
