/*
 * Turns each server call into an asynchronous request with a single shape of answer. A public
 * method builds its Call from the WebService, often with a JSON body made by json, and hands it to
 * call. call enqueues the request and separates a 2xx answer with a body from an HTTP error or a
 * transport failure. send sits on top of call: on success it unwraps the data, lets an optional
 * Store save it locally, and only then passes it on. Methods whose callers want the whole
 * ApiResponse use call directly or go through sendOrder.
 */
package com.bellevan.app.database;

import android.content.Context;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bellevan.app.BaseApplication;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.http.service.WebService;
import com.bellevan.app.base.listeners.OrderListener;
import com.bellevan.app.location.LoadoutFetcher;
import com.bellevan.app.models.ApprovalRequests;
import com.bellevan.app.models.Asset;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.DeactivateCustomerResponse;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.RatingAndReviews;
import com.bellevan.app.models.ReturnOrder;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.models.UploadCustomerAttachmentResponse;
import com.bellevan.app.models.dto.AssetDTO;
import com.bellevan.app.models.dto.AssetHistory;
import com.bellevan.app.models.dto.AttachmentDTO;
import com.bellevan.app.models.dto.DailyAllowanceRequestDTO;
import com.bellevan.app.models.dto.DiscountRequestDTO;
import com.bellevan.app.models.dto.FuelRequestDTO;
import com.bellevan.app.models.dto.LeaveRequestDTO;
import com.bellevan.app.models.dto.LoadoutDTO;
import com.bellevan.app.models.dto.MaintenanceRequestDTO;
import com.bellevan.app.models.dto.MultiOrderDTO;
import com.bellevan.app.models.dto.OrderDTO;
import com.bellevan.app.models.dto.ProductRequestDTO;
import com.bellevan.app.models.dto.RedeemCodeDTO;
import com.bellevan.app.models.dto.ScanOrderDTO;
import com.bellevan.app.models.dto.ScanOrderResult;
import com.bellevan.app.models.dto.dayend.DayEndLoadoutResponse;
import com.bellevan.app.models.local.CouponCodeResponse;
import com.bellevan.app.models.local.CustomerItemResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's calls to the company server, sent through the one WebService. It stores what the
 * screens read back locally and hands each result to its callback on the main thread with the
 * success flag and the server's message; a refusal's message is the server's error body.
 */
public class ApiClient {
    /**
     * Shared by json, which turns each value into a JSON tree, and by handleErrorResponse, which
     * reads "msg" from an error body.
     */
    private static final Gson GSON = new Gson();

    /**
     * Needed to show toasts on errors and to open AppPreferences, and kept for the client's whole
     * life.
     */
    private final Context context;
    /**
     * The local store that send writes results into, and that fetchOrders and fetchLoadout read
     * back from.
     */
    private final RealmHelper realmHelper;
    /**
     * Taken from the application's service factory once per client, so every call this client
     * makes goes through the same instance.
     */
    private final WebService webService;

    /**
     * A saving step that runs on the unwrapped data before the callback. Passing null to send
     * means the result is not kept.
     */
    private interface Store<T> {
        void save(T data);
    }

    public ApiClient(Context context) {
        // Each client made this way gets its own new helper.
        this(context, new RealmHelper());
    }

    /**
     * Lets the caller supply the helper that results are stored into and read back from.
     */
    public ApiClient(Context context, RealmHelper realmHelper) {
        this.context = context;
        this.realmHelper = realmHelper;
        this.webService = BaseApplication.serviceFactory.getWebService();
    }

    /**
     * An HTTP error. On 401 the stored token is cleared, as the server no longer takes it. The
     * error goes to the callback as a failure or, without one, is shown in a toast.
     */
    public static void handleErrorResponse(Context context, int httpCode, String error, ResponseCallback<?> callback) {
        if (httpCode == 401) {
            PreferencesManager.putString("user_token_pref", "");
        }
        if (callback != null) {
            // The message passed here is the error body as text, such as the whole {"msg":"..."}
            // JSON, or null when the server sent no body. Only the toast path below pulls out
            // "msg".
            callback.onResponse(null, false, error);
        } else if (context != null) {
            String message;
            try {
                // Any RuntimeException falls back to the generic text. A null body makes fromJson
                // return null, a body without "msg" makes get return null, and non-JSON text
                // throws, so a 500 with an empty body shows "Server error 500".
                message = GSON.fromJson(error, JsonObject.class).get("msg").getAsString();
            } catch (RuntimeException e) {
                message = "Server error " + httpCode;
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only an HTTP success that also carries a parsed body counts as success. A 2xx with no body,
     * such as a 204, goes down the error path with code 204 and a null error.
     */
    private <T> void call(Call<ApiResponse<T>> call, ResponseCallback<? super ApiResponse<T>> callback) {
        call.enqueue(new Callback<ApiResponse<T>>() {
            @Override
            public void onResponse(Call<ApiResponse<T>> c, Response<ApiResponse<T>> response) {
                ApiResponse<T> body = response.body();
                if (response.isSuccessful() && body != null) {
                    callback.onResponse(body, true, body.getMessage());
                    return;
                }
                String error = null;
                try {
                    // The error body can be read only once, so it is read into a string here. If
                    // the read fails, the exception's text becomes the message instead.
                    error = response.errorBody() == null ? null : response.errorBody().string();
                } catch (IOException e) {
                    error = e.getMessage();
                }
                handleErrorResponse(context, response.code(), error, callback);
            }

            @Override
            public void onFailure(Call<ApiResponse<T>> c, Throwable t) {
                // Reached when no HTTP answer arrived or the answer could not be parsed. No token
                // is cleared, and the message is the exception's text, which may be null.
                callback.onResponse(null, false, t.getMessage());
            }
        });
    }

    /** Sends a call whose caller takes only the data, storing it first when it came. */
    private <T> void send(Call<ApiResponse<T>> call, Store<T> store, ResponseCallback<? super T> callback) {
        call(call, (response, success, message) -> {
            // Data is taken only on success. A successful answer with no data still reaches the
            // callback as null with success true, and the store step is skipped.
            T data = success ? response.getData() : null;
            if (data != null && store != null) {
                // Saving comes before the callback, so code that the callback runs already finds
                // the new copy in the local store.
                store.save(data);
            }
            callback.onResponse(data, success, message);
        });
    }

    /**
     * Arguments must come in key, value pairs with String keys. For example, json("state", 0,
     * "notes", "late") gives {"state":0,"notes":"late"}, and a null value becomes a JSON null in
     * the tree.
     */
    private static JsonObject json(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    /**
     * The driver's orders replace the stored ones, and their customers, each carrying its order
     * id, are kept for the lists. Without an answer the callback gets the stored orders.
     */
    public void fetchOrders(OrderListener listener, ResponseCallback<List<Order>> callback) {
        send(webService.getOrders(), orders -> {
            realmHelper.saveOrders(orders);
            List<Customer> customers = new ArrayList<>();
            // Orders without a customer add nothing, so the customer list can be shorter than the
            // order list. The saved customer list is replaced whole each time.
            for (Order order : orders) {
                if (order.getCustomer() != null) {
                    customers.add(order.getCustomer());
                }
            }
            new AppPreferences(context).saveCustomers(customers);
        }, (orders, success, message) -> {
            // When no list came, whether from a failure or from a success with no data, the
            // callback gets the orders from the local store. The listener hears the outcome only
            // after the callback has run.
            callback.onResponse(orders != null ? orders : realmHelper.getOrders(), success, message);
            listener.onDataLoaded(success);
        });
    }

    public void acceptOrder(long orderId, double latitude, double longitude, String address, ResponseCallback<ApiResponse> callback) {
        // Sent through sendOrder, so the order the server returns replaces the local copy before
        // the callback runs.
        sendOrder(webService.acceptOrder(orderId, json("latitude", latitude, "longitude", longitude, "address", address)), callback);
    }

    /** state 0 notifies the customer (with collected 1: arrived, collected), state 1 is the pickup. */
    public void updateOrderStatus(long orderId, double latitude, double longitude, String address, int state, int collected,
                                  String signatureSvg, String notes, String surveyData, ResponseCallback<ApiResponse> callback) {
        sendOrder(webService.updateOrderStatus(orderId, json("latitude", latitude, "longitude", longitude, "address", address,
                "state", state, "collected", collected, "signature", signatureSvg, "notes", notes, "survey", surveyData)), callback);
    }

    /**
     * Unlike send, this passes the whole ApiResponse to the callback, or null on failure. The
     * order inside is saved only when the call succeeded and carried one.
     */
    private void sendOrder(Call<ApiResponse<Order>> call, ResponseCallback<ApiResponse> callback) {
        call(call, (response, success, message) -> {
            if (success && response.getData() != null) {
                realmHelper.saveOrder(response.getData());
            }
            callback.onResponse(response, success, message);
        });
    }

    /** skipId is the skip reason, 0 for a delivery. */
    public void completeOrder(long loadId, long orderId, double amount, int paymentTypeId, String checkNo, String address,
                              double latitude, double longitude, int paymentType, String paymentToken, String customerPassword,
                              String transRef, String currency, String cardHolderName, String cardType, String cardExpiry,
                              String cardLastDigits, String signatureSvg, String mobileOrderStatus, int skipId, String notes,
                              String surveyData, String referenceCode, String referenceSuffix, ResponseCallback<Order> callback) {
        // Each argument becomes one body key: paymentTypeId is sent as "payment_type", while
        // paymentType is sent as "is_online_payment". The order the server returns is saved
        // locally.
        send(webService.completeOrder(orderId, json("load_id", loadId, "amount", amount, "payment_type", paymentTypeId,
                "check", checkNo, "address", address, "latitude", latitude, "longitude", longitude, "is_online_payment", paymentType,
                "payment_token", paymentToken, "customer_password", customerPassword, "payment_transaction_id", transRef,
                "payment_currency", currency, "card_holder_name", cardHolderName, "card_type", cardType, "card_expiry", cardExpiry,
                "card_last_digits", cardLastDigits, "signature", signatureSvg, "mobile_order_status", mobileOrderStatus,
                "skip_reason", skipId, "notes", notes, "survey", surveyData, "reference_code", referenceCode,
                "reference_suffix", referenceSuffix)), realmHelper::saveOrder, callback);
    }

    public void returnOrder(ReturnOrder returnOrder, ResponseCallback<Order> callback) {
        send(webService.returnOrder(returnOrder), realmHelper::saveOrder, callback);
    }

    /** A new order for the customer, or with the order id set an edit of that order; the server prices it. */
    public void saveOrder(long customerId, OrderDTO order, ResponseCallback<Order> callback) {
        send(webService.saveOrder(customerId, order), realmHelper::saveOrder, callback);
    }

    public void scanOrders(ScanOrderDTO scan, ResponseCallback<List<ScanOrderResult>> callback) {
        // The calls from here down to updateFcmToken store nothing, and their results go straight
        // to the caller.
        send(webService.scanOrders(scan), null, callback);
    }

    public void finalizeMultiOrders(MultiOrderDTO orders, ResponseCallback<Object> callback) {
        send(webService.finalizeMultiOrders(orders), null, callback);
    }

    public void fetchOrdersInRange(String fromDate, String toDate, ResponseCallback<List<Order>> callback) {
        send(webService.getOrdersInRange(fromDate, toDate), null, callback);
    }

    public void getPickupOrders(ResponseCallback<List<Order>> callback) {
        send(webService.getPickupOrders(), null, callback);
    }

    public void pickupOrder(long orderId, ResponseCallback<Object> callback) {
        send(webService.pickupOrder(orderId), null, callback);
    }

    public void updateLocation(double latitude, double longitude, String address, String datetime, int battery, int gps,
                               int data, int driverStatus, String speed, String provider, String source,
                               ResponseCallback<Object> callback) {
        // Numbers are sent as JSON numbers, and speed, provider and source as strings, exactly as
        // the caller passed them.
        send(webService.updateLocation(json("latitude", latitude, "longitude", longitude, "address", address,
                "datetime", datetime, "battery", battery, "gps", gps, "data", data, "driver_status", driverStatus,
                "speed", speed, "provider", provider, "source", source)), null, callback);
    }

    /** Sends the device's push token, which the server keeps for the signed-in driver. */
    public void updateFcmToken(String token, ResponseCallback<Object> callback) {
        send(webService.updateFcmToken(json("fcm_token", token)), null, callback);
    }

    /**
     * LoadoutFetcher stores the latest load-out in place of the stored ones; it tells only whether
     * one came, which the message says. Either argument may be null.
     */
    public void fetchLoadout(OrderListener listener, ResponseCallback<Loadout> callback) {
        // The fetcher gets this client's service and store, so after a success the callback reads
        // the newest load-out back from that same store. The callback runs before the listener.
        new LoadoutFetcher(context, webService, realmHelper, success -> {
            if (callback != null) {
                // The message is fixed text, "1 loaded" or "not loaded", rather than the server's
                // message.
                callback.onResponse(success ? realmHelper.getLatestLoadout() : null, success, success ? "1 loaded" : "not loaded");
            }
            if (listener != null) {
                listener.onDataLoaded(success);
            }
        }).execute();
    }

    /** Accepts or rejects load-out rows; the load-out the server sends back is stored. */
    public void postLoadout(LoadoutDTO loadout, ResponseCallback<Loadout> callback) {
        // The load-out in the answer is saved locally before the callback sees it.
        send(webService.postLoadout(loadout), realmHelper::saveLoadout, callback);
    }

    /** loadoutId 0 asks for the day's sales without a load-out. */
    public void getDayEndSummary(long loadoutId, ResponseCallback<DayEndLoadoutResponse> callback) {
        send(webService.getDayEndSummary(loadoutId), null, callback);
    }

    /**
     * The server gives a new customer its id; with store the saved customer is kept locally.
     * images, the form's pictures, go afterwards through uploadCustomerAttachments.
     */
    public void saveCustomer(Customer customer, ResponseCallback<Customer> callback, boolean store, LinearLayout images) {
        // With store true, the server's copy, which carries the id it gave, is written through
        // updateCustomer. With store false, nothing is kept.
        send(webService.saveCustomer(customer), store ? realmHelper::updateCustomer : null, callback);
    }

    /** Sends each attachment's picture file; files that can't be read are left out. */
    public void uploadCustomerAttachments(Customer customer, ArrayList<AttachmentDTO> attachments,
                                          ResponseCallback<ApiResponse<UploadCustomerAttachmentResponse>> callback) {
        // Each readable file becomes an object of the form {"name":..., "data":...}. If no file
        // can be read, an empty array is still sent.
        JsonArray files = new JsonArray();
        for (AttachmentDTO attachment : attachments) {
            try {
                File file = new File(attachment.getLocalPath());
                // NO_WRAP keeps the Base64 text on one line, so a three-byte file gives four
                // characters with no line break.
                files.add(json("name", file.getName(),
                        "data", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP)));
            } catch (IOException | RuntimeException e) {
                // unreadable: not sent
            }
        }
        JsonObject body = new JsonObject();
        body.add("attachments", files);
        // Uses call rather than send because the callback takes the whole ApiResponse. The path
        // takes the customer's id.
        call(webService.uploadCustomerAttachments(customer.getId(), body), callback);
    }

    public void getCustomerItems(long customerId, ResponseCallback<CustomerItemResponse> callback) {
        send(webService.getCustomerItems(customerId), null, callback);
    }

    /** pay 1 takes a payment, 0 settles the account and deactivates the customer. */
    public void settleCustomerAccount(long customerId, String received, String paidOut, int paymentCategory, String chequeNo,
                                      int pay, ResponseCallback<DeactivateCustomerResponse> callback) {
        // received and paid_out are sent as the caller's strings and are not converted to numbers.
        send(webService.settleCustomerAccount(customerId, json("received", received, "paid_out", paidOut,
                "payment_category", paymentCategory, "cheque_no", chequeNo, "pay", pay)), null, callback);
    }

    public void getAssetHistory(long customerId, ResponseCallback<AssetHistory> callback) {
        send(webService.getAssetHistory(customerId), null, callback);
    }

    public void submitAsset(AssetDTO asset, ResponseCallback<List<Asset>> callback) {
        send(webService.submitAsset(asset), null, callback);
    }

    public void checkCouponCode(String code, String loadoutId, String productId, ResponseCallback<CouponCodeResponse> callback) {
        // The loadout and product ids are passed on as strings; a null one is left out of the
        // query.
        send(webService.checkCouponCode(code, loadoutId, productId), null, callback);
    }

    public void submitRedeem(RedeemCodeDTO redeem, ResponseCallback<Object> callback) {
        send(webService.submitRedeem(redeem), null, callback);
    }

    public void submitProductRequest(ProductRequestDTO request, ResponseCallback<SubmitRequest> callback) {
        send(webService.submitProductRequest(request), null, callback);
    }

    public void submitDiscountRequest(DiscountRequestDTO request, ResponseCallback<SubmitRequest> callback) {
        send(webService.submitDiscountRequest(request), null, callback);
    }

    public void submitFuelRequest(FuelRequestDTO request, ResponseCallback<SubmitRequest> callback) {
        send(webService.submitFuelRequest(request), null, callback);
    }

    public void submitLeaveRequest(LeaveRequestDTO request, ResponseCallback<SubmitRequest> callback) {
        send(webService.submitLeaveRequest(request), null, callback);
    }

    public void submitMaintenanceRequest(MaintenanceRequestDTO request, ResponseCallback<SubmitRequest> callback) {
        send(webService.submitMaintenanceRequest(request), null, callback);
    }

    public void submitDailyAllowanceRequest(DailyAllowanceRequestDTO request, ResponseCallback<SubmitRequest> callback) {
        send(webService.submitDailyAllowanceRequest(request), null, callback);
    }

    public void getApprovalRequests(ResponseCallback<ApprovalRequests> callback) {
        send(webService.getApprovalRequests(), null, callback);
    }

    /** Reports an approved asset request as delivered, where the driver is. */
    public void submitRequest(long requestId, double latitude, double longitude, String address, String area, String name,
                              ResponseCallback<Object> callback) {
        // The body adds area and name to the driver's position, and nothing is stored from the
        // answer.
        send(webService.submitRequest(requestId, json("latitude", latitude, "longitude", longitude, "address", address,
                "area", area, "name", name)), null, callback);
    }

    public void getRatingAndReviews(ResponseCallback<RatingAndReviews> callback) {
        send(webService.getRatingAndReviews(), null, callback);
    }

    /** Without an answer the callback gets an empty list. */
    public void loadDiscounts(long productId, ResponseCallback<List<Discount>> callback) {
        // The caller never gets null, but the success flag still tells whether the list is the
        // server's or the empty fallback.
        send(webService.getDiscounts(productId), null, (discounts, success, message) ->
                callback.onResponse(discounts != null ? discounts : new ArrayList<>(), success, message));
    }

    /** Sends one of WebService's calls whose answer the caller keeps itself (the sync's lists). */
    public <T> void fetch(Call<ApiResponse<T>> call, ResponseCallback<? super T> callback) {
        // Nothing is stored here, so a caller that needs the result again must keep it itself.
        send(call, null, callback);
    }
}
