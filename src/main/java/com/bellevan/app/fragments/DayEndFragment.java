/*
 * Shows a day-end summary of a driver's orders between two picked dates: scheduled and delivered
 * counts, a sum of amounts received, and a list whose rows can start a phone call to the customer.
 * onCreate loads the language labels, the language name and the first stored company before the
 * view is built. initViews finds the views and applies company colours. When the device is
 * offline, initViews also fills the list from the local database. Tapping the search card checks
 * both dates and, when online, asks the API service for orders in that range; the callback refills
 * the list the adapter holds. A menu toggle stores a hint mode in preferences, and while it is on,
 * taps show hints instead of acting.
 */
package com.bellevan.app.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.adapters.DriverOrderAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.PhoneUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class DayEndFragment extends BaseFragment implements View.OnClickListener, DriverOrderAdapter.OrderClickListener {

    private LinearLayout balanceLayout, orderCountLayout;
    private TextView scheduledHeader, deliveredHeader, deliveredCount, scheduledCount,
            orderListTitle, orderCountLabel, fromLabel, fromDateValue, toLabel, toDateValue,
            totalOutstandingLabel, totalOutstanding, searchText;
    private Typeface boldFont, regularFont;
    private CardView searchCard, balanceCard;
    private RecyclerView ordersList;
    private DriverOrderAdapter ordersAdapter;
    /**
     * Handed to the adapter in initViews. fetchOrders refills this same object, while the offline
     * path in initViews replaces it and builds a new adapter around the new list.
     */
    private List<Order> orders;
    private Company company;
    private AppPreferences prefs;
    /**
     * Replaced by a new list from the database in loadLabels. That runs in onCreate, before
     * initViews passes this list to the adapter, so the adapter receives the loaded labels.
     */
    public ArrayList<LanguageLabels> labels = new ArrayList<LanguageLabels>();
    /**
     * A value of 0 or -1 is treated as no chosen language, and loadLabels then falls back to the
     * default label set.
     */
    private long languageId = 0;
    private String language = "";
    /**
     * Set only by a search in onClick, by parsing the two date fields.
     */
    private Date startDate, endDate;

    /**
     * Only for Arabic does this method parse the text with the device's default locale and
     * re-format it with Locale.US, so that the Locale.ENGLISH parse in onClick can read it. If
     * parsing fails, or the language is anything else, the input string is returned unchanged.
     */
    private String formatDate(String date){
        if (language.equalsIgnoreCase("Arabic")){
            SimpleDateFormat formatStart = new SimpleDateFormat("MMM dd, yyyy");
            Date date1 = null;
            try {
                date1 = formatStart.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat formatend = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            if (date1 != null) {
                date = formatend.format(date1);
            }

        }
        return date;
    }

    /**
     * Takes the first stored company. company stays null when the list is null or empty, and the
     * colour, currency and hint code in this class checks for that.
     */
    private void loadCompany() {
        List<Company> dbCompanies = getDatabase().getCompanies();
        if (dbCompanies != null && dbCompanies.size() > 0) {
            company = dbCompanies.get(0);
        }
    }

    /**
     * Expects both dates as "MMM dd, yyyy" strings produced by onClick. On failure, or on a null
     * response, it only hides the progress and shows the server's error message. The list and the
     * cards are then left as they were.
     */
    private void fetchOrders(String fromDate, String toDate) {
        String loadMessage = AppUtils.translate(getString(R.string.submitting_request), labels);
        showProgress(loadMessage, false);
        getApiService().fetchOrdersInRange(fromDate, toDate, new ResponseCallback<List<Order>>() {
            @Override
            public void onResponse(List<Order> response, boolean success, String errorMessage) {
                if (success && response != null) {
                    Log.d("OrderList", "-----------------: " + response);
                    // The list is refilled in place, not reassigned, so it stays the same object
                    // that was handed to the adapter in initViews.
                    orders.clear();
                    orders.addAll(response);
                    if (orders.size() > 0) {
                        balanceCard.setVisibility(View.VISIBLE);
                        ordersList.setVisibility(View.VISIBLE);
                        orderCountLayout.setVisibility(View.VISIBLE);
                        String currency = "";
                        if (company != null) {
                            currency = company.getCompany_currency().getCurrencyCode();
                        }
                        // The counts come from the first order's total fields, not from counting
                        // the list. For example, three orders that each carry a
                        // total_scheduled_orders of 7 show 7, not 3.
                        scheduledCount.setText(AppUtils.localizeText(String.valueOf(orders.get(0).getTotal_scheduled_orders()),language));
                        deliveredCount.setText(AppUtils.localizeText(String.valueOf(orders.get(0).getTotal_delivered_orders()),language));
                        // The shown amount is the sum from totalAmountReceived, passed through
                        // formatAmount and followed by the currency code. With no company, the
                        // currency code is an empty string.
                        totalOutstanding.setText(AppUtils.translate("Amount Received", labels) +" : "+ AppUtils.formatAmount(totalAmountReceived())+ " " + currency);
                    } else {
                        balanceCard.setVisibility(View.GONE);
                        orderCountLayout.setVisibility(View.GONE);
                        ordersList.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            String message = AppUtils.translate("No Orders found against your selected date range. Please try again",
                                    labels);
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs after both branches, so an empty response also clears the rows left
                    // from the previous search.
                    ordersAdapter.notifyDataSetChanged();
                    Log.d("OrderList", "-----------------: " + orders.size());
                    hideProgress();
                } else {
                    hideProgress();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Both branches load label group "5". The stored language's labels are used only when the
     * language is not English and its id is neither 0 nor -1; otherwise the set for id 2 is used.
     * If there is no database, labels stays as the cleared, empty list.
     */
    private void loadLabels() {
        languageId = prefs.getLanguageId(getActivity());
        language = prefs.getLanguage(getActivity());
        if (labels != null) {
            labels.clear();
        }
        if (getDatabase() != null) {
            if (!language.equalsIgnoreCase("English") && languageId != 0 && languageId != -1) {
                labels = getDatabase().getLanguageLabels("5", languageId);
            } else {
                labels = getDatabase().getLanguageLabels("5", 2L);
            }
        }
    }

    /**
     * Adds getOrder_coupon_payment_with_tax over every order in the list and returns 0.0 when the
     * list is empty. For example, orders of 12.5 and 7.5 give 20.0.
     */
    private double totalAmountReceived() {
        double amount = 0.0;
        if (orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                amount += orders.get(i).getOrder_coupon_payment_with_tax();
            }
        }
        return amount;
    }

    /**
     * True only when the device reports the telephony feature. onOrderClick checks this before it
     * checks the call permission.
     */
    private static boolean hasTelephony(Context context) {
        PackageManager packageManager = context.getPackageManager();

        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Asks for CALL_PHONE with a rationale dialog under the request code
     * PhoneUtils.REQUEST_CALL_PHONE. This method places no call itself.
     */
    private void requestCallPermission() {
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(getActivity(), PhoneUtils.REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE)
                .setRationale(R.string.permission_required)
                .setPositiveButtonText(R.string.rationale_ask_ok)
                .setNegativeButtonText(R.string.rationale_ask_cancel)
                .build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day_end_all;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // updateLabels replaces this HTML title on resume whenever translated labels exist.
        getActivity().setTitle(Html.fromHtml("<medium><b> " + getString(R.string.title_day_end) + " ( Transactions ) </b></medium>"));

        boldFont = Typeface.createFromAsset(getResources().getAssets(), "Poppins-Bold.ttf");
        regularFont = Typeface.createFromAsset(getResources().getAssets(), "Poppins-Regular.ttf");
        balanceLayout = rootView.findViewById(R.id.ll_balance);
        orderCountLayout = rootView.findViewById(R.id.ll_order_count);
        // The count row and the list stay hidden until a search or the offline load finds orders.
        orderCountLayout.setVisibility(View.GONE);
        scheduledHeader = rootView.findViewById(R.id.txt_head_open);
        deliveredHeader = rootView.findViewById(R.id.txt_head_deliver);
        orderCountLabel = rootView.findViewById(R.id.txt_detail);
        scheduledCount = rootView.findViewById(R.id.txt_count_open);
        deliveredCount = rootView.findViewById(R.id.txt_count_deliver);
        orderListTitle = rootView.findViewById(R.id.txt_order_list);
        orderListTitle.setTypeface(boldFont);

        fromLabel = rootView.findViewById(R.id.fromDateLable);
        fromDateValue = rootView.findViewById(R.id.fromDateValue);
        fromDateValue.setOnClickListener(this);
        toLabel = rootView.findViewById(R.id.toDateLable);
        toDateValue = rootView.findViewById(R.id.toDateValue);
        toDateValue.setOnClickListener(this);
        fromLabel.setTypeface(boldFont);
        fromDateValue.setTypeface(regularFont);
        toLabel.setTypeface(boldFont);
        toDateValue.setTypeface(regularFont);

        totalOutstandingLabel = rootView.findViewById(R.id.txt_label_total_outstanding);
        totalOutstanding = rootView.findViewById(R.id.tv_total_outstanding);
        totalOutstandingLabel.setTypeface(boldFont);
        totalOutstanding.setTypeface(boldFont);
        balanceCard = rootView.findViewById(R.id.cvBalance);
        searchCard = rootView.findViewById(R.id.cvSearch);
        searchCard.setOnClickListener(this);
        searchText = rootView.findViewById(R.id.txt_search);
        searchText.setTypeface(boldFont);

        orders = new ArrayList<>();
        ordersList = rootView.findViewById(R.id.orders_list);
        ordersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersList.setNestedScrollingEnabled(false);
        // company and labels must already be loaded by onCreate at this point, because the adapter
        // receives them here.
        ordersAdapter = new DriverOrderAdapter(getActivity(), company, orders, labels, this);
        ordersList.setAdapter(ordersAdapter);
        ordersList.setVisibility(View.GONE);

        // Runs after every view above has been found, since each helper writes to one of them.
        applyThemeColors();

        // Offline, the list is replaced by every order in the database; this path applies no date
        // range. The amount here is the raw sum passed through localizeText, with no "Amount
        // Received" label and no formatAmount, and the count row stays hidden.
        if (!NetworkMonitor.getInstance().isConnected()) {
            orders.clear();
            orders = getDatabase().getOrders();
            if (orders.size() > 0) {
                balanceCard.setVisibility(View.VISIBLE);
                ordersList.setVisibility(View.VISIBLE);
                totalOutstanding.setText(AppUtils.localizeText(String.valueOf(totalAmountReceived()),language)
                        + " " + (company != null ? company.getCompany_currency().getCurrencyCode() : ""));
            } else {
                balanceCard.setVisibility(View.GONE);
                ordersList.setVisibility(View.GONE);
                if (getActivity() != null) {
                    String message = AppUtils.translate("No Orders found against your selected date range. Please try again",
                            labels);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
            // A new adapter is needed because the old one still holds the list that was replaced
            // above.
            ordersAdapter = new DriverOrderAdapter(getActivity(), company, orders, labels, this);
            ordersList.setAdapter(ordersAdapter);
        }
    }

    /**
     * This helper and the two below change a view only when a company exists and its colour string
     * is not empty. A non-empty string that Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    private void applyButtonColor(CardView card) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            card.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    private void applyPrimaryTextColor(TextView textView) {
        if (company != null && company.getPrimaryTextColour().length() > 0) {
            textView.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }

    private void applySecondaryTextColor(TextView textView) {
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    /**
     * The two cards take the button colour, the search text and the amount take the primary text
     * colour, and every other label takes the secondary colour.
     */
    private void applyThemeColors() {
        applyButtonColor(searchCard);
        applyButtonColor(balanceCard);
        applySecondaryTextColor(orderListTitle);
        applySecondaryTextColor(fromLabel);
        applySecondaryTextColor(fromDateValue);
        applySecondaryTextColor(toLabel);
        applySecondaryTextColor(toDateValue);
        applySecondaryTextColor(scheduledHeader);
        applySecondaryTextColor(deliveredHeader);
        applySecondaryTextColor(orderCountLabel);
        applySecondaryTextColor(scheduledCount);
        applySecondaryTextColor(deliveredCount);
        applyPrimaryTextColor(searchText);
        applyPrimaryTextColor(totalOutstanding);
    }

    /**
     * Called on every resume, so texts follow the labels loaded in onCreate. The date fields
     * receive hints, not text, so a chosen date is kept.
     */
    private void updateLabels() {
        if (labels != null && labels.size() > 0) {
            // With translated labels available, this title replaces the HTML title set in
            // initViews. Without them, the HTML title is set again.
            getActivity().setTitle(AppUtils.translate("Day End (Transactions)", labels));
            orderCountLabel.setText(AppUtils.translate("Order Count", labels));
            fromLabel.setText(AppUtils.translate("From", labels));
            fromDateValue.setHint(AppUtils.translate("Select date", labels));
            toLabel.setText(AppUtils.translate("To", labels));
            toDateValue.setHint(AppUtils.translate("Select date", labels));
            scheduledHeader.setText(AppUtils.translate("Scheduled Orders", labels));
            deliveredHeader.setText(AppUtils.translate("Delivered Orders", labels));
            searchText.setText(AppUtils.translate("Search", labels));
        } else {
            getActivity().setTitle(Html.fromHtml("<medium><b> "
                    + getString(R.string.title_day_end) + " ( Transactions ) </b></medium>"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLabels();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        prefs = new AppPreferences(getActivity());
        // Labels, language and company are loaded here, before the view is built, because
        // initViews and the menu read them.
        loadLabels();
        loadCompany();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the items from menu_hint in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        // hint check
        if (company != null) {
            // When the company disables hints, the item is hidden and the stored preference is
            // forced off. As a result, onClick never enters hint mode for that company.
            if (company.getIs_hint_enable() != 1) {
                MenuItem item = menu.findItem(R.id.action_hint);
                item.setVisible(false);
                prefs.setHintEnabled(getActivity(), false);
            }
        }

        if (getActivity() != null){
            // The icon mirrors the stored preference: the selected icon means hint mode is on.
            if (!prefs.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_hint) {
            if (!prefs.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                prefs.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                prefs.setHintEnabled(getActivity(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // In hint mode, a tap passes the view and a translated label to getHostActivity().showHint
        // instead of opening a picker or searching.
        boolean hint = prefs.isHintEnabled(getActivity());
        if (v.equals(fromDateValue)) {
            if (hint) {
                getHostActivity().showHint(fromDateValue, AppUtils.translate("Select Date", labels));
            } else {
                AppUtils.showDatePicker(getActivity(), fromDateValue, "MMM dd, yyyy");
            }
        } else if (v.equals(toDateValue)) {
            if (hint) {
                getHostActivity().showHint(toDateValue, AppUtils.translate("Select Date", labels));
            } else {
                AppUtils.showDatePicker(getActivity(), toDateValue, "MMM dd, yyyy");
            }
        } else if (v.equals(searchCard)) {
            if (hint) {
                getHostActivity().showHint(searchCard, AppUtils.translate("Search", labels));
            } else {
                // Both branches aim to produce an English "MMM dd, yyyy" string that the parse
                // below can read.
                String fromDate, toDate;
                if (language.equalsIgnoreCase("Arabic")){
                    fromDate = formatDate(fromDateValue.getText().toString());
                    toDate = formatDate(toDateValue.getText().toString());
                }else {
                    fromDate = AppUtils.toEnglishDate(fromDateValue.getText().toString());
                    toDate = AppUtils.toEnglishDate(toDateValue.getText().toString());
                }
                SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                boolean isDateValid = true;
                try {
                    startDate = format.parse(fromDate);
                    endDate = format.parse(toDate);
                    // Equal dates pass. A from date one day after the to date fails.
                    isDateValid = endDate.after(startDate) || endDate.equals(startDate);
                } catch (ParseException e) {
                    isDateValid = false;
                    e.printStackTrace();
                    Log.d("ConvertedDate", "----------------------Exception : " + e.getLocalizedMessage());
                }
                if (TextUtils.isEmpty(fromDate)) {
                    String message = AppUtils.translate("Please select from date", labels);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDate)) {
                    String message = AppUtils.translate("Please select to date", labels);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } else if (isDateValid == false) {
                    String message = AppUtils.translate("Please select a valid date range", labels);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }  else {
                    // Offline, no request is made; the adapter only redraws whatever list it
                    // holds, unfiltered by the chosen dates.
                    if (NetworkMonitor.getInstance().isConnected()) {
                        fetchOrders(fromDate, toDate);
                    } else {
                        ordersAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    public void onOrderClick(Order order) {
        if (hasTelephony(getActivity())) {
            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                if (order.getCustomer().getMobileNumber() != null) {
                    PhoneUtils.call(order.getCustomer().getMobileNumber(), getActivity());
                } else {
                    Toast.makeText(getActivity(), "Dialing number is inCorrect.", Toast.LENGTH_SHORT).show();
                }
            } else {
                requestCallPermission();
            }
        } else {
            Toast.makeText(getActivity(), "Calling feature not available.", Toast.LENGTH_SHORT).show();
        }
    }
}
