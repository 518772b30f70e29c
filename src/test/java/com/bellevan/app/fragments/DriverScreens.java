package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.models.AssetsBarCode;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.OrderStates;
import com.bellevan.app.models.Product;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milenow.app.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import io.realm.RealmModel;

/** What the tests of the load-out, scan, asset, coupon and day-end screens share. */
final class DriverScreens {

    private DriverScreens() {
    }

    /** Stores in RealmHelper what the sync loads from the server: company, products, customers, asset types, states. */
    static void seed() throws Exception {
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/standin/server-data.json")).getAsJsonObject();
        Object[][] tables = {{"companies", Company.class}, {"products", Product.class}, {"customers", Customer.class},
                {"assetBarCodes", AssetsBarCode.class}, {"orderStates", OrderStates.class}};
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (Object[] table : tables) {
                for (JsonElement row : data.getAsJsonArray((String) table[0])) {
                    r.copyToRealmOrUpdate((RealmModel) new Gson().fromJson(row, (Class<?>) table[1]));
                }
            }
        });
        realm.close();
    }

    /** Starts the app with the local data and the driver's load-out in place. */
    static MainActivity start() throws Exception {
        seed();
        MainActivity main = AppRunner.start();
        boolean[] loaded = new boolean[1];
        new ApiClient(main).fetchLoadout(null, (loadout, success, message) -> loaded[0] = true);
        AppRunner.waitFor(() -> loaded[0]);
        return main;
    }

    /** Opens a screen from the navigation menu, as the driver does. */
    static Fragment open(MainActivity main, int itemId) {
        AppRunner.open(main, itemId);
        return AppRunner.screen(main);
    }

    /** Shows a screen as the screen that opens it does. */
    static Fragment show(MainActivity main, Fragment screen) {
        main.replaceFragment(screen, true, false);
        return AppRunner.screen(main);
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** A list's row, laid out as on the device. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The server's answer to a GET as the signed-in driver, e.g. "loadouts". */
    static JsonObject server(String path) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getString(R.string.lastmile_host) + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + PreferencesManager.getString("user_token_pref"));
        return JsonParser.parseReader(new InputStreamReader(connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Takes the device off the network. */
    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
