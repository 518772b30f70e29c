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

import com.bellevan.app.base.FragmentNavigator;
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
        void refreshList(boolean isFromService);
    }

    /** The battery charge in percent, kept current while the activity lives. */
    public static int batteryLevel;

    private Toolbar toolbar;
    private PopupMenu navigationMenu;
    private TextView hintView;
    private RefreshCallback refreshCallback;
    private MapListener backPressListener;
    private ActionListener actionListener;
    private int orderFlow;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                batteryLevel = level * 100 / scale;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        hintView = findViewById(R.id.hint_text);
        hintView.setOnClickListener(v -> v.setVisibility(View.GONE));
        setSupportActionBar(toolbar);
        navigationMenu = new PopupMenu(this, toolbar);
        navigationMenu.inflate(R.menu.main_navigation);
        navigationMenu.setOnMenuItemClickListener(this::onNavigationItemSelected);
        resetToolbar();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        return false;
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
        if (backPressListener != null) {
            backPressListener.onBackPressed2();
        } else {
            if (actionListener != null) {
                actionListener.onCancel();
            }
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /** Shows the text next to the view, until it is tapped or another hint replaces it. */
    public void showHint(View anchor, String text) {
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
        hintView.bringToFront();
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
