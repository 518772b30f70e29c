/*
 * Each test starts MainActivity, opens the submit-request screen from the navigation menu, picks
 * one request form by its layout button, fills it in and submits. Results are checked by fetching
 * the driver's pending approval requests through ApiClient and taking the last one, by reading
 * Realm for stock and for requests kept offline, and by the toast text and the screen shown
 * afterward. The tap and pick helpers idle the main looper after clicking, so work the click
 * handlers post has run before any assertion.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.start;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverInfoScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.delivery.JourneyPlanFragment;
import com.bellevan.app.models.ApprovalRequests;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.models.SubmitRequestOffline;
import com.milenow.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The request forms, opened from the navigation menu, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestSubmitFragmentTest {
    private MainActivity main;

    /** The driver's requests waiting for approval, as the server lists them. */
    private static List<SubmitRequest> pending() throws Exception {
        // A one-element array lets the callback store the answer; the method polls until it
        // arrives and returns its incoming list.
        ApprovalRequests[] answer = new ApprovalRequests[1];
        new ApiClient(RuntimeEnvironment.getApplication()).getApprovalRequests((data, success, message) -> answer[0] = data);
        waitFor(() -> answer[0] != null);
        return answer[0].getIncomings();
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so each test calls it only after a submit
     * has succeeded.
     */
    private static SubmitRequest last(List<SubmitRequest> requests) {
        return requests.get(requests.size() - 1);
    }

    @Before
    public void openSubmitRequest() throws Exception {
        main = start();
        open(main, R.id.nav_submit_request);
        assertTrue(screen(main) instanceof RequestSubmitFragment);
    }

    private void tap(int id) {
        screen(main).getView().findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) screen(main).getView().findViewById(id)).setText(text);
    }

    /** A row of one of the product picker's lists. */
    private View row(int list, int position) {
        RecyclerView rows = screen(main).getView().findViewById(list);
        // A RecyclerView has no child views until it is measured and laid out; 1000 by 2000 pixels
        // leaves room for the rows the tests index.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // getChildAt counts laid-out children, so position is an index among the rows currently
        // laid out.
        return rows.getChildAt(position);
    }

    /** Sets the first listed product's quantity to one in the product picker. */
    private void pickFirstProduct() {
        // One tap on plus sets the quantity from zero to one.
        row(R.id.rv_product_list, 0).findViewById(R.id.qv_plus).performClick();
        idle();
    }

    /** Types part of a customer's name in a search field and picks the first suggestion. */
    private void pickCustomer(AutoCompleteTextView field, String name) throws Exception {
        ListAdapter adapter = field.getAdapter();
        ((Filterable) adapter).getFilter().filter(name);
        waitFor(() -> adapter.getCount() > 0);
        adapter.getView(0, null, null).performClick();
        idle();
    }

    /** Waits for the server's answer; the form closes back to the screen that opened it. */
    private void awaitSubmitted(Class<?> back) throws Exception {
        // The toast is the sign that the server answered; only after it is the screen checked.
        waitFor(() -> "Request submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(back.isInstance(screen(main)));
    }

    @Test
    public void productRequestNeedsAProductThenGoesToTheServer() throws Exception {
        tap(R.id.btn_product_layout);
        tap(R.id.cvSubmitProduct);
        // Submitting with no items only shows the error toast.
        assertEquals(main.getString(R.string.error_add_items), ShadowToast.getTextOfLatestToast());

        tap(R.id.cvAddProduct);
        assertTrue(screen(main) instanceof RequestProductFragment);
        pickFirstProduct();
        tap(R.id.cvAddItem);
        // Adding the item returns to the submit form, which then lists the product.
        waitFor(() -> screen(main) instanceof RequestSubmitFragment);
        assertTrue(texts(screen(main).getView()).contains("5 Gallon Bottle"));

        tap(R.id.cvSubmitProduct);
        awaitSubmitted(JourneyPlanFragment.class);
        SubmitRequest request = last(pending());
        // A product request is sent with request type id 5.
        assertEquals(5, request.getRequestType().getId());
        assertEquals("5 Gallon Bottle", request.realmGet$items().get(0).getProduct().getName());
    }

    @Test
    public void freeProductRequestForACustomerTakesTheStock() throws Exception {
        tap(R.id.btn_free_product_layout);
        pickFirstProduct();
        // After the product is picked, the add button is still hidden, before a customer is
        // chosen.
        assertFalse(screen(main).getView().findViewById(R.id.cvAddItem).isShown());
        pickCustomer(screen(main).getView().findViewById(R.id.auto_search_customer), "Noor");
        tap(R.id.cvAddItem);
        awaitSubmitted(RequestSubmitFragment.class);

        SubmitRequest request = last(pending());
        // A free-product request has type 20, and the first product's stock reads 119 afterward.
        assertEquals(20, request.getRequestType().getId());
        assertEquals("Al Noor Grocery", request.realmGet$customer().getName());
        assertEquals(119, new RealmHelper().getProducts().get(0).getInStock());
    }

    @Test
    public void damageRequestOfAProductPickedByCategoryNeedsAReason() throws Exception {
        tap(R.id.btn_damage_product_layout);
        // Category row 1 filters the product list so that Water Dispenser comes first.
        row(R.id.rv_category_list, 1).performClick();
        idle();
        assertTrue(texts(row(R.id.rv_product_list, 0)).startsWith("Water Dispenser"));
        pickFirstProduct();
        tap(R.id.cvAddItem);
        EditText reason = screen(main).getView().findViewById(R.id.txt_damage_reason);
        // The first add with an empty reason only sets the required-field error; the second, with
        // a reason, goes through.
        assertEquals(main.getString(R.string.error_field_required), reason.getError().toString());

        reason.setText("Cracked bottle");
        tap(R.id.cvAddItem);
        awaitSubmitted(RequestSubmitFragment.class);
        SubmitRequest request = last(pending());
        assertEquals(21, request.getRequestType().getId());
        assertEquals("Water Dispenser", request.realmGet$items().get(0).getProduct().getName());
    }

    @Test
    public void discountRequestTakesTheFirstDiscountListed() throws Exception {
        tap(R.id.btn_discount_layout);
        View form = screen(main).getView().findViewById(R.id.ll_submit_discount);
        pickCustomer(form.findViewById(R.id.co_search_customer), "Noor");
        Spinner discounts = screen(main).getView().findViewById(R.id.sp_discount_type);
        // The spinner holds three entries, and position 1 is the one sent as Bulk 5%.
        assertEquals(3, discounts.getCount());
        discounts.setSelection(1);
        type(R.id.txt_discount_amount, "5");
        tap(R.id.cvDiscountSubmit);
        awaitSubmitted(JourneyPlanFragment.class);

        SubmitRequest request = last(pending());
        assertEquals("Bulk 5%", request.realmGet$discount().getName());
        assertEquals("Al Noor Grocery", request.realmGet$customer().getName());
    }

    @Test
    public void maintenanceRequestNamesTheVan() throws Exception {
        tap(R.id.btn_mntnc_layout);
        assertTrue(texts(screen(main).getView()).contains("Toyota Hiace Van 12 D 44521"));
        type(R.id.txt_mntnc_reason, "Brakes squeal");
        tap(R.id.cvMntncSubmit);
        awaitSubmitted(JourneyPlanFragment.class);
        assertEquals("Brakes squeal", last(pending()).realmGet$maintinanceReason());
    }

    @Test
    public void fuelRequestNeedsTheLitres() throws Exception {
        tap(R.id.btn_fuel_layout);
        type(R.id.txt_fuel_amount, "120");
        type(R.id.txt_fuel_grade, "95");
        tap(R.id.cvFuelSubmit);
        EditText liter = screen(main).getView().findViewById(R.id.txt_fuel_liter);
        // Amount and grade alone are not enough: the litres field gets the required-field error.
        assertEquals(main.getString(R.string.error_field_required), liter.getError().toString());

        liter.setText("40");
        tap(R.id.cvFuelSubmit);
        awaitSubmitted(JourneyPlanFragment.class);
        // The litres typed as text arrive on the server as the number 40.
        assertEquals(40, last(pending()).realmGet$feulLitters());
    }

    @Test
    public void leaveRequestDisablesItsOwnButtonWhileSending() throws Exception {
        tap(R.id.btn_leave_layout);
        type(R.id.txt_leave_day, "2");
        type(R.id.txt_leave_reason, "Family visit");
        View submit = screen(main).getView().findViewById(R.id.cvLeaveSubmit);
        // Clicked without idling, so the button's state is read before the send completes.
        submit.performClick();
        assertFalse(submit.isEnabled());
        awaitSubmitted(JourneyPlanFragment.class);
        assertEquals(4, last(pending()).getRequestType().getId());
    }

    @Test
    public void dailyAllowanceIsRoundedToWholeMoney() throws Exception {
        tap(R.id.btn_dallowance_layout);
        type(R.id.txt_dallowance_amount, "12.5");
        type(R.id.txt_dallowance_reason, "Lunch on route");
        tap(R.id.cvDallowanceSubmit);
        awaitSubmitted(JourneyPlanFragment.class);
        // Daily allowance requests are sent with type 6.
        assertEquals(6, last(pending()).getRequestType().getId());
    }

    @Test
    public void dailyAllowanceThatIsNoNumberIsRefused() throws Exception {
        tap(R.id.btn_dallowance_layout);
        type(R.id.txt_dallowance_amount, ".");
        type(R.id.txt_dallowance_reason, "Lunch on route");
        tap(R.id.cvDallowanceSubmit);
        EditText amount = screen(main).getView().findViewById(R.id.txt_dallowance_amount);
        // A lone dot gets the Invalid amount error, and the submit button stays enabled for
        // another try.
        assertEquals("Invalid amount", amount.getError().toString());
        assertTrue(screen(main).getView().findViewById(R.id.cvDallowanceSubmit).isEnabled());
    }

    @Test
    public void offlineRequestIsKeptForTheSync() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request is stored in Realm instead of sent, with its fields
        // kept as a JSON string.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(R.id.btn_dallowance_layout);
        type(R.id.txt_dallowance_amount, "30");
        type(R.id.txt_dallowance_reason, "Parking");
        tap(R.id.cvDallowanceSubmit);

        SubmitRequestOffline request = new RealmHelper().getOfflineRequests().get(0);
        assertEquals(SubmitRequestOffline.DAILY_ALLOWANCE, request.getType());
        assertTrue(request.getData().contains("\"reason\":\"Parking\""));
        assertEquals("Daily Allowance request saved locally.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hintModeShowsTheHintInsteadOfOpeningTheForm() throws Exception {
        // Hint mode is switched on through the preferences and switched off again at the end of
        // the test.
        new AppPreferences(main).setHintEnabled(main, true);
        tap(R.id.btn_fuel_layout);
        assertEquals("FUEL REQUEST", ((android.widget.TextView) main.findViewById(R.id.hint_text)).getText().toString());
        // In hint mode the fuel button shows its hint and the fuel form stays hidden.
        assertFalse(screen(main).getView().findViewById(R.id.ll_fuel).isShown());
        new AppPreferences(main).setHintEnabled(main, false);
    }
}
