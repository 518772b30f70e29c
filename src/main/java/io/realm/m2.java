/*
 * Accessor pairs for a String name and a String secret_key.
 */
package io.realm;

public interface m2 {

    String realmGet$name();
    String realmGet$secret_key();

    void realmSet$name(String name);
    void realmSet$secret_key(String publicKey);
}
