/*
 * Lets a driver pick a date range, fetch the orders in it and see the total of their driver
 * earnings, with scheduled and delivered counts, in the stored company's colours and with
 * translated labels. onCreate loads preferences, labels and the first company. initViews binds the
 * views and an adapter over the shared orders list, and when offline fills that list from the
 * local database instead; onResume applies the translated labels. Tapping search checks the two
 * dates and, if online, calls the API, whose callback refills the same list and updates the
 * totals. A hint toggle stored in preferences makes taps show hints instead of acting, and tapping
 * an order row dials the customer after telephony and permission checks.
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
import com.bellevan.app.adapters.DriverEarningAdapter;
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

public class DriverEarningFragment extends BaseFragment implements View.OnClickListener, DriverEarningAdapter.OnOrderSelectedListener {

    private TextView toDateLabel, fromDateValue, fromDateLabel, toDateValue, scheduledHeader, deliveredHeader, scheduledCount, deliveredCount,
            detailLabel, orderListTitle, totalOutstandingLabel, totalOutstandingValue, searchButton;
    private LinearLayout balanceLayout, orderCountLayout;
    private Typeface boldTypeface, regularTypeface;
    private AppPreferences prefs;
    private RecyclerView ordersList;
    /**
     * Shared with ordersAdapter: online results are cleared and added into this same instance so
     * notifyDataSetChanged sees them, while the offline path swaps in a new list and must rebuild
     * the adapter.
     */
    private List<Order> orders;
    private com.bellevan.app.adapters.DriverEarningAdapter ordersAdapter;
    private CardView balanceCard, searchCard;
    private Company company;

    /**
     * Parsed bounds of the last search attempt, used only for the range check in onClick.
     */
    private Date fromDate, toDate;
    /**
     * Loaded in onCreate, before any view exists, so the adapter built in initViews receives the
     * loaded list; loadLanguageLabels may replace the object rather than fill it.
     */
    public ArrayList<LanguageLabels> languageLabels = new ArrayList<LanguageLabels>();
    private long languageId = 0;
    private String language = "";

    /**
     * For Arabic only, parses the picked text with the device's default locale and formats it
     * again with US month names in the same MMM dd, yyyy pattern, so the search sends English
     * dates. If parsing fails, the text is returned unchanged. Other languages pass through
     * untouched, though onClick calls this only for Arabic.
     */
    private String normalizeDate(String date) {
        if (language.equalsIgnoreCase("Arabic")) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            Date date1 = null;
            try {
                date1 = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date1 == null) {
                return date;
            }
            SimpleDateFormat newDate = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            return newDate.format(date1);
        }
        return date;
    }

    /**
     * First stored company, or null when there is none; every colour and currency lookup checks
     * for null.
     */
    private void loadCompany() {


        List<Company> companies = getDatabase().getCompanies();
        if (companies != null) {
            if (companies.size() > 0) {
                company = companies.get(0);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below would not be
        // invoked for this fragment.
        setHasOptionsMenu(true);

        prefs = new AppPreferences(getActivity());
        // Labels and company must be ready before the view is built, since the adapter and the
        // colour helpers read them.
        loadLanguageLabels();
        loadCompany();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items left by the host or another fragment so that only the hint item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        // When the company disables hints, the item is hidden and the preference forced off, so
        // onClick never enters hint mode.
        if (company != null) {
            if (company.getIs_hint_enable() != 1) {
                menu.findItem(R.id.action_hint).setVisible(false);
                prefs.setHintEnabled(getActivity(), false);
            }
        }
        // The icon mirrors the stored flag, using the selected icon while hints are on.
        if (getActivity() != null) {
            if (!prefs.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Flips the stored hint flag and its icon; onClick reads the flag on every tap, so the
        // change applies at once.
        if (item.getItemId() == R.id.action_hint) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Labels and the activity title are reapplied on every resume, not only once at creation.
        updateLabels();
    }


    /**
     * Sums getDriver_earning over the current list: orders earning 12.5 and 7.5 give 20.0, and an
     * empty list gives 0.0. initViews must have created orders first.
     */
    private double totalDriverEarning() {
        double totalEarning = 0.0;
        if (orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                totalEarning += orders.get(i).getDriver_earning();
            }
        }

        return totalEarning;
    }


    private void fetchOrders(String startDate, String endDate) {
        // The progress dialog is not cancellable; the callback hides it on both branches.
        showProgress(AppUtils.translate(getString(R.string.submitting_request), languageLabels), false);

        getApiService().fetchOrdersInRange(startDate, endDate, new ResponseCallback<List<Order>>() {
            @Override
            public void onResponse(List<Order> response, boolean success, String message) {

                if (success && response != null) {
                    // Clearing and adding keeps the adapter's list instance, which the
                    // notifyDataSetChanged call below relies on.
                    orders.clear();
                    orders.addAll(response);
                    if (orders.size() > 0) {
                        balanceCard.setVisibility(View.VISIBLE);
                        ordersList.setVisibility(View.VISIBLE);

                        orderCountLayout.setVisibility(View.VISIBLE);
                        final String currency;
                        if (company != null) {
                            currency = company.getCompany_currency().getCurrencyCode();
                        } else {
                            currency = "";
                        }

                        // Scheduled and delivered counts are read from the first order only, not
                        // by counting the list.
                        scheduledCount.setText(AppUtils.localizeText(String.valueOf(orders.get(0).getTotal_scheduled_orders()), language));
                        deliveredCount.setText(AppUtils.localizeText(String.valueOf(orders.get(0).getTotal_delivered_orders()), language));
                        // Shows the translated "Total Earning", then " : ", the formatted sum and
                        // the company currency code, with no code when there is no company.
                        totalOutstandingValue.setText(AppUtils.translate("Total Earning", languageLabels) + " : " + AppUtils.formatAmount(totalDriverEarning()) + " " + currency);
                    } else {
                        // An empty result hides the card and list and toasts a translated message;
                        // the count row keeps whatever visibility it had.
                        balanceCard.setVisibility(View.GONE);
                        ordersList.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            String noRecord = AppUtils.translate("No Orders found against your selected date range. Please try again", languageLabels);
                            Toast.makeText(getActivity(), noRecord, Toast.LENGTH_SHORT).show();
                        }
                    }
                    ordersAdapter.notifyDataSetChanged();
                    hideProgress();
                } else {
                    // On failure or a null body, the list is left as it was and the server's
                    // message is toasted.
                    hideProgress();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        // Default English title; updateLabels in onResume replaces it when translations exist.
        getActivity().setTitle(Html.fromHtml("<medium><b>Driver Earning</b></medium>"));

        boldTypeface = Typeface.createFromAsset(getResources().getAssets(), "Poppins-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(getResources().getAssets(), "Poppins-Regular.ttf");

        balanceLayout = (LinearLayout) view.findViewById(R.id.ll_balance);

        orderCountLayout = (LinearLayout) view.findViewById(R.id.ll_order_count);
        // Stays hidden until an online search returns at least one order.
        orderCountLayout.setVisibility(View.GONE);

        scheduledHeader = (TextView) view.findViewById(R.id.txt_head_open);
        deliveredHeader = (TextView) view.findViewById(R.id.txt_head_deliver);
        detailLabel = (TextView) view.findViewById(R.id.txt_detail);
        scheduledCount = (TextView) view.findViewById(R.id.txt_count_open);
        deliveredCount = (TextView) view.findViewById(R.id.txt_count_deliver);

        orderListTitle = (TextView) view.findViewById(R.id.txt_order_list);
        orderListTitle.setTypeface(boldTypeface);

        fromDateLabel = (TextView) view.findViewById(R.id.fromDateLable);
        fromDateValue = (TextView) view.findViewById(R.id.fromDateValue);
        fromDateValue.setOnClickListener(this);

        toDateLabel = (TextView) view.findViewById(R.id.toDateLable);
        toDateValue = (TextView) view.findViewById(R.id.toDateValue);
        toDateValue.setOnClickListener(this);


        fromDateLabel.setTypeface(boldTypeface);
        fromDateValue.setTypeface(regularTypeface);

        toDateLabel.setTypeface(boldTypeface);
        toDateValue.setTypeface(regularTypeface);

        totalOutstandingLabel = (TextView) view.findViewById(R.id.txt_label_total_outstanding);
        totalOutstandingValue = (TextView) view.findViewById(R.id.tv_total_outstanding);
        totalOutstandingLabel.setTypeface(boldTypeface);
        totalOutstandingValue.setTypeface(boldTypeface);

        balanceCard = (CardView) view.findViewById(R.id.cvBalance);

        searchCard = (CardView) view.findViewById(R.id.cvSearch);
        searchCard.setOnClickListener(this);
        searchButton = (TextView) view.findViewById(R.id.txt_search);
        searchButton.setTypeface(boldTypeface);

        orders = new ArrayList<>();
        ordersList = (RecyclerView) view.findViewById(R.id.orders_list);
        ordersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersList.setNestedScrollingEnabled(false);
        // The adapter receives company, labels and this listener at creation, so onCreate must
        // have loaded them already.
        ordersAdapter = new com.bellevan.app.adapters.DriverEarningAdapter(getActivity(), company, orders, languageLabels, this);
        ordersList.setAdapter(ordersAdapter);
        ordersList.setVisibility(View.GONE);

        applyColors();

        // Offline, orders come from the local database rather than a date range. The total is the
        // raw sum passed through localizeText, without the "Total Earning" prefix used online.
        if (!NetworkMonitor.getInstance().isConnected()) {
            orders.clear();
            // The database returns a new list, so the adapter built above still points at the old,
            // now cleared list and is replaced below.
            orders = getDatabase().getOrders();
            if (orders.size() > 0) {
                balanceCard.setVisibility(View.VISIBLE);
                ordersList.setVisibility(View.VISIBLE);
                totalOutstandingValue.setText(AppUtils.localizeText(String.valueOf(totalDriverEarning()), language) + " "
                        + (company != null ? company.getCompany_currency().getCurrencyCode() : ""));

            } else {
                balanceCard.setVisibility(View.GONE);
                ordersList.setVisibility(View.GONE);
                if (getActivity() != null) {
                    String noRecord = AppUtils.translate("No Orders found against your selected date range. Please try again", languageLabels);
                    Toast.makeText(getActivity(), noRecord, Toast.LENGTH_SHORT).show();
                }
            }
            ordersAdapter = new com.bellevan.app.adapters.DriverEarningAdapter(getActivity(), company, orders, languageLabels, this);
            ordersList.setAdapter(ordersAdapter);
        }

    }

    /**
     * Loads labels for key "5". English, or an unset id of 0 or -1, falls back to language id 2
     * instead of leaving the list empty. If the database is unavailable, the cleared list stays
     * empty.
     */
    private void loadLanguageLabels() {
        languageId = prefs.getLanguageId(getActivity());
        language = prefs.getLanguage(getActivity());
        if (languageLabels != null) {
            languageLabels.clear();
        }
        if (getDatabase() != null) {
            if (language.equalsIgnoreCase("English") || languageId == 0 || languageId == -1) {
                languageLabels = getDatabase().getLanguageLabels("5", 2);
            } else {
                languageLabels = getDatabase().getLanguageLabels("5", languageId);
            }
        }

    }

    private void updateLabels() {

        // With no labels, only the title is set, as plain bold HTML, and the other views keep
        // their layout text.
        if (languageLabels != null && languageLabels.size() > 0) {
            getActivity().setTitle(AppUtils.translate("Driver Earning", languageLabels));

            detailLabel.setText(AppUtils.translate("Order Count", languageLabels));
            fromDateLabel.setText(AppUtils.translate("From", languageLabels));
            fromDateValue.setHint(AppUtils.translate("Select date", languageLabels));
            toDateLabel.setText(AppUtils.translate("To", languageLabels));
            toDateValue.setHint(AppUtils.translate("Select date", languageLabels));
            scheduledHeader.setText(AppUtils.translate("Scheduled Orders", languageLabels));
            deliveredHeader.setText(AppUtils.translate("Delivered Orders", languageLabels));
            searchButton.setText(AppUtils.translate("Search", languageLabels));

        } else {

            getActivity().setTitle(Html.fromHtml("<medium><b>Driver Earning</b></medium>"));

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day_end_all;
    }


    /**
     * Dials the customer only when the device has telephony, CALL_PHONE is granted and the number
     * is non-null. Without the permission it requests it and makes no call on this tap.
     */
    @Override
    public void onOrderSelected(Order order) {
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

    @Override
    public void onClick(View view) {
        // Read once per tap; while it is on, each of the three targets shows a translated hint
        // instead of doing its action.
        boolean hintEnabled = prefs.isHintEnabled(getActivity());
        if (view == fromDateValue) {
            if (hintEnabled) {
                getHostActivity().showHint(fromDateValue, AppUtils.translate("Select Date", languageLabels));
            } else {
                // The picker gets the target view and the MMM dd, yyyy pattern that the search
                // branch later parses with.
                AppUtils.showDatePicker(getActivity(), fromDateValue, "MMM dd, yyyy");
            }

        } else if (view == toDateValue) {
            if (hintEnabled) {
                getHostActivity().showHint(toDateValue, AppUtils.translate("Select Date", languageLabels));
            } else {
                AppUtils.showDatePicker(getActivity(), toDateValue, "MMM dd, yyyy");
            }
        } else if (view == searchCard) {
            if (hintEnabled) {
                getHostActivity().showHint(searchCard, AppUtils.translate("Search", languageLabels));
            } else {
                String startDate;
                String endDate;

                // Arabic text goes through normalizeDate and other languages through
                // AppUtils.toEnglishDate. The result must match the English MMM dd, yyyy pattern
                // below, or the range is rejected.
                if (language.equalsIgnoreCase("Arabic")) {
                    startDate = normalizeDate(fromDateValue.getText().toString());
                    endDate = normalizeDate(toDateValue.getText().toString());
                } else {
                    startDate = AppUtils.toEnglishDate(fromDateValue.getText().toString());
                    endDate = AppUtils.toEnglishDate(toDateValue.getText().toString());
                }

                boolean isDateValid = false;

                // A range is valid when the end date is after or equal to the start. One that ends
                // before it starts, or text that fails to parse, leaves isDateValid false.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                try {
                    fromDate = sdf.parse(startDate);
                    toDate = sdf.parse(endDate);

                    if (toDate.after(fromDate)) {
                        isDateValid = true;
                    } else if (toDate.equals(fromDate)) {
                        isDateValid = true;
                    } else {
                        isDateValid = false;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                    Log.d("ConvertedDate", "----------------------Exception : " + e.getLocalizedMessage());
                }

                // The empty checks come first, so an unselected date shows its own message instead
                // of the range error its failed parse would cause.
                if (TextUtils.isEmpty(startDate)) {
                    Toast.makeText(getActivity(), AppUtils.translate("Please select from date", languageLabels), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(endDate)) {
                    Toast.makeText(getActivity(), AppUtils.translate("Please select to date", languageLabels), Toast.LENGTH_SHORT).show();
                } else if (!isDateValid) {
                    Toast.makeText(getActivity(), AppUtils.translate("Please select a valid date range", languageLabels), Toast.LENGTH_SHORT).show();
                } else if (NetworkMonitor.getInstance().isConnected()) {
                    fetchOrders(startDate, endDate);
                } else {
                    // Offline, no fetch happens; the adapter is only refreshed over the database
                    // orders already shown.
                    ordersAdapter.notifyDataSetChanged();
                }


            }
        }

    }

    /**
     * Devices without the telephony feature get a toast instead of a permission request.
     */
    private static boolean hasTelephony(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * The request code PhoneUtils.REQUEST_CALL_PHONE identifies the result; the rationale and
     * button texts come from string resources.
     */
    private void requestCallPermission() {
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(getActivity(), PhoneUtils.REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE)
                        .setRationale(R.string.permission_required)
                        .setPositiveButtonText(R.string.rationale_ask_ok)
                        .setNegativeButtonText(R.string.rationale_ask_cancel)
                        .build()
        );
    }

    /**
     * Cards take the button background colour, most texts the secondary colour, and the search
     * text and total value the primary colour.
     */
    private void applyColors() {

        applyCardColor(searchCard);
        applyCardColor(balanceCard);

        applySecondaryTextColor(orderListTitle);
        applySecondaryTextColor(detailLabel);
        applySecondaryTextColor(fromDateValue);
        applySecondaryTextColor(fromDateLabel);
        applySecondaryTextColor(toDateValue);

        applySecondaryTextColor(scheduledHeader);
        applySecondaryTextColor(deliveredHeader);
        applySecondaryTextColor(deliveredCount);
        applySecondaryTextColor(scheduledCount);

        applySecondaryTextColor(toDateLabel);

        applyPrimaryTextColor(searchButton);
        applyPrimaryTextColor(totalOutstandingValue);

    }

    /**
     * Each colour helper skips a null company or an empty colour string, keeping the layout
     * colour; Color.parseColor throws on a malformed value.
     */
    private void applyCardColor(CardView cardView) {
        if (company != null) {
            if (company.getButtonsBackgroundColour().length() > 0) {
                cardView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
            }
        }
    }

    private void applyPrimaryTextColor(TextView txtView) {
        if (company != null) {
            if (company.getPrimaryTextColour().length() > 0) {
                txtView.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
            }
        }
    }

    private void applySecondaryTextColor(TextView txtView) {
        if (company != null) {
            if (company.getSecondaryTextColour().length() > 0) {
                txtView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
            }
        }
    }
}
