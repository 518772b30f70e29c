/*
 * Robolectric tests of the assets screen for a customer, shown inside the MainActivity that
 * DriverScreens.start returns. Each test opens the screen with openFor, which waits until the
 * asset history list has an adapter. It then changes counts, amounts and spinners and saves with
 * save, which waits for the confirmation toast. held reads the customer's assets back from the
 * server data, and RealmHelper gives the van's stock. Printing goes to a bound PosTerminalService
 * whose paper and the static printerConnected flag are reset after each test.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverScreens.row;
import static com.bellevan.app.fragments.DriverScreens.server;
import static com.bellevan.app.fragments.DriverScreens.show;
import static com.bellevan.app.fragments.DriverScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.database.RealmHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PosTerminalService;

/** A customer's assets, shown as the customer's detail screen shows them (Villa 17, customer 2). */
@RunWith(RobolectricTestRunner.class)
public class AssetsFragmentTest {
    private MainActivity main;
    private View view;

    @Before
    public void openAssets() throws Exception {
        // Makes any bindService call for PosTerminalService's component get the binder of a
        // created instance of it; this must be set before the activity starts so the print button
        // has a service to reach.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(PosTerminalService.PACKAGE, PosTerminalService.class.getName()),
                Robolectric.setupService(PosTerminalService.class).onBind(null));
        main = DriverScreens.start();
    }

    @After
    public void unplugPrinter() {
        // Both are static and outlive a test, so without this reset a later test would start with
        // a connected printer and an earlier receipt on the paper.
        BaseFragment.printerConnected = false;
        PosTerminalService.paper.clear();
    }

    private void openFor(long customerId) throws Exception {
        view = show(main, AssetsFragment.newInstance(customerId)).getView();
        RecyclerView history = view.findViewById(R.id.rv_asset_history_list);
        // The history adapter is set only once the customer's assets are loaded, so waiting for it
        // keeps later taps from racing the load.
        waitFor(() -> history.getAdapter() != null);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void count(int items) {
        for (int i = 0; i < items; i++) {
            // One tap on the plus of the quantity control per item; count(2) raises the quantity
            // by two.
            tap(view.findViewById(R.id.qv_item_count).findViewById(R.id.qv_plus));
        }
    }

    private void save() throws Exception {
        // Clearing old toasts makes the wait end only on a toast shown after this tap, not on one
        // left from before.
        ShadowToast.reset();
        tap(view.findViewById(R.id.cvSaveAsset));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Asset Submitted!", ShadowToast.getTextOfLatestToast());
    }

    /** The customer's asset of a type as the server holds it. */
    private JsonObject held(long customerId, String name) throws Exception {
        // The first asset whose name matches is returned; null when the customer holds none of
        // that type.
        for (JsonElement asset : server("customers/" + customerId + "/assets").getAsJsonObject("data")
                .getAsJsonArray("assetHistoryList")) {
            if (name.equals(asset.getAsJsonObject().get("name").getAsString())) {
                return asset.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aCustomerFoundBySearchShowsTheAssetsHeHolds() throws Exception {
        view = show(main, AssetsFragment.newInstance()).getView();
        ListAdapter customers = ((AutoCompleteTextView) view.findViewById(R.id.co_search_customer)).getAdapter();
        ((Filterable) customers).getFilter().filter("Blue");
        waitFor(() -> customers.getCount() > 0);
        customers.getView(0, null, null).performClick();
        RecyclerView coolers = view.findViewById(R.id.rv_coolers_serial_list);
        waitFor(() -> coolers.getAdapter() != null && coolers.getAdapter().getItemCount() > 0);
        assertEquals("Blue Tower Offices", text(R.id.em_customer_name));
        assertTrue(texts(row(coolers, 0)).contains("CL-0999"));
        assertTrue(texts(row(view.findViewById(R.id.rv_asset_history_list), 0)).contains("CL-0999"));
    }

    @Test
    public void issuedStandsAreSavedAndTakenFromTheVan() throws Exception {
        openFor(2);
        // Server quantity and van stock are read first so that the change made by saving can be
        // checked.
        long before = held(2, "Stand").get("quantity").getAsLong();
        double onVan = new RealmHelper().getAvailableAssetCount("Stand");
        count(2);
        ((EditText) view.findViewById(R.id.et_received_amount)).setText("25");
        // Two stands at a received amount of 25 give 50.0, and 52.5 is 50 × 1.05.
        assertEquals("50.0", text(R.id.subtotal_amount));
        assertEquals("Amnt W VAT: 52.5", text(R.id.amount_with_tax_tv));
        save();
        assertEquals(before + 2, held(2, "Stand").get("quantity").getAsLong());
        // The van's available count falls by exactly the two issued stands; delta 0 means no
        // rounding is allowed.
        assertEquals(onVan - 2, new RealmHelper().getAvailableAssetCount("Stand"), 0);
        assertTrue(view.findViewById(R.id.cvPrintAsset).isEnabled());
    }

    @Test
    public void aReceivedAmountThatIsNoNumberCountsAsNothing() throws Exception {
        openFor(2);
        ((EditText) view.findViewById(R.id.et_received_amount)).setText(".");
        ((Spinner) view.findViewById(R.id.sp_asset_type)).setSelection(2);
        idle();
        // With "." in the amount field, the subtotal is 0.0 after the type change triggers a
        // recount.
        assertEquals("0.0", text(R.id.subtotal_amount));
    }

    @Test
    public void theTypeAndTransactionChosenInTheSpinnersAreSaved() throws Exception {
        openFor(2);
        long stands = held(2, "Stand").get("quantity").getAsLong();
        ((Spinner) view.findViewById(R.id.sp_asset_type)).setSelection(2);
        idle();
        // Spinner position 2 of the asset types is the cup holder, shown as a sale.
        assertEquals("Cup Holder Sale", text(R.id.tv_saleTypeText));
        count(2);
        ((EditText) view.findViewById(R.id.et_received_amount)).setText("10");
        save();
        assertEquals(2, held(2, "Cup Holder").get("quantity").getAsLong());
        // Saving cup holders leaves the stand quantity untouched.
        assertEquals(stands, held(2, "Stand").get("quantity").getAsLong());

        // Opens a new fragment for the same customer, so view now points at a fresh screen with
        // default spinners.
        openFor(2);
        ((Spinner) view.findViewById(R.id.sp_asset_transaction_type)).setSelection(2);
        idle();
        count(1);
        save();
        // With transaction spinner position 2 and one item, saving lowers the stand quantity by
        // one instead of raising it.
        assertEquals(stands - 1, held(2, "Stand").get("quantity").getAsLong());
    }

    @Test
    public void aCoolerIsIssuedWithItsSerialAndPrinted() throws Exception {
        openFor(2);
        // Row 1 of the type list is the cooler, which needs a serial before saving; btn_add_serial
        // adds CL-1001, and one cooler comes to 450.0.
        tap(row(view.findViewById(R.id.rv_asset_type_list), 1));
        count(1);
        tap(view.findViewById(R.id.btn_add_serial));
        assertEquals("450.0", text(R.id.subtotal_amount));
        save();
        assertTrue(held(2, "Cooler").toString().contains("CL-1001"));

        tap(view.findViewById(R.id.cvPrintAsset));
        // The receipt is checked line by line on the service's paper: heading, asset name, then
        // serial and amount.
        assertTrue(PosTerminalService.paper.contains("ASSET RECEIPT"));
        assertTrue(PosTerminalService.paper.toString(), PosTerminalService.paper.contains("Asset: Cooler"));
        assertTrue(PosTerminalService.paper.contains("  CL-1001  450.00"));
    }

    @Test
    public void savingWithoutAssetsIsRefused() throws Exception {
        openFor(2);
        tap(view.findViewById(R.id.cvSaveAsset));
        assertEquals("No assets added!", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the button enabled, so the driver can add assets and try again.
        assertTrue(view.findViewById(R.id.cvSaveAsset).isEnabled());
    }

    @Test
    public void theMapShowsTheCustomer() throws Exception {
        openFor(2);
        tap(view.findViewById(R.id.cvMapIcon));
        assertTrue(screen(main) instanceof CustomerMapFragment);
    }

    @Test
    public void inHintModeSaveOnlyExplains() throws Exception {
        openFor(2);
        count(1);
        // In hint mode, tapping Save only puts the text "Save" into the activity's hint view; the
        // button stays enabled.
        shadowOf(main).clickMenuItem(R.id.action_hint);
        tap(view.findViewById(R.id.cvSaveAsset));
        assertEquals("Save", ((TextView) main.findViewById(R.id.hint_text)).getText().toString());
        assertTrue(view.findViewById(R.id.cvSaveAsset).isEnabled());
    }
}
