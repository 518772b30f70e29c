/*
 * Tests the day-end transactions screen and the driver earnings screen, which share one set of
 * views. openScreen opens a navigation entry and keeps its view and orders list in fields. pick
 * and search then set a date range through the date picker dialogs and tap search, waiting for
 * rows to arrive. The tests check the counts and totals shown, the refusal of a backwards range,
 * the hint mode, the offline list built from stored orders, and the call button on an order row.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverScreens.offline;
import static com.bellevan.app.fragments.DriverScreens.open;
import static com.bellevan.app.fragments.DriverScreens.row;
import static com.bellevan.app.fragments.DriverScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.RealmHelper;
import com.milenow.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The day's transactions and the driver's earnings in a date range, opened from the navigation menu. */
@RunWith(RobolectricTestRunner.class)
public class DayEndFragmentTest {
    private MainActivity main;
    private View view;
    private RecyclerView orders;

    @Before
    public void startApp() throws Exception {
        // Each test starts a fresh app, so the fields are reset by openScreen before use.
        main = DriverScreens.start();
    }

    /**
     * Both navigation entries use the same ids for the list, the date fields and the total, so
     * these helpers serve both screens.
     */
    private void openScreen(int itemId) {
        view = open(main, itemId).getView();
        orders = view.findViewById(R.id.orders_list);
    }

    /**
     * Only the day varies. Year and month are fixed at January 2025, because DatePickerDialog
     * months start at 0.
     */
    private void pick(int field, int day) {
        tap(view.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Searches 9 to 10 January 2025 and waits for the orders of those days. */
    private void search() throws Exception {
        pick(R.id.fromDateValue, 9);
        pick(R.id.toDateValue, 10);
        // The from field shows the picked date as "Jan 09, 2025".
        assertEquals("Jan 09, 2025", ((TextView) view.findViewById(R.id.fromDateValue)).getText().toString());
        tap(view.findViewById(R.id.cvSearch));
        // Results arrive asynchronously, so the test waits for at least one order.
        waitFor(() -> orders.getAdapter().getItemCount() > 0);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void transactionsInADateRangeAreListedAndCounted() throws Exception {
        openScreen(R.id.nav_day_end);
        search();
        // The count label equals the number of orders listed.
        assertEquals(String.valueOf(orders.getAdapter().getItemCount()), text(R.id.txt_count_open));
        assertTrue(texts(row(orders, 0)).contains("Villa 17, R. Mansour"));
        // The received amount always shows two decimals, as in "Amount Received : 29.40 AED".
        assertTrue(text(R.id.tv_total_outstanding).matches("Amount Received : \\d+\\.\\d\\d AED"));
    }

    @Test
    public void aRangeEndingBeforeItStartsIsRefused() {
        openScreen(R.id.nav_day_end);
        pick(R.id.fromDateValue, 10);
        pick(R.id.toDateValue, 9);
        tap(view.findViewById(R.id.cvSearch));
        assertEquals("Please select a valid date range", ShadowToast.getTextOfLatestToast());
        // A refused range leaves the list empty.
        assertEquals(0, orders.getAdapter().getItemCount());
    }

    @Test
    public void inHintModeSearchOnlyExplains() {
        openScreen(R.id.nav_day_end);
        // Choosing the activity's hint menu item switches hint mode on, so the search tap only
        // shows its hint and runs no search.
        shadowOf(main).clickMenuItem(R.id.action_hint);
        tap(view.findViewById(R.id.cvSearch));
        assertEquals("Search", ((TextView) main.findViewById(R.id.hint_text)).getText().toString());
    }

    @Test
    public void offlineTheStoredOrdersAreShown() {
        offline();
        openScreen(R.id.nav_day_end);
        // Offline, the screen lists every stored order without a search.
        assertEquals(new RealmHelper().getOrders().size(), orders.getAdapter().getItemCount());
    }

    @Test
    public void anOrdersCustomerIsCalled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openScreen(R.id.nav_day_end);
        search();
        tap(row(orders, 0).findViewById(R.id.cvPhone));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The first order's customer is dialled through ACTION_CALL, with a number starting
        // "tel:+9715".
        assertTrue(call.getData().toString().startsWith("tel:+9715"));
    }

    @Test
    public void earningsInADateRangeAreSummed() throws Exception {
        openScreen(R.id.nav_driver_earning);
        search();
        assertEquals("Driver Earning", main.getTitle().toString());
        // The earnings for 9 to 10 January sum to exactly 3.00 AED.
        assertEquals("Total Earning : 3.00 AED", text(R.id.tv_total_outstanding));
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) {
            // No row shows "null", so every field of every row is bound to a value.
            assertFalse(texts(row(orders, i)).contains("null"));
        }
    }
}
