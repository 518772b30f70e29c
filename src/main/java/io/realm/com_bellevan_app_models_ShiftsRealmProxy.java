/*
 * Backs the Shifts model with rows of a Realm table named "Shifts" that has eight columns: two
 * long, two String and four links to ShiftDriver, Route and ServerDate rows. ShiftsColumnInfo
 * resolves each column's index from the schema once. Each proxy instance then reads and writes its
 * row through proxyState and columnInfo, which a() fills from the context obtained from
 * BaseRealm.d.get(). newProxyInstance sets that context around construction, copy and copyOrUpdate
 * use it to turn a plain Shifts into a managed row and recurse into the linked models' proxies,
 * and createDetachedCopy builds plain objects back up to a depth limit. Equality and hashing
 * depend on the realm path, table name and row key, not on field values.
 */
package io.realm;

import com.bellevan.app.models.Route;
import com.bellevan.app.models.ServerDate;
import com.bellevan.app.models.ShiftDriver;
import com.bellevan.app.models.Shifts;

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

public class com_bellevan_app_models_ShiftsRealmProxy extends Shifts
    implements RealmObjectProxy, com_bellevan_app_models_ShiftsRealmProxyInterface {

    /**
     * Holds one long index per column, each found by name in the "Shifts" object schema; super(8)
     * matches the eight addColumnDetails calls, and every call passes the same string as both
     * names.
     */
    static final class ShiftsColumnInfo extends ColumnInfo {
        long idIndex;
        long numOfDriversIndex;
        long nameIndex;
        long statusIndex;
        long driverIndex;
        long routeIndex;
        long startTimeIndex;
        long endTimeIndex;

        ShiftsColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Shifts");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.numOfDriversIndex = addColumnDetails("num_of_drivers", "num_of_drivers", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.driverIndex = addColumnDetails("driver", "driver", objectSchemaInfo);
            this.routeIndex = addColumnDetails("route", "route", objectSchemaInfo);
            this.startTimeIndex = addColumnDetails("startTime", "startTime", objectSchemaInfo);
            this.endTimeIndex = addColumnDetails("endTime", "endTime", objectSchemaInfo);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final ShiftsColumnInfo srcInfo = (ShiftsColumnInfo) src;
            final ShiftsColumnInfo dstInfo = (ShiftsColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.numOfDriversIndex = srcInfo.numOfDriversIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.driverIndex = srcInfo.driverIndex;
            dstInfo.routeIndex = srcInfo.routeIndex;
            dstInfo.startTimeIndex = srcInfo.startTimeIndex;
            dstInfo.endTimeIndex = srcInfo.endTimeIndex;
        }
    }

    /**
     * Built once when the class loads, so every call to getExpectedObjectSchemaInfo returns the
     * same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = buildExpectedObjectSchema();

    /**
     * Both fields stay null until a() runs, and every accessor dereferences them, so a() must have
     * run on this instance before any getter or setter.
     */
    private ShiftsColumnInfo columnInfo;
    private ProxyState<Shifts> proxyState;

    com_bellevan_app_models_ShiftsRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        // Makes the setup run once per instance; later calls leave columnInfo and proxyState as
        // they are.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.d.get();
        // The cast requires a context prepared for the Shifts class, as newProxyInstance does by
        // passing the column info looked up for Shifts.class.
        columnInfo = (ShiftsColumnInfo) context.c();
        proxyState = new ProxyState<>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Like every getter here, this calls proxyState.f().d() before reading, then reads the
        // long column from the Row that proxyState.g() returns.
        proxyState.f().d();
        return (long) proxyState.g().k(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        // There are two write paths. When proxyState.i() is true, the value is written through
        // row.e() with the row key row.I() and a final true argument, unless proxyState.d() is
        // false, in which case the call returns without writing. Otherwise the value goes straight
        // to the Row after proxyState.f().d().
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.e().D(columnInfo.idIndex, row.I(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().o(columnInfo.idIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$num_of_drivers() {
        proxyState.f().d();
        return (long) proxyState.g().k(columnInfo.numOfDriversIndex);
    }

    @Override
    public void realmSet$num_of_drivers(long value) {
        // Same two paths as realmSet$id, here for the num_of_drivers column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.e().D(columnInfo.numOfDriversIndex, row.I(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().o(columnInfo.numOfDriversIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().A(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // Null and non-null strings take different calls on both paths (E or u for null, F or
            // b otherwise), so value itself is never dereferenced here.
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
    @SuppressWarnings("cast")
    public String realmGet$status() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().A(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(String value) {
        // Same null split and two paths as realmSet$name, here for the status column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.e().E(columnInfo.statusIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.statusIndex, row.I(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.statusIndex);
            } else {
                proxyState.g().b(columnInfo.statusIndex, value);
            }
        }
    }

    @Override
    public ShiftDriver realmGet$driver() {
        proxyState.f().d();
        // Returns null when t() is true for the link column; otherwise builds a ShiftDriver from
        // the key returned by y(), passing false and an empty list.
        if (proxyState.g().t(columnInfo.driverIndex)) {
            return null;
        }
        return proxyState.f().o(ShiftDriver.class, proxyState.g().y(columnInfo.driverIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$driver(ShiftDriver value) {
        // The cast happens before any branch, so proxyState.f() must yield a Realm here even when
        // value is null.
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // On the i() path, a field name found in proxyState.e() makes the setter skip this
            // link entirely.
            if (proxyState.e().contains("driver")) {
                return;
            }
            // An unmanaged driver is first replaced by the result of realm.f0 so that the cast to
            // RealmObjectProxy below gets a proxy; an already managed value is linked as is.
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = realm.f0(value);
                }
            }

            final Row row = proxyState.g();
            if (value == null) {
                row.r(columnInfo.driverIndex);
            } else {
                proxyState.c(value);
                // The link stores the target's row key, read from the value's own proxy state,
                // rather than the object itself.
                row.e().C(columnInfo.driverIndex, row.I(), ((RealmObjectProxy) value).b().g().I(), true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().r(columnInfo.driverIndex);
            } else {
                // This path has no f0 step, so value must already be a RealmObjectProxy or the
                // cast below throws ClassCastException.
                proxyState.c(value);
                proxyState.g().l(columnInfo.driverIndex, ((RealmObjectProxy) value).b().g().I());
            }
        }
    }

    @Override
    public Route realmGet$route() {
        proxyState.f().d();
        // Same null check and lookup as realmGet$driver, for a Route target.
        if (proxyState.g().t(columnInfo.routeIndex)) {
            return null;
        }
        return proxyState.f().o(Route.class, proxyState.g().y(columnInfo.routeIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$route(Route value) {
        // Same pattern as realmSet$driver, including the f0 step and the cast requirement, for the
        // route link.
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("route")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = realm.f0(value);
                }
            }

            final Row row = proxyState.g();
            if (value == null) {
                row.r(columnInfo.routeIndex);
            } else {
                proxyState.c(value);
                row.e().C(columnInfo.routeIndex, row.I(), ((RealmObjectProxy) value).b().g().I(), true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().r(columnInfo.routeIndex);
            } else {
                proxyState.c(value);
                proxyState.g().l(columnInfo.routeIndex, ((RealmObjectProxy) value).b().g().I());
            }
        }
    }

    @Override
    public ServerDate realmGet$startTime() {
        proxyState.f().d();
        if (proxyState.g().t(columnInfo.startTimeIndex)) {
            return null;
        }
        return proxyState.f().o(ServerDate.class, proxyState.g().y(columnInfo.startTimeIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$startTime(ServerDate value) {
        // Same pattern as realmSet$driver, for the startTime link to a ServerDate.
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("startTime")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = realm.f0(value);
                }
            }

            final Row row = proxyState.g();
            if (value == null) {
                row.r(columnInfo.startTimeIndex);
            } else {
                proxyState.c(value);
                row.e().C(columnInfo.startTimeIndex, row.I(), ((RealmObjectProxy) value).b().g().I(), true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().r(columnInfo.startTimeIndex);
            } else {
                proxyState.c(value);
                proxyState.g().l(columnInfo.startTimeIndex, ((RealmObjectProxy) value).b().g().I());
            }
        }
    }

    @Override
    public ServerDate realmGet$endTime() {
        proxyState.f().d();
        if (proxyState.g().t(columnInfo.endTimeIndex)) {
            return null;
        }
        return proxyState.f().o(ServerDate.class, proxyState.g().y(columnInfo.endTimeIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$endTime(ServerDate value) {
        // Same pattern as realmSet$driver, for the endTime link, which targets the same ServerDate
        // class as startTime.
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("endTime")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = realm.f0(value);
                }
            }

            final Row row = proxyState.g();
            if (value == null) {
                row.r(columnInfo.endTimeIndex);
            } else {
                proxyState.c(value);
                row.e().C(columnInfo.endTimeIndex, row.I(), ((RealmObjectProxy) value).b().g().I(), true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().r(columnInfo.endTimeIndex);
            } else {
                proxyState.c(value);
                proxyState.g().l(columnInfo.endTimeIndex, ((RealmObjectProxy) value).b().g().I());
            }
        }
    }

    private static OsObjectSchemaInfo buildExpectedObjectSchema() {
        // Declares 8 properties, matching super(8) in ShiftsColumnInfo; the two counts must change
        // together.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("Shifts", false, 8, 0);
        // The two long columns pass true as the last flag, while the two String columns pass
        // false.
        builder.b("id", RealmFieldType.INTEGER, false, false, true);
        builder.b("num_of_drivers", RealmFieldType.INTEGER, false, false, true);
        builder.b("name", RealmFieldType.STRING, false, false, false);
        builder.b("status", RealmFieldType.STRING, false, false, false);
        // Each link names its target class by string, and startTime and endTime both point at
        // ServerDate.
        builder.a("driver", RealmFieldType.OBJECT, "ShiftDriver");
        builder.a("route", RealmFieldType.OBJECT, "Route");
        builder.a("startTime", RealmFieldType.OBJECT, "ServerDate");
        builder.a("endTime", RealmFieldType.OBJECT, "ServerDate");
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info on each call, with indices taken from the given schema rather than
     * from expectedObjectSchemaInfo.
     */
    public static ShiftsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ShiftsColumnInfo(schemaInfo);
    }

    static com_bellevan_app_models_ShiftsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Bind the realm, row and column info so the constructor can pick them up
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        // The column info passed here is the one looked up for Shifts.class, which is what a()
        // casts to ShiftsColumnInfo.
        objectContext.g(realm, row, realm.F().b(Shifts.class), false, Collections.<String>emptyList());
        com_bellevan_app_models_ShiftsRealmProxy obj = new com_bellevan_app_models_ShiftsRealmProxy();
        // Paired with the g call above, and the two must wrap the construction in this order.
        objectContext.a();
        return obj;
    }

    public static Shifts copy(Realm realm, ShiftsColumnInfo columnInfo, Shifts newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is keyed by the source object, so a Shifts reached twice within one copy
        // produces a single managed row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Shifts) cachedRealmObject;
        }

        // Scalar fields go into the builder first, and the row exists only once builder.W() runs;
        // after that, links are set one by one on the new proxy.
        Table table = realm.y0(Shifts.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.N(columnInfo.idIndex, newObject.realmGet$id());
        builder.N(columnInfo.numOfDriversIndex, newObject.realmGet$num_of_drivers());
        builder.U(columnInfo.nameIndex, newObject.realmGet$name());
        builder.U(columnInfo.statusIndex, newObject.realmGet$status());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_bellevan_app_models_ShiftsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.W());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        ShiftDriver driverObj = newObject.realmGet$driver();
        // Each link follows three cases: null clears it, an object already in cache reuses its
        // copy, and anything else is copied by the target type's own copyOrUpdate with the same
        // cache and flags.
        if (driverObj == null) {
            realmObjectCopy.realmSet$driver(null);
        } else {
            ShiftDriver cachedobject = (ShiftDriver) cache.get(driverObj);
            if (cachedobject != null) {
                realmObjectCopy.realmSet$driver(cachedobject);
            } else {
                realmObjectCopy.realmSet$driver(com_bellevan_app_models_ShiftDriverRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_ShiftDriverRealmProxy.ShiftDriverColumnInfo) realm.F().b(ShiftDriver.class), driverObj, update, cache, flags));
            }
        }

        Route routeObj = newObject.realmGet$route();
        if (routeObj == null) {
            realmObjectCopy.realmSet$route(null);
        } else {
            Route cachedobject = (Route) cache.get(routeObj);
            if (cachedobject != null) {
                realmObjectCopy.realmSet$route(cachedobject);
            } else {
                realmObjectCopy.realmSet$route(com_bellevan_app_models_RouteRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_RouteRealmProxy.RouteColumnInfo) realm.F().b(Route.class), routeObj, update, cache, flags));
            }
        }

        // Example: if startTime and endTime are the same ServerDate instance and that type's copy
        // records it in cache as this class's copy does, the endTime branch finds it there and
        // both links point at one row.
        ServerDate startTimeObj = newObject.realmGet$startTime();
        if (startTimeObj == null) {
            realmObjectCopy.realmSet$startTime(null);
        } else {
            ServerDate cachedobject = (ServerDate) cache.get(startTimeObj);
            if (cachedobject != null) {
                realmObjectCopy.realmSet$startTime(cachedobject);
            } else {
                realmObjectCopy.realmSet$startTime(com_bellevan_app_models_ServerDateRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_ServerDateRealmProxy.ServerDateColumnInfo) realm.F().b(ServerDate.class), startTimeObj, update, cache, flags));
            }
        }

        ServerDate endTimeObj = newObject.realmGet$endTime();
        if (endTimeObj == null) {
            realmObjectCopy.realmSet$endTime(null);
        } else {
            ServerDate cachedobject = (ServerDate) cache.get(endTimeObj);
            if (cachedobject != null) {
                realmObjectCopy.realmSet$endTime(cachedobject);
            } else {
                realmObjectCopy.realmSet$endTime(com_bellevan_app_models_ServerDateRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_ServerDateRealmProxy.ServerDateColumnInfo) realm.F().b(ServerDate.class), endTimeObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    public static Shifts copyOrUpdate(Realm realm, ShiftsColumnInfo columnInfo, Shifts object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block and fall through to the cache check and copy, just like
        // unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                // Compares the f field of both realms with != and throws IllegalArgumentException
                // on a mismatch.
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy whose realm path B() equals this realm's is returned unchanged, with no
                // copy and no cache entry; equal paths are enough, and the realms need not be the
                // same instance.
                if (otherRealm.B().equals(realm.B())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        // An object already copied during this operation returns its cached copy; only otherwise
        // is copy called, and copy checks the cache once more.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Shifts) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static Shifts createDetachedCopy(Shifts realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth grows by one per link. With maxDepth 1, a Shifts at depth 0 gets its four linked
        // objects at depth 1, and their own links, at depth 2, come back null. A null realmObject
        // also returns null, so empty links stay empty.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Shifts unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Shifts();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Example: an object first cached at depth 2 and met again at depth 1 is refilled
                // in place and its depth set to 1, so its links reach one level further; met again
                // at depth 2 or deeper, it is returned as cached.
                return (Shifts) cachedObject.b;
            } else {
                unmanagedObject = (Shifts) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        // Fields are filled on the plain Shifts through its realmSet$ methods, each value read
        // through realmObject's getters.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$num_of_drivers(realmObject.realmGet$num_of_drivers());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$status(realmObject.realmGet$status());

        // Deep copy of driver
        unmanagedObject.realmSet$driver(com_bellevan_app_models_ShiftDriverRealmProxy.createDetachedCopy(realmObject.realmGet$driver(), currentDepth + 1, maxDepth, cache));

        // Deep copy of route
        unmanagedObject.realmSet$route(com_bellevan_app_models_RouteRealmProxy.createDetachedCopy(realmObject.realmGet$route(), currentDepth + 1, maxDepth, cache));

        // Deep copy of startTime
        unmanagedObject.realmSet$startTime(com_bellevan_app_models_ServerDateRealmProxy.createDetachedCopy(realmObject.realmGet$startTime(), currentDepth + 1, maxDepth, cache));

        // Deep copy of endTime
        unmanagedObject.realmSet$endTime(com_bellevan_app_models_ServerDateRealmProxy.createDetachedCopy(realmObject.realmGet$endTime(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints only "Invalid object", so the getters below are never called on
        // it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links print only their class name or null, never their contents. For example, id 5, two
        // drivers and only a route gives Shifts =
        // proxy[{id:5},{num_of_drivers:2},{name:null},{status:null},{driver:null},{route:Route},{startTime:null},{endTime:null}].
        StringBuilder stringBuilder = new StringBuilder("Shifts = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_of_drivers:");
        stringBuilder.append(realmGet$num_of_drivers());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driver:");
        stringBuilder.append(realmGet$driver() != null ? "ShiftDriver" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{route:");
        stringBuilder.append(realmGet$route() != null ? "Route" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime() != null ? "ServerDate" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endTime:");
        stringBuilder.append(realmGet$endTime() != null ? "ServerDate" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes where the row is stored rather than its values: the realm path from B(), the
        // table name and the row key. Two proxies for the same row therefore share a hash even if
        // they were fetched separately.
        String realmName = proxyState.f().B();
        String tableName = proxyState.g().e().p();
        long rowIndex = proxyState.g().I();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its high and low halves. For example, key 3
        // contributes 3, and key 2^32 + 3 gives 1 XOR 3 = 2 after the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of exactly this proxy class can be equal, so a plain Shifts with
        // the same values is not.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevan_app_models_ShiftsRealmProxy aShifts = (com_bellevan_app_models_ShiftsRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aShifts.proxyState.f();
        String path = realm.B();
        String otherPath = otherRealm.B();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Besides matching paths, both realms must agree on L() and on the version ID read through
        // their i fields, so the same row seen at two versions is not equal.
        if (realm.L() != otherRealm.L()) return false;
        if (!realm.i.getVersionID().equals(otherRealm.i.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().e().p();
        String otherTableName = aShifts.proxyState.g().e().p();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal objects share path, table name and row key, which are exactly the inputs to
        // hashCode, so equal proxies always hash alike.
        if (proxyState.g().I() != aShifts.proxyState.g().I()) return false;

        return true;
    }
}
