/*
 * Checks DirectionsFetcher and the route toast on the customer map against the Directions service
 * started before each test. One test grants location permission, opens the orders list from the
 * toolbar popup menu, feeds a GPS fix and presses the first Map button it finds, then expects a
 * distance-and-time toast. The other tests build fetchers directly, with and without a waypoint
 * string. They compare the legs with straight-line distances from Location.distanceBetween, and
 * check that an unresolvable waypoint still makes the callback run, with null.
 */
package com.bellevan.app.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.fragments.CustomerMapFragment;
import com.google.maps.model.DirectionsLeg;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.LatLng;
import com.milenow.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.Directions;

/** Driving routes from the Directions service (its stand-in). */
@RunWith(RobolectricTestRunner.class)
public class DirectionsFetcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startService() throws Exception {
        Directions.start();
    }

    /**
     * Straight-line distance in metres between two points. The tests accept legs within 1 percent
     * of it.
     */
    private static float metres(LatLng from, LatLng to) {
        float[] result = new float[1];
        Location.distanceBetween(from.lat, from.lng, to.lat, to.lng, result);
        return result[0];
    }

    @Test
    public void mapOfAnOrderTellsTheRouteFromTheDriver() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = AppRunner.start();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Clicks every image button in the toolbar to open the popup menu that leads to the orders
        // list.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.nav_orders, 0);
        RecyclerView list = AppRunner.screen(main).getView().findViewById(R.id.orders_list);
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.08);
        here.setLongitude(55.14);
        here.setTime(System.currentTimeMillis());
        // Both timestamps are set so the simulated fix is complete.
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(here);
        AppRunner.idle();

        // Measuring and laying the list out 20000 pixels tall creates views for many positions, so
        // findViewByPosition can return rows beyond the first screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        // Walks the rows from the top and stops once a Map press has opened CustomerMapFragment. A
        // row with no Map button is passed over.
        for (int i = 0; !(AppRunner.screen(main) instanceof CustomerMapFragment); i++) {
            ViewGroup actions = list.getLayoutManager().findViewByPosition(i).findViewById(R.id.row_actions);
            for (int b = 0; b < actions.getChildCount(); b++) {
                if (((Button) actions.getChildAt(b)).getText().toString().equals("Map")) {
                    actions.getChildAt(b).performClick();
                }
            }
        }
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(" mins"));
        // The toast must have the form, for example, "12.3 km, 25 mins".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("[0-9.]+ km, [0-9]+ mins"));
    }

    @Test
    public void routeThroughWaypointsHasALegToEachStop() throws Exception {
        LatLng depot = new LatLng(25.08, 55.14);
        LatLng[] stops = {new LatLng(25.113, 55.2), new LatLng(25.185, 55.27)};
        LatLng customer = new LatLng(25.208, 55.3);
        DirectionsResult[] route = new DirectionsResult[2];
        // The waypoint string lists the two stops as lat,lng pairs joined by a bar. The second
        // fetcher has no waypoints and asks for a direct route.
        new DirectionsFetcher(depot, customer, "25.113,55.2|25.185,55.27", app.getString(R.string.map_key), result -> route[0] = result);
        new DirectionsFetcher(depot, customer, app.getString(R.string.map_key), result -> route[1] = result);
        AppRunner.waitFor(() -> route[0] != null && route[1] != null);

        DirectionsLeg[] legs = route[0].routes[0].legs;
        LatLng[] points = {depot, stops[0], stops[1], customer};
        // Two waypoints split the trip into three legs: depot to first stop, first stop to second
        // stop, and second stop to customer.
        assertEquals(3, legs.length);
        for (int i = 0; i < legs.length; i++) {
            assertEquals(points[i + 1].lat, legs[i].endLocation.lat, 1e-9);
            // Each leg's length must be within 1 percent of the straight-line distance. Its time
            // must equal length divided by 40 km/h, which is 40 / 3.6 ≈ 11.1 m/s, to within a
            // second; a 1111 m leg therefore takes about 100 s.
            assertEquals(metres(points[i], points[i + 1]), legs[i].distance.inMeters, metres(points[i], points[i + 1]) / 100);
            assertEquals(legs[i].distance.inMeters / (40 / 3.6), legs[i].duration.inSeconds, 1);
        }
        // The waypoints keep their given order, and the overview line decodes to one point per
        // stop, four in all.
        assertArrayEquals(new int[]{0, 1}, route[0].routes[0].waypointOrder);
        assertEquals(4, route[0].routes[0].overviewPolyline.decodePath().size());

        assertEquals(1, route[1].routes[0].legs.length);
        assertEquals(metres(depot, customer), route[1].routes[0].legs[0].distance.inMeters, metres(depot, customer) / 100);
    }

    @Test
    public void aRouteThatIsNotFoundStillAnswersWithNothing() throws Exception {
        boolean[] answered = new boolean[1];
        // The value starts non-null, so the null check proves the callback replaced it.
        DirectionsResult[] route = {new DirectionsResult()};
        // The waypoint is a place name, not coordinates. No route is expected, yet the callback
        // must still run.
        new DirectionsFetcher(new LatLng(25.08, 55.14), new LatLng(25.208, 55.3), "Deira City Centre", app.getString(R.string.map_key),
                result -> {
                    answered[0] = true;
                    route[0] = result;
                });
        AppRunner.waitFor(() -> answered[0]);
        assertNull(route[0]);
    }
}
