/*
 * Drives the bulk scan screen under Robolectric. Setup starts the app through DriverScreens, opens
 * the screen from the navigation menu, and keeps the activity, the fragment and its orders list in
 * fields that every test reads. Scans go straight to handleResult as QR results, with no camera
 * involved. Each test then checks one of these: the list rows, the toolbar's package count, the
 * verification answers after the scan button is tapped, or the hint text shown in hint mode.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static com.bellevan.app.fragments.DriverScreens.open;
import static com.bellevan.app.fragments.DriverScreens.row;
import static com.bellevan.app.fragments.DriverScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.activities.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.milenow.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bulk package scan, opened from the navigation menu; the camera hands each code it reads to the screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoadoutFragmentTest {
    private MainActivity main;
    private ScanLoadoutFragment screen;
    private RecyclerView list;

    @Before
    public void openScan() throws Exception {
        main = DriverScreens.start();
        screen = (ScanLoadoutFragment) open(main, R.id.nav_scan_loadout);
        list = screen.getView().findViewById(R.id.orders_list);
    }

    /**
     * Wraps the code as a decoded QR result with no raw bytes or result points. It then runs
     * pending main-thread work so the list and the count are redrawn before the caller asserts.
     */
    private void scan(String code) {
        screen.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        idle();
    }

    /** What a row shows of the server's answer. */
    private String value(int position) {
        return ((TextView) row(list, position).findViewById(R.id.row_value)).getText().toString();
    }

    /**
     * Reads the count from the title of the toolbar's action_count menu item, which the assertions
     * expect in the form "Packages : N".
     */
    private String packages() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_count).getTitle().toString();
    }

    @Test
    public void scannedPackagesAreListedAndCounted() {
        scan("BV-102");
        scan("BV-103");
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 1)).startsWith("BV-103"));
        assertEquals("Packages : 2", packages());
    }

    @Test
    public void aScannedPackageIsRemoved() {
        scan("BV-102");
        scan("BV-103");
        // Presses the first button in the first row's action area. The test expects this to remove
        // that row, so the second scanned code moves up to position 0 and the count drops to 1.
        tap(((ViewGroup) row(list, 0).findViewById(R.id.row_actions)).getChildAt(0));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).startsWith("BV-103"));
        assertEquals("Packages : 1", packages());
    }

    @Test
    public void submittedScansShowTheServersAnswer() throws Exception {
        scan("BV-102");
        scan("XX-999");
        tap(screen.getView().findViewById(R.id.fab_scan_item));
        // The server's answer arrives asynchronously, so this polls until the second row reads
        // Verified before it checks the first row's answer.
        waitFor(() -> "Verified".equals(value(1)));
        assertEquals("Order not found", value(0));
    }

    @Test
    public void inHintModeVerifyOnlyExplains() {
        scan("BV-102");
        shadowOf(main).clickMenuItem(R.id.action_hint);
        tap(screen.getView().findViewById(R.id.fab_scan_item));
        assertEquals("Verify", ((TextView) main.findViewById(R.id.hint_text)).getText().toString());
        // In hint mode the rows keep the not-verified label because no answer is fetched.
        assertEquals(main.getString(R.string.adp_not_verified), value(0));
    }
}
