/*
 * Maps a ShiftDriver record, which has a long id and two strings, onto a Realm table row, so the
 * realmGet$ and realmSet$ accessors read and write that row at stored column indexes instead of
 * using Java fields. ShiftDriverColumnInfo resolves those indexes by name from the schema. a()
 * then fills columnInfo and proxyState from the thread-local object context, which
 * newProxyInstance loads through g(...) just before it constructs the proxy. copyOrUpdate and copy
 * turn a ShiftDriver into a new row through an OsObjectBuilder, and an identity cache makes each
 * source map to one copy. createDetachedCopy goes the other way, into plain ShiftDriver objects.
 * equals and hashCode identify a proxy by where its row lives, not by its field values.
 */
package io.realm;

import com.bellevan.app.models.ShiftDriver;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"all","unused"})
public class com_bellevan_app_models_ShiftDriverRealmProxy extends ShiftDriver
    implements RealmObjectProxy, com_bellevan_app_models_ShiftDriverRealmProxyInterface {

    // Holds one column index per persisted field, looked up by column name in the "ShiftDriver"
    // object schema; every accessor reads its index from here rather than hard-coding a position.
    static final class ShiftDriverColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long usernameIndex;

        ShiftDriverColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 matches the three addColumnDetails calls below; adding a field means changing
            // both, plus the copy in b and the schema builder.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ShiftDriver");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.usernameIndex = addColumnDetails("username", "username", objectSchemaInfo);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final ShiftDriverColumnInfo src1 = (ShiftDriverColumnInfo) src;
            final ShiftDriverColumnInfo dst1 = (ShiftDriverColumnInfo) dst;
            dst1.idIndex = src1.idIndex;
            dst1.nameIndex = src1.nameIndex;
            dst1.usernameIndex = src1.usernameIndex;
        }
    }

    // Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
    // every caller sees the same instance.
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    private ShiftDriverColumnInfo columnInfo;
    private ProxyState<ShiftDriver> proxyState;

    com_bellevan_app_models_ShiftDriverRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.d.get();
        this.columnInfo = (ShiftDriverColumnInfo) realmContext.c();
        this.proxyState = new ProxyState<ShiftDriver>(this);
        proxyState.r(realmContext.e());
        proxyState.s(realmContext.f());
        proxyState.o(realmContext.b());
        proxyState.q(realmContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$id() {
        proxyState.f().d();
        return (long) proxyState.g().k(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        // Two write paths: the first writes through the row's table e() keyed by row.I() with a
        // trailing true, the second calls proxyState.f().d() and then a setter on the row itself.
        if (proxyState.i()) {
            // While under construction, write straight to the table if defaults are accepted.
            if (!proxyState.d()) {
                // When proxyState.d() is false the value is silently dropped and the row keeps
                // whatever it already holds.
                return;
            }
            final Row row = proxyState.g();
            row.e().D(columnInfo.idIndex, row.I(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().o(columnInfo.idIndex, value);
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.f().d();
        return proxyState.g().A(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.i()) {
            // While under construction, write straight to the table if defaults are accepted.
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // A null name takes its own call, E, rather than F with a null argument; the managed
            // path below does the same with u versus b.
            if (value == null) {
                row.e().E(columnInfo.nameIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.nameIndex, row.I(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.nameIndex);
            } else {
                proxyState.g().b(columnInfo.nameIndex, value);
            }
        }
    }

    @Override
    public String realmGet$username() {
        proxyState.f().d();
        return proxyState.g().A(columnInfo.usernameIndex);
    }

    @Override
    public void realmSet$username(String value) {
        // Mirrors realmSet$name step for step with usernameIndex, so a change to one setter should
        // be made in the other as well.
        if (proxyState.i()) {
            // While under construction, write straight to the table if defaults are accepted.
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.e().E(columnInfo.usernameIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.usernameIndex, row.I(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.usernameIndex);
            } else {
                proxyState.g().b(columnInfo.usernameIndex, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // Declares id as INTEGER and name and username as STRING, using the same column names
        // ShiftDriverColumnInfo looks up; the names in both places must stay in agreement or the
        // lookups will not match.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ShiftDriver", false, 3, 0);
        builder.b("id", RealmFieldType.INTEGER, false, false, true);
        builder.b("name", RealmFieldType.STRING, false, false, false);
        builder.b("username", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ShiftDriverColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ShiftDriverColumnInfo(schemaInfo);
    }

    static com_bellevan_app_models_ShiftDriverRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        // The context must be loaded before the constructor runs, because a() reads realm, row and
        // column info from it; objectContext.a() is then called once the proxy exists.
        objectContext.g(realm, row, realm.F().b(ShiftDriver.class), false, Collections.emptyList());
        com_bellevan_app_models_ShiftDriverRealmProxy obj = new com_bellevan_app_models_ShiftDriverRealmProxy();
        objectContext.a();
        return obj;
    }

    public static ShiftDriver copyOrUpdate(Realm realm, ShiftDriverColumnInfo columnInfo, ShiftDriver object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and objects that are not proxies skip this block and fall through to the
        // cache and the copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                // Only objects whose realm has the same f as this realm can be copied here; any
                // other throws at once.
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When both realms give the same B() string, the object is already in this realm
                // and is returned as is, with no new row.
                if (otherRealm.B().equals(realm.B())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        // The cache is keyed by the source object, so a source met earlier in the same pass
        // returns its earlier managed copy instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ShiftDriver) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static ShiftDriver copy(Realm realm, ShiftDriverColumnInfo columnInfo, ShiftDriver newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ShiftDriver) cachedRealmObject;
        }
        Table table = realm.y0(ShiftDriver.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Each field is read through its getter, so this works the same for a plain ShiftDriver
        // and for a proxy of another realm; W() then produces the row the new proxy wraps.
        builder.N(columnInfo.idIndex, newObject.realmGet$id());
        builder.U(columnInfo.nameIndex, newObject.realmGet$name());
        builder.U(columnInfo.usernameIndex, newObject.realmGet$username());
        com_bellevan_app_models_ShiftDriverRealmProxy managedCopy = newProxyInstance(realm, builder.W());
        // Recording the copy before returning lets later lookups of the same source in this pass
        // find it.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    public static ShiftDriver createDetachedCopy(ShiftDriver realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth is checked before any work: with maxDepth 0 a call at depth 0 still copies, while
        // one at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cacheEntry = cache.get(realmObject);
        ShiftDriver unmanagedObject;
        if (cacheEntry == null) {
            unmanagedObject = new ShiftDriver();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: an entry cached at depth 2 and reached again at depth 1 gives 1 >= 2 false,
            // so it is refilled and its depth set to 1; reached at depth 3 it is returned
            // directly.
            if (currentDepth >= cacheEntry.a) {
                // The cached object was made at the same or a lower depth; reuse it.
                @SuppressWarnings("unchecked")
                ShiftDriver cachedObject = (ShiftDriver) cacheEntry.b;
                return cachedObject;
            }
            // The cached object was made deeper; refill it and record the lower depth.
            unmanagedObject = (ShiftDriver) cacheEntry.b;
            cacheEntry.a = currentDepth;
        }
        // All three fields are plain values, so nothing here recurses or uses the depth further.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$username(realmObject.realmGet$username());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object gets fixed text without touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For id 5, name "x" and a null username this builds ShiftDriver =
        // proxy[{id:5},{name:x},{username:null}].
        StringBuilder stringBuilder = new StringBuilder("ShiftDriver = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the realm's B() string, the table name and the row index, all of which equals
        // also compares, so equal proxies get equal hashes.
        String realmName = proxyState.f().B();
        String tableName = proxyState.g().e().p();
        long rowIndex = proxyState.g().I();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its halves; an index of 5 contributes
        // 5, added to 31 times the running result that started at 17.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a plain ShiftDriver never equals a proxy, even with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevan_app_models_ShiftDriverRealmProxy aShiftDriver = (com_bellevan_app_models_ShiftDriverRealmProxy)o;

        BaseRealm otherRealm = aShiftDriver.proxyState.f();
        BaseRealm realm = proxyState.f();
        String path1 = realm.B();
        String path2 = otherRealm.B();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // Beyond the same B() string, L() and the version ID of each realm's i must match, so
        // proxies of the same row that differ in version are not equal.
        if (realm.L() != otherRealm.L()) {
            return false;
        }
        if (!realm.i.getVersionID().equals(otherRealm.i.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().e().p();
        String otherTableName = aShiftDriver.proxyState.g().e().p();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The final test is the row index; two proxies of one row in the same table and realm
        // state compare equal.
        return proxyState.g().I() == aShiftDriver.proxyState.g().I();
    }
}
