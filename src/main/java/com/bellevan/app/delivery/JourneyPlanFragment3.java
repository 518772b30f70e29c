/*
 * Shows orders on a Google map inside a fragment. Once the map is ready, open orders that have
 * usable receiver coordinates each get a marker titled with their customer's name, or the order id
 * when there is no customer. The camera centres on the first plotted order, and also on the order
 * whose id matches the order_number argument. The map view's lifecycle is driven by forwarding
 * each fragment lifecycle call to it.
 */
package com.bellevan.app.delivery;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Order;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.milenow.app.R;

/**
 * The journey plan's map: a marker at each open order's delivery point, named by its customer.
 * Opened for a dispatched order, it centres on that order.
 */
public class JourneyPlanFragment3 extends Fragment {
    private MapView mapView;
    private GoogleMap map;

    /**
     * Sets empty arguments on this instance and returns it, so getArguments is not null and no
     * order is focused.
     */
    public JourneyPlanFragment3 newInstance() {
        setArguments(new Bundle());
        return this;
    }

    /**
     * Of these three values, only order_number is read in this class; onMenuAction uses it to pick
     * the order to centre on.
     */
    public JourneyPlanFragment3 newAcceptInstance(int acceptCode, String orderNumber, String company) {
        Bundle args = new Bundle();
        args.putInt("order_accept", acceptCode);
        args.putString("order_number", orderNumber);
        args.putString("order_company", company);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = (MapView) inflater.inflate(R.layout.journey_plan_map, container, false);
        // MapView needs the saved state and lifecycle calls passed on to it, or the map is never
        // shown.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(googleMap -> {
            map = googleMap;
            // The first drawing waits for this callback, because map stays null until then.
            onMenuAction(0);
        });
        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    /** 0 redraws the open orders; the other journey plan actions need the list. */
    public void onMenuAction(int action) {
        // Any action other than 0, or a map that is not ready yet, does nothing.
        if (action != 0 || map == null) {
            return;
        }
        map.clear();
        String focus = getArguments() == null ? null : getArguments().getString("order_number");
        boolean first = true;
        for (Order order : new RealmHelper().getOrders()) {
            LatLng point = point(order);
            // Skips orders with no coordinates, no status, or a status id of 3 or 9.
            if (point == null || order.getStatus() == null || order.getStatus().getId() == 3
                    || order.getStatus().getId() == 9) {
                continue;
            }
            String name = order.getCustomer() == null ? "#" + order.getId() : order.getCustomer().getName();
            map.addMarker(new MarkerOptions().position(point).title(name));
            // The camera moves at zoom 13 for the first plotted order and again for the focused
            // one. When the focused order comes later in the list, its move happens last and wins.
            if (first || String.valueOf(order.getId()).equals(focus)) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 13));
            }
            first = false;
        }
    }

    /**
     * Returns null when either coordinate is missing or is not a number. parseDouble throws a
     * RuntimeException subclass for both cases, and the catch turns it into null.
     */
    private static LatLng point(Order order) {
        try {
            return new LatLng(Double.parseDouble(order.getReceiver_latitude()),
                    Double.parseDouble(order.getReceiver_longitude()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
