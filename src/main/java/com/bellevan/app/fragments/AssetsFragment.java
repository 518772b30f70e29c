/*
 * Records one asset transaction for a customer, sends it to the API, and then prints or previews a
 * receipt for it. The customer comes from the "customer_id" argument or from the search box, and
 * choosing one loads that customer's asset history. The history narrows the serials offered in the
 * spinner and fills the lists of serials that can be returned. The selected asset type,
 * transaction type and sale type are kept in assetTypeIndex, transactionTypeIndex and
 * coolerSaleIndex. Those indexes decide which sections are visible, how the amount and tax totals
 * are computed, and which codes Save writes into the AssetDTO. After a successful Save the form is
 * locked and Print builds the receipt from that same DTO, while location updates run from onResume
 * to onPause and supply the address and locality.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.adapters.AddressTypeAdapter;
import com.bellevan.app.adapters.AssetHistoryAdapter;
import com.bellevan.app.adapters.AssetTypeAdapter;
import com.bellevan.app.adapters.CustomerAutoCompleteAdapter;
import com.bellevan.app.adapters.SelectedSerialAdapter;
import com.bellevan.app.adapters.SerialNumberAdapter;
import com.bellevan.app.adapters.UsedSerialAdapter;
import com.bellevan.app.activities.BarCodeScannerActivity;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.core.helpers.LocalityLookup;
import com.bellevan.app.base.helpers.PermissionHelper;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.utils.KeyboardHelper;
import com.bellevan.app.base.ui.views.QuantityView;
import com.bellevan.app.listeners.AssetTypeSelectListener;
import com.bellevan.app.listeners.SerialCheckListener;
import com.bellevan.app.listeners.SerialRemoveListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.printing.ReceiptRenderer;
import com.bellevan.app.models.Asset;
import com.bellevan.app.models.Assets;
import com.bellevan.app.models.AssetsBarCode;
import com.bellevan.app.models.AssetsSerialNo;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.dto.AssetDTO;
import com.bellevan.app.models.dto.AssetHistory;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener and as the listener for serial checks, serial removals, asset
 * type cards and the two geocoding lookups. All those callbacks therefore write straight into this
 * instance's fields, and the fields they write are the ones Save and Print later read.
 */
public class AssetsFragment extends BaseFragment implements View.OnClickListener, SerialCheckListener,
        SerialRemoveListener, AssetTypeSelectListener, AddressLookup.AddressLookupListener,
        LocalityLookup.LocalityLookupListener {

    /**
     * Request code that links the result of BarCodeScannerActivity back to onActivityResult. Only
     * a result carrying this code is treated as a scan.
     */
    private static final int REQUEST_SCAN_BARCODE = 101;

    /**
     * Holds the name of the asset type last chosen through onAssetTypeSelected. Because it is
     * static, its value is shared by every instance of this fragment rather than kept per screen.
     */
    public static String selectedAssetType = "";

    LinearLayout addAssetLayout;
    LinearLayout amountTaxDataLayout;
    TextView customerIdText;
    TextView customerNameText;
    TextView customerVatText;
    TextView contactPersonText;
    TextView contactNumberText;
    TextView customerAddressText;
    TextView customerEmailText;
    TextView isEmptiesText;
    TextView isDepositText;
    TextView isCoolerText;
    TextView isCoolerDepositText;
    TextView isCupholderText;
    TextView isCupholderDepositText;
    TextView isPlasticDispenserText;
    TextView isPlasticDispenserDepositText;
    /**
     * Stays null until a customer is loaded from the argument or picked in the search box. While
     * it is null, Save refuses to submit and the map icon only shows a toast.
     */
    Customer customer = null;
    AutoCompleteTextView customerSearchView;
    /**
     * Rebuilt on each valid Save and kept after a successful submit, because Print reads the sent
     * serial names from it.
     */
    AssetDTO assetDto = null;
    EditText agreementMessageEdit;
    LinearLayout usedSerialLayout;
    RelativeLayout assetHistoryLayout;
    RelativeLayout coolerSerialLayout;
    private RecyclerView assetTypeListView;

    /**
     * Starts as an empty string in onCreate and is replaced by onAddressChanged. If there is no
     * current location when Save runs, the stored background address is used instead.
     */
    private String address;

    /**
     * Text form of the latest fix's latitude, refreshed in onLocationChanged together with
     * longitudeText.
     */
    private String latitudeText;

    private String longitudeText;

    /**
     * Filled by onLocalityChanged from the part after the first comma of the looked-up place text,
     * and sent with the DTO on Save.
     */
    private String locality;

    /**
     * Filled by onLocalityChanged from the part before the first comma, or from the whole text
     * when there is no comma.
     */
    private String subLocality;

    Spinner assetTypeSpinner;
    RadioGroup transactionRadioGroup;
    /**
     * Translated labels loaded in onCreate. AppUtils.translate reads them to produce the hint text
     * of each button.
     */
    private ArrayList<LanguageLabels> languageLabels = new ArrayList<>();
    /**
     * A value of 0 or -1 counts as no language chosen, and loadLanguageLabels then falls back to
     * language id 2.
     */
    private long languageId = 0;
    private String languageName = "";
    RadioButton issueRadio;
    RadioButton replaceRadio;
    RadioButton retrieveRadio;
    RadioButton agreementRadio;
    Spinner transactionTypeSpinner;
    QuantityView itemCountView;
    QuantityView deductedAmountView;
    QuantityView numberOfDaysView;
    RelativeLayout deductedAmountLayout;
    RelativeLayout numberOfDayLayout;
    LinearLayout signatureLayout;
    RelativeLayout serialListLayout;
    private CardView printCard;
    private CardView addTextCard;
    private CardView cameraCard;
    private CardView saveCard;
    private CardView mapCard;
    private CardView barcodeCard;
    private CardView receivedAmountCard;
    private CardView subtotalAmountCard;
    private CardView addSerialCard;

    /**
     * The first company stored in the database, or null when none is stored. Every colour helper
     * and the "Clgn" visibility branch check it for null before use.
     */
    private Company company;
    private AppPreferences sessionPrefs;
    EditText receivedAmountEdit;
    EditText barcodeEdit;
    TextView subtotalText;
    TextView amountTaxText;
    TextView amountWithTaxText;
    TextView totalTaxText;

    LinearLayout transactionTypeLayout;
    RelativeLayout assetCountLayout;
    RelativeLayout signatureExpandableLayout;
    LinearLayout signaturePadContainer;
    RelativeLayout serialNoLayout;
    Spinner serialNoSpinner;
    RelativeLayout coolerSaleLayout;
    Spinner coolerSaleSpinner;
    private TextView saleTypeText;

    /**
     * Serials picked with Add Serial. For asset type 1 with Issue, Replace or Agreement, Save
     * requires their number to equal the item count exactly.
     */
    private ArrayList<AssetsSerialNo> serialNos;
    /**
     * Serials from the customer's history that are shown in the used-serial list for return. Print
     * matches the retrieved serial names against this list.
     */
    private ArrayList<AssetsSerialNo> unsaleSerialNos;
    /**
     * The same history serials, shown in the cooler serial list.
     */
    private ArrayList<AssetsSerialNo> coolerSerialNos;
    /**
     * Serials of the first history entry whose asset id is 2. They are copied into the used and
     * cooler lists and removed from the serials offered in the spinner.
     */
    private ArrayList<AssetsSerialNo> historySaleSerialNos;
    /**
     * Filled by onSerialSelectionChanged. For asset type 1 with Replace or Retrieve, its size must
     * equal the item count.
     */
    private ArrayList<AssetsSerialNo> returnedSerialNos; // Serials checked for return

    private RecyclerView serialListView;
    private RecyclerView usedSerialListView;
    private RecyclerView coolerSerialListView;
    AssetHistory assetHistory;

    private SerialNumberAdapter coolerSerialAdapter;
    private SelectedSerialAdapter serialAdapter;
    private UsedSerialAdapter usedSerialAdapter;
    private AssetTypeAdapter assetTypeAdapter;

    Button addSerialButton;
    /**
     * All serials across the loadout's assets, minus the ones that the customer's history already
     * holds. The spinner items are built from this list in the same order, so a spinner position
     * is also an index into this list.
     */
    private ArrayList<AssetsSerialNo> availableSerialNos;
    private TextView orText;
    private TextView transactionTypeTitle;
    private RecyclerView assetHistoryListView;

    /**
     * Asset bar-code entries read from the database. assetTypeNames is built from them in the same
     * order, so one index points to the same entry in both lists.
     */
    private List<AssetsBarCode> barCodes;
    private List<String> assetTypeNames;
    private List<String> transactionTypeNames;
    /**
     * The tax percentage from the last run of updateAmounts or recalculateAmounts. Both methods
     * reset it to 0 before searching for a match.
     */
    private double taxPercentage;
    /**
     * The subtotal plus its tax, as last computed. Save sends it as the after-tax value only when
     * the sale type is Sold.
     */
    private double amountWithTax;
    /**
     * The tax on the last computed subtotal. Save always sends it as the asset tax.
     */
    private double taxAmount;
    private List<Product> products = new ArrayList<>();
    /**
     * Holds the receipt image last rendered by showReceiptDialog.
     */
    Bitmap signatureBitmap = null;

    /**
     * Attaches an empty argument bundle, so that initViews can call containsKey on getArguments
     * without a customer id present.
     */
    public static AssetsFragment newInstance() {
        AssetsFragment myFragment = new AssetsFragment();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Stores the id under "customer_id". initViews uses it to load the customer from the database
     * and to start loading that customer's history.
     */
    public static AssetsFragment newInstance(long customerId) {
        AssetsFragment myFragment = new AssetsFragment();
        Bundle args = new Bundle();
        args.putLong("customer_id", customerId);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Keeps returnedSerialNos in step with the check boxes in the used-serial list. Unchecking
     * removes only the first entry whose serial text matches, ignoring case. Checking appends the
     * serial object, so if A and B are checked and A is then unchecked, the list becomes [B].
     */
    @Override
    public void onSerialSelectionChanged(AssetsSerialNo serialNo, int position, boolean isChecked) {
        if (!isChecked) {
            // If the serial is unchecked, remove it from the returnedSerialNos list
            for (int i = 0; i < returnedSerialNos.size(); i++) {
                if (serialNo.getSerialNo().equalsIgnoreCase(returnedSerialNos.get(i).getSerialNo())) {
                    returnedSerialNos.remove(i);
                    break;
                }
            }
        } else {
            // If the serial is checked, add it to the returnedSerialNos list
            returnedSerialNos.add(serialNo);
        }
    }

    /**
     * Only a scanner result with RESULT_OK and a "scanned_data" extra reaches
     * selectAssetByBarcode. Any exception, such as one raised by a null intent, is printed and the
     * result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SCAN_BARCODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (data.hasExtra("scanned_data")) {
                        String code = data.getStringExtra("scanned_data");
                        selectAssetByBarcode(code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * In hint mode each handled button shows its translated hint and does nothing else. The break
     * inside the hint check ends that case before its action runs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cvAddTxt:
                if (sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(addTextCard,AppUtils.translate("Add Icon",languageLabels));
                    break;
                }

                // A typed code goes through the same lookup as a scanned one. An empty field only
                // shows a toast.
                String barcodeText = barcodeEdit.getText().toString();
                if (!barcodeText.equalsIgnoreCase("")) {
                    selectAssetByBarcode(barcodeText);
                } else {
                    Toast.makeText(getActivity(), "Please enter code ", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.cvCamera:
                if (sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(cameraCard,AppUtils.translate("Camera Icon",languageLabels));
                    break;
                }

                // The scanner opens only when the permission check returns true. Otherwise this
                // click does nothing more.
                if (PermissionHelper.checkCameraPermission(this)) {
                    scanBarcode();
                }
                break;
            case R.id.btn_add_serial: {
                if (sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(addSerialButton,AppUtils.translate("ADD SERIAL",languageLabels));
                    break;
                }

                // The item count is the limit on picked serials. With a count of 3 and 3 serials
                // already picked, a fourth is refused by the check below.
                int inputCount = (int) itemCountView.getQuantity();

                // A position of -1 means the spinner has no selection, and the click then returns
                // without a message.
                int selectedSerialSpinnerIndex = serialNoSpinner.getSelectedItemPosition();
                int currentCount = serialNos != null ? serialNos.size() : 0;
                AssetsSerialNo serialNo = null;
                if (selectedSerialSpinnerIndex < 0) {
                    return;
                }
                // A spinner position past the end of availableSerialNos leaves serialNo null,
                // which leads to the "not found" toast further down.
                if (availableSerialNos.size() > selectedSerialSpinnerIndex) {
                    serialNo = availableSerialNos.get(selectedSerialSpinnerIndex);
                }
                // Example: with a count of 2 and 2 serials already picked, 2 <= 2 holds, so the
                // toast shows and nothing is added.
                if (inputCount <= currentCount) {
                    Toast.makeText(getActivity(), "Asset Count must not exceed than " + inputCount, Toast.LENGTH_LONG).show();
                    return;
                }
                // Each serial in one transaction must share the unit price and tax percentage of
                // the first serial picked. If the first is 50.0 at 5% and the next is 60.0 at 5%,
                // the new one is refused.
                if (serialNos.size() > 0) {

                    if (serialNos.get(0).getUnit_price() != serialNo.getUnit_price() ||
                            serialNos.get(0).getTax_percentage() != serialNo.getTax_percentage()) {
                        // If unit prices of the current serial number is not same as others
                        Toast.makeText(getActivity(), "Please add assets with same amount & tax in one transaction" + inputCount, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (serialNo != null) {
                    boolean isAssetAlreadySelected = false;
                    // Serial text is compared ignoring case. The loop does not stop at a match, so
                    // the "already added" toast shows once for every match found.
                    for (int z = 0; z < serialNos.size(); z++) {
                        if (serialNo.getSerialNo().equalsIgnoreCase(serialNos.get(z).getSerialNo())) {
                            isAssetAlreadySelected = true;
                            Toast.makeText(getActivity(), "Assets already added", Toast.LENGTH_LONG).show();
                        }
                    }

                    if (!isAssetAlreadySelected) {
                        // The adapter is rebuilt around the list. Clearing the received amount
                        // fires the TextWatcher, so updateAmounts recomputes the totals from the
                        // first serial's unit price.
                        serialNos.add(serialNo);
                        refreshSerialAdapter();
                        receivedAmountEdit.setText("");
                    }
                    break;
                }
                Toast.makeText(getActivity(), "Assets serial data not found", Toast.LENGTH_LONG).show();
                break;
            }


            case R.id.cvSaveAsset:
                if (sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(saveCard,AppUtils.translate("Save",languageLabels));
                    break;
                }

                // The amount is the entered received amount per item. It stays 0 when the field is
                // blank or cannot be parsed.
                double count = itemCountView.getQuantity();
                boolean valid = true;
                double amount = 0;
                try {
                    String amountStr = receivedAmountEdit.getText().toString().trim();
                    if (!amountStr.equalsIgnoreCase("")) {
                        amount = Double.parseDouble(receivedAmountEdit.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int days = (int) numberOfDaysView.getQuantity();

                // Both checks always run, so both toasts can appear before valid stops the save.
                if (!(count > 0)) {
                    Toast.makeText(getActivity(), "No assets added!", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (customer == null) {
                    Toast.makeText(getActivity(), "Select a Customer first!", Toast.LENGTH_SHORT).show();
                    valid = false;
                }

                if (valid) {

                    assetDto = new AssetDTO();
                    // A customer id of -1 makes Save send the customer's getmId value instead.
                    if (customer.getId() != -1) {
                        assetDto.setCustomer_id(customer.getId());
                    } else {
                        assetDto.setCustomer_id(customer.getmId());
                    }
                    // The deposit is the per-item amount times the count, for example 25 × 4 =
                    // 100.
                    assetDto.setDeposit(amount * count);
                    assetDto.setQuantity(count);

                    if (days >= 0) {
                        assetDto.setNoOfDays(days);
                    }
                    // A negative day count is sent as zero
                    else {
                        assetDto.setNoOfDays(0);
                    }

                    // Both names are read at the current indexes. The asset name is also compared
                    // with the bar-code names to find the asset id.
                    String assetType = assetTypeNames.get(assetTypeIndex);
                    String transactionType = transactionTypeNames.get(transactionTypeIndex);
                    boolean assetTypeMatch = false;
                    // The asset id comes from the first bar-code entry whose name matches the type
                    // name, ignoring case. When no entry matches, the id is set to 1.
                    for (int b = 0; b < barCodes.size(); b++) {
                        if (assetType.equalsIgnoreCase(barCodes.get(b).getName())) {
                            assetDto.setAsset_id(barCodes.get(b).getId());
                            assetTypeMatch = true;
                            break;
                        }
                    }
                    if (!assetTypeMatch) {
                        assetDto.setAsset_id(1);
                    }
                    // Maps the transaction name to a code: Issue 1, Replace 2, Retrieve 3,
                    // Agreement 4, and any other name 1. A switch on a string is case-sensitive,
                    // while the later checks use equalsIgnoreCase.
                    switch (transactionType) {

                        case "Retrieve":
                            assetDto.setTransactionType(3);
                            break;

                        case "Replace":
                            assetDto.setTransactionType(2);
                            break;
                        case "Agreement":
                            assetDto.setTransactionType(4);
                            break;
                        case "Issue":
                            assetDto.setTransactionType(1);
                            break;

                        default:
                            assetDto.setTransactionType(1);
                            break;
                    }

                    Log.d("AssestsNAme", "------------------------OnClick: " + assetType);
                    // For asset type 1 the serial currently shown in the spinner is also sent as a
                    // single serial number.
                    if (assetTypeIndex == 1) {
                        String selectedSerialNo = (String) serialNoSpinner.getSelectedItem();
                        assetDto.setSerialNo(selectedSerialNo);
                    }
                    // Retrieve (transactionTypeIndex 2) sends sale code 0. Otherwise Deposit sends
                    // 3, FOC sends 2 and Sold sends 1, ignoring case. Any other name leaves the
                    // DTO's sale code unset.
                    String coolerSaleName = (String) coolerSaleSpinner.getSelectedItem();
                    if (transactionTypeIndex == 2){
                        assetDto.setCoolerSale(0 );
                    }else{
                        if (coolerSaleName.equalsIgnoreCase("Deposit")) {
                            assetDto.setCoolerSale(3);
                        } else if (coolerSaleName.equalsIgnoreCase("FOC")) {
                            assetDto.setCoolerSale(2);
                        } else if (coolerSaleName.equalsIgnoreCase("Sold")) {
                            assetDto.setCoolerSale(1);
                        }
                    }
                    assetDto.setAssetTax(taxAmount);
                    // Only Sold sends the taxed total. For example, an amount of 25, a count of 4
                    // and 5% tax send 105 for Sold and 100 for the other sale types.
                    if (assetDto.getCoolerSale() == 1) {
                        assetDto.setAssetAfterTax(amountWithTax);
                    } else {

                        assetDto.setAssetAfterTax(amount * count);
                    }
                    if (transactionType.equalsIgnoreCase("Agreement")) {
                        String message = agreementMessageEdit.getText().toString();
                        assetDto.setMessage(message);

                    }
                    // The deducted amount is sent only while its layout is visible, which happens
                    // after the transaction spinner chose position 3. In every other case 0 is
                    // sent.
                    if (deductedAmountLayout.getVisibility() == View.VISIBLE) {
                        assetDto.setAmmountDeducted(deductedAmountView.getQuantity());
                    } else {
                        assetDto.setAmmountDeducted(0);
                    }

                    // Codes 2 and 3 are Replace and Retrieve. For these the count must not exceed
                    // the customer's history quantity for this asset id, and on failure the save
                    // stops here.
                    int transactionTypeSelected = assetDto.getTransactionType();
                    long currentSelectedAssetId = assetDto.getAsset_id();
                    if (transactionTypeSelected > 1 && transactionTypeSelected < 4) {
                        if (!validateAssetHistoryCount(currentSelectedAssetId, count)) {
                            break;
                        }
                    }

                    Log.d("AssestsNAme", "------------------------onclick 2: " + assetType);

                    // Serial lists are checked and sent only for asset type 1. Replace goes
                    // through both blocks below, so a count of 2 needs 2 picked serials and 2
                    // checked returns.
                    if (assetTypeIndex == 1) {
                        // If Transaction type is Issue, Replace or Agreement
                        if (transactionType.equalsIgnoreCase("Issue") || transactionType.equalsIgnoreCase("Replace") || transactionType.equalsIgnoreCase("Agreement")) {
                            // The number of picked serials must equal the count exactly. For
                            // example, a count of 2 with 1 serial picked shows "must not less
                            // than" and stops the save.
                            int serialCount = serialNos != null ? serialNos.size() : 0;
                            if (!validateAssetCount((int) count, serialCount)) {
                                break;
                            }
                            if (serialCount > 0) {
                                ArrayList<String> saleSerials = new ArrayList<>();
                                for (int i = 0; i < serialCount; i++) {
                                    saleSerials.add(serialNos.get(i).getSerialNo());
                                }
                                assetDto.setSaleSerial(saleSerials);
                            }
                            // Also send the sale serials as a JSON string
                            Gson gsonSaleSerial = new Gson();
                            // Gson's JSON text of the serial names is stored with every backslash
                            // removed.
                            assetDto.setSaleSerialString(gsonSaleSerial.toJson(assetDto.getSaleSerial()).replace("\\", ""));
                        }

                        // If Transaction type is Retrieve or Replace
                        if (transactionType.equalsIgnoreCase("Replace") || transactionType.equalsIgnoreCase("Retrieve")) {
                            // The number of checked return serials must equal the count exactly,
                            // in the same way as the picked serials above.
                            int unsaleSerialCount = returnedSerialNos != null ? returnedSerialNos.size() : 0;
                            if (!validateSelectedAssets((int) count, unsaleSerialCount)) {
                                break;
                            }
                            if (unsaleSerialCount > 0) {
                                ArrayList<String> unsaleSerials = new ArrayList<>();
                                for (int i = 0; i < unsaleSerialCount; i++) {
                                    unsaleSerials.add(returnedSerialNos.get(i).getSerialNo());
                                }
                                assetDto.setUnsaleSerials(unsaleSerials);
                            }
                            // Also send the unsale serials as a JSON string
                            Gson gsonUnsaleSerial = new Gson();
                            // The returned serial names are stored as JSON text, with backslashes
                            // removed in the same way.
                            assetDto.setUnsaleSerialsString(gsonUnsaleSerial.toJson(assetDto.getUnsaleSerials()).replace("\\", ""));
                        }
                    }

                    // For Stand, Plastic Dispenser and Cup Holder on Issue, Replace or Agreement,
                    // the count may not exceed the available count that the database holds for
                    // that type name.
                    if ((transactionType.equalsIgnoreCase("Issue") || transactionType.equalsIgnoreCase("Replace") || transactionType.equalsIgnoreCase("Agreement"))
                            && (assetType.equalsIgnoreCase("Stand")
                            || assetType.equalsIgnoreCase("Plastic Dispenser")
                            || assetType.equalsIgnoreCase("Cup Holder"))
                            && count > getDatabase().getAvailableAssetCount(assetType)) {

                        Toast.makeText(getActivity(), "Asset count is more than available assets.", Toast.LENGTH_SHORT).show();
                        break;

                    }

                    // Coordinates come from the latest fix when one exists. Without a fix they are
                    // read from preferences as long bits and decoded with longBitsToDouble, and a
                    // missing key gives bits 0, which decodes to 0.0. The stored address then
                    // replaces the geocoded one.
                    double latitude, longitude;
                    if(currentLocation != null){
                         latitude = currentLocation.getLatitude();
                         longitude = currentLocation.getLongitude();

                    }else {
                        latitude = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
                        longitude = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));

                         address = PreferencesManager.getString("location_bg_address", "");
                    }

                    assetDto.setAddress(address);
                    assetDto.setLatitude(String.valueOf(latitude));
                    assetDto.setLongitude(String.valueOf(longitude));

                    // A loadout id of 0 is sent when the database holds no loadout.
                    long loadoutId = 0;
                    Loadout loadout = getDatabase().getLoadout();
                    if (loadout != null) {
                        loadoutId = loadout.getId();
                    }
                    assetDto.setLoadout_id(loadoutId);
                    assetDto.setTransactionTypeText(transactionType);
                    assetDto.setAssetTypeText(assetType);
                    assetDto.setCount(count);
                    assetDto.setLocality(locality);
                    assetDto.setSub_locality(subLocality);
                    assetDto.setFinal_order_lat(latitude);
                    assetDto.setFinal_order_lng(longitude);
                    assetDto.setFinal_address(address);
                    showProgress(getString(R.string.submitting_request), false);
                    // The callback uses transactionType, assetType and count from this click as
                    // captured locals. The fields may change by the time the reply arrives, but
                    // these values do not.
                    getApiService().submitAsset(assetDto, new ResponseCallback<List<Asset>>() {
                        @Override
                        public void onResponse(List<Asset> assets, boolean isSuccess, String message) {
                            hideProgress();
                            // A non-null asset list counts as success whatever isSuccess says. A
                            // null list takes the error path.
                            if (assets != null) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    Toast.makeText(getActivity(), "Asset Submitted!", Toast.LENGTH_SHORT).show();
                                }
                                // Update the latest stock of the given asset type
                                if ((transactionType.equalsIgnoreCase("Issue") || transactionType.equalsIgnoreCase("Replace") || transactionType.equalsIgnoreCase("Agreement"))
                                        && (assetType.equalsIgnoreCase("Stand")
                                        || assetType.equalsIgnoreCase("Plastic Dispenser")
                                        || assetType.equalsIgnoreCase("Cup Holder"))) {

                                    // After a successful outgoing transaction of a stock-counted
                                    // type, the local stock for that type name is updated by the
                                    // count.
                                    getDatabase().updateAssetStock(assetType, count);
                                }
                                // The form is locked after one submission: Save is disabled, Print
                                // is enabled and the input sections are hidden.
                                // onOptionsItemSelected reads saveCard's enabled state to decide
                                // whether Print stays enabled.
                                saveCard.setEnabled(false);
                                printCard.setEnabled(true);
                                numberOfDayLayout.setVisibility(View.GONE);
                                transactionTypeLayout.setVisibility(View.GONE);
                                signatureLayout.setVisibility(View.GONE);
                                assetCountLayout.setVisibility(View.GONE);
                                serialNoLayout.setVisibility(View.GONE);
                                serialListLayout.setVisibility(View.GONE);
                                coolerSaleLayout.setVisibility(View.GONE);
                                addSerialButton.setVisibility(View.GONE);
                                getApiService().fetchLoadout(null, null);
                            } else {

                                try {
                                    // getAsString gives the text without its JSON quotes. Text
                                    // that is not JSON, or has no "msg", falls back to the raw
                                    // message.
                                    JsonObject jsonObject = new Gson().fromJson(message, JsonObject.class);
                                    String displayMessage = jsonObject.get("msg").getAsString();
                                    Toast.makeText(getActivity(), displayMessage, Toast.LENGTH_SHORT).show();

                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                                // On any failure the fragment leaves the screen after showing the
                                // message.
                                getActivity().onBackPressed();
                            }
                        }
                    });
                }
                break;
            case R.id.layout_signature_expandable:
                if (sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(signatureExpandableLayout,AppUtils.translate("Signature",languageLabels));
                    break;
                }

                // Toggles the signature pad between shown and hidden.
                if (signaturePadContainer.getVisibility() == View.VISIBLE) {
                    signaturePadContainer.setVisibility(View.GONE);
                } else {
                    signaturePadContainer.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.cvMapIcon:
                if (sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(mapCard,AppUtils.translate("Pin Icon",languageLabels));
                    break;
                }

                // Clears the host's action listener and then replaces this screen with the
                // customer's map, keeping it on the back stack.
                if (customer != null) {
                    getHostActivity().setActionListener(null);
                    getNavigator().replaceFragment(CustomerMapFragment.newInstance(customer), true, true);
                } else {

                    Toast.makeText(getActivity(), "No Customer Found.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.cvPrintAsset: {
                if (sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(printCard,AppUtils.translate("Print",languageLabels));
                    break;
                }

                // Maps the serial names sent with the saved DTO back to objects. Issued names are
                // matched against availableSerialNos and retrieved names against unsaleSerialNos,
                // taking the first match ignoring case. A name with no match is left out of the
                // receipt.
                List<String> issueAssets = assetDto.getSaleSerial();
                List<String> retrieveAssets = assetDto.getUnsaleSerials();
                ArrayList<AssetsSerialNo> selectedIssuedAssets = new ArrayList<>();
                ArrayList<AssetsSerialNo> selectedRetrieveAssets = new ArrayList<>();
                if (issueAssets.size() > 0) {
                    for (String item1 : issueAssets) {
                        for (int j = 0; j < availableSerialNos.size(); j++) {
                            if (item1.equalsIgnoreCase(availableSerialNos.get(j).getSerialNo())) {
                                selectedIssuedAssets.add(availableSerialNos.get(j));
                                break;
                            }
                        }
                    }
                }
                if (retrieveAssets.size() > 0) {
                    for (String item1 : retrieveAssets) {
                        for (int j = 0; j < unsaleSerialNos.size(); j++) {
                            if (item1.equalsIgnoreCase(unsaleSerialNos.get(j).getSerialNo())) {
                                selectedRetrieveAssets.add(unsaleSerialNos.get(j));
                                break;
                            }
                        }
                    }
                }
                // The receipt text is built from the customer, the DTO and the matched serials,
                // and then either printed or shown in a preview dialog.
                printReceipt(AppUtils.buildAssetReceipt(customer, assetDto, selectedIssuedAssets, selectedRetrieveAssets));

                break;
            }
        }
    }

    /**
     * The preferences object must exist before loadLanguageLabels, because that method reads the
     * language from it. The company is loaded here, before onCreateOptionsMenu reads it.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        sessionPrefs = new AppPreferences(getActivity());

        loadLanguageLabels();
        address = "";
        latitudeText = "";
        longitudeText = "";
        initLocationClient();
        loadCompany();

    }

    /**
     * Takes the first stored company. When the list is null or empty, company stays null.
     */
    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    /**
     * When the company's is_hint_enable is not 1, the hint item is hidden and hint mode is forced
     * off. The icon then reflects whether hint mode is on.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);
        if (company != null) {
            if (company.getIs_hint_enable() != 1) {
                menu.findItem(R.id.action_hint).setVisible(false);
                sessionPrefs.setHintEnabled(getActivity(), false);
            }
        }
        if (getActivity() != null) {
            if (!sessionPrefs.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    /**
     * Location updates are stopped before the base class's resources are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
        releaseResources();
    }

    /**
     * Each non-null fix starts both lookups. Their results arrive later through onAddressChanged
     * and onLocalityChanged.
     */
    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        currentLocation = location;
        if(location != null) {
            latitudeText = String.valueOf(location.getLatitude());
            longitudeText = String.valueOf(currentLocation.getLongitude());
            reverseGeocodeLocation();
            geocodeCurrentPlace();

        }
    }

    /**
     * Toggles hint mode and swaps the hint icon to match. Turning hint mode off sets Print to the
     * opposite of Save's enabled state.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_hint) {
            if (!sessionPrefs.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_help_selected));
                sessionPrefs.setHintEnabled(getActivity(), true);
                // The print card is enabled in hint mode so its hint can be shown. Turning hints
                // off disables it again unless an asset has been saved.
                printCard.setEnabled(true);

            } else {
                item.setIcon(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_help_icon));
                sessionPrefs.setHintEnabled(getActivity(), false);
                printCard.setEnabled(!saveCard.isEnabled());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Location updates run only while the fragment is resumed, starting in onResume and stopping
     * here.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackgroundLogo((ImageView) view.findViewById(R.id.ivBgLogo));
    }

    /**
     * Binds the views, creates the serial lists, loads the customer and wires the spinners and
     * listeners. It then checks Issue and computes the first totals. The radio listener is set
     * before issueRadio.setChecked, so that call runs onTransactionTypeChanged(0).
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_assets));
        addSerialButton = (Button) view.findViewById(R.id.btn_add_serial);
        addAssetLayout = (LinearLayout) view.findViewById(R.id.ll_add_asset);
        customerIdText = (TextView) view.findViewById(R.id.em_customer_id);
        customerNameText = (TextView) view.findViewById(R.id.em_customer_name);
        customerVatText = (TextView) view.findViewById(R.id.customer_vatid);
        contactPersonText = (TextView) view.findViewById(R.id.em_contact_person);
        contactNumberText = (TextView) view.findViewById(R.id.em_contact_number);
        customerAddressText = (TextView) view.findViewById(R.id.em_customer_address);
        customerEmailText = (TextView) view.findViewById(R.id.em_customer_email);
        isEmptiesText = (TextView) view.findViewById(R.id.is_empties);
        isDepositText = (TextView) view.findViewById(R.id.is_deposit);
        isCoolerText = (TextView) view.findViewById(R.id.is_cooler);
        isCoolerDepositText = (TextView) view.findViewById(R.id.is_cooler_deposit);
        assetTypeSpinner = (Spinner) view.findViewById(R.id.sp_asset_type);
        transactionRadioGroup = (RadioGroup) view.findViewById(R.id.rgttMethod);
        transactionTypeSpinner = (Spinner) view.findViewById(R.id.sp_asset_transaction_type);
        itemCountView = (QuantityView) view.findViewById(R.id.qv_item_count);
        numberOfDaysView = (QuantityView) view.findViewById(R.id.qv_numberOfDays);
        deductedAmountView = (QuantityView) view.findViewById(R.id.qv_deducted_amount);
        deductedAmountLayout = (RelativeLayout) view.findViewById(R.id.rl_deducted_amount);
        numberOfDayLayout = (RelativeLayout) view.findViewById(R.id.numberOfDayLayout);
        signatureLayout = (LinearLayout) view.findViewById(R.id.signaturLayout);
        serialListLayout = (RelativeLayout) view.findViewById(R.id.serial_rvlayout);
        usedSerialLayout = (LinearLayout) view.findViewById(R.id.used_serial_rvlayout);
        assetHistoryLayout = (RelativeLayout) view.findViewById(R.id.asset_history_rvlayout);
        coolerSerialLayout = (RelativeLayout) view.findViewById(R.id.cooler_serial_rvlayout);
        signatureExpandableLayout = (RelativeLayout) view.findViewById(R.id.layout_signature_expandable);
        signaturePadContainer = (LinearLayout) view.findViewById(R.id.ll_signature_pad_container);
        serialNoLayout = (RelativeLayout) view.findViewById(R.id.serial_no_rl);
        serialNoSpinner = (Spinner) view.findViewById(R.id.sp_asset_serial_no);
        coolerSaleLayout = (RelativeLayout) view.findViewById(R.id.cooler_sale_rl);
        saleTypeText = (TextView) view.findViewById(R.id.tv_saleTypeText);
        coolerSaleSpinner = (Spinner) view.findViewById(R.id.sp_asset_cooler_sale);
        agreementMessageEdit = (EditText) view.findViewById(R.id.agreement_message);
        isCupholderText = view.findViewById(R.id.is_cupholder);
        isCupholderDepositText = view.findViewById(R.id.is_cupholder_deposit);
        isPlasticDispenserText = view.findViewById(R.id.is_plasticdispenser);
        isPlasticDispenserDepositText = view.findViewById(R.id.is_plasticdispenser_deposit);
        assetTypeListView = view.findViewById(R.id.rv_asset_type_list);
        transactionTypeTitle = view.findViewById(R.id.tvTransactionTypeTitle);
        orText = view.findViewById(R.id.tvOr);
        issueRadio = (RadioButton) view.findViewById(R.id.rbIssue);
        replaceRadio = (RadioButton) view.findViewById(R.id.rbReplace);
        retrieveRadio = (RadioButton) view.findViewById(R.id.rbRetrieve);
        agreementRadio = (RadioButton) view.findViewById(R.id.rbAgreement);
        barcodeCard = view.findViewById(R.id.cvBarcode);
        receivedAmountCard = view.findViewById(R.id.cvReceivedAmount);
        subtotalAmountCard = view.findViewById(R.id.cvSubtotalAmount);
        addSerialCard = view.findViewById(R.id.cvAddSerial);
        receivedAmountEdit = (EditText) view.findViewById(R.id.et_received_amount);
        // The watcher is not attached yet, so this does not trigger a recalculation. The first
        // updateAmounts call parses "0.0" and shows a subtotal of 0 until the user edits the
        // field.
        receivedAmountEdit.setText("0.0");
        amountTaxText = (TextView) view.findViewById(R.id.amount_tax_tv);
        subtotalText = (TextView) view.findViewById(R.id.subtotal_amount);
        amountWithTaxText = (TextView) view.findViewById(R.id.amount_with_tax_tv);
        totalTaxText = (TextView) view.findViewById(R.id.total_tax_tv);
        amountTaxDataLayout = (LinearLayout) view.findViewById(R.id.amount_tax_data_ll);
        transactionTypeLayout = (LinearLayout) view.findViewById(R.id.ll_transaction_type);
        assetCountLayout = (RelativeLayout) view.findViewById(R.id.rl_asset_cout_layout);
        barcodeEdit = (EditText) view.findViewById(R.id.edt_barcode);
        serialListView = (RecyclerView) view.findViewById(R.id.rv_serial_list);
        usedSerialListView = (RecyclerView) view.findViewById(R.id.rv_used_serial_list);
        coolerSerialListView = (RecyclerView) view.findViewById(R.id.rv_coolers_serial_list);
        assetHistoryListView = (RecyclerView) view.findViewById(R.id.rv_asset_history_list);
        assetTypeListView.setHasFixedSize(true);
        // Asset type cards scroll horizontally.
        assetTypeListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        assetTypeListView.setNestedScrollingEnabled(false);

        coolerSerialListView.setHasFixedSize(true);
        coolerSerialListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        coolerSerialListView.setNestedScrollingEnabled(false);

        serialListView.setHasFixedSize(true);
        serialListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        serialListView.setNestedScrollingEnabled(false);

        usedSerialListView.setHasFixedSize(true);
        usedSerialListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        usedSerialListView.setNestedScrollingEnabled(false);

        assetHistoryListView.setHasFixedSize(true);
        assetHistoryListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        assetHistoryListView.setNestedScrollingEnabled(false);
        // The lists are created before the adapters are built, because each adapter is given these
        // list objects.
        serialNos = new ArrayList<>();
        unsaleSerialNos = new ArrayList<>();
        historySaleSerialNos = new ArrayList<>();
        returnedSerialNos = new ArrayList<>();
        coolerSerialNos = new ArrayList<>();
        refreshUsedSerialList();
        refreshSerialAdapter();
        printCard = (CardView) view.findViewById(R.id.cvPrintAsset);
        addTextCard = (CardView) view.findViewById(R.id.cvAddTxt);
        cameraCard = (CardView) view.findViewById(R.id.cvCamera);
        saveCard = (CardView) view.findViewById(R.id.cvSaveAsset);
        mapCard = (CardView) view.findViewById(R.id.cvMapIcon);
        customerSearchView = (AutoCompleteTextView) view.findViewById(R.id.co_search_customer);
        addTextCard.setOnClickListener(this);
        cameraCard.setOnClickListener(this);
        saveCard.setOnClickListener(this);
        addSerialButton.setOnClickListener(this);
        printCard.setOnClickListener(this);
        // Print stays disabled until a save succeeds.
        printCard.setEnabled(false);

        signatureExpandableLayout.setOnClickListener(this);
        mapCard.setOnClickListener(this);
        // barCodes must be loaded before assetTypeNames and the type adapters, which are built
        // from it further down.
        barCodes = getDatabase().getAssetBarCodes();
        assetHistory = null;
        // The customer == null check keeps a customer that was already chosen when the view is
        // built again.
        if (getArguments().containsKey("customer_id") && customer == null) {
            // Load Customer from DB
            customer = getDatabase().getCustomer(getArguments().getLong("customer_id"));

            if (customer != null) {
                showCustomer(customer);
                loadAssetHistory(customer.getId());
            } else {
                Toast.makeText(getActivity(), "Customer not found", Toast.LENGTH_LONG).show();
            }
        }
        // Picking a customer clears the search text, hides the keyboard, shows the customer's
        // details and reloads that customer's history. Clearing the search does nothing.
        CustomerAutoCompleteAdapter adapter = new CustomerAutoCompleteAdapter(getActivity(), getDatabase(), company, new CustomerSelectListener() {
            @Override
            public void onCustomerSelected(Customer customer) {
                customerSearchView.dismissDropDown();
                customerSearchView.clearListSelection();
                customerSearchView.setText("");
                KeyboardHelper.hideKeyboard(getActivity(), customerSearchView);
                showCustomer(customer);
                AssetsFragment.this.customer = customer;
                loadAssetHistory(customer.getId());
            }

            @Override
            public void onCustomerCleared() {

            }
        });
        customerSearchView.setAdapter(adapter);

        // assetTypeNames copies the bar-code names in the same order, so spinner, card and
        // bar-code indexes agree.
        assetTypeNames = new ArrayList<>();
        for (int i = 0; i < barCodes.size(); i++) {
            assetTypeNames.add(barCodes.get(i).getName());
        }
        assetTypeSpinner.setAdapter(new AddressTypeAdapter(getActivity().getApplicationContext(), company, assetTypeNames));
        assetTypeAdapter = new AssetTypeAdapter(barCodes, this, getDatabase());
        assetTypeListView.setAdapter(assetTypeAdapter);
        // Save's switch expects the names Issue, Replace, Retrieve and Agreement. The radio
        // buttons treat positions 0 to 3 as Issue, Replace, Retrieve and Agreement.
        transactionTypeNames = Arrays.asList(getResources().getStringArray(R.array.asset_transaction_types));
        transactionTypeSpinner.setAdapter(new AddressTypeAdapter(getActivity().getApplicationContext(), company, transactionTypeNames));

        // Get Available Serial List from Loadout for displaying in Spinner
        availableSerialNos = new ArrayList<>();
        // Gathers the serials of every loadout asset that has a non-empty serial list.
        // loadAssetHistory later removes the ones the customer already holds.
        if (getDatabase().getLoadout() != null) {
            List<Assets> assetsList = getDatabase().getLoadout().getAssets();
            for (int i = 0; i < assetsList.size(); i++) {
                Assets assets = assetsList.get(i);
                if (assets != null && assets.getAssetsSerialNos() != null && assets.getAssetsSerialNos().size() > 0) {
                    availableSerialNos.addAll(assets.getAssetsSerialNos());
                }
            }
        }

        deductedAmountLayout.setVisibility(View.GONE);
        assetTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen type is the one saved, as a type card's choice is.
                onAssetTypeSelected(position);
                // Position 1 shows the serial picking sections. The used-serial list is shown only
                // while the transaction spinner is at 1 or 2.
                if (position == 1) {
                    serialNoLayout.setVisibility(View.VISIBLE);
                    serialListLayout.setVisibility(View.VISIBLE);
                    coolerSaleLayout.setVisibility(View.VISIBLE);
                    addSerialButton.setVisibility(View.VISIBLE);
                    recalculateAmounts();
                    int transactionTypePosition = transactionTypeSpinner.getSelectedItemPosition();
                    if (transactionTypePosition == 1 || transactionTypePosition == 2) {
                        usedSerialLayout.setVisibility(View.VISIBLE);
                    } else {
                        usedSerialLayout.setVisibility(View.GONE);
                    }
                } else {
                    serialNoLayout.setVisibility(View.GONE);
                    serialListLayout.setVisibility(View.GONE);
                    coolerSaleLayout.setVisibility(View.GONE);
                    addSerialButton.setVisibility(View.GONE);
                    usedSerialLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        List<String> coolerSaleList = Arrays.asList(getResources().getStringArray(R.array.cooler_sale));
        coolerSaleSpinner.setAdapter(new AddressTypeAdapter(getActivity().getApplicationContext(), company, coolerSaleList));
        coolerSaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Sale position 1 locks the received amount at 0 through updateReceivedAmountState
                // and hides the tax details.
                recalculateAmounts();
                coolerSaleIndex = position;
                updateReceivedAmountState();
                if (coolerSaleIndex == 1) {
                    amountTaxDataLayout.setVisibility(View.GONE);
                } else {
                    amountTaxDataLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        transactionTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Unlike onTransactionTypeChanged, this also toggles the deducted-amount layout,
                // and it does not call updateReceivedAmountState.
                transactionTypeIndex = position;
                if (position == 3) {
                    // Agreement
                    deductedAmountLayout.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.VISIBLE);
                } else {
                    deductedAmountLayout.setVisibility(View.GONE);
                    signatureLayout.setVisibility(View.GONE);
                }
                int assetTypePosition = assetTypeSpinner.getSelectedItemPosition();
                // Asset types 1 to 3 with Issue, Replace or Agreement show serial picking and the
                // day count. Retrieve (position 2) then hides the picking parts again.
                if (assetTypePosition != 0 && assetTypePosition < 4 && (position == 0 || position == 1 || position == 3)) {
                    numberOfDayLayout.setVisibility(View.VISIBLE);
                    serialNoLayout.setVisibility(View.VISIBLE);
                    serialListLayout.setVisibility(View.VISIBLE);
                    coolerSaleLayout.setVisibility(View.VISIBLE);
                    addSerialButton.setVisibility(View.VISIBLE);
                    recalculateAmounts();
                } else {
                    usedSerialLayout.setVisibility(View.GONE);
                }

                if (assetTypePosition != 0 && assetTypePosition < 4 && (position == 1 || position == 2)) {
                    usedSerialLayout.setVisibility(View.VISIBLE);
                } else {
                    usedSerialLayout.setVisibility(View.GONE);
                }
                if (position == 2) {
                    serialNoLayout.setVisibility(View.GONE);
                    serialListLayout.setVisibility(View.GONE);
                    addSerialButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        transactionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each radio button maps to the same index as its transaction type position.
                if (i == R.id.rbIssue) {
                    onTransactionTypeChanged(0);
                } else if (i == R.id.rbReplace) {
                    onTransactionTypeChanged(1);
                } else if (i == R.id.rbRetrieve) {
                    onTransactionTypeChanged(2);
                } else if (i == R.id.rbAgreement) {
                    onTransactionTypeChanged(3);
                }
            }
        });
        // Checked after the listener is attached, so the Issue state is applied at once.
        issueRadio.setChecked(true);
        receivedAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the received amount recomputes the totals, including edits made by
                // code with setText.
                updateAmounts();
            }
        });
        itemCountView.setOnChangeListener(new QuantityView.OnChangeListener() {
            @Override
            public void onChange(double quantity) {
                updateAmounts();
            }
        });

        // Computes the first totals and applies the default visibility for asset type 0.
        updateAmounts();
        applyAssetTypeVisibility(0);
        applyTheme();
        applyThemeColors(view);
    }

    @Override
    public void onAddressChanged(String address) {
        this.address = address;
    }

    @Override
    public void onLocalityChanged(String plainAddress) {
        // Example: "Old Town, Riverside" gives a subLocality of "Old Town" and a locality of
        // "Riverside". Text without a comma becomes the subLocality and leaves the locality empty.
        // Only the first two parts are used.
        String[] splittedAddress = plainAddress.contains(",") ? plainAddress.split(",") : null;

        if (splittedAddress == null) {
            subLocality = plainAddress;
            locality = "";
        } else {
            subLocality = splittedAddress[0].trim();
            locality = splittedAddress[1].trim();
        }

    }

    // Removes a serial from the selected serial list
    @Override
    public void onSerialRemoved(AssetsSerialNo assetsSerialNo, int position, int assetTypeId) {
        if (position < serialNos.size()) {
            serialNos.remove(position);
            refreshSerialAdapter();

            if (serialNos.size() == 0) {
                receivedAmountEdit.setText("");

            }
        }
    }

    /**
     * Saves the index and the static name. A company whose short name is "Clgn" uses
     * applyAlternateVisibility, which offers serial picking for every type except 0. Every other
     * case uses applyAssetTypeVisibility, which offers it only for type 1.
     */
    @Override
    public void onAssetTypeSelected(int position) {
        assetTypeIndex = position;
        selectedAssetType = assetTypeNames.get(position);

        if (company != null && company.getShortName().equalsIgnoreCase("Clgn")) {
            applyAlternateVisibility(position);
        } else {
            applyAssetTypeVisibility(position);
        }
    }

    /**
     * Builds a new adapter around the current list object. This is needed after the field has been
     * pointed at a new ArrayList, as happens in loadAssetHistory.
     */
    private void refreshUsedSerialList() {
        usedSerialAdapter = new UsedSerialAdapter(unsaleSerialNos, this);
        usedSerialListView.setAdapter(usedSerialAdapter);
    }

    /**
     * Builds a new adapter around serialNos, so the list shows every add and removal.
     */
    private void refreshSerialAdapter() {
        serialAdapter = new SelectedSerialAdapter(serialNos, this);
        serialListView.setAdapter(serialAdapter);
    }
    /**
     * Builds a new adapter around coolerSerialNos, which loadAssetHistory fills from the history
     * serials.
     */
    private void refreshCoolerAdapter() {
        coolerSerialAdapter = new SerialNumberAdapter(coolerSerialNos, company, this);
        coolerSerialListView.setAdapter(coolerSerialAdapter);
    }

    private void printReceipt(String content) {
        // With a connected printer the text goes to the base class's print overload. Without one,
        // a preview dialog is shown.
        if (BaseFragment.printerConnected) {
            printReceipt(content, null);
        } else {
            showReceiptDialog(content);
        }
    }


    private void scanBarcode() {
        // Clears the host's action listener before starting the scanner activity.
        getHostActivity().setActionListener(null);
        openBarcodeScanner();
    }

    private void updateReceivedAmountState() {
        // Replace (transactionTypeIndex 1) or sale position 1 sets the amount to "0" and disables
        // the field. Setting the text fires updateAmounts. In every other case the field is
        // enabled and its text is left as it is.
        if (transactionTypeIndex == 1 || coolerSaleIndex == 1) {
            receivedAmountEdit.setText("0");
            receivedAmountEdit.setEnabled(false);
        } else {
            receivedAmountEdit.setEnabled(true);
        }
    }

    private void applyPrimaryBackground(View view) {
        // Applied only when the company has a non-empty primary colour. Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        if (company != null && company.getColorPrimary().length() > 0) {
            view.setBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    private void applyPrimaryText(TextView view) {
        if (company != null && company.getColorPrimary().length() > 0) {
            view.setTextColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    private void applyButtonBackground(CardView card) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            card.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    private void applyRadioColors(RadioButton rb) {
        if (company != null && company.getColorPrimary().length() > 0) {
            // The checked state and the default state get the same colour, so the button tint does
            // not change when it is checked.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };
            int color = Color.parseColor(company.getColorPrimary());
            int[] colors = new int[]{color, color};
            CompoundButtonCompat.setButtonTintList(rb, new ColorStateList(states, colors));
            rb.setTextColor(color);
        }
    }

    private void showCustomer(Customer customer) {
        if (customer != null) {
            customerIdText.setText(String.valueOf(customer.getId()));
            customerNameText.setText(customer.getName());
            customerVatText.setText("VAT ID: " + customer.getVatId());
            // The VAT line is hidden when the VAT id is empty. A null address leaves the previous
            // address text on screen.
            customerVatText.setVisibility(customer.getVatId().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
            contactPersonText.setText(customer.getContactPerson());
            contactNumberText.setText(customer.getPhoneNumber());
            if (customer.getAddress() != null) {
                customerAddressText.setText(customer.getAddress());
            }
            customer.getAssets();
            customerEmailText.setText(customer.getEmail());
        }
    }

    /**
     * Only type 1 shows serial picking and the "Cooler Sale" label. Other types use their own name
     * from assetTypeIndex, which onAssetTypeSelected sets before calling this, so type "Stand"
     * shows "Stand Sale".
     */
    private void applyAssetTypeVisibility(int position) {
        if (position == 1) {
            serialNoLayout.setVisibility(View.VISIBLE);
            serialListLayout.setVisibility(View.VISIBLE);
            addSerialButton.setVisibility(View.VISIBLE);
            saleTypeText.setText("Cooler Sale");
        } else {
            serialNoLayout.setVisibility(View.GONE);
            serialListLayout.setVisibility(View.GONE);
            addSerialButton.setVisibility(View.GONE);
            if (assetTypeNames.size() > 0 && assetTypeIndex > -1) {
                saleTypeText.setText(assetTypeNames.get(assetTypeIndex) + " Sale");
            } else {
                saleTypeText.setText(" Sale");
            }
        }
        coolerSaleLayout.setVisibility(View.VISIBLE);
        recalculateAmounts();
        // When transaction type is Replace or Retrieve
        if (transactionTypeIndex == 1 || transactionTypeIndex ==2) {
            usedSerialLayout.setVisibility(View.VISIBLE);
        } else {
            usedSerialLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Offers serial picking for every type except position 0, and otherwise sets the label in the
     * same way as applyAssetTypeVisibility.
     */
    private void applyAlternateVisibility(int position) {
        if (position != 0) {
            serialNoLayout.setVisibility(View.VISIBLE);
            serialListLayout.setVisibility(View.VISIBLE);
            addSerialButton.setVisibility(View.VISIBLE);
            saleTypeText.setText("Cooler Sale");
        } else {
            serialNoLayout.setVisibility(View.GONE);
            serialListLayout.setVisibility(View.GONE);
            addSerialButton.setVisibility(View.GONE);
            if (assetTypeNames.size() > 0 && assetTypeIndex > -1) {
                saleTypeText.setText(assetTypeNames.get(assetTypeIndex) + " Sale");
            } else {
                saleTypeText.setText(" Sale");
            }
        }
        coolerSaleLayout.setVisibility(View.VISIBLE);
        recalculateAmounts();
        // When transaction type is Replace or Retrieve
        if (transactionTypeIndex == 1|| transactionTypeIndex ==2) {
            usedSerialLayout.setVisibility(View.VISIBLE);
        } else {
            usedSerialLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Radio positions map as 0 Issue, 1 Replace, 2 Retrieve, 3 Agreement. Save, the visibility
     * rules and the received-amount lock all read this index.
     */
    private int transactionTypeIndex = 0;
    /**
     * Indexes both assetTypeNames and barCodes. Position 1 switches pricing and checks to the
     * picked serials.
     */
    private int assetTypeIndex = 0;

    /**
     * Agreement shows the signature section and Retrieve hides the sale section. The type check
     * below does not show the sale section again for Retrieve, because its condition excludes
     * position 2. The method ends by applying the received-amount lock.
     */
    private void onTransactionTypeChanged(int positon) {
        transactionTypeIndex = positon;
        transactionTypeIndex = positon;
        if (positon == 3) {
            // Agreement
            signatureLayout.setVisibility(View.VISIBLE);
        } else {
            signatureLayout.setVisibility(View.GONE);
        }

        if (positon == 2) {
            coolerSaleLayout.setVisibility(View.GONE);
        } else {
            coolerSaleLayout.setVisibility(View.VISIBLE);
        }

        int assetTypePosition = assetTypeIndex;
        if (assetTypePosition != 0 && assetTypePosition < 4 && (positon == 0 || positon == 1 || positon == 3)) {
            numberOfDayLayout.setVisibility(View.VISIBLE);
            serialNoLayout.setVisibility(View.VISIBLE);
            serialListLayout.setVisibility(View.VISIBLE);
            coolerSaleLayout.setVisibility(View.VISIBLE);
            addSerialButton.setVisibility(View.VISIBLE);
            recalculateAmounts();
        } else {
            usedSerialLayout.setVisibility(View.GONE);
        }

        if (assetTypePosition != 0 && assetTypePosition < 4 && (positon == 1 || positon == 2)) {
            usedSerialLayout.setVisibility(View.VISIBLE);
        } else {
            usedSerialLayout.setVisibility(View.GONE);
        }

        if (positon == 2) {
            serialNoLayout.setVisibility(View.GONE);
            serialListLayout.setVisibility(View.GONE);
            addSerialButton.setVisibility(View.GONE);
        }
        updateReceivedAmountState();
    }

    /**
     * Position in the cooler_sale list. Position 1 locks the received amount at 0 and hides the
     * tax details.
     */
    private int coolerSaleIndex = 0;

    /**
     * Applies the company colours to the cards, texts, list backgrounds and radio buttons. Each
     * helper skips its work when there is no company or no colour.
     */
    private void applyThemeColors(View root) {
        applyButtonBackground(addTextCard);
        applyButtonBackground(cameraCard);
        applyButtonBackground(mapCard);
        applyButtonBackground(barcodeCard);
        applyButtonBackground(printCard);
        applyButtonBackground(saveCard);
        applyButtonBackground(receivedAmountCard);
        applyButtonBackground(subtotalAmountCard);
        applyButtonBackground(addSerialCard);
        applyPrimaryText(orText);
        applyPrimaryText(customerNameText);
        applyPrimaryText(customerIdText);
        applyPrimaryText(customerVatText);
        applyPrimaryText(contactPersonText);
        applyPrimaryText(contactNumberText);
        applyPrimaryText(customerAddressText);
        applyPrimaryText(customerEmailText);
        applyPrimaryText(transactionTypeTitle);
        applyPrimaryBackground(serialListLayout);
        applyPrimaryBackground(signatureExpandableLayout);
        applyPrimaryBackground(serialListView);
        applyPrimaryBackground(usedSerialListView);
        applyPrimaryBackground(coolerSerialListView);
        applyPrimaryBackground(assetHistoryListView);
        applyRadioColors(issueRadio);
        applyRadioColors(replaceRadio);
        applyRadioColors(retrieveRadio);
        applyRadioColors(agreementRadio);
    }

    /**
     * Differs from updateAmounts in two ways: a blank received amount falls back to the unit
     * price, and an empty type list leaves the screen. For type 1 the price comes from the first
     * picked serial, and with none picked it stays 0. Example: a unit price of 20, a count of 3
     * and 10% tax give 60, 6 and 66.
     */
    private void recalculateAmounts() {
        taxPercentage = 0;
        amountWithTax = 0;
        taxAmount = 0;
        double unitPrice = 0;
        String assetType;
        int assetTypeIndex = this.assetTypeIndex;

        int assetTypeSize = assetTypeNames.size();
        if (assetTypeSize == 0) {
            getActivity().onBackPressed();
            return;
        }

        assetType = assetTypeNames.get(assetTypeIndex);

        // For asset types other than position 1, read the tax and unit price from the matching bar code entry
        if (assetTypeIndex != 1) {
            int barCodesize = barCodes.size();
            for (int i = 0; i < barCodesize; i++) {
                if (assetType.equalsIgnoreCase(barCodes.get(i).getName())) {
                    taxPercentage = barCodes.get(i).getAssetTaxPercentage();
                    unitPrice = barCodes.get(i).getUnitPrice();
                    break;
                }
            }
        }
        // For position 1, read the tax and unit price from the first selected serial
        else {

            for (AssetsSerialNo serialNo : serialNos) {

                taxPercentage = serialNo.getTax_percentage();
                unitPrice = serialNo.getUnit_price();
                break;

            }

        }

        // Received text that cannot be parsed leaves the amount at 0, so the subtotal becomes 0.
        double receivedAmount = 0;
        if (!receivedAmountEdit.getText().toString().trim().equalsIgnoreCase("")) {
            try {
                receivedAmount = Double.parseDouble(receivedAmountEdit.getText().toString());
            } catch (NumberFormatException e) {
            }
        } else {
            receivedAmount = unitPrice;
        }

        double itemCount = itemCountView.getQuantity();
        double subTotal = receivedAmount * itemCount;
        taxAmount = (taxPercentage * subTotal) / 100;
        amountWithTax = subTotal + taxAmount;

        subtotalText.setText(String.valueOf(subTotal));
        totalTaxText.setText("VAT Amnt: " + taxAmount);
        amountWithTaxText.setText("Amnt W VAT: " + amountWithTax);
        amountTaxText.setText("VAT: " + taxPercentage + "%");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assets;
    }

    /**
     * Renders the receipt text to a bitmap 384 wide, hands it to the dialog through static setters
     * with no logo, and then shows the dialog.
     */
    private void showReceiptDialog(final String content) {
        final DialogFragment dialog = new ReceiptPreviewDialog();
        final ReceiptRenderer.Options options = new ReceiptRenderer.Options();
        options.width = 384;
        options.text = content;
        signatureBitmap = ReceiptRenderer.render(options);
        ReceiptPreviewDialog.setReceiptBitmap(signatureBitmap);
        ReceiptPreviewDialog.setLogoBitmap(null);
        ReceiptPreviewDialog.setPrinterService(printerService);
        dialog.show(getFragmentManager(), "dialog");
    }

    private void openBarcodeScanner() {
        Intent intent = new Intent(getActivity(), BarCodeScannerActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_BARCODE);
    }

    /**
     * Selecting a spinner position runs its listener and therefore onAssetTypeSelected. Android
     * does not call that listener when the position selected is the one already shown.
     */
    private void selectAssetByBarcode(String barcodeText) {
        if (barCodes != null && barCodes.size() > 0) {
            int count = 0;
            boolean found = false;
            // Remember the index of the asset type whose bar code matches
            for (AssetsBarCode item : barCodes) {
                // The loop does not stop at the first match, so the last entry with this bar code
                // decides assetTypeIndex, which the type spinner then shows.
                if (item.getBarCode().equalsIgnoreCase(barcodeText)) {
                    assetTypeIndex = (count);
                    found = true;
                }
                count++;
            }

            if (found) {
                assetTypeSpinner.setSelection(assetTypeIndex);
            }
            // Show a message that scanned code is not associated with any assets
            if (!found) {
                Toast.makeText(getActivity(), "Assets not available for this bar code", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Assets with bar code not available ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The received amount, when not blank, replaces the unit price. When it is blank and the type
     * is not 1, the bar-code unit price is used. Example: "12.5" with a count of 4 and 5% tax
     * gives 50.0, 2.5 and 52.5.
     */
    private void updateAmounts() {
        String receivedAmountStr = receivedAmountEdit.getText().toString();
        double itemCount = itemCountView.getQuantity();

        double unitPrice = 0;
        taxPercentage = 0;
        amountWithTax = 0;
        taxAmount = 0;

        int assetTypeSize = assetTypeNames.size();
        if (assetTypeSize == 0) {
            Toast.makeText(getActivity(), "No asset types found!", Toast.LENGTH_SHORT).show();
            return;
        }

        String assetType = assetTypeNames.get(assetTypeIndex);

        // Find the tax and unit price in the asset bar code list.
        if (assetTypeIndex != 1) {
            int barCodesSize = barCodes.size();
            for (int i = 0; i < barCodesSize; i++) {
                if (assetType.equalsIgnoreCase(barCodes.get(i).getName())) {
                    taxPercentage = barCodes.get(i).getAssetTaxPercentage();
                    if (receivedAmountStr.equalsIgnoreCase("")) {

                        unitPrice = barCodes.get(i).getUnitPrice();
                    }
                    break;
                }
            }
        } else {
            // Take the tax and unit price from the first selected serial.

            for (AssetsSerialNo serialNo : serialNos) {
                taxPercentage = serialNo.getTax_percentage();
                unitPrice = serialNo.getUnit_price();
                break;

            }
        }

        // A received amount replaces the unit price. Unparsable text leaves the price at 0.
        if (!receivedAmountStr.trim().equalsIgnoreCase("")) {
            try {
                unitPrice = Double.parseDouble(receivedAmountStr);
            } catch (NumberFormatException e) {
            }
        }
        double subTotal = unitPrice * itemCount;
        taxAmount = (taxPercentage * subTotal) / 100;
        amountWithTax = subTotal + taxAmount;

        subtotalText.setText(String.valueOf(subTotal));
        totalTaxText.setText("VAT Amnt: " + taxAmount);
        amountWithTaxText.setText("Amnt W VAT: " + amountWithTax);
        amountTaxText.setText("VAT: " + taxPercentage + "%");
    }

    /**
     * The limit is the quantity of the first history entry with this asset id. With no history, or
     * no matching entry, the limit is 0, so a count of 1 fails with "must not exceed than 0.0".
     */
    private boolean validateAssetHistoryCount(long assetId, double itemCount) {
        double countFoundInHistory = 0;

        if (assetHistory != null) {

            for (int i = 0; i < assetHistory.getAssetHistoryList().size(); i++) {
                if (assetHistory.getAssetHistoryList().get(i).getAssetId() == assetId) {
                    countFoundInHistory = assetHistory.getAssetHistoryList().get(i).getQuantity();
                    break;
                }
            }
        }
        if (itemCount > countFoundInHistory) {
            Toast.makeText(getActivity(), "Asset Count must not exceed than " + countFoundInHistory, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Passes only when the two counts are equal. For example, an input of 3 with 4 picked shows
     * "must not exceed" and returns false.
     */
    private boolean validateAssetCount(int inputCount, int currentCount) {
        if (currentCount > inputCount) {
            Toast.makeText(getActivity(), "Asset Count must not exceed than " + inputCount, Toast.LENGTH_LONG).show();
            return false;
        }
        if (currentCount < inputCount) {
            Toast.makeText(getActivity(), "Asset Count must not less than " + inputCount, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Passes only on an exact match between the checked return serials and the count, showing the
     * matching toast otherwise.
     */
    private boolean validateSelectedAssets(int inputCount, int currentCount) {
        if (currentCount > inputCount) {
            Toast.makeText(getActivity(), "Assets selected must not exceed than " + inputCount, Toast.LENGTH_LONG).show();
            return false;
        }
        if (currentCount < inputCount) {
            Toast.makeText(getActivity(), "Assets selected must not less than " + inputCount, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Runs only while the network is connected. It reads currentLocation, which onLocationChanged
     * has just set to a non-null fix.
     */
    private void reverseGeocodeLocation() {
        if (NetworkMonitor.getInstance().isConnected()) {
            new AddressLookup(this).lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Like reverseGeocodeLocation, but the result arrives through onLocalityChanged.
     */
    private void geocodeCurrentPlace() {
        if (NetworkMonitor.getInstance().isConnected()) {
            new LocalityLookup(this).lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }


    /**
     * Loads the customer's history, then rebuilds the serial spinner and the used and cooler lists
     * from it. The stored history also sets the limit used by validateAssetHistoryCount.
     */
    private void loadAssetHistory(long customerId) {
        showProgress(getString(R.string.submitting_request), true);
        getApiService().getAssetHistory(customerId, new ResponseCallback<AssetHistory>() {
            @Override
            public void onResponse(final AssetHistory assetHistoryList, boolean isSuccess, String message) {
                hideProgress();
                // On failure the spinner offers all available serials, or the serial sections are
                // hidden when there are none.
                if (!isSuccess || assetHistoryList == null) {
                    List<String> serialList = new ArrayList<>();
                    if (availableSerialNos != null) {
                        for (int i = 0; i < availableSerialNos.size(); i++) {
                            serialList.add(availableSerialNos.get(i).getSerialNo());
                        }
                    }
                    if (getActivity() != null) {
                        if (serialList.size() > 0) {
                            serialNoSpinner.setAdapter(new AddressTypeAdapter(getActivity().getApplicationContext(), company, serialList));
                        } else {
                            serialNoLayout.setVisibility(View.GONE);
                            serialListLayout.setVisibility(View.GONE);
                            addSerialButton.setVisibility(View.GONE);
                        }
                    }
                    // A failed load empties these lists, so a later successful load can fill them.
                    historySaleSerialNos = new ArrayList<>();
                    unsaleSerialNos = new ArrayList<>();
                    coolerSerialNos = new ArrayList<>();
                    returnedSerialNos.clear();

                    coolerSerialLayout.setVisibility(View.GONE);
                    usedSerialLayout.setVisibility(View.GONE);
                    refreshUsedSerialList();
                    refreshCoolerAdapter();
                    try {

                        JsonObject jsonObject = new Gson().fromJson(message, JsonObject.class);
                        // A message containing "<html>" gets a generic toast. Text that is not
                        // JSON, or that has no "msg", shows the raw message when it is not empty.
                        String displayMessage = jsonObject.get("msg").getAsString();
                        if (displayMessage.contains("<html>")) {

                            Toast.makeText(getActivity(), "Server response incorrect", Toast.LENGTH_SHORT).show();
                        } else if (displayMessage.length() > 0) {
                            Toast.makeText(getActivity(), displayMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        if (getActivity() != null) {
                            if (message != null && message.length() > 0)
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // The stored history is what validateAssetHistoryCount reads on the next Save.
                    assetHistory = assetHistoryList;
                    historySaleSerialNos = new ArrayList<>();
                    if (assetHistoryList.getAssetHistoryList() != null && assetHistoryList.getAssetHistoryList().size() > 0) {
                        AssetHistoryAdapter coolerListAdapter = new AssetHistoryAdapter(company, assetHistoryList.getAssetHistoryList());
                        assetHistoryListView.setAdapter(coolerListAdapter);
                    }
                    if (assetHistoryList.getAssetHistoryList() != null) {
                        if (assetHistoryList.getAssetHistoryList().size() > 0) {
                            for (int i = 0; i < assetHistoryList.getAssetHistoryList().size(); i++) {
                                // Only the first history entry with asset id 2 supplies the
                                // history serials.
                                if (assetHistoryList.getAssetHistoryList().get(i).getAssetId() == 2) {
                                    if (assetHistoryList.getAssetHistoryList().get(i).getAssetsSerialNos() != null) {
                                        historySaleSerialNos = assetHistoryList.getAssetHistoryList().get(i).getAssetsSerialNos();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    List<String> serialList = new ArrayList<>();

                    List<AssetsSerialNo> duplicateUnsaleSerialNos = new ArrayList<>();
                    if (availableSerialNos != null && historySaleSerialNos != null && historySaleSerialNos.size() > 0) {
                        // Serials already issued to the customer are not offered again
                        for (int i = 0; i < historySaleSerialNos.size(); i++) {
                            AssetsSerialNo historySerialNo = historySaleSerialNos.get(i);
                            // The count is read before the loop, so the break right after remove
                            // is what keeps j from going past the end of the shortened list. Each
                            // history serial removes at most one available entry.
                            int availableAssetListCount = availableSerialNos.size();
                            for (int j = 0; j < availableAssetListCount; j++) {
                                if (historySerialNo.getSerialNo().equalsIgnoreCase(availableSerialNos.get(j).getSerialNo())) {
                                    availableSerialNos.remove(j);
                                    break;
                                }
                            }
                        }

                    }

                    if (availableSerialNos != null) {
                        int availableCount = availableSerialNos.size();
                        for (int i = 0; i < availableCount; i++) {
                            serialList.add(availableSerialNos.get(i).getSerialNo());
                        }
                    }

                    // When every available serial is already held by the customer, the serial
                    // picking sections are hidden.
                    if (serialList.size() > 0) {
                        if (getActivity() != null) {
                            serialNoSpinner.setAdapter(new AddressTypeAdapter(getActivity().getApplicationContext(), company, serialList));
                        }
                    } else {
                        serialNoLayout.setVisibility(View.GONE);
                        serialListLayout.setVisibility(View.GONE);
                        addSerialButton.setVisibility(View.GONE);
                    }
                    // The lists are cleared in place and then filled below, while
                    // returnedSerialNos is emptied so that no old return selection is carried into
                    // the new history.
                    unsaleSerialNos.clear();
                    coolerSerialNos.clear();
                    returnedSerialNos.clear();
                    coolerSerialLayout.setVisibility(View.GONE);
                    refreshUsedSerialList();
                    refreshCoolerAdapter();
                    if (historySaleSerialNos != null && historySaleSerialNos.size() > 0) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Adding to a null list would throw, so the screen is left instead.
                        if (unsaleSerialNos == null || coolerSerialNos == null) {
                            getActivity().onBackPressed();
                            return;
                        }
                        // The same serial objects go into both the used list and the cooler list.
                        unsaleSerialNos.addAll(historySaleSerialNos);
                        coolerSerialNos.addAll(historySaleSerialNos);
                        coolerSerialLayout.setVisibility(View.VISIBLE);
                        refreshUsedSerialList();
                        refreshCoolerAdapter();
                    }
                }
            }

        });
    }

    /**
     * Always requests labels under the key "50", using the chosen language id, or id 2 when the
     * language is English or no valid id is set. Nothing is loaded when there is no database.
     */
    private void loadLanguageLabels() {
        languageId = sessionPrefs.getLanguageId(getActivity());
        languageName = sessionPrefs.getLanguage(getActivity());
        if (languageLabels != null) {
            languageLabels.clear();
        }
        if (getDatabase() != null) {
            if (!languageName.equalsIgnoreCase("English") && languageId != 0 && languageId != -1) {
                languageLabels = getDatabase().getLanguageLabels("50", languageId);
            } else {
                languageLabels = getDatabase().getLanguageLabels("50", 2);
            }
        }
    }

}
