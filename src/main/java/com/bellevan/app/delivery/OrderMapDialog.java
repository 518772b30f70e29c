/*
 * Shows one order's pickup and delivery points on a Google map in a full-screen dialog. show()
 * stores the order in the static currentOrder before showing the dialog, and onCreate loads the
 * first company. onViewCreated creates the MapView, requests the map and tints the header with the
 * company's primary colour. When the map is ready, it is styled, configured if a location
 * permission is held, and given the two markers when both a company and an order are present.
 */
package com.bellevan.app.delivery;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.milenow.app.R;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.OrderMapObject;

import java.util.List;

public class OrderMapDialog extends DialogFragment {

    private GoogleMap map;
    private MapView mapView;
    private ImageView backButton;
    protected RealmHelper companyRepository;
    private Company company;
    private LinearLayout headerView;
    /**
     * Static and set before the dialog is shown, so onMapReady reads the order passed to the
     * latest show() call.
     */
    public static OrderMapObject currentOrder;

    /**
     * Stores the order first so it is in place when the map becomes ready; the dialog is added
     * under the tag order_dialog.
     */
    public static OrderMapDialog show(FragmentManager fragmentManager, OrderMapObject orderMapObject) {
        OrderMapDialog orderDialog = new OrderMapDialog();
        currentOrder = orderMapObject;
        orderDialog.show(fragmentManager, "order_dialog");
        return orderDialog;
    }

    /**
     * First stored company, or null; with null the header keeps its layout colour and no markers
     * are drawn.
     */
    private void loadCompany() {
        List<Company> companies = companyRepository.getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    /**
     * Centres the camera on the pickup point at the given zoom (13 from onMapReady), then adds an
     * orange pickup marker and a green delivery marker, each titled with its address.
     */
    private void drawRoute(GoogleMap mMap, LatLng companyLatLng, LatLng pickupLatLng, LatLng deliveryLatLng, float zoomToShow, String pickupAddress, String deliveryAddress) {
        MarkerOptions options;

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickupLatLng, zoomToShow));

        options = new MarkerOptions().position(pickupLatLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)).title(pickupAddress);
        mMap.addMarker(options);

        options = new MarkerOptions().position(deliveryLatLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title(deliveryAddress);
        mMap.addMarker(options);
    }

    /**
     * Only a non-empty colour string is parsed. Color.parseColor accepts forms such as #RRGGBB or
     * #AARRGGBB and throws IllegalArgumentException for anything else, which is logged and leaves
     * the background unchanged.
     */
    private void applyHeaderColor(View fragmentView) {
        // Set the header color based on company color settings.
        if (company != null) {
            if (company.getColorPrimary().length() > 0) {
                try {
                    fragmentView.setBackgroundColor(Color.parseColor(company.getColorPrimary()));
                } catch (IllegalArgumentException e) {
                    Log.e("OrderMapDialog", "Invalid primary colour.", e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen dialog theme; onStart also stretches the window to match its parent in both
        // directions.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        // The repository must exist before loadCompany reads from it.
        companyRepository = new RealmHelper();
        loadCompany();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.order_map_sheet, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs each host lifecycle call forwarded to it; onCreate, onStart, onResume,
        // onPause, onStop and onDestroy are passed through here.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, so the window size is
        // set only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
        // mapView is assigned in onViewCreated, which runs before onStart.
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = (LinearLayout) view.findViewById(R.id.map_dialog_header);
        mapView = (MapView) view.findViewById(R.id.mapView);
        // Gives the MapView its onCreate before the forwarded onStart, onResume and later calls.
        mapView.onCreate(savedInstanceState);
        try {
            // A failure here is only printed, and getMapAsync is still called.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs once the map is ready, after the view exists; company was already loaded in
        // onCreate.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Customise the styling of the base map using a JSON object defined
                // in a raw resource file.
                try {
                    boolean success = map.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(
                                    getActivity(), R.raw.map_style));

                    // setMapStyle returns false when the style JSON cannot be parsed, and the
                    // style is then not applied.
                    if (!success) {
                        Log.e("MapError", "Style parsing failed.");
                    }
                } catch (Resources.NotFoundException e) {
                    Log.e("MapError", "Can't find style. Error: ", e);
                }

                // Passes when either fine or coarse location is granted; setMyLocationEnabled
                // throws without one. With neither, no settings are applied.
                if (!(ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        || !(ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

                    map.setBuildingsEnabled(true);
                    map.setIndoorEnabled(true);
                    map.setMyLocationEnabled(true);
                    map.setTrafficEnabled(true);
                    UiSettings mapSettings;
                    mapSettings = map.getUiSettings();
                    mapSettings.setZoomControlsEnabled(true);
                    mapSettings.setCompassEnabled(true);
                    mapSettings.setMyLocationButtonEnabled(true);
                    mapSettings.setScrollGesturesEnabled(true);
                    mapSettings.setZoomGesturesEnabled(true);
                    mapSettings.setTiltGesturesEnabled(true);
                    mapSettings.setRotateGesturesEnabled(true);
                }

                    // Without location permission, only the settings above are skipped; the
                    // markers are still drawn when both company and order are set.
                    if (company != null) {
                        if (currentOrder != null) {
                            drawRoute(map,
                                    new LatLng(currentOrder.getComp_lat(),
                                            currentOrder.getComp_lng()),
                                    new LatLng(currentOrder.getPick_lat(),
                                            currentOrder.getPick_lng()),
                                    new LatLng(currentOrder.getDel_lat(),
                                            currentOrder.getDel_lng()),
                                    13,
                                    currentOrder.getStr_pickup_address(),
                                    currentOrder.getStr_delivery_address());
                        }
                    }
            }
        });

        backButton = (ImageView) view.findViewById(R.id.img_back);
        // The back image closes the dialog.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderMapDialog.this.dismiss();
            }
        });

        applyHeaderColor(headerView);
    }
}
