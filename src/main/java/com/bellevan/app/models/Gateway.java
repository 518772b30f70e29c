/*
 * Stores a card payment gateway's settings as a Realm object: its name, public and private keys,
 * two mobile SDK keys, an app id, an access token and a profile id. Public getters cover the name,
 * both SDK keys and the profile id, and setGateway_name is the only public setter. Every field can
 * also be reached through the realmGet$ and realmSet$ pairs that implement q1.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.q1;

/**
 * A card payment gateway with its keys.
 */
public class Gateway extends RealmObject implements q1 {

    private String gateway_name;
    /**
     * Every key, id and token field is a string with no format or null check, so a value that was
     * never set reads back as null.
     */
    private String public_key;
    private String private_key;
    private String mobile_sdk_client_key;
    private String app_id;
    private String mobile_sdk_server_key;
    private String access_token;
    private String profile_id;

    public Gateway() {
    }

    public String getGateway_name() { return realmGet$gateway_name(); }
    public String getMobile_sdk_client_key() { return realmGet$mobile_sdk_client_key(); }
    public String getMobile_sdk_server_key() { return realmGet$mobile_sdk_server_key(); }
    public String getProfile_id() { return realmGet$profile_id(); }
    /**
     * Writes through realmSet$gateway_name rather than the field, so an override of that accessor
     * also sees this change.
     */
    public void setGateway_name(String gateway_name) { realmSet$gateway_name(gateway_name); }

    @Override public String realmGet$gateway_name() { return gateway_name; }
    @Override public void realmSet$gateway_name(String value) { gateway_name = value; }
    @Override public String realmGet$public_key() { return public_key; }
    @Override public void realmSet$public_key(String value) { public_key = value; }
    @Override public String realmGet$private_key() { return private_key; }
    @Override public void realmSet$private_key(String value) { private_key = value; }
    @Override public String realmGet$mobile_sdk_client_key() { return mobile_sdk_client_key; }
    @Override public void realmSet$mobile_sdk_client_key(String value) { mobile_sdk_client_key = value; }
    @Override public String realmGet$app_id() { return app_id; }
    @Override public void realmSet$app_id(String value) { app_id = value; }
    @Override public String realmGet$mobile_sdk_server_key() { return mobile_sdk_server_key; }
    @Override public void realmSet$mobile_sdk_server_key(String value) { mobile_sdk_server_key = value; }
    @Override public String realmGet$access_token() { return access_token; }
    @Override public void realmSet$access_token(String value) { access_token = value; }
    @Override public String realmGet$profile_id() { return profile_id; }
    @Override public void realmSet$profile_id(String value) { profile_id = value; }
}
