/*
 * Tests the Orders screen under Robolectric. Each test makes its own order on the server with
 * OrderScreens.serverOrder, taps an action on that order's row through act, and checks the toast,
 * the next screen and the copy that RealmHelper stores. startApp puts the driver on duty before
 * each test. closeScreen removes the shown screen afterwards, so that it cannot react to events
 * from the next test. The delivery tests follow the stored status id, which is 2 before finishing
 * and 3 after.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.OrderScreens.open;
import static com.bellevan.app.fragments.OrderScreens.row;
import static com.bellevan.app.fragments.OrderScreens.serverOrder;
import static com.bellevan.app.fragments.OrderScreens.stored;
import static com.bellevan.app.fragments.OrderScreens.tap;
import static com.bellevan.app.fragments.OrderScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.delivery.JourneyPlanFragment;
import com.bellevan.app.models.Order;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Orders screen from the navigation menu: its row actions against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        // Starting the app also syncs orders and puts the driver on duty.
        // actionsNeedTheDriverOnDuty turns duty off again.
        main = OrderScreens.start();
    }

    @After
    public void closeScreen() {
        OrderScreens.close(main);
    }

    /** Opens Orders and waits for the driver's orders. */
    private RecyclerView openOrders() throws InterruptedException {
        assertTrue(open(main, R.id.nav_orders) instanceof OrdersFragment);
        RecyclerView list = screen(main).getView().findViewById(R.id.orders_list);
        // The adapter is read without a null check, so the screen must have set it by the time its
        // view exists.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the action button (Map, Notify, Accept, Pickup, Collect, Deliver, Edit) on the order's row, whole on the screen. */
    private void act(long orderId, String action) throws InterruptedException {
        // Reopens Orders on every call. A second action on the same order therefore sees the row
        // rebuilt in its new state, such as Deliver after Pickup.
        RecyclerView list = openOrders();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The trailing space keeps order 12 from matching the row of order 123.
            if (((TextView) row.findViewById(R.id.row_title)).getText().toString().startsWith("#" + orderId + " ")) {
                ViewGroup actions = row.findViewById(R.id.row_actions);
                for (int b = 0; b < actions.getChildCount(); b++) {
                    if (((Button) actions.getChildAt(b)).getText().toString().equals(action)) {
                        Rect shown = new Rect();
                        // The button's drawing rect is moved into the row's coordinates. It must
                        // lie inside the row's width, which row sets to 411, and keep its label on
                        // one line. A button that is clipped or wrapped fails here instead of
                        // being tapped.
                        actions.getChildAt(b).getDrawingRect(shown);
                        ((ViewGroup) row).offsetDescendantRectToMyCoords(actions.getChildAt(b), shown);
                        assertTrue(action + " is not shown whole", shown.left >= 0 && shown.right <= row.getWidth()
                                && shown.width() > 0 && ((Button) actions.getChildAt(b)).getLineCount() == 1);
                        tap(actions.getChildAt(b));
                        return;
                    }
                }
            }
        }
        // Reached when no listed row has the order id, or when that row has no button with this
        // label.
        throw new AssertionError("no " + action + " on order " + orderId);
    }

    private View dialog() {
        // The finish dialog is found through its cvFinalOrder button, and its root view gives the
        // tests every field in the dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.cvFinalOrder).getRootView();
    }

    @Test
    public void ordersLoadWithCompletedOnesLast() throws Exception {
        RecyclerView list = openOrders();
        assertEquals(main.getString(R.string.title_orders), main.getTitle().toString());
        // The last row must start with Delivered and the first must not, so the list needs at
        // least one delivered order and one other order.
        String last = ((TextView) row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.row_value)).getText().toString();
        assertTrue(last, last.startsWith("Delivered"));
        assertTrue(!((TextView) row(list, 0).findViewById(R.id.row_value)).getText().toString().startsWith("Delivered"));
    }

    @Test
    public void notifyTellsTheCustomerAndOpensTheJourneyPlan() throws Exception {
        // The arguments are customer 1, product 2 and quantity 2.
        Order order = serverOrder(1, 2, 2);
        act(order.getId(), "Notify");
        toast("Customer Notified");
        assertTrue(screen(main) instanceof JourneyPlanFragment);
    }

    @Test
    public void actionsNeedTheDriverOnDuty() throws Exception {
        // Duty is switched off after startApp switched it on. The Pickup tap then only warns, and
        // the stored order keeps is_order_pickup at 0.
        new AppPreferences(main).setDutyStatus(main, false);
        Order order = serverOrder(1, 2, 1);
        act(order.getId(), "Pickup");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("change your status to onDuty"));
        assertEquals(0, stored(order.getId()).getIs_order_pickup());
    }

    @Test
    public void pickedUpOrderIsDeliveredAndPrinted() throws Exception {
        // Ten of product 2 for customer 2 with discount 1. The invoice's Discount and Tax of 4.75
        // are each 5% of the 95.00 subtotal, and the Total stays 95.00.
        Order order = serverOrder(2, 2, 10, 1);
        act(order.getId(), "Pickup");
        toast("Customer Notified");
        assertEquals(1, stored(order.getId()).getIs_order_pickup());

        act(order.getId(), "Deliver");
        View dialog = dialog();
        assertEquals("Deliver", ((TextView) dialog.findViewById(R.id.txt_final_order)).getText().toString());
        assertEquals("95.00", ((TextView) dialog.findViewById(R.id.suttotalTxt)).getText().toString());
        // Finishing with no amount only puts the required-field error on the amount. The label
        // stays Deliver and the stored status stays 2.
        tap(dialog.findViewById(R.id.cvFinalOrder));
        assertEquals(main.getString(R.string.error_field_required), ((EditText) dialog.findViewById(R.id.et_received_amount)).getError());
        assertEquals("Deliver", ((TextView) dialog.findViewById(R.id.txt_final_order)).getText().toString());
        assertEquals(2, stored(order.getId()).getStatus().getId());
        ((EditText) dialog.findViewById(R.id.et_received_amount)).setText("95.00");
        tap(dialog.findViewById(R.id.cvFinalOrder));
        // The status becomes 3 only after the server's answer is stored, so the test waits for it
        // and then checks the typed 95.00 against the stored payment.
        waitFor(() -> stored(order.getId()).getStatus().getId() == 3);
        assertEquals(95.0, stored(order.getId()).getReceivedPayment(), 0.001);

        assertTrue(texts(dialog).contains("Print Invoice\nPrint Delivery Note\n"));
        tap(dialog.findViewById(R.id.cvPrintInvoice));
        String invoice = texts(main.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.device_receipt_text));
        // Splitting with -1 keeps trailing empty pieces, so the piece count minus one is how often
        // the company name occurs, even at the very end. It must occur exactly once.
        assertEquals(invoice, 1, invoice.split("Bellevan Water Co.", -1).length - 1);
        assertTrue(invoice, invoice.contains("Subtotal: 95.00\nDiscount: 4.75\nTax: 4.75\nTotal: 95.00\nPayment: Coupon Book\n"));
    }

    @Test
    public void acceptIsRefusedWhileAcceptedOrdersAreLate() throws Exception {
        Order order = serverOrder(3, 2, 1);
        // The confirm dialog must name the order id. Confirming is refused with the pending-orders
        // toast, and Orders stays shown.
        act(order.getId(), "Accept");
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.cvAcceptOrder).getRootView();
        assertTrue(texts(dialog), texts(dialog).contains(String.valueOf(order.getId())));
        tap(dialog.findViewById(R.id.cvAcceptOrder));
        assertEquals("Please complete your pending orders first.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof OrdersFragment);
    }

    @Test
    public void returnedItemsLeaveTheOrder() throws Exception {
        Order order = serverOrder(2, 2, 4);
        act(order.getId(), "Pickup");
        toast("Customer Notified");
        act(order.getId(), "Deliver");
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_received_amount)).setText("39.90");
        tap(dialog.findViewById(R.id.cvFinalOrder));
        waitFor(() -> stored(order.getId()).getStatus().getId() == 3);
        // After a delivery of 4, returning 1 from the first item and finishing again leaves a
        // stored quantity of 3.
        tap(dialog.findViewById(R.id.cvReturnItem));
        RecyclerView items = dialog.findViewById(R.id.co_order_list);
        ((EditText) row(items, 0).findViewById(R.id.qv_value)).setText("1");
        tap(dialog.findViewById(R.id.cvFinalOrder));
        waitFor(() -> stored(order.getId()).getOrderItems().get(0).getQuantity() == 3);
    }

    @Test
    public void skipAfterAReturnGoesThroughWithoutAnAmount() throws Exception {
        // This order is delivered without a pickup. A return of 1 from 3 leaves 2 and shows the
        // skip-reason card, but finishing still asks for an amount.
        Order order = serverOrder(1, 2, 3);
        act(order.getId(), "Deliver");
        View dialog = dialog();
        tap(dialog.findViewById(R.id.cvReturnItem));
        ((EditText) row(dialog.findViewById(R.id.co_order_list), 0).findViewById(R.id.qv_value)).setText("1");
        tap(dialog.findViewById(R.id.cvFinalOrder));
        waitFor(() -> stored(order.getId()).getOrderItems().get(0).getQuantity() == 2);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cvSkipReason).getVisibility());
        tap(dialog.findViewById(R.id.cvFinalOrder));
        assertEquals(main.getString(R.string.error_field_required), ((EditText) dialog.findViewById(R.id.et_received_amount)).getError());

        ((Spinner) dialog.findViewById(R.id.sp_skip_spinner)).setSelection(1);
        // Runs the spinner's selection listener before the button label is read. Position 1 turns
        // the button into Skip, which then stores status 10 and skip id 1.
        idle();
        assertEquals("Skip", ((TextView) dialog.findViewById(R.id.txt_final_order)).getText().toString());
        tap(dialog.findViewById(R.id.cvFinalOrder));
        waitFor(() -> stored(order.getId()).getStatus().getId() == 10);
        assertEquals(1, stored(order.getId()).getSkip_id());
    }

    @Test
    public void deliveryOfflineIsKeptOnTheOrderForTheSync() throws Exception {
        Order order = serverOrder(1, 1, 2);
        act(order.getId(), "Pickup");
        toast("Customer Notified");
        act(order.getId(), "Deliver");
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_received_amount)).setText("14.70");
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the network just before the tap means the delivery is kept locally. The test
        // checks the toast, the payment of 14.70, and an unsynced order that carries an offline
        // status for the sync.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(dialog.findViewById(R.id.cvFinalOrder));
        assertEquals(main.getString(R.string.order_saved_locally), ShadowToast.getTextOfLatestToast());
        Order kept = stored(order.getId());
        assertEquals(14.70, kept.getReceivedPayment(), 0.001);
        assertTrue(!kept.isSynced() && kept.getOfflineStatus() != null);
    }

    @Test
    public void collectMarksTheDriverArrived() throws Exception {
        Order order = serverOrder(3, 2, 1);
        act(order.getId(), "Collect");
        // The switch to the journey plan follows the server's answer, so the test waits for it.
        // After that, the stored order must be marked as arrived.
        waitFor(() -> screen(main) instanceof JourneyPlanFragment);
        assertEquals(1, stored(order.getId()).getIs_order_arrived());
    }

    @Test
    public void editOpensTheOrderWithItsItems() throws Exception {
        Order order = serverOrder(1, 2, 4);
        act(order.getId(), "Edit");
        assertTrue(screen(main) instanceof CreateOrderFragment2);
        assertEquals(main.getString(R.string.title_edit_order), main.getTitle().toString());
        View view = screen(main).getView();
        // Tapping plus on the first item and then submitting turns the quantity of 4 into 5 in the
        // stored order.
        tap(row(view.findViewById(R.id.co_items), 0).findViewById(R.id.qv_plus));
        tap(view.findViewById(R.id.co_submit));
        toast("saved");
        assertEquals(5, stored(order.getId()).getOrderItems().get(0).getQuantity());
    }
}
