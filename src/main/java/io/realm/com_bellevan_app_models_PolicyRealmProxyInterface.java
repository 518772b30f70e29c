package io.realm;

/**
 * Accessor pairs of a stored Policy: a long id and a String name.
 */
public interface com_bellevan_app_models_PolicyRealmProxyInterface {

    public long realmGet$id();
    public String realmGet$name();

    public void realmSet$id(long value);
    public void realmSet$name(String value);
}
