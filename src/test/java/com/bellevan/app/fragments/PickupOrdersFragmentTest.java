/*
 * Tests the pickup-order screen under Robolectric. Each test creates a pickup order on the server
 * with pickupOrder, reaches PickupOrdersFragment either from a multi_pickup push intent or from
 * the navigation menu, and finds that order's row through rowOf. Each test calls
 * OrderScreens.start itself, which sets main so that closeScreen can remove the shown screen
 * afterwards. Results are checked against the server's pickup list, and against the map screen and
 * directions intent that a row opens.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.OrderScreens.open;
import static com.bellevan.app.fragments.OrderScreens.row;
import static com.bellevan.app.fragments.OrderScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.dto.OrderDTO;
import com.bellevan.app.models.dto.OrderItemDTO;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pickup orders, opened by the multi-pickup push and from the menu: pick up an order, map its customer. */
@RunWith(RobolectricTestRunner.class)
public class PickupOrdersFragmentTest {
    private MainActivity main;

    @After
    public void closeScreen() {
        OrderScreens.close(main);
    }

    /** A pickup order the driver took on the server for the customer. */
    private static Order pickupOrder(long customerId) throws InterruptedException {
        OrderDTO dto = new OrderDTO();
        // Unlike OrderScreens.serverOrder, this sets ispickup to 1 so that the order is expected
        // in the pickup list. The line is one unit of product 3 with no discount.
        dto.realmSet$ispickup(1);
        OrderItemDTO line = new OrderItemDTO();
        line.setProductId(3);
        line.setQuantity(1);
        dto.getItems().add(line);
        Order[] saved = new Order[1];
        new ApiClient(RuntimeEnvironment.getApplication()).saveOrder(customerId, dto, (order, success, message) -> saved[0] = order);
        // saveOrder answers through the callback. The order it returns carries the server's id,
        // which rowOf and the checks look for.
        waitFor(() -> saved[0] != null);
        return saved[0];
    }

    /** The row of the order in the pickup list, once loaded. */
    private View rowOf(long orderId) throws InterruptedException {
        RecyclerView list = screen(main).getView().findViewById(R.id.orders_list);
        // Checks for a null adapter first, because the list may exist before it has one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The trailing space keeps order 12 from matching the row of order 123.
            if (((TextView) row.findViewById(R.id.row_title)).getText().toString().startsWith("#" + orderId + " ")) {
                return row;
            }
        }
        throw new AssertionError("order " + orderId + " not listed");
    }

    @Test
    public void pushOpensPickupsAndAnOrderIsPickedUp() throws Exception {
        main = OrderScreens.start();
        Order order = pickupOrder(3);
        // A second activity started with the push extras replaces the one from OrderScreens.start.
        // The order id travels as a string.
        main = AppRunner.start(new Intent().putExtra("action", "multi_pickup").putExtra("order_id", String.valueOf(order.getId())));
        assertTrue(screen(main) instanceof PickupOrdersFragment);
        tap(((ViewGroup) rowOf(order.getId()).findViewById(R.id.row_actions)).getChildAt(0));
        boolean[] picked = new boolean[1];
        // Each check sends a new request for the pickup list, and picked holds the latest answer.
        // The wait ends once the picked-up order is no longer listed.
        waitFor(() -> {
            new ApiClient(main).getPickupOrders((orders, success, message) -> {
                picked[0] = orders.stream().noneMatch(o -> o.getId() == order.getId());
            });
            return picked[0];
        });
    }

    @Test
    public void mapShowsTheCustomerWithDirections() throws Exception {
        main = OrderScreens.start();
        Order order = pickupOrder(1);
        assertTrue(open(main, R.id.nav_pickup_orders) instanceof PickupOrdersFragment);
        // The third action button on the row opens the customer's map.
        tap(((ViewGroup) rowOf(order.getId()).findViewById(R.id.row_actions)).getChildAt(2));
        assertTrue(screen(main) instanceof CustomerMapFragment);
        assertEquals("Al Noor Grocery", main.getTitle().toString());
        View view = screen(main).getView();
        assertEquals(View.GONE, view.findViewById(R.id.cm_set_location).getVisibility());
        tap(view.findViewById(R.id.cm_directions));
        Intent directions = shadowOf(main).getNextStartedActivity();
        // Directions starts a navigation intent whose query begins with the customer's
        // coordinates, 25.113.
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("google.navigation:q=25.113"));
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) view.findViewById(R.id.cm_map)).getMapAsync(ready -> map[0] = ready);
        idle();
        assertEquals("Al Noor Grocery", map[0].markers.get(0).getTitle());
    }
}
