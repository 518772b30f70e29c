/*
 * Maps the RatingAndReviews model onto a Realm row with two nullable string columns and two link
 * lists, one to OrderRating rows and one to AdminRating rows. RatingAndReviewsColumnInfo resolves
 * the four column keys, and the accessors use them on the row held by proxyState. Each list field
 * caches its RealmList wrapper after the first read. copyOrUpdate and copy insert a new row, cache
 * its proxy, then copy each linked item through that item class's own proxy, sharing one cache.
 * createDetachedCopy walks the other way, building unmanaged copies down to maxDepth. The table
 * has no primary key, so the update flag is only passed on to the linked items.
 */
package io.realm;

import com.bellevan.app.models.AdminRating;
import com.bellevan.app.models.OrderRating;
import com.bellevan.app.models.RatingAndReviews;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class com_bellevan_app_models_RatingAndReviewsRealmProxy extends RatingAndReviews
    implements RealmObjectProxy, com_bellevan_app_models_RatingAndReviewsRealmProxyInterface {

    /**
     * Keeps the four column keys of the table, so accessors never resolve them by name on each
     * call.
     */
    static final class RatingAndReviewsColumnInfo extends ColumnInfo {
        long adminOverallRatingIndex;
        long overallRatingIndex;
        long orderRatingsIndex;
        long adminRatingsIndex;

        /**
         * super(4) matches the four keys read here. Each key is the value a returns for the same
         * name in the "RatingAndReviews" object schema; these are the same names used in
         * createExpectedObjectSchemaInfo.
         */
        RatingAndReviewsColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("RatingAndReviews");
            this.adminOverallRatingIndex = this.a("admin_overall_rating", "admin_overall_rating", objectSchemaInfo);
            this.overallRatingIndex = this.a("overall_rating", "overall_rating", objectSchemaInfo);
            this.orderRatingsIndex = this.a("order_ratings", "order_ratings", objectSchemaInfo);
            this.adminRatingsIndex = this.a("admin_ratings", "admin_ratings", objectSchemaInfo);
        }

        /**
         * Copies all four keys. A column added later must be copied here too, or the destination
         * keeps an old key.
         */
        @Override
        protected final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RatingAndReviewsColumnInfo src = (RatingAndReviewsColumnInfo) rawSrc;
            final RatingAndReviewsColumnInfo dst = (RatingAndReviewsColumnInfo) rawDst;
            dst.adminOverallRatingIndex = src.adminOverallRatingIndex;
            dst.overallRatingIndex = src.overallRatingIndex;
            dst.orderRatingsIndex = src.orderRatingsIndex;
            dst.adminRatingsIndex = src.adminRatingsIndex;
        }
    }

    /**
     * Built once when the class loads and returned as is by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();

    private RatingAndReviewsColumnInfo columnInfo;
    private ProxyState<RatingAndReviews> proxyState;
    /**
     * Wrappers for the two list columns, created on the first get and reused afterwards, so
     * repeated gets on one proxy return the same RealmList.
     */
    private RealmList<OrderRating> orderRatingsList;
    private RealmList<AdminRating> adminRatingsList;

    com_bellevan_app_models_RatingAndReviewsRealmProxy() {
        proxyState.p();
    }

    // Binds this proxy to the realm, row and column info of the current object context
    @Override
    public void a() {
        // Binding happens only once; later calls keep the realm, row and column info taken the
        // first time.
        if (proxyState != null) {
            return;
        }
        // The context read here is the one newProxyInstance fills with g just before constructing
        // the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.d.get();
        this.columnInfo = (RatingAndReviewsColumnInfo) context.c();
        this.proxyState = new ProxyState<RatingAndReviews>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public String realmGet$admin_overall_rating() {
        // Calls d() on the realm first, as every accessor here does, then reads the string cell by
        // its column key.
        proxyState.f().d();
        return proxyState.g().A(columnInfo.adminOverallRatingIndex);
    }

    @Override
    public void realmSet$admin_overall_rating(String value) {
        // With i() true, nothing is written unless d() is true. In that case the cell is set
        // through the table for this row's key: E for null, F for any other string.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.e().E(columnInfo.adminOverallRatingIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.adminOverallRatingIndex, row.I(), value, true);
            }
        } else {
            // Usual path: after the realm's d() call, u clears the cell for null and b stores the
            // string.
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.adminOverallRatingIndex);
            } else {
                proxyState.g().b(columnInfo.adminOverallRatingIndex, value);
            }
        }
    }

    @Override
    public RealmList<AdminRating> realmGet$admin_ratings() {
        // The first call wraps the row's OsList from n in a RealmList bound to this realm. Every
        // later call returns that same wrapper.
        proxyState.f().d();
        // use the cached value if available
        if (adminRatingsList != null) {
            return adminRatingsList;
        } else {
            OsList osList = proxyState.g().n(columnInfo.adminRatingsIndex);
            adminRatingsList = new RealmList<AdminRating>(AdminRating.class, osList, proxyState.f());
            return adminRatingsList;
        }
    }

    @Override
    public void realmSet$admin_ratings(RealmList<AdminRating> value) {
        // While i() is true, the call is dropped when d() is false or when "admin_ratings" is in
        // e().
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            } else if (proxyState.e().contains("admin_ratings")) {
                return;
            } else if (value != null && !value.s()) {
                final RealmList<AdminRating> original = value;
                value = new RealmList<AdminRating>();
                for (AdminRating item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(((Realm) this.proxyState.f()).f0(item));
                    }
                }
            }
        }
        proxyState.f().d();

        // The link list is rewritten from value in one of two ways, chosen by comparing sizes.
        OsList links = proxyState.g().n(columnInfo.adminRatingsIndex);
        // Example: with 3 current links and 3 new items, N overwrites positions 0 to 2 in place.
        // With 3 current links and 2 new items, D clears the list and j appends both. A null value
        // clears the list and stops.
        if (value == null || value.size() != links.P()) {
            links.D();
            if (value == null) {
                return;
            }
            final int size = value.size();
            for (int i = 0; i < size; i++) {
                final RealmModel linkedObject = value.get(i);
                // c is called on each item before its row key is read. Only the key of the item's
                // row is stored in the list.
                this.proxyState.c(linkedObject);
                links.j(((RealmObjectProxy) linkedObject).b().g().I());
            }
        } else {
            final int size = value.size();
            for (int i = 0; i < size; i++) {
                final RealmModel linkedObject = value.get(i);
                this.proxyState.c(linkedObject);
                links.N(i, ((RealmObjectProxy) linkedObject).b().g().I());
            }
        }
    }

    /**
     * Same lazy wrapper as realmGet$admin_ratings, kept in orderRatingsList.
     */
    @Override
    public RealmList<OrderRating> realmGet$order_ratings() {
        proxyState.f().d();
        // use the cached value if available
        if (orderRatingsList != null) {
            return orderRatingsList;
        } else {
            OsList osList = proxyState.g().n(columnInfo.orderRatingsIndex);
            orderRatingsList = new RealmList<OrderRating>(OrderRating.class, osList, proxyState.f());
            return orderRatingsList;
        }
    }

    @Override
    public void realmSet$order_ratings(RealmList<OrderRating> value) {
        // Same flow as realmSet$admin_ratings: it checks for "order_ratings" in e(), passes
        // unmanaged items through f0, and writes to the order_ratings column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            } else if (proxyState.e().contains("order_ratings")) {
                return;
            } else if (value != null && !value.s()) {
                final RealmList<OrderRating> original = value;
                value = new RealmList<OrderRating>();
                for (OrderRating item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(((Realm) this.proxyState.f()).f0(item));
                    }
                }
            }
        }
        proxyState.f().d();

        OsList links = proxyState.g().n(columnInfo.orderRatingsIndex);
        // Equal sizes overwrite links in place; any other size, or a null value, clears the list
        // first.
        if (value == null || value.size() != links.P()) {
            links.D();
            if (value == null) {
                return;
            }
            final int size = value.size();
            for (int i = 0; i < size; i++) {
                final RealmModel linkedObject = value.get(i);
                this.proxyState.c(linkedObject);
                links.j(((RealmObjectProxy) linkedObject).b().g().I());
            }
        } else {
            final int size = value.size();
            for (int i = 0; i < size; i++) {
                final RealmModel linkedObject = value.get(i);
                this.proxyState.c(linkedObject);
                links.N(i, ((RealmObjectProxy) linkedObject).b().g().I());
            }
        }
    }

    @Override
    public String realmGet$overall_rating() {
        // Reads the overall_rating cell after the realm's d() call, the same way
        // admin_overall_rating is read.
        proxyState.f().d();
        return proxyState.g().A(columnInfo.overallRatingIndex);
    }

    @Override
    public void realmSet$overall_rating(String value) {
        // Same two write paths as realmSet$admin_overall_rating, aimed at the overall_rating
        // column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.e().E(columnInfo.overallRatingIndex, row.I(), true);
            } else {
                row.e().F(columnInfo.overallRatingIndex, row.I(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().u(columnInfo.overallRatingIndex);
            } else {
                proxyState.g().b(columnInfo.overallRatingIndex, value);
            }
        }
    }

    @Override
    public String toString() {
        // Lists appear only as their sizes. Example: RatingAndReviews =
        // proxy[{admin_overall_rating:null},{overall_rating:null},{order_ratings:RealmList<OrderRating>[2]},{admin_ratings:RealmList<AdminRating>[0]}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RatingAndReviews = proxy[");
        stringBuilder.append("{admin_overall_rating:");
        stringBuilder.append(realmGet$admin_overall_rating() != null ? realmGet$admin_overall_rating() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{overall_rating:");
        stringBuilder.append(realmGet$overall_rating() != null ? realmGet$overall_rating() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order_ratings:");
        stringBuilder.append("RealmList<OrderRating>[").append(realmGet$order_ratings().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{admin_ratings:");
        stringBuilder.append("RealmList<AdminRating>[").append(realmGet$admin_ratings().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Equal only for the same row key in the same table of a realm with the same path, L() value
     * and version ID. Linked lists are not compared, since the row identity decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevan_app_models_RatingAndReviewsRealmProxy aRatingAndReviews = (com_bellevan_app_models_RatingAndReviewsRealmProxy)o;

        final BaseRealm realm = proxyState.f();
        final BaseRealm otherRealm = aRatingAndReviews.proxyState.f();
        String path = realm.B();
        String otherPath = otherRealm.B();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.L() != otherRealm.L()) return false;
        if (!realm.i.getVersionID().equals(otherRealm.i.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().e().p();
        String otherTableName = aRatingAndReviews.proxyState.g().e().p();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().I() != aRatingAndReviews.proxyState.g().I()) return false;

        return true;
    }

    /**
     * Uses the same 17/31 mix of realm path, table name and row key as Policy, leaving out the
     * version, so objects that are equal share a hash.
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
     * Declares four properties: the two strings through b, then the two lists through a, each with
     * the name of its linked class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RatingAndReviews", false, 4, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        builder.b("admin_overall_rating", stringType, false, false, false);
        builder.b("overall_rating", stringType, false, false, false);
        RealmFieldType listType = RealmFieldType.LIST;
        builder.a("order_ratings", listType, "OrderRating");
        builder.a("admin_ratings", listType, "AdminRating");
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return SCHEMA_INFO;
    }

    public static RatingAndReviewsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RatingAndReviewsColumnInfo(schemaInfo);
    }

    /**
     * The context must hold the realm, the row and this class's column info from F().b before the
     * proxy is constructed. a() on the context runs once the proxy exists.
     */
    static com_bellevan_app_models_RatingAndReviewsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.d.get();
        objectContext.g(realm, row, realm.F().b(RatingAndReviews.class), false, Collections.<String>emptyList());
        com_bellevan_app_models_RatingAndReviewsRealmProxy obj = new com_bellevan_app_models_RatingAndReviewsRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * No lookup by key happens here. After the f check, the same-path check and the cache check,
     * the object is handed to copy.
     */
    public static RatingAndReviews copyOrUpdate(Realm realm, RatingAndReviewsColumnInfo columnInfo, RatingAndReviews object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen and unmanaged objects skip this block, so they are always copied unless the cache
        // already holds them.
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
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RatingAndReviews) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * The cache check keeps an object already copied in this call from getting a second row.
     */
    public static RatingAndReviews copy(Realm realm, RatingAndReviewsColumnInfo columnInfo, RatingAndReviews newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RatingAndReviews) cachedRealmObject;
        }

        Table table = realm.y0(RatingAndReviews.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.U(columnInfo.adminOverallRatingIndex, newObject.realmGet$admin_overall_rating());
        builder.U(columnInfo.overallRatingIndex, newObject.realmGet$overall_rating());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is needed for cyclic references.
        com_bellevan_app_models_RatingAndReviewsRealmProxy managedCopy = newProxyInstance(realm, builder.W());
        cache.put(newObject, managedCopy);

        RealmList<OrderRating> orderRatingsList = newObject.realmGet$order_ratings();
        // A null source list leaves the new list untouched. Otherwise the managed list is cleared
        // and refilled in the source order.
        if (orderRatingsList != null) {
            RealmList<OrderRating> orderRatingsManagedCopy = managedCopy.realmGet$order_ratings();
            orderRatingsManagedCopy.clear();
            for (int i = 0; i < orderRatingsList.size(); i++) {
                OrderRating orderRatingsItem = orderRatingsList.get(i);
                OrderRating cacheorderRatings = (OrderRating) cache.get(orderRatingsItem);
                // Items already copied in this call are reused from the cache. Others go through
                // the OrderRating proxy's copyOrUpdate with the same update flag, cache and flags,
                // so items with keys of their own can be updated.
                if (cacheorderRatings != null) {
                    orderRatingsManagedCopy.add(cacheorderRatings);
                } else {
                    orderRatingsManagedCopy.add(com_bellevan_app_models_OrderRatingRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_OrderRatingRealmProxy.OrderRatingColumnInfo) realm.F().b(OrderRating.class), orderRatingsItem, update, cache, flags));
                }
            }
        }

        RealmList<AdminRating> adminRatingsList = newObject.realmGet$admin_ratings();
        if (adminRatingsList != null) {
            RealmList<AdminRating> adminRatingsManagedCopy = managedCopy.realmGet$admin_ratings();
            adminRatingsManagedCopy.clear();
            for (int i = 0; i < adminRatingsList.size(); i++) {
                AdminRating adminRatingsItem = adminRatingsList.get(i);
                AdminRating cacheadminRatings = (AdminRating) cache.get(adminRatingsItem);
                // Same reuse-or-copy rule for admin ratings, through the AdminRating proxy with
                // its column info taken from the realm.
                if (cacheadminRatings != null) {
                    adminRatingsManagedCopy.add(cacheadminRatings);
                } else {
                    adminRatingsManagedCopy.add(com_bellevan_app_models_AdminRatingRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_AdminRatingRealmProxy.ColumnInfo) realm.F().b(AdminRating.class), adminRatingsItem, update, cache, flags));
                }
            }
        }

        return managedCopy;
    }

    public static RatingAndReviews createDetachedCopy(RatingAndReviews realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null when past maxDepth or when given null; otherwise an unmanaged
        // RatingAndReviews is filled in.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RatingAndReviews unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RatingAndReviews();
            // Reference the RatingAndReviews object and the cache data even if the processing is not yet finished
            // to resolve cyclic references
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (RatingAndReviews) cachedObject.b;
            }
            unmanagedObject = (RatingAndReviews) cachedObject.b;
            // Reset the cache data, so wrong results are not returned, if the processing of the 
            // object fails
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$admin_overall_rating(realmObject.realmGet$admin_overall_rating());
        unmanagedObject.realmSet$overall_rating(realmObject.realmGet$overall_rating());

        // At maxDepth the lists are set to null rather than to empty lists. Example: maxDepth 0
        // copies only the two strings, while maxDepth 1 also copies each list item at depth 1.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$order_ratings(null);
        } else {
            RealmList<OrderRating> managedorder_ratingsList = realmObject.realmGet$order_ratings();
            RealmList<OrderRating> unmanagedorder_ratingsList = new RealmList<OrderRating>();
            // The empty list is attached to the copy first and filled afterwards. Each item comes
            // from the OrderRating proxy's createDetachedCopy at nextDepth with the shared cache,
            // in the source order.
            unmanagedObject.realmSet$order_ratings(unmanagedorder_ratingsList);
            int nextDepth = currentDepth + 1;
            int size = managedorder_ratingsList.size();
            for (int i = 0; i < size; i++) {
                OrderRating item = managedorder_ratingsList.get(i);
                OrderRating unmanagedItem = com_bellevan_app_models_OrderRatingRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedorder_ratingsList.add(unmanagedItem);
            }
        }

        // Same depth rule and copy loop for admin_ratings, through the AdminRating proxy's
        // createDetachedCopy.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$admin_ratings(null);
        } else {
            RealmList<AdminRating> manageder_idrating_admins = realmObject.realmGet$admin_ratings();
            RealmList<AdminRating> unmanageder_idrating_admins = new RealmList<AdminRating>();
            unmanagedObject.realmSet$admin_ratings(unmanageder_idrating_admins);
            int nextDepth = currentDepth + 1;
            int size = manageder_idrating_admins.size();
            for (int i = 0; i < size; i++) {
                AdminRating item = manageder_idrating_admins.get(i);
                AdminRating unmanagedItem = com_bellevan_app_models_AdminRatingRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanageder_idrating_admins.add(unmanagedItem);
            }
        }

        return unmanagedObject;
    }
}
