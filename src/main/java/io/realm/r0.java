/*
 * Accessor pairs for an asset record with an int id and String assetName, srialNo and condition
 * columns.
 */
package io.realm;

public interface r0 {

    public int realmGet$id();
    public String realmGet$assetName();
    public String realmGet$srialNo();
    public String realmGet$condition();

    public void realmSet$id(int id);
    public void realmSet$assetName(String assetName);
    public void realmSet$srialNo(String serialNo);
    public void realmSet$condition(String condition);
}
