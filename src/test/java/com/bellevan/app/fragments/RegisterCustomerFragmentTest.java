/*
 * Exercises RegisterCustomerFragment under Robolectric, reached from the customers list through
 * helpers shared with CustomersFragmentTest. A Geocoder shadow installed by @Config answers every
 * reverse lookup with one address whose line is a static field, and each test sets that field just
 * before a location is resolved, so the GPS and place-picker paths fill in known text. Helpers
 * read state back from the server through ApiClient callbacks (customer list, attachment count,
 * outstanding amount) or from Realm through RealmHelper, so a test can compare values before and
 * after a save. The card test also registers PosTerminalService as a resolvable, bindable service
 * and pushes a swipe through it.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.CustomersFragmentTest.openCustomers;
import static com.bellevan.app.fragments.CustomersFragmentTest.tap;
import static com.bellevan.app.fragments.CustomersFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.akplacepicker.presentation.PlacePickerActivity;
import com.bellevan.app.BaseApplication;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.local.CustomerItemResponse;
import com.milenow.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.PosTerminalService;

/** Registering and updating a customer: addresses from GPS and the place picker, photos, card top-up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisterCustomerFragmentTest.OneAddressGeocoder.class)
public class RegisterCustomerFragmentTest {

    /** A geocoder that finds the address it is given wherever it is asked. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Shared by every lookup until reassigned, so a test sets it before triggering the lookup
         * whose result it checks.
         */
        static String line;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, line);
            return Collections.singletonList(address);
        }
    }

    /**
     * The id must name an EditText in the currently shown fragment's view.
     */
    private static void type(MainActivity main, int id, String text) {
        ((EditText) screen(main).getView().findViewById(id)).setText(text);
    }

    private static String text(MainActivity main, int id) {
        return ((EditText) screen(main).getView().findViewById(id)).getText().toString();
    }

    /**
     * A one-element array lets the callback lambda store the result; the method polls until the
     * callback has delivered data.
     */
    private static List<Customer> serverCustomers() throws Exception {
        Object[] answer = new Object[1];
        new ApiClient(RuntimeEnvironment.getApplication()).fetch(BaseApplication.serviceFactory.getWebService().getCustomers(),
                (data, success, message) -> answer[0] = data);
        waitFor(() -> answer[0] != null);
        @SuppressWarnings("unchecked") List<Customer> customers = (List<Customer>) answer[0];
        return customers;
    }

    /**
     * Returns 0 both when the customer is not listed and when its attachment list is null, so a
     * count taken before any upload compares cleanly.
     */
    private static int serverAttachments(long customerId) throws Exception {
        for (Customer customer : serverCustomers()) {
            if (customer.getId() == customerId) {
                return customer.getAttachments() == null ? 0 : customer.getAttachments().size();
            }
        }
        return 0;
    }

    /**
     * Fetches the customer's items and returns the outstanding amount from their payment details,
     * which the top-up test reads before and after saving.
     */
    private static double outstanding(long customerId) throws Exception {
        CustomerItemResponse[] answer = new CustomerItemResponse[1];
        new ApiClient(RuntimeEnvironment.getApplication()).getCustomerItems(customerId, (data, success, message) -> answer[0] = data);
        waitFor(() -> answer[0] != null);
        return answer[0].getPaymentDetails().getOutstandingAmount();
    }

    /** Opens the update form of a listed customer from its details. */
    private static MainActivity openUpdate(String customer) throws Exception {
        // Each call starts a new activity from the customers list.
        MainActivity main = openCustomers();
        tapRow(main, customer, null);
        tap(main, R.id.ll_update_profile);
        // The form must be open before the caller types into it.
        assertTrue(screen(main) instanceof RegisterCustomerFragment);
        return main;
    }

    @Test
    public void newCustomerTakesHomeFromGpsAndWorkFromThePlacePicker() throws Exception {
        // Fine-location permission is granted before the home-location tap, which otherwise could
        // not read the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openCustomers();
        tap(main, R.id.fab_customer);
        assertTrue(screen(main) instanceof RegisterCustomerFragment);

        OneAddressGeocoder.line = "12 Marina Walk, Dubai";
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.08);
        here.setLongitude(55.14);
        // Position 25.08, 55.14 is fed to the GPS provider, and the expected latitude of the saved
        // customer comes from this fix.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        tap(main, R.id.cv_home_location);
        // The home address appears only once the location has been resolved through the shadow
        // geocoder.
        waitFor(() -> text(main, R.id.rg_customer_address).equals("12 Marina Walk, Dubai"));

        // The picker opens where the driver stands and answers with that place.
        OneAddressGeocoder.line = "Office 5, Marina Plaza";
        tap(main, R.id.cv_work_select);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The real picker activity is built with the exact intent the fragment started, and the
        // test waits until it finishes on its own.
        Activity picker = Robolectric.buildActivity(PlacePickerActivity.class, started.intent).setup().get();
        waitFor(picker::isFinishing);
        // The picker's own result code and intent are handed back, as the system would deliver
        // them.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals("Office 5, Marina Plaza", text(main, R.id.rg_work_address));

        type(main, R.id.rg_customer_name, "Marina Cafe");
        type(main, R.id.rg_contact_person, "Lina");
        type(main, R.id.rg_contact_mobile, "+971504445566");
        // Checks the home address as default, morning, Monday and cash payment in one go.
        for (int id : new int[]{R.id.cb_home_address, R.id.rg_morning, R.id.rg_monday, R.id.rbCash}) {
            tap(main, id);
        }
        tap(main, R.id.cvSave);
        waitFor(() -> screen(main) instanceof CustomersFragment);

        Customer saved = null;
        // Keeps the last customer named Marina Cafe; if none matched, saved stays null and the
        // next line fails.
        for (Customer customer : new RealmHelper().getCustomers()) {
            saved = "Marina Cafe".equals(customer.getName()) ? customer : saved;
        }
        assertEquals(25.08, saved.getLatitude(), 1e-9);
        // The home-address checkbox is stored as h, and picking Monday as the string "1,".
        assertEquals("h", saved.getDefault_address());
        assertEquals("1,", saved.getCustomerDays());
        assertEquals("Office 5, Marina Plaza", saved.getWork_address());
        // The work latitude is stored as a string and equals the GPS latitude, because the picker
        // opened at the driver's position.
        assertEquals("25.08", saved.getWork_latitude());
        assertEquals("Residential", saved.getCustomerType().getName());
    }

    @Test
    public void aNewCustomerWithoutANameIsRefused() throws Exception {
        MainActivity main = openCustomers();
        tap(main, R.id.ll_create_customer);
        // The server count is taken before the save so the last assertion proves no customer was
        // sent.
        int known = serverCustomers().size();
        tap(main, R.id.cvSave);
        assertEquals("This field is required", ((EditText) screen(main).getView().findViewById(R.id.rg_customer_name)).getError().toString());
        assertTrue(screen(main) instanceof RegisterCustomerFragment);
        assertEquals(known, serverCustomers().size());
    }

    @Test
    public void updateSendsTheChangedCustomerAndKeepsItsWorkPlace() throws Exception {
        MainActivity main = openUpdate("Blue Tower Offices");
        assertEquals("Floor 12, Blue Tower, Business Bay", text(main, R.id.rg_work_address));
        type(main, R.id.rg_contact_person, "Karim N.");
        tap(main, R.id.cvSave);
        waitFor(() -> screen(main) instanceof CustomerDetailFragment);
        // Id 3 is the customer opened above as Blue Tower Offices.
        Customer saved = new RealmHelper().getCustomer(3);
        assertEquals("Karim N.", saved.getContactPerson());
        // Only the contact person was edited, yet the work coordinates must survive the update
        // unchanged.
        assertEquals("25.185", saved.getWork_latitude());
        assertEquals("55.265", saved.getWork_longitude());
    }

    @Test
    public void aCancelledPlacePickerAddsNoPhoto() throws Exception {
        MainActivity main = openUpdate("Blue Tower Offices");
        LinearLayout photos = screen(main).getView().findViewById(R.id.imagesContainer);
        int shown = photos.getChildCount();
        tap(main, R.id.cv_work_select);
        // A cancelled result carries no intent, so the photo container must keep its child count.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(shown, photos.getChildCount());
    }

    @Test
    public void photoTakenWithTheCameraIsUploadedAfterTheSave() throws Exception {
        MainActivity main = openUpdate("Blue Tower Offices");
        tap(main, R.id.takePicture);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        idle();
        // Exactly one photo is shown, so the container had no children before the shot.
        assertEquals(1, ((LinearLayout) screen(main).getView().findViewById(R.id.imagesContainer)).getChildCount());
        // Counted before the save so the upload shows up as exactly one more attachment.
        int before = serverAttachments(3);
        tap(main, R.id.cvSave);
        waitFor(() -> screen(main) instanceof CustomerDetailFragment);
        assertEquals(before + 1, serverAttachments(3));
    }

    @Test
    public void cardSwipedOnTheTerminalTopsUpTheAccount() throws Exception {
        ComponentName terminal = new ComponentName(PosTerminalService.PACKAGE, PosTerminalService.class.getName());
        // The service is registered and given an intent filter for the action the app uses, so
        // intent resolution finds it before binding returns this binder.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(terminal);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(terminal, new IntentFilter("topwise_cloudpos_device_service"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(terminal,
                Robolectric.setupService(PosTerminalService.class).onBind(null));
        MainActivity main = openUpdate("Blue Tower Offices");
        double owed = outstanding(3);
        tap(main, R.id.btnCardInfo);
        // The swipe has to report success; the expiry 3012 is read as year 30 and month 12, as the
        // next assertions show.
        assertTrue(PosTerminalService.swipe("4111111111111111", "3012"));
        idle();
        assertEquals("4111111111111111", text(main, R.id.etCardNumber));
        assertEquals("12", text(main, R.id.etExpiryMonth));
        assertEquals("30", text(main, R.id.etExpiryYear));
        type(main, R.id.etAmount, "50");
        tap(main, R.id.cvSave);
        waitFor(() -> screen(main) instanceof CustomerDetailFragment);
        // Saving with an amount of 50 lowers the outstanding amount by 50, within 0.001.
        assertEquals(owed - 50, outstanding(3), 0.001);
    }

    @Test
    public void aCardAmountThatIsNoNumberIsRefused() throws Exception {
        MainActivity main = openUpdate("Blue Tower Offices");
        tap(main, R.id.btnCardInfo);
        // A lone dot is no number, so the amount gets an error and the form stays open.
        type(main, R.id.etAmount, ".");
        tap(main, R.id.cvSave);
        assertEquals("Please enter valid Amount", ((EditText) main.findViewById(R.id.etAmount)).getError().toString());
        assertTrue(screen(main) instanceof RegisterCustomerFragment);
    }
}
