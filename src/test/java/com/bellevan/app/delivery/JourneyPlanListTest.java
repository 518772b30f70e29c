/*
 * Exercises the journey plan list through JourneyPlanDriver, which starts the app on duty with a
 * known location. Each test reads orders back from the adapter or from fresh card views, and acts
 * by clicks, menu items or raw touch events. After each action it idles the looper or polls with
 * waitFor. Server state is changed or read through ApiClient, and every test closes any leftover
 * order dialog.
 */
package com.bellevan.app.delivery;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.delivery.JourneyPlanDriver.app;
import static com.bellevan.app.delivery.JourneyPlanDriver.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bellevan.app.database.ApiClient;
import com.bellevan.app.models.Order;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.milenow.app.R;
import com.ramotion.foldingcell.FoldingCell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The journey plan's list of orders: what it shows, refreshing, sorting, cards, the map and hint mode. */
@RunWith(RobolectricTestRunner.class)
public class JourneyPlanListTest {

    /**
     * The card comes from driver.card, which builds a fresh view from the adapter, so the text
     * reflects the current binding.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @After
    public void closeDialogs() {
        JourneyPlanDriver.closeDialogs();
    }

    @Test
    public void listShowsTheDriversOpenOrders() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        // The list must include order 172 and leave out orders 104 and 106.
        assertTrue(driver.ids().contains(172L));
        assertFalse(driver.ids().contains(104L));
        assertFalse(driver.ids().contains(106L));
        View card = driver.card(172);
        assertEquals("172", text(card, R.id.order_id));
        // The value field puts the currency and amount on the first line and the payment term on
        // the second.
        assertEquals("AED 315.0\nCash", text(card, R.id.tv_order_value));
        assertEquals("Shop 4, Al Barsha 1", text(card, R.id.tv_company_address));
    }

    @Test
    public void refreshDropsAnOrderCompletedElsewhere() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        assertTrue(driver.ids().contains(180L));
        boolean[] done = new boolean[1];
        // Order 180 is completed directly through ApiClient, outside the list, and done is set
        // from the callback's ok flag. The many positional arguments are passed as the call
        // requires.
        new ApiClient(app()).completeOrder(501, 180, 157.5, 1, "", "Shop 4", 25.113, 55.2, 0, "", "", "", "", "", "", "", "",
                "", "Delivered", 0, "", "", "", "", (order, ok, message) -> done[0] = ok);
        waitFor(() -> done[0]);
        // The list menu action reloads the orders, so waitFor polls until 180 has dropped out.
        shadowOf(driver.main).clickMenuItem(R.id.action_list);
        waitFor(() -> !driver.ids().contains(180L));
    }

    @Test
    public void eachSortKeyOrdersTheList() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        // From this position, orders 105 and 172 are 2 and 9 apart. The waitFor ensures distances
        // exist before any distance-based sort is checked.
        JourneyPlanDriver.moveTo(25.2048, 55.2708);
        shadowOf(driver.main).clickMenuItem(R.id.action_list);
        waitFor(() -> driver.order(105).getOrder_distance() == 2 && driver.order(172).getOrder_distance() == 9);
        // Pairs by index with keys: the button at index i must produce the order given by
        // keys.get(i).
        int[] buttons = {R.id.btn_order_amount_sort, R.id.btn_payment_term_sort, R.id.btn_avl_qty_sort, R.id.btn_order_qty_sort,
                R.id.btn_far_sort, R.id.btn_close_sort, R.id.btn_area_sort};
        // These are the expected orders: the first button sorts by id descending, btn_far_sort by
        // distance descending, btn_close_sort by distance ascending, and btn_area_sort by locality
        // descending, with a null locality treated as empty.
        List<Comparator<Order>> keys = List.of(Comparator.comparing(Order::getId).reversed(),
                Comparator.comparing((Order o) -> o.getPayment_term().getPayment_name(), String.CASE_INSENSITIVE_ORDER).reversed(),
                Comparator.comparing(Order::getTotalQty), Comparator.comparing(Order::getOrder_amount_sorting),
                Comparator.comparing(Order::getOrder_distance).reversed(), Comparator.comparing(Order::getOrder_distance),
                Comparator.comparing((Order o) -> o.getLocality() == null ? "" : o.getLocality(), String.CASE_INSENSITIVE_ORDER).reversed());
        // Sorting a copy of the shown rows and comparing it with the rows checks the order.
        // List.sort is stable, so rows with equal keys keep their shown order and ties can never
        // fail. For example, after btn_close_sort, 105 at 2 must come before 172 at 9.
        for (int i = 0; i < buttons.length; i++) {
            driver.list().getView().findViewById(buttons[i]).performClick();
            idle();
            List<Order> rows = new ArrayList<>();
            driver.ids().forEach(id -> rows.add(driver.order(id)));
            List<Order> sorted = new ArrayList<>(rows);
            sorted.sort(keys.get(i));
            assertEquals("key " + i, sorted, rows);
        }

        List<Long> before = driver.ids();
        // Clearing the active network puts the app offline, so a sort tap must show the offline
        // alert and leave the rows unchanged.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        driver.list().getView().findViewById(R.id.btn_order_amount_sort).performClick();
        assertEquals(app().getString(R.string.offline_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(before, driver.ids());
    }

    @Test
    public void tappingACardUnfoldsItAndAgainFoldsIt() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        // row scrolls the order into view and returns the attached child, so its fold state is
        // live; a view from card would be detached.
        FoldingCell card = (FoldingCell) driver.row(172);
        int position = driver.ids().indexOf(172L);
        // The position is passed as both the position and the item id.
        driver.rows().performItemClick(card, position, position);
        idle();
        assertTrue(card.isUnfolded());
        driver.rows().performItemClick(card, position, position);
        idle();
        assertFalse(card.isUnfolded());
    }

    @Test
    public void aTouchUnfoldsACardAndItsCloseButtonFoldsItForGood() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        FoldingCell card = (FoldingCell) driver.row(172);
        int position = driver.ids().indexOf(172L);
        float x = card.getWidth() / 2f;
        // Aims at the centre of the card's title strip, adding the card's top because ListView
        // touch coordinates are relative to the list.
        float y = card.getTop() + card.findViewById(R.id.title_main).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        driver.rows().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        driver.rows().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for a second lets the posted click and the unfold animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(card.isUnfolded());

        card.findViewById(R.id.img_close).performClick();
        idle();
        // Binding the same position again, with this card reused, checks that the close survives a
        // rebind instead of being reset.
        driver.rows().getAdapter().getView(position, card, driver.rows());
        assertFalse(card.isUnfolded());
    }

    @Test
    public void mapShowsThePickupAndDeliveryMarkers() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        driver.card(172).findViewById(R.id.map_expand).performClick();
        idle();
        // The map dialog is shown under the same order_dialog tag as the detail dialog.
        OrderMapDialog dialog = (OrderMapDialog) driver.main.getSupportFragmentManager().findFragmentByTag("order_dialog");
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) dialog.getView().findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        idle();
        // The first marker is the pickup address and the second is the delivery address.
        assertEquals(2, map[0].markers.size());
        assertEquals("Warehouse 7, Al Quoz 3", map[0].markers.get(0).getTitle());
        assertEquals(25.135, map[0].markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("Shop 4, Al Barsha 1", map[0].markers.get(1).getTitle());
        assertEquals(55.2, map[0].markers.get(1).getPosition().longitude, 1e-9);
    }

    @Test
    public void distanceToEachOrderFollowsTheDriver() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        JourneyPlanDriver.moveTo(25.2048, 55.2708);
        shadowOf(driver.main).clickMenuItem(R.id.action_list);
        // The distance is shown in the amount field with two decimals and a trailing space, and KM
        // sits in the currency field.
        waitFor(() -> "9.00 ".equals(text(driver.card(172), R.id.txt_order_amount)));
        assertEquals("KM", text(driver.card(172), R.id.txt_order_currency));
        // After the driver moves and the list reloads, the distance to 172 must fall to 0.00.
        JourneyPlanDriver.moveTo(25.135, 55.234);
        shadowOf(driver.main).clickMenuItem(R.id.action_list);
        waitFor(() -> "0.00 ".equals(text(driver.card(172), R.id.txt_order_amount)));
    }

    @Test
    public void hintModeShowsHintsInsteadOfActing() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        // The hints icon switches hint mode on, so taps show a hint text and skip their normal
        // action.
        driver.main.findViewById(R.id.action_hints_icon).performClick();
        idle();
        List<Long> before = driver.ids();
        driver.list().getView().findViewById(R.id.btn_close_sort).performClick();
        assertEquals("Closest", driver.hint());
        // The sort did not run, so the order of ids is unchanged.
        assertEquals(before, driver.ids());
        driver.card(172).findViewById(R.id.cvOrderDeliver).performClick();
        idle();
        assertEquals("Action Icon", driver.hint());
        // No order dialog opened from the deliver icon.
        assertNull(driver.main.getSupportFragmentManager().findFragmentByTag("order_dialog"));

        // A second tap switches hint mode off, so open can show the dialog.
        driver.main.findViewById(R.id.action_hints_icon).performClick();
        JourneyPlanDriver.OrderDialog order = driver.open(172);
        // img_hint turns hint mode on inside the dialog, so the proceed tap shows its step name
        // plus Button.
        order.tap(R.id.img_hint);
        String step = order.proceed();
        order.tap(R.id.btn_proceed);
        assertEquals(step + " Button", driver.hint());
        Thread.sleep(300);
        idle();
        // After the wait, the button still reads the same step, so the tap did not advance the
        // order.
        assertEquals(step, order.proceed());
    }

    @Test
    public void bulkDeliveryTakesOnlyArrivedOrders() throws Exception {
        JourneyPlanDriver driver = JourneyPlanDriver.start();
        // Multiple-orders mode turns a title tap into a selection toggle.
        shadowOf(driver.main).clickMenuItem(R.id.action_multiple_orders);
        idle();
        View refused = driver.card(171);
        refused.findViewById(R.id.title_main).performClick();
        // Order 171 is refused with a toast and stays unselected.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please "));
        assertEquals(View.GONE, refused.findViewById(R.id.ll_selected_order).getVisibility());
        View chosen = driver.card(179);
        chosen.findViewById(R.id.title_main).performClick();
        // Selecting 179 sets the subtotal of the selected orders to 472.5.
        assertEquals("472.5", ((TextView) driver.list().getView().findViewById(R.id.multi_suttotal)).getText().toString());
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.ll_selected_order).getVisibility());
        // Rebinding 171 into the view used for 179 must hide the selection mark, so the adapter
        // resets it on every binding.
        View reused = driver.rows().getAdapter().getView(driver.ids().indexOf(171L), chosen, driver.rows());
        assertEquals(View.GONE, reused.findViewById(R.id.ll_selected_order).getVisibility());

        // Proceed completes the selected order: the server status becomes 3 and the list drops
        // 179.
        driver.list().getView().findViewById(R.id.btn_multi_proceed).performClick();
        waitFor(() -> "Order Completed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server(179).getStatus().getId());
        waitFor(() -> !driver.ids().contains(179L));
    }
}
