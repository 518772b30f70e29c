/*
 * Collects and sends the field worker's requests for products, free products, damaged products,
 * discounts, vehicle maintenance, fuel, leave and daily allowance from one screen of collapsible
 * sections. Each submit method checks its own inputs, disables its button, takes the current
 * device position (or the last one saved in preferences), fills a DTO, and then either posts it
 * through the API service or, with no network, stores it as an offline request and leaves the
 * screen. Product lines are picked in RequestProductFragment and come back as a sticky EventBus
 * OrderItem, which onEvent or onResume routes by productPickMode into one of three item lists.
 * Location callbacks start reverse lookups whose results fill locality, subLocality and
 * addressValue, which every DTO then carries.
 */
package com.bellevan.app.fragments;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.adapters.CustomerAutoCompleteAdapter;
import com.bellevan.app.adapters.DiscountSpinnerAdapter;
import com.bellevan.app.adapters.FreeProductAdapter;
import com.bellevan.app.adapters.OrderItemAdapter;
import com.bellevan.app.adapters.OrderItemAdapter3;
import com.bellevan.app.adapters.VehicleSpinnerAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.dialogs.DatePickerFragment;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.helpers.ClickHost;
import com.bellevan.app.base.helpers.DateFormatter;
import com.bellevan.app.listeners.AcceptListener;
import com.bellevan.app.listeners.ItemCallback;
import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.ModuleConfigs;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.RequestOrderItem;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.models.SubmitRequestOffline;
import com.bellevan.app.models.User;
import com.bellevan.app.models.Vehicle;
import com.bellevan.app.models.dto.DailyAllowanceRequestDTO;
import com.bellevan.app.models.dto.DiscountRequestDTO;
import com.bellevan.app.models.dto.FuelRequestDTO;
import com.bellevan.app.models.dto.LeaveRequestDTO;
import com.bellevan.app.models.dto.MaintenanceRequestDTO;
import com.bellevan.app.models.dto.OrderItemDTO;
import com.bellevan.app.models.dto.ProductRequestDTO;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements every listener interface itself, so this one instance is handed to lookups, the date
 * picker, adapters and the click handlers, and all results land in the fields below.
 */
public class RequestSubmitFragment extends BaseFragment implements AddressLookup.AddressLookupListener, ClickHost.ConfirmListener,
        View.OnClickListener, DatePickerDialog.OnDateSetListener, AcceptListener, OrderItemListener, ItemCallback {
    private Spinner discountSpinner;
    private Spinner maintenanceVehicleSpinner;
    private Spinner fuelVehicleSpinner;
    private CardView customerProductLayout;
    private TextView customerNameLabel;
    private TextView freeProductLabel;
    private TextView freeEmptyView;
    private RecyclerView freeOrderList;
    private TextView freeTotal;
    private CardView damageReasonLayout;
    private TextView damageProductLabel;
    private TextView damageEmptyView;
    private TextView damageTotal;
    private RecyclerView damageOrderList;
    private EditText damageReasonField;
    private EditText dailyAmountField;
    private EditText dailyReasonField;
    private TextView dailyAllowanceLabel;
    private TextView dailyAllowanceSubmitLabel;
    private CardView booksLayout;
    private CardView discountAmountLayout;
    private TextView discountLabel;
    private TextView discountSubmitLabel;
    private TextView maintenanceVehicleLabel;
    private TextView maintenanceLabel;
    private CardView maintenanceAmountLayout;
    private TextView maintenanceSubmitLabel;
    private CardView fuelAmountLayout;
    private CardView fuelLiterLayout;
    private CardView fuelGradeLayout;
    private TextView fuelLabel;
    private TextView fuelVehicleLabel;
    private TextView fuelSubmitLabel;
    private TextView leavesLabel;
    private TextView leavesSubmitLabel;
    private TextView loginUserLabel;
    private CardView leaveDateLayout;
    private CardView leaveDayLayout;
    private CardView leaveReasonLayout;
    private TextView productLabel;
    private TextView productEmptyView;
    private TextView productTotal;
    private TextView productSubmitLabel;
    private CardView dailyAmountLayout;
    private CardView dailyReasonLayout;
    private DiscountSpinnerAdapter discountAdapter;
    private VehicleSpinnerAdapter vehicleAdapter;
    private AutoCompleteTextView customerSearchField;
    private AutoCompleteTextView customerSearchView;
    /**
     * Shared by the discount and free-product flows: either autocomplete listener sets it, tapping
     * the free-product or discount section button clears it, and both submit methods refuse to
     * continue while it is null.
     */
    private Customer selectedCustomer;
    private User currentUser;
    private EditText leaveIdField;
    private EditText leaveDayField;
    private EditText leaveReasonField;
    private EditText maintenanceReasonField;
    private EditText discountAmountField;
    private EditText fuelAmountField;
    private EditText fuelLiterField;
    private EditText fuelGradeField;
    private TextView leaveDateLabel;
    /**
     * Begins at the current time and is moved one day ahead in onCreate, so the leave date
     * defaults to tomorrow until onDateSet replaces it.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * After initViews, index 0 holds a placeholder with id -1, so a spinner position is also an
     * index into this list and position 0 means nothing was chosen.
     */
    private List<Discount> discounts = new ArrayList<>();
    /**
     * Loaded once in initViews and shared by both vehicle spinners; the fuel and maintenance
     * submits read element 0 and do not read a spinner's selection.
     */
    private List<Vehicle> vehicles;
    private LinearLayout discountLayout;
    private LinearLayout maintenanceLayout;
    private LinearLayout fuelLayout;
    private LinearLayout leaveLayout;
    private LinearLayout dailyAllowanceLayout;
    private CardView productButton;
    private CardView addProductButton;
    private CardView addFreeProductButton;
    private CardView addDamageProductButton;
    private CardView discountButton;
    private CardView maintenanceButton;
    private CardView leaveButton;
    private CardView fuelButton;
    private CardView dailyAllowanceButton;
    private CardView freeProductButton;
    private CardView damageProductButton;
    private CardView freeSubmitButton;
    private CardView damageSubmitButton;
    private CardView productSubmitButton;
    private CardView discountSubmitButton;
    private CardView maintenanceSubmitButton;
    private CardView fuelSubmitButton;
    private CardView leaveSubmitButton;
    private CardView dailyAllowanceSubmitButton;
    private String fragmentTag = RequestSubmitFragment.class.getSimpleName();
    private RecyclerView orderList;
    private OrderItemAdapter orderAdapter;
    private FreeProductAdapter freeAdapter;
    private OrderItemAdapter3 damageAdapter;
    private List<RequestOrderItem> requestItems = new ArrayList<>();
    /**
     * Picked lines for the plain product request; filled by addProductOrderItem, shown by
     * orderAdapter and totalled by ProductTotalTask.
     */
    private List<OrderItem> productItems = new ArrayList<>();
    /**
     * Picked lines for the free-product request; filled by addFreeOrderItem and also handed to
     * RequestProductFragment, so the picker opens with the current selection.
     */
    private List<OrderItem> freeItems = new ArrayList<>();
    /**
     * Picked lines for the damage request; handed to the picker in the same way as freeItems, and
     * shown by damageAdapter.
     */
    private List<OrderItem> damageItems = new ArrayList<>();
    /**
     * First company row from the database, or null if there is none; every colour helper and the
     * hint menu skip their company-specific step when it is null.
     */
    private Company company;
    /**
     * Records which list the next picked OrderItem belongs to: 0 none, 1 product, 2 free, 3
     * damage. onEvent handles only 1, and onResume handles 1 and 2.
     */
    int productPickMode;
    private RelativeLayout productsLayout;
    private LinearLayout freeProductsLayout;
    private LinearLayout damageProductsLayout;

    private ArrayList<LanguageLabels> languageLabelsList = new ArrayList<>();
    private Vehicle maintenanceVehicle;
    private Vehicle fuelVehicle;
    /**
     * Filled by onAreaReceived; until a lookup answers, both stay null and the DTOs are sent with
     * whatever they hold at submit time.
     */
    private String locality;
    private String subLocality;
    private AppPreferences settings;
    private long languageId = 0L;
    private String language = "";
    private ModuleConfigs moduleConfigs;
    /**
     * Set by onAddressChanged when online; when no current location is known, each submit
     * overwrites it with the address the background tracker saved.
     */
    private String addressValue = "";

    /**
     * Wires the autocomplete inside the discount section; choosing a customer stores it, writes
     * its name into the field, and closes the drop-down and focus so the list does not reopen on
     * the text just set.
     */
    private void setupCustomerSearch() {
        CustomerAutoCompleteAdapter adapter = new CustomerAutoCompleteAdapter(getActivity(), getDatabase(), company, new CustomerSelectListener() {
            @Override
            public void onCustomerSelected(Customer customer) {
                selectedCustomer = null;
                selectedCustomer = customer;
                // The selected flag marks the field as holding a chosen customer;
                // onCustomerCleared below is the only place that turns it off again.
                customerSearchView.setSelected(true);
                customerSearchView.setText(customer.getName());
                customerSearchView.dismissDropDown();
                customerSearchView.clearFocus();
            }

            @Override
            public void onCustomerCleared() {
                customerSearchView.setSelected(false);
            }
        });

        customerSearchView.setAdapter(adapter);
    }
    /**
     * Wires the autocomplete used for free products; unlike setupCustomerSearch it empties the
     * field after a choice and shows the name in customerNameLabel instead.
     */
    private void setupDiscountCustomerSearch() {
        CustomerAutoCompleteAdapter adapter = new CustomerAutoCompleteAdapter(getActivity(), getDatabase(), company, new CustomerSelectListener() {
            @Override
            public void onCustomerSelected(Customer customer) {
                selectedCustomer = null;
                selectedCustomer = customer;
                customerSearchField.setSelected(true);
                customerSearchField.setText("");
                customerSearchField.dismissDropDown();
                customerSearchField.clearFocus();
                customerNameLabel.setText(customer.getName());
                customerNameLabel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCustomerCleared() {
                customerSearchField.setSelected(false);
            }
        });

        customerSearchField.setAdapter(adapter);
        // When the view is rebuilt, for example on return from the product picker, a customer
        // chosen earlier is still held, so its name is shown again without a new search.
        if (selectedCustomer != null) {
            customerNameLabel.setText(selectedCustomer.getName());
            customerNameLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes an empty argument bundle; all state is built in onCreate and initViews.
     */
    public static RequestSubmitFragment newInstance() {
        RequestSubmitFragment fragment = new RequestSubmitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submit_approval;
    }

    /**
     * Rounds x to the given number of decimal places by scaling, rounding to the nearest whole
     * number with Math.round, and scaling back; a negative count throws IllegalArgumentException.
     */
    public static double roundTo(double x, int numFractionDigits) {
        if (numFractionDigits < 0) {
            throw new IllegalArgumentException();
        }
        // Example: roundTo(12.345, 2) gives a scale of 100, 1234.5 rounds to 1235, and 1235 / 100
        // is 12.35. With 0 digits the scale is 1, so the value is simply Math.round(x), where
        // halves go up, so 2.5 gives 3 and -2.5 gives -2.
        double powerOfTen = (long) Math.pow(10, numFractionDigits);
        return Math.round(x * powerOfTen) / powerOfTen;
    }
    /**
     * Paints a card in the company's button colour; a null view, a null company or an empty colour
     * string leaves the layout's own colour. Color.parseColor throws IllegalArgumentException for
     * text it cannot read as a colour.
     */
    private void applyButtonColour(CardView mView) {
        if (mView != null) {
            if (company != null) {
                if (company.getButtonsBackgroundColour().length() > 0) {
                    mView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
                }
            }
        }
    }
    /**
     * Uses the app's fixed accept colour regardless of company, so submit and add buttons look the
     * same for every company.
     */
    private void applyAcceptColour(CardView mView) {
        if (mView != null) {
            mView.setCardBackgroundColor(getResources().getColor(R.color.accept));
        }
    }
    /**
     * Same rule as applyPrimaryTextColour, but for editable fields; the field itself is not
     * checked for null.
     */
    private void applyEditTextColour(EditText mText) {
        if (company != null) {
            if (company.getPrimaryTextColour().length() > 0) {
                mText.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
            }
        }
    }
    private void applyPrimaryTextColour(TextView textView) {
        if (company != null) {
            if (company.getPrimaryTextColour().length() > 0) {
                textView.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
            }
        }
    }
    /**
     * Uses the company's secondary colour, which this class applies to empty-state views, totals
     * and the vehicle and customer labels.
     */
    private void applySecondaryTextColour(TextView textView) {
        if (company != null) {
            if (company.getSecondaryTextColour().length() > 0) {
                textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
            }
        }
    }
    /**
     * Applies company colours to every section; it is called last in initViews because each helper
     * reads fields that the view binding above sets. The text helpers do not check their view for
     * null, so every findViewById in initViews has to have found its view.
     */
    private void applyThemeColours() {
        applyButtonColour(dailyAllowanceButton);
        applyButtonColour(freeProductButton);
        applyButtonColour(damageProductButton);
        applyButtonColour(discountButton);
        applyButtonColour(maintenanceButton);
        applyButtonColour(fuelButton);
        applyButtonColour(leaveButton);
        applyButtonColour(productButton);
        applyAcceptColour(freeSubmitButton);
        applyAcceptColour(damageSubmitButton);
        applyAcceptColour(discountSubmitButton);
        applyAcceptColour(maintenanceSubmitButton);
        applyAcceptColour(leaveSubmitButton);
        applyAcceptColour(fuelSubmitButton);
        applyAcceptColour(dailyAllowanceSubmitButton);
        applyAcceptColour(productSubmitButton);
        applyAcceptColour(addProductButton);
        applyAcceptColour(addFreeProductButton);
        applyAcceptColour(addDamageProductButton);
        applyButtonColour(dailyAmountLayout);
        applyButtonColour(dailyReasonLayout);
        applyButtonColour(dailyAllowanceButton);

        applyPrimaryTextColour(dailyAllowanceLabel);
        applyEditTextColour(dailyAmountField);
        applyEditTextColour(dailyReasonField);
        applyPrimaryTextColour(dailyAllowanceSubmitLabel);
        applyButtonColour(customerProductLayout);
        applyPrimaryTextColour(freeProductLabel);
        applySecondaryTextColour(freeEmptyView);
        applySecondaryTextColour(customerNameLabel);
        applySecondaryTextColour(freeTotal);
        applyButtonColour(damageReasonLayout);
        applyPrimaryTextColour(damageProductLabel);
        applySecondaryTextColour(damageEmptyView);
        applySecondaryTextColour(damageTotal);
        applyEditTextColour(damageReasonField);
        applyPrimaryTextColour(discountLabel);
        applyPrimaryTextColour(discountSubmitLabel);
        applyButtonColour(booksLayout);
        applyButtonColour(discountAmountLayout);
        applyButtonColour(maintenanceAmountLayout);
        applyPrimaryTextColour(maintenanceLabel);
        applySecondaryTextColour(maintenanceVehicleLabel);
        applyEditTextColour(maintenanceReasonField);
        applyPrimaryTextColour(maintenanceSubmitLabel);
        applyButtonColour(fuelAmountLayout);
        applyButtonColour(fuelLiterLayout);
        applyButtonColour(fuelGradeLayout);
        applyEditTextColour(fuelAmountField);
        applyEditTextColour(fuelLiterField);
        applyEditTextColour(fuelGradeField);
        applyPrimaryTextColour(fuelLabel);
        applySecondaryTextColour(fuelVehicleLabel);
        applyPrimaryTextColour(fuelSubmitLabel);
        applyButtonColour(leaveDateLayout);
        applyButtonColour(leaveDayLayout);
        applyButtonColour(leaveReasonLayout);
        applyPrimaryTextColour(leavesLabel);
        applyPrimaryTextColour(leaveDateLabel);
        applyEditTextColour(leaveDayField);
        applyEditTextColour(leaveReasonField);
        applyPrimaryTextColour(leavesSubmitLabel);
        applyPrimaryTextColour(loginUserLabel);
        applyPrimaryTextColour(productLabel);
        applySecondaryTextColour(productEmptyView);
        applySecondaryTextColour(productTotal);
        applyPrimaryTextColour(productSubmitLabel);
        applyEditTextColour(customerSearchField);
        applyEditTextColour(customerSearchView);
    }

    /**
     * Sends a damage request: it checks in order that there are items, a reason, an accepted
     * loadout and enough stock, then builds a type-21 product request and sends it or saves it
     * offline. On success online, the local stock is reduced by the damaged quantities.
     */
    private void submitDamageProductRequest() {
        if (damageItems.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.error_add_items), Toast.LENGTH_SHORT).show();
            return;
        }

        String reason = damageReasonField.getText().toString();

        if (reason == null || reason.length() == 0) {
            damageReasonField.setError(getString(R.string.error_field_required));
            damageReasonField.requestFocus();
            return;
        }

        // A loadout id of zero or below means no loadout has been accepted, and this request needs
        // one.
        long loadOutId = getDatabase().getLoadoutId();

        if (loadOutId <= 0) {
            Toast.makeText(getActivity(), "Please Accept loadout to continue", Toast.LENGTH_LONG).show();
            return;
        }
        List<Product> products = getDatabase().getProducts();
        if (damageItems.size() > 0) {
            // For each item, finds its product by id and stops at the first match. A quantity
            // above stock aborts the whole submit, so with stock 3 and quantity 5 nothing is sent.
            // An item whose product is absent from the list passes without a check.
            for (int m = 0, size = damageItems.size(); m < size; m++) {
                for (int i = 0; i < products.size(); ++i) {
                    if (damageItems.get(m).getProduct().getId() == products.get(i).getId()) {
                        if (damageItems.get(m).getQuantity() > products.get(i).getInStock()) {
                            String name = products.get(i).getName();
                            Toast.makeText(getActivity(), "No enough " + name + " available", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        // Disabling the button blocks a second tap while the call is in flight; the response
        // callback enables it again, and the offline path leaves the screen instead.
        damageSubmitButton.setEnabled(false);
        double lat = 0;
        double lng = 0;
        // Without a current fix, fall back to the last location stored by the background tracker.
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        }else{
            // The tracker stores each coordinate as the raw long bits of a double, so
            // longBitsToDouble turns it back into degrees; a missing key gives bits 0, which is
            // 0.0.
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            addressValue = PreferencesManager.getString("location_bg_address", "");
        }
        List<OrderItemDTO> lineItems = new ArrayList<>();
        for (OrderItem oItem : damageItems) {
            OrderItemDTO orderItemDTO = new OrderItemDTO();
            orderItemDTO.setProductId(oItem.getProduct().getId());
            orderItemDTO.setQuantity(oItem.getQuantity());
            lineItems.add(orderItemDTO);
        }

        // Gson turns the lines into a JSON array string; removing every backslash then strips any
        // escape characters from that string before it is wrapped in the DTO.
        String hh = new Gson().toJson(lineItems);
        String jsoned = hh.replace("\\", "");

        ProductRequestDTO productRequestDTO = new ProductRequestDTO(jsoned);
        // Type 21 marks the damage variant of the shared product request; this class sends 20 for
        // free products and 5 for plain products through the same endpoint.
        productRequestDTO.setRequestType(21);
        productRequestDTO.setReason(reason);
        productRequestDTO.setLoadOutId(loadOutId);
        productRequestDTO.setLocality(locality);
        productRequestDTO.setSub_locality(subLocality);
        productRequestDTO.setCreate_order_lat(lat);
        productRequestDTO.setCreate_order_lng(lng);
        productRequestDTO.setCreate_address(addressValue);
        // The create and final position and address get the same values, since both are taken at
        // the moment of submission.
        productRequestDTO.setFinal_order_lat(lat);
        productRequestDTO.setFinal_order_lng(lng);
        productRequestDTO.setFinal_address(addressValue);

        // The network state decides the path: online sends the request now, offline stores it
        // together with the item list for a later send.
        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitProductRequest(productRequestDTO, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest object, boolean success, String message) {
                    hideProgress();
                    damageSubmitButton.setEnabled(true);
                    // Only a success flag together with a returned object counts as success;
                    // otherwise the screen stays open with the button enabled and the message is
                    // not shown.
                    if (success && object != null) {
                        if (damageItems != null && damageItems.size() > 0) {
                            List<Product> products = getDatabase().getProducts();
                            for (int i = 0; i < damageItems.size(); i++) {
                                for (int k = 0; k < products.size(); k++) {
                                    if (damageItems.get(i).getProduct().getId() == products.get(k).getId()) {
                                        Product updatedProduct = products.get(k);
                                        // Deducts the sent quantity from the product's stock in
                                        // the database; for example, stock 10 and a damage
                                        // quantity of 4 leave 6. Products are matched by id, and
                                        // the first match ends the inner loop.
                                        updatedProduct.setInStock(updatedProduct.getInStock() - damageItems.get(i).getQuantity());
                                        getDatabase().updateProduct(updatedProduct);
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
            // The offline record keeps the DTO together with damageItems; this method does not
            // change local stock on this path.
            SubmitRequestOffline submitReportOffline = new SubmitRequestOffline(productRequestDTO, damageItems);
            getDatabase().saveOfflineRequest(submitReportOffline);
            Toast.makeText(getActivity(), "Damage product request saved locally.", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }

    }

    /**
     * Sends a discount request for the chosen customer and discount type, with the amount passed
     * on as the raw text typed; checks run in the order customer, discount type, amount.
     */
    private void submitDiscountRequest() {
        // Reset errors.
        discountAmountField.setError(null);

        String amount = discountAmountField.getText().toString();

        if (selectedCustomer == null ) {
            Toast.makeText(getActivity(), getString(R.string.error_select_customer), Toast.LENGTH_SHORT).show();
            return;
        }

        // Position 0 is the placeholder added in initViews, so only a real discount, at position 1
        // or higher, passes.
        if (discountSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.error_select_discount), Toast.LENGTH_SHORT).show();
            return;
        }

        if (amount.length() == 0) {
            discountAmountField.setError(getString(R.string.error_field_required));
            discountAmountField.requestFocus();
            return;
        }

        discountSubmitButton.setEnabled(false);

        double lat = 0;
        double lng = 0;
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        }else{
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            addressValue = PreferencesManager.getString("location_bg_address", "");
        }

        // The spinner position indexes discounts directly because the spinner adapter was built on
        // that same list, placeholder included.
        DiscountRequestDTO approvalRequestDTO = new DiscountRequestDTO(selectedCustomer.getId(), discounts.get(discountSpinner.getSelectedItemPosition()).getId(), amount);
        approvalRequestDTO.setLocality(locality);
        approvalRequestDTO.setSub_locality(subLocality);
        approvalRequestDTO.setCreate_order_lat(lat);
        approvalRequestDTO.setCreate_order_lng(lng);
        approvalRequestDTO.setCreate_address(addressValue);
        approvalRequestDTO.setFinal_order_lat(lat);
        approvalRequestDTO.setFinal_order_lng(lng);
        approvalRequestDTO.setFinal_address(addressValue);
        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitDiscountRequest(approvalRequestDTO, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest object, boolean success, String message) {
                    hideProgress();
                    discountSubmitButton.setEnabled(true);
                    if (success && object != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "Discount request saved locally.",Toast.LENGTH_SHORT).show();
            // Only the DTO is stored offline; no item list belongs to a discount.
            SubmitRequestOffline submitReportOffline = new SubmitRequestOffline(approvalRequestDTO);
            getDatabase().saveOfflineRequest(submitReportOffline);
            getActivity().onBackPressed();

        }

    }

    /**
     * Sends a free-product request for a customer: it needs items, a selected customer, an
     * accepted loadout and enough stock, and uses the same stock check and success deduction as
     * the damage request.
     */
    private void submitFreeProductRequest() {
        if (freeItems.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.error_add_items), Toast.LENGTH_SHORT).show();
            return;
        }


        // The customer comes from the autocomplete set up in setupDiscountCustomerSearch; tapping
        // the free-product section button clears any earlier choice.
        if (selectedCustomer == null ) {
            Toast.makeText(getActivity(), getString(R.string.error_select_customer), Toast.LENGTH_SHORT).show();
            return;
        }

        long loadOutId = getDatabase().getLoadoutId();

        if (loadOutId <= 0) {
            Toast.makeText(getActivity(), "Please Accept loadout to continue", Toast.LENGTH_LONG).show();
            return;
        }

        List<Product> products = getDatabase().getProducts();
        if (freeItems.size() > 0) {
            // Same first-match stock check as the damage request: one short item aborts the
            // submit, and an item with no matching product is not checked.
            for (int m = 0, size = freeItems.size(); m < size; m++) {
                for (int i = 0; i < products.size(); ++i) {
                    if (freeItems.get(m).getProduct().getId() == products.get(i).getId()) {
                        if (freeItems.get(m).getQuantity() > products.get(i).getInStock()) {
                            String name = products.get(i).getName();
                            Toast.makeText(getActivity(), "No enough " + name + " available", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        freeSubmitButton.setEnabled(false);

        double lat = 0;
        double lng = 0;

        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        }else {
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            addressValue = PreferencesManager.getString("location_bg_address", "");
        }

        List<OrderItemDTO> lineItems = new ArrayList<>();
        for (OrderItem oItem : freeItems) {
            OrderItemDTO orderItemDTO = new OrderItemDTO();
            orderItemDTO.setProductId(oItem.getProduct().getId());
            orderItemDTO.setQuantity(oItem.getQuantity());
            lineItems.add(orderItemDTO);
        }

        String hh = new Gson().toJson(lineItems);
        String jsoned = hh.replace("\\", "");

        ProductRequestDTO productRequestDTO = new ProductRequestDTO(jsoned);
        // Type 20 marks the free-product variant; unlike the damage request it carries a customer
        // id and no reason.
        productRequestDTO.setRequestType(20);
        productRequestDTO.setCustomerId(selectedCustomer.getId());
        productRequestDTO.setLoadOutId(loadOutId);
        productRequestDTO.setLocality(locality);
        productRequestDTO.setSub_locality(subLocality);
        productRequestDTO.setCreate_order_lat(lat);
        productRequestDTO.setCreate_order_lng(lng);
        productRequestDTO.setCreate_address(addressValue);
        productRequestDTO.setFinal_order_lat(lat);
        productRequestDTO.setFinal_order_lng(lng);
        productRequestDTO.setFinal_address(addressValue);
        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitProductRequest(productRequestDTO, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest object, boolean success, String message) {
                    hideProgress();
                    freeSubmitButton.setEnabled(true);

                    if (success && object != null) {
                        if (freeItems != null && freeItems.size() > 0) {
                            List<Product> products = getDatabase().getProducts();
                            for (int i = 0; i < freeItems.size(); i++) {
                                for (int k = 0; k < products.size(); k++) {
                                    if (freeItems.get(i).getProduct().getId() == products.get(k).getId()) {
                                        Product updatedProduct = products.get(k);
                                        // Deducts the free quantity from local stock after the
                                        // server accepts; for example, stock 8 minus 3 free leaves
                                        // 5.
                                        updatedProduct.setInStock(updatedProduct.getInStock() - freeItems.get(i).getQuantity());
                                        getDatabase().updateProduct(updatedProduct);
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
            // Keeps freeItems with the offline record, the same way the damage request does.
            SubmitRequestOffline submitReportOffline = new SubmitRequestOffline(productRequestDTO, freeItems);
            getDatabase().saveOfflineRequest(submitReportOffline);
            Toast.makeText(getActivity(), "Free product request saved locally.",Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }

    /**
     * Sends a fuel request for the first stored vehicle with the amount, grade and litres as
     * typed; the vehicle check comes before the field checks.
     */
    private void submitFuelRequest() {
        String amount = fuelAmountField.getText().toString();
        String grade = fuelGradeField.getText().toString();
        String liter = fuelLiterField.getText().toString();

        // Without any vehicle there is no id to send, so the request stops here; vehicles must
        // have been loaded by initViews first.
        if (vehicles.size() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.error_no_vehicle), Toast.LENGTH_SHORT).show();
            return;
        }
        if (amount == null || amount.length() == 0) {
            fuelAmountField.setError(getString(R.string.error_field_required));
            fuelAmountField.requestFocus();
            return;
        }
        if (grade == null || grade.length() == 0) {
            fuelGradeField.setError(getString(R.string.error_field_required));
            fuelGradeField.requestFocus();
            return;
        }

        if (liter == null || liter.length() == 0) {
            fuelLiterField.setError(getString(R.string.error_field_required));
            fuelLiterField.requestFocus();
            return;
        }

        fuelSubmitButton.setEnabled(false);

        // Element 0 is the same vehicle whose name initViews shows in fuelVehicleLabel.
        fuelVehicle = vehicles.get(0);
        double lat = 0;
        double lng = 0;
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        }else{
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            addressValue = PreferencesManager.getString("location_bg_address", "");
        }
        FuelRequestDTO fuelRequestDTO = new FuelRequestDTO(fuelVehicle.getId(), amount, grade, liter);
        fuelRequestDTO.setLocality(locality);
        fuelRequestDTO.setSub_locality(subLocality);
        fuelRequestDTO.setCreate_order_lat(lat);
        fuelRequestDTO.setCreate_order_lng(lng);
        fuelRequestDTO.setCreate_address(addressValue);
        fuelRequestDTO.setFinal_order_lat(lat);
        fuelRequestDTO.setFinal_order_lng(lng);
        fuelRequestDTO.setFinal_address(addressValue);
        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitFuelRequest(fuelRequestDTO, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest object, boolean success, String message) {
                    hideProgress();
                    fuelSubmitButton.setEnabled(true);
                    if (success && object != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "Fuel request saved locally.",Toast.LENGTH_SHORT).show();
            SubmitRequestOffline submitReportOffline = new SubmitRequestOffline(fuelRequestDTO);
            getDatabase().saveOfflineRequest(submitReportOffline);
            getActivity().onBackPressed();
        }

    }

    /**
     * Sends a leave request for the stored user, with a day count, reason and date; the checks run
     * in the order days, employee, reason, date.
     */
    private void submitLeaveRequest() {
        String leaveDays = leaveDayField.getText().toString();
        String reason = leaveReasonField.getText().toString();

        if (leaveDays == null || leaveDays.length() == 0) {
            leaveDayField.setError(getString(R.string.error_field_required));
            leaveDayField.requestFocus();
            return;
        }

        String employee = "";
        // The employee id comes from the user object saved under user_pref, not from leaveIdField;
        // that field only shows the error when no user is stored.
        if(PreferencesManager.getObject("user_pref", User.class)!=null) {
            employee = String.valueOf(PreferencesManager.getObject("user_pref", User.class).getId());
        }

        // String.valueOf always returns text, so this fails only when no stored user was found and
        // employee kept its empty start value.
        if (employee == null || employee.length() == 0) {
            leaveIdField.setError(getString(R.string.error_field_required));
            leaveIdField.requestFocus();
            return;
        }

        if (reason == null || reason.length() == 0) {
            leaveReasonField.setError(getString(R.string.error_field_required));
            leaveReasonField.requestFocus();
            return;
        }

        // selectedDate is set when the field is declared and replaced only by onDateSet, so in the
        // shown code this branch is not reached.
        if (selectedDate == null ) {
            Toast.makeText(getActivity(), getString(R.string.error_select_date), Toast.LENGTH_SHORT).show();
            return;
        }


        leaveSubmitButton.setEnabled(false);
        double lat = 0;
        double lng = 0;
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        }else{
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            addressValue = PreferencesManager.getString("location_bg_address", "");
        }

        // The date goes out as day-month-year text with two-digit day and month, the same pattern
        // used for leaveDateLabel in onDateSet.
        LeaveRequestDTO leaveRequestDTO = new LeaveRequestDTO(employee, leaveDays, DateFormatter.format(selectedDate.getTime(), "dd-MM-yyyy"), reason);
        leaveRequestDTO.setLocality(locality);
        leaveRequestDTO.setSub_locality(subLocality);
        leaveRequestDTO.setCreate_order_lat(lat);
        leaveRequestDTO.setCreate_order_lng(lng);
        leaveRequestDTO.setCreate_address(addressValue);
        leaveRequestDTO.setFinal_order_lat(lat);
        leaveRequestDTO.setFinal_order_lng(lng);
        leaveRequestDTO.setFinal_address(addressValue);
        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitLeaveRequest(leaveRequestDTO, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest object, boolean success, String message) {
                    hideProgress();
                    leaveSubmitButton.setEnabled(true);
                    if (success && object != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            SubmitRequestOffline submitReportOffline = new SubmitRequestOffline(leaveRequestDTO);
            getDatabase().saveOfflineRequest(submitReportOffline);
            Toast.makeText(getActivity(), "Leave requested saved locally.",Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }

    }

    /**
     * Shows the product, free-product and damage section buttons only when the stored user's
     * config has the create-order flag equal to 1, and hides them for any other value. It needs a
     * user with configs stored under user_pref.
     */
    private void updateCreateOrderVisibility(){
        currentUser = PreferencesManager.getObject("user_pref", User.class);
        moduleConfigs = currentUser.getConfigs();
        if (moduleConfigs.getCreateOrder() == 1) {
            freeProductButton.setVisibility(View.VISIBLE);
            damageProductButton.setVisibility(View.VISIBLE);
            productButton.setVisibility(View.VISIBLE);
        } else {
            freeProductButton.setVisibility(View.GONE);
            damageProductButton.setVisibility(View.GONE);
            productButton.setVisibility(View.GONE);
        }
    }
    /**
     * Sends a maintenance request for the first stored vehicle with the typed reason; the reason
     * check comes before the vehicle check.
     */
    private void submitMaintenanceRequest() {
        String reason = maintenanceReasonField.getText().toString();

        if (reason == null || reason.length() == 0) {
            maintenanceReasonField.setError(getString(R.string.error_field_required));
            maintenanceReasonField.requestFocus();
            return;
        }

        if (vehicles.size() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.error_no_vehicle), Toast.LENGTH_SHORT).show();
            return;
        }

        maintenanceSubmitButton.setEnabled(false);

        maintenanceVehicle = vehicles.get(0);
        double lat = 0;
        double lng = 0;
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        }else{
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            addressValue = PreferencesManager.getString("location_bg_address", "");
        }

        // The DTO takes the vehicle id as an int, so the id is narrowed here.
        MaintenanceRequestDTO maintenanceRequestDTO = new MaintenanceRequestDTO((int) maintenanceVehicle.getId(), reason);
        maintenanceRequestDTO.setLocality(locality);
        maintenanceRequestDTO.setSub_locality(subLocality);
        maintenanceRequestDTO.setCreate_order_lat(lat);
        maintenanceRequestDTO.setCreate_order_lng(lng);
        maintenanceRequestDTO.setCreate_address(addressValue);
        maintenanceRequestDTO.setFinal_order_lat(lat);
        maintenanceRequestDTO.setFinal_order_lng(lng);
        maintenanceRequestDTO.setFinal_address(addressValue);
        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitMaintenanceRequest(maintenanceRequestDTO, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest object, boolean success, String message) {
                    hideProgress();
                    maintenanceSubmitButton.setEnabled(true);
                    if (success && object != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            SubmitRequestOffline submitReportOffline = new SubmitRequestOffline(maintenanceRequestDTO);
            getDatabase().saveOfflineRequest(submitReportOffline);
            Toast.makeText(getActivity(), "Maintenance request saved locally.",Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }

    }

    /**
     * Sends a plain product request (type 5) from productItems; unlike the free and damage
     * requests it needs no customer, loadout or stock check, and a success does not change local
     * stock.
     */
    private void submitProductRequest() {
        if (productItems.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.error_add_items), Toast.LENGTH_SHORT).show();
            return;
        }

        productSubmitButton.setEnabled(false);
        double lat = 0;
        double lng = 0;
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        }else{
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            addressValue = PreferencesManager.getString("location_bg_address", "");
        }
        List<OrderItemDTO> lineItems = new ArrayList<>();
        for (OrderItem oItem : productItems) {
            OrderItemDTO orderItemDTO = new OrderItemDTO();
            orderItemDTO.setProductId(oItem.getProduct().getId());
            orderItemDTO.setQuantity(oItem.getQuantity());
            lineItems.add(orderItemDTO);
        }

        String hh = new Gson().toJson(lineItems);
        String jsoned = hh.replace("\\", "");

        ProductRequestDTO productRequestDTO = new ProductRequestDTO(jsoned);
        productRequestDTO.setRequestType(5);
        productRequestDTO.setLocality(locality);
        productRequestDTO.setSub_locality(subLocality);
        productRequestDTO.setCreate_order_lat(lat);
        productRequestDTO.setCreate_order_lng(lng);
        productRequestDTO.setCreate_address(addressValue);
        productRequestDTO.setFinal_order_lat(lat);
        productRequestDTO.setFinal_order_lng(lng);
        productRequestDTO.setFinal_address(addressValue);
        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitProductRequest(productRequestDTO, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest object, boolean success, String message) {
                    hideProgress();
                    productSubmitButton.setEnabled(true);
                    if (success && object != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            // Only the DTO is stored offline; the product lines are already inside it as the JSON
            // text built above.
            SubmitRequestOffline submitReportOffline = new SubmitRequestOffline(productRequestDTO);
            getDatabase().saveOfflineRequest(submitReportOffline);
            Toast.makeText(getActivity(), "Product request save locally.",Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();

        }
    }

    /**
     * Splits the area text at its first two comma-separated parts, e.g. "Old Town, Riverside"
     * gives subLocality "Old Town" and locality "Riverside"; any further parts are dropped.
     * Without a comma the whole text is the sub-locality and locality becomes empty. The parameter
     * hides the field of the same name, hence this.subLocality.
     */
    @Override
    public void onAreaReceived(String subLocality) {
        if (subLocality.contains(",")) {
            String[] details = subLocality.split(",");
            this.subLocality = details[0].trim();
            locality = details[1].trim();
        } else {
            this.subLocality = subLocality;
            locality = "";
        }

    }

    /**
     * Keeps the latest looked-up address so the next submit sends it.
     */
    @Override
    public void onAddressChanged(String formattedAddress) {
        addressValue = formattedAddress;
    }

    /**
     * Routes every click on this screen. When hints are on, each case only shows a translated hint
     * anchored on the tapped view and stops, so no section toggles and nothing is sent until hints
     * are turned off in the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_product_layout:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(productButton, AppUtils.translate("PRODUCT REQUEST",languageLabelsList));
                    break;
                }
                // Section buttons toggle their section between visible and gone; the state lasts
                // only as long as the view.
                if (productsLayout.getVisibility() == View.VISIBLE) {
                    productsLayout.setVisibility(View.GONE);
                } else {
                    productsLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_free_product_layout:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(freeProductButton, AppUtils.translate("FREE PRODUCT REQUEST",languageLabelsList));
                    break;
                }
                // Starting a free-product pick drops any customer chosen earlier, so the customer
                // has to be chosen again after the pick.
                selectedCustomer=null;
                productPickMode = 2;
                // Passes the current free list and type 2 to the picker so it can show what is
                // already chosen; productPickMode tells onResume where a returned item goes.
                getNavigator().replaceFragment(RequestProductFragment.newInstanceWithItemsAndType(false,freeItems,2), true, true);
            break;
            case R.id.btn_damage_product_layout:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(damageProductButton, AppUtils.translate("DAMAGE PRODUCT REQUEST",languageLabelsList));
                    break;
                }
                // Hides the damage list section before moving to the picker in damage mode 3.
                damageProductsLayout.setVisibility(View.GONE);
                productPickMode = 3;
                getNavigator().replaceFragment(RequestProductFragment.newInstanceWithItemsAndType(false,damageItems,3), true, true);

                break;
            case R.id.btn_dallowance_layout:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(dailyAllowanceButton, AppUtils.translate("DAILY ALLOWANCE",languageLabelsList));
                    break;
                }
                if (dailyAllowanceLayout.getVisibility() == View.VISIBLE) {
                    dailyAllowanceLayout.setVisibility(View.GONE);
                } else {
                    dailyAllowanceLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_discount_layout:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(discountButton, AppUtils.translate("DISCOUNT REQUEST",languageLabelsList));
                    break;
                }
                // Opening or closing the discount section also drops the chosen customer, the same
                // one the free-product flow uses.
                selectedCustomer=null;
                if (discountLayout.getVisibility() == View.VISIBLE) {
                    discountLayout.setVisibility(View.GONE);
                } else {
                    discountLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_mntnc_layout:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(maintenanceButton, AppUtils.translate("MAINTENANCE REQUEST",languageLabelsList));
                    break;
                }
                if (maintenanceLayout.getVisibility() == View.VISIBLE) {
                    maintenanceLayout.setVisibility(View.GONE);
                } else {
                    maintenanceLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_leave_layout:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(leaveButton, AppUtils.translate("LEAVE REQUEST",languageLabelsList));
                    break;
                }
                if (leaveLayout.getVisibility() == View.VISIBLE) {
                    leaveLayout.setVisibility(View.GONE);
                } else {
                    leaveLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_fuel_layout:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(fuelButton, AppUtils.translate("FUEL REQUEST",languageLabelsList));
                    break;
                }
                if (fuelLayout.getVisibility() == View.VISIBLE) {
                    fuelLayout.setVisibility(View.GONE);
                } else {
                    fuelLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cvSubmitProduct:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(productSubmitButton, AppUtils.translate("Save Icon",languageLabelsList));
                    break;
                }
                submitProductRequest();
                break;
            case R.id.cvAddProduct:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(addProductButton, AppUtils.translate("Add Product",languageLabelsList));
                    break;
                }
                // Registering before leaving lets onEvent receive the OrderItem the picker posts;
                // EventBus rejects a second registration of the same subscriber, hence the check.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                productPickMode = 1;
                // The plain product picker is opened without the current list, unlike the free and
                // damage pickers.
                getNavigator().replaceFragment(RequestProductFragment.newInstanceLimited(false,false), true, true);
                break;
            case R.id.cvAddFreeProduct:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(addFreeProductButton, AppUtils.translate("Add Product",languageLabelsList));
                    break;
                }
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                productPickMode = 2;
                getNavigator().replaceFragment(RequestProductFragment.newInstanceWithItems(false,freeItems), true, true);
                break;
            case R.id.cvAddDamageProduct:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(addDamageProductButton, AppUtils.translate("Add Product",languageLabelsList));
                    break;
                }
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                productPickMode = 3;
                getNavigator().replaceFragment(RequestProductFragment.newInstanceWithItems(false,damageItems), true, true);
                break;
            case R.id.cvSubmitFreeProduct:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(freeSubmitButton, AppUtils.translate("Save Icon",languageLabelsList));
                    break;
                }
                submitFreeProductRequest();
                break;
            case R.id.cvSubmitDamageProduct:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(damageSubmitButton, AppUtils.translate("Save Icon",languageLabelsList));
                    break;
                }
                submitDamageProductRequest();
                break;
            case R.id.cvDiscountSubmit:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(discountSubmitButton, AppUtils.translate("DISCOUNT REQUEST",languageLabelsList));
                    break;
                }
                submitDiscountRequest();
                break;
            case R.id.cvMntncSubmit:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(maintenanceSubmitButton, AppUtils.translate("MAINTENANCE REQUEST",languageLabelsList));
                    break;
                }
                submitMaintenanceRequest();
                break;
            case R.id.cvLeaveSubmit:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(leaveSubmitButton, AppUtils.translate("LEAVE REQUEST",languageLabelsList));
                    break;
                }
                submitLeaveRequest();
                break;
            case R.id.cvFuelSubmit:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(fuelSubmitButton, AppUtils.translate("FUEL REQUEST",languageLabelsList));
                    break;
                }
                submitFuelRequest();
                break;
            case R.id.cvDallowanceSubmit:
                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(dailyAllowanceSubmitButton, AppUtils.translate("Save Icon",languageLabelsList));
                    break;
                }
                submitDailyAllowanceRequest();
                break;
            case R.id.txt_leave_date:

                if(settings.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(leaveDateLabel, AppUtils.translate("Select date",languageLabelsList));
                    break;
                }
                // Opens a date picker preset to selectedDate; the month is the zero-based Calendar
                // value, which matches the zero-based month onDateSet receives back.
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setListener(this);
                datePickerFragment.setDate(selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.YEAR));
                datePickerFragment.show(getFragmentManager(), fragmentTag);
                break;
        }
    }

    /**
     * Runs before the views are bound: settings must exist before loadLanguageLabels reads the
     * language from it, and the company is loaded here so the menu and the colour helpers can read
     * it later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        settings = new AppPreferences(getActivity());
        loadLanguageLabels();
        // Moves the default leave date one day ahead of now.
        selectedDate.add(Calendar.DAY_OF_YEAR, 1);
        productPickMode = 0;
        loadCompany();
    }
    /**
     * Rebuilds the menu with the hint item. A company whose hint flag is not 1 gets the item
     * hidden and hints forced off, so the hint checks in onClick then always fail; the icon then
     * shows whether hints are on.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);
            if (company != null) {
                if (company.getIs_hint_enable() != 1) {
                    menu.findItem(R.id.action_hint).setVisible(false);
                    settings.setHintEnabled(getActivity(), false);
                }
            }
        if(getActivity()!=null){
            if(!settings.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            }else{
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }
    /**
     * Builds the new date from the current time with year, month and day replaced, so the time of
     * day is today's; the label shows the same day-month-year text the leave request sends.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, dayOfMonth);

        selectedDate=cal;

        leaveDateLabel.setText(DateFormatter.format(selectedDate.getTime(), "dd-MM-yyyy"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * A sticky subscriber also receives an OrderItem posted before it registered, at the moment it
     * registers. Unregistering first means at most one item is taken per tap on an add button;
     * only mode 1 is handled here, and free items arrive through onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OrderItem oItem) {
        EventBus.getDefault().unregister(this);
        if (productPickMode == 1) {
            addProductOrderItem(oItem);
            productsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemsSelected(List<OrderItem> items, int type) {
    }
    @Override
    public void onOrderItemClicked(OrderItem oItem) {

    }

    @Override
    public void onItemQuantityChanged(OrderItem oItem, int newQuantity) {

    }

    /**
     * Keeps the newest fix for the submit methods and, when there is one, starts both reverse
     * lookups, each of which runs only while the network is up.
     */
    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        currentLocation = location;

        if (currentLocation != null) {
            fetchSubLocality();
            fetchFormattedAddress();
        }
    }
    /**
     * Flips the saved hint setting and swaps the icon to match; the new state is read by every
     * onClick case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_hint) {
            if (!settings.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                settings.setHintEnabled(getActivity(), true);
            }else{
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                settings.setHintEnabled(getActivity(), false);
            }
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Location updates stop while the screen is paused and start again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    /**
     * On return from the picker, reads the sticky OrderItem and adds it to the free list in mode 2
     * or the product list in mode 1; mode 3 is not handled here. The add methods remove the sticky
     * event, so an item already taken by onEvent gives null here and is ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
        OrderItem oItem = EventBus.getDefault().getStickyEvent(OrderItem.class);
        if (this.productPickMode == 2) {
            this.addFreeOrderItem(oItem);
        }else if (this.productPickMode == 1) {
            this.addProductOrderItem(oItem);
        }
        // Ends any registration made by an add button, so an item posted later does not reach
        // onEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Binds every view, builds the spinners and the three item lists, and wires the customer
     * searches. The last steps set section visibility from the user config and then apply company
     * colours over the finished views.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_submit_request));
        applyTheme();
        discountSpinner = (Spinner) view.findViewById(R.id.sp_discount_type);
        maintenanceVehicleSpinner = (Spinner) view.findViewById(R.id.sp_mntnc_vehicle);
        fuelVehicleSpinner = (Spinner) view.findViewById(R.id.sp_fuel_vehicle);

        discounts = getDatabase().getDiscounts();
        // Inserts the placeholder at index 0 so the spinner opens on the prompt text;
        // submitDiscountRequest depends on this to treat position 0 as nothing chosen.
        discounts.add(0, new Discount(-1L, getString(R.string.select_discount)));
        discountAdapter = new DiscountSpinnerAdapter(getActivity(), discounts);
        discountSpinner.setAdapter(discountAdapter);
        vehicles = getDatabase().getVehicles();
        // Both vehicle spinners get adapters built on the same vehicles list.
        VehicleSpinnerAdapter vehicleAdapter2 = new VehicleSpinnerAdapter(getActivity(), vehicles);
        fuelVehicleSpinner.setAdapter(vehicleAdapter2);
        vehicleAdapter = new VehicleSpinnerAdapter(getActivity(), vehicles);
        maintenanceVehicleSpinner.setAdapter(vehicleAdapter);

        discountLayout = (LinearLayout) view.findViewById(R.id.ll_submit_discount);
        maintenanceLayout = (LinearLayout) view.findViewById(R.id.ll_mntnc);
        fuelLayout = (LinearLayout) view.findViewById(R.id.ll_fuel);
        leaveLayout = (LinearLayout) view.findViewById(R.id.ll_leave);
        dailyAllowanceLayout = (LinearLayout) view.findViewById(R.id.ll_dallowance);
        discountAmountField = (EditText) view.findViewById(R.id.txt_discount_amount);
        maintenanceReasonField= (EditText) view.findViewById(R.id.txt_mntnc_reason);
        leaveDateLabel = (TextView) view.findViewById(R.id.txt_leave_date);
        fuelAmountField= (EditText) view.findViewById(R.id.txt_fuel_amount);
        fuelLiterField= (EditText) view.findViewById(R.id.txt_fuel_liter);
        fuelGradeField= (EditText) view.findViewById(R.id.txt_fuel_grade);
        leaveIdField= (EditText) view.findViewById(R.id.txt_leave_id);
        leaveDayField= (EditText) view.findViewById(R.id.txt_leave_day);
        leaveReasonField= (EditText) view.findViewById(R.id.txt_leave_reason);
        customerSearchField = (AutoCompleteTextView) view.findViewById(R.id.auto_search_customer);
        // Looked up inside the discount section, so this autocomplete is the one in that section,
        // separate from the one bound to customerSearchField.
        customerSearchView = (AutoCompleteTextView) view.findViewById(R.id.ll_submit_discount)
         .findViewById(R.id.co_search_customer);
        productsLayout = (RelativeLayout) view.findViewById(R.id.ll_products);
        freeProductsLayout = (LinearLayout) view.findViewById(R.id.ll_free_products);
        damageProductsLayout = (LinearLayout) view.findViewById(R.id.ll_damage_products);

        freeProductButton = (CardView) view.findViewById(R.id.btn_free_product_layout);
        freeProductButton.setOnClickListener(this);
        dailyAllowanceButton = (CardView) view.findViewById(R.id.btn_dallowance_layout);
        dailyAllowanceButton.setOnClickListener(this);
        damageProductButton = (CardView) view.findViewById(R.id.btn_damage_product_layout);
        damageProductButton.setOnClickListener(this);
        discountButton = (CardView) view.findViewById(R.id.btn_discount_layout);
        discountButton.setOnClickListener(this);
        maintenanceButton = (CardView) view.findViewById(R.id.btn_mntnc_layout);
        maintenanceButton.setOnClickListener(this);
        leaveButton = (CardView) view.findViewById(R.id.btn_leave_layout);
        leaveButton.setOnClickListener(this);
        fuelButton = (CardView) view.findViewById(R.id.btn_fuel_layout);
        fuelButton.setOnClickListener(this);
        productButton = (CardView) view.findViewById(R.id.btn_product_layout);
        productButton.setOnClickListener(this);
        freeSubmitButton = (CardView) view.findViewById(R.id.cvSubmitFreeProduct);
        // The free and damage submit buttons start hidden; FreeProductTotalTask shows the free one
        // once the free list has items.
        freeSubmitButton.setVisibility(View.GONE);
        freeSubmitButton.setOnClickListener(this);
        dailyAllowanceSubmitButton = (CardView) view.findViewById(R.id.cvDallowanceSubmit);
        dailyAllowanceSubmitButton.setOnClickListener(this);
        discountSubmitButton = (CardView) view.findViewById(R.id.cvDiscountSubmit);
        discountSubmitButton.setOnClickListener(this);
        damageSubmitButton = (CardView) view.findViewById(R.id.cvSubmitDamageProduct);
        damageSubmitButton.setVisibility(View.GONE);
        damageSubmitButton.setOnClickListener(this);
        maintenanceSubmitButton = (CardView) view.findViewById(R.id.cvMntncSubmit);
        maintenanceSubmitButton.setOnClickListener(this);
        leaveSubmitButton = (CardView) view.findViewById(R.id.cvLeaveSubmit);
        leaveSubmitButton.setOnClickListener(this);
        fuelSubmitButton = (CardView) view.findViewById(R.id.cvFuelSubmit);
        fuelSubmitButton.setOnClickListener(this);
        productSubmitButton= (CardView) view.findViewById(R.id.cvSubmitProduct);
        productSubmitButton.setOnClickListener(this);
        addProductButton = (CardView) view.findViewById(R.id.cvAddProduct);
        addProductButton.setOnClickListener(this);
        addFreeProductButton = (CardView) view.findViewById(R.id.cvAddFreeProduct);
        addFreeProductButton.setOnClickListener(this);
        addDamageProductButton = (CardView) view.findViewById(R.id.cvAddDamageProduct);
        addDamageProductButton.setOnClickListener(this);
        leaveDateLabel.setOnClickListener(this);
        dailyAmountLayout = (CardView) view.findViewById(R.id.cvDailyAmount);
        dailyReasonLayout = (CardView) view.findViewById(R.id.cvDailyReason);
        dailyAllowanceLabel = (TextView) view.findViewById(R.id.txt_daily_allowance);
        dailyAllowanceSubmitLabel = (TextView) view.findViewById(R.id.txt_allowance_submit);
        dailyAmountField= (EditText) view.findViewById(R.id.txt_dallowance_amount);
        dailyReasonField = (EditText) view.findViewById(R.id.txt_dallowance_reason);
        customerProductLayout = (CardView) view.findViewById(R.id.search_customer_product);
        customerNameLabel = (TextView) view.findViewById(R.id.tvCustomerName);
        //free_product_list
        freeProductLabel = (TextView) view.findViewById(R.id.txt_free_product);
        freeEmptyView = (TextView) view.findViewById(R.id.free_empty_view);
        freeTotal = (TextView) view.findViewById(R.id.co_free_total);
        //damage_product_list
        damageReasonLayout = (CardView) view.findViewById(R.id.cvDamageReason);
        damageProductLabel = (TextView) view.findViewById(R.id.txt_damage_product);
        damageEmptyView = (TextView) view.findViewById(R.id.damage_empty_view);
        damageTotal = (TextView) view.findViewById(R.id.co_damage_total);
        damageReasonField = (EditText) view.findViewById(R.id.txt_damage_reason);
        //discount
        discountLabel = (TextView) view.findViewById(R.id.txt_discount);
        discountSubmitLabel = (TextView) view.findViewById(R.id.txt_discount_submit);
        booksLayout = (CardView) view.findViewById(R.id.cvSpBooks);
        discountAmountLayout = (CardView) view.findViewById(R.id.cvDiscountAmount);
        //Maintenance
        maintenanceVehicleLabel = (TextView) view.findViewById(R.id.tv_vehicle_mnt);
        maintenanceLabel = (TextView) view.findViewById(R.id.txt_maintance);
        maintenanceAmountLayout = (CardView) view.findViewById(R.id.cvMntncAmount);
        maintenanceSubmitLabel = (TextView) view.findViewById(R.id.txt_mnt_submit);
        //Fuel
        fuelAmountLayout = (CardView) view.findViewById(R.id.cvFuelAmount);
        fuelLiterLayout = (CardView) view.findViewById(R.id.cvFuelLiter);
        fuelGradeLayout = (CardView) view.findViewById(R.id.cvFuelGrade);
        fuelLabel = (TextView) view.findViewById(R.id.txt_fuel);
        fuelVehicleLabel =(TextView) view.findViewById(R.id.tv_vehicle_fuel);
        fuelSubmitLabel = (TextView) view.findViewById(R.id.txt_fuel_submit);
        leavesLabel = (TextView) view.findViewById(R.id.txt_leaves);
        leavesSubmitLabel =(TextView) view.findViewById(R.id.txt_leaves_submit);
        loginUserLabel =(TextView) view.findViewById(R.id.tv_login_user);
        leaveDateLayout = (CardView) view.findViewById(R.id.cvLeaveDate);
        leaveDayLayout = (CardView) view.findViewById(R.id.cvLeaveDay);
        leaveReasonLayout = (CardView) view.findViewById(R.id.cvLeaveReason);
        productLabel = (TextView) view.findViewById(R.id.txt_product);
        productEmptyView = (TextView) view.findViewById(R.id.empty_view);
        productTotal = (TextView) view.findViewById(R.id.co_total);
        productSubmitLabel =(TextView) view.findViewById(R.id.txt_product_submit);

        orderList = (RecyclerView) view.findViewById(R.id.sa_order_list);
        orderList.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity());
        orderList.setLayoutManager(horizontalLayoutManager);
        orderList.setNestedScrollingEnabled(false);
        orderList.setVisibility(View.VISIBLE);
        orderAdapter = new OrderItemAdapter(getActivity(), productItems, this, this, true, company, null);
        orderList.setAdapter(orderAdapter);
        // The empty-state views are set from the list sizes only here, when the view is built.
        if (productItems.size() == 0) {
            productEmptyView.setVisibility(View.VISIBLE);
        } else {
            productEmptyView.setVisibility(View.GONE);
        }

        freeOrderList = (RecyclerView) view.findViewById(R.id.sa_free_order_list);
        freeOrderList.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(getActivity());
        freeOrderList.setLayoutManager(horizontalLayoutManager2);
        freeOrderList.setNestedScrollingEnabled(false);
        freeOrderList.setVisibility(View.VISIBLE);
        freeAdapter = new FreeProductAdapter(freeItems, this);
        freeOrderList.setAdapter(freeAdapter);
        if (freeItems.size() == 0) {
            freeEmptyView.setVisibility(View.VISIBLE);
        } else {
            freeEmptyView.setVisibility(View.GONE);
        }

        damageOrderList = (RecyclerView) view.findViewById(R.id.sa_damage_order_list);
        damageOrderList.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager3 = new LinearLayoutManager(getActivity());
        damageOrderList.setLayoutManager(horizontalLayoutManager3);
        damageOrderList.setNestedScrollingEnabled(false);
        damageOrderList.setVisibility(View.VISIBLE);
        damageAdapter = new OrderItemAdapter3(damageItems, this);
        damageOrderList.setAdapter(damageAdapter);
        if (damageItems.size() == 0) {
            damageEmptyView.setVisibility(View.VISIBLE);
        } else {
            damageEmptyView.setVisibility(View.GONE);
        }
        // Shows the first vehicle as make-model text in both sections, because that is the vehicle
        // the fuel and maintenance requests send.
        if(vehicles.size()>0) {
            Vehicle vehicle = vehicles.get(0);
            String vehicleName = vehicle.getModal() + " " + vehicle.getName() + " " + vehicle.getNumber();
            maintenanceVehicleLabel.setText(vehicleName);
            fuelVehicleLabel.setText(vehicleName);
        }else {
            maintenanceVehicleLabel.setText("No vehicle Found");
            fuelVehicleLabel.setText("No vehicle Found");
        }
        // The discount search is set up first so that a customer kept from before is shown again
        // in customerNameLabel.
        setupDiscountCustomerSearch();
        setupCustomerSearch();

        if(PreferencesManager.getObject("user_pref", User.class)!=null) {
            User user  = PreferencesManager.getObject("user_pref", User.class);
            if (user != null) {
                loginUserLabel.setText(user.getName());
            }
        }

        // If the view is rebuilt after a plain product pick, the product section opens again to
        // show the new line.
        if (productPickMode == 1) {
            productsLayout.setVisibility(View.VISIBLE);
        }
        updateCreateOrderVisibility();
        applyThemeColours();
    }
    /**
     * Takes the first company row; with no rows, or a null list, company stays as it was.
     */
    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null) {
            if (companies.size() > 0) {
                company = companies.get(0);
            }
        }
    }
    /**
     * Picks the label set for hint texts: English, or an unset language id of 0 or -1, loads
     * language id 2, and any other id loads its own set, always under the group key "49".
     */
    private void loadLanguageLabels(){
        languageId = settings.getLanguageId(getActivity());
        language = settings.getLanguage(getActivity());
        if (languageLabelsList != null) {
            languageLabelsList.clear();
        }
        if (getDatabase() != null) {
            // English or an unset language id falls back to the default label set.
            if (language.equalsIgnoreCase("English") || languageId == 0L || languageId == -1L) {
                languageLabelsList = getDatabase().getLanguageLabels("49", 2L);
            } else {
                languageLabelsList =  getDatabase().getLanguageLabels("49", languageId);
            }
        }
    }

    /**
     * Adds a picked line or replaces an equal one in place, so picking the same product again
     * updates its line rather than adding a second. It then removes the sticky event so it is
     * taken once, refreshes the list and recomputes the total.
     */
    private void addProductOrderItem(OrderItem item) {
        if (productItems != null && item != null) {
            // indexOf uses OrderItem.equals, so what counts as the same line is decided by that
            // class.
            int i = productItems.indexOf(item);
            if (i >= 0) {
                productItems.remove(i);
                productItems.add(i, item);
            } else {
                productItems.add(item);
            }
            EventBus.getDefault().removeStickyEvent(OrderItem.class);
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
            new ProductTotalTask().execute();
        }
    }

    /**
     * Same add-or-replace, consume and refresh steps as addProductOrderItem, for the free list and
     * its total.
     */
    private void addFreeOrderItem(OrderItem item) {
        if (freeItems != null && item != null) {
            int i = freeItems.indexOf(item);
            if (i >= 0) {
                freeItems.remove(i);
                freeItems.add(i, item);
            } else {
                freeItems.add(item);
            }
            EventBus.getDefault().removeStickyEvent(OrderItem.class);
            if (freeAdapter != null) {
                freeAdapter.notifyDataSetChanged();
            }
            new FreeProductTotalTask().execute();
        }
    }

    /**
     * Sends a daily allowance request; the amount is parsed and rounded to a whole number, so
     * "149.6" gives 150 and "149.4" gives 149, and text that is not a number is rejected with an
     * error on the field.
     */
    private void submitDailyAllowanceRequest() {
        String amount = dailyAmountField.getText().toString();
        String reason = dailyReasonField.getText().toString();

        if (amount == null || amount.length() == 0) {
            dailyAmountField.setError(getString(R.string.error_field_required));
            dailyAmountField.requestFocus();
            return;
        }
        if (reason == null || reason.length() == 0) {
            dailyReasonField.setError(getString(R.string.error_field_required));
            dailyReasonField.requestFocus();
            return;
        }
        int mkAmount;
        try {
            // roundTo with 0 digits returns a whole-valued double; the int cast then drops the
            // fraction, and values beyond the int range are clamped to its limits.
            mkAmount = (int) roundTo(Double.parseDouble(amount), 0);
        } catch (NumberFormatException e) {
            dailyAmountField.setError("Invalid amount");
            dailyAmountField.requestFocus();
            return;
        }
        dailyAllowanceSubmitButton.setEnabled(false);
        double lat = 0;
        double lng = 0;
        if (currentLocation != null) {
            lat = currentLocation.getLatitude();
            lng = currentLocation.getLongitude();
        }else{
            lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
            addressValue = PreferencesManager.getString("location_bg_address", "");
        }
        DailyAllowanceRequestDTO dailyAllowanceRequestDTO = new DailyAllowanceRequestDTO(mkAmount, reason);
        dailyAllowanceRequestDTO.setLocality(locality);
        dailyAllowanceRequestDTO.setSub_locality(subLocality);
        dailyAllowanceRequestDTO.setCreate_order_lat(lat);
        dailyAllowanceRequestDTO.setCreate_order_lng(lng);
        dailyAllowanceRequestDTO.setCreate_address(addressValue);
        dailyAllowanceRequestDTO.setFinal_order_lat(lat);
        dailyAllowanceRequestDTO.setFinal_order_lng(lng);
        dailyAllowanceRequestDTO.setFinal_address(addressValue);
        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(getString(R.string.submitting_request), false);
            getApiService().submitDailyAllowanceRequest(dailyAllowanceRequestDTO, new ResponseCallback<SubmitRequest>() {
                @Override
                public void onResponse(SubmitRequest object, boolean success, String message) {
                    hideProgress();
                    dailyAllowanceSubmitButton.setEnabled(true);
                    if (success && object != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            SubmitRequestOffline submitReportOffline = new SubmitRequestOffline(dailyAllowanceRequestDTO);
            getDatabase().saveOfflineRequest(submitReportOffline);
            Toast.makeText(getActivity(), "Daily Allowance request saved locally.",Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();

        }

    }

    /**
     * Starts the area lookup only while online; the answer is expected back through this
     * fragment's listener callbacks such as onAreaReceived.
     */
    private void fetchSubLocality() {
        if (NetworkMonitor.getInstance().isConnected()) {
            new ClickHost(this).lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Starts the formatted-address lookup only while online; AddressLookup receives this fragment
     * as its listener, and onAddressChanged stores the address it returns.
     */
    private void fetchFormattedAddress() {
        if (NetworkMonitor.getInstance().isConnected()) {
            new AddressLookup(this).lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Recomputes each product line's total as quantity times unit price and sums them on a
     * background thread, then writes the sum to productTotal. For example, 3 at 2.5 and 2 at 4.0
     * give 7.5 plus 8.0, a total of 15.5.
     */
    private class ProductTotalTask extends AsyncTask<Void, Void, Void> {

        double totalPrice = 0;
        long totalQuantity = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            for (OrderItem item : productItems) {
                totalQuantity += item.getQuantity();
                item.setTotalPrice(item.getQuantity() * item.getUnitPrice());
                totalPrice += item.getTotalPrice();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // The task may finish after the user has left, so it writes to the view only while an
            // activity is attached.
            if (getActivity() == null || isDetached()) {
                return;
            }
            productTotal.setText("Total : " + String.format(getString(R.string.total_price_aed), totalPrice));
        }
    }

    /**
     * Same per-line calculation and sum as ProductTotalTask, for the free list; it also decides
     * whether the free submit button appears.
     */
    private class FreeProductTotalTask extends AsyncTask<Void, Void, Void> {

        double totalPrice = 0;
        long totalQuantity = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            for (OrderItem item : freeItems) {
                totalQuantity += item.getQuantity();
                item.setTotalPrice(item.getQuantity() * item.getUnitPrice());
                totalPrice += item.getTotalPrice();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // Writes to the view only while the fragment is still added to an activity.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            freeTotal.setText(String.format(getString(R.string.total_price_aed), totalPrice));
            // The free submit button becomes visible once at least one free line exists; this task
            // never hides it again.
            if (freeItems.size() > 0) {
                freeSubmitButton.setVisibility(View.VISIBLE);
            }
        }



    }

}
