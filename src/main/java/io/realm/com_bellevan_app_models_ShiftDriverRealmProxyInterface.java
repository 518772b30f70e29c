package io.realm;

/**
 * Accessor pairs of a stored ShiftDriver: id, name and username.
 */
public interface com_bellevan_app_models_ShiftDriverRealmProxyInterface {

    public long realmGet$id();
    public String realmGet$name();
    public String realmGet$username();

    public void realmSet$id(long value);
    public void realmSet$name(String value);
    public void realmSet$username(String value);
}
