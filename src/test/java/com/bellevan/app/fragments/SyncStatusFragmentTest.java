/*
 * Exercises the sync status screen and the sync service end to end under Robolectric. RealmHelper
 * seeds and inspects the local database, and PreferencesManager holds the manual-sync flag and the
 * sign-in token. Helpers tap views on the current screen, tap a module row in the status list,
 * simulate connectivity changes, and drain Robolectric's record of started services to tell
 * whether SyncDataService was launched. One test seeds offline data and an unsynced order, runs
 * the service, and checks both the upload and the data pulled back into the database. The others
 * cover the per-module log screen and the network-triggered sync.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.start;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverInfoScreensTest.drawn;
import static com.bellevan.app.fragments.DriverInfoScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.ApprovalRequests;
import com.bellevan.app.models.LocationsLog;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.Status;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.models.SubmitRequestOffline;
import com.bellevan.app.models.SyncLogger;
import com.bellevan.app.models.dto.FuelRequestDTO;
import com.bellevan.app.models.dto.OrderDTO;
import com.bellevan.app.models.enums.SyncModuleType;
import com.bellevan.app.services.SyncDataService;
import com.milenow.app.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The sync status screen, its logs, and the sync itself against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncStatusFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used both to seed data before the app reads it and to check what the sync wrote.
     */
    private final RealmHelper database = new RealmHelper();

    /**
     * Clicks a view on the fragment now shown and idles the main looper, so the click's effects
     * (screen changes, toasts, service starts) are in place before assertions.
     */
    private void tap(MainActivity main, int id) {
        screen(main).getView().findViewById(id).performClick();
        idle();
    }

    /** Scrolls the sync status list to the module's row and taps it. */
    private void tapRow(MainActivity main, SyncModuleType module) {
        RecyclerView list = screen(main).getView().findViewById(R.id.sync_list);
        // The scroll takes the module's ordinal as its position, so it relies on the rows
        // following SyncModuleType's declaration order. drawn() is then needed so the row exists
        // among the list's children.
        list.scrollToPosition(module.ordinal());
        drawn();
        // Matching is by title text, not by child index, because the visible children start
        // wherever the scroll left them. A module whose toString differs from its row title is
        // never clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.row_title)).getText().toString().equals(module.toString())) {
                list.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Whether SyncDataService was started since the last look. */
    private boolean syncStarted() {
        boolean started = false;
        // getNextStartedService removes one intent per call, so the loop empties the record. Later
        // calls therefore see only services started after this one. A start of any other service
        // is consumed without counting.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started |= intent.getComponent() != null && intent.getComponent().getClassName().equals(SyncDataService.class.getName());
        }
        return started;
    }

    /**
     * Passing null makes the device look offline. The broadcast lets the app's connectivity
     * receiver react, and the extra 50 ms of looper time runs tasks posted up to that far ahead.
     */
    private void setConnected(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void manualSyncShowsSyncNowWhichNeedsTheNetwork() throws Exception {
        MainActivity main = start();
        open(main, R.id.nav_sync_status);
        assertEquals("Sync Status", main.getTitle().toString());
        assertTrue(texts(screen(main).getView()).contains("Customer\n"));
        View syncNow = screen(main).getView().findViewById(R.id.syncNowButton);
        assertFalse(syncNow.isShown());

        // Turning manual sync on must store sync_manual as true and reveal Sync Now. With no
        // network, pressing it must only toast and must not start the service.
        tap(main, R.id.manualSyncToggleView);
        assertTrue(syncNow.isShown() && PreferencesManager.getBoolean("sync_manual"));
        setConnected(null);
        tap(main, R.id.syncNowButton);
        assertEquals("Please turn on Internet for sync.", ShadowToast.getTextOfLatestToast());
        assertFalse(syncStarted());

        // A second toggle must clear the preference and hide the button, so both states flip
        // together.
        tap(main, R.id.manualSyncToggleView);
        assertFalse(syncNow.isShown() || PreferencesManager.getBoolean("sync_manual"));
    }

    @Test
    public void syncNowSendsWhatWasSavedOfflineAndLoadsWhatTheScreensRead() throws Exception {
        MainActivity main = start();
        // Waits for the app's first load to fill the orders, because order 121 is looked up from
        // them below.
        waitFor(() -> !database.getOrders().isEmpty());
        // Queues one offline fuel request and one location log, then marks order 121 as delivered,
        // paid, unsynced and carrying a DTO, so the sync has work in each upload path.
        database.saveOfflineRequest(new SubmitRequestOffline(new FuelRequestDTO(1, "120", "95", "40")));
        database.saveLocationLog(new LocationsLog(25.2, 55.3, 80, 1, 1, 1, "0.0"));
        Order order = database.getOrders().stream().filter(o -> o.getId() == 121).findFirst().get();
        order.setDto(new OrderDTO());
        order.setStatus(Status.createDeliverStatus());
        order.setReceivedPayment(9.98);
        order.setSynced(false);
        database.saveOrder(order);
        // The one-element array lets the lambda set a flag the test can read. The listener is told
        // whether the refresh came from the service.
        boolean[] refreshed = new boolean[1];
        main.setRefreshListener(fromService -> refreshed[0] = fromService);

        // Sync Now is shown only in manual mode, so the flag is set before the screen opens.
        PreferencesManager.putBoolean("sync_manual", true);
        open(main, R.id.nav_sync_status);
        tap(main, R.id.syncNowButton);
        assertTrue(syncStarted());
        // Robolectric records the service start without running it, so the service is built and
        // started here by hand.
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        waitFor(() -> refreshed[0]);

        // Both local queues must be empty after the sync. The fuel request is then read back from
        // the server's approval requests, where it is the last incoming entry.
        assertTrue(database.getOfflineRequests().isEmpty() && database.getLocationLogs().isEmpty());
        ApprovalRequests[] requests = new ApprovalRequests[1];
        new ApiClient(app).getApprovalRequests((data, success, message) -> requests[0] = data);
        waitFor(() -> requests[0] != null);
        SubmitRequest sent = requests[0].getIncomings().get(requests[0].getIncomings().size() - 1);
        assertEquals(3, sent.getRequestType().getId());
        assertEquals(120.0, sent.realmGet$feulAmount(), 0.001);
        order = database.getOrders().stream().filter(o -> o.getId() == 121).findFirst().get();
        // The order is read again and must come back synced, with its DTO dropped and status id 3.
        assertTrue(order.isSynced() && order.getDto() == null && order.getStatus().getId() == 3);

        // These reads check the pull side of the sync: companies, a customer, products, language
        // labels, the latest load-out and skip reasons.
        assertEquals("Bellevan", database.getCompanies().get(0).getShortName());
        assertEquals("Al Noor Grocery", database.getCustomer(1).getName());
        assertEquals("Water Dispenser", database.getProducts(2, 2).get(0).getName());
        assertEquals("قبول", database.getLanguageLabels("1", 3).get(0).getValue());
        assertEquals(501, database.getLatestLoadout().getId());
        assertEquals("The address could not be found", database.getSkipReasons().get(1).getDescription());
        for (SyncModuleType module : new SyncModuleType[]{SyncModuleType.Company, SyncModuleType.Customer,
                SyncModuleType.LoadOut, SyncModuleType.WorkFlow, SyncModuleType.Orders, SyncModuleType.Locations}) {
            // A non-empty last-sync text shows that this module's sync ran.
            assertFalse(module + " not synced", database.getLastSyncText(module).isEmpty());
        }
        assertEquals("Request 1: Request submitted", database.getSyncLogs(SyncModuleType.WorkFlow).get(0).getSyncMessage());
        assertTrue(database.getSyncLogs(SyncModuleType.LoadOut).stream().anyMatch(log -> log.getSyncMessage().equals("Load-out: 1 loaded")));
    }

    @Test
    public void moduleLogListsItsEntriesAndClearingEmptiesIt() throws Exception {
        // Two WorkFlow entries, one synced and one not, are saved before start so the log screen
        // shows both states.
        database.saveSyncLog(new SyncLogger("WorkFlow", 1, "Request 1: Request submitted", true));
        database.saveSyncLog(new SyncLogger("WorkFlow", 2, "Request 2: Vehicle not found", false));
        MainActivity main = start();
        // LoadOut's log is emptied so its screen shows the empty-state text.
        database.clearSyncLogs(SyncModuleType.LoadOut);
        open(main, R.id.nav_sync_status);
        tapRow(main, SyncModuleType.LoadOut);
        assertTrue(screen(main) instanceof SyncLogViewFragment);
        assertEquals("Nothing was logged for this module yet.\n", texts(screen(main).getView()));
        // Back returns to the status list for the next row tap.
        main.onBackPressed();

        tapRow(main, SyncModuleType.WorkFlow);
        assertEquals("WorkFlow Sync Log", main.getTitle().toString());
        String shown = texts(screen(main).getView());
        assertTrue(shown.contains("Request 2: Vehicle not found\n") && shown.contains("Not synced") && shown.contains("Synced"));
        // Clearing must return to the status screen and delete the module's entries from the
        // database.
        tap(main, R.id.btnClearLog);
        assertTrue(screen(main) instanceof SyncStatusFragment);
        assertTrue(database.getSyncLogs(SyncModuleType.WorkFlow).isEmpty());
    }

    @Test
    public void networkComingBackStartsTheSyncOnlyWithADriverSignedIn() throws Exception {
        start();
        // Keeps the network and token the app started with, so both can be restored.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String token = PreferencesManager.getString("user_token_pref");
        // With the token blank, the network dropping and coming back must not start the sync.
        PreferencesManager.putString("user_token_pref", "");
        setConnected(null);
        setConnected(network);
        assertFalse(syncStarted());

        // With the token restored, the same offline-then-online sequence must start it.
        PreferencesManager.putString("user_token_pref", token);
        setConnected(null);
        setConnected(network);
        assertTrue(syncStarted());
    }
}
