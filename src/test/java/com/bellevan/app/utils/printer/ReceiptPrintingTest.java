/*
 * Prints an order's receipt two ways and inspects what reached the paper. One path sends invoice
 * text and images to a bound POS terminal service. The other sends a receipt bitmap to a Bluetooth
 * printer tapped in PrinterDialogFragment. Both tests use one parsed order with two items. The
 * static state they touch is reset after each test, so no output or printer carries over to the
 * next one.
 */
package com.bellevan.app.utils.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.fragments.PrinterDialogFragment;
import com.bellevan.app.models.Order;
import com.bellevan.app.utils.AppUtils;
import com.caysn.autoreplyprint.caprint.CAPrinterDevice;
import com.caysn.autoreplyprint.caprint.CAPrinterDiscover;
import com.google.gson.Gson;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PosTerminalService;

@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintingTest {
    /**
     * Two items totalling 25.00, with tax 1.25, make 26.25 after tax; the printed total checked
     * later is this after-tax figure.
     */
    private final Order order = new Gson().fromJson("{id:7,tracking_no:'TRK7',synced:true,totalPrice:25.0,"
            + "totalTax:1.25,totalAfterDiscount:25.0,order_total_amount_after_tax:26.25,customer:{name:'Corner Shop'},orderItems:["
            + "{quantity:2,unitPrice:5.0,totalPrice:10.0,product:{name:'Water 1L'}},"
            + "{quantity:3,unitPrice:5.0,totalPrice:15.0,product:{name:'Juice'}}]}", Order.class);
    /**
     * A plain Activity built for each test instance serves as the context and the fragment host.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void clear() {
        PosTerminalService.paper.clear();
        CAPrinterDiscover.inRange.clear();
        // printerConnected and logoBitmap are static, so without this reset the next test would
        // start with the earlier connection and logo.
        BaseFragment.printerConnected = false;
        PrinterService.logoBitmap = null;
    }

    @Test
    public void invoicePrintsItsLinesAndTotalsOnThePosPrinter() throws Exception {
        // Makes a bind to the terminal's package and class name return this service's binder, so
        // PrinterService can bind under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(PosTerminalService.PACKAGE, PosTerminalService.class.getName()),
                Robolectric.setupService(PosTerminalService.class).onBind(null));
        PrinterService printer = new PrinterService(activity);
        // The bind result is delivered through the main looper, so it must be idled before
        // printerConnected can become true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseFragment.printerConnected);

        Bitmap logo = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        // The 400-pixel-wide logo is expected to come out 200 wide as the first item on the paper.
        PrinterService.logoBitmap = PrinterService.prepareLogo(logo);
        Bitmap signature = Bitmap.createBitmap(250, 100, Bitmap.Config.ARGB_8888);
        // The paper holds text lines and bitmaps in order: logo first, then "  qty x unit = total"
        // lines, the total, the reference, and the signature last.
        printer.print(AppUtils.buildInvoice(order, 1, "TST42"), signature);

        assertEquals(200, ((Bitmap) PosTerminalService.paper.get(0)).getWidth());
        assertTrue(PosTerminalService.paper.contains("Water 1L"));
        assertTrue(PosTerminalService.paper.contains("  2 x 5.00 = 10.00"));
        assertTrue(PosTerminalService.paper.contains("  3 x 5.00 = 15.00"));
        assertTrue(PosTerminalService.paper.contains("Total: 26.25"));
        assertTrue(PosTerminalService.paper.contains("Reference: TST42"));
        assertEquals(signature, PosTerminalService.paper.get(PosTerminalService.paper.size() - 1));
    }

    @Test
    public void receiptPrintsOnTheBluetoothPrinterTappedInTheDialog() throws Exception {
        CAPrinterDevice printer = new CAPrinterDevice("Van printer");
        // Placing the device in inRange is what lets discovery report it and lets the connection
        // succeed.
        CAPrinterDiscover.inRange.add(printer);
        Bitmap receipt = AppUtils.createReceiptBitmap(order, true, 1, "");
        PrinterDialogFragment.setReceiptBitmap(receipt);
        PrinterDialogFragment.setSignatureBitmap(null);
        PrinterDialogFragment.setLogoBitmap(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        PrinterDialogFragment dialog = new PrinterDialogFragment();
        dialog.show(activity.getFragmentManager(), "printer");

        // Discovery reports printers from a worker thread, so this polls until at least one
        // printer button appears in device_printers.
        LinearLayout printers = waitFor(() -> {
            LinearLayout list = dialog.getView().findViewById(R.id.device_printers);
            return list.getChildCount() > 0 ? list : null;
        });
        assertEquals("Van printer", ((Button) printers.getChildAt(0)).getText().toString());
        printers.getChildAt(0).performClick();
        // Two pages are expected; the second must match the receipt bitmap's height.
        waitFor(() -> printer.printed.size() == 2 ? printer : null);
        assertEquals(receipt.getHeight(), printer.printed.get(1).getHeight());
        // The connection holds only while the device stays in inRange, which clear() empties after
        // the test.
        assertTrue(PrinterDialogFragment.connector.isCurrentConnectedPrinter());
    }

    /**
     * Idles the main looper and retries check up to 200 times, 10 ms apart (about 2 s). A null
     * answer means not ready yet, and running out throws AssertionError instead of hanging.
     */
    private static <T> T waitFor(java.util.concurrent.Callable<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
