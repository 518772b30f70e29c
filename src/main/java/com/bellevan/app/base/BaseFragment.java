package com.bellevan.app.base;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;

/**
 * The base of every screen: a framework fragment shown in MainActivity's container. It inflates
 * the layout a screen names, hands the view to the screen, and gives it the local database, the
 * host activity, a progress dialog and location updates.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, LocationListener {
    /** The last position reported to any screen. */
    public static Location currentLocation;

    private RealmHelper database;
    private ProgressDialog progress;
    private LocationManager locationManager;

    /** The screen's layout; 0 when the screen inflates its own view. */
    protected int getLayoutId() {
        return 0;
    }

    /** Called with the inflated view, before it is shown. */
    protected void initViews(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    public RealmHelper getDatabase() {
        if (database == null) {
            database = new RealmHelper();
        }
        return database;
    }

    /** The company server, answering on the main thread. */
    public ApiClient getApiService() {
        return new ApiClient(getActivity(), getDatabase());
    }

    public MainActivity getHostActivity() {
        return (MainActivity) getActivity();
    }

    public FragmentNavigator getNavigator() {
        return getHostActivity();
    }

    protected void showProgress(String message, boolean cancelable) {
        hideProgress();
        if (getActivity() == null) {
            return;
        }
        progress = new ProgressDialog(getActivity());
        progress.setMessage(message);
        progress.setCancelable(cancelable);
        progress.show();
    }

    protected void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }

    /** Shows the host's menu again, so the screen's onCreateOptionsMenu runs anew. */
    protected void refreshMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    protected void initLocationClient() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Asks for position updates while the screen is shown, when the permission is granted. */
    protected void startLocationUpdates() {
        if (locationManager == null && getActivity() != null) {
            initLocationClient();
        }
        if (locationManager == null || getActivity().checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 10000, 10, this, Looper.getMainLooper());
        }
    }

    protected void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    protected void releaseResources() {
        stopLocationUpdates();
        locationManager = null;
        hideProgress();
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
    }
}
