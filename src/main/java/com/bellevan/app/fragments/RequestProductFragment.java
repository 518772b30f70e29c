/*
 * Lets the user pick a product by category and brand and choose a quantity. The result is either
 * handed back to the calling screen or submitted as a damage or free product request. initViews
 * loads categories, brands and request products from the local database. Category and brand
 * callbacks narrow the brands and reload the product list, and the product row callback records
 * the index and quantity and decides which action views appear. The add button starts one of three
 * AsyncTasks that build an OrderItem in the background, then on the main thread post it as a
 * sticky EventBus event, send a ProductRequestDTO through the API, or store it offline. Static
 * fields set by the factory methods carry the request type and existing items into the instance,
 * and location updates between onResume and onPause supply position, address and locality.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.adapters.BrandAdapter;
import com.bellevan.app.adapters.BrandSpinnerAdapter;
import com.bellevan.app.adapters.CategoryAdapter;
import com.bellevan.app.adapters.CategorySpinnerAdapter;
import com.bellevan.app.adapters.CustomerAutoCompleteAdapter;
import com.bellevan.app.adapters.ProductRecyclerAdapter;
import com.bellevan.app.adapters.ProductSpinnerAdapter;
import com.bellevan.app.activities.BarCodeScannerActivity;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.helpers.ClickHost;
import com.bellevan.app.base.helpers.PermissionHelper;
import com.bellevan.app.base.ui.views.QuantityView;
import com.bellevan.app.listeners.BrandSelectListener;
import com.bellevan.app.listeners.CategorySelectListener;
import com.bellevan.app.listeners.LocationSelectionListener;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Category;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.RequestOrderItem;
import com.bellevan.app.models.RequestProduct;
import com.bellevan.app.models.SpecialPrices;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.models.SubmitRequestOffline;
import com.bellevan.app.models.dto.OrderItemDTO;
import com.bellevan.app.models.dto.ProductRequestDTO;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for clicks, spinner selection, category, brand and location callbacks
 * and both geocoding lookups; the recycler adapters and lookups are given this fragment as their
 * callback target.
 */
public class RequestProductFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, CategorySelectListener,
        BrandSelectListener, LocationSelectionListener, AddressLookup.AddressLookupListener,
        ClickHost.ConfirmListener {

    /**
     * The spinners get adapters in initViews, but the indexes used to load products come from the
     * recycler callbacks, not from spinner selection.
     */
    private Spinner categorySpinner;
    private Spinner productSpinner;
    private Spinner brandSpinner;
    /**
     * First stored company, set by loadCompany; while it is null every apply*Colour method leaves
     * the view's own colour.
     */
    public Company company;

    private CategorySpinnerAdapter categorySpinnerAdapter;
    private ProductSpinnerAdapter productSpinnerAdapter;
    private BrandSpinnerAdapter brandSpinnerAdapter;
    private QuantityView quantityView;
    private TextView noProductText,addProductText, tvCustomerName;

    private RecyclerView categoryList, brandList, productList;
    private CategoryAdapter categoryRecyclerAdapter;
    private BrandAdapter brandRecyclerAdapter;
    private ProductRecyclerAdapter productRecyclerAdapter;
    private AutoCompleteTextView searchCustomer;
    private CardView cardAddItem, cvCamera, cvDamageReason, searchCard;
    private LinearLayout brandLayout,customerLayout,freeProductsLayout;
    /**
     * Categories in database order; categoryIndex points into this list.
     */
    private List<Category> categories;
    /**
     * brands is the working list that filterBrandsByCategory clears and refills for the chosen
     * category; allBrands is the source it searches first, and fallBack, the cached brands from
     * AppPreferences, is searched only when that finds nothing.
     */
    private List<Brand> brands, allBrands, fallBack;
    /**
     * Read from the customer_id argument in initViews; a negative value skips the special-price
     * lookup and leaves specialPrices empty.
     */
    private long customerId;
    /**
     * Set by the autocomplete pick and cleared by the remove icon; a free request is refused while
     * it is null, and its id becomes the request's customer id.
     */
    private Customer selectedCustomer;
    /**
     * Matched with contains and indexOf using the item's Product, so a hit depends on how the list
     * elements' equals treats a Product.
     */
    private List<SpecialPrices> specialPrices;
    /**
     * Quantity last chosen in a product row; both prepare methods pass it into the new
     * RequestOrderItem.
     */
    private int selectedQuantity = 0;
    /**
     * Loaded products used only to fill the product spinner; the submit methods read their own
     * fresh copies.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * The list the product recycler adapter was built with; reloadRequestProducts clears and
     * refills this same object, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<RequestProduct> requestProducts = new ArrayList<>();
    /**
     * Static, so factories set it before the instance exists and it keeps its value for later
     * instances until another factory overwrites it; when true, a quantity above availableStock is
     * refused.
     */
    private static boolean hasExistingItems;
    /**
     * Static copy of items already on the order; updateAvailableQuantity subtracts their
     * quantities for the same product from the stock shown.
     */
    static List<OrderItem> existingItems;
    /**
     * Last item built by a prepare method; AddOrderItemTask posts it as a sticky event.
     */
    private OrderItem currentItem;
    /**
     * Set from a sticky Discount event and attached to every item built after it arrives.
     */
    private Discount selectedDiscount;
    private EditText damageReasonInput;
    /**
     * Each holds at most one item, because prepareDamageItems clears its target list before
     * adding.
     */
    private List<OrderItem> damageItems = new ArrayList<>(), freeItems = new ArrayList<>();
    // 1: cutdown request, 2: free request, 3: damage request
    static int requestType;
    /**
     * Stock of the selected request product minus the quantities of that product in existingItems;
     * 0 when there are no request products.
     */
    long availableStock = 0L;
    /**
     * Filled by onAddressChanged, or replaced by the stored background address when a submission
     * runs without a current location; starts empty.
     */
    private String address = "";
    /**
     * Set by onAreaReceived from the locality lookup and sent with each request; null until a
     * result arrives.
     */
    private String locality, sub_locality;
    private LinearLayout avlQtyLayout;
    /**
     * Created in initViews and used to read the cached brand list for fallBack.
     */
    private AppPreferences dataHelper;
    private TextView avlQty;
    private  ImageView removeCustomer;

    /**
     * Sets the static flags for a cutdown request; existingItems is left as it was, so a list from
     * an earlier factory call still counts in the stock check.
     */
    public static RequestProductFragment newInstanceLimited(boolean withAddItem, boolean hasItems) {
        hasExistingItems = hasItems;
        requestType = 1;
        return newInstanceForCustomer(-1L, withAddItem);
    }

    /**
     * Positions into categories, brands and requestProducts; reloadRequestProducts and
     * refreshProducts call get with the first two, so callers must reach them only while both
     * lists have an entry at these indexes.
     */
    int categoryIndex = 0;
    int brandIndex = 0;
    int productIndex = 0;
    /**
     * Products for the current category and brand, used only to copy stock counts onto matching
     * request products.
     */
    private List<Product> filteredProducts = new ArrayList<>();

    /**
     * Refills requestProducts for the current category and brand, copies stock from matching
     * products through refreshProducts, then sets the list and empty-text visibility. It ends with
     * selectProductIndex(0), which recomputes availableStock for the first row, or sets 0 when no
     * rows exist.
     */
    private void reloadRequestProducts() {
        requestProducts.clear();
        long cId = categories.get(categoryIndex).getId();
        long bId = brands.get(brandIndex).getId();
        requestProducts.addAll(getDatabase().getRequestProductsFor(cId, bId));
        refreshProducts();
        updateEmptyView();
        if(requestProducts.size()>0){
            productList.setVisibility(View.VISIBLE);
            productIndex = 0;
            productRecyclerAdapter.notifyDataSetChanged();
        }else{
            productList.setVisibility(View.GONE);
        }
        selectProductIndex(0);
    }

    /**
     * Colour strings go through Color.parseColor, which throws IllegalArgumentException on text it
     * cannot parse; an empty string or a null company leaves the card unchanged.
     */
    private void applyButtonColour(CardView button) {
        if (null != company && company.getButtonsBackgroundColour().length() > 0) {
            button.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }
    /**
     * Example: inStock 10 and existing items for the same product with quantities 3 and 2 give
     * availableStock 5. An exception while summing is printed and the unreduced stock is kept. The
     * value is written to avlQty on every path.
     */
    private void updateAvailableQuantity(){
        if(requestProducts.size()>0){
            availableStock = requestProducts.get(productIndex).getInStock();
            //try to minus existing quantity
            try {
                long pId = requestProducts.get(productIndex).getId();
                if (existingItems != null && existingItems.size() > 0) {
                    int quantityInItems = 0;
                    for (int i = 0; i < existingItems.size(); i++) {
                        long iPid = existingItems.get(i).getProduct().getId();
                        if (iPid == pId) {
                            quantityInItems = quantityInItems + (int)existingItems.get(i).getQuantity();
                        }
                    }
                    availableStock = availableStock - quantityInItems;
                    avlQty.setText(""+availableStock);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            availableStock = 0L;
        }
        avlQty.setText(""+availableStock);
    }
    private void applyEditTextColour(EditText view) {
        if (null != company && company.getPrimaryTextColour().length() > 0) {
            view.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }
    private void applyTextViewColour(TextView view) {
        if (null != company && company.getPrimaryTextColour().length() > 0) {
            view.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }
    /**
     * Request code 101 is the one onActivityResult checks for the scanner's result.
     */
    private void openBarcodeScanner() {
        Intent intent = new Intent(getActivity(), BarCodeScannerActivity.class);
        startActivityForResult(intent, 101);
    }
    /**
     * Runs on the main thread from SubmitDamageRequestTask.onPostExecute, after prepareDamageItems
     * filled damageItems. It stops without sending when no loadout is accepted or an item asks for
     * more than its product's loaded stock, otherwise it sends request type 21 with the reason,
     * loadout, locality and position, or stores it offline. Local stock is reduced only after a
     * successful online response; a failed response only hides the progress.
     */
    private void submitDamageRequest(String reason) {
        long loadoutId = getDatabase().getLoadoutId();
        if (loadoutId <= 0L) {
            Toast.makeText(getActivity(), "Please Accept loadout to continue", Toast.LENGTH_LONG).show();
            return;
        }
        // Each item is compared only with the first loaded product having its id, and an item
        // whose product is not loaded passes unchecked. Example: quantity 4 against inStock 3
        // shows the shortage toast and returns before anything is sent.
        List<Product> products = getDatabase().getLoadedProducts();
        if (damageItems.size() > 0) {
            int size = damageItems.size();
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < products.size(); j++) {
                    long itemId = damageItems.get(i).getProduct().getId();
                    long productId = products.get(j).getId();
                    if (itemId == productId) {
                        if (damageItems.get(i).getQuantity() > products.get(j).getInStock()) {
                            String name = products.get(j).getName();
                            Toast.makeText(getActivity(), "No enough " + name + " available", Toast.LENGTH_SHORT).show();
                            hideProgress();
                            return;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        double lat;
        double lng;
        // Without a live location the position comes from preferences stored as raw long bits and
        // turned back into doubles; with nothing stored the bits are 0, which decode to 0.0. Only
        // this branch replaces address with the stored one.
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        } else {
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            address = PreferencesManager.getString("location_bg_address", "");
        }
        List<OrderItemDTO> dtoList = new ArrayList<>();
        for (OrderItem item : damageItems) {
            OrderItemDTO dto = new OrderItemDTO();
            dto.setProductId(item.getProduct().getId());
            dto.setQuantity(item.getQuantity());
            dtoList.add(dto);
        }
        String itemsN = new Gson().toJson(dtoList);
        // Every backslash is stripped from the JSON text before it goes into the DTO as its items
        // string.
        String items = itemsN.replace("\\", "");
        ProductRequestDTO dto = new ProductRequestDTO(items);
        dto.setRequestType(21);
        dto.setReason(reason);
        dto.setLoadOutId(loadoutId);
        dto.setLocality(locality);
        dto.setSub_locality(sub_locality);
        // The same position and address are sent as both the create and the final values.
        dto.setCreate_order_lat(lat);
        dto.setCreate_order_lng(lng);
        dto.setCreate_address(address);
        dto.setFinal_order_lat(lat);
        dto.setFinal_order_lng(lng);
        dto.setFinal_address(address);
        // The connection state chooses between sending now and saving a SubmitRequestOffline that
        // holds the DTO and its items.
        if (NetworkMonitor.getInstance().isConnected()) {
            getApiService().submitProductRequest(dto, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest submitRequest, boolean status, String message) {
                    hideProgress();
                    if (status && null != submitRequest) {
                        // Each item's quantity is subtracted from the first loaded product with
                        // the same id and saved. Example: inStock 10 and a damage quantity of 4
                        // store 6.
                        if (damageItems!=null&&damageItems.size()>0){
                            //update load qty
                            List<Product> products = getDatabase().getLoadedProducts();
                            for (int i=0;i<damageItems.size();i++){
                                for(int j=0;j<products.size();j++){
                                    long itemId = damageItems.get(i).getProduct().getId();
                                    long productId = products.get(j).getId();
                                    if (itemId == productId){
                                        Product product = products.get(j);
                                        long quantity = product.getInStock();
                                        quantity = quantity - damageItems.get(i).getQuantity();
                                        product.setInStock(quantity);
                                        getDatabase().updateProduct(product);
                                        break;
                                    }
                                }
                            }
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // onBackPressed closes this screen after a successful send; the offline
                        // branch leaves the same way.
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            // The offline save leaves local stock unchanged; only the online success path
            // subtracts quantities.
            getDatabase().saveOfflineRequest(new SubmitRequestOffline(dto, damageItems));
            Toast.makeText(getActivity(), "Damage product request saved locally.", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }
    /**
     * Follows submitDamageRequest's stock check, position fallback and DTO building, but for
     * freeItems with request type 20 and the selected customer's id, without a loadout check or
     * reason. onClick refuses a free request without a customer, so selectedCustomer is set when
     * this runs from there.
     */
    private void submitFreeRequest() {
        long loadoutId = getDatabase().getLoadoutId();
        List<Product> products = getDatabase().getLoadedProducts();
        if (freeItems.size() > 0) {
            int size = freeItems.size();
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < products.size(); j++) {
                    long itemId = freeItems.get(i).getProduct().getId();
                    long productId = products.get(j).getId();
                    if (itemId == productId) {
                        if (freeItems.get(i).getQuantity() > products.get(j).getInStock()) {
                            String name = products.get(j).getName();
                            Toast.makeText(getActivity(), "No enough " + name + " available", Toast.LENGTH_SHORT).show();
                            hideProgress();
                            return;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        double lat;
        double lng;
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        } else {
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            address = PreferencesManager.getString("location_bg_address", "");
        }
        List<OrderItemDTO> dtoList = new ArrayList<>();
        for (OrderItem item : freeItems) {
            OrderItemDTO dto = new OrderItemDTO();
            dto.setProductId(item.getProduct().getId());
            dto.setQuantity(item.getQuantity());
            dtoList.add(dto);
        }
        String itemsN = new Gson().toJson(dtoList);
        String items = itemsN.replace("\\", "");
        ProductRequestDTO dto = new ProductRequestDTO(items);
        dto.setRequestType(20);
        dto.setCustomerId(selectedCustomer.getId());
        dto.setLoadOutId(loadoutId);
        dto.setLocality(locality);
        dto.setSub_locality(sub_locality);
        dto.setCreate_order_lat(lat);
        dto.setCreate_order_lng(lng);
        dto.setCreate_address(address);
        dto.setFinal_order_lat(lat);
        dto.setFinal_order_lng(lng);
        dto.setFinal_address(address);
        if (NetworkMonitor.getInstance().isConnected()) {
            // Progress is shown again before the call; the response callback hides it for both
            // success and failure.
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitProductRequest(dto, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest submitRequest, boolean status, String message) {
                    hideProgress();
                    if (status && null != submitRequest) {
                        if (freeItems!=null&&freeItems.size()>0){
                            //update load qty
                            List<Product> products = getDatabase().getLoadedProducts();
                            for (int i=0;i<freeItems.size();i++){
                                for(int j=0;j<products.size();j++){
                                    long itemId = freeItems.get(i).getProduct().getId();
                                    long productId = products.get(j).getId();
                                    if (itemId == productId){
                                        Product product = products.get(j);
                                        long quantity = product.getInStock();
                                        quantity = quantity - freeItems.get(i).getQuantity();
                                        product.setInStock(quantity);
                                        getDatabase().updateProduct(product);
                                        break;
                                    }
                                }
                            }
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            getDatabase().saveOfflineRequest(new SubmitRequestOffline(dto, freeItems));
            Toast.makeText(getActivity(), "Free product request saved locally.", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }
    /**
     * Builds an OrderItem from the selected request product and selectedQuantity. It appends the
     * item to damageItems for type 3 or to freeItems for type 2; other types add nothing. The
     * target list is cleared first, so it holds only the latest item. Nothing is added
     * when requestProducts is empty.
     */
    private void prepareDamageItems() {
        if (requestProducts.size() > 0) {
            // productIndex selects the row last chosen in onProductQuantitySelected, and
            // selectedQuantity supplies the quantity.
            RequestOrderItem requestItem = new RequestOrderItem(selectedQuantity, requestProducts.get(productIndex));
            // A new Product is built from the request product's fields, so the OrderItem holds a
            // Product rather than the RequestProduct.
            Product product = new Product(requestItem.getProduct().getId(), requestItem.getProduct().getName(),
                    requestItem.getProduct().getSkuCode(), requestItem.getProduct().getBarCode(), requestItem.getProduct().getBrand(),
                    requestItem.getProduct().getPrice(), requestItem.getProduct().getCategory(), requestItem.getProduct().getProductImage(),
                    requestItem.getProduct().getUnit(), requestItem.getProduct().getDescription(), requestItem.getProduct().getUnitQuantity(),
                    requestItem.getProduct().getInStock(), requestItem.getProduct().getTax(), requestItem.getProduct().getTaxPercent(),
                    requestItem.getProduct().getDiscounts(), requestItem.getProduct().getImage_url(),
                    requestItem.getProduct().getMeasurementUnit(), requestItem.getProduct().getInstockRemaining());
            // Ids, prices, flags and sizes are taken from the RequestOrderItem; the three price
            // fields are recomputed just below.
            OrderItem item = new OrderItem(requestItem.getId(), requestItem.getmId(), requestItem.getQuantity(), requestItem.getOriginal_quantity(), product,
                    requestItem.getTotalPrice(), requestItem.getCreatedBy(), requestItem.getCreatedAt(),
                    requestItem.getUnitPrice(), requestItem.getTotalAmount(),
                    requestItem.getDiscountAmount(), requestItem.getDeposit_amount(), requestItem.getDiscount(),
                    requestItem.getFinalPrice(), requestItem.isSynced(), requestItem.getIs_temp(),
                    requestItem.getIs_extra(), requestItem.getIs_regular(), requestItem.getNo_of_days(),
                    requestItem.getTax(), requestItem.getAfterTax(), requestItem.getItemWeight(), requestItem.getItemSize(),
                    requestItem.getItemHeight(), requestItem.getItemWidth(), requestItem.getOrder_item_size(),
                    requestItem.getSerial_no(), requestItem.getDestination_charges(), requestItem.getAdditional_charges(),
                    requestItem.isEdit());
            currentItem = item;
            if (currentItem != null) {
                if (selectedDiscount != null) {
                    currentItem.setDiscount(selectedDiscount);
                }
                // Example: quantity 4 at list price 3.0 gives total and final price 12.0; when
                // specialPrices holds a match priced 2.5, both become 10.0 and the unit price 2.5.
                // The discount is attached to the item but not subtracted here.
                double thePrice = currentItem.getProduct().getPrice();
                if (specialPrices.contains(currentItem.getProduct())) {
                    int index = specialPrices.indexOf(currentItem.getProduct());
                    thePrice = specialPrices.get(index).getPrice();
                }
                currentItem.setTotalPrice(currentItem.getQuantity() * thePrice);
                currentItem.setFinalPrice(currentItem.getQuantity() * thePrice);
                currentItem.setUnitPrice(thePrice);
                if (requestType == 3) {
                    damageItems.clear();
                    damageItems.add(currentItem);
                } else if (requestType == 2) {
                    freeItems.clear();
                    freeItems.add(currentItem);
                }
            }
        }
    }

    /**
     * Builds currentItem the same way as prepareDamageItems, with discount and special price, but
     * adds it to no list; AddOrderItemTask posts it. With no request products currentItem keeps
     * its earlier value.
     */
    private void prepareCurrentItem() {
        if (requestProducts.size() > 0) {
            RequestOrderItem requestItem = new RequestOrderItem(selectedQuantity, requestProducts.get(productIndex));
            Product product = new Product(requestItem.getProduct().getId(), requestItem.getProduct().getName(),
                    requestItem.getProduct().getSkuCode(), requestItem.getProduct().getBarCode(), requestItem.getProduct().getBrand(),
                    requestItem.getProduct().getPrice(), requestItem.getProduct().getCategory(), requestItem.getProduct().getProductImage(),
                    requestItem.getProduct().getUnit(), requestItem.getProduct().getDescription(), requestItem.getProduct().getUnitQuantity(),
                    requestItem.getProduct().getInStock(), requestItem.getProduct().getTax(), requestItem.getProduct().getTaxPercent(),
                    requestItem.getProduct().getDiscounts(), requestItem.getProduct().getImage_url(),
                    requestItem.getProduct().getMeasurementUnit(), requestItem.getProduct().getInstockRemaining());
            OrderItem item = new OrderItem(requestItem.getId(), requestItem.getmId(), requestItem.getQuantity(), requestItem.getOriginal_quantity(), product,
                    requestItem.getTotalPrice(), requestItem.getCreatedBy(), requestItem.getCreatedAt(),
                    requestItem.getUnitPrice(), requestItem.getTotalAmount(),
                    requestItem.getDiscountAmount(), requestItem.getDeposit_amount(), requestItem.getDiscount(),
                    requestItem.getFinalPrice(), requestItem.isSynced(), requestItem.getIs_temp(),
                    requestItem.getIs_extra(), requestItem.getIs_regular(), requestItem.getNo_of_days(),
                    requestItem.getTax(), requestItem.getAfterTax(), requestItem.getItemWeight(), requestItem.getItemSize(),
                    requestItem.getItemHeight(), requestItem.getItemWidth(), requestItem.getOrder_item_size(),
                    requestItem.getSerial_no(), requestItem.getDestination_charges(), requestItem.getAdditional_charges(),
                    requestItem.isEdit());
            currentItem = item;
            if (currentItem != null) {
                if (selectedDiscount != null) {
                    currentItem.setDiscount(selectedDiscount);
                }
                double thePrice = currentItem.getProduct().getPrice();
                if (specialPrices.contains(currentItem.getProduct())) {
                    int index = specialPrices.indexOf(currentItem.getProduct());
                    thePrice = specialPrices.get(index).getPrice();
                }
                currentItem.setTotalPrice(currentItem.getQuantity() * thePrice);
                currentItem.setFinalPrice(currentItem.getQuantity() * thePrice);
                currentItem.setUnitPrice(thePrice);
            }
        }
    }

    /**
     * Setting the index before recomputing makes the stock check in onProductQuantitySelected use
     * the row just chosen.
     */
    private void selectProductIndex(int index){
        productIndex = index;
        //update quantity view
        updateAvailableQuantity();
    }

    private void updateEmptyView() {
        if (requestProducts.size() > 0) {
            noProductText.setVisibility(View.GONE);
        } else {
            noProductText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads currentLocation, so it runs only after onLocationChanged stored a non-null location;
     * the result comes back through onAddressChanged.
     */
    private void requestAddressLookup() {
        if (NetworkMonitor.getInstance().isConnected()) {
            AddressLookup addressLookup = new AddressLookup(this);
            addressLookup.lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Same precondition as the address lookup; the result arrives in onAreaReceived as a
     * comma-separated locality string.
     */
    private void requestLocalityLookup() {
        if (NetworkMonitor.getInstance().isConnected()) {
            ClickHost clickHost = new ClickHost(this);
            clickHost.lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Rebuilds brands for a category: when the category lists its own brands, only the first is
     * kept; otherwise each brand in allBrands is added when its main category or any entry of its
     * category list has the category's id, once per match; if that yields none, fallBack is
     * searched the same way. Example: an empty category brand list and two matching brands in
     * allBrands leave two entries. Any exception is printed and brands keeps what was added so
     * far.
     */
    private void filterBrandsByCategory(Category category) {
        try {
            if (brands != null) {
                brands.clear();
            }
            if (category.getListBrands().size() > 0) {
                brands.add(category.getListBrands().get(0));
            } else {
                for (int i = 0; i < allBrands.size(); i++) {
                    Brand brand = allBrands.get(i);
                    if (brand.getCategory().getId() == category.getId()) {
                        brands.add(brand);
                    }
                    if (brand.getListCategory().size() > 0) {
                        for (int j = 0; j < brand.getListCategory().size(); j++) {
                            if (brand.getListCategory().get(j).getId() == category.getId()) {
                                brands.add(brand);
                            }
                        }
                    }
                }
                if (brands.size() == 0) {
                    for (int i = 0; i < fallBack.size(); i++) {
                        Brand brand = fallBack.get(i);
                        if (brand.getCategory().getId() == category.getId()) {
                            brands.add(brand);
                        }
                        if (brand.getListCategory().size() > 0) {
                            for (int j = 0; j < brand.getListCategory().size(); j++) {
                                if (brand.getListCategory().get(j).getId() == category.getId()) {
                                    brands.add(brand);
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first stored company; with none, company stays null and the colour helpers do
     * nothing.
     */
    private void loadCompany() {
        List<Company> companyList = getDatabase().getCompanies();
        if (null != companyList && companyList.size() > 0) {
            company = companyList.get(0);
        }
    }

    /**
     * Loads products for the current category and brand and copies each match's inStock onto the
     * request product with the same id, so availableStock starts from the product table's count.
     * Request products without a match keep their own stock.
     */
    private void refreshProducts() {
        if (filteredProducts != null) {
            filteredProducts.clear();
        }
        long categoryId = categories.get(categoryIndex).getId();
        long brandId = brands.get(brandIndex).getId();
        filteredProducts.addAll(getDatabase().getProducts(categoryId, brandId));
        if (requestProducts != null && requestProducts.size() > 0) {
            for (int i = 0; i < requestProducts.size(); i++) {
                RequestProduct product = requestProducts.get(i);
                long id = product.getId();
                Product aProduct = findProductById(id);
                if (aProduct != null) {
                    long pId = aProduct.getId();
                    long prId = product.getId();
                    if (prId == pId) {
                        product.setInStock(aProduct.getInStock());
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first product with the id, or null when none matches or the
     * list is empty.
     */
    private Product findProductById(long mId) {
        Product aProduct = null;
        if (filteredProducts != null && filteredProducts.size() > 0) {
            for (int i = 0; i < filteredProducts.size(); i++) {
                Product product = filteredProducts.get(i);
                long pId = product.getId();
                if (mId == pId) {
                    aProduct = product;
                    break;
                }
            }
        }
        return aProduct;
    }

    /**
     * The adapter reports picks through the listener: a pick stores the customer, clears and
     * closes the search box, shows the name and the add button, and hides the keyboard. A customer
     * already set before the adapter is attached is shown the same way.
     */
    private void setupCustomerSearch() {
        CustomerAutoCompleteAdapter customerAdapter = new CustomerAutoCompleteAdapter(getActivity(),
                getDatabase(), company,
                new CustomerSelectListener() {
                    @Override
                    public void onCustomerSelected(Customer customer) {
                        selectedCustomer = null;
                        selectedCustomer = customer;
                        searchCustomer.setSelected(true);
                        searchCustomer.setText("");
                        searchCustomer.dismissDropDown();
                        searchCustomer.clearFocus();
                        tvCustomerName.setText(customer.getName());
                        tvCustomerName.setVisibility(View.VISIBLE);
                        customerLayout.setVisibility(View.VISIBLE);
                        cardAddItem.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            AppUtils.hideKeyboard(getActivity());
                        }
                    }

                    @Override
                    public void onCustomerCleared() {
                        searchCustomer.setSelected(false);
                    }
                });
        searchCustomer.setAdapter(customerAdapter);
        //Existing customer selection
        if (null != selectedCustomer) {
            tvCustomerName.setText(selectedCustomer.getName());
            tvCustomerName.setVisibility(View.VISIBLE);
            cardAddItem.setVisibility(View.VISIBLE);
            customerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The factories pass -1 as the customer id, which makes initViews skip the special-price
     * lookup.
     */
    public static RequestProductFragment newInstanceForCustomer(long customer, boolean withAddItem) {
        RequestProductFragment fragment = new RequestProductFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_discounts", withAddItem);
        bundle.putLong("customer_id", customer);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the items into a new static list, so later changes to the caller's list do not reach
     * it; requestType keeps whatever an earlier factory set.
     */
    public static RequestProductFragment newInstanceWithItems(boolean withAddItem, List<OrderItem> items) {
        hasExistingItems = true;
        existingItems = new ArrayList<>();
        existingItems.addAll(items);
        return newInstanceForCustomer(-1L, withAddItem);
    }
    /**
     * Also sets requestType: 2 and 3 select the free and damage flows in onClick and
     * onProductQuantitySelected, any other value the add-item flow.
     */
    public static RequestProductFragment newInstanceWithItemsAndType(boolean withAddItem, List<OrderItem> items,int requestT) {
        hasExistingItems = true;
        existingItems = new ArrayList<>();
        existingItems.addAll(items);
        requestType = requestT;
        return newInstanceForCustomer(-1L, withAddItem);
    }

    /**
     * The add button needs an accepted loadout for every type. Damage requests also need a
     * non-empty reason and free requests a selected customer; each then runs a task that builds
     * the item off the main thread and submits on it. Other types run AddOrderItemTask: an
     * Exception while starting it is logged, an Error is logged and a second task is started.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cvAddItem) {
            long loadoutId = getDatabase().getLoadoutId();
            if (loadoutId <= 0L) {
                Toast.makeText(getActivity(), "Please Accept loadout to continue", Toast.LENGTH_LONG).show();
                return;
            }
            if (requestType == 3) {
                if (damageReasonInput.getText().toString().length() == 0) {
                    damageReasonInput.setError(getString(R.string.error_field_required));
                    damageReasonInput.requestFocus();
                    return;
                }
                SubmitDamageRequestTask task = new SubmitDamageRequestTask();
                task.execute();
            } else if (requestType == 2) {
                if (selectedCustomer == null) {
                    Toast.makeText(getActivity(), getString(R.string.error_select_customer), Toast.LENGTH_SHORT).show();
                    return;
                }
                SubmitFreeRequestTask task = new SubmitFreeRequestTask();
                task.execute();
            } else {
                // Regular request or Cutdown Request
                try {
                    AddOrderItemTask task = new AddOrderItemTask();
                    task.execute();
                } catch (Exception e) {
                    Log.d("Exception", "------------------------one: " + e.getLocalizedMessage());
                } catch (Error err) {
                    Log.e("Exception", "------------------------two: " + err.toString());
                    AddOrderItemTask task = new AddOrderItemTask();
                    task.execute();
                }
            }
        } else if (v.getId() == R.id.cvCamera) {
            // Nothing opens unless the camera permission check passes; the host's action listener
            // is cleared before the scanner starts.
            if (PermissionHelper.checkCameraPermission(this)) {
                getHostActivity().setActionListener(null);
                openBarcodeScanner();
            }
        }
    }

    /**
     * setHasOptionsMenu makes the system call onCreateOptionsMenu, where the menu is emptied so
     * this screen shows no items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base-class cleanup runs after the superclass teardown.
        releaseResources();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Sticky Discount events are consumed once: the fragment unregisters and removes the event.
     * The discount is kept for the next item built.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Discount discount) {
        selectedDiscount = discount;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the sticky event keeps later subscribers from receiving the same discount
        // again.
        EventBus.getDefault().removeStickyEvent(discount);
    }

    /**
     * Address and locality lookups run only for a non-null location and only when connected. Their
     * results arrive in onAddressChanged and onAreaReceived.
     */
    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // Stored before the lookups because both read it, and later used as the submission
        // position.
        currentLocation = location;
        if (null != location) {
            // Request address
            requestAddressLookup();
            // Request locality
            requestLocalityLookup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop here and restart in onResume, so positions arrive only while the screen is
        // in the foreground.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    /**
     * Order matters here: loadCompany runs before any adapter or colour call that reads company,
     * the data lists are loaded before adapters are built on them, and brands are filtered for the
     * first category before the first reload. reloadRequestProducts runs only when categories and
     * brands are both non-empty, since it indexes both. The add button starts hidden and appears
     * through a customer pick or a non-zero quantity.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.request_product));
        initLocationClient();
        loadCompany();
        dataHelper = new AppPreferences(getActivity());
        categorySpinner = (Spinner) view.findViewById(R.id.sp_categary);
        productSpinner = (Spinner) view.findViewById(R.id.sp_product);
        brandSpinner = (Spinner) view.findViewById(R.id.sp_brand);
        quantityView = (QuantityView) view.findViewById(R.id.sp_quantity);
        noProductText = (TextView) view.findViewById(R.id.no_product_id);
        cardAddItem = (CardView) view.findViewById(R.id.cvAddItem);
        cvCamera = (CardView) view.findViewById(R.id.cvCamera);
        brandLayout = (LinearLayout) view.findViewById(R.id.brand_layout);
        freeProductsLayout = (LinearLayout)view.findViewById(R.id.ll_free_products);
        freeProductsLayout.setVisibility(View.GONE);
        searchCustomer = (AutoCompleteTextView) view.findViewById(R.id.auto_search_customer);
        searchCard = (CardView) view.findViewById(R.id.search_customer);
        tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
        customerLayout = (LinearLayout)view.findViewById(R.id.customer_layout);
        customerLayout.setVisibility(View.GONE);
        removeCustomer = (ImageView)view.findViewById(R.id.image_remove);
        // Removing the customer also hides the add button, so a free request cannot be started
        // until another customer is picked.
        removeCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCustomer = null;
                tvCustomerName.setText("");
                customerLayout.setVisibility(View.GONE);
                cardAddItem.setVisibility(View.GONE);
            }
        });
        cvDamageReason = (CardView) view.findViewById(R.id.cvDamageReason);
        cvDamageReason.setVisibility(View.GONE);
        damageReasonInput = (EditText) view.findViewById(R.id.txt_damage_reason);
        // RecyclerView UI
        categoryList = (RecyclerView) view.findViewById(R.id.rv_category_list);
        brandList = (RecyclerView) view.findViewById(R.id.rv_brand_list);
        productList = (RecyclerView) view.findViewById(R.id.rv_product_list);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryList.setNestedScrollingEnabled(false);

        brandList.setHasFixedSize(true);
        brandList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        brandList.setNestedScrollingEnabled(false);

        productList.setHasFixedSize(true);
        productList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        productList.setNestedScrollingEnabled(false);

        avlQty = (TextView)view.findViewById(R.id.quantityCustTxt);
        avlQtyLayout = (LinearLayout)view.findViewById(R.id.avlQtyll);
        addProductText = (TextView)view.findViewById(R.id.txt_add_product);
        // Initial Implementations
        cardAddItem.setOnClickListener(this);
        cardAddItem.setVisibility(View.GONE);
        cvCamera.setOnClickListener(this);
        // Without the argument customerId keeps its previous value; the factories always put one,
        // -1.
        if (null != getArguments() && getArguments().containsKey("customer_id")) {
            customerId = getArguments().getLong("customer_id");
        }

        specialPrices = new ArrayList<>();
        if (customerId >= 0L) {
            specialPrices = getDatabase().getSpecialPrices(customerId);
        }
        filteredProducts = new ArrayList<>();
        categories = getDatabase().getCategories();
        // brands is the list filterBrandsByCategory clears and refills, while allBrands is only
        // read from as its source.
        brands = getDatabase().getBrands();
        allBrands = getDatabase().getBrands();
        fallBack = dataHelper.getCachedBrands();

        products = getDatabase().getLoadedProducts();
        requestProducts = getDatabase().getAllRequestProducts();

        categorySpinnerAdapter = new CategorySpinnerAdapter(getActivity(), categories);
        categorySpinner.setAdapter(categorySpinnerAdapter);

        brandSpinnerAdapter = new BrandSpinnerAdapter(getActivity(), brands);
        brandSpinner.setAdapter(brandSpinnerAdapter);

        productSpinnerAdapter = new ProductSpinnerAdapter(getActivity(), products);
        productSpinner.setAdapter(productSpinnerAdapter);

        // RecyclerView Adapter Implementation
        categoryRecyclerAdapter = new CategoryAdapter(categories, company, this);
        categoryList.setAdapter(categoryRecyclerAdapter);

        brandRecyclerAdapter = new BrandAdapter(brands, company, this);
        brandList.setAdapter(brandRecyclerAdapter);

        productRecyclerAdapter = new ProductRecyclerAdapter(getActivity(), requestProducts,
                company, this, null);
        productList.setAdapter(productRecyclerAdapter);

        // Apply colours
        applyButtonColour(cardAddItem);

        if (categories.size() > 0) {
            filterBrandsByCategory(categories.get(0));
        }
        // With one brand there is nothing to choose, so the brand row is hidden and index 0 is
        // used.
        if (brands.size() == 1) {
            brandLayout.setVisibility(View.GONE);
            brandIndex = 0;
        } else if (brands.size() > 1) {
            brandLayout.setVisibility(View.VISIBLE);
        }
        updateEmptyView();
        if (categories.size() > 0 && brands.size() > 0) {
            reloadRequestProducts();
        }

        quantityView.setVisibility(View.GONE);
        // The available-quantity row and the quantity view stay hidden; availableStock is still
        // computed and used for the stock check.
        if (hasExistingItems) {
            avlQtyLayout.setVisibility(View.GONE);
        }else if(!hasExistingItems){
            avlQtyLayout.setVisibility(View.GONE);
        }
        setupCustomerSearch();

        applyButtonColour(cvDamageReason);
        applyButtonColour(searchCard);
        applyEditTextColour(searchCustomer);
        applyTextViewColour(tvCustomerName);
        quantityView.setOnChangeListener(new QuantityView.OnChangeListener() {
            @Override
            public void onChange(double amount) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_request_product_new;
    }

    /**
     * Called with the row's position and chosen quantity; selectProductIndex recomputes
     * availableStock first so the check uses this product. Example: with existing items,
     * availableStock 5 and quantity 6 hide every action and show a toast, and quantity 0 hides
     * them too. Otherwise type 3 shows submit and the reason card, type 2 shows the free section
     * and the button only with a customer, and other types show the add button.
     */
    @Override
    public void onProductQuantitySelected(RequestProduct product, int position, int quantity) {
        productIndex = position;
        selectProductIndex(position);
        selectedQuantity = quantity;
        Log.d("ProductRequest", "--------------------RequestType: "+requestType);
        if (hasExistingItems && (selectedQuantity>availableStock)) {
            Toast.makeText(getActivity(), "Unsuccessful as Available Load Qty has exceeded", Toast.LENGTH_LONG).show();
            cardAddItem.setVisibility(View.GONE);
            cvDamageReason.setVisibility(View.GONE);
            freeProductsLayout.setVisibility(View.GONE);
        } else {
            if(quantity==0){
                cardAddItem.setVisibility(View.GONE);
                cvDamageReason.setVisibility(View.GONE);
                freeProductsLayout.setVisibility(View.GONE);
            }else if(requestType== 3){//damage request
                cardAddItem.setVisibility(View.VISIBLE);
                addProductText.setText("Submit Request");
                cvDamageReason.setVisibility(View.VISIBLE);
                freeProductsLayout.setVisibility(View.GONE);
            }else if(requestType== 2){//free request
                if (selectedCustomer != null) {
                    cardAddItem.setVisibility(View.VISIBLE);
                    customerLayout.setVisibility(View.VISIBLE);
                }else{
                    cardAddItem.setVisibility(View.GONE);
                }
                addProductText.setText("Submit Request");
                cvDamageReason.setVisibility(View.GONE);
                freeProductsLayout.setVisibility(View.VISIBLE);
            } else {
                cardAddItem.setVisibility(View.VISIBLE);
                cvDamageReason.setVisibility(View.GONE);
                freeProductsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: "Harbour, Eastfield" gives sub_locality "Harbour" and locality "Eastfield"; parts
     * after the second are ignored. Without a comma the whole text becomes sub_locality and
     * locality is empty.
     */
    @Override
    public void onAreaReceived(String locality) {
        if (locality.contains(",")) {
            String[] loc = locality.split(",");
            this.sub_locality = loc[0].trim();
            this.locality = loc[1].trim();
        } else {
            this.sub_locality = locality;
            this.locality = "";
        }
    }

    @Override
    public void onCategorySelected(Category category, int position) {
        // brandIndex is reset to the first brand of the newly filtered list.
        categoryIndex = position;
        brandIndex = 0;
        filterBrandsByCategory(category);
        // With no brands the reload is skipped because it reads brands at brandIndex; the product
        // list is hidden and a toast is shown instead.
        if (brands.size() > 0) {
            if (brands.size() == 1) {
                brandLayout.setVisibility(View.GONE);
                brandIndex = 0;
            } else if (brands.size() > 1) {
                brandLayout.setVisibility(View.VISIBLE);
            }
            reloadRequestProducts();
        } else {
            brandLayout.setVisibility(View.GONE);
            productList.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No Product found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBrandSelected(Brand brand, int position) {
        // position indexes the filtered brands list; the reload uses it together with the current
        // categoryIndex.
        brandIndex = position;
        reloadRequestProducts();
    }

    @Override
    public void onAddressChanged(String address) {
        // A submission without a current location replaces this with the stored background
        // address.
        this.address = address;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 pairs with openBarcodeScanner; only a successful result carrying
        // scanned_data is read, and exceptions are printed.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                if (data.hasExtra("scanned_data")) {
                    data.getStringExtra("scanned_data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ------------------------------------------- Nested Class Implementation-----------------------------------------------------------

    class SubmitDamageRequestTask extends AsyncTask<Void, Integer, String> {
        /**
         * Progress opens on the main thread before the background build; submitDamageRequest hides
         * it on the shortage path and in the response callback.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.submitting_request), false);
        }

        @Override
        protected String doInBackground(Void... mVoid) {
            // Runs on a worker thread; onPostExecute follows only after it returns, so damageItems
            // holds the new item when the request is built.
            prepareDamageItems();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reason text is read on the main thread, after onClick already required it to be
            // non-empty.
            submitDamageRequest(damageReasonInput.getText().toString());
        }
    }

    /**
     * Like SubmitDamageRequestTask, but with requestType 2 prepareDamageItems fills freeItems, and
     * submitFreeRequest sends them.
     */
    class SubmitFreeRequestTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.submitting_request), false);
        }

        @Override
        protected String doInBackground(Void... mVoid) {
            prepareDamageItems();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            submitFreeRequest();
        }
    }

    /**
     * Builds currentItem off the main thread, then posts it as a sticky EventBus event, so a
     * subscriber that registers later still receives it, and closes this screen through the host
     * activity.
     */
    class AddOrderItemTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... mVoid) {
            prepareCurrentItem();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Send the data to order to be added to list
            EventBus.getDefault().postSticky(currentItem);
            if (null != getHostActivity()) {
                getHostActivity().onBackPressed();
            }
        }
    }

}
