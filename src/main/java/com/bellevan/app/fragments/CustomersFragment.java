/*
 * Shows the customer list for today's route. onCreate loads the first company (for theme colours),
 * the user's language labels and the column count. initViews then builds the list from the
 * database: today's approved customers come first, today's unapproved ones next and everyone else
 * after, and the screen title shows the approved count. allCustomers keeps that ordered list,
 * while displayedCustomers is shared by reference with the adapter and is cleared and refilled in
 * place by the search box and the payment-type spinner. Taps on the create and map controls either
 * navigate or, when hints are on, show a hint instead. While the fragment is resumed, a local
 * broadcast registers it with the host activity, so a later service-driven refreshList rebuilds
 * the list.
 */
package com.bellevan.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milenow.app.R;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.adapters.AddressTypeAdapter;
import com.bellevan.app.adapters.CustomerAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.ForegroundState;
import com.bellevan.app.utils.PhoneUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.LanguageLabels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Customer list
 */
public class CustomersFragment extends BaseFragment implements View.OnClickListener, MainActivity.RefreshCallback, View.OnTouchListener, CustomerAdapter.OnCustomerActionListener{


    /**
     * Grid column count, read from the "column-count" argument; 1 or less gives a vertical list,
     * and more gives a grid that many columns wide.
     */
    private int columnCount = 1;
    private TextView dayLabel;
    private EditText customerSearchInput;
    private RecyclerView customersList;
    private BroadcastReceiver refreshReceiver;
    /**
     * Full route list in display order, built by loadCustomers; the search box filters from it, so
     * clearing the text can restore every customer.
     */
    private List<Customer> allCustomers;
    /**
     * The list held by CustomerAdapter. It is changed in place with clear and addAll, followed by
     * notifyDataSetChanged, because the adapter keeps this exact object. Only loadCustomers
     * assigns a new list, and it also builds a new adapter.
     */
    private List<Customer> displayedCustomers;
    private LinearLayout createCustomerLayout;
    private LinearLayout mapLayout;
    private FloatingActionButton mapFab;
    private FloatingActionButton customerFab;
    private CustomerAdapter customerAdapter;
    private AddressTypeAdapter paymentTypeAdapter;
    private AppPreferences preferenceHelper;
    /**
     * First company in the database, or null when there is none; every colour helper and the hint
     * menu check for null before using it.
     */
    private Company company;
    private Spinner paymentTypeSpinner;
    private CardView searchCard, paymentCard, mapCard, newCustomerCard;
    /**
     * Label names for the selected language
     * */
    private ArrayList<LanguageLabels> labels = new ArrayList<LanguageLabels>();
    private long languageId = 0;
    private String language = "";
    /**
     * Rows shown by the spinner; the selected entry is overwritten with its label plus a balance.
     */
    private List<String> paymentTypes;
    /**
     * Unmodified labels taken from the same resource array, used as the base text so that repeated
     * selections do not stack balances onto an entry that was already updated.
     */
    private List<String> paymentTypeLabels;

    /**
     * Leaves company null when the query returns null or an empty list.
     */
    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    /**
     * Needs preferenceHelper, so onCreate calls it only after creating that helper. Labels for the
     * stored language id are used only when the language is not English and the id is neither 0
     * nor -1; otherwise the fixed id 2 is queried. If the database is null, labels is left empty.
     */
    private void loadLanguage() {
        languageId = preferenceHelper.getLanguageId(getActivity());
        language = preferenceHelper.getLanguage(getActivity());
        if (labels != null) {
            labels.clear();
        }
        if (getDatabase() != null) {
            if (!language.equalsIgnoreCase("English") && languageId != 0  && languageId != -1) {
                labels = getDatabase().getLanguageLabels("48",languageId);
            } else {
                labels = getDatabase().getLanguageLabels("48",2);
            }
        }
    }

    /**
     * Asks the package manager for the telephony feature, so callCustomer can refuse on devices
     * that cannot place calls.
     */
    private static boolean hasTelephony(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param columnCount number of grid columns.
     * @return A new instance of fragment CustomersFragment.
     */
    public static CustomersFragment newInstance(int columnCount) {
        // The column count travels in the arguments bundle, so onCreate can read it back under the
        // same "column-count" key.
        CustomersFragment fragment = new CustomersFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tints the card only when the company has a non-empty button colour; the string must be in a
     * format Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    private void applyButtonColor(CardView btn) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
             btn.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    /**
     * day uses 1 = Monday through 7 = Sunday, as produced by loadCustomers; any other value leaves
     * the day text empty. For day 3 and count 12, the title reads Wednesday's, a bold 12, then
     * Customers, and dayLabel shows "Wednesday's ".
     */
    private void updateDayTitle(int day, int count) {
        String dayString = "";
        switch (day) {
            case 1:
                dayString = "Monday's ";
                break;
            case 2:
                dayString = "Tuesday's ";
                break;
            case 3:
                dayString = "Wednesday's ";
                break;
            case 4:
                dayString = "Thursday's ";
                break;
            case 5:
                dayString = "Friday's ";
                break;
            case 6:
                dayString = "Saturday's ";
                break;
            case 7:
                dayString = "Sunday's ";
                break;
        }
        getActivity().setTitle(Html.fromHtml("<medium>" + dayString + "</medium><big><b> " + count + " </b></big><medium> Customers</medium>"));
        dayLabel.setText(dayString);
    }

    /**
     * Expects onCreate to have already set company, labels, preferenceHelper and columnCount.
     * dayLabel must be found before loadCustomers runs, because loadCustomers writes the title;
     * loadCustomers also creates customerAdapter, which the search and spinner listeners below
     * rely on.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_customers));
        Context context = getActivity();
        customersList = (RecyclerView) view.findViewById(R.id.customers_list);
        dayLabel = (TextView) view.findViewById(R.id.dayscust_text);
        customerSearchInput = view.findViewById(R.id.cu_search_customer);
        paymentTypeSpinner = view.findViewById(R.id.sp_paymenttype);

        mapFab = view.findViewById(R.id.fab_map);
        customerFab = view.findViewById(R.id.fab_customer);

        mapFab.setOnClickListener(this);
        customerFab.setOnClickListener(this);

        mapCard = view.findViewById(R.id.cvMapView);
        newCustomerCard = view.findViewById(R.id.cvNewCustomer);

        // Both lists come from the same string array but are separate List objects, so writing
        // balances into paymentTypes leaves paymentTypeLabels intact; Arrays.asList permits set
        // but not add or remove.
        paymentTypes = Arrays.asList(getResources().getStringArray(R.array.payments_type));
        paymentTypeLabels = Arrays.asList(getResources().getStringArray(R.array.payments_type));
        paymentTypeAdapter = new AddressTypeAdapter(getActivity().getApplicationContext(), company, paymentTypes);
        paymentTypeSpinner.setAdapter(paymentTypeAdapter);
        // The touch listener only shows a hint and returns false, so the spinner still opens as
        // usual.
        paymentTypeSpinner.setOnTouchListener(this);

        searchCard = view.findViewById(R.id.cvSearchCustomer);
        paymentCard = view.findViewById(R.id.cvPaymentType);

        if (columnCount <= 1) {
            customersList.setLayoutManager(new LinearLayoutManager(context));
        } else {
            customersList.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        loadCustomers();

        createCustomerLayout = (LinearLayout) view.findViewById(R.id.ll_create_customer);
        mapLayout = (LinearLayout) view.findViewById(R.id.ll_customer_map);
        createCustomerLayout.setOnClickListener(this);
        mapLayout.setOnClickListener(this);

        customerSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores allCustomers, and 3 or more characters show the
                // AppUtils.filterCustomers results; 1 or 2 characters leave the list empty. For
                // example, typing "a", then "ab", then "abc" shows nothing, nothing, and then the
                // matches.
                displayedCustomers.clear();
                if (s.toString().equalsIgnoreCase("")) {
                    displayedCustomers.addAll(allCustomers);
                } else if (s.toString().length() >= 3) {
                    displayedCustomers.addAll(AppUtils.filterCustomers(allCustomers, s.toString()));
                }
                customerAdapter.notifyDataSetChanged();
            }
        });

        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, so it neither relabels nor reorders anything. For any
                // other position, the position itself is used as the customer category id. The
                // entry becomes its original label, a space and that category's balance over the
                // displayed customers (a total of 250 appends "250.0"), and those customers move
                // to the top.
                if (position == 0) return;
                double balance = totalBalanceForCategory(position);
                String payment = paymentTypeLabels.get(position) + " " + balance;
                paymentTypes.set(position, payment);
                paymentTypeAdapter.notifyDataSetChanged();
                sortByCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        applyThemeColors(view);
    }

    /**
     * Sums getBalance over the displayed customers whose category id equals category, skipping
     * customers without a category, so an active search narrows the total; returns 0.0 when none
     * match.
     */
    private double totalBalanceForCategory(int category) {
        double totalBalance = 0.00;
        for (int i = 0; i < displayedCustomers.size(); i++) {
            Customer cu = displayedCustomers.get(i);
            if (cu.getCustomerCategory() != null && cu.getCustomerCategory().getId() == category) {
                totalBalance += cu.getBalance();
            }
        }
        return totalBalance;
    }

    /**
     * Each helper leaves its view unchanged when company or the relevant colour is missing.
     */
    private void applyThemeColors(View view) {
        applyButtonColor(searchCard);
        applyButtonColor(newCustomerCard);
        applySecondaryTextColor(customerSearchInput);
        applyButtonColor(paymentCard);
        applyButtonColor(mapCard);
        applyFabColor(mapFab);
        applyFabColor(customerFab);
        applyPrimaryColor(paymentTypeSpinner);
    }

    /**
     * Stable partition: customers in this category keep their relative order at the front, and the
     * rest follow in their current order. Membership is tested with List.contains, so it depends
     * on Customer.equals. The result is built in a separate list and then copied back, so the
     * adapter's reference stays valid.
     */
    private void sortByCategory(int category) {
        List<Customer> customers = new ArrayList<>();
        for (int i = 0; i < displayedCustomers.size(); i++) {
            Customer cu = displayedCustomers.get(i);
            if (cu != null && cu.getCustomerCategory() != null && cu.getCustomerCategory().getId() == category) {
                customers.add(cu);
            }
        }

        for (int i = 0; i < displayedCustomers.size(); i++) {
            Customer cu = displayedCustomers.get(i);
            if (!customers.contains(cu)) {
                customers.add(cu);
            }
        }
        displayedCustomers.clear();
        displayedCustomers.addAll(customers);
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists and creates a new adapter; it is called from initViews and again by
     * refreshList. getCustomers must return a list, because its size is read immediately.
     */
    private void loadCustomers() {
        displayedCustomers = getDatabase().getCustomers();
        Log.d("CustomerList", "------------------------: " + displayedCustomers.size());
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Converts Calendar's DAY_OF_WEEK (Sunday 1 … Saturday 7) to 1 = Monday … 7 = Sunday:
        // Sunday 1 becomes 7, Monday 2 becomes 1, and Saturday 7 becomes 6.
        if (day == Calendar.SUNDAY) {
            day = 7;
        } else {
            day--;
        }

        allCustomers = new ArrayList<>();
        int routeSize = displayedCustomers.size();
        // Each customer's getCustomerDays is tested with contains against this single-digit
        // string.
        String  dayStr = String.valueOf(day);
        int approvedRoute = 0;

        // First pass: collects customers due today with approval 1; only these are counted for the
        // title.
        for(int i=0; i < routeSize; i++){
            Customer cu = displayedCustomers.get(i);
            if (cu.getCustomerDays().contains(dayStr) && cu.getIs_approved() == 1) {
                allCustomers.add(cu);
                approvedRoute++;
            }
        }
        updateDayTitle(day, approvedRoute);

        // Second pass: appends customers due today with approval 0.
        for(int i=0; i < routeSize; i++){
            Customer cu = displayedCustomers.get(i);
            if(cu.getCustomerDays().contains(dayStr) && cu.getIs_approved() == 0) {
                allCustomers.add(cu);
            }
        }

        // Third pass: appends every customer not yet added, including those due today with any
        // other approval value; the check relies on Customer.equals.
        for(int i=0; i < routeSize; i++){
            Customer cu = displayedCustomers.get(i);
            if(!allCustomers.contains(cu)) {
                allCustomers.add(cu);
            }
        }

        // Refills the database list in place with the ordered result, so the same object becomes
        // the adapter's list.
        displayedCustomers.clear();
        displayedCustomers.addAll(allCustomers);

        // The adapter receives this fragment for both listener parameters, plus the current labels
        // and company.
        customerAdapter = new CustomerAdapter(getActivity(), getHostActivity(), displayedCustomers, company, this, this, labels);
        customersList.setAdapter(customerAdapter);
    }

    /**
     * Passes only the customer id to the detail fragment.
     */
    public void openCustomerDetail(Customer cu){
        getNavigator().replaceFragment(CustomerDetailFragment.newInstanceById(cu.getId()), true, true);
    }

    /**
     * A null customer is ignored; the map fragment receives the whole Customer object.
     */
    public void openCustomerEditor(Customer cu) {
        if (cu != null) {
            getNavigator().replaceFragment(CustomerMapFragment.newInstanceByCustomer(cu), true, true);
        }
    }

    /**
     * Uses PhoneUtils.REQUEST_CALL_PHONE as the request code, with the rationale and OK/Cancel
     * texts taken from string resources.
     */
    private void requestCallPermission() {
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(getActivity(), PhoneUtils.REQUEST_CALL_PHONE, "android.permission.CALL_PHONE")
                .setRationale(R.string.permission_required)
                .setPositiveButtonText(R.string.rationale_ask_ok)
                .setNegativeButtonText(R.string.rationale_ask_cancel)
                .build());
    }

    /**
     * Checks run in this order: device telephony, then the CALL_PHONE permission, then a non-null
     * mobile number. A missing permission only starts the request; no call is placed on that tap.
     */
    @Override
    public void callCustomer(Customer cu){
        if (hasTelephony(getActivity())) {
            if (EasyPermissions.hasPermissions(getActivity(), "android.permission.CALL_PHONE")) {
                if (cu.getMobileNumber() != null) {
                    PhoneUtils.call(cu.getMobileNumber(), getActivity());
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

    /**
     * Tints a floating button with the company's primary colour when one is set; the colour string
     * must parse, as in applyButtonColor.
     */
    public void applyFabColor(FloatingActionButton fab) {
        if (company != null && company.getColorPrimary().length() > 0) {
            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(company.getColorPrimary())));
        }
    }

    /**
     * Sets a plain background colour from the company's primary colour, under the same null and
     * empty checks.
     */
    private void applyPrimaryColor(View target) {
        if (company != null && company.getColorPrimary().length() > 0) {
            target.setBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    /**
     * Colours the search text with the company's secondary text colour, when one is set.
     */
    private void applySecondaryTextColor(EditText te) {
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            te.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    /**
     * The four ids are tested independently. With hints enabled, each one shows a translated hint
     * anchored on the matching floating button instead of navigating. Without hints, the create
     * row and the create button open registration; the map row also switches the host to tab 1
     * before opening the map, while the map button only opens it.
     */
    @Override
    public void onClick(View view) {
        if (R.id.ll_create_customer == view.getId()) {
            if (preferenceHelper.isHintEnabled(getActivity())) {
                getHostActivity().showHint(customerFab, AppUtils.translate("Register Customer", labels));
            } else {
                getNavigator().replaceFragment(RegisterCustomerFragment.newInstance(), true, true);
            }
        }

        if (R.id.ll_customer_map == view.getId()) {
            if (preferenceHelper.isHintEnabled(getActivity())) {
                getHostActivity().showHint(mapFab, AppUtils.translate("Customer Map", labels));
            } else {
                getHostActivity().selectTab(1);
                getNavigator().replaceFragment(MapFragment.newInstance(), true, true);
            }
        }

        if (R.id.fab_customer == view.getId()) {
            if (preferenceHelper.isHintEnabled(getActivity())) {
                getHostActivity().showHint(customerFab, AppUtils.translate("Register Customer", labels));
            } else {
                getNavigator().replaceFragment(RegisterCustomerFragment.newInstance(), true, true);
            }
        }

        if (R.id.fab_map == view.getId()) {
            if (preferenceHelper.isHintEnabled(getActivity())) {
                getHostActivity().showHint(mapFab, AppUtils.translate("Customer Map", labels));
            } else {
                getNavigator().replaceFragment(MapFragment.newInstance(), true, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: company is loaded first, then preferenceHelper is created, which
        // loadLanguage needs. The receiver is only created here; onResume and onPause register and
        // unregister it.
        setHasOptionsMenu(true);
        loadCompany();
        preferenceHelper = new AppPreferences(getActivity());
        loadLanguage();
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }

        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Receiving this action hands the fragment to the host as its RefreshCallback; a
                // reload happens only when refreshList is later called with true.
                if (intent.getAction().equals("pushHomeNotification")) {
                    getHostActivity().setRefreshListener(CustomersFragment.this);
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves exactly one hint item, even if other menus had been inflated into
        // this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // When the company disables hints, the item is hidden and the preference forced off, so
        // every hint check elsewhere falls through to navigation. With no company, the item stays
        // visible.
        if (company != null && company.getIs_hint_enable() != 1) {
            menu.findItem(R.id.action_hint).setVisible(false);
            preferenceHelper.setHintEnabled(getActivity(), false);
        }
        if (getActivity() != null) {
            // The icon shows the stored hint state: the selected icon when hints are on.
            if (preferenceHelper.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in onResume and unregistered in onPause; unregistering again here is harmless.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_hint) {
            // Flips the stored hint flag and swaps the icon to match; the base class still
            // receives the call.
            if (!preferenceHelper.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                preferenceHelper.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                preferenceHelper.setHintEnabled(getActivity(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the app as not in the foreground for code that reads ForegroundState, and stops
        // listening for the refresh broadcast while paused.
        ForegroundState.isForeground = false;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the foreground flag and listens only for the "pushHomeNotification" action while
        // resumed.
        ForegroundState.isForeground = true;
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("pushHomeNotification"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customers;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard so it does not stay open after leaving the search box.
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the spinner reacts, and only when hints are on; returning false keeps the normal
        // touch handling.
        if (view == paymentTypeSpinner && preferenceHelper.isHintEnabled(getActivity())) {
            getHostActivity().showHint(paymentTypeSpinner, AppUtils.translate("Customer", labels));
        }
        return false;
    }

    @Override
    public void refreshList(boolean isFromService) {
        // Only service-initiated refreshes reload, and false does nothing. A reload rebuilds the
        // list and adapter, discarding any search filter or category ordering that was shown.
        if (isFromService) {
            Log.d("BroadCastListener", "---------------------: Update List");
            loadCustomers();
        }
    }
}
