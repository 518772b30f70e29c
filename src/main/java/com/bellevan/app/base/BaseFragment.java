package com.bellevan.app.base;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Company;
import com.bellevan.app.printing.PrintHelper;
import com.bellevan.app.utils.ImageLoader;
import com.bellevan.app.utils.ViewStyler;
import com.bellevan.app.utils.printer.PrinterService;
import com.milenow.app.R;
import com.topwise.cloudpos.aidl.AidlDeviceService;

import java.util.List;

/**
 * The base of every screen: a framework fragment shown in MainActivity's container. It inflates
 * the layout a screen names, hands the view to the screen, and gives it the local database, the
 * host activity, a progress dialog, location updates and the POS printer.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, LocationListener {
    /** The last position reported to any screen. */
    public static Location currentLocation;
    /** Whether the POS printer is bound: screens then print at once instead of showing a preview. */
    public static boolean printerConnected;

    /** This screen's binding to the POS printer; the screens that print undo it when destroyed. */
    protected PrinterService printerService;
    protected ServiceConnection serviceConnection;
    /** The logo printed above this screen's receipts. */
    protected Bitmap printLogo;
    /** Told when a receipt from this screen has printed on the Bluetooth printer. */
    protected PrintHelper.PrintCallback printCallback = () -> {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.device_printed, Toast.LENGTH_SHORT).show();
        }
    };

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        printerService = new PrinterService(getActivity());
        serviceConnection = printerService.serviceConnection;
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

    /** Colours the host's toolbar with the company's primary colour. */
    protected void applyTheme() {
        if (getHostActivity() != null) {
            getHostActivity().findViewById(R.id.toolbar).setBackgroundColor(ViewStyler.getPrimaryColor());
        }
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

    /** Prints the text on the POS printer, this screen's logo above it and the signature below. */
    protected void printReceipt(String text, Bitmap signature) {
        PrinterService.logoBitmap = printLogo;
        try {
            printerService.print(text, signature);
        } catch (Exception e) {
            Log.e("BaseFragment", "Print failed", e);
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Print failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /** The signature scaled to the 250 x 100 strip printed under a receipt. */
    protected Bitmap scaleBitmap(Bitmap signature) {
        return Bitmap.createScaledBitmap(signature, 250, 100, true);
    }

    /** Shows the stored company's logo in the view. */
    protected void setBackgroundLogo(ImageView view) {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && !companies.isEmpty()) {
            ImageLoader.load(companies.get(0).getLogoUrl(), view);
        }
    }

    /** Card-reader hooks: only a screen with a card reader binds it and searches for cards. */
    public void bindCardReaderService() {
    }

    public void onDeviceServiceConnected(AidlDeviceService deviceService) {
    }

    public void startCardSearch() {
    }
}
