package com.bellevan.app.models;

/**
 * The answer to closing a customer: the customer as it now stands.
 */
public class DeactivateCustomerResponse {

    private Customer customer;

    public Customer getCustomer() { return customer; }
}
