/*
 * Drives a courier company's order dialog through JourneyPlanDriver, with the first company's type
 * replaced by a courier type. Scanning and manual verification are checked by fetching the order
 * back from the server. Printing is checked through what reaches PosTerminalService's paper list.
 */
package com.bellevan.app.delivery;

import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.delivery.JourneyPlanDriver.app;
import static com.bellevan.app.delivery.JourneyPlanDriver.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.bellevan.app.activities.BarCodeScannerActivity;
import com.bellevan.app.delivery.JourneyPlanDriver.OrderDialog;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PosTerminalService;

/** A courier company's order dialog: verifying the parcel at the customer's site and printing its label. */
@RunWith(RobolectricTestRunner.class)
public class CourierOrderTest {
    /**
     * Lenient JSON, with unquoted keys and single quotes, that start merges key by key into the
     * stored company. It replaces the company's whole company_type object.
     */
    private static final String COURIER = "{company_type:{company_type_name:'Courier',is_credit_card:1,is_order_return_enabled:1}}";

    @After
    public void closeDialogs() {
        // Dismisses any order dialog still open, so its waiting timer cannot update views after
        // this test ends.
        JourneyPlanDriver.closeDialogs();
    }

    @Test
    public void scanningTheParcelVerifiesArrivalAndPicksItUp() throws Exception {
        // Camera permission is granted up front, so the scan tap starts the scanner activity that
        // the next assertion expects.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        JourneyPlanDriver driver = JourneyPlanDriver.start(COURIER);
        OrderDialog order = driver.open(177);
        // moveTo advances the clock 15 seconds before reporting, so this fix is newer than any
        // earlier one.
        JourneyPlanDriver.moveTo(25.113, 55.2);
        order.tap(R.id.cvScan);
        Intent scan = shadowOf(driver.main).getNextStartedActivityForResult().intent;
        assertEquals(BarCodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned value BV-999 differs from order 177's tracking number, so the app only shows
        // the mismatch toast.
        shadowOf(driver.main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanned_data", "BV-999"));
        waitFor(() -> "Barcode not matched with your current order. Please try again".equals(ShadowToast.getTextOfLatestToast()));

        order.tap(R.id.cvScan);
        scan = shadowOf(driver.main).getNextStartedActivityForResult().intent;
        // The tracking number follows the pattern seen on the card below, where order 173 reads
        // BV-173, so BV-177 matches this order.
        shadowOf(driver.main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanned_data", "BV-177"));
        waitFor(() -> "Order Pickup".equals(ShadowToast.getTextOfLatestToast()));
        // The server copy must show both the scan state and the pickup flag set by the successful
        // scan.
        assertEquals("AtCustomerSite", server(177).getScan_state().getName());
        assertEquals(1, server(177).getIs_order_pickup());
    }

    @Test
    public void verifyWithoutScanningUsesTheOrdersOwnTrackingNumber() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start(COURIER);
        // cvMVerify takes the same verification path as a matching scan, without starting the
        // scanner.
        driver.open(178).tap(R.id.cvMVerify);
        waitFor(() -> "Order Pickup".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("AtCustomerSite", server(178).getScan_state().getName());
        assertEquals(1, server(178).getIs_order_pickup());
    }

    @Test
    public void printPutsTheTrackingLabelOnThePrinter() throws Exception {
        JourneyPlanDriver.installPosTerminal();
        JourneyPlanDriver driver = JourneyPlanDriver.start(COURIER);
        // With the courier type set, the card's order_id field shows the tracking number instead
        // of the bare id that the list tests see.
        assertEquals("BV-173", ((TextView) driver.card(173).findViewById(R.id.order_id)).getText().toString());
        driver.open(173).tap(R.id.cvPrint);
        // Printing runs asynchronously, so waitFor polls until the tracking text has reached the
        // paper.
        waitFor(() -> PosTerminalService.paper.contains("BV-173"));
        // The last item on the paper is expected to be the label bitmap, printed after its text.
        Bitmap label = (Bitmap) PosTerminalService.paper.get(PosTerminalService.paper.size() - 1);
        assertEquals(250, label.getWidth());
    }
}
