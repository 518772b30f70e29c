/*
 * Tests the day-end summary of the latest loadout through the DriverScreens helpers. Each test
 * starts the app fresh and opens the summary from the navigation menu; openSummary then waits
 * until the offload list holds more than one item before the loadout id, offload rows and billed
 * cash are read. Other tests toggle a section's product list, open the day's orders, and check
 * that the entry only toasts when no loadout is stored.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverScreens.open;
import static com.bellevan.app.fragments.DriverScreens.row;
import static com.bellevan.app.fragments.DriverScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.RealmHelper;
import com.milenow.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The day-end summary of the latest load-out (501), opened from the navigation menu. */
@RunWith(RobolectricTestRunner.class)
public class DayEndFragment2Test {
    private MainActivity main;
    private View view;
    private RecyclerView offload;

    @Before
    public void startApp() throws Exception {
        // A fresh activity for every test, so the screen state of one test never reaches the next.
        main = DriverScreens.start();
    }

    private void openSummary() throws Exception {
        view = open(main, R.id.nav_day_end_summary).getView();
        offload = view.findViewById(R.id.offload_list);
        // Waits for more than one item; the product checked below sits at position 1.
        waitFor(() -> offload.getAdapter().getItemCount() > 1);
    }

    @Test
    public void theSummaryShowsTheLoadoutWhatIsLeftAndWhatWasBilled() throws Exception {
        openSummary();
        assertEquals("501", ((TextView) view.findViewById(R.id.tv_id_loadout)).getText().toString());
        // The offload list holds three adapter items in all.
        assertEquals(3, offload.getAdapter().getItemCount());
        assertTrue(texts(row(offload, 1)).startsWith("1\nRefillable 5 gallon bottle\n"));
        double billedCash = Double.parseDouble(((TextView) view.findViewById(R.id.tvCashWithTaxBilled)).getText().toString());
        // The billed cash total must be at least 29.4.
        assertTrue(billedCash >= 29.4);
    }

    @Test
    public void aSectionOpensAndCloses() throws Exception {
        openSummary();
        View products = view.findViewById(R.id.product_lst_layout);
        // Comparing against the starting visibility, rather than a fixed value, works whichever
        // state the section opens in.
        int shown = products.getVisibility();
        tap(view.findViewById(R.id.layout_product));
        assertTrue(products.getVisibility() != shown);
        tap(view.findViewById(R.id.layout_product));
        assertEquals(shown, products.getVisibility());
    }

    @Test
    public void theDaysOrdersAreViewed() throws Exception {
        openSummary();
        tap(view.findViewById(R.id.cvViewOrders));
        assertTrue(screen(main) instanceof ViewOrdersFragment);
    }

    @Test
    public void withoutALoadoutItAsksToAcceptOneFirst() {
        // Clearing the loadouts first leaves no loadout to summarise.
        new RealmHelper().clearLoadouts();
        open(main, R.id.nav_day_end_summary);
        assertEquals("Please accept load first", ShadowToast.getTextOfLatestToast());
    }
}
