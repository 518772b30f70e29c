package com.bellevan.app.base.helpers;

import android.content.Context;

import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.User;
import com.bellevan.app.models.dto.LoadoutDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and cached copies, kept in the app's preferences: hint mode, duty status, the
 * journey plan's map or list view, the language, the signed-in driver's saved position, and the
 * load-out, customers and brands last received.
 */
public class AppPreferences {
    private static final String HINT = "hint_enabled";
    private static final String ON_DUTY = "driver_on_duty";
    private static final String MAP_SELECTED = "map_selected";
    private static final String LANGUAGE = "language";
    private static final String LANGUAGE_ID = "language_id";
    private static final String LOADOUT = "loadout";
    private static final String LOADOUT_REQUEST = "loadout_request";
    private static final String CUSTOMERS = "customers";
    private static final String BRANDS = "brands";
    private static final Gson GSON = new Gson();

    public AppPreferences(Context context) {
    }

    public boolean isHintEnabled(Context context) {
        return PreferencesManager.getBoolean(HINT);
    }

    public void setHintEnabled(Context context, boolean enabled) {
        PreferencesManager.putBoolean(HINT, enabled);
    }

    public boolean isOnDuty(Context context) {
        return PreferencesManager.getBoolean(ON_DUTY);
    }

    public void setDutyStatus(Context context, boolean onDuty) {
        PreferencesManager.putBoolean(ON_DUTY, onDuty);
    }

    public boolean isMapSelected(Context context) {
        return PreferencesManager.getBoolean(MAP_SELECTED);
    }

    public void setMapSelected(Context context, boolean selected) {
        PreferencesManager.putBoolean(MAP_SELECTED, selected);
    }

    /** The name of the language the screens are shown in ("English" until another is chosen). */
    public String getLanguage(Context context) {
        return PreferencesManager.getString(LANGUAGE, "English");
    }

    /** The id of that language, which selects the translated labels. */
    public long getLanguageId(Context context) {
        return PreferencesManager.getLong(LANGUAGE_ID, 2);
    }

    /** The signed-in driver's saved latitude, 0 when none is saved. */
    public double getSavedLatitude() {
        User user = PreferencesManager.getObject("user_pref", User.class);
        return user == null ? 0 : parse(user.getLatitude());
    }

    /** The signed-in driver's saved longitude, 0 when none is saved. */
    public double getSavedLongitude() {
        User user = PreferencesManager.getObject("user_pref", User.class);
        return user == null ? 0 : parse(user.getLongitude());
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void saveLoadout(Loadout loadout) {
        PreferencesManager.putString(LOADOUT, GSON.toJson(loadout));
    }

    /** Keeps the last load-out request the driver submitted. */
    public void saveLoadout(LoadoutDTO loadout) {
        PreferencesManager.putString(LOADOUT_REQUEST, GSON.toJson(loadout));
    }

    public Loadout getLoadout() {
        return PreferencesManager.getObject(LOADOUT, Loadout.class);
    }

    /** Keeps the customers of the fetched orders, each carrying its order id. */
    public void saveCustomers(List<Customer> customers) {
        PreferencesManager.putString(CUSTOMERS, GSON.toJson(customers));
    }

    public List<Customer> getCustomers() {
        return getList(CUSTOMERS, new TypeToken<List<Customer>>() { }.getType());
    }

    public void saveBrands(List<Brand> brands) {
        PreferencesManager.putString(BRANDS, GSON.toJson(brands));
    }

    public List<Brand> getCachedBrands() {
        return getList(BRANDS, new TypeToken<List<Brand>>() { }.getType());
    }

    private static <T> List<T> getList(String key, java.lang.reflect.Type type) {
        String json = PreferencesManager.getString(key, "");
        List<T> list = json.isEmpty() ? null : GSON.fromJson(json, type);
        return list == null ? new ArrayList<>() : list;
    }
}
