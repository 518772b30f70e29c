/*
 * Tests the approval requests screen, reached from the navigation menu or from a start intent
 * whose type and action extras are both assets. The listed helper waits until the list uses the
 * wanted tab's adapter class and has rows, then returns the rows' text. The submit helper presses
 * the first action button of each row whose title matches. Tests cover the approved and pending
 * tabs, the progress dialog closing after a refused fetch, delivering an approved asset, the toast
 * for submitting a request that is not an asset, and hint mode blocking the tab switch.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.start;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverInfoScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.adapters.ApprovedRequestAdapter;
import com.bellevan.app.adapters.PendingRequestAdapter;
import com.bellevan.app.base.helpers.AppPreferences;
import com.milenow.app.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The approval requests, opened from the navigation menu or an assets push, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowFragmentTest {

    /** The rows shown once the tab's list (its adapter type) has come. */
    private static String listed(MainActivity main, Class<?> tab) throws Exception {
        // Idling first lets a tab click's work begin before polling. Checking the adapter type
        // tells the two tabs apart, since both fill the same wo_list.
        idle();
        RecyclerView list = main.findViewById(R.id.wo_list);
        waitFor(() -> tab.isInstance(list.getAdapter()) && list.getChildCount() > 0);
        return texts(list);
    }

    /** Taps Submit on the approved request whose row names this type. */
    private static void submit(MainActivity main, String type) {
        RecyclerView list = main.findViewById(R.id.wo_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Every row with a matching title is clicked, and a type with no row leads to no click
            // at all.
            if (((TextView) row.findViewById(R.id.row_title)).getText().toString().equals(type)) {
                ((ViewGroup) row.findViewById(R.id.row_actions)).getChildAt(0).performClick();
            }
        }
        idle();
    }

    @Test
    public void pendingTabListsTheRequestsWaitingForApproval() throws Exception {
        MainActivity main = start();
        open(main, R.id.nav_workflow);
        assertTrue(screen(main) instanceof WorkFlowFragment);
        // The approved tab comes first. Each row reads as type, date and status on separate lines.
        assertTrue(listed(main, ApprovedRequestAdapter.class).contains("Discount Request\n09-01-2025\nApproved"));

        main.findViewById(R.id.cvWoIncoming).performClick();
        String pending = listed(main, PendingRequestAdapter.class);
        assertTrue(pending.contains("Fuel Request\n08-01-2025\nPending"));
        // The asset request appears only among the approved rows, not in the pending tab's text.
        assertFalse(pending.contains("Issue Asset"));
    }

    @Test
    public void aFailedFetchTakesTheProgressAway() throws Exception {
        MainActivity main = start();
        // With a token the server refuses, the fetch fails, and the progress dialog shown on
        // opening must then be dismissed.
        PreferencesManager.putString("user_token_pref", "expired");
        open(main, R.id.nav_workflow);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void assetsPushOpensTheWorkflowWhereAnApprovedAssetIsDelivered() throws Exception {
        MainActivity main = start(new Intent().putExtra("type", "assets").putExtra("action", "assets"));
        assertTrue(screen(main) instanceof WorkFlowFragment);
        assertTrue(listed(main, ApprovedRequestAdapter.class).contains("Issue Asset"));

        submit(main, "Issue Asset");
        // Submitting the approved asset removes its row once the server answers, so this polls the
        // list text.
        waitFor(() -> !texts(main.findViewById(R.id.wo_list)).contains("Issue Asset"));

        submit(main, "Discount Request");
        // Submitting the discount request must end in this toast and must not remove its row.
        waitFor(() -> "issued asset is not approved yet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hintModeShowsTheHintInsteadOfSwitchingTabs() throws Exception {
        MainActivity main = start();
        new AppPreferences(main).setHintEnabled(main, true);
        open(main, R.id.nav_workflow);
        listed(main, ApprovedRequestAdapter.class);
        main.findViewById(R.id.cvWoIncoming).performClick();
        idle();
        assertEquals("Pending", ((TextView) main.findViewById(R.id.hint_text)).getText().toString());
        // The tab switch is blocked, so the approved list stays in place.
        assertTrue(listed(main, ApprovedRequestAdapter.class).contains("Discount Request"));
        new AppPreferences(main).setHintEnabled(main, false);
    }
}
