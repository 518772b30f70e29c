/*
 * Accessor pairs for a String id plus public_key and private_key String columns.
 */
package io.realm;

public interface l2 {

    String realmGet$id();
    String realmGet$public_key();

    void realmSet$id(String id);
    void realmSet$public_key(String publicKey);
    String realmGet$private_key();

    void realmSet$private_key(String private_key);
}
