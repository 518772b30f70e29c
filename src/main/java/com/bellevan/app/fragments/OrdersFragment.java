/*
 * Shows a delivery driver's order list and runs every action taken on an order: accepting,
 * notifying, pickup, collecting, delivering or skipping with payment and signature, returning
 * items, printing, and opening a route. Orders arrive from the API in onResponse or from the local
 * database in onDataLoaded. Both paths copy the list into allOrders and call onOrdersSorted, which
 * rebuilds orderList, the adapter's backing list, with open orders sorted first and finished ones
 * after. Location updates fill the static currentLatitude and currentLongitude, and an
 * AddressLookup fills currentAddress; these three go with each status call to the server. Static
 * fields such as hasOrderAlert, currentCompany, the subtotal and total views and the area lists
 * are shared by all instances, so a factory method or a dialog can set state that a later call
 * reads. onCreate must load currentCompany before initViews and the dialogs read its colours and
 * feature flags.
 */
package com.bellevan.app.fragments;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.BaseApplication;
import com.bellevan.app.adapters.OrderItemAdapter2;
import com.bellevan.app.adapters.OrdersAdapter;
import com.bellevan.app.adapters.OrdersAdapter3;
import com.bellevan.app.adapters.SkipReasonAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.delivery.JourneyPlanFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.helpers.ClickHost;
import com.bellevan.app.base.helpers.NotificationState;
import com.bellevan.app.base.helpers.PermissionHelper;
import com.bellevan.app.base.listeners.OrderListener;
import com.bellevan.app.database.ApiResponse;
import com.bellevan.app.interfaces.RefreshListener;
import com.bellevan.app.location.DirectionsFetcher;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.ModuleConfigs;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderArea;
import com.bellevan.app.models.OrderDistanceTime;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.ReturnOrder;
import com.bellevan.app.models.ReturnOrderItem;
import com.bellevan.app.models.SkipReason;
import com.bellevan.app.models.Status;
import com.bellevan.app.models.User;
import com.bellevan.app.models.dto.dayend.ProductDetail;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.DefaultOrderComparator;
import com.bellevan.app.utils.ImageLoader;
import com.bellevan.app.utils.LoadingDialogHelper;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.DistanceComparator;
import com.bellevan.app.utils.OrderIdComparator;
import com.bellevan.app.utils.OrderQtyComparator;
import com.bellevan.app.utils.printer.PrinterService;
import com.shawnlin.preferencesmanager.PreferencesManager;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives several kinds of callback: the fetched order list through onResponse, stored data
 * through onDataLoaded, list item actions through onItemClick, sort requests through
 * onOrdersSorted, and reverse-geocoded addresses through onAddressChanged. Clicks on the new-order
 * button and card arrive through onClick.
 */
public class OrdersFragment extends BaseFragment implements RefreshListener, View.OnClickListener, OrderListener, ResponseCallback<List<Order>>, JourneyPlanFragment.OrdersSortListener, ClickHost.ConfirmListener, AddressLookup.AddressLookupListener {

    /**
     * Area loading progress shared by all instances. onCreate resets it to 0, and onAreaReceived
     * sets it to 2 once an area has arrived for every order in orderList.
     */
    public static int areaLoadState;
    /**
     * Built by onAreaReceived once areaNames holds one entry per order. Entry n describes
     * orderList entry n and carries the colour of its area group.
     */
    public static ArrayList<OrderArea> orderAreas;
    /**
     * Parallel to areaLocalities and filled one entry per onAreaReceived call. Index n is assumed
     * to belong to orderList index n, so areas must arrive in list order. initViews creates a new
     * list each time.
     */
    public static ArrayList<String> areaNames;
    public static ArrayList<String> areaLocalities;
    /**
     * Static, reset to 0 in onCreate and set in onLocationChanged. Both staying 0 is read as "no
     * fix yet" by showRoute, and the values are sent with every status and completion request.
     */
    public static double currentLatitude;
    public static double currentLongitude;
    /**
     * Set by the two factory methods before the fragment exists. initViews reads it and clears it,
     * so an alert rings only once, in the first instance whose views are built.
     */
    public static boolean hasOrderAlert;
    /**
     * The first company stored in the local database, loaded in onCreate. Supplies the button and
     * text colours, the currency, and flags for courier type, loadout, returns and card payment.
     * Being static, it keeps the previous value when no company is found.
     */
    public static Company currentCompany;
    /**
     * Static so that the static updateTotals can write to it. showDeliveryDialog points both views
     * at the labels of the dialog it just inflated, so updateTotals must not run before a delivery
     * dialog has been built.
     */
    public static TextView subTotalView;
    public static TextView totalView;
    /**
     * 1 or less gives a vertical list, and larger values give a grid with that many columns; the
     * value comes from the "column-count" argument.
     */
    private int columnCount = 1;
    /**
     * Bound to orderList in initViews. orderList is changed in place with clear and addAll rather
     * than replaced, so the adapter keeps seeing the same list object.
     */
    private OrdersAdapter3 orderListAdapter;
    /**
     * The list that is shown. It is rebuilt by every onOrdersSorted call from the allOrders
     * snapshot.
     */
    private List<Order> orderList = new ArrayList<>();
    /**
     * Orders still in progress under an accepted fulfilment, rebuilt by filterAcceptedOrders
     * before each accept.
     */
    private List<Order> acceptedOrders = new ArrayList<>();
    /**
     * Unsorted snapshot of the last loaded orders. onOrdersSorted copies it back into orderList
     * first, so repeated sorts start from the same data rather than from the last sorted order.
     */
    private List<Order> allOrders = new ArrayList<>();
    /**
     * Customers from app preferences. onDataLoaded attaches them to orders by order id only when
     * there is one customer per order.
     */
    private List<Customer> customers = new ArrayList<>();
    /**
     * One entry per accepted order whose date parsed, built by addOrderTimer and shown in the
     * accept dialog. The late checks read whatever the last processAcceptedOrders call left here.
     */
    private List<OrderDistanceTime> orderTimers = new ArrayList<>();
    /**
     * Reloaded from the database each time a delivery dialog opens, with the default entry added
     * at index 0.
     */
    private List<SkipReason> skipReasons = new ArrayList<>();
    private FloatingActionButton newOrderButton;
    private User user;
    private String currentAddress;
    /**
     * Reset to false and empty strings before each online completion, and then sent unchanged in
     * the completeOrder request.
     */
    private boolean cardPayment = false;
    private String cardHolderName = "";
    private String cardType = "";
    private String cardExpiry = "";
    private String cardLastDigits = "";
    /**
     * The most recently shown delivery or accept dialog. Both dialogs assign this one field, so
     * opening one replaces the reference the other's buttons dismiss through.
     */
    private AlertDialog alertDialog;
    /**
     * Shows and hide the signature pad
     */
    private LinearLayout signaturePadContainer;
    /**
     * Contains the access rights for driver to perform action
     */
    private ModuleConfigs moduleConfigs;
    /**
     * 0 means deliver normally. A spinner choice other than position 0 stores that reason's id,
     * and submitPayment receives it as its refund status, so any non-zero value turns a completion
     * into a skip.
     */
    private int skipReasonId = 0;
    /**
     * Company logo, also used as the printed logo
     */
    private ImageView companyLogo;
    /**
     * Created in onCreate before loadLanguageLabels, which reads the language from it. It also
     * supplies the duty flag and stored customers.
     */
    private AppPreferences appPreferences;
    /**
     * Flag to check driver is onDuty or not.
     */
    private boolean onDuty = false;
    /**
     * Reset to 0 in onCreate.
     */
    private int sortType = 0;
    /**
     * Kept so that onDestroy can detach a route request that is still running.
     */
    private DirectionsFetcher directionsFetcher;
    /**
     * To show in progress spinner
     */
    private ProgressDialog progressDialog;
    /**
     * Type of alert to show when the fragment opens
     */
    private int orderAlertType = 0;
    /**
     * Filled from the alert arguments and placed into the alert text. Both stay empty unless the
     * fragment came from newAcceptInstance.
     */
    private String alertOrderNumber = "";
    private String alertOrderCompany = "";
    /**
     * Handles vibration
     */
    private Vibrator vibrator;
    /**
     * Found in initViews and hidden at once.
     */
    private LinearLayout sortFieldLayout;
    private LinearLayout driverProgressLayout;
    /**
     * Loaded from assets in initViews. showAlertWithRingtone uses them, so it must run after
     * initViews has loaded them.
     */
    private Typeface titleTypeface, bodyTypeface;

    /**
     * Initializing the class and providing values fo passing arguments
     *
     * @param columnCount
     * @return
     */
    public static OrdersFragment newInstance(int columnCount) {

        // hasOrderAlert is static, so clearing it here also cancels an alert requested for an
        // instance whose views have not yet been built.
        OrdersFragment fragment = new OrdersFragment();
        hasOrderAlert = false;
        Bundle args = new Bundle();
        // onCreate reads this key back into columnCount.
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For alert dialog; the flag hasOrderAlert marks that an order alert should be shown
     *
     * @param columnCount
     * @param order_accept
     * @param order_number
     * @return
     */
    public static OrdersFragment newAcceptInstance(int columnCount, int order_accept, String order_number, String order_company) {

        OrdersFragment fragment = new OrdersFragment();
        // The flag is set on the class rather than on this instance. The next instance to build
        // its views shows the alert and clears the flag.
        hasOrderAlert = true;
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("order_number", order_number);
        // 1, 2 or 3 chooses which alert text initViews shows. The number and company are put into
        // that text.
        args.putInt("order_accept", order_accept);
        args.putString("order_company", order_company);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calling API to notify and order pickup
     *
     * @param orderId
     * @param notifyOrPickup
     */

    private void notifyOrPickup(long orderId, final int notifyOrPickup) {

        // The shared loading dialog stays up until the callback hides it, whether the request
        // succeeds or fails.
        LoadingDialogHelper.show(getActivity(), "Please wait...");

        // The fifth argument picks the action, 0 to notify the customer and 1 to mark pickup. The
        // sixth is the collected flag that markCollected sets to 1. Position and address are those
        // last recorded by the location callbacks.
        getApiService().updateOrderStatus(orderId, currentLatitude, currentLongitude, currentAddress, notifyOrPickup, 0, "", "", "", new ResponseCallback<ApiResponse>() {

            public void onResponse(ApiResponse response, boolean success, String respondMsg) {

                LoadingDialogHelper.hide();

                if (success) {

                    // A notify succeeded. The screen moves to the journey plan tab only when the
                    // current company's is_accepted flag is 1; otherwise it stays here.
                    if (notifyOrPickup == 0) {

                        if (getActivity() != null) {

                            Toast.makeText(getActivity(), "Customer Notified", Toast.LENGTH_LONG).show();
                        }

                        // Resetting NotificationState.count before leaving clears the pending
                        // notification counter shown by the host.
                        if (currentCompany.getIs_accepted() == 1) {

                            NotificationState.count = 0;
                            if (getHostActivity() != null) {
                                getHostActivity().selectTab(1);
                            }
                            getNavigator().replaceFragment(JourneyPlanFragment.newInstance(), true, true);
                        }

                    } else if (notifyOrPickup == 1) {

                        if (getActivity() != null) {

                            Toast.makeText(getActivity(), "Order Pickup!", Toast.LENGTH_LONG).show();
                        }

                        // A successful pickup always triggers a second request that notifies the
                        // customer. That request may then navigate, so one tap makes two round
                        // trips and shows two toasts.
                        notifyOrPickup(orderId, 0);
                    }
                } else {

                    // Shows the raw server message on failure and stays on this screen.
                    Toast.makeText(getActivity(), respondMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Accepting Order after clicking accept in application
     *
     * @param orderId
     */
    private void acceptOrder(final long orderId) {

        // The loading dialog is hidden first in the callback, before any parsing or navigation.
        LoadingDialogHelper.show(getActivity(), "Please wait...");

        // Sends the driver's last known position and address with the acceptance.
        getApiService().acceptOrder(orderId, currentLatitude, currentLongitude, currentAddress, new ResponseCallback<ApiResponse>() {

            public void onResponse(ApiResponse response, boolean success, String respondMsg) {

                LoadingDialogHelper.hide();

                if (success) {

                    Toast.makeText(getActivity(), "Order Accepted", Toast.LENGTH_LONG).show();
                } else {

                    // The failure body is expected to be JSON with "status" and "msg". A missing
                    // key throws JSONException, and then the raw body is shown and the screen stays.
                    try {

                        JSONObject jObject = new JSONObject(respondMsg);
                        String status = jObject.getString("status");
                        String msg = jObject.getString("msg");

                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                        // When another driver took the order first, the local copy is deleted and
                        // the adapter is asked to redraw. Any other parsed message only shows a
                        // toast before the navigation below.
                        if (msg.equalsIgnoreCase("Already accepted by other driver")) {

                            getDatabase().deleteOrder(orderId);

                            orderListAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e1) {

                        e1.printStackTrace();
                        Toast.makeText(getActivity(), respondMsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // This runs after success and after a parsed failure: it resets the notification
                // count and switches to tab 1 and the journey plan.
                NotificationState.count = 0;
                getHostActivity().selectTab(1);
                getNavigator().replaceFragment(JourneyPlanFragment.newInstance(), true, true);
            }
        });
    }

    /**
     * Handling the accepting of order. If the order is pick and delivery type
     *
     * @param order
     */
    private void handleAcceptedOrder(Order order) {

        // Rebuilds acceptedOrders from the current orderList so that the check below reflects the
        // list as it is now.
        filterAcceptedOrders();

        // With no order already in progress the acceptance is sent straight away with no dialog.
        // Otherwise timers are built and the driver confirms in a dialog that can refuse while an
        // order is late.
        if (acceptedOrders.size() == 0) {

            acceptOrder(order.getId());
        } else {

            processAcceptedOrders(order);
        }
    }

    /**
     * Make collected field as 1 it means that the order has collected from the customer
     * Order will be complete on the clicking on the deliver
     *
     * @param orderId
     */
    private void markCollected(long orderId) {

        // Sends the collected flag as 1 and the notify/pickup flag as 0 through the same status
        // endpoint that notifyOrPickup uses.
        LoadingDialogHelper.show(getActivity(), "Please wait...");

        getApiService().updateOrderStatus(orderId, currentLatitude, currentLongitude, currentAddress, 0, 1, "", "", "", new ResponseCallback<ApiResponse>() {

            public void onResponse(ApiResponse response, boolean success, String respondMsg) {

                LoadingDialogHelper.hide();
                // Navigation happens only while a host activity is attached. A failure shows the
                // server's message and stays here.
                if (success) {

                    if (getHostActivity() != null) {

                        NotificationState.count = 0;
                        getHostActivity().selectTab(1);
                        getNavigator().replaceFragment(JourneyPlanFragment.newInstance(), true, true);
                    }

                } else {

                    Toast.makeText(getActivity(), respondMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Location changed and current location address changed
     */

    private void refreshCurrentAddress() {

        // The address is looked up only when online. The result arrives in onAddressChanged.
        if (NetworkMonitor.getInstance().isConnected()) {

            // fetching address from given location
            new AddressLookup(OrdersFragment.this).lookup(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    /**
     * Handling of the pick and delivery order
     *
     * @param order
     */
    private void processAcceptedOrders(Order order) {

        // Adds one timer per accepted order to orderTimers, which filterAcceptedOrders has just
        // cleared. Orders whose date does not parse are left out.
        for (int i = 0; i < acceptedOrders.size(); i++) {

            addOrderTimer(acceptedOrders.get(i));
        }
        Log.d("OrderTimer", "-----------------Status: " + hasLateOrder());
        // Both branches open the same dialog. Lateness takes effect inside it, where the accept
        // button checks hasPendingLateOrders.
        if (hasLateOrder()) {

            showAcceptOrderDialog(order);
        } else {

            showAcceptOrderDialog(order);
        }
    }

    /**
     * False by default and if any upcoming order is pick and delivery.
     * So it will check late orders and set it as true
     *
     * @return
     */
    private boolean hasLateOrder() {

        // True when at least one timer in orderTimers is marked late; every entry is checked. An
        // empty list gives false.
        boolean status = false;

        for (int i = 0; i < orderTimers.size(); i++) {

            OrderDistanceTime dataSet = new OrderDistanceTime();

            if (orderTimers.get(i).ismIsLate()) {

                status = true;
            }
        }
        return status;
    }

    /**
     * Removing orders if any complete of pick and delivery
     */
    private void filterAcceptedOrders() {
        // Both lists are cleared together so that timers left from an earlier accept attempt
        // cannot count as late now.
        acceptedOrders.clear();
        orderTimers.clear();

        for (int i = 0; i < orderList.size(); i++) {
            Order order = orderList.get(i);

            // Keeps orders that are under an accepted fulfilment and are neither status 3, which
            // onOrdersSorted counts as complete, nor status 10, which showDeliveryDialog shows as
            // skipped.
            if (order.getStatus().getId() != 3 && order.getStatus().getId() != 10 && order.getIs_accepted_fullfilment_order() == 1) {

                acceptedOrders.add(order);
            }
        }
    }

    /**
     * Linear search that returns the first customer whose order id matches, or null when none
     * does. Callers cast the long order id to int.
     */
    private Customer findCustomerByOrderId(int orderId) {
        for (int i = 0; i < customers.size(); i++) {

            if (orderId == customers.get(i).getOrder_id()) {

                return customers.get(i);
            }
        }
        return null;
    }

    /**
     * For setting the orders ids to set them for showing remaining timer for clock icon
     *
     * @param order
     */

    private void addOrderTimer(Order order) {

        // Becomes the pickup flag on the timer entry: true only for pickup orders.
        boolean mIsAlert = false;
        double min = 0;
        double companyMin = 0;
        String acceptOrderDuration = "";
        String acceptFullFilmentOrderDate = "";

        // Pickup orders count from their pickup time with the pickup duration. Other orders count
        // from the fulfilment acceptance time with the accept duration.
        if (order.getIs_order_pickup() == 1) {

            acceptOrderDuration = order.getOrder_pickup_duration();
            acceptFullFilmentOrderDate = order.getOrder_pickup_date_time().replace("-0019", "-2019");
            mIsAlert = true;
        } else {

            acceptOrderDuration = order.getAccept_order_duration();
            acceptFullFilmentOrderDate = order.getAccept_fulfillment_order_date();
        }

        Calendar calendar = Calendar.getInstance();
        // The source strings must match this day-month-year, 24-hour pattern with seconds.
        // Otherwise parse throws ParseException, and the catch logs it and skips the order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date oldDate = null;
        try {
            oldDate = simpleDateFormat.parse(acceptFullFilmentOrderDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        calendar.setTime(oldDate);


        // An empty duration counts as 0 minutes. Text that is not a number throws
        // NumberFormatException from parseDouble, which is not caught here.
        if (!acceptOrderDuration.isEmpty()) {

            min = Double.parseDouble(acceptOrderDuration);
        } else {

            min = 0;
        }

        List<Company> company = null;
        if (order.getOrder_company() != null) {
            company = order.getOrder_company();
        }

        // Takes the per-pickup allowance of the order's first company. An empty value or the
        // literal text "null" leaves the allowance at 0.
        if (company.size() > 0) {

            Company mCompany = company.get(0);

            if (!mCompany.getCoPerPickupAllowedMins().isEmpty() && !mCompany.getCoPerPickupAllowedMins().equalsIgnoreCase("null")) {

                companyMin = Double.parseDouble(mCompany.getCoPerPickupAllowedMins());
            }
        }

        // Deadline = start + (duration − allowance) minutes, cut to whole minutes by the int cast.
        // For example, a start of 10:00:00, a duration of 45 and an allowance of 15 give a
        // deadline of 10:30:00; 20.7 minutes would add 20.
        calendar.add(Calendar.MINUTE, (int) (min - companyMin));

        // The deadline and the present time are both formatted and parsed again below, so both
        // lose their milliseconds and the gap is a whole number of seconds.
        String newdate1 = simpleDateFormat.format(calendar.getTime());

        String newdate = simpleDateFormat.format(Calendar.getInstance().getTime());


        OrderDistanceTime orderDistanceTime = new OrderDistanceTime();
        // Stores the order's area name in the field this setter fills. The adapter in the accept
        // dialog reads these entries.
        orderDistanceTime.setmAcceptTime(order.getArea().getName());

        String AWBNum = "";
        // Courier, Global Courier and eCommerce companies label the timer with the order's
        // tracking number. Other company types use the numeric order id.
        if (currentCompany.getCompany_type().getCompany_type_name().equalsIgnoreCase("Courier") || currentCompany.getCompany_type().getCompany_type_name().equalsIgnoreCase("Global Courier") || currentCompany.getCompany_type().getCompany_type_name().equalsIgnoreCase("eCommerce")) {

            AWBNum = order.getTracking_no();
        } else {

            AWBNum = order.getId() + "";
        }

        orderDistanceTime.setmOrderID(AWBNum);
        orderDistanceTime.setmIsPickup(mIsAlert);


        Date newDate = null;
        try {

            newDate = simpleDateFormat.parse(newdate);
            Date newDate1 = simpleDateFormat.parse(newdate1);

            // Milliseconds from now to the deadline: positive while time remains, negative once it
            // has passed.
            long different = newDate1.getTime() - newDate.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            // Integer division cuts toward zero, so 59 seconds left gives 0 minutes and 90 seconds
            // overdue gives −1.
            long totalMinutes = different / minutesInMilli;

            // Splits the gap into hours (mod 24), minutes and seconds. For example, 3,725,000 ms
            // gives 1 h, then 125,000 ms gives 2 m, then 5,000 ms gives 5 s. A gap of a day or
            // more shows only the leftover hours.
            long elapsedHours = different / hoursInMilli % 24;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            // The hours part is left out when it is zero. An overdue gap of 90 seconds yields the
            // text "-1 m -30 s ".
            if (elapsedHours == 0) {
                orderDistanceTime.setmRemainingMinuts(elapsedMinutes + " m " + elapsedSeconds + " s ");
            } else {

                orderDistanceTime.setmRemainingMinuts(elapsedHours + " h " + elapsedMinutes + " m " + elapsedSeconds + " s ");
            }

            Log.d("OrderTimer", "-------------------Minutes: " + elapsedMinutes);
            Log.d("OrderTimer", "-------------------company time: " + companyMin);

            // totalMinutes is the whole gap in minutes; the allowance is already taken off the
            // deadline. An order is not late while time remains. Otherwise it is late only once
            // the gap falls to the negated user alert setting, or -20 when no user is stored. For
            // example, with an alert of 20, a gap of -10 is not late and -25 is late.
            if (totalMinutes >= 0) {
                orderDistanceTime.setmIsLate(false);
            } else {

                User user = PreferencesManager.getObject("user_pref", User.class);

                int alertTime = -20;

                if (user != null) {

                    alertTime = -user.getAccept_order_alert();
                }
                Log.d("OrderTimer", "-------------------Alert Time: " + alertTime);

                if (totalMinutes <= alertTime) {
                    orderDistanceTime.setmIsLate(true);
                } else {

                    orderDistanceTime.setmIsLate(false);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Added even when the second parse fails, in which case the entry has no remaining time
        // and the default late flag. Only a failure of the first parse leaves the order out.
        orderTimers.add(orderDistanceTime);
    }


    /**
     * Case-insensitive match of the payment type name to a numeric code sent to the server. For
     * example, "cash" gives 1 and "Coupon Book" gives 5; any other name gives 0.
     */
    private int paymentTypeCode(String payment) {

        if (payment.equalsIgnoreCase("Cash")) {
            return 1;
        } else if (payment.equalsIgnoreCase("Cheque")) {
            return 2;
        } else if (payment.equalsIgnoreCase("Personal Credit")) {
            return 3;
        } else if (payment.equalsIgnoreCase("Company Credit")) {
            return 4;
        } else if (payment.equalsIgnoreCase("Coupon Book")) {
            return 5;
        } else {

            return 0;
        }
    }

    /**
     * Get the amount to be submit either card or cod.
     *
     * @param amount
     * @return
     */
    private double parseAmount(EditText amount) {
        double receivedAmount;

        // A blank field counts as 0. For example, " 12.5 " gives 12.5. Text that is not a number
        // throws NumberFormatException, which the caller does not catch.
        String mReceivedPayment = amount.getText().toString().trim();

        if (mReceivedPayment.length() <= 0) {
            mReceivedPayment = "0";
        }

        receivedAmount = Double.parseDouble(mReceivedPayment);
        return receivedAmount;
    }

    private ArrayList<LanguageLabels> languageLabels = new ArrayList<>();
    private long selectedLanguageId = 0;
    private String languageName = "";

    private void loadLanguageLabels() {

        // Reads the chosen language id and name from preferences on each call.
        selectedLanguageId = (long) appPreferences.getLanguageId(getActivity());
        languageName = appPreferences.getLanguage(getActivity());

        // Labels load only for a language other than English, with an id other than 0 or −1 and an
        // open database. Otherwise the list keeps its earlier contents, which are empty on first
        // use.
        if (!languageName.equalsIgnoreCase("English")) {

            if (selectedLanguageId != 0 && selectedLanguageId != -1 && getDatabase() != null) {

                if (languageLabels != null) {

                    languageLabels.clear();
                }

                // Replaces the list with a new one from the database. The adapters built
                // afterwards receive this new list.
                languageLabels = getDatabase().getLanguageLabels("1", selectedLanguageId);
            }
        }
    }

    /**
     * If cash or card capture image from the signature view or pad.
     *
     * @param mSignatureContainer
     * @param mSignaturePad
     * @param mSignatureImage
     * @return
     */
    private Bitmap captureSignatureBitmap(LinearLayout mSignatureContainer, SignaturePad mSignaturePad, ImageView mSignatureImage) {

        // Uses the drawn pad only when both its container and the pad are visible; otherwise it
        // uses the bitmap already shown in the signature image.
        Bitmap bitmap = null;

        try {
            if (mSignatureContainer.getVisibility() == View.VISIBLE) {

                if (mSignaturePad.getVisibility() == View.VISIBLE) {
                    bitmap = mSignaturePad.getSignatureBitmap();
                } else {
                    bitmap = ((BitmapDrawable) mSignatureImage.getDrawable()).getBitmap();
                }

            } else {
                bitmap = ((BitmapDrawable) mSignatureImage.getDrawable()).getBitmap();
            }
        } catch (Exception e) {

            // Any failure, for example an image with no drawable or a drawable that is not a
            // bitmap, gives null, and callers then print without a signature.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * addDefaultSkipReason. The adds the default skip reason
     */
    private void addDefaultSkipReason() {

        // Placed at index 0 with id 0, so spinner position 0 means "no skip". The spinner listener
        // in showDeliveryDialog depends on this.
        SkipReason skipReason = new SkipReason();
        skipReason.setId(0);
        skipReason.setDescription("Skip");
        skipReason.setName("SSR");
        skipReasons.add(0, skipReason);
    }

    /**
     * At end of order, customer signature is asked. The method convert the signature to SVG.
     *
     * @param signaturePad
     * @return
     */
    private String getSignatureSvg(SignaturePad signaturePad) {

        // Returns an empty string unless the pad container is visible and the pad has been laid
        // out with a width above 0, so a hidden pad sends no signature.
        String svgSignature = "";

        if (signaturePadContainer.getVisibility() == View.VISIBLE) {

            if (signaturePad != null && signaturePad.getWidth() > 0) {
                svgSignature = signaturePad.getSignatureSvg();
            }
        }

        return svgSignature;
    }

    /**
     * Save the order's payment and call the service to submit the order along with payment to server
     * Update the amount from order as well as from signature.
     * Submit all the updated datat to service
     *
     * @param receivedAmount
     * @param order
     */
    private void submitPayment(EditText receivedAmount, Order order, SignaturePad signaturePad, CardView returnItem, CardView finalOrder, CardView printInvoice, CardView printNote, int refund_order_status) {

        // A skip, where refund_order_status is non-zero, needs no received amount. A normal
        // completion with a blank amount shows a field error and puts the button label back.
        if (refund_order_status == 0 && !validateAmountField(receivedAmount)) {
            restoreFinalLabel(finalOrder);
            return;
        }

        // Online, the completion goes to the server now. Offline, it is stored on the order and
        // marked unsynced.
        if (NetworkMonitor.getInstance().isConnected()) {

            showProgress(getString(R.string.submitting_request), false);
            long loadOutId = 0;

            // On this host the load out is only sent when the company has it enabled
            if (getResources().getString(R.string.lastmile_host).equalsIgnoreCase("https://lastmile.host.example/api/v1/")) {

                // Here a loadout id is sent only when the company has loadout enabled; otherwise 0
                // is sent.
                if (currentCompany.getIsLoadoutEnabled() == 1) {
                    loadOutId = getDatabase().getLoadoutId();
                }
            } else {

                // On every other host the stored loadout id is always sent.
                loadOutId = getDatabase().getLoadoutId();
            }
            // The card fields are cleared before the call, so each completion sent from here
            // carries no card details.
            cardPayment = false;
            cardHolderName = "";
            cardType = "";
            cardExpiry = "";
            cardLastDigits = "";
            // The payment code is derived in two steps: customer category id, then payment type
            // name, then code. For example, a category whose name is "Cheque" sends 2.
            int type = (int) order.getCustomer().getCustomerCategory().getId();
            String paymentType = AppUtils.getPaymentTypeName(type);
            int payment_type = paymentTypeCode(paymentType);
            Log.d("CType", "----------------------LoadID: " + loadOutId);
            // Sends the order's id or mobile id, the parsed amount, the last position and address,
            // the SVG signature and the skip reason id as the refund status. The callback receives
            // the server's updated order.
            getApiService().completeOrder(loadOutId, order.getIdOrMId(),
                    parseAmount(receivedAmount), payment_type, "", currentAddress, currentLatitude, currentLongitude, 0, "", "", "", "", cardHolderName, cardType, cardExpiry, cardLastDigits, getSignatureSvg(signaturePad), order.getMobile_order_status(), refund_order_status, "", "", "", "", new ResponseCallback<Order>() {

                        public void onResponse(Order order, boolean success, String respondMsg) {

                            // Success also needs a non-null order body. A success flag with an
                            // empty body is handled as an error.
                            if (success && order != null) {

                                RealmList<OrderItem> orderItems = order.getOrderItems();

                                for (int m = 0; m < orderItems.size(); m++) {

                                    OrderItem orderItem = orderItems.get(m);

                                    if (orderItem.getDiscount() != null && orderItem.getProduct() != null) {

                                        if (orderItem.getProduct() != null) {

                                            orderItems.get(m).getProduct().setInStock(orderItem.getProduct().getInStock());
                                        }
                                    }
                                }
                                order.setOrderItems(orderItems);

                                // The server's copy of the order replaces the local one.
                                getDatabase().saveOrder(order);

                                dismissProgress();
                                if (getActivity() != null) {

                                    Toast.makeText(getActivity(), "Order Completed", Toast.LENGTH_LONG).show();
                                }
                                // After a real delivery the submit and return buttons give way to
                                // the print buttons and the menu is refreshed. After a skip the
                                // layout stays as it is, showing the "Skipped" label.
                                if (refund_order_status == 0) {

                                    finalOrder.setVisibility(View.GONE);
                                    returnItem.setVisibility(View.GONE);
                                    printInvoice.setVisibility(View.VISIBLE);
                                    printNote.setVisibility(View.VISIBLE);
                                    refreshMenu();
                                }
                            } else {

                                dismissProgress();
                                // The label set to its past-tense form before the call goes back
                                // to Collect, Deliver or Skip so that the driver can try again.
                                restoreFinalLabel(finalOrder);

                                String errorMsg = "";

                                try {
                                    // Expects a JSON body with a "msg" field. A message that
                                    // contains HTML shows a generic text. A body that is not JSON,
                                    // or has no "msg", shows the raw response.
                                    JsonObject json = new Gson().fromJson(respondMsg, JsonObject.class);
                                    errorMsg = json.get("msg").getAsString();
                                    if (errorMsg.contains("<html>")) {

                                        Toast.makeText(BaseApplication.getInstance(), "Server response incorrect", Toast.LENGTH_SHORT).show();
                                    } else {

                                        Toast.makeText(BaseApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {

                                    Toast.makeText(BaseApplication.getInstance(), respondMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        } else {

            // Offline, the completion is stored on the order with the deliver status, the
            // location, the payment and the signature. It is marked unsynced.
            Order mOrder = order;
            mOrder.setCheckNo("");
            mOrder.setLat(currentLatitude);
            mOrder.setLng(currentLongitude);
            mOrder.setAddress(currentAddress);

            mOrder.setPayment_type(paymentTypeCode(AppUtils.getPaymentTypeName((int) order.getCustomer().getCustomerCategory().getId())));
            mOrder.setReceivedPayment(parseAmount(receivedAmount));
            mOrder.setOfflineStatus(Status.createDeliverStatus());
            mOrder.setSignatureString(getSignatureSvg(signaturePad));
            String msg = getString(R.string.order_saved_locally);

            // The offline message changes when cardPayment is set. Online submits reset it to
            // false first.
            if (cardPayment) {

                msg = getString(R.string.card_can_not_be_processed);
            }
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

            // Unsynced orders cannot be printed, because printOrder refuses them until a later
            // sync stores the server copy.
            mOrder.setSynced(false);

            getDatabase().saveOrder(mOrder);

            // Re-sorting rebuilds orderList from allOrders so that the shown list is in default
            // order again.
            onOrdersSorted(0, null, null);

            orderListAdapter.notifyDataSetChanged();

            // Only the offline path closes the dialog. An online success leaves it open with the
            // print buttons shown.
            alertDialog.dismiss();
        }
    }

    /**
     * False by default and if any upcoming order is pick and delivery.
     * So it will check late orders and set it as true
     *
     * @return
     */
    private boolean hasPendingLateOrders() {
        // Same test as hasLateOrder but stops at the first late entry. It reads the timers from
        // the last processAcceptedOrders call, so it must run after that method.
        boolean status = false;

        for (int i = 0; i < orderTimers.size(); i++) {

            OrderDistanceTime dataSet = orderTimers.get(i);

            if (dataSet.ismIsLate()) {

                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Load companies from local database
     */
    private void loadCompany() {
        // Takes the first stored company. An empty or missing table leaves the static
        // currentCompany as it was, which may be null.
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {

            currentCompany = companies.get(0);
        }
    }

    /**
     * If any discount is applied on order to bill. We have to update them.
     *
     * @param orderItems
     * @param codAmount
     */
    public static void updateTotals(List<OrderItem> orderItems, String codAmount) {

        // The subtotal label shows the sum of final prices. The total label shows the sum of
        // after-tax values plus COD. For example, items of 10 and 20, after tax 10.5 and 21, with
        // COD "5" show 30 and 36.5.
        double total = 0.0, subTotal = 0.0;
        double cod = 0.0;

        for (int i = 0; i < orderItems.size(); i++) {

            OrderItem orderItem = orderItems.get(i);
            total = total + orderItem.getFinalPrice();
            subTotal = subTotal + orderItem.getAfterTax();
        }

        // A null or empty COD adds 0. Text that is not a number throws NumberFormatException.
        if (codAmount != null && !codAmount.isEmpty()) {

            cod = Double.parseDouble(codAmount);
        }

        double totalAfterTax = subTotal + cod;
        // Writes to the static views that showDeliveryDialog last assigned.
        subTotalView.setText("" + AppUtils.formatAmount(total));
        totalView.setText("" + AppUtils.formatAmount(totalAfterTax));
    }

    /**
     * Complete order of select the any action from drop downs of skip and refund.
     *
     * @param order
     */
    private void showDeliveryDialog(final Order order) {

        // Maps the status to a dialog mode, checking names in this order: a name containing
        // "Pending" or "Delivered" gives 1 (read-only with printing), "Open" gives 2 (editable),
        // and id 10 gives 3 (skipped). Anything else stays 0, and no mode block below changes the
        // layout's visibility.
        int order_status = 0;

        if (order.getStatus().getName().contains("Pending")) {
            order_status = 1;

        } else if (order.getStatus().getName().contains("Open")) {
            order_status = 2;

        } else if (order.getStatus().getName().contains("Delivered")) {

            order_status = 1;

        } else if (order.getStatus().getId() == 10) {
            order_status = 3;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);
        builder.setTitle("");
        View dialogContainer = LayoutInflater.from(getActivity())
                .inflate(R.layout.alert_pay_delivered, null);

        final TextView customerName = (TextView) dialogContainer.findViewById(R.id.or_customer_name);
        TextView customerBalance = (TextView) dialogContainer.findViewById(R.id.txt_customer_balance);

        TextView orderIdTxt = (TextView) dialogContainer.findViewById(R.id.order_id_title);
        final TextView orderId = (TextView) dialogContainer.findViewById(R.id.order_id_number);

        TextView totalCurrencyTxt = (TextView) dialogContainer.findViewById(R.id.txt_total_currency);
        TextView totalVatCurrencyTxt = (TextView) dialogContainer.findViewById(R.id.txt_total_vat_currency);
        TextView codCurrencyTxt = (TextView) dialogContainer.findViewById(R.id.txt_cod_currency);

        final Spinner orderReport = (Spinner) dialogContainer.findViewById(R.id.sp_skip_spinner);

        // Reloaded on every open and then given the default entry, so index 0 is always the
        // default "Skip" reason and positions match skipReasons.
        skipReasons = getDatabase().getSkipReasons();
        addDefaultSkipReason();

        orderReport.setAdapter(new SkipReasonAdapter(getActivity(), skipReasons, currentCompany));

        RecyclerView recyclerView = (RecyclerView) dialogContainer.findViewById(R.id.co_order_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        final TextView title = (TextView) dialogContainer.findViewById(R.id.txt_payment);

        TextView totalQtyTxt = (TextView) dialogContainer.findViewById(R.id.total_quanty_title);
        final TextView totalQty = (TextView) dialogContainer.findViewById(R.id.total_quanty_number);

        TextView totalProuctsTxt = (TextView) dialogContainer.findViewById(R.id.txt_product_txt);
        final TextView totalProucts = (TextView) dialogContainer.findViewById(R.id.txt_product_number);

        TextView vatAmountTxt = (TextView) dialogContainer.findViewById(R.id.amount_vat_title);
        final TextView vatAmount = (TextView) dialogContainer.findViewById(R.id.amount_vat_number);

        TextView totalAmountTxt = (TextView) dialogContainer.findViewById(R.id.total_amount_title);
        final TextView totalAmount = (TextView) dialogContainer.findViewById(R.id.total_amount_number);

        final TextView finalOrder = (TextView) dialogContainer.findViewById(R.id.txt_final_order);
        final TextView returnOrder = (TextView) dialogContainer.findViewById(R.id.txt_return_order);

        // Repoints the shared static labels at this dialog, so updateTotals writes here from now
        // on.
        subTotalView = (TextView) dialogContainer.findViewById(R.id.suttotal);
        totalView = (TextView) dialogContainer.findViewById(R.id.suttotalTxt);

        final TextView codAmounttxt = (TextView) dialogContainer.findViewById(R.id.cod_amount);
        final LinearLayout codLayout = (LinearLayout) dialogContainer.findViewById(R.id.ll_cod);

        final LinearLayout subTotalLayout = (LinearLayout) dialogContainer.findViewById(R.id.llSubTotal);
        final LinearLayout ccardLayout = (LinearLayout) dialogContainer.findViewById(R.id.ll_CCard);

        final ImageView img = (ImageView) dialogContainer.findViewById(R.id.ivSignature);
        ImageView cancel = (ImageView) dialogContainer.findViewById(R.id.img_cancel);

        CardView cvReceivedAmount = (CardView) dialogContainer.findViewById(R.id.cvReceivedAmount);
        final CardView cvSkipReason = (CardView) dialogContainer.findViewById(R.id.cvSkipReason);
        final CardView cvReturnItem = (CardView) dialogContainer.findViewById(R.id.cvReturnItem);


        final EditText mReceivedAmount = (EditText) dialogContainer.findViewById(R.id.et_received_amount);

        final CardView finalOrderView = (CardView) dialogContainer.findViewById(R.id.cvFinalOrder);
        final CardView printInvoice = (CardView) dialogContainer.findViewById(R.id.cvPrintInvoice);
        final CardView printNote = (CardView) dialogContainer.findViewById(R.id.cvPrintNote);

        final CardView mSignatureCardView = (CardView) dialogContainer.findViewById(R.id.cvSignatureExpandable);
        CardView mClearSignatureBtn = (CardView) dialogContainer.findViewById(R.id.cvClearSignature);
        // Stored in the field because getSignatureSvg and the print buttons read the container
        // from there.
        signaturePadContainer = (LinearLayout) dialogContainer.findViewById(R.id.ll_signature_pad_container);

        LinearLayout llPaymentCardView = (LinearLayout) dialogContainer.findViewById(R.id.ll_payment);

        // Hidden at first. Only a completed return makes it visible again.
        cvSkipReason.setVisibility(View.GONE);

        final SignaturePad signaturePad = (SignaturePad) dialogContainer.findViewById(R.id.signature_pad);
        Button mClearSignatureButton = (Button) dialogContainer.findViewById(R.id.btnClearSignature);
        mClearSignatureButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                signaturePad.clear();
            }
        });

        customerName.setText(order.getCustomer().getName());

        // Fallback currency code, used when the company has no currency set.
        String mCurrency = "AED";

        if (currentCompany.getCompany_currency() != null) {

            mCurrency = currentCompany.getCompany_currency().getCurrencyCode();
        }

        // Shows the payment term name when the order has one; otherwise it shows the customer's
        // balance with the currency.
        if (order.getPayment_term() != null) {

            if (order.getPayment_term().getPayment_name() != null) {

                customerBalance.setText("PayTerm: " + order.getPayment_term().getPayment_name());
            } else {

                customerBalance.setText("Balance: " + order.getCustomer().getBalance() + " " + mCurrency);
            }

        } else {

            customerBalance.setText("Balance: " + order.getCustomer().getBalance() + " " + mCurrency);
        }

        orderId.setText("" + order.getIdOrMId());

        totalQty.setText(String.valueOf(order.getTotalQty()));

        String mProduct = "No Item found";

        // Shows only the first item's product name. An order with no items shows "No Item found".
        if (order.getOrderItems().size() != 0) {

            mProduct = order.getOrderItems().get(0).getProduct().getName();
        }
        totalProucts.setText(mProduct);

        title.setText(AppUtils.getPaymentTypeName((int) order.getCustomer().getCustomerCategory().getId()));

        vatAmount.setText(order.getAfterTax() + " " + mCurrency);
        totalAmount.setText(order.getTotalAfterDiscount() + " " + mCurrency);

        RealmList<OrderItem> orderItems = order.getOrderItems();

        boolean isPickupType = (order.getIspickup() == 1);

        // Redeliver 1 labels the submit button "Collect" and 2 labels it "Deliver". Other values
        // keep the layout's own label.
        if (order.getIs_redeliver() == 1) {
            finalOrder.setText("Collect");
        } else if (order.getIs_redeliver() == 2) {
            finalOrder.setText("Deliver");
        }

        // The adapter edits these same RealmList items in place. The return flow below reads their
        // quantities after editing.
        final OrderItemAdapter2 orderItemAdapter = new OrderItemAdapter2(getActivity(), orderItems, null, isPickupType, currentCompany, 1, getDatabase().getProducts(), languageLabels);
        recyclerView.setAdapter(orderItemAdapter);

        // The COD row appears when the COD text is not null and not the literal text "null". An
        // empty value shows 0.0 and is added as 0.
        if (order.getTo_be_received_cod() != null && !order.getTo_be_received_cod().equalsIgnoreCase("null")) {
            codLayout.setVisibility(View.VISIBLE);

            if (order.getTo_be_received_cod().isEmpty()) {
                codAmounttxt.setText("0.0");
            } else {
                codAmounttxt.setText(order.getTo_be_received_cod());
            }

            updateTotals(order.getOrderItems(), order.getTo_be_received_cod());
        } else {
            codLayout.setVisibility(View.GONE);

            // With no COD and no items, the subtotal row is hidden and the total shows
            // payment_amount, which is 0 when it is empty or the text "null".
            if (order.getOrderItems().size() == 0) {
                subTotalLayout.setVisibility(View.GONE);

                double paymentAmount = 0.0;

                if (order.getPayment_amount() != null && !order.getPayment_amount().isEmpty() && !order.getPayment_amount().equalsIgnoreCase("null")) {
                    paymentAmount = Double.parseDouble(order.getPayment_amount());
                }

                totalView.setText("" + AppUtils.formatAmount(paymentAmount));
            } else {

                updateTotals(order.getOrderItems(), "0");
            }
        }

        totalCurrencyTxt.setText(" " + mCurrency);
        totalVatCurrencyTxt.setText(" " + mCurrency);
        codCurrencyTxt.setText(" " + mCurrency);

        applyPrimaryTextColor(customerName);
        applyPrimaryTextColor(customerBalance);
        applyPrimaryTextColor(orderIdTxt);
        applySecondaryTextColor(orderId);
        applySecondaryTextColor(title);
        applyPrimaryTextColor(totalQtyTxt);
        applySecondaryTextColor(totalQty);
        applyPrimaryTextColor(totalProuctsTxt);
        applySecondaryTextColor(totalProucts);
        applyPrimaryTextColor(vatAmountTxt);
        applySecondaryTextColor(vatAmount);
        applyPrimaryTextColor(totalAmountTxt);
        applySecondaryTextColor(totalAmount);

        applyButtonBackground(finalOrderView);
        applyButtonBackground(printInvoice);
        applyButtonBackground(printNote);
        applyButtonBackground(mClearSignatureBtn);
        applyButtonBackground(mSignatureCardView);
        applyButtonBackground(cvReceivedAmount);
        applyButtonBackground(cvSkipReason);
        applyButtonBackground(cvReturnItem);

        // The card payment section appears only for company types with the credit card flag set to
        // 1.
        if (currentCompany.getCompany_type().getIs_credit_card() == 1) {
            ccardLayout.setVisibility(View.VISIBLE);
        } else {

            ccardLayout.setVisibility(View.GONE);
        }

        // Read-only mode: no payment, signature, submit or return. The print buttons appear, and a
        // stored signature URL is shown as an image.
        if (order_status == 1) {

            llPaymentCardView.setVisibility(View.GONE);
            mSignatureCardView.setVisibility(View.GONE);
            finalOrderView.setVisibility(View.GONE);
            cvReturnItem.setVisibility(View.GONE);
            printInvoice.setVisibility(View.VISIBLE);
            printNote.setVisibility(View.VISIBLE);

            refreshMenu();
            if (order.getSignatureUrl() != null && !order.getSignatureUrl().isEmpty()) {
                img.setVisibility(View.VISIBLE);

                ImageLoader.load(order.getSignatureUrl(), 0, img);
            } else {

                img.setVisibility(View.GONE);
            }
            orderReport.setEnabled(false);
            cvSkipReason.setVisibility(View.GONE);
        }

        // Editable mode: payment, signature and submit are shown. Returns appear only when the
        // order's first company type allows them.
        if (order_status == 2) {

            llPaymentCardView.setVisibility(View.VISIBLE);
            mSignatureCardView.setVisibility(View.VISIBLE);
            finalOrderView.setVisibility(View.VISIBLE);

            if (order.getOrder_company().get(0).getCompany_type().getIs_order_return_enabled() == 1) {
                cvReturnItem.setVisibility(View.VISIBLE);
            } else {

                cvReturnItem.setVisibility(View.GONE);
            }
            printInvoice.setVisibility(View.GONE);
            printNote.setVisibility(View.GONE);
            img.setVisibility(View.GONE);

            orderReport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Any reason except position 0 switches the dialog into skip mode and hides
                    // payment, signature, return and printing.
                    if (position != 0) {

                        SkipReason mSkipReason = skipReasons.get(position);

                        // Saved on the fragment so that the submit click passes it on as the skip
                        // reason id.
                        OrdersFragment.this.skipReasonId = (int) mSkipReason.getId();
                        finalOrderView.setVisibility(View.VISIBLE);

                        finalOrder.setText("Skip");

                        llPaymentCardView.setVisibility(View.GONE);
                        cvReturnItem.setVisibility(View.GONE);
                        mSignatureCardView.setVisibility(View.GONE);
                        printInvoice.setVisibility(View.GONE);
                        printNote.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                    } else if (position == 0) {

                        // Position 0, the default entry, sets skipReasonId back to 0 and restores
                        // the delivery layout and label.
                        OrdersFragment.this.skipReasonId = 0;

                        llPaymentCardView.setVisibility(View.VISIBLE);
                        mSignatureCardView.setVisibility(View.VISIBLE);
                        finalOrderView.setVisibility(View.VISIBLE);

                        if (order.getOrder_company().get(0).getCompany_type().getIs_order_return_enabled() == 1) {
                            cvReturnItem.setVisibility(View.VISIBLE);
                        } else {

                            cvReturnItem.setVisibility(View.GONE);
                        }

                        if (order.getIs_redeliver() == 1) {
                            finalOrder.setText("Collect");
                        } else if (order.getIs_redeliver() == 2) {
                            finalOrder.setText("Deliver");
                        }
                        printInvoice.setVisibility(View.GONE);
                        printNote.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {


                }
            });
        }

        // Skipped mode: only a disabled "Skipped" button remains, and the reason spinner is
        // disabled.
        if (order_status == 3) {

            llPaymentCardView.setVisibility(View.GONE);
            mSignatureCardView.setVisibility(View.GONE);
            cvReturnItem.setVisibility(View.GONE);
            printInvoice.setVisibility(View.GONE);
            printNote.setVisibility(View.GONE);
            cvSkipReason.setVisibility(View.GONE);
            img.setVisibility(View.GONE);

            finalOrderView.setVisibility(View.VISIBLE);
            finalOrder.setText("Skipped");
            finalOrderView.setEnabled(false);
            finalOrderView.setClickable(false);
            orderReport.setEnabled(false);
        }

        builder.setView(dialogContainer);
        // Assigned to the shared field. The cancel button and the offline submit path dismiss
        // through it.
        alertDialog = builder.create();
        alertDialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // For an order with status id 1, closing also resets the notification count and
                // opens the journey plan tab. For other orders it only closes the dialog.
                if (order != null && order.getStatus().getId() == 1) {
                    alertDialog.dismiss();

                    NotificationState.count = 0;
                    getHostActivity().selectTab(1);
                    getNavigator().replaceFragment(JourneyPlanFragment.newInstance(), true, true);
                }

                alertDialog.dismiss();
            }
        });

        mSignatureCardView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Toggles the pad container. getSignatureSvg and captureSignatureBitmap use the
                // pad only while the container is visible.
                if (signaturePadContainer.getVisibility() == View.VISIBLE) {

                    signaturePadContainer.setVisibility(View.GONE);
                } else {

                    signaturePadContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        finalOrderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button's label picks the action. The return button sets "Complete Return",
                // and any other label goes to payment submission.
                if (finalOrder.getText().toString().equalsIgnoreCase("Complete Return")) {

                    ReturnOrder returnOrder = new ReturnOrder();
                    returnOrder.setmOrderId(order.getIdOrMId());
                    returnOrder.setReturn_address(currentAddress);
                    returnOrder.setReturn_latitude(currentLatitude);
                    returnOrder.setReturn_longitude(currentLongitude);

                    for (int i = 0; i < order.getOrderItems().size(); i++) {

                        ReturnOrderItem returnOrderItem = new ReturnOrderItem();

                        returnOrderItem.setProduct_id(order.getOrderItems().get(i).getProduct().getId());

                        // The return line carries the item's current quantity. updated_i is the
                        // quantity saved by resetOrderItemQuantities minus the current quantity.
                        long originalQty = order.getOrderItems().get(i).getQuantity();

                        long updated_i = order.getOrderItems().get(i).getOriginal_quantity() - order.getOrderItems().get(i).getQuantity();

                        boolean isEdit = order.getOrderItems().get(i).isEdit();

                        returnOrderItem.setQuantity(originalQty);

                        // For example, with 10 saved, an edit to 3, and a unit price of 2: 3 go
                        // into the return, the order line keeps 7, the final price is 14 and the
                        // after-tax value is 14.7 at the fixed 5%.
                        if (updated_i != 0) {

                            returnOrder.getOrderItems().add(returnOrderItem);

                            double finalPrice = updated_i * order.getOrderItems().get(i).getUnitPrice();

                            order.getOrderItems().get(i).setQuantity(updated_i);
                            order.getOrderItems().get(i).setFinalPrice(finalPrice);
                            order.getOrderItems().get(i).setAfterTax(finalPrice + (finalPrice * 5.0f) / 100.0f);

                        } else if (isEdit) {

                            order.getOrderItems().get(i).setQuantity(0);
                            order.getOrderItems().get(i).setFinalPrice(0);
                            order.getOrderItems().get(i).setAfterTax(0);

                            returnOrder.getOrderItems().add(returnOrderItem);
                        }
                    }

                    // The return request is sent without waiting; the totals and layout below
                    // update at once, whatever the server answers.
                    submitReturnOrder(returnOrder, order);

                    updateTotals(order.getOrderItems(), "0");
                    orderItemAdapter.setEditMode(false);
                    orderItemAdapter.notifyDataSetChanged();
                    llPaymentCardView.setVisibility(View.VISIBLE);
                    mSignatureCardView.setVisibility(View.VISIBLE);
                    finalOrderView.setVisibility(View.VISIBLE);

                    // Here the return button depends on the current company's return flag, not on
                    // the order company type flag used when the dialog opened.
                    if (currentCompany.getIsReturn() == 1) {

                        cvReturnItem.setVisibility(View.VISIBLE);

                    } else {

                        cvReturnItem.setVisibility(View.GONE);
                    }

                    cvSkipReason.setVisibility(View.VISIBLE);
                    finalOrder.setText("Deliver");
                    printInvoice.setVisibility(View.GONE);
                    printNote.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);

                } else {

                    // With loadout enabled, no completion is sent until a loadout exists locally;
                    // the driver is asked to accept a load first.
                    if (currentCompany.getIsLoadoutEnabled() == 1) {

                        if (getDatabase().getLoadout() != null) {

                            // The label moves to its past-tense form just before the submit call;
                            // submitPayment puts it back when nothing is submitted or it is refused.
                            if (finalOrder.getText().toString().equalsIgnoreCase("Collect")) {
                                finalOrder.setText("Collected");
                            } else if (finalOrder.getText().toString().equalsIgnoreCase("Deliver")) {
                                finalOrder.setText("Delivered");
                            } else if (finalOrder.getText().toString().equalsIgnoreCase("Skip")) {
                                finalOrder.setText("Skipped");
                            }

                            submitPayment(mReceivedAmount, order, signaturePad, cvReturnItem, finalOrderView, printInvoice, printNote, skipReasonId);

                        } else {

                            Toast.makeText(BaseApplication.getInstance(), "Please accept load first", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        if (finalOrder.getText().toString().equalsIgnoreCase("Collect")) {
                            finalOrder.setText("Collected");
                        } else if (finalOrder.getText().toString().equalsIgnoreCase("Deliver")) {
                            finalOrder.setText("Delivered");
                        } else if (finalOrder.getText().toString().equalsIgnoreCase("Skip")) {
                            finalOrder.setText("Skipped");
                        }

                        submitPayment(mReceivedAmount, order, signaturePad, cvReturnItem, finalOrderView, printInvoice, printNote, skipReasonId);
                    }
                }
            }
        });

        // Final copy so that the listener below can use the local layout reference.
        final LinearLayout finalLlPaymentCardView = llPaymentCardView;
        cvReturnItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finalOrderView.setVisibility(View.VISIBLE);
                finalOrder.setText("Complete Return");
                finalLlPaymentCardView.setVisibility(View.GONE);
                cvReturnItem.setVisibility(View.GONE);
                mSignatureCardView.setVisibility(View.GONE);
                printInvoice.setVisibility(View.GONE);
                printNote.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                cvSkipReason.setVisibility(View.GONE);
                // Saves the current quantities as originals before edit mode starts, so the return
                // flow can measure what the driver changed.
                resetOrderItemQuantities(order.getOrderItems());

                orderItemAdapter.setEditMode(true);
                orderItemAdapter.notifyDataSetChanged();
            }
        });

        printInvoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // true prints the invoice and false prints the delivery note; both go through
                // printOrder with this dialog's signature views.
                printOrder(true, order, signaturePadContainer, signaturePad, img);
            }
        });

        printNote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                printOrder(false, order, signaturePadContainer, signaturePad, img);

            }
        });
    }

    private void resetOrderItemQuantities(List<OrderItem> orderItems) {

        // Copies each item's quantity into its original quantity and clears its edit flag. Any
        // difference found later then comes only from this editing session.
        for (int i = 0; i < orderItems.size(); i++) {

            OrderItem orderItem = new OrderItem();

            orderItem = orderItems.get(i);

            orderItem.setOriginal_quantity(orderItem.getQuantity());

            orderItem.setEdit(false);

        }

    }

    /**
     * Submit the return item to the cloud server
     *
     * @param returnOrder
     * @param order
     */
    private void submitReturnOrder(ReturnOrder returnOrder, Order order) {

        // The progress dialog closes on any answer. On failure no message is shown, and the items
        // keep their saved quantities and edit flags.
        showProgress(getString(R.string.please_wait), false);

        getApiService().returnOrder(returnOrder, new ResponseCallback<Order>() {

            @Override
            public void onResponse(Order response, boolean success, String message) {

                dismissProgress();
                if (success) {

                    // After a successful return the saved quantities are cleared, so a later
                    // return starts from zero.
                    for (int i = 0; i < order.getOrderItems().size(); i++) {

                        order.getOrderItems().get(i).setOriginal_quantity(0);

                        order.getOrderItems().get(i).setEdit(false);
                    }
                }

            }
        });
    }

    /**
     * validateAmountField. Validates the received payment field
     *
     * @param receivedAmount
     * @return
     */
    private boolean validateAmountField(EditText receivedAmount) {

        // Only checks that the trimmed text is not empty. The number itself is parsed later by
        // parseAmount.
        String email = receivedAmount.getText().toString().trim();
        if (email.length() == 0) {
            receivedAmount.setError(getString(R.string.error_field_required));
            receivedAmount.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Puts the final button label back to its present-tense form when nothing was completed.
     */
    private void restoreFinalLabel(View anyView) {
        // Looks the label up from the root of the passed view's hierarchy, so any view inside the
        // delivery dialog works. If the label is not found, nothing changes.
        TextView label = (TextView) anyView.getRootView().findViewById(R.id.txt_final_order);
        if (label == null) {
            return;
        }
        String text = label.getText().toString();
        // Only the three past-tense labels are changed back. Any other text, such as "Complete
        // Return", stays as it is.
        if (text.equalsIgnoreCase("Collected")) {
            label.setText("Collect");
        } else if (text.equalsIgnoreCase("Delivered")) {
            label.setText("Deliver");
        } else if (text.equalsIgnoreCase("Skipped")) {
            label.setText("Skip");
        }
    }

    private void printOrder(boolean confirmPrommpt, Order mOrder, LinearLayout mSignatureContainer, SignaturePad mSignaturePad, ImageView mSignatureImage) {

        // Only orders with an id other than −1 that are marked synced can be printed. Orders saved
        // offline show a toast instead.
        if (mOrder.getId() != -1 && mOrder.isSynced()) {

            String printContent = "";

            if (confirmPrommpt) {

                // true builds the invoice text and false builds the delivery note. The same text
                // goes to the printer or to the preview dialog.
                printContent = AppUtils.buildInvoice(mOrder, 0, "");
            } else {

                printContent = AppUtils.buildDeliveryNote(mOrder, 0, "");
            }
            Log.d("PrintedData", "--------------------: " + printContent);

            // With a printer connected, printing is direct. Otherwise a preview dialog shows the
            // same content with the signature and logo.
            if (printerConnected) {

                Bitmap signatureBitmap = captureSignatureBitmap(mSignatureContainer, mSignaturePad, mSignatureImage);
                if (signatureBitmap != null) {

                    signatureBitmap = scaleBitmap(signatureBitmap);
                }

                try {

                    // The logo comes from the bitmap shown in companyLogo. A missing or non-bitmap
                    // drawable throws; the error is only logged and nothing is printed.
                    Bitmap bitmap = ((BitmapDrawable) companyLogo.getDrawable()).getBitmap();
                    printLogo = PrinterService.prepareLogo(bitmap);

                    printReceipt(printContent, signatureBitmap);
                } catch (Exception e) {

                    Log.d("PrintedData", "Exception--------------------: " + e.getMessage());
                }

            } else {

                // printLogo here keeps whatever value an earlier direct print set.
                showPrintDialog(printContent, mSignatureContainer, mSignaturePad, mSignatureImage);
            }
        } else {

            Toast.makeText(getActivity(), "Local order cannot be printed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Apply the company's button background color to the given card view
     *
     * @param cardView
     */
    private void applyButtonBackground(CardView cardView) {
        if (currentCompany != null) {
            int _bgColor = 0;
            // An empty colour string leaves the card's colour unchanged. A value that
            // Color.parseColor cannot read throws IllegalArgumentException, as in the two text
            // colour methods below.
            if (currentCompany.getButtonsBackgroundColour().length() > 0) {
                _bgColor = Color.parseColor(currentCompany.getButtonsBackgroundColour());
                cardView.setCardBackgroundColor(_bgColor);
            }
        }
    }

    /**
     * Apply primary theme color to the given textview
     *
     * @param textView
     */
    private void applyPrimaryTextColor(TextView textView) {
        if (currentCompany != null) {
            int _primaryColor = 0;
            // Sets the text colour only when the company has a primary colour string. Without a
            // company, nothing changes.
            if (currentCompany.getColorPrimary().length() > 0) {
                _primaryColor = Color.parseColor(currentCompany.getColorPrimary());
                textView.setTextColor(_primaryColor);
            }
        }
    }

    /**
     * Apply secondary text color to the given textview
     *
     * @param textView
     */
    private void applySecondaryTextColor(TextView textView) {
        if (currentCompany != null) {
            int _secondaryColor = 0;
            // Same pattern as the primary colour, using the company's secondary text colour.
            if (currentCompany.getSecondaryTextColour().length() > 0) {
                _secondaryColor = Color.parseColor(currentCompany.getSecondaryTextColour());
                textView.setTextColor(_secondaryColor);
            }
        }
    }

    private void showAcceptOrderDialog(Order order) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);
        builder.setTitle("");
        View dialogContainer = LayoutInflater.from(getActivity())
                .inflate(R.layout.alert_accept_order, null);

        final TextView tvText = (TextView) dialogContainer.findViewById(R.id.txt_msg);

        TextView tvOrderNo = (TextView) dialogContainer.findViewById(R.id.order_number);

        // Builds the message from the order id, the name of the order's first company, the area
        // name and the customer name, with the values in bold.
        tvText.setText(Html.fromHtml("Order # : <b>" + order.getId() + "</b> from <b>" + order.getOrder_company().get(0).getFullName() + " </b>\nArea : <b>  " + order.getArea().getName() + " </b> \nCustomer : <b>  " + order.getCustomer().getName() + " </b> "));

        RecyclerView recyclerView = (RecyclerView) dialogContainer.findViewById(R.id.co_order_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);

        // Lists the timers that processAcceptedOrders just built, one row for each order already
        // in progress.
        OrdersAdapter ordersAdapter = new OrdersAdapter(getActivity(), orderTimers, languageLabels, null);
        recyclerView.setAdapter(ordersAdapter);

        // Accept order!
        CardView cvAcceptOrder = (CardView) dialogContainer.findViewById(R.id.cvAcceptOrder);

        // cancel order!
        CardView cvCancelOrder = (CardView) dialogContainer.findViewById(R.id.cvCancel);

        // cancel order!
        ImageView cancel = (ImageView) dialogContainer.findViewById(R.id.img_cancel);

        applyPrimaryTextColor(tvText);
        applyPrimaryTextColor(tvOrderNo);
        applyButtonBackground(cvAcceptOrder);
        applyButtonBackground(cvCancelOrder);

        builder.setView(dialogContainer);
        // Stored in the shared field, replacing any earlier delivery dialog reference.
        alertDialog = builder.create();
        alertDialog.show();

        // A click listener for the dismiss button
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Dismissing the dialog
                alertDialog.dismiss();
            }
        });

        cvAcceptOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                alertDialog.dismiss();

                // Acceptance is refused while any order already in progress is past its alert
                // threshold. The dialog closes either way.
                if (!hasPendingLateOrders()) {

                    acceptOrder(order.getId());
                } else {

                    Toast.makeText(getActivity(), "Please complete your pending orders first.", Toast.LENGTH_LONG).show();
                }
            }
        });

        cvCancelOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });
    }

    private void showPrintDialog(String printData, LinearLayout mSignatureContainer, SignaturePad mSignaturePad, ImageView mSignatureImage) {

        // Captured before the dialog opens, so the preview shows the signature as it is at the
        // moment of the tap.
        Bitmap signatureBitmap = captureSignatureBitmap(mSignatureContainer, mSignaturePad, mSignatureImage);

        if (signatureBitmap != null) {

            signatureBitmap = scaleBitmap(signatureBitmap);
        }

        // Content, header, signature and logo are handed over through static setters and must all
        // be set before show.
        DialogFragment newFragment = new SignatureDialogFragment();
        SignatureDialogFragment.setContent(printData);
        SignatureDialogFragment.setHeader(AppUtils.getPrintHeader());
        SignatureDialogFragment.setSignature(signatureBitmap);
        SignatureDialogFragment.setLogo(printLogo);
        newFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onAreaReceived(String fullAreaInfo) {

        // Splits at commas and keeps the first two parts, for example "North, Central" gives
        // "North" and "Central". Any further parts are dropped. Text without a comma gives an
        // empty locality.
        if (fullAreaInfo.contains(",")) {

            String[] split = fullAreaInfo.split(",");

            areaNames.add(split[0].trim());
            areaLocalities.add(split[1].trim());

        } else {

            areaNames.add(fullAreaInfo);
            areaLocalities.add("");

        }


        // Acts only when there is one area per order. OrderArea n is built from area n and order
        // n, so areas must arrive in orderList order.
        if (orderList.size() == areaNames.size()) {

            for (int n = 0; n < orderList.size(); n++) {

                OrderArea orderArea = new OrderArea();
                orderArea.setOrderArea(areaNames.get(n));
                orderArea.setOrderLocality(areaLocalities.get(n));
                orderArea.setOrderId(orderList.get(n).getIdOrMId() + "");

                orderAreas.add(orderArea);
            }

            // Groups the list positions by area name, so that all orders in the same area can
            // share one colour.
            Map<String, List<Integer>> areas = new HashMap<String, List<Integer>>();

            for (int n = 0; n < areaNames.size(); n++) {

                if (areas.get(areaNames.get(n)) != null) {

                    List<Integer> indexList = areas.get(areaNames.get(n));

                    indexList.add(n);
                    areas.put(areaNames.get(n), indexList);

                } else {

                    List<Integer> indexList = new ArrayList<>();
                    indexList.add(n);
                    areas.put(areaNames.get(n), indexList);

                }
            }

            for (String name : areas.keySet()) {

                List<Integer> orderIdList = areas.get(name);

                // Each area name gets one random opaque colour, shared by its orders within this
                // load and different on the next load.
                Random rnd = new Random();
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

                for (int s = 0; s < orderIdList.size(); s++) {

                    int index = orderIdList.get(s);

                    orderAreas.get(index).setBgColor(color);
                }
            }

            orderListAdapter.notifyDataSetChanged();
            // Marks the areas as complete and closes any progress dialog.
            areaLoadState = 2;
            dismissProgress();
        }
    }

    protected void dismissProgress() {
        try {
            // Does nothing while no progress dialog exists or the fragment is detached. Errors
            // from dismiss are logged, not thrown.
            if (progressDialog != null && !isDetached()) {

                progressDialog.dismiss();
            }
        } catch (Exception e) {

            Log.d("Exception", "-----------OF: " + e.getMessage());
        }
    }

    @Override
    public void onResponse(List<Order> orders, boolean shouldNotify, String respondMsg) {

        // The notify flag and the message are ignored. The list is replaced and each order is
        // given a one-based index in the order received.
        orderList.clear();
        orderList.addAll(orders);
        Log.d("nComplete", "-------------oR order: " + orderList.size());
        Log.d("nComplete", "-------------oR size : " + customers.size());

        for (int i = 0; i < orderList.size(); i++) {
            orderList.get(i).setIndexId(i + 1);
        }
        // A new snapshot list, so onOrdersSorted restores from these orders.
        this.allOrders = new ArrayList<>();
        allOrders.addAll(orderList);
        onOrdersSorted(0, null, null);
        if (orderListAdapter != null) {
            orderListAdapter.notifyDataSetChanged();
        }
    }

    public void applyFabTint(FloatingActionButton mFabButton) {

        // Tints the button with the company's primary colour. Without a company, or with an empty
        // colour string, the tint is unchanged.
        if (currentCompany != null) {
            int _primaryColor = 0;

            if (currentCompany.getColorPrimary().length() > 0) {
                _primaryColor = Color.parseColor(currentCompany.getColorPrimary());
                mFabButton.setBackgroundTintList(ColorStateList.valueOf(_primaryColor));
            }
        }
    }

    public void showAlertWithRingtone(String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int layout = R.layout.alert_order_dialog;
        View dialogView = inflater.inflate(layout, null);
        dialogBuilder.setView(dialogView);

        TextView title = (TextView) dialogView.findViewById(R.id.text_title);
        // Uses the fonts that initViews loads. Calling this before they are loaded leaves the
        // typeface null.
        title.setTypeface(titleTypeface);

        TextView textDialog = (TextView) dialogView.findViewById(R.id.text_dialog);
        textDialog.setText(message);
        textDialog.setTypeface(bodyTypeface);

        Button closeButton = (Button) dialogView.findViewById(R.id.btn_dialog);
        closeButton.setTypeface(titleTypeface);

        // The close button cancels the vibration and closes the dialog. The ringtone is not
        // stopped here.
        final AlertDialog dialog = dialogBuilder.create();

        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // disables vibration
                vibrator.cancel();

                dialog.dismiss();
            }
        });

        dialog.show();

        // raw resource id of the alert sound
        String finalUrl = "android.resource://" + getActivity().getPackageName() + "/2131820566";
        Uri sound = Uri.parse(finalUrl);

        // Looks up and plays the alert sound from the app's raw resource URI built above.
        Ringtone r = RingtoneManager.getRingtone(getActivity(), sound);
        r.play();

        // start vibration with repeated count, use -1 if you don't want to
        // repeat the vibration
        long[] pattern = {60, 120, 180, 240, 300, 360, 420, 480};
        // The first value is the delay before vibrating, and then off and on times alternate in
        // milliseconds. Repeat index 1 loops from the second value until cancel is called by the
        // close button or onDestroy.
        vibrator.vibrate(pattern, 1);
    }

    @Override
    public void onAddressChanged(String address) {

        // Kept for the next status, accept or completion request, which sends it with the latest
        // coordinates.
        currentAddress = address;
        Log.d("LUpdate", "----------------------Location on JP Lat: " + currentLatitude);
        Log.d("LUpdate", "----------------------Location on JP Long: " + currentLongitude);
        Log.d("LUpdate", "----------------------Location on JP Address: " + currentAddress);

        Location temproaryLocation = new Location("");

        temproaryLocation.setLatitude(currentLatitude);
        temproaryLocation.setLongitude(currentLongitude);
    }

    /**
     * Implementation of the following action perform by the driver single click and double clicks.
     * Get Navigation. Notify Driver. Pick order. Complete Order. Accept order. Edit order.
     *
     * @param order
     * @param position
     * @param action
     */
    @Override
    public void onItemClick(Order order, int position, int action) {

        // Action codes: 1 routes to the destination, 2 notifies, 3 and 9 open the delivery dialog,
        // 4 accepts, 5 marks pickup, 6 routes to the company, 7 marks collected, 8 edits. Any
        // other code opens order creation for this order. Every action except routing and editing
        // needs the on-duty flag.
        if (action == 2) {

            if (onDuty) {

                notifyOrPickup(order.getId(), 0);
            } else {

                Toast.makeText(getActivity(), "To perform any further action. please change your status to onDuty.", Toast.LENGTH_LONG).show();

            }

        } else if (action == 1) {

            // For pickup orders with a receiver address, the route target is written into the
            // order's customer object, which changes that object for later readers too.
            if (order.getIs_order_pickup() == 1) {
                if (order.getReceiver_address() != null && order.getReceiver_address().length() != 0 && !order.getReceiver_address().equalsIgnoreCase("null")) {

                    if (order.getCustomer() != null) {
                        Customer customer = order.getCustomer();
                        if (customer != null) {

                            // Redeliver 1 targets the pickup point and redeliver 2 the receiver.
                            // Any other value targets the receiver but keeps the old coordinates
                            // when a value is empty.
                            if (order.getIs_redeliver() == 1) {

                                if (order.getPickup_address() != null && !order.getPickup_address().equalsIgnoreCase("null")) {

                                    customer.setAddress(order.getPickup_address());

                                    // An empty coordinate string becomes 0.0, which the check
                                    // below treats as "no route".
                                    if (!order.getPickup_latitude().isEmpty()) {
                                        customer.setLatitude(Double.parseDouble(order.getPickup_latitude()));

                                    } else {
                                        customer.setLatitude(Double.parseDouble("0.0"));
                                    }

                                    if (!order.getPickup_longitude().isEmpty()) {
                                        customer.setLongitude(Double.parseDouble(order.getPickup_longitude()));

                                    } else {
                                        customer.setLongitude(Double.parseDouble("0.0"));
                                    }

                                    customer.setMobileNumber(order.getReceiver_phone());
                                } else {

                                    customer = order.getCustomer();
                                }

                            } else if (order.getIs_redeliver() == 2) {

                                if (order.getReceiver_address() != null && !order.getReceiver_address().equalsIgnoreCase("null")) {

                                    customer.setAddress(order.getReceiver_address());

                                    if (!order.getReceiver_latitude().isEmpty()) {
                                        customer.setLatitude(Double.parseDouble(order.getReceiver_latitude()));

                                    } else {
                                        customer.setLatitude(Double.parseDouble("0.0"));
                                    }

                                    if (!order.getReceiver_longitude().isEmpty()) {
                                        customer.setLongitude(Double.parseDouble(order.getReceiver_longitude()));

                                    } else {
                                        customer.setLongitude(Double.parseDouble("0.0"));
                                    }

                                    customer.setMobileNumber(order.getReceiver_phone());

                                } else {

                                    customer = order.getCustomer();
                                }

                            } else {

                                if (order.getReceiver_address() != null && !order.getReceiver_address().equalsIgnoreCase("null")) {

                                    customer.setAddress(order.getReceiver_address());

                                    if (!order.getReceiver_latitude().isEmpty()) {
                                        customer.setLatitude(Double.parseDouble(order.getReceiver_latitude()));

                                    }

                                    if (!order.getReceiver_longitude().isEmpty()) {
                                        customer.setLongitude(Double.parseDouble(order.getReceiver_longitude()));

                                    }

                                    customer.setMobileNumber(order.getReceiver_phone());

                                } else {

                                    customer = order.getCustomer();
                                }

                            }


                            if (customer != null) {
                                String latitude = Double.toString(customer.getLatitude());
                                String longitude = Double.toString(customer.getLongitude());
                                // Only the latitude is tested: a latitude of exactly 0.0 shows a
                                // toast, and any other value opens the map.
                                if (latitude.equalsIgnoreCase("0.0")) {
                                    Toast.makeText(getActivity(), "No route found against this address.", Toast.LENGTH_LONG).show();
                                } else {
                                    showRoute(customer);
                                }
                            }
                        }
                    }

                } else {

                    // Pickup orders with no receiver address use the order's creation address and
                    // creation coordinates as the target.
                    if (order.getCustomer() != null) {
                        Customer customer = order.getCustomer();
                        if (customer != null) {

                            if (order.getIs_order_pickup() == 1) {

                                customer.setAddress(order.getCreate_address());
                                customer.setIs_accepted_fullfilment_order(order.getIs_accepted_fullfilment_order());
                                customer.setIs_order_pickup(order.getIs_order_pickup());

                                // The numeric creation coordinates are turned into text and parsed
                                // back. Such text is never empty, so the 0.0 fallbacks below are
                                // reached only by that check failing.
                                String latitude = String.valueOf(order.getCreate_order_lat());
                                String longitude = String.valueOf(order.getCreate_order_lng());


                                if (!latitude.isEmpty()) {

                                    customer.setLatitude(Double.parseDouble(latitude));

                                } else {

                                    customer.setLatitude(Double.parseDouble("0.0"));
                                }

                                if (!longitude.isEmpty()) {

                                    customer.setLongitude(Double.parseDouble(longitude));

                                } else {

                                    customer.setLongitude(Double.parseDouble("0.0"));
                                }

                            } else {

                                List<Company> company = null;
                                if (order.getOrder_company() != null) {
                                    company = order.getOrder_company();
                                }

                                if (company.size() > 0) {

                                    Company companyData = company.get(0);


                                    String address = companyData.getAddress();

                                    customer.setAddress(address);

                                    String latitude = String.valueOf(order.getCreate_order_lat());
                                    String longitude = String.valueOf(order.getCreate_order_lng());


                                    if (!latitude.isEmpty()) {

                                        customer.setLatitude(Double.parseDouble(latitude));

                                    } else {

                                        customer.setLatitude(Double.parseDouble("0.0"));
                                    }

                                    if (!longitude.isEmpty()) {

                                        customer.setLongitude(Double.parseDouble(longitude));

                                    } else {

                                        customer.setLongitude(Double.parseDouble("0.0"));
                                    }
                                }
                            }


                            if (customer != null) {

                                String latitude = Double.toString(customer.getLatitude());
                                String longitude = Double.toString(customer.getLongitude());
                                if (latitude.equalsIgnoreCase("0.0")) {


                                    Toast.makeText(getActivity(), "No route found against this address.", Toast.LENGTH_LONG).show();
                                } else {

                                    showRoute(customer);
                                }
                            }
                        }
                    }
                }
            } else {

                // For orders that are not pickups, the first company's location is the start and
                // the order's creation point is the customer end. Both are stored on the customer
                // object.
                List<Company> company = null;
                if (order.getOrder_company() != null) {
                    company = order.getOrder_company();
                }


                if (order.getCustomer() != null) {

                    Customer customer = order.getCustomer();
                    customer.setIs_accepted_fullfilment_order(order.getIs_accepted_fullfilment_order());
                    customer.setIs_order_pickup(order.getIs_order_pickup());

                    if (company.size() > 0) {

                        Company companyData = company.get(0);


                        customer.setCompany_name(order.getCreate_address());
                        customer.setCompany_address(companyData.getAddress());

                        // String.valueOf of a null coordinate gives the text "null", which is
                        // replaced here so that it parses as 0.0.
                        String latitude = String.valueOf(companyData.getLatitude()).replace("null", "0.0");
                        String longitude = String.valueOf(companyData.getLongitude()).replace("null", "0.0");

                        String companyEmail = companyData.getEmail();
                        String companyNumber = companyData.getLandLine1();
                        String companyName = companyData.getFullName();

                        if (!latitude.isEmpty() && !latitude.equalsIgnoreCase("null")) {

                            customer.setCompany_latitude(Double.parseDouble(latitude));

                        } else {

                            customer.setCompany_latitude(Double.parseDouble("0.0"));
                        }

                        if (!longitude.isEmpty() && !longitude.equalsIgnoreCase("null")) {

                            customer.setCompany_longitude(Double.parseDouble(longitude));

                        } else {

                            customer.setCompany_longitude(Double.parseDouble("0.0"));
                        }

                        // Missing company contact details are replaced by fixed placeholder texts,
                        // so the map screen always has something to show.
                        if (companyEmail != null && !companyEmail.isEmpty()) {

                            customer.setCompany_email(companyEmail);

                        } else {

                            customer.setCompany_email("No email found");
                        }

                        if (companyNumber != null && !companyNumber.isEmpty()) {

                            customer.setCompany_mobile(companyNumber);

                        } else {

                            customer.setCompany_mobile("No number found");
                        }

                        if (companyName != null && !companyName.isEmpty()) {

                            customer.setCompany_name(companyName);

                        } else {

                            customer.setCompany_name("No name found.");
                        }
                    }


                    customer.setCustomer_address(order.getCreate_address());

                    String c_latitude = String.valueOf(order.getCreate_order_lat());
                    String c_longitude = String.valueOf(order.getCreate_order_lng());


                    if (!c_latitude.isEmpty()) {

                        customer.setCustomer_latitude(Double.parseDouble(c_latitude));

                    } else {

                        customer.setCustomer_latitude(Double.parseDouble("0.0"));
                    }

                    if (!c_longitude.isEmpty()) {

                        customer.setCustomer_longitude(Double.parseDouble(c_longitude));

                    } else {

                        customer.setCustomer_longitude(Double.parseDouble("0.0"));
                    }


                    String latitude_company = Double.toString(customer.getCompany_latitude()).replace("null", "0.0");
                    String longitude_customer = Double.toString(customer.getCustomer_latitude()).replace("null", "0.0");

                    // A route is opened only when both the company latitude and the customer
                    // latitude are not 0.0.
                    if (latitude_company.equalsIgnoreCase("0.0") || longitude_customer.equalsIgnoreCase("0.0")) {


                        Toast.makeText(getActivity(), "No route found against this address.", Toast.LENGTH_LONG).show();
                    } else {

                        showRoute(customer);
                    }
                }
            }
        } else if (action == 3) {

            if (onDuty) {

                // An order with status 9 is reported as already collected, and no dialog opens.
                if (order.getStatus().getId() == 9) {
                    Toast.makeText(getActivity(), "Order has already being collected.", Toast.LENGTH_LONG).show();
                } else {

                    showDeliveryDialog(order);
                }

            } else {

                Toast.makeText(getActivity(), "To perform any further action. please change your status to onDuty.", Toast.LENGTH_LONG).show();

            }

        } else if (action == 4) {

            if (onDuty) {

                // Runs the accept flow: a direct accept when nothing is in progress, otherwise the
                // dialog with timers.
                handleAcceptedOrder(order);


            } else {

                Toast.makeText(getActivity(), "To perform any further action. please change your status to onDuty.", Toast.LENGTH_LONG).show();
            }

        } else if (action == 5) {

            if (onDuty) {

                // Marks pickup; notifyOrPickup then notifies the customer on its own.
                notifyOrPickup(order.getId(), 1);
            } else {

                Toast.makeText(getActivity(), "To perform any further action. please change your status to onDuty.", Toast.LENGTH_LONG).show();

            }

        } else if (action == 6) {

            // For pickup orders the company becomes the route target. Its name, contact person,
            // email and phone overwrite the customer object's own fields.
            if (order.getIs_order_pickup() == 1) {

                if (order.getCustomer() != null) {

                    Customer customer = order.getCustomer();
                    customer.setIs_accepted_fullfilment_order(order.getIs_accepted_fullfilment_order());
                    customer.setIs_order_pickup(order.getIs_order_pickup());

                    List<Company> company = null;
                    if (order.getOrder_company() != null) {
                        company = order.getOrder_company();
                    }

                    if (company.size() > 0) {

                        Company companyData = company.get(0);


                        String address = companyData.getAddress();

                        customer.setAddress(address);

                        String latitude = String.valueOf(companyData.getLatitude()).replace("null", "0.0");
                        String longitude = String.valueOf(companyData.getLongitude()).replace("null", "0.0");

                        if (!latitude.isEmpty()) {

                            customer.setLatitude(Double.parseDouble(latitude));

                        } else {

                            customer.setLatitude(Double.parseDouble("0.0"));
                        }

                        if (!longitude.isEmpty()) {

                            customer.setLongitude(Double.parseDouble(longitude));

                        } else {

                            customer.setLongitude(Double.parseDouble("0.0"));
                        }

                        customer.setName(companyData.getFullName());
                        customer.setContactPerson(companyData.getShortName());
                        customer.setEmail(companyData.getEmail());
                        customer.setMobileNumber(companyData.getLandLine1());
                    }


                    if (customer != null) {

                        String latitude = Double.toString(customer.getLatitude());
                        String longitude = Double.toString(customer.getLongitude());
                        if (latitude.equalsIgnoreCase("0.0")) {


                            Toast.makeText(getActivity(), "No route found against this address.", Toast.LENGTH_LONG).show();
                        } else {

                            showRoute(customer);
                        }
                    }
                }

            } else {

                // For orders that are not pickups, the company and creation-point fields are
                // filled just as for action 1, with the same check on both latitudes.
                if (order.getCustomer() != null) {

                    Customer customer = order.getCustomer();
                    customer.setIs_accepted_fullfilment_order(order.getIs_accepted_fullfilment_order());
                    customer.setIs_order_pickup(order.getIs_order_pickup());

                    List<Company> company = null;
                    if (order.getOrder_company() != null) {
                        company = order.getOrder_company();
                    }

                    if (company.size() > 0) {

                        Company companyData = company.get(0);


                        customer.setCompany_name(order.getCreate_address());
                        customer.setCompany_address(companyData.getAddress());

                        String latitude = String.valueOf(companyData.getLatitude()).replace("null", "0.0");
                        String longitude = String.valueOf(companyData.getLongitude()).replace("null", "0.0");

                        String companyEmail = companyData.getEmail();
                        String companyNumber = companyData.getLandLine1();
                        String companyName = companyData.getFullName();

                        if (!latitude.isEmpty()) {

                            customer.setCompany_latitude(Double.parseDouble(latitude));

                        } else {

                            customer.setCompany_latitude(Double.parseDouble("0.0"));
                        }

                        if (!longitude.isEmpty()) {

                            customer.setCompany_longitude(Double.parseDouble(longitude));

                        } else {

                            customer.setCompany_longitude(Double.parseDouble("0.0"));
                        }

                        if (companyEmail != null && !companyEmail.isEmpty()) {

                            customer.setCompany_email(companyEmail);

                        } else {

                            customer.setCompany_email("No email found");
                        }

                        if (companyNumber != null && !companyNumber.isEmpty()) {

                            customer.setCompany_mobile(companyNumber);

                        } else {

                            customer.setCompany_mobile("No number found");
                        }

                        if (companyName != null && !companyName.isEmpty()) {

                            customer.setCompany_name(companyName);

                        } else {

                            customer.setCompany_name("No name found.");
                        }
                    }

                    customer.setCustomer_address(order.getCreate_address());

                    String latitude = String.valueOf(order.getCreate_order_lat());
                    String longitude = String.valueOf(order.getCreate_order_lng());


                    if (!latitude.isEmpty()) {

                        customer.setCustomer_latitude(Double.parseDouble(latitude));

                    } else {

                        customer.setCustomer_latitude(Double.parseDouble("0.0"));
                    }

                    if (!longitude.isEmpty()) {

                        customer.setCustomer_longitude(Double.parseDouble(longitude));

                    } else {

                        customer.setCustomer_longitude(Double.parseDouble("0.0"));
                    }


                    String latitude_company = Double.toString(customer.getCompany_latitude());
                    String longitude_customer = Double.toString(customer.getCustomer_latitude());

                    if (latitude_company.equalsIgnoreCase("0.0") || longitude_customer.equalsIgnoreCase("0.0")) {


                        Toast.makeText(getActivity(), "No route found against this address.", Toast.LENGTH_LONG).show();
                    } else {

                        showRoute(customer);
                    }
                }
            }
        } else if (action == 7) {

            if (onDuty) {

                // Sends the collected flag for this order; a success opens the journey plan tab.
                markCollected(order.getId());

            } else {

                Toast.makeText(getActivity(), "To perform any further action. please change your status to onDuty.", Toast.LENGTH_LONG).show();
            }

        } else if (action == 8) {

            // Editing is offered only when the user's module config allows order creation. Courier
            // companies use one create screen and all others use the second.
            if (moduleConfigs.getCreateOrder() == 1) {

                if (currentCompany.getIsCourier() == 1) {
                    CreateOrderFragment fragment = CreateOrderFragment.newEditInstance(order.getIdOrMId());
                    getNavigator().replaceFragment(fragment, true, true);
                } else {
                    CreateOrderFragment2 fragment = CreateOrderFragment2.newEditInstance(order.getIdOrMId());
                    getNavigator().replaceFragment(fragment, true, true);
                }
            }

        } else if (action == 9) {

            if (onDuty) {

                // Unlike action 3, this opens the delivery dialog without the status-9 check.
                showDeliveryDialog(order);

            } else {

                Toast.makeText(getActivity(), "To perform any further action. please change your status to onDuty.", Toast.LENGTH_LONG).show();

            }

        } else {

            // Opens the create screen prefilled for this order, under the same module and courier
            // rules as editing.
            if (moduleConfigs.getCreateOrder() == 1) {

                if (currentCompany.getIsCourier() == 1) {
                    CreateOrderFragment fragment = CreateOrderFragment.newInstanceForOrder(order.getIdOrMId());
                    getNavigator().replaceFragment(fragment, true, true);
                } else {
                    CreateOrderFragment2 fragment = CreateOrderFragment2.newInstanceForOrder(order.getIdOrMId());
                    getNavigator().replaceFragment(fragment, true, true);
                }
            }
        }
    }

    /**
     * The onClick method opens the create order screen
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        // The card always opens the second create screen. The floating button picks the screen
        // from the company's courier flag.
        if (R.id.cvNewOrder == view.getId()) {

            getNavigator().replaceFragment(CreateOrderFragment2.newInstance(), true, true);
        } else {

            if (view == newOrderButton) {

                if (currentCompany.getIsCourier() == 1) {

                    getNavigator().replaceFragment(CreateOrderFragment.newInstance(), true, true);
                } else {

                    getNavigator().replaceFragment(CreateOrderFragment2.newInstance(), true, true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without arguments the defaults are kept. A plain newInstance leaves the order number and
        // company null, but they are read only when hasOrderAlert is set.
        if (getArguments() != null) {

            columnCount = getArguments().getInt("column-count");
            orderAlertType = getArguments().getInt("order_accept");
            alertOrderNumber = getArguments().getString("order_number");
            alertOrderCompany = getArguments().getString("order_company");
        }

        // Clears position, address and area state so that values from an earlier instance, kept in
        // static fields, are not sent.
        currentAddress = "";
        currentLatitude = 0;
        currentLongitude = 0;
        areaLoadState = 0;
        sortType = 0;

        // Must run before initViews, which reads currentCompany for colours, the logo and the
        // courier flag.
        initLocationClient();
        loadCompany();

        // Created before loadLanguageLabels, which reads the language from it.
        appPreferences = new AppPreferences(getActivity());

        loadLanguageLabels();
    }

    /** Opens the customer on the map and, where the driver's position is known, asks for the driving route there. */
    private void showRoute(Customer customer) {
        // Opens the map first and then asks for directions from the driver's position. Without a
        // fix (both 0), no directions are requested.
        getNavigator().replaceFragment(CustomerMapFragment.newInstance(customer), true, true);
        if (currentLatitude != 0 || currentLongitude != 0) {
            directionsFetcher = new DirectionsFetcher(new LatLng(currentLatitude, currentLongitude),
                    new LatLng(customer.getLatitude(), customer.getLongitude()), getString(R.string.map_key), result -> {
                        // The result is shown only while the fragment is attached: a failure text
                        // when it is null, a no-route text when there are no routes, otherwise the
                        // first leg's distance and duration.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), result == null ? "Route could not be fetched."
                                    : result.routes.length == 0 ? "No route found against this address."
                                    : result.routes[0].legs[0].distance.humanReadable + ", " + result.routes[0].legs[0].duration.humanReadable,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Stops location updates, detaches any route request and unbinds the service. An unbind
        // that throws, for example because no binding exists, is only logged.
        stopLocationUpdates();

        if (directionsFetcher != null) {
            directionsFetcher.detach();
        }

        try {
            if (serviceConnection != null) {

                getActivity().unbindService(serviceConnection);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        releaseResources();

        // Stops any vibration an order alert started, even if its dialog was never closed.
        if (vibrator != null) {

            vibrator.cancel();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        super.onLocationChanged(location);
        // Kept because refreshCurrentAddress reads currentLocation for the address lookup that
        // follows.
        currentLocation = location;

        currentLatitude = location.getLatitude();
        currentLongitude = currentLocation.getLongitude();
        refreshCurrentAddress();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Updates stop while paused; onResume starts them again.
        stopLocationUpdates();


    }

    @Override
    public void onResume() {

        super.onResume();
        // The location client is set up again only when permissions are granted; updates are
        // requested in any case.
        if (PermissionHelper.hasPermissions(this)) {
            initLocationClient();
        }

        startLocationUpdates();
    }

    /**
     * Sort by default, distance or quantity. Descending and ascending
     *
     * @param type
     * @param products
     */
    @Override
    public void onOrdersSorted(int type, List<ProductDetail> products, List<Order> shortedOrdersList) {

        List<Order> completes = new ArrayList<>();
        List<Order> incompletes = new ArrayList<>();

        // Starts from the allOrders snapshot when it has orders. With no snapshot, the current
        // orderList is split as it stands.
        if (allOrders != null && allOrders.size() > 0) {

            orderList.clear();
            orderList.addAll(allOrders);
        }

        for (int i = 0; i < orderList.size(); i++) {

            Order oR_order = orderList.get(i);
            // Orders with no status go into neither group and disappear from the shown list.
            if (oR_order.getStatus() != null) {

                // Status 3, status 9, or the status name "Delivered" counts as complete. Complete
                // orders are put after the sorted open ones in types 0 to 3 and 6.
                if (oR_order.getStatus().getId() == 3 ||
                        oR_order.getStatus().getId() == 9 ||
                        oR_order.getStatus().getName().equalsIgnoreCase("Delivered")) {
                    completes.add(oR_order);
                } else {

                    incompletes.add(oR_order);
                }
            }
        }

        orderList.clear();
        orderList.addAll(incompletes);


        if (type == 0) {

            if (orderList.size() != 0) {

                // When the first open order has sequence number −1 the default comparator is used.
                // Otherwise the list is sorted by id and reversed, giving ids from high to low.
                if (orderList.get(0).getSequenceNumber() == -1) {

                    Collections.sort(orderList, new DefaultOrderComparator());

                } else {

                    Collections.sort(orderList, new OrderIdComparator());
                    Collections.reverse(orderList);
                }
            }

            orderList.addAll(completes);
            orderListAdapter.notifyDataSetChanged();

        } else if (type == 1) {

            // Sorting by distance happens only once the adapter exists; without it the list keeps
            // only the open orders.
            if (orderListAdapter != null) {

                Collections.sort(orderList, new DistanceComparator());
                orderList.addAll(completes);
                orderListAdapter.notifyDataSetChanged();
            }

        } else if (type == 2) {

            // Orders the open ones by the given products through AppUtils.sortByProducts, then
            // adds the complete ones.
            List<Order> shortedList = new ArrayList<Order>(AppUtils.sortByProducts(orderList, products));
            orderList.clear();
            orderList.addAll(shortedList);
            orderList.addAll(completes);
            orderListAdapter.notifyDataSetChanged();

        } else if (type == 3) {

            Collections.sort(orderList, new OrderQtyComparator());
            orderList.addAll(completes);
            orderListAdapter.notifyDataSetChanged();

        } else if (type == 4 || type == 5) {

            // Types 4 and 5 show the caller's list as given, with no complete orders added. A null
            // or empty list leaves only the open orders.
            if (shortedOrdersList != null && shortedOrdersList.size() > 0) {

                orderList.clear();
                orderList.addAll(shortedOrdersList);
            }

            orderListAdapter.notifyDataSetChanged();

        } else if (type == 6) {

            // Type 6 sorts without notifying the adapter. Any type above 6 leaves only the open
            // orders.
            Collections.sort(orderList, new DefaultOrderComparator());
            orderList.addAll(completes);
        }
    }

    @Override
    protected void showProgress(String msg, boolean cancellable) {

        // Falls back to the default dialog style when creation with the app's style throws.
        try {
            progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        } catch (Exception e) {

            progressDialog = new ProgressDialog(getActivity());
        }


        // With no activity, the dialog is created but never set up or shown.
        if (getActivity() == null) {
            return;
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg + "");
        progressDialog.setCancelable(cancellable);
        progressDialog.setProgressStyle(R.style.ProgressBar);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dismissProgress();
                    }
                });
        // Retry does not repeat the request. It resets the notification count and opens the
        // journey plan tab, leaving the progress dialog to the caller.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        NotificationState.count = 0;
                        getHostActivity().selectTab(1);
                        getNavigator().replaceFragment(JourneyPlanFragment.newInstance(), true, true);
                    }
                });
        progressDialog.show();
    }

    @Override
    public void onDataLoaded(boolean shouldNotify) {

        // Reloads only when asked to. The list is replaced by the stored orders, and an empty
        // store leaves the rest untouched.
        if (shouldNotify) {

            orderList.clear();
            orderList.addAll(getDatabase().getOrders());

            if (orderList.size() != 0) {

                customers.clear();
                customers.addAll(appPreferences.getCustomers());
                Log.d("nComplete", "-------------oC order: " + orderList.size());
                Log.d("nComplete", "-------------oC size : " + customers.size());

                // Customers are attached only when there is exactly one per order. Then each order
                // gets the customer with its id, or null when none matches.
                if (customers.size() == orderList.size()) {
                    for (int i = 0; i < orderList.size(); i++) {
                        orderList.get(i).setIndexId(i + 1);
                        orderList.get(i).setCustomer(findCustomerByOrderId((int) orderList.get(i).getId()));

                    }
                } else {

                    for (int i = 0; i < orderList.size(); i++) {
                        orderList.get(i).setIndexId(i + 1);
                    }
                }

                // Stores a new snapshot and then re-sorts, so the sort starts from the stored
                // order list.
                allOrders = new ArrayList<>();
                allOrders.addAll(orderList);
                onOrdersSorted(0, null, null);
                orderListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void initViews(View view, Bundle savedInstanceState) {

        if (getHostActivity() != null) {

            getHostActivity().resetToolbar();
        }
        getActivity().setTitle(getString(R.string.title_orders));

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.orders_list);


        // 1 or less gives a vertical list, and larger values give a grid with columnCount columns.
        if (columnCount <= 1) {

            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {

            listView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        }

        // New area lists each time views are built, so onAreaReceived counts from zero for this
        // list.
        areaNames = new ArrayList<>();
        areaLocalities = new ArrayList<>();
        orderAreas = new ArrayList<>();

        titleTypeface = Typeface.createFromAsset(getResources().getAssets(), "FredokaOne-Regular.ttf");
        bodyTypeface = Typeface.createFromAsset(getResources().getAssets(), "DidactGothic-Regular.ttf");

        // Obtained here because showAlertWithRingtone, called further down in this method, uses
        // it.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // The sort field and driver progress layouts are found and hidden every time.
        sortFieldLayout = (LinearLayout) view.findViewById(R.id.sort_field_ll);

        sortFieldLayout.setVisibility(View.GONE);

        driverProgressLayout = (LinearLayout) view.findViewById(R.id.driver_progress);

        driverProgressLayout.setVisibility(View.GONE);


        companyLogo = (ImageView) view.findViewById(R.id.logo_company);

        // The logo loads only when a company with a logo URL is known. Direct printing later reads
        // this image's bitmap.
        if (currentCompany != null && currentCompany.getLogoUrl() != null) {

            // placeholder drawable resource id
            ImageLoader.load(currentCompany.getLogoUrl(), 2131230860, companyLogo);
        }

        // Bound to the same orderList object that all loading and sorting paths change in place.
        orderListAdapter = new OrdersAdapter3(orderList, this, getActivity());

        listView.setAdapter(orderListAdapter);

        // Passes this fragment for both parameters. The order list arrives through onResponse.
        getApiService().fetchOrders(OrdersFragment.this, OrdersFragment.this);

        CardView cvNewOrder = (CardView) view.findViewById(R.id.cvNewOrder);
        cvNewOrder.setOnClickListener(this);

        newOrderButton = (FloatingActionButton) view.findViewById(R.id.fab_new_order);
        newOrderButton.setOnClickListener(this);

        // A stored user is needed here, because module configs decide whether creating and editing
        // orders is allowed.
        user = PreferencesManager.getObject("user_pref", User.class);
        moduleConfigs = user.getConfigs();
        applyButtonBackground(cvNewOrder);
        applyFabTint(newOrderButton);
        // The floating new-order button is hidden when the create-order module is 0.
        newOrderButton.setVisibility((moduleConfigs.getCreateOrder() == 0) ? View.GONE : View.VISIBLE);
        refreshMenu();

        // Read once when views are built. A duty change made elsewhere is not seen until the views
        // are built again.
        onDuty = appPreferences.isOnDuty(getActivity());

        // Cleared before the alert is shown, so the same request cannot ring twice.
        if (OrdersFragment.hasOrderAlert) {

            OrdersFragment.hasOrderAlert = false;

            if (orderAlertType == 1) {

                // 1 for accept order
                showAlertWithRingtone("Please accept Order # " + alertOrderNumber + " from " + alertOrderCompany + " in case you can't accept this order you may loose your performance.");

            } else if (orderAlertType == 2) {

                // 2 for late order
                showAlertWithRingtone("Order # " + alertOrderNumber + " from " + alertOrderCompany + ". You are getting late towards your destination.");

            } else if (orderAlertType == 3) {

                // 3 for deliver order
                showAlertWithRingtone("Please delivered Order # " + alertOrderNumber + " from " + alertOrderCompany + "  in case you can't delivered order on time you may loose your performance.");
            }
        }
    }

    @Override
    protected int getLayoutId() {

        // Layout inflated for this fragment's view.
        return R.layout.fragment_orders;
    }
}
