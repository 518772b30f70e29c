/*
 * Tests the position reports sent when the driver goes on duty through the driver status dialog.
 * Before each test the app starts, the test registers on the EventBus to count
 * LocationUpdatedOnServer events, and the shared static BaseFragment.currentLocation is set.
 * goOnDuty forces the duty flag off, then walks the menu and the dialog. The first test checks an
 * online send, a report queued in the database while offline, and SyncDataService flushing that
 * queue. The second checks that, with no address found, the location_update counter cycles and
 * only one of three reports reaches the server.
 */
package com.bellevan.app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.LocationsLog;
import com.bellevan.app.models.events.LocationUpdatedOnServer;
import com.bellevan.app.services.SyncDataService;
import com.milenow.app.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.SignIn;

/** The driver's position reports, sent when the duty status changes in the driver status dialog. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdaterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented on each server-confirmed report event; tests poll it to know a report got
     * through.
     */
    private int reported;
    private MainActivity main;

    @Subscribe
    public void onReported(LocationUpdatedOnServer event) {
        reported++;
    }

    @Before
    public void start() throws Exception {
        main = AppRunner.start();
        EventBus.getDefault().register(this);
        // The field is static and shared with the app, so tests change its latitude to tell one
        // report from another.
        BaseFragment.currentLocation = new Location("gps");
        BaseFragment.currentLocation.setLatitude(25.08);
        BaseFragment.currentLocation.setLongitude(55.14);
    }

    @After
    public void stop() {
        // Unregistering stops this instance from receiving events after its test ends.
        EventBus.getDefault().unregister(this);
    }

    /** Opens the driver status dialog from the menu while off duty and goes on duty. */
    private void goOnDuty() {
        // Duty is forced off first so the toggle always moves the driver to on duty.
        new AppPreferences(app).setDutyStatus(app, false);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.nav_driver_status, 0);
        AppRunner.idle();
        // The dialog is taken as the first fragment in the manager. Its duty toggle is pressed
        // before the dialog is closed.
        View dialog = main.getSupportFragmentManager().getFragments().get(0).getView();
        dialog.findViewById(R.id.toggle_duty).performClick();
        dialog.findViewById(R.id.img_cancel).performClick();
        AppRunner.idle();
    }

    private void network(boolean connected) {
        // Sets a connected Wi-Fi network or none. No broadcast is sent, so only later connectivity
        // checks see the change.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
                : null);
    }

    private static String serverPosition() {
        // Signs in again and returns the stored user_pref JSON. The tests look for the reported
        // latitude in it.
        SignIn.signIn(RuntimeEnvironment.getApplication(), "driver", "van123");
        return PreferencesManager.getString("user_pref");
    }

    /** A geocoder that finds an address wherever it is asked. */
    @Implements(Geocoder.class)
    public static class AnyAddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 Marina Walk");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = AnyAddressGeocoder.class)
    public void positionIsSentOnlineAndQueuedForTheSyncOffline() throws Exception {
        goOnDuty();
        AppRunner.waitFor(() -> reported == 1);
        // The server keeps the latitude as a quoted string, and nothing may be queued while
        // online.
        assertTrue(serverPosition().contains("\"latitude\":\"25.08\""));
        assertTrue(new RealmHelper().getLocationLogs().isEmpty());

        network(false);
        BaseFragment.currentLocation.setLatitude(25.2);
        goOnDuty();
        // Offline, the report is queued in the database instead, with the new latitude, data flag
        // 0 and driver status flag 1.
        AppRunner.waitFor(() -> new RealmHelper().getLocationLogs().size() == 1);
        LocationsLog queued = new RealmHelper().getLocationLogs().get(0);
        assertEquals(25.2, queued.getLat(), 0);
        assertEquals(0, queued.isIsdataEnable());
        assertEquals(1, queued.getIsDriverStatus());

        network(true);
        // Robolectric only records service starts, so the service is run directly to flush the
        // queue.
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        AppRunner.waitFor(() -> new RealmHelper().getLocationLogs().isEmpty());
        assertTrue(serverPosition().contains("\"latitude\":\"25.2\""));
    }

    @Test
    public void withoutAnAddressOnlyEveryThirdReportIsSent() throws Exception {
        // Without the geocoder shadow no address is found. The counter starts at 0 and is expected
        // to read done % 3 after each report, so calls 1, 2 and 3 leave it at 1, 2 and 0.
        PreferencesManager.putInt("location_update", 0);
        for (int i = 1; i <= 3; i++) {
            goOnDuty();
            final int done = i;
            AppRunner.waitFor(() -> PreferencesManager.getInt("location_update", 0) == done % 3);
        }
        // Of the three reports, only one reaches the server, and none is left queued.
        AppRunner.waitFor(() -> reported == 1);
        List<LocationsLog> queued = new RealmHelper().getLocationLogs();
        assertTrue(queued.isEmpty());
    }
}
