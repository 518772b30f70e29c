/*
 * Accessor pairs for a record that links a Location and a Truck. It stores a long id, latitude and
 * longitude as text, contact details, locale and a long logTime.
 */
package io.realm;

import com.bellevan.app.models.Location;
import com.bellevan.app.models.Truck;

public interface l1 {

    /**
     * location and truck return model objects rather than column values, so a null result means no
     * linked object is set.
     */
    public Location realmGet$location();
    public Truck realmGet$truck();
    public long realmGet$id();
    public String realmGet$latitude();
    public String realmGet$longitude();
    public String realmGet$email();
    public String realmGet$name();
    public String realmGet$locale();
    public String realmGet$salesmanName();
    public String realmGet$mobileNumber();
    public long realmGet$logTime();

    public void realmSet$location(Location location);
    public void realmSet$truck(Truck truck);
    public void realmSet$id(long id);
    public void realmSet$latitude(String latitude);
    public void realmSet$longitude(String longitude);
    public void realmSet$email(String email);
    public void realmSet$name(String name);
    public void realmSet$locale(String locale);
    public void realmSet$salesmanName(String salesmanName);
    public void realmSet$mobileNumber(String mobileNumber);
    public void realmSet$logTime(long logTime);

}
