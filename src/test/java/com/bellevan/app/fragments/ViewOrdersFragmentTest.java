/*
 * Builds a ViewOrdersFragment from the orders in the day-end summary with id 501, fetched through
 * ApiClient, and checks its rows. Setup shows the screen through replaceFragment, checks the title
 * and keeps the first row for the tests. After each test the screen is closed through
 * OrderScreens. The tests cover four cases: expanding an order's item list, opening an order in
 * the order creation screen, each instance keeping the list it was given, and hint mode.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.OrderScreens.row;
import static com.bellevan.app.fragments.OrderScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.models.dto.dayend.DayEndLoadoutResponse;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The delivered orders of a day end, shown as the day-end screen shows them, with their items. */
@RunWith(RobolectricTestRunner.class)
public class ViewOrdersFragmentTest {
    private MainActivity main;
    private View row;
    /**
     * A one-element array, so the callback lambda can hand the response back to the test.
     */
    private final DayEndLoadoutResponse[] dayEnd = new DayEndLoadoutResponse[1];

    @Before
    public void showDeliveredOrders() throws Exception {
        main = OrderScreens.start();
        new ApiClient(main).getDayEndSummary(501, (response, success, message) -> dayEnd[0] = response);
        waitFor(() -> dayEnd[0] != null);
        main.replaceFragment(ViewOrdersFragment.newInstance(dayEnd[0].getOrders()), true, false);
        idle();
        assertEquals(main.getString(R.string.view_orders), main.getTitle().toString());
        // The first row of the offload list is kept for every test.
        row = row(screen(main).getView().findViewById(R.id.offload_list), 0);
    }

    @After
    public void closeScreen() {
        OrderScreens.close(main);
    }

    @Test
    public void anOrderShowsItsItemsAndOpensAsANewOrder() throws Exception {
        assertTrue(texts(row).contains("104"));
        RecyclerView items = row.findViewById(R.id.order_item_list);
        // The header toggles the item list: the first tap shows it and the second hides it again.
        tap(row.findViewById(R.id.ll_header_detail));
        assertEquals(View.VISIBLE, items.getVisibility());
        assertTrue(texts(row(items, 0)).contains("5 Gallon Bottle"));
        tap(row.findViewById(R.id.ll_header_detail));
        assertEquals(View.GONE, items.getVisibility());

        // The arrow must open the order in CreateOrderFragment2 with its customer and items filled
        // in.
        tap(row.findViewById(R.id.arrow_icon));
        assertTrue(screen(main) instanceof CreateOrderFragment2);
        assertTrue(texts(screen(main).getView()).contains("Al Noor Grocery"));
        assertTrue(texts(screen(main).getView()).contains("5 Gallon Bottle"));
    }

    @Test
    public void aScreenMadeEarlierKeepsItsOwnOrders() {
        // The second newInstance call, with an empty list, must leave alone the orders held by the
        // instance made first. This shows the orders are kept per instance, not shared.
        ViewOrdersFragment earlier = ViewOrdersFragment.newInstance(dayEnd[0].getOrders());
        ViewOrdersFragment.newInstance(new ArrayList<>());
        main.replaceFragment(earlier, true, false);
        idle();
        assertTrue(texts(row(earlier.getView().findViewById(R.id.offload_list), 0)).contains("104"));
    }

    @Test
    public void hintModeShowsTheHintInstead() {
        // With hints on, the arrow tap must leave this screen in place and show the hint text
        // instead.
        new AppPreferences(main).setHintEnabled(main, true);
        tap(row.findViewById(R.id.arrow_icon));
        assertTrue(screen(main) instanceof ViewOrdersFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.hint_text).getVisibility());
    }
}
