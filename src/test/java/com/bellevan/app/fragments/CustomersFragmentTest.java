/*
 * Exercises the customers list and the customer details screen, and supplies the helpers that the
 * customer history tests import. openCustomers clicks the toolbar's image buttons to show the
 * navigation popup and fires its customers entry. rows forces a layout of a RecyclerView so its
 * children can be read, tapRow finds a row by its first text line and clicks it or one of its
 * labelled buttons, and names joins the row titles with ';'. Tests compare what these read against
 * RealmHelper records, started intents, titles and toasts. They rely on the seeded customers'
 * names, ids and numbers.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.start;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Customer;
import com.bellevan.app.services.SyncDataService;
import com.google.gson.Gson;
import com.milenow.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The customers list and a customer's details, opened from the navigation menu. */
@RunWith(RobolectricTestRunner.class)
public class CustomersFragmentTest {

    /** Starts the app and opens the customers list from the navigation menu, as the driver does. */
    static MainActivity openCustomers() throws Exception {
        // Starts a fresh activity through AppRunner and opens the list in it.
        return openCustomers(start());
    }

    static MainActivity openCustomers(MainActivity main) {
        // Clicks every ImageButton in the toolbar, which opens the navigation popup that the next
        // lines read through ShadowPopupMenu.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // performIdentifierAction runs the customers entry's action as a tap on that menu item
        // would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.nav_customers, 0);
        // Idling the main looper lets the fragment change complete before callers inspect
        // screen(main).
        idle();
        return main;
    }

    /** The rows a list shows, laid out. */
    static RecyclerView rows(MainActivity main, int listId) {
        RecyclerView list = screen(main).getView().findViewById(listId);
        // Measuring with 0, 0 (unspecified) and laying out into 1000 by 5000 pixels makes the
        // RecyclerView bind its rows. Only rows that fit in that height exist as children, so
        // getChildCount counts laid-out rows only.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Taps a button of the customer's row in the list ("Call", "Location") or, with null, the row. */
    static void tapRow(MainActivity main, String customer, String button) {
        RecyclerView list = rows(main, R.id.customers_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The name must be the row's whole first line, so one customer's name that is a prefix
            // of another's does not match it.
            if (texts(row).startsWith(customer + "\n")) {
                View target = row;
                if (button != null) {
                    // The loop does not break, so the last touchable with the label wins. If none
                    // matches, the row itself is tapped.
                    for (View child : row.getTouchables()) {
                        if (child instanceof TextView && button.equals(((TextView) child).getText().toString())) {
                            target = child;
                        }
                    }
                }
                target.performClick();
                idle();
                return;
            }
        }
        // No laid-out row starts with the customer's name.
        throw new AssertionError(customer + " not listed");
    }

    static void tap(MainActivity main, int id) {
        // Looks the id up in the current screen only, so an id from another screen throws a
        // NullPointerException.
        screen(main).getView().findViewById(id).performClick();
        idle();
    }

    private static String names(MainActivity main) {
        StringBuilder names = new StringBuilder();
        RecyclerView list = rows(main, R.id.customers_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Yields, for example, "Al Noor Grocery;Blue Tower Offices;", which lets tests compare
            // list order with startsWith.
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.row_title)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void todaysRouteCustomersComeFirstUnderTheDaysTitle() throws Exception {
        MainActivity main = openCustomers();
        // The English day name, such as "Monday", as used in the title.
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        // Maps Calendar's day of week (Sunday 1 to Saturday 7) to the route codes, Monday 1 to
        // Sunday 7. For example, Monday's 2 becomes 1 and Sunday becomes 7.
        String code = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7
                : Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        StringBuilder due = new StringBuilder();
        int count = 0;
        for (Customer customer : new RealmHelper().getCustomers()) {
            // Counts approved customers whose route days, a comma list such as "1,2,3,4,5,6,7,",
            // contain today's code.
            if (customer.getIs_approved() == 1 && customer.getCustomerDays() != null && customer.getCustomerDays().contains(code)) {
                due.append(customer.getName()).append(';');
                count++;
            }
        }
        // For two due customers on a Monday, the title is "Monday's 2 Customers".
        assertEquals(today + "'s " + count + " Customers", main.getTitle().toString());
        // The due customers, in stored order, lead the list ahead of the others.
        assertTrue(names(main).startsWith(due.toString()));
        // Al Noor Grocery must be due whatever day the test runs, and must be the first of them.
        assertTrue(due.toString().startsWith("Al Noor Grocery;"));
    }

    @Test
    public void searchListsTheCustomersMatchingThreeLettersOrMore() throws Exception {
        MainActivity main = openCustomers();
        EditText search = screen(main).getView().findViewById(R.id.cu_search_customer);
        // Two letters show no rows, while four letters narrow the list to the one match.
        search.setText("Bl");
        assertEquals("", names(main));
        search.setText("Blue");
        assertEquals("Blue Tower Offices;", names(main));
        search.setText("");
        // An empty search shows every stored customer. This count relies on all the rows fitting
        // in the 5000-pixel layout.
        assertEquals(new RealmHelper().getCustomers().size(), rows(main, R.id.customers_list).getChildCount());
    }

    @Test
    public void paymentTypeShowsItsBalanceTotalAndPutsItsCustomersFirst() throws Exception {
        MainActivity main = openCustomers();
        Spinner types = screen(main).getView().findViewById(R.id.sp_paymenttype);
        // Selects spinner position 4, which the test pairs with category id 4.
        types.setSelection(4);
        idle();
        double total = 0;
        for (Customer customer : new RealmHelper().getCustomers()) {
            total += customer.getCustomerCategory().getId() == 4 ? customer.getBalance() : 0;
        }
        // The label is "Company Credit " plus Java's text for the summed double, so a single
        // balance of 450 gives "Company Credit 450.0".
        assertEquals("Company Credit " + total, types.getAdapter().getItem(4));
        assertTrue(names(main).startsWith("Blue Tower Offices;"));
    }

    @Test
    public void detailShowsTheCustomerWithOrdersAndAttachments() throws Exception {
        MainActivity main = openCustomers();
        tapRow(main, "Villa 17, R. Mansour", null);
        assertTrue(screen(main) instanceof CustomerDetailFragment);
        String shown = texts(screen(main).getView());
        // The details begin with the customer id line followed by the name.
        assertTrue(shown.contains("ID: 2\nVilla 17, R. Mansour\n"));
        assertTrue(shown.contains("Gate code 1723"));
        assertTrue(rows(main, R.id.cd_order_list).getChildCount() > 0);
        // This customer has exactly one attachment image.
        assertEquals(1, ((ViewGroup) screen(main).getView().findViewById(R.id.imagesContainer)).getChildCount());
        // On the details screen, the deactivate button opens the closure screen.
        tap(main, R.id.btn_customer_deactivate);
        assertTrue(screen(main) instanceof CustomerClosureFragment);
    }

    @Test
    public void detailOfAWaterCustomerShowsItsAssetHistoryAndCoolerSerials() throws Exception {
        MainActivity main = openCustomers();
        tapRow(main, "Blue Tower Offices", null);
        // The cooler serials load after the details screen opens, so the test waits for them.
        waitFor(() -> rows(main, R.id.rv_coolers_serial_list).getChildCount() > 0);
        assertTrue(texts(rows(main, R.id.rv_asset_history_list)).contains("CL-0999"));
        // The first serial row shows the serial, then its amount.
        assertTrue(texts(rows(main, R.id.rv_coolers_serial_list)).startsWith("CL-0999\n450.00"));
    }

    @Test
    public void callDialsTheCustomersMobile() throws Exception {
        MainActivity main = openCustomers();
        // Without the telephony feature, the Call button only shows a toast and starts nothing.
        tapRow(main, "Al Noor Grocery", "Call");
        assertEquals("Calling feature not available.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // With telephony declared and CALL_PHONE granted, the same button starts an ACTION_CALL
        // intent to the customer's mobile.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapRow(main, "Al Noor Grocery", "Call");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+971501112233", call.getDataString());

        // The details screen's phone entry dials a different number from the row's Call button.
        tapRow(main, "Al Noor Grocery", null);
        tap(main, R.id.ll_phone);
        assertEquals("tel:043334455", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationMapAndDetailMapShowTheCustomers() throws Exception {
        MainActivity main = openCustomers();
        // The row's Location button opens the map of that customer, titled with its name.
        tapRow(main, "Villa 17, R. Mansour", "Location");
        assertTrue(screen(main) instanceof CustomerMapFragment);
        assertEquals("Villa 17, R. Mansour", main.getTitle().toString());
        main.onBackPressed();
        // After going back, the list's map entry opens MapFragment rather than a single customer's
        // map.
        tap(main, R.id.ll_customer_map);
        assertTrue(screen(main) instanceof MapFragment);
        main.onBackPressed();
        tapRow(main, "Villa 17, R. Mansour", null);
        // The details screen's location button opens the single-customer map as well.
        tap(main, R.id.fab_location);
        assertTrue(screen(main) instanceof CustomerMapFragment);
    }

    @Test
    public void hintModeShowsTheHintInsteadOfOpening() throws Exception {
        MainActivity main = openCustomers();
        new AppPreferences(main).setHintEnabled(main, true);
        // In hint mode, the register button stays on the list and shows its hint text instead of
        // opening.
        tap(main, R.id.fab_customer);
        assertTrue(screen(main) instanceof CustomersFragment);
        assertEquals("Register Customer", ((TextView) main.findViewById(R.id.hint_text)).getText().toString());
        // Turns hint mode back off so the setting does not remain switched on.
        new AppPreferences(main).setHintEnabled(main, false);
    }

    @Test
    public void aCustomerPushRefreshesTheListAfterTheSync() throws Exception {
        MainActivity main = openCustomers();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main);
        // The push broadcast goes out before the customer is stored. The list must show the new
        // customer only after SYNC_FINISHED, so the refresh follows the sync broadcast.
        broadcasts.sendBroadcast(new Intent("pushHomeNotification"));
        // Gson reads the unquoted keys leniently. The customer is approved and due every day, so
        // today's list includes it.
        Customer added = new Gson().fromJson("{id:99,name:'Corner Kiosk',customerDays:'1,2,3,4,5,6,7,',is_approved:1}", Customer.class);
        new RealmHelper().updateCustomer(added);
        broadcasts.sendBroadcast(new Intent(SyncDataService.SYNC_FINISHED));
        idle();
        assertTrue(names(main).contains("Corner Kiosk;"));
    }

    @Test
    public void customerPushOpensThatCustomer() throws Exception {
        // The push extras carry the customer id as the string "3".
        MainActivity main = start(new Intent().putExtra("type", "customer").putExtra("action", "customer").putExtra("customer_id", "3"));
        assertTrue(screen(main) instanceof CustomerDetailFragment);
        assertTrue(texts(screen(main).getView()).contains("Blue Tower Offices"));
    }

    @Test
    public void aCustomerKnownOnlyFromTheOrdersIsFoundThroughThem() throws Exception {
        start();
        // Waits until the app has cached customers in its preferences before the stored customer
        // records are replaced.
        waitFor(() -> !new AppPreferences(null).getCustomers().isEmpty());
        // Saves an empty Customer list, so the pushed customer 2 is expected to be shown without
        // its stored customer record.
        new RealmHelper().saveAll(Customer.class, new java.util.ArrayList<>());
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("action", "customer").putExtra("customer_id", "2");
        // A second activity built with the push intent opens that customer's details at startup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertTrue(texts(screen(main).getView()).contains("Villa 17, R. Mansour"));
    }
}
