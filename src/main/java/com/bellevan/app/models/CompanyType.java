package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The kind of company, with the switches that depend on it (1 = on).
 */
public class CompanyType extends RealmObject {

    private String company_type_name;
    private int is_credit_card;
    private int is_order_return_enabled;

    public CompanyType() {
    }

    public String getCompany_type_name() { return company_type_name; }
    public int getIs_credit_card() { return is_credit_card; }
    public int getIs_order_return_enabled() { return is_order_return_enabled; }
}
