/*
 * Shows one customer's stored coordinates as a marker and hands navigation to an external app. The
 * customer arrives as JSON and is parsed once in initViews into the field that showCustomer and
 * onClick share. The set-location button moves that field's coordinates to currentLocation before
 * saving, puts the old ones back if the save fails, and then redraws. MapView needs each lifecycle
 * call forwarded, which the overrides at the end do.
 */
package com.bellevan.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.models.Customer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.milenow.app.R;

import java.util.Locale;

/**
 * One customer (or pickup point) on the map, with directions to it. Opened as the customer's
 * editor, it also sets the customer's location to where the driver stands.
 */
public class CustomerMapFragment extends BaseFragment {
    private Customer customer;
    private MapView mapView;
    private Button directionsButton;
    private Button setLocationButton;

    public static CustomerMapFragment newInstance(Customer customer) {
        CustomerMapFragment fragment = new CustomerMapFragment();
        Bundle args = new Bundle();
        args.putString("customer", new Gson().toJson(customer));
        fragment.setArguments(args);
        return fragment;
    }

    /** The customer's editor: the map with the button that moves the customer to the driver. */
    public static CustomerMapFragment newInstanceByCustomer(Customer customer) {
        CustomerMapFragment fragment = newInstance(customer);
        fragment.getArguments().putBoolean("edit", true);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_map;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // This is a copy of the caller's customer, made through the Gson round trip. Changes made
        // here reach the server through saveCustomer, not the caller's object.
        customer = new Gson().fromJson(getArguments().getString("customer"), Customer.class);
        getActivity().setTitle(customer.getName());
        ((TextView) view.findViewById(R.id.cm_address)).setText(customer.getAddress());
        directionsButton = view.findViewById(R.id.cm_directions);
        setLocationButton = view.findViewById(R.id.cm_set_location);
        directionsButton.setOnClickListener(this);
        setLocationButton.setOnClickListener(this);
        // The button shows only with the editor factory; getBoolean gives false when the key is
        // absent.
        setLocationButton.setVisibility(getArguments().getBoolean("edit") ? View.VISIBLE : View.GONE);
        mapView = view.findViewById(R.id.cm_map);
        // The MapView must get onCreate before getMapAsync, so this call comes before
        // showCustomer.
        mapView.onCreate(savedInstanceState);
        showCustomer();
        // Fills currentLocation, which the set-location button reads.
        startLocationUpdates();
    }

    private void showCustomer() {
        // The map arrives asynchronously. Clearing first means a redraw after a save still shows a
        // single marker, centred at zoom 15.
        mapView.getMapAsync(map -> {
            map.clear();
            LatLng point = new LatLng(customer.getLatitude(), customer.getLongitude());
            map.addMarker(new MarkerOptions().position(point).title(customer.getName()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
        });
    }

    @Override
    public void onClick(View view) {
        if (view == directionsButton) {
            // Locale.US keeps a decimal point in %f. A locale with decimal commas would write
            // commas, mixing them with the comma between latitude and longitude.
            Uri uri = Uri.parse(String.format(Locale.US, "google.navigation:q=%f,%f", customer.getLatitude(), customer.getLongitude()));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (view == setLocationButton) {
            // Without a location fix, the customer is left unchanged.
            if (currentLocation == null) {
                Toast.makeText(getActivity(), R.string.location_unknown, Toast.LENGTH_LONG).show();
                return;
            }
            // Kept so a failed save can put the customer back, leaving the field in line with what
            // the server holds.
            final double previousLatitude = customer.getLatitude();
            final double previousLongitude = customer.getLongitude();
            customer.setLatitude(currentLocation.getLatitude());
            customer.setLongitude(currentLocation.getLongitude());
            getApiService().saveCustomer(customer, (saved, success, message) -> {
                if (!success) {
                    customer.setLatitude(previousLatitude);
                    customer.setLongitude(previousLongitude);
                }
                // The customer is restored even when the fragment is gone; only the toast and
                // redraw need the activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), success ? getString(R.string.customer_location_saved) : message, Toast.LENGTH_LONG).show();
                    showCustomer();
                }
            }, true, null);
        }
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
        releaseResources();
        mapView.onDestroy();
        super.onDestroyView();
    }
}
