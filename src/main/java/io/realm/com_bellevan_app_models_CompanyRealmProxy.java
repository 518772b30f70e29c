/*
 * Maps the Company model onto a Realm table. Each instance is a proxy whose accessors read and
 * write one row through proxyState and the column indexes in CompanyColumnInfo, rather than
 * through Java fields. The static methods build the 64-property object schema once. copyOrUpdate
 * and copy turn an unmanaged Company graph into realm objects, and createDetachedCopy turns a
 * managed one back into plain objects. Both copy paths recurse into the CompanyType, Currency and
 * CompanyObject links and the ChatRoom and Gateway lists through the matching proxy classes, and a
 * caller-supplied map keyed by source object lets a source object reached again reuse its earlier
 * copy. A proxy works only after a() has set columnInfo and proxyState from the BaseRealm.d
 * thread-local context. newProxyInstance passes its realm, row and column info to that context
 * through g(...) just before the constructor runs.
 */
package io.realm;

import com.bellevan.app.models.ChatRoom;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.CompanyObject;
import com.bellevan.app.models.CompanyType;
import com.bellevan.app.models.Currency;
import com.bellevan.app.models.Gateway;

import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class com_bellevan_app_models_CompanyRealmProxy extends Company
        implements com_bellevan_app_models_CompanyRealmProxyInterface, RealmObjectProxy {

    /**
     * Built once when the class initializes, so createSchemaInfo runs a single time and
     * getSchemaInfo gives every caller the same OsObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();
    /**
     * Column indexes for this proxy's table. It stays null until a() casts the context's c() value
     * into it, and every realmGet$ and realmSet$ method takes its column index from here.
     */
    private CompanyColumnInfo columnInfo;
    /**
     * Per-proxy access state created in a(). Accessors reach the realm through f() and the row
     * through g(), and b() exposes it to code that only sees the RealmObjectProxy interface.
     */
    private ProxyState<Company> proxyState;
    /**
     * Lazy wrapper for the chatRooms list column. realmGet$chatRooms sets it on the first call and
     * returns the same RealmList afterwards, so callers share one instance per proxy.
     */
    private RealmList<ChatRoom> chatRoomsList;
    /**
     * Lazy wrapper for the gateway list column, set and reused by realmGet$gateway in the same way
     * as chatRoomsList.
     */
    private RealmList<Gateway> gatewayList;

    com_bellevan_app_models_CompanyRealmProxy() {
        this.proxyState.p();
    }

    /**
     * Gives the realm a CompanyColumnInfo built from osSchemaInfo. Its constructor fills all 64
     * index fields from the "Company" object schema.
     */
    public static CompanyColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new CompanyColumnInfo(osSchemaInfo);
    }
    /**
     * Writes an unmanaged Company into realm as a new object and returns its proxy. Scalars go in
     * first through one OsObjectBuilder. Links and lists are then set on the new proxy; each
     * linked object is either taken from map or copied through its own proxy class's copyOrUpdate.
     * The flag z is not read here and is only forwarded to those nested copies; the ImportFlag set
     * goes to them and to the builder.
     */
    public static Company copy(Realm realm, CompanyColumnInfo companyColumnInfo, Company company, boolean z, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // A source object already copied during this operation returns its earlier proxy, so a
        // graph that reaches the same Company twice gets one target object.
        RealmObjectProxy realmObjectProxy = map.get(company);
        if (realmObjectProxy != null) {
            return (Company) realmObjectProxy;
        }
        // All scalar values are staged on this builder and handed over together by the single W()
        // call below, whose result newProxyInstance takes as the Row of the new proxy.
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.y0(Company.class), set);
        // String properties are passed with U and int properties with L, each keyed by its column
        // index from companyColumnInfo. A null String from the source is passed along unchanged.
        osObjectBuilder.U(companyColumnInfo.fullNameIndex, company.realmGet$fullName());
        osObjectBuilder.U(companyColumnInfo.shortNameIndex, company.realmGet$shortName());
        osObjectBuilder.U(companyColumnInfo.latitudeIndex, company.realmGet$latitude());
        osObjectBuilder.U(companyColumnInfo.longitudeIndex, company.realmGet$longitude());
        osObjectBuilder.U(companyColumnInfo.coPerPickupAllowedMinsIndex, company.realmGet$coPerPickupAllowedMins());
        osObjectBuilder.U(companyColumnInfo.addressIndex, company.realmGet$address());
        osObjectBuilder.U(companyColumnInfo.landLine1Index, company.realmGet$landLine1());
        osObjectBuilder.U(companyColumnInfo.landLine2Index, company.realmGet$landLine2());
        osObjectBuilder.U(companyColumnInfo.faxIndex, company.realmGet$fax());
        osObjectBuilder.U(companyColumnInfo.emailIndex, company.realmGet$email());
        osObjectBuilder.U(companyColumnInfo.websiteIndex, company.realmGet$website());
        osObjectBuilder.U(companyColumnInfo.stateIndex, company.realmGet$state());
        osObjectBuilder.U(companyColumnInfo.cityIndex, company.realmGet$city());
        osObjectBuilder.U(companyColumnInfo.countryIndex, company.realmGet$country());
        osObjectBuilder.U(companyColumnInfo.trnIdIndex, company.realmGet$trnId());
        osObjectBuilder.U(companyColumnInfo.coIdIndex, company.realmGet$coId());
        osObjectBuilder.U(companyColumnInfo.footerIndex, company.realmGet$footer());
        osObjectBuilder.U(companyColumnInfo.logoUrlIndex, company.realmGet$logoUrl());
        osObjectBuilder.U(companyColumnInfo.buttonsBackgroundColourIndex, company.realmGet$buttonsBackgroundColour());
        osObjectBuilder.U(companyColumnInfo.menuBackgroundColourIndex, company.realmGet$menuBackgroundColour());
        osObjectBuilder.U(companyColumnInfo.menuTextColourIndex, company.realmGet$menuTextColour());
        // isInvoiceAllowed and the other int-typed getters feed L. Their values are Java ints, so
        // no null case arises for them.
        osObjectBuilder.L(companyColumnInfo.isInvoiceAllowedIndex, company.realmGet$isInvoiceAllowed());
        osObjectBuilder.L(companyColumnInfo.isDeliveryNoteAllowedIndex, company.realmGet$isDeliveryNoteAllowed());
        osObjectBuilder.U(companyColumnInfo.gatewayPublicKeyIndex, company.realmGet$gatewayPublicKey());
        osObjectBuilder.U(companyColumnInfo.gatewayPrivateKeyIndex, company.realmGet$gatewayPrivateKey());
        osObjectBuilder.U(companyColumnInfo.iconColourIndex, company.realmGet$iconColour());
        osObjectBuilder.U(companyColumnInfo.primaryTextColourIndex, company.realmGet$primaryTextColour());
        osObjectBuilder.U(companyColumnInfo.secondaryTextColourIndex, company.realmGet$secondaryTextColour());
        osObjectBuilder.U(companyColumnInfo.colorPrimaryIndex, company.realmGet$colorPrimary());
        osObjectBuilder.U(companyColumnInfo.colorPrimaryDarkIndex, company.realmGet$colorPrimaryDark());
        osObjectBuilder.U(companyColumnInfo.colorAccentIndex, company.realmGet$colorAccent());
        osObjectBuilder.L(companyColumnInfo.isCourierIndex, company.realmGet$isCourier());
        osObjectBuilder.L(companyColumnInfo.isLoadoutEnabledIndex, company.realmGet$isLoadoutEnabled());
        osObjectBuilder.L(companyColumnInfo.isAssetsEnabledIndex, company.realmGet$isAssetsEnabled());
        osObjectBuilder.L(companyColumnInfo.isCouponEnabledIndex, company.realmGet$isCouponEnabled());
        osObjectBuilder.L(companyColumnInfo.isWaterCompanyIndex, company.realmGet$isWaterCompany());
        osObjectBuilder.L(companyColumnInfo.isReturnIndex, company.realmGet$isReturn());
        osObjectBuilder.L(companyColumnInfo.isOnMyWayIndex, company.realmGet$isOnMyWay());
        osObjectBuilder.L(companyColumnInfo.isAlarmIndex, company.realmGet$isAlarm());
        osObjectBuilder.L(companyColumnInfo.isHintEnableIndex, company.realmGet$is_hint_enable());
        osObjectBuilder.L(companyColumnInfo.alarmLimitMinsIndex, company.realmGet$alarmLimitMins());
        osObjectBuilder.L(companyColumnInfo.perJourneyPlanEditIndex, company.realmGet$per_journey_plan_edit());
        osObjectBuilder.L(companyColumnInfo.perJourneyPlanReturnIndex, company.realmGet$per_journey_plan_return());
        osObjectBuilder.L(companyColumnInfo.isAcceptedIndex, company.realmGet$is_accepted());
        osObjectBuilder.L(companyColumnInfo.isUnitMilesIndex, company.realmGet$isUnitMiles());
        osObjectBuilder.L(companyColumnInfo.isCreditCardIndex, company.realmGet$is_credit_card());
        osObjectBuilder.L(companyColumnInfo.isChatEnabledIndex, company.realmGet$is_chat_enabled());
        osObjectBuilder.L(companyColumnInfo.isSignatureEnabledIndex, company.realmGet$is_signature_enabled());
        osObjectBuilder.L(companyColumnInfo.acceptMultipleOrdersIndex, company.realmGet$acceptMultipleOrders());
        // timeZone is the one String among the later properties and goes through U like the
        // earlier Strings.
        osObjectBuilder.U(companyColumnInfo.timeZoneIndex, company.realmGet$timeZone());
        osObjectBuilder.L(companyColumnInfo.isSkipAllowedIndex, company.realmGet$is_skip_allowed());
        osObjectBuilder.L(companyColumnInfo.isOrderDetailUntilAcceptAllowedIndex, company.realmGet$is_order_detail_until_accept_allowed());
        osObjectBuilder.L(companyColumnInfo.isCustomerDetailUntilDriverPickupAllowedIndex, company.realmGet$is_customer_detail_until_driver_pickup_allowed());
        osObjectBuilder.L(companyColumnInfo.isTurnOffDutyAllowedIndex, company.realmGet$is_turn_off_duty_allowed());
        osObjectBuilder.L(companyColumnInfo.isDriverRouteOptimizedAllowedIndex, company.realmGet$is_driver_route_optimized_allowed());
        osObjectBuilder.L(companyColumnInfo.isDriverShiftsIndex, company.realmGet$is_driver_shifts());
        osObjectBuilder.L(companyColumnInfo.isDriverRatingReviewsIndex, company.realmGet$is_driver_rating_reviews());
        osObjectBuilder.L(companyColumnInfo.journeyPlanDaysIndex, company.realmGet$journey_plan_days());
        osObjectBuilder.L(companyColumnInfo.isDriverHeapmapIndex, company.realmGet$is_driver_heapmap());
        // The proxy for the new row exists before any link is followed, because links and lists
        // are written through its realmSet$ methods.
        com_bellevan_app_models_CompanyRealmProxy proxy = newProxyInstance(realm, osObjectBuilder.W());
        // Registering the proxy before recursing means that a nested copy which comes back to this
        // same Company through the map lookups finds this proxy instead of starting a second copy.
        map.put(company, proxy);
        // Each single link follows one rule. A null link clears the target link. A source already
        // in map reuses that proxy. Anything else is copied by the linked class's copyOrUpdate
        // with the same realm, z, map and set.
        CompanyType company_type = company.realmGet$company_type();
        if (company_type == null) {
            proxy.realmSet$company_type(null);
        } else {
            CompanyType companyType = (CompanyType) map.get(company_type);
            if (companyType != null) {
                proxy.realmSet$company_type(companyType);
            } else {
                // The linked class's column info is fetched from realm.F() by class, because this
                // method only received the Company column info.
                proxy.realmSet$company_type(com_bellevan_app_models_CompanyTypeRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_CompanyTypeRealmProxy.CompanyTypeColumnInfo) realm.F().b(CompanyType.class), company_type, z, map, set));
            }
        }
        // company_currency follows the same null, map, then copyOrUpdate order as company_type.
        Currency company_currency = company.realmGet$company_currency();
        if (company_currency == null) {
            proxy.realmSet$company_currency(null);
        } else {
            Currency currency = (Currency) map.get(company_currency);
            if (currency != null) {
                proxy.realmSet$company_currency(currency);
            } else {
                proxy.realmSet$company_currency(com_bellevan_app_models_CurrencyRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_CurrencyRealmProxy.CurrencyColumnInfo) realm.F().b(Currency.class), company_currency, z, map, set));
            }
        }
        // A null source list leaves the new proxy's chatRooms untouched. A non-null list, even an
        // empty one, replaces its contents.
        RealmList<ChatRoom> realmGet$chatRooms = company.realmGet$chatRooms();
        if (realmGet$chatRooms != null) {
            RealmList<ChatRoom> realmGet$chatRooms2 = proxy.realmGet$chatRooms();
            // The target list is cleared before refilling, so it ends up holding the source
            // elements in source order and nothing else.
            realmGet$chatRooms2.clear();
            for (int i2 = 0; i2 < realmGet$chatRooms.size(); i2++) {
                ChatRoom chatRoom = realmGet$chatRooms.get(i2);
                // Each element is looked up in map first, so a ChatRoom already copied elsewhere
                // in this graph is linked rather than copied again.
                ChatRoom chatRoom2 = (ChatRoom) map.get(chatRoom);
                if (chatRoom2 != null) {
                    realmGet$chatRooms2.add(chatRoom2);
                } else {
                    realmGet$chatRooms2.add(com_bellevan_app_models_ChatRoomRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_ChatRoomRealmProxy.ChatRoomColumnInfo) realm.F().b(ChatRoom.class), chatRoom, z, map, set));
                }
            }
        }
        // companyObject uses the same null, map, then copyOrUpdate rule as the other single links.
        CompanyObject companyObject = company.realmGet$companyObject();
        if (companyObject == null) {
            proxy.realmSet$companyObject(null);
        } else {
            CompanyObject companyObject2 = (CompanyObject) map.get(companyObject);
            if (companyObject2 != null) {
                proxy.realmSet$companyObject(companyObject2);
            } else {
                proxy.realmSet$companyObject(com_bellevan_app_models_CompanyObjectRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_CompanyObjectRealmProxy.CompanyObjectColumnInfo) realm.F().b(CompanyObject.class), companyObject, z, map, set));
            }
        }
        // gateway is copied like chatRooms: it is skipped when the source list is null, and
        // otherwise cleared and refilled element by element in order.
        RealmList<Gateway> realmGet$gateway = company.realmGet$gateway();
        if (realmGet$gateway != null) {
            RealmList<Gateway> realmGet$gateway2 = proxy.realmGet$gateway();
            realmGet$gateway2.clear();
            for (int i3 = 0; i3 < realmGet$gateway.size(); i3++) {
                Gateway gateway = realmGet$gateway.get(i3);
                Gateway gateway2 = (Gateway) map.get(gateway);
                if (gateway2 != null) {
                    realmGet$gateway2.add(gateway2);
                } else {
                    realmGet$gateway2.add(com_bellevan_app_models_GatewayRealmProxy.copyOrUpdate(realm, (com_bellevan_app_models_GatewayRealmProxy.GatewayColumnInfo) realm.F().b(Gateway.class), gateway, z, map, set));
                }
            }
        }
        // The returned proxy is the same object that was stored in map for this source Company.
        return proxy;
    }

    /**
     * Entry point for putting a Company into realm. A non-frozen proxy whose realm has the same f
     * field and an equal B() string is returned unchanged. A proxy whose realm's f field differs
     * is rejected. Everything else is copied by copy, unless map already holds its copy. Example:
     * passing a proxy read from this realm returns that same object, while passing a plain new
     * Company() creates a new object.
     */
    public static Company copyOrUpdate(Realm realm, CompanyColumnInfo companyColumnInfo, Company company, boolean z, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // Frozen objects and plain Company instances that are not proxies skip the same-realm
        // shortcut and go straight to the map lookup and copy.
        if ((company instanceof RealmObjectProxy) && !RealmObject.isFrozen(company)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) company;
            // A proxy whose proxyState.f() is null also skips the shortcut and falls through to
            // the map lookup.
            if (realmObjectProxy.b().f() != null) {
                BaseRealm objectRealm = realmObjectProxy.b().f();
                // When the object's realm has an f field different from the target realm's, the
                // exception stops the call before anything is written.
                if (objectRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (objectRealm.B().equals(realm.B())) {
                    return company;
                }
            }
        }
        BaseRealm.RealmObjectContext localContext = BaseRealm.d.get();
        // A Company already copied earlier in the same operation returns its recorded proxy.
        // Otherwise copy creates a new object and records it in map.
        RealmObjectProxy realmObjectProxy2 = map.get(company);
        return realmObjectProxy2 != null ? (Company) realmObjectProxy2 : copy(realm, companyColumnInfo, company, z, map, set);
    }

    /**
     * Declares the Company object schema: 64 properties in a fixed order, made of 30 STRING, 29
     * INTEGER, 3 OBJECT and 2 LIST properties. The 64 given to the builder matches that count, the
     * super(64) call in CompanyColumnInfo and the 64 index fields there, so all of them stay in
     * step.
     */
    private static OsObjectSchemaInfo createSchemaInfo() {
        // "Company" is the same name that the CompanyColumnInfo constructor passes to
        // osSchemaInfo.b.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Company", false, 64, 0);
        // One RealmFieldType.STRING value is reused for every String property. Each String
        // property passes false as the last of its three flags.
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        builder.b("fullName", realmFieldType, false, false, false);
        builder.b("shortName", realmFieldType, false, false, false);
        builder.b("latitude", realmFieldType, false, false, false);
        builder.b("longitude", realmFieldType, false, false, false);
        builder.b("coPerPickupAllowedMins", realmFieldType, false, false, false);
        builder.b("address", realmFieldType, false, false, false);
        builder.b("landLine1", realmFieldType, false, false, false);
        builder.b("landLine2", realmFieldType, false, false, false);
        builder.b("fax", realmFieldType, false, false, false);
        builder.b("email", realmFieldType, false, false, false);
        builder.b("website", realmFieldType, false, false, false);
        builder.b("state", realmFieldType, false, false, false);
        builder.b("city", realmFieldType, false, false, false);
        builder.b("country", realmFieldType, false, false, false);
        builder.b("trnId", realmFieldType, false, false, false);
        builder.b("coId", realmFieldType, false, false, false);
        builder.b("footer", realmFieldType, false, false, false);
        builder.b("logoUrl", realmFieldType, false, false, false);
        builder.b("buttonsBackgroundColour", realmFieldType, false, false, false);
        builder.b("menuBackgroundColour", realmFieldType, false, false, false);
        builder.b("menuTextColour", realmFieldType, false, false, false);
        // Every INTEGER property passes true as its last flag, where the String properties pass
        // false. The Java side matches this split: these properties have int accessors with no
        // null path, and the String accessors have a separate null branch in their setters.
        RealmFieldType realmFieldType2 = RealmFieldType.INTEGER;
        builder.b("isInvoiceAllowed", realmFieldType2, false, false, true);
        builder.b("isDeliveryNoteAllowed", realmFieldType2, false, false, true);
        builder.b("gatewayPublicKey", realmFieldType, false, false, false);
        builder.b("gatewayPrivateKey", realmFieldType, false, false, false);
        builder.b("iconColour", realmFieldType, false, false, false);
        builder.b("primaryTextColour", realmFieldType, false, false, false);
        builder.b("secondaryTextColour", realmFieldType, false, false, false);
        builder.b("colorPrimary", realmFieldType, false, false, false);
        builder.b("colorPrimaryDark", realmFieldType, false, false, false);
        builder.b("colorAccent", realmFieldType, false, false, false);
        builder.b("isCourier", realmFieldType2, false, false, true);
        builder.b("isLoadoutEnabled", realmFieldType2, false, false, true);
        builder.b("isAssetsEnabled", realmFieldType2, false, false, true);
        builder.b("isCouponEnabled", realmFieldType2, false, false, true);
        builder.b("isWaterCompany", realmFieldType2, false, false, true);
        builder.b("isReturn", realmFieldType2, false, false, true);
        builder.b("isOnMyWay", realmFieldType2, false, false, true);
        builder.b("isAlarm", realmFieldType2, false, false, true);
        builder.b("is_hint_enable", realmFieldType2, false, false, true);
        builder.b("alarmLimitMins", realmFieldType2, false, false, true);
        builder.b("per_journey_plan_edit", realmFieldType2, false, false, true);
        builder.b("per_journey_plan_return", realmFieldType2, false, false, true);
        builder.b("is_accepted", realmFieldType2, false, false, true);
        builder.b("isUnitMiles", realmFieldType2, false, false, true);
        builder.b("is_credit_card", realmFieldType2, false, false, true);
        builder.b("is_chat_enabled", realmFieldType2, false, false, true);
        builder.b("is_signature_enabled", realmFieldType2, false, false, true);
        builder.b("acceptMultipleOrders", realmFieldType2, false, false, true);
        // Links are declared with a(...) and name the target object schema, here "CompanyType",
        // "Currency" and "CompanyObject", instead of carrying flags.
        RealmFieldType realmFieldType3 = RealmFieldType.OBJECT;
        builder.a("company_type", realmFieldType3, "CompanyType");
        builder.a("company_currency", realmFieldType3, "Currency");
        // chatRooms and gateway are LIST properties that target the "ChatRoom" and "Gateway"
        // schemas. Their getters wrap the column in a RealmList over an OsList.
        RealmFieldType realmFieldType4 = RealmFieldType.LIST;
        builder.a("chatRooms", realmFieldType4, "ChatRoom");
        builder.a("companyObject", realmFieldType3, "CompanyObject");
        // timeZone is a String declared after the links, so schema order is not grouped by type.
        // The constructor of CompanyColumnInfo and toString follow this same order.
        builder.b("timeZone", realmFieldType, false, false, false);
        builder.a("gateway", realmFieldType4, "Gateway");
        // The last nine properties are all INTEGER and use the same flags as the earlier ints.
        builder.b("is_skip_allowed", realmFieldType2, false, false, true);
        builder.b("is_order_detail_until_accept_allowed", realmFieldType2, false, false, true);
        builder.b("is_customer_detail_until_driver_pickup_allowed", realmFieldType2, false, false, true);
        builder.b("is_turn_off_duty_allowed", realmFieldType2, false, false, true);
        builder.b("is_driver_route_optimized_allowed", realmFieldType2, false, false, true);
        builder.b("is_driver_shifts", realmFieldType2, false, false, true);
        builder.b("is_driver_rating_reviews", realmFieldType2, false, false, true);
        builder.b("journey_plan_days", realmFieldType2, false, false, true);
        builder.b("is_driver_heapmap", realmFieldType2, false, false, true);
        // The value returned by d() is what the static schemaInfo field keeps.
        return builder.d();
    }

    /**
     * Builds a plain, unmanaged Company from company, following links down to depth i3, with i2 as
     * the current depth. map is keyed by source object and records each copy with the depth it was
     * made at. An object seen again reuses its copy, and one first reached deeper is refilled when
     * it is reached again at a shallower depth. Example with i3 = 1: a Company at depth 0 gets its
     * links copied at depth 1, while a Company reached at depth 1 gets null lists and has its
     * links requested at depth 2.
     */
    public static Company createDetachedCopy(Company company, int i2, int i3, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        Company company2;
        // A depth past the limit or a null source gives null. Example: i2 = 2 with i3 = 1 returns
        // null at once, before map is consulted.
        if (i2 > i3 || company == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheEntry = map.get(company);
        // On the first visit a fresh Company is created and recorded with depth i2 before any
        // field is copied, so a later visit within the same call finds the entry.
        if (cacheEntry == null) {
            company2 = new Company();
            map.put(company, new RealmObjectProxy.CacheData<>(i2, company2));
        } else if (i2 >= cacheEntry.a) {
            return (Company) cacheEntry.b;
        } else {
            company2 = (Company) cacheEntry.b;
            cacheEntry.a = i2;
        }
        // Scalar values are copied straight across, and String values keep their nulls.
        company2.realmSet$fullName(company.realmGet$fullName());
        company2.realmSet$shortName(company.realmGet$shortName());
        company2.realmSet$latitude(company.realmGet$latitude());
        company2.realmSet$longitude(company.realmGet$longitude());
        company2.realmSet$coPerPickupAllowedMins(company.realmGet$coPerPickupAllowedMins());
        company2.realmSet$address(company.realmGet$address());
        company2.realmSet$landLine1(company.realmGet$landLine1());
        company2.realmSet$landLine2(company.realmGet$landLine2());
        company2.realmSet$fax(company.realmGet$fax());
        company2.realmSet$email(company.realmGet$email());
        company2.realmSet$website(company.realmGet$website());
        company2.realmSet$state(company.realmGet$state());
        company2.realmSet$city(company.realmGet$city());
        company2.realmSet$country(company.realmGet$country());
        company2.realmSet$trnId(company.realmGet$trnId());
        company2.realmSet$coId(company.realmGet$coId());
        company2.realmSet$footer(company.realmGet$footer());
        company2.realmSet$logoUrl(company.realmGet$logoUrl());
        company2.realmSet$buttonsBackgroundColour(company.realmGet$buttonsBackgroundColour());
        company2.realmSet$menuBackgroundColour(company.realmGet$menuBackgroundColour());
        company2.realmSet$menuTextColour(company.realmGet$menuTextColour());
        company2.realmSet$isInvoiceAllowed(company.realmGet$isInvoiceAllowed());
        company2.realmSet$isDeliveryNoteAllowed(company.realmGet$isDeliveryNoteAllowed());
        company2.realmSet$gatewayPublicKey(company.realmGet$gatewayPublicKey());
        company2.realmSet$gatewayPrivateKey(company.realmGet$gatewayPrivateKey());
        company2.realmSet$iconColour(company.realmGet$iconColour());
        company2.realmSet$primaryTextColour(company.realmGet$primaryTextColour());
        company2.realmSet$secondaryTextColour(company.realmGet$secondaryTextColour());
        company2.realmSet$colorPrimary(company.realmGet$colorPrimary());
        company2.realmSet$colorPrimaryDark(company.realmGet$colorPrimaryDark());
        company2.realmSet$colorAccent(company.realmGet$colorAccent());
        company2.realmSet$isCourier(company.realmGet$isCourier());
        company2.realmSet$isLoadoutEnabled(company.realmGet$isLoadoutEnabled());
        company2.realmSet$isAssetsEnabled(company.realmGet$isAssetsEnabled());
        company2.realmSet$isCouponEnabled(company.realmGet$isCouponEnabled());
        company2.realmSet$isWaterCompany(company.realmGet$isWaterCompany());
        company2.realmSet$isReturn(company.realmGet$isReturn());
        company2.realmSet$isOnMyWay(company.realmGet$isOnMyWay());
        company2.realmSet$isAlarm(company.realmGet$isAlarm());
        company2.realmSet$is_hint_enable(company.realmGet$is_hint_enable());
        company2.realmSet$alarmLimitMins(company.realmGet$alarmLimitMins());
        company2.realmSet$per_journey_plan_edit(company.realmGet$per_journey_plan_edit());
        company2.realmSet$per_journey_plan_return(company.realmGet$per_journey_plan_return());
        company2.realmSet$is_accepted(company.realmGet$is_accepted());
        company2.realmSet$isUnitMiles(company.realmGet$isUnitMiles());
        company2.realmSet$is_credit_card(company.realmGet$is_credit_card());
        company2.realmSet$is_chat_enabled(company.realmGet$is_chat_enabled());
        company2.realmSet$is_signature_enabled(company.realmGet$is_signature_enabled());
        company2.realmSet$acceptMultipleOrders(company.realmGet$acceptMultipleOrders());
        // Linked objects sit one level deeper than this Company.
        int i4 = i2 + 1;
        // Single links are handed to the target class's createDetachedCopy with depth i4 and the
        // shared map. A null link is passed to it as null.
        company2.realmSet$company_type(com_bellevan_app_models_CompanyTypeRealmProxy.createDetachedCopy(company.realmGet$company_type(), i4, i3, map));
        company2.realmSet$company_currency(com_bellevan_app_models_CurrencyRealmProxy.createDetachedCopy(company.realmGet$company_currency(), i4, i3, map));
        // At the depth limit the list is set to null rather than to an empty list, and the source
        // list is not read at all.
        if (i2 == i3) {
            company2.realmSet$chatRooms(null);
        } else {
            // Below the limit, a new unmanaged RealmList is attached first and then filled in
            // source order, with each element detached at depth i4.
            RealmList<ChatRoom> realmGet$chatRooms = company.realmGet$chatRooms();
            RealmList<ChatRoom> realmList = new RealmList<>();
            company2.realmSet$chatRooms(realmList);
            int size = realmGet$chatRooms.size();
            for (int i5 = 0; i5 < size; i5++) {
                realmList.add(com_bellevan_app_models_ChatRoomRealmProxy.createDetachedCopy(realmGet$chatRooms.get(i5), i4, i3, map));
            }
        }
        // companyObject is detached like the other single links, at depth i4.
        company2.realmSet$companyObject(com_bellevan_app_models_CompanyObjectRealmProxy.createDetachedCopy(company.realmGet$companyObject(), i4, i3, map));
        // timeZone is copied as a plain String at this point, between companyObject and gateway,
        // which is its place in schema order.
        company2.realmSet$timeZone(company.realmGet$timeZone());
        // gateway follows the chatRooms rule: null at the depth limit, and otherwise a fresh list
        // of elements detached at depth i4.
        if (i2 == i3) {
            company2.realmSet$gateway(null);
        } else {
            RealmList<Gateway> realmGet$gateway = company.realmGet$gateway();
            RealmList<Gateway> realmList2 = new RealmList<>();
            company2.realmSet$gateway(realmList2);
            int size2 = realmGet$gateway.size();
            for (int i6 = 0; i6 < size2; i6++) {
                realmList2.add(com_bellevan_app_models_GatewayRealmProxy.createDetachedCopy(realmGet$gateway.get(i6), i4, i3, map));
            }
        }
        // The remaining int values are copied directly and do not depend on depth.
        company2.realmSet$is_skip_allowed(company.realmGet$is_skip_allowed());
        company2.realmSet$is_order_detail_until_accept_allowed(company.realmGet$is_order_detail_until_accept_allowed());
        company2.realmSet$is_customer_detail_until_driver_pickup_allowed(company.realmGet$is_customer_detail_until_driver_pickup_allowed());
        company2.realmSet$is_turn_off_duty_allowed(company.realmGet$is_turn_off_duty_allowed());
        company2.realmSet$is_driver_route_optimized_allowed(company.realmGet$is_driver_route_optimized_allowed());
        company2.realmSet$is_driver_shifts(company.realmGet$is_driver_shifts());
        company2.realmSet$is_driver_rating_reviews(company.realmGet$is_driver_rating_reviews());
        company2.realmSet$journey_plan_days(company.realmGet$journey_plan_days());
        company2.realmSet$is_driver_heapmap(company.realmGet$is_driver_heapmap());
        // The returned object is the one recorded in map, so later visits within this call reuse
        // it.
        return company2;
    }

    /**
     * Returns the shared schema that createSchemaInfo built once.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Creates a proxy bound to row. Before the constructor runs, the BaseRealm.d context receives,
     * through g(...), the realm, the row, the Company column info from baseRealm.F(), false and an
     * empty list. a() is called on the context afterwards. This class's own a() method reads that
     * same context object to set columnInfo and proxyState.
     */
    static com_bellevan_app_models_CompanyRealmProxy newProxyInstance(BaseRealm baseRealm, Row row) {
        BaseRealm.RealmObjectContext localContext = BaseRealm.d.get();
        localContext.g(baseRealm, row, baseRealm.F().b(Company.class), false, Collections.emptyList());
        com_bellevan_app_models_CompanyRealmProxy proxy = new com_bellevan_app_models_CompanyRealmProxy();
        localContext.a();
        return proxy;
    }

    /**
     * Sets this proxy's state from the thread-local context once. columnInfo comes from the
     * context's c(). A new ProxyState for this proxy then receives the context's e(), f(), b() and
     * d() values through r, s, o and q.
     */
    @Override
    public void a() {
        // The null check makes later calls keep the first columnInfo and proxyState instead of
        // reading the context again.
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext localContext = BaseRealm.d.get();
            this.columnInfo = (CompanyColumnInfo) localContext.c();
            ProxyState<Company> proxyState = new ProxyState<>(this);
            this.proxyState = proxyState;
            proxyState.r(localContext.e());
            this.proxyState.s(localContext.f());
            this.proxyState.o(localContext.b());
            this.proxyState.q(localContext.d());
        }
    }

    /**
     * Exposes proxyState to code that holds a Company only as a RealmObjectProxy, as copyOrUpdate
     * and the link setters do when they call b() on another object.
     */
    @Override
    public ProxyState<?> b() {
        return this.proxyState;
    }

    /**
     * Two proxies are equal only when they are of the same class and agree on five things. Their
     * realms must agree on B(), on L() and on the version from getVersionID(). Their rows must
     * agree on the table name from e().p() and on I(). A plain Company is never equal to a proxy,
     * because its getClass() differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_bellevan_app_models_CompanyRealmProxy other = (com_bellevan_app_models_CompanyRealmProxy) o;
        BaseRealm realm = this.proxyState.f();
        BaseRealm otherRealm = other.proxyState.f();
        String path = realm.B();
        String otherPath = otherRealm.B();
        // The String comparisons are null-safe: two null B() values count as equal, but one null
        // and one non-null value do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        if (realm.L() != otherRealm.L()) {
            return false;
        }
        // Proxies for the same row still differ when their realms report different versions from
        // getVersionID().
        if (!realm.i.getVersionID().equals(otherRealm.i.getVersionID())) {
            return false;
        }
        // The table name comes from e().p() on each row and is compared with the same null-safe
        // rule as B().
        String tableName = this.proxyState.g().e().p();
        String otherTableName = other.proxyState.g().e().p();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        // The final test compares the I() values of the two rows as longs.
        return this.proxyState.g().I() == other.proxyState.g().I();
    }

    /**
     * Combines B(), the table name and I() with the usual multiplier 31, starting from a seed of
     * 527, which is 17 * 31. It uses only inputs that equals also compares, so equal proxies hash
     * alike. Proxies that differ only in L() or version get the same hash, which the hashCode
     * contract allows.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.f().B();
        String tableName = this.proxyState.g().e().p();
        long objectKey = this.proxyState.g().I();
        // The long I() is folded into an int by XOR of its high and low halves. Example: I() =
        // 0x100000003 gives 1 ^ 0x100000003 = 0x100000002, which the int cast reduces to 2. A null
        // B() or null table name contributes 0.
        return ((527 + (path != null ? path.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) (objectKey >>> 32 ^ objectKey);
    }

    /**
     * Reads acceptMultipleOrders after calling d() on the realm from proxyState.f(), the first
     * step that every getter here takes. The value from k() is narrowed with an int cast, matching
     * the int that realmSet$acceptMultipleOrders accepts.
     */
    @Override
    public int realmGet$acceptMultipleOrders() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.acceptMultipleOrdersIndex);
    }

    /**
     * Reads address as a String through A(). The result can be null, since realmSet$address writes
     * null through its own branch; toString prints "null" in that case.
     */
    @Override
    public String realmGet$address() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.addressIndex);
    }

    /**
     * Reads alarmLimitMins through k() with an int cast. Unlike the String getters there is no
     * null case, so copy passes the value straight to the builder's L.
     */
    @Override
    public int realmGet$alarmLimitMins() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.alarmLimitMinsIndex);
    }

    /**
     * Reads buttonsBackgroundColour through A(); null is a possible result, as for every String
     * column here.
     */
    @Override
    public String realmGet$buttonsBackgroundColour() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.buttonsBackgroundColourIndex);
    }

    /**
     * Returns a live RealmList over the chatRooms column. It is created once and cached in
     * chatRoomsList, so repeated calls, toString and copy all see the same wrapper.
     */
    @Override
    public RealmList<ChatRoom> realmGet$chatRooms() {
        // The d() call runs even when the cached list is returned, so it happens on every call.
        this.proxyState.f().d();
        RealmList<ChatRoom> realmList = this.chatRoomsList;
        if (realmList != null) {
            return realmList;
        }
        Class cls = ChatRoom.class;
        // n(...) supplies the OsList for the chatRooms column, and the RealmList wraps it together
        // with ChatRoom.class and the realm.
        OsList osList = this.proxyState.g().n(this.columnInfo.chatRoomsIndex);
        RealmList<ChatRoom> realmList2 = new RealmList<>(cls, osList, this.proxyState.f());
        this.chatRoomsList = realmList2;
        return realmList2;
    }

    /**
     * Reads city through A(); null comes back when a null was stored through realmSet$city.
     */
    @Override
    public String realmGet$city() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.cityIndex);
    }

    /**
     * Reads coId as a String that may be null. copy and createDetachedCopy pass it through
     * unchanged.
     */
    @Override
    public String realmGet$coId() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.coIdIndex);
    }

    /**
     * Returns coPerPickupAllowedMins as stored. It is a STRING property in the schema, so callers
     * receive text or null rather than a number.
     */
    @Override
    public String realmGet$coPerPickupAllowedMins() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.coPerPickupAllowedMinsIndex);
    }

    /**
     * Reads colorAccent through A() as a String that may be null.
     */
    @Override
    public String realmGet$colorAccent() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.colorAccentIndex);
    }

    /**
     * Reads colorPrimary through A(). createDetachedCopy copies the returned String as is.
     */
    @Override
    public String realmGet$colorPrimary() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.colorPrimaryIndex);
    }

    /**
     * Reads colorPrimaryDark through A(); the schema places it between colorPrimary and
     * colorAccent.
     */
    @Override
    public String realmGet$colorPrimaryDark() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.colorPrimaryDarkIndex);
    }

    /**
     * Follows the companyObject link. When t(...) is true for the column the result is null;
     * otherwise the realm's o(...) returns a CompanyObject for the value from y(...). Unlike the
     * list getters, the result is not cached in a field.
     */
    @Override
    public CompanyObject realmGet$companyObject() {
        this.proxyState.f().d();
        if (this.proxyState.g().t(this.columnInfo.companyObjectIndex)) {
            return null;
        }
        BaseRealm realm = this.proxyState.f();
        // The false argument and the empty list are the same values that newProxyInstance passes
        // to g(...) for this class.
        return realm.o(CompanyObject.class, this.proxyState.g().y(this.columnInfo.companyObjectIndex), false, Collections.emptyList());
    }

    /**
     * Follows the company_currency link: null when t(...) is true for the column, otherwise a
     * Currency obtained from the realm's o(...) for the value from y(...).
     */
    @Override
    public Currency realmGet$company_currency() {
        this.proxyState.f().d();
        if (this.proxyState.g().t(this.columnInfo.companyCurrencyIndex)) {
            return null;
        }
        BaseRealm realm = this.proxyState.f();
        return realm.o(Currency.class, this.proxyState.g().y(this.columnInfo.companyCurrencyIndex), false, Collections.emptyList());
    }

    /**
     * Follows the company_type link in the same way: null when t(...) is true, otherwise a
     * CompanyType obtained from the realm's o(...).
     */
    @Override
    public CompanyType realmGet$company_type() {
        this.proxyState.f().d();
        if (this.proxyState.g().t(this.columnInfo.companyTypeIndex)) {
            return null;
        }
        BaseRealm realm = this.proxyState.f();
        return realm.o(CompanyType.class, this.proxyState.g().y(this.columnInfo.companyTypeIndex), false, Collections.emptyList());
    }

    /**
     * Reads country through A() as a String that may be null.
     */
    @Override
    public String realmGet$country() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.countryIndex);
    }

    /**
     * Reads email through A(). No format is checked here or in realmSet$email.
     */
    @Override
    public String realmGet$email() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.emailIndex);
    }

    /**
     * Reads fax through A() as a String that may be null.
     */
    @Override
    public String realmGet$fax() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.faxIndex);
    }

    /**
     * Reads footer through A() as a String that may be null.
     */
    @Override
    public String realmGet$footer() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.footerIndex);
    }

    /**
     * Reads fullName through A(). It is the first property in the schema and the first entry in
     * toString.
     */
    @Override
    public String realmGet$fullName() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.fullNameIndex);
    }

    /**
     * Returns the live gateway RealmList. It is created on the first call from the column's OsList
     * and cached in gatewayList afterwards.
     */
    @Override
    public RealmList<Gateway> realmGet$gateway() {
        // d() runs before the cache check, so the cached path goes through it too.
        this.proxyState.f().d();
        RealmList<Gateway> realmList = this.gatewayList;
        if (realmList != null) {
            return realmList;
        }
        Class cls = Gateway.class;
        // The OsList for the gateway column comes from n(...), and the RealmList wraps it with
        // Gateway.class and the realm.
        OsList osList = this.proxyState.g().n(this.columnInfo.gatewayIndex);
        RealmList<Gateway> realmList2 = new RealmList<>(cls, osList, this.proxyState.f());
        this.gatewayList = realmList2;
        return realmList2;
    }

    /**
     * Reads gatewayPrivateKey through A() as a String that may be null.
     */
    @Override
    public String realmGet$gatewayPrivateKey() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.gatewayPrivateKeyIndex);
    }

    /**
     * Reads gatewayPublicKey through A() as a String that may be null.
     */
    @Override
    public String realmGet$gatewayPublicKey() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.gatewayPublicKeyIndex);
    }

    /**
     * Reads iconColour through A() as a String that may be null.
     */
    @Override
    public String realmGet$iconColour() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.iconColourIndex);
    }

    /**
     * Reads isAlarm as an int through k(). Although named like a flag, it is an int, and
     * realmSet$isAlarm accepts any int value, not only 0 and 1.
     */
    @Override
    public int realmGet$isAlarm() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isAlarmIndex);
    }

    /**
     * Reads isAssetsEnabled as an int. Values other than 0 and 1 are possible, since the setter
     * takes any int.
     */
    @Override
    public int realmGet$isAssetsEnabled() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isAssetsEnabledIndex);
    }

    /**
     * Reads isCouponEnabled through k(), narrowed to int.
     */
    @Override
    public int realmGet$isCouponEnabled() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isCouponEnabledIndex);
    }

    /**
     * Reads isCourier through k(), narrowed to int; toString prints the number as is.
     */
    @Override
    public int realmGet$isCourier() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isCourierIndex);
    }

    /**
     * Reads isDeliveryNoteAllowed, one of the two early INTEGER properties in the schema, narrowed
     * to int.
     */
    @Override
    public int realmGet$isDeliveryNoteAllowed() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isDeliveryNoteAllowedIndex);
    }

    /**
     * Reads isInvoiceAllowed through k(), narrowed to int. It is the first INTEGER property in the
     * schema.
     */
    @Override
    public int realmGet$isInvoiceAllowed() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isInvoiceAllowedIndex);
    }

    /**
     * Reads isLoadoutEnabled through k(), narrowed to int.
     */
    @Override
    public int realmGet$isLoadoutEnabled() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isLoadoutEnabledIndex);
    }

    /**
     * Reads isOnMyWay through k(), narrowed to int.
     */
    @Override
    public int realmGet$isOnMyWay() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isOnMyWayIndex);
    }

    /**
     * Reads isReturn through k(), narrowed to int.
     */
    @Override
    public int realmGet$isReturn() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isReturnIndex);
    }

    /**
     * Reads isUnitMiles through k(), narrowed to int. The code stores whatever int it is given, so
     * callers decide what each value means.
     */
    @Override
    public int realmGet$isUnitMiles() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isUnitMilesIndex);
    }

    /**
     * Reads isWaterCompany through k(), narrowed to int.
     */
    @Override
    public int realmGet$isWaterCompany() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isWaterCompanyIndex);
    }

    /**
     * Reads the is_accepted column, whose index field is named isAcceptedIndex, narrowed to int.
     */
    @Override
    public int realmGet$is_accepted() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isAcceptedIndex);
    }

    /**
     * Reads is_chat_enabled through isChatEnabledIndex, narrowed to int.
     */
    @Override
    public int realmGet$is_chat_enabled() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isChatEnabledIndex);
    }

    /**
     * Reads is_credit_card through isCreditCardIndex, narrowed to int.
     */
    @Override
    public int realmGet$is_credit_card() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isCreditCardIndex);
    }

    /**
     * Reads is_customer_detail_until_driver_pickup_allowed through
     * isCustomerDetailUntilDriverPickupAllowedIndex, narrowed to int.
     */
    @Override
    public int realmGet$is_customer_detail_until_driver_pickup_allowed() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isCustomerDetailUntilDriverPickupAllowedIndex);
    }

    /**
     * Reads is_driver_heapmap, the last property in the schema, through isDriverHeapmapIndex,
     * narrowed to int.
     */
    @Override
    public int realmGet$is_driver_heapmap() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isDriverHeapmapIndex);
    }

    /**
     * Reads is_driver_rating_reviews through isDriverRatingReviewsIndex, narrowed to int.
     */
    @Override
    public int realmGet$is_driver_rating_reviews() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isDriverRatingReviewsIndex);
    }

    /**
     * Reads is_driver_route_optimized_allowed through isDriverRouteOptimizedAllowedIndex, narrowed
     * to int.
     */
    @Override
    public int realmGet$is_driver_route_optimized_allowed() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isDriverRouteOptimizedAllowedIndex);
    }

    /**
     * Reads is_driver_shifts through isDriverShiftsIndex, narrowed to int.
     */
    @Override
    public int realmGet$is_driver_shifts() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isDriverShiftsIndex);
    }

    /**
     * Reads is_hint_enable through isHintEnableIndex. The getter keeps the underscored schema name
     * while the index field uses camel case.
     */
    @Override
    public int realmGet$is_hint_enable() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isHintEnableIndex);
    }

    /**
     * Reads is_order_detail_until_accept_allowed through isOrderDetailUntilAcceptAllowedIndex,
     * narrowed to int.
     */
    @Override
    public int realmGet$is_order_detail_until_accept_allowed() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isOrderDetailUntilAcceptAllowedIndex);
    }

    /**
     * Reads is_signature_enabled through isSignatureEnabledIndex, narrowed to int.
     */
    @Override
    public int realmGet$is_signature_enabled() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isSignatureEnabledIndex);
    }

    /**
     * Reads is_skip_allowed, the first of the nine INTEGER properties declared after gateway,
     * narrowed to int.
     */
    @Override
    public int realmGet$is_skip_allowed() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isSkipAllowedIndex);
    }

    /**
     * Reads is_turn_off_duty_allowed through isTurnOffDutyAllowedIndex, narrowed to int.
     */
    @Override
    public int realmGet$is_turn_off_duty_allowed() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.isTurnOffDutyAllowedIndex);
    }

    /**
     * Reads journey_plan_days as an int count through journeyPlanDaysIndex. No range is enforced
     * here or in its setter.
     */
    @Override
    public int realmGet$journey_plan_days() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.journeyPlanDaysIndex);
    }

    /**
     * Reads landLine1 through A() as a String that may be null.
     */
    @Override
    public String realmGet$landLine1() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.landLine1Index);
    }

    /**
     * Reads landLine2 through A() as a String that may be null.
     */
    @Override
    public String realmGet$landLine2() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.landLine2Index);
    }

    /**
     * Returns latitude as stored, a STRING property, so any numeric conversion is up to the caller
     * and null is possible.
     */
    @Override
    public String realmGet$latitude() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.latitudeIndex);
    }

    /**
     * Reads logoUrl through A() as a String that may be null.
     */
    @Override
    public String realmGet$logoUrl() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.logoUrlIndex);
    }

    /**
     * Returns longitude as a String, stored the same way as latitude; it may be null.
     */
    @Override
    public String realmGet$longitude() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.longitudeIndex);
    }

    /**
     * Reads menuBackgroundColour through A() as a String that may be null.
     */
    @Override
    public String realmGet$menuBackgroundColour() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.menuBackgroundColourIndex);
    }

    /**
     * Reads menuTextColour through A(); it is the last property of the first group of 21 Strings
     * in the schema.
     */
    @Override
    public String realmGet$menuTextColour() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.menuTextColourIndex);
    }

    /**
     * Reads per_journey_plan_edit through perJourneyPlanEditIndex, narrowed to int.
     */
    @Override
    public int realmGet$per_journey_plan_edit() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.perJourneyPlanEditIndex);
    }

    /**
     * Reads per_journey_plan_return through perJourneyPlanReturnIndex, narrowed to int.
     */
    @Override
    public int realmGet$per_journey_plan_return() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().k(this.columnInfo.perJourneyPlanReturnIndex);
    }

    /**
     * Reads primaryTextColour through A() as a String that may be null.
     */
    @Override
    public String realmGet$primaryTextColour() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.primaryTextColourIndex);
    }

    /**
     * Reads secondaryTextColour through A() as a String that may be null.
     */
    @Override
    public String realmGet$secondaryTextColour() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.secondaryTextColourIndex);
    }

    /**
     * Reads shortName through A(); it is second in schema order after fullName.
     */
    @Override
    public String realmGet$shortName() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.shortNameIndex);
    }

    /**
     * Reads state through A() as a String that may be null.
     */
    @Override
    public String realmGet$state() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.stateIndex);
    }

    /**
     * Reads timeZone through A(). It is the only String declared after the link properties.
     */
    @Override
    public String realmGet$timeZone() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.timeZoneIndex);
    }

    /**
     * Reads trnId through A() as a String that may be null.
     */
    @Override
    public String realmGet$trnId() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.trnIdIndex);
    }

    /**
     * Reads website through A() as a String that may be null.
     */
    @Override
    public String realmGet$website() {
        this.proxyState.f().d();
        return this.proxyState.g().A(this.columnInfo.websiteIndex);
    }

    /**
     * Writes acceptMultipleOrders. When proxyState.i() is true, the write happens only if d() is
     * also true; it goes to the table from row.e() through D(...) with the row's I() and a final
     * true. When i() is false, the realm's d() is called and the row's o(...) stores the value.
     * Every int setter in this class has this same shape.
     */
    @Override
    public void realmSet$acceptMultipleOrders(int i2) {
        if (this.proxyState.i()) {
            // When i() is true and d() is false the value is dropped without any error.
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            // The write names the row by its I() value on the table from e(), rather than going
            // through the row's own o(...) as the other branch does.
            row.e().D(this.columnInfo.acceptMultipleOrdersIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.acceptMultipleOrdersIndex, i2);
    }

    /**
     * Writes address through the same two branches as the int setters, each split on null. A null
     * value goes through E(...) or the row's u(...); a non-null one goes through F(...) or the
     * row's b(...). Every String setter here has this shape, so passing null is accepted.
     */
    @Override
    public void realmSet$address(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            // null takes its own call instead of being passed as a value to F(...).
            if (str == null) {
                row.e().E(this.columnInfo.addressIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.addressIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.addressIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.addressIndex, str);
            }
        }
    }

    /**
     * Writes alarmLimitMins with the same i() and d() branching as realmSet$acceptMultipleOrders.
     * Any int is accepted, including negative values.
     */
    @Override
    public void realmSet$alarmLimitMins(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.alarmLimitMinsIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.alarmLimitMinsIndex, i2);
    }

    /**
     * Writes buttonsBackgroundColour using the null split described for realmSet$address.
     */
    @Override
    public void realmSet$buttonsBackgroundColour(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.buttonsBackgroundColourIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.buttonsBackgroundColourIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.buttonsBackgroundColourIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.buttonsBackgroundColourIndex, str);
            }
        }
    }

    /**
     * Replaces this object's chatRooms with the given elements. In the i() branch the call does
     * nothing unless d() is true and e() does not list "chatRooms". In that branch, a non-null
     * list whose s() is false is rebuilt so that unmanaged elements pass through realm1.f0 first.
     * The OsList is then rewritten: a null list, or one whose size differs from P(), goes through
     * D() and then j(...) once per element; a list of equal size is written position by position
     * with N(...). Example: 3 stored and 3 given uses N at 0, 1 and 2; 3 stored and 2 given uses
     * D() and then j twice.
     */
    @Override
    public void realmSet$chatRooms(RealmList<ChatRoom> realmList) {
        int i2 = 0;
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            // A field name listed in e() makes this setter return without writing anything.
            if (this.proxyState.e().contains("chatRooms")) {
                return;
            }
            // Only lists whose s() is false are rebuilt. The caller's list is not modified; a new
            // RealmList takes its place inside this method.
            if (realmList != null && !realmList.s()) {
                Realm realm1 = (Realm) this.proxyState.f();
                RealmList<ChatRoom> realmList2 = new RealmList<>();
                Iterator<ChatRoom> it = realmList.iterator();
                while (it.hasNext()) {
                    ChatRoom chatRoom = it.next();
                    // Null elements and managed elements are kept as they are; only unmanaged ones
                    // go through f0.
                    if (chatRoom == null || RealmObject.isManaged(chatRoom)) {
                        realmList2.add(chatRoom);
                    } else {
                        realmList2.add(realm1.f0(chatRoom));
                    }
                }
                realmList = realmList2;
            }
        }
        // From here on, both branches share the same write path.
        this.proxyState.f().d();
        OsList osList = this.proxyState.g().n(this.columnInfo.chatRoomsIndex);
        // A null list or a size mismatch takes the D() path; equal sizes reuse the existing
        // positions with N.
        if (realmList == null || realmList.size() != osList.P()) {
            osList.D();
            if (realmList != null) {
                int size = realmList.size();
                while (i2 < size) {
                    RealmModel realmModel = (ChatRoom) realmList.get(i2);
                    // c(...) is called on each element before its I() value is read from its own
                    // proxyState.
                    this.proxyState.c(realmModel);
                    // The cast to RealmObjectProxy requires every element to be a proxy object by
                    // this point.
                    osList.j(((RealmObjectProxy) realmModel).b().g().I());
                    i2++;
                }
                return;
            }
            return;
        }
        // With equal sizes, position i is set with N(i, ...) in list order, so the stored order
        // follows the given list.
        int size2 = realmList.size();
        while (i2 < size2) {
            RealmModel realmModel2 = (ChatRoom) realmList.get(i2);
            this.proxyState.c(realmModel2);
            osList.N(i2, ((RealmObjectProxy) realmModel2).b().g().I());
            i2++;
        }
    }

    /**
     * Writes city with the null split of realmSet$address: E(...) or u(...) for null, F(...) or
     * b(...) otherwise.
     */
    @Override
    public void realmSet$city(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.cityIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.cityIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.cityIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.cityIndex, str);
            }
        }
    }

    /**
     * Writes coId through the same branches. A null coId is stored through E(...) or u(...), not
     * rejected.
     */
    @Override
    public void realmSet$coId(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.coIdIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.coIdIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.coIdIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.coIdIndex, str);
            }
        }
    }

    /**
     * Writes coPerPickupAllowedMins as text. Numbers must be turned into a String by the caller,
     * and null is allowed.
     */
    @Override
    public void realmSet$coPerPickupAllowedMins(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.coPerPickupAllowedMinsIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.coPerPickupAllowedMinsIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.coPerPickupAllowedMinsIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.coPerPickupAllowedMinsIndex, str);
            }
        }
    }

    /**
     * Writes colorAccent with the String setter pattern. The value is stored without any format
     * check.
     */
    @Override
    public void realmSet$colorAccent(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.colorAccentIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.colorAccentIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.colorAccentIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.colorAccentIndex, str);
            }
        }
    }

    /**
     * Writes colorPrimary with the String setter pattern; null goes through the separate E(...) or
     * u(...) call.
     */
    @Override
    public void realmSet$colorPrimary(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.colorPrimaryIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.colorPrimaryIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.colorPrimaryIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.colorPrimaryIndex, str);
            }
        }
    }

    /**
     * Writes colorPrimaryDark with the String setter pattern; nothing is written when i() is true
     * and d() is false.
     */
    @Override
    public void realmSet$colorPrimaryDark(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.colorPrimaryDarkIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.colorPrimaryDarkIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.colorPrimaryDarkIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.colorPrimaryDarkIndex, str);
            }
        }
    }

    /**
     * Sets or clears the companyObject link. Both branches clear the link with r(...) when the
     * value is null. For a non-null value, c(...) is called on it and the linked row's I() is
     * stored, through the table's C(...) in the i() branch or the row's l(...) otherwise. In the
     * i() branch an unmanaged value first passes through realm.f0, and the call does nothing when
     * d() is false or e() lists "companyObject".
     */
    @Override
    public void realmSet$companyObject(CompanyObject companyObject) {
        // proxyState.f() is cast to Realm on every call, before any branch, so it must be a Realm
        // instance or the cast throws ClassCastException.
        Realm realm = (Realm) this.proxyState.f();
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (!this.proxyState.e().contains("companyObject")) {
                // Only a non-null unmanaged value is passed through f0; managed values and null
                // are kept as given.
                if (companyObject != null && !RealmObject.isManaged(companyObject)) {
                    companyObject = realm.f0(companyObject);
                }
                io.realm.internal.Row row = this.proxyState.g();
                if (companyObject == null) {
                    row.r(this.columnInfo.companyObjectIndex);
                    return;
                } else {
                    this.proxyState.c(companyObject);
                    // The value written is the I() of the linked object's own row, read through
                    // its proxyState.
                    row.e().C(this.columnInfo.companyObjectIndex, row.I(), ((RealmObjectProxy) companyObject).b().g().I(), true);
                    return;
                }
            } else {
                return;
            }
        }
        this.proxyState.f().d();
        // In the branch where i() is false, null clears the link with r(...), just as in the other
        // branch.
        if (companyObject == null) {
            this.proxyState.g().r(this.columnInfo.companyObjectIndex);
            return;
        }
        this.proxyState.c(companyObject);
        // l(...) stores the linked row's I() on this row; the value must already be a proxy here,
        // because nothing in this branch passes it through f0.
        this.proxyState.g().l(this.columnInfo.companyObjectIndex, ((RealmObjectProxy) companyObject).b().g().I());
    }

    /**
     * Sets or clears the company_currency link with the same steps as realmSet$companyObject,
     * skipping the write when e() lists "company_currency".
     */
    @Override
    public void realmSet$company_currency(Currency currency) {
        Realm realm = (Realm) this.proxyState.f();
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (!this.proxyState.e().contains("company_currency")) {
                if (currency != null && !RealmObject.isManaged(currency)) {
                    // An unmanaged Currency is replaced by the result of realm.f0 before its I()
                    // is needed.
                    currency = realm.f0(currency);
                }
                io.realm.internal.Row row = this.proxyState.g();
                if (currency == null) {
                    row.r(this.columnInfo.companyCurrencyIndex);
                    return;
                } else {
                    this.proxyState.c(currency);
                    row.e().C(this.columnInfo.companyCurrencyIndex, row.I(), ((RealmObjectProxy) currency).b().g().I(), true);
                    return;
                }
            } else {
                return;
            }
        }
        this.proxyState.f().d();
        if (currency == null) {
            this.proxyState.g().r(this.columnInfo.companyCurrencyIndex);
            return;
        }
        this.proxyState.c(currency);
        // In the branch where i() is false, the Currency must already be a proxy, because it is
        // cast to RealmObjectProxy to read its row's I().
        this.proxyState.g().l(this.columnInfo.companyCurrencyIndex, ((RealmObjectProxy) currency).b().g().I());
    }

    /**
     * Sets or clears the company_type link with the same steps as realmSet$companyObject, skipping
     * the write when e() lists "company_type".
     */
    @Override
    public void realmSet$company_type(CompanyType companyType) {
        Realm realm = (Realm) this.proxyState.f();
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (!this.proxyState.e().contains("company_type")) {
                if (companyType != null && !RealmObject.isManaged(companyType)) {
                    // An unmanaged CompanyType is replaced by the result of realm.f0; null and
                    // managed values stay as given.
                    companyType = realm.f0(companyType);
                }
                io.realm.internal.Row row = this.proxyState.g();
                if (companyType == null) {
                    row.r(this.columnInfo.companyTypeIndex);
                    return;
                } else {
                    this.proxyState.c(companyType);
                    row.e().C(this.columnInfo.companyTypeIndex, row.I(), ((RealmObjectProxy) companyType).b().g().I(), true);
                    return;
                }
            } else {
                return;
            }
        }
        this.proxyState.f().d();
        if (companyType == null) {
            this.proxyState.g().r(this.columnInfo.companyTypeIndex);
            return;
        }
        this.proxyState.c(companyType);
        // In the branch where i() is false, the CompanyType must already be a proxy, because its
        // row's I() is read through the RealmObjectProxy cast.
        this.proxyState.g().l(this.columnInfo.companyTypeIndex, ((RealmObjectProxy) companyType).b().g().I());
    }

    /**
     * Writes country with the String setter pattern; null is stored through the separate call.
     */
    @Override
    public void realmSet$country(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.countryIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.countryIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.countryIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.countryIndex, str);
            }
        }
    }

    /**
     * Writes email with the String setter pattern. No format is checked.
     */
    @Override
    public void realmSet$email(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.emailIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.emailIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.emailIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.emailIndex, str);
            }
        }
    }

    /**
     * Writes fax with the String setter pattern.
     */
    @Override
    public void realmSet$fax(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.faxIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.faxIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.faxIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.faxIndex, str);
            }
        }
    }

    /**
     * Writes footer with the String setter pattern; any length of text is passed on unchanged.
     */
    @Override
    public void realmSet$footer(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.footerIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.footerIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.footerIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.footerIndex, str);
            }
        }
    }

    /**
     * Writes fullName with the String setter pattern. copy sets this property through the
     * builder's U instead of calling this method.
     */
    @Override
    public void realmSet$fullName(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.fullNameIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.fullNameIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.fullNameIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.fullNameIndex, str);
            }
        }
    }

    /**
     * Replaces this object's gateway list with the same steps as realmSet$chatRooms. The i()
     * branch is skipped when d() is false or e() lists "gateway", and unmanaged elements of a list
     * whose s() is false go through f0. The OsList is rewritten with D() and j(...) on a null list
     * or a size change, and with N(...) by position when sizes are equal.
     */
    @Override
    public void realmSet$gateway(RealmList<Gateway> realmList) {
        int i2 = 0;
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (this.proxyState.e().contains("gateway")) {
                return;
            }
            if (realmList != null && !realmList.s()) {
                Realm realm1 = (Realm) this.proxyState.f();
                RealmList<Gateway> realmList2 = new RealmList<>();
                Iterator<Gateway> it = realmList.iterator();
                while (it.hasNext()) {
                    Gateway gateway = it.next();
                    // Null elements and managed Gateway objects are kept as they are; only
                    // unmanaged ones are passed through f0.
                    if (gateway == null || RealmObject.isManaged(gateway)) {
                        realmList2.add(gateway);
                    } else {
                        realmList2.add(realm1.f0(gateway));
                    }
                }
                realmList = realmList2;
            }
        }
        this.proxyState.f().d();
        OsList osList = this.proxyState.g().n(this.columnInfo.gatewayIndex);
        // Example: 2 stored and 2 given writes positions 0 and 1 with N; passing null calls D()
        // and adds nothing.
        if (realmList == null || realmList.size() != osList.P()) {
            osList.D();
            if (realmList != null) {
                int size = realmList.size();
                while (i2 < size) {
                    RealmModel realmModel = (Gateway) realmList.get(i2);
                    this.proxyState.c(realmModel);
                    osList.j(((RealmObjectProxy) realmModel).b().g().I());
                    i2++;
                }
                return;
            }
            return;
        }
        int size2 = realmList.size();
        while (i2 < size2) {
            // Each element is cast to RealmObjectProxy to read its row's I(), so at this point it
            // must be a proxy object.
            RealmModel realmModel2 = (Gateway) realmList.get(i2);
            this.proxyState.c(realmModel2);
            osList.N(i2, ((RealmObjectProxy) realmModel2).b().g().I());
            i2++;
        }
    }

    /**
     * Writes gatewayPrivateKey with the String setter pattern; null is accepted.
     */
    @Override
    public void realmSet$gatewayPrivateKey(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.gatewayPrivateKeyIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.gatewayPrivateKeyIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.gatewayPrivateKeyIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.gatewayPrivateKeyIndex, str);
            }
        }
    }

    /**
     * Writes gatewayPublicKey with the String setter pattern; null is accepted.
     */
    @Override
    public void realmSet$gatewayPublicKey(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.gatewayPublicKeyIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.gatewayPublicKeyIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.gatewayPublicKeyIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.gatewayPublicKeyIndex, str);
            }
        }
    }

    /**
     * Writes iconColour with the String setter pattern.
     */
    @Override
    public void realmSet$iconColour(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.iconColourIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.iconColourIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.iconColourIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.iconColourIndex, str);
            }
        }
    }

    /**
     * Writes isAlarm with the int setter pattern. Any int is stored, not only 0 and 1.
     */
    @Override
    public void realmSet$isAlarm(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isAlarmIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isAlarmIndex, i2);
    }

    /**
     * Writes isAssetsEnabled with the int setter pattern of realmSet$acceptMultipleOrders.
     */
    @Override
    public void realmSet$isAssetsEnabled(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isAssetsEnabledIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isAssetsEnabledIndex, i2);
    }

    /**
     * Writes isCouponEnabled with the int setter pattern.
     */
    @Override
    public void realmSet$isCouponEnabled(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isCouponEnabledIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isCouponEnabledIndex, i2);
    }

    /**
     * Writes isCourier with the int setter pattern.
     */
    @Override
    public void realmSet$isCourier(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isCourierIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isCourierIndex, i2);
    }

    /**
     * Writes isDeliveryNoteAllowed with the int setter pattern.
     */
    @Override
    public void realmSet$isDeliveryNoteAllowed(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isDeliveryNoteAllowedIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isDeliveryNoteAllowedIndex, i2);
    }

    /**
     * Writes isInvoiceAllowed with the int setter pattern.
     */
    @Override
    public void realmSet$isInvoiceAllowed(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isInvoiceAllowedIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isInvoiceAllowedIndex, i2);
    }

    /**
     * Writes isLoadoutEnabled with the int setter pattern.
     */
    @Override
    public void realmSet$isLoadoutEnabled(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isLoadoutEnabledIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isLoadoutEnabledIndex, i2);
    }

    /**
     * Writes isOnMyWay with the int setter pattern.
     */
    @Override
    public void realmSet$isOnMyWay(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isOnMyWayIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isOnMyWayIndex, i2);
    }

    /**
     * Writes isReturn with the int setter pattern.
     */
    @Override
    public void realmSet$isReturn(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isReturnIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isReturnIndex, i2);
    }

    /**
     * Writes isUnitMiles with the int setter pattern. Callers decide how each int value is read
     * back.
     */
    @Override
    public void realmSet$isUnitMiles(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isUnitMilesIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isUnitMilesIndex, i2);
    }

    /**
     * Writes isWaterCompany with the int setter pattern.
     */
    @Override
    public void realmSet$isWaterCompany(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isWaterCompanyIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isWaterCompanyIndex, i2);
    }

    /**
     * Writes is_accepted to the column at isAcceptedIndex with the int setter pattern.
     */
    @Override
    public void realmSet$is_accepted(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isAcceptedIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isAcceptedIndex, i2);
    }

    /**
     * Writes is_chat_enabled to the column at isChatEnabledIndex with the int setter pattern.
     */
    @Override
    public void realmSet$is_chat_enabled(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isChatEnabledIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isChatEnabledIndex, i2);
    }

    /**
     * Writes is_credit_card to the column at isCreditCardIndex with the int setter pattern.
     */
    @Override
    public void realmSet$is_credit_card(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isCreditCardIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isCreditCardIndex, i2);
    }

    /**
     * Writes is_customer_detail_until_driver_pickup_allowed to the column at
     * isCustomerDetailUntilDriverPickupAllowedIndex with the int setter pattern.
     */
    @Override
    public void realmSet$is_customer_detail_until_driver_pickup_allowed(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isCustomerDetailUntilDriverPickupAllowedIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isCustomerDetailUntilDriverPickupAllowedIndex, i2);
    }

    /**
     * Writes is_driver_heapmap, the last schema property, with the int setter pattern.
     */
    @Override
    public void realmSet$is_driver_heapmap(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isDriverHeapmapIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isDriverHeapmapIndex, i2);
    }

    /**
     * Writes is_driver_rating_reviews with the int setter pattern.
     */
    @Override
    public void realmSet$is_driver_rating_reviews(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isDriverRatingReviewsIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isDriverRatingReviewsIndex, i2);
    }

    /**
     * Writes is_driver_route_optimized_allowed with the int setter pattern.
     */
    @Override
    public void realmSet$is_driver_route_optimized_allowed(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isDriverRouteOptimizedAllowedIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isDriverRouteOptimizedAllowedIndex, i2);
    }

    /**
     * Writes is_driver_shifts with the int setter pattern.
     */
    @Override
    public void realmSet$is_driver_shifts(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isDriverShiftsIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isDriverShiftsIndex, i2);
    }

    /**
     * Writes is_hint_enable to the column at isHintEnableIndex with the int setter pattern.
     */
    @Override
    public void realmSet$is_hint_enable(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isHintEnableIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isHintEnableIndex, i2);
    }

    /**
     * Writes is_order_detail_until_accept_allowed with the int setter pattern.
     */
    @Override
    public void realmSet$is_order_detail_until_accept_allowed(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isOrderDetailUntilAcceptAllowedIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isOrderDetailUntilAcceptAllowedIndex, i2);
    }

    /**
     * Writes is_signature_enabled with the int setter pattern.
     */
    @Override
    public void realmSet$is_signature_enabled(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isSignatureEnabledIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isSignatureEnabledIndex, i2);
    }

    /**
     * Writes is_skip_allowed with the int setter pattern.
     */
    @Override
    public void realmSet$is_skip_allowed(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isSkipAllowedIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isSkipAllowedIndex, i2);
    }

    /**
     * Writes is_turn_off_duty_allowed with the int setter pattern.
     */
    @Override
    public void realmSet$is_turn_off_duty_allowed(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.isTurnOffDutyAllowedIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.isTurnOffDutyAllowedIndex, i2);
    }

    /**
     * Writes journey_plan_days with the int setter pattern. Zero and negative counts are stored as
     * given.
     */
    @Override
    public void realmSet$journey_plan_days(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.journeyPlanDaysIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.journeyPlanDaysIndex, i2);
    }

    /**
     * Writes landLine1 with the String setter pattern.
     */
    @Override
    public void realmSet$landLine1(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.landLine1Index, row.I(), true);
            } else {
                row.e().F(this.columnInfo.landLine1Index, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.landLine1Index);
            } else {
                this.proxyState.g().b(this.columnInfo.landLine1Index, str);
            }
        }
    }

    /**
     * Writes landLine2 with the String setter pattern.
     */
    @Override
    public void realmSet$landLine2(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.landLine2Index, row.I(), true);
            } else {
                row.e().F(this.columnInfo.landLine2Index, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.landLine2Index);
            } else {
                this.proxyState.g().b(this.columnInfo.landLine2Index, str);
            }
        }
    }

    /**
     * Writes latitude as text with the String setter pattern. A number must be turned into a
     * String by the caller.
     */
    @Override
    public void realmSet$latitude(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.latitudeIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.latitudeIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.latitudeIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.latitudeIndex, str);
            }
        }
    }

    /**
     * Writes logoUrl with the String setter pattern. The value is stored as given, without any URL
     * check.
     */
    @Override
    public void realmSet$logoUrl(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.logoUrlIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.logoUrlIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.logoUrlIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.logoUrlIndex, str);
            }
        }
    }

    /**
     * Writes longitude as text with the String setter pattern, like realmSet$latitude.
     */
    @Override
    public void realmSet$longitude(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.longitudeIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.longitudeIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.longitudeIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.longitudeIndex, str);
            }
        }
    }

    /**
     * Writes menuBackgroundColour with the String setter pattern.
     */
    @Override
    public void realmSet$menuBackgroundColour(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.menuBackgroundColourIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.menuBackgroundColourIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.menuBackgroundColourIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.menuBackgroundColourIndex, str);
            }
        }
    }

    /**
     * Writes menuTextColour with the String setter pattern.
     */
    @Override
    public void realmSet$menuTextColour(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.menuTextColourIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.menuTextColourIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.menuTextColourIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.menuTextColourIndex, str);
            }
        }
    }

    /**
     * Writes per_journey_plan_edit to the column at perJourneyPlanEditIndex with the int setter
     * pattern.
     */
    @Override
    public void realmSet$per_journey_plan_edit(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.perJourneyPlanEditIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.perJourneyPlanEditIndex, i2);
    }

    /**
     * Writes per_journey_plan_return to the column at perJourneyPlanReturnIndex with the int
     * setter pattern.
     */
    @Override
    public void realmSet$per_journey_plan_return(int i2) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            row.e().D(this.columnInfo.perJourneyPlanReturnIndex, row.I(), i2, true);
            return;
        }
        this.proxyState.f().d();
        this.proxyState.g().o(this.columnInfo.perJourneyPlanReturnIndex, i2);
    }

    /**
     * Writes primaryTextColour with the String setter pattern.
     */
    @Override
    public void realmSet$primaryTextColour(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.primaryTextColourIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.primaryTextColourIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.primaryTextColourIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.primaryTextColourIndex, str);
            }
        }
    }

    /**
     * Writes secondaryTextColour with the String setter pattern.
     */
    @Override
    public void realmSet$secondaryTextColour(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.secondaryTextColourIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.secondaryTextColourIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.secondaryTextColourIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.secondaryTextColourIndex, str);
            }
        }
    }

    /**
     * Writes shortName with the String setter pattern.
     */
    @Override
    public void realmSet$shortName(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.shortNameIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.shortNameIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.shortNameIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.shortNameIndex, str);
            }
        }
    }

    /**
     * Writes state with the String setter pattern.
     */
    @Override
    public void realmSet$state(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.stateIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.stateIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.stateIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.stateIndex, str);
            }
        }
    }

    /**
     * Writes timeZone with the String setter pattern. The text is stored as given and not parsed.
     */
    @Override
    public void realmSet$timeZone(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.timeZoneIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.timeZoneIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.timeZoneIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.timeZoneIndex, str);
            }
        }
    }

    /**
     * Writes trnId with the String setter pattern.
     */
    @Override
    public void realmSet$trnId(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.trnIdIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.trnIdIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.trnIdIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.trnIdIndex, str);
            }
        }
    }

    /**
     * Writes website with the String setter pattern.
     */
    @Override
    public void realmSet$website(String str) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.g();
            if (str == null) {
                row.e().E(this.columnInfo.websiteIndex, row.I(), true);
            } else {
                row.e().F(this.columnInfo.websiteIndex, row.I(), str, true);
            }
        } else {
            this.proxyState.f().d();
            if (str == null) {
                this.proxyState.g().u(this.columnInfo.websiteIndex);
            } else {
                this.proxyState.g().b(this.columnInfo.websiteIndex, str);
            }
        }
    }

    /**
     * Builds a one-line description such as Company = proxy[{fullName:X},{shortName:null},...] in
     * schema order. Strings print as their value or "null", and ints print as numbers. Single
     * links print only their type name or "null", and lists print as RealmList<ChatRoom>[n] with
     * their size. When RealmObject.isValid is false it returns "Invalid object" without reading
     * any column.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder("Company = proxy[");
        sb.append("{fullName:");
        // A non-null String getter is called twice, once for the test and once for the value, so
        // each of those reads goes through d() again.
        sb.append(realmGet$fullName() != null ? realmGet$fullName() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{shortName:");
        sb.append(realmGet$shortName() != null ? realmGet$shortName() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{latitude:");
        sb.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{longitude:");
        sb.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{coPerPickupAllowedMins:");
        sb.append(realmGet$coPerPickupAllowedMins() != null ? realmGet$coPerPickupAllowedMins() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{address:");
        sb.append(realmGet$address() != null ? realmGet$address() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{landLine1:");
        sb.append(realmGet$landLine1() != null ? realmGet$landLine1() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{landLine2:");
        sb.append(realmGet$landLine2() != null ? realmGet$landLine2() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{fax:");
        sb.append(realmGet$fax() != null ? realmGet$fax() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{email:");
        sb.append(realmGet$email() != null ? realmGet$email() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{website:");
        sb.append(realmGet$website() != null ? realmGet$website() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{state:");
        sb.append(realmGet$state() != null ? realmGet$state() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{city:");
        sb.append(realmGet$city() != null ? realmGet$city() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{country:");
        sb.append(realmGet$country() != null ? realmGet$country() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{trnId:");
        sb.append(realmGet$trnId() != null ? realmGet$trnId() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{coId:");
        sb.append(realmGet$coId() != null ? realmGet$coId() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{footer:");
        sb.append(realmGet$footer() != null ? realmGet$footer() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{logoUrl:");
        sb.append(realmGet$logoUrl() != null ? realmGet$logoUrl() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{buttonsBackgroundColour:");
        sb.append(realmGet$buttonsBackgroundColour() != null ? realmGet$buttonsBackgroundColour() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{menuBackgroundColour:");
        sb.append(realmGet$menuBackgroundColour() != null ? realmGet$menuBackgroundColour() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{menuTextColour:");
        sb.append(realmGet$menuTextColour() != null ? realmGet$menuTextColour() : "null");
        sb.append("}");
        sb.append(",");
        // int values need no null check and are appended directly.
        sb.append("{isInvoiceAllowed:");
        sb.append(realmGet$isInvoiceAllowed());
        sb.append("}");
        sb.append(",");
        sb.append("{isDeliveryNoteAllowed:");
        sb.append(realmGet$isDeliveryNoteAllowed());
        sb.append("}");
        sb.append(",");
        sb.append("{gatewayPublicKey:");
        sb.append(realmGet$gatewayPublicKey() != null ? realmGet$gatewayPublicKey() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{gatewayPrivateKey:");
        sb.append(realmGet$gatewayPrivateKey() != null ? realmGet$gatewayPrivateKey() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{iconColour:");
        sb.append(realmGet$iconColour() != null ? realmGet$iconColour() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{primaryTextColour:");
        sb.append(realmGet$primaryTextColour() != null ? realmGet$primaryTextColour() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{secondaryTextColour:");
        sb.append(realmGet$secondaryTextColour() != null ? realmGet$secondaryTextColour() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{colorPrimary:");
        sb.append(realmGet$colorPrimary() != null ? realmGet$colorPrimary() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{colorPrimaryDark:");
        sb.append(realmGet$colorPrimaryDark() != null ? realmGet$colorPrimaryDark() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{colorAccent:");
        sb.append(realmGet$colorAccent() != null ? realmGet$colorAccent() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{isCourier:");
        sb.append(realmGet$isCourier());
        sb.append("}");
        sb.append(",");
        sb.append("{isLoadoutEnabled:");
        sb.append(realmGet$isLoadoutEnabled());
        sb.append("}");
        sb.append(",");
        sb.append("{isAssetsEnabled:");
        sb.append(realmGet$isAssetsEnabled());
        sb.append("}");
        sb.append(",");
        sb.append("{isCouponEnabled:");
        sb.append(realmGet$isCouponEnabled());
        sb.append("}");
        sb.append(",");
        sb.append("{isWaterCompany:");
        sb.append(realmGet$isWaterCompany());
        sb.append("}");
        sb.append(",");
        sb.append("{isReturn:");
        sb.append(realmGet$isReturn());
        sb.append("}");
        sb.append(",");
        sb.append("{isOnMyWay:");
        sb.append(realmGet$isOnMyWay());
        sb.append("}");
        sb.append(",");
        sb.append("{isAlarm:");
        sb.append(realmGet$isAlarm());
        sb.append("}");
        sb.append(",");
        sb.append("{is_hint_enable:");
        sb.append(realmGet$is_hint_enable());
        sb.append("}");
        sb.append(",");
        sb.append("{alarmLimitMins:");
        sb.append(realmGet$alarmLimitMins());
        sb.append("}");
        sb.append(",");
        sb.append("{per_journey_plan_edit:");
        sb.append(realmGet$per_journey_plan_edit());
        sb.append("}");
        sb.append(",");
        sb.append("{per_journey_plan_return:");
        sb.append(realmGet$per_journey_plan_return());
        sb.append("}");
        sb.append(",");
        sb.append("{is_accepted:");
        sb.append(realmGet$is_accepted());
        sb.append("}");
        sb.append(",");
        sb.append("{isUnitMiles:");
        sb.append(realmGet$isUnitMiles());
        sb.append("}");
        sb.append(",");
        sb.append("{is_credit_card:");
        sb.append(realmGet$is_credit_card());
        sb.append("}");
        sb.append(",");
        sb.append("{is_chat_enabled:");
        sb.append(realmGet$is_chat_enabled());
        sb.append("}");
        sb.append(",");
        sb.append("{is_signature_enabled:");
        sb.append(realmGet$is_signature_enabled());
        sb.append("}");
        sb.append(",");
        sb.append("{acceptMultipleOrders:");
        sb.append(realmGet$acceptMultipleOrders());
        sb.append("}");
        sb.append(",");
        // Links print only CompanyType or null, so none of the linked object's own fields are
        // read.
        sb.append("{company_type:");
        sb.append(realmGet$company_type() != null ? "CompanyType" : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{company_currency:");
        sb.append(realmGet$company_currency() != null ? "Currency" : "null");
        sb.append("}");
        sb.append(",");
        // The list size comes from realmGet$chatRooms, which also creates the cached wrapper if it
        // does not exist yet.
        sb.append("{chatRooms:");
        sb.append("RealmList<ChatRoom>[");
        sb.append(realmGet$chatRooms().size());
        sb.append("]");
        sb.append("}");
        sb.append(",");
        sb.append("{companyObject:");
        sb.append(realmGet$companyObject() != null ? "CompanyObject" : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{timeZone:");
        sb.append(realmGet$timeZone() != null ? realmGet$timeZone() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{gateway:");
        sb.append("RealmList<Gateway>[");
        // The gateway size is read the same way, through realmGet$gateway and its cached
        // RealmList.
        sb.append(realmGet$gateway().size());
        sb.append("]");
        sb.append("}");
        sb.append(",");
        sb.append("{is_skip_allowed:");
        sb.append(realmGet$is_skip_allowed());
        sb.append("}");
        sb.append(",");
        sb.append("{is_order_detail_until_accept_allowed:");
        sb.append(realmGet$is_order_detail_until_accept_allowed());
        sb.append("}");
        sb.append(",");
        sb.append("{is_customer_detail_until_driver_pickup_allowed:");
        sb.append(realmGet$is_customer_detail_until_driver_pickup_allowed());
        sb.append("}");
        sb.append(",");
        sb.append("{is_turn_off_duty_allowed:");
        sb.append(realmGet$is_turn_off_duty_allowed());
        sb.append("}");
        sb.append(",");
        sb.append("{is_driver_route_optimized_allowed:");
        sb.append(realmGet$is_driver_route_optimized_allowed());
        sb.append("}");
        sb.append(",");
        sb.append("{is_driver_shifts:");
        sb.append(realmGet$is_driver_shifts());
        sb.append("}");
        sb.append(",");
        sb.append("{is_driver_rating_reviews:");
        sb.append(realmGet$is_driver_rating_reviews());
        sb.append("}");
        sb.append(",");
        sb.append("{journey_plan_days:");
        sb.append(realmGet$journey_plan_days());
        sb.append("}");
        sb.append(",");
        sb.append("{is_driver_heapmap:");
        sb.append(realmGet$is_driver_heapmap());
        sb.append("}");
        // The closing bracket follows is_driver_heapmap with no trailing comma.
        sb.append("]");
        return sb.toString();
    }

    /**
     * Holds one long index per Company property, 64 in all, filled from the "Company" object
     * schema. The getters, the setters and the builder calls in copy find their columns through
     * these fields.
     */
    static final class CompanyColumnInfo extends io.realm.internal.ColumnInfo {
        /**
         * Fields are listed alphabetically, while the constructor and b(...) assign them in schema
         * order. A field assigned in only one of those two places keeps its default 0 in the other
         * path.
         */
        long acceptMultipleOrdersIndex;
        long addressIndex;
        long alarmLimitMinsIndex;
        long buttonsBackgroundColourIndex;
        long chatRoomsIndex;
        long cityIndex;
        long coIdIndex;
        long coPerPickupAllowedMinsIndex;
        long colorAccentIndex;
        long colorPrimaryDarkIndex;
        long colorPrimaryIndex;
        long companyCurrencyIndex;
        long companyObjectIndex;
        long companyTypeIndex;
        long countryIndex;
        long emailIndex;
        long faxIndex;
        long footerIndex;
        long fullNameIndex;
        long gatewayIndex;
        long gatewayPrivateKeyIndex;
        long gatewayPublicKeyIndex;
        long iconColourIndex;
        long isAcceptedIndex;
        long isAlarmIndex;
        long isAssetsEnabledIndex;
        long isChatEnabledIndex;
        long isCouponEnabledIndex;
        long isCourierIndex;
        long isCreditCardIndex;
        long isCustomerDetailUntilDriverPickupAllowedIndex;
        long isDeliveryNoteAllowedIndex;
        long isDriverHeapmapIndex;
        long isDriverRatingReviewsIndex;
        long isDriverRouteOptimizedAllowedIndex;
        long isDriverShiftsIndex;
        long isHintEnableIndex;
        long isInvoiceAllowedIndex;
        long isLoadoutEnabledIndex;
        long isOnMyWayIndex;
        long isOrderDetailUntilAcceptAllowedIndex;
        long isReturnIndex;
        long isSignatureEnabledIndex;
        long isSkipAllowedIndex;
        long isTurnOffDutyAllowedIndex;
        long isUnitMilesIndex;
        long isWaterCompanyIndex;
        long journeyPlanDaysIndex;
        long landLine1Index;
        long landLine2Index;
        long latitudeIndex;
        long logoUrlIndex;
        long longitudeIndex;
        long menuBackgroundColourIndex;
        long menuTextColourIndex;
        long perJourneyPlanEditIndex;
        long perJourneyPlanReturnIndex;
        long primaryTextColourIndex;
        long secondaryTextColourIndex;
        long shortNameIndex;
        long stateIndex;
        long timeZoneIndex;
        long trnIdIndex;
        long websiteIndex;

        /**
         * Fills each index field with a(...), using the schema returned by
         * osSchemaInfo.b("Company"). The property name is passed twice, and the order is the same
         * as in createSchemaInfo.
         */
        CompanyColumnInfo(OsSchemaInfo osSchemaInfo) {
            // 64 matches the number of schema properties and the number of index fields below.
            super(64);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.b("Company");
            this.fullNameIndex = a("fullName", "fullName", objectSchemaInfo);
            this.shortNameIndex = a("shortName", "shortName", objectSchemaInfo);
            this.latitudeIndex = a("latitude", "latitude", objectSchemaInfo);
            this.longitudeIndex = a("longitude", "longitude", objectSchemaInfo);
            this.coPerPickupAllowedMinsIndex = a("coPerPickupAllowedMins", "coPerPickupAllowedMins", objectSchemaInfo);
            this.addressIndex = a("address", "address", objectSchemaInfo);
            this.landLine1Index = a("landLine1", "landLine1", objectSchemaInfo);
            this.landLine2Index = a("landLine2", "landLine2", objectSchemaInfo);
            this.faxIndex = a("fax", "fax", objectSchemaInfo);
            this.emailIndex = a("email", "email", objectSchemaInfo);
            this.websiteIndex = a("website", "website", objectSchemaInfo);
            this.stateIndex = a("state", "state", objectSchemaInfo);
            this.cityIndex = a("city", "city", objectSchemaInfo);
            this.countryIndex = a("country", "country", objectSchemaInfo);
            this.trnIdIndex = a("trnId", "trnId", objectSchemaInfo);
            this.coIdIndex = a("coId", "coId", objectSchemaInfo);
            this.footerIndex = a("footer", "footer", objectSchemaInfo);
            this.logoUrlIndex = a("logoUrl", "logoUrl", objectSchemaInfo);
            this.buttonsBackgroundColourIndex = a("buttonsBackgroundColour", "buttonsBackgroundColour", objectSchemaInfo);
            this.menuBackgroundColourIndex = a("menuBackgroundColour", "menuBackgroundColour", objectSchemaInfo);
            this.menuTextColourIndex = a("menuTextColour", "menuTextColour", objectSchemaInfo);
            this.isInvoiceAllowedIndex = a("isInvoiceAllowed", "isInvoiceAllowed", objectSchemaInfo);
            this.isDeliveryNoteAllowedIndex = a("isDeliveryNoteAllowed", "isDeliveryNoteAllowed", objectSchemaInfo);
            this.gatewayPublicKeyIndex = a("gatewayPublicKey", "gatewayPublicKey", objectSchemaInfo);
            this.gatewayPrivateKeyIndex = a("gatewayPrivateKey", "gatewayPrivateKey", objectSchemaInfo);
            this.iconColourIndex = a("iconColour", "iconColour", objectSchemaInfo);
            this.primaryTextColourIndex = a("primaryTextColour", "primaryTextColour", objectSchemaInfo);
            this.secondaryTextColourIndex = a("secondaryTextColour", "secondaryTextColour", objectSchemaInfo);
            this.colorPrimaryIndex = a("colorPrimary", "colorPrimary", objectSchemaInfo);
            this.colorPrimaryDarkIndex = a("colorPrimaryDark", "colorPrimaryDark", objectSchemaInfo);
            this.colorAccentIndex = a("colorAccent", "colorAccent", objectSchemaInfo);
            this.isCourierIndex = a("isCourier", "isCourier", objectSchemaInfo);
            this.isLoadoutEnabledIndex = a("isLoadoutEnabled", "isLoadoutEnabled", objectSchemaInfo);
            this.isAssetsEnabledIndex = a("isAssetsEnabled", "isAssetsEnabled", objectSchemaInfo);
            this.isCouponEnabledIndex = a("isCouponEnabled", "isCouponEnabled", objectSchemaInfo);
            this.isWaterCompanyIndex = a("isWaterCompany", "isWaterCompany", objectSchemaInfo);
            this.isReturnIndex = a("isReturn", "isReturn", objectSchemaInfo);
            this.isOnMyWayIndex = a("isOnMyWay", "isOnMyWay", objectSchemaInfo);
            this.isAlarmIndex = a("isAlarm", "isAlarm", objectSchemaInfo);
            this.isHintEnableIndex = a("is_hint_enable", "is_hint_enable", objectSchemaInfo);
            this.alarmLimitMinsIndex = a("alarmLimitMins", "alarmLimitMins", objectSchemaInfo);
            this.perJourneyPlanEditIndex = a("per_journey_plan_edit", "per_journey_plan_edit", objectSchemaInfo);
            this.perJourneyPlanReturnIndex = a("per_journey_plan_return", "per_journey_plan_return", objectSchemaInfo);
            this.isAcceptedIndex = a("is_accepted", "is_accepted", objectSchemaInfo);
            this.isUnitMilesIndex = a("isUnitMiles", "isUnitMiles", objectSchemaInfo);
            this.isCreditCardIndex = a("is_credit_card", "is_credit_card", objectSchemaInfo);
            this.isChatEnabledIndex = a("is_chat_enabled", "is_chat_enabled", objectSchemaInfo);
            this.isSignatureEnabledIndex = a("is_signature_enabled", "is_signature_enabled", objectSchemaInfo);
            this.acceptMultipleOrdersIndex = a("acceptMultipleOrders", "acceptMultipleOrders", objectSchemaInfo);
            this.companyTypeIndex = a("company_type", "company_type", objectSchemaInfo);
            this.companyCurrencyIndex = a("company_currency", "company_currency", objectSchemaInfo);
            this.chatRoomsIndex = a("chatRooms", "chatRooms", objectSchemaInfo);
            this.companyObjectIndex = a("companyObject", "companyObject", objectSchemaInfo);
            this.timeZoneIndex = a("timeZone", "timeZone", objectSchemaInfo);
            this.gatewayIndex = a("gateway", "gateway", objectSchemaInfo);
            this.isSkipAllowedIndex = a("is_skip_allowed", "is_skip_allowed", objectSchemaInfo);
            this.isOrderDetailUntilAcceptAllowedIndex = a("is_order_detail_until_accept_allowed", "is_order_detail_until_accept_allowed", objectSchemaInfo);
            this.isCustomerDetailUntilDriverPickupAllowedIndex = a("is_customer_detail_until_driver_pickup_allowed", "is_customer_detail_until_driver_pickup_allowed", objectSchemaInfo);
            this.isTurnOffDutyAllowedIndex = a("is_turn_off_duty_allowed", "is_turn_off_duty_allowed", objectSchemaInfo);
            this.isDriverRouteOptimizedAllowedIndex = a("is_driver_route_optimized_allowed", "is_driver_route_optimized_allowed", objectSchemaInfo);
            this.isDriverShiftsIndex = a("is_driver_shifts", "is_driver_shifts", objectSchemaInfo);
            this.isDriverRatingReviewsIndex = a("is_driver_rating_reviews", "is_driver_rating_reviews", objectSchemaInfo);
            this.journeyPlanDaysIndex = a("journey_plan_days", "journey_plan_days", objectSchemaInfo);
            this.isDriverHeapmapIndex = a("is_driver_heapmap", "is_driver_heapmap", objectSchemaInfo);
        }

        /**
         * Copies all 64 indexes from the first argument into the second, overwriting every field
         * of the target. Both arguments must be CompanyColumnInfo, or the casts throw
         * ClassCastException.
         */
        @Override
        protected final void b(io.realm.internal.ColumnInfo columnInfo, io.realm.internal.ColumnInfo columnInfo2) {
            CompanyColumnInfo companyColumnInfo = (CompanyColumnInfo) columnInfo;
            CompanyColumnInfo companyColumnInfo2 = (CompanyColumnInfo) columnInfo2;
            companyColumnInfo2.fullNameIndex = companyColumnInfo.fullNameIndex;
            companyColumnInfo2.shortNameIndex = companyColumnInfo.shortNameIndex;
            companyColumnInfo2.latitudeIndex = companyColumnInfo.latitudeIndex;
            companyColumnInfo2.longitudeIndex = companyColumnInfo.longitudeIndex;
            companyColumnInfo2.coPerPickupAllowedMinsIndex = companyColumnInfo.coPerPickupAllowedMinsIndex;
            companyColumnInfo2.addressIndex = companyColumnInfo.addressIndex;
            companyColumnInfo2.landLine1Index = companyColumnInfo.landLine1Index;
            companyColumnInfo2.landLine2Index = companyColumnInfo.landLine2Index;
            companyColumnInfo2.faxIndex = companyColumnInfo.faxIndex;
            companyColumnInfo2.emailIndex = companyColumnInfo.emailIndex;
            companyColumnInfo2.websiteIndex = companyColumnInfo.websiteIndex;
            companyColumnInfo2.stateIndex = companyColumnInfo.stateIndex;
            companyColumnInfo2.cityIndex = companyColumnInfo.cityIndex;
            companyColumnInfo2.countryIndex = companyColumnInfo.countryIndex;
            companyColumnInfo2.trnIdIndex = companyColumnInfo.trnIdIndex;
            companyColumnInfo2.coIdIndex = companyColumnInfo.coIdIndex;
            companyColumnInfo2.footerIndex = companyColumnInfo.footerIndex;
            companyColumnInfo2.logoUrlIndex = companyColumnInfo.logoUrlIndex;
            companyColumnInfo2.buttonsBackgroundColourIndex = companyColumnInfo.buttonsBackgroundColourIndex;
            companyColumnInfo2.menuBackgroundColourIndex = companyColumnInfo.menuBackgroundColourIndex;
            companyColumnInfo2.menuTextColourIndex = companyColumnInfo.menuTextColourIndex;
            companyColumnInfo2.isInvoiceAllowedIndex = companyColumnInfo.isInvoiceAllowedIndex;
            companyColumnInfo2.isDeliveryNoteAllowedIndex = companyColumnInfo.isDeliveryNoteAllowedIndex;
            companyColumnInfo2.gatewayPublicKeyIndex = companyColumnInfo.gatewayPublicKeyIndex;
            companyColumnInfo2.gatewayPrivateKeyIndex = companyColumnInfo.gatewayPrivateKeyIndex;
            companyColumnInfo2.iconColourIndex = companyColumnInfo.iconColourIndex;
            companyColumnInfo2.primaryTextColourIndex = companyColumnInfo.primaryTextColourIndex;
            companyColumnInfo2.secondaryTextColourIndex = companyColumnInfo.secondaryTextColourIndex;
            companyColumnInfo2.colorPrimaryIndex = companyColumnInfo.colorPrimaryIndex;
            companyColumnInfo2.colorPrimaryDarkIndex = companyColumnInfo.colorPrimaryDarkIndex;
            companyColumnInfo2.colorAccentIndex = companyColumnInfo.colorAccentIndex;
            companyColumnInfo2.isCourierIndex = companyColumnInfo.isCourierIndex;
            companyColumnInfo2.isLoadoutEnabledIndex = companyColumnInfo.isLoadoutEnabledIndex;
            companyColumnInfo2.isAssetsEnabledIndex = companyColumnInfo.isAssetsEnabledIndex;
            companyColumnInfo2.isCouponEnabledIndex = companyColumnInfo.isCouponEnabledIndex;
            companyColumnInfo2.isWaterCompanyIndex = companyColumnInfo.isWaterCompanyIndex;
            companyColumnInfo2.isReturnIndex = companyColumnInfo.isReturnIndex;
            companyColumnInfo2.isOnMyWayIndex = companyColumnInfo.isOnMyWayIndex;
            companyColumnInfo2.isAlarmIndex = companyColumnInfo.isAlarmIndex;
            companyColumnInfo2.isHintEnableIndex = companyColumnInfo.isHintEnableIndex;
            companyColumnInfo2.alarmLimitMinsIndex = companyColumnInfo.alarmLimitMinsIndex;
            companyColumnInfo2.perJourneyPlanEditIndex = companyColumnInfo.perJourneyPlanEditIndex;
            companyColumnInfo2.perJourneyPlanReturnIndex = companyColumnInfo.perJourneyPlanReturnIndex;
            companyColumnInfo2.isAcceptedIndex = companyColumnInfo.isAcceptedIndex;
            companyColumnInfo2.isUnitMilesIndex = companyColumnInfo.isUnitMilesIndex;
            companyColumnInfo2.isCreditCardIndex = companyColumnInfo.isCreditCardIndex;
            companyColumnInfo2.isChatEnabledIndex = companyColumnInfo.isChatEnabledIndex;
            companyColumnInfo2.isSignatureEnabledIndex = companyColumnInfo.isSignatureEnabledIndex;
            companyColumnInfo2.acceptMultipleOrdersIndex = companyColumnInfo.acceptMultipleOrdersIndex;
            companyColumnInfo2.companyTypeIndex = companyColumnInfo.companyTypeIndex;
            companyColumnInfo2.companyCurrencyIndex = companyColumnInfo.companyCurrencyIndex;
            companyColumnInfo2.chatRoomsIndex = companyColumnInfo.chatRoomsIndex;
            companyColumnInfo2.companyObjectIndex = companyColumnInfo.companyObjectIndex;
            companyColumnInfo2.timeZoneIndex = companyColumnInfo.timeZoneIndex;
            companyColumnInfo2.gatewayIndex = companyColumnInfo.gatewayIndex;
            companyColumnInfo2.isSkipAllowedIndex = companyColumnInfo.isSkipAllowedIndex;
            companyColumnInfo2.isOrderDetailUntilAcceptAllowedIndex = companyColumnInfo.isOrderDetailUntilAcceptAllowedIndex;
            companyColumnInfo2.isCustomerDetailUntilDriverPickupAllowedIndex = companyColumnInfo.isCustomerDetailUntilDriverPickupAllowedIndex;
            companyColumnInfo2.isTurnOffDutyAllowedIndex = companyColumnInfo.isTurnOffDutyAllowedIndex;
            companyColumnInfo2.isDriverRouteOptimizedAllowedIndex = companyColumnInfo.isDriverRouteOptimizedAllowedIndex;
            companyColumnInfo2.isDriverShiftsIndex = companyColumnInfo.isDriverShiftsIndex;
            companyColumnInfo2.isDriverRatingReviewsIndex = companyColumnInfo.isDriverRatingReviewsIndex;
            companyColumnInfo2.journeyPlanDaysIndex = companyColumnInfo.journeyPlanDaysIndex;
            companyColumnInfo2.isDriverHeapmapIndex = companyColumnInfo.isDriverHeapmapIndex;
        }
    }
}
