/*
 * Holds one item's day-end sums under a payment term, as a Realm object: the item name, the sums
 * with and without tax, and a RealmList of the TermWiseTransactions behind them. The public
 * getters read through the overriding realmGet$ accessors, and the item name can be reached only
 * through realmGet$item_name.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_bellevan_app_models_TermWiseTermsRealmProxyInterface;

/**
 * The day-end sums of one item under a payment term, with its transactions.
 */
public class TermWiseTerms extends RealmObject
        implements com_bellevan_app_models_TermWiseTermsRealmProxyInterface {

    private String item_name;
    /**
     * Both sums are stored as given rather than added up from transactions, so they need not equal
     * the totals of item_amt and item_amt_without_tax across the list.
     */
    private double without_tax_sum;
    private double with_tax_sum;
    private RealmList<TermWiseTransactions> transactions;

    public TermWiseTerms() {
    }

    public RealmList<TermWiseTransactions> getTransactions() { return realmGet$transactions(); }
    public double getWith_tax_sum() { return realmGet$with_tax_sum(); }
    public double getWithout_tax_sum() { return realmGet$without_tax_sum(); }

    @Override public String realmGet$item_name() { return item_name; }
    @Override public void realmSet$item_name(String value) { item_name = value; }
    @Override public double realmGet$without_tax_sum() { return without_tax_sum; }
    @Override public void realmSet$without_tax_sum(double value) { without_tax_sum = value; }
    @Override public double realmGet$with_tax_sum() { return with_tax_sum; }
    @Override public void realmSet$with_tax_sum(double value) { with_tax_sum = value; }
    @Override public RealmList<TermWiseTransactions> realmGet$transactions() { return transactions; }
    @Override public void realmSet$transactions(RealmList<TermWiseTransactions> value) {
        transactions = value;
    }
}
