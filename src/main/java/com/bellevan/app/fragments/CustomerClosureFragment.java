/*
 * Shows one customer's account screen: identity details, invoice, asset and coupon history fetched
 * from the API, outstanding and coupon-book balances, and controls to take a payment or settle and
 * deactivate the account. initViews binds the views and hands three backing lists to their
 * adapters, and loadCustomerHistory fills those lists asynchronously from the API response. The
 * date pickers re-filter the lists from the stored response, and print builds a receipt from
 * whatever the lists hold at that moment. The sign of the outstanding amount decides which of the
 * payment-received or paid-out fields is editable, and both validators read that editable state
 * back to choose what to check. Location updates feed a shared latitude and longitude plus an
 * address lookup, and return orders are stamped with both; when hints are on, most buttons show a
 * translated hint instead of acting.
 */
package com.bellevan.app.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.adapters.AssetListAdapter;
import com.bellevan.app.adapters.CouponListAdapter;
import com.bellevan.app.adapters.CustomerAutoCompleteAdapter;
import com.bellevan.app.adapters.OrderHistoryAdapter;
import com.bellevan.app.adapters.PaymentCategoryAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.utils.KeyboardHelper;
import com.bellevan.app.listeners.ReturnOrderListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.DeactivateCustomerResponse;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.ReturnOrder;
import com.bellevan.app.models.local.CustomerAsset;
import com.bellevan.app.models.local.CustomerCouponCode;
import com.bellevan.app.models.local.CustomerItemResponse;
import com.bellevan.app.models.local.InvoicesTransaction;
import com.bellevan.app.models.local.OrderItemDetail;
import com.bellevan.app.models.local.PaymentDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The fragment registers itself in four roles: click listener for buttons and cards, text watcher
 * on both date views, return-order listener for the order history adapter, and listener for its
 * own AddressLookup requests.
 */
public class CustomerClosureFragment extends BaseFragment implements View.OnClickListener, TextWatcher, ReturnOrderListener,
        AddressLookup.AddressLookupListener {
    /**
     * Static, so every instance of this fragment shares the last fix. onLocationChanged writes it,
     * and lookUpAddress and onReturnRequested read it; before any fix both coordinates hold the
     * default 0.0.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Sent with every history, settle and update request. It is set from the fragment argument or
     * from a search pick, and otherwise keeps the long default of zero.
     */
    private long customerId;
    /**
     * Can stay null when neither database lookup finds the id. Print checks for that case, while
     * pay and deactivate look the record up again through findCustomerRecord.
     */
    private Customer customer;
    private TextView customerIdView;
    private TextView customerNameView, contactNumberView, addressView, emptiesDepositView, orderListLabel, assetListLabel,
            couponListLabel;
    private Button historyButton, orderButton, updateButton, loadCompleteButton;

    private TextView outstandingView;
    private TextView couponBookView;
    private RecyclerView orderRecycler;
    private RecyclerView assetRecycler;
    private RecyclerView couponRecycler;
    private OrderHistoryAdapter orderAdapter;
    private AssetListAdapter assetAdapter;
    private CouponListAdapter couponAdapter;
    private RelativeLayout expandableArea;
    private LinearLayout printButtonContainer;
    private LinearLayout deactivateButtonContainer;
    private LinearLayout payButtonContainer;
    /**
     * These lists go to the adapters once in initViews and are afterwards only cleared and
     * refilled, never reassigned. That is why notifyDataSetChanged is enough to redraw; a new list
     * object would leave the adapters showing the old one.
     */
    private List<OrderItemDetail> historyTransactions = new ArrayList<>();
    private List<CustomerAsset> historyAssets = new ArrayList<>();
    private List<CustomerCouponCode> historyCoupons = new ArrayList<>();
    private AutoCompleteTextView customerSearch;
    private Spinner paymentCategorySpinner;
    /**
     * Last address delivered by AddressLookup; it stays null until the first lookup returns.
     */
    private String returnAddress;
    private TextInputLayout checkNoLayout;
    private EditText checkNoInput;
    private TextInputLayout paymentReceivedLayout;
    private TextInputLayout paidOutLayout;
    private EditText paymentReceivedInput;
    private EditText paidOutInput;
    private CardView paymentReceivedCard;
    private CardView paidOutCard;
    private CardView paidCard;
    private Company company;
    private ArrayList<LanguageLabels> languageLabels = new ArrayList<>();
    private long languageId = 0;
    private String languageCode = "";

    /**
     * Payment summary from the last successful history load. Pay and deactivate return silently
     * while it is null, and the validators read its outstanding amount.
     */
    private PaymentDetails paymentDetails;
    private AppPreferences sessionPrefs;
    private LinearLayout orderListContainer, assetListContainer, couponListContainer;

    private TextView fromDateView, toDateView;
    /**
     * Full unfiltered response. The date filter always starts from this rather than from the
     * already filtered lists, so both narrowing and widening the range give correct results; print
     * also reads its payment details.
     */
    private CustomerItemResponse customerHistory;

    @Override
    public void onAddressChanged(String address) {
        returnAddress = address;
    }

    @Override
    public void onReturnRequested(ReturnOrder returnOrder, int position) {
        // Stamps the return with the most recent address and position. These can still be null and
        // 0.0 when no location fix or lookup result has arrived yet.
        returnOrder.setReturn_address(returnAddress);
        returnOrder.setReturn_latitude(latitude);
        returnOrder.setReturn_longitude(longitude);
        submitReturnOrder(returnOrder);
    }

    private void submitReturnOrder(ReturnOrder returnOrder) {
        showProgress(getString(R.string.please_wait), false);
        // Only failures are reported. On success the progress dialog closes and nothing else on
        // screen changes.
        getApiService().returnOrder(returnOrder, new ResponseCallback<Order>() {
            @Override
            public void onResponse(Order order, boolean success, String message) {
                hideProgress();
                if (!success) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void lookUpAddress() {
        // Offline fixes are skipped, so returnAddress keeps its previous value until a fix arrives
        // while the device is connected.
        if (NetworkMonitor.getInstance().isConnected()) {
            new AddressLookup(this).lookup(new LatLng(latitude, longitude));
        }
    }

    public static CustomerClosureFragment newInstance(long customerId) {
        CustomerClosureFragment fragment = new CustomerClosureFragment();
        Bundle args = new Bundle();
        // initViews reads this key. A fragment built through here starts on that customer;
        // otherwise no customer is shown until one is picked from the search box.
        args.putLong("customer_id", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    private void openReceipt(String orderDetails) {
        // With a connected printer the receipt prints directly. Otherwise it opens in the
        // signature dialog, which also receives the printer service.
        if (printerConnected) {
            printReceipt(orderDetails, null);
        } else {
            showReceiptDialog(orderDetails);
        }
    }


    private void styleEditText(EditText e) {
        // The company colour is applied only when a company is loaded and its colour string is
        // non-empty; otherwise the view keeps its layout colour.
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            e.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    private void styleTextView(TextView tv) {
        // Same rule as styleEditText, applied to text views and buttons.
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            tv.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    private void styleCard(CardView cardView) {
        // Cards take the company button colour under the same non-empty rule.
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            cardView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    private void bindCustomerDetails() {
        if (customer != null) {
            // The address is written only when non-null. If it is null, the view keeps whatever
            // text it already had, which may belong to a previously shown customer.
            customerIdView.setText(String.valueOf(customer.getId()));
            customerNameView.setText(customer.getName());
            contactNumberView.setText(customer.getPhoneNumber());
            if (customer.getAddress() != null) {
                addressView.setText(customer.getAddress());
            }
        }
    }

    private void applyColors(View v) {
        // A Button is a TextView, so the history button's text takes the company text colour.
        styleTextView(historyButton);
        styleCard(paymentReceivedCard);
        styleEditText(paymentReceivedInput);
        // Each card is looked up by id in the inflated view and given the company button colour
        // when one is set.
        CardView cardView = (CardView) v.findViewById(R.id.cvCustomerHistory);
        styleCard(cardView);
        cardView = (CardView) v.findViewById(R.id.cvDateRange);
        styleCard(cardView);
        cardView = (CardView) v.findViewById(R.id.cvCollected);
        styleCard(cardView);
        cardView = (CardView) v.findViewById(R.id.cvCouponCollect);
        styleCard(cardView);
        // The paid-out card is coloured here, but showCustomerHistory runs later, when history
        // arrives, and may turn this card or the payment-received card grey, overriding this
        // colour.
        cardView = (CardView) v.findViewById(R.id.cvPaidOut);
        styleCard(cardView);
        cardView = (CardView) v.findViewById(R.id.cvPaid);
        styleCard(cardView);

        cardView = (CardView) v.findViewById(R.id.cvPrint);
        styleCard(cardView);
        cardView = (CardView) v.findViewById(R.id.cvPay);
        styleCard(cardView);
        cardView = (CardView) v.findViewById(R.id.cvdePay);
        styleCard(cardView);
        // getButtonColor falls back to a fixed default colour when the company has no button
        // colour, so the list always gets some background.
        orderRecycler.setBackgroundColor(getButtonColor());
    }

    private void showReceiptDialog(String content) {
        // SignatureDialogFragment receives its content through static setters, so every setter
        // must be called before show. Passing null to setSignature clears any signature left in
        // that static state.
        DialogFragment newFragment = new SignatureDialogFragment();
        SignatureDialogFragment.setContent(content);
        SignatureDialogFragment.setHeader(AppUtils.getPrintHeader());
        SignatureDialogFragment.setSignature(null);
        SignatureDialogFragment.setPrintService(printerService);
        newFragment.show(getFragmentManager(), "dialog");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_closure;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both date views share this watcher, so changing either date re-runs the filter. The
        // other two TextWatcher callbacks are intentionally empty.
        filterHistoryByDate();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setBackgroundLogo((ImageView) v.findViewById(R.id.ivBgLogo));
    }

    private void filterHistoryByDate() {
        // Returns quietly until both dates have been picked, with each view's tag holding its
        // Calendar, and until history has loaded.
        if (fromDateView.getTag() == null || toDateView.getTag() == null || customerHistory == null) {
            return;
        }
        Calendar startDate = (Calendar) fromDateView.getTag();
        Calendar endDate = (Calendar) toDateView.getTag();
        // The start must be strictly earlier than the end. Equal instants fall through to the
        // toast below, as does an end before the start.
        if (startDate.getTime().before(endDate.getTime())) {
            historyTransactions.clear();
            historyAssets.clear();
            historyCoupons.clear();
            double outstanding = 0;
            Calendar transactionDateTime;
            for (InvoicesTransaction transaction : customerHistory.getInvoicesTransactions()) {
                transactionDateTime = transaction.getCreatedDateCalenderInstance();
                // Both bounds are inclusive. With a start of 09:00 and an end of 17:00 on the same
                // day, invoices created at 09:00 and at 17:00 are kept, while one at 17:01 is
                // dropped.
                if ((transactionDateTime.getTime().after(startDate.getTime()) || transactionDateTime.getTime().equals(startDate.getTime())) &&
                        (transactionDateTime.getTime().before(endDate.getTime()) || transactionDateTime.getTime().equals(endDate.getTime()))) {
                    historyTransactions.add(transaction);
                    // The displayed total here is the sum of the after-tax amounts of the invoices
                    // in range. For example, invoices of 40.00 and 15.50 give 55.50. This value
                    // replaces the account outstanding from paymentDetails and is shown without
                    // the currency suffix.
                    outstanding += transaction.getAmountAfterTax();
                }
            }
            for (CustomerAsset asset : customerHistory.getCustomerAssets()) {
                // Assets are dated by delivery and coupons by redemption, using the same inclusive
                // bounds as the invoices.
                transactionDateTime = asset.getDeliverOnCalenderInstance();
                if ((transactionDateTime.getTime().after(startDate.getTime()) || transactionDateTime.getTime().equals(startDate.getTime())) &&
                        (transactionDateTime.getTime().before(endDate.getTime()) || transactionDateTime.getTime().equals(endDate.getTime()))) {
                    historyAssets.add(asset);
                }
            }

            for (CustomerCouponCode couponCode : customerHistory.getCustomerCouponCodes()) {
                transactionDateTime = couponCode.getRedeemedOnCalenderInstance();
                if ((transactionDateTime.getTime().after(startDate.getTime()) || transactionDateTime.getTime().equals(startDate.getTime())) &&
                        (transactionDateTime.getTime().before(endDate.getTime()) || transactionDateTime.getTime().equals(endDate.getTime()))) {
                    historyCoupons.add(couponCode);
                }
            }
            // The adapters are notified only after all three lists have been rebuilt.
            orderAdapter.notifyDataSetChanged();
            assetAdapter.notifyDataSetChanged();
            couponAdapter.notifyDataSetChanged();
            outstandingView.setText(" " + AppUtils.formatAmount(outstanding));
        } else {
            Toast.makeText(getActivity(), "End date must be after start date.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {

        getActivity().setTitle(getString(R.string.title_customer_history));

        // Cleared so that print and the date filter wait for this view's own history load instead
        // of using a response kept from an earlier view.
        customerHistory = null;
        outstandingView = v.findViewById(R.id.tv_total_outstanding);
        couponBookView = v.findViewById(R.id.tv_total_coupon);
        paymentReceivedInput = v.findViewById(R.id.et_payment_received);
        paidOutInput = v.findViewById(R.id.et_paid_out);
        customerIdView = (TextView) v.findViewById(R.id.customer_id);
        customerNameView = (TextView) v.findViewById(R.id.customer_name);
        contactNumberView = (TextView) v.findViewById(R.id.contact_number);
        addressView = (TextView) v.findViewById(R.id.customer_address);
        emptiesDepositView = (TextView) v.findViewById(R.id.cd_empties_deposit);
        historyButton = (Button) v.findViewById(R.id.btn_customer_history);
        updateButton = (Button) v.findViewById(R.id.btn_customer_update);
        orderButton = (Button) v.findViewById(R.id.btn_customer_order);
        loadCompleteButton = (Button) v.findViewById(R.id.btn_load_complete_history);

        expandableArea = (RelativeLayout) v.findViewById(R.id.expendable_area);
        printButtonContainer = (LinearLayout) v.findViewById(R.id.btn_print);
        deactivateButtonContainer = (LinearLayout) v.findViewById(R.id.btn_customer_deactivate);
        paymentCategorySpinner = (Spinner) v.findViewById(R.id.sp_payment_categary);
        checkNoLayout = (TextInputLayout) v.findViewById(R.id.til_check_no);
        checkNoInput = (EditText) v.findViewById(R.id.et_check_no);
        paymentReceivedLayout = (TextInputLayout) v.findViewById(R.id.til_payment_received);
        paidOutLayout = (TextInputLayout) v.findViewById(R.id.til_payout);
        orderListLabel = (TextView) v.findViewById(R.id.txt_order_list);
        assetListLabel = (TextView) v.findViewById(R.id.txt_asset_list);
        couponListLabel = (TextView) v.findViewById(R.id.txt_cc_list);
        payButtonContainer = (LinearLayout) v.findViewById(R.id.btn_pay);
        paymentReceivedCard = (CardView) v.findViewById(R.id.cvPaymentReceived);
        paidOutCard = (CardView) v.findViewById(R.id.cvPaidOut);
        paidCard = (CardView) v.findViewById(R.id.cvPaid);
        // Only the paid card gets its listener here. Its click shows a hint in hint mode and does
        // nothing otherwise.
        paidCard.setOnClickListener(this);
        toDateView = (TextView) v.findViewById(R.id.toDateValue);
        fromDateView = (TextView) v.findViewById(R.id.fromDateValue);


        orderListContainer = (LinearLayout) v.findViewById(R.id.ll_txt_order_list);
        assetListContainer = (LinearLayout) v.findViewById(R.id.ll_txt_asset_list);
        couponListContainer = (LinearLayout) v.findViewById(R.id.ll_txt_cc_list);

        customerSearch = (AutoCompleteTextView) v.findViewById(R.id.co_search_customer);

        orderRecycler = (RecyclerView) v.findViewById(R.id.cd_order_list);
        // Fixed size, with nested scrolling turned off, lets each list scroll along with the
        // surrounding layout instead of on its own.
        orderRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        orderRecycler.setLayoutManager(mLayoutManager2);
        orderRecycler.setNestedScrollingEnabled(false);
        // The adapter receives this fragment as its ReturnOrderListener, so return requests come
        // back to onReturnRequested. The click listener expects the clicked view's tag to hold the
        // InvoicesTransaction to reorder.
        orderAdapter = new OrderHistoryAdapter(getActivity(), getHostActivity(), historyTransactions, getDatabase(), company, this, languageLabels,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sessionPrefs.isHintEnabled(getActivity())) {
                            // In hint mode the button only shows a translated hint. Otherwise it
                            // opens order creation prefilled from that invoice for the current
                            // customerId.
                            getHostActivity().showHint(v, AppUtils.translate("Re-Order", languageLabels));
                        } else {
                            ((MainActivity) getActivity()).replaceFragment(CreateOrderFragment2.newInstanceFromTransaction((InvoicesTransaction) v.getTag(), customerId), true, false);
                        }
                    }
                });
        orderRecycler.setAdapter(orderAdapter);

        assetRecycler = (RecyclerView) v.findViewById(R.id.cd_asset_list);
        assetRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        assetRecycler.setLayoutManager(mLayoutManager3);
        assetRecycler.setNestedScrollingEnabled(false);
        assetAdapter = new AssetListAdapter(historyAssets, company);
        assetRecycler.setAdapter(assetAdapter);

        couponRecycler = (RecyclerView) v.findViewById(R.id.cd_cc_list);
        couponRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity());
        couponRecycler.setLayoutManager(mLayoutManager4);
        couponRecycler.setNestedScrollingEnabled(false);
        couponAdapter = new CouponListAdapter(historyCoupons, company);
        couponRecycler.setAdapter(couponAdapter);

        // Collapsed here so that the performClick call further down expands it.
        expandableArea.setVisibility(View.GONE);
        historyButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        printButtonContainer.setOnClickListener(this);
        deactivateButtonContainer.setOnClickListener(this);
        payButtonContainer.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        fromDateView.setOnClickListener(this);

        // Both date views share one watcher, and each text change leads to filterHistoryByDate.
        toDateView.addTextChangedListener(this);
        fromDateView.addTextChangedListener(this);

        // A selection reloads everything for the picked customer through the same bind-and-load
        // path the fragment argument uses.
        CustomerAutoCompleteAdapter customerAdapter = new CustomerAutoCompleteAdapter(getActivity(), getDatabase(), company, new CustomerSelectListener() {
            @Override
            public void onCustomerSelected(Customer c) {
                // Picking a search result switches the screen to that customer: its details, its
                // history, and the customerId that pay, deactivate and update use.
                customerSearch.dismissDropDown();
                customerSearch.clearListSelection();
                customerSearch.setText("");
                KeyboardHelper.hideKeyboard(getActivity(), customerSearch);
                customer = c;
                customerId = c.getId();
                bindCustomerDetails();
                loadCustomerHistory();
            }

            @Override
            public void onCustomerCleared() {

            }
        });
        customerSearch.setAdapter(customerAdapter);


        if (getArguments().containsKey("customer_id")) {
            customerId = getArguments().getLong("customer_id");
            // getCustomer is tried first and findCustomer is the fallback, the same order that
            // findCustomerRecord uses.
            customer = getDatabase().getCustomer(customerId);
            if (customer == null) {
                customer = getDatabase().findCustomer(customerId);
            }
            bindCustomerDetails();
        }

        // Runs even without the argument, using whatever customerId currently holds.
        loadCustomerHistory();
        // Every category change clears the cheque number, so a typed value is lost when the user
        // switches away and back.
        paymentCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The cheque number field is shown only for the second payment category
                switch (position) {
                    case 0:
                        checkNoLayout.setVisibility(View.GONE);
                        checkNoInput.setText("");
                        break;
                    case 1:
                        checkNoLayout.setVisibility(View.VISIBLE);
                        checkNoInput.setText("");
                        break;
                    default:
                        checkNoLayout.setVisibility(View.GONE);
                        checkNoInput.setText("");
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Spinner positions are zero-based. Requests send position plus one, and both validators
        // require a cheque number at position 1.
        paymentCategorySpinner.setAdapter(new PaymentCategoryAdapter(getActivity(), company));

        // The area was just collapsed, so this click expands it. History has not arrived yet, so
        // the asset and coupon sections stay hidden until the button is toggled again after
        // loading.
        historyButton.performClick();
        applyTheme();
        applyColors(v);
    }

    /** Loads the history of customerId: its invoices, assets, coupons and payment details. */
    private void loadCustomerHistory() {
        showProgress(getString(R.string.submitting_request), false);
        // The callback only acts on a success with a non-null body while the fragment is still
        // added. On any other result the previous history and paymentDetails stay in place and no
        // message is shown.
        getApiService().getCustomerItems(customerId, new ResponseCallback<CustomerItemResponse>() {
            @Override
            public void onResponse(CustomerItemResponse item, boolean success, String message) {
                hideProgress();
                if (success && item != null && isAdded()) {
                    // Stored before showCustomerHistory runs, because that method reads
                    // paymentDetails for the balances and field locking.
                    customerHistory = item;
                    paymentDetails = item.getPaymentDetails();
                    showCustomerHistory(item.getInvoicesTransactions(),
                            item.getCustomerAssets(),
                            item.getCustomerCouponCodes());
                }
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Each non-null fix triggers a reverse address lookup, and the result arrives later in
            // onAddressChanged.
            lookUpAddress();
        }
    }

    private void showCustomerHistory(List<InvoicesTransaction> transactions, List<CustomerAsset> assets,
                                     List<CustomerCouponCode> couponCodes) {
        // Returns early only when there is no activity and the fragment is also not added. If
        // either one holds, it continues.
        if (getActivity() == null && !isAdded()) {
            return;
        }

        // The list contents are replaced rather than the lists themselves, because the adapters
        // hold these exact objects.
        historyTransactions.clear();
        historyTransactions.addAll(transactions);
        historyAssets.clear();
        historyAssets.addAll(assets);
        historyCoupons.clear();
        historyCoupons.addAll(couponCodes);
        orderAdapter.notifyDataSetChanged();
        assetAdapter.notifyDataSetChanged();
        couponAdapter.notifyDataSetChanged();

        if (paymentDetails != null) {
            // The literal code "AED" is used when the company or its currency is missing.
            String currency = "AED";
            if (company != null
                    && company.getCompany_currency() != null) {
                currency = company.getCompany_currency().getCurrencyCode();
            }
            outstandingView.setText(" " + AppUtils.formatAmount(paymentDetails.getOutstandingAmount()) +
                    " " + currency);

            couponBookView.setText(" " + AppUtils.formatAmount(paymentDetails.getCoupon_book_balance()) +
                    " " + currency);

            // A positive outstanding makes payment received editable and locks paid out in grey.
            // Zero or a negative value does the reverse. The validators choose which field to
            // check from this focusable state, so the order matters: before history loads, neither
            // field has been locked.
            if (paymentDetails.getOutstandingAmount() > 0) {
                paymentReceivedInput.setFocusableInTouchMode(true);
                paidOutInput.setFocusable(false);
                paidOutInput.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                paidOutLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                paidOutCard.setCardBackgroundColor(getResources().getColor(R.color.bg_color_gray));

                styleCard(paymentReceivedCard);
            } else {
                paidOutInput.setFocusableInTouchMode(true);
                paymentReceivedInput.setFocusable(false);
                paymentReceivedInput.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                paymentReceivedLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                paymentReceivedCard.setCardBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                styleCard(paidOutCard);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_customer_history:
                // Collapsing hides every list, label and container. Both branches set the same
                // down-arrow icon.
                if (expandableArea.getVisibility() == View.VISIBLE) {
                    orderRecycler.setVisibility(View.GONE);
                    assetRecycler.setVisibility(View.GONE);
                    couponRecycler.setVisibility(View.GONE);
                    orderListLabel.setVisibility(View.GONE);
                    assetListLabel.setVisibility(View.GONE);
                    couponListLabel.setVisibility(View.GONE);
                    expandableArea.setVisibility(View.GONE);
                    orderListContainer.setVisibility(View.GONE);
                    assetListContainer.setVisibility(View.GONE);
                    couponListContainer.setVisibility(View.GONE);
                    historyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.history_down_arrow, 0);
                } else {
                    orderListContainer.setVisibility(View.VISIBLE);
                    orderListLabel.setVisibility(View.GONE);
                    orderRecycler.setVisibility(View.VISIBLE);
                    // The asset and coupon sections appear only when their lists are non-empty at
                    // the moment of expanding. The order list always shows, with its label hidden.
                    if (historyAssets != null && historyAssets.size() > 0) {
                        assetRecycler.setVisibility(View.VISIBLE);
                        assetListLabel.setVisibility(View.VISIBLE);
                        assetListContainer.setVisibility(View.VISIBLE);
                    }
                    if (historyCoupons != null && historyCoupons.size() > 0) {
                        couponRecycler.setVisibility(View.VISIBLE);
                        couponListLabel.setVisibility(View.VISIBLE);
                        couponListContainer.setVisibility(View.VISIBLE);
                    }
                    expandableArea.setVisibility(View.VISIBLE);
                    historyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.history_down_arrow, 0);
                }
                break;
            case R.id.btn_print:
                if (sessionPrefs.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(printButtonContainer, AppUtils.translate("Print", languageLabels));
                } else {
                    // Print needs a selected customer and a loaded history; each missing piece
                    // stops it with its own toast.
                    if (customer == null) {
                        Toast.makeText(getActivity(), "Please select customer.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (customerHistory == null) {
                        Toast.makeText(getActivity(), "Customer history data not available.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<InvoicesTransaction> invoices = new ArrayList<>();
                    // Only InvoicesTransaction entries go into the receipt. The lists used are the
                    // date-filtered ones, while the payment details come from the full response.
                    for (OrderItemDetail item : historyTransactions) {
                        if (item instanceof InvoicesTransaction) {
                            invoices.add((InvoicesTransaction) item);
                        }
                    }
                    openReceipt(AppUtils.buildCustomerHistoryReceipt(customer, invoices, historyAssets,
                            historyCoupons, customerHistory.getPaymentDetails()));
                }
                break;
            case R.id.btn_customer_order:
                getHostActivity().replaceFragment(CreateOrderFragment2.newInstance(), true, false);
                break;
            case R.id.btn_customer_deactivate:

                if (sessionPrefs.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(deactivateButtonContainer, AppUtils.translate("Deactive", languageLabels));
                } else {
                    // Re-reads the customer from the database instead of the field, so the
                    // approval check uses the stored state.
                    Customer stored = findCustomerRecord();
                    if (stored == null) {
                        Toast.makeText(getActivity(), "Please select customer.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A non-zero approval flag counts as active; zero leads to the "already
                    // inactive" toast.
                    if (stored.getIs_approved() != 0) {
                        if (paymentDetails == null) {
                            return;
                        }
                        if (validateDeactivate()) {
                            showProgress(getString(R.string.submitting_request), false);
                            // Sends both amount fields as typed, the category as position plus
                            // one, the cheque number, and 0 as the last argument, where pay sends
                            // 1. On success the customer field is marked inactive, takes the
                            // balance returned by the server, and is saved locally.
                            getApiService().settleCustomerAccount(customerId, paymentReceivedInput.getText().toString(), paidOutInput.getText().toString(), paymentCategorySpinner.getSelectedItemPosition() + 1, checkNoInput.getText().toString(), 0, new ResponseCallback<DeactivateCustomerResponse>() {
                                @Override
                                public void onResponse(DeactivateCustomerResponse deactivate, boolean success, String message) {

                                    hideProgress();

                                    if (success && deactivate != null) {
                                        Toast.makeText(getActivity(), "Customer Deactivated Successfully", Toast.LENGTH_LONG).show();
                                        customer.setIs_approved(0);
                                        customer.setBalance(deactivate.getCustomer().getBalance());
                                        getDatabase().updateCustomer(customer);
                                    } else {
                                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                    }

                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), "Customer already inactive", Toast.LENGTH_LONG).show();
                    }
                }



                break;
            case R.id.btn_pay:
                if (sessionPrefs.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(payButtonContainer, AppUtils.translate("Pay", languageLabels));
                } else {
                    Customer stored = findCustomerRecord();
                    if (stored == null) {
                        Toast.makeText(getActivity(), "Please select customer.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Payment also requires an active customer and loaded paymentDetails.
                    if (stored.getIs_approved() != 0) {
                        if (paymentDetails == null) {
                            return;
                        }
                        if (validatePayment()) {
                            showProgress(getString(R.string.submitting_request), false);
                            // Same request as deactivate, but with 1 as the last argument. On
                            // success the approval flag is set to 1 and the returned balance is
                            // stored.
                            getApiService().settleCustomerAccount(customerId, paymentReceivedInput.getText().toString(), paidOutInput.getText().toString(), paymentCategorySpinner.getSelectedItemPosition() + 1, checkNoInput.getText().toString(), 1, new ResponseCallback<DeactivateCustomerResponse>() {
                                @Override
                                public void onResponse(DeactivateCustomerResponse payment, boolean success, String message) {

                                    hideProgress();

                                    if (success && payment != null) {
                                        Toast.makeText(getActivity(), "Payment Received", Toast.LENGTH_LONG).show();
                                        customer.setIs_approved(1);
                                        customer.setBalance(payment.getCustomer().getBalance());
                                        getDatabase().updateCustomer(customer);
                                    } else {
                                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                    }

                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), "Customer already inactive", Toast.LENGTH_LONG).show();
                    }
                }


                break;
            case R.id.btn_customer_update:
                // Opens the registration screen for the current customerId, which is zero if no
                // customer was ever chosen.
                getHostActivity().replaceFragment(RegisterCustomerFragment.newInstance(customerId), true, true);
                break;
            case R.id.fromDateValue:

                if (sessionPrefs.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(fromDateView, AppUtils.translate("Select Date", languageLabels));
                } else {
                    // The picker receives the date view itself. The filter runs when that view's
                    // text changes and reads the Calendar kept in its tag.
                    AppUtils.showDatePicker(getActivity(), fromDateView,
                            "MMM dd, yyyy");
                }

                break;
            case R.id.toDateValue:


                if (sessionPrefs.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(toDateView, AppUtils.translate("Select Date", languageLabels));
                } else {
                    AppUtils.showDatePicker(getActivity(), toDateView,
                            "MMM dd, yyyy");
                }

                break;
            case R.id.cvPaid:
                if (sessionPrefs.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(paidCard, AppUtils.translate("Paid", languageLabels));
                }
                break;
        }
    }

    /**
     * Settlement must clear the balance exactly: whichever amount field is editable must equal the
     * absolute outstanding. For example, an outstanding of -25.0 locks payment received, so paid
     * out must parse to 25.0, while "24.99" sets the error and fails. If neither field is
     * focusable, only the cheque rule applies.
     */
    private boolean validateDeactivate() {
        String msg = "Outstanding amount must be settled completely";
        boolean valid = true;
        if (paymentReceivedInput.isFocusable()) {
            if (paymentReceivedInput.getText().toString().equalsIgnoreCase("")) {
                msg = "Please enter Payment Received";
                paymentReceivedInput.setError(msg);
                valid = false;
            } else {
                if (Math.abs(paymentDetails.getOutstandingAmount()) == Double.parseDouble(paymentReceivedInput.getText().toString())) {
                    valid = true;
                    msg = "";
                } else {
                    paymentReceivedInput.setError(msg);
                    valid = false;
                }
            }
        } else {
            if (paidOutInput.isFocusable()) {
                if (paidOutInput.getText().toString().equalsIgnoreCase("")) {
                    msg = "Please enter Paid Out Amount";
                    paidOutInput.setError(msg);
                    valid = false;
                } else {
                    if (Math.abs(paymentDetails.getOutstandingAmount()) == Double.parseDouble(paidOutInput.getText().toString())) {
                        valid = true;
                        msg = "";
                    } else {
                        paidOutInput.setError(msg);
                        valid = false;
                    }
                }
            } else {
                valid = true;
                msg = "";
            }
        }

        // Category position 1 requires a non-blank cheque number regardless of the amount checks.
        // Its message replaces any earlier one in the toast.
        if (paymentCategorySpinner.getSelectedItemPosition() == 1 && checkNoInput.getText().toString().trim().length() == 0) {
            msg = "Please enter cheque # ";
            checkNoInput.setError(msg);
            valid = false;
        }

        // The toast shows the last message set. A mismatched amount keeps the default
        // settle-completely message.
        if (!valid) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /**
     * Unlike validateDeactivate, this method only checks that the editable amount field is
     * non-empty; any amount entered is accepted.
     */
    private boolean validatePayment() {
        String msg = "";
        boolean valid = true;
        if (paymentReceivedInput.isFocusable()) {
            if (!paymentReceivedInput.getText().toString().equalsIgnoreCase("")) {
                valid = true;
            } else {
                msg = "Please enter Payment Received";
                paymentReceivedInput.setError(msg);
                valid = false;
            }
        } else {
            if (paidOutInput.isFocusable()) {
                if (!paidOutInput.getText().toString().equalsIgnoreCase("")) {
                    valid = true;
                } else {
                    msg = "Please enter Paid Out Amount";
                    paidOutInput.setError(msg);
                    valid = false;
                }
            } else {
                valid = true;
            }
        }

        if (paymentCategorySpinner.getSelectedItemPosition() == 1 && checkNoInput.getText().toString().trim().length() == 0) {
            msg = "Please enter cheque # ";
            checkNoInput.setError(msg);
            valid = false;
        }

        if (!valid) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences are created first because loadLanguageLabels, the menu and every hint
        // check read them.
        sessionPrefs = new AppPreferences(getActivity());
        loadLanguageLabels();
        setHasOptionsMenu(true);
        startLocationUpdates();
        // The company is loaded here so that the adapters and styling in initViews can read it.
        loadCompany();
    }

    private Customer findCustomerRecord() {
        Customer c = getDatabase().getCustomer(customerId);
        // Returns null when neither lookup finds the id.
        return c != null ? c : getDatabase().findCustomer(customerId);
    }

    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {
            // Only the first stored company is used. If there is none, company stays null and
            // every style helper leaves the layout colours alone.
            company = companies.get(0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared so that only the hint menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // When the company turns hints off, meaning its flag is anything but 1, the item is hidden
        // and the saved preference is forced off, so hint mode cannot stay on from an earlier
        // setting.
        if (company != null && company.getIs_hint_enable() != 1) {
            menu.findItem(R.id.action_hint).setVisible(false);
            sessionPrefs.setHintEnabled(getActivity(), false);
        }
        if (this.getActivity() != null) {
            // The icon reflects the current hint state.
            if (!sessionPrefs.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_hint) {
            // Each tap flips both the stored preference and the icon, then defers to super for the
            // return value.
            if (!sessionPrefs.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_help_selected));
                sessionPrefs.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_help_icon));
                sessionPrefs.setHintEnabled(getActivity(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private int getButtonColor() {
        int button_color = Color.parseColor("#7E57C2");
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            button_color = Color.parseColor(company.getButtonsBackgroundColour());
        }
        return button_color;
    }

    private void loadLanguageLabels() {

        languageId = sessionPrefs.getLanguageId(getActivity());
        languageCode = sessionPrefs.getLanguage(getActivity());
        // The old list object is emptied before the field is replaced. If getDatabase returns
        // null, the field keeps that emptied list.
        if (languageLabels != null) {
            languageLabels.clear();
        }

        if (getDatabase() != null) {
            // English, or a language id of 0 or -1, loads labels with id 2; any other id loads its
            // own labels. The "48" argument is passed unchanged in both cases.
            if (languageCode.equalsIgnoreCase("English") || languageId == 0 || languageId == -1) {
                languageLabels = getDatabase().getLanguageLabels("48", 2);
            } else {
                languageLabels = getDatabase().getLanguageLabels("48", languageId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped first. Any exception from unbindService is printed and
        // swallowed so that destruction completes.
        stopLocationUpdates();
        try {
            if (serviceConnection != null) {
                getActivity().unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
