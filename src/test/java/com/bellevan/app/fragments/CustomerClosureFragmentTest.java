/*
 * Drives the customer history screen through the app's own views under Robolectric. Each test
 * opens the customers list, taps a customer row and then its history entry, and waits until the
 * outstanding total ends in " AED" before it acts. Helpers read that total back as a number, fill
 * text fields, confirm dates in the latest date picker dialog and find an invoice row by its
 * "Order #" line. Results are checked through toasts, the screen shown, the lines the terminal
 * service collected in its paper list, and records read back through RealmHelper. The after-method
 * resets the static printer flag and clears that paper list.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.start;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.CustomersFragmentTest.openCustomers;
import static com.bellevan.app.fragments.CustomersFragmentTest.rows;
import static com.bellevan.app.fragments.CustomersFragmentTest.tap;
import static com.bellevan.app.fragments.CustomersFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Order;
import com.google.gson.Gson;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PosTerminalService;

/** A customer's history: date filter, statement, payments, deactivation, re-order and return. */
@RunWith(RobolectricTestRunner.class)
public class CustomerClosureFragmentTest {

    /**
     * Runs after every test. BaseFragment.printerConnected and PosTerminalService.paper are
     * static, so without this reset the print test's connection and printed lines would carry into
     * later tests in the same process.
     */
    @After
    public void disconnectPrinter() {
        BaseFragment.printerConnected = false;
        PosTerminalService.paper.clear();
    }

    /** Opens the listed customer's history from its details and waits for the server's answer. */
    private static MainActivity openHistory(MainActivity main, String customer) throws Exception {
        // A null button taps the row itself rather than one of its buttons, which opens the
        // customer's details; the history entry is tapped from there.
        tapRow(main, customer, null);
        tap(main, R.id.ll_history);
        // Fails here if the history entry opened another screen, before any wait can time out.
        assertTrue(screen(main) instanceof CustomerClosureFragment);
        // The total is filled in only once the server answers. Waiting for the " AED" suffix keeps
        // owed() from parsing an unfilled field.
        waitFor(() -> outstanding(main).endsWith(" AED"));
        return main;
    }

    private static String outstanding(MainActivity main) {
        return ((TextView) screen(main).getView().findViewById(R.id.tv_total_outstanding)).getText().toString();
    }

    /**
     * Strips the currency and thousands separators before parsing, so "1,234.50 AED" becomes
     * 1234.5. A text with no number in it throws NumberFormatException.
     */
    private static double owed(MainActivity main) {
        return Double.parseDouble(outstanding(main).replace("AED", "").replace(",", "").trim());
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) screen(main).getView().findViewById(id)).setText(text);
    }

    /**
     * Month is zero-based, as DatePickerDialog expects, so (2025, 0, 9) is 9 January 2025.
     */
    private static void pickDate(MainActivity main, int id, int year, int month, int day) {
        tap(main, id);
        // The latest dialog is the one the tap just showed. The cast fails if the tap showed no
        // date picker.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a button ("Re-Order", "Return") of the invoice's row. */
    private static void tapInvoice(MainActivity main, long orderId, String button) {
        // rows() lays the list out first, so its row views exist as children.
        RecyclerView list = rows(main, R.id.cd_order_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The trailing newline stops "Order #10" from matching the row of order 104.
            if (texts(list.getChildAt(i)).startsWith("Order #" + orderId + "\n")) {
                // The first touchable TextView whose text equals the label is clicked, and the
                // helper returns at once.
                for (View child : list.getChildAt(i).getTouchables()) {
                    if (child instanceof TextView && button.equals(((TextView) child).getText().toString())) {
                        child.performClick();
                        idle();
                        return;
                    }
                }
            }
        }
        // Reached when no row starts with the order's line, or when that row has no button with
        // the label.
        throw new AssertionError("Order #" + orderId + " not listed");
    }

    @Test
    public void historyListsTheInvoicesOfTheChosenDates() throws Exception {
        MainActivity main = openHistory(openCustomers(), "Al Noor Grocery");
        // An invoice row shows its number, date and amount on separate lines.
        assertTrue(texts(rows(main, R.id.cd_order_list)).contains("Order #104\n09-01-2025\n29.40"));
        // The range 9 to 31 January 2025 keeps only order 104, dated 09-01-2025, so the list has
        // one row and the total becomes that order's 29.40.
        pickDate(main, R.id.fromDateValue, 2025, 0, 9);
        pickDate(main, R.id.toDateValue, 2025, 0, 31);
        assertEquals(1, rows(main, R.id.cd_order_list).getChildCount());
        assertEquals(" 29.40", outstanding(main));
        // A range from 1 to 9 January still lists order 104, so the end date counts inclusively.
        pickDate(main, R.id.fromDateValue, 2025, 0, 1);
        pickDate(main, R.id.toDateValue, 2025, 0, 9);
        assertEquals(1, rows(main, R.id.cd_order_list).getChildCount());
        // An end date equal to the 1 January start is refused with a toast, so the end must fall
        // strictly after the start.
        pickDate(main, R.id.toDateValue, 2025, 0, 1);
        assertEquals("End date must be after start date.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statementPrintsOnTheTerminalPrinter() throws Exception {
        // Binds the terminal service's component name to a Robolectric-built instance of the
        // service. The history screen's bind then connects, and printerConnected is true once the
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(PosTerminalService.PACKAGE, PosTerminalService.class.getName()),
                Robolectric.setupService(PosTerminalService.class).onBind(null));
        MainActivity main = openHistory(openCustomers(), "Al Noor Grocery");
        assertTrue(BaseFragment.printerConnected);
        tap(main, R.id.btn_print);
        // Printing finishes asynchronously, so the test waits for the customer line before it
        // checks the heading.
        waitFor(() -> PosTerminalService.paper.contains("Customer: Al Noor Grocery"));
        assertTrue(PosTerminalService.paper.contains("CUSTOMER HISTORY"));
    }

    @Test
    public void paymentReceivedLowersTheBalance() throws Exception {
        // Blue Tower Offices is customer 3, the record read back at the end.
        MainActivity main = openHistory(openCustomers(), "Blue Tower Offices");
        double owed = owed(main);
        tap(main, R.id.btn_pay);
        // With the payment field empty, the tap only shows a toast and nothing is paid.
        assertEquals("Please enter Payment Received", ShadowToast.getTextOfLatestToast());
        type(main, R.id.et_payment_received, "20");
        tap(main, R.id.btn_pay);
        waitFor(() -> "Payment Received".equals(ShadowToast.getTextOfLatestToast()));
        // The stored balance drops by exactly the amount paid. The 0.001 tolerance absorbs
        // floating-point rounding.
        assertEquals(owed - 20, new RealmHelper().getCustomer(3).getBalance(), 0.001);
    }

    @Test
    public void aCustomerPickedInTheSearchIsTheOneShownAndPaid() throws Exception {
        MainActivity main = openHistory(openCustomers(), "Al Noor Grocery");
        String alNoor = outstanding(main);
        AutoCompleteTextView search = screen(main).getView().findViewById(R.id.co_search_customer);
        ((Filterable) search.getAdapter()).getFilter().filter("Blue");
        waitFor(() -> search.getAdapter().getCount() > 0);
        search.getAdapter().getView(0, null, null).performClick();
        // A change in the total shows that the picked customer has replaced Al Noor Grocery on the
        // screen.
        waitFor(() -> !outstanding(main).equals(alNoor));
        double owed = owed(main);
        type(main, R.id.et_payment_received, "10");
        tap(main, R.id.btn_pay);
        waitFor(() -> "Payment Received".equals(ShadowToast.getTextOfLatestToast()));
        // The payment lands on customer 3, the one picked in the search, not on the customer the
        // history first opened with.
        assertEquals(owed - 10, new RealmHelper().getCustomer(3).getBalance(), 0.001);
    }

    @Test
    public void customerIsDeactivatedOnlyOnceTheAccountIsSettled() throws Exception {
        MainActivity main = start();
        // A one-element array lets the callback lambda hand back the saved record, since a lambda
        // can only capture effectively final locals.
        Customer[] saved = new Customer[1];
        // A new customer starts with nothing outstanding, so only the paid-out field decides
        // whether deactivation is allowed.
        Customer fresh = new Gson().fromJson("{name:'Pop-up Stall',address:'Gate 2',vatId:'',customerDays:'1,2,3,4,5,6,7,',"
                + "customerCategory:{id:1},category:1,type:1}", Customer.class);
        new ApiClient(main).saveCustomer(fresh, (data, success, message) -> saved[0] = data, true, null);
        waitFor(() -> saved[0] != null);
        openHistory(CustomersFragmentTest.openCustomers(main), "Pop-up Stall");
        // A non-zero paid-out amount leaves the account unsettled, so deactivation is refused.
        type(main, R.id.et_paid_out, "5");
        tap(main, R.id.btn_customer_deactivate);
        assertEquals("Outstanding amount must be settled completely", ShadowToast.getTextOfLatestToast());
        type(main, R.id.et_paid_out, "0");
        tap(main, R.id.btn_customer_deactivate);
        waitFor(() -> "Customer Deactivated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // An is_approved of 0 marks the customer inactive. The record is read by the id the save
        // returned.
        assertEquals(0, new RealmHelper().getCustomer(saved[0].getId()).getIs_approved());
        tap(main, R.id.btn_pay);
        // Once the customer is inactive, the pay button is refused as well.
        assertEquals("Customer already inactive", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reOrderStartsAnOrderFromTheInvoice() throws Exception {
        MainActivity main = openHistory(openCustomers(), "Al Noor Grocery");
        tapInvoice(main, 104, "Re-Order");
        assertTrue(screen(main) instanceof CreateOrderFragment2);
    }

    @Test
    public void returnSendsTheInvoicesItemsBack() throws Exception {
        MainActivity main = openHistory(openCustomers(), "Al Noor Grocery");
        tapInvoice(main, 104, "Return");
        // Order 104's first item reaches quantity 0 only after the return is processed. Until
        // order 104 is found, the condition returns false and the wait goes on.
        waitFor(() -> {
            for (Order order : new RealmHelper().getOrders()) {
                if (order.getId() == 104) {
                    return order.getOrderItems().get(0).getQuantity() == 0;
                }
            }
            return false;
        });
    }

    @Test
    public void updateAndOrderButtonsOpenTheirScreens() throws Exception {
        MainActivity main = openHistory(openCustomers(), "Blue Tower Offices");
        tap(main, R.id.btn_customer_order);
        assertTrue(screen(main) instanceof CreateOrderFragment2);
        // No toast at all has been shown since the test started, so opening the order screen
        // raised no warning.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Going back returns to the history screen, where the update button is tapped.
        main.onBackPressed();
        idle();
        tap(main, R.id.btn_customer_update);
        assertTrue(screen(main) instanceof RegisterCustomerFragment);
    }
}
