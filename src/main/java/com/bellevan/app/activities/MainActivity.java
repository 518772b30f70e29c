/*
 * Hosts the app's screens in R.id.container and routes between them. onCreate builds the toolbar
 * and the popup navigation menu, then picks the first screen from the launching intent's extras.
 * Each menu choice then either shows a dialog or swaps the screen through replaceFragment, which
 * puts it on the framework back stack. Screens register refresh, back-press and cancel callbacks
 * here, and syncReceiver and onBackPressed call them. Two receivers, registered in onCreate and
 * removed in onDestroy, keep the static batteryLevel current and pass sync completion on to the
 * refresh callback.
 */
package com.bellevan.app.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevan.app.base.FragmentNavigator;
import com.bellevan.app.fragments.AboutDialogFragment;
import com.bellevan.app.fragments.CustomerDetailFragment;
import com.bellevan.app.fragments.CustomersFragment;
import com.bellevan.app.fragments.CreateOrderFragment2;
import com.bellevan.app.fragments.OrdersFragment;
import com.bellevan.app.fragments.PickupOrdersFragment;
import com.bellevan.app.fragments.ChatFragment2;
import com.bellevan.app.fragments.DriverStatusDialogFragment;
import com.bellevan.app.fragments.RatingFragment;
import com.bellevan.app.fragments.ShiftsFragment;
import com.bellevan.app.fragments.SyncStatusFragment;
import com.bellevan.app.services.SyncDataService;
import com.bellevan.app.delivery.JourneyPlanFragment;
import com.bellevan.app.fcm_new.NotificationAction;
import com.bellevan.app.fcm_new.NotificationType;
import com.bellevan.app.fragments.DayEndFragment;
import com.bellevan.app.fragments.DayEndFragment2;
import com.bellevan.app.fragments.DriverEarningFragment;
import com.bellevan.app.fragments.LoadoutFragment;
import com.bellevan.app.fragments.RequestSubmitFragment;
import com.bellevan.app.fragments.ScanLoadoutFragment;
import com.bellevan.app.fragments.WorkFlowFragment;
import com.bellevan.app.interfaces.ActionListener;
import com.bellevan.app.interfaces.MapListener;
import com.milenow.app.R;

/**
 * The app's one activity. Its screens are framework fragments shown one at a time in the
 * container; the navigation menu, opened from the toolbar's navigation button, lists them.
 */
public class MainActivity extends AppCompatActivity implements FragmentNavigator {

    /** A screen that reloads its list when the activity asks. */
    public interface RefreshCallback {
        /**
         * isFromService is true when the call comes from syncReceiver after a sync has finished.
         */
        void refreshList(boolean isFromService);
    }

    /** The battery charge in percent, kept current while the activity lives. */
    public static int batteryLevel;

    private Toolbar toolbar;
    private PopupMenu navigationMenu;
    private TextView hintView;
    /**
     * Only one refresh callback is held at a time; setRefreshListener replaces the previous one,
     * and it stays set until replaced.
     */
    private RefreshCallback refreshCallback;
    /**
     * While set, this listener takes over every back press (see onBackPressed).
     */
    private MapListener backPressListener;
    private ActionListener actionListener;
    private int orderFlow;

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so batteryLevel is filled as soon as the
     * receiver is registered, not only on the next change.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level extra defaults to -1 so the update below is skipped; a missing scale
            // defaults to 100.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                // Integer percentage, rounded down: level 37 of scale 50 gives 74, level 1 of
                // scale 3 gives 33. The scale > 0 guard keeps a zero scale from dividing by zero.
                batteryLevel = level * 100 / scale;
            }
        }
    };

    /** Asks the registered screen to reload once a sync has finished. */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A sync can finish while no screen has registered, in which case nothing is
            // refreshed.
            if (refreshCallback != null) {
                refreshCallback.refreshList(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        hintView = findViewById(R.id.hint_text);
        // Tapping the hint hides it; showHint makes it visible again.
        hintView.setOnClickListener(v -> v.setVisibility(View.GONE));
        setSupportActionBar(toolbar);
        // Anchored to the toolbar, so the menu drops down from it when the navigation button is
        // pressed.
        navigationMenu = new PopupMenu(this, toolbar);
        navigationMenu.inflate(R.menu.main_navigation);
        navigationMenu.setOnMenuItemClickListener(this::onNavigationItemSelected);
        // Must come after navigationMenu is created, because the navigation button's listener
        // shows that menu.
        resetToolbar();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Goes through LocalBroadcastManager, so only SYNC_FINISHED intents sent locally within
        // this process reach syncReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, new IntentFilter(SyncDataService.SYNC_FINISHED));
        // On recreation the fragment manager restores the shown screen itself, and replacing it
        // here would discard that. The first screen is not put on the back stack, so back from it
        // leaves the activity.
        if (savedInstanceState == null) {
            replaceFragment(screenFor(getIntent()), false, false);
        }
    }

    /** The screen a push names through the intent's extras; the journey plan otherwise. */
    private Fragment screenFor(Intent intent) {
        String action = intent.getStringExtra("action");
        String orderId = intent.getStringExtra("order_id");
        // Checks run in order and the first match wins. A journey-plan push without an order id
        // falls through to the default journey plan.
        if (NotificationAction.JOURNEY_PLAN.getValue().equals(action) && orderId != null) {
            return JourneyPlanFragment.newOrderInstance(orderId, "", 1);
        }
        if (NotificationAction.CUSTOMER.getValue().equals(action) && intent.getStringExtra("customer_id") != null) {
            // customer_id must parse as a long; otherwise Long.parseLong throws
            // NumberFormatException.
            return CustomerDetailFragment.newInstanceById(Long.parseLong(intent.getStringExtra("customer_id")));
        }
        if (NotificationAction.CHAT.getValue().equals(action)) {
            // With no order id, chat opens with "-1", the same value the chat menu entry uses.
            return ChatFragment2.newInstance(orderId != null ? orderId : "-1", null);
        }
        if ("assets".equals(action)) {
            return WorkFlowFragment.newInstance(1);
        }
        if (NotificationAction.MULTI_PICKUP.getValue().equals(action)) {
            return PickupOrdersFragment.newInstance();
        }
        if (NotificationType.LOADOUT.getValue().equals(action)) {
            return LoadoutFragment.newInstance(1);
        }
        // Only this default path checks the journey-plan entry (menu position 1); screens opened
        // from a push leave the menu's checked state untouched.
        selectTab(1);
        return JourneyPlanFragment.newInstance();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the two registrations in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so both places must stay in step.
        unregisterReceiver(batteryReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        super.onDestroy();
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        // Dialog entries are tried first; they leave the checked item and the current screen
        // unchanged.
        DialogFragment dialog = dialogFor(item.getItemId());
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), null);
            return true;
        }
        Fragment screen = screenFor(item.getItemId());
        // Returning false tells the PopupMenu the click was not handled, and an unknown id leaves
        // the current screen in place.
        if (screen == null) {
            return false;
        }
        item.setChecked(true);
        // Menu screens go on the back stack so back returns to the previous screen; no transition
        // animation is used.
        replaceFragment(screen, true, false);
        return true;
    }

    /** The dialog a navigation entry shows over the screen. */
    private DialogFragment dialogFor(int itemId) {
        if (itemId == R.id.nav_about) {
            return new AboutDialogFragment();
        }
        if (itemId == R.id.nav_driver_status) {
            return new DriverStatusDialogFragment();
        }
        return null;
    }

    /** The screen each navigation entry opens. */
    private Fragment screenFor(int itemId) {
        if (itemId == R.id.nav_orders) {
            return OrdersFragment.newInstance(1);
        }
        if (itemId == R.id.nav_pickup_orders) {
            return PickupOrdersFragment.newInstance();
        }
        if (itemId == R.id.nav_new_order) {
            return CreateOrderFragment2.newInstance();
        }
        if (itemId == R.id.nav_customers) {
            return CustomersFragment.newInstance(1);
        }
        if (itemId == R.id.nav_journey_plan) {
            return JourneyPlanFragment.newInstance();
        }
        if (itemId == R.id.nav_rating) {
            return RatingFragment.newInstance();
        }
        if (itemId == R.id.nav_shifts) {
            return ShiftsFragment.newInstance();
        }
        if (itemId == R.id.nav_chat) {
            return ChatFragment2.newInstance("-1", null);
        }
        if (itemId == R.id.nav_sync_status) {
            return SyncStatusFragment.newInstance();
        }
        if (itemId == R.id.nav_submit_request) {
            return RequestSubmitFragment.newInstance();
        }
        if (itemId == R.id.nav_workflow) {
            return WorkFlowFragment.newInstance(1);
        }
        if (itemId == R.id.nav_load_out) {
            return LoadoutFragment.newInstance(1);
        }
        if (itemId == R.id.nav_scan_loadout) {
            return ScanLoadoutFragment.newInstance();
        }
        if (itemId == R.id.nav_day_end) {
            return new DayEndFragment();
        }
        if (itemId == R.id.nav_day_end_summary) {
            return DayEndFragment2.newInstance(null, null);
        }
        if (itemId == R.id.nav_driver_earning) {
            return new DriverEarningFragment();
        }
        return null;
    }

    /** Shows the toolbar with its navigation button, as screens that change it expect. */
    public void resetToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationContentDescription(R.string.menu);
        toolbar.setNavigationOnClickListener(v -> navigationMenu.show());
    }

    /** Marks the navigation entry at this index as the current one (1 is the journey plan). */
    public void selectTab(int index) {
        // Works by position, not by item id. selectTab(1) checks the second entry and unchecks all
        // the others.
        for (int i = 0; i < navigationMenu.getMenu().size(); i++) {
            navigationMenu.getMenu().getItem(i).setChecked(i == index);
        }
    }

    /** Remembers how the next order is being created (1: from a customer's screen). */
    public void setOrderFlow(int orderFlow) {
        this.orderFlow = orderFlow;
    }

    /** The screen to ask for a reload when the customers change. */
    public void setRefreshListener(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    /** The screen that handles the back button while it is shown; null gives it back. */
    public void setBackPressListener(MapListener listener) {
        this.backPressListener = listener;
    }

    /** The screen whose current action a back press cancels; null when none. */
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A registered back listener gets every back press: cancelling and back-stack popping are
        // skipped until it is set to null again.
        if (backPressListener != null) {
            backPressListener.onBackPressed2();
        } else {
            // The current action is cancelled and then the back stack is still popped, so both
            // happen on one press.
            if (actionListener != null) {
                actionListener.onCancel();
            }
            // Uses the framework fragment manager, the same one replaceFragment adds to. With an
            // empty stack the press goes to the default handling.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /** Shows the text next to the view, until it is tapped or another hint replaces it. */
    public void showHint(View anchor, String text) {
        // With no anchor the hint is left as it is.
        if (anchor == null) {
            return;
        }
        int[] anchorAt = new int[2];
        int[] rootAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        ((View) hintView.getParent()).getLocationInWindow(rootAt);
        hintView.setText(text);
        hintView.setX(anchorAt[0] - rootAt[0]);
        hintView.setY(anchorAt[1] - rootAt[1] + anchor.getHeight());
        hintView.setVisibility(View.VISIBLE);
        // Raises the hint above its sibling views so the screen does not cover it.
        hintView.bringToFront();
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        // replace removes whatever fragment is currently in the container before adding this one.
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit only schedules the transaction, and committing after the activity's state has
        // been saved throws IllegalStateException.
        transaction.commit();
    }
}
