/*
 * Accessor pairs for payment gateway settings, all String columns: gateway_name, public and
 * private keys, mobile SDK client and server keys, app_id, access_token and profile_id.
 */
package io.realm;

public interface q1 {

    /**
     * Each getter has a String setter, and none of them validates or trims the value.
     */
    String realmGet$gateway_name();
    String realmGet$public_key();

    void realmSet$gateway_name(String title);

    void realmSet$public_key(String title);

    String realmGet$private_key();

    void realmSet$private_key(String title);

    String realmGet$mobile_sdk_client_key();

    void realmSet$mobile_sdk_client_key(String title);

    String realmGet$app_id();

    void realmSet$app_id(String title);


    String realmGet$mobile_sdk_server_key();

    void realmSet$mobile_sdk_server_key(String title);

    String realmGet$access_token();

    void realmSet$access_token(String title);

    String realmGet$profile_id();

    void realmSet$profile_id(String profile_id);


}
