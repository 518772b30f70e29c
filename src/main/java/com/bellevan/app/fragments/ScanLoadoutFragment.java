/*
 * Builds a list of parcels from camera barcode scans and submits it for verification. Each result
 * from the ZXing view becomes a ScanOrder stamped with the latest coordinates, the looked-up
 * address and the state id named OutForDelivery. The list is shown in a RecyclerView, and its size
 * also appears in the options menu. onCreate loads preferences, labels and the company before
 * initViews builds the adapter from them, and onResume and onPause start and stop the camera and
 * location updates. The button posts the whole list as JSON, copies each returned verification
 * onto the scan with the same tracking id, and re-sorts the list.
 */
package com.bellevan.app.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.maps.model.LatLng;
import com.google.zxing.Result;
import com.milenow.app.R;
import com.bellevan.app.adapters.ScanOrderAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.listeners.OrderListener;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.listeners.ScanOrderListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderStates;
import com.bellevan.app.models.ScanOrder;
import com.bellevan.app.models.dto.ScanOrderDTO;
import com.bellevan.app.models.dto.ScanOrderResult;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.ScanOrderComparator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanLoadoutFragment extends BaseFragment implements ZXingScannerView.ResultHandler, OrderListener, ResponseCallback<List<Order>>, View.OnClickListener, AddressLookup.AddressLookupListener, ScanOrderListener {

    private FloatingActionButton scanFab;
    private ViewGroup contentFrame;
    private ZXingScannerView scannerView;
    private RecyclerView ordersList;
    private ScanOrderAdapter adapter;
    private Menu optionsMenu;
    /**
     * Set to empty strings in onCreate and filled later by onLocationChanged and onAddressChanged,
     * so scans taken before the first fix carry empty strings.
     */
    private String address, latitudeText, longitudeText;
    /**
     * The adapter is built over this same list, so every change here must be followed by
     * notifyDataSetChanged for the view to match.
     */
    private ArrayList<ScanOrder> scanOrders = new ArrayList<>();
    /**
     * Replaced wholesale by each successful submission, not merged.
     */
    private List<ScanOrderResult> scanResults = new ArrayList<>();
    /**
     * Loaded from the database in initViews; while it is empty, scans get no state id.
     */
    private List<OrderStates> orderStates = new ArrayList<>();
    private AppPreferences prefs;
    public Company company;

    public ArrayList<LanguageLabels> languageLabels = new ArrayList<>();
    private long languageId = 0;
    private String languageName = "";

    private void setFabTint() {
        scanFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.accept)));
    }

    /**
     * Runs only when online. The resolved address comes back later through onAddressChanged, not
     * as a return value. It reads currentLocation, which onLocationChanged checks for null before
     * calling.
     */
    private void fetchDirections() {
        if (NetworkMonitor.getInstance().isConnected() ) {
            AddressLookup lookup = new AddressLookup(this);
            lookup.lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Takes the first stored company, if any; otherwise company stays null and the hint item
     * follows the stored preference alone.
     */
    private void loadCompany() {
        List<Company> companyList = getDatabase().getCompanies();
        if (companyList != null && companyList.size() > 0) {
            company = companyList.get(0);
        }
    }

    /**
     * Matches tracking ids case-insensitively and returns the first hit; returns -1 when no result
     * carries that id.
     */
    private int findResultIndex(String  trackingId) {
        for (int i = 0; i < scanResults.size(); i++) {
            if (scanResults.get(i).getTracking_id().equalsIgnoreCase(trackingId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks every state and keeps the last name match; returns 0 when none matches, for example
     * while orderStates is still empty.
     */
    private int findStateId(String state) {
        int stateId = 0;
        for (int i = 0; i < orderStates.size(); i++) {
            if (orderStates.get(i).getName().equalsIgnoreCase(state)) {
                stateId = (int) orderStates.get(i).getId();
            }
        }
        return stateId;

    }

    /**
     * Must run after prefs is created in onCreate. The list is replaced rather than refilled, so
     * any holder of the old reference keeps the cleared copy; here it runs before initViews hands
     * the list to the adapter.
     */
    private void loadLanguageLabels() {
        languageId = prefs.getLanguageId(getActivity());
        languageName = prefs.getLanguage(getActivity());

        if (languageLabels != null) {
            languageLabels.clear();
        }

        if (getDatabase() != null) {

            // Falls back to the English labels when no other language is selected
            if (languageName.equalsIgnoreCase("English") || languageId == 0 || languageId == -1) {
                // Both branches pass the same first argument; only the language id differs, with
                // 2L used for the fallback.
                languageLabels = getDatabase().getLanguageLabels("4", 2L);
            } else {
                languageLabels = getDatabase().getLanguageLabels("4", languageId);
            }
        }
    }

    /**
     * Each local scan with a matching result takes its verified flag and message. A numeric orders
     * value also becomes its order id: "1532" sets 1532, while a non-numeric value leaves the
     * previous id. Scans with no matching result are left unchanged.
     */
    private void applyVerifications(List<ScanOrderResult> results) {
        scanResults = results;
        for (int i = 0; i < scanOrders.size(); i++) {
            int index = findResultIndex(scanOrders.get(i).getTracking_id());
            if (index != -1) {
                scanOrders.get(i).setVerify(scanResults.get(index).getVerified());
                scanOrders.get(i).setResponse_msg(scanResults.get(index).getResponse_msg());

                if(scanResults.get(index).getOrders()!=null) {
                    try {
                        scanOrders.get(i).setOrder_id(Integer.parseInt(scanResults.get(index).getOrders()));
                    } catch (NumberFormatException nfe) {
                        nfe.getLocalizedMessage();
                    }
                }
            }
        }
        // Sorting comes after the merge so the comparator sees the new verification values.
        Collections.sort(scanOrders, new ScanOrderComparator());
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // The reloaded orders arrive in onResponse, which does nothing here.
        getApiService().fetchOrders(this, this);
    }



    public static ScanLoadoutFragment newInstance() {
        ScanLoadoutFragment fragment = new ScanLoadoutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_loadout;
    }

    /**
     * Does nothing when the list is empty, and only shows a toast when offline. The progress
     * dialog is hidden in the callback on both success and failure.
     */
    private void submitOrders() {
        if (NetworkMonitor.getInstance().isConnected()) {
            if (scanOrders.size() > 0) {
                showProgress(getString(R.string.submitting_request), false);
                ScanOrderDTO scanOrderDTO = new ScanOrderDTO();
                // Gson serializes the whole list, including each scan's location and address, into
                // one string field.
                scanOrderDTO.setOrders(new Gson().toJson(scanOrders));
                getApiService().scanOrders(scanOrderDTO, new ResponseCallback<List<ScanOrderResult>>() {
                    @Override
                    public void onResponse(List<ScanOrderResult> results, boolean success, String message) {
                        hideProgress();
                        if (success) {
                            applyVerifications(results);
                        }
                        else {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

        } else {
            if (getActivity() != null)
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the translated title only when labels were loaded; otherwise it shows the plain
     * resource string.
     */
    private void updateTitle(){
        if (languageLabels != null && languageLabels.size() > 0) {
            getActivity().setTitle(AppUtils.translate(getString(R.string.scan_loadout), languageLabels));
        } else
            getActivity().setTitle(getString(R.string.scan_loadout));
    }

    @Override
    public void onDataLoaded(boolean hasSuccess) {

    }

    @Override
    public void onResponse(List<Order> data, boolean hasSuccess, String message) {

    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. With three scans it shows the
     * translated Packages label, then " : 3" with the digits localized for languageName.
     */
    private void updateCountMenu(){
        if (optionsMenu != null) {
            MenuItem countItems = optionsMenu.findItem(R.id.action_count);
            if (countItems != null)
                countItems.setTitle(AppUtils.translate("Packages", languageLabels) + " : " + AppUtils.localizeText(String.valueOf(scanOrders.size()), languageName));
        }
    }

    /**
     * Plays the scanner sound on the alarm stream only when that stream's volume is above zero.
     * The player releases itself on completion, or at once when the volume is zero. IO and state
     * errors propagate to the caller.
     */
    public void playBeep(Context c) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        Uri uri=Uri.parse("android.resource://"+ getActivity().getPackageName()+"/"+ R.raw.scanner);
        MediaPlayer mP = new MediaPlayer();

        mP.setDataSource(c, uri);
        AudioManager manager=(AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        int volume = manager.getStreamVolume(AudioManager.STREAM_ALARM);
        if( volume!=0){
            mP.setAudioStreamType(AudioManager.STREAM_ALARM);
            mP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mP.prepare();
            mP.start();}
        else
            mP.release();
    }

    @Override
    public void handleResult(Result rawResult) {
        String tracking_id = rawResult.getText();
        ScanOrder item = new ScanOrder();
        item.setTracking_id(tracking_id);
        item.setLat(latitudeText);
        item.setLng(longitudeText);
        item.setAddress(address);
        if (orderStates.size() > 0) {
            item.setState_id(findStateId("OutForDelivery"));
        }
        // A failed beep is swallowed so the scan is still recorded.
        try{
            playBeep(getActivity());}
        catch (Exception e){
            e.getMessage();
        }
        scanOrders.add(item);
        adapter.notifyDataSetChanged();
        updateCountMenu();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.resumeCameraPreview(ScanLoadoutFragment.this);
            }
        }, 800);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: labels need prefs, and company must be loaded before initViews
        // passes it to the adapter.
        super.onCreate(savedInstanceState);
        prefs = new AppPreferences(getActivity());
        loadLanguageLabels();
        setHasOptionsMenu(true);
        address = "";
        latitudeText = "";
        longitudeText = "";
        initLocationClient();
        loadCompany();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is kept so updateCountMenu can refresh the count later, and it is cleared first
        // so inflation does not add items on top of any already present.
        optionsMenu = menu;
        optionsMenu.clear();
        inflater.inflate(R.menu.bulk_scan_menu, menu);
        updateCountMenu();

        // When the company disables hints, the item is hidden and the stored preference is forced
        // off, so the code below sets the plain help icon.
        if (company != null) {
            if (company.getIs_hint_enable() != 1) {
                menu.findItem(R.id.action_hint).setVisible(false);
                prefs.setHintEnabled(getActivity(), false);
            }
        }

        if (getActivity() != null) {
            if (!prefs.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));

        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onLocationChanged(Location location) {

        super.onLocationChanged(location);
        // currentLocation is set by the base class. The coordinates are kept as strings for the
        // next scans, and an address lookup is started.
        if (currentLocation != null) {
            latitudeText = String.valueOf(currentLocation.getLatitude());
            longitudeText = String.valueOf(currentLocation.getLongitude());
            fetchDirections();
        }
    }

    @Override
    public void onOrderRemoved(ScanOrder item, int index, int viewType) {
        if (item != null) {
            scanOrders.remove(index);
            adapter.notifyDataSetChanged();
            updateCountMenu();
        }
    }

    @Override
    public void onAddressChanged(String address) {
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_scan_item) {
            // In hint mode the button only explains itself
            if (prefs.isHintEnabled(getActivity())) {
                getHostActivity().showHint(scanFab, AppUtils.translate("Verify", languageLabels));
            }
            else
                submitOrders();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_hint) {
            if (!prefs.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                prefs.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                prefs.setHintEnabled(getActivity(), false);
            }
        }
        else if (id == R.id.action_count) {
            if (prefs.isHintEnabled(getActivity()))
                getHostActivity().showHint(getActivity().findViewById(R.id.action_count), AppUtils.translate("Packages", languageLabels));
        }
        return super.onOptionsItemSelected(item);


    }

    @Override
    public void onPause() {
        // Camera and location are released on pause and acquired again on resume, so scanning only
        // runs while the fragment is resumed.
        super.onPause();
        stopLocationUpdates();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
        scannerView.setResultHandler(this);
        // The result handler is set before startCamera so the first decoded code reaches
        // handleResult.
        scannerView.setAspectTolerance(0.2f);
        scannerView.startCamera();
        updateTitle();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.scan_loadout));
        scanFab = (FloatingActionButton) view.findViewById(R.id.fab_scan_item);
        scanFab.setOnClickListener(this);
        orderStates = getDatabase().getOrderStates();
        contentFrame = (ViewGroup) view.findViewById(R.id.content_frame);
        scannerView = new ZXingScannerView(getActivity());
        contentFrame.addView(scannerView);
        ordersList = (RecyclerView) view.findViewById(R.id.orders_list);
        ordersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this fragment as its removal listener, plus the same scanOrders and
        // languageLabels lists held here.
        adapter = new ScanOrderAdapter(getActivity(), getHostActivity(), getDatabase(), scanOrders,company,ScanLoadoutFragment.this,languageLabels);
        ordersList.setAdapter(adapter);
        setFabTint();
    }
}
