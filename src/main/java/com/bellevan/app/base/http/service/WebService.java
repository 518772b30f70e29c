/*
 * Declares the Retrofit endpoints that ApiClient calls. Each method only builds a Call, and
 * nothing is sent until that Call is enqueued, which ApiClient.call does so that the answer comes
 * back through a callback. A @Path value fills the {id} or {code} segment of the path, a @Body
 * object becomes the request body, and @Query values are added to the URL. GET methods read
 * orders, records and reference lists. POST methods carry the driver's actions and requests, most
 * of them with a JsonObject body that ApiClient builds from key, value pairs.
 */
package com.bellevan.app.base.http.service;

import com.bellevan.app.database.ApiResponse;
import com.bellevan.app.models.ApprovalRequests;
import com.bellevan.app.models.Asset;
import com.bellevan.app.models.AssetsBarCode;
import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Category;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.CustomerCategory;
import com.bellevan.app.models.CustomerType;
import com.bellevan.app.models.DeactivateCustomerResponse;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.EmiratesStatesProvinces;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderStates;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.RatingAndReviews;
import com.bellevan.app.models.RequestProduct;
import com.bellevan.app.models.ReturnOrder;
import com.bellevan.app.models.SkipReason;
import com.bellevan.app.models.SpecialPrices;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.models.UploadCustomerAttachmentResponse;
import com.bellevan.app.models.Vehicle;
import com.bellevan.app.models.dto.AssetDTO;
import com.bellevan.app.models.dto.AssetHistory;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The company server's endpoints, relative to R.string.lastmile_host. Every answer is an
 * ApiResponse; a refusal comes as an HTTP error whose body holds "msg".
 */
public interface WebService {

    /**
     * Returns the driver's current orders, which ApiClient.fetchOrders stores while keeping each
     * order's customer aside.
     */
    @GET("orders")
    Call<ApiResponse<List<Order>>> getOrders();

    /**
     * The body holds latitude, longitude and address, and ApiClient.sendOrder saves the answered
     * order locally.
     */
    @POST("orders/{id}/accept")
    Call<ApiResponse<Order>> acceptOrder(@Path("id") long orderId, @Body JsonObject location);

    /**
     * Besides the position, the body carries state, collected, signature, notes and survey, as
     * ApiClient.updateOrderStatus fills them.
     */
    @POST("orders/{id}/state")
    Call<ApiResponse<Order>> updateOrderStatus(@Path("id") long orderId, @Body JsonObject state);

    /**
     * Serves delivered and skipped orders alike, and the body's skip_reason tells them apart. The
     * body also carries the payment, card, signature and reference fields.
     */
    @POST("orders/{id}/complete")
    Call<ApiResponse<Order>> completeOrder(@Path("id") long orderId, @Body JsonObject completion);

    @POST("orders/return")
    Call<ApiResponse<Order>> returnOrder(@Body ReturnOrder returnOrder);

    /**
     * The customer id goes in the path and the order goes in the body.
     */
    @POST("customers/{id}/orders")
    Call<ApiResponse<Order>> saveOrder(@Path("id") long customerId, @Body OrderDTO order);

    /**
     * Answers with a list that holds one result per scanned order.
     */
    @POST("orders/scan")
    Call<ApiResponse<List<ScanOrderResult>>> scanOrders(@Body ScanOrderDTO scan);

    /**
     * The answer's data is raw JSON, which ApiClient passes on without reading it.
     */
    @POST("orders/finalize")
    Call<ApiResponse<JsonElement>> finalizeMultiOrders(@Body MultiOrderDTO orders);

    /**
     * from and to are sent as query parameters, in whatever format the caller wrote them.
     */
    @GET("orders/range")
    Call<ApiResponse<List<Order>>> getOrdersInRange(@Query("from") String fromDate, @Query("to") String toDate);

    @GET("orders/pickup")
    Call<ApiResponse<List<Order>>> getPickupOrders();

    /**
     * Takes no body, only the order id in the path.
     */
    @POST("orders/{id}/pickup")
    Call<ApiResponse<JsonElement>> pickupOrder(@Path("id") long orderId);

    /**
     * ApiClient.updateLocation builds the body from the position, the device status and the source
     * fields.
     */
    @POST("location")
    Call<ApiResponse<JsonElement>> updateLocation(@Body JsonObject location);

    @POST("device-token")
    Call<ApiResponse<JsonElement>> updateFcmToken(@Body JsonObject token);

    /**
     * Answers with a single Loadout, not a list.
     */
    @GET("loadouts")
    Call<ApiResponse<Loadout>> getLoadouts();

    /**
     * ApiClient.postLoadout saves the load-out in the answer locally through
     * realmHelper.saveLoadout.
     */
    @POST("loadouts")
    Call<ApiResponse<Loadout>> postLoadout(@Body LoadoutDTO loadout);

    @GET("loadouts/{id}/dayend")
    Call<ApiResponse<DayEndLoadoutResponse>> getDayEndSummary(@Path("id") long loadoutId);

    @POST("customers")
    Call<ApiResponse<Customer>> saveCustomer(@Body Customer customer);

    /**
     * The body's "attachments" array holds each file's name and its Base64 content.
     */
    @POST("customers/{id}/attachments")
    Call<ApiResponse<UploadCustomerAttachmentResponse>> uploadCustomerAttachments(@Path("id") long customerId, @Body JsonObject files);

    @GET("customers/{id}/items")
    Call<ApiResponse<CustomerItemResponse>> getCustomerItems(@Path("id") long customerId);

    @POST("customers/{id}/settle")
    Call<ApiResponse<DeactivateCustomerResponse>> settleCustomerAccount(@Path("id") long customerId, @Body JsonObject payment);

    @GET("customers/{id}/assets")
    Call<ApiResponse<AssetHistory>> getAssetHistory(@Path("id") long customerId);

    @POST("assets")
    Call<ApiResponse<List<Asset>>> submitAsset(@Body AssetDTO asset);

    /**
     * The code is a path segment, while loadout_id and product_id are query parameters; Retrofit
     * leaves out any query parameter whose value is null.
     */
    @GET("coupons/{code}")
    Call<ApiResponse<CouponCodeResponse>> checkCouponCode(@Path("code") String code, @Query("loadout_id") String loadoutId, @Query("product_id") String productId);

    @POST("coupons/redeem")
    Call<ApiResponse<JsonElement>> submitRedeem(@Body RedeemCodeDTO redeem);

    @POST("requests/product")
    Call<ApiResponse<SubmitRequest>> submitProductRequest(@Body ProductRequestDTO request);

    @POST("requests/discount")
    Call<ApiResponse<SubmitRequest>> submitDiscountRequest(@Body DiscountRequestDTO request);

    @POST("requests/fuel")
    Call<ApiResponse<SubmitRequest>> submitFuelRequest(@Body FuelRequestDTO request);

    @POST("requests/leave")
    Call<ApiResponse<SubmitRequest>> submitLeaveRequest(@Body LeaveRequestDTO request);

    @POST("requests/maintenance")
    Call<ApiResponse<SubmitRequest>> submitMaintenanceRequest(@Body MaintenanceRequestDTO request);

    @POST("requests/allowance")
    Call<ApiResponse<SubmitRequest>> submitDailyAllowanceRequest(@Body DailyAllowanceRequestDTO request);

    @GET("approvals")
    Call<ApiResponse<ApprovalRequests>> getApprovalRequests();

    /**
     * The id is that of an approval request, and the body adds area and name to the position.
     */
    @POST("approvals/{id}/deliver")
    Call<ApiResponse<JsonElement>> submitRequest(@Path("id") long requestId, @Body JsonObject location);

    @GET("ratings")
    Call<ApiResponse<RatingAndReviews>> getRatingAndReviews();

    /**
     * Returns the discounts of one product, unlike getActiveDiscounts, which takes no id.
     */
    @GET("products/{id}/discounts")
    Call<ApiResponse<List<Discount>>> getDiscounts(@Path("id") long productId);

    /**
     * This call and those below take no parameters and have no named method in ApiClient. They can
     * be sent through ApiClient.fetch, which stores nothing.
     */
    @GET("companies")
    Call<ApiResponse<List<Company>>> getCompanies();

    @GET("labels")
    Call<ApiResponse<List<LanguageLabels>>> getLanguageLabels();

    @GET("categories")
    Call<ApiResponse<List<Category>>> getCategories();

    @GET("brands")
    Call<ApiResponse<List<Brand>>> getBrands();

    @GET("products")
    Call<ApiResponse<List<Product>>> getProducts();

    @GET("request-products")
    Call<ApiResponse<List<RequestProduct>>> getRequestProducts();

    @GET("customer-categories")
    Call<ApiResponse<List<CustomerCategory>>> getCustomerCategories();

    @GET("customers")
    Call<ApiResponse<List<Customer>>> getCustomers();

    @GET("states")
    Call<ApiResponse<List<EmiratesStatesProvinces>>> getStates();

    @GET("customer-types")
    Call<ApiResponse<List<CustomerType>>> getCustomerTypes();

    @GET("skip-reasons")
    Call<ApiResponse<List<SkipReason>>> getSkipReasons();

    @GET("order-states")
    Call<ApiResponse<List<OrderStates>>> getOrderStates();

    @GET("vehicles")
    Call<ApiResponse<List<Vehicle>>> getVehicles();

    @GET("discounts")
    Call<ApiResponse<List<Discount>>> getActiveDiscounts();

    @GET("special-prices")
    Call<ApiResponse<List<SpecialPrices>>> getSpecialPrices();

    @GET("asset-types")
    Call<ApiResponse<List<AssetsBarCode>>> getAssetBarCodes();
}
