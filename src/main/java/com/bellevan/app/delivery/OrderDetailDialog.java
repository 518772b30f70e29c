/*
 * Shows one delivery order in a full-screen dialog and moves it through its workflow: accept,
 * arrive, pickup, then deliver or skip. Online, each step goes to the server through ApiClient;
 * offline, most steps are saved to the local Realm store instead. newInstance puts the order,
 * listener and navigator into static fields before the dialog is shown. onCreate loads the
 * language, company, skip reasons and order states, and onViewCreated binds the views and calls
 * populateOrderDetails, which picks the visible actions from the order's flags. Location fixes
 * from the fused provider feed the status requests, and a successful request fetches the orders
 * again, so onResponse or onDataLoaded can replace currentOrder and redraw the whole view.
 */
package com.bellevan.app.delivery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caysn.autoreplyprint.caprint.CAPrinterConnector;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.BaseApplication;
import com.bellevan.app.activities.BarCodeScannerActivity;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.adapters.GatewaySpinnerAdapter;
import com.bellevan.app.adapters.OrderItemAdapter2;
import com.bellevan.app.adapters.SkipReasonAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.FragmentNavigator;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.ApiResponse;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.helpers.PermissionHelper;
import com.bellevan.app.base.helper.ReferenceCodeLookup;
import com.bellevan.app.base.listeners.OrderListener;
import com.bellevan.app.fragments.CreateOrderFragment;
import com.bellevan.app.fragments.CreateOrderFragment2;
import com.bellevan.app.fragments.PrinterDialogFragment;
import com.bellevan.app.fragments.RedeemFragment;
import com.bellevan.app.interfaces.OrderActionListener;
import com.bellevan.app.listeners.OrderDialogListener;
import com.bellevan.app.location.LocationUpdater;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Coupon;
import com.bellevan.app.models.CouponBook;
import com.bellevan.app.models.Gateway;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.OrderStates;
import com.bellevan.app.models.Product;
import com.bellevan.app.models.ScanOrder;
import com.bellevan.app.models.SkipReason;
import com.bellevan.app.models.SourceLanguage;
import com.bellevan.app.models.Status;
import com.bellevan.app.models.dto.OrderDTO;
import com.bellevan.app.models.dto.OrderItemDTO;
import com.bellevan.app.models.dto.ScanOrderDTO;
import com.bellevan.app.models.dto.ScanOrderResult;
import com.bellevan.app.paytabs.PayTabsActivity;
import com.bellevan.app.paytabs.PayTabsClient2;
import com.bellevan.app.printing.PrintHelper;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.ImageLoader;
import com.bellevan.app.utils.LoadingDialogHelper;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.PhoneUtils;
import com.bellevan.app.utils.printer.PrinterService;
import com.bellevan.app.utils.printer.ReceiptDocument;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.realm.RealmList;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import org.json.JSONException;
import org.json.JSONObject;

/*
Dialog showing the details of the selected order and the actions available for it.
 */

public class OrderDetailDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener,
        AddressLookup.AddressLookupListener, OrderListener, ResponseCallback<List<Order>>, View.OnTouchListener,
        ReferenceCodeLookup.ReferenceCodeListener {

    /**
     * The order shown by the dialog, held in a static field that all instances share. newInstance
     * sets it before show, and refreshOrderFromCache or a successful completion replace it. Almost
     * every method reads it without a null check, so it has to be set before any view work runs.
     */
    public static Order currentOrder;
    public static FragmentNavigator navigator;
    public static MainActivity mainActivity;
    /**
     * When this is 1, a picked or captured picture is stored but not drawn into the parcel
     * preview; see onActivityResult.
     */
    public static int viewMode;
    /**
     * These are static and are written by updateTotals and by populateOrderDetails when an order
     * has no items, so any code holding the class can read the totals last shown.
     */
    public static TextView subTotalText, subTotalVatText;
    /**
     * Gets onRefresh before the dialog is dismissed through the back key, the back image, the
     * cancel card, or a completion that needs no printing.
     */
    private static OrderDialogListener listener;
    private static OrderActionListener fragmentHost;
    /**
     * Language name read from preferences in loadLanguage and passed to AppUtils.localizeText for
     * every number and date shown. Because it is static, the last dialog created sets it for all
     * of them.
     */
    private static String language = "";
    /**
     * Set true by both onStartSigning and onSigned and false by onClear. When the company has
     * signatures enabled, it gates delivery and PCR pickup, and getSignatureBitmap returns a
     * bitmap only while it is true.
     */
    private static boolean signed;

    /**
     * Request code given to startResolutionForResult when the location settings check fails in a
     * way the user can resolve.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code used by requestLocationAccess and matched in onRequestPermissionsResult to
     * decide whether to start location updates.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 34;

    /**
     * Worked out in populateOrderDetails from the company type name. It must be set before
     * updateFlagsForCompany runs, because the scan, print and verify cards, the destination
     * charges row and the amount rules depend on it.
     */
    private boolean isCourier = false;
    private List<Order> orders = new ArrayList<>();
    /**
     * Gallery and camera request codes (1 and 2). The scanner (101) and PayTabs (4001) results use
     * literal codes in onActivityResult.
     */
    private int galleryRequestCode = 1;
    private int cameraRequestCode = 2;
    /**
     * 0 for cash and 1 for card. It is set by the cash and card cards and forced back to 0 when a
     * skip reason is picked. completeOrder clears the card fields when it is 0.
     */
    private int paymentType = 0;
    /**
     * -1 means no gateway is chosen. The gateway selectors map five gateway names to 0..4, and the
     * proceed handler only starts a payment for type 0 (PayTabs).
     */
    private int gatewayType = -1;
    /**
     * The next three fields hold the card payment state. The PayTabs result or the tokenized reply
     * fills transRef and paymentToken; completeOrder empties all three for cash and turns "null"
     * or empty values into "".
     */
    private String transRef = "";
    private String paymentToken = "";
    private String customerPassword = "";
    /**
     * Currency sent with a completion. Picking cash or a skip reason sets it to a space followed
     * by the company currency code, and completeOrder clears it to "" for cash payments.
     */
    private String currency = "AED";
    /**
     * 0 means the order is not being skipped, which is the placeholder row at spinner position 0.
     * Any other value is the chosen reason's id. A non-zero value bypasses the amount, signature
     * and stock checks.
     */
    private int skipReasonId = 0;
    /**
     * companyLogoBitmap is filled by LogoDownloadTask and used for tracking labels. pictureBitmap
     * comes from the camera or gallery and is sent as a base64 PNG data URI with status and
     * completion requests.
     */
    private Bitmap companyLogoBitmap, pictureBitmap;
    private Company company;
    protected RealmHelper dataStore;
    /**
     * Latest fused location fix, or null until the first one arrives. Status requests fall back to
     * the company's country coordinates while it is null.
     */
    private Location currentLocation;
    /**
     * Written by onAddressChanged when reverse geocoding returns, so it can still be null after a
     * fix; completeOrder then uses the order's pickup or receiver address.
     */
    private String currentAddress;
    private ImageView orderLogoImage, hintImage, logoImage, cashImage, cardImage, parcelImage, barCodeImage, backImage;
    private LinearLayout creditCardLayout, customerSectionLayout, topButtonsLayout, finalButtonsLayout, priceSectionLayout,
            deliverLayout, orderItemList, pictureContainer, signaturePadContainer, codLayout, destChargesLayout, billedAmountLayout, timerLayout,
            barCodeLayout, subTotalLayout;
    private CardView editCard, callCard, verifyCard, printCard, chatCard, returnCard, skipCard, onMyWayCard, scanCard,
            signatureCard, pictureCard, orderItemsCard, receivedAmountCard, notesCard, skipReasonCard, paymentsCard, clearSignatureCard,
            printInvoiceCard, printNoteCard, cashInnerCard, cashCard, cameraCard, galleryCard, cardInnerCard, cardRegisteredCard, redeemCard;
    private CardView notesExpandCard, cancelCard, sectionOneCard, sectionTwoCard;
    private TextView orderNumberText, priceText, restaurantNameText, restaurantAddressText,
            customerNameText, scanText, verifyText, printText, editText, returnText, onMyWayText,
            callText, chatText, cardText, deliverDateText, fromTimeText, toTimeText, deliverDateHeaderText,
            fromTimeHeaderText, toTimeHeaderText, cashText, cameraText, galleryText, barCodeText, timerText, distanceText,
            restaurantMobileText, orderAddressText, deliveryNoteText, detailText, subTotalCurrencyText,
            codCurrencyText, destAmountText, destCurrencyText, codAmountText, vatCurrencyText, printInvoiceText, printInvoiceNoteText,
            closeText, subTotalHeaderText, destHeaderText, codHeaderText, signatureNoteText;
    private Button proceedButton, clearSignatureButton;
    private EditText amountInput, notesInput;
    private Spinner skipSpinner, paymentSpinner;
    private RecyclerView orderRecycler;
    private NestedScrollView scrollView;
    private ProgressDialog progressDialog;
    private CountDownTimer countdownTimer;
    private Thread waitingThread;
    private SkipReasonAdapter skipAdapter;
    private List<SkipReason> skipReasons = new ArrayList<>();
    private PrinterService printerHelper;
    /**
     * Despite its name this is the AppPreferences store. It holds the hint flag, the on-duty flag,
     * the saved coordinates and the language settings used throughout the dialog.
     */
    private AppPreferences locationHelper;
    private long languageId = 0L;
    /**
     * Translation table passed to AppUtils.translate. Button labels are compared against
     * translated strings, so this table also drives which action the proceed button runs.
     */
    private ArrayList<LanguageLabels> languageLabels = new ArrayList<>();
    private SignaturePad signaturePad;
    /**
     * Rows of the payment spinner, built once by addPaymentGateways. With more than one gateway,
     * index 0 is a placeholder that matches no gateway name.
     */
    private List<Gateway> gateways = new ArrayList<>();
    /**
     * Loaded in onCreate and searched by name in findStateId to get the AtCustomerSite state id
     * for scans.
     */
    private List<OrderStates> orderStates = new ArrayList<>();
    /**
     * Scans sent by verifyScanOrder. Both the scanner and verify paths clear it before adding, so
     * it holds one entry at a time.
     */
    private ArrayList<ScanOrder> scanOrders = new ArrayList<>();

    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    private SettingsClient settingsClient;
    /**
     * Filled by cacheCurrentLocation for the verify card: the current fix and address, or the
     * company's country coordinates and name.
     */
    private double currentLatitude = 0.0;
    private double currentLongitude = 0.0;
    private String locationName = "Not Found.";

    /**
     * receiptBitmap is rebuilt by printWithPrinter and printed second in the receipt chain;
     * noteBitmap is printed third.
     */
    Bitmap noteBitmap = null;
    Bitmap receiptBitmap = null;

    private String extraNote = "";

    /**
     * Set by onReferenceCode from the reference lookup started on each fix, and sent with
     * completeOrder. Both stay null until a lookup returns.
     */
    private String referenceCode;
    private String referenceSuffix;

    /**
     * Maps the chosen spinner row to gatewayType by case-insensitive gateway name. The placeholder
     * row matches none of the names, so choosing it leaves gatewayType at -1 after a card
     * selection and the proceed handler asks for a gateway.
     */
    private AdapterView.OnItemSelectedListener gatewaySelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes the same gateways list that the spinner adapter was built from,
            // so the row and the list entry line up.
            String gatewayName = gateways.get(i).getGateway_name();
            if (gatewayName.equalsIgnoreCase("PayTabs")) {
                gatewayType = 0;
            } else if (gatewayName.equalsIgnoreCase("PayPal")) {
                gatewayType = 1;
            } else if (gatewayName.equalsIgnoreCase("BrainTree")) {
                gatewayType = 2;
            } else if (gatewayName.equalsIgnoreCase("Square")) {
                gatewayType = 3;
            } else if (gatewayName.equalsIgnoreCase("Paystack")) {
                gatewayType = 4;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Used by the call card to refuse calling on devices without telephony before checking the
     * CALL_PHONE permission.
     */
    private boolean hasPhoneFeature(Context c) {
        return c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /*
    Prints the invoice or delivery note of a synced order.
     */
    private void printOrderDocument(boolean isInvoice) {

        // Only server orders that are synced can be printed; a local order with id -1 or an
        // unsynced one gets a toast instead. When the PrinterService printer is connected, text is
        // printed; otherwise printWithPrinter renders bitmaps for the CAPrinter connector.
        if (currentOrder.getId() != -1 && currentOrder.isSynced()) {
            // The invoice or delivery note text is built from the order, the payment type and
            // transRef, so a card payment prints its transaction reference.
            String dataToPrint = isInvoice ? AppUtils.buildInvoice(currentOrder, paymentType, transRef) : AppUtils.buildDeliveryNote(currentOrder, paymentType, transRef);
            if (BaseFragment.printerConnected) {
                // The signature is included only when the pad is signed, and resizeBitmap scales
                // it to a fixed 250 by 100 pixels.
                Bitmap signatureBitmap = getSignatureBitmap();
                if (signatureBitmap != null) {
                    signatureBitmap = resizeBitmap(signatureBitmap);
                }
                try {
                    // The logo is taken from logoImage's drawable as a bitmap. Any exception from
                    // preparing the logo or printing is logged and shown as "Print failed".
                    PrinterService.logoBitmap = PrinterService.prepareLogo(((BitmapDrawable) logoImage.getDrawable()).getBitmap());
                    printerHelper.print(dataToPrint, signatureBitmap);

                } catch (Exception ex) {
                    Log.d("PrintedData", "Exception--------------------: " + ex.getMessage());
                    Toast.makeText(getActivity(), "Print failed", Toast.LENGTH_LONG).show();
                }
            } else {
                printWithPrinter(isInvoice);
            }
        } else {
            Toast.makeText(getActivity(), "Local order cannot be printed.", Toast.LENGTH_LONG).show();
        }
    }

    //Sends a tokenized PayTabs payment for the current order.
    private String sendPayTabsPayment(String orderId, String amount,
                                      String telePhone, String token, String customerPass) {

        // Called on a background thread by PayTabsPaymentTask because sendRequest does network
        // I/O. It returns the raw JSON reply, or "" when encoding fails or the reply does not
        // parse. The amount sent is read from amountInput, not from the amount argument.
        PayTabsClient2 payTabsClient = new PayTabsClient2(getActivity());

        try {
            String title, cc_first_name, cc_last_name, order_id, product_name, currency,
                    customer_email, phone_number, amountToBePaid, billing_address, country_billing,
                    region_billing, city_billing, postal_code_billing,
                    pt_token, pt_customer_email, pt_customer_password;
            // Every value is URL-encoded so that spaces and symbols in names, phone numbers or the
            // password cannot break the form body.
            amountToBePaid = amountInput.getText().toString();
            title = URLEncoder.encode("Order Detail", "UTF-8");
            cc_first_name = URLEncoder.encode(currentOrder.getCustomer().getName(), "UTF-8");
            cc_last_name = URLEncoder.encode(" ", "UTF-8");
            order_id = URLEncoder.encode(orderId, "UTF-8");
            product_name = URLEncoder.encode("Product 1", "UTF-8");
            currency = URLEncoder.encode("" + this.currency, "UTF-8");
            customer_email = URLEncoder.encode("customer@mail.example", "UTF-8");
            phone_number = URLEncoder.encode(telePhone, "UTF-8");
            amountToBePaid = URLEncoder.encode(amountToBePaid, "UTF-8");
            billing_address = URLEncoder.encode("1 Example Street, Example City", "UTF-8");
            country_billing = URLEncoder.encode("ARE", "UTF-8");
            region_billing = URLEncoder.encode("DUBAI", "UTF-8");
            city_billing = URLEncoder.encode("DUBAI", "UTF-8");
            postal_code_billing = URLEncoder.encode("000000", "UTF-8");
            // Shipping fields reuse the encoded billing values, so both address blocks always
            // match.
            String additionalInfo = "&address_shipping=" + billing_address +
                    "&city_shipping=" + city_billing +
                    "&state_shipping=" + region_billing +
                    "&postal_code_shipping=" + postal_code_billing +
                    "&country_shipping=" + country_billing;

            pt_token = URLEncoder.encode(token, "UTF-8");
            pt_customer_email = URLEncoder.encode("customer@mail.example", "UTF-8");
            pt_customer_password = URLEncoder.encode(customerPass, "UTF-8");

            // Each parameter starts with "&", so the string is appended as-is to whatever base
            // request PayTabsClient2 builds.
            String otherAttributes =
                    "&title=" + title +
                            "&cc_first_name=" + cc_first_name +
                            "&cc_last_name=" + cc_last_name +
                            "&order_id=" + order_id +
                            "&product_name=" + product_name +
                            "&customer_email=" + customer_email +
                            "&phone_number=" + phone_number +
                            "&amount=" + amountToBePaid +
                            "&currency=" + currency +
                            "&address_billing=" + billing_address +
                            "&state_billing=" + region_billing +
                            "&city_billing=" + city_billing +
                            "&postal_code_billing=" + postal_code_billing +
                            "&country_billing=" + country_billing +
                            additionalInfo +
                            "&pt_token=" + pt_token +
                            "&pt_customer_email=" + pt_customer_email +
                            "&pt_customer_password=" + pt_customer_password;


            try {
                String jsonString = payTabsClient.sendRequest(otherAttributes);
                // The JSONObject is built only to validate the reply; malformed JSON is turned
                // into "" so onPostExecute shows nothing instead of acting on it.
                new JSONObject(jsonString);
                return jsonString;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    //Sends the scanned order to the server and checks that it matches the current order.
    private void verifyScanOrder() {

        // Runs only with network and at least one queued scan; otherwise it returns silently
        // without a toast.
        if (NetworkMonitor.getInstance().isConnected() && scanOrders.size() > 0) {

            showProgress(getString(R.string.loading), false);

            ScanOrderDTO dto = new ScanOrderDTO();
            // The scan list travels as one JSON string inside the DTO rather than as structured
            // fields.
            dto.setOrders(new Gson().toJson(scanOrders));
            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.scanOrders(dto, new ResponseCallback<List<ScanOrderResult>>() {
                @Override
                public void onResponse(List<ScanOrderResult> results, boolean successful, String info) {
                    // Progress is hidden first so that every branch below, including errors,
                    // leaves no spinner open.
                    hideProgress();

                    if (successful) {
                        // Only the first result is checked, and its tracking id must equal the
                        // order's tracking number ignoring case.
                        if (results.get(0).getTracking_id().equalsIgnoreCase(currentOrder.getTracking_no())) {
                            // Only a result whose scan state is AtCustomerSite marks the order; a
                            // matching id in any other state shows nothing.
                            if (results.get(0).getScan_state() != null && results.get(0).getScan_state().getName().equalsIgnoreCase("AtCustomerSite")) {
                                if (getActivity() != null) {
                                    String msg = AppUtils.translate("Barcode verified successfully", languageLabels);
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                                }
                                tintCardBackground(scanCard);
                                tintCardBackground(verifyCard);
                                tintCardBackground(printCard);
                                if (currentOrder != null) {
                                    // The cached order gets scan state id 5 with the same name at
                                    // once, so the local copy agrees with the server before the
                                    // refetch.
                                    currentOrder.getScan_state().setId(5L);
                                    currentOrder.getScan_state().setName("AtCustomerSite");
                                }
                                // A new spinner is shown for the pickup request that follows;
                                // notifyOrderState hides it in its response handler.
                                if (NetworkMonitor.getInstance().isConnected()) {
                                    showProgress(getString(R.string.loading), false);
                                }
                                // A verified scan goes straight on to the pickup state (1), so
                                // scanning or verifying replaces pressing Pickup for couriers.
                                notifyOrderState(currentOrder.getId(), 1);

                            }
                        } else {
                            String msg = AppUtils.translate("Barcode not matched with your current order. Please try again", languageLabels);
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String msg = AppUtils.translate("Barcode not verified. Please try again", languageLabels);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

    }

    /*
    To loadup barcode image from server.
     */
    private void printTrackingBarcode() {
        // The barcode image is downloaded off the main thread, and InvoicePrintTask prints it as a
        // tracking label when it arrives.
        new InvoicePrintTask().execute(currentOrder.getTracking_bar_code());
    }

    private void printMainReceipt() {
        // The three prints are chained through onComplete, so the logo, receipt and note copies
        // print strictly one after another on the shared connector.
        PrintHelper.printBitmap(PrinterService.logoBitmap, getActivity(), PrinterDialogFragment.connector, new PrintHelper.PrintCallback() {
            @Override
            public void onComplete() {
                printInvoiceCopy();
            }
        });
    }

    private void printInvoiceCopy() {
        PrintHelper.printBitmap(receiptBitmap, getActivity(), PrinterDialogFragment.connector, new PrintHelper.PrintCallback() {
            @Override
            public void onComplete() {
                printNoteCopy();
            }
        });
    }

    private void printNoteCopy() {
        PrintHelper.printBitmap(noteBitmap, getActivity(), PrinterDialogFragment.connector, new PrintHelper.PrintCallback() {
            @Override
            public void onComplete() {

            }
        });
    }

    private void ensureLocationPermission() {
        // Both branches request the same permission; the rationale flag changes nothing but the
        // log.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if (shouldProvideRationale) {
            requestLocationAccess();
        } else {
            Log.i("order_dialog", "Requesting permission");
            requestLocationAccess();
        }
    }

    /**
     * The rationale dialog uses the app's string resources, and the request code comes from
     * PhoneUtils.
     */
    private void ensureCallPermission() {
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(getActivity(), PhoneUtils.REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE)
                        .setRationale(R.string.permission_required)
                        .setPositiveButtonText(R.string.rationale_ask_ok)
                        .setNegativeButtonText(R.string.rationale_ask_cancel)
                        .build());
    }

    /*
    Applies the company colours to the views.
     */
    private void tintImageButton(ImageView imageView) {
        // The tint is applied only when the company has a non-empty colour string.
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // anything else.
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor(company.getButtonsBackgroundColour())));
        }
    }

    private void addSkipOption() {
        // A placeholder with id 0 is inserted at index 0 so that spinner position 0 means "not
        // skipping". The skip spinner listener treats position 0 that way and reads
        // skipReasons.get(i) for the rest.
        SkipReason defaultSkip = new SkipReason();
        defaultSkip.setId(0L);
        defaultSkip.setDescription(AppUtils.translate("Skip", languageLabels));
        defaultSkip.setName("SSR");
        // This must run after skipReasons is loaded from the data store in onCreate, or the
        // placeholder would be lost when the list is replaced.
        skipReasons.add(0, defaultSkip);
    }

    private void tintCardBackground(CardView cardView) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            cardView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    private void addPaymentGateways() {
        // Gateways are added only for credit-card companies. With three gateways the list becomes
        // four rows with the placeholder at 0; with one gateway the list holds just that entry,
        // which the card click reads as gateways.get(0).
        if (company != null && company.getIs_credit_card() == 1) {
            if (company.getGateway().size() > 1) {
                Gateway g = new Gateway();
                g.setGateway_name(AppUtils.translate("Select Payment Method", languageLabels));
                gateways.add(0, g);
                gateways.addAll(company.getGateway());
            } else {
                gateways.addAll(company.getGateway());
            }
        }
    }

    //Called to update all views and setup data which come with current order when dialog is been opened.
    private void populateOrderDetails() {

        // The currency code shown beside every amount comes from the company and falls back to a
        // fixed code when there is no company or currency.
        String currencyCode;
        if (company != null && company.getCompany_currency() != null) {
            currencyCode = company.getCompany_currency().getCurrencyCode();
        } else {
            currencyCode = "AED";
        }

        // Courier, Global Courier and eCommerce company types count as courier companies. Every
        // other type, or no company, does not.
        if (company != null && (company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Courier") ||
                company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Global Courier") ||
                company.getCompany_type().getCompany_type_name().equalsIgnoreCase("eCommerce"))) {
            isCourier = true;
        } else {
            isCourier = false;
        }

        // Company flags are applied first, so the state-specific visibility set later by
        // updateButtonsForState overrides them.
        updateFlagsForCompany();

        if (currentOrder != null && currentOrder.getTracking_no() != null) {
            barCodeText.setText(currentOrder.getTracking_no());
        }

        // The barcode image loads only when the value looks like a URL containing "http";
        // otherwise the view is hidden.
        if (currentOrder != null && currentOrder.getTracking_bar_code() != null
                && currentOrder.getTracking_bar_code().contains("http")) {
            ImageLoader.load(currentOrder.getTracking_bar_code(), R.drawable.default_img_loading, barCodeImage);
        } else {
            barCodeImage.setVisibility(View.GONE);
        }

        // The label under the price is the payment term name. If that is missing it is the
        // customer category name, unless the category is null or holds the literal text "null", in
        // which case it is "Cash". Both outer branches end with the same fallback.
        String paymentCategory = "";
        if (currentOrder.getPayment_term() != null) {

            if (currentOrder.getPayment_term().getPayment_name() != null) {
                paymentCategory = currentOrder.getPayment_term().getPayment_name();
            } else {
                if (currentOrder.getCustomer().getCustomerCategory() != null && !currentOrder.getCustomer().getCustomerCategory().getName().equalsIgnoreCase("null")) {
                    paymentCategory = currentOrder.getCustomer().getCustomerCategory().getName();
                } else {
                    paymentCategory = "Cash";
                }
            }

        } else {
            if (currentOrder.getCustomer().getCustomerCategory() != null && !currentOrder.getCustomer().getCustomerCategory().getName().equalsIgnoreCase("null")) {
                paymentCategory = currentOrder.getCustomer().getCustomerCategory().getName();
            } else {
                paymentCategory = "Cash";
            }
        }

        String orderAmount = formatOrderAmount(currentOrder);
        orderAmount = AppUtils.localizeText(orderAmount, language);

        // The amount is bold, and the translated payment label goes on the next line of the same
        // HTML text.
        priceText.setText(Html.fromHtml("<b>" + currencyCode + " " + orderAmount + "</b>" +
                "<br> " + AppUtils.translate(paymentCategory, languageLabels)));

        orderNumberText.setText(AppUtils.translate("Order #", languageLabels) + AppUtils.localizeText(String.valueOf(currentOrder.getId()), language));

        // The order's first order_company entry is preferred for the merchant name and address;
        // the dialog's own company is used only when the order has none.
        if (currentOrder.getOrder_company().size() > 0) {
            restaurantNameText.setText(currentOrder.getOrder_company().get(0).getFullName());
        } else {
            restaurantNameText.setText(company.getFullName());
        }

        if (currentOrder.getOrder_company().size() > 0) {

            restaurantAddressText.setText(currentOrder.getOrder_company().get(0).getAddress() + "\n" +
                    AppUtils.localizeText(currentOrder.getOrder_company().get(0).getLandLine1(), language));
        } else {
            restaurantAddressText.setText(company.getAddress() + "\n" +
                    AppUtils.localizeText(company.getLandLine1(), language));
        }

        // Pickup orders being redelivered show the pickup date and window. Every other order shows
        // the delivery date and window. Times longer than five characters are cut, so "09:30:00"
        // shows as "09:30", and empty values show "00:00".
        if (currentOrder.getIspickup() == 1) {
            if (currentOrder.getIs_redeliver() == 1) {
                // Pickup dates and times also treat the literal "null" as missing; the delivery
                // fields below check only for empty strings.
                if (!currentOrder.getPickup_date().isEmpty() && !currentOrder.getPickup_date().equalsIgnoreCase("null")) {
                    deliverDateText.setText(AppUtils.localizeText(currentOrder.getPickup_date(), language));
                }

                if (!currentOrder.getPickup_time_from().isEmpty() && !currentOrder.getPickup_time_from().equalsIgnoreCase("null")) {
                    if (currentOrder.getPickup_time_from().length() > 5) {
                        fromTimeText.setText(AppUtils.localizeText(currentOrder.getPickup_time_from().substring(0, 5), language));
                    } else {
                        fromTimeText.setText(AppUtils.localizeText(currentOrder.getPickup_time_from(), language));
                    }

                } else {
                    fromTimeText.setText(AppUtils.localizeText("00:00", language));
                }

                if (!currentOrder.getPickup_time_to().isEmpty() && !currentOrder.getPickup_time_to().equalsIgnoreCase("null")) {
                    if (currentOrder.getPickup_time_to().length() > 5) {
                        toTimeText.setText(AppUtils.localizeText(currentOrder.getPickup_time_to().substring(0, 5), language));
                    } else {
                        toTimeText.setText(AppUtils.localizeText(currentOrder.getPickup_time_to(), language));
                    }

                } else {
                    toTimeText.setText(AppUtils.localizeText("00:00", language));
                }

            } else {
                if (!currentOrder.getDelivery_date().isEmpty() && !currentOrder.getDelivery_date().equalsIgnoreCase("null")) {
                    deliverDateText.setText(AppUtils.localizeText(currentOrder.getDelivery_date(), language));
                }

                if (!currentOrder.getDelivery_time_from().isEmpty()) {
                    if (currentOrder.getDelivery_time_from().length() > 5) {
                        fromTimeText.setText(AppUtils.localizeText(currentOrder.getDelivery_time_from().substring(0, 5), language));
                    } else {
                        fromTimeText.setText(AppUtils.localizeText(currentOrder.getDelivery_time_from(), language));
                    }

                } else {
                    fromTimeText.setText(AppUtils.localizeText("00:00", language));
                }

                if (!currentOrder.getDelivery_time_to().isEmpty()) {
                    if (currentOrder.getDelivery_time_to().length() > 5) {
                        toTimeText.setText(AppUtils.localizeText(currentOrder.getDelivery_time_to().substring(0, 5), language));
                    } else {
                        toTimeText.setText(AppUtils.localizeText(currentOrder.getDelivery_time_to(), language));
                    }

                } else {
                    toTimeText.setText(AppUtils.localizeText("00:00", language));
                }

            }

        } else {
            // For non-pickup orders the delivery date is shown without an empty check, so an empty
            // date just leaves the text blank.
            deliverDateText.setText(AppUtils.localizeText(currentOrder.getDelivery_date(), language));

            if (!currentOrder.getDelivery_time_from().isEmpty()) {
                if (currentOrder.getDelivery_time_from().length() > 5) {
                    fromTimeText.setText(AppUtils.localizeText(currentOrder.getDelivery_time_from().substring(0, 5), language));
                } else {
                    fromTimeText.setText(AppUtils.localizeText(currentOrder.getDelivery_time_from(), language));
                }

            } else {
                fromTimeText.setText(AppUtils.localizeText("00:00", language));
            }

            if (!currentOrder.getDelivery_time_to().isEmpty()) {
                if (currentOrder.getDelivery_time_to().length() > 5) {
                    toTimeText.setText(AppUtils.localizeText(currentOrder.getDelivery_time_to().substring(0, 5), language));
                } else {
                    toTimeText.setText(AppUtils.localizeText(currentOrder.getDelivery_time_to(), language));
                }

            } else {
                toTimeText.setText(AppUtils.localizeText("00:00", language));
            }
        }

        // The received amount is prefilled with the same figure as the price header, so a driver
        // who accepts it as is completes with the order's after-tax total.
        amountInput.setText(AppUtils.localizeText(formatOrderAmount(currentOrder), language));
        customerNameText.setText(Html.fromHtml("<b>" + AppUtils.translate("To", languageLabels) + ": " + "</b>" + currentOrder.getCustomer().getName()));
        skipAdapter = new SkipReasonAdapter(getActivity(), skipReasons, company);
        skipSpinner.setAdapter(skipAdapter);

        // Position 0 leaves skip mode and restores the arrived-order actions. Any other position
        // enters skip mode: delivery actions are hidden, payment is forced to cash, and the
        // proceed button is relabelled Skip so onClick routes to completion with the reason id.
        skipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {

                    skipReasonId = 0;
                    // Actions are restored only for arrived orders; before arrival the skip
                    // spinner is not meant to be reached.
                    if (currentOrder.getIs_order_arrived() == 1) {
                        if (company.getPer_journey_plan_edit() == 1) {
                            editCard.setVisibility(View.VISIBLE);
                        } else {
                            editCard.setVisibility(View.GONE);
                        }

                        if (isCourier) {
                            scanCard.setVisibility(View.VISIBLE);
                            printCard.setVisibility(View.VISIBLE);
                            verifyCard.setVisibility(View.VISIBLE);
                        }

                        deliverLayout.setVisibility(View.VISIBLE);

                    }
                    // The button label is worked out again because skip mode overwrote it with
                    // "Skip".
                    updateActionButton();

                } else {

                    skipReasonId = (int) skipReasons.get(i).getId();

                    editCard.setVisibility(View.GONE);
                    returnCard.setVisibility(View.GONE);
                    deliverLayout.setVisibility(View.GONE);

                    if (isCourier) {
                        scanCard.setVisibility(View.GONE);
                        printCard.setVisibility(View.GONE);
                        verifyCard.setVisibility(View.GONE);
                    }

                    // These steps mirror the cash card click, so a skipped order never carries a
                    // card payment or gateway into completeOrder.
                    paymentType = 0;
                    tintCardBackground(cashInnerCard);
                    cardInnerCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                    ImageViewCompat.setImageTintList(cashImage, ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    ImageViewCompat.setImageTintList(cardImage, ColorStateList.valueOf(getButtonColour()));

                    gatewayType = -1;
                    currency = " " + company.getCompany_currency().getCurrencyCode();
                    paymentsCard.setVisibility(View.GONE);

                    // The button is made visible because the signature logic in updateActionButton
                    // may have hidden it.
                    proceedButton.setVisibility(View.VISIBLE);
                    proceedButton.setText(AppUtils.translate("Skip", languageLabels));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        boolean isPickupOrder = false;

        if (currentOrder.getIspickup() == 1) {
            isPickupOrder = true;
        } else {
            isPickupOrder = false;
        }

        orderRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager orderManager = new LinearLayoutManager(getActivity());
        orderRecycler.setLayoutManager(orderManager);
        orderRecycler.setNestedScrollingEnabled(false);
        // The item adapter gets the pickup flag, company, cached products and labels, so the item
        // rows render the same way as in the other order screens.
        OrderItemAdapter2 orderAdapter = new OrderItemAdapter2(getActivity(), currentOrder.getOrderItems(),
                null, isPickupOrder, company, 3, dataStore.getProducts(), languageLabels);
        orderRecycler.setAdapter(orderAdapter);

        if (currentOrder.getOrderItems().size() == 0) {
            orderItemsCard.setVisibility(View.GONE);
        }


        // Destination charges come from the first item only. A null or "null" value, or an order
        // with no items, counts as 0. A non-numeric value throws NumberFormatException.
        double destCharg = 0.0;
        if (currentOrder.getOrderItems().size() != 0) {

            if (currentOrder.getOrderItems().get(0).getDestination_charges() != null && !currentOrder.getOrderItems().get(0).getDestination_charges().equalsIgnoreCase("null")) {
                destCharg = Double.parseDouble(currentOrder.getOrderItems().get(0).getDestination_charges());
            }
        }

        // A COD value that is present and not "null" shows the COD row unless it is empty. Commas
        // become dots, so "12,5" shows and totals as 12.5. An empty value hides the row, and
        // updateTotals treats "" as 0.
        if (currentOrder.getTo_be_received_cod() != null && !currentOrder.getTo_be_received_cod().equalsIgnoreCase("null")) {
            if (currentOrder.getTo_be_received_cod().isEmpty()) {
                codLayout.setVisibility(View.GONE);
                codAmountText.setText(AppUtils.localizeText("0", language));
            } else {
                codLayout.setVisibility(View.VISIBLE);
                codAmountText.setText(AppUtils.localizeText(currentOrder.getTo_be_received_cod().replace(",", "."), language));
            }

            updateTotals(currentOrder.getOrderItems(), currentOrder.getTo_be_received_cod().replace(",", "."), destCharg);
        } else {
            codLayout.setVisibility(View.GONE);
            // With no COD value and no items, the subtotal row is hidden and the payment amount is
            // shown in the VAT total instead, parsed after turning commas into dots.
            if (currentOrder.getOrderItems().size() == 0) {
                subTotalLayout.setVisibility(View.GONE);
                double price = 0.0;

                if (!currentOrder.getPayment_amount().isEmpty() && !currentOrder.getPayment_amount().equalsIgnoreCase("null")) {
                    price = Double.parseDouble(currentOrder.getPayment_amount().replace(",", "."));
                }

                subTotalVatText.setText(AppUtils.localizeText(AppUtils.formatAmount(price), language));
            } else {
                subTotalLayout.setVisibility(View.VISIBLE);
                // With items but no COD, a non-empty payment amount that is not "null" is shown in
                // the COD row, and the totals are computed with COD "0".
                if (currentOrder.getPayment_amount() != null && !currentOrder.getPayment_amount().isEmpty()) {
                    if (!currentOrder.getPayment_amount().equalsIgnoreCase("null")) {
                        codLayout.setVisibility(View.VISIBLE);
                        codAmountText.setText(AppUtils.localizeText(currentOrder.getPayment_amount().replace(",", "."), language));
                    }
                }

                updateTotals(currentOrder.getOrderItems(), "0", destCharg);
            }
        }

        // The destination charges row is shown only for courier companies whose first item carries
        // a charge. Non-courier companies always hide it and show 0.
        if (isCourier) {
            if (currentOrder.getOrderItems().size() != 0) {
                if (currentOrder.getOrderItems().get(0).getDestination_charges() != null &&
                        !currentOrder.getOrderItems().get(0).getDestination_charges().equalsIgnoreCase("null")) {
                    destChargesLayout.setVisibility(View.VISIBLE);
                    destAmountText.setText(AppUtils.localizeText(currentOrder.getOrderItems().get(0).getDestination_charges(), language));
                } else {
                    destChargesLayout.setVisibility(View.GONE);
                    destAmountText.setText(AppUtils.localizeText("0", language));
                }
            }
        } else {
            destChargesLayout.setVisibility(View.GONE);
            destAmountText.setText(AppUtils.localizeText("0", language));
        }

        // Each currency label starts with a space so it sits apart from the amount beside it.
        subTotalCurrencyText.setText(" " + currencyCode);
        codCurrencyText.setText(" " + currencyCode);
        vatCurrencyText.setText(" " + currencyCode);
        destCurrencyText.setText(" " + currencyCode);

        String deliveryAddress;
        // Redelivered orders use the creation address and the customer's mobile. Other orders use
        // the receiver address and phone, falling back to the creation address and customer mobile
        // when they are null, empty or "null".
        if (currentOrder.getIs_redeliver() == 1) {
            deliveryAddress = currentOrder.getCreate_address();
            restaurantMobileText.setText(AppUtils.localizeText(currentOrder.getCustomer().getMobileNumber(), language));
        } else {

            if (currentOrder.getReceiver_address() != null) {
                deliveryAddress = currentOrder.getReceiver_address();
            } else {
                deliveryAddress = currentOrder.getCreate_address();
            }

            if (currentOrder.getReceiver_phone() != null && !currentOrder.getReceiver_phone().isEmpty()) {
                if (!currentOrder.getReceiver_phone().equalsIgnoreCase("null")) {
                    restaurantMobileText.setText(AppUtils.localizeText(currentOrder.getReceiver_phone(), language));
                } else {
                    restaurantMobileText.setText(AppUtils.localizeText(currentOrder.getCustomer().getMobileNumber(), language));
                }
            } else {
                restaurantMobileText.setText(AppUtils.localizeText(currentOrder.getCustomer().getMobileNumber(), language));
            }
        }

        orderAddressText.setText(deliveryAddress);
        // Notes are hidden when null, empty or the literal "null"; otherwise they show under a
        // bold translated heading.
        if (currentOrder.getOrder_notes() == null ||
                currentOrder.getOrder_notes().isEmpty() ||
                currentOrder.getOrder_notes().equalsIgnoreCase("null")) {
            deliveryNoteText.setVisibility(View.GONE);
        } else {
            deliveryNoteText.setVisibility(View.VISIBLE);
            deliveryNoteText.setText(Html.fromHtml("<b>" + AppUtils.translate("Notes", languageLabels) + " : " + "</b>" + currentOrder.getOrder_notes()));
        }

        // Status ids 3, 9 and 10 get state 0, which has no delivery actions. For companies that
        // use acceptance, the accept, arrive and pickup flags select states 1 to 4 in that order.
        // Companies without acceptance get state 5. A flag combination outside these cases leaves
        // the views as updateFlagsForCompany set them.
        if (currentOrder.getStatus().getId() == 3 || currentOrder.getStatus().getId() == 9 || currentOrder.getStatus().getId() == 10) {
            updateButtonsForState(0);

        } else {

            if (company != null && company.getIs_accepted() == 1) {

                if (currentOrder.getIs_accepted_fullfilment_order() == 0) {
                    updateButtonsForState(1);

                } else if (currentOrder.getIs_accepted_fullfilment_order() == 1 && currentOrder.getIs_order_arrived() == 0) {
                    updateButtonsForState(2);

                } else if (currentOrder.getIs_accepted_fullfilment_order() == 1 && currentOrder.getIs_order_arrived() == 1 && currentOrder.getIs_order_pickup() == 0) {
                    updateButtonsForState(3);

                } else if (currentOrder.getIs_accepted_fullfilment_order() == 1 && currentOrder.getIs_order_arrived() == 1 && currentOrder.getIs_order_pickup() == 1) {
                    updateButtonsForState(4);
                }

            } else {
                updateButtonsForState(5);
            }
        }

        // The logo is downloaded only when the order names a company; the result is kept in
        // companyLogoBitmap for tracking labels, not shown on screen.
        AsyncTask<String, Void, Bitmap> task = new LogoDownloadTask();
        if (currentOrder.getOrder_company() != null && currentOrder.getOrder_company().size() > 0) {
            task.execute(currentOrder.getOrder_company().get(0).getLogoUrl());
        }
    }

    private void buildLocationSettings() {
        // Reads locationRequest, so createLocationRequest must run first, as it does in
        // onViewCreated. The built request is what startLocationUpdates checks.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    private void tintPrimaryText(TextView textView) {
        if (company != null && company.getPrimaryTextColour().length() > 0) {
            textView.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }

    /*
    Sends the notify (0) or pickup (1) state of the order.
     */
    private void notifyOrderState(long orderId, int state) {

        // Latitude, longitude and address come from the last fix. Without a fix they come from the
        // company's country coordinates and company name, and with no company the method shows a
        // toast and returns. Non-numeric country coordinates throw NumberFormatException.
        double latitude;
        double longitude;

        String addr = "";
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
            addr = currentAddress;

        } else {
            if (company == null) {
                if (getActivity() != null) {
                    String msg = AppUtils.translate("Current location not found. Please enable your device location", languageLabels);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
                return;
            }
            latitude = Double.parseDouble(company.getCompanyObject().getCountry_lat());
            longitude = Double.parseDouble(company.getCompanyObject().getCountry_lng());
            addr = company.getCompanyObject().getName();
        }


        String surveyResultData = "";
        // Pickup (state 1) for a PCR Testing company with signatures enabled needs a signature:
        // the pad is revealed and nothing is sent until the user signs.
        if (state == 1) {
            if (company != null) {
                if (company.getCompany_type().getCompany_type_name().equalsIgnoreCase("PCR Testing")) {
                    if (company.getIs_signature_enabled() == 1 && !signed) {
                        String msg = AppUtils.translate("Signature is required", JourneyPlanFragment.languageLabels);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        signaturePadContainer.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }

        // The picture travels as a data URI string, "data:image/png;base64," followed by the
        // encoded bitmap, and is empty when no picture was taken.
        if (pictureBitmap != null) {
            String rB = AppUtils.encodeBase64(pictureBitmap);
            surveyResultData = "data:image/png;base64," + rB;
        }

        // Offline, nothing is sent or saved, unlike accept and arrive, which record the step
        // locally.
        if (NetworkMonitor.getInstance().isConnected()) {
            LoadingDialogHelper.show(getActivity(), "Please wait...");

            ApiClient apiClient = new ApiClient(getActivity());

            // The pad's SVG and the typed notes are sent with each status update, so a signature
            // or note drawn before pickup is submitted here.
            apiClient.updateOrderStatus(orderId, latitude, longitude, addr, state, 0, getSignatureSvg(signaturePad), notesInput.getText().toString(), surveyResultData, new ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response, boolean successful, String info) {
                    // Both the loading helper and the progress dialog are hidden, because callers
                    // such as verifyScanOrder may have opened either one.
                    LoadingDialogHelper.hide();
                    hideProgress();
                    if (successful) {
                        // A notify (0) fetches orders again only for companies using acceptance,
                        // while a pickup (1) always does. The fetch hands its result to this
                        // dialog's onResponse or onDataLoaded, which reload currentOrder and
                        // redraw the screen.
                        if (state == 0) {

                            if (getActivity() != null) {
                                String msg = AppUtils.translate("Customer Notified", languageLabels);
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            }

                            if (company.getIs_accepted() == 1) {
                                ApiClient job = new ApiClient(getContext());
                                job.fetchOrders(OrderDetailDialog.this, OrderDetailDialog.this);
                            }

                        } else if (state == 1) {
                            if (getActivity() != null) {
                                String msg = AppUtils.translate("Order Pickup", languageLabels);
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            }

                            ApiClient job = new ApiClient(getContext());
                            job.fetchOrders(OrderDetailDialog.this, OrderDetailDialog.this);
                        }
                    } else {
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                    }
                }
            });


        }
    }

    private void tintSecondaryText(TextView textView) {
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    //Accepts the order on the server, or locally when offline.
    private void acceptOrder(long orderId) {

        // The location fallback is the same as in notifyOrderState: last fix, else the company's
        // country coordinates and name, else a toast and return.
        double latitude;
        double longitude;

        String addr = "";
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
            addr = currentAddress;

        } else {
            if (company == null) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Current location not found. Please enable your device location.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            latitude = Double.parseDouble(company.getCompanyObject().getCountry_lat());
            longitude = Double.parseDouble(company.getCompanyObject().getCountry_lng());
            addr = company.getCompanyObject().getName();
        }


        if (NetworkMonitor.getInstance().isConnected()) {
            LoadingDialogHelper.show(getActivity(), "Please wait...");

            ApiClient apiClient = new ApiClient(getActivity());
            // On success, orders are fetched again so the redrawn dialog moves to the arrive
            // state.
            apiClient.acceptOrder(orderId, latitude, longitude, addr, new ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response, boolean successful, String info) {
                    LoadingDialogHelper.hide();

                    if (successful) {
                        if (getActivity() != null) {
                            String msg = AppUtils.translate("Order Accepted", languageLabels);
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }

                        ApiClient job = new ApiClient(getContext());
                        job.fetchOrders(OrderDetailDialog.this, OrderDetailDialog.this);
                    } else {
                        try {
                            if (getActivity() != null) {
                                // Failure info is read as JSON, and its "msg" value is shown. A
                                // reply without "status" or "msg", or that is not JSON, throws
                                // JSONException, which is only logged.
                                JSONObject object = new JSONObject(info);
                                object.getString("status");
                                String msg = object.getString("msg");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Offline acceptance is stored only for local orders (id -1) with a fix. It saves the
            // address and coordinates as strings and sets the accepted flag, so the next redraw
            // shows the arrive state.
            if (currentOrder != null && currentOrder.getId() == -1 && currentLocation != null) {
                currentOrder.setAccept_fulfillment_order_address("" + currentAddress);
                currentOrder.setAccept_fullfilment_order_latitude("" + currentLocation.getLatitude());
                currentOrder.setAccept_fullfilment_order_longitude("" + currentLocation.getLongitude());
                currentOrder.setIs_accepted_fullfilment_order(1);
                dataStore.saveOrder(currentOrder);
            }
        }
    }

    //Sets the action button text from the order state.
    private void updateActionButton() {
        // The label set here acts as the dialog's state machine, because onClick picks the action
        // by comparing the button text with the same translated labels. Any new label has to be
        // added to both places.
        if (currentOrder.getStatus().getId() != 3 && currentOrder.getStatus().getId() != 9 && currentOrder.getStatus().getId() != 10) {
            if (company != null && company.getIs_accepted() == 1) {
                if (currentOrder.getIs_accepted_fullfilment_order() == 0) {
                    proceedButton.setText(AppUtils.translate("Accept", languageLabels));
                } else if (currentOrder.getIs_accepted_fullfilment_order() == 1 && currentOrder.getIs_order_arrived() == 0) {
                    proceedButton.setText(AppUtils.translate("Arrive", languageLabels));
                } else if (currentOrder.getIs_accepted_fullfilment_order() == 1 && currentOrder.getIs_order_arrived() == 1
                        && currentOrder.getIs_order_pickup() == 0) {
                    // After arrival, non-courier companies pick up first. Courier companies go
                    // straight to delivery, or to "Order Pickup" when the order is being
                    // redelivered.
                    if (!isCourier) {
                        proceedButton.setText(AppUtils.translate("Pickup", languageLabels));
                    } else if (currentOrder.getIs_redeliver() == 1) {
                        proceedButton.setText(AppUtils.translate("Order Pickup", languageLabels));
                    } else {
                        proceedButton.setText(AppUtils.translate("Deliver", languageLabels));
                    }
                } else if (currentOrder.getIs_accepted_fullfilment_order() == 1 && currentOrder.getIs_order_arrived() == 1
                        && currentOrder.getIs_order_pickup() == 1) {
                    if (isCourier) {
                        if (currentOrder.getIs_redeliver() == 1) {
                            proceedButton.setText(AppUtils.translate("Order Pickup", languageLabels));
                        } else {
                            proceedButton.setText(AppUtils.translate("Deliver", languageLabels));
                        }
                    } else {
                        proceedButton.setText(AppUtils.translate("Deliver", languageLabels));
                    }
                }
            } else if (currentOrder.getIspickup() == 1) {
                if (currentOrder.getIs_redeliver() == 1) {
                    proceedButton.setText(AppUtils.translate("Order Pickup", languageLabels));
                } else {
                    proceedButton.setText(AppUtils.translate("Deliver", languageLabels));
                }
            } else {
                proceedButton.setText(AppUtils.translate("Deliver", languageLabels));
            }
        } else {
            proceedButton.setText(AppUtils.translate("Delivered", languageLabels));
        }

        // With signatures enabled, "Deliver" and "Order Pickup" hide the proceed button and open
        // the pad; SignaturePad's onSigned brings the button back. PCR Testing pickups do the same
        // and also hide the received amount.
        if (company.getIs_signature_enabled() == 1) {
            if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Deliver", languageLabels))
                    || proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Order Pickup", languageLabels))) {
                signaturePadContainer.setVisibility(View.VISIBLE);
                proceedButton.setVisibility(View.GONE);
            }
            if (company != null && company.getCompany_type().getCompany_type_name().equalsIgnoreCase("PCR Testing")
                    && proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Pickup", languageLabels))) {
                signaturePadContainer.setVisibility(View.VISIBLE);
                proceedButton.setVisibility(View.GONE);
                receivedAmountCard.setVisibility(View.GONE);
            }
        } else {
            // Without signatures the note asking for one is hidden so it never blocks the flow
            // visually.
            signatureNoteText.setVisibility(View.GONE);
        }
    }

    private void printWithPrinter(boolean isInvoice) {

        // The signature bitmap is taken only when signed, then scaled to 250 by 100 pixels by
        // resizeBitmap.
        Bitmap signatureBitmap = getSignatureBitmap();

        if (signatureBitmap != null) {
            signatureBitmap = resizeBitmap(signatureBitmap);
        }

        PrinterService.logoBitmap = PrinterService.prepareLogo(((BitmapDrawable) logoImage.getDrawable()).getBitmap());

        // The receipt is drawn as a bitmap so it can go to the CAPrinter connector that
        // PrinterDialogFragment shares.
        receiptBitmap = AppUtils.createReceiptBitmap(currentOrder, isInvoice, paymentType, transRef);
        CAPrinterConnector cp = PrinterDialogFragment.connector;
        // An already connected printer prints the logo, receipt and note chain at once. Otherwise
        // the bitmaps are handed to PrinterDialogFragment's static setters before it is shown, so
        // the dialog can print once a printer is picked.
        if (cp != null && cp.isCurrentConnectedPrinter()) {
            printMainReceipt();
        } else {
            DialogFragment f = new PrinterDialogFragment();
            PrinterDialogFragment.setReceiptBitmap(receiptBitmap);
            PrinterDialogFragment.setSignatureBitmap(signatureBitmap);
            PrinterDialogFragment.setLogoBitmap(PrinterService.logoBitmap);
            f.show(navigator.getFragmentManager(), "dialog");
        }
    }

    /*
    Shows or hides actions according to the company settings.
     */
    private void updateFlagsForCompany() {

        // Company flags decide the base visibility; updateButtonsForState calls this first and
        // then narrows it for the order's state.
        if (company != null) {
            if (company.getIs_chat_enabled() == 1) {
                chatCard.setVisibility(View.VISIBLE);
            } else {
                chatCard.setVisibility(View.GONE);
            }

            // Return and edit need the company permission and at least one order item. Edit also
            // enables or disables the amount field, so the received amount is editable only when
            // editing is allowed.
            if (company.getPer_journey_plan_return() == 1) {
                if (currentOrder.getOrderItems() != null && currentOrder.getOrderItems().size() > 0) {
                    returnCard.setVisibility(View.VISIBLE);
                } else {
                    returnCard.setVisibility(View.GONE);
                }
            } else {
                returnCard.setVisibility(View.GONE);
            }

            if (company.getPer_journey_plan_edit() == 1) {
                if (currentOrder.getOrderItems() != null && currentOrder.getOrderItems().size() > 0) {
                    editCard.setVisibility(View.VISIBLE);
                    amountInput.setEnabled(true);
                    amountInput.setClickable(true);
                } else {
                    editCard.setVisibility(View.GONE);
                    amountInput.setEnabled(false);
                    amountInput.setClickable(false);
                }
            } else {
                editCard.setVisibility(View.GONE);
                amountInput.setEnabled(false);
                amountInput.setClickable(false);
            }


            if (company.getIs_credit_card() == 1) {
                creditCardLayout.setVisibility(View.VISIBLE);
            } else {
                creditCardLayout.setVisibility(View.GONE);
            }

            // The signature flag controls both the signature and the picture cards.
            if (company.getIs_signature_enabled() == 1) {
                signatureCard.setVisibility(View.VISIBLE);
                pictureCard.setVisibility(View.VISIBLE);
                parcelImage.setImageResource(R.drawable.ic_photo_thumb);
            } else {
                signatureCard.setVisibility(View.GONE);
                pictureCard.setVisibility(View.GONE);
            }

            if (isCourier) {
                scanCard.setVisibility(View.VISIBLE);
                printCard.setVisibility(View.VISIBLE);
                verifyCard.setVisibility(View.VISIBLE);
            } else {
                scanCard.setVisibility(View.GONE);
                printCard.setVisibility(View.GONE);
                verifyCard.setVisibility(View.GONE);
            }

            if (company.getIsOnMyWay() == 1) {
                onMyWayCard.setVisibility(View.VISIBLE);
            } else {
                onMyWayCard.setVisibility(View.GONE);
            }

            String customerCategory = "";

            // A missing category, or one named "null", counts as an empty category here.
            if (currentOrder.getCustomer().getCustomerCategory() == null ||
                    currentOrder.getCustomer().getCustomerCategory().getName().equalsIgnoreCase("null")) {
                customerCategory = "";
            } else {
                customerCategory = currentOrder.getCustomer().getCustomerCategory().getName();
            }

            // For Water companies the redeem card is shown only for coupon-book customers with no
            // items on a non-recurring order; otherwise this method leaves its visibility as it
            // was. Other company types always hide it.
            if (company != null && company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Water")) {
                if (customerCategory.equalsIgnoreCase("Coupon Book") && currentOrder.getOrderItems().size() == 0 &&
                        currentOrder.getRecurring() == 0) {
                    redeemCard.setVisibility(View.VISIBLE);
                }
            } else {
                redeemCard.setVisibility(View.GONE);
            }
        } else {
            // With no company, only these four cards are hidden, and everything else keeps its
            // layout visibility.
            chatCard.setVisibility(View.GONE);
            returnCard.setVisibility(View.GONE);
            editCard.setVisibility(View.GONE);
            onMyWayCard.setVisibility(View.GONE);
        }
    }

    private void requestLocationAccess() {
        // Asks for coarse location with LOCATION_PERMISSION_REQUEST, the code that
        // onRequestPermissionsResult checks before starting updates.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                LOCATION_PERMISSION_REQUEST);
    }

    /*
    To update hint button state, if it is enabled or disable. Button color will be updated according to its state.
     */
    private void updateHintVisibility() {
        // A company that disables hints hides the icon and also stores the flag as off, so the
        // card clicks stop showing hints.
        if (company != null && company.getIs_hint_enable() != 1) {
            hintImage.setVisibility(View.GONE);
            locationHelper.setHintEnabled(getActivity(), false);
        }

        if (getActivity() != null) {
            // The icon takes the accept colour when hints are on and light grey when off, matching
            // the stored flag that every click handler reads.
            if (!locationHelper.isHintEnabled(getActivity())) {
                hintImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_grey), PorterDuff.Mode.SRC_IN);
            } else {
                hintImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.accept), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void startLocationUpdates() {
        // The current location settings are checked first. On success, updates are requested on
        // this thread's looper, and locationCallback then receives each fix.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        Log.i("order_dialog", "All location settings are satisfied.");
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The failure is cast to ApiException to read its status code; the
                        // settings client reports its failures that way.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            // A resolvable failure opens the system dialog for changing location
                            // settings, with REQUEST_CHECK_SETTINGS as the request code.
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                Log.i("order_dialog", "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i("order_dialog", "PendingIntent unable to execute request.");
                                }
                                break;
                            // Settings that cannot be changed from the app are only logged, and
                            // location updates do not start.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e("order_dialog", errorMessage);
                        }
                    }
                });
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void openBarcodeScanner() {
        Intent intent = new Intent(getActivity(), BarCodeScannerActivity.class);
        // Request code 101 is handled in onActivityResult, which reads the "scanned_data" extra.
        startActivityForResult(intent, 101);
    }

    private void stopLocationUpdates() {
        // Called from onDestroy so the fused client stops delivering fixes to a dialog that is
        // gone.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    private void createLocationCallback() {
        // Each new fix replaces currentLocation and, when online, starts both the address and the
        // reference code lookups. Their results arrive in onAddressChanged and onReferenceCode.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the last location of each batch is kept; earlier fixes in the same result
                // are ignored.
                currentLocation = locationResult.getLastLocation();
                if (currentLocation != null) {
                    reverseGeocodeCurrent();
                    lookupPlaceName();
                }
            }
        };
    }

    private void cancelCountdown() {
        // Called before every new countdown and before the waiting thread starts, so only one
        // timer writes timerText.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void createLocationRequest() {
        // Asks for a fix every 10 seconds, accepts them as often as every 5 seconds, and uses high
        // accuracy.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void openCamera() {
        // Without an output URI, the camera app returns only a thumbnail in the "data" extra,
        // which onActivityResult reads.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, cameraRequestCode);
    }

    /**
     * Arguments are stored in static fields instead of a Bundle, then the dialog is shown at once.
     * A second call replaces the order, listener and navigator seen by every open instance.
     */
    public static OrderDetailDialog newInstance(FragmentManager manager, Order order, FragmentNavigator fragmentNavigator, MainActivity mActivity, OrderDialogListener mListener, OrderActionListener host) {
        OrderDetailDialog fragment = new OrderDetailDialog();

        currentOrder = order;
        listener = mListener;
        fragmentHost = host;
        navigator = fragmentNavigator;
        mainActivity = mActivity;
        fragment.show(manager, "order_dialog");

        return fragment;
    }

    //Updates UI labels from the language dictionary.
    private void applyTranslations() {

        // The cash label is set immediately; the rest is posted to the main looper and runs only
        // when translations were loaded.
        cashText.setText(AppUtils.translate("AED", languageLabels));

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (languageLabels != null) {

                    if (languageLabels.size() > 0) {

                        detailText.setText(AppUtils.translate("Details", languageLabels));
                        verifyText.setText(AppUtils.translate("Verify", languageLabels));
                        editText.setText(AppUtils.translate("Edit", languageLabels));
                        scanText.setText(AppUtils.translate("Scan", languageLabels));
                        chatText.setText(AppUtils.translate("Chat", languageLabels));
                        cameraText.setText(AppUtils.translate("Camera", languageLabels));
                        galleryText.setText(AppUtils.translate("Gallery", languageLabels));
                        returnText.setText(AppUtils.translate("Return", languageLabels));
                        onMyWayText.setText(AppUtils.translate("Notify", languageLabels));
                        callText.setText(AppUtils.translate("Call", languageLabels));
                        printText.setText(AppUtils.translate("Print", languageLabels));
                        cardText.setText(AppUtils.translate("Credit Card", languageLabels));
                        clearSignatureButton.setText(AppUtils.translate("Clear Signature", languageLabels));
                        amountInput.setHint(AppUtils.translate("Enter Amount", languageLabels));
                        notesInput.setHint(AppUtils.translate("Enter Notes", languageLabels));
                        subTotalHeaderText.setText(AppUtils.translate("Sub Total", languageLabels) + " : ");
                        destHeaderText.setText(AppUtils.translate("Destination Charges", languageLabels) + " : ");
                        codHeaderText.setText(AppUtils.translate("COD Amount", languageLabels) + " : ");
                    }
                }
            }
        });
    }

    //Marks the order as arrived on the server, or locally when offline.
    private void markArrived(long orderId, Order order) {

        // The location fallback is the same as in notifyOrderState; with no fix and no company the
        // method shows a toast and returns.
        double latitude;
        double longitude;

        String addr = "";
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
            addr = currentAddress;

        } else {
            if (company == null) {
                if (getActivity() != null) {
                    String msg = AppUtils.translate("Current location not found. Please enable your device location", languageLabels);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
                return;
            }
            latitude = Double.parseDouble(company.getCompanyObject().getCountry_lat());
            longitude = Double.parseDouble(company.getCompanyObject().getCountry_lng());
            addr = company.getCompanyObject().getName();
        }

        if (NetworkMonitor.getInstance().isConnected()) {
            LoadingDialogHelper.show(getActivity(), "Please wait...");

            ApiClient apiClient = new ApiClient(getActivity());
            // Arrival is sent through the status endpoint with state 0 and the arrival flag 1,
            // with an empty signature, notes and picture.
            apiClient.updateOrderStatus(orderId, latitude, longitude, addr, 0, 1, "", "", "", new ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response, boolean successful, String info) {
                    LoadingDialogHelper.hide();
                    if (successful) {
                        ApiClient job = new ApiClient(getContext());
                        job.fetchOrders(OrderDetailDialog.this, OrderDetailDialog.this);
                    } else {
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Offline arrival is saved on the passed order whether it is local or from the server,
            // and the location values are stored as strings.
            order.setArrived_latitude("" + latitude);
            order.setArrived_longitude("" + longitude);
            order.setArrived_address("" + addr);
            order.setIs_order_arrived(1);
            dataStore.saveOrder(order);
        }
    }

    /*
    When user try to proceed to complete the order this is the method that initiate the completion of order.
     */
    private void completeOrder(final EditText amount, final Order order, SignaturePad pad, int skipId, EditText notes) {

        // A real completion needs a non-empty amount; skips (skipId not 0) bypass the check.
        if (skipId == 0 && !validateAmount(amount)) {
            return;
        }

        if (NetworkMonitor.getInstance().isConnected()) {

            showProgress(getString(R.string.loading), false);

            long loadId;
            // When the configured host string equals the one compared here, the loadout id is sent
            // only for companies with loadouts enabled and is 0 otherwise. Any other host always
            // sends the stored loadout id.
            if ("https://api.delivery.example/api/v1/".equalsIgnoreCase(getResources().getString(R.string.lastmile_host))) {
                if (company.getIsLoadoutEnabled() == 1) {
                    loadId = dataStore.getLoadoutId();
                } else {
                    loadId = 0L;
                }
            } else {
                loadId = dataStore.getLoadoutId();
            }

            // The payment type id comes from the customer category id, turned into a name by
            // AppUtils and then into a number by paymentTypeId.
            int payIdNumber = paymentTypeId(AppUtils.getPaymentTypeName((int) order.getCustomer().getCustomerCategory().getId()));

            // Cash sends empty card fields. Card payments replace null, empty or "null" password
            // and reference values with "".
            if (paymentType == 0) {
                paymentToken = "";
                transRef = "";
                customerPassword = "";
                currency = "";
            } else {
                if (customerPassword == null || customerPassword.equalsIgnoreCase("null")
                        || TextUtils.isEmpty(customerPassword)) {
                    customerPassword = "";
                }

                if (transRef == null || transRef.equalsIgnoreCase("null")
                        || TextUtils.isEmpty(transRef)) {
                    transRef = "";
                }

            }

            // Courier pickup orders record the typed amount on the order before sending: as
            // collected for a redelivery, else as the delivered amount.
            if (isCourier && currentOrder.getIspickup() == 1) {
                if (currentOrder.getIs_redeliver() == 1) {
                    currentOrder.setCollected_amount(parseAmount(amount));
                } else {
                    currentOrder.setDeliver_amount(parseAmount(amount));
                }
            }

            // The saved preference coordinates are compared with the current fix. If the fix is
            // more than 3 km away, for example 5 km, the saved coordinates are sent. Otherwise the
            // fix is used. With no fix the distance stays 0 and the background location from
            // preferences is used.
            double lat = locationHelper.getSavedLatitude();
            double lng = locationHelper.getSavedLongitude();
            float distance = 0.0f;

            if (currentLocation != null) {
                distance = distanceInKm(lat, lng, currentLocation.getLatitude(), currentLocation.getLongitude());
            }

            // Within 3 km of the stored position the current (or background) location is used.
            if (!(distance > 3)) {

                if (currentLocation != null) {
                    lat = currentLocation.getLatitude();
                    lng = currentLocation.getLongitude();
                } else {
                    // The background coordinates are stored as raw long bits and decoded with
                    // Double.longBitsToDouble; a missing key gives bits 0, which decodes to 0.0.
                    lat = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lat", 0));
                    lng = Double.longBitsToDouble(PreferencesManager.getLong("location_bg_lng", 0));
                    currentAddress = PreferencesManager.getString("location_bg_address", "");
                }
            }

            // If geocoding never returned an address, the order's pickup address is used for
            // redeliveries and the receiver address otherwise.
            if (currentAddress == null) {
                if (currentOrder.getIs_redeliver() == 1) {
                    currentAddress = order.getPickup_address();
                } else {
                    currentAddress = order.getReceiver_address();
                }
            }

            String surveyResultData = "";

            if (pictureBitmap != null) {
                String rB = AppUtils.encodeBase64(pictureBitmap);
                surveyResultData = "data:image/png;base64," + rB;
            }

            // Effectively final copies let the response callback record the same coordinates that
            // were sent.
            double finalLat = lat;
            double finalLng = lng;
            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.completeOrder(
                    loadId,
                    order.getIdOrMId(),
                    parseAmount(amount),
                    payIdNumber,
                    "",
                    currentAddress,
                    lat,
                    lng,
                    paymentType,
                    paymentToken,
                    customerPassword,
                    transRef,
                    currency,
                    "",
                    "",
                    "",
                    "",
                    getSignatureSvg(pad),
                    order.getMobile_order_status(),
                    skipId,
                    notes.getText().toString(),
                    surveyResultData,
                    referenceCode, referenceSuffix, new ResponseCallback<Order>() {
                        @Override
                        public void onResponse(Order o, boolean successful, String info) {
                            hideProgress();
                            if (successful && o != null) {
                                RealmList<OrderItem> itemRes = o.getOrderItems();

                                for (int j = 0; j < itemRes.size(); j++) {
                                    OrderItem item = itemRes.get(j);
                                    if (item.getDiscount() != null && item.getProduct() != null) {
                                        if (item.getProduct() != null) {
                                            itemRes.get(j).getProduct().setInStock(item.getProduct().getInStock());
                                        }
                                    }
                                }
                                o.setOrderItems(itemRes);

                                // The server's version of the order is saved locally and becomes
                                // currentOrder, so later prints use the completed data.
                                dataStore.saveOrder(o);
                                currentOrder = o;
                                if (getActivity() != null) {
                                    if (paymentType == 1) {
                                        String msg = AppUtils.translate("Transaction & Order complete successfully", languageLabels);
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                                    } else {
                                        String msg = AppUtils.translate("Order Completed", languageLabels);
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                                    }

                                }

                                // LocationUpdater gets the sent coordinates with the flag "1" and
                                // the order id, so the completion point is also recorded there.
                                Location location = new Location("");
                                location.setLatitude(finalLat);
                                location.setLongitude(finalLng);
                                new LocationUpdater(getActivity(), location, "1", String.valueOf(order.getIdOrMId()));

                                // After a Deliver, the company's invoice and delivery note
                                // settings decide which print cards replace the button. If neither
                                // is allowed, or the label was not Deliver, the list is refreshed
                                // and the dialog closes.
                                if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Deliver", languageLabels))) {
                                    if (company != null && company.isDeliveryNoteAllowed() && company.getIsInvoiceAllowed() == 1) {
                                        proceedButton.setVisibility(View.GONE);
                                        finalButtonsLayout.setVisibility(View.VISIBLE);
                                        printInvoiceCard.setVisibility(View.VISIBLE);
                                        printNoteCard.setVisibility(View.VISIBLE);
                                    } else if (company != null && company.getIsInvoiceAllowed() == 1) {
                                        proceedButton.setVisibility(View.GONE);
                                        finalButtonsLayout.setVisibility(View.VISIBLE);
                                        printInvoiceCard.setVisibility(View.VISIBLE);
                                        printNoteCard.setVisibility(View.GONE);
                                    } else if (company != null && company.isDeliveryNoteAllowed()) {
                                        proceedButton.setVisibility(View.GONE);
                                        finalButtonsLayout.setVisibility(View.VISIBLE);
                                        printInvoiceCard.setVisibility(View.GONE);
                                        printNoteCard.setVisibility(View.VISIBLE);
                                    } else {
                                        proceedButton.setVisibility(View.GONE);

                                        if (listener != null) {
                                            listener.onRefresh();
                                            dismiss();
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onRefresh();
                                        dismiss();
                                    }
                                }

                            } else {
                                try {

                                    // Error info is read as JSON with a "msg" field; a message
                                    // containing HTML is replaced by a generic one. If parsing
                                    // fails, the raw info is shown. The application context keeps
                                    // the toast working after the dialog is gone.
                                    JsonObject obj = new Gson().fromJson(info, JsonObject.class);
                                    String msg = obj.get("msg").getAsString();
                                    if (msg.contains("<html>")) {
                                        Toast.makeText(BaseApplication.getInstance(), "Server response incorrect", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(BaseApplication.getInstance(), info, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

        } else {
            // Offline card payments are refused because a card cannot be charged locally. Cash and
            // skip completions are stored with synced set to false.
            if (paymentType == 1) {
                String msg = getString(R.string.card_can_not_be_processed);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            } else {
                order.setCheckNo("");

                // The DTO carries the items, coupon books and coupons, so the order can be sent
                // later without the live objects.
                order.setDto(buildOrderDto());
                if (currentLocation != null) {
                    order.setFinal_order_lat(currentLocation.getLatitude());
                    order.setFinal_order_lng(currentLocation.getLongitude());
                }

                order.setFinal_address(currentAddress);
                order.setSkip_id(skipId);
                int payIdNumber = paymentTypeId(AppUtils.getPaymentTypeName((int) order.getCustomer().getCustomerCategory().getId()));
                order.setPayment_type(payIdNumber);
                order.setReceivedPayment(parseAmount(amount));

                // A skip gets the skipped status. For courier pickup orders, a point-to-point
                // redelivery moves is_redeliver to 2 and keeps its status, while a point-to-point
                // first delivery gets the deliver status. Other courier pickups get the collect
                // status, and every other order gets the deliver status.
                if (order.getSkip_id() != 0) {
                    order.setStatus(Status.createSkippedStatus());
                } else {
                    if (isCourier) {
                        if (order.getIspickup() == 1) {
                            if (order.getIs_p2p() == 1) {
                                if (order.getIs_redeliver() == 1) {
                                    order.setIs_redeliver(2);
                                    order.setCollected_amount(parseAmount(amount));
                                } else {
                                    order.setDeliver_amount(parseAmount(amount));
                                    order.setStatus(Status.createDeliverStatus());
                                }
                            } else {
                                order.setStatus(Status.createCollectStatus());
                            }

                        } else {
                            order.setStatus(Status.createDeliverStatus());
                        }
                    } else {
                        order.setStatus(Status.createDeliverStatus());
                    }
                }
                order.setSignatureString(getSignatureSvg(pad));

                String msg = getString(R.string.order_saved_locally);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                order.setSynced(false);
                dataStore.saveOrder(order);
                if (listener != null) {
                    listener.onRefresh();
                    dismiss();
                }
            }
        }
    }

    private void cacheCurrentLocation() {

        // Same fallback as the status methods, but the result goes into fields that the verify
        // card then reads.
        if (currentLocation != null) {
            currentLatitude = currentLocation.getLatitude();
            currentLongitude = currentLocation.getLongitude();
            locationName = currentAddress;
        } else {
            if (company == null) {
                if (getActivity() != null) {
                    String msg = AppUtils.translate("Current location not found. Please enable your device location", languageLabels);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
                return;
            }
            currentLatitude = Double.parseDouble(company.getCompanyObject().getCountry_lat());
            currentLongitude = Double.parseDouble(company.getCompanyObject().getCountry_lng());
            locationName = company.getCompanyObject().getName();
        }
    }

    //Starts the countdown from the given start time plus the duration in minutes.
    private void startCountdown(String duration, String dateTimeToGo) {

        // Start times use the "dd-MM-yyyy HH:mm:ss" pattern; a start that does not parse means no
        // countdown. The duration is minutes, truncated to an int, so "12.7" adds 12.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateTimeToGo);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, (int) Double.parseDouble(duration));

        String end_dateAndTime = simpleDateFormat.format(calendar.getTime());
        end_dateAndTime = end_dateAndTime.replace("-0020", "-2020");

        // The end time is stored on the order as its finish time and then compared with now.
        currentOrder.setFinish_order_time(end_dateAndTime);

        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = simpleDateFormat1.format(calendar1.getTime());

        // Example: a start of 10:00:00, a duration of "30" and a current time of 10:10:00 give
        // "00:20:00", which becomes 1,200,000 ms.
        String remainingDuration = calculateElapsedTime(currentTime, currentOrder.getFinish_order_time());
        // Nothing starts when no time remains, and timerText keeps the "00:00:00" set by the
        // caller.
        if (!remainingDuration.equalsIgnoreCase("00:00:00")) {
            String[] durationParts = remainingDuration.split(":");

            int secondsInMilli = 0;
            int minutesInMilli = 0;
            int hourInMilli = 0;
            int daysInMilli = 0;

            // Three parts mean hours, minutes and seconds; four parts add days in front, matching
            // calculateElapsedTime.
            if (durationParts.length == 3) {
                secondsInMilli = Integer.parseInt(durationParts[2]) * 1000;
                minutesInMilli = Integer.parseInt(durationParts[1]) * 60 * 1000;
                hourInMilli = Integer.parseInt(durationParts[0]) * 60 * 60 * 1000;
            } else {
                secondsInMilli = Integer.parseInt(durationParts[3]) * 1000;
                minutesInMilli = Integer.parseInt(durationParts[2]) * 60 * 1000;
                hourInMilli = Integer.parseInt(durationParts[1]) * 60 * 60 * 1000;
                daysInMilli = Integer.parseInt(durationParts[0]) * 24 * 60 * 60 * 1000;
            }

            long totalCountDownTime = secondsInMilli + minutesInMilli + hourInMilli + daysInMilli;
            countdownTimer = new CountDownTimer(totalCountDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick splits the remaining milliseconds again, so the text counts down
                    // by the second until onFinish resets it.
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                    int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                    int days = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));

                    String day = AppUtils.translate("day", languageLabels);
                    String hour = AppUtils.translate("hour", languageLabels);
                    String minute = AppUtils.translate("minute", languageLabels);
                    String second = AppUtils.translate("second", languageLabels);

                    String countdownText = "";

                    // Larger units are left out while they are zero: days, then hours, with
                    // minutes and seconds always shown.
                    if (days != 0) {
                        countdownText = String.format("%02d " + day + ", %02d " + hour + ", %02d " + minute + ", %02d " + second, days, hours, minutes, seconds);
                    } else if (hours != 0) {
                        countdownText = String.format("%02d " + hour + ", %02d " + minute + ", %02d " + second, hours, minutes, seconds);
                    } else {
                        countdownText = String.format("%02d " + minute + ", %02d " + second, minutes, seconds);
                    }

                    // The tick is dropped if the dialog is no longer attached, because timerText
                    // belongs to a dialog that is gone.
                    if (getActivity() == null) return;
                    final String finalCountdownText = countdownText;
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            timerText.setText(finalCountdownText);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    timerText.setText(AppUtils.localizeText("00:00:00", language));
                }
            };

            countdownTimer.start();
        }
    }

    private void reverseGeocodeCurrent() {
        // The result arrives in onAddressChanged and becomes currentAddress; offline no lookup
        // runs and the old address stays.
        if (NetworkMonitor.getInstance().isConnected()) {
            AddressLookup lookup = new AddressLookup(OrderDetailDialog.this);
            lookup.lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    private void lookupPlaceName() {
        // The result arrives in onReferenceCode; offline the previous reference code is kept.
        if (NetworkMonitor.getInstance().isConnected()) {
            ReferenceCodeLookup lookup = new ReferenceCodeLookup(OrderDetailDialog.this);
            lookup.lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /*
    Returns the company's button colour, or 0 when none is set.
     */
    private int getButtonColour() {
        // With no company or colour, this returns 0, which as an ARGB colour is fully transparent,
        // so the tinted icons disappear.
        if (company != null) {
            if (company.getButtonsBackgroundColour().length() > 0) {
                return Color.parseColor(company.getButtonsBackgroundColour());
            }
        }
        return 0;
    }

    private void loadCompany() {
        // Only the first stored company is used; with none, company stays null, and most methods
        // check for that.
        List<Company> companies = dataStore.getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    //Returns the time between two dates as [dd:]hh:mm:ss, or 00:00:00 when the end is not after the start.
    private String calculateElapsedTime(String startDate, String endDate) {

        // Both times use "dd-MM-yyyy HH:mm:ss". Any parse failure, or an end that is not after the
        // start, gives "00:00:00".
        String finalString = "00:00:00";
        try {
            String myFormatString = "dd-MM-yyyy HH:mm:ss";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);

            Date startTime = df.parse(startDate);
            Date endTime = df.parse(endDate);

            if (!endTime.after(startTime)) {
                return finalString;
            }
            long diff = endTime.getTime() - startTime.getTime();

            if (diff < 0) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date dateFinish = formatter.parse("00-00-0000 24:00:00");
                Date dateStart = formatter.parse("00-00-0000 00:00:00");

                long d0 = endTime.getTime() - dateStart.getTime();
                long d1 = dateFinish.getTime() - startTime.getTime();

                diff = d1 + d0;
            }

            // Example: 10:00:00 to 11:05:07 is 3,907,000 ms, which splits into 0 days, 1 hour, 5
            // minutes and 7 seconds.
            long days = diff / (1000 * 60 * 60 * 24);
            long dayRemainder = diff % (1000 * 60 * 60 * 24);
            long hours = dayRemainder / (1000 * 60 * 60);
            long hourRemainder = dayRemainder % (1000 * 60 * 60);
            long minutes = hourRemainder / (1000 * 60);
            long seconds = hourRemainder % (1000 * 60) / 1000;

            String dayS1 = days > 0 && days < 10 ? "0" + days : "" + days;
            String hoursS = hours > 0 && hours < 10 ? "0" + hours : "" + hours;
            String minutesS = minutes >= 0 && minutes < 10 ? "0" + minutes : "" + minutes;
            String secondsS = seconds > 0 && seconds < 10 ? "0" + seconds : "" + seconds;

            // The day part appears only when non-zero, and the hour part is replaced by "00" when
            // hours are 0, so the example above gives "01:05:07".
            if (days != 0) {
                finalString = dayS1 + ":" + hoursS + ":" + minutesS + ":" + secondsS;
            } else if (hours != 0) {
                finalString = hoursS + ":" + minutesS + ":" + secondsS;
            } else {
                finalString = "00:" + minutesS + ":" + secondsS;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return "00:00:00";
        }
        return finalString;
    }

    /*
    Opens the PayTabs payment screen for the given amount.
     */
    private void startPayTabs(double amount) {

        // The PayTabs gateway is found by name ignoring case, and its profile and SDK keys are
        // passed to PayTabsActivity. The result comes back with request code 4001.
        Gateway gateway = null;
        if (company != null) {
            gateway = findGatewayByName("paytabs");
        }

        Intent intent = new Intent(getActivity(), PayTabsActivity.class);
        intent.putExtra("Orderid", currentOrder.getId());
        intent.putExtra("profile_id", gateway.getProfile_id());
        intent.putExtra("server_key", gateway.getMobile_sdk_server_key());
        intent.putExtra("client_key", gateway.getMobile_sdk_client_key());
        intent.putExtra("order_amount", amount);
        startActivityForResult(intent, 4001);
    }

    /**
     * Location.distanceBetween writes metres into results[0], so 2500 m is returned as 2.5.
     */
    private float distanceInKm(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[2];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0] / 1000;
    }

    private Gateway findGatewayByName(String name) {

        // The last gateway whose name matches ignoring case wins. With no match or no company, an
        // empty Gateway is returned instead of null.
        Gateway gateway = new Gateway();
        if (company != null) {
            List<Gateway> gateways = company.getGateway();

            for (int j = 0; j < gateways.size(); j++) {
                Gateway g = gateways.get(j);
                if (g.getGateway_name().equalsIgnoreCase(name)) {
                    gateway = g;
                }
            }
        }
        return gateway;
    }

    //Formatting amount according to payments or final price.
    private String formatOrderAmount(Order currentOrder) {
        double destCharg = 0;
        if (currentOrder.getOrderItems().size() != 0) {
            if (currentOrder.getOrderItems().get(0).getDestination_charges() != null
                    && !currentOrder.getOrderItems().get(0).getDestination_charges().equalsIgnoreCase("null")) {
                destCharg = Double.parseDouble(AppUtils.normalizeAmount(currentOrder.getOrderItems().get(0).getDestination_charges()));
            }
        }

        String orderAmount = "";
        // Courier redeliveries whose payee is "R" show 0 because nothing is collected. Every other
        // case shows the order's after-tax total.
        if (isCourier) {
            if (currentOrder.getPayee() != null && !TextUtils.isEmpty(currentOrder.getPayee()) && !currentOrder.getPayee().equalsIgnoreCase("null")) {
                if (currentOrder.getIs_redeliver() == 1) {

                    if (currentOrder.getPayee().equalsIgnoreCase("R")) {
                        orderAmount = "0";
                    } else {
                        orderAmount = "" + currentOrder.getAfterTax();
                    }
                } else {
                    orderAmount = "" + currentOrder.getAfterTax();
                }
            } else {
                orderAmount = "" + currentOrder.getAfterTax();
            }

        } else {
            orderAmount = "" + currentOrder.getAfterTax();
        }
        return orderAmount;
    }

    //Creates data transfer object of order.
    private OrderDTO buildOrderDto() {

        // Builds the payload stored on offline orders, mirroring the items with product id,
        // quantity, optional discount id and the item flags.
        OrderDTO dto = new OrderDTO();
        dto.setOrderId(currentOrder.getId());
        dto.setRecurring(currentOrder.getRecurring());
        for (OrderItem oi : currentOrder.getOrderItems()) {
            OrderItemDTO orderItemDTO = new OrderItemDTO();
            orderItemDTO.setProductId(oi.getProduct().getId());
            orderItemDTO.setQuantity(oi.getQuantity());
            if (oi.getDiscount() != null) {
                orderItemDTO.setDiscountId(oi.getDiscount().getId());
            }
            orderItemDTO.setDepositAmount(oi.getDepositAmount());
            orderItemDTO.setIs_extra(oi.getIs_extra());
            orderItemDTO.setIs_temp(oi.getIs_temp());
            orderItemDTO.setIs_regular(oi.getIs_regular());
            orderItemDTO.setNo_of_days(oi.getNo_of_days());
            dto.getItems().add(orderItemDTO);
        }
        dto.setLocality(currentOrder.getLocality());
        dto.setSublocality(currentOrder.getSub_locality());

        List<String> booksIds = new ArrayList<>();
        // Coupon book and coupon ids are kept as strings, so two books become ["12","15"] once
        // serialized.
        if (currentOrder.getCouponBooks() != null) {
            for (CouponBook bk : currentOrder.getCouponBooks()) {
                booksIds.add(String.valueOf(bk.getId()));
            }
        }

        List<String> couponIds = new ArrayList<>();
        if (currentOrder.getCoupons() != null) {
            for (Coupon c : currentOrder.getCoupons()) {
                couponIds.add(String.valueOf(c.getId()));
            }
        }

        Gson gson = new Gson();
        // After Gson serialization, every backslash is removed from the JSON text before it is
        // stored.
        dto.setItemsString(gson.toJson(dto.getItems()).replace("\\", ""));
        dto.setBooksJson(gson.toJson(booksIds).replace("\\", ""));
        dto.setCouponsJson(gson.toJson(couponIds).replace("\\", ""));

        return dto;
    }

    //Maps the payment category to its id: cash 1, cheque 2, personal credit 3, company credit 4, coupon book 5, else 0.
    private int paymentTypeId(String paying) {
        // Names are compared ignoring case; any other name, such as "Card", stays 0.
        int payIdNumber = 0;
        if (paying.equalsIgnoreCase("Cash")) {
            payIdNumber = 1;
        } else if (paying.equalsIgnoreCase("Cheque")) {
            payIdNumber = 2;
        } else if (paying.equalsIgnoreCase("Personal Credit")) {
            payIdNumber = 3;
        } else if (paying.equalsIgnoreCase("Company Credit")) {
            payIdNumber = 4;
        } else if (paying.equalsIgnoreCase("Coupon Book")) {
            payIdNumber = 5;
        }
        return payIdNumber;
    }

    //Reads the entered amount as a number, 0 when empty.
    private double parseAmount(EditText rAmount) {
        // Commas are removed before AppUtils.normalizeAmount, so "1,250.50" reads as 1250.5. An
        // empty field is 0, and text that is still not numeric throws NumberFormatException.
        String amountString = AppUtils.normalizeAmount(rAmount.getText().toString().replace(",", "").trim());
        if (amountString.length() <= 0) {
            amountString = "0";
        }
        return Double.parseDouble(amountString);
    }

    private int findStateId(String name) {
        // The last state with a matching name wins; 0 means no state had that name.
        int stateId = 0;
        for (int i = 0; i < orderStates.size(); i++) {
            if (orderStates.get(i).getName().equalsIgnoreCase(name)) {
                stateId = (int) orderStates.get(i).getId();
            }
        }
        return stateId;
    }

    private void loadLanguage() {
        // A non-English language with a valid id loads that language's labels. English, or an id
        // of 0 or -1, falls back to the labels for id 2. Without a data store the cleared list
        // stays empty.
        languageId = locationHelper.getLanguageId(getActivity());
        language = locationHelper.getLanguage(getActivity());
        if (languageLabels != null) {
            languageLabels.clear();
        }
        if (dataStore != null) {
            if (!language.equalsIgnoreCase("English")) {
                if (languageId != 0L && languageId != -1L) {
                    languageLabels = dataStore.getLanguageLabels("1", languageId);
                    return;
                }
            }
            languageLabels = dataStore.getLanguageLabels("1", 2L);
        }
    }

    private void refreshOrderFromCache() {
        // Replaces currentOrder with the fetched order that has the same id. If none matches, the
        // old object stays, so a vanished order keeps its last view.
        if (orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getId() == currentOrder.getId()) {
                    currentOrder = orders.get(i);
                    return;
                }
            }
        }
    }

    private Bitmap getSignatureBitmap() {
        // Returns null until the pad reports a signature, so printing works with or without one.
        Bitmap bitmap = null;
        if (signed) {
            bitmap = signaturePad.getSignatureBitmap();
        }
        return bitmap;
    }

    private String getSignatureSvg(SignaturePad pad) {
        // A pad that is missing or not laid out yet (width 0) gives an empty SVG, which is what
        // the server receives.
        String svgImage = "";
        if (pad != null) {
            if (pad.getWidth() > 0)
                svgImage = pad.getSignatureSvg();
        }
        return svgImage;
    }

    /*
    Updates the visible actions for the given order state.
     */
    private void updateButtonsForState(int orderState) {
        // Company flags are applied first and then narrowed here for the given state. The button
        // label comes last because its signature rules may hide the button again.
        updateFlagsForCompany();

        // State 0 (finished orders): the delivery and edit actions are hidden, and couriers lose
        // scan, print and verify too.
        if (orderState == 0) {
            deliverLayout.setVisibility(View.GONE);
            editCard.setVisibility(View.GONE);
            returnCard.setVisibility(View.GONE);
            if (isCourier) {
                scanCard.setVisibility(View.GONE);
                printCard.setVisibility(View.GONE);
                verifyCard.setVisibility(View.GONE);
            }
        }

        // State 1 (not accepted): every action but accept is hidden and any countdown is stopped.
        // If the company forbids details before acceptance, the sections disappear, and the price
        // section is made invisible so it keeps its space.
        if (orderState == 1) {

            deliverLayout.setVisibility(View.GONE);
            editCard.setVisibility(View.GONE);
            returnCard.setVisibility(View.GONE);
            scanCard.setVisibility(View.GONE);
            verifyCard.setVisibility(View.GONE);
            skipReasonCard.setVisibility(View.GONE);
            skipCard.setVisibility(View.GONE);
            printCard.setVisibility(View.GONE);
            cancelCountdown();
            if (company != null && company.getIs_order_detail_until_accept_allowed() == 0) {

                sectionOneCard.setVisibility(View.GONE);
                customerSectionLayout.setVisibility(View.GONE);
                topButtonsLayout.setVisibility(View.GONE);
                priceSectionLayout.setVisibility(View.INVISIBLE);
            }
        }

        // State 2 (accepted, not arrived): skip is offered if the company allows it, and the timer
        // shows the time left to reach the order.
        if (orderState == 2) {

            editCard.setVisibility(View.GONE);
            returnCard.setVisibility(View.GONE);
            scanCard.setVisibility(View.GONE);
            verifyCard.setVisibility(View.GONE);
            printCard.setVisibility(View.GONE);
            deliverLayout.setVisibility(View.GONE);
            skipReasonCard.setVisibility(View.GONE);

            if (company != null && company.getIs_skip_allowed() == 1) {
                skipCard.setVisibility(View.VISIBLE);
            } else {
                skipCard.setVisibility(View.GONE);
            }

            barCodeLayout.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);

            // The distance text keeps its server unit, and only the unit word is swapped for its
            // translation.
            if (currentOrder.getAccept_order_distance() != null && !currentOrder.getAccept_order_distance().isEmpty()) {
                if (company != null && company.getIsUnitMiles() == 1) {
                    distanceText.setText(AppUtils.localizeText(currentOrder.getAccept_order_distance(), language)
                            .replace("Miles", AppUtils.translate("Miles", languageLabels)));
                } else {
                    distanceText.setText(AppUtils.localizeText(currentOrder.getAccept_order_distance(), language)
                            .replace("km", AppUtils.translate("km", languageLabels)));
                }

            }

            if (currentOrder.getAccept_order_duration() != null && !currentOrder.getAccept_order_duration().isEmpty()) {
                timerText.setText(AppUtils.localizeText("00:00:00", language));
            } else {
                timerText.setText(AppUtils.localizeText("00:00:00", language));
            }

            // The countdown starts only online and only for a real duration, measured from the
            // acceptance date.
            if (currentOrder.getAccept_order_duration() != null && !currentOrder.getAccept_order_duration().isEmpty()
                    && !currentOrder.getAccept_order_duration().equalsIgnoreCase("null")) {
                if (NetworkMonitor.getInstance().isConnected()) {
                    cancelCountdown();
                    startCountdown(currentOrder.getAccept_order_duration(), currentOrder.getAccept_fulfillment_order_date());
                }
            }

            topButtonsLayout.setVisibility(View.VISIBLE);
            priceSectionLayout.setVisibility(View.VISIBLE);
            sectionOneCard.setVisibility(View.VISIBLE);
            // Customers stay hidden until pickup when the company forbids showing customer details
            // earlier.
            if (company != null && company.getIs_customer_detail_until_driver_pickup_allowed() == 0) {
                customerSectionLayout.setVisibility(View.GONE);
            }
        }

        // State 3 (arrived, not picked up): courier companies show scan, print, verify and the
        // barcode in the accept colour. Others show a waiting timer counting up from the arrival
        // time.
        if (orderState == 3) {

            customerSectionLayout.setVisibility(View.VISIBLE);
            if (isCourier) {
                deliverLayout.setVisibility(View.VISIBLE);
                scanCard.setVisibility(View.VISIBLE);
                printCard.setVisibility(View.VISIBLE);
                skipReasonCard.setVisibility(View.GONE);
                if (company != null && company.getIs_skip_allowed() == 1) {
                    skipCard.setVisibility(View.VISIBLE);
                } else {
                    skipCard.setVisibility(View.GONE);
                }
                verifyCard.setVisibility(View.VISIBLE);
                barCodeLayout.setVisibility(View.VISIBLE);
                timerLayout.setVisibility(View.GONE);
                scanCard.setCardBackgroundColor(getResources().getColor(R.color.accept));
                verifyCard.setCardBackgroundColor(getResources().getColor(R.color.accept));
                printCard.setCardBackgroundColor(getResources().getColor(R.color.accept));
            } else {
                barCodeLayout.setVisibility(View.GONE);
                timerLayout.setVisibility(View.VISIBLE);

                if (company != null && company.getIsUnitMiles() == 1) {
                    distanceText.setText(AppUtils.localizeText("0", language) + " " + AppUtils.translate("Miles", languageLabels));
                } else {
                    distanceText.setText(AppUtils.localizeText("0", language) + " " + AppUtils.translate("km", languageLabels));
                }

                timerText.setText("W :" + AppUtils.localizeText("00:00:00", language));

                if (currentOrder.getOrder_arrived_date_time() != null && !currentOrder.getOrder_arrived_date_time().isEmpty()
                        && !currentOrder.getOrder_arrived_date_time().equalsIgnoreCase("null")) {
                    // Updates the waiting time every second while the order is arrived but not picked up.
                    if (waitingThread != null) {
                        // The previous thread is interrupted before a new one starts, so a redraw
                        // never leaves two threads updating the same text.
                        waitingThread.interrupt();
                    }
                    waitingThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Interrupting during the sleep ends the loop through
                                // InterruptedException; between sleeps, isInterrupted stops it.
                                while (!isInterrupted()) {
                                    Thread.sleep(1000);
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The shared currentOrder is read on every tick, so
                                                // once a refresh marks the order picked up the text
                                                // stops changing.
                                                if (currentOrder.getIs_order_arrived() == 1 && currentOrder.getIs_order_pickup() == 0) {

                                                    Calendar calendar = Calendar.getInstance();
                                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                                    String time = simpleDateFormat.format(calendar.getTime());
                                                    String wT = calculateElapsedTime(currentOrder.getOrder_arrived_date_time(), time);
                                                    timerText.setText("W : " + wT);
                                                }
                                            }
                                        });
                                    }

                                }
                            } catch (InterruptedException e) {
                                Log.d("Exception", "-----------OA: " + e.getMessage());
                            }
                        }
                    };
                    // Any countdown is cancelled because the waiting time now owns timerText.
                    cancelCountdown();
                    waitingThread.start();
                }
            }
        }

        // State 4 (picked up): both company kinds get the delivery section; couriers also keep
        // scan, print and verify. A countdown runs from the pickup time using the pickup duration.
        if (orderState == 4) {

            if (isCourier) {
                scanCard.setVisibility(View.VISIBLE);
                printCard.setVisibility(View.VISIBLE);
                verifyCard.setVisibility(View.VISIBLE);

                skipReasonCard.setVisibility(View.GONE);
                if (company != null && company.getIs_skip_allowed() == 1) {
                    skipCard.setVisibility(View.VISIBLE);
                } else {
                    skipCard.setVisibility(View.GONE);
                }


                deliverLayout.setVisibility(View.VISIBLE);
            } else {
                scanCard.setVisibility(View.GONE);
                printCard.setVisibility(View.GONE);
                verifyCard.setVisibility(View.GONE);
                skipReasonCard.setVisibility(View.GONE);
                if (company != null && company.getIs_skip_allowed() == 1) {
                    skipCard.setVisibility(View.VISIBLE);
                } else {
                    skipCard.setVisibility(View.GONE);
                }

                deliverLayout.setVisibility(View.VISIBLE);
            }

            barCodeLayout.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);

            if (currentOrder.getOrder_pickup_distance() != null && !currentOrder.getOrder_pickup_distance().isEmpty()) {
                if (company != null && company.getIsUnitMiles() == 1) {
                    distanceText.setText(AppUtils.localizeText(currentOrder.getOrder_pickup_distance(), language).replace("Miles", AppUtils.translate("Miles", languageLabels)));
                } else {
                    distanceText.setText(AppUtils.localizeText(currentOrder.getOrder_pickup_distance(), language).replace("km", AppUtils.translate("km", languageLabels)));
                }

            }

            if (currentOrder.getOrder_pickup_duration() != null && !currentOrder.getOrder_pickup_duration().isEmpty()) {
                timerText.setText(AppUtils.localizeText("00:00:00", language));
            }

            if (currentOrder.getOrder_pickup_duration() != null && !currentOrder.getOrder_pickup_duration().isEmpty()
                    && !currentOrder.getOrder_pickup_duration().equalsIgnoreCase("null")) {
                if (NetworkMonitor.getInstance().isConnected()) {
                    cancelCountdown();
                    startCountdown(currentOrder.getOrder_pickup_duration(), currentOrder.getOrder_pickup_date_time());
                }
            }
        }

        // State 5 covers companies without acceptance: the delivery section is shown directly,
        // plus scan, print and verify for couriers.
        if (orderState == 5) {

            if (isCourier) {
                scanCard.setVisibility(View.VISIBLE);
                printCard.setVisibility(View.VISIBLE);
                verifyCard.setVisibility(View.VISIBLE);

                skipReasonCard.setVisibility(View.GONE);
                if (company != null && company.getIs_skip_allowed() == 1) {
                    skipCard.setVisibility(View.VISIBLE);
                } else {
                    skipCard.setVisibility(View.GONE);
                }


                deliverLayout.setVisibility(View.VISIBLE);
            } else {
                scanCard.setVisibility(View.GONE);
                printCard.setVisibility(View.GONE);
                verifyCard.setVisibility(View.GONE);
                skipReasonCard.setVisibility(View.GONE);
                if (company != null && company.getIs_skip_allowed() == 1) {
                    skipCard.setVisibility(View.VISIBLE);
                } else {
                    skipCard.setVisibility(View.GONE);
                }
                deliverLayout.setVisibility(View.VISIBLE);
            }
        }
        updateActionButton();
    }

    private boolean validateAmount(EditText text) {
        // Whitespace-only input counts as empty; the field shows the required error and takes
        // focus.
        if (text.getText().toString().trim().length() == 0) {
            text.setError(getString(R.string.error_field_required));
            text.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(List<Order> results, boolean successful, String info) {
        // The fetched list replaces the cache, currentOrder is swapped for the matching entry, and
        // the whole view is rebuilt from it.
        orders.clear();
        orders.addAll(results);

        refreshOrderFromCache();
        populateOrderDetails();
    }

    @Override
    public void onReferenceCode(String orderId) {

        // The lookup result is split on commas into a code and a suffix, so "ABC123, 45" becomes
        // "ABC123" and "45". Without a comma the suffix is empty.
        if (orderId.contains(",")) {
            String[] split = orderId.split(",");
            referenceCode = split[0].trim();
            referenceSuffix = split[1].trim();
        } else {
            referenceCode = "" + orderId;
            referenceSuffix = "";
        }
    }

    public Bitmap resizeBitmap(Bitmap b) {
        // Scales to exactly 250 by 100 pixels whatever the source shape; a 500 by 400 signature is
        // scaled by 0.5 across and 0.25 down.
        int width = b.getWidth();
        int height = b.getHeight();

        int newWidth = 250;
        int newHeight = 100;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
// CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
// RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

// "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                b, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }

    //Saves the bitmap as a JPEG in external storage and returns its path.
    public String saveBitmapToFile(Bitmap bitmap) {

        // The image is saved as JPEG at quality 90 in an "OrderPhotos" folder of external storage,
        // named by the current time in milliseconds. The media scanner is told about it, and "" is
        // returned when writing fails.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File saveFile = new File(Environment.getExternalStorageDirectory() + "/OrderPhotos");
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }

        File file;
        FileOutputStream pic;

        try {
            file = new File(saveFile, Calendar.getInstance().getTimeInMillis() + ".jpg");
            file.createNewFile();

            pic = new FileOutputStream(file);
            try {
                pic.write(bytes.toByteArray());
            } finally {
                pic.close();
            }

            MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);

            Log.d("ImagePath", "File Saved::--->" + file.getAbsolutePath());

            return file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    protected void showProgress(String message, boolean dialog) {
        // A new dialog is created only when none is showing; an open dialog keeps its first
        // message.
        if (progressDialog == null) {
            createProgressDialog(message, dialog);
        } else {
            if (!progressDialog.isShowing()) {
                createProgressDialog(message, dialog);
            }
        }
    }

    public void openGallery() {
        // Picks from external image storage; the result comes back with galleryRequestCode.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, galleryRequestCode);
    }

    public Bitmap downloadBitmap(String url) {
        // Blocking network read, so it runs only inside the AsyncTasks' doInBackground. It returns
        // null on IOException or when the stream cannot be decoded as an image.
        try {
            URL connectUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) connectUrl.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    return myBitmap;
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onAddressChanged(String address) {
        // Called by AddressLookup after each fix and replaces the address that status and
        // completion requests send.
        currentAddress = address;

        Log.d("CurrentAddress", "------------------------: " + currentAddress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == galleryRequestCode) {

            // A picked image is loaded at full size and then scaled through AppUtils.scaleBitmap
            // with 150 before being kept and previewed.
            if ((resultCode == Activity.RESULT_OK) && data != null) {
                try {
                    Uri selectedImage = data.getData();
                    pictureBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    pictureBitmap = AppUtils.scaleBitmap(pictureBitmap, 150);
                    if (viewMode != 1) {
                        parcelImage.setImageBitmap(pictureBitmap);
                        pictureContainer.setVisibility(View.VISIBLE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "User did not select anything.", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The camera thumbnail is scaled, written to a file and loaded back from that
                // file, so pictureBitmap is the decoded saved copy.
                pictureBitmap = (Bitmap) data.getExtras().get("data");
                pictureBitmap = AppUtils.scaleBitmap(pictureBitmap, 150);
                try {
                    Uri uri = Uri.fromFile(new File(saveBitmapToFile(pictureBitmap)));
                    pictureBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (viewMode != 1) {
                    parcelImage.setImageBitmap(pictureBitmap);
                    pictureContainer.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "User did not select anything.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 101) {

            // A barcode scan queues one ScanOrder at the AtCustomerSite state and verifies it. It
            // needs a location fix; otherwise a message is shown and the scan is dropped.
            try {
                // The scan is recorded with the current coordinates and address for this order;
                // the state id is added only when order states were loaded.
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("scanned_data")) {
                        if (currentLocation == null) {
                            String msg = AppUtils.translate("Current location not found. Please enable your device location", languageLabels);
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        String code = data.getStringExtra("scanned_data");
                        ScanOrder scanOrder = new ScanOrder();
                        scanOrder.setTracking_id(code);
                        scanOrder.setLat("" + currentLocation.getLatitude());
                        scanOrder.setLng("" + currentLocation.getLongitude());
                        scanOrder.setOrder_id((int) currentOrder.getId());
                        scanOrder.setAddress(currentAddress);
                        if (orderStates.size() > 0) {
                            scanOrder.setState_id(findStateId("AtCustomerSite"));
                        }
                        scanOrders.clear();
                        scanOrders.add(scanOrder);
                        verifyScanOrder();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (requestCode == 4001) {
            // PayTabsActivity reports success in "result". On success, the token and transaction
            // reference are kept and the completion runs with card fields filled; a failure only
            // shows a toast.
            if (data != null && data.getExtras() != null) {

                boolean paid = data.getBooleanExtra("result", false);
                if (paid) {
                    paymentToken = data.getStringExtra("token");
                    transRef = data.getStringExtra("trans_ref");
                    Log.d("Paytabs", "------------------: " + transRef);

                    completeOrder(amountInput, currentOrder, signaturePad, skipReasonId, notesInput);
                } else {
                    Toast.makeText(getActivity(), "Transaction Failed. Please try an other payment option.", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity. While hint mode is on, each tap only shows that control's
        // hint; otherwise the control's action runs. Signature and picture panels close each
        // other.
        if (view == signatureCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(signatureCard, AppUtils.translate("Signature", languageLabels));
            } else {
                pictureContainer.setVisibility(View.GONE);
                if (signaturePadContainer.getVisibility() == View.VISIBLE) {
                    signaturePadContainer.setVisibility(View.GONE);

                } else {
                    signaturePadContainer.setVisibility(View.VISIBLE);

                }
            }
        } else if (view == pictureCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(pictureCard, AppUtils.translate("Picture", languageLabels));
            } else {
                signaturePadContainer.setVisibility(View.GONE);
                if (pictureContainer.getVisibility() == View.VISIBLE) {
                    pictureContainer.setVisibility(View.GONE);
                } else {
                    pictureContainer.setVisibility(View.VISIBLE);
                }
            }
        } else if (view == orderItemsCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(orderItemsCard, AppUtils.translate("Order Items", languageLabels));
            } else {
                if (orderItemList.getVisibility() == View.VISIBLE) {
                    orderItemList.setVisibility(View.GONE);
                } else {
                    orderItemList.setVisibility(View.VISIBLE);
                }
            }
        } else if (view == clearSignatureButton) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(clearSignatureButton, AppUtils.translate("Clear Signature", languageLabels));
            } else {
                signaturePad.clear();
            }
        } else if (view == callCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(callCard, AppUtils.translate("Call (Merchant or Company)", languageLabels));
            } else {
                // Calling needs telephony and CALL_PHONE; without the permission the rationale
                // request opens instead.
                if (hasPhoneFeature(getActivity())) {

                    if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                        if (currentOrder.getCustomer().getMobileNumber() != null) {

                            // The check looks at the customer's mobile, but the number dialled is
                            // the one shown, which may be the receiver's phone.
                            PhoneUtils.call(restaurantMobileText.getText().toString(), getActivity());
                        } else {
                            Toast.makeText(getActivity(), "Dialing number is inCorrect.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ensureCallPermission();
                    }

                } else {
                    Toast.makeText(getActivity(), "Calling feature not available.", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view == cameraCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(cameraCard, AppUtils.translate("Camera", languageLabels));
            } else {
                openCamera();
            }
        } else if (view == galleryCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(galleryCard, AppUtils.translate("Gallery", languageLabels));
            } else {
                openGallery();
            }
        } else if (view == editCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(editCard, AppUtils.translate("Edit Icon", languageLabels));
            } else {
                // Courier companies edit with CreateOrderFragment, and others with
                // CreateOrderFragment2; the dialog closes after the switch.
                if (company != null && company.getIsCourier() == 1) {
                    CreateOrderFragment createOrderFragment = CreateOrderFragment.newInstanceWithCallback(currentOrder.getIdOrMId(), fragmentHost);
                    navigator.replaceFragment(createOrderFragment, true, true);
                } else {
                    CreateOrderFragment2 createOrderFragment = CreateOrderFragment2.newInstanceWithListener(currentOrder.getIdOrMId(), fragmentHost);
                    navigator.replaceFragment(createOrderFragment, true, true);
                }
                dismiss();
            }
        } else if (view == scanCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(scanCard, AppUtils.translate("Scan Icon", languageLabels));
            } else {
                // The scanner opens only once PermissionHelper confirms camera access.
                if (PermissionHelper.checkCameraPermission(getActivity())) {
                    openBarcodeScanner();
                }
            }
        } else if (view == verifyCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(verifyCard, AppUtils.translate("Verify Icon", languageLabels));
            } else {
                // Verify sends the order's own tracking number as a scan, using the cached fix or
                // the company fallback, so it checks the order without a barcode.
                cacheCurrentLocation();
                ScanOrder scanOrder = new ScanOrder();
                scanOrder.setTracking_id(currentOrder.getTracking_no());
                scanOrder.setLat("" + currentLatitude);
                scanOrder.setLng("" + currentLongitude);
                scanOrder.setOrder_id((int) currentOrder.getId());
                scanOrder.setAddress("" + locationName);
                if (orderStates.size() > 0) {
                    scanOrder.setState_id(findStateId("AtCustomerSite"));
                }
                scanOrders.clear();
                scanOrders.add(scanOrder);
                verifyScanOrder();
            }
        } else if (view == printCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(printCard, AppUtils.translate("Print Icon", languageLabels));
            } else {
                printTrackingBarcode();
            }
        } else if (view == onMyWayCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(onMyWayCard, AppUtils.translate("Notify Icon", languageLabels));
            } else {
                // Notify sends state 0; the server tells the customer that the driver is on the
                // way.
                notifyOrderState(currentOrder.getId(), 0);
            }
        } else if (view == redeemCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(redeemCard, AppUtils.translate("Redeem Icon", languageLabels));
            } else {
                RedeemFragment fragment = RedeemFragment.newInstance((int) currentOrder.getIdOrMId(), fragmentHost);
                navigator.replaceFragment(fragment, true, true);
                dismiss();
            }
        } else if (view == returnCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(returnCard, AppUtils.translate("Return Icon", languageLabels));
            }
        } else if (view == proceedButton) {

            if (locationHelper.isHintEnabled(getActivity())) {
                // The hint branch translates with JourneyPlanFragment's labels, while the action
                // branch uses this dialog's own labels.
                if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Accept", JourneyPlanFragment.languageLabels))) {
                    mainActivity.showHint(proceedButton, AppUtils.translate("Accept Button", JourneyPlanFragment.languageLabels));
                } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Arrive", JourneyPlanFragment.languageLabels))) {
                    mainActivity.showHint(proceedButton, AppUtils.translate("Arrive Button", JourneyPlanFragment.languageLabels));
                } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Pickup", JourneyPlanFragment.languageLabels))) {
                    mainActivity.showHint(proceedButton, AppUtils.translate("Pickup Button", JourneyPlanFragment.languageLabels));
                } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Deliver", JourneyPlanFragment.languageLabels))) {
                    mainActivity.showHint(proceedButton, AppUtils.translate("Deliver Button", JourneyPlanFragment.languageLabels));
                } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Order Pickup", JourneyPlanFragment.languageLabels))) {
                    mainActivity.showHint(proceedButton, AppUtils.translate("Pickup Button", JourneyPlanFragment.languageLabels));
                } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Task Complete", JourneyPlanFragment.languageLabels))) {
                    mainActivity.showHint(proceedButton, AppUtils.translate("Task Button", JourneyPlanFragment.languageLabels));
                } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Skip", JourneyPlanFragment.languageLabels))) {
                    mainActivity.showHint(proceedButton, AppUtils.translate("Skip Button", JourneyPlanFragment.languageLabels));
                }
            } else {
                // Every action needs the on-duty flag. The translated label decides the action:
                // Accept, Arrive, Pickup (state 1), or completion for Deliver, Order Pickup, Task
                // Complete and Skip.
                if (locationHelper.isOnDuty(getActivity())) {
                    if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Accept", languageLabels))) {
                        acceptOrder(currentOrder.getId());

                    } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Arrive", languageLabels))) {
                        markArrived(currentOrder.getId(), currentOrder);

                    } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Pickup", languageLabels))) {
                        notifyOrderState(currentOrder.getId(), 1);

                    } else if (proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Deliver", languageLabels)) ||
                            proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Order Pickup", languageLabels)) ||
                            proceedButton.getText().toString().equalsIgnoreCase("Task Complete") ||
                            proceedButton.getText().toString().equalsIgnoreCase(AppUtils.translate("Skip", languageLabels))) {

                        // Real completions need an amount and, when the company uses signatures, a
                        // signed pad. Skips bypass both checks.
                        if (skipReasonId == 0) {
                            if (!validateAmount(amountInput)) {
                                return;
                            }
                        }

                        if (skipReasonId == 0) {
                            if (company != null && company.getIs_signature_enabled() == 1) {
                                if (!signed) {
                                    Toast.makeText(getActivity(), AppUtils.translate("Signature is required", languageLabels), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }

                        int isLoadoutEnabled = company.getIsLoadoutEnabled();
                        Loadout loadout = dataStore.getLoadout();
                        // With loadouts enabled, completion needs an accepted loadout, a chosen
                        // gateway when the gateway spinner is showing, and enough stock.
                        if (isLoadoutEnabled == 1) {
                            if (loadout != null) {
                                if (paymentsCard.getVisibility() == View.VISIBLE) {
                                    if (paymentType == 1 && gatewayType == -1) {
                                        Toast.makeText(getActivity(), AppUtils.translate("Please select at least one payment gateway to proceed", languageLabels), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }

                                if (skipReasonId == 0) {
                                    // Each item is matched to its cached product by id; ordering 5
                                    // when 3 are in stock stops with "No enough" and the product
                                    // name.
                                    List<Product> products = dataStore.getProducts();
                                    if (currentOrder.getOrderItems().size() > 0) {
                                        for (int i = 0; i < currentOrder.getOrderItems().size(); i++) {
                                            for (int j = 0; j < products.size(); j++) {
                                                if (currentOrder.getOrderItems().get(i).getProduct().getId() == products.get(j).getId()) {
                                                    if (currentOrder.getOrderItems().get(i).getQuantity() > products.get(j).getInStock()) {
                                                        String message = "No enough " + products.get(j).getName() + " available";
                                                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // The inner loop stops at the first product with a
                                                    // matching id.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                double total_amount = parseAmount(amountInput);

                                if (paymentType == 1) {

                                    // Card payments need a non-zero amount. PayTabs uses the
                                    // direct tokenized call when a token and a real password are
                                    // stored, otherwise the PayTabs screen.
                                    if (total_amount != 0) {
                                        if (gatewayType == 0) {

                                            if (!TextUtils.isEmpty(paymentToken) && !TextUtils.isEmpty(customerPassword) && !customerPassword.equalsIgnoreCase("NA")) {
                                                new PayTabsPaymentTask().execute();
                                            } else {
                                                startPayTabs(total_amount);
                                            }
                                        }
                                    } else {
                                        hideProgress();
                                        Toast.makeText(getActivity(), AppUtils.translate("Order amount is \'0\'.Please select other option to complete the order", languageLabels), Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    completeOrder(amountInput, currentOrder, signaturePad, skipReasonId, notesInput);
                                }
                            } else {
                                Toast.makeText(BaseApplication.getInstance(), AppUtils.translate("Please accept load first", languageLabels), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Without loadouts the completion is sent directly, with no gateway or
                            // stock checks.
                            completeOrder(amountInput, currentOrder, signaturePad, skipReasonId, notesInput);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), AppUtils.translate("To perform any further action. please change your status to onDuty", languageLabels), Toast.LENGTH_LONG).show();
                }
            }

        } else if (view == printInvoiceCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(printInvoiceCard, AppUtils.translate("Print Invoice Icon", languageLabels));
            } else {
                printOrderDocument(true);
            }
        } else if (view == printNoteCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(printNoteCard, AppUtils.translate("Print Note Icon", languageLabels));
            } else {
                printOrderDocument(false);
            }
        } else if (view == cancelCard) {
            // Cancel needs a listener; with none set the dialog stays open.
            if (listener != null) {
                listener.onRefresh();
                dismiss();
            }
        } else if (view == cashCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(cashCard, AppUtils.translate("Cash", languageLabels));
            } else {
                // Switching to cash works only online, and it resets the gateway and shows the
                // cash card as selected.
                if (NetworkMonitor.getInstance().isConnected()) {
                    paymentType = 0;
                    tintCardBackground(cashInnerCard);
                    cardInnerCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                    ImageViewCompat.setImageTintList(cashImage, ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    ImageViewCompat.setImageTintList(cardImage, ColorStateList.valueOf(getButtonColour()));
                    gatewayType = -1;
                    currency = " " + company.getCompany_currency().getCurrencyCode();
                    paymentsCard.setVisibility(View.GONE);
                }
            }
        } else if (view == cardRegisteredCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(cardRegisteredCard, AppUtils.translate("Credit Card", languageLabels));
            } else {
                // Card payment needs network and at least one gateway. With several gateways the
                // spinner is shown and the type stays -1 until one is picked; a single gateway is
                // mapped by name at once.
                if (NetworkMonitor.getInstance().isConnected() && !gateways.isEmpty()) {
                    paymentType = 1;
                    tintCardBackground(cardInnerCard);
                    cashInnerCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                    ImageViewCompat.setImageTintList(cardImage, ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    ImageViewCompat.setImageTintList(cashImage, ColorStateList.valueOf(getButtonColour()));
                    gatewayType = -1;

                    if (gateways.size() > 1) {
                        paymentsCard.setVisibility(View.VISIBLE);
                    } else {

                        String gatewayName = gateways.get(0).getGateway_name();
                        if (gatewayName.equalsIgnoreCase("PayTabs")) {
                            gatewayType = 0;
                        } else if (gatewayName.equalsIgnoreCase("PayPal")) {
                            gatewayType = 1;
                        } else if (gatewayName.equalsIgnoreCase("BrainTree")) {
                            gatewayType = 2;
                        } else if (gatewayName.equalsIgnoreCase("Square")) {
                            gatewayType = 3;
                        } else if (gatewayName.equalsIgnoreCase("Paystack")) {
                            gatewayType = 4;
                        }
                    }

                } else {
                    String message = getString(R.string.card_can_not_be_processed);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        } else if (view == hintImage) {
            // Toggles the stored hint flag and recolours the icon to match.
            if (!locationHelper.isHintEnabled(getActivity())) {
                hintImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.accept), PorterDuff.Mode.SRC_IN);
                locationHelper.setHintEnabled(getActivity(), true);
            } else {
                hintImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_grey), PorterDuff.Mode.SRC_IN);
                locationHelper.setHintEnabled(getActivity(), false);
            }
        } else if (view == skipCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(skipCard, AppUtils.translate("Skip", JourneyPlanFragment.languageLabels));
            } else {
                // The skip card only opens or closes the reason spinner; choosing a reason is what
                // switches the dialog into skip mode.
                if (skipReasonCard.getVisibility() == View.VISIBLE) {
                    skipReasonCard.setVisibility(View.GONE);
                } else {
                    skipReasonCard.setVisibility(View.VISIBLE);
                }
            }
        } else if (view == notesExpandCard) {
            if (locationHelper.isHintEnabled(getActivity())) {
                mainActivity.showHint(notesExpandCard, AppUtils.translate("Notes", JourneyPlanFragment.languageLabels));
            } else {
                if (notesCard.getVisibility() == View.VISIBLE) {
                    notesCard.setVisibility(View.GONE);
                } else {
                    notesCard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The data store and preferences come first because loadLanguage reads both. Language must
        // be loaded before setStyle, since the dialog theme depends on it.
        super.onCreate(savedInstanceState);
        dataStore = new RealmHelper();
        locationHelper = new AppPreferences(getActivity());
        loadLanguage();
        SourceLanguage sourceLanguage = dataStore.getSourceLanguage(language);
        if (sourceLanguage != null) {
            // A source language with position 1, or no source language with a name containing
            // "Arabic", selects the AR full-screen style.
            if (sourceLanguage.getPosition() == 1) {
                setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialogAR);
            } else {
                setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
            }
        } else if (language.contains("Arabic")) {
            setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialogAR);
        } else {
            setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        }
        // Company, skip reasons and order states are loaded before the views exist, because
        // onViewCreated and populateOrderDetails use them.
        loadCompany();
        skipReasons = dataStore.getSkipReasons();
        orderStates = new ArrayList<>();
        orderStates = dataStore.getOrderStates();
        printerHelper = new PrinterService(getActivity());
        // The placeholder must be added after skipReasons is loaded, or the reload would drop it.
        addSkipOption();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated without attaching to the container; the dialog window hosts it.
        return inflater.inflate(R.layout.order_detail_sheet, container, false);
    }

    @Override
    public void onDestroy() {
        // Location updates stop and the waiting thread is interrupted, so neither touches views
        // after the dialog is destroyed. Unbinding the printer service is tried before release,
        // and any failure is logged.
        super.onDestroy();
        stopLocationUpdates();
        if (waitingThread != null) {
            waitingThread.interrupt();
        }
        if (printerHelper != null) {
            try {
                if (printerHelper.serviceConnection != null) {
                    getActivity().unbindService(printerHelper.serviceConnection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            printerHelper.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("order_dialog", "onRequestPermissionResult");
        // Only the location request is handled: a granted result starts updates, and an empty
        // result array means the request was cancelled.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
                Log.i("order_dialog", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("order_dialog", "Permission granted, updates requested, starting location updates");
                startLocationUpdates();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels are applied on every resume, so a language change made elsewhere shows when the
        // dialog returns.
        applyTranslations();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window fills the screen and uses the slide animation style.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back is acted on at ACTION_UP so one key press refreshes and dismisses only
                // once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Location updates start here when permission is held; otherwise they start from
        // onRequestPermissionsResult once it is granted.
        if (!hasLocationPermission()) {
            ensureLocationPermission();
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Returning false lets the spinner still open after the hint is shown.
        if (view == skipSpinner && locationHelper.isHintEnabled(getActivity())) {
            mainActivity.showHint(skipSpinner, AppUtils.translate("Skip", languageLabels));
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Location clients, the callback, the request and the settings request are built before
        // any views, in the order buildLocationSettings needs.
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        settingsClient = LocationServices.getSettingsClient(getActivity());

        createLocationCallback();
        createLocationRequest();
        buildLocationSettings();

        logoImage = view.findViewById(R.id.logo_company);
        if (company != null && company.getLogoUrl() != null) {
            // The company logo loads into logoImage, and printing later reads that drawable as a
            // bitmap.
            ImageLoader.load(company.getLogoUrl(), R.drawable.ic_rider_start, logoImage);
        }

        backImage = view.findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
                dismiss();
            }
        });

        sectionOneCard = view.findViewById(R.id.cvSectionOne);
        sectionTwoCard = view.findViewById(R.id.cvSectionTwo);
        timerLayout = view.findViewById(R.id.ll_timer_distance);
        barCodeLayout = view.findViewById(R.id.ll_barcode);
        restaurantNameText = view.findViewById(R.id.txt_rest);
        restaurantAddressText = view.findViewById(R.id.txt_rest_address);
        customerSectionLayout = view.findViewById(R.id.ll_customer_section);
        topButtonsLayout = view.findViewById(R.id.ll_top_buttons);
        priceSectionLayout = view.findViewById(R.id.ll_price_section);
        deliverDateHeaderText = view.findViewById(R.id.txt_head_deliver_date);
        fromTimeHeaderText = view.findViewById(R.id.txt_head_from_time);
        toTimeHeaderText = view.findViewById(R.id.txt_head_to_time);
        deliverDateText = view.findViewById(R.id.txt_deliver_date);
        fromTimeText = view.findViewById(R.id.txt_from_time);
        toTimeText = view.findViewById(R.id.txt_to_time);

        scrollView = view.findViewById(R.id.sv_main);

        hintImage = view.findViewById(R.id.img_hint);
        hintImage.setOnClickListener(this);
        orderLogoImage = view.findViewById(R.id.order_logo);
        detailText = view.findViewById(R.id.txt_detail);
        orderNumberText = view.findViewById(R.id.txt_order_number);
        priceText = view.findViewById(R.id.txt_price);
        restaurantMobileText = view.findViewById(R.id.txt_rest_mobile);
        customerNameText = view.findViewById(R.id.txt_customer_name);
        deliveryNoteText = view.findViewById(R.id.txt_delivery_note);
        orderAddressText = view.findViewById(R.id.txt_order_address);
        scanText = view.findViewById(R.id.txt_scan);
        verifyText = view.findViewById(R.id.txt_verify);
        printText = view.findViewById(R.id.txt_print);
        chatText = view.findViewById(R.id.txt_dialog_chat);
        editText = view.findViewById(R.id.txt_edit);
        returnText = view.findViewById(R.id.txt_return);
        onMyWayText = view.findViewById(R.id.txt_on_my_way);
        callText = view.findViewById(R.id.txt_rest_call);
        cardText = view.findViewById(R.id.txt_card);
        cashText = view.findViewById(R.id.txt_cash);
        cashImage = view.findViewById(R.id.image_cash);
        cardImage = view.findViewById(R.id.image_card);
        cameraText = view.findViewById(R.id.txt_camera);
        galleryText = view.findViewById(R.id.txt_gallery);
        barCodeImage = view.findViewById(R.id.img_bar_code);
        barCodeText = view.findViewById(R.id.txt_bar_code);
        timerText = view.findViewById(R.id.txt_timer);
        distanceText = view.findViewById(R.id.txt_km);
        callCard = view.findViewById(R.id.cvCallRest);
        callCard.setOnClickListener(this);
        chatCard = view.findViewById(R.id.cvChat);
        editCard = view.findViewById(R.id.cvEditMode);
        editCard.setOnClickListener(this);
        returnCard = view.findViewById(R.id.cvReturnMode);
        returnCard.setOnClickListener(this);
        redeemCard = view.findViewById(R.id.cvRedeem);
        redeemCard.setOnClickListener(this);
        scanCard = view.findViewById(R.id.cvScan);
        scanCard.setOnClickListener(this);
        printCard = view.findViewById(R.id.cvPrint);
        printCard.setOnClickListener(this);
        verifyCard = view.findViewById(R.id.cvMVerify);
        verifyCard.setOnClickListener(this);
        skipCard = view.findViewById(R.id.cvSkipOption);
        skipCard.setOnClickListener(this);
        subTotalText = view.findViewById(R.id.suttotal);
        subTotalVatText = view.findViewById(R.id.suttotalTxt);
        subTotalCurrencyText = view.findViewById(R.id.sub_total_currency);
        codCurrencyText = view.findViewById(R.id.cod_currency);
        vatCurrencyText = view.findViewById(R.id.sub_total_vat_currency);
        destAmountText = view.findViewById(R.id.des_amount);
        destCurrencyText = view.findViewById(R.id.des_currency);
        codAmountText = view.findViewById(R.id.cod_amount);
        codLayout = view.findViewById(R.id.ll_cod);
        destChargesLayout = view.findViewById(R.id.ll_destination_charg);
        billedAmountLayout = view.findViewById(R.id.ll_billed_amount);
        subTotalLayout = view.findViewById(R.id.llSubTotal);

        subTotalHeaderText = view.findViewById(R.id.txt_head_sub);
        destHeaderText = view.findViewById(R.id.txt_head_dest);
        codHeaderText = view.findViewById(R.id.txt_head_cod);

        orderItemsCard = view.findViewById(R.id.cvOrderExpandable);
        orderItemsCard.setOnClickListener(this);
        skipReasonCard = view.findViewById(R.id.cvSkipReason);
        cardInnerCard = view.findViewById(R.id.cvCardInner);
        cashInnerCard = view.findViewById(R.id.cvCashInner);
        cashCard = view.findViewById(R.id.cvCash);
        cashCard.setOnClickListener(this);
        cardRegisteredCard = view.findViewById(R.id.cvCardRegistered);
        cardRegisteredCard.setOnClickListener(this);
        signatureCard = view.findViewById(R.id.cvSignatureExpandable);
        signatureCard.setOnClickListener(this);
        pictureCard = view.findViewById(R.id.cvPictureExpandable);
        pictureCard.setOnClickListener(this);
        signatureNoteText = view.findViewById(R.id.txt_signature_note);
        signaturePad = view.findViewById(R.id.signature_pad);
        signaturePad.clear();
        // Starting a stroke already counts as signed; onSigned then brings back the proceed button
        // that the signature rules hid.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                signed = true;
                signatureNoteText.setVisibility(View.GONE);
                proceedButton.setVisibility(View.VISIBLE);
                // The scroll is posted so it runs after the layout shows the button.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void onClear() {
                signed = false;
            }

            @Override
            public void onStartSigning() {
                signed = true;
            }
        });
        clearSignatureCard = view.findViewById(R.id.cvClearSignature);
        clearSignatureButton = view.findViewById(R.id.btnClearSignature);
        clearSignatureButton.setOnClickListener(this);
        receivedAmountCard = view.findViewById(R.id.cvReceivedAmount);
        notesCard = view.findViewById(R.id.cvNotes);
        notesCard.setVisibility(View.GONE);
        notesExpandCard = view.findViewById(R.id.cvNotesExpandable);
        notesExpandCard.setOnClickListener(this);
        onMyWayCard = view.findViewById(R.id.cvOnMyWay);
        onMyWayCard.setOnClickListener(this);
        finalButtonsLayout = view.findViewById(R.id.ll_final_buttons);
        printInvoiceCard = view.findViewById(R.id.cvPrintInvoice);
        printInvoiceCard.setOnClickListener(this);
        printNoteCard = view.findViewById(R.id.cvPrintDeliveryNote);
        printNoteCard.setOnClickListener(this);
        cancelCard = view.findViewById(R.id.cvCancel);
        cancelCard.setOnClickListener(this);
        printInvoiceText = view.findViewById(R.id.txt_print_invoice);
        printInvoiceNoteText = view.findViewById(R.id.txt_print_invoice_note);
        closeText = view.findViewById(R.id.txt_close);
        signaturePadContainer = view.findViewById(R.id.ll_signature_pad_container);
        orderItemList = view.findViewById(R.id.order_item_list);
        pictureContainer = view.findViewById(R.id.ll_picture_container);
        deliverLayout = view.findViewById(R.id.ll_deliver);
        creditCardLayout = view.findViewById(R.id.ll_CCard);

        cameraCard = view.findViewById(R.id.cvCamera);
        cameraCard.setOnClickListener(this);
        galleryCard = view.findViewById(R.id.cvGallery);
        galleryCard.setOnClickListener(this);
        parcelImage = view.findViewById(R.id.parcel_image);
        orderRecycler = view.findViewById(R.id.co_order_list);
        skipSpinner = view.findViewById(R.id.sp_skip_spinner);
        skipSpinner.setOnTouchListener(this);
        proceedButton = view.findViewById(R.id.btn_proceed);
        proceedButton.setOnClickListener(OrderDetailDialog.this);

        amountInput = view.findViewById(R.id.et_received_amount);
        notesInput = view.findViewById(R.id.et_notes);

        paymentsCard = view.findViewById(R.id.cvPayments);
        // Gateways must be added before the adapter is created, since the adapter is built over
        // the same list.
        addPaymentGateways();
        paymentSpinner = view.findViewById(R.id.sp_payment);
        GatewaySpinnerAdapter paymentAdapter = new GatewaySpinnerAdapter(getActivity(), gateways, company);
        paymentSpinner.setAdapter(paymentAdapter);
        paymentSpinner.setOnItemSelectedListener(gatewaySelectListener);

        tintImageButton(backImage);
        tintImageButton(orderLogoImage);
        tintSecondaryText(subTotalHeaderText);
        tintSecondaryText(codHeaderText);
        tintSecondaryText(destHeaderText);
        tintSecondaryText(customerNameText);
        tintSecondaryText(orderAddressText);
        tintSecondaryText(deliveryNoteText);
        tintSecondaryText(detailText);
        tintSecondaryText(priceText);
        tintSecondaryText(orderNumberText);
        tintSecondaryText(timerText);
        tintSecondaryText(distanceText);
        tintSecondaryText(subTotalText);
        tintSecondaryText(subTotalVatText);
        tintSecondaryText(subTotalCurrencyText);
        tintSecondaryText(codCurrencyText);
        tintSecondaryText(vatCurrencyText);
        tintSecondaryText(destAmountText);
        tintSecondaryText(destCurrencyText);
        tintSecondaryText(codAmountText);
        tintPrimaryText(amountInput);
        tintPrimaryText(notesInput);
        tintPrimaryText(verifyText);
        tintPrimaryText(galleryText);
        tintPrimaryText(onMyWayText);
        tintPrimaryText(restaurantMobileText);
        tintPrimaryText(callText);
        tintPrimaryText(chatText);
        tintPrimaryText(cashText);
        tintPrimaryText(cardText);
        tintPrimaryText(clearSignatureButton);
        tintPrimaryText(proceedButton);
        tintPrimaryText(printInvoiceText);
        tintPrimaryText(printInvoiceNoteText);
        tintPrimaryText(closeText);
        tintCardBackground(callCard);
        tintCardBackground(chatCard);
        tintCardBackground(editCard);
        tintCardBackground(returnCard);
        tintCardBackground(scanCard);
        tintCardBackground(redeemCard);
        tintCardBackground(printCard);
        tintCardBackground(verifyCard);
        tintCardBackground(orderItemsCard);
        tintCardBackground(skipReasonCard);
        tintCardBackground(skipCard);
        tintCardBackground(cashCard);
        tintCardBackground(cashInnerCard);
        tintCardBackground(cardRegisteredCard);
        tintCardBackground(cardInnerCard);
        tintCardBackground(signatureCard);
        tintCardBackground(pictureCard);
        tintCardBackground(clearSignatureCard);
        tintCardBackground(receivedAmountCard);
        tintCardBackground(notesCard);
        tintCardBackground(notesExpandCard);
        tintCardBackground(onMyWayCard);
        tintCardBackground(cameraCard);
        tintCardBackground(galleryCard);
        tintCardBackground(paymentsCard);
        tintCardBackground(sectionOneCard);
        tintCardBackground(sectionTwoCard);
        // The payment controls start looking like cash is selected, matching paymentType 0.
        cardInnerCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        ImageViewCompat.setImageTintList(cashImage, ColorStateList.valueOf(getResources().getColor(R.color.white)));
        ImageViewCompat.setImageTintList(cardImage, ColorStateList.valueOf(getButtonColour()));

        // The gateway card stays hidden until the card option is chosen with several gateways.
        paymentsCard.setVisibility(View.GONE);
        // Populating comes after every view is bound because it writes to most of them.
        populateOrderDetails();
        updateHintVisibility();

    }

    @Override
    public void onDataLoaded(boolean successful) {
        // Reloads orders from the local store only on success, then refreshes currentOrder and
        // redraws.
        if (successful) {
            orders.clear();
            orders.addAll(dataStore.getOrders());

            refreshOrderFromCache();
            populateOrderDetails();
        }
    }

    /**
     * Example: items with final prices 10 and 20 and after-tax totals 10.5 and 21, destination 5
     * and COD "15" show a subtotal of 35 and a VAT total of 36.5, and return 51.5. A non-numeric
     * COD stops before either text is set.
     */
    public double updateTotals(List<OrderItem> items, String codValue, double destinationCharges) {
        int i = 0;
        double total = 0.0;
        double finalPriceTotal = 0.0;
        double afterTaxTotal = 0.0;
        try {
            for (; i < items.size(); i++) {
                finalPriceTotal += items.get(i).getFinalPrice();
                afterTaxTotal += items.get(i).getAfterTax();
            }
            if (codValue != null && !codValue.isEmpty()) {
                total = Double.parseDouble(codValue);
            }
            total += afterTaxTotal;
            subTotalText.setText(AppUtils.localizeText(AppUtils.formatAmount(finalPriceTotal + destinationCharges), language));
            subTotalVatText.setText(AppUtils.localizeText(AppUtils.formatAmount(afterTaxTotal + destinationCharges), language));
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return total;
    }

    protected void hideProgress() {
        try {
            // The dialog is dismissed only while the fragment is attached, and any failure is
            // logged.
            if (progressDialog != null && !isDetached()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d("Exception", "-----------BAseFragment: " + e.getMessage());
        }
    }

    protected void createProgressDialog(String message, boolean cancelable) {
        try {
            // Falls back to an unstyled dialog if the styled one cannot be built, and shows
            // nothing when the fragment has no activity.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        } catch (Exception e) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (getActivity() == null) {
            return;
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("" + message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setProgressStyle(R.style.ProgressBar);
        progressDialog.show();
    }

    private class PayTabsPaymentTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The network call runs on the background thread; its order id is the current order's
            // id.
            String api = sendPayTabsPayment("" + currentOrder.getId(), "0",
                    currentOrder.getCustomer().getMobileNumber(), paymentToken, customerPassword);
            return api;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty reply from sendPayTabsPayment fails JSON parsing, which is only logged, so
            // the user sees nothing.
            hideProgress();
            if (result != null) {
                String message = "";

                try {

                    JSONObject object = new JSONObject(result);
                    message = "Response Code: " + object.get("response_code").toString() + "\n";
                    message += "Result: " + object.get("result").toString() + "\n";
                    message += "Transaction_id: " + object.get("transaction_id").toString() + "\n";
                    // The stored token and password are cleared on every parsed reply, success or
                    // not, so the next attempt opens the PayTabs screen instead.
                    customerPassword = "";
                    paymentToken = "";
                    transRef = object.get("transaction_id").toString();

                    // Response code 100 completes the order with the returned transaction id; the
                    // listed codes show their own messages, and any other code shows a general
                    // failure.
                    if (object.get("response_code").toString().equalsIgnoreCase("100")) {
                        completeOrder(amountInput, currentOrder, signaturePad, skipReasonId, notesInput);

                    } else if (object.get("response_code").toString().equalsIgnoreCase("800") ||
                            object.get("response_code").toString().equalsIgnoreCase("700")) {
                        Toast.makeText(getActivity(), "There is a PayTabsDetails System request error. Please try again.", Toast.LENGTH_LONG).show();
                    } else if (object.get("response_code").toString().equalsIgnoreCase("801")) {
                        Toast.makeText(getActivity(), "American Express cards are not accepted by the Payment Processor.", Toast.LENGTH_LONG).show();
                    } else if (object.get("response_code").toString().equalsIgnoreCase("802")) {
                        Toast.makeText(getActivity(), "The total transaction amount has exceeded the maximum transaction limit set by PayTabsDetails. Please contact your PayTabsDetails account manager for further clarification.", Toast.LENGTH_LONG).show();
                    } else if (object.get("response_code").toString().equalsIgnoreCase("803")) {
                        Toast.makeText(getActivity(), "The total transaction amount does not meet the minimum allowable transaction limit set by PayTabsDetails. Please contact your PayTabsDetails account manager for further clarification.", Toast.LENGTH_LONG).show();
                    } else if (object.get("response_code").toString().equalsIgnoreCase("804")) {
                        Toast.makeText(getActivity(), "Transaction currency is not supported, please contact your merchant.", Toast.LENGTH_LONG).show();
                    } else if (object.get("response_code").toString().equalsIgnoreCase("805")) {
                        Toast.makeText(getActivity(), "Payment is not completed. Sadad Account password is not entered/invalid.", Toast.LENGTH_LONG).show();
                    } else if (object.get("response_code").toString().equalsIgnoreCase("806")) {
                        Toast.makeText(getActivity(), "This transaction is not Verified by Visa or MasterCard Secure. Please try other card.", Toast.LENGTH_LONG).show();
                    } else if (object.get("response_code").toString().equalsIgnoreCase("807")) {
                        Toast.makeText(getActivity(), "This token has been canceled by PayTabsDetails Operations.", Toast.LENGTH_LONG).show();
                    } else if (object.get("response_code").toString().equalsIgnoreCase("808")) {
                        Toast.makeText(getActivity(), "There seems to be a problem connecting to the bank, Kindly try again in a few moments.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Transaction Failed. Please try an other payment option.", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    Downloads the company logo kept for printing.
     */
    private class LogoDownloadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = downloadBitmap(params[0]);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                // The logo is drawn onto a white canvas so transparent areas become white, then
                // scaled through AppUtils.scaleBitmap with 200 when it is wider than 200 pixels.
                Bitmap b = Bitmap.createBitmap(result.getWidth(), result.getHeight(), result.getConfig());
                Canvas c = new Canvas(b);
                c.drawColor(Color.WHITE);
                c.drawBitmap(result, 0, 0, null);
                if (b.getWidth() > 200) {
                    b = AppUtils.scaleBitmap(b, 200);
                }
                companyLogoBitmap = b;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The previous logo is recycled before a new download so the old bitmap is freed.
            if (companyLogoBitmap != null) {
                if (!companyLogoBitmap.isRecycled()) {
                    companyLogoBitmap.recycle();
                    companyLogoBitmap = null;
                }
            }
        }
    }

    private class InvoicePrintTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Downloads the tracking barcode image off the main thread; a failed download skips
            // printing.
            Bitmap bitmap = downloadBitmap(strings[0]);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            hideProgress();
            if (bitmap != null) {
                // The barcode is drawn onto white, then resized to 250 by 100 for the
                // PrinterService label.
                Bitmap wPath = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

                Canvas canvas = new Canvas(wPath);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);

                Bitmap mPath = resizeBitmap(wPath);

                try {

                    // The label is prepared first, and the barcode and tracking number are sent to
                    // PrinterService only when that printer is connected.
                    AppUtils.prepareTrackingLabel(getActivity(), mPath, currentOrder);
                    if (BaseFragment.printerConnected) {
                        printerHelper.print(currentOrder.getTracking_no(), mPath);
                    }

                    // The receipt document is built from the 200-pixel logo with the company name
                    // and the 375-pixel barcode with the tracking number;
                    // AppUtils.handlePrintedOrder runs in between.
                    ReceiptDocument document = new ReceiptDocument();
                    Bitmap logoPrintBitmap = document.resize(companyLogoBitmap, 200);
                    document.addImageWithCaption(logoPrintBitmap, currentOrder.getOrder_company().get(0).getFullName(), 20);
                    AppUtils.handlePrintedOrder(currentOrder);
                    Bitmap trackingBarcodePrintBitMap = document.resize(wPath, 375);
                    document.addImageWithCaption(trackingBarcodePrintBitMap, currentOrder.getTracking_no(), 20);

                    boolean printingEnabled = BaseFragment.printerConnected;

                } catch (Exception ex) {
                    Log.d("PrintedData", "Exception--------------------: " + ex.getMessage());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner opens only online, and onPostExecute hides it whether or not the
            // download worked.
            if (NetworkMonitor.getInstance().isConnected()) {
                showProgress(getString(R.string.loading), false);
            }
        }
    }
}
