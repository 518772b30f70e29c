/*
 * Keeps the app's local data in the default Realm database and hands it to screens and sync code.
 * Each read opens the default Realm, runs a query built by a lambda, copies the results out and
 * closes the Realm again, so callers never hold live database objects. Each write runs as one
 * transaction, either replacing a single object by its primary key or clearing a whole table and
 * loading a fresh list. Offline requests and sync logs get their ids here, while the current user
 * lives in preferences rather than in Realm. Load-out asset stock is changed by editing an
 * unmanaged copy and saving it back.
 */
package com.bellevan.app.database;

import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.models.AssetsBarCode;
import com.bellevan.app.models.Assets;
import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Category;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.CustomerCategory;
import com.bellevan.app.models.CustomerType;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.EmiratesStatesProvinces;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.LocationsLog;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderStates;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.RequestProduct;
import com.bellevan.app.models.SkipReason;
import com.bellevan.app.models.SourceLanguage;
import com.bellevan.app.models.SpecialPrices;
import com.bellevan.app.models.SubmitRequestOffline;
import com.bellevan.app.models.SyncLogger;
import com.bellevan.app.models.SyncedModule;
import com.bellevan.app.models.User;
import com.bellevan.app.models.Vehicle;
import com.bellevan.app.models.dto.AttachmentDTO;
import com.bellevan.app.models.enums.SyncModuleType;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;

/**
 * The app's local database over Realm. Every read returns unmanaged copies, so the screens can
 * keep and change them; every write replaces the stored object with the same id.
 */
public class RealmHelper {

    /**
     * Builds a query against the Realm that find opens, so the query runs only while that instance
     * is still open.
     */
    private interface Query<E extends RealmModel> {
        RealmQuery<E> where(Realm realm);
    }

    /**
     * The results are copied out before the finally block closes the Realm; live results from a
     * closed Realm could no longer be read. An empty match gives an empty list, not null.
     */
    private static <E extends RealmModel> List<E> find(Query<E> query) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.copyFromRealm(query.where(realm).findAll());
        } finally {
            realm.close();
        }
    }

    /**
     * Loads every match and keeps only the one at index 0, so it returns null when nothing
     * matches.
     */
    private static <E extends RealmModel> E first(Query<E> query) {
        List<E> found = find(query);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <E extends RealmModel> List<E> all(Class<E> type) {
        return find(realm -> realm.where(type));
    }

    /**
     * executeTransaction commits when the lambda returns and cancels when it throws. The Realm is
     * closed in either case.
     */
    private static void write(Realm.Transaction transaction) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }

    /**
     * Inserts the object, or overwrites the stored object that has the same primary key.
     */
    private static void save(RealmModel object) {
        write(realm -> realm.copyToRealmOrUpdate(object));
    }

    /** The labels of one screen in one language. */
    public ArrayList<LanguageLabels> getLanguageLabels(String screenId, long languageId) {
        // Matches on both screen and language. The result is wrapped in an ArrayList because that
        // is the type this method returns.
        return new ArrayList<>(find(realm -> realm.where(LanguageLabels.class)
                .equalTo("screen_id", screenId).equalTo("language_id", languageId)));
    }

    public List<Company> getCompanies() {
        return all(Company.class);
    }

    /** Replaces the stored companies with these. */
    public void saveCompanies(List<Company> companies) {
        // The delete and the inserts share one transaction, so an exception while inserting also
        // cancels the delete. An empty list leaves the table empty.
        write(realm -> {
            realm.delete(Company.class);
            for (Company company : companies) {
                realm.copyToRealmOrUpdate(company);
            }
        });
    }

    /** Replaces the stored objects of this class with these, as the sync loads them. */
    public <E extends RealmModel> void saveAll(Class<E> type, List<E> objects) {
        // Works like saveCompanies for any model class: the whole table is cleared first, so
        // objects missing from the list are gone afterwards.
        write(realm -> {
            realm.delete(type);
            for (E object : objects) {
                realm.copyToRealmOrUpdate(object);
            }
        });
    }

    public User getCurrentUser() {
        // Reads the user from preferences under "user_pref", not from Realm.
        return PreferencesManager.getObject("user_pref", User.class);
    }

    public List<Customer> getCustomers() {
        return all(Customer.class);
    }

    public Customer getCustomer(long customerId) {
        return first(realm -> realm.where(Customer.class).equalTo("id", customerId));
    }

    /** A customer not in the local list but carried by the fetched orders (kept with them), or null. */
    public Customer findCustomer(long customerId) {
        // Scans the customers kept in AppPreferences and returns the first one whose id matches.
        for (Customer customer : new AppPreferences(null).getCustomers()) {
            if (customer.getId() == customerId) {
                return customer;
            }
        }
        return null;
    }

    public void updateCustomer(Customer customer) {
        save(customer);
    }

    public CustomerCategory getCustomerCategory(int paymentCategory) {
        // The int is widened to long so the query uses its long overload.
        return first(realm -> realm.where(CustomerCategory.class).equalTo("id", (long) paymentCategory));
    }

    public List<CustomerType> getCustomerTypes() {
        return all(CustomerType.class);
    }

    public List<EmiratesStatesProvinces> getStates() {
        return all(EmiratesStatesProvinces.class);
    }

    public List<Order> getOrders() {
        return all(Order.class);
    }

    /** The orders of one customer. */
    public List<Order> getCustomerOrders(long customerId) {
        // Filters in memory after copying every order. Orders without a customer never match.
        List<Order> orders = new ArrayList<>();
        for (Order order : getOrders()) {
            if (order.getCustomer() != null && order.getCustomer().getId() == customerId) {
                orders.add(order);
            }
        }
        return orders;
    }

    public void saveOrder(Order order) {
        save(order);
    }

    /** Replaces the stored orders with these. */
    public void saveOrders(List<Order> orders) {
        // Clears every stored order before inserting these, all within one transaction.
        write(realm -> {
            realm.delete(Order.class);
            for (Order order : orders) {
                realm.copyToRealmOrUpdate(order);
            }
        });
    }

    public void deleteOrder(long orderId) {
        // Deletes every stored order with this id. When none matches, nothing changes.
        write(realm -> realm.where(Order.class).equalTo("id", orderId).findAll().deleteAllFromRealm());
    }

    public List<OrderStates> getOrderStates() {
        return all(OrderStates.class);
    }

    public List<SkipReason> getSkipReasons() {
        return all(SkipReason.class);
    }

    public List<Vehicle> getVehicles() {
        return all(Vehicle.class);
    }

    public List<Discount> getDiscounts() {
        return all(Discount.class);
    }

    public List<Category> getCategories() {
        return all(Category.class);
    }

    public List<Brand> getBrands() {
        return all(Brand.class);
    }

    public List<Product> getProducts() {
        return all(Product.class);
    }

    /** The products of one category and brand. */
    public List<Product> getProducts(long categoryId, long brandId) {
        // Filters all products in memory. A product with no category or no brand never matches.
        List<Product> products = new ArrayList<>();
        for (Product product : getProducts()) {
            if (product.getCategory() != null && product.getCategory().getId() == categoryId
                    && product.getBrand() != null && product.getBrand().getId() == brandId) {
                products.add(product);
            }
        }
        return products;
    }

    /** The products on the van: those with stock. */
    public List<Product> getLoadedProducts() {
        List<Product> products = new ArrayList<>();
        for (Product product : getProducts()) {
            // Only a stock above zero counts as loaded.
            if (product.getInStock() > 0) {
                products.add(product);
            }
        }
        return products;
    }

    /** The products on the van of one category and brand. */
    public List<Product> getLoadoutProducts(long categoryId, long brandId) {
        List<Product> products = new ArrayList<>();
        // Narrows to the category and brand first, then keeps the items with stock above zero.
        for (Product product : getProducts(categoryId, brandId)) {
            if (product.getInStock() > 0) {
                products.add(product);
            }
        }
        return products;
    }

    public void updateProduct(Product product) {
        save(product);
    }

    public void clearProducts() {
        write(realm -> realm.delete(Product.class));
    }

    public List<RequestProduct> getAllRequestProducts() {
        return all(RequestProduct.class);
    }

    /** The products that can be requested, of one category and brand. */
    public List<RequestProduct> getRequestProductsFor(long categoryId, long brandId) {
        List<RequestProduct> products = new ArrayList<>();
        for (RequestProduct product : getAllRequestProducts()) {
            if (product.getCategory() != null && product.getCategory().getId() == categoryId
                    && product.getBrand() != null && product.getBrand().getId() == brandId) {
                products.add(product);
            }
        }
        return products;
    }

    /** The special prices agreed with one customer. */
    public List<SpecialPrices> getSpecialPrices(long customerId) {
        return find(realm -> realm.where(SpecialPrices.class).equalTo("customer_id", customerId));
    }

    public SourceLanguage getSourceLanguage(String language) {
        return first(realm -> realm.where(SourceLanguage.class).equalTo("name", language));
    }

    /** Keeps a load-out: the one received last, or the accepted one. */
    public void saveLoadout(Loadout loadout) {
        save(loadout);
    }

    public void clearLoadouts() {
        write(realm -> realm.delete(Loadout.class));
    }

    /** The load-out received last, accepted or not. */
    public Loadout getLatestLoadout() {
        // Takes the last object in the order the query returns them, and null when none is stored.
        List<Loadout> loadouts = all(Loadout.class);
        return loadouts.isEmpty() ? null : loadouts.get(loadouts.size() - 1);
    }

    /** The load-out the driver accepted, or null. */
    public Loadout getLoadout() {
        // Matches on is_accepted equal to 1. If several match, the first one is returned.
        return first(realm -> realm.where(Loadout.class).equalTo("is_accepted", 1));
    }

    /** The accepted load-out's id, 0 when none is accepted. */
    public long getLoadoutId() {
        Loadout loadout = getLoadout();
        // Gives 0 when no load-out is accepted.
        return loadout == null ? 0 : loadout.getId();
    }

    public long getAcceptedLoadoutCount() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Counts inside the database without copying any objects, then closes the Realm.
            return realm.where(Loadout.class).equalTo("is_accepted", 1).count();
        } finally {
            realm.close();
        }
    }

    /** The stock of an asset type (Stand, Cup Holder ...) in the accepted load-out. */
    public double getAvailableAssetCount(String assetType) {
        // Gives 0 when there is no accepted load-out, no asset of that type, or no quantity stored
        // for it.
        Assets assets = findAssets(getLoadout(), assetType);
        return assets == null || assets.getQuantity() == null ? 0 : assets.getQuantity();
    }

    /** Takes what was handed out of an asset type from the accepted load-out's stock. */
    public void updateAssetStock(String assetType, double count) {
        // Works on an unmanaged copy of the accepted load-out. The change is only stored when
        // saveLoadout below writes the copy back over the same id.
        Loadout loadout = getLoadout();
        Assets assets = findAssets(loadout, assetType);
        if (assets != null) {
            // The result is clamped at 0 and truncated to a whole number. For example, 5 minus 2.5
            // gives 2.5, which is stored as 2, and 3 minus 4 is stored as 0.
            assets.setQuantity((long) Math.max(0, assets.getQuantity() - count));
            saveLoadout(loadout);
        }
    }

    /**
     * Returns the first asset whose name equals the type, ignoring case. The type must not be
     * null, because equalsIgnoreCase is called on it.
     */
    private static Assets findAssets(Loadout loadout, String assetType) {
        if (loadout != null && loadout.getAssets() != null) {
            for (Assets assets : loadout.getAssets()) {
                if (assetType.equalsIgnoreCase(assets.getName())) {
                    return assets;
                }
            }
        }
        return null;
    }

    /** Empties the asset stock of the accepted load-out. */
    public void clearStock() {
        Loadout loadout = getLoadout();
        if (loadout != null && loadout.getAssets() != null) {
            // Empties the list on the copy, and saving it stores the load-out without its assets.
            loadout.getAssets().clear();
            saveLoadout(loadout);
        }
    }

    public List<AssetsBarCode> getAssetBarCodes() {
        return all(AssetsBarCode.class);
    }

    /** The pictures kept for one object of a module, e.g. ("Customer", "mId_id"). */
    public List<AttachmentDTO> getAttachments(String moduleType, String key) {
        return find(realm -> realm.where(AttachmentDTO.class).equalTo("type", moduleType).equalTo("key", key));
    }

    public void deleteAttachment(AttachmentDTO attachment) {
        // Every attachment with the same local path is removed, not just this object.
        write(realm -> realm.where(AttachmentDTO.class).equalTo("localPath", attachment.getLocalPath())
                .findAll().deleteAllFromRealm());
    }

    /** Keeps a request made offline, under a new id, until the sync sends it. */
    public void saveOfflineRequest(SubmitRequestOffline request) {
        write(realm -> {
            long id = 0;
            // Finds the highest stored id inside the same write transaction and uses one more than
            // that. An empty table gives id 1.
            for (SubmitRequestOffline saved : realm.where(SubmitRequestOffline.class).findAll()) {
                id = Math.max(id, saved.realmGet$id());
            }
            request.realmSet$id(id + 1);
            realm.copyToRealmOrUpdate(request);
        });
    }

    public List<SubmitRequestOffline> getOfflineRequests() {
        return all(SubmitRequestOffline.class);
    }

    public void deleteOfflineRequest(long requestId) {
        // Removes the request with this id once it is no longer needed locally.
        write(realm -> realm.where(SubmitRequestOffline.class).equalTo("id", requestId).findAll().deleteAllFromRealm());
    }

    public void saveLocationLog(LocationsLog log) {
        save(log);
    }

    public List<LocationsLog> getLocationLogs() {
        return all(LocationsLog.class);
    }

    /** Removes a location report once it was sent; reports are told apart by their time. */
    public void deleteLocationLog(LocationsLog log) {
        // Every log with the same datetime is removed along with this one.
        write(realm -> realm.where(LocationsLog.class).equalTo("datetime", log.getDatetime()).findAll().deleteAllFromRealm());
    }

    public void saveSyncedModule(SyncedModule module) {
        write(realm -> {
            // Deletes the earlier record of this type first, so one record per type remains even
            // when the ids differ.
            realm.where(SyncedModule.class).equalTo("type", module.getType()).findAll().deleteAllFromRealm();
            realm.copyToRealmOrUpdate(module);
        });
    }

    /** When the module was last synced, as shown on its screen; empty when never. */
    public String getLastSyncText(SyncModuleType moduleType) {
        SyncedModule module = first(realm -> realm.where(SyncedModule.class).equalTo("type", moduleType.toString()));
        // Formats as day, short month name, year, then 12-hour time with AM/PM. The US locale
        // keeps the month names in English.
        return module == null ? "" : new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
                .format(new Date(module.getSyncedAt()));
    }

    public List<SyncLogger> getSyncLogs(SyncModuleType moduleType) {
        return find(realm -> realm.where(SyncLogger.class).equalTo("type", moduleType.toString()));
    }

    /** Adds an entry to a module's sync log under a new id. */
    public void saveSyncLog(SyncLogger log) {
        write(realm -> {
            long id = 0;
            // Uses the same scheme as offline requests: the highest existing id plus one, starting
            // at 1.
            for (SyncLogger saved : realm.where(SyncLogger.class).findAll()) {
                id = Math.max(id, saved.realmGet$id());
            }
            log.realmSet$id(id + 1);
            realm.copyToRealmOrUpdate(log);
        });
    }

    public void clearSyncLogs(SyncModuleType moduleType) {
        // Deletes only the logs of this module type.
        write(realm -> realm.where(SyncLogger.class).equalTo("type", moduleType.toString())
                .findAll().deleteAllFromRealm());
    }
}
