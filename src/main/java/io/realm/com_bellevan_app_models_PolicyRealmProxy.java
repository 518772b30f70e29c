/*
 * Maps the Policy model onto a Realm table row with two columns: an integer id that acts as the
 * primary key, and a nullable string name. PolicyColumnInfo resolves the column keys from the
 * schema, and every accessor reads or writes the row held by proxyState through those keys.
 * newProxyInstance fills the thread-local context in BaseRealm.d, and a() reads the realm, row and
 * column info back from that context. copyOrUpdate either returns the object unchanged, reuses a
 * cached copy, updates the row found by id, or inserts a new row through copy. createDetachedCopy
 * goes the other way and builds an unmanaged Policy.
 */
package io.realm;

import com.bellevan.app.models.Policy;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class com_bellevan_app_models_PolicyRealmProxy extends Policy
    implements RealmObjectProxy, com_bellevan_app_models_PolicyRealmProxyInterface {

    /**
     * Holds the column keys of the Policy table, so accessors never look a column up by name on
     * each call.
     */
    static final class PolicyColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;

        /**
         * super(2) sizes the info for exactly the two keys read below. Each key is the value a
         * returns for the "Policy" object schema, with the same name passed as both arguments.
         */
        PolicyColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Policy");
            this.idIndex = this.a("id", "id", objectSchemaInfo);
            this.nameIndex = this.a("name", "name", objectSchemaInfo);
        }

        /**
         * Copies the keys field by field. A column added to this class must also be copied here,
         * or the destination keeps a stale key.
         */
        @Override
        protected final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PolicyColumnInfo src = (PolicyColumnInfo) rawSrc;
            final PolicyColumnInfo dst = (PolicyColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands back this same instance
     * on every call.
     */
    private static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until a() binds the proxy, and every accessor dereferences them.
     */
    private PolicyColumnInfo columnInfo;
    private ProxyState<Policy> proxyState;

    com_bellevan_app_models_PolicyRealmProxy() {
        proxyState.p();
    }

    // Binds this proxy to the realm, row and column info of the current object context
    @Override
    public void a() {
        // The early return makes binding happen only once; later calls keep the realm, row and
        // column info taken the first time.
        if (proxyState != null) {
            return;
        }
        // Everything the proxy needs comes from the thread-local context, which newProxyInstance
        // and copyOrUpdate fill with g before constructing a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.d.get();
        this.columnInfo = (PolicyColumnInfo) context.c();
        this.proxyState = new ProxyState<Policy>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public long realmGet$id() {
        // Each getter calls d() on the owning realm before touching the row, then reads the cell
        // by its stored column key.
        proxyState.f().d();
        return proxyState.g().k(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        // While i() is true the call is ignored, so the id stays as it was written when the row
        // was built.
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        // Outside that state any change throws, so the id of an existing row is fixed; copy and
        // update set it only through the builder.
        proxyState.f().d();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        proxyState.f().d();
        return proxyState.g().A(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // When i() is true, nothing is written unless d() is also true. In that case the value
        // goes straight to the table for this row's key: E stores a null, F stores a string.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.e().E(columnInfo.nameIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.nameIndex, row.I(), value, true);
            }
        } else {
            // Usual path: after the realm's d() call, u clears the cell for null and b stores any
            // other string.
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.nameIndex);
            } else {
                proxyState.g().b(columnInfo.nameIndex, value);
            }
        }
    }

    @Override
    public String toString() {
        // Example: a valid row with id 7 and no name prints Policy = proxy[{id:7},{name:null}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Policy = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Two proxies are equal only when they hold the same row key in the same table of a realm with
     * the same path, the same L() value and the same version ID. The same row read at two versions
     * is therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevan_app_models_PolicyRealmProxy aPolicy = (com_bellevan_app_models_PolicyRealmProxy)o;

        final BaseRealm realm = proxyState.f();
        final BaseRealm otherRealm = aPolicy.proxyState.f();
        String path = realm.B();
        String otherPath = otherRealm.B();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.L() != otherRealm.L()) return false;
        if (!realm.i.getVersionID().equals(otherRealm.i.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().e().p();
        String otherTableName = aPolicy.proxyState.g().e().p();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().I() != aPolicy.proxyState.g().I()) return false;

        return true;
    }

    /**
     * Mixes realm path, table name and row key with the 17/31 pattern, leaving out the version
     * that equals also checks, so equal objects share a hash. Example: both names null and row key
     * 5 give (17*31*31)*31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().B();
        String tableName = proxyState.g().e().p();
        long rowIndex = proxyState.g().I();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves; for keys below 2^31
        // the result equals the key.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is told of two properties, matching the two b calls that follow: id as
        // INTEGER and name as STRING.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Policy", false, 2, 0);
        builder.b("id", RealmFieldType.INTEGER, true, false, true);
        builder.b("name", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return SCHEMA_INFO;
    }

    public static PolicyColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PolicyColumnInfo(schemaInfo);
    }

    /**
     * The context is filled with the realm, row and Policy column info from F().b before the proxy
     * is constructed, because a() reads them from that context. a() on the context runs once the
     * proxy exists.
     */
    static com_bellevan_app_models_PolicyRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        objectContext.g(realm, row, realm.F().b(Policy.class), false, Collections.<String>emptyList());
        com_bellevan_app_models_PolicyRealmProxy obj = new com_bellevan_app_models_PolicyRealmProxy();
        objectContext.a();
        return obj;
    }

    public static Policy copyOrUpdate(Realm realm, PolicyColumnInfo columnInfo, Policy object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy whose realm has a different f is rejected, and one whose realm path matches this
        // realm is returned unchanged. Frozen and unmanaged objects skip both checks.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.b().f() != null) {
                final BaseRealm otherRealm = objectProxy.b().f();
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.B().equals(realm.B())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        // The cache maps source objects to the managed copies made during this call tree, so an
        // object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Policy) cachedRealmObject;
        }

        com_bellevan_app_models_PolicyRealmProxy realmObjectCopy = null;
        boolean canUpdate = update;
        // With update on, the row is looked up by id. c returns -1 when no row has that id, and
        // the code then falls back to inserting through copy.
        if (canUpdate) {
            Table table = realm.y0(Policy.class);
            long objKey = table.c(columnInfo.idIndex, object.realmGet$id());
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                // The context points at the found row only while the proxy is built; the finally
                // runs a() even if construction throws.
                try {
                    objectContext.g(realm, table.s(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObjectCopy = new com_bellevan_app_models_PolicyRealmProxy();
                    cache.put(object, realmObjectCopy);
                } finally {
                    objectContext.a();
                }
            }
        }

        // Example: with update true and id 7 present, update writes the fields and returns the
        // existing proxy. If id 7 is absent or update is false, copy inserts a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * The cache check comes first, so an object already copied in this call does not get a second
     * row.
     */
    public static Policy copy(Realm realm, PolicyColumnInfo columnInfo, Policy newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Policy) cachedRealmObject;
        }

        Table table = realm.y0(Policy.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.N(columnInfo.idIndex, newObject.realmGet$id());
        builder.U(columnInfo.nameIndex, newObject.realmGet$name());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is needed for cyclic references.
        com_bellevan_app_models_PolicyRealmProxy managedCopy = newProxyInstance(realm, builder.W());
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    public static Policy createDetachedCopy(Policy realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for null input, no copy is made and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Policy unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Policy();
            // Reference the Policy object and the cache data even if the processing is not yet finished
            // to resolve cyclic references
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Policy) cachedObject.b;
            }
            unmanagedObject = (Policy) cachedObject.b;
            // Reset the cache data, so wrong results are not returned, if the processing of the 
            // object fails
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());

        return unmanagedObject;
    }

    /**
     * Writes both fields of newObject through a builder and b0(), then returns realmObject, the
     * proxy that copyOrUpdate already bound to the found row. The cache is not consulted because
     * Policy has no link columns.
     */
    static Policy update(Realm realm, PolicyColumnInfo columnInfo, Policy realmObject, Policy newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.y0(Policy.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.N(columnInfo.idIndex, newObject.realmGet$id());
        builder.U(columnInfo.nameIndex, newObject.realmGet$name());

        builder.b0();
        return realmObject;
    }
}
