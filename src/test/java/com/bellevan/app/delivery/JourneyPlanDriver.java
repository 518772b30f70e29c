package com.bellevan.app.delivery;

import static com.bellevan.app.AppRunner.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Order;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milenow.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.PosTerminalService;

/** The driver on the journey plan: starts the app, finds order cards and acts in the order dialog. */
final class JourneyPlanDriver {
    /** The app as this test runs it. */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
    final MainActivity main;

    private JourneyPlanDriver(MainActivity main) {
        this.main = main;
    }

    /**
     * The driver, on duty, where the device's location is known, starts the app, which opens the
     * journey plan; a company setting given ("{is_signature_enabled:1}") is stored and the plan
     * reopened from the menu.
     */
    static JourneyPlanDriver start(String companySettings) throws Exception {
        new AppPreferences(app()).setDutyStatus(app(), true);
        new AppPreferences(app()).setHintEnabled(app(), false);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        JourneyPlanDriver driver = new JourneyPlanDriver(AppRunner.start());
        if (companySettings != null) {
            JsonObject company = JsonParser.parseReader(new FileReader("stubs/standin/server-data.json"))
                    .getAsJsonObject().getAsJsonArray("companies").get(0).getAsJsonObject();
            JsonObject changes = JsonParser.parseString(companySettings).getAsJsonObject();
            changes.keySet().forEach(key -> company.add(key, changes.get(key)));
            new RealmHelper().saveCompanies(Collections.singletonList(new Gson().fromJson(company, Company.class)));
            Toolbar toolbar = driver.main.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.nav_journey_plan, 0);
        }
        AppRunner.waitFor(() -> driver.rows().getAdapter() != null && driver.rows().getAdapter().getCount() > 0);
        return driver;
    }

    static JourneyPlanDriver start() throws Exception {
        return start(null);
    }

    /** Closes the order dialog left open, whose waiting timer would go on updating it after the test. */
    static void closeDialogs() {
        if (OrderDetailDialog.mainActivity != null) {
            for (androidx.fragment.app.Fragment open : OrderDetailDialog.mainActivity.getSupportFragmentManager().getFragments()) {
                if (open instanceof OrderDetailDialog) {
                    ((OrderDetailDialog) open).dismissAllowingStateLoss();
                }
            }
            idle();
        }
    }

    /** The device reports its position to the app, a while after the last one. */
    static void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** A POS terminal with its printer is on the device. */
    static void installPosTerminal() {
        PosTerminalService.paper.clear();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(PosTerminalService.PACKAGE, PosTerminalService.class.getName()),
                Robolectric.setupService(PosTerminalService.class).onBind(null));
    }

    JourneyPlanFragment4 list() {
        Fragment plan = AppRunner.screen(main);
        return (JourneyPlanFragment4) plan.getChildFragmentManager().findFragmentByTag("list_fragment");
    }

    ListView rows() {
        return list().getView().findViewById(R.id.mainListView);
    }

    /** The ids of the listed orders, top to bottom. */
    List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows().getAdapter().getCount(); i++) {
            ids.add(((Order) rows().getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    Order order(long id) {
        return (Order) rows().getAdapter().getItem(ids().indexOf(id));
    }

    /** The order's card as the list shows it. */
    View card(long id) {
        return rows().getAdapter().getView(ids().indexOf(id), null, rows());
    }

    /** The order's row in the list, scrolled into view. */
    View row(long id) {
        int position = ids().indexOf(id);
        rows().setSelection(position);
        idle();
        return rows().getChildAt(position - rows().getFirstVisiblePosition());
    }

    /** Opens the order's detail dialog from its card. */
    OrderDialog open(long id) {
        card(id).findViewById(R.id.cvOrderDeliver).performClick();
        idle();
        return new OrderDialog(main);
    }

    /** The hint shown beside a control in hint mode; empty when none shows. */
    String hint() {
        TextView hint = main.findViewById(R.id.hint_text);
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
    }

    /** The order as the server now has it, null when it no longer lists it. */
    static Order server(long id) throws InterruptedException {
        List<Order> orders = new ArrayList<>();
        boolean[] done = new boolean[1];
        new ApiClient(app()).fetchOrders(ok -> done[0] = true, (list, ok, message) -> orders.addAll(list));
        AppRunner.waitFor(() -> done[0]);
        for (Order order : orders) {
            if (order.getId() == id) {
                return order;
            }
        }
        return null;
    }

    /** The order dialog and its controls. */
    static final class OrderDialog {
        final OrderDetailDialog dialog;

        OrderDialog(MainActivity main) {
            dialog = (OrderDetailDialog) main.getSupportFragmentManager().findFragmentByTag("order_dialog");
        }

        <T extends View> T view(int id) {
            return dialog.getView().findViewById(id);
        }

        void tap(int id) {
            view(id).performClick();
            idle();
        }

        String proceed() {
            return ((TextView) view(R.id.btn_proceed)).getText().toString();
        }

        /** Taps the proceed button and waits for it to read the next step, or for the dialog to close. */
        void proceedTo(String next) throws InterruptedException {
            tap(R.id.btn_proceed);
            AppRunner.waitFor(() -> !dialog.isAdded() || next.equals(proceed()));
        }
    }
}
