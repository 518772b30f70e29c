package io.realm;

import com.bellevan.app.models.Route;
import com.bellevan.app.models.ServerDate;
import com.bellevan.app.models.ShiftDriver;

/**
 * Accessor pairs of a stored Shifts row: id, driver count, name, status, the linked ShiftDriver and Route,
 * and start and end ServerDates.
 */
public interface com_bellevan_app_models_ShiftsRealmProxyInterface {

    public long realmGet$id();
    public long realmGet$num_of_drivers();
    public String realmGet$name();
    public String realmGet$status();
    public ShiftDriver realmGet$driver();
    public Route realmGet$route();
    public ServerDate realmGet$startTime();
    public ServerDate realmGet$endTime();

    public void realmSet$id(long value);
    public void realmSet$num_of_drivers(long value);
    public void realmSet$name(String value);
    public void realmSet$status(String value);
    public void realmSet$driver(ShiftDriver value);
    public void realmSet$route(Route value);
    public void realmSet$startTime(ServerDate value);
    public void realmSet$endTime(ServerDate value);
}
