/*
 * Drives the load-out screen under Robolectric and checks both what it shows and what the server
 * reports back through DriverScreens.server. Each test gets a fresh app from DriverScreens.start,
 * then openLoadout signs a driver in, opens the screen from the menu and stores its list in the
 * rows field, which rowButton and the assertions read. Server state carries over between tests, so
 * a test that changes driver2's load-out affects every later one. The letter prefixes set the
 * order in which the tests run.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverScreens.offline;
import static com.bellevan.app.fragments.DriverScreens.open;
import static com.bellevan.app.fragments.DriverScreens.row;
import static com.bellevan.app.fragments.DriverScreens.server;
import static com.bellevan.app.fragments.DriverScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.enums.SyncModuleType;
import com.google.gson.JsonObject;
import com.milenow.app.R;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.SignIn;

/**
 * Today's load-out, opened from the navigation menu. The driver's load-out is accepted already;
 * driver2's is pending, so its tests run in name order and the one that accepts it runs last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoadoutFragmentTest {
    /**
     * Replaced in a_aPushForAnApprovedLoadoutOpensIt by an activity started from a push intent.
     */
    private MainActivity main;
    /**
     * Set only by openLoadout, so it stays null in tests that never call it.
     */
    private RecyclerView rows;

    @Before
    public void startApp() throws Exception {
        // Seeds the local database and waits for the load-out fetch before every test, so the
        // screen always opens with data already stored.
        main = DriverScreens.start();
    }

    /**
     * The sign-in must succeed first, because the server answers for the signed-in driver and each
     * driver has a different load-out.
     */
    private View openLoadout(String driver, String password) throws Exception {
        assertTrue(SignIn.signIn(RuntimeEnvironment.getApplication(), driver, password));
        assertTrue(open(main, R.id.nav_load_out) instanceof LoadoutFragment);
        View view = screen(main).getView();
        rows = view.findViewById(R.id.catalogList);
        // The adapter is checked for null first so that the condition does not throw before the
        // list has one. A load-out with no items would never satisfy this wait.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return view;
    }

    /** The Accept (0) or Reject (1) button of a row. */
    private View rowButton(int position, int button) {
        // row lays the list out before the lookup so that the row view exists. The index counts
        // children of row_actions, so it depends on the button order in that layout.
        return ((ViewGroup) row(rows, position).findViewById(R.id.row_actions)).getChildAt(button);
    }

    /**
     * Fetched fresh on every call, so each assertion sees the server's state after the taps that
     * came before it.
     */
    private JsonObject loadout() throws Exception {
        return server("loadouts").getAsJsonObject("data");
    }

    /**
     * Items are read by position, so the tests rely on rows 0 and 1 on screen matching items 0 and
     * 1 in the server's array.
     */
    private long accepted(int item) throws Exception {
        return loadout().getAsJsonArray("items").get(item).getAsJsonObject().get("accepted").getAsLong();
    }

    @Test
    public void a_todaysLoadoutShowsItsItemsBooksAndAssets() throws Exception {
        // driver's load-out has six rows. Row 5 is the asset row: its text begins with the asset
        // type and includes its code.
        View view = openLoadout("driver", "van123");
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(" # 501", ((TextView) view.findViewById(R.id.cat_load_num)).getText().toString());
        assertEquals("Loadout already accepted", ((TextView) view.findViewById(R.id.txt_status)).getText().toString());
        assertTrue(texts(row(rows, 0)).contains("5 Gallon Bottle"));
        assertTrue(texts(row(rows, 5)).startsWith("Cooler"));
        assertTrue(texts(row(rows, 5)).contains("CL-1002"));
    }

    @Test
    public void a_aPushForAnApprovedLoadoutOpensIt() throws Exception {
        // Both extras carry the same value. The resulting screen must be the load-out screen
        // instead of the default one.
        main = AppRunner.start(new Intent().putExtra("type", "approved_loadout").putExtra("action", "approved_loadout"));
        assertTrue(screen(main) instanceof LoadoutFragment);
    }

    @Test
    public void b_aRefusedAcceptAllKeepsTheProductsAndStock() throws Exception {
        // Accepting a load-out that is already accepted is refused with a toast. The product count
        // and the Stand count must be unchanged afterwards, so a refusal wipes nothing locally.
        openLoadout("driver", "van123");
        RealmHelper database = new RealmHelper();
        int products = database.getProducts().size();
        assertTrue(products > 0);
        tap(screen(main).getView().findViewById(R.id.btn_accept_all));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Load-out already accepted"));
        assertEquals(products, database.getProducts().size());
        assertEquals(10, database.getAvailableAssetCount("Stand"), 0);
    }

    @Test
    public void b_offlineTheLastSyncIsShown() throws Exception {
        openLoadout("driver", "van123");
        // Going back first means that reopening from the menu builds a new screen after the
        // network is gone.
        main.onBackPressed();
        offline();
        open(main, R.id.nav_load_out);
        // The stored text must be non-empty, or the comparison would also pass against an empty
        // label.
        String lastSync = new RealmHelper().getLastSyncText(SyncModuleType.LoadOut);
        assertFalse(lastSync.isEmpty());
        assertEquals(lastSync, ((TextView) screen(main).getView().findViewById(R.id.lastViewed)).getText().toString());
    }

    @Test
    public void c_oneRowIsRejectedOrAcceptedAlone() throws Exception {
        openLoadout("driver2", "van456");
        // Rejects row 0 and then accepts row 1. A load-out that is only partly accepted stays
        // unaccepted on the server, and the screen stays open.
        tap(rowButton(0, 1));
        waitFor(() -> main.getString(R.string.submitted_request).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, accepted(0));

        // Resetting first means the next wait sees only the toast from the Accept tap, not the one
        // left over from the Reject tap.
        ShadowToast.reset();
        tap(rowButton(1, 0));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, accepted(1));
        assertTrue(screen(main) instanceof LoadoutFragment);
        assertEquals(0, loadout().get("is_accepted").getAsLong());
    }

    @Test
    public void d_inHintModeAcceptAllOnlyExplains() throws Exception {
        View view = openLoadout("driver2", "van456");
        // In hint mode the tap only puts the button's name into hint_text. is_accepted staying 0
        // shows that no request went out.
        shadowOf(main).clickMenuItem(R.id.action_hint);
        tap(view.findViewById(R.id.btn_accept_all));
        assertEquals("Accept All", ((TextView) main.findViewById(R.id.hint_text)).getText().toString());
        assertTrue(screen(main) instanceof LoadoutFragment);
        assertEquals(0, loadout().get("is_accepted").getAsLong());
    }

    @Test
    public void e_rejectingAllLeavesTheLoadoutPending() throws Exception {
        openLoadout("driver2", "van456");
        // Reject all leaves the screen but leaves both items at 0 and the load-out pending, which
        // the test that accepts it needs.
        tap(screen(main).getView().findViewById(R.id.btn_reject_all));
        waitFor(() -> !(screen(main) instanceof LoadoutFragment));
        assertEquals(0, accepted(0));
        assertEquals(0, accepted(1));
        assertEquals(0, loadout().get("is_accepted").getAsLong());
    }

    @Test
    public void f_acceptingAllAcceptsTheLoadout() throws Exception {
        openLoadout("driver2", "van456");
        tap(screen(main).getView().findViewById(R.id.btn_accept_all));
        // Once accepted, the screen closes, the server sets is_accepted to 1, and the stored
        // load-out id becomes driver2's, 502.
        waitFor(() -> !(screen(main) instanceof LoadoutFragment));
        assertEquals(1, loadout().get("is_accepted").getAsLong());
        assertEquals(502, new RealmHelper().getLoadoutId());
    }
}
