/*
 * Carries one asset transaction to the server. A caller fills it through setters: the asset and
 * customer, the load-out, quantity and count, tax, after-tax and deducted amounts, deposit and
 * number of days, serial numbers, and the address and coordinates where it happened. Serial
 * numbers appear twice, as lists (saleSerial, unsaleSerials) and as strings (saleSerialString,
 * unsaleSerialsString), and the class does not derive one from the other, so a caller that changes
 * a list must set the matching string itself. Only the asset id, type text, cooler sale value,
 * transaction type and the two serial lists can be read back.
 */
package com.bellevan.app.models.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * An asset transaction sent to the server: the asset, customer, quantity, serial numbers, money
 * and where it took place.
 */
public class AssetDTO {

    private long asset_id;
    private int coolerSale;
    /**
     * Both serial lists start empty rather than null, so getSaleSerial and getUnsaleSerials can be
     * appended to without a null check until a setter replaces them, and the getters hand out the
     * live list, not a copy.
     */
    private List<String> saleSerial = new ArrayList<>();
    private int transactionType;
    private List<String> unsaleSerials = new ArrayList<>();
    private String address;
    private double ammountDeducted;
    private double assetAfterTax;
    private double assetTax;
    private String assetTypeText;
    private double count;
    private long customer_id;
    private double deposit;
    private String final_address;
    private double final_order_lat;
    private double final_order_lng;
    /**
     * latitude and longitude are strings while final_order_lat and final_order_lng are doubles, so
     * the same place may be sent in two forms, and each pair must be set on its own.
     */
    private String latitude;
    private long loadout_id;
    private String locality;
    private String longitude;
    private String message;
    private int noOfDays;
    private double quantity;
    private String saleSerialString;
    private String serialNo;
    private String sub_locality;
    private String transactionTypeText;
    private String unsaleSerialsString;

    public long getAsset_id() { return asset_id; }
    public String getAssetTypeText() { return assetTypeText; }
    public int getCoolerSale() { return coolerSale; }
    public List<String> getSaleSerial() { return saleSerial; }
    public int getTransactionType() { return transactionType; }
    public List<String> getUnsaleSerials() { return unsaleSerials; }
    public void setAddress(String address) { this.address = address; }
    public void setAmmountDeducted(double ammountDeducted) { this.ammountDeducted = ammountDeducted; }
    public void setAssetAfterTax(double assetAfterTax) { this.assetAfterTax = assetAfterTax; }
    public void setAssetTax(double assetTax) { this.assetTax = assetTax; }
    public void setAssetTypeText(String assetTypeText) { this.assetTypeText = assetTypeText; }
    public void setAsset_id(long asset_id) { this.asset_id = asset_id; }
    public void setCoolerSale(int coolerSale) { this.coolerSale = coolerSale; }
    public void setCount(double count) { this.count = count; }
    public void setCustomer_id(long customer_id) { this.customer_id = customer_id; }
    public void setDeposit(double deposit) { this.deposit = deposit; }
    public void setFinal_address(String final_address) { this.final_address = final_address; }
    public void setFinal_order_lat(double final_order_lat) { this.final_order_lat = final_order_lat; }
    public void setFinal_order_lng(double final_order_lng) { this.final_order_lng = final_order_lng; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLoadout_id(long loadout_id) { this.loadout_id = loadout_id; }
    public void setLocality(String locality) { this.locality = locality; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setMessage(String message) { this.message = message; }
    public void setNoOfDays(int noOfDays) { this.noOfDays = noOfDays; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    /**
     * The setter keeps the given list itself, so later changes the caller makes to it show up here
     * too, and passing null replaces the empty default with null.
     */
    public void setSaleSerial(List<String> saleSerial) { this.saleSerial = saleSerial; }
    public void setSaleSerialString(String saleSerialString) { this.saleSerialString = saleSerialString; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public void setSub_locality(String sub_locality) { this.sub_locality = sub_locality; }
    public void setTransactionType(int transactionType) { this.transactionType = transactionType; }
    public void setTransactionTypeText(String transactionTypeText) {
        this.transactionTypeText = transactionTypeText;
    }
    public void setUnsaleSerials(List<String> unsaleSerials) { this.unsaleSerials = unsaleSerials; }
    public void setUnsaleSerialsString(String unsaleSerialsString) {
        this.unsaleSerialsString = unsaleSerialsString;
    }
}
