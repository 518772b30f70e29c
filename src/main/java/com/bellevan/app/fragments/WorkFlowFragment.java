/*
 * Shows the user's approval requests as two lists, pending (incoming) and approved (outgoing), in
 * one RecyclerView that swaps between them when a card is tapped. onCreate reads preferences,
 * language labels and the first company, and initViews either shows the offline layout or sets up
 * the list and calls loadApprovalRequests. A successful response is cached in approvalRequests,
 * and refreshRequestList filters and sorts the selected tab's requests on the main thread before
 * attaching a new adapter. Location updates feed two lookups that fill the address, name and area
 * fields, which onSubmitRequest sends with a request id before reloading the list.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.adapters.ApprovedRequestAdapter;
import com.bellevan.app.adapters.PendingRequestAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.helpers.ClickHost;
import com.bellevan.app.interfaces.AddressListener;
import com.bellevan.app.interfaces.SubmitListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.RequestDateComparator;
import com.bellevan.app.models.ApprovalRequests;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.models.SyncedModule;
import com.bellevan.app.models.enums.SyncModuleType;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fragment representing a list of Items.
 **/
public class WorkFlowFragment extends BaseFragment implements AddressListener, SubmitListener,
        View.OnClickListener, AddressLookup.AddressLookupListener, ClickHost.ConfirmListener {
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column_count";

    /**
     * One gives a vertical list; any larger value gives a grid with that many columns.
     */
    private int columnCount = 1;
    private RecyclerView recyclerView;
    private PendingRequestAdapter incomingAdapter;
    private ApprovedRequestAdapter outgoingAdapter;
    /**
     * Created once in initViews, then cleared and refilled in place by refreshRequestList each
     * time the incoming tab is shown.
     */
    private List<SubmitRequest> incomingRequests;
    private List<SubmitRequest> outgoingRequests;

    /**
     * Tab identifiers compared against selectedTab in refreshRequestList and set from the card
     * clicks in onClick.
     */
    private final int typeIncoming = 1;
    private final int typeOutgoing = 2;

    /**
     * Starts on the outgoing tab, so the first list shown after loading is the approved list.
     */
    private int selectedTab = typeOutgoing;

    private CardView incomingCard;
    private CardView outgoingCard;
    private TextView approvedText;
    private TextView pendingText;
    private TextView daysLimitText;
    /**
     * Null until the first successful response; while null, refreshRequestList fetches instead of
     * filtering.
     */
    private ApprovalRequests approvalRequests;
    private Company company;
    private AppPreferences appPreferences;
    private String language = "";
    /**
     * Passed to every adapter and used with AppUtils.translate for progress messages, titles and
     * toasts; loadLanguageLabels replaces it.
     */
    private ArrayList<LanguageLabels> labels = new ArrayList<>();
    /**
     * Zero or -1 is treated like English by loadLanguageLabels.
     */
    private long languageId = 0;

    /**
     * Kept so the failure toast in onSubmitRequest still has a context after getActivity() has
     * gone null.
     */
    private Activity hostActivity;
    /**
     * Set by onAreaReceived and sent with each submitted request; it stays null until the first
     * place lookup answers.
     */
    private String locationName;
    private String locationArea;

    /**
     * Set by onAddressChanged, or taken from preferences in onSubmitRequest when there is no
     * current location.
     */
    private String locationAddress = "";
    /**
     * currentLocation is non-null here because onLocationChanged checks it before calling. The
     * result arrives later through onAddressChanged.
     */
    private void lookupAddressFromLocation() {
        // With no connection nothing is looked up, and the address fields keep whatever they held
        // before.
        if (NetworkMonitor.getInstance().isConnected()) {

            AddressLookup addressLookup = new AddressLookup(this);
            addressLookup.lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Same guard as lookupAddressFromLocation. The result arrives through onAreaReceived.
     */
    private void lookupPlaceFromLocation() {
        if (NetworkMonitor.getInstance().isConnected()) {

            ClickHost clickHost = new ClickHost(this);
            clickHost.lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment.
     */
    public WorkFlowFragment() {
    }
    /**
     * The first stored company supplies colours and the hint setting; with no rows, company stays
     * null and the colour helpers do nothing.
     */
    private void loadCompany() {
        List<Company> companyList = getDatabase().getCompanies();
        if (companyList != null && companyList.size() > 0) {
            company = companyList.get(0);
        }
    }

    private void loadLanguageLabels() {

        // Both preferences are read again here, so a language change made elsewhere is picked up
        // the next time this runs.
        languageId = appPreferences.getLanguageId(getActivity());
        language = appPreferences.getLanguage(getActivity());

        if (labels != null) {
            labels.clear();
        }

        if (getDatabase() != null) {
            // English, or an id of 0 or -1, loads labels with id 2; any other id loads labels for
            // that id. Both calls pass the same first argument. With no database, labels is left
            // as the cleared list.
            if (language.equalsIgnoreCase("English") || languageId == 0 || languageId == -1L)
                labels = getDatabase().getLanguageLabels("52", 2l);
            else
                labels = getDatabase().getLanguageLabels("52", languageId);
        }
    }

    private void loadApprovalRequests() {

        // The progress view is shown in the foreground until the response arrives.
        String progressMessage = AppUtils.translate(getString(R.string.loading), labels);
        boolean background = false;

        showProgress(progressMessage, background);
        getApiService().getApprovalRequests(new ResponseCallback<ApprovalRequests>() {
            @Override
            public void onResponse(ApprovalRequests object, boolean status, String message) {

                // On success a sync record is saved under the WorkFlow module type, the same type
                // the offline branch of initViews passes to getLastSyncText.
                if (status && object != null) {
                    SyncedModule syncedRequests = new SyncedModule(SyncModuleType.WorkFlow.toString());
                    syncedRequests.save(getDatabase());
                    approvalRequests = object;
                    // refreshRequestList hides the progress view, so this branch does not.
                    refreshRequestList();
                } else {
                    // On failure the progress view is hidden here, and a toast appears only when
                    // the server gave a non-empty message and the fragment still has an activity.
                    hideProgress();
                    if (getActivity() != null && message != null && message.length() > 0) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Arguments survive re-creation by the fragment manager; onCreate reads the column count back
     * from them.
     */
    public static WorkFlowFragment newInstance(int columnCount) {
        WorkFlowFragment fragment = new WorkFlowFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyCardColour(CardView card) {
        // An empty colour string keeps the layout's own colour. A non-empty one must be in a form
        // Color.parseColor accepts, such as "#RRGGBB".
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            card.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    /**
     * With data cached, the selected tab's list is rebuilt from approvalRequests without a network
     * call. Otherwise a fetch runs, and its success calls back here.
     */
    private void refreshRequestList() {
        if (approvalRequests != null) {

            if (selectedTab == typeIncoming) {
                // The rebuild is posted to the main looper because this can be reached from the
                // response callback, and adapters must be set on the UI thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<SubmitRequest> requests = approvalRequests.getIncomings();

                        // Clearing first means each refresh rebuilds the list from scratch, with
                        // no duplicates carried over.
                        incomingRequests.clear();
                        for (int i = 0; i < requests.size(); i++) {
                            int requestType = requests.get(i).getRequestType().getId();

                            // Types 14 to 17 are included only when their issued asset's type is
                            // "Pending" (any case). Other types need status 1 and a type other
                            // than 7. For example, type 15 with asset type "pending" is kept, type
                            // 3 with status 1 is kept, and type 7 is always dropped.
                            if (requestType >= 14 && requestType <= 17) {
                                if (requests.get(i).getRequestIssuedAsset() != null &&
                                        requests.get(i).getRequestIssuedAsset().getType() != null &&
                                        requests.get(i).getRequestIssuedAsset().getType().equalsIgnoreCase("Pending")) {
                                    incomingRequests.add(requests.get(i));
                                }
                            } else {
                                if (requestType != 7 && requests.get(i).getStatus() == 1) {

                                    incomingRequests.add(requests.get(i));
                                }
                            }
                        }

                        // Ordering comes from RequestDateComparator and is applied after
                        // filtering.
                        Collections.sort(incomingRequests, new RequestDateComparator());

                        // A new adapter replaces the previous one on every refresh, built from the
                        // current company, labels and language.
                        incomingAdapter = new PendingRequestAdapter(getActivity(), incomingRequests, company, labels, language, WorkFlowFragment.this);
                        recyclerView.setAdapter(incomingAdapter);
                    }
                });

            } else if (selectedTab == typeOutgoing) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<SubmitRequest> requests = approvalRequests.getOutgoings();

                        outgoingRequests.clear();
                        for (int i = 0; i < requests.size(); i++) {
                            int requestType = requests.get(i).getRequestType().getId();

                            // For types 14 to 17 with an asset type, a request is kept only when
                            // that type is "Approved" and the asset status is not "Delivered".
                            // Types 14 to 17 without an asset or asset type are always kept.
                            if (requestType >= 14 && requestType <= 17) {
                                if (requests.get(i).getRequestIssuedAsset() != null &&
                                        requests.get(i).getRequestIssuedAsset().getType() != null) {

                                    if (requests.get(i).getRequestIssuedAsset().getType().equalsIgnoreCase("Approved") &&
                                            !requests.get(i).getRequestIssuedAsset().getStatus().equalsIgnoreCase("Delivered")) {
                                        outgoingRequests.add(requests.get(i));
                                    }
                                } else {
                                    // The request type name is overwritten on the object held in
                                    // approvalRequests, so a later refresh translates the already
                                    // translated name.
                                    requests.get(i).getRequestType().setName(
                                            AppUtils.translate(requests.get(i).getRequestType().getName(), labels));
                                    outgoingRequests.add(requests.get(i));
                                }
                            } else {

                                // Other types need status 3 and a type other than 7. For example,
                                // type 4 with status 3 is kept and type 4 with status 1 is not.
                                if (requestType != 7 && requests.get(i).getStatus() == 3) {

                                    outgoingRequests.add(requests.get(i));
                                }
                            }
                        }

                        Collections.sort(outgoingRequests, new RequestDateComparator());

                        outgoingAdapter = new ApprovedRequestAdapter(getActivity(), outgoingRequests, company, labels, language, WorkFlowFragment.this);
                        recyclerView.setAdapter(outgoingAdapter);
                    }
                });
            }
            // This runs right after posting, so the progress view can close just before the posted
            // rebuild fills the list.
            hideProgress();
        } else {
            // This starts the fetch, which on success stores the data and calls back into this
            // method with approvalRequests set, so the loop runs only once.
            loadApprovalRequests();
        }
    }

    private void applyPrimaryTextColour(TextView textView) {
        if (company != null && company.getPrimaryTextColour().length() > 0) {
            textView.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }

    private void applySecondaryTextColour(TextView textView) {
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    /**
     * Called once from initViews, after the cards and text views are found and company was loaded
     * in onCreate.
     */
    private void applyCompanyColours() {
        applyCardColour(incomingCard);
        applyCardColour(outgoingCard);

        applyPrimaryTextColour(approvedText);
        applyPrimaryTextColour(pendingText);
        applySecondaryTextColour(daysLimitText);
    }

    /**
     * With no labels loaded, nothing is changed and the layout's default texts stay. Each text is
     * translated from a fixed English key.
     */
    private void updateLabels() {
        if (labels != null && labels.size() > 0) {
            getActivity().setTitle(AppUtils.translate(getString(R.string.title_workflow), labels));

            if (daysLimitText != null) {
                daysLimitText.setText(AppUtils.translate("Last 15 days data", labels));
            }

            if (approvedText != null) {
                approvedText.setText(AppUtils.translate("Approved", labels));
            }

            if (pendingText != null) {
                pendingText.setText(AppUtils.translate("Pending", labels));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout is chosen by connectivity at inflation time. initViews checks connectivity
        // again to decide which views to look up.
        if (NetworkMonitor.getInstance().isConnected()) {
            return R.layout.fragment_workflow;
        } else {
            return R.layout.no_internet_layout;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Location updates run only while the fragment is resumed; onPause stops them.
        startLocationUpdates();

        updateLabels();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_workflow));
        // Offline, only the last sync text is shown. The list, cards and request lists are never
        // created, so the tab switching and submit paths are not set up.
        if (!NetworkMonitor.getInstance().isConnected()) {
            ((TextView) view.findViewById(R.id.lastViewed)).setText(getDatabase().getLastSyncText(SyncModuleType.WorkFlow));
        } else {
            Context context = getActivity();

            // Captured while attached, for the failure toast in onSubmitRequest.
            hostActivity = getActivity();
            initLocationClient();

            recyclerView = (RecyclerView) view.findViewById(R.id.wo_list);
            // These settings trade memory for smoother scrolling: a fixed size, 20 cached item
            // views and a high-quality drawing cache.
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // Set the layout manager
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            // These lists must exist before loadApprovalRequests, because refreshRequestList
            // clears them in place.
            incomingRequests = new ArrayList<>();
            outgoingRequests = new ArrayList<>();
            incomingAdapter = new PendingRequestAdapter(getActivity(), incomingRequests, company, labels, language, this);
            outgoingAdapter = new ApprovedRequestAdapter(getActivity(), outgoingRequests, company, labels, language, this);

            incomingCard = (CardView) view.findViewById(R.id.cvWoIncoming);
            outgoingCard = (CardView) view.findViewById(R.id.cvWoOutgoing);
            daysLimitText = (TextView) view.findViewById(R.id.dayslimit_text);
            approvedText = view.findViewById(R.id.txt_approved);
            pendingText = view.findViewById(R.id.txt_pending);

            incomingCard.setOnClickListener(this);
            outgoingCard.setOnClickListener(this);

            // The fetch is asynchronous, so the colours below are applied before any response
            // arrives.
            loadApprovalRequests();

            applyCompanyColours();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // This is stored even when null, which makes onSubmitRequest fall back to the saved
        // preference location.
        currentLocation = location;

        if (location != null) {
            lookupAddressFromLocation();
            lookupPlaceFromLocation();
        }
    }

    @Override
    public void onAreaReceived(String text) {

        // The text is split at commas with limit -1, which keeps empty trailing pieces. The first
        // piece becomes the name and the second the area, and any further pieces are ignored. For
        // example, "Main Street, Springfield, North" gives the name "Main Street" and the area
        // "Springfield".
        if (text.contains(",")) {
            String partialText[] = text.split(",", -1);

            locationName = partialText[0].trim();
            locationArea = partialText[1].trim();
        } else {
            locationName = text;
            locationArea = "";
        }
    }

    @Override
    public void onAddressChanged(String address) {
        // Result of the AddressLookup started in lookupAddressFromLocation; it is used by the next
        // submit.
        locationAddress = address;
    }

    @Override
    public void onSubmitRequest(long requestId) {
        appPreferences.getLanguage(getActivity());

        String progressMessage = AppUtils.translate(getString(R.string.submitting_request), labels);

        // With a live fix, its coordinates are used. Otherwise the coordinates come from
        // preferences stored as raw long bits and decoded with longBitsToDouble, and the default 0
        // decodes to 0.0. In that case the address is also taken from preferences, while the name
        // and area keep their current values.
        double latitude, longitude;
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
        } else {
            latitude = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
            longitude = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));

            locationAddress = PreferencesManager.getString("location_bg_address", "");
        }

        // The progress view blocks the screen until the submit response arrives.
        showProgress(progressMessage, false);
        getApiService().submitRequest(requestId,
                latitude, longitude,
                locationAddress,
                locationArea, locationName,
                new ResponseCallback<Object>() {
                    @Override
                    public void onResponse(Object object, boolean status, String message) {
                        // The progress view is hidden before either branch runs.
                        hideProgress();
                        if (status) {
                            try {
                                // On success the whole list is fetched again, which shows progress
                                // again and rebuilds whichever tab is selected.
                                loadApprovalRequests();
                            } catch (Exception e) {
                                Log.d("Exception", "-----------WorkFlow: " + e.getMessage());
                            }
                        } else {
                            try
                            {
                                // On failure a fixed translated message is shown whatever the
                                // server returned. When the fragment is detached, the activity
                                // saved in initViews is used instead.
                                if (getActivity() != null)
                                {
                                    Toast.makeText(getActivity(),
                                            AppUtils.translate("issued asset is not approved yet", labels), Toast.LENGTH_SHORT).show();
                                }
                                else if (hostActivity != null)
                                {
                                    Toast.makeText(hostActivity,
                                            AppUtils.translate("issued asset is not approved yet", labels), Toast.LENGTH_SHORT).show();
                                }
                            }
                            catch (Exception ex) {
                                Log.d("Exception", "-----------WorkFlow: " + ex.getMessage());
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be created before loadLanguageLabels, which reads the language and its
        // id from them.
        appPreferences = new AppPreferences(getActivity());
        loadLanguageLabels();

        language = appPreferences.getLanguage(getActivity());

        setHasOptionsMenu(true);
        // The company is loaded here so that its colours and hint flag are ready when initViews
        // and onCreateOptionsMenu run.
        loadCompany();

        // Without arguments, columnCount keeps its default of 1, giving a vertical list.
        if (getArguments() != null) {
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's hint menu in the toolbar.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);

        super.onCreateOptionsMenu(menu, inflater);

        // When the company does not enable hints, the item is hidden and the preference is forced
        // off, so card taps always switch tabs.
        if (company != null && company.getIs_hint_enable() != 1) {
            MenuItem menuItem = menu.findItem(R.id.action_hint);
            menuItem.setVisible(false);
            appPreferences.setHintEnabled(getActivity(), false);
        }

        if (getActivity() != null) {

            // The icon shows the stored hint preference: the selected icon when it is on, the
            // plain icon when it is off.
            if (!appPreferences.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Toggle the hint mode
        if (item.getItemId() == R.id.action_hint) {
            // The tap flips the stored preference and the icon together. onClick reads this
            // preference to decide between showing a hint and switching tabs.
            if (!appPreferences.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                appPreferences.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                appPreferences.setHintEnabled(getActivity(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is done by the base class after the normal destroy.
        releaseResources();
    }

    @Override
    public void onClick(View view) {
        // In hint mode a card tap only shows a translated hint over the card and leaves the
        // selected tab unchanged.
        switch (view.getId()) {
            case R.id.cvWoIncoming: {

                if (appPreferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(incomingCard, AppUtils.translate("Pending", labels));
                } else {
                    // The list is rebuilt from the cached response with no new request, unless
                    // nothing has loaded yet.
                    selectedTab = typeIncoming;
                    refreshRequestList();
                }
                break;
            }
            case R.id.cvWoOutgoing: {
                if (appPreferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(outgoingCard, AppUtils.translate("Approved", labels));
                } else {
                    selectedTab = typeOutgoing;
                    refreshRequestList();
                }
                break;
            }

        }
    }
}
