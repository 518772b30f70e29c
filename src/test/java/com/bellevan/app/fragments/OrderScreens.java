package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.waitFor;

import android.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.dto.OrderDTO;
import com.bellevan.app.models.dto.OrderItemDTO;
import com.bellevan.app.services.SyncDataService;
import com.milenow.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the order screens share: the start with a sync, the menu, rows and orders made on the server. */
final class OrderScreens {

    private OrderScreens() {
    }

    /** Starts the app (the sync included) and puts the driver on duty. */
    static MainActivity start() throws Exception {
        MainActivity main = AppRunner.start();
        new AppPreferences(main).setDutyStatus(main, true);
        return main;
    }

    /** Takes the shown screen away, so it stops listening on the app-wide EventBus before the next test. */
    static void close(MainActivity main) {
        main.getFragmentManager().beginTransaction().remove(AppRunner.screen(main)).commitNow();
        idle();
    }

    /** Opens a screen from the navigation menu, as the driver does. */
    static Fragment open(MainActivity main, int itemId) {
        AppRunner.open(main, itemId);
        return AppRunner.screen(main);
    }

    /** A list's row, laid out as on the device: a phone 411 wide. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(411, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 411, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Waits for a toast that contains the text. */
    static void toast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    /** An order the driver took on the server for the customer: quantity of the product, with the discount given. */
    static Order serverOrder(long customerId, long productId, long quantity, long... discountId) throws InterruptedException {
        OrderDTO dto = new OrderDTO();
        OrderItemDTO line = new OrderItemDTO();
        line.setProductId(productId);
        line.setQuantity(quantity);
        line.setDiscountId(discountId.length > 0 ? discountId[0] : 0);
        dto.getItems().add(line);
        Order[] saved = new Order[1];
        new ApiClient(RuntimeEnvironment.getApplication()).saveOrder(customerId, dto, (order, success, message) -> saved[0] = order);
        waitFor(() -> saved[0] != null);
        return saved[0];
    }

    /** The stored copy of an order. */
    static Order stored(long orderId) {
        for (Order order : new RealmHelper().getOrders()) {
            if (order.getId() == orderId) {
                return order;
            }
        }
        return null;
    }
}
