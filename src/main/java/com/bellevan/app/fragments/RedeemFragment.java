/*
 * Lets a user collect coupon codes by typing or scanning them, checks each code with the server,
 * shows the owning customer and running totals, then redeems the batch and offers a printed
 * receipt. A typed code or a scanner result goes to submitCode, which calls checkCouponCode and
 * appends accepted responses to scannedCodes before refreshTotals sums them. redeemCodes checks
 * the batch against the customer's asset quantity and the stock figure, sends the joined codes
 * with a location, and moves the codes the server confirms into redeemedCodes for printing.
 * loadoutId and productId are set by submitCode and read by redeemCodes, so a code must be checked
 * before a redeem. While hint mode is on, every card tap shows a hint instead of acting.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.adapters.RedeemDeleteAdapter;
import com.bellevan.app.activities.BarCodeScannerActivity;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.helpers.PermissionHelper;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.listeners.ItemRemoveListener;
import com.bellevan.app.interfaces.OrderActionListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.dto.RedeemCodeDTO;
import com.bellevan.app.models.local.CouponCodeResponse;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for checking, listing, redeeming and printing coupon codes; it also receives list-row
 * removals from the adapter and reverse-geocoded addresses from AddressLookup.
 */
public class RedeemFragment extends BaseFragment implements View.OnClickListener, ItemRemoveListener, AddressLookup.AddressLookupListener {
    /**
     * Shared across instances because the two-argument newInstance sets it statically; a redeem
     * that returns data notifies it, and onDestroy clears it only while it still matches this
     * instance's listener.
     */
    private static OrderActionListener callback;
    /**
     * Per-instance copy of the listener, used to restore the static callback in onCreate and to
     * decide in onDestroy whether to clear it.
     */
    private OrderActionListener orderListener;
    private CardView quantityCard;
    private CardView subtotalCard;
    private CardView taxCard;
    private CardView afterTaxCard;
    private CardView redeemCard;
    private CardView printCard;
    /**
     * Reads and writes preferences for language and for whether hint mode is on.
     */
    private AppPreferences hintManager;
    private TextView addText;
    private TextView scanText;
    private TextView printText;
    protected EditText couponInput;
    protected TextView customerNameText;
    protected TextView totalTaxText;
    protected TextView afterTaxText;
    protected Button phoneText;
    protected Button contactPersonText;
    protected RecyclerView couponList;
    protected TextView quantityText;
    protected ImageView redeemIcon;
    protected TextView subtotalText;
    protected TextView assetQtyText;
    protected TextView inStockText;
    private TextView vatIdText;
    private TextView orText;
    private TextView routeText;
    /**
     * Codes the server confirmed in the last successful redeem; print reads this list, and it is
     * rebuilt on every successful redeem.
     */
    private ArrayList<CouponCodeResponse> redeemedCodes;
    private RedeemDeleteAdapter codeAdapter;
    /**
     * Asset quantity reported for assetCustomerId; redeemCodes blocks a batch that holds more of
     * that customer's codes than this.
     */
    private int assetQty;
    /**
     * Taken from the database each time a code is submitted and sent again with the redeem
     * request.
     */
    private long loadoutId;
    /**
     * Id of the first product whose name holds one of the gallon spellings, or -1 when none
     * matches; it is set on every submit.
     */
    private long productId;
    /**
     * Customer of the most recently added code; redeemCodes refuses to run while it is zero or
     * below.
     */
    private long customerId;
    /**
     * Customer whose asset and stock figures are on screen; it is set by the first code in an
     * empty list and reset by redeemCodes when the first listed code belongs to someone else.
     */
    private long assetCustomerId;
    /**
     * Reverse-geocoded address from onAddressChanged, or the stored background address when no
     * live location exists at redeem time.
     */
    private String address;
    /**
     * String form of the latest fix, written by onLocationChanged.
     */
    private String latitude;
    private String longitude;
    private Company company;
    private CardView couponCard;
    private CardView txtCard;
    private CardView cameraCard;
    private CardView assetCard;
    private CardView stockCard;
    /**
     * Codes checked and waiting to be redeemed, in scan order; the list adapter is built over it
     * and refreshed with notifyDataSetChanged after each change.
     */
    private ArrayList<CouponCodeResponse> scannedCodes = new ArrayList<>();
    /**
     * Stock figure from the first code's response; redeemCodes blocks a batch that is larger than
     * it.
     */
    private int inStock = 0;
    private ArrayList<LanguageLabels> languageLabels = new ArrayList<>();
    private long languageId = 0L;
    private String languageCode = "";
    /**
     * Order number from the fragment arguments, or 0; the redeem request carries it only when it
     * is non-zero.
     */
    private int orderId = 0;
    Bitmap receiptBitmap = null;

    private void showPrintDialog(String receipt) {
        // FragmentConstants is shown as a DialogFragment and gets its content through static
        // setters, so the bitmap, text and callback must be set before show.
        DialogFragment dialogFragment = new FragmentConstants();
        // The bitmap is drawn from redeemedCodes and the customer of its first entry, so this
        // needs at least one redeemed code; onClick checks that before printing.
        receiptBitmap = AppUtils.createReceiptBitmap(getDatabase().getCustomer(redeemedCodes.get(0).getCustomerId()), redeemedCodes);
        FragmentConstants.setReceiptBitmap(receiptBitmap);
        // Only the bitmap is handed over; the text slot is set to null so the dialog does not keep
        // text from an earlier call.
        FragmentConstants.setReceiptText(null);
        FragmentConstants.setPrintCallback(printCallback);
        dialogFragment.show(getFragmentManager(), "dialog");
    }

    private void launchScanner() {
        Intent intent = new Intent(getActivity(), BarCodeScannerActivity.class);
        // Request code 101 is what onActivityResult matches to accept the scanner's result.
        startActivityForResult(intent, 101);
    }

    /**
     * Translates every fixed label when labels were loaded; with an empty or null label list only
     * the title is set, and the layout keeps its own texts.
     */
    private void applyLabels() {
        if (languageLabels != null && languageLabels.size() > 0) {
            getActivity().setTitle(AppUtils.translate(getString(R.string.redeem), languageLabels));
            couponInput.setHint(AppUtils.translate("Add product bar code", languageLabels));
            addText.setText(AppUtils.translate("Add", languageLabels));
            scanText.setText(AppUtils.translate("Scan", languageLabels));
            orText.setText(AppUtils.translate("OR", languageLabels));
            routeText.setText(AppUtils.translate("Route:", languageLabels));
            vatIdText.setText(AppUtils.translate("VAT Id", languageLabels));
            assetQtyText.setText(AppUtils.translate("Customer Assets:", languageLabels));
            inStockText.setText(AppUtils.translate("Available:", languageLabels));
            quantityText.setText(AppUtils.translate("No of Bottles:", languageLabels));
            subtotalText.setText(AppUtils.translate("Total:", languageLabels));
            totalTaxText.setText(AppUtils.translate("Total VAT:", languageLabels));
            afterTaxText.setText(AppUtils.translate("After VAT:", languageLabels));
            printText.setText(AppUtils.translate("Print", languageLabels));
            contactPersonText.setText(AppUtils.translate("Update", languageLabels));
            phoneText.setText(AppUtils.translate("Update", languageLabels));
            customerNameText.setText(AppUtils.translate("Customer Name", languageLabels));
        } else {
            getActivity().setTitle(getString(R.string.redeem));
        }
    }

    private void submitCode(final String code) {
        // The loadout id is read again on each submit so the redeem request uses the value current
        // at the last check.
        loadoutId = getDatabase().getLoadoutId();
        productId = -1;
        List<Product> productList = getDatabase().getProducts();
        if (productList != null && productList.size() > 0) {
            // First match wins: with products named "Water 5 Gln" and "Gallon Jar", the first in
            // database order supplies productId, and -1 is sent when no name matches.
            for (final Product product : productList) {
                if (product.getName().contains("Gallon") || product.getName().contains("Galon") || product.getName().contains("Gln")) {
                    productId = product.getId();
                    break;
                }
            }
        }
        // An empty code shows a prompt and never reaches the server; onClick also checks this, but
        // scanner results reach this method without that check.
        if (!code.equalsIgnoreCase("")) {
            showProgress(this.getString(R.string.submitting_request), false);
            getApiService()
                    .checkCouponCode(
                            code,
                            String.valueOf(loadoutId),
                            String.valueOf(productId),
                            new ResponseCallback<CouponCodeResponse>() {
                                @Override
                                public void onResponse(CouponCodeResponse data, boolean success, String rawError) {
                                    // Progress is hidden before the activity check, so the dialog
                                    // is closed even when the screen is gone and no toast can be
                                    // shown.
                                    hideProgress();
                                    // The response can arrive after the user has left; a missing
                                    // or finishing activity drops the result without touching any
                                    // views.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (success && data != null) {
                                            // A customer id of zero or below means the code
                                            // belongs to no customer, and the code is not added.
                                            if (data.getCustomerId() > 0) {
                                                Customer customer = getDatabase().getCustomer(data.getCustomerId());
                                                // Only customers in the local database count as on
                                                // this route; a null lookup shows a toast and drops
                                                // the code.
                                                if (customer != null) {
                                                    customerNameText.setText(customer.getName());
                                                    phoneText.setText(customer.getMobileNumber());
                                                    vatIdText.setText(AppUtils.translate("VAT ID:", languageLabels) + " " + customer.getVatId());
                                                    // A blank VAT id hides its row so no empty "VAT ID:"
                                                    // label is shown.
                                                    vatIdText.setVisibility(customer.getVatId().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
                                                    contactPersonText.setText(customer.getContactPerson());
                                                    routeText.setText(AppUtils.translate("Route:", languageLabels) + " " + data.getRouteName());
                                                    // Asset and stock figures are taken only from the
                                                    // first code in an empty list; later codes, even for
                                                    // another customer, leave them unchanged until
                                                    // redeemCodes checks again.
                                                    if (scannedCodes.size() == 0) {
                                                        assetCustomerId = data.getCustomerId();
                                                        assetQty = data.getAvlAssetCustQty();
                                                        inStock = data.getInStock();
                                                        assetQtyText.setText(AppUtils.translate("Customer Assets:", languageLabels) + " " + assetQty);
                                                        inStockText.setText(AppUtils.translate("Available:", languageLabels) + " " + inStock);
                                                    }
                                                    // The customer header above has already changed when
                                                    // a duplicate is found, but the list, totals and
                                                    // input text stay as they were.
                                                    if (!isCodeListed(data.getLeafletCode())) {
                                                        customerId = data.getCustomerId();
                                                        scannedCodes.add(data);
                                                        codeAdapter.notifyDataSetChanged();
                                                        couponList.setVisibility(View.VISIBLE);
                                                        // Each entry is one bottle, so the count is the list
                                                        // size: three listed codes show "No of Bottles: 3".
                                                        quantityText.setText(AppUtils.translate("No of Bottles:", languageLabels) + " " + scannedCodes.size());
                                                        refreshTotals();
                                                        // The input is cleared only when a code is added, so
                                                        // a rejected or duplicate code stays in the field
                                                        // for editing.
                                                        couponInput.setText("");
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), AppUtils.translate("This customer is not in your route", languageLabels), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), AppUtils.translate("Not associated with any customer", languageLabels), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // Any parse failure, such as a non-JSON body or a
                                            // missing "msg" field, falls to the catch, which shows
                                            // the raw error text.
                                            try {
                                                // The error body is expected to be JSON with a "msg"
                                                // field. getAsString() returns its text without the
                                                // JSON quotes.
                                                String message = new Gson().fromJson(rawError, JsonObject.class).get("msg").getAsString();
                                                // A message that holds HTML markup is replaced by a
                                                // fixed text rather than shown as markup.
                                                if(message.contains("<html>")){
                                                    Toast.makeText(getActivity(), "Server response incorrect", Toast.LENGTH_SHORT).show();
                                                }else{
                                                    Toast.makeText(getActivity(), AppUtils.translate(message, languageLabels), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(getActivity(), AppUtils.translate(rawError, languageLabels), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            });
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), AppUtils.translate("Please enter code", languageLabels), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds all three totals from scannedCodes each time instead of adding to old values, so
     * removing a row gives correct sums.
     */
    private void refreshTotals() {
        double total = 0.00;
        double totalTax = 0.00;
        double totalAfterTax = 0.00;
        for (final CouponCodeResponse couponCodeResponse : scannedCodes) {
            // Worth arrives as a string and is parsed, so a non-numeric value throws
            // NumberFormatException here; two codes worth "2.5" and "3" give a total of 5.5.
            total += Double.parseDouble(couponCodeResponse.getLeafWorthOff());
            // Tax and after-tax amounts are already numbers; tax values of 0.25 and 0.3 give a
            // total tax of 0.55.
            totalTax += couponCodeResponse.getLeafWorthOff_tax();
            totalAfterTax += couponCodeResponse.getLeafWorthOffAftertax();
        }
        hintManager.getLanguage(getActivity());
        subtotalText.setText(AppUtils.translate("Total:", languageLabels) + " " + AppUtils.formatAmount(total));
        totalTaxText.setText(AppUtils.translate("Total tax:", languageLabels) + " " + AppUtils.formatAmount(totalTax));
        afterTaxText.setText(AppUtils.translate("After Tax:", languageLabels) + " " + AppUtils.formatAmount(totalAfterTax));
    }

    /**
     * The match ignores case, so "ab12" counts as listed when "AB12" is there; the toast is a side
     * effect shown to the user whenever this returns true.
     */
    private boolean isCodeListed(final String code) {
        boolean codeFound = false;
        for (final CouponCodeResponse couponCodeResponse : scannedCodes) {
            if (couponCodeResponse.getLeafletCode().equalsIgnoreCase(code)) {
                codeFound = true;
            }
        }
        if (codeFound) {
            Toast.makeText(getActivity(), AppUtils.translate("Already in list", languageLabels), Toast.LENGTH_SHORT).show();
        }
        return codeFound;
    }

    /**
     * This needs a non-null currentLocation; onLocationChanged calls it only after its null check.
     * The looked-up address comes back through onAddressChanged.
     */
    private void lookupRoute() {
        // No lookup starts while offline, so address keeps its last value, or the empty string set
        // in onCreate.
        if (NetworkMonitor.getInstance().isConnected()) {
            // The lookup takes the maps LatLng type, so the Android Location is copied field by
            // field.
            new AddressLookup(this).lookup(new LatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude()));
        }
    }

    private void loadCompany() {
        List<Company> companyList = getDatabase().getCompanies();
        // Only the first company row is used for colours and the hint setting; with no rows
        // company stays null and defaults apply.
        if (companyList != null && companyList.size() > 0) {
            company = companyList.get(0);
        }
    }

    private void loadLanguage() {
        // Both id and language name come from preferences; the label list is cleared first so
        // stale labels are not kept if the database is unavailable.
        languageId = hintManager.getLanguageId(getActivity());
        languageCode = hintManager.getLanguage(getActivity());
        if (languageLabels != null) {
            languageLabels.clear();
        }
        if (getDatabase() != null) {
            // Labels for the chosen language load only when it is not English and its id is
            // neither 0 nor -1; otherwise a fixed fallback id is used.
            if (!languageCode.equalsIgnoreCase("English") && languageId != 0 && languageId != -1)
                languageLabels = getDatabase().getLanguageLabels("51", languageId);
            else
                languageLabels = getDatabase().getLanguageLabels("51", 2);
        }
    }

    /**
     * Builds the screen with empty arguments, so onCreate reads an order id of 0 and no listener
     * is set.
     */
    public static RedeemFragment newInstance() {
        RedeemFragment fragment = new RedeemFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order number is kept in the arguments so onCreate can read it; the listener is stored
     * both statically and on the instance, since onCreate restores the static one from the
     * instance field.
     */
    public static RedeemFragment newInstance(final int orderNumber, final OrderActionListener listener) {
        RedeemFragment fragment = new RedeemFragment();
        Bundle args = new Bundle();
        args.putInt("redeem_order_number", orderNumber);
        fragment.setArguments(args);
        callback = listener;
        fragment.orderListener = listener;
        return fragment;
    }

    private void printCoupons(String receipt) {
        // With a connected printer the receipt text is printed directly; otherwise the dialog path
        // draws its own bitmap from redeemedCodes.
        if (BaseFragment.printerConnected) {
            printReceipt(receipt, null);
        } else {
            showPrintDialog(receipt);
        }
    }

    private void requestScan() {
        // The host activity's action listener is cleared before leaving for the scanner, which
        // starts with request code 101.
        getHostActivity().setActionListener(null);
        launchScanner();
    }

    private void bindClickListeners() {
        txtCard.setOnClickListener(this);
        cameraCard.setOnClickListener(this);
        redeemCard.setOnClickListener(this);
        printCard.setOnClickListener(this);
        // Print stays disabled until a redeem succeeds and returns data, because until then
        // redeemedCodes has nothing to print.
        printCard.setEnabled(false);
    }

    private void redeemCodes() {
        // Both a customer and at least one listed code are needed; customerId keeps its old value
        // when the list is emptied by removal, so the size check is what blocks that case.
        if (customerId > 0 && scannedCodes.size() > 0) {
            // If the first listed code belongs to another customer than the one whose figures are
            // shown, the figures and labels are refreshed from that code before the limits are
            // checked.
            if (scannedCodes.get(0).getCustomerId() != assetCustomerId) {
                assetCustomerId = scannedCodes.get(0).getCustomerId();
                assetQty = scannedCodes.get(0).getAvlAssetCustQty();
                inStock = scannedCodes.get(0).getInStock();
                assetQtyText.setText(AppUtils.translate("Customer Assets:", languageLabels) + " " + assetQty);
                inStockText.setText(AppUtils.translate("Available:", languageLabels) + " " + inStock);
            }
            // Counts only codes for assetCustomerId: with assetQty 3 and four codes for that
            // customer, 4 > 3 blocks the redeem; codes for other customers don't count here.
            int totalQty = 0;
            for (CouponCodeResponse ccr : scannedCodes) {
                if (ccr.getCustomerId() == assetCustomerId) {
                    totalQty++;
                }
            }

            if (totalQty > assetQty) {
                Toast.makeText(getActivity(), AppUtils.translate("Load Out Stock not available", languageLabels), Toast.LENGTH_SHORT).show();
                return;
            }
            // This limit counts every listed code: with inStock 10, an eleventh code blocks the
            // batch whatever its customer.
            if (scannedCodes.size() > inStock) {
                Toast.makeText(getActivity(), "Cannot exceed total inStock", Toast.LENGTH_SHORT).show();
                return;
            }

            RedeemCodeDTO params = new RedeemCodeDTO();
            params.setCustomerId("" + customerId);

            // Codes are joined with commas and no spaces, in list order: "AB1", "CD2" become
            // "AB1,CD2".
            StringBuilder rollNumbers = new StringBuilder();
            for (final CouponCodeResponse couponCodeResponse : scannedCodes) {
                if (rollNumbers.length() > 0) {
                    rollNumbers.append(",");
                }
                rollNumbers.append(couponCodeResponse.getLeafletCode());
            }
            params.setCodes(rollNumbers.toString());
            double latitude, longitude;
            // A live fix is used when one exists; otherwise coordinates and address come from
            // preferences, where the coordinates are stored as raw long bits and decoded with
            // longBitsToDouble.
            if (currentLocation != null) {
                latitude = currentLocation.getLatitude();
                longitude = currentLocation.getLongitude();
            } else {
                latitude = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
                longitude = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
                address = PreferencesManager.getString("location_bg_address", "");
            }
            params.setAddress(address);
            params.setLatitude(latitude + "");
            params.setLongitude(longitude + "");
            params.setLoadoutId(String.valueOf(loadoutId));
            params.setProductId(String.valueOf(productId));
            // Zero means no order, so the field is sent only for an order opened through the
            // two-argument newInstance.
            if (orderId != 0) {
                params.setOrderId(orderId);
            }
            showProgress(getString(R.string.submitting_request), false);
            getApiService()
                    .submitRedeem(
                            params,
                            new ResponseCallback<Object>() {
                                @Override
                                public void onResponse(Object data, boolean success, String rawError) {
                                    // Progress is hidden first so it also closes on failure.
                                    hideProgress();
                                    if (success) {
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), AppUtils.translate("codes redeemed", languageLabels), Toast.LENGTH_SHORT).show();
                                        }
                                        // After a successful redeem, input, add and scan are
                                        // disabled, so a new batch needs a new screen.
                                        couponInput.setEnabled(false);
                                        txtCard.setEnabled(false);
                                        cameraCard.setEnabled(false);

                                        // A fresh list is made on every success, so an earlier
                                        // batch never reaches the receipt.
                                        redeemedCodes = null;
                                        redeemedCodes = new ArrayList<>();
                                        // Print is enabled only when the server sends a body; null
                                        // data leaves print and redeemedCodes as they were reset.
                                        if (data != null) {
                                            printCard.setEnabled(true);
                                            redeemIcon.setEnabled(false);
                                            try {
                                                JsonObject json = new Gson().fromJson(data.toString(), JsonObject.class);
                                                // The "error" entry must exist as an array; if it is
                                                // missing, getAsJsonArray throws and the catch
                                                // disables print.
                                                JsonArray errorInstock = json.get("error").getAsJsonArray();
                                                JsonArray array = json.get("redeamedCodes").getAsJsonArray();
                                                ArrayList<String> codes = new ArrayList<>();
                                                // An empty confirmed list disables print again,
                                                // since nothing would reach the receipt.
                                                if (array != null && array.size() > 0) {
                                                    // keep only the scanned codes the server confirmed as redeemed
                                                    for (final CouponCodeResponse couponCodeResponse : scannedCodes) {
                                                        // Each scanned code is kept at most once, on its
                                                        // first case-insensitive match in the server array,
                                                        // and in scan order rather than server order.
                                                        for (int i = 0; i < array.size(); i++) {
                                                            String code = array.get(i).getAsJsonObject().get("code").getAsString();
                                                            if (couponCodeResponse.getLeafletCode().equalsIgnoreCase(code)) {
                                                                redeemedCodes.add(couponCodeResponse);
                                                                break;
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    printCard.setEnabled(false);
                                                }

                                                // The listener is notified only after a successful
                                                // parse; a parse failure skips this call.
                                                if (callback != null) {
                                                    callback.onOrderAction(null, 1001);
                                                }
                                            } catch (Exception e) {
                                                printCard.setEnabled(false);
                                                e.printStackTrace();
                                            }
                                        }

                                        // scannedCodes is cleared only after the confirmed codes
                                        // were copied out, because the matching loop above reads
                                        // it.
                                        scannedCodes.clear();
                                        codeAdapter.notifyDataSetChanged();
                                        couponList.setVisibility(View.VISIBLE);
                                        subtotalText.setText(AppUtils.translate("Sub Total:", languageLabels) + " ");
                                        totalTaxText.setText(AppUtils.translate("Total tax:", languageLabels) + " ");
                                        afterTaxText.setText(AppUtils.translate("After Tax:", languageLabels) + " ");
                                        quantityText.setText(AppUtils.translate("No of Bottles:", languageLabels) + " 0.0");
                                    } else {
                                        // On failure the scanned list and totals stay, so the user
                                        // can try the redeem again.
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "server side error", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
        } else {
            final String msg = AppUtils.translate("Please select customer and Coupon code", languageLabels);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Colour strings go through Color.parseColor, which throws IllegalArgumentException on a value
     * it doesn't know; an empty string or a null company leaves the layout colour.
     */
    private void applyButtonColor(final CardView button) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            {
                button.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
            }
        }
    }

    private void applyTextColor(final TextView textView) {
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            {
                textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
            }
        }
    }

    /**
     * The adapter gets scannedCodes, the company for styling, this fragment for removals, and the
     * labels; the list starts hidden and is shown once a code is added or removed.
     */
    private void setupCodeList() {
        couponList.setLayoutManager(new LinearLayoutManager(getActivity()));
        codeAdapter =
                new RedeemDeleteAdapter(getActivity(), scannedCodes, company, this, languageLabels);
        couponList.setAdapter(codeAdapter);
        codeAdapter.notifyDataSetChanged();
        couponList.setVisibility(View.GONE);
    }

    /**
     * Needs company loaded and the views bound, so it runs after initViews has found them and
     * after onCreate has read the company.
     */
    private void applyColors() {
        applyButtonColor(txtCard);
        applyButtonColor(cameraCard);
        applyButtonColor(assetCard);
        applyButtonColor(stockCard);
        applyButtonColor(quantityCard);
        applyButtonColor(subtotalCard);
        applyButtonColor(taxCard);
        applyButtonColor(afterTaxCard);
        applyButtonColor(redeemCard);
        applyButtonColor(printCard);
        applyButtonColor(couponCard);

        applyTextColor(orText);
        applyTextColor(customerNameText);
        applyTextColor(routeText);
        applyTextColor(vatIdText);
        applyTextColor(contactPersonText);
        applyTextColor(phoneText);
    }

    /**
     * Called by the adapter for a row tap; an out-of-range position is caught and logged, and the
     * count and totals are still refreshed from the list.
     */
    @Override
    public void removeItem(int position) {
        try {
            scannedCodes.remove(position);
        } catch (Exception e) {
            Log.d("Exception", "-----------Redeem: " + e.getMessage());
        }
        codeAdapter.notifyDataSetChanged();
        couponList.setVisibility(View.VISIBLE);
        quantityText.setText(AppUtils.translate("No of Bottles:", languageLabels) + " " + scannedCodes.size());
        refreshTotals();
        // customerId follows the last remaining code; when the list becomes empty it keeps its
        // previous value.
        if (scannedCodes.size() > 0) {
            customerId = scannedCodes.get(scannedCodes.size() - 1).getCustomerId();
        }
    }

    /**
     * Callback from AddressLookup; the value is only stored here and is sent with the next redeem
     * request.
     */
    @Override
    public void onAddressChanged(String address) {
        this.address = address;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code with RESULT_OK and a "scanned_data" extra is handled;
        // cancelled scans are ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data.hasExtra("scanned_data")) {
            String scannedData = data.getStringExtra("scanned_data");
            // Hyphens are removed before checking, so "12-34-56" is sent as "123456".
            submitCode(scannedData.replace("-", ""));
        }
    }

    @Override
    public void onClick(View v) {
        // Each card shows its hint while hint mode is on and runs its action only when it is off.
        switch (v.getId()) {
            case R.id.cvTxt:
                if (hintManager.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(txtCard, AppUtils.translate("Add", languageLabels));
                } else {
                    // An empty field shows a toast here instead of calling submitCode.
                    if (!couponInput.getText().toString().equalsIgnoreCase("")) {
                        submitCode(couponInput.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "Please enter code ", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.cvCamera:
                if (hintManager.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(cameraCard, AppUtils.translate("Scan", languageLabels));
                } else {
                    // When the camera permission result comes back granted,
                    // onRequestPermissionsResult starts the scan.
                    if (PermissionHelper.checkCameraPermission(this)) {
                        requestScan();
                    }
                }
                break;
            case R.id.cvRadeem:
                if (hintManager.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(redeemCard, AppUtils.translate("Redeem icon", languageLabels));
                } else {
                    redeemCodes();
                }
                break;
            case R.id.cvPrint:
                if (hintManager.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(printCard, AppUtils.translate("Print", languageLabels));
                } else {
                    // Print reads redeemedCodes, which is filled only by a successful redeem; the
                    // receipt text uses the customer of its first code.
                    if (redeemedCodes.size() > 0) {
                        final String receipt = AppUtils.buildReceipt(getDatabase().getCustomer(redeemedCodes.get(0).getCustomerId()), redeemedCodes);
                        printCoupons(receipt);
                    } else {
                        Toast.makeText(getActivity(), "No coupon codes to Print.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance listener is set only through newInstance, so this restores the static
        // callback for that instance.
        if (orderListener != null) {
            callback = orderListener;
        }
        // Preferences must exist before loadLanguage, which reads the language id and name through
        // them.
        hintManager = new AppPreferences(getActivity());
        loadLanguage();
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so the no-argument newInstance also yields
            // order id 0.
            orderId = getArguments().getInt("redeem_order_number");
        }else{
            orderId = 0;
        }
        // Location fields start empty so a redeem before any fix or lookup sends an empty address,
        // not null.
        address = "";
        latitude = "";
        longitude = "";
        initLocationClient();
        loadCompany();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The menu is cleared first so the hint item is not added twice when the host already has
        // items.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // When the company turns hints off (any value other than 1), the hint item is hidden and
        // the saved hint setting is turned off, so no card can get stuck in hint mode.
        if (company != null && company.getIs_hint_enable() != 1) {
            menu.findItem(R.id.action_hint).setVisible(false);
            hintManager.setHintEnabled(getActivity(), false);
        }
        if (getActivity() != null) {
            // The icon shows the hint state: the selected icon while hints are on.
            if (!hintManager.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates stop here as well as in onPause, and the base class releases its
        // resources.
        stopLocationUpdates();
        releaseResources();
        // Clears the shared callback only if it still holds this instance's listener, so a newer
        // screen's listener is not removed.
        if (callback == orderListener) {
            callback = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // The location is stored even when null, so redeemCodes then falls back to the stored
        // background location.
        this.currentLocation = location;
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(this.currentLocation.getLongitude());
            // lookupRoute reads currentLocation without a null check, so it runs only inside this
            // null check.
            lookupRoute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_hint) {
            if (!hintManager.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                hintManager.setHintEnabled(getActivity(), true);
                // Turning hints on enables print so a tap can show its hint even before anything
                // is redeemed.
                printCard.setEnabled(true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                hintManager.setHintEnabled(getActivity(), false);
                // Turning hints off restores the print card to enabled only when the last redeem
                // left codes to print.
                printCard.setEnabled(redeemedCodes != null && redeemedCodes.size() > 0);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while paused and restart in onResume, so no fixes arrive while the screen
        // is hidden.
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted camera result for the helper's request code starts the scan; a denial
        // does nothing.
        if (requestCode == PermissionHelper.CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestScan();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
        // Labels are applied on every resume, so texts follow a language changed on another
        // screen.
        applyLabels();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackgroundLogo((ImageView) view.findViewById(R.id.ivBgLogo));
    }

    @Override
    protected void initViews(View view, final Bundle savedInstanceState) {
        // The untranslated title is set here; applyLabels replaces it on resume when labels exist.
        getActivity().setTitle(getString(R.string.redeem));
        couponInput = (EditText) view.findViewById(R.id.edt_couponcode);
        addText = (TextView) view.findViewById(R.id.txt_add);
        scanText = (TextView) view.findViewById(R.id.txt_scan);
        printText = (TextView) view.findViewById(R.id.txt_print);
        customerNameText = (TextView) view.findViewById(R.id.customerNameTxt);
        totalTaxText = (TextView) view.findViewById(R.id.totaltaxTxt);
        afterTaxText = (TextView) view.findViewById(R.id.afterTaxTxt);
        phoneText = (Button) view.findViewById(R.id.phoneNoTxt);
        contactPersonText = (Button) view.findViewById(R.id.contact_person);
        routeText = (TextView) view.findViewById(R.id.routeNoTxt);
        couponList = (RecyclerView) view.findViewById(R.id.recyclerView);
        quantityText = (TextView) view.findViewById(R.id.quantityTxt);
        redeemIcon = (ImageView) view.findViewById(R.id.btnRadeem);
        subtotalText = (TextView) view.findViewById(R.id.subtotalTxt);
        assetQtyText = (TextView) view.findViewById(R.id.tv_avlCustAssetQty);
        inStockText = (TextView) view.findViewById(R.id.tv_instock);
        orText = (TextView) view.findViewById(R.id.tvOr);
        vatIdText = (TextView) view.findViewById(R.id.customer_vatId);

        couponCard = (CardView) view.findViewById(R.id.cvCouponcode);
        txtCard = (CardView) view.findViewById(R.id.cvTxt);
        cameraCard = (CardView) view.findViewById(R.id.cvCamera);
        assetCard = (CardView) view.findViewById(R.id.cvAvlCustAssetQty);
        stockCard = (CardView) view.findViewById(R.id.cvInstock);
        quantityCard = (CardView) view.findViewById(R.id.cvQuantityTxt);
        subtotalCard = (CardView) view.findViewById(R.id.cvSubtotalTxt);
        taxCard = (CardView) view.findViewById(R.id.cvTotaltaxTxt);
        afterTaxCard = (CardView) view.findViewById(R.id.cvAfterTaxTxt);
        redeemCard = (CardView) view.findViewById(R.id.cvRadeem);
        printCard = (CardView) view.findViewById(R.id.cvPrint);

        // These steps need the views found above: listeners and the list bind to them, and colours
        // are applied last so they override the theme.
        bindClickListeners();
        setupCodeList();
        applyTheme();
        applyColors();
    }

    @Override
    protected int getLayoutId() {
        // Layout whose view ids initViews looks up; each id must exist in it, or the cast fields
        // stay null.
        return R.layout.fragment_redeem;
    }
}
