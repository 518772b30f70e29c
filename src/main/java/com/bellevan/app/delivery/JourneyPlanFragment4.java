/*
 * Fragment that lists open orders, re-sorts them by one of several criteria, and lets the user
 * select several orders to finalize together with one signature and one parcel picture. Orders are
 * requested through the API service. reloadOrders, reached through onDataLoaded, reads them from
 * the local database, attaches customers, splits open from completed orders and hands openOrders
 * to sortOrders. sortOrders sorts in place and, through applySortedAdapter, stamps distances and
 * rebuilds the list adapter. The selection lives in the static selectedOrders list, which both
 * adapters also use; each toggle recomputes the collected total. submitMultiOrders sends the
 * selection as one finalize request, and on success resetSelection clears it and fetches again.
 * The company record loaded in onCreate drives colours, visible controls and the amount rules.
 */
package com.bellevan.app.delivery;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.adapters.MultiOrderAdapter;
import com.bellevan.app.activities.BarCodeScannerActivity;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.listeners.OrderListener;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.helpers.PermissionHelper;
import com.bellevan.app.orders.adapters.OrderAdapter;
import com.bellevan.app.interfaces.ActionListener;
import com.bellevan.app.interfaces.MapListener;
import com.bellevan.app.interfaces.OrderActionListener;
import com.bellevan.app.interfaces.OrderActionListener2;
import com.bellevan.app.listeners.OrderDialogListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.AreaComparator;
import com.bellevan.app.utils.DefaultOrderComparator;
import com.bellevan.app.utils.DistanceComparator;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.helpers.NotificationHelper;
import com.bellevan.app.utils.OfflineDialog;
import com.bellevan.app.utils.OrderIdComparator;
import com.bellevan.app.utils.OrderQtyComparator;
import com.bellevan.app.utils.PaymentTermComparator;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.JPDistance;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderFinalizeObject;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.OrderMapObject;
import com.bellevan.app.models.dto.MultiOrderDTO;
import com.ramotion.foldingcell.FoldingCell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as callback target for several roles at once: fetch results, order row and dialog events,
 * host menu actions, address lookups, and clicks on the sort buttons and bottom sheet. Lifecycle
 * order matters: onCreate loads company and settings before initViews reads them for colours and
 * visibility. The push receiver is registered in onResume and unregistered in onPause. Most
 * handlers check settings.isHintEnabled first and, when hints are on, show a hint bubble instead
 * of acting.
 */
public class JourneyPlanFragment4 extends BaseFragment
        implements OrderListener,
        OrderDialogListener,
        ActionListener,
        ResponseCallback<List<Order>>,
        OrderActionListener2,
        AddressLookup.AddressLookupListener, View.OnClickListener, OrderActionListener
{

    // ---------------------------------------------------------------
    // ListView
    // ---------------------------------------------------------------
    private ListView mainListView;
    // ---------------------------------------------------------------

    // ---------------------------------------------------------------
    // Adapter
    // ---------------------------------------------------------------
    private OrderAdapter orderListAdapter;
    // ---------------------------------------------------------------

    // ---------------------------------------------------------------
    // Lists
    // ---------------------------------------------------------------
    private List<Order> openOrders = new ArrayList<>();
    /**
     * Every order from the last load, numbered from 1 through setIndexId. reloadOrders splits it
     * into openOrders, which backs the list, and completedOrders. onResponse also refills it but
     * does not split it.
     */
    private List<Order> allOrders = new ArrayList<>();
    /**
     * Customers read from settings. They are attached to orders only when their count equals the
     * order count; otherwise orders keep whatever customer they already had.
     */
    private List<Customer> customers = new ArrayList<>();
    /**
     * Orders whose status id is 3 or 9, or whose status name is "Delivered" in any case. They are
     * kept out of the list and out of sorting.
     */
    private List<Order> completedOrders = new ArrayList<Order>();
    private List<JPDistance> distances = new ArrayList<>();

    // ---------------------------------------------------------------

    // ---------------------------------------------------------------
    // Buttons
    // ---------------------------------------------------------------
    private int[] sortButtonIds = {
            R.id.btn_order_amount_sort, R.id.btn_payment_term_sort,
            R.id.btn_avl_qty_sort, R.id.btn_order_qty_sort,
            R.id.btn_far_sort, R.id.btn_close_sort, R.id.btn_area_sort
    };

    /**
     * Filled in initViews from sortButtonIds in the same order, so index i is the button whose
     * click calls sortOrders(i), for i from 0 to 6.
     */
    private Button[] sortButtons = new Button[7];
    // ---------------------------------------------------------------

    // ---------------------------------------------------------------
    // LinearLayouts
    // ---------------------------------------------------------------
    private LinearLayout sortFieldLayout;
    /**
     * Hidden until multi-select starts from menu action 3, and hidden again by resetSelection.
     * Tapping it goes through onClick to toggleBottomSheet.
     */
    private LinearLayout multiOrderBottomSheet;
    // ---------------------------------------------------------------

    // ---------------------------------------------------------------
    // ImageViews
    // ---------------------------------------------------------------
    private ImageView cancelImage;
    // ---------------------------------------------------------------

    // ---------------------------------------------------------------
    // TextViews
    // ---------------------------------------------------------------
    private TextView selectedCountText;
    private TextView signatureLabel;
    private TextView pictureLabel;

    // ---------------------------------------------------------------

    // ---------------------------------------------------------------
    // Selection
    // ---------------------------------------------------------------
    private ImageView parcelImage;
    private LinearLayout pictureContainer;
    private CardView pictureCard;
    private CardView cameraCard;
    private CardView galleryCard;
    private TextView cameraLabel;
    private TextView galleryLabel;
    private LinearLayout signatureContainer;
    private CardView signatureCard;
    private CardView clearSignatureCard;
    private CardView proceedCard;
    private RecyclerView multiOrderList;
    private MultiOrderAdapter multiOrderListAdapter;
    private TextView subTotalText;
    private TextView subTotalCurrencyText;
    private LinearLayout bottomPanel;
    private Button proceedButton;
    private Button clearSignatureButton;
    private SignaturePad signaturePad;
    /**
     * Order found for the last scanned tracking number. It is opened in onResume, not in
     * onActivityResult, and only while scanPending is set.
     */
    private Order scannedOrder;
    /**
     * Set when a scan matched an open order. onResume clears it, so the detail dialog opens once
     * per successful scan.
     */
    private boolean scanPending = false;
    /**
     * Request code for the gallery picker; onActivityResult tells it apart from the camera code
     * below and the literal 103 used for the barcode scanner.
     */
    private int requestPickImage = 1;
    private int requestCaptureImage = 2;
    /**
     * Scaled parcel picture from the camera or gallery. submitMultiOrders sends it as a base64 PNG
     * data URI, and resetSelection clears it to null.
     */
    private Bitmap capturedBitmap;
    /**
     * Static, so the selection is shared by every instance of this fragment and outlives it. The
     * multi-order adapter is built on this same list, so changes appear after
     * notifyDataSetChanged. OrderAdapter reads it to mark the selected rows.
     */
    public static List<Order> selectedOrders = new ArrayList<>();
    /**
     * Written as 1 by menu action 3 and as 0 by resetSelection and onCreate. It is static, so it
     * keeps its value across instances of this fragment.
     */
    public static int multiSelectMode;
    // ---------------------------------------------------------------

    // ---------------------------------------------------------------
    // Other
    // ---------------------------------------------------------------
    private AppPreferences settings;
    /**
     * Coordinates of the last location fix. onLocationChanged sets it, and computeOrderDistance
     * refreshes it from currentLocation; it stays null until the first fix.
     */
    private LatLng currentLatLng;
    /**
     * The highlighted sort button; selectSortButton restyles it before it highlights the next one.
     */
    private Button selectedSortButton;
    /**
     * Last fix received through onLocationChanged. It is null before the first fix, which distance
     * and submission code each check.
     */
    private Location currentLocation;
    /**
     * Bundle handed to onCreate, kept so every rebuilt OrderAdapter receives it.
     */
    private Bundle savedState;
    /**
     * First company row from the local database, or null when none exists. Many checks fall back
     * to defaults when it is null.
     */
    private Company company;
    private int sortLevel;
    private int sortPhase;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    /**
     * Controls expand and collapse of the multi-order sheet. Its state callback rewrites the
     * selected-count text to fit the state.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private BroadcastReceiver pushReceiver;
    private Animator animator;
    /**
     * Language from settings; AppUtils.localizeText uses it to render counts and totals.
     */
    private String languageCode;
    /**
     * Static flag kept by the signature pad listener: true once signing starts or a signature
     * completes, false when the pad is cleared. The proceed check and getSignatureData both read
     * it.
     */
    private static boolean signatureDrawn;
    /**
     * Address sent with a bulk submission. submitMultiOrders resets it to null and then takes it
     * from the first selected order.
     */
    private String finalAddress;
    /**
     * Coordinates sent with a bulk submission. They start at 0 and keep their earlier values when
     * no location fix exists and the saved point is not chosen.
     */
    private double finalLatitude = 0, finalLongitude = 0;
    // ---------------------------------------------------------------

    public static JourneyPlanFragment4 newInstance(int columnCount) {
        // Stores the column count in the arguments bundle under "column-count".
        JourneyPlanFragment4 fragment = new JourneyPlanFragment4();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Layout that BaseFragment inflates and passes to initViews.
        return R.layout.fragment_orders_list;
    }

    /**
     * Builds the list screen in a fixed order: toolbar and title, location updates, the
     * multi-order sheet views, animations, row clicks, sort buttons, and finally the first order
     * fetch. The fetch comes last so its callbacks find the adapter-related views already bound.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews(View v, Bundle savedInstanceState) {


        // getHostActivity can be null here, so the toolbar reset is guarded; later calls on the
        // host in this method are not guarded.
        if (getHostActivity() != null) {
            getHostActivity().resetToolbar();
        }


        getActivity().setTitle(getString(R.string.title_journey_plan));
        startLocationUpdates();
        // Basic initialization
        initViews(v);

        // 1. Get the animation from the xml file in the "anim" folder
        slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        // Registers this fragment with the host for menu actions; menu action 2 clears this
        // registration before the scanner opens.
        getHostActivity().setActionListener(this);

        // 2. Initialize the ListView
        mainListView = v.findViewById(R.id.mainListView);
        // Set the ListView adapter after it's populated
        mainListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, final View view, int position, long id) {

                        // Row positions match openOrders because each adapter set on mainListView
                        // is built on that same list.
                        Order order = openOrders.get(position);
                        // When the company's is_order_detail_until_accept_allowed flag is 0, a row
                        // expands only if the order is accepted, arrived and not yet picked up.
                        // Other orders ignore the tap. With no company, or any other flag value,
                        // every row toggles.
                        if (
                                company != null &&
                                        company.getIs_order_detail_until_accept_allowed() == 0
                        ) {
                            if (
                                    order.getIs_accepted_fullfilment_order() == 1 && order.getIs_order_arrived() == 1 &&
                                            order.getIs_order_pickup() == 0
                            ) {
                                // Both the folding cell view and the adapter are toggled, so the
                                // adapter's record of expanded rows follows what is shown.
                                FoldingCell cell = ((FoldingCell) view);
                                cell.toggle(false);
                                orderListAdapter.toggleItem(position);
                            }
                        } else {
                            FoldingCell cell = ((FoldingCell) view);
                            cell.toggle(false);
                            orderListAdapter.toggleItem(position);
                        }
                    }
                });
        // 3. Initialize the sort fields and buttons
        sortFieldLayout = v.findViewById(R.id.sort_field_ll);

        // Labels are translated from their layout text, coloured with the company primary colour,
        // and routed to onClick; a background of 0 is transparent.
        for (int i = 0; i < sortButtons.length; i++) {
            sortButtons[i] = v.findViewById(sortButtonIds[i]);
            sortButtons[i].setBackgroundColor(0);
            sortButtons[i].setText(AppUtils.translate(
                    sortButtons[i].getText().toString(),
                    JourneyPlanFragment.languageLabels
            ));
            sortButtons[i].setTextColor(getPrimaryColor());
            sortButtons[i].setOnClickListener(this);
        }

        // Passing the same button as both arguments just gives the payment-term button the
        // selected styling on entry.
        selectedSortButton = sortButtons[1];
        selectSortButton(selectedSortButton, sortButtons[1]);
        // The sort bar background takes the company button colour when one is set.
        tintBackground(sortFieldLayout);
        // 4. Load the orders
        getApiService().fetchOrders(this, this);
    }

    /**
     * Binds and styles the multi-order bottom sheet: selected-order list, total, signature pad,
     * picture capture and the proceed button. The picture and signature panels share screen space,
     * so opening one closes the other.
     */
    private void initViews(View v) {

        multiOrderBottomSheet = v.findViewById(R.id.multi_order_bottom_sheet);
        multiOrderBottomSheet.setOnClickListener(this);
        // The sheet stays hidden until multi-select begins through menu action 3.
        multiOrderBottomSheet.setVisibility(View.GONE);
        bottomSheetBehavior = BottomSheetBehavior.from(
                multiOrderBottomSheet
        );

        bottomSheetBehavior.addBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View view, float v) { }

                    @Override
                    public void onStateChanged(View view, int newState) {
                        // The expanded sheet shows a plain count, and the collapsed sheet adds the
                        // hint to slide it up; other states leave the text unchanged.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            selectedCountText.setText(
                                    AppUtils.localizeText(
                                            String.valueOf(selectedOrders.size()),
                                            languageCode
                                    ) + " " + AppUtils.translate("Orders Selected", JourneyPlanFragment.languageLabels)
                            );
                        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            selectedCountText.setText(
                                    AppUtils.localizeText(
                                            String.valueOf(selectedOrders.size()),
                                            languageCode
                                    ) + " " + AppUtils.translate(
                                            "orders selected, slide up sheet here",
                                            JourneyPlanFragment.languageLabels
                                    )
                            );
                        }
                    }
                }
        );

        cancelImage = v.findViewById(R.id.img_cancel);

        cancelImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In hint mode the close icon only shows its hint; otherwise
                        // resetSelection clears the selection, hides the sheet and refetches
                        // orders.
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    cancelImage,
                                    AppUtils.translate("Close", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            resetSelection();
                        }
                    }
                }
        );

        selectedCountText = v.findViewById(R.id.txt_orders);
        multiOrderList = v.findViewById(R.id.multi_order_list);
        // Fixed size and disabled nested scrolling keep the selected-order list inside the sheet's
        // own scrolling.
        multiOrderList.setHasFixedSize(true);

        multiOrderList.setLayoutManager(
                new LinearLayoutManager(getActivity())
        );
        multiOrderList.setNestedScrollingEnabled(false);

        // The adapter is given the static selectedOrders list itself, so toggles and clears in
        // this class appear after notifyDataSetChanged. This fragment is passed as its listener,
        // which links it to onPaymentChanged.
        multiOrderListAdapter = new MultiOrderAdapter(
                getActivity(),
                selectedOrders,
                this,
                company,JourneyPlanFragment.languageLabels
        );
        multiOrderList.setAdapter(multiOrderListAdapter);
        signatureCard = (CardView) v.findViewById(R.id.cvMultiSignatureExpandable);
        clearSignatureCard = (CardView) v.findViewById(R.id.cvMultiClearSignature);
        proceedCard = (CardView) v.findViewById(R.id.cvMultiOrderProceed);
        tintCard(signatureCard);
        tintCard(clearSignatureCard);
        tintCard(proceedCard);
        signatureContainer = v.findViewById(R.id.ll_multi_signature_container);

        TextView totalTextView = v.findViewById(R.id.txt_total);
        totalTextView.setText(AppUtils.translate("Total", JourneyPlanFragment.languageLabels) + " : ");
        proceedButton = v.findViewById(R.id.btn_multi_proceed);
        proceedButton.setText(AppUtils.translate(
                "Bulk pickup/ deliver",
                JourneyPlanFragment.languageLabels
        ));
        clearSignatureButton = v.findViewById(R.id.btnClearSignature);
        clearSignatureButton.setText(
                AppUtils.translate("Clear Signature", JourneyPlanFragment.languageLabels)
        );
        signaturePad = v.findViewById(R.id.multi_signature_pad);

        // The only writer of signatureDrawn; starting a stroke already counts as signed, so a
        // partly drawn signature passes the proceed check.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onClear() {
                signatureDrawn = false;
            }

            @Override
            public void onSigned() {
                signatureDrawn = true;
            }

            @Override
            public void onStartSigning() {
                signatureDrawn = true;
            }
        });

        subTotalText = v.findViewById(R.id.multi_suttotal);
        // Used when no company is loaded or the company has no currency; otherwise the company's
        // currency code is shown next to the total.
        String currency = "AED";
        if (
                company != null && company.getCompany_currency() != null
        ) {
            currency = company.getCompany_currency().getCurrencyCode();
        }

        subTotalCurrencyText = v.findViewById(R.id.multi_sub_total_currency);
        subTotalCurrencyText.setText(" " + currency);
        bottomPanel = v.findViewById(R.id.multi_bottom_panel);
        signatureLabel = v.findViewById(R.id.txt_multi_signature_expandable);
        signatureLabel.setText(AppUtils.translate("Signatures", JourneyPlanFragment.languageLabels));
        pictureLabel = v.findViewById(R.id.txt_multi_picture_expandable);
        pictureLabel.setText(AppUtils.translate("Picture", JourneyPlanFragment.languageLabels));
        pictureCard = (CardView) v.findViewById(R.id.cvMultiPictureExpandable);
        pictureContainer = v.findViewById(R.id.ll_multi_picture_container);
        parcelImage = v.findViewById(R.id.multi_parcel_image);
        cameraCard = (CardView) v.findViewById(R.id.cvMultiCamera);
        galleryCard = (CardView) v.findViewById(R.id.cvMultiGallery);
        cameraLabel = v.findViewById(R.id.txt_multi_camera);
        cameraLabel.setText(AppUtils.translate("Camera", JourneyPlanFragment.languageLabels));
        galleryLabel = v.findViewById(R.id.txt_multi_gallery);
        galleryLabel.setText(AppUtils.translate("Gallery", JourneyPlanFragment.languageLabels));

        // Signature and picture capture appear only when the company's per_journey_plan_edit flag
        // is 1; other values hide both cards.
        if (
                company != null && company.getPer_journey_plan_edit() == 1
        ) {


            signatureCard.setVisibility(View.VISIBLE);
            pictureCard.setVisibility(View.VISIBLE);
        } else {
            signatureCard.setVisibility(View.GONE);
            pictureCard.setVisibility(View.GONE);
        }

        tintCard(pictureCard);
        tintCard(cameraCard);
        tintCard(galleryCard);
        tintImageView(cancelImage);

        pictureCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    pictureCard,
                                    AppUtils.translate("Picture", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            // Opening the picture panel hides the signature panel first; a second
                            // tap on the card closes the picture panel again.
                            signatureContainer.setVisibility(View.GONE);
                            if (pictureContainer.getVisibility() == View.VISIBLE) {
                                pictureContainer.setVisibility(View.GONE);
                            } else {
                                pictureContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
        );

        cameraCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    cameraCard,
                                    AppUtils.translate("Camera", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            // startCameraCapture and openGallery both return through
                            // onActivityResult, which stores the scaled image in capturedBitmap
                            // and shows it in parcelImage.
                            startCameraCapture();
                        }
                    }
                }
        );

        galleryCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    galleryCard,
                                    AppUtils.translate("Gallery", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            openGallery();
                        }
                    }
                }
        );

        signatureCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    signatureCard,
                                    AppUtils.translate("Signatures", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            // Mirrors the picture card: the picture panel is hidden, then the
                            // signature panel is toggled.
                            pictureContainer.setVisibility(View.GONE);
                            if (signatureContainer.getVisibility() == View.VISIBLE) {
                                signatureContainer.setVisibility(View.GONE);
                            } else {
                                signatureContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
        );

        clearSignatureButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    clearSignatureButton,
                                    AppUtils.translate("Clear Signature", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            // Clearing the pad fires its onClear callback, which resets
                            // signatureDrawn.
                            signaturePad.clear();
                        }
                    }
                }
        );

        proceedButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    proceedButton,
                                    AppUtils.translate("Bulk pickup/ deliver", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            // When the company requires signatures, submission is blocked with a
                            // message until the pad has been signed. This reads company directly,
                            // so this path relies on loadCompany having found a company.
                            if (
                                    company.getIs_signature_enabled() == 1 &&
                                            !signatureDrawn
                            ) {
                                String msg = AppUtils.translate(
                                        "Signature is required",
                                        JourneyPlanFragment.languageLabels
                                );
                                Toast.makeText(
                                        getActivity(),
                                        msg,
                                        Toast.LENGTH_LONG
                                )
                                        .show();
                            } else {
                                submitMultiOrders();
                            }
                        }
                    }
                }
        );

        tintText(signatureLabel);
        tintText(pictureLabel);
        tintText(proceedButton);
        tintText(cameraLabel);
        tintText(galleryLabel);
        tintText(clearSignatureButton);
    }

    /**
     * Same fetch as the initial load; the refreshed list arrives through onDataLoaded.
     */
    @Override
    public void onRefresh() {
        getApiService().fetchOrders(this, this);
    }

    /**
     * Replaces allOrders with the fetched list and numbers the orders from 1. The orders argument
     * must not be null, because addAll throws on a null collection. openOrders and the adapter are
     * not touched here.
     */
    @Override
    public void onResponse(List<Order> orders, boolean status, String message) {
        if (allOrders != null) {
            allOrders.clear();
        }
        allOrders.addAll(orders);
        for (int i = 0; i < allOrders.size(); i++) {
            allOrders.get(i).setIndexId(i + 1);
        }
    }

    @Override
    public void onCancel() { }

    @Override
    public void onAddressChanged(String address) { }

    /**
     * Rebuilds the open list from the local database, whatever the refresh flag says.
     */
    @Override
    public void onDataLoaded(boolean refreshOrders) {
        reloadOrders();
    }

    /**
     * The from code picks the reaction: 1 opens the order detail dialog, 2 the map dialog for
     * orderMapObject, 3 toggles the order in the bulk selection. Other codes do nothing.
     */
    @Override
    public void onOrderSelected(
            Order order,
            OrderMapObject orderMapObject,
            int actionType,
            int from
    ) {
        if (from == 1) {
            OrderDetailDialog.newInstance(
                    getHostActivity().getSupportFragmentManager(),
                    order,
                    getHostActivity(),
                    getHostActivity(),
                    this,
                    this
            );
        } else if (from == 2) {
            OrderMapDialog.show(
                    getHostActivity().getSupportFragmentManager(),
                    orderMapObject
            );
        } else if (from == 3) {
            // Bulk order pickup / delivery
            if (
                    company != null && company.getIs_accepted() == 1
            ) {
                // When the company's is_accepted flag is 1, only orders that are both accepted and
                // arrived can be selected. Otherwise a message names the first missing step. For
                // other companies any order toggles directly.
                if (
                        order.getIs_accepted_fullfilment_order() == 1 && order.getIs_order_arrived() == 1
                ) {
                    toggleOrderSelection(order);
                } else if (order.getIs_accepted_fullfilment_order() == 0) {
                    Toast.makeText(
                            getActivity(),
                            AppUtils.translate(
                                    "Please accept order first",
                                    JourneyPlanFragment.languageLabels
                            ),
                            Toast.LENGTH_LONG
                    )
                            .show();
                } else if (order.getIs_order_arrived() == 0) {
                    Toast.makeText(
                            getActivity(),
                            AppUtils.translate(
                                    "Please arrive order first",
                                    JourneyPlanFragment.languageLabels
                            ),
                            Toast.LENGTH_LONG
                    )
                            .show();
                } else if (order.getIs_order_pickup() == 0) {
                    Toast.makeText(
                            getActivity(),
                            AppUtils.translate(
                                    "Please pickup order first",
                                    JourneyPlanFragment.languageLabels
                            ),
                            Toast.LENGTH_LONG
                    )
                            .show();
                }
            } else {
                toggleOrderSelection(order);
            }
        }
    }

    /**
     * Status 1001 is ignored; any other status opens the detail dialog for the order.
     */
    @Override
    public void onOrderAction(Order order, int status) {
        if (status != 1001) {
            OrderDetailDialog.newInstance(
                    getHostActivity().getSupportFragmentManager(),
                    order,
                    getHostActivity(),
                    getHostActivity(),
                    this,
                    this
            );
        }
    }

    /**
     * Handles host menu actions by code: 0 refreshes, 1 shows or hides the sort bar, 2 opens the
     * barcode scanner, 3 starts multi-select. Other codes are ignored.
     */
    public void handleMenuAction(int action) {
        switch (action) {
            case 0:
                // Refresh
                if (getActivity() != null) {
                    // The progress dialog is shown only when online, but the fetch is made either
                    // way; sortOrders hides the progress once the list is rebuilt.
                    if (NetworkMonitor.getInstance().isConnected()) {
                        showProgress(
                                getString(R.string.loading),
                                false
                        );
                    }
                    getApiService().fetchOrders(this, this);
                }
                break;
            case 1:
                // Sort
                if (sortFieldLayout != null) {
                    // The slide-down animation starts before the bar is hidden and the slide-up
                    // after it is shown, so the animation plays on a visible view.
                    if (sortFieldLayout.getVisibility() == View.VISIBLE) {
                        sortFieldLayout.startAnimation(slideDownAnimation);
                        sortFieldLayout.setVisibility(View.GONE);
                    } else {
                        sortFieldLayout.setVisibility(View.VISIBLE);
                        sortFieldLayout.startAnimation(slideUpAnimation);
                    }
                }
                break;
            case 2:
                // Scan barcode
                if (getActivity() != null) {
                    // Nothing happens when camera permission is missing; PermissionHelper decides
                    // how that case is handled.
                    if (PermissionHelper.checkCameraPermission(getActivity())) {
                        // The action listener is cleared before the scanner opens; initViews
                        // sets it.
                        getHostActivity().setActionListener(null);
                        startBarcodeScan();
                    }
                }
                break;
            case 3:
                // Multiple selection
                if (openOrders.size() > 0) {
                    // Multi-select needs at least one open order. It starts from an empty
                    // selection, a zero total, a hidden signature panel and a cleared pad, and
                    // both adapters redraw so no row stays marked.
                    multiSelectMode = 1;
                    if (
                            selectedOrders != null && selectedOrders.size() > 0
                    ) {
                        selectedOrders.clear();
                    }
                    subTotalText.setText(AppUtils.localizeText("0.0", languageCode));
                    selectedCountText.setText(
                            AppUtils.localizeText("0", languageCode) + " " + AppUtils.translate(
                                    "orders selected, slide up sheet here",
                                    JourneyPlanFragment.languageLabels
                            )
                    );
                    signatureContainer.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                    signaturePad.clear();
                    multiOrderBottomSheet.setVisibility(View.VISIBLE);
                    if (multiOrderListAdapter != null) {
                        multiOrderListAdapter.notifyDataSetChanged();
                    }
                    if (orderListAdapter != null) {
                        orderListAdapter.notifyDataSetChanged();
                    }
                    String msg = AppUtils.translate(
                            "Select multiple orders",
                            JourneyPlanFragment.languageLabels
                    );
                    Toast.makeText(
                            getActivity(),
                            msg,
                            Toast.LENGTH_LONG
                    )
                            .show();
                }
            default:
                break;
        }
    }

    /**
     * Each fix updates both location fields before the address lookup runs.
     */
    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        currentLocation = location;
        currentLatLng = new LatLng(
                location.getLatitude(),
                location.getLongitude()
        );

        updateDistances();
    }

    /**
     * Starts a reverse address lookup only when online. The result arrives in onAddressChanged,
     * which does nothing here; order distances are recomputed only in applySortedAdapter.
     */
    private void updateDistances() {
        if (NetworkMonitor.getInstance().isConnected()) {
            new AddressLookup(this).lookup(
                    new LatLng(
                            currentLocation.getLatitude(),
                            currentLocation.getLongitude()
                    )
            );
        }
    }

    /**
     * Returns the parsed company primary colour, or 0, which is transparent, when no company or
     * colour is set. A malformed colour string makes Color.parseColor throw.
     */
    private int getPrimaryColor() {
        if (
                company != null && company.getColorPrimary().length() > 0
        ) {
            return Color.parseColor(company.getColorPrimary());
        }
        return 0;
    }

    /**
     * Location.distanceBetween writes metres into results[0], which is divided by 1000; for
     * example 2500 m gives 2.5 km.
     */
    private float distanceKm(
            double lat1,
            double lon1,
            double lat2,
            double lon2
    ) {
        float[] results = new float[2];
        Location.distanceBetween(
                lat1,
                lon1,
                lat2,
                lon2,
                results
        );
        return (results[0] / 1000);
    }

    /**
     * Adds the after-tax value of every item to the parsed shipping fee. For example, items of 10
     * and 5.5 with fee "2" give 17.5. An empty or null fee counts as 0. A fee that cannot be
     * parsed makes the method return 0.0, because the exception skips the item total.
     */
    public static double sumOrderItems(
            List<OrderItem> items,
            String shippingFee
    ) {
        double result = 0.0d, itemsTotal = 0.0d;
        try {
            for (int i = 0; i < items.size(); i++) {
                double price = items.get(i).getFinalPrice();
                double afterTax = items.get(i).getAfterTax();
                itemsTotal += afterTax;
            }
            // The fee must use a dot decimal separator; callers replace commas before passing it.
            if (shippingFee != null && !shippingFee.isEmpty()) {
                result = Double.parseDouble(shippingFee);
            }
            result += itemsTotal;
        } catch (NumberFormatException ex) {
            ex.getLocalizedMessage();
        }
        return result;
    }

    /**
     * Computes the same sum as sumOrderItems: after-tax item values plus the parsed fee, with 0.0
     * on an unparsable fee. getOrderAmount adds destination charges to the result itself.
     */
    public double sumOrderItemsWithDelivery(
            List<OrderItem> items,
            String shippingFee,
            double delivery1
    ) {
        double result = 0.0d, itemsTotal = 0.0d;
        try {
            for (int i = 0; i < items.size(); i++) {
                double price = items.get(i).getFinalPrice();
                double afterTax = items.get(i).getAfterTax();
                itemsTotal += afterTax;
            }
            if (shippingFee != null && !shippingFee.isEmpty()) {
                result = Double.parseDouble(shippingFee);
            }
            result += itemsTotal;
        } catch (NumberFormatException ex) {
            ex.getMessage();
        }
        return result;
    }

    /**
     * Returns the pad's SVG only when a signature was drawn and the pad has been laid out with a
     * non-zero width; otherwise it returns an empty string.
     */
    private String getSignatureData(SignaturePad signaturePad) {
        String signatureData = "";
        if (signatureDrawn) {
            if (signaturePad != null && signaturePad.getWidth() > 0) {
                signatureData = signaturePad.getSignatureSvg();
            }
        }

        return signatureData;
    }

    /**
     * Takes the first company in the database. When there is none, company keeps its current
     * value, which is null on first creation.
     */
    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    /**
     * Sorts openOrders in place by the given type, records it in AppUtils.sortType for the next
     * reload, and then rebuilds the adapter. Types 0 to 6 come from the sort buttons in index
     * order, and 7 has no button here. Distances are stamped onto the orders by applySortedAdapter
     * after the sort, so each sort sees the distances from the previous pass.
     */
    private void sortOrders(int sortingType) {

        if (sortingType == 0) {
            if (openOrders.size() != 0) {
                Collections.sort(
                        openOrders,
                        new OrderIdComparator()
                );
                // Reversing after the comparator gives the opposite of OrderIdComparator's order,
                // as for types 1, 5, 6 and 7.
                Collections.reverse(openOrders);
            }
            if (orderListAdapter != null) {
                orderListAdapter.notifyDataSetChanged();
            }
            Log.d(
                    "Sorting",
                    "----------------------Enter and sort: " + AppUtils.sortType
            );
        } else if (sortingType == 1) {
            Collections.sort(
                    openOrders,
                    new PaymentTermComparator()
            );
            Collections.reverse(openOrders);
            if (orderListAdapter != null) {
                orderListAdapter.notifyDataSetChanged();
            }
        } else if (sortingType == 2) {
            if (this.orderListAdapter != null) {
                Collections.sort(
                        openOrders,
                        new OrderQtyComparator()
                );
                orderListAdapter.notifyDataSetChanged();
            }
        } else if (sortingType == 3) {
            // Type 3 first stores each order's computed amount with computeOrderAmounts so
            // DefaultOrderComparator has values to compare.
            showProgress("Please Wait..", false);
            computeOrderAmounts();
            Collections.sort(
                    openOrders,
                    new DefaultOrderComparator()
            );
            if (orderListAdapter != null) {
                orderListAdapter.notifyDataSetChanged();
                hideProgress();
            }

        } else if (sortingType == 4) {
            sortPhase = 0;
            sortLevel = 2;
            Collections.sort(
                    openOrders,
                    new DistanceComparator()
            );
            if (orderListAdapter != null) {
                orderListAdapter.notifyDataSetChanged();
            }
        } else if (sortingType == 5) {
            sortPhase = 0;
            sortLevel = 1;
            Collections.sort(
                    openOrders,
                    new DistanceComparator()
            );
            Collections.reverse(openOrders);
            if (orderListAdapter != null) {
                orderListAdapter.notifyDataSetChanged();
            }
        } else if (sortingType == 6) {
            // Type 6 gives each locality a random colour before sorting by area; the colours stay
            // on the order objects, so the sort does not mix them up.
            colorByLocality();

            Collections.sort(
                    openOrders,
                    new AreaComparator()
            );

            Collections.reverse(openOrders);
            if (orderListAdapter != null) {
                orderListAdapter.notifyDataSetChanged();
            }
        } else if (sortingType == 7) {

            Collections.sort(
                    openOrders,
                    new AreaComparator()
            );
            Collections.reverse(openOrders);
            if (orderListAdapter != null) {
                orderListAdapter.notifyDataSetChanged();
            }
        }

        // The type is saved before the adapter rebuild so reloadOrders can reapply it after a
        // refresh.
        AppUtils.sortType = sortingType;
        applySortedAdapter(sortingType);
        // Hides any progress shown by the refresh action or by type 3; the adapter is rebuilt
        // before this point.
        hideProgress();
    }

    // Amount to collect for an order; depends on company type, payee and redelivery state
    private String getOrderAmount(Order order) {
        // The amount is returned as text: "" when no rule matches, "0" for nothing to collect, or
        // a number. String.format uses the default locale, so callers replace commas with dots
        // before parsing.
        String amount = "";
        double destinationCharges = 0;
        // Destination charges come from the first item only and count as 0 when there are no items
        // or the value is null or the text "null".
        if (
                order.getOrderItems().size() != 0 && order.getOrderItems().get(0).getDestination_charges() != null &&
                        !order.getOrderItems().get(0).getDestination_charges().equalsIgnoreCase("null")
        ) {
            destinationCharges = Double.parseDouble(
                    AppUtils.normalizeAmount(order
                            .getOrderItems()
                            .get(0)
                            .getDestination_charges()
                    )
            );
        }
        // The payee and redelivery rules apply only to companies whose type name is Courier,
        // Global Courier or eCommerce, in any case. Any other type shows the order's after-tax
        // value as is.
        if (
                company != null && (company
                .getCompany_type()
                .getCompany_type_name()
                .equalsIgnoreCase("Courier") ||
                company
                        .getCompany_type()
                        .getCompany_type_name()
                        .equalsIgnoreCase(
                                "Global Courier"
                        ) ||
                company
                        .getCompany_type()
                        .getCompany_type_name()
                        .equalsIgnoreCase("eCommerce"))
        ) {
            // A payee of null, empty or "null" takes the fallback branch below. Otherwise "S" and
            // "R" select the rules and other payees leave the amount empty.
            if (
                    order.getPayee() != null && !TextUtils.isEmpty(order.getPayee()) &&
                            !order.getPayee().equalsIgnoreCase("null")
            ) {
                // First delivery (redeliver 0): "S" adds a positive payment amount to the items,
                // and "R" adds the cash-on-delivery value. Destination charges are added to either
                // and the result is formatted to two decimals.
                if (order.getIs_redeliver() == 0) {
                    if (order.getPayee().equalsIgnoreCase("S")) {
                        double paymentAmount = 0.0;
                        if (
                                order.getPayment_amount() != null && !order
                                        .getPayment_amount()
                                        .isEmpty() &&
                                        !order
                                                .getPayment_amount()
                                                .equalsIgnoreCase("null")
                        ) {
                            paymentAmount = Double.parseDouble(
                                    order
                                            .getPayment_amount()
                                            .replace(",", ".")
                            );
                        }
                        String orderAmount;
                        // Example: items with after-tax totals 40 and 10 and payment_amount "5,00"
                        // give 55. Destination charges of 3 then make "58.00", shown with a comma
                        // in comma-decimal locales.
                        if (paymentAmount > 0.0) {
                            orderAmount = AppUtils.formatAmount(
                                    sumOrderItems(
                                            order.getOrderItems(),
                                            paymentAmount + ""
                                    )
                            );
                        } else {
                            orderAmount = AppUtils.formatAmount(
                                    sumOrderItems(
                                            order.getOrderItems(),
                                            0 + ""
                                    )
                            );
                        }
                        // The total goes through formatAmount and normalizeAmount before
                        // destination charges are added, so the final value is parsed from text.
                        amount = String.format(
                                "%.2f",
                                Double.parseDouble(
                                        AppUtils.normalizeAmount(orderAmount)
                                ) + destinationCharges
                        );
                    } else if (order.getPayee().equalsIgnoreCase("R")) {
                        String tobeReceivedCod = null;
                        if (
                                order.getTo_be_received_cod() != null && !order
                                        .getTo_be_received_cod()
                                        .equalsIgnoreCase("null") &&
                                        !TextUtils.isEmpty(
                                                order.getTo_be_received_cod()
                                        )
                        ) {
                            tobeReceivedCod = AppUtils.formatAmount(
                                    sumOrderItemsWithDelivery(
                                            order.getOrderItems(),
                                            order
                                                    .getTo_be_received_cod()
                                                    .replace(",", "."),
                                            destinationCharges
                                    )
                            );
                        } else {
                            tobeReceivedCod = AppUtils.formatAmount(
                                    sumOrderItemsWithDelivery(
                                            order.getOrderItems(),
                                            0 + "",
                                            destinationCharges
                                    )
                            );
                        }
                        amount = String.format(
                                "%.2f",
                                Double.parseDouble(
                                        AppUtils.normalizeAmount(tobeReceivedCod)
                                ) + destinationCharges
                        );
                    }
                } else if (order.getIs_redeliver() == 1) {
                    String orderAmountWithDel = "";
                    if (order.getPayee().equalsIgnoreCase("S")) {
                        orderAmountWithDel = AppUtils.formatAmount(
                                sumOrderItemsWithDelivery(
                                        order.getOrderItems(),
                                        0 + "",
                                        destinationCharges
                                )
                        );
                        amount = String.format(
                                "%.2f",
                                Double.parseDouble(
                                        AppUtils.normalizeAmount(orderAmountWithDel)
                                ) + destinationCharges
                        );
                    } else if (order.getPayee().equalsIgnoreCase("R")) {
                        // Redelivery 1 with receiver payee collects nothing.
                        amount = "0";
                    }
                } else if (order.getIs_redeliver() == 2) {
                    String tobeReceivedCod = null;
                    if (order.getPayee().equalsIgnoreCase("S")) {
                        if (
                                order.getTo_be_received_cod() != null && !order
                                        .getTo_be_received_cod()
                                        .equalsIgnoreCase("null") &&
                                        !TextUtils.isEmpty(
                                                order.getTo_be_received_cod()
                                        )
                        ) {
                            // Redelivery 2 with sender payee uses the COD text as is, with commas
                            // turned into dots, and without items or destination charges; a
                            // missing COD gives "0".
                            amount = order
                                    .getTo_be_received_cod()
                                    .replace(",", ".");
                        } else {
                            amount = "0";
                        }
                    } else if (order.getPayee().equalsIgnoreCase("R")) {
                        if (
                                order.getTo_be_received_cod() != null && !order
                                        .getTo_be_received_cod()
                                        .equalsIgnoreCase("null") &&
                                        !TextUtils.isEmpty(
                                                order.getTo_be_received_cod()
                                        )
                        ) {
                            tobeReceivedCod = AppUtils.formatAmount(
                                    sumOrderItemsWithDelivery(
                                            order.getOrderItems(),
                                            order
                                                    .getTo_be_received_cod()
                                                    .replace(",", "."),
                                            destinationCharges
                                    )
                            );
                        } else {
                            tobeReceivedCod = AppUtils.formatAmount(
                                    sumOrderItemsWithDelivery(
                                            order.getOrderItems(),
                                            0 + "",
                                            destinationCharges
                                    )
                            );
                        }
                        amount = String.format(
                                "%.2f",
                                Double.parseDouble(
                                        AppUtils.normalizeAmount(tobeReceivedCod)
                                ) + destinationCharges
                        );
                    }
                }
            } else {
                // Without a usable payee, redeliver 0 and 1 both give item total plus destination
                // charges. Redeliver 2 takes the raw COD value or "0", and any other redeliver
                // value leaves the amount empty.
                if (order.getIs_redeliver() == 0) {
                    amount = String.format(
                            "%.2f",
                            Double.parseDouble(
                                    AppUtils.normalizeAmount(
                                            AppUtils.formatAmount(
                                                    sumOrderItems(
                                                            order.getOrderItems(),
                                                            0 + ""
                                                    )
                                            )
                                    )
                            ) + destinationCharges
                    );
                } else if (order.getIs_redeliver() == 1) {
                    amount = String.format(
                            "%.2f",
                            Double.parseDouble(
                                    AppUtils.normalizeAmount(
                                            AppUtils.formatAmount(
                                                    sumOrderItemsWithDelivery(
                                                            order.getOrderItems(),
                                                            0 + "",
                                                            destinationCharges
                                                    )
                                            )
                                    )
                            ) + destinationCharges
                    );
                } else if (order.getIs_redeliver() == 2) {
                    if (
                            order.getTo_be_received_cod() != null && !order
                                    .getTo_be_received_cod()
                                    .equalsIgnoreCase("null") &&
                                    !TextUtils.isEmpty(
                                            order.getTo_be_received_cod()
                                    )
                    ) {
                        amount = order
                                .getTo_be_received_cod()
                                .replace(",", ".");
                    } else {
                        amount = "0";
                    }
                }
            }
        } else {
            // Concatenating with "" turns the after-tax value into text without the two-decimal
            // formatting used above.
            amount = order.getAfterTax() + "";
        }
        return amount;
    }

    /**
     * Linear scan that returns the first customer whose order id matches, or null when none does.
     */
    private Customer findCustomerByOrderId(long id) {
        for (int i = 0; i < customers.size(); i++) {
            if (id == customers.get(i).getOrder_id()) {
                return customers.get(i);
            }
        }
        return null;
    }

    /**
     * Distance in whole kilometres from the current position to the order's relevant point;
     * returns 0 when there are no open orders. Pickup orders use the pickup point on redelivery 1
     * and the receiver point on redelivery 2. Other orders use their first order company's
     * location, or the loaded company's country location.
     */
    private float computeOrderDistance(Order order) {

        // currentLatLng is refreshed from currentLocation on each call, so orders stamped in one
        // pass share the latest fix.
        if (openOrders.size() > 0) {
            // Find updated location
            if (currentLocation != null) {
                currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            }
            LatLng endPoint = null;
            // A missing or empty pickup latitude turns the end point into 0,0; the longitude is
            // parsed only when the latitude is present.
            if (order.getIspickup() == 1 && order.getIs_redeliver() == 1) {
                if (
                        order.getPickup_latitude() != null && !order
                                .getPickup_latitude()
                                .isEmpty()
                ) {
                    endPoint = new LatLng(
                            Double.parseDouble(
                                    order.getPickup_latitude()
                            ),
                            Double.parseDouble(
                                    order.getPickup_longitude()
                            )
                    );
                } else {
                    endPoint = new LatLng(
                            0.0,
                            0.0
                    );
                }
            } else if (order.getIspickup() == 1 && order.getIs_redeliver() == 2) {
                if (
                        order.getReceiver_latitude() != null && !order
                                .getReceiver_latitude()
                                .isEmpty()
                ) {
                    endPoint = new LatLng(
                            Double.parseDouble(
                                    order.getReceiver_latitude()
                            ),
                            Double.parseDouble(order.getReceiver_longitude())
                    );
                } else {
                    endPoint = new LatLng(
                            0.0,
                            0.0
                    );
                }
            } else {
                // Use the order's company location if present, else the company's country location
                if (
                        order.getOrder_company() != null &&
                                order.getOrder_company().size() > 0
                ) {
                    // Latitude and longitude strings are parsed as doubles; text that does not
                    // parse throws NumberFormatException out of this method.
                    endPoint = new LatLng(
                            Double.parseDouble(
                                    order
                                            .getOrder_company()
                                            .get(0)
                                            .getLatitude()
                            ),
                            Double.parseDouble(
                                    order
                                            .getOrder_company()
                                            .get(0)
                                            .getLongitude()
                            )
                    );
                } else {
                    endPoint = new LatLng(
                            Double.parseDouble(
                                    company.getCompanyObject().getCountry_lat()
                            ),
                            Double.parseDouble(
                                    company.getCompanyObject().getCountry_lng()
                            )
                    );
                }
            }


            Location locationA = new Location("point A");

            // Without a location fix the start point is 0,0, so distances are then measured from
            // that point.
            if (currentLatLng != null) {
                locationA.setLatitude(currentLatLng.lat);
                locationA.setLongitude(currentLatLng.lng);
            } else {
                locationA.setLatitude(0.0);
                locationA.setLongitude(0.0);
            }

            Location locationB = new Location("point B");

            locationB.setLatitude(endPoint.lat);
            locationB.setLongitude(endPoint.lng);

            DecimalFormat df = new DecimalFormat("#.##");

            // distanceTo gives metres; roundDistance makes the kilometres a whole number.
            float distance = (locationA.distanceTo(locationB)) / 1000;

            Log.d("ORDistance", "-----------------------------Distance List: " + roundDistance(distance));
            // The int from roundDistance is turned into a float through its text form, so the
            // result is a whole number such as 12.0.
            return (Float.parseFloat(
                    roundDistance(distance) + ""
            ));
        }

        return 0;
    }

    /**
     * Maps a payment type name, in any case, to the numeric id sent with a finalized order: Cash
     * 1, Cheque 2, Personal Credit 3, Company Credit 4, Coupon Book 5. Any other name gives 0.
     */
    private int paymentTypeId(String name) {
        if (name.equalsIgnoreCase("Cash")) {
            return 1;
        } else if (name.equalsIgnoreCase("Cheque")) {
            return 2;
        } else if (name.equalsIgnoreCase("Personal Credit")) {
            return 3;
        } else if (name.equalsIgnoreCase("Company Credit")) {
            return 4;
        } else if (name.equalsIgnoreCase("Coupon Book")) {
            return 5;
        }
        return 0;
    }

    /**
     * Rounds to the nearest whole kilometre, with exact halves going down. For 2.3, 2.8 truncates
     * to 2 and is returned. For 2.7, 3.2 truncates to 3. For 2.5, 3.0 gives a zero remainder, so
     * the truncated input 2 is returned instead of 3.
     */
    public static int roundDistance(float distancef) {
        Float distanceRound = distancef + 0.5f;
        int distanceRoundInt = (int) (distanceRound.floatValue());
        Float diff = distanceRound - distanceRoundInt;
        // diff is the fractional part of the shifted value and lies in [0, 1), so this test is
        // true only when that part is exactly 0.
        if (diff % 2 == 0) {
            return (int) distancef;
        } else {
            return distanceRoundInt;
        }
    }

    /**
     * Returns the first open order whose tracking number matches, ignoring case. An empty or null
     * tracking number returns null without a message. An unmatched one shows "Package not found"
     * and returns null.
     */
    private Order findOrderByTracking(String trackingNumber) {
        Order order = null;
        boolean orderFound = false;
        if (
                trackingNumber != null && !TextUtils.isEmpty(trackingNumber)
        ) {
            for (int i = 0; i < openOrders.size(); i++) {
                order = openOrders.get(i);
                if (
                        order.getTracking_no().equalsIgnoreCase(
                                trackingNumber
                        )
                ) {
                    orderFound = true;
                    break;
                }
            }
            // order still holds the last scanned order at this point, so it is reset to keep a
            // failed search from returning it.
            if (!orderFound) {
                order = null;
                String msg = AppUtils.translate(
                        "Package not found",
                        JourneyPlanFragment.languageLabels
                );
                Toast.makeText(
                        getActivity(),
                        msg,
                        Toast.LENGTH_LONG
                )
                        .show();
            }
        }
        return order;
    }

    /**
     * Every open order gets the sort type and a fresh distance, then a new adapter is set on the
     * list. The adapter is rebuilt only while attached to an activity with a company loaded.
     * Otherwise the list keeps its previous adapter.
     */
    private void applySortedAdapter(int sortingType) {
        // Each order is stamped with the sort type, which the adapter may use for display, and
        // with a distance freshly computed from the current fix.
        for (int i = 0; i < openOrders.size(); i++) {
            openOrders.get(i).setSorting_type(sortingType);
            openOrders
                    .get(i)
                    .setOrder_distance(
                            computeOrderDistance(openOrders.get(i))
                    );
        }

        // The stamping above happens even when the adapter is not rebuilt, so the orders always
        // carry the latest sort type and distance.
        if (getActivity() != null) {
            if (company != null) {
                orderListAdapter = new OrderAdapter(
                        getActivity(), getHostActivity(),
                        openOrders,
                        savedState, company, this, getDatabase().getProducts(), JourneyPlanFragment.languageLabels
                );
                // Assign adapter to ListView
                mainListView.setAdapter(orderListAdapter);
                if (openOrders.size() == 0) {
                    String msg = AppUtils.translate(
                            "No open orders available for Journey Plan",
                            JourneyPlanFragment.languageLabels
                    );
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Opens the scanner; its result returns to onActivityResult under request code 103.
     */
    private void startBarcodeScan() {
        Intent intent = new Intent(
                getActivity(),
                BarCodeScannerActivity.class
        );
        startActivityForResult(
                intent,
                103
        );
    }

    /**
     * Without an output URI the camera returns a small bitmap in the result's "data" extra, which
     * onActivityResult reads.
     */
    private void startCameraCapture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(
                takePictureIntent,
                requestCaptureImage
        );
    }

    /**
     * Rebuilds allOrders from the local database, attaches customers when possible, splits open
     * from completed orders, and reapplies the saved sort type. That sort also rebuilds the
     * adapter.
     */
    private void reloadOrders() {
        if (allOrders != null) {
            allOrders.clear();
        }

        allOrders.addAll(getDatabase().getOrders());

        if (allOrders.size() != 0) {
            customers.clear();
            customers.addAll(settings.getCustomers());
            // Customers are matched by order id only when there is one customer per order.
            // Otherwise only the 1-based index ids are set.
            if (
                    customers.size() == allOrders.size()
            ) {
                for (int i = 0; i < allOrders.size(); i++) {
                    allOrders.get(i).setIndexId(i + 1);
                    allOrders
                            .get(i)
                            .setCustomer(
                                    findCustomerByOrderId(
                                            allOrders.get(i).getId()
                                    )
                            );
                }
            } else {
                for (int i = 0; i < allOrders.size(); i++) {
                    allOrders.get(i).setIndexId(i + 1);
                }
            }
        }
        openOrders.clear();
        completedOrders.clear();
        for (int j = 0; j < allOrders.size(); j++) {
            Order tempOrder = allOrders.get(j);
            // An order counts as completed when its status id is 3 or 9 or its status name is
            // "Delivered". Every other order, including unknown statuses, goes to the open list.
            if (
                    tempOrder.getStatus().getId() == 3 ||
                            tempOrder.getStatus().getId() == 9 ||
                            tempOrder
                                    .getStatus()
                                    .getName()
                                    .equalsIgnoreCase(
                                            "Delivered"
                                    )
            ) {
                completedOrders.add(tempOrder);
            } else {
                openOrders.add(tempOrder);
            }
        }
        // AppUtils.sortType is 0 after onCreate and is updated by each sortOrders call.
        sortOrders(AppUtils.sortType);
    }

    /**
     * Adds the order to the shared selection or removes it, then refreshes the count text, the
     * sheet list and the bottom panel. It then rebuilds the total from getOrderAmount for every
     * selected order. Only the toggled order gets its received payment set; a removed order is no
     * longer in the list, so it gets none.
     */
    private void toggleOrderSelection(Order order) {
        if (selectedOrders != null) {
            // Membership uses Order.equals, so a different instance that equals a selected order
            // removes it.
            if (selectedOrders.contains(order)) {
                selectedOrders.remove(order);
            } else {
                selectedOrders.add(order);
            }
            selectedCountText.setText(
                    AppUtils.localizeText(
                            String.valueOf(selectedOrders.size()),
                            languageCode
                    ) + " " + AppUtils.translate(
                            "orders selected, slide up sheet here",
                            JourneyPlanFragment.languageLabels
                    )
            );
            multiOrderListAdapter.notifyDataSetChanged();
            if (selectedOrders.size() > 0) {
                bottomPanel.setVisibility(View.VISIBLE);
            } else {
                bottomPanel.setVisibility(View.GONE);
            }

            double grandTotal = 0;
            for (int i = 0; i < selectedOrders.size(); i++) {
                try {
                    Order selectedOrder = selectedOrders.get(i);
                    String orderAmount = getOrderAmount(
                            selectedOrder
                    ).replace(",", ".");
                    // Example: amounts "12.50" and "7,25" become 12.5 and 7.25, so the total is
                    // 19.75.
                    double orderAmountDouble = Double.parseDouble(
                            orderAmount
                    );
                    if (selectedOrder.getId() == order.getId()) {
                        selectedOrder.setReceivedPayment(
                                orderAmountDouble
                        );
                    }
                    grandTotal = grandTotal + orderAmountDouble;
                } catch (NumberFormatException ex) {
                    ex.getLocalizedMessage();
                }
            }

            subTotalText.setText(
                    AppUtils.localizeText(String.valueOf(grandTotal), languageCode)
            );
        }
    }

    /**
     * Leaves multi-select: clears the shared selection, zeroes the texts, hides the panel and
     * sheet, drops the picture, and fetches orders again. The signature pad is not cleared here;
     * menu action 3 clears it when multi-select starts again.
     */
    private void resetSelection() {
        multiSelectMode = 0;
        if (selectedOrders != null && selectedOrders.size() > 0) {
            selectedOrders.clear();
        }
        subTotalText.setText(AppUtils.localizeText("0.0", languageCode));
        selectedCountText.setText(
                AppUtils.localizeText("0", languageCode) + " " + AppUtils.translate(
                        "orders selected, slide up sheet here",
                        JourneyPlanFragment.languageLabels
                )
        );
        bottomPanel.setVisibility(View.GONE);
        if (multiOrderListAdapter != null) {
            multiOrderListAdapter.notifyDataSetChanged();
        }
        if (orderListAdapter != null) {
            orderListAdapter.notifyDataSetChanged();
        }
        // The sheet is collapsed before it is hidden, so it opens collapsed the next time
        // multi-select starts.
        bottomSheetBehavior.setState(
                BottomSheetBehavior.STATE_COLLAPSED
        );
        multiOrderBottomSheet.setVisibility(View.GONE);
        capturedBitmap = null;
        parcelImage.setImageBitmap(null);
        getApiService().fetchOrders(this, this);
    }

    /**
     * Builds one MultiOrderDTO from the selection and sends it with the signature, picture and a
     * final position. Nothing is sent offline. The selection is reset only when the server reports
     * success with a non-null result; otherwise it is kept for another try.
     */
    private void submitMultiOrders() {

        if (NetworkMonitor.getInstance().isConnected()) {
            showProgress(
                    getString(R.string.loading),
                    false
            );

            // A load id is sent only when the company has loadouts enabled; otherwise it is 0.
            long loadId = 0;
            if (
                    company != null && company.getIsLoadoutEnabled() == 1
            ) {
                loadId = getDatabase().getLoadoutId();
            }
            // The saved coordinates act as a reference point: with a fix more than 3 km from it,
            // they are sent as the final position. For example, a fix 5 km away sends the saved
            // point, and one 1 km away sends the fix. Without a fix the distance stays 0 and the
            // final fields keep their earlier values.
            double companyLatitude = settings.getSavedLatitude();
            double companyLongitude = settings.getSavedLongitude();
            float distanceKm = 0;
            if (currentLocation != null) {
                distanceKm = distanceKm(
                        companyLatitude,
                        companyLongitude,
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude()
                );
            }

            if (distanceKm > 3) {
                finalLatitude = companyLatitude;
                finalLongitude = companyLongitude;
            } else {
                if (currentLocation != null) {
                    finalLatitude = currentLocation.getLatitude();
                    finalLongitude = currentLocation.getLongitude();
                }
            }

            finalAddress = null;
            List<OrderFinalizeObject> orderFinalizeObjects = new ArrayList<OrderFinalizeObject>();
            if (selectedOrders.size() > 0) {
                for (int i = 0; i < selectedOrders.size(); i++) {
                    Order o = selectedOrders.get(i);
                    // The payment type goes from category id to a name via AppUtils, then to a
                    // numeric id via paymentTypeId. A name with no match, or an order without a
                    // customer, sends "0".
                    String typeId = "0";
                    if (o.getCustomer() != null) {
                        typeId = "" +
                            paymentTypeId(
                                    AppUtils.getPaymentTypeName(
                                            (int) o
                                                    .getCustomer()
                                                    .getCustomerCategory()
                                                    .getId()
                                    )
                            );
                    }
                    // Only the first selected order sets the address: its pickup address when
                    // redeliver is 1, otherwise its receiver address. The field is cleared before
                    // each submission.
                    if (finalAddress == null) {
                        if (o.getIs_redeliver() == 1) {
                            finalAddress = o.getPickup_address();
                        } else {
                            finalAddress = o.getReceiver_address();
                        }
                    }

                    OrderFinalizeObject obj = new OrderFinalizeObject();
                    obj.setIs_online_payment("0");
                    obj.setLoad_id("" + loadId);
                    obj.setOrder_id("" + o.getId());
                    // The amount sent is the received payment set by toggleOrderSelection or
                    // edited through onPaymentChanged, not a fresh getOrderAmount.
                    obj.setAmount("" + o.getReceivedPayment());
                    obj.setType("" + typeId);
                    obj.setPayment_token("");
                    obj.setCustomer_password("");
                    obj.setPayment_transaction_id("");
                    obj.setPayment_currency("");
                    obj.setCheck("");
                    obj.setCard_num("");
                    obj.setCard_cvv("");
                    obj.setExp_month("");
                    obj.setExp_year("");
                    obj.setMobile_order_status(
                            "" + o.getMobile_order_status()
                    );
                    obj.setSkip_reason("0");
                    obj.setNotes("");
                    orderFinalizeObjects.add(obj);
                }
            }

            MultiOrderDTO multiOrder = new MultiOrderDTO();
            Gson gson = new Gson();

            multiOrder.setMultiOrders(orderFinalizeObjects);
            multiOrder.setFinal_address(finalAddress);
            multiOrder.setFinal_latitude("" + finalLatitude);
            multiOrder.setFinal_longitude("" + finalLongitude);
            // An empty string is sent when the pad was not signed or has no width.
            multiOrder.setSignature(getSignatureData(signaturePad));

            String strImage = "";
            // The image is base64 from AppUtils with a PNG data URI prefix; an empty string is
            // sent when no picture was taken.
            if (capturedBitmap != null) {
                strImage = AppUtils.encodeBase64(capturedBitmap);
                strImage = "data:image/png;base64," + strImage;
            }

            Log.d(
                    "ImageString",
                    "----------------------Image: " + strImage
            );
            multiOrder.setDelivery_picture(strImage);

            getApiService().finalizeMultiOrders(
                    multiOrder,
                    new ResponseCallback<Object>() {
                        @Override
                        public void onResponse(
                                Object object,
                                boolean status,
                                String message
                        ) {
                            hideProgress();
                            // Failed responses only hide the progress, so the selection, signature
                            // and picture stay for another attempt.
                            if (status && object != null) {
                                if (getActivity() != null) {
                                    String msg = AppUtils.translate(
                                            "Order Completed",
                                            JourneyPlanFragment.languageLabels
                                    );
                                    Toast.makeText(
                                            getActivity(),
                                            msg,
                                            Toast.LENGTH_LONG
                                    )
                                            .show();
                                }
                                resetSelection();
                            }
                        }
                    }
            );
        } else {
            Toast.makeText(
                    getActivity(),
                    getString(R.string.no_internet),
                    Toast.LENGTH_SHORT
            )
                    .show();
        }
    }

    /**
     * Applies the company button colour as the view background; without a company or colour the
     * layout's background stays.
     */
    private void tintBackground(View v) {
        if (
                company != null && company
                        .getButtonsBackgroundColour()
                        .length() > 0
        ) {
            v.setBackgroundColor(
                    Color.parseColor(
                            company.getButtonsBackgroundColour()
                    )
            );
        }
    }

    /**
     * Tints the icon with the company button colour so it matches the tinted cards.
     */
    private void tintImageView(ImageView imageView) {
        if (
                company != null && company
                        .getButtonsBackgroundColour()
                        .length() > 0
        ) {
            ImageViewCompat.setImageTintList(
                    imageView,
                    ColorStateList.valueOf(
                            Color.parseColor(
                                    company.getButtonsBackgroundColour()
                            )
                    )
            );
        }
    }

    /**
     * Cards take the company button colour; the unchecked parseColor throws on a malformed string.
     */
    private void tintCard(CardView v) {
        if (
                company != null && company
                        .getButtonsBackgroundColour()
                        .length() > 0
        ) {
            v.setCardBackgroundColor(
                    Color.parseColor(
                            company.getButtonsBackgroundColour()
                    )
            );
        }
    }

    /**
     * Text takes the company primary text colour when one is set, so it stays readable on the
     * tinted cards.
     */
    private void tintText(TextView v) {
        if (
                company != null && company
                        .getPrimaryTextColour()
                        .length() > 0
        ) {
            v.setTextColor(
                    Color.parseColor(
                            company.getPrimaryTextColour()
                    )
            );
        }
    }

    /**
     * Restores the previous button to primary-colour text on a clear background, over the bar's
     * button colour. Then it gives the new button the primary colour on white and remembers it as
     * selected.
     */
    private void selectSortButton(Button button, Button selectedButton) {
        button.setTextColor(getPrimaryColor());
        button.setBackgroundColor(0);
        // Change compound drawable color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setCompoundDrawableTintList(
                    ColorStateList.valueOf(
                            getPrimaryColor()
                    )
            );
        }
        selectedButton.setTextColor(getPrimaryColor());
        selectedButton.setCompoundDrawableTintList(
                ColorStateList.valueOf(getPrimaryColor())
        );
        selectedButton.setBackgroundColor(
                getResources().getColor(R.color.white)
        );
        selectedSortButton = selectedButton;
    }

    /**
     * Stores each open order's collect amount as a number for DefaultOrderComparator. Commas
     * become dots first, and an empty amount counts as 0. A non-empty non-numeric amount throws
     * out of the loop.
     */
    private void computeOrderAmounts() {
        if (openOrders.size() > 0) {
            for (int i = 0; i < openOrders.size(); i++) {
                Order currentOrder = openOrders.get(i);
                String amountText = getOrderAmount(currentOrder).replace(",", ".");
                double orderAmount = TextUtils.isEmpty(amountText) ? 0 : Double.parseDouble(
                        amountText
                );
                currentOrder.setOrder_amount_sorting(orderAmount);
            }
        }
    }

    /**
     * Records an edited payment on the matching selected order, then rebuilds the total from the
     * received payments of all selected orders. toggleOrderSelection, in contrast, totals
     * getOrderAmount values. paidAmount must parse as a double or this throws.
     */
    @Override
    public void onPaymentChanged(long orderId, String paidAmount) {
        if (selectedOrders.size() > 0) {
            for (int i = 0; i < selectedOrders.size(); i++) {
                Order currentOrder = selectedOrders.get(i);
                if (orderId == currentOrder.getId()) {
                    currentOrder.setReceivedPayment(
                            Double.parseDouble(paidAmount)
                    );
                    break;
                }
            }
            double grandTotal = 0;
            for (int i = 0; i < selectedOrders.size(); i++) {
                grandTotal =
                        grandTotal + selectedOrders.get(i).getReceivedPayment();
            }
            subTotalText.setText(
                    AppUtils.localizeText(String.valueOf(grandTotal), languageCode)
            );
        }
    }

    /**
     * Runs before the views are built: it resets the static multi-select mode and sort type, keeps
     * the saved state, and loads company and settings. It also creates the push receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Both statics survive earlier instances, so each new fragment starts unselected and
        // sorted by type 0.
        multiSelectMode = 0;
        AppUtils.sortType = 0;
        savedState = savedInstanceState;
        startLocationUpdates();
        loadCompany();
        settings = new AppPreferences(getActivity());
        languageCode = settings.getLanguage(getActivity());

        // The receiver is created here, registered in onResume and unregistered in onPause and
        // onDestroyView.
        pushReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Only the "pushNotification" action is handled, which is also the only
                        // action in the filter registered in onResume.
                        String action = intent.getAction();

                        // checking for type intent filter
                        if (action.equals(
                                "pushNotification"
                        )) {
                            // new push message is received
                            String title = intent.getStringExtra("title");
                            // The toast shows the order id from the extras; the title extra is
                            // read but not shown.
                            String orderId = intent.getStringExtra("id");
                            String msg = AppUtils.translate(
                                    "New order #",
                                    JourneyPlanFragment.languageLabels
                            ) +
                                    " " +
                                    orderId +
                                    AppUtils.translate(
                                            "has been added in your list",
                                            JourneyPlanFragment.languageLabels
                                    );
                            Toast.makeText(
                                    getActivity(),
                                    msg,
                                    Toast.LENGTH_LONG
                            )
                                    .show();
                            // Refresh
                            openOrders.clear();
                            // The open list is emptied and redrawn before the fetch so the old
                            // rows disappear until the reload rebuilds them.
                            if (orderListAdapter != null) {
                                orderListAdapter.notifyDataSetChanged();
                            }
                            getApiService()
                                    .fetchOrders(
                                            JourneyPlanFragment4.this,
                                            JourneyPlanFragment4.this
                                    );
                        }
                    }
                };
    }

    /**
     * Unregisters the receiver again. LocalBroadcastManager ignores a receiver that is not
     * registered, so the call after onPause has no effect.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // NotificationHelper.enabled is true only from onResume until this view is destroyed.
        NotificationHelper.enabled = false;
        LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(pushReceiver);
    }

    /**
     * Groups open orders by locality, with a null locality as its own group. Each group gets one
     * random opaque colour, and every order in it is marked with sort type 6. Indexes are taken
     * before the area sort, but the colour is stored on the order object, so it follows the order
     * after sorting.
     */
    private void colorByLocality() {
        Map<String, List<Integer>> locationArray = new HashMap<>();
        locationArray.clear();
        for (int i = 0; i < openOrders.size(); i++) {
            if (locationArray.get(openOrders.get(i).getLocality()) != null) {
                List<Integer> tempArray = locationArray.get(openOrders.get(i).getLocality());
                tempArray.add(i);
                locationArray.put(
                        openOrders.get(i).getLocality(),
                        tempArray
                );
            } else {
                List<Integer> tempArray = new ArrayList<>();
                tempArray.add(i);
                locationArray.put(
                        openOrders.get(
                                i
                        ).getLocality(), tempArray);
            }
        }
        // A new Random per locality gives each group an independent colour, and two localities can
        // still get similar colours.
        for (String key : locationArray.keySet()) {
            List<Integer> stringList = locationArray.get(key);
            Random rnd = new Random();
            int color = Color.argb(
                    255,
                    rnd.nextInt(256),
                    rnd.nextInt(256),
                    rnd.nextInt(256)
            );
            for (int i = 0; i < stringList.size(); i++) {
                int index = stringList.get(i);
                openOrders.get(index).setBgColor(color);
                openOrders.get(index).setSorting_type(6);
            }
        }
    }

    /**
     * Registers the push receiver and enables NotificationHelper while the fragment is visible. A
     * scan matched in onActivityResult opens its detail dialog here, once the fragment is back in
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(
                        pushReceiver,
                        new IntentFilter("pushNotification")
                );
        NotificationHelper.enabled = true;
        if (scanPending && scannedOrder != null) {
            scanPending = false;
            OrderDetailDialog.newInstance(
                    getHostActivity().getSupportFragmentManager(),
                    scannedOrder,
                    getHostActivity(),
                    getHostActivity(),
                    this,
                    this
            );
        }
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Push messages are not handled while the fragment is paused; onResume registers the receiver
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(pushReceiver);
    }

    /**
     * Opens the system image picker for external media; the chosen URI comes back under
     * requestPickImage.
     */
    public void openGallery() {
        Intent pickPhoto = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        );
        startActivityForResult(pickPhoto, requestPickImage);
    }

    /**
     * Dispatches by request code: 103 is the barcode scanner, requestPickImage the gallery,
     * requestCaptureImage the camera. Each result is stored for later use, not acted on here.
     */
    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        );

        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Any exception while reading the scan, including a null data intent, is
                    // caught, and the scan is dropped without a message.
                    if (data.hasExtra("scanned_data")) {
                        String trackingData = data.getStringExtra("scanned_data");
                        scannedOrder = findOrderByTracking(trackingData);
                        if (scannedOrder != null) {
                            scanPending = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A cancelled scan shows the same message as an unmatched tracking number.
            if (resultCode == Activity.RESULT_CANCELED) {
                String msg = AppUtils.translate(
                        "Package not found",
                        JourneyPlanFragment.languageLabels
                );
                Toast.makeText(
                        getActivity(),
                        msg,
                        Toast.LENGTH_LONG
                )
                        .show();
            }
        } else if (requestCode == requestPickImage) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    final Uri imageUri = data.getData();
                    capturedBitmap = MediaStore.Images.Media.getBitmap(
                            getActivity().getContentResolver(),
                            imageUri
                    );
                    // The image is scaled with AppUtils.scaleBitmap and a size of 150 before it is
                    // shown and later encoded.
                    capturedBitmap = AppUtils.scaleBitmap(
                            capturedBitmap,
                            150
                    );
                    parcelImage.setImageBitmap(capturedBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(
                        getActivity(),
                        "User did not select anything.",
                        Toast.LENGTH_LONG
                )
                        .show();
            }
        } else if (requestCode == requestCaptureImage) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The thumbnail comes from the "data" extra because startCameraCapture sets no
                // output URI.
                capturedBitmap = (Bitmap) data.getExtras().get("data");
                capturedBitmap = AppUtils.scaleBitmap(
                        capturedBitmap,
                        150
                );
                try {
                    // The scaled bitmap is saved as a JPEG and read back from that file. If saving
                    // or reading fails, the IOException is caught and the scaled bitmap is kept.
                    String imagePath = saveBitmapToFile(capturedBitmap);
                    Uri savedImageURI = Uri.fromFile(
                            new File(imagePath)
                    );
                    capturedBitmap = MediaStore.Images.Media.getBitmap(
                            getActivity().getContentResolver(),
                            savedImageURI
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                parcelImage.setImageBitmap(capturedBitmap);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(
                        getActivity(),
                        "User did not select anything.",
                        Toast.LENGTH_LONG
                )
                        .show();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a "Mile" folder on external storage. The file
     * is named after the current time in milliseconds, so saves in different milliseconds do not
     * collide. The media scanner is told about the file, and the absolute path is returned, or ""
     * when writing fails.
     */
    public String saveBitmapToFile(Bitmap b) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(
                Bitmap.CompressFormat.JPEG,
                90,
                bytes
        );
        File file = new File(
                Environment.getExternalStorageDirectory() +
                        "/Mile"
        );
        // mkdirs also creates missing parent folders; its result is not checked, so a failure
        // shows up when the file is created.
        if (!file.exists()) {
            file.mkdirs();
        }
        String filePath = "";
        File f = null;
        try {
            f = new File(
                    file,
                    Calendar.getInstance().getTimeInMillis() + ".jpg"
            );
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            MediaScannerConnection.scanFile(
                    getActivity(),
                    new String[] { f.getPath() },
                    new String[] { "image/jpeg" },
                    null
            );
            Log.d(
                    "ImagePath",
                    "File " + "Saved::--->" + f.getAbsolutePath()
            );
            filePath = f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return filePath;
    }

    /**
     * Bottom sheet taps toggle the sheet. Sort button taps need a connection, otherwise
     * OfflineDialog is shown. In hint mode a button only shows its hint; otherwise it is
     * highlighted and sortOrders runs with its index.
     */
    @Override
    public void onClick(View v) {
        if (v == multiOrderBottomSheet) {
            toggleBottomSheet();
        } else {
            // The online check covers every sort button, including sorts that work only on orders
            // already loaded.
            if (AppUtils.isOnline(getActivity())) {
                switch (v.getId()) {
                    case R.id.btn_order_amount_sort:
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    sortButtons[0],
                                    AppUtils.translate("Plan", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            selectSortButton(
                                    selectedSortButton,
                                    sortButtons[0]
                            );
                            sortOrders(0);
                        }
                        break;
                    case R.id.btn_payment_term_sort:
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    sortButtons[1],
                                    AppUtils.translate("Plan", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            selectSortButton(
                                    selectedSortButton,
                                    sortButtons[1]
                            );
                            sortOrders(1);
                        }
                        break;
                    case R.id.btn_avl_qty_sort:
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    sortButtons[2],
                                    AppUtils.translate("Plan", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            selectSortButton(
                                    selectedSortButton,
                                    sortButtons[2]
                            );
                            sortOrders(2);
                        }
                        break;
                    case R.id.btn_order_qty_sort:
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    sortButtons[3],
                                    AppUtils.translate("Plan", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            selectSortButton(
                                    selectedSortButton,
                                    sortButtons[3]
                            );
                            sortOrders(3);
                        }
                        break;
                    case R.id.btn_far_sort:
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    sortButtons[4],
                                    AppUtils.translate("Farthest", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            selectSortButton(
                                    selectedSortButton,
                                    sortButtons[4]
                            );
                            sortOrders(4);
                        }
                        break;
                    case R.id.btn_close_sort:
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    sortButtons[5],
                                    AppUtils.translate("Closest", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            selectSortButton(
                                    selectedSortButton,
                                    sortButtons[5]
                            );
                            sortOrders(5);
                        }
                        break;
                    case R.id.btn_area_sort:
                        if (settings.isHintEnabled(
                                getActivity()
                        )) {
                            getHostActivity().showHint(
                                    sortButtons[6],
                                    AppUtils.translate("Area", JourneyPlanFragment.languageLabels)
                            );

                        } else {
                            selectSortButton(
                                    selectedSortButton,
                                    sortButtons[6]
                            );
                            sortOrders(6);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                OfflineDialog.show(getActivity());
            }
        }
    }

    /**
     * Any state other than expanded, such as collapsed or dragging, expands the sheet; only an
     * expanded sheet collapses.
     */
    public void toggleBottomSheet() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(
                    BottomSheetBehavior.STATE_EXPANDED
            );
        } else {
            bottomSheetBehavior.setState(
                    BottomSheetBehavior.STATE_COLLAPSED
            );
        }
    }
}
