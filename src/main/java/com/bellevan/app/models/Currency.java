/*
 * Stores the company's currency code as a Realm object, read through one getter and never set
 * here.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The company's currency.
 */
public class Currency extends RealmObject {

    private String currencyCode;

    public Currency() {
    }

    public String getCurrencyCode() { return currencyCode; }
}
