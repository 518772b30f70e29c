/*
 * Shows one customer's record: contact details, order history, attachments and, for companies of
 * type "Water", asset history with cooler serial numbers. onCreate loads the preferences, language
 * labels and first stored company, and initViews then resolves the customer from the fragment
 * arguments, binds the views and fills them. Branding colours come from that company and are
 * applied only when it and its colour strings are present. Each tappable item first checks the
 * hint preference: when hints are on it only shows a translated hint, otherwise it navigates,
 * dials or opens the map.
 */
package com.bellevan.app.fragments;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.milenow.app.R;
import com.bellevan.app.adapters.AssetHistoryAdapter;
import com.bellevan.app.adapters.RouteSettlementAdapter;
import com.bellevan.app.adapters.SerialNumberAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.AttachmentView;
import com.bellevan.app.utils.ImageLoader;
import com.bellevan.app.utils.PhoneUtils;
import com.bellevan.app.models.AssetsSerialNo;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.ModuleConfigs;
import com.bellevan.app.models.User;
import com.bellevan.app.models.dto.AssetHistory;
import com.bellevan.app.models.dto.AttachmentDTO;
import com.bellevan.app.models.enums.SyncModuleType;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class CustomerDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Zero until initViews sets it from the "customer_id" argument or from the deserialized
     * customer; a positive value selects the database lookup path.
     */
    private long customerId;
    private Customer customer;
    private LinearLayout ll_mobile, ll_phone, llUpdateProfile, llAssets, llOrder, llHistory, llRedeem;
    private FloatingActionButton fabLocation;
    private RelativeLayout rlBottom;
    private User user;
    private LinearLayout llBottlesSection;
    private CardView cardPersonContact, cardPersonMobile, cardPersonLandline, cardPersonEmail,
            cardPersonRemarks, cardPersonAddress, cardMapIcon, cardCustomerUpdate, cardCustomerAsset,
            cardCustomerOrder, cardCustomerHistory;
    private TextView customerIdText,contactPersonText, contactNumberText, remarksText, emailText, addressText, cdEmptiesText, cdCoolerText,
            cdEmptiesDepositText, cdCoolerDepositText, cdCupholderQtyText, cdCupholderDepositText, cdPlasticdQtyText,
            cdPlasticdDepositText,landlineText,customerNameText,vatIdText;
    private Button btnHistory, btnOrder, btnUpdate, btnAsset, btnDeactivate;
    private CheckBox cbPet, cbGallon;
    private RecyclerView orderList,coolerSerialList,assetHistoryList;
    private SerialNumberAdapter serialAdapter;
    private RouteSettlementAdapter orderAdapter;
    private Company company;
    private AppPreferences hintPreferences;
    private RelativeLayout coolerSerialLayout;
    /**
     * Starts as an empty list in initViews and is replaced by the serial list of the matching
     * asset history entry before the serial adapter is built.
     */
    private ArrayList<AssetsSerialNo> serialNos;
    /**
     * Passed to the order adapter and to every hint translation, so a reload that finds no
     * database leaves hints to translate against an empty list.
     */
    private ArrayList<LanguageLabels> languageLabels = new ArrayList<>();
    /**
     * Read from preferences on each label load; 0 and -1 are both treated as "not chosen", which
     * selects the fallback label set.
     */
    private long languageId = 0;
     private String language = "";
    private LinearLayout imagesContainer;

    /**
     * Keeps only the first company returned; with a null or empty result company stays null, and
     * every colour, hint and order-flow check then takes its company-absent branch.
     */
    private void loadCompany() {
        List<Company> companyList = getDatabase().getCompanies();
        if (companyList != null && companyList.size() > 0) {
            company = companyList.get(0);
        }
    }

    /**
     * Replaces the label list rather than merging into it. clear() only empties the old list, so
     * if getDatabase() is null the list stays empty.
     */
    private void loadLanguageLabels() {
        // The preferences object must exist before this runs, which is why onCreate creates
        // hintPreferences before calling this method.
        languageId = hintPreferences.getLanguageId(getActivity());
         language = hintPreferences.getLanguage(getActivity());

        if (languageLabels != null) {
            languageLabels.clear();
        }


        if (getDatabase() != null) {
            //is the languageId available from app preferences
            if (!language.equalsIgnoreCase("English") && languageId != 0 && languageId != -1) {
                languageLabels = getDatabase().getLanguageLabels("48", languageId);
            } else {
                languageLabels = getDatabase().getLanguageLabels("48", 2);
            }
        }
    }


    /**
     * Fragment with Customer ID (for creating a new instance of the fragment)
     */
    public static CustomerDetailFragment newInstanceById(long customerId) {
        // The id travels in the arguments bundle so the fragment can re-read it after being
        // recreated; initViews then looks the customer up in the database.
        CustomerDetailFragment fragment = new CustomerDetailFragment();
        Bundle args = new Bundle();
        args.putLong("customer_id", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragment with full Customer data object (for creating a new instance of the fragment)
     */
    public static CustomerDetailFragment newInstanceByCustomer(Customer customer) {
        CustomerDetailFragment fragment = new CustomerDetailFragment();
        Bundle args = new Bundle();
        // The customer is stored as a JSON string under "customer"; because no "customer_id" key
        // is set, initViews leaves customerId at 0 and takes the Gson branch to rebuild the
        // object.
        Gson gson = new Gson();
        String customerData = gson.toJson(customer);
        args.putString("customer", customerData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_customer_detail));
        // A bundle without "customer_id" leaves customerId at its previous value, which is 0 for a
        // fresh instance.
        if (getArguments().containsKey("customer_id"))
            customerId = getArguments().getLong("customer_id");

        // Example: newInstanceById(42) gives customerId 42, so getCustomer(42) is tried and
        // findCustomer(42) only if that returns null. newInstanceByCustomer leaves customerId at
        // 0, so the customer comes from JSON and its id becomes customerId.
        if (customerId > 0) {
            customer = getDatabase().getCustomer(customerId);
            if (customer == null) {
                customer = getDatabase().findCustomer(customerId);
            }
        } else {
            Gson gson = new Gson();
            customer = gson.fromJson(getArguments().getString("customer"), Customer.class);
            if (customer != null) {
                customerId = customer.getId();
            }
        }

        customerIdText = (TextView) root.findViewById(R.id.customer_id);
        customerNameText = (TextView) root.findViewById(R.id.customer_name);
        vatIdText = (TextView) root.findViewById(R.id.customer_vatid);
        contactPersonText = (TextView) root.findViewById(R.id.contact_person);
        contactNumberText = (TextView) root.findViewById(R.id.contact_number);
        remarksText = (TextView) root.findViewById(R.id.btnRemarks);

        landlineText = (TextView) root.findViewById(R.id.contact_landline);
        addressText = (TextView) root.findViewById(R.id.customer_address);
        emailText = (TextView) root.findViewById(R.id.customer_email);
        cdEmptiesText = (TextView) root.findViewById(R.id.cd_empties);
        cdCoolerText = (TextView) root.findViewById(R.id.cd_cooler);
        cdEmptiesDepositText = (TextView) root.findViewById(R.id.cd_empties_deposit);
        cdCoolerDepositText = (TextView) root.findViewById(R.id.cd_cooler_deposit);
        cdCupholderQtyText = (TextView) root.findViewById(R.id.cd_cupholder_qty);
        cdCupholderDepositText = (TextView) root.findViewById(R.id.cd_cupholder_deposit);
        cdPlasticdQtyText = (TextView) root.findViewById(R.id.cd_plasticd_qty);
        cdPlasticdDepositText = (TextView) root.findViewById(R.id.cd_plasticd_deposit);
        coolerSerialLayout = (RelativeLayout) root.findViewById(R.id.cooler_serial_rvlayout);
        assetHistoryList = (RecyclerView) root.findViewById(R.id.rv_asset_history_list);
        coolerSerialList = (RecyclerView) root.findViewById(R.id.rv_coolers_serial_list);
        // Nested scrolling is turned off on each list so the lists move with the enclosing scroll
        // container instead of scrolling on their own.
        coolerSerialList.setHasFixedSize(true);
        coolerSerialList.setLayoutManager(new LinearLayoutManager(getActivity()));
        coolerSerialList.setNestedScrollingEnabled(false);

        assetHistoryList.setHasFixedSize(true);
        assetHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        assetHistoryList.setNestedScrollingEnabled(false);

        btnHistory = (Button) root.findViewById(R.id.btn_customer_history);
        btnUpdate = (Button) root.findViewById(R.id.btn_customer_update);
        btnOrder = (Button) root.findViewById(R.id.btn_customer_order);
        btnAsset = (Button) root.findViewById(R.id.btn_customer_asset);
        btnDeactivate = (Button) root.findViewById(R.id.btn_customer_deactivate);


        cbPet = (CheckBox) root.findViewById(R.id.cd_pet);
        cbGallon = (CheckBox) root.findViewById(R.id.cd_gallon);

        orderList = (RecyclerView) root.findViewById(R.id.cd_order_list);
        orderList.setHasFixedSize(true);
        rlBottom = (RelativeLayout) root.findViewById(R.id.ll_bottom);
        ll_mobile = (LinearLayout) root.findViewById(R.id.ll_mobile);
        ll_phone = (LinearLayout) root.findViewById(R.id.ll_phone);
        llUpdateProfile = (LinearLayout) root.findViewById(R.id.ll_update_profile);
        llAssets = (LinearLayout) root.findViewById(R.id.ll_assets);
        llOrder = (LinearLayout) root.findViewById(R.id.ll_order);
        llHistory = (LinearLayout) root.findViewById(R.id.ll_history);
        llRedeem = (LinearLayout) root.findViewById(R.id.ll_redeem);
        llBottlesSection = (LinearLayout) root.findViewById(R.id.ll_bottles_Section);
        fabLocation = (FloatingActionButton) root.findViewById(R.id.fab_location);
        fabLocation.setOnClickListener(this);

        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderList.setNestedScrollingEnabled(false);

        cardPersonContact = (CardView) root.findViewById(R.id.cvPersonContact);
        cardPersonMobile = (CardView) root.findViewById(R.id.cvPersonMobile);
        cardPersonLandline = (CardView) root.findViewById(R.id.cvPersonLandline);
        cardPersonEmail = (CardView) root.findViewById(R.id.cvPersonEmail);
        cardPersonRemarks = (CardView) root.findViewById(R.id.cvPersonRemarks);
        cardPersonAddress = (CardView) root.findViewById(R.id.cvPersonAddress);
        cardMapIcon = (CardView) root.findViewById(R.id.cvMapIcon);
        cardCustomerUpdate = (CardView) root.findViewById(R.id.cvCustomerUpdate);
        cardCustomerAsset = (CardView) root.findViewById(R.id.cvCustomerAsset);
        cardCustomerOrder = (CardView) root.findViewById(R.id.cvCustomerOrder);
        cardCustomerHistory = (CardView) root.findViewById(R.id.cvCustomerHistory);

        ll_mobile.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        llUpdateProfile.setOnClickListener(this);
        llAssets.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        llHistory.setOnClickListener(this);
        llRedeem.setOnClickListener(this);
        btnDeactivate.setOnClickListener(this);

        // Reset on each view setup so a stale serial list is never shown before the asset history
        // call returns.
        serialNos = new ArrayList<>();
        imagesContainer = (LinearLayout) root.findViewById(R.id.imagesContainer);

        // Asset history is fetched only for "Water" companies; other companies, or a missing
        // company, never show the history list or the cooler serials.
        if (company != null && company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Water")) {
            showProgress(getString(R.string.submitting_request), true);
            // The callback runs after initViews has returned, so the views it touches are the ones
            // bound above, and populateCustomerDetails has already filled the rest of the screen
            // by then.
            getApiService().getAssetHistory(customerId, new ResponseCallback<AssetHistory>() {
                @Override
                public void onResponse(AssetHistory result, boolean success, String error) {
                    // The progress dialog is dismissed first so it closes on success, failure and
                    // empty results alike.
                    hideProgress();
                    if (success && result != null) {

                        // An empty or null history list leaves both the history list and the
                        // serial section untouched.
                        if (result.getAssetHistoryList() != null && result.getAssetHistoryList().size() > 0) {

                            AssetHistoryAdapter assetAdapter = new AssetHistoryAdapter(company, result.getAssetHistoryList());
                            assetHistoryList.setAdapter(assetAdapter);
                        }

                        if (result.getAssetHistoryList() != null && result.getAssetHistoryList().size() > 0) {
                            for (int i = 0; i < result.getAssetHistoryList().size(); i++) {
                                // Only the first entry whose asset id equals 2 is used, and the
                                // return ends the scan there. Example: entries with ids 1, 2, 2
                                // use the second entry's serials and ignore the third. With no
                                // match, the serial section's visibility stays as it was.
                                if (result.getAssetHistoryList().get(i).getAssetId() == 2) {

                                    if (result.getAssetHistoryList().get(i).getAssetsSerialNos() != null) {
                                        serialNos = result.getAssetHistoryList().get(i).getAssetsSerialNos();
                                        // The serial section is shown only when the matching entry
                                        // has a serial list; a null list hides it.
                                        coolerSerialLayout.setVisibility(View.VISIBLE);
                                        setupSerialAdapter();
                                    } else {
                                        coolerSerialLayout.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                            }
                        }

                    } else {
                        // The callback can arrive after the screen has closed, so the toast is
                        // shown only while the activity is still alive.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Toast.makeText(getActivity(), "No assets available.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        // Runs whether or not the asset call was made; with a null customer it leaves the views
        // empty.
        populateCustomerDetails();
        cardCustomerAsset.setVisibility(View.VISIBLE);


        // The stored user's module configs decide which action rows appear: a value of 0 hides
        // Order or Assets, and any other value shows it.
        user = PreferencesManager.getObject("user_pref", User.class);

        ModuleConfigs configs = user.getConfigs();
        llOrder.setVisibility(configs.getCreateOrder() == 0 ? View.GONE : View.VISIBLE);
        llAssets.setVisibility(configs.getAssets() == 0 ? View.GONE : View.VISIBLE);

        // Colours are applied after the views are bound; each helper does nothing when company is
        // null.
        applyThemeColors();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadLanguageLabels, which reads the language and its id through it.
        hintPreferences = new AppPreferences(getActivity());
        loadLanguageLabels();
        setHasOptionsMenu(true);
        loadCompany();
        // Prepares the location client that onResume starts and onPause stops.
        initLocationClient();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the hint menu's items in the toolbar for this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // A company whose hint flag is not 1 hides the hint action and switches hints off in
        // preferences, so taps then always act instead of showing hints.
        if (company != null && company.getIs_hint_enable() != 1) {
            MenuItem menuItem = menu.findItem(R.id.action_hint);
            menuItem.setVisible(false);
            hintPreferences.setHintEnabled(getActivity(), false);
        }

        if (getActivity() != null) {
            // The icon reflects the stored preference: the selected icon means hints are on.
            if (hintPreferences.isHintEnabled(getActivity()) == false) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the hint action flips the stored preference and swaps the icon to match; the
        // result of the superclass call is returned in every case.
        if (item.getItemId() == R.id.action_hint) {
            if (!hintPreferences.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                hintPreferences.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                hintPreferences.setHintEnabled(getActivity(), false);
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates run only while the fragment is resumed; onResume restarts them.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    private void setupSerialAdapter() {
        // Built from the current serialNos; a new adapter is created on each call.
        serialAdapter = new SerialNumberAdapter(serialNos, company, null);
        coolerSerialList.setAdapter(serialAdapter);
    }

    private void openMap() {
        // With no resolved customer the map tap does nothing.
        if (customer != null) {
            getNavigator().replaceFragment(CustomerMapFragment.newInstance(customer), true, true);
        }
    }

    private void requestCallPermission() {
        // Only asks for the phone permission under PhoneUtils.REQUEST_CALL_PHONE; this method does
        // not place the call.
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(getActivity(), PhoneUtils.REQUEST_CALL_PHONE,
                        Manifest.permission.CALL_PHONE)
                        .setRationale(R.string.permission_required)
                        .setPositiveButtonText(R.string.rationale_ask_ok)
                        .setNegativeButtonText(R.string.rationale_ask_cancel)
                        .build());
    }

    private void applyPrimaryBackground(View view) {
        // The length check skips empty colour strings; any non-empty value must be in a form
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (company != null && company.getColorPrimary().length() > 0) {
            view.setBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    private void applyPrimaryTextColor(TextView textView) {
        if (company != null && company.getColorPrimary().length() > 0) {
            textView.setTextColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    private void applyButtonCardColor(CardView button) {
        // Uses the company's button colour rather than its primary colour, with the same
        // empty-string skip.
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            button.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    private void applyCheckBoxColor(CheckBox checkBox) {
        if (company != null && company.getColorPrimary().length() > 0) {
            // The empty state set matches every state, so it must come last, after the checked
            // entry.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{}  // unChecked
            };
            int color = Color.parseColor(company.getColorPrimary());
            // Both states get the same colour, so the box is tinted identically whether checked or
            // not, and its label takes that colour too.
            int[] colors = new int[]{
                    color,
                    color,

            };
            ColorStateList myList = new ColorStateList(states, colors);
            CompoundButtonCompat.setButtonTintList(checkBox, myList);
            checkBox.setTextColor(color);
        }
    }

    private void populateCustomerDetails() {
        if (customer != null) {
            customerIdText.setText("ID: " + customer.getId());
            customerNameText.setText(customer.getName());
            vatIdText.setText("VAT ID: " +customer.getVatId());
            // An empty VAT id hides the VAT line; otherwise it shows as "VAT ID: " plus the value.
            vatIdText.setVisibility(customer.getVatId().equalsIgnoreCase("")?View.GONE:View.VISIBLE);
            contactPersonText.setText(customer.getContactPerson());
            contactNumberText.setText(customer.getMobileNumber());
            remarksText.setText(customer.getRemarks());
            landlineText.setText(customer.getPhoneNumber());
            cbPet.setChecked(customer.isPet());
            cbGallon.setChecked(customer.isGallon());
            emailText.setText(customer.getEmail());
            // With no address the address view keeps its layout text.
            if (customer.getAddress() != null) {
                addressText.setText(customer.getAddress());
            }

            // Populate the order history table
            orderAdapter = new RouteSettlementAdapter(getActivity(), getDatabase().getCustomerOrders(customer.getId()), company, getHostActivity(), languageLabels);
            // Orders come from the local database for this customer's id and are shown with the
            // company and the loaded labels.
            orderList.setAdapter(orderAdapter);


            // Remote attachment URLs take priority: they load through ImageLoader and are marked
            // uploaded. Local attachments are read only when the customer has no URLs.
            if (customer.getAttachments() != null && customer.getAttachments().size() > 0) {

                for (String attachmentUrl : customer.getAttachments()) {
                    AttachmentView attachmentView = new AttachmentView(getActivity(), null);
                    ImageLoader.load(attachmentUrl, attachmentView.getImageView());
                    attachmentView.setDeletable(false);
                    attachmentView.setUploaded(true);
                    imagesContainer.addView(attachmentView.getView());
                }
            } else {
                // Local attachments are keyed by the customer's mId and id joined with an
                // underscore, e.g. mId 7 and id 15 give "7_15"; each is decoded from its local
                // file path and marked not uploaded.
                List<AttachmentDTO> attachments = getDatabase().getAttachments(SyncModuleType.Customer.toString(), customer.getmId() + "_" + customer.getId());
                for (AttachmentDTO attachmentDTO : attachments) {
                    AttachmentView attachmentView = new AttachmentView(getActivity(), null);
                    attachmentView.getImageView().setImageBitmap(
                            BitmapFactory.decodeFile(attachmentDTO.getLocalPath()));
                    attachmentView.setUploaded(false);
                    attachmentView.setDeletable(false);
                    imagesContainer.addView(attachmentView.getView());
                }
            }

            // The bottom bar and location button are coloured here, and only when a customer was
            // found.
            applyPrimaryBackground(rlBottom);
            applyFabTint(fabLocation);
        }
    }

    private void applyThemeColors() {
        applyPrimaryTextColor(customerIdText);
        applyPrimaryTextColor(customerNameText);
        applyPrimaryTextColor(vatIdText);
        applyButtonCardColor(cardPersonContact);
        applyButtonCardColor(cardPersonMobile);
        applyButtonCardColor(cardPersonLandline);
        applyButtonCardColor(cardPersonEmail);
        applyButtonCardColor(cardPersonRemarks);
        applyButtonCardColor(cardPersonAddress);
        applyButtonCardColor(cardMapIcon);
        applyButtonCardColor(cardCustomerUpdate);
        applyButtonCardColor(cardCustomerAsset);
        applyButtonCardColor(cardCustomerOrder);
        applyButtonCardColor(cardCustomerHistory);
        applyFabTint(fabLocation);
        applyCheckBoxColor(cbPet);
        applyCheckBoxColor(cbGallon);

        // The bottles section follows the same "Water" company type check as the asset history
        // call; with no company its visibility is left as laid out.
        if (company != null) {
            if (company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Water")) {
                llBottlesSection.setVisibility(View.VISIBLE);
            } else {
                llBottlesSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tints the button background with the primary colour; it is called both from
     * populateCustomerDetails and from applyThemeColors.
     */
    public void applyFabTint(FloatingActionButton fabTint) {
        if (company != null && company.getColorPrimary().length() > 0) {
            fabTint.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(company.getColorPrimary())));
        }
    }

    @Override
    public void onClick(View view) {
        // Taps arriving while the activity is missing or finishing are ignored, so no navigation
        // or toast runs then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Every branch below follows the same rule: with hints on, the tap only shows a translated
        // label next to the view and does not act.
        if (view == llHistory) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(llHistory, AppUtils.translate("History", languageLabels));
            } else {
                // History and the deactivate button both open the same closure screen for this
                // customer id.
                getNavigator().replaceFragment(CustomerClosureFragment.newInstance(customerId), true, false);

            }
        } else if (view == llUpdateProfile) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(llUpdateProfile, AppUtils.translate("Update", languageLabels));
            } else {
                getNavigator().replaceFragment(RegisterCustomerFragment.newInstance(customerId), true, true);
            }
        } else if (view == llOrder) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(llOrder, AppUtils.translate("Order", languageLabels));
            } else {
                // Courier companies use CreateOrderFragment; all others, and a missing company,
                // set order flow 1 and use CreateOrderFragment2.
                if (company != null && company.getIsCourier() == 1) {
                    getNavigator().replaceFragment(CreateOrderFragment.newInstanceForCustomer(customerId, true), true, true);

                } else {
                    // When loadout is enabled, a stored loadout id above 0 is required before
                    // order flow 1 is set and the order screen opens; otherwise a toast asks for
                    // the loadout and nothing else happens.
                    if (company != null && company.getIsLoadoutEnabled() == 1) {
                        if (getDatabase().getLoadoutId()>0){
                            getHostActivity().setOrderFlow(1);
                            getNavigator().replaceFragment(CreateOrderFragment2.newInstanceForCustomer(customerId, true), true, false);
                        }else {
                            Toast.makeText(getActivity(), "Please Accept loadout to continue", Toast.LENGTH_LONG).show();
                        }                    } else {
                        getHostActivity().setOrderFlow(1);

                        getNavigator().replaceFragment(CreateOrderFragment2.newInstanceForCustomer(customerId, true), true, false);
                    }
                }
            }
        } else if (view == llAssets) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(llAssets, AppUtils.translate("Assets", languageLabels));
            } else {
                getNavigator().replaceFragment(AssetsFragment.newInstance(customerId), true, false);

            }
        } else if (view == btnDeactivate) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                // The hint for the deactivate button uses the "Customer Map" label.
                getHostActivity().showHint(btnDeactivate, AppUtils.translate("Customer Map", languageLabels));
            } else {
                getNavigator().replaceFragment(CustomerClosureFragment.newInstance(customerId), true, false);
            }
        } else if (view == ll_mobile) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(ll_mobile, AppUtils.translate("Customer Mobile", languageLabels));
            } else {
                // With the phone permission granted, the stored number is dialled at once; without
                // it, only the permission prompt appears and the user must tap again to call.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                    PhoneUtils.call(customer.getMobileNumber(), getActivity());
                } else {
                    requestCallPermission();
                }
            }
        } else if (view == ll_phone) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                // The landline row reuses the "Customer Mobile" hint label but dials the phone
                // number rather than the mobile.
                getHostActivity().showHint(ll_phone, AppUtils.translate("Customer Mobile", languageLabels));
            } else {
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                    PhoneUtils.call(customer.getPhoneNumber(), getActivity());
                } else {
                    requestCallPermission();
                }
            }
        } else if (view == fabLocation) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(fabLocation, AppUtils.translate("Customer Map", languageLabels));
            } else {
                openMap();
            }
        } else if (view == llRedeem) {
            if (hintPreferences.isHintEnabled(getActivity())) {
                getHostActivity().showHint(llRedeem, AppUtils.translate("Redeem", languageLabels));
            } else {
                // The redeem screen opens without any customer id.
                getNavigator().replaceFragment(RedeemFragment.newInstance(), true, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id looked up in initViews; a missing one gives a null
        // view and fails when it is first used.
        return R.layout.fragment_customer_details;
    }
}
