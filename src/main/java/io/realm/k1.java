/*
 * Accessor pair for a record with a long id and a String name.
 */
package io.realm;

public interface k1 {

    public long realmGet$id();
    public String realmGet$name();

    public void realmSet$id(long id);

    public void realmSet$name(String name);
}
