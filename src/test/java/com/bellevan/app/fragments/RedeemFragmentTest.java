/*
 * Drives the redeem screen under Robolectric: each test starts MainActivity through DriverScreens,
 * shows a fresh RedeemFragment, and works it through the coupon-code field, the camera scanner,
 * and the redeem and print buttons. Setup answers the app's bind request for the terminal service
 * with a PosTerminalService binder, so printed text lands in that service's static paper buffer.
 * NAME_ASCENDING keeps the order the class comment relies on, with the redeeming tests f_ and g_
 * sorting last.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverScreens.row;
import static com.bellevan.app.fragments.DriverScreens.server;
import static com.bellevan.app.fragments.DriverScreens.show;
import static com.bellevan.app.fragments.DriverScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.BarCodeScannerActivity;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.BaseFragment;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.PosTerminalService;

/**
 * Coupon redemption, shown as the customer's detail screen shows it. The codes checked without
 * redeeming come first; CP-0001 and CP-0002 are redeemed by the last two tests.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RedeemFragmentTest {
    /**
     * Rebuilt by openRedeem before every test, so no test sees another's screen.
     */
    private MainActivity main;
    private View view;
    private RecyclerView codes;

    @Before
    public void openRedeem() throws Exception {
        // Binding by component name means any bindService call for this component receives the
        // binder from the service set up here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(PosTerminalService.PACKAGE, PosTerminalService.class.getName()),
                Robolectric.setupService(PosTerminalService.class).onBind(null));
        main = DriverScreens.start();
        // The fragment's root view is kept so the helpers below can find views by id within it.
        view = show(main, RedeemFragment.newInstance()).getView();
        // Its adapter holds one row before any code is added (see d_), so the first code sits at
        // position 1.
        codes = view.findViewById(R.id.recyclerView);
    }

    @After
    public void unplugPrinter() {
        // printerConnected and paper are static, so both are reset after each test.
        BaseFragment.printerConnected = false;
        PosTerminalService.paper.clear();
    }

    /**
     * Adds a code the way a driver does: types it, taps the check button, then waits until the
     * list has grown.
     */
    private void add(String code) throws Exception {
        // The count is read before the tap, so the wait compares against the size the list had
        // before this code was added.
        int listed = codes.getAdapter().getItemCount();
        ((EditText) view.findViewById(R.id.edt_couponcode)).setText(code);
        tap(view.findViewById(R.id.cvTxt));
        waitFor(() -> codes.getAdapter().getItemCount() > listed);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Adds the code, redeems it, waits for the success toast, then asks the server about the
     * coupon, whose message must now report it as already redeemed.
     */
    private void redeem(String code) throws Exception {
        add(code);
        tap(view.findViewById(R.id.cvRadeem));
        waitFor(() -> "codes redeemed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server("coupons/" + code).get("msg").getAsString().contains("already redeemed"));
    }

    @Test
    public void a_aCheckedCodeIsListedWithItsCustomer() throws Exception {
        add("CP-0001");
        assertEquals("Villa 17, R. Mansour", text(R.id.customerNameTxt));
        // Row 1 is the first code row; its text begins with code, book and price, one per line.
        assertTrue(texts(row(codes, 1)).startsWith("CP-0001\nBook A-10\n7.35"));
        assertEquals("No of Bottles: 1", text(R.id.quantityTxt));
        assertEquals("After Tax: 7.35", text(R.id.afterTaxTxt));
    }

    @Test
    public void b_aScannedCodeIsChecked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(view.findViewById(R.id.cvCamera));
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BarCodeScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scan result comes back as the scanned_data extra, as if the scanner activity had
        // read CP-0002.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("scanned_data", "CP-0002"));
        idle();
        // Two rows means the leading non-code row plus the one scanned code.
        waitFor(() -> codes.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(codes, 1)).startsWith("CP-0002"));
    }

    @Test
    public void c_aListedCodeIsRemoved() throws Exception {
        add("CP-0001");
        add("CP-0002");
        tap(row(codes, 1).findViewById(R.id.bi_delete));
        // Three rows (one plus two codes) less the deleted CP-0001 leaves 2, with CP-0002 moving
        // up to position 1.
        assertEquals(2, codes.getAdapter().getItemCount());
        assertTrue(texts(row(codes, 1)).startsWith("CP-0002"));
        assertEquals("No of Bottles: 1", text(R.id.quantityTxt));
    }

    @Test
    public void d_anEmptyCodeIsRefused() {
        tap(view.findViewById(R.id.cvTxt));
        // The expected toast text ends in a space and is compared exactly.
        assertEquals("Please enter code ", ShadowToast.getTextOfLatestToast());
        // Still 1: only the leading row, so nothing was added.
        assertEquals(1, codes.getAdapter().getItemCount());
    }

    @Test
    public void e_inHintModeRedeemOnlyExplains() throws Exception {
        add("CP-0001");
        shadowOf(main).clickMenuItem(R.id.action_hint);
        tap(view.findViewById(R.id.cvRadeem));
        assertEquals("Redeem icon", ((TextView) main.findViewById(R.id.hint_text)).getText().toString());
        // The coupon's status on the server is still true after the tap, so hint mode did not
        // redeem it.
        assertTrue(server("coupons/CP-0001").get("status").getAsBoolean());
    }

    @Test
    public void f_listedCodesAreRedeemed() throws Exception {
        redeem("CP-0001");
        // After redeeming, the quantity reads 0.0 and the after-tax amount is blank, while
        // printing becomes enabled.
        assertEquals("No of Bottles: 0.0", text(R.id.quantityTxt));
        assertEquals("After Tax: ", text(R.id.afterTaxTxt));
        assertTrue(view.findViewById(R.id.cvPrint).isEnabled());
    }

    @Test
    public void g_theReceiptOfRedeemedCodesIsPrinted() throws Exception {
        redeem("CP-0002");
        tap(view.findViewById(R.id.cvPrint));
        assertTrue(PosTerminalService.paper.contains("COUPON RECEIPT"));
        assertTrue(PosTerminalService.paper.contains("Customer: Villa 17, R. Mansour"));
        assertTrue(PosTerminalService.paper.contains("CP-0002  Book A-10  7.35"));
    }
}
