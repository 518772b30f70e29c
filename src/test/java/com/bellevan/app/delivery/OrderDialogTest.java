/*
 * Walks the order dialog through its steps using JourneyPlanDriver: accept, arrive, pickup,
 * deliver, skip, edit, call and photo. Each test opens an order from its card and taps controls or
 * moves to the next step. It then checks the toast, the proceed label, started intents or the
 * order fetched back from the server. Some tests first change a company setting, install the
 * printer service or start the payment gateway, and every test closes the dialog afterwards.
 */
package com.bellevan.app.delivery;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.delivery.JourneyPlanDriver.app;
import static com.bellevan.app.delivery.JourneyPlanDriver.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.AppRunner;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.delivery.JourneyPlanDriver.OrderDialog;
import com.bellevan.app.fragments.CreateOrderFragment2;
import com.bellevan.app.paytabs.PayTabsActivity;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PayTabsGateway;
import standin.PosTerminalService;

/** The order dialog's steps, from accepting an order to completing it, opened from its journey plan card. */
@RunWith(RobolectricTestRunner.class)
public class OrderDialogTest {

    @After
    public void closeDialogs() {
        // Dismisses any dialog left open, so its waiting timer stops before the next test.
        JourneyPlanDriver.closeDialogs();
    }

    @Test
    public void acceptTakesTheOrderOnlyWhileOnDuty() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        OrderDialog order = driver.open(171);
        assertEquals("Accept", order.proceed());
        // Going off duty after the dialog has opened still blocks the step when the tap is made,
        // and only the toast is shown.
        new AppPreferences(app()).setDutyStatus(app(), false);
        order.tap(R.id.btn_proceed);
        assertEquals("To perform any further action. please change your status to onDuty", ShadowToast.getTextOfLatestToast());

        new AppPreferences(app()).setDutyStatus(app(), true);
        // Back on duty, accepting moves the button to Arrive and sets the server's accepted flag.
        order.proceedTo("Arrive");
        assertEquals("Order Accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server(171).getIs_accepted_fullfilment_order());
    }

    @Test
    public void arriveMarksTheOrderArrived() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        OrderDialog order = driver.open(172);
        // The redeem control stays hidden for this order.
        assertEquals(View.GONE, order.view(R.id.cvRedeem).getVisibility());
        assertEquals("Arrive", order.proceed());
        // Arriving sets the arrived flag and the mobile status Arrived on the server.
        order.proceedTo("Pickup");
        assertEquals(1, server(172).getIs_order_arrived());
        assertEquals("Arrived", server(172).getMobile_order_status());
    }

    @Test
    public void pickupSendsTheSignatureAndNotes() throws Exception {
        // Signature capture is enabled through the company setting merged by start.
        JourneyPlanDriver driver = JourneyPlanDriver.start("{is_signature_enabled:1}");
        OrderDialog order = driver.open(173);
        assertEquals("Pickup", order.proceed());
        order.tap(R.id.cvSignatureExpandable);
        View pad = order.view(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // A down, move and up sequence draws one stroke on the pad, so a signature exists when the
        // pickup is sent.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 20, 0));
        order.tap(R.id.cvNotesExpandable);
        ((EditText) order.view(R.id.et_notes)).setText("Left with the guard");
        order.proceedTo("Deliver");

        assertEquals(1, server(173).getIs_order_pickup());
        assertEquals("Left with the guard", server(173).getOrder_notes());
        // The server receives the signature as a string beginning with an angle bracket.
        assertTrue(server(173).getSignatureString().startsWith("<"));
    }

    @Test
    public void notifyTellsTheCustomer() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        // The on-my-way control notifies the customer, and the server then records the status
        // CustomerNotified.
        driver.open(172).tap(R.id.cvOnMyWay);
        waitFor(() -> "Customer Notified".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CustomerNotified", server(172).getMobile_order_status());
    }

    @Test
    public void deliveringForCashNeedsTheAmountThenPrintsTheInvoice() throws Exception {
        // installPosTerminal clears the paper, so text from earlier prints cannot satisfy the
        // contains checks below.
        JourneyPlanDriver.installPosTerminal();
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        OrderDialog order = driver.open(174);
        assertEquals("Deliver", order.proceed());
        EditText amount = order.view(R.id.et_received_amount);
        // With no received amount, proceed only flags the field, and the server status stays 1.
        amount.setText("");
        order.tap(R.id.btn_proceed);
        assertEquals(app().getString(R.string.error_field_required), amount.getError().toString());
        assertEquals(1, server(174).getStatus().getId());

        amount.setText("157.50");
        // With an amount of 157.50, the order completes, the server status becomes 3 and the
        // print-invoice control appears.
        order.tap(R.id.btn_proceed);
        waitFor(() -> "Order Completed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order.view(R.id.cvPrintInvoice).isShown());
        assertEquals(3, server(174).getStatus().getId());

        // The invoice lines are expected on the paper right after the tap and idle, without
        // polling.
        order.tap(R.id.cvPrintInvoice);
        assertTrue(PosTerminalService.paper.contains("INVOICE"));
        assertTrue(PosTerminalService.paper.contains("Payment: Cash"));
    }

    @Test
    public void payingByCardGoesThroughPayTabs() throws Exception {
        // The payment gateway is started before the app, so the card payment activity can reach
        // it.
        PayTabsGateway.start();
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        OrderDialog order = driver.open(175);
        order.tap(R.id.cvCardRegistered);
        // Proceeding by card before any gateway is picked only shows a toast.
        order.tap(R.id.btn_proceed);
        assertEquals("Please select at least one payment gateway to proceed", ShadowToast.getTextOfLatestToast());

        ((Spinner) order.view(R.id.sp_payment)).setSelection(1);
        idle();
        order.tap(R.id.btn_proceed);
        Intent payment = shadowOf(driver.main).getNextStartedActivityForResult().intent;
        // The order's 315.0 is passed to the card payment activity as a double extra.
        assertEquals(315.0, payment.getDoubleExtra("order_amount", 0), 0.001);
        // The payment activity is built from the started intent. A card number is entered and pay
        // pressed, and the test waits for it to finish. Its result intent is then fed back to the
        // main activity as the reply to that request.
        Activity payTabs = Robolectric.buildActivity(PayTabsActivity.class, payment).setup().get();
        ((EditText) payTabs.findViewById(R.id.device_card_number)).setText("4111111111111111");
        payTabs.findViewById(R.id.device_pay).performClick();
        waitFor(payTabs::isFinishing);
        shadowOf(driver.main).receiveResult(payment, Activity.RESULT_OK, shadowOf(payTabs).getResultIntent());
        waitFor(() -> "Transaction & Order complete successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server(175).getStatus().getId());
    }

    @Test
    public void cardWithoutAGatewayIsRefused() throws Exception {
        // An empty gateway list in the company settings makes the card option refuse with a toast.
        JourneyPlanDriver driver = JourneyPlanDriver.start("{gateway:[]}");
        driver.open(175).tap(R.id.cvCardRegistered);
        assertEquals(driver.main.getString(R.string.card_can_not_be_processed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipNeedsAReason() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        OrderDialog order = driver.open(176);
        // With the skip option chosen but no reason, proceed still reads Deliver and the server
        // status stays 1.
        order.tap(R.id.cvSkipOption);
        ((EditText) order.view(R.id.et_received_amount)).setText("");
        order.tap(R.id.btn_proceed);
        assertEquals("Deliver", order.proceed());
        assertEquals(1, server(176).getStatus().getId());

        ((Spinner) order.view(R.id.sp_skip_spinner)).setSelection(1);
        idle();
        assertEquals("Skip", order.proceed());
        ((EditText) order.view(R.id.et_received_amount)).setText("315");
        // The skip closes the dialog. The server records status 10 and skip_id 1, and the received
        // payment stays 0 even though 315 was typed.
        order.tap(R.id.btn_proceed);
        waitFor(() -> !order.dialog.isAdded());
        assertEquals(10, server(176).getStatus().getId());
        assertEquals(1, server(176).getSkip_id());
        assertEquals(0, server(176).getReceivedPayment(), 0);
    }

    @Test
    public void editOpensTheOrderWithItsItems() throws Exception {
        // Editing from the journey plan is enabled by the company setting.
        JourneyPlanDriver driver = JourneyPlanDriver.start("{per_journey_plan_edit:1}");
        OrderDialog order = driver.open(180);
        order.tap(R.id.cvEditMode);
        // Edit mode replaces the screen with CreateOrderFragment2, titled for editing and holding
        // the order's one item.
        assertTrue(AppRunner.screen(driver.main) instanceof CreateOrderFragment2);
        assertEquals(app().getString(R.string.title_edit_order), driver.main.getTitle().toString());
        assertEquals(1, ((RecyclerView) driver.main.findViewById(R.id.co_items)).getAdapter().getItemCount());
    }

    @Test
    public void callDialsTheReceiverOnceAllowed() throws Exception {
        // The telephony feature is switched on so that the call control goes on to the phone
        // permission.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        OrderDialog order = driver.open(172);
        order.tap(R.id.cvCallRest);
        // Without the permission, the first tap starts a permission request instead of a call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(driver.main).getNextStartedActivity().getAction());

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same tap dials the receiver's number with
        // ACTION_CALL.
        order.tap(R.id.cvCallRest);
        Intent call = shadowOf(driver.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+971501112233", call.getDataString());
    }

    @Test
    public void aPhotoFromTheCameraIsAttached() throws Exception {
        // The photo controls are reached with the signature setting enabled.
        JourneyPlanDriver driver = JourneyPlanDriver.start("{is_signature_enabled:1}");
        OrderDialog order = driver.open(172);
        order.tap(R.id.cvPictureExpandable);
        order.tap(R.id.cvCamera);
        Intent camera = shadowOf(driver.main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture only shows a toast, and the placeholder stays in place.
        shadowOf(driver.main).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("User did not select anything.", ShadowToast.getTextOfLatestToast());

        ImageView parcel = order.view(R.id.parcel_image);
        Drawable placeholder = parcel.getDrawable();
        order.tap(R.id.cvCamera);
        camera = shadowOf(driver.main).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A successful capture returns its bitmap in the data extra. It replaces the placeholder
        // drawable and shows the picture container.
        shadowOf(driver.main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
        assertTrue(order.view(R.id.ll_picture_container).isShown());
        assertNotSame(placeholder, parcel.getDrawable());
    }
}
