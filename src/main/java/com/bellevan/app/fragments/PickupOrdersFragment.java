/*
 * Lists the orders awaiting pickup and lets the user mark one as picked up, call its customer, or
 * open a map to the customer or to one of two pickup stores. loadOrders refills a shared list that
 * the adapter created in initViews displays. A pickup posted through submitOrder sets needsReload
 * and reloads, and an empty list after that reload moves to the journey plan screen. Location
 * updates run between onResume and onPause, and each fix starts an address lookup whose result is
 * kept in lastSearch.
 */
package com.bellevan.app.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.adapters.OrdersAdapter2;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.delivery.JourneyPlanFragment;
import com.bellevan.app.interfaces.RefreshListener;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.PhoneUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.PickupLocations;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * A simple fragment subclass listing pickup orders.
 * Use the {@link PickupOrdersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PickupOrdersFragment extends BaseFragment implements View.OnClickListener,
        AddressLookup.AddressLookupListener, RefreshListener {


    /**
     * Loaded from the first database company in onCreate, before initViews passes it to the
     * adapter.
     */
    public Company company;
    /**
     * latitude and longitude are filled from each location fix, and lastSearch from the looked-up
     * address; onCreate sets all three to empty.
     */
    private String latitude, longitude, lastSearch;
    private RecyclerView ordersList;
    /**
     * The adapter keeps this list. loadOrders changes its contents in place instead of assigning a
     * new list, so the adapter sees every reload.
     */
    private ArrayList<Order> orders = new ArrayList<>();
    private OrdersAdapter2 ordersAdapter;
    /**
     * Set to 1 only by submitOrder's callback. initViews puts it back to 0, so an empty first load
     * stays on this screen.
     */
    private int needsReload = 0;

    /**
     * An id of 0 is ignored. Whether the request succeeds or fails, the list is reloaded with
     * needsReload set, and a failure is toasted first. If the activity is gone when the reply
     * arrives, nothing happens.
     */
    private void submitOrder(long orderId) {
        if (orderId == 0) {
            return;
        }

        showProgress(getString(R.string.submitting_request), false);
        getApiService().pickupOrder(orderId, new ResponseCallback<Object>() {
            @Override
            public void onResponse(Object response, boolean success, String errorMessage) {
                hideProgress();
                if (success && getActivity() != null) {
                    needsReload = 1;
                    loadOrders();
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                        needsReload = 1;
                        loadOrders();
                    }
                }
            }
        });
    }

    private void requestDistance() {
        if (!NetworkMonitor.getInstance().isConnected()) {
            return;
        }
        // Needs a network connection and a non-null currentLocation. The looked-up address arrives in
        // onAddressChanged.
        new AddressLookup(this).lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
    }

    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    private void loadOrders() {
        showProgress(getString(R.string.submitting_request), false);

        getApiService().getPickupOrders(new ResponseCallback<List<Order>>() {
            @Override
            public void onResponse(List<Order> response, boolean success, String errorMessage) {
                // Progress is hidden first, for success and failure alike.
                hideProgress();
                if (success && response != null) {
                    orders.clear();
                    orders.addAll(response);
                    if (ordersAdapter != null) {
                        ordersAdapter.notifyDataSetChanged();
                    }
                    // For example, after the last order is picked up the reload returns an empty
                    // list, so tab 1 is selected and the journey plan replaces this fragment.
                    if (needsReload == 1) {
                        if (orders.size() == 0) {
                            getHostActivity().selectTab(1);
                            getNavigator().replaceFragment(JourneyPlanFragment.newInstance(), true, true);

                        }
                    }
                } else {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Devices without the telephony feature get a toast instead of a call.
     */
    private static boolean hasTelephony(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static PickupOrdersFragment newInstance() {
        PickupOrdersFragment fragment = new PickupOrdersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAddressChanged(String address) {
        lastSearch = address;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(Order order, int position, int pickupLoc) {
        // pickupLoc picks the action: 0 posts a pickup, 1 calls the customer, 2 maps the customer,
        // and 3 and 4 map the first and second pickup store. Any other value does nothing.
        if(pickupLoc==0) {
            submitOrder(order.getIdOrMId());
        } else if (pickupLoc==1) {
            if (hasTelephony(getActivity())) {
                // Without the call permission this tap only asks for it; the call is not placed.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                    if (order.getCustomer() != null && order.getCustomer().getMobileNumber() != null) {
                        PhoneUtils.call(order.getCustomer().getMobileNumber(), getActivity());
                    } else {
                        Toast.makeText(getActivity(), "Dialing number is inCorrect.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    requestCallPermission();
                }
            } else {
                Toast.makeText(getActivity(), "Calling feature not available.", Toast.LENGTH_SHORT).show();
            }
        } else if (pickupLoc==2) {
            if (order.getCustomer() != null) {
                Customer customer = order.getCustomer();
                if (customer != null) {
                    // Compares the latitude as text, so only exactly 0.0 counts as no location.
                    // For example, 0.0 becomes "0.0" and shows the toast, while 25.2 opens the
                    // map.
                    if(Double.toString(customer.getLatitude()).equalsIgnoreCase("0.0")){
                        Toast.makeText(getActivity(), "No route found against this address.", Toast.LENGTH_LONG).show();

                    }else {
                        getNavigator().replaceFragment(CustomerMapFragment.newInstance(customer), true, true);
                    }
                }
            }
        }else if (pickupLoc==3) {
            if (order.getCustomer() != null) {
                Customer customer = order.getCustomer();
                if (customer != null) {
                    // Overwrites the order's own customer with the first store's name and
                    // coordinates, so the map opens on the store. The order needs at least one
                    // pickup location, and its coordinates must be numeric text for
                    // Double.parseDouble.
                    customer.setCustomer_address(((PickupLocations) order.getPickup_locations().get(0)).getStores().getName());
                    customer.setCustomer_latitude(Double.parseDouble(((PickupLocations) order.getPickup_locations().get(0)).getStores().getLatitude()));
                    customer.setCustomer_longitude(Double.parseDouble(((PickupLocations) order.getPickup_locations().get(0)).getStores().getLongitude()));
                    getNavigator().replaceFragment(CustomerMapFragment.newInstance(customer), true, true);
                }
            }
        }else if (pickupLoc==4) {
            if (order.getCustomer() != null) {
                Customer customer = order.getCustomer();
                if (customer != null) {
                    // Same as above with the second store, so the order needs at least two pickup
                    // locations.
                    customer.setCustomer_address(((PickupLocations) order.getPickup_locations().get(1)).getStores().getName());
                    customer.setCustomer_latitude(Double.parseDouble(((PickupLocations) order.getPickup_locations().get(1)).getStores().getLatitude()));
                    customer.setCustomer_longitude(Double.parseDouble(((PickupLocations) order.getPickup_locations().get(1)).getStores().getLongitude()));
                    getNavigator().replaceFragment(CustomerMapFragment.newInstance(customer), true, true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        lastSearch = "";
        latitude = "";
        longitude = "";
        // The location client is prepared here; updates start in onResume and stop in onPause.
        initLocationClient();
        loadCompany();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after the superclass call leaves this fragment with no options items.
        menu.clear();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resources are released after the superclass's own teardown.
        releaseResources();
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // The base handler runs first, and currentLocation is read after it. Nothing happens while
        // currentLocation is null.
        if (this.currentLocation != null) {
            this.latitude = String.valueOf(this.currentLocation.getLatitude());
            this.longitude = String.valueOf(this.currentLocation.getLongitude());
            requestDistance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates so no fixes arrive while paused.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the updates stopped in onPause; each fix goes to onLocationChanged.
        startLocationUpdates();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.orders_list));

        ordersList = (RecyclerView) view.findViewById(R.id.orders_list);
        ordersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersAdapter = new OrdersAdapter2(getActivity(), orders, company, this);
        ordersList.setAdapter(ordersAdapter);

        // Reset before the first load so an empty list does not trigger navigation.
        needsReload = 0;
        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_multiple_pickup;
    }

    /**
     * The request code PhoneUtils.REQUEST_CALL_PHONE lets the permission result be matched, and
     * the rationale and button texts come from string resources.
     */
    private void requestCallPermission() {
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(getActivity(), PhoneUtils.REQUEST_CALL_PHONE,
                Manifest.permission.CALL_PHONE)
                .setRationale(R.string.permission_required)
                .setPositiveButtonText(R.string.rationale_ask_ok)
                .setNegativeButtonText(R.string.rationale_ask_cancel)
                .build());
    }
}
