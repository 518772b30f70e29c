/*
 * Fills a queue of Runnable steps once per run. Each step starts one server call whose callback,
 * built by done, keeps the data, writes the log and calls next to start the following step. This
 * way only one call is in flight at a time, offline uploads run before loads, and the calls run in
 * the order they were queued. When the queue is empty, next turns the per-module outcomes into
 * SyncedModule records, resets the state, broadcasts and stops the service.
 */
package com.bellevan.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevan.app.BaseApplication;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.http.service.WebService;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.ApiResponse;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.AssetsBarCode;
import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Category;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.CustomerCategory;
import com.bellevan.app.models.CustomerType;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.EmiratesStatesProvinces;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.LocationsLog;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderStates;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.RequestProduct;
import com.bellevan.app.models.SkipReason;
import com.bellevan.app.models.SpecialPrices;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.models.SubmitRequestOffline;
import com.bellevan.app.models.SyncLogger;
import com.bellevan.app.models.SyncedModule;
import com.bellevan.app.models.Vehicle;
import com.bellevan.app.models.dto.DailyAllowanceRequestDTO;
import com.bellevan.app.models.dto.DiscountRequestDTO;
import com.bellevan.app.models.dto.FuelRequestDTO;
import com.bellevan.app.models.dto.LeaveRequestDTO;
import com.bellevan.app.models.dto.MaintenanceRequestDTO;
import com.bellevan.app.models.dto.ProductRequestDTO;
import com.bellevan.app.models.enums.SyncModuleType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayDeque;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import io.realm.RealmModel;
import retrofit2.Call;

/**
 * Sends what was saved offline (a renewed push token, requests, completed orders, location
 * reports), then loads from the server what the screens read locally, one call after the other.
 * Each call's result goes to its module's sync log, and a module whose calls all went through is
 * recorded as synced. At the end SYNC_FINISHED is broadcast locally.
 */
public class SyncDataService extends Service {

    /** Broadcast locally when a sync has finished. */
    public static final String SYNC_FINISHED = "syncFinished";

    /**
     * One shared Gson parses both the stored offline request data and the server's messages.
     */
    private static final Gson GSON = new Gson();

    /**
     * Steps run in FIFO order; each step must end by invoking its done callback, or the queue
     * stops and running stays true.
     */
    private final ArrayDeque<Runnable> steps = new ArrayDeque<>();
    /**
     * A module goes here on any success and into failed on any failure. Being in both means it was
     * not fully synced.
     */
    private final Set<SyncModuleType> synced = EnumSet.noneOf(SyncModuleType.class);
    private final Set<SyncModuleType> failed = EnumSet.noneOf(SyncModuleType.class);
    /**
     * Set while a run is under way, so start commands that arrive during it add no duplicate
     * steps.
     */
    private boolean running;
    private RealmHelper database;
    private ApiClient apiClient;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command while running does nothing; the flag clears only in next, once the queue
        // has drained.
        if (!running) {
            running = true;
            // The database and client must exist before queueing, because queueOfflineWork reads
            // the database directly and the queued lambdas capture apiClient.
            database = new RealmHelper();
            apiClient = new ApiClient(this, database);
            queueOfflineWork();
            // The Retrofit calls are created here when the interface methods are invoked, but each
            // one executes only when its step runs.
            queueLoads(BaseApplication.serviceFactory.getWebService());
            // Starts the first step; later steps are started by the callbacks.
            next();
        }
        // START_NOT_STICKY keeps the system from restarting the service after killing it; the
        // unsent work then waits for the next start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The offline items are read once here. Anything stored after this point waits for the next
     * run.
     */
    private void queueOfflineWork() {
        // A push token that Firebase renewed (MyFirebaseMessagingService.onNewToken) goes to the
        // server once.
        if (PreferencesManager.getBoolean("NEED_TO_UPDATE_FCM_TOKEN") && database.getCurrentUser() != null) {
            // The flag clears only when the token call succeeds, so a failed update is tried again
            // on the next sync. It is logged under Locations with id 0.
            steps.add(() -> apiClient.updateFcmToken(PreferencesManager.getString("fcm_token"), done(SyncModuleType.Locations, 0,
                    "Push token", sent -> PreferencesManager.putBoolean("NEED_TO_UPDATE_FCM_TOKEN", false))));
        }
        // Each stored request is its own step; sendRequest deletes it only after the server
        // accepts it.
        for (SubmitRequestOffline request : database.getOfflineRequests()) {
            steps.add(() -> sendRequest(request));
        }
        for (Order order : database.getOrders()) {
            // Only unsynced orders that carry a dialog dto or an offline status are sent. Orders
            // sent earlier are skipped because of their synced flag.
            if (!order.isSynced() && (order.getDto() != null || order.getOfflineStatus() != null)) {
                steps.add(() -> sendOrder(order));
            }
        }
        for (LocationsLog log : database.getLocationLogs()) {
            // The literal "0.0", "0" and "" arguments fill fields that the log does not keep. The
            // log row is deleted only after success, so failed reports are resent next time.
            steps.add(() -> apiClient.updateLocation(log.getLat(), log.getLng(), "", log.getDatetime(), log.getBattery_status(),
                    log.isIsgpsEnable(), log.isIsdataEnable(), log.getIsDriverStatus(), "0.0", "0", "",
                    done(SyncModuleType.Locations, 0, "Location of " + log.getDatetime(), sent -> database.deleteLocationLog(log))));
        }
    }

    /**
     * The callback is built once before the switch, so every request type shares the same log
     * entry, keyed by the request id, and the same deletion on success.
     */
    private void sendRequest(SubmitRequestOffline request) {
        ResponseCallback<SubmitRequest> done = done(SyncModuleType.WorkFlow, request.getId(), "Request " + request.getId(),
                sent -> database.deleteOfflineRequest(request.getId()));
        String data = request.getData();
        // The stored JSON is parsed into the DTO that matches the request's type before
        // submitting.
        switch (request.getType()) {
            case SubmitRequestOffline.DISCOUNT:
                apiClient.submitDiscountRequest(GSON.fromJson(data, DiscountRequestDTO.class), done);
                break;
            case SubmitRequestOffline.FUEL:
                apiClient.submitFuelRequest(GSON.fromJson(data, FuelRequestDTO.class), done);
                break;
            case SubmitRequestOffline.LEAVE:
                apiClient.submitLeaveRequest(GSON.fromJson(data, LeaveRequestDTO.class), done);
                break;
            case SubmitRequestOffline.MAINTENANCE:
                apiClient.submitMaintenanceRequest(GSON.fromJson(data, MaintenanceRequestDTO.class), done);
                break;
            case SubmitRequestOffline.DAILY_ALLOWANCE:
                apiClient.submitDailyAllowanceRequest(GSON.fromJson(data, DailyAllowanceRequestDTO.class), done);
                break;
            // Any type not named above, including an unknown one, is parsed and sent as a product
            // request.
            default:
                apiClient.submitProductRequest(GSON.fromJson(data, ProductRequestDTO.class), done);
        }
    }

    /** An order completed offline: the order dialog keeps its place in the final_ fields, the list in the plain ones. */
    private void sendOrder(Order order) {
        // Orders completed from the dialog have a dto and send their final_ address and
        // coordinates. List completions send the plain address, lat and lng.
        boolean fromDialog = order.getDto() != null;
        // The literal 0 and "" arguments are positional blanks. Keep their order matched to
        // completeOrder's parameters.
        apiClient.completeOrder(database.getLoadoutId(), order.getIdOrMId(), order.getReceivedPayment(), order.getPayment_type(),
                order.getCheckNo(), fromDialog ? order.getFinal_address() : order.getAddress(),
                fromDialog ? order.getFinal_order_lat() : order.getLat(), fromDialog ? order.getFinal_order_lng() : order.getLng(),
                0, "", "", "", "", "", "", "", "", order.getSignatureString(), order.getMobile_order_status(), order.getSkip_id(),
                order.getOrder_notes(), "", "", "", done(SyncModuleType.Orders, order.getIdOrMId(), "Order " + order.getIdOrMId(), sent -> {
                    // The order returned by the server is marked synced and saved, so the isSynced
                    // check keeps it out of the next run.
                    sent.setSynced(true);
                    database.saveOrder(sent);
                }));
    }

    private void queueLoads(WebService server) {
        // Companies use their own saver; the plain list loads below go through load and saveAll.
        steps.add(() -> apiClient.fetch(server.getCompanies(), done(SyncModuleType.Company, 0, "Companies", database::saveCompanies)));
        load(SyncModuleType.Company, "Language labels", server.getLanguageLabels(), LanguageLabels.class);
        load(SyncModuleType.Company, "Skip reasons", server.getSkipReasons(), SkipReason.class);
        load(SyncModuleType.Company, "Order states", server.getOrderStates(), OrderStates.class);
        load(SyncModuleType.Company, "Vehicles", server.getVehicles(), Vehicle.class);
        load(SyncModuleType.Customer, "Customer categories", server.getCustomerCategories(), CustomerCategory.class);
        load(SyncModuleType.Customer, "Customers", server.getCustomers(), Customer.class);
        load(SyncModuleType.Customer, "States", server.getStates(), EmiratesStatesProvinces.class);
        load(SyncModuleType.Customer, "Customer types", server.getCustomerTypes(), CustomerType.class);
        load(SyncModuleType.Customer, "Special prices", server.getSpecialPrices(), SpecialPrices.class);
        load(SyncModuleType.LoadOut, "Products", server.getProducts(), Product.class);
        load(SyncModuleType.LoadOut, "Request products", server.getRequestProducts(), RequestProduct.class);
        load(SyncModuleType.LoadOut, "Categories", server.getCategories(), Category.class);
        // Brands are kept in two places: in Realm and in AppPreferences.
        steps.add(() -> apiClient.fetch(server.getBrands(), done(SyncModuleType.LoadOut, 0, "Brands", brands -> {
            database.saveAll(Brand.class, brands);
            new AppPreferences(this).saveBrands(brands);
        })));
        load(SyncModuleType.LoadOut, "Discounts", server.getActiveDiscounts(), Discount.class);
        load(SyncModuleType.LoadOut, "Asset types", server.getAssetBarCodes(), AssetsBarCode.class);
        // The consumer keeps nothing, so this step only adds its outcome to LoadOut's log and
        // synced state.
        steps.add(() -> apiClient.fetchLoadout(null, done(SyncModuleType.LoadOut, 0, "Load-out", loadout -> { })));
    }

    /**
     * Queues a fetch whose list is stored with saveAll under the given Realm class. It is logged
     * against the given module with id 0.
     */
    private <T extends RealmModel> void load(SyncModuleType module, String what, Call<ApiResponse<List<T>>> call, Class<T> type) {
        steps.add(() -> apiClient.fetch(call, done(module, 0, what, list -> database.saveAll(type, list))));
    }

    /** Keeps what came, writes the call's result to the module's sync log, and goes on with the next call. */
    private <T> ResponseCallback<T> done(SyncModuleType module, long objectId, String what, Consumer<T> keep) {
        // Every outcome goes through this lambda, success or not, so each step logs exactly once
        // and then advances the queue.
        return (data, success, message) -> {
            // A success with null data counts as a failure: nothing is kept and the module is
            // marked failed.
            boolean sent = success && data != null;
            if (sent) {
                keep.accept(data);
            }
            (sent ? synced : failed).add(module);
            // The log text joins what with the reason. For example, "Customers" and {"msg":"Token
            // expired"} become "Customers: Token expired".
            database.saveSyncLog(new SyncLogger(module.toString(), objectId, what + ": " + reason(message), sent));
            // next runs whatever the outcome, so one failed call does not stop the later steps.
            next();
        };
    }

    private void next() {
        // poll returns null on an empty queue, which ends the run.
        Runnable step = steps.poll();
        if (step != null) {
            // The step's callback calls next again. Returning here keeps the finishing code from
            // running while steps remain.
            step.run();
            return;
        }
        // Any module with at least one failure is dropped. For example, if four Customer loads
        // succeed and one fails, Customer is not recorded.
        synced.removeAll(failed);
        for (SyncModuleType module : synced) {
            new SyncedModule(module.toString()).save(database);
        }
        // Both sets are cleared so that a later run in the same service instance starts fresh.
        synced.clear();
        failed.clear();
        // running is cleared before the broadcast, so a start command arriving afterwards begins a
        // new run.
        running = false;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(SYNC_FINISHED));
        // The service stops itself; it is only started, never bound, since onBind returns null.
        stopSelf();
    }

    /** A refusal's "msg", or the server's message as it came. */
    private static String reason(String message) {
        // Text that is not JSON, has no "msg", or has a non-string "msg" throws a RuntimeException
        // and falls back to the raw message. A null message stays null and appears in the log as
        // "null".
        try {
            return GSON.fromJson(message, JsonObject.class).get("msg").getAsString();
        } catch (RuntimeException e) {
            return message;
        }
    }
}
