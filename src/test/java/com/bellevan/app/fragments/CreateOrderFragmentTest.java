/*
 * Robolectric tests of order entry, opened from the navigation menu of the MainActivity that
 * OrderScreens.start returns and closed again after each test. chooseCustomer filters the customer
 * box and taps the first match, and addFirstProduct picks a category and raises the first
 * product's quantity in the product screen. After submit, savedOrder reads the order number from
 * the toast and loads that order from storage to check its prices and fields. The last test
 * replaces the screen with the courier order form, which asks for receiver details instead of
 * products.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.OrderScreens.open;
import static com.bellevan.app.fragments.OrderScreens.row;
import static com.bellevan.app.fragments.OrderScreens.stored;
import static com.bellevan.app.fragments.OrderScreens.tap;
import static com.bellevan.app.fragments.OrderScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderItem;
import com.milenow.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new order from the navigation menu: customer, products with a discount and special price, submitted to the server. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderFragmentTest {
    private MainActivity main;

    @Before
    public void openNewOrder() throws Exception {
        main = OrderScreens.start();
        // open returns the fragment now on screen, so the menu item must lead to
        // CreateOrderFragment2.
        assertTrue(open(main, R.id.nav_new_order) instanceof CreateOrderFragment2);
    }

    @After
    public void closeScreen() {
        OrderScreens.close(main);
    }

    private View view() {
        return screen(main).getView();
    }

    private void chooseCustomer(String search) throws InterruptedException {
        ListAdapter adapter = ((AutoCompleteTextView) view().findViewById(R.id.co_customer_search)).getAdapter();
        ((Filterable) adapter).getFilter().filter(search);
        waitFor(() -> adapter.getCount() > 0);
        // The tapped row view is built by the adapter with the screen's root as parent; tapping it
        // selects that customer.
        tap(adapter.getView(0, null, (ViewGroup) view()));
    }

    /** In the product screen: the first category, then plus on the first product's row. */
    private void addFirstProduct(int quantity) {
        tap(row(view().findViewById(R.id.rv_category_list), 0));
        RecyclerView products = view().findViewById(R.id.rv_product_list);
        for (int i = 0; i < quantity; i++) {
            tap(row(products, 0).findViewById(R.id.qv_plus));
        }
    }

    /** The order the toast names ("Order BV-181 saved"), as stored. */
    private static Order savedOrder() {
        // "Order BV-181 saved" splits to "BV-181", substring(3) leaves "181", and order 181 is
        // loaded; this needs the number in the second word after a three-character prefix.
        return stored(Long.parseLong(ShadowToast.getTextOfLatestToast().split(" ")[1].substring(3)));
    }

    @Test
    public void orderWithDiscountAndSpecialPriceIsSubmitted() throws Exception {
        chooseCustomer("Blue");
        assertTrue(texts(view()).contains("Blue Tower Offices"));
        tap(view().findViewById(R.id.co_add_product));
        assertTrue(screen(main) instanceof SelectProductFragment);
        // Picking a category first, then the discount icon, opens the discount list; choosing its
        // first entry returns to the product screen with that discount applied.
        tap(row(view().findViewById(R.id.rv_category_list), 0));
        tap(view().findViewById(R.id.discount_icon));
        assertTrue(screen(main) instanceof DiscountSelectFragment);
        RecyclerView discounts = view().findViewById(R.id.recyclerView);
        waitFor(() -> discounts.getAdapter().getItemCount() > 0);
        tap(row(discounts, 0));
        assertTrue(screen(main) instanceof SelectProductFragment);
        addFirstProduct(12);
        // Confirming the selection returns to the order screen, which sums up one line for the one
        // product.
        tap(view().findViewById(R.id.cvAddFinalItems));

        assertTrue(texts(view()), texts(view()).contains("1 items"));
        tap(view().findViewById(R.id.co_submit));
        toast("saved");
        Order saved = savedOrder();
        OrderItem line = saved.getOrderItems().get(0);
        // Twelve at 6.5 make 78.0; the discount of 3.9 is 5% of that, and the stored total after
        // tax is 78.0.
        assertEquals(6.5, line.getUnitPrice(), 0.001);
        assertEquals(12, line.getQuantity());
        assertEquals(3.9, line.getDiscountAmount(), 0.001);
        assertEquals(78.0, saved.getOrder_total_amount_after_tax(), 0.001);
    }

    @Test
    public void eachProductIsOneLineThatItsStepsChange() throws Exception {
        chooseCustomer("Blue");
        tap(view().findViewById(R.id.co_add_product));
        addFirstProduct(12);
        // Two taps on the second product's plus keep the first product's twelve: 14 items, and AED
        // 97 is 12 × 6.5 = 78 plus 2 × 9.5 = 19.
        tap(row(view().findViewById(R.id.rv_product_list), 1).findViewById(R.id.qv_plus));
        tap(row(view().findViewById(R.id.rv_product_list), 1).findViewById(R.id.qv_plus));
        assertEquals("14 Items", ((TextView) view().findViewById(R.id.tvItemCount)).getText().toString());
        assertEquals("AED 97", ((TextView) view().findViewById(R.id.tvItemAmount)).getText().toString());
    }

    @Test
    public void aFractionalPriceIsCountedWhole() throws Exception {
        chooseCustomer("Blue");
        tap(view().findViewById(R.id.co_add_product));
        addFirstProduct(0);
        tap(row(view().findViewById(R.id.rv_product_list), 1).findViewById(R.id.qv_plus));
        // With no units of the first product, one unit of the second shows its price with the
        // fraction, AED 9.5.
        assertEquals("AED 9.5", ((TextView) view().findViewById(R.id.tvItemAmount)).getText().toString());
    }

    @Test
    public void customerAndItemsAreRequired() throws Exception {
        // With no customer chosen, adding products is refused with a toast and the screen stays
        // the order form.
        tap(view().findViewById(R.id.co_add_product));
        assertEquals(main.getString(R.string.error_select_customer), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof CreateOrderFragment2);
        chooseCustomer("Noor");
        tap(view().findViewById(R.id.co_submit));
        // With a customer but no lines, submit is refused with the add-items error.
        assertEquals(main.getString(R.string.error_add_items), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courierOrderNeedsTheReceiverAndTakesNoProducts() throws Exception {
        // Shows the courier form in place of the product order form.
        main.replaceFragment(CreateOrderFragment.newInstance(), true, false);
        idle();
        chooseCustomer("Noor");
        tap(view().findViewById(R.id.co_submit));
        EditText address = view().findViewById(R.id.co_receiver_address);
        // A missing receiver address is reported as an error on the field itself, not by toast.
        assertEquals(main.getString(R.string.error_field_required), address.getError().toString());
        address.setText("Warehouse 2, Al Quoz");
        ((EditText) view().findViewById(R.id.co_receiver_phone)).setText("+971509998877");
        ((EditText) view().findViewById(R.id.co_cod)).setText("45.00");
        tap(view().findViewById(R.id.co_submit));
        toast("saved");
        Order saved = savedOrder();
        assertEquals("Warehouse 2, Al Quoz", saved.getReceiver_address());
        // The cash-on-delivery amount is stored as the string typed, "45.00".
        assertEquals("45.00", saved.getTo_be_received_cod());
    }
}
