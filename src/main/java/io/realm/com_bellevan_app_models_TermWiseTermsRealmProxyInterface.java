package io.realm;

import com.bellevan.app.models.TermWiseTransactions;

/**
 * Accessor pairs of a stored TermWiseTerms: item name, sums without and with tax, and the list of
 * TermWiseTransactions.
 */
public interface com_bellevan_app_models_TermWiseTermsRealmProxyInterface {

    public String realmGet$item_name();
    public double realmGet$without_tax_sum();
    public double realmGet$with_tax_sum();
    public RealmList<TermWiseTransactions> realmGet$transactions();

    public void realmSet$item_name(String value);
    public void realmSet$without_tax_sum(double value);
    public void realmSet$with_tax_sum(double value);
    public void realmSet$transactions(RealmList<TermWiseTransactions> value);
}
