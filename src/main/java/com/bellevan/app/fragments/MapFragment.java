/*
 * Places a marker for each stored customer with a nonzero latitude once the map is ready. Each
 * lifecycle call is forwarded to the MapView, which needs them to draw.
 */
package com.bellevan.app.fragments;

import android.os.Bundle;
import android.view.View;

import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.models.Customer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.milenow.app.R;

/**
 * The stored customers on the map, a marker named by each at its location.
 */
public class MapFragment extends BaseFragment {
    private MapView mapView;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customers_map;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.title_customers_map);
        mapView = view.findViewById(R.id.customers_map);
        // The MapView must get onCreate before getMapAsync.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(map -> {
            map.clear();
            for (Customer customer : getDatabase().getCustomers()) {
                // A latitude of exactly 0 counts as no location, so that customer gets no marker.
                if (customer.getLatitude() != 0) {
                    LatLng point = new LatLng(customer.getLatitude(), customer.getLongitude());
                    map.addMarker(new MarkerOptions().position(point).title(customer.getName()));
                    // The camera moves at every marker, so it ends on the last customer drawn, at
                    // zoom 11. With no located customers, the camera is not moved.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 11));
                }
            }
        });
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
}
